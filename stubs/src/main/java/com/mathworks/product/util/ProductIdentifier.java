// Stand-in for the host product catalog: a small fixed table of invented add-ons and the base product.
package com.mathworks.product.util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public enum ProductIdentifier {
    MATLAB("ML", 1, "MATLAB"),
    WAVE_SKETCHER("WS", 2, "Wave Sketcher", "ML"),
    ORBIT_PLANNER("OP", 3, "Orbit Planner", "ML"),
    ORBIT_SIM_BLOCKSET("OS", 4, "Orbit-Sim Blockset", "ML", "OP");

    private final String baseCode;
    private final int bitNum;
    private final String name;
    private final String[] requiredBaseCodes;

    ProductIdentifier(String baseCode, int bitNum, String name, String... requiredBaseCodes) {
        this.baseCode = baseCode;
        this.bitNum = bitNum;
        this.name = name;
        this.requiredBaseCodes = requiredBaseCodes;
    }

    /**
     * Null for an unknown basecode.
     */
    public static ProductIdentifier get(String baseCode) {
        for (ProductIdentifier identifier : values()) {
            if (identifier.baseCode.equals(baseCode)) {
                return identifier;
            }
        }
        return null;
    }

    public String getBaseCode() {
        return baseCode;
    }

    public int getBitNum() {
        return bitNum;
    }

    public String getName() {
        return name;
    }

    public List<ProductIdentifier> getRequiredProducts() {
        final List<ProductIdentifier> required = new ArrayList<>();
        for (String requiredBaseCode : requiredBaseCodes) {
            required.add(get(requiredBaseCode));
        }
        return required;
    }

    /**
     * The product is installed under a root when this folder exists.
     */
    public File getFolder(File root) {
        return new File(new File(root, "toolbox"), baseCode);
    }
}

// Stand-in for the host wizard framework: names of the command-line properties.
package com.mathworks.wizard;

import java.util.Properties;

public enum PropertyKey {
    ENTITLEMENT_ID("entitlementId"),
    ADDON_MODE("addonMode"),
    TOKEN("token"),
    ROOTDIR("rootdir"),
    MATLAB_ARGS("matlabArgs"),
    PREVENT_MATLAB_LAUNCH("preventMatlabLaunch");

    private final String name;

    PropertyKey(String name) {
        this.name = name;
    }

    public String get() {
        return name;
    }

    public String getProperty(Properties properties) {
        return properties.getProperty(name, "");
    }
}

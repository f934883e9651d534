// Stand-in for the host web services: the products that control the add-ons, here the base product.
package com.mathworks.mlwebservices;

import com.mathworks.product.util.ProductIdentifier;

import java.util.Properties;

public class ControllingProductProvider {
    public ControllingProducts getControllingProducts(Properties properties) {
        return new ControllingProducts(new String[]{ProductIdentifier.MATLAB.getBaseCode()});
    }

    public static final class ControllingProducts {
        private final String[] item;

        ControllingProducts(String[] item) {
            this.item = item;
        }

        public String[] getItem() {
            return item;
        }
    }
}

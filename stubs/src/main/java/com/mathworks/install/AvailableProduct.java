// Stand-in for the host installer framework: a product an installer offers; selected until deselected.
package com.mathworks.install;

import com.mathworks.product.util.ProductIdentifier;

public class AvailableProduct extends Product {
    private boolean selected = true;

    public AvailableProduct(ProductIdentifier identifier) {
        super(identifier);
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

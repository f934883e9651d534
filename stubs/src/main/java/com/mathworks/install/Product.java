// Stand-in for the host installer framework: a product of the catalog.
package com.mathworks.install;

import com.mathworks.product.util.ProductIdentifier;

public class Product {
    private final ProductIdentifier identifier;

    public Product(ProductIdentifier identifier) {
        this.identifier = identifier;
    }

    public ProductIdentifier getIdentifier() {
        return identifier;
    }

    public String getName() {
        return identifier.getName();
    }
}

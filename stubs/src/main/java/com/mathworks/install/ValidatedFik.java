// Stand-in for the host installer framework: a validated installation key and the products it covers
// (the licence service gives none).
package com.mathworks.install;

import com.mathworks.product.util.ProductIdentifier;

public class ValidatedFik {
    private final ProductIdentifier[] products;

    public ValidatedFik(ProductIdentifier... products) {
        this.products = products;
    }

    public ProductIdentifier[] getProducts() {
        return products;
    }
}

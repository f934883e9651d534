// Stand-in for the host installer framework: finds required products that nothing provides.
package com.mathworks.installwizard.command;

import com.mathworks.install.Product;
import com.mathworks.product.util.ProductIdentifier;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DependencyChecker {
    public Product[] checkMissingRequiredProducts(Product[] required, Product[] satisfiers) {
        final Set<ProductIdentifier> provided = new HashSet<>();
        for (Product satisfier : satisfiers) {
            provided.add(satisfier.getIdentifier());
        }
        final List<Product> missing = new ArrayList<>();
        for (Product product : required) {
            if (!provided.contains(product.getIdentifier())) {
                missing.add(product);
            }
        }
        return missing.toArray(new Product[0]);
    }
}

// Stand-in for the host installer framework: an installer of the products it offers.
package com.mathworks.install;

import com.mathworks.product.util.ProductIdentifier;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class Installer implements SoftwareManager {
    private final AvailableProduct[] availableProducts;

    public Installer(AvailableProduct... availableProducts) {
        this.availableProducts = availableProducts;
    }

    /**
     * The products installed under the root.
     */
    public static AvailableProduct[] getInstalledProducts(File root) {
        final List<AvailableProduct> installed = new ArrayList<>();
        for (ProductIdentifier identifier : ProductIdentifier.values()) {
            if (identifier.getFolder(root).isDirectory()) {
                installed.add(new AvailableProduct(identifier));
            }
        }
        return installed.toArray(new AvailableProduct[0]);
    }

    @Override
    public AvailableProduct[] getAvailableProducts() {
        return availableProducts;
    }

    /**
     * What the selected products require.
     */
    public Product[] getDependencies() {
        final Set<ProductIdentifier> required = new LinkedHashSet<>();
        for (AvailableProduct product : availableProducts) {
            if (product.isSelected()) {
                required.addAll(product.getIdentifier().getRequiredProducts());
            }
        }
        final List<Product> dependencies = new ArrayList<>();
        for (ProductIdentifier identifier : required) {
            dependencies.add(new Product(identifier));
        }
        return dependencies.toArray(new Product[0]);
    }

    public Product[] getDependencySatisfiers(File root) {
        return getInstalledProducts(root);
    }

    public InstallOption getDefaultPreferencesOption() {
        return new InstallOption();
    }
}

// Stand-in for the host installer framework: what offers products.
package com.mathworks.install;

public interface SoftwareManager {
    AvailableProduct[] getAvailableProducts();
}

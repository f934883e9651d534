// Stand-in for the host wizard framework: the product model of an installer (held, not read, here).
package com.mathworks.wizard.model;

public interface ProductModel {
}

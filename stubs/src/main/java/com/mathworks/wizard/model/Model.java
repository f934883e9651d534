// Stand-in for the host wizard framework: a value that steps read and fill.
package com.mathworks.wizard.model;

public interface Model<T> {
    T get();

    void set(T value);
}

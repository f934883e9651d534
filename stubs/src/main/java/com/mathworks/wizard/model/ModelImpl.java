// Stand-in for the host wizard framework: a model holding one value.
package com.mathworks.wizard.model;

public class ModelImpl<T> implements Model<T> {
    private T value;

    public ModelImpl() {
    }

    public ModelImpl(T value) {
        this.value = value;
    }

    @Override
    public T get() {
        return value;
    }

    @Override
    public void set(T value) {
        this.value = value;
    }
}

// Stand-in for the host wizard framework: a model that starts at its default value.
package com.mathworks.wizard.model;

public class DefaultedModelImpl<T> extends ModelImpl<T> implements DefaultedModel<T> {
    private final T defaultValue;

    public DefaultedModelImpl(T defaultValue) {
        super(defaultValue);
        this.defaultValue = defaultValue;
    }

    @Override
    public T getDefault() {
        return defaultValue;
    }
}

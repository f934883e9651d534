// Stand-in for the host wizard framework: a model with a default value.
package com.mathworks.wizard.model;

public interface DefaultedModel<T> extends Model<T> {
    T getDefault();
}

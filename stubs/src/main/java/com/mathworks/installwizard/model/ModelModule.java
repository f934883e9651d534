// Stand-in for the host installer framework: binds the model factory.
package com.mathworks.installwizard.model;

import com.google.inject.AbstractModule;

public class ModelModule extends AbstractModule {
    @Override
    protected void configure() {
        bind(InstallModelFactory.class);
    }
}

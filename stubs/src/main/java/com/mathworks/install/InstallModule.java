// Stand-in for the host installer framework: binds the install configuration and the application's commands.
package com.mathworks.install;

import com.google.inject.AbstractModule;
import com.mathworks.install.command.Command;

public class InstallModule extends AbstractModule {
    private final InstallConfiguration installConfiguration;

    public InstallModule() {
        this(new InstallConfigurationAdapter());
    }

    public InstallModule(InstallConfiguration installConfiguration) {
        this.installConfiguration = installConfiguration;
    }

    @Override
    protected void configure() {
        // Guice injects the fields of an instance bound this way.
        bind(InstallConfiguration.class).toInstance(installConfiguration);
        bind(ApplicationSpecificCommand.class).toInstance(() -> new Command[0]);
    }
}

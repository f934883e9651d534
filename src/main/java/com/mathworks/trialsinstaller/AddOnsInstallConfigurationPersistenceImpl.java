/*
 * Persistence for the add-ons uninstaller that refuses to write. Every successful load returns a
 * new TrialsInstallConfiguration.
 */
package com.mathworks.trialsinstaller;

import com.mathworks.install.InstallConfiguration;
import com.mathworks.install.InstallConfigurationPersistence;

import java.io.File;
import java.io.IOException;

public final class AddOnsInstallConfigurationPersistenceImpl implements InstallConfigurationPersistence {
    @Override
    public void write(final InstallConfiguration installConfiguration, final File bootstrapFile) throws IOException {
        throw new UnsupportedOperationException("The add-ons uninstaller should not modify bootstrap.properties");
    }

    @Override
    public InstallConfiguration load(final File bootstrapFile) throws IOException, ClassNotFoundException {
        // The file is never read. Each call builds a default configuration.
        return new TrialsInstallConfiguration();
    }

    @Override
    public InstallConfiguration load(final String installConfigClassName)
            throws ClassNotFoundException {
        // The class name is compared ignoring case. Any other name is rejected with
        // IllegalArgumentException rather than ClassNotFoundException.
        if (!installConfigClassName.equalsIgnoreCase(TrialsInstallConfiguration.class.getName())) {
            throw new IllegalArgumentException("Addons is the only supported configuration");
        }
        return new TrialsInstallConfiguration();
    }
}

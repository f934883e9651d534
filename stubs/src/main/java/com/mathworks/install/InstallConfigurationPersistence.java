// Stand-in for the host installer framework: reads and writes the install configuration.
package com.mathworks.install;

import java.io.File;
import java.io.IOException;

public interface InstallConfigurationPersistence {
    void write(InstallConfiguration file, File bootstrapFile) throws IOException;

    InstallConfiguration load(File bootstrapFile) throws IOException, ClassNotFoundException;

    InstallConfiguration load(String installConfigClassName) throws ClassNotFoundException;
}

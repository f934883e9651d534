// Stand-in for the host installer framework: a configuration that adds nothing.
package com.mathworks.install;

import com.mathworks.install.command.Command;
import com.mathworks.install.command.CommandFactory;
import com.mathworks.instutil.IO;

import java.io.File;
import java.util.Collection;
import java.util.Collections;
import java.util.Properties;

public class InstallConfigurationAdapter implements InstallConfiguration {
    @Override
    public String[] getAdditionalBaseNames() {
        return new String[0];
    }

    @Override
    public Command[] getPostInstallCommands(String matlabInstallLocation, Product[] products, IO io, Properties properties, CommandFactory commandFactory) {
        return new Command[0];
    }

    @Override
    public Collection<String> getNotes(Installer selectedInstaller, File matlabRoot) {
        return Collections.emptyList();
    }
}

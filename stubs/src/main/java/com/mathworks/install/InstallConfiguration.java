// Stand-in for the host installer framework: what an installed application adds to the install.
package com.mathworks.install;

import com.mathworks.install.command.Command;
import com.mathworks.install.command.CommandFactory;
import com.mathworks.instutil.IO;

import java.io.File;
import java.util.Collection;
import java.util.Properties;

public interface InstallConfiguration {
    String[] getAdditionalBaseNames();

    Command[] getPostInstallCommands(String matlabInstallLocation, Product[] products, IO io, Properties properties, CommandFactory commandFactory);

    Collection<String> getNotes(Installer selectedInstaller, File matlabRoot);
}

// Stand-in for the host installer framework: the base of an application's install configuration.
package com.mathworks.matlabinstaller;

import com.mathworks.install.AvailableProduct;
import com.mathworks.install.InstallConfiguration;
import com.mathworks.install.Installer;
import com.mathworks.install.InstallerRequirements;
import com.mathworks.install.Product;
import com.mathworks.install.command.Command;
import com.mathworks.install.command.CommandFactory;
import com.mathworks.install.exception.InstallerRequirementNotSatisfiedException;
import com.mathworks.instutil.IO;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Properties;

public abstract class AbstractMatlabInstallConfiguration implements InstallConfiguration {
    protected abstract String getDefaultDirectoryName();

    protected abstract String getReleaseAndVersionString();

    public abstract void activateInstallation(Properties bootstrapProperties);

    public abstract void activateInstallation(String[] arguments);

    public abstract boolean isSupported(String productUdi);

    protected abstract void deactivateInstallation(String[] arguments);

    protected abstract String getUsageId();

    protected abstract String getUsageString(String componentId);

    protected abstract String getUsageString();

    public abstract boolean canActivate(String filter);

    public abstract String getHyperlinkClientIdentifier();

    protected abstract Command[] createAdditionalStartMenuShortcutCommands(String hyperlinkClientIdentifier, CommandFactory commandFactory, String versionString);

    protected abstract void checkAdditionalMatlabInstallerRequirements(InstallerRequirements requirements) throws InstallerRequirementNotSatisfiedException;

    protected abstract String getUninstallProgramsEntryName(String versionString);

    protected abstract Command[] getAdditionalPostInstallCommands(String matlabInstallLocation, Product[] products, IO io, Properties properties, CommandFactory commandFactory);

    protected abstract String[] getSimulinkNotes(int simulinkNoteNumber, String product1, String product2);

    protected abstract void addCustomNotes(Collection<String> notes, Installer selectedInstaller, File matlabRoot);

    protected abstract void addWin32NotSupportedNote(Collection<String> notes, String sysarch, AvailableProduct[] availableProducts);

    public abstract boolean displayAssemblingProductProgressDialog();

    @Override
    public Command[] getPostInstallCommands(String matlabInstallLocation, Product[] products, IO io, Properties properties, CommandFactory commandFactory) {
        return getAdditionalPostInstallCommands(matlabInstallLocation, products, io, properties, commandFactory);
    }

    @Override
    public Collection<String> getNotes(Installer selectedInstaller, File matlabRoot) {
        final List<String> notes = new ArrayList<>();
        addCustomNotes(notes, selectedInstaller, matlabRoot);
        return notes;
    }

    protected void addNote(Collection<String> notes, String note) {
        notes.add(note);
    }
}

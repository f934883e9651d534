// Stand-in for the host installer framework: the wizard's models, context and install and uninstall tasks.
package com.mathworks.installwizard.model;

import com.google.inject.Inject;
import com.mathworks.install.AvailableProduct;
import com.mathworks.install.InstallConfiguration;
import com.mathworks.install.InstallFlowControlHandler;
import com.mathworks.install.InstallOption;
import com.mathworks.install.Installer;
import com.mathworks.install.Product;
import com.mathworks.install.command.Command;
import com.mathworks.install.command.CommandFactory;
import com.mathworks.instutil.FileIO;
import com.mathworks.instutil.FilePermissionsUtil;
import com.mathworks.wizard.model.BackgroundTask;
import com.mathworks.wizard.model.Model;
import com.mathworks.wizard.model.ModelImpl;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Properties;
import java.util.stream.Stream;

public class InstallModelFactory {
    private final Properties properties;
    private final InstallConfiguration installConfiguration;
    private final CommandFactory commandFactory;

    @Inject
    public InstallModelFactory(Properties properties, InstallConfiguration installConfiguration, CommandFactory commandFactory) {
        this.properties = properties;
        this.installConfiguration = installConfiguration;
        this.commandFactory = commandFactory;
    }

    public Model<File> createDownloadFolderModel() {
        return new ModelImpl<>(new File(System.getProperty("java.io.tmpdir")));
    }

    /**
     * Off until the license agreement step sets it.
     */
    public Model<Boolean> createAgreeToLicenseSwitch() {
        return new ModelImpl<>(false);
    }

    public Model<Boolean> createEnableDLSwitchModel(String rootDir) {
        return new ModelImpl<>(false);
    }

    public InstallWizardProperties createProperties(Properties commandLineProperties) {
        return new InstallWizardProperties(commandLineProperties);
    }

    public InstallWizardContext createContext(String licenseNumber) {
        return new InstallWizardContext(licenseNumber, installConfiguration);
    }

    public InstallOption[] getUninstallOptions(AvailableProduct[] availableProducts, InstallOption[] additionalOptions) {
        return additionalOptions;
    }

    /**
     * Creates the folder of each selected product, then executes the configuration's post-install commands.
     */
    public BackgroundTask createInstallTask(final Installer installer, final File installFolder, File downloadFolder) {
        return new BackgroundTask("Installing add-ons into " + installFolder) {
            @Override
            public void run() throws IOException, InterruptedException {
                final List<Product> installed = new ArrayList<>();
                for (AvailableProduct product : installer.getAvailableProducts()) {
                    if (product.isSelected()) {
                        final File folder = product.getIdentifier().getFolder(installFolder);
                        if (!folder.isDirectory() && !folder.mkdirs()) {
                            throw new IOException("Cannot create " + folder);
                        }
                        installed.add(product);
                    }
                }
                final Command[] commands = installConfiguration.getPostInstallCommands(installFolder.getPath(),
                        installed.toArray(new Product[0]), new FileIO(new FilePermissionsUtil()), properties, commandFactory);
                for (Command command : commands) {
                    command.execute("", installFolder, new InstallFlowControlHandler());
                }
            }
        };
    }

    /**
     * Deletes the folder of each selected product.
     */
    public BackgroundTask createUninstallTask(final Installer installer, final File installFolder) {
        return new BackgroundTask("Removing add-ons from " + installFolder) {
            @Override
            public void run() throws IOException {
                for (AvailableProduct product : installer.getAvailableProducts()) {
                    final Path folder = product.getIdentifier().getFolder(installFolder).toPath();
                    if (product.isSelected() && Files.exists(folder)) {
                        try (Stream<Path> paths = Files.walk(folder)) {
                            for (Path path : (Iterable<Path>) paths.sorted(Comparator.reverseOrder())::iterator) {
                                Files.delete(path);
                            }
                        }
                    }
                }
            }
        };
    }
}

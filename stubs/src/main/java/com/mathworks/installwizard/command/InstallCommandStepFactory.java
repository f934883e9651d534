// Stand-in for the host installer framework: the install wizard's steps. The licence steps always refuse;
// steps that only the host can do log their name and go forward.
package com.mathworks.installwizard.command;

import com.google.inject.Inject;
import com.mathworks.install.AvailableProduct;
import com.mathworks.install.InstallOption;
import com.mathworks.install.Installer;
import com.mathworks.install.ValidatedFik;
import com.mathworks.installwizard.model.InstallModelFactory;
import com.mathworks.instutil.logging.AppLogger;
import com.mathworks.internal.activationws.client.MWAEntitlement;
import com.mathworks.internal.dws.client.ReleaseData;
import com.mathworks.wizard.SourcePathProvider;
import com.mathworks.wizard.Step;
import com.mathworks.wizard.StepCallback;
import com.mathworks.wizard.command.NoOpStep;
import com.mathworks.wizard.model.BackgroundTask;
import com.mathworks.wizard.model.DefaultedModel;
import com.mathworks.wizard.model.FileSystem;
import com.mathworks.wizard.model.Model;
import com.mathworks.wizard.model.ProductModel;
import com.mathworks.wizard.ui.WizardUI;
import com.mathworks.wizard.ui.panels.PanelStepBuilder;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Map;
import java.util.Properties;
import java.util.function.Supplier;

public class InstallCommandStepFactory {
    private static final String PRODUCT_PROPERTY_PREFIX = "product.";
    private final Properties properties;
    private final WizardUI wizardUI;
    private final AppLogger appLogger;

    @Inject
    public InstallCommandStepFactory(Properties properties, WizardUI wizardUI, AppLogger appLogger) {
        this.properties = properties;
        this.wizardUI = wizardUI;
        this.appLogger = appLogger;
    }

    private Step logStep(final String name) {
        return new NoOpStep() {
            @Override
            public void forwardVisitStep(StepCallback callback) {
                appLogger.logMsg(name);
                callback.stepForward();
            }
        };
    }

    private Step refuseStep(final String name) {
        return new NoOpStep() {
            @Override
            public void forwardVisitStep(StepCallback callback) {
                wizardUI.showErrorMessage("License Service", name + ": the license service refused the request.");
                callback.stepBack();
            }
        };
    }

    /**
     * A folder not made yet may be created when its nearest existing parent may be written.
     */
    private Step checkWritableStep(final Supplier<String> folder, final boolean mayCreate) {
        return new NoOpStep() {
            @Override
            public void forwardVisitStep(StepCallback callback) {
                final String path = folder.get();
                File existing = path == null || path.isEmpty() ? null : new File(path).getAbsoluteFile();
                while (mayCreate && existing != null && !existing.exists()) {
                    existing = existing.getParentFile();
                }
                if (existing != null && existing.isDirectory() && existing.canWrite()) {
                    callback.stepForward();
                } else {
                    wizardUI.showErrorMessage("Folder Error", "The folder '" + path + "' is missing or cannot be written.");
                    callback.stepBack();
                }
            }
        };
    }

    public Step createLoadNativeLibrariesStep(String libDir) {
        return logStep("Load native libraries from " + libDir);
    }

    public Step createStartReadingArchivesStep(File[] archiveDirs) {
        return logStep("Start reading archives");
    }

    public Step createFinishReadingArchivesStep() {
        return logStep("Finish reading archives");
    }

    public Step createLoadFileListDataStep(File folder) {
        return logStep("Load file list data of " + folder);
    }

    public Step createWarningMessageIfMATLABRunning(DefaultedModel<String> installLocation) {
        return logStep("Check whether MATLAB is running");
    }

    public Step createConnectToServicesStep() {
        return logStep("Connect to services");
    }

    public Step createLicenseAgreementStep(final PanelStepBuilder builder, final Model<Boolean> agreeToLicense) {
        return new NoOpStep() {
            @Override
            public void forwardVisitStep(StepCallback callback) {
                builder.show("License Agreement", "Agree to the license agreement with -agreeToLicense yes.");
                agreeToLicense.set("yes".equalsIgnoreCase(properties.getProperty("agreeToLicense")));
                if (agreeToLicense.get()) {
                    callback.stepForward();
                } else {
                    callback.stepBack();
                }
            }
        };
    }

    public Step createCheckWritePermissionsStep(final DefaultedModel<String> installLocation) {
        return checkWritableStep(installLocation::get, true);
    }

    public Step createCheckUninstallPermissionsStep(String installationFolder) {
        return checkWritableStep(() -> installationFolder, false);
    }

    public Step createGetEntitlementByIdStep(Model<String> tokenModel, Model<MWAEntitlement> entitlementModel, String entitlementId) {
        return refuseStep("Get entitlement " + entitlementId);
    }

    public Step createGenerateEntitlementStep(Model<String> tokenModel, Collection<String> basecodes, String entitlementId, Model<MWAEntitlement> entitlementModel) {
        return refuseStep("Generate entitlement for " + basecodes);
    }

    public Step createConvertKeyToValidFikStep(Model<String> fik, Model<ValidatedFik> validatedFik) {
        return refuseStep("Validate installation key");
    }

    public Step createGetFikStep(Model<MWAEntitlement> entitlementModel, Model<String> fik) {
        return logStep("Get installation key");
    }

    public Step createCheckForUpdatesStep(Model<Boolean> updatesAvailable, Model<Boolean> getUpdates, Model<String> tokenModel,
            Model<MWAEntitlement> entitlementModel, Model<ReleaseData[]> releaseData, Model<ValidatedFik> validatedFik, Model<Boolean> enableDL) {
        return logStep("Check for updates");
    }

    public Step createAlwaysGetUpdatesIfAvailableStep(Model<Boolean> updatesAvailable, Model<Boolean> getUpdates) {
        return logStep("Get updates if available");
    }

    public Step createGetUpdatesStep(Model<String> tokenModel, Model<Boolean> getUpdates, Model<ReleaseData[]> releaseData) {
        return logStep("Get updates");
    }

    /**
     * An installer offering the products that the validated key covers.
     */
    public Step createBuildInstallerStep(final Model<ValidatedFik> validatedFik, final Model<Installer> installerModel) {
        return new NoOpStep() {
            @Override
            public void forwardVisitStep(StepCallback callback) {
                installerModel.set(new Installer(Arrays.stream(validatedFik.get().getProducts())
                        .map(AvailableProduct::new).toArray(AvailableProduct[]::new)));
                callback.stepForward();
            }
        };
    }

    public Step createFileSystemStep(Model<Installer> installerModel, DefaultedModel<String> location, Model<FileSystem> fileSystem, InstallModelFactory modelFactory) {
        return logStep("File system of " + location.get());
    }

    /**
     * Where any product.NAME=true property is present, only the products so named are selected; otherwise all are.
     */
    public Step createProductModelStep(final Model<Installer> installerModel, Model<ProductModel> productModel, InstallModelFactory modelFactory) {
        return new NoOpStep() {
            @Override
            public void forwardVisitStep(StepCallback callback) {
                boolean named = false;
                for (String key : properties.stringPropertyNames()) {
                    named |= key.startsWith(PRODUCT_PROPERTY_PREFIX) && "true".equals(properties.getProperty(key));
                }
                for (AvailableProduct product : installerModel.get().getAvailableProducts()) {
                    final String key = PRODUCT_PROPERTY_PREFIX + product.getName().replaceAll("[ -]", "_");
                    product.setSelected(!named || "true".equals(properties.getProperty(key)));
                }
                callback.stepForward();
            }
        };
    }

    public Step createSelectDependentProductsStep(Model<Installer> installerModel) {
        return logStep("Select dependent products");
    }

    public Step createSelectDependentProductsStep(Model<Installer> installerModel, Model<Boolean> shouldSelectDependencies, File folder) {
        return logStep("Select dependent products");
    }

    public Step createCheckUninstallerProductDependenciesStep(Model<Installer> installerModel, File folder, Model<Boolean> shouldSelectDependencies) {
        return logStep("Check dependencies of the products to uninstall");
    }

    public Step createPreventOverwritesStep(DefaultedModel<String> installLocation, Model<Installer> installerModel) {
        return logStep("Prevent overwrites");
    }

    public Step createInstallOptionsForSelectedProductsStep(Model<InstallOption[]> installOptions, Model<Installer> installerModel) {
        return logStep("Install options for selected products");
    }

    public Step setInstallOptionsForPolyspaceStep(Model<InstallOption[]> installOptions) {
        return logStep("Set install options");
    }

    public Step createApplyInstallationOptionSelection(Model<Installer> installerModel, Model<InstallOption[]> installOptions) {
        return logStep("Apply install options");
    }

    public Step createApplyUninstallOptionSelection(Installer installer, InstallOption[] uninstallOptions) {
        return logStep("Apply uninstall options");
    }

    public Step createActivationPropertiesFromInstallerProperties(Model<MWAEntitlement> entitlementModel, Properties installerProperties) {
        return logStep("Activation properties");
    }

    public Step createErrorIfNotEnoughAvailableDownloadSpaceStep(Model<FileSystem> fileSystem, DefaultedModel<String> location) {
        return logStep("Check download space");
    }

    public Step createErrorIfNotEnoughAvailableInstallSpaceStep(Model<FileSystem> fileSystem, DefaultedModel<String> location) {
        return logStep("Check install space");
    }

    public Step createCloseUIStep() {
        return logStep("Close UI");
    }

    /**
     * Runs the task once its status panel is shown; a failed task shows its error and steps back.
     */
    public Step createRunTaskStep(final Step statusStep, final BackgroundTask task) {
        return new NoOpStep() {
            @Override
            public void forwardVisitStep(final StepCallback callback) {
                statusStep.forwardVisitStep(new StepCallback() {
                    @Override
                    public void stepForward() {
                        try {
                            task.run();
                            callback.stepForward();
                        } catch (IOException | InterruptedException e) {
                            wizardUI.showErrorMessage(task.getName(), e.toString());
                            callback.stepBack();
                        }
                    }

                    @Override
                    public void stepBack() {
                        callback.stepBack();
                    }
                });
            }
        };
    }

    /**
     * The installer of the products installed under the source path.
     */
    public Step createBuildUninstallerStep(final SourcePathProvider sourcePathProvider, final Model<Installer> uninstallerModel) {
        return new NoOpStep() {
            @Override
            public void forwardVisitStep(StepCallback callback) {
                uninstallerModel.set(new Installer(Installer.getInstalledProducts(new File(sourcePathProvider.getSourcePath()))));
                callback.stepForward();
            }
        };
    }

    /**
     * Puts bit number to name for each given basecode whose product the installer holds.
     */
    public Step getProductNameForBasecode(final Map<Integer, String> productNames, final Collection<String> basecodes, final Model<Installer> installerModel) {
        return new NoOpStep() {
            @Override
            public void forwardVisitStep(StepCallback callback) {
                for (AvailableProduct product : installerModel.get().getAvailableProducts()) {
                    if (basecodes.contains(product.getIdentifier().getBaseCode())) {
                        productNames.put(product.getIdentifier().getBitNum(), product.getName());
                    }
                }
                callback.stepForward();
            }
        };
    }
}

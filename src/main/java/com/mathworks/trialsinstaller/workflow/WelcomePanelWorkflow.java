/*
 * Runs the welcome stage of the trials installer: a fixed sequence of wizard steps that shows the
 * chosen trials, gets an entitlement from the token, turns it into a validated key, checks for
 * updates, builds the installer and settles products and install options. The steps share state
 * only through the models created in the constructor, and a model passed to an earlier step is the
 * same object that later steps receive. The license-agreement switch is the branch decision. When
 * the next branch is built, usage data is recorded first and the same models go to the factory's
 * installation workflow.
 */
package com.mathworks.trialsinstaller.workflow;

import com.mathworks.install.AvailableProduct;
import com.mathworks.install.InstallOption;
import com.mathworks.install.Installer;
import com.mathworks.install.Product;
import com.mathworks.install.ValidatedFik;
import com.mathworks.install.udc.UsageDataCollector;
import com.mathworks.install.udc.UsageDataCollectorKey;
import com.mathworks.installwizard.command.InstallCommandStepFactory;
import com.mathworks.installwizard.model.InstallModelFactory;
import com.mathworks.installwizard.model.InstallWizardProperties;
import com.mathworks.internal.activationws.client.MWAEntitlement;
import com.mathworks.internal.dws.client.ReleaseData;
import com.mathworks.trialsinstaller.EntitlementStrategy;
import com.mathworks.trialsinstaller.ExistingEntitlementStrategy;
import com.mathworks.trialsinstaller.command.TrialsCommandStepFactory;
import com.mathworks.wizard.PropertyKey;
import com.mathworks.wizard.Workflow;
import com.mathworks.wizard.model.DefaultedModel;
import com.mathworks.wizard.model.DefaultedModelImpl;
import com.mathworks.wizard.model.FileSystem;
import com.mathworks.wizard.model.Model;
import com.mathworks.wizard.model.ModelImpl;
import com.mathworks.wizard.model.ProductModel;
import com.mathworks.wizard.ui.panels.PanelStepBuilder;

import java.io.File;
import java.util.Map;
import java.util.Properties;

public class WelcomePanelWorkflow extends AbstractBranchingInstallWorkflow<Boolean> {
    /**
     * Shared empty array used as the release data before any update check; an empty array holds
     * nothing that could be changed through it.
     */
    private static final ReleaseData[] NO_RELEASE_DATA = new ReleaseData[]{};
    /**
     * Read once from the ROOTDIR property and used as both the default and the current install
     * location.
     */
    private final String rootDir;
    private final DefaultedModel<String> downloadLocationModel;
    private final InstallModelFactory modelFactory;
    private final File libDir;
    private final Properties properties;
    private final EntitlementStrategy entitlementStrategy;
    private final UsageDataCollector usageDataCollector;

    private final Model<Boolean> agreeToLicense;
    private final Model<String> tokenModel;
    private final Model<Boolean> updatesAvailableSwitch;
    private final Model<Boolean> getUpdatesSwitch;
    private final Model<ReleaseData[]> releaseDataModel;
    private final Model<Boolean> enableDLSwitch;
    private final Model<ValidatedFik> validatedFikModel;
    private final Model<Installer> installerModel;
    private final Model<MWAEntitlement> entitlementModel;
    private final Model<String> fik;
    private final DefaultedModel<String> installLocationModel;
    private final Model<FileSystem> installFileSystemModel;
    private final Model<FileSystem> downloadFileSystemModel;
    private final Model<ProductModel> productModel;
    private final Model<InstallOption[]> installOptionsModel;
    /**
     * Trial names keyed by integer; only the values are used here, for the welcome panel and for
     * the selected-add-ons usage entry.
     */
    private final Map<Integer, String> selectedTrialsInfo;

    public WelcomePanelWorkflow(InstallModelFactory modelFactory,
                                InstallCommandStepFactory commandStepFactory,
                                TrialsCommandStepFactory trialsCommandStepFactory,
                                TrialsWorkflowFactory workflowFactory,
                                Map<Integer, String> selectedTrialsInfo,
                                File libDir, EntitlementStrategy entitlementStrategy,
                                Properties properties, UsageDataCollector usageDataCollector) {
        super(modelFactory, commandStepFactory, trialsCommandStepFactory, workflowFactory, properties);
        this.modelFactory = modelFactory;
        this.selectedTrialsInfo = selectedTrialsInfo;
        this.libDir = libDir;
        this.properties = properties;
        this.entitlementStrategy = entitlementStrategy;
        this.usageDataCollector = usageDataCollector;

        // The download folder is resolved once, at construction; its absolute path becomes the
        // default of downloadLocationModel.
        File downloadFolder = modelFactory.createDownloadFolderModel().get();

        // Setup the models
        updatesAvailableSwitch = new ModelImpl<>(false);
        // Both update switches start false and release data starts empty, so the update steps
        // begin from a no-updates state.
        getUpdatesSwitch = new ModelImpl<>(false);
        releaseDataModel = new ModelImpl<>(NO_RELEASE_DATA);
        entitlementModel = new ModelImpl<>();
        agreeToLicense = modelFactory.createAgreeToLicenseSwitch();

        // Get the models that the user has provided as arguments.
        tokenModel = new ModelImpl<>(properties.getProperty(PropertyKey.TOKEN.get()));
        // Token and root directory come from the user-supplied properties; Properties.getProperty
        // gives null for a missing key.
        rootDir = properties.getProperty(PropertyKey.ROOTDIR.get());
        enableDLSwitch = modelFactory.createEnableDLSwitchModel(rootDir);
        installerModel = new ModelImpl<>();
        validatedFikModel = new ModelImpl<>();
        fik = new ModelImpl<>();
        // Read-only view of rootDir: set ignores its argument, so no step can move the install
        // location, and get and getDefault always agree.
        installLocationModel = new DefaultedModel<String>() {
            @Override
            public String getDefault() {
                return rootDir;
            }

            @Override
            public String get() {
                return rootDir;
            }

            @Override
            public void set(String s) {
            }
        };
        installFileSystemModel = new ModelImpl<>();
        downloadFileSystemModel = new ModelImpl<>();
        // Seeded with the folder's absolute path and, unlike the install location, not pinned by
        // an overridden set.
        downloadLocationModel = new DefaultedModelImpl<>(downloadFolder.getAbsolutePath());
        productModel = new ModelImpl<>();
        installOptionsModel = new ModelImpl<>();

        // Add token to UDC
        usageDataCollector.addData(UsageDataCollectorKey.USAGE_DATA_TOKEN, tokenModel.get());
    }

    @Override
    protected void construct(PanelStepBuilder panelStepBuilder,
                             InstallCommandStepFactory commandStepFactory) {

        // Create initial panel
        addStep(panelStepBuilder.buildTrialsWelcomePanelStep(selectedTrialsInfo.values()));

        // The entitlement steps come from the strategy, so which checks run depends on the mode
        // chosen by whoever built this workflow.
        addStep(entitlementStrategy.createCheckIfEntitlementEmptyStep(trialsCommandStepFactory));

        // This check and the write-permission check both get the pinned installLocationModel, so
        // both look at rootDir.
        addStep(commandStepFactory.createWarningMessageIfMATLABRunning(installLocationModel));

        addStep(commandStepFactory.createConnectToServicesStep());

        addStep(commandStepFactory.createLicenseAgreementStep(panelStepBuilder, agreeToLicense));

        addStep(commandStepFactory.createCheckWritePermissionsStep(installLocationModel));

        // From here the steps are chained through models: entitlementModel goes on to the FIK
        // step, fik to the conversion step, and validatedFikModel to both the update check and the
        // installer build. Moving a step above the one that first receives its model would change
        // that chain.
        addStep(entitlementStrategy.getEntitlement(commandStepFactory, tokenModel, entitlementModel));

        addStep(commandStepFactory.createGetFikStep(entitlementModel, fik));

        addStep(commandStepFactory.createConvertKeyToValidFikStep(fik, validatedFikModel));

        addStep(commandStepFactory.createFinishReadingArchivesStep());

        // The next two steps receive the same update switches, and the get-updates step also
        // receives releaseDataModel, so all three work on one shared set of update state.
        addStep(commandStepFactory.createCheckForUpdatesStep(updatesAvailableSwitch,
                getUpdatesSwitch, tokenModel, entitlementModel, releaseDataModel, validatedFikModel,
                enableDLSwitch));

        addStep(commandStepFactory.createAlwaysGetUpdatesIfAvailableStep(updatesAvailableSwitch,
                                                                         getUpdatesSwitch));

        addStep(commandStepFactory.createGetUpdatesStep(tokenModel, getUpdatesSwitch, releaseDataModel));

        // installerModel is then passed to every later step, and afterwards to collectUdcData and
        // the installation branch.
        addStep(commandStepFactory.createBuildInstallerStep(validatedFikModel, installerModel));

        addStep(trialsCommandStepFactory.createCheckIfNoProductsForAddonsStep(installerModel));

        // Two file-system models are built from the same installer, one for rootDir and one for
        // the download location.
        addStep(commandStepFactory.createFileSystemStep(installerModel, installLocationModel,
                                                        installFileSystemModel, modelFactory));
        addStep(commandStepFactory.createFileSystemStep(installerModel, downloadLocationModel,
                                                        downloadFileSystemModel, modelFactory));

        addStep(commandStepFactory.createProductModelStep(installerModel, productModel, modelFactory));

        addStep(entitlementStrategy.createSelectDependentProductsStep(commandStepFactory, installerModel));

        // Prevent users from overwriting an existing MATLAB installation
        addStep(commandStepFactory.createPreventOverwritesStep(installLocationModel, installerModel));

        // Options are created for the selected products, adjusted for Polyspace, then applied to
        // the installer, in that order and on the same installOptionsModel.
        addStep(commandStepFactory.createInstallOptionsForSelectedProductsStep(installOptionsModel,
                                                                               installerModel));
        addStep(commandStepFactory.setInstallOptionsForPolyspaceStep(installOptionsModel));
        addStep(commandStepFactory.createApplyInstallationOptionSelection(installerModel, installOptionsModel));
        // Receives the Properties given at construction, not the InstallWizardProperties passed to
        // evaluateWorkflow.
        addStep(commandStepFactory.createActivationPropertiesFromInstallerProperties(entitlementModel, properties));
    }

    @Override
    protected Boolean evaluateWorkflow(InstallWizardProperties properties) {
        // The license choice alone decides the branch; no other model is consulted.
        return agreeToLicense.get();
    }

    @Override
    protected Workflow createNewBranch(TrialsWorkflowFactory factory, Properties properties) {
        // Usage data is recorded before the branch is built, so it reflects the product selection
        // as the welcome steps left it.
        collectUdcData();
        // The same model instances are passed on, so the installation workflow continues with the
        // installer, entitlement, options and file systems settled here.
        return factory.createInstallationWorkflow(installerModel,
                                                  installLocationModel,
                                                  downloadLocationModel,
                                                  entitlementModel,
                                                  installOptionsModel,
                                                  selectedTrialsInfo,
                                                  installFileSystemModel,
                                                  downloadFileSystemModel,
                                                  libDir);
    }

    /**
     * Adds four usage entries (selected trials, selected products, mode, entitlement id), plus a
     * fifth for missing dependencies only in existing-entitlement mode when some are found. It
     * needs installerModel and entitlementModel to hold values, because it calls methods on both
     * without checking.
     */
    private void collectUdcData() {
        // collect data for the Add-Ons user chose
        StringBuilder sb = new StringBuilder();
        // Each name is followed by ", "; e.g. values A and B build "A, B, ", the final comma is
        // removed to give "A, B " and trim leaves "A, B".
        for(String s : selectedTrialsInfo.values()) {
            addAComma(sb, s);
        }
        deleteCommaAtTheEnd(sb);
        usageDataCollector.addData(UsageDataCollectorKey.ADD_ONS_SELECTED_PRODUCTS,
                sb.toString().trim());

        // collect data for the Add-Ons that were installed
        sb = new StringBuilder();
        Installer installer = installerModel.get();
        // Only products marked selected are listed, so the entry holds what will be installed, not
        // everything available.
        for (AvailableProduct availableProduct: installer.getAvailableProducts()) {
            if (availableProduct.isSelected()) {
                addAComma(sb, availableProduct.getName());
            }
        }
        deleteCommaAtTheEnd(sb);
        usageDataCollector.addData(UsageDataCollectorKey.ADD_ONS_INSTALLED_PRODUCTS,
                sb.toString().trim());

        // collect data for the mode the installer is running in
        String strategyType = entitlementStrategy.getStrategyType();
        usageDataCollector.addData(UsageDataCollectorKey.ADD_ONS_MODE, strategyType);

        // collect data for the missing dependencies of the selected Add-Ons
        if(strategyType.equals(ExistingEntitlementStrategy.STRATEGY_TYPE)) {
            String installLocation = installLocationModel.get();
            Product[] missing =
                entitlementStrategy.getMissingDependencies(installer, new File(installLocation));
            if(missing.length > 0) {
                sb = new StringBuilder();
                for(Product p : missing) {
                    addAComma(sb, p.getName());
                }
                deleteCommaAtTheEnd(sb);
                usageDataCollector.addData(UsageDataCollectorKey.ADD_ONS_MISSING_DEPENDENCIES,
                    sb.toString().trim());
            }
        }

        String entitlement = entitlementModel.get().getId();
        usageDataCollector.addData(UsageDataCollectorKey.SESSION_DATA_ENTITLEMENT_ID, entitlement);
    }

    /**
     * Always appends the separator, even after the final item; deleteCommaAtTheEnd and trim later
     * remove it.
     */
    private void addAComma(StringBuilder sb, String data) {
        sb.append(data).append(", ");
    }

    private void deleteCommaAtTheEnd(StringBuilder sb) {
        // An empty builder is left alone; otherwise the last comma is removed, which is the one
        // just appended because every item ends with ", ". A length of exactly one cannot occur,
        // since addAComma adds at least two characters.
        if(sb.length() > 1) sb.deleteCharAt(sb.lastIndexOf(","));
    }
}

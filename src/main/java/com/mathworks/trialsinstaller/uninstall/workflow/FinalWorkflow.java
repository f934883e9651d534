/*
 * The final stage of the add-on uninstaller is one linear chain of steps. It resolves products and
 * dependent products, applies the uninstall options, runs the uninstall task behind a status
 * panel, shows the final panel, closes the UI and then launches MATLAB. The constructor reads the
 * installer out of the shared installer model once and builds the option list and the uninstall
 * task from it, so that model must already hold an installer when this workflow is created. Steps
 * run in the order construct adds them. The same checkbox model object goes to both the final
 * panel step and the launch step.
 */
package com.mathworks.trialsinstaller.uninstall.workflow;

import com.mathworks.install.InstallOption;
import com.mathworks.install.Installer;
import com.mathworks.installwizard.command.InstallCommandStepFactory;
import com.mathworks.installwizard.model.InstallModelFactory;
import com.mathworks.trialsinstaller.command.TrialsCommandStepFactory;
import com.mathworks.wizard.model.BackgroundTask;
import com.mathworks.wizard.model.DefaultedModel;
import com.mathworks.wizard.model.DefaultedModelImpl;
import com.mathworks.wizard.model.Model;
import com.mathworks.wizard.model.ModelImpl;
import com.mathworks.wizard.model.ProductModel;
import com.mathworks.wizard.ui.CheckBoxConfiguration;
import com.mathworks.wizard.ui.panels.PanelStepBuilder;
import com.mathworks.wizard.workflow.AbstractSimpleWorkflow;

import java.io.File;

final class FinalWorkflow extends AbstractSimpleWorkflow {
    private final InstallCommandStepFactory instCommandStepFactory;
    private final InstallOption[] uninstallOptions;
    private final Installer installer;
    private final BackgroundTask uninstallTask;
    private final Model<Installer> installerModel;
    private final InstallModelFactory instModelFactory;
    private final Model<ProductModel> productModel;
    private final File installationFolder;
    private final Model<Boolean> shouldSelectDependencies;
    private final Model<CheckBoxConfiguration> launchMATLABConfiguration;
    private TrialsCommandStepFactory trialsCommandStepFactory;
    private File libDir;

    public FinalWorkflow(Model<Installer> installerModel, File installationFolder, File libDir,
            InstallCommandStepFactory instCommandStepFactory, TrialsCommandStepFactory trialsCommandStepFactory, InstallModelFactory instModelFactory,
            Model<CheckBoxConfiguration> launchMATLABConfiguration) {
        this.instCommandStepFactory = instCommandStepFactory;
        this.installerModel = installerModel;
        this.trialsCommandStepFactory = trialsCommandStepFactory;
        this.libDir = libDir;
        // The installer is read only once, here; installer, uninstallOptions and uninstallTask do
        // not see later changes to installerModel.
        this.installer = this.installerModel.get();
        this.instModelFactory = instModelFactory;
        this.launchMATLABConfiguration = launchMATLABConfiguration;
        // The installer's default-preferences option is the only extra option passed along with
        // the available products.
        this.uninstallOptions = instModelFactory.getUninstallOptions(this.installer.getAvailableProducts(), new InstallOption[]{this.installer.getDefaultPreferencesOption()});
        this.installationFolder = installationFolder;
        this.uninstallTask = instModelFactory.createUninstallTask(this.installer, installationFolder);
        // The product model starts empty and is handed only to the product-model step.
        this.productModel = new ModelImpl<>();
        // Starts false; this one model object links the dependency-check step to the
        // select-dependent-products step that follows it.
        this.shouldSelectDependencies = new ModelImpl<>(false);
    }

    protected void construct(PanelStepBuilder builder) {
        this.addStep(this.instCommandStepFactory.createProductModelStep(this.installerModel, this.productModel, this.instModelFactory));
        this.addStep(this.instCommandStepFactory.createCheckUninstallerProductDependenciesStep(this.installerModel, this.installationFolder, this.shouldSelectDependencies));
        this.addStep(this.instCommandStepFactory.createSelectDependentProductsStep(this.installerModel, this.shouldSelectDependencies, this.installationFolder));
        this.addStep(this.instCommandStepFactory.createApplyUninstallOptionSelection(this.installer, this.uninstallOptions));
        // The same uninstallTask instance backs both the status panel and the run step, so the
        // panel reports on the task that actually runs.
        this.addStep(this.instCommandStepFactory.createRunTaskStep(builder.buildAddOnsUninstallStatusStep(this.uninstallTask), this.uninstallTask));
        this.addStep(builder.buildTrialsFinalPanelStep(this.launchMATLABConfiguration));
        // The close-UI step is added before the launch step, so the launch comes after the wizard
        // UI is closed.
        this.addStep(this.instCommandStepFactory.createCloseUIStep());
        // Each call to construct wraps the installation folder's absolute path in a new defaulted
        // model.
        this.addStep(this.trialsCommandStepFactory.createLaunchMATLABStep(this.launchMATLABConfiguration, new DefaultedModelImpl<>(this.installationFolder.getAbsolutePath()), this.libDir));
    }
}

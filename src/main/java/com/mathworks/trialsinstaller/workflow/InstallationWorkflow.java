/*
 * The installation stage of the trials installer adds these steps in order: a confirmation panel,
 * download and install space checks, file-list loading, the install task behind a status panel, a
 * notes panel, the final panel, UI close and the MATLAB launch. The constructor reads the
 * installer, entitlement, location and install-option models once. As a result, the confirmation
 * text, notes text and install task reflect those values at creation time. The location models
 * themselves are also kept for the space checks and the launch step. One checkbox model object is
 * shared by the final panel and the launch step.
 */
package com.mathworks.trialsinstaller.workflow;

import com.mathworks.install.InstallOption;
import com.mathworks.install.Installer;
import com.mathworks.installwizard.command.InstallCommandStepFactory;
import com.mathworks.installwizard.model.InstallModelFactory;
import com.mathworks.installwizard.model.InstallWizardContext;
import com.mathworks.internal.activationws.client.MWAEntitlement;
import com.mathworks.trialsinstaller.command.TrialsCommandStepFactory;
import com.mathworks.wizard.ResourceRetriever;
import com.mathworks.wizard.model.BackgroundTask;
import com.mathworks.wizard.model.DefaultedModel;
import com.mathworks.wizard.model.FileSystem;
import com.mathworks.wizard.model.Model;
import com.mathworks.wizard.ui.CheckBoxConfiguration;
import com.mathworks.wizard.ui.panels.PanelStepBuilder;

import java.io.File;
import java.util.Map;

public class InstallationWorkflow extends AbstractSimpleInstallWorkflow {
    private final Model<FileSystem> downloadFileSystemModel;
    private final BackgroundTask installTask;
    private final File installFolder;
    private final Model<FileSystem> installFileSystemModel;
    private final File libDir;
    private final String confText;
    private final String notesText;
    private final DefaultedModel<String> installLocationModel;
    private final DefaultedModel<String> downloadLocationModel;
    private final Model<CheckBoxConfiguration> launchMATLABConfiguration;

    public InstallationWorkflow(final InstallModelFactory modelFactory, final InstallCommandStepFactory commandStepFactory,
            final TrialsCommandStepFactory trialsCommandStepFactory, final Model<Installer> installerModel,
            final DefaultedModel<String> installLocationModel, final DefaultedModel<String> downloadLocationModel,
            final Model<MWAEntitlement> entitlementModel, final Model<InstallOption[]> installOptionsModel,
            final Map<Integer, String> selectedTrialsInfo, final Model<FileSystem> installFileSystemModel,
            final Model<FileSystem> downloadFileSystemModel, final File libDir,
            final Model<CheckBoxConfiguration> launchMATLABConfiguration, final ResourceRetriever resourceRetriever) {
        super(commandStepFactory, trialsCommandStepFactory);

        this.libDir = libDir;
        this.launchMATLABConfiguration = launchMATLABConfiguration;

        // Get the license number and create the Context
        final InstallWizardContext context = modelFactory.createContext(entitlementModel.get().getLicenseNumber());

        // To pass to the installTask
        this.installLocationModel = installLocationModel;
        this.downloadLocationModel = downloadLocationModel;

        // To pass to the Panel Step
        this.installFolder = new File(this.installLocationModel.get());
        this.confText = context.buildTrialsConfirmationText(this.installFolder, installerModel.get(),
                selectedTrialsInfo.keySet(), resourceRetriever);
        // The task is created here but runs only through the run-task step added in construct.
        this.installTask = modelFactory.createInstallTask(installerModel.get(), this.installFolder, new File(
                this.downloadLocationModel.get()));
        this.notesText = context.buildNotesText(this.installFolder, installOptionsModel.get(), installerModel.get());

        // Passed to error message
        this.installFileSystemModel = installFileSystemModel;
        this.downloadFileSystemModel = downloadFileSystemModel;

    }

    @Override
    protected void construct(final PanelStepBuilder builder) {
        this.addStep(builder.buildConfirmationStep(this.confText));

        // Both space checks come before file-list loading and the install task in the step
        // sequence.
        this.addStep(this.commandStepFactory.createErrorIfNotEnoughAvailableDownloadSpaceStep(
                this.downloadFileSystemModel, this.downloadLocationModel));
        this.addStep(this.commandStepFactory.createErrorIfNotEnoughAvailableInstallSpaceStep(this.installFileSystemModel,
                this.installLocationModel));

        // Load data from file
        this.addStep(this.commandStepFactory.createLoadFileListDataStep(this.installFolder));

        // The status panel and the run step share the same installTask instance.
        this.addStep(this.commandStepFactory.createRunTaskStep(builder.buildStatusStep(this.installTask, false),
                this.installTask));

        this.addStep(builder.buildNotesStep(this.notesText));
        this.addStep(builder.buildTrialsFinalPanelStep(this.launchMATLABConfiguration));

        // close the UI
        this.addStep(this.commandStepFactory.createCloseUIStep());

        // The launch step receives installLocationModel itself, not the fixed installFolder.
        this.addStep(this.trialsCommandStepFactory.createLaunchMATLABStep(
                this.launchMATLABConfiguration, this.installLocationModel, this.libDir));

    }
}

/*
 * This factory creates the trials installer's workflows, so one stage can build the next without
 * naming concrete classes; InitialWorkflow's createNewBranch calls createWelcomePanelWorkflow.
 */
package com.mathworks.trialsinstaller.workflow;

import com.mathworks.install.InstallOption;
import com.mathworks.install.Installer;
import com.mathworks.install.udc.UsageDataCollector;
import com.mathworks.internal.activationws.client.MWAEntitlement;
import com.mathworks.trialsinstaller.EntitlementStrategy;
import com.mathworks.wizard.Workflow;
import com.mathworks.wizard.model.DefaultedModel;
import com.mathworks.wizard.model.FileSystem;
import com.mathworks.wizard.model.Model;

import java.io.File;
import java.util.Map;

public interface TrialsWorkflowFactory {
    /**
     * This method takes only the native-library directory.
     */
    public abstract Workflow createInitialWorkflow(final File libDir);

    /**
     * The parameters match InstallationWorkflow's constructor except for the factories, the
     * checkbox model and the resource retriever.
     */
    public abstract Workflow createInstallationWorkflow(final Model<Installer> installerModel,
            final DefaultedModel<String> installLocationModel, final DefaultedModel<String> downloadLocationModel,
            final Model<MWAEntitlement> entitlementModel, final Model<InstallOption[]> installOptionsModel,
            final Map<Integer, String> selectedTrialsInfo, final Model<FileSystem> installFileSystemModel,
            final Model<FileSystem> downloadFileSystemModel, final File libDir);

    /**
     * InitialWorkflow passes its selectedTrialsInfo map here by reference, along with its
     * entitlement strategy and usage collector.
     */
    public abstract Workflow createWelcomePanelWorkflow(final Map<Integer, String> selectedTrialsInfo,
            final File libDir, EntitlementStrategy entitlementStrategy, final UsageDataCollector usageDataCollector);

}

/*
 * The middle stage of the uninstaller shows a welcome panel listing the product names gathered
 * earlier. It then adds the uninstall-permission check and the MATLAB-running warning for the
 * installation folder, and branches to FinalWorkflow. All state arrives by reference from the
 * uninstall InitialWorkflow. The only decision made here is the initial state of the launch-MATLAB
 * checkbox, taken from PropertyUtil, before the final stage is created.
 */
package com.mathworks.trialsinstaller.uninstall.workflow;

import com.mathworks.install.Installer;
import com.mathworks.installwizard.command.InstallCommandStepFactory;
import com.mathworks.installwizard.model.InstallModelFactory;
import com.mathworks.trialsinstaller.PropertyUtil;
import com.mathworks.trialsinstaller.command.TrialsCommandStepFactory;
import com.mathworks.wizard.Workflow;
import com.mathworks.wizard.model.DefaultedModel;
import com.mathworks.wizard.model.DefaultedModelImpl;
import com.mathworks.wizard.model.Model;
import com.mathworks.wizard.model.ModelImpl;
import com.mathworks.wizard.ui.CheckBoxConfiguration;
import com.mathworks.wizard.ui.panels.PanelStepBuilder;
import com.mathworks.wizard.workflow.AbstractBranchingWorkflow;

import java.io.File;
import java.util.Map;

public class WelcomePanelWorkflow extends AbstractBranchingWorkflow {
    private final Map<Integer, String> selectedProductsInfo;
    private final Model<Installer> uninstallerModel;
    private final String installationFolderPath;
    private final File libDir;
    private final InstallCommandStepFactory instCommandStepFactory;
    private final TrialsCommandStepFactory trialsCommandStepFactory;
    private final InstallModelFactory instModelFactory;
    private final PropertyUtil propertyUtil;

    WelcomePanelWorkflow(Model<Installer> uninstallerModel, String installationFolderPath, File libDir,
            InstallCommandStepFactory instCommandStepFactory, TrialsCommandStepFactory trialsCommandStepFactory,
            InstallModelFactory instModelFactory, PropertyUtil propertyUtil, Map<Integer, String> selectedProductsInfo) {
        this.uninstallerModel = uninstallerModel;
        this.installationFolderPath = installationFolderPath;
        this.libDir = libDir;
        this.instCommandStepFactory = instCommandStepFactory;
        this.trialsCommandStepFactory = trialsCommandStepFactory;
        this.instModelFactory = instModelFactory;
        this.propertyUtil = propertyUtil;
        this.selectedProductsInfo = selectedProductsInfo;
    }

    @Override
    protected void construct(PanelStepBuilder builder) {
        // values() is a view backed by the shared map, not a copy.
        this.addStep(builder.buildAddOnsUninstallerWelcomePanelStep(this.selectedProductsInfo.values()));
        this.addStep(this.instCommandStepFactory.createCheckUninstallPermissionsStep(this.installationFolderPath));
        // The folder path is wrapped in a new defaulted model, not passed as a plain string.
        this.addStep(this.instCommandStepFactory
                .createWarningMessageIfMATLABRunning(new DefaultedModelImpl<String>(installationFolderPath)));
    }

    @Override
    public Workflow getBranch() {
        ModelImpl<CheckBoxConfiguration> configurationModel;

        // If shouldPreventMatlabRestart returns true, the checkbox starts visible and unchecked;
        // otherwise it starts as SELECTED.
        if (this.propertyUtil.shouldPreventMatlabRestart()) {
            configurationModel = new ModelImpl<CheckBoxConfiguration>(CheckBoxConfiguration.VISIBLE_NOT_SELECTED);
        } else {
            configurationModel = new ModelImpl<CheckBoxConfiguration>(CheckBoxConfiguration.SELECTED);
        }

        // Each call builds a new FinalWorkflow, with a new File made from the stored path and a
        // new checkbox model.
        return new FinalWorkflow(this.uninstallerModel, new File(this.installationFolderPath), this.libDir,
                this.instCommandStepFactory, this.trialsCommandStepFactory, this.instModelFactory, configurationModel);
    }
}

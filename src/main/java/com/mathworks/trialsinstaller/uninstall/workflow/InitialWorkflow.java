/*
 * The opening stage of the add-on uninstaller loads native libraries from libDir and loads
 * file-list data for the installation folder. It then builds an uninstaller into uninstallerModel,
 * looks up product names for the configured basecodes into selectedProductsInfo, and records those
 * products through PropertyUtil. The installation folder is taken from the SourcePathProvider's
 * source path. uninstallerModel and selectedProductsInfo are created empty here and passed to the
 * steps. getBranch later passes the same objects to WelcomePanelWorkflow, so that stage sees
 * whatever the steps stored.
 */
package com.mathworks.trialsinstaller.uninstall.workflow;

import com.google.inject.Inject;
import com.mathworks.install.Installer;
import com.mathworks.install.XMLParseException;
import com.mathworks.installwizard.command.InstallCommandStepFactory;
import com.mathworks.installwizard.model.InstallModelFactory;
import com.mathworks.trialsinstaller.PropertyUtil;
import com.mathworks.trialsinstaller.command.TrialsCommandStepFactory;
import com.mathworks.wizard.SourcePathProvider;
import com.mathworks.wizard.Workflow;
import com.mathworks.wizard.model.Model;
import com.mathworks.wizard.model.ModelImpl;
import com.mathworks.wizard.ui.panels.PanelStepBuilder;
import com.mathworks.wizard.workflow.AbstractBranchingWorkflow;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;

public final class InitialWorkflow extends AbstractBranchingWorkflow {
    private final InstallCommandStepFactory instCommandStepFactory;
    private final InstallModelFactory instModelFactory;
    private final SourcePathProvider sourceProvider;
    private final Model<Installer> uninstallerModel;
    private final File libDir;
    private final File installationFolder;
    /**
     * This map is shared by reference with the name-lookup step, the properties step and the
     * welcome branch, whose panel is given its values.
     */
    private final Map<Integer, String> selectedProductsInfo = new HashMap<Integer, String>();
    private final String installationFolderPath;
    private final PropertyUtil propertyUtil;
    private TrialsCommandStepFactory trialsCommandStepFactory;

    /**
     * Guice builds this workflow; the constructor only stores references and reads the source path
     * once.
     */
    @Inject
    InitialWorkflow(InstallCommandStepFactory instCommandStepFactory, TrialsCommandStepFactory trialsCommandStepFactory,
            InstallModelFactory instModelFactory, SourcePathProvider sourceProvider, File libDir, PropertyUtil propertyUtil)
            throws IOException, XMLParseException, ExecutionException, InterruptedException {

        this.instCommandStepFactory = instCommandStepFactory;
        this.trialsCommandStepFactory = trialsCommandStepFactory;
        this.instModelFactory = instModelFactory;
        this.sourceProvider = sourceProvider;
        // The model starts empty; the build-uninstaller step is the first step handed this model
        // to populate.
        this.uninstallerModel = new ModelImpl<Installer>();
        this.libDir = libDir;
        // The path is kept as a string because the welcome branch takes the string form, and a
        // File is built from it for the file-list step.
        this.installationFolderPath = sourceProvider.getSourcePath();
        this.installationFolder = new File(this.installationFolderPath);
        this.propertyUtil = propertyUtil;
    }

    @Override
    protected void construct(PanelStepBuilder builder) {
        // Native libraries are loaded first, ahead of the steps that load file lists and build the
        // uninstaller.
        this.addStep(this.instCommandStepFactory.createLoadNativeLibrariesStep(this.libDir.getAbsolutePath()));
        this.addStep(this.instCommandStepFactory.createLoadFileListDataStep(this.installationFolder));
        this.addStep(this.instCommandStepFactory.createBuildUninstallerStep(this.sourceProvider, this.uninstallerModel));
        // This step needs uninstallerModel, so it must stay after the build-uninstaller step.
        this.addStep(this.instCommandStepFactory.getProductNameForBasecode(selectedProductsInfo,
                this.propertyUtil.getBasecodes(), this.uninstallerModel));
        this.addStep(this.trialsCommandStepFactory.addProductToProperties(this.propertyUtil, selectedProductsInfo));
    }

    @Override
    public Workflow getBranch() {
        // Each call creates a new welcome workflow, but every instance shares the same uninstaller
        // model and product map.
        return new WelcomePanelWorkflow(this.uninstallerModel, this.installationFolderPath, this.libDir,
                this.instCommandStepFactory, this.trialsCommandStepFactory, this.instModelFactory, this.propertyUtil,
                this.selectedProductsInfo);
    }
}

/*
 * The first stage of the trials installer loads native libraries and fills selectedTrialsInfo from
 * the configured basecodes. It then records those trials through the entitlement strategy and
 * starts reading archives from the download folder. The branch key is the basecode collection read
 * at construction, so the inherited cache creates the welcome-panel workflow once and reuses it.
 * selectedTrialsInfo is created empty, and the same map is given to the steps and to the welcome
 * workflow.
 */
package com.mathworks.trialsinstaller.workflow;

import com.mathworks.install.input.DownloadLocationUtility;
import com.mathworks.install.udc.UsageDataCollector;
import com.mathworks.installwizard.command.InstallCommandStepFactory;
import com.mathworks.installwizard.model.InstallModelFactory;
import com.mathworks.installwizard.model.InstallWizardProperties;
import com.mathworks.trialsinstaller.EntitlementStrategy;
import com.mathworks.trialsinstaller.PropertyUtil;
import com.mathworks.trialsinstaller.command.TrialsCommandStepFactory;
import com.mathworks.wizard.Workflow;
import com.mathworks.wizard.ui.panels.PanelStepBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

final class InitialWorkflow extends AbstractBranchingInstallWorkflow<Collection<String>> {
    private final File libDir;
    private final UsageDataCollector usageDataCollector;
    private final EntitlementStrategy entitlementStrategy;
    private final List<File> archiveDirs;
    private final Map<Integer, String> selectedTrialsInfo;
    private final Collection<String> basecodes;

    InitialWorkflow(final InstallModelFactory modelFactory, final InstallCommandStepFactory cmdStepFactory,
            final TrialsCommandStepFactory trialsCommandStepFactory, final TrialsWorkflowFactory trialsWorkflowFactory,
            final File libDir, final Properties cmdLineProperties,
            PropertyUtil propertyUtil, EntitlementStrategy entitlementStrategy,
            UsageDataCollector usageDataCollector) {
        super(modelFactory, cmdStepFactory, trialsCommandStepFactory, trialsWorkflowFactory, cmdLineProperties);
        this.libDir = libDir;
        this.usageDataCollector = usageDataCollector;
        this.entitlementStrategy = entitlementStrategy;
        // The download folder model is read once here, and the archive path derived from it is
        // fixed for the lifetime of this workflow.
        final File downloadFolder = modelFactory.createDownloadFolderModel().get();
        // The list holds exactly one directory and is turned into a one-element array when the
        // archive-reading step is built.
        this.archiveDirs = new ArrayList<File>();
        this.archiveDirs.add(DownloadLocationUtility.getPathForReadingArchives(downloadFolder));
        this.selectedTrialsInfo = new HashMap<Integer, String>();
        this.basecodes = propertyUtil.getBasecodes();

    }

    @Override
    protected void construct(PanelStepBuilder builder, InstallCommandStepFactory cmdStepFactory) {
        this.addStep(cmdStepFactory.createLoadNativeLibrariesStep(this.libDir.getAbsolutePath()));
        this.addStep(this.trialsCommandStepFactory.createGetSelectedProductsInfo(selectedTrialsInfo, this.basecodes));
        this.addStep(this.trialsCommandStepFactory.addProductToProperties(this.entitlementStrategy, selectedTrialsInfo));
        this.addStep(cmdStepFactory.createStartReadingArchivesStep(this.archiveDirs.toArray(new File[this.archiveDirs.size()])));
    }

    @Override
    protected Collection<String> evaluateWorkflow(final InstallWizardProperties cmdLineProperties) {
        // The command-line properties are ignored; returning the same collection object every time
        // keeps the key equal, so the branch is built only once.
        return this.basecodes;
    }

    @Override
    protected Workflow createNewBranch(final TrialsWorkflowFactory factory, final Properties cmdLineProperties) {
        // cmdLineProperties is not used; the welcome workflow receives the shared trials map by
        // reference.
        return factory.createWelcomePanelWorkflow(selectedTrialsInfo, this.libDir, this.entitlementStrategy,
                this.usageDataCollector);
    }

}

/*
 * This is the base class for branching install stages that cache their next stage under a key.
 * Subclasses add steps through the two-argument construct, which receives the stored command-step
 * factory. They compute a key from the wizard properties built from the command-line Properties,
 * and they create the branch for a key. getBranch creates each key's branch once and returns that
 * same instance on later calls with an equal key.
 */
package com.mathworks.trialsinstaller.workflow;

import com.mathworks.installwizard.command.InstallCommandStepFactory;
import com.mathworks.installwizard.model.InstallModelFactory;
import com.mathworks.installwizard.model.InstallWizardProperties;
import com.mathworks.trialsinstaller.command.TrialsCommandStepFactory;
import com.mathworks.wizard.Workflow;
import com.mathworks.wizard.ui.panels.PanelStepBuilder;
import com.mathworks.wizard.workflow.AbstractBranchingWorkflow;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public abstract class AbstractBranchingInstallWorkflow<T> extends AbstractBranchingWorkflow {
    /**
     * Branches are cached per key in a HashMap, so keys need consistent equals and hashCode; a
     * null key is also accepted.
     */
    private final Map<T, Workflow> workflowMap = new HashMap<T, Workflow>();
    private final InstallCommandStepFactory cmdStepFactory;
    protected final TrialsCommandStepFactory trialsCommandStepFactory;
    private final TrialsWorkflowFactory trialsWorkflowFactory;
    private final InstallWizardProperties activationCmdLineProperties;

    protected AbstractBranchingInstallWorkflow(final InstallModelFactory factory, final InstallCommandStepFactory cmdStepFactory,
            final TrialsCommandStepFactory trialsCommandStepFactory, final TrialsWorkflowFactory trialsWorkflowFactory, final Properties cmdLineProperties) {
        this.cmdStepFactory = cmdStepFactory;
        this.trialsCommandStepFactory = trialsCommandStepFactory;
        this.trialsWorkflowFactory = trialsWorkflowFactory;
        // The command-line Properties are converted to wizard properties once, and every getBranch
        // call reuses that result.
        this.activationCmdLineProperties = factory.createProperties(cmdLineProperties);
    }

    @Override
    protected final void construct(PanelStepBuilder builder) {
        // This method is final so that subclasses cannot skip the stored factory; they override
        // the two-argument form instead.
        construct(builder, this.cmdStepFactory);
    }

    protected abstract void construct(PanelStepBuilder builder, InstallCommandStepFactory cmdStepFactory);

    @Override
    public final Workflow getBranch() {
        T key = evaluateWorkflow(this.activationCmdLineProperties);

        // Example: if two calls return equal keys, the first call creates and stores the branch
        // and the second returns the stored instance; a null branch would also be cached.
        if (!this.workflowMap.containsKey(key)) {
            workflowMap.put(key, createNewBranch(this.trialsWorkflowFactory, this.activationCmdLineProperties.getProperties()));
        }

        return this.workflowMap.get(key);
    }

    protected abstract T evaluateWorkflow(final InstallWizardProperties cmdLineProperties);

    protected abstract Workflow createNewBranch(final TrialsWorkflowFactory factory, final Properties cmdLineProperties);
}

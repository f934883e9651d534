/*
 * This is the base class for linear install stages; it holds the two command-step factories for
 * subclasses, which add their steps in construct.
 */
package com.mathworks.trialsinstaller.workflow;

import com.mathworks.installwizard.command.InstallCommandStepFactory;
import com.mathworks.trialsinstaller.command.TrialsCommandStepFactory;
import com.mathworks.wizard.ui.panels.PanelStepBuilder;
import com.mathworks.wizard.workflow.AbstractSimpleWorkflow;

public abstract class AbstractSimpleInstallWorkflow extends AbstractSimpleWorkflow {
    protected final InstallCommandStepFactory commandStepFactory;
    protected final TrialsCommandStepFactory trialsCommandStepFactory;

    public AbstractSimpleInstallWorkflow(final InstallCommandStepFactory commandStepFactory,
            final TrialsCommandStepFactory trialsCommandStepFactory) {
        this.commandStepFactory = commandStepFactory;
        this.trialsCommandStepFactory = trialsCommandStepFactory;
    }

    /**
     * construct is declared abstract again so that each subclass must supply its own step list.
     */
    @Override
    protected abstract void construct(PanelStepBuilder builder);

}

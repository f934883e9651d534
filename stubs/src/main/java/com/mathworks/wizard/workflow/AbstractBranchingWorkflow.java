// Stand-in for the host wizard framework: a workflow that runs its branch after its own steps.
package com.mathworks.wizard.workflow;

import com.mathworks.wizard.Workflow;
import com.mathworks.wizard.ui.panels.PanelStepBuilder;

public abstract class AbstractBranchingWorkflow extends AbstractSimpleWorkflow {
    public abstract Workflow getBranch();

    @Override
    public boolean run(PanelStepBuilder builder) {
        return super.run(builder) && getBranch().run(builder);
    }
}

// Stand-in for the host wizard framework: a workflow whose steps are visited forward in order.
package com.mathworks.wizard.workflow;

import com.mathworks.wizard.Step;
import com.mathworks.wizard.StepCallback;
import com.mathworks.wizard.Workflow;
import com.mathworks.wizard.ui.panels.PanelStepBuilder;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractSimpleWorkflow implements Workflow {
    private final List<Step> steps = new ArrayList<>();

    protected abstract void construct(PanelStepBuilder builder);

    protected void addStep(Step step) {
        steps.add(step);
    }

    @Override
    public boolean run(PanelStepBuilder builder) {
        construct(builder);
        for (Step step : steps) {
            final boolean[] forward = {false};
            step.forwardVisitStep(new StepCallback() {
                @Override
                public void stepForward() {
                    forward[0] = true;
                }

                @Override
                public void stepBack() {
                    forward[0] = false;
                }
            });
            if (!forward[0]) {
                return false;
            }
        }
        return true;
    }
}

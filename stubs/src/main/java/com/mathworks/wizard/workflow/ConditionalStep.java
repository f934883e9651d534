// Stand-in for the host wizard framework: visits its step only when its condition holds.
package com.mathworks.wizard.workflow;

import com.mathworks.wizard.Step;
import com.mathworks.wizard.StepCallback;
import com.mathworks.wizard.command.NoOpStep;

public class ConditionalStep extends NoOpStep {
    private final Step step;
    private final Condition condition;

    public ConditionalStep(Step step, Condition condition) {
        this.step = step;
        this.condition = condition;
    }

    @Override
    public void forwardVisitStep(StepCallback callback) {
        if (condition.isSatisfied()) {
            step.forwardVisitStep(callback);
        } else {
            callback.stepForward();
        }
    }
}

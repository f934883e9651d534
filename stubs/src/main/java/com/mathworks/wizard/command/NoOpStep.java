// Stand-in for the host wizard framework: a step that goes forward.
package com.mathworks.wizard.command;

import com.mathworks.wizard.Step;
import com.mathworks.wizard.StepCallback;

public class NoOpStep implements Step {
    @Override
    public void forwardVisitStep(StepCallback callback) {
        callback.stepForward();
    }

    @Override
    public void reverseVisitStep(StepCallback callback) {
        callback.stepBack();
    }
}

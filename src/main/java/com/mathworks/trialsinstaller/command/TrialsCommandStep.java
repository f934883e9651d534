package com.mathworks.trialsinstaller.command;

import com.mathworks.wizard.Step;
import com.mathworks.wizard.StepCallback;

/**
 * Base class for command steps, providing default implementations so that step
 * classes only have to implement the forward visit step.
 */
abstract class TrialsCommandStep implements Step {

    /**
     * Return true to move the wizard forward, or false to send it back.
     */
    abstract boolean forwardVisitStep();

    void reverseVisitStep() {}

    /**
     * Final so a subclass cannot skip the callback. Going back always runs the hook, then steps
     * back.
     */
    @Override
    public final void reverseVisitStep(StepCallback callback) {
        reverseVisitStep();
        callback.stepBack();
    }

    @Override
    public final void forwardVisitStep(StepCallback callback) {
        // The result decides the direction, so a false return must come with an error already
        // shown to the user.
        if (forwardVisitStep()) {
            callback.stepForward();
        } else {
            callback.stepBack();
        }
    }

}

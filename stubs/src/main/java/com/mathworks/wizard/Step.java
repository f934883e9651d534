// Stand-in for the host wizard framework: one step of a workflow.
package com.mathworks.wizard;

public interface Step {
    void forwardVisitStep(StepCallback callback);

    void reverseVisitStep(StepCallback callback);
}

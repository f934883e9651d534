// Stand-in for the host wizard framework: the condition of a conditional step.
package com.mathworks.wizard.workflow;

public interface Condition {
    boolean isSatisfied();
}

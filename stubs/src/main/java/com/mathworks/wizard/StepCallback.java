// Stand-in for the host wizard framework: what a step calls when it is done.
package com.mathworks.wizard;

public interface StepCallback {
    void stepForward();

    void stepBack();
}

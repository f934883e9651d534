/*
 * Contract for starting MATLAB from an install location with extra arguments.
 */
package com.mathworks.trialsinstaller.command;

import com.mathworks.wizard.model.DefaultedModel;

public interface PlatformSpecificStrategy {
    public void executeCommand(final DefaultedModel<String> installLocation, final String matlabArgs);
}

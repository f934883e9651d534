/*
 * Starts MATLAB on Unix-like systems through bash, detached from the installer.
 */
package com.mathworks.trialsinstaller.command;

import com.mathworks.instutil.ProcessExecutor;
import com.mathworks.instutil.logging.AppLogger;
import com.mathworks.instutil.wizard.ExceptionHandler;
import com.mathworks.wizard.model.DefaultedModel;

import java.io.File;
import java.io.IOException;

public final class UnixPlatformStrategy extends AbstractPlatformStrategy {
    private ProcessExecutor processExecutor;

    public UnixPlatformStrategy(ProcessExecutor processExecutor, ExceptionHandler exceptionHandler, AppLogger appLogger) {
        super(exceptionHandler, appLogger);
        this.processExecutor = processExecutor;
    }

    @Override
    public void executeCommand(final DefaultedModel<String> installLocation, final String matlabArgs) {
        try {
            final String matlabPath =
                "`" + "\"$1\"" + File.separator + "bin" + File.separator + "matlab" + " -desktop " + matlabArgs + " >& /dev/null &" + "`";
            // After the script, "bash" becomes $0 and the install location becomes $1.
            final String[] matlabCommand = {"/usr/bin/env", "bash", "-c", matlabPath, "bash", installLocation.get()};
            logLaunchMATLABCommand(matlabCommand);
            processExecutor.start(matlabCommand);
        } catch (IOException e) {
            // An IOException from starting the process goes to the exception handler, and the
            // wizard step still advances.
            exceptionHandler.handleException(e);
        }
    }
}

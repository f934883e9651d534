/*
 * Starts MATLAB on Windows as a standard user through WinSecurityUtil, which is built from the
 * absolute path of libDir.
 */
package com.mathworks.trialsinstaller.command;

import com.mathworks.instutil.JNIException;
import com.mathworks.instutil.WinSecurityUtil;
import com.mathworks.instutil.logging.AppLogger;
import com.mathworks.instutil.wizard.ExceptionHandler;
import com.mathworks.wizard.model.DefaultedModel;

import java.io.File;

public final class WindowsPlatformStrategy extends AbstractPlatformStrategy {
    private final File libDir;

    public WindowsPlatformStrategy(File libDir, ExceptionHandler exceptionHandler, AppLogger appLogger) {
        super(exceptionHandler, appLogger);
        this.libDir = libDir;
    }

    @Override
    public void executeCommand(final DefaultedModel<String> installLocation, final String matlabArgs) {
        try {
            final String matlabRoot = installLocation.get();
            // The quotes keep an install location containing spaces as one token, e.g. "C:\Program
            // Files\X\bin\matlab.exe".
            final String matlabPath = "\"" + matlabRoot + File.separator + "bin" + File.separator + "matlab.exe\"";
            final WinSecurityUtil winSecurityUtil = new WinSecurityUtil(libDir.getAbsolutePath());
            logLaunchMATLABCommand(matlabPath, matlabArgs, matlabRoot);
            // runAsStdUser reports failure by returning false rather than by throwing, so a false
            // result is turned into a logged exception; neither failure path stops the wizard.
            if (!winSecurityUtil.runAsStdUser(matlabPath, matlabArgs, matlabRoot)) {
                exceptionHandler.logException(new Exception("Failure in command execution by windows shell"));
            }
        } catch (JNIException e) {
            // Native-call failures are only logged, whereas the Unix strategy passes its
            // IOException to handleException.
            exceptionHandler.logException(e);
        }
    }
}

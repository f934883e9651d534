/*
 * Shared base for MATLAB launch strategies, holding the exception handler and logger that
 * subclasses use when starting MATLAB.
 */
package com.mathworks.trialsinstaller.command;

import com.mathworks.instutil.logging.AppLogger;
import com.mathworks.instutil.wizard.ExceptionHandler;

public abstract class AbstractPlatformStrategy implements PlatformSpecificStrategy {
    protected final ExceptionHandler exceptionHandler;
    protected final AppLogger appLogger;

    public AbstractPlatformStrategy(ExceptionHandler exceptionHandler, AppLogger appLogger) {
        this.exceptionHandler = exceptionHandler;
        this.appLogger = appLogger;
    }

    /**
     * Puts a space after each argument, so ("a", "b") logs "Launch MATLAB Command: a b " with a
     * trailing space.
     */
    protected void logLaunchMATLABCommand(String... arguments) {
        StringBuilder stringBuilder = new StringBuilder();
        for (final String argument : arguments) {
            stringBuilder.append(argument).append(" ");
        }
        appLogger.logMsg("Launch MATLAB Command: "+stringBuilder);

    }
}

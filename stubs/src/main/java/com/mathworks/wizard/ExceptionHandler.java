// Stand-in for the host wizard framework: logs the exceptions it is given.
package com.mathworks.wizard;

import com.google.inject.Inject;
import com.mathworks.instutil.logging.AppLogger;

public class ExceptionHandler implements com.mathworks.instutil.wizard.ExceptionHandler {
    private final AppLogger appLogger;

    @Inject
    public ExceptionHandler(AppLogger appLogger) {
        this.appLogger = appLogger;
    }

    @Override
    public void handleException(Exception exception) {
        logException(exception);
    }

    @Override
    public void logException(Exception exception) {
        appLogger.logMsg("Exception: " + exception);
    }
}

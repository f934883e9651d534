// Stand-in for the host installer framework: what the platform strategies report exceptions to.
package com.mathworks.instutil.wizard;

public interface ExceptionHandler {
    void handleException(Exception exception);

    void logException(Exception exception);
}

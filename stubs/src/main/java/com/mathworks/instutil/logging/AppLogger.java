// Stand-in for the host installer framework: the installer log, written to standard error.
package com.mathworks.instutil.logging;

public class AppLogger {
    public void logMsg(String message) {
        System.err.println(message);
    }
}

// Stand-in for the host wizard framework: how a wizard ended.
package com.mathworks.wizard;

public enum ExitStatus {
    SUCCESS(0),
    FAILED(1);

    private final int exitCode;

    ExitStatus(int exitCode) {
        this.exitCode = exitCode;
    }

    public int getExitCode() {
        return exitCode;
    }
}

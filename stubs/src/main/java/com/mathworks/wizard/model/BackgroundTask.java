// Stand-in for the host wizard framework: a named task that a status panel shows while it runs.
package com.mathworks.wizard.model;

import java.io.IOException;

public abstract class BackgroundTask {
    private final String name;

    protected BackgroundTask(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public abstract void run() throws IOException, InterruptedException;
}

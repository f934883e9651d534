// Stand-in for the host installer framework: starts processes.
package com.mathworks.instutil;

import java.io.IOException;

public class ProcessExecutor {
    public Process start(String[] command) throws IOException {
        return new ProcessBuilder(command).inheritIO().start();
    }
}

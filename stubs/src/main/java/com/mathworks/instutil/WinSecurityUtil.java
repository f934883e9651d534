// Stand-in for the host installer framework: starts a program as the standard user on Windows.
package com.mathworks.instutil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WinSecurityUtil {
    public WinSecurityUtil(String libDir) {
    }

    /**
     * True when the program, a path that may be quoted, started in the given folder.
     */
    public boolean runAsStdUser(String program, String arguments, String folder) throws JNIException {
        final List<String> command = new ArrayList<>();
        command.add(program.replace("\"", ""));
        if (!arguments.trim().isEmpty()) {
            command.addAll(Arrays.asList(arguments.trim().split("\\s+")));
        }
        try {
            new ProcessBuilder(command).directory(new File(folder)).start();
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}

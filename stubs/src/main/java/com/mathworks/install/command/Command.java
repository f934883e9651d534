// Stand-in for the host installer framework: a command run by the install task.
package com.mathworks.install.command;

import com.mathworks.install.InstallFlowControlHandler;

import java.io.File;
import java.io.IOException;

public interface Command {
    void execute(String defaultExecutablePath, File installationRoot, InstallFlowControlHandler installFlowControlHandler) throws IOException, InterruptedException;

    void undo(String defaultExecutablePath, File installationRoot, InstallFlowControlHandler installFlowControlHandler) throws IOException, InterruptedException;
}

// Stand-in for the host installer framework: makes the install task's commands.
package com.mathworks.install.command;

import com.google.inject.Inject;
import com.mathworks.install.ApplicationSpecificCommand;

import java.util.Properties;

public class CommandFactory {
    private final ApplicationSpecificCommand applicationSpecificCommand;

    @Inject
    public CommandFactory(ApplicationSpecificCommand applicationSpecificCommand) {
        this.applicationSpecificCommand = applicationSpecificCommand;
    }

    public Command[] getAdditionalApplicationSpecificCommands(Properties properties) {
        return applicationSpecificCommand.getApplicationSpecificCommands();
    }
}

package com.mathworks.trialsinstaller;

import com.mathworks.install.ApplicationSpecificCommand;
import com.mathworks.install.command.Command;

/**
 * {@link ApplicationSpecificCommand} implementation that supplies the post-install commands
 * created by the {@link EntitlementStrategy}.
 */
final class TrialsSpecificCommands implements ApplicationSpecificCommand {

    private final EntitlementStrategy entitlementStrategy;

    public TrialsSpecificCommands(EntitlementStrategy entitlementStrategy) {
        this.entitlementStrategy = entitlementStrategy;
    }

    @Override
    public Command[] getApplicationSpecificCommands() {
        // Delegates on every call and caches nothing, so each request gets whatever the strategy
        // returns at that time.
        return entitlementStrategy.createPostInstallCommands();
    }
}

/*
 * Entry point for the add-ons uninstaller: it runs the wizard with the install modules overridden
 * by uninstaller and usage-data bindings, and records the resulting exit code.
 */
package com.mathworks.trialsinstaller.uninstall;

import com.google.inject.Module;
import com.google.inject.util.Modules;
import com.mathworks.install.InstallModule;
import com.mathworks.installwizard.InstallWizardModule;
import com.mathworks.installwizard.model.ModelModule;
import com.mathworks.trialsinstaller.AbstractAddonsLauncher;
import com.mathworks.trialsinstaller.udc.TrialsUsageDataCollectorModule;
import com.mathworks.wizard.ExitStatus;

import java.io.IOException;

public final class UninstallerLauncher extends AbstractAddonsLauncher {
    /**
     * Holds the failed exit code until main has received a code from waitForExitCode.
     */
    private static int exitStatus = ExitStatus.FAILED.getExitCode();

    public static void main( String[] commandLineArguments ) throws IOException, ClassNotFoundException {
        final UninstallerLauncher launcher = new UninstallerLauncher();

        launcher.launchStandalone( decodeCommandLineArguments( commandLineArguments ) );

        exitStatus = launcher.waitForExitCode();
    }

    public static int getExitStatus() {
        return exitStatus;
    }

    @Override
    protected Module[] getModules() {
        // Bindings in the two overriding modules replace any binding for the same key in
        // InstallModule; all other bindings come from InstallModule unchanged.
        return new Module[] {
            new InstallWizardModule(),
            new ModelModule(),
            Modules.override( new InstallModule() ).with(
                new UninstallerModule(),
                new TrialsUsageDataCollectorModule()
            )
        };
    }
}

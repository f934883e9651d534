/*
 * Starts the trials installer as a standalone wizard and supplies its Guice modules. main decodes
 * the command-line arguments, launches, then blocks until the wizard reports an exit code, which
 * it stores in exitStatus.
 */
package com.mathworks.trialsinstaller;

import com.google.inject.Module;
import com.google.inject.util.Modules;
import com.mathworks.install.InstallModule;
import com.mathworks.installwizard.InstallWizardModule;
import com.mathworks.installwizard.model.ModelModule;
import com.mathworks.trialsinstaller.udc.TrialsUsageDataCollectorModule;

import java.io.IOException;

public final class TrialsLauncher extends AbstractAddonsLauncher {

    public static void main(final String[] args) throws IOException, ClassNotFoundException {
        final TrialsLauncher launcher = new TrialsLauncher();
        launcher.launchStandalone(decodeCommandLineArguments(args));
        exitStatus = launcher.waitForExitCode();
    }

    @Override
    protected Module[] getModules() {
        // Bindings in the trials installer and usage-data modules replace any matching bindings
        // from the wizard, install and model modules.
        return new Module[]{
            Modules.override(new InstallWizardModule(), new InstallModule(new TrialsInstallConfiguration()), new ModelModule()).with(
            new TrialsInstallerModule(), new TrialsUsageDataCollectorModule())
        };
    }

}

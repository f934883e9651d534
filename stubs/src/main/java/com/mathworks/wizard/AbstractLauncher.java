// Stand-in for the host wizard framework: builds a program's injector and runs its workflow on the console.
package com.mathworks.wizard;

import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.Module;
import com.mathworks.install.udc.UsageDataCollector;
import com.mathworks.wizard.ui.panels.PanelStepBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

public abstract class AbstractLauncher {
    private ExitStatus exitStatus = ExitStatus.FAILED;

    protected abstract Module[] getModules();

    public void launchStandalone(String[] args) {
        exitStatus = run(createInjector(toProperties(args)));
        System.out.println("Exit status: " + exitStatus);
    }

    public int waitForExitCode() {
        return exitStatus.getExitCode();
    }

    /**
     * The program's modules plus the binding of its command-line properties.
     */
    public Injector createInjector(final Properties properties) {
        final List<Module> modules = new ArrayList<>(Arrays.asList(getModules()));
        modules.add(binder -> binder.bind(Properties.class).toInstance(properties));
        return Guice.createInjector(modules);
    }

    /**
     * Runs the injector's workflow; the usage data is sent at the end, whatever the outcome.
     */
    public static ExitStatus run(Injector injector) {
        try {
            final Workflow workflow = injector.getInstance(Workflow.class);
            return workflow.run(injector.getInstance(PanelStepBuilder.class)) ? ExitStatus.SUCCESS : ExitStatus.FAILED;
        } catch (RuntimeException e) {
            injector.getInstance(ExceptionHandler.class).handleException(e);
            return ExitStatus.FAILED;
        } finally {
            final UsageDataCollector usageDataCollector = injector.getInstance(UsageDataCollector.class);
            usageDataCollector.prepareDataForTransmission("");
            usageDataCollector.transmitData();
        }
    }

    /**
     * "-name value" sets name; "-name" followed by another "-..." argument, or by nothing, sets it to true.
     */
    private static Properties toProperties(String[] args) {
        final Properties properties = new Properties();
        for (int i = 0; i < args.length; i++) {
            if (args[i].startsWith("-")) {
                final boolean hasValue = i + 1 < args.length && !args[i + 1].startsWith("-");
                properties.setProperty(args[i].substring(1), hasValue ? args[++i] : "true");
            }
        }
        return properties;
    }
}

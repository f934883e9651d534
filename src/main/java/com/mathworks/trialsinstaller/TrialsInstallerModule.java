/*
 * Guice module that wires the add-ons installer around the installer Properties. The addon mode
 * property picks the EntitlementStrategy once per injector. That choice then fixes the resource
 * bundles, the post-install application commands and the strategy handed to the workflow factory.
 * The PropertyUtil, strategy and resource retriever are singletons shared by the step factories
 * and the workflow, while the other providers build fresh objects for each injection. configure
 * binds two named values computed when the module is configured.
 */
package com.mathworks.trialsinstaller;

import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.google.inject.Singleton;
import com.google.inject.name.Names;
import com.mathworks.install.ApplicationSpecificCommand;
import com.mathworks.install.udc.UdcResourceRetriever;
import com.mathworks.install.udc.UdcResourceRetrieverImpl;
import com.mathworks.install.udc.UsageDataCollector;
import com.mathworks.installwizard.command.DependencyChecker;
import com.mathworks.installwizard.command.InstallCommandStepFactory;
import com.mathworks.installwizard.model.InstallModelFactory;
import com.mathworks.installwizard.resources.ResourceKeys;
import com.mathworks.instutil.InstutilResourceKeys;
import com.mathworks.instutil.JNIException;
import com.mathworks.instutil.Platform;
import com.mathworks.instutil.ProcessExecutor;
import com.mathworks.instutil.logging.AppLogger;
import com.mathworks.instutil.system.HostIdProvider;
import com.mathworks.instutil.system.HostIdProviderImpl;
import com.mathworks.mlwebservices.ControllingProductProvider;
import com.mathworks.trialsinstaller.command.PlatformSpecificStrategy;
import com.mathworks.trialsinstaller.command.TrialsCommandStepFactory;
import com.mathworks.trialsinstaller.command.TrialsCommandStepFactoryBat;
import com.mathworks.trialsinstaller.command.TrialsCommandStepFactoryImpl;
import com.mathworks.trialsinstaller.command.UnixPlatformStrategy;
import com.mathworks.trialsinstaller.command.WindowsPlatformStrategy;
import com.mathworks.trialsinstaller.workflow.TrialsWorkflowFactory;
import com.mathworks.trialsinstaller.workflow.TrialsWorkflowFactoryImpl;
import com.mathworks.wizard.ExceptionHandler;
import com.mathworks.wizard.ResourceRetriever;
import com.mathworks.wizard.ResourceRetrieverImpl;
import com.mathworks.wizard.SourcePathProvider;
import com.mathworks.wizard.Workflow;
import com.mathworks.wizard.ui.WizardUI;

import java.io.File;
import java.util.Properties;

final class TrialsInstallerModule extends AbstractModule {

    /**
     * One static instance shared by every injector using this module, created when the class
     * loads. The singleton provider returns it.
     */
    private static final UdcResourceRetriever udcResourceRetriever = new UdcResourceRetrieverImpl();

    @Provides
    static TrialsCommandStepFactory provideTrialsCommandStepFactory(
            final PlatformSpecificStrategy platformSpecificStrategy, final Properties properties,
            UsageDataCollector usageDataCollector, PropertyUtil propertyUtil, final WizardUI wizardUI,
            final Platform platform, final ResourceRetriever resourceRetriever) {

        // The base factory is always built. When the bat property parses as true (any case, via
        // Boolean.valueOf), the base is wrapped in TrialsCommandStepFactoryBat; when the property
        // is absent or holds any other value, the base is returned as is.
        TrialsCommandStepFactoryImpl stepFactory = new TrialsCommandStepFactoryImpl(platformSpecificStrategy,
                usageDataCollector, propertyUtil, wizardUI, platform, resourceRetriever);

        if (Boolean.valueOf(properties.getProperty("bat", "false"))) {
            return new TrialsCommandStepFactoryBat(stepFactory);
        }

        return stepFactory;
    }

    @Provides
    static PlatformSpecificStrategy providePlatformSpecificStrategy(final ProcessExecutor processExecutor, final Platform platform, final File libDir, final ExceptionHandler exceptionHandler, final AppLogger appLogger) {
        // Windows needs the native library folder; other platforms run through the process executor.
        if (platform.isWindows()) {
            // The Windows strategy gets the lib directory and no ProcessExecutor. Every other
            // platform gets the executor instead.
            return new WindowsPlatformStrategy(libDir, exceptionHandler, appLogger);
        } else {
            return new UnixPlatformStrategy(processExecutor, exceptionHandler, appLogger);
        }
    }

    @Provides
    @Singleton
    static PropertyUtil providePropertyUtil(Properties properties) {
        // One wrapper over the injected Properties per injector. Products it writes are visible to
        // every consumer of it.
        return new PropertyUtilImpl(properties);
    }

    @Provides
    static ApplicationSpecificCommand provideApplicationSpecificCommand(EntitlementStrategy entitlementStrategy) {
        // Unscoped, so each injection gets a new TrialsSpecificCommands, all sharing the singleton
        // strategy.
        return new TrialsSpecificCommands(entitlementStrategy);
    }

    @Provides
    @Singleton
    static EntitlementStrategy provideEntitlementStrategy(PropertyUtil propertyUtil, DependencyChecker dependencyChecker, final AppLogger appLogger) {
        // Trial mode applies only when addon mode equals trialMode, ignoring case. A missing or
        // different value selects ExistingEntitlementStrategy. Being a singleton, the choice is
        // not revisited if the property changes later.
        return propertyUtil.shouldRunInTrialMode() ? new TrialsEntitlementStrategy(propertyUtil) :
                new ExistingEntitlementStrategy(propertyUtil, dependencyChecker, appLogger);
    }

    @Provides
    static TrialsWorkflowFactory provideWorkflowFactory(InstallModelFactory installModelFactory, InstallCommandStepFactory installCommandStepFactory,
                                                          TrialsCommandStepFactory trialsCommandStepFactory, Properties trialsWorkflowProperties, PropertyUtil trialsPropertyUtil,
                                                          EntitlementStrategy strategy, UsageDataCollector usageDataCollector, ResourceRetriever resourceRetriever) {
        return new TrialsWorkflowFactoryImpl(installModelFactory, installCommandStepFactory, trialsCommandStepFactory, trialsWorkflowProperties, trialsPropertyUtil, strategy, usageDataCollector, resourceRetriever);
    }

    @Provides
    static Workflow provideWorkflow(TrialsWorkflowFactory workflowFactory, File libDir) {
        // Unscoped, so each injection builds a new initial workflow from the factory and lib
        // directory.
        return workflowFactory.createInitialWorkflow(libDir);
    }

    @Provides
    static HostIdProvider provideHostIdProvider(final SourcePathProvider sourcePathProvider, Platform platform) throws JNIException {
        // The host id provider gets the platform's native library path under the source path. A
        // JNIException from its construction propagates out of this provider.
        return new HostIdProviderImpl(platform.getNativeLibraryPath(sourcePathProvider.getSourcePath()));
    }

    @Provides
    @Singleton
    static ResourceRetriever provideResourceRetriever(EntitlementStrategy entitlementStrategy) {
        // Bundles follow the strategy: RES_Wizard_trials in trial mode, RES_Wizard_pot_lic
        // otherwise.
        return new ResourceRetrieverImpl(entitlementStrategy.getResourceBundleNames());
    }

    @Provides
    @Singleton
    static UdcResourceRetriever provideUdcResourceRetriever() {
        return udcResourceRetriever;
    }

    protected void configure() {
        // The client string is the trials installer resource formatted with the release string,
        // injectable under the name clientString.
        bind(String.class).annotatedWith(Names.named("clientString")).toInstance(ResourceKeys.TRIALSINSTALLER_CLIENT_STRING.getString(InstutilResourceKeys.RELEASE.getString()));

        // Controlling products are computed once, at configure time, from an empty Properties
        // rather than the installer's properties.
        final String[] products = new ControllingProductProvider().getControllingProducts(new Properties()).getItem();
        bind(String[].class).annotatedWith(Names.named("controllingProducts")).toInstance(products);
    }
}

/*
 * Sets the Guice bindings specific to the uninstaller: the workflow, the platform strategy and the
 * command-step factory, plus the install configuration and the resource retriever built from it.
 * provideInstallConfiguration depends on the persistence bound in configure.
 * provideResourceRetriever depends on that configuration, so its bundle names follow whichever
 * configuration source loaded.
 */
package com.mathworks.trialsinstaller.uninstall;

import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.google.inject.Singleton;
import com.google.inject.name.Names;
import com.mathworks.install.InstallConfiguration;
import com.mathworks.install.InstallConfigurationAdapter;
import com.mathworks.install.InstallConfigurationPersistence;
import com.mathworks.install.udc.UdcResourceRetriever;
import com.mathworks.install.udc.UdcResourceRetrieverImpl;
import com.mathworks.install.udc.UsageDataCollector;
import com.mathworks.installwizard.resources.ResourceKeys;
import com.mathworks.instutil.InstutilResourceKeys;
import com.mathworks.instutil.Platform;
import com.mathworks.instutil.ProcessExecutor;
import com.mathworks.instutil.logging.AppLogger;
import com.mathworks.trialsinstaller.AddOnsInstallConfigurationPersistenceImpl;
import com.mathworks.trialsinstaller.PropertyUtil;
import com.mathworks.trialsinstaller.PropertyUtilImpl;
import com.mathworks.trialsinstaller.TrialsInstallConfiguration;
import com.mathworks.trialsinstaller.command.PlatformSpecificStrategy;
import com.mathworks.trialsinstaller.command.TrialsCommandStepFactory;
import com.mathworks.trialsinstaller.command.TrialsCommandStepFactoryBat;
import com.mathworks.trialsinstaller.command.TrialsCommandStepFactoryImpl;
import com.mathworks.trialsinstaller.command.UnixPlatformStrategy;
import com.mathworks.trialsinstaller.command.WindowsPlatformStrategy;
import com.mathworks.trialsinstaller.uninstall.workflow.InitialWorkflow;
import com.mathworks.wizard.ExceptionHandler;
import com.mathworks.wizard.ResourceRetriever;
import com.mathworks.wizard.ResourceRetrieverImpl;
import com.mathworks.wizard.SourcePathProvider;
import com.mathworks.wizard.Workflow;
import com.mathworks.wizard.ui.WizardUI;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Properties;

public final class UninstallerModule extends AbstractModule {

    /**
     * Bound in configure as the named controllingProducts array; it holds no entries.
     */
    private static final String[] CONTROLLING_PRODUCTS = new String[] {
    };

    /**
     * One shared instance, returned by the singleton provider at the end.
     */
    private static final UdcResourceRetriever udcResourceRetriever =
            new UdcResourceRetrieverImpl( new String[]{});

    @Provides
    static TrialsCommandStepFactory provideTrialsCommandStepFactory(
            final PlatformSpecificStrategy strategy,
            final Properties properties,
            final UsageDataCollector udc,
            final PropertyUtil propertyUtil,
            final WizardUI wizardUI,
            final Platform platform,
            final ResourceRetriever resourceRetriever) {
        TrialsCommandStepFactoryImpl impl = new TrialsCommandStepFactoryImpl(strategy, udc, propertyUtil, wizardUI, platform, resourceRetriever);
        // Boolean.valueOf is true only for "true" in any letter case. So bat=TRUE wraps the
        // factory in the batch variant, while bat=yes or a missing property keeps the plain
        // implementation.
        if(Boolean.valueOf(properties.getProperty("bat", "false"))) {
            return new TrialsCommandStepFactoryBat(impl);
        }
        return impl;
    }

    @Provides
    static PlatformSpecificStrategy providePlatformSpecificStrategy(final ProcessExecutor processExecutor, final Platform platform, final File libDir, final ExceptionHandler exceptionHandler, final AppLogger appLogger) {
        // The Windows strategy needs the library directory; the Unix one runs commands through the
        // process executor instead.
        return platform.isWindows() ? new WindowsPlatformStrategy(libDir, exceptionHandler, appLogger) : new UnixPlatformStrategy(processExecutor, exceptionHandler, appLogger);
    }

    /**
     * Singleton, so every consumer shares one PropertyUtil wrapping the injected Properties.
     */
    @Provides
    @Singleton
    static PropertyUtil providePropertyUtil(Properties properties) {
        return new PropertyUtilImpl(properties);
    }

    /**
     * Unscoped, so every injection repeats the load.
     */
    @Provides
    static InstallConfiguration provideInstallConfiguration( InstallConfigurationPersistence persistence, SourcePathProvider sourceRoot ) {
        // Tries the configuration file under the source path first, then a load by the
        // TrialsInstallConfiguration class name, and falls back to an empty adapter. Failures from
        // either load are discarded rather than reported.
        try {
            return persistence.load( new File( sourceRoot.getSourcePath() ) );
        }
        catch ( Exception ignored ) {
            try {
                return persistence.load( TrialsInstallConfiguration.class.getName() );
            }
            catch ( Exception fallbackIgnored ) {
                return new InstallConfigurationAdapter();
            }
        }
    }

    @Provides
    static ResourceRetriever provideResourceRetriever( InstallConfiguration installConfiguration ) {
        // Base names from the configuration come first, and the uninstaller's own bundle is
        // appended last.
        final Collection<String> baseNames = new ArrayList<String>();
        baseNames.addAll( Arrays.asList( installConfiguration.getAdditionalBaseNames() ) );
        baseNames.add( "com.mathworks.trialsinstaller.uninstall.resources.RES_Uninstall" );
        return new ResourceRetrieverImpl( baseNames.toArray( new String[ baseNames.size() ] ) );
    }

    @Override
    protected void configure() {
        // Uninstall runs start from InitialWorkflow wherever a Workflow is injected.
        bind( Workflow.class ).to( InitialWorkflow.class );
        // The client string is derived from the current release text.
        bind( String.class ).annotatedWith( Names.named( "clientString" ) ).toInstance(
            ResourceKeys.TRIALSINSTALLER_CLIENT_STRING.getString(
                InstutilResourceKeys.RELEASE.getString() ) );

        bind( String[].class ).annotatedWith( Names.named( "controllingProducts" ) ).toInstance(
            CONTROLLING_PRODUCTS );

        // provideInstallConfiguration loads through this persistence implementation.
        bind( InstallConfigurationPersistence.class ).to( AddOnsInstallConfigurationPersistenceImpl.class );
    }

    @Provides @Singleton
    static UdcResourceRetriever provideUdcResourceRetriever() {
        return udcResourceRetriever;
    }
}

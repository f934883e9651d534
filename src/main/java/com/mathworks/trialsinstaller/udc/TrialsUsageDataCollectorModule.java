/*
 * Supplies the usage-data collector for injection: it binds a shared usage-data client and
 * provides one collector per injector, either the uploading one or a no-op one.
 */
package com.mathworks.trialsinstaller.udc;

import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.google.inject.Singleton;
import com.mathworks.install.udc.NoOpUsageDataCollectorImpl;
import com.mathworks.install.udc.UdcResourceRetriever;
import com.mathworks.install.udc.UsageDataCollector;
import com.mathworks.instutil.logging.AppLogger;
import com.mathworks.webservices.udc.client.UDCClient;

public class TrialsUsageDataCollectorModule extends AbstractModule {

    private static boolean disableEvents = false;

    private static final String MW_DISABLE_EVENTS = "MW_DISABLE_EVENTS";
    public TrialsUsageDataCollectorModule() {
        // Any value, even an empty one, disables events; the flag is static, so the provider sees
        // whatever the most recently constructed module read.
        disableEvents = System.getenv(MW_DISABLE_EVENTS) != null;
    }

    @Override
    protected void configure() {
        UDCClient client = TrialsUDCClientFactory.createClient();
        // Created once when the module is configured and reused for every injection.
        bind(UDCClient.class).toInstance(client);
    }

    @Provides
    @Singleton
    protected static UsageDataCollector providesUsageDataCollector(final AppLogger appLogger, final UDCClient client, final UdcResourceRetriever resourceRetriever) {
        if(disableEvents) {
            appLogger.logMsg("Events disabled.");
            return new NoOpUsageDataCollectorImpl();
        }
        return new TrialsUsageDataCollectorImpl(appLogger, client, resourceRetriever);
    }
}

/*
 * Collects installer usage data as key-value pairs, turns them into timestamped events and uploads
 * them to the usage-data service. Callers add data, then call prepareDataForTransmission to build
 * events from the map, then call transmitData. transmitData configures the client and sends the
 * events on a worker thread with a time limit. When a log path is set in the environment, it also
 * writes the collected data to a file.
 */
package com.mathworks.trialsinstaller.udc;

import com.google.inject.Inject;
import com.mathworks.install.udc.UdcClientTask;
import com.mathworks.install.udc.UdcResourceRetriever;
import com.mathworks.install.udc.UsageDataCollector;
import com.mathworks.install.udc.UsageDataCollectorKey;
import com.mathworks.instutil.FileIO;
import com.mathworks.instutil.FilePermissionsUtil;
import com.mathworks.instutil.logging.AppLogger;
import com.mathworks.webservices.udc.client.UDCClient;
import com.mathworks.webservices.udc.model.Event;
import com.mathworks.webservices.udc.model.Events;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class TrialsUsageDataCollectorImpl implements UsageDataCollector {

    private static final String APPLICATION_NAME = "TRIALS_INSTALLER";
    private static final String APPLICATION_VERSION = "1.0";

    /**
     * Sent as the token when no USAGE_DATA_TOKEN value has been added.
     */
    private static final String DEFAULT_TOKEN = "UDC_DEFAULT_TOKEN_PLACEHOLDER";
    /**
     * Seconds transmitData waits for the upload before logging a timeout and moving on.
     */
    private static final int CALL_TIMEOUT = 15;
    private static final String CHARACTER_ENCODING = StandardCharsets.UTF_8.name();
    private static final String MW_TRIALS_UDC_LOG = "MW_TRIALS_UDC_LOG";

    /**
     * A HashMap, so events and log-file lines follow no particular key order.
     */
    private final Map<UsageDataCollectorKey, Object> dataMap = new HashMap<>();
    private final AppLogger appLogger;
    private final UDCClient udcClient;
    private final List<Event> eventList = new ArrayList<>();
    private final UdcResourceRetriever resourceRetriever;
    private String logFileFullPath;

    @Inject
    public TrialsUsageDataCollectorImpl(final AppLogger appLogger, final UDCClient client, final UdcResourceRetriever retriever){
        this.appLogger = appLogger;
        this.udcClient = client;
        this.resourceRetriever = retriever;
        // The log file is written only when this variable holds a non-empty path; otherwise
        // logFileFullPath stays null.
        String devLogPath = System.getenv(MW_TRIALS_UDC_LOG);
        if(devLogPath != null && !devLogPath.isEmpty()) {
            logFileFullPath = devLogPath;
        }
    }

    @Override
    public void addData(UsageDataCollectorKey key, Object value) {
        dataMap.put(key, value);
    }

    @Override
    public Object getData(UsageDataCollectorKey key) {
        return dataMap.get(key);
    }

    @Override
    public void removeData(UsageDataCollectorKey key) {
        dataMap.remove(key);
    }

    @Override
    public void prepareDataForTransmission(final String sessionKey) {
        Set<UsageDataCollectorKey> keys = dataMap.keySet();
        Date currentDate = new Date();

        // An empty key gives a fresh random UUID shared by all events of this call; the key must
        // not be null, since isEmpty is called on it.
        final String session = sessionKey.isEmpty() ? UUID.randomUUID().toString() : sessionKey;

        // Every key except the token becomes one event with the same date and session, and each
        // stored value must be non-null because toString is called on it. Events are appended, so
        // calling this twice before transmitting adds each key twice.
        for(UsageDataCollectorKey key : keys) {
            if (key != UsageDataCollectorKey.USAGE_DATA_TOKEN) {
                Event e = new Event();

                e.setEventKey(resourceRetriever.getResourceText(key));
                e.setEventData(dataMap.get(key).toString());
                e.setSessionKey(session);
                e.setEventDate(currentDate);
                e.setApplicationComponent("");

                eventList.add(e);
            }
        }

    }

    @Override
    public void transmitData() {
        String version ="";
        // The application version is the release-family value when present, else an empty string.
        if(dataMap.containsKey(UsageDataCollectorKey.SESSION_DATA_RELEASE_FAMILY)) {
            version = dataMap.get(UsageDataCollectorKey.SESSION_DATA_RELEASE_FAMILY).toString();
        }

        udcClient.setApplicationVersion(version);
        udcClient.setApplicationName(APPLICATION_NAME);
        udcClient.setClientString(APPLICATION_NAME + "_" + APPLICATION_VERSION);
        udcClient.setLocale(Locale.getDefault().toString());
        Object data = dataMap.get(UsageDataCollectorKey.USAGE_DATA_TOKEN);
        String token = data == null ? DEFAULT_TOKEN : data.toString();
        udcClient.setToken(token);

        Events events = new Events();
        events.getEvent().addAll(eventList);

        // The task hands back any failure as its result instead of throwing, so both a returned
        // exception and a failed or timed-out wait are only logged and never propagate.
        UdcClientTask task = new UdcClientTask(udcClient, events);
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Future<Exception> futureEx = executor.submit(task);
        try {
            Exception ex = futureEx.get(CALL_TIMEOUT, TimeUnit.SECONDS);
            if(ex != null) {
                appLogger.logMsg("Events exception: " + ex);
            }
        } catch (TimeoutException | InterruptedException | ExecutionException ex) {
            appLogger.logMsg("Events exception: " + ex);
        }

        // shutdown does not interrupt a task still running after the timeout, so a slow upload may
        // continue on its own thread.
        executor.shutdown();

        if(logFileFullPath != null) {
            writeUdcLogFile();
        }
    }

    @Override
    public void ping() {
        // do nothing
    }

    private void writeUdcLogFile() {
        FileIO io = new FileIO(new FilePermissionsUtil());
        io.createParentIfNecessary(new File(logFileFullPath));
        // Opening without append replaces any earlier file. Each entry, including the token, is
        // written as resourceText:value on its own line. A sessionKey line taken from the first
        // event follows, with no trailing newline.
        try (BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(logFileFullPath))) {
            for (UsageDataCollectorKey key : dataMap.keySet()) {
                String keyText = resourceRetriever.getResourceText(key);
                String writeOut = keyText + ":" + dataMap.get(key) + "\n";
                out.write(writeOut.getBytes(CHARACTER_ENCODING));
            }
            if (!eventList.isEmpty()) {
                String writeOut = "sessionKey:" + eventList.get(0).getSessionKey();
                out.write(writeOut.getBytes(CHARACTER_ENCODING));
            }
            out.flush();
        } catch (IOException ex) {
           appLogger.logMsg("Error: " + ex.getMessage());
        }
    }
}

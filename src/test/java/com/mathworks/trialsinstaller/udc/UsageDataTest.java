/*
 * Checks the usage data each run posts, using an HttpServer on loopback. The receiver starts once
 * per class on a free port, and its URL is passed through the udc.endpoint system property.
 * In-process runs read that property, and child JVMs get it as a -D flag. Each request body is
 * URL-decoded into received, and receiverStatus sets the reply code; both are reset before each
 * test. Tests that need environment variables start the program in a child JVM, because this
 * process's environment can't be changed.
 */
package com.mathworks.trialsinstaller.udc;

import com.mathworks.trialsinstaller.TrialsLauncher;
import com.mathworks.trialsinstaller.uninstall.UninstallerLauncher;
import com.mathworks.wizard.AbstractLauncher;
import com.sun.net.httpserver.HttpServer;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.mathworks.trialsinstaller.TestSupport.captureOutput;
import static com.mathworks.trialsinstaller.TestSupport.createInstallation;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Usage data sent at the end of each run to a receiver on loopback.
 */
public class UsageDataTest {
    /**
     * Synchronized because the server's handler thread adds entries while the test thread reads
     * them.
     */
    private static final List<String> received = Collections.synchronizedList(new ArrayList<>());
    /**
     * Volatile so that the handler thread sees the value the test thread set.
     */
    private static volatile int receiverStatus;
    private static HttpServer receiver;
    private static String endpoint;

    @Rule
    public TemporaryFolder temporaryFolder = new TemporaryFolder();

    @BeforeClass
    public static void startReceiver() throws Exception {
        // Port 0 lets the system pick a free port, which getAddress reports below.
        receiver = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        receiver.createContext("/", exchange -> {
            // The whole body is decoded, so assertions match its key=value pairs, joined by &, as
            // plain text.
            received.add(URLDecoder.decode(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8),
                    StandardCharsets.UTF_8));
            // A length of -1 sends the status with no response body.
            exchange.sendResponseHeaders(receiverStatus, -1);
            exchange.close();
        });
        receiver.start();
        endpoint = "http://127.0.0.1:" + receiver.getAddress().getPort() + "/events";
        // Seen only by runs inside this JVM; child JVMs get the endpoint through the -D flag in
        // start().
        System.setProperty("udc.endpoint", endpoint);
    }

    @AfterClass
    public static void stopReceiver() {
        receiver.stop(0);
    }

    @Before
    public void clearReceiver() {
        received.clear();
        receiverStatus = 200;
    }

    /**
     * Starts a program in a JVM of its own, for the environment settings it reads.
     */
    private String start(File folder, Map<String, String> environment, Class<?> program, String... arguments) throws Exception {
        // The child runs this JVM's java binary and class path, and the endpoint is passed
        // explicitly.
        final List<String> command = new ArrayList<>(Arrays.asList(System.getProperty("java.home") + "/bin/java",
                "-Dudc.endpoint=" + endpoint, "-cp", System.getProperty("java.class.path"), program.getName()));
        command.addAll(Arrays.asList(arguments));
        final ProcessBuilder builder = new ProcessBuilder(command).directory(folder).redirectErrorStream(true);
        // Both variables are removed from the inherited environment, so only the ones a test
        // passes take effect.
        builder.environment().remove("MW_DISABLE_EVENTS");
        builder.environment().remove("MW_TRIALS_UDC_LOG");
        builder.environment().putAll(environment);
        final Process process = builder.start();
        // Errors are merged into this stream. All output is read before waitFor, so the child
        // can't block on a full pipe.
        final String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        process.waitFor();
        return output;
    }

    @Test
    public void uninstallerSendsItsEventsAndWritesTheLogFile() throws Exception {
        final File root = createInstallation(temporaryFolder.newFolder(), "ML", "WS");
        final File log = new File(temporaryFolder.getRoot(), "logs/udc.log");
        final String output = start(root, Map.of("MW_TRIALS_UDC_LOG", log.getPath()), UninstallerLauncher.class,
                "-basecode.WS", "-preventMatlabLaunch");

        assertTrue(output, output.contains("Exit status: SUCCESS"));
        // One post per run, holding all its events.
        assertEquals(1, received.size());
        final String form = received.get(0);
        assertTrue(form, form.contains("token=UDC_DEFAULT_TOKEN_PLACEHOLDER&"));
        assertTrue(form, form.contains("event0.key=add_ons_launch_matlab&event0.data=false&"));
        // The session key is 36 characters of hex digits and hyphens, and the log file must hold
        // the same one.
        final Matcher sessionKey = Pattern.compile("event0.sessionKey=([-0-9a-f]{36})&").matcher(form);
        assertTrue(form, sessionKey.find());
        // The log holds key:value lines joined by a newline, with no trailing newline.
        assertEquals("add_ons_launch_matlab:false\nsessionKey:" + sessionKey.group(1), Files.readString(log.toPath()));
    }

    @Test
    public void installerSendsItsTokenAndLogsAFailedSend() throws Exception {
        final Properties properties = new Properties();
        properties.setProperty("basecode.WS", "true");
        properties.setProperty("token", "secret");
        properties.setProperty("rootdir", temporaryFolder.getRoot().getPath());
        // A 500 reply makes the send fail; the failure is printed, not thrown out of the run.
        receiverStatus = 500;

        final String output = captureOutput(() -> AbstractLauncher.run(new TrialsLauncher().createInjector(properties)));

        // The token property is sent as a form field.
        assertTrue(received.get(0), received.get(0).contains("&token=secret"));
        assertTrue(output, output.contains("Events exception: java.io.IOException: HTTP 500"));
    }

    @Test
    public void disabledEventsSendNothing() throws Exception {
        // MW_DISABLE_EVENTS disables sending by its presence alone, even when empty.
        final String output = start(temporaryFolder.getRoot(), Map.of("MW_DISABLE_EVENTS", ""), TrialsLauncher.class,
                "-basecode.WS", "-token", "secret");

        assertTrue(output, output.contains("Events disabled."));
        assertTrue(output, output.contains("Exit status: FAILED"));
        // The run still ends, with FAILED, but nothing is posted.
        assertEquals(0, received.size());
    }
}

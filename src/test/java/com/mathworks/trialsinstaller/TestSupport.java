package com.mathworks.trialsinstaller;

import com.google.inject.Module;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Installation folders and console capture for the tests.
 */
public final class TestSupport {
    /**
     * Like Runnable, but it may throw, so tests can pass lambdas that throw checked exceptions.
     */
    public interface Action {
        void run() throws Exception;
    }

    private TestSupport() {
    }

    /**
     * The installer's own modules, as TrialsLauncher hands them to its injector.
     */
    public static Module[] getTrialsLauncherModules() {
        return new TrialsLauncher().getModules();
    }

    /**
     * Runs the action and returns what it printed on standard output and standard error.
     */
    public static String captureOutput(Action action) throws Exception {
        final PrintStream out = System.out;
        final PrintStream err = System.err;
        final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // Both streams share one autoflushing UTF-8 buffer, so output and errors keep the order
        // they were printed in.
        final PrintStream capture = new PrintStream(buffer, true, StandardCharsets.UTF_8);
        System.setOut(capture);
        System.setErr(capture);
        try {
            action.run();
        } finally {
            System.setOut(out);
            System.setErr(err);
        }
        return buffer.toString(StandardCharsets.UTF_8);
    }

    /**
     * An installation holding the given products and a bin/matlab that writes its arguments to matlab-args.
     */
    public static File createInstallation(File root, String... basecodes) throws IOException {
        for (String basecode : basecodes) {
            // These tests treat a toolbox/<basecode> folder as an installed product.
            new File(root, "toolbox/" + basecode).mkdirs();
        }
        final File matlab = new File(root, "bin/matlab");
        matlab.getParentFile().mkdirs();
        // A POSIX sh script that writes its arguments to matlab-args in the root. The path is
        // found from the script's own location, not the working folder.
        Files.writeString(matlab.toPath(), "#!/bin/sh\necho \"$@\" > \"$(dirname \"$0\")/../matlab-args\"\n");
        // Without the execute bit the launch of bin/matlab would fail.
        matlab.setExecutable(true);
        return root;
    }

    /**
     * The arguments bin/matlab ran with; it is started in the background, so this waits up to ten seconds.
     */
    public static String awaitMatlabArguments(File root) throws Exception {
        final File arguments = new File(root, "matlab-args");
        // Up to 100 polls of 100 ms, which is 10 s, stopping once the file is non-empty. If the
        // file never appears, readString throws NoSuchFileException.
        for (int i = 0; i < 100 && arguments.length() == 0; i++) {
            Thread.sleep(100);
        }
        // trim drops the newline that echo adds.
        return Files.readString(arguments.toPath()).trim();
    }
}

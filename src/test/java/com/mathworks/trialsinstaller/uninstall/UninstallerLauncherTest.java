/*
 * Runs the uninstaller's main in this JVM with user.dir pointed at an installation built by
 * TestSupport. Each test then checks the exit status, the output, which toolbox folders remain,
 * and whether bin/matlab ran. That script writes its arguments to matlab-args, so the file shows
 * whether, and with what arguments, it was started.
 */
package com.mathworks.trialsinstaller.uninstall;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;

import static com.mathworks.trialsinstaller.TestSupport.awaitMatlabArguments;
import static com.mathworks.trialsinstaller.TestSupport.captureOutput;
import static com.mathworks.trialsinstaller.TestSupport.createInstallation;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The uninstaller started, as a user does, from the installation folder.
 */
public class UninstallerLauncherTest {
    /**
     * Kept so the After method can restore it, since each test changes it for the whole JVM.
     */
    private final String startFolder = System.getProperty("user.dir");

    @Rule
    public TemporaryFolder temporaryFolder = new TemporaryFolder();

    @After
    public void restoreStartFolder() {
        System.setProperty("user.dir", startFolder);
    }

    private String uninstallFrom(File folder, String... arguments) throws Exception {
        // The uninstaller gets its installation folder from user.dir; no root argument is passed.
        System.setProperty("user.dir", folder.getPath());
        return captureOutput(() -> UninstallerLauncher.main(arguments));
    }

    @Test
    public void removesTheNamedAddOnAndLaunchesMatlab() throws Exception {
        final File root = createInstallation(temporaryFolder.newFolder(), "ML", "WS", "OP");
        // The basecode matches regardless of case, and the outer quotes of matlabArgs are
        // stripped.
        final String output = uninstallFrom(root, "-basecode.ws", "-matlabArgs", "\"-nosplash -r x\"");

        // getExitStatus is static, set by the main call just made: 0 on success.
        assertEquals(0, UninstallerLauncher.getExitStatus());
        // Only the named add-on is listed and removed; the other folders stay.
        assertTrue(output, output.contains("add-ons to uninstall ==" + System.lineSeparator() + "[Wave Sketcher]"));
        assertFalse(new File(root, "toolbox/WS").exists());
        assertTrue(new File(root, "toolbox/OP").isDirectory());
        assertTrue(new File(root, "toolbox/ML").isDirectory());
        // -desktop is put before the given arguments.
        assertEquals("-desktop -nosplash -r x", awaitMatlabArguments(root));
    }

    @Test
    public void preventedLaunchLeavesMatlabAlone() throws Exception {
        final File root = createInstallation(temporaryFolder.newFolder(), "ML", "OP");
        final String output = uninstallFrom(root, "-basecode.OP", "-preventMatlabLaunch");

        assertEquals(0, UninstallerLauncher.getExitStatus());
        assertFalse(new File(root, "toolbox/OP").exists());
        assertTrue(output, output.contains("[ ] Launch MATLAB"));
        // bin/matlab runs in the background, so the test waits before checking that no file
        // appeared.
        Thread.sleep(500);
        assertFalse(new File(root, "matlab-args").exists());
    }

    @Test
    public void addOnNotInstalledRemovesNothing() throws Exception {
        final File root = createInstallation(temporaryFolder.newFolder(), "ML", "WS");
        final String output = uninstallFrom(root, "-basecode.OP");

        // Naming an add-on that isn't installed gives exit status 1 and removes nothing.
        assertEquals(1, UninstallerLauncher.getExitStatus());
        assertTrue(output, output.contains("These add-ons cannot be removed"));
        assertTrue(new File(root, "toolbox/WS").isDirectory());
        assertTrue(new File(root, "toolbox/ML").isDirectory());
    }
}

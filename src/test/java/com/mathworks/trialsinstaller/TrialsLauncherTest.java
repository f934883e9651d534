/*
 * Runs the whole installer through the launcher's own injector on a temporary root. Each test
 * checks what it prints, or what it records, up to the licence service step, which refuses here,
 * so every run ends FAILED. run() builds fresh Properties and a fresh injector on each call and
 * keeps both in fields, so tests can inspect them afterwards.
 */
package com.mathworks.trialsinstaller;

import com.google.inject.Injector;
import com.mathworks.trialsinstaller.command.TrialsCommandStepFactory;
import com.mathworks.trialsinstaller.command.TrialsCommandStepFactoryBat;
import com.mathworks.wizard.AbstractLauncher;
import com.mathworks.wizard.ExitStatus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.util.Properties;

import static com.mathworks.trialsinstaller.TestSupport.captureOutput;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The installer up to the licence check, which always refuses.
 */
public class TrialsLauncherTest {
    @Rule
    public TemporaryFolder temporaryFolder = new TemporaryFolder();

    /**
     * The injector holds this same instance, so tests read back what the installer wrote into it.
     */
    private Properties properties;
    private Injector injector;

    private String run(String... arguments) throws Exception {
        properties = new Properties();
        // rootdir is set before the pairs, so a test pair can replace it.
        properties.setProperty("rootdir", temporaryFolder.getRoot().getPath());
        // Arguments come as key, value pairs, so their count must be even.
        for (int i = 0; i < arguments.length; i += 2) {
            properties.setProperty(arguments[i], arguments[i + 1]);
        }
        injector = new TrialsLauncher().createInjector(properties);
        // Output is captured while the exit status is asserted inside the action.
        return captureOutput(() -> assertEquals(ExitStatus.FAILED, AbstractLauncher.run(injector)));
    }

    @Test
    public void trialModeListsTheAddOnsAndStopsAtTheLicenseService() throws Exception {
        final String output = run("basecode.ws", "true", "basecode.op", "true", "addonMode", "TRIALMODE",
                "entitlementId", "E-1", "agreeToLicense", "yes");

        // The add-ons are listed by product name, while the basecodes sent to the licence service
        // appear upper-cased and sorted: ws and op become [OP, WS].
        assertTrue(output, output.contains("[Wave Sketcher, Orbit Planner]"));
        assertTrue(output, output.contains("Generate entitlement for [OP, WS]: the license service refused"));
        // Trial mode writes no product.* properties, unlike licensed mode below.
        assertNull(properties.getProperty("product.Wave_Sketcher"));
    }

    @Test
    public void licensedModeRecordsTheProductsAndStopsAtTheLicenseService() throws Exception {
        final String output = run("basecode.OS", "true", "addonMode", "potLicMode", "agreeToLicense", "yes");

        assertTrue(output, output.contains("Get entitlement : the license service refused"));
        assertEquals("true", properties.getProperty("product.Orbit_Sim_Blockset"));
        // potLicMode binds ExistingEntitlementStrategy as the strategy.
        assertTrue(injector.getInstance(EntitlementStrategy.class) instanceof ExistingEntitlementStrategy);
    }

    @Test
    public void unknownBasecodeCannotBeInstalled() throws Exception {
        final String output = run("basecode.WS", "true", "basecode.XX", "true", "addonMode", "potLicMode");

        // One unknown basecode among known ones stops the run with an install error before the
        // welcome step.
        assertTrue(output, output.contains("Add-On Install Error" + System.lineSeparator() + "These add-ons cannot be installed for release"));
        assertFalse(output, output.contains("Welcome"));
    }

    @Test
    public void trialModeWithoutEntitlementIdAsksToContactSales() throws Exception {
        final String output = run("basecode.WS", "true", "addonMode", "trialMode", "agreeToLicense", "yes");

        // Trial mode without an entitlementId stops before the licence agreement.
        assertTrue(output, output.contains("Add-On Trial Error" + System.lineSeparator() + "No trial entitlement was given."));
        assertFalse(output, output.contains("License Agreement"));
    }

    @Test
    public void stopsWithoutAgreementAndOnARootThatCannotBeWritten() throws Exception {
        // Without agreeToLicense the run stops at the licence agreement and logs no error.
        String output = run("basecode.WS", "true", "addonMode", "potLicMode");
        assertTrue(output, output.contains("License Agreement"));
        assertFalse(output, output.contains("ERROR"));

        final File file = temporaryFolder.newFile();
        // The root lies under a regular file, so it can't exist or be created. The folder check
        // then stops the run before the licence service is asked.
        output = run("basecode.WS", "true", "addonMode", "potLicMode", "agreeToLicense", "yes",
                "rootdir", new File(file, "installation").getPath());
        assertTrue(output, output.contains("installation' is missing or cannot be written."));
        assertFalse(output, output.contains("license service refused"));
    }

    @Test
    public void batPropertyWrapsTheStepFactory() throws Exception {
        // The bat value matches regardless of case.
        run("bat", "TRUE");
        assertTrue(injector.getInstance(TrialsCommandStepFactory.class) instanceof TrialsCommandStepFactoryBat);
    }
}

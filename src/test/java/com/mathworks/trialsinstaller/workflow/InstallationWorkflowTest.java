/*
 * Runs the installer from its start with the launcher's own Guice modules plus one test module.
 * The test module binds the Properties, a ValidatedFik key and the step factory.
 * BehindLicenceCheck answers the entitlement and key steps at once, so the run passes the licence
 * service and goes on to copy add-ons, write notes, start bin/matlab and record usage data.
 * install() builds a fresh root holding only ML and selects the WS and OS basecodes with
 * agreement. It keeps root and injector in fields for later checks.
 */
package com.mathworks.trialsinstaller.workflow;

import com.google.inject.Guice;
import com.google.inject.Inject;
import com.google.inject.Injector;
import com.google.inject.util.Modules;
import com.mathworks.install.ValidatedFik;
import com.mathworks.install.udc.UsageDataCollector;
import com.mathworks.install.udc.UsageDataCollectorKey;
import com.mathworks.installwizard.command.InstallCommandStepFactory;
import com.mathworks.instutil.logging.AppLogger;
import com.mathworks.internal.activationws.client.MWAEntitlement;
import com.mathworks.product.util.ProductIdentifier;
import com.mathworks.wizard.AbstractLauncher;
import com.mathworks.wizard.ExitStatus;
import com.mathworks.wizard.Step;
import com.mathworks.wizard.StepCallback;
import com.mathworks.wizard.command.NoOpStep;
import com.mathworks.wizard.model.Model;
import com.mathworks.wizard.ui.WizardUI;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.util.Collection;
import java.util.Properties;

import static com.mathworks.product.util.ProductIdentifier.ORBIT_PLANNER;
import static com.mathworks.product.util.ProductIdentifier.ORBIT_SIM_BLOCKSET;
import static com.mathworks.product.util.ProductIdentifier.WAVE_SKETCHER;
import static com.mathworks.trialsinstaller.TestSupport.awaitMatlabArguments;
import static com.mathworks.trialsinstaller.TestSupport.captureOutput;
import static com.mathworks.trialsinstaller.TestSupport.createInstallation;
import static com.mathworks.trialsinstaller.TestSupport.getTrialsLauncherModules;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The installer run from its start, begun behind the licence check: the test's own step factory answers the
 * entitlement steps (licence number L-42) and the key step (a key covering the given products).
 */
public class InstallationWorkflowTest {
    @Rule
    public TemporaryFolder temporaryFolder = new TemporaryFolder();

    private File root;
    private Injector injector;

    /**
     * Its entitlement and key steps set their model and step forward without contacting any
     * service. Every other step comes from InstallCommandStepFactory.
     */
    static final class BehindLicenceCheck extends InstallCommandStepFactory {
        /**
         * The key bound by the test, which the key step hands out unchanged.
         */
        private final ValidatedFik key;

        /**
         * Guice fills these from the test module's bindings and the launcher's modules.
         */
        @Inject
        BehindLicenceCheck(Properties properties, WizardUI wizardUI, AppLogger appLogger, ValidatedFik key) {
            super(properties, wizardUI, appLogger);
            this.key = key;
        }

        /**
         * The model is set before stepForward, so the steps after this one see the value.
         */
        private static <T> Step answer(final Model<T> model, final T value) {
            return new NoOpStep() {
                @Override
                public void forwardVisitStep(StepCallback callback) {
                    model.set(value);
                    callback.stepForward();
                }
            };
        }

        @Override
        public Step createGetEntitlementByIdStep(Model<String> tokenModel, Model<MWAEntitlement> entitlementModel, String entitlementId) {
            // Both entitlement steps answer with licence L-42 for the given id; the token model is
            // left untouched.
            return answer(entitlementModel, new MWAEntitlement(entitlementId, "L-42"));
        }

        @Override
        public Step createGenerateEntitlementStep(Model<String> tokenModel, Collection<String> basecodes, String entitlementId, Model<MWAEntitlement> entitlementModel) {
            return answer(entitlementModel, new MWAEntitlement(entitlementId, "L-42"));
        }

        @Override
        public Step createConvertKeyToValidFikStep(Model<String> fik, Model<ValidatedFik> validatedFik) {
            // The fik model is ignored, and the bound key is set whatever it holds.
            return answer(validatedFik, key);
        }
    }

    /**
     * Runs the installer on an installation holding MATLAB, for Wave Sketcher and Orbit-Sim Blockset.
     */
    private String install(ExitStatus expected, final ProductIdentifier[] keyProducts, String... arguments) throws Exception {
        root = createInstallation(temporaryFolder.newFolder(), "ML");
        final Properties properties = new Properties();
        properties.setProperty("rootdir", root.getPath());
        properties.setProperty("basecode.WS", "true");
        properties.setProperty("basecode.OS", "true");
        properties.setProperty("agreeToLicense", "yes");
        // Test pairs come after the defaults, so they can replace them; the count must be even.
        for (int i = 0; i < arguments.length; i += 2) {
            properties.setProperty(arguments[i], arguments[i + 1]);
        }
        injector = Guice.createInjector(Modules.combine(getTrialsLauncherModules()), binder -> {
            binder.bind(Properties.class).toInstance(properties);
            // The key covers keyProducts, which may differ from the selected add-ons.
            binder.bind(ValidatedFik.class).toInstance(new ValidatedFik(keyProducts));
            binder.bind(InstallCommandStepFactory.class).to(BehindLicenceCheck.class);
        });
        // Output is captured while the expected exit status is asserted inside the action.
        return captureOutput(() -> assertEquals(expected, AbstractLauncher.run(injector)));
    }

    /**
     * Asks the same injector for the collector after the run.
     */
    private Object usageData(UsageDataCollectorKey key) {
        return injector.getInstance(UsageDataCollector.class).getData(key);
    }

    @Test
    public void licensedModeInstallsTheSelectedAddOnsNotesMissingProductsAndLaunchesMatlab() throws Exception {
        // The key also covers OP, which is not selected, so only WS and OS get toolbox folders.
        final String output = install(ExitStatus.SUCCESS, new ProductIdentifier[]{WAVE_SKETCHER, ORBIT_PLANNER, ORBIT_SIM_BLOCKSET},
                "addonMode", "potLicMode", "entitlementId", "E-1", "matlabArgs", "\"-nosplash\"");

        assertTrue(new File(root, "toolbox/WS").isDirectory());
        assertTrue(new File(root, "toolbox/OS").isDirectory());
        assertFalse(new File(root, "toolbox/OP").exists());
        // The summary shows the root, the licence number from the answered step, and the installed
        // add-ons in selection order.
        assertTrue(output, output.contains("Folder: " + root + System.lineSeparator() + "License: L-42"
                + System.lineSeparator() + "Add-ons: Wave Sketcher, Orbit-Sim Blockset"));
        // The licence update is refused, yet the run still ends SUCCESS.
        assertTrue(output, output.contains("refused to update the license for entitlement 'E-1'"));
        // OP, not installed, is listed as needed, in the same layout
        // ExistingEntitlementStrategyTest checks.
        assertTrue(output, output.contains("which are not installed:" + System.lineSeparator() + System.lineSeparator()
                + "Orbit Planner" + System.lineSeparator() + System.lineSeparator() + "Install them"));
        assertTrue(output, output.contains("[x] Launch MATLAB"));
        // -desktop is put before the given arguments, whose outer quotes are stripped.
        assertEquals("-desktop -nosplash", awaitMatlabArguments(root));
        assertEquals("Wave Sketcher, Orbit-Sim Blockset", usageData(UsageDataCollectorKey.ADD_ONS_SELECTED_PRODUCTS));
        assertEquals("Wave Sketcher, Orbit-Sim Blockset", usageData(UsageDataCollectorKey.ADD_ONS_INSTALLED_PRODUCTS));
        // potLicMode is recorded as POTENTIALLY_LICENSED, and trialMode below as TRIALS.
        assertEquals("POTENTIALLY_LICENSED", usageData(UsageDataCollectorKey.ADD_ONS_MODE));
        assertEquals("Orbit Planner", usageData(UsageDataCollectorKey.ADD_ONS_MISSING_DEPENDENCIES));
        assertEquals("E-1", usageData(UsageDataCollectorKey.SESSION_DATA_ENTITLEMENT_ID));
    }

    @Test
    public void trialModeActivatesWithoutMissingProductNotesAndPreventedLaunchLeavesMatlabAlone() throws Exception {
        // In trial mode no missing-product notes are written and no usage entry is recorded for
        // them.
        final String output = install(ExitStatus.SUCCESS, new ProductIdentifier[]{WAVE_SKETCHER, ORBIT_SIM_BLOCKSET},
                "addonMode", "trialMode", "entitlementId", "T-3", "preventMatlabLaunch", "true");

        assertTrue(new File(root, "toolbox/OS").isDirectory());
        assertTrue(output, output.contains("refused by the license service"));
        assertFalse(output, output.contains("Orbit Planner"));
        assertTrue(output, output.contains("[ ] Launch MATLAB"));
        assertEquals("TRIALS", usageData(UsageDataCollectorKey.ADD_ONS_MODE));
        assertNull(usageData(UsageDataCollectorKey.ADD_ONS_MISSING_DEPENDENCIES));
        // bin/matlab would run in the background, so the test waits before checking that no file
        // appeared.
        Thread.sleep(500);
        assertFalse(new File(root, "matlab-args").exists());
    }

    @Test
    public void keyCoveringNoProductsStops() throws Exception {
        // A key covering no products ends FAILED with a connection error before any add-on folder
        // is made.
        final String output = install(ExitStatus.FAILED, new ProductIdentifier[0], "addonMode", "potLicMode", "entitlementId", "E-1");

        assertTrue(output, output.contains("Connection Error" + System.lineSeparator() + "No add-ons could be found"));
        assertFalse(new File(root, "toolbox/WS").exists());
    }
}

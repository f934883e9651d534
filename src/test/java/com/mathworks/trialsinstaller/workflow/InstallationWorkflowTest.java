package com.mathworks.trialsinstaller.workflow;

import com.google.inject.Injector;
import com.mathworks.install.AvailableProduct;
import com.mathworks.install.InstallOption;
import com.mathworks.install.Installer;
import com.mathworks.internal.activationws.client.MWAEntitlement;
import com.mathworks.product.util.ProductIdentifier;
import com.mathworks.trialsinstaller.TrialsLauncher;
import com.mathworks.trialsinstaller.command.TrialsCommandStepFactory;
import com.mathworks.wizard.StepCallback;
import com.mathworks.wizard.Workflow;
import com.mathworks.wizard.model.DefaultedModelImpl;
import com.mathworks.wizard.model.ModelImpl;
import com.mathworks.wizard.ui.panels.PanelStepBuilder;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import static com.mathworks.trialsinstaller.TestSupport.awaitMatlabArguments;
import static com.mathworks.trialsinstaller.TestSupport.captureOutput;
import static com.mathworks.trialsinstaller.TestSupport.createInstallation;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The installation stage, begun behind the licence check with an entitlement and installer the test builds.
 */
public class InstallationWorkflowTest {
    @Rule
    public TemporaryFolder temporaryFolder = new TemporaryFolder();

    private Injector injector(File root, String... arguments) {
        final Properties properties = new Properties();
        properties.setProperty("rootdir", root.getPath());
        for (int i = 0; i < arguments.length; i += 2) {
            properties.setProperty(arguments[i], arguments[i + 1]);
        }
        return new TrialsLauncher().createInjector(properties);
    }

    /**
     * Runs the installation workflow for Wave Sketcher and Orbit-Sim Blockset, which needs Orbit Planner.
     */
    private String install(final Injector injector, File root) throws Exception {
        final Installer installer = new Installer(new AvailableProduct(ProductIdentifier.WAVE_SKETCHER),
                new AvailableProduct(ProductIdentifier.ORBIT_SIM_BLOCKSET));
        final Map<Integer, String> selected = new HashMap<>();
        selected.put(ProductIdentifier.WAVE_SKETCHER.getBitNum(), ProductIdentifier.WAVE_SKETCHER.getName());
        selected.put(ProductIdentifier.ORBIT_SIM_BLOCKSET.getBitNum(), ProductIdentifier.ORBIT_SIM_BLOCKSET.getName());
        final Workflow workflow = injector.getInstance(TrialsWorkflowFactory.class).createInstallationWorkflow(
                new ModelImpl<>(installer), new DefaultedModelImpl<>(root.getPath()),
                new DefaultedModelImpl<>(temporaryFolder.newFolder().getPath()),
                new ModelImpl<>(new MWAEntitlement("E-1", "L-42")), new ModelImpl<>(new InstallOption[0]), selected,
                new ModelImpl<>(), new ModelImpl<>(), injector.getInstance(File.class));
        return captureOutput(() -> assertTrue(workflow.run(injector.getInstance(PanelStepBuilder.class))));
    }

    @Test
    public void licensedModeInstallsUpdatesLicenseNotesMissingProductsAndLaunchesMatlab() throws Exception {
        final File root = createInstallation(temporaryFolder.newFolder(), "ML");
        final String output = install(injector(root, "addonMode", "potLicMode", "entitlementId", "E-1",
                "matlabArgs", "\"-nosplash\""), root);

        assertTrue(new File(root, "toolbox/WS").isDirectory());
        assertTrue(new File(root, "toolbox/OS").isDirectory());
        assertTrue(output, output.contains("Folder: " + root + System.lineSeparator() + "License: L-42"
                + System.lineSeparator() + "Add-ons: Wave Sketcher, Orbit-Sim Blockset"));
        assertTrue(output, output.contains("refused to update the license for entitlement 'E-1'"));
        assertTrue(output, output.contains("which are not installed:" + System.lineSeparator() + System.lineSeparator()
                + "Orbit Planner" + System.lineSeparator() + System.lineSeparator() + "Install them"));
        assertTrue(output, output.contains("[x] Launch MATLAB"));
        assertEquals("-desktop -nosplash", awaitMatlabArguments(root));
    }

    @Test
    public void trialModeActivatesWithoutMissingProductNotesAndPreventedLaunchLeavesMatlabAlone() throws Exception {
        final File root = createInstallation(temporaryFolder.newFolder(), "ML");
        final String output = install(injector(root, "addonMode", "trialMode", "preventMatlabLaunch", "true"), root);

        assertTrue(new File(root, "toolbox/OS").isDirectory());
        assertTrue(output, output.contains("refused by the license service"));
        assertFalse(output, output.contains("Orbit Planner"));
        assertTrue(output, output.contains("[ ] Launch MATLAB"));
        Thread.sleep(500);
        assertFalse(new File(root, "matlab-args").exists());
    }

    @Test
    public void checkIfNoProductsForAddonsStopsOnAnEmptyInstaller() throws Exception {
        final TrialsCommandStepFactory factory = injector(temporaryFolder.getRoot(), "addonMode", "potLicMode")
                .getInstance(TrialsCommandStepFactory.class);
        final StringBuilder moves = new StringBuilder();
        final StepCallback callback = new StepCallback() {
            @Override
            public void stepForward() {
                moves.append("forward ");
            }

            @Override
            public void stepBack() {
                moves.append("back ");
            }
        };
        final String output = captureOutput(() -> {
            factory.createCheckIfNoProductsForAddonsStep(new ModelImpl<>(new Installer())).forwardVisitStep(callback);
            factory.createCheckIfNoProductsForAddonsStep(new ModelImpl<>(new Installer(
                    new AvailableProduct(ProductIdentifier.WAVE_SKETCHER)))).forwardVisitStep(callback);
        });

        assertEquals("back forward ", moves.toString());
        assertTrue(output, output.contains("Connection Error" + System.lineSeparator() + "No add-ons could be found"));
    }
}

// Stand-in for the host wizard framework: panels printed to the console; each goes forward.
package com.mathworks.wizard.ui.panels;

import com.mathworks.wizard.Step;
import com.mathworks.wizard.StepCallback;
import com.mathworks.wizard.command.NoOpStep;
import com.mathworks.wizard.model.BackgroundTask;
import com.mathworks.wizard.model.Model;
import com.mathworks.wizard.ui.CheckBoxConfiguration;

import java.util.Collection;

public class PanelStepBuilder {
    public void show(String title, Object content) {
        System.out.println("== " + title + " ==" + System.lineSeparator() + content);
    }

    /**
     * The content is read when the panel is shown, so a collection shows what earlier steps put in it.
     */
    private Step buildPanelStep(final String title, final Object content) {
        return new NoOpStep() {
            @Override
            public void forwardVisitStep(StepCallback callback) {
                show(title, content);
                callback.stepForward();
            }
        };
    }

    public Step buildTrialsWelcomePanelStep(Collection<String> productNames) {
        return buildPanelStep("Welcome: add-ons to install", productNames);
    }

    public Step buildAddOnsUninstallerWelcomePanelStep(Collection<String> productNames) {
        return buildPanelStep("Welcome: add-ons to uninstall", productNames);
    }

    public Step buildConfirmationStep(String text) {
        return buildPanelStep("Confirmation", text);
    }

    public Step buildNotesStep(String text) {
        return buildPanelStep("Notes", text);
    }

    public Step buildStatusStep(BackgroundTask task, boolean showCancel) {
        return buildPanelStep("Status", task.getName());
    }

    public Step buildAddOnsUninstallStatusStep(BackgroundTask task) {
        return buildStatusStep(task, false);
    }

    public Step buildTrialsFinalPanelStep(final Model<CheckBoxConfiguration> launchMATLABConfiguration) {
        return new NoOpStep() {
            @Override
            public void forwardVisitStep(StepCallback callback) {
                final boolean ticked = launchMATLABConfiguration.get() == CheckBoxConfiguration.SELECTED;
                show("Finished", "[" + (ticked ? "x" : " ") + "] Launch MATLAB");
                callback.stepForward();
            }
        };
    }
}

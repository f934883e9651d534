// Stand-in for the host wizard framework: a workflow run on the console.
package com.mathworks.wizard;

import com.mathworks.wizard.ui.panels.PanelStepBuilder;

public interface Workflow {
    /**
     * Visits the steps forward in order; false when one of them stepped back.
     */
    boolean run(PanelStepBuilder builder);
}

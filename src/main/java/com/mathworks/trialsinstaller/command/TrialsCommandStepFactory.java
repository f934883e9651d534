/*
 * Declares the wizard steps the trials installer needs for validation, product selection and
 * launching MATLAB. Implementations return Step objects that callers place in a workflow, where a
 * step that reads a selected-products map must run after the step that fills it.
 */
package com.mathworks.trialsinstaller.command;

import com.mathworks.install.SoftwareManager;
import com.mathworks.trialsinstaller.EntitlementStrategy;
import com.mathworks.trialsinstaller.PropertyUtil;
import com.mathworks.wizard.Step;
import com.mathworks.wizard.model.DefaultedModel;
import com.mathworks.wizard.model.Model;
import com.mathworks.wizard.ui.CheckBoxConfiguration;

import java.io.File;
import java.util.Collection;
import java.util.Map;

public interface TrialsCommandStepFactory {

    Step createLaunchMATLABStep(final Model<CheckBoxConfiguration> launchMATLABConfigurationModel,
                                final DefaultedModel<String> installLocationModel,
                                final File libDir);

    Step createErrorForEmptyEntitlementIdStep();

    <T extends SoftwareManager> Step createCheckIfNoProductsForAddonsStep(final Model<T> softwareManagerModel);

    Step addProductToProperties(final PropertyUtil propertyUtil,
                                final Map<Integer, String> selectedProductsInfo);

    /**
     * Fills selectedTrialsInfo from the basecodes, keyed by bit number, for the
     * addProductToProperties steps to read.
     */
    Step createGetSelectedProductsInfo(final Map<Integer, String> selectedTrialsInfo,
                                       final Collection<String> allSelectedTrialsBasecodes);

    /**
     * This overload hands the products to an EntitlementStrategy instead of a PropertyUtil.
     */
    Step addProductToProperties(EntitlementStrategy entitlementStrategy,
                                final Map<Integer, String> selectedTrialsInfo);
}

/*
 * Wraps another TrialsCommandStepFactory and forwards each of its six methods to it with the same
 * arguments, returning the inner factory's Step unchanged. The wrapper adds no steps and keeps no
 * state beyond the wrapped factory, so its behaviour, including the order the steps must run in
 * and which maps they share, is exactly that of the factory passed to the constructor.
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

public final class TrialsCommandStepFactoryBat implements TrialsCommandStepFactory {

    /**
     * Receives every call; it is set once and never replaced.
     */
    private final TrialsCommandStepFactory inner;

    public TrialsCommandStepFactoryBat(TrialsCommandStepFactory trialsCommandStepFactory) {
        this.inner = trialsCommandStepFactory;
    }

    @Override
    public Step createLaunchMATLABStep(Model<CheckBoxConfiguration> launchMATLABConfigurationModel, DefaultedModel<String> installLocationModel, File libDir) {
        return inner.createLaunchMATLABStep(launchMATLABConfigurationModel, installLocationModel, libDir);
    }

    @Override
    public Step createErrorForEmptyEntitlementIdStep() {
        return inner.createErrorForEmptyEntitlementIdStep();
    }

    @Override
    public <T extends SoftwareManager> Step createCheckIfNoProductsForAddonsStep(Model<T> softwareManagerModel) {
        // The type parameter T is forwarded, so the inner factory sees the same SoftwareManager
        // subtype.
        return inner.createCheckIfNoProductsForAddonsStep(softwareManagerModel);
    }

    @Override
    public Step addProductToProperties(PropertyUtil propertyUtil, Map<Integer, String> selectedProductsInfo) {
        return inner.addProductToProperties(propertyUtil, selectedProductsInfo);
    }

    @Override
    public Step createGetSelectedProductsInfo(Map<Integer, String> selectedTrialsInfo, Collection<String> allSelectedTrialsBasecodes) {
        return inner.createGetSelectedProductsInfo(selectedTrialsInfo, allSelectedTrialsBasecodes);
    }

    /**
     * Each addProductToProperties overload forwards to the inner overload with the matching
     * parameter types.
     */
    @Override
    public Step addProductToProperties(EntitlementStrategy entitlementStrategy, Map<Integer, String> selectedTrialsInfo) {
        return inner.addProductToProperties(entitlementStrategy, selectedTrialsInfo);
    }
}

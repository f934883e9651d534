/*
 * Builds the wizard steps used by the trials installer. Each step is an anonymous
 * TrialsCommandStep whose forwardVisitStep returns true to move the wizard forward, or shows an
 * error dialog and returns false to step back. The selected-products map is shared state: the step
 * from createGetSelectedProductsInfo writes into the map the caller passes, and the
 * addProductToProperties steps read that same map when visited, so they must come after it in the
 * workflow. Error messages fill in the release string and the platform's architecture.
 */
package com.mathworks.trialsinstaller.command;

import com.mathworks.install.SoftwareManager;
import com.mathworks.install.udc.UsageDataCollector;
import com.mathworks.install.udc.UsageDataCollectorKey;
import com.mathworks.installwizard.resources.ResourceKeys;
import com.mathworks.instutil.InstutilResourceKeys;
import com.mathworks.instutil.Platform;
import com.mathworks.product.util.ProductIdentifier;
import com.mathworks.trialsinstaller.EntitlementStrategy;
import com.mathworks.trialsinstaller.PropertyUtil;
import com.mathworks.trialsinstaller.resources.AddonsResourceKeys;
import com.mathworks.wizard.ResourceRetriever;
import com.mathworks.wizard.Step;
import com.mathworks.wizard.model.DefaultedModel;
import com.mathworks.wizard.model.Model;
import com.mathworks.wizard.ui.CheckBoxConfiguration;
import com.mathworks.wizard.ui.WizardUI;
import com.mathworks.wizard.workflow.Condition;
import com.mathworks.wizard.workflow.ConditionalStep;

import java.io.File;
import java.util.Collection;
import java.util.Map;

public final class TrialsCommandStepFactoryImpl implements TrialsCommandStepFactory {

    private final UsageDataCollector usageDataCollector;
    private final PropertyUtil propertyUtil;
    private final WizardUI wizardUI;
    private final Platform platform;
    private final ResourceRetriever resourceRetriever;
    /**
     * Injected strategy that starts the MATLAB process for the current platform.
     */
    private final PlatformSpecificStrategy platformSpecificStrategy;

    public TrialsCommandStepFactoryImpl(PlatformSpecificStrategy platformSpecificStrategy,
                                        UsageDataCollector usageDataCollector,
                                        PropertyUtil propertyUtil,
                                        WizardUI wizardUI,
                                        Platform platform,
                                        ResourceRetriever resourceRetriever) {
        this.platformSpecificStrategy = platformSpecificStrategy;
        this.usageDataCollector = usageDataCollector;
        this.propertyUtil = propertyUtil;
        this.wizardUI = wizardUI;
        this.platform = platform;
        this.resourceRetriever = resourceRetriever;
    }

    @Override
    public Step createLaunchMATLABStep(final Model<CheckBoxConfiguration> launchMATLABConfigurationModel,
                                       final DefaultedModel<String> installLocationModel,
                                       final File libDir) {

        final Step launchMatlabStep = new TrialsCommandStep() {
            @Override
            boolean forwardVisitStep() {
                // The arguments are read when the step is visited, not when it is created, so
                // property changes made before then are picked up.
                String matlabArgs = propertyUtil.getMATLABArgs();
                platformSpecificStrategy.executeCommand(installLocationModel, matlabArgs);
                // Always advances; launch failures are left to the strategy, which reports them
                // through its exception handler.
                return true;
            }
        };

        // ConditionalStep consults the condition to decide whether the launch step runs.
        return new ConditionalStep(launchMatlabStep, new Condition() {
            @Override
            public boolean isSatisfied() {
                boolean result = launchMATLABConfigurationModel.get().equals(CheckBoxConfiguration.SELECTED);
                // The checkbox state is recorded for usage data every time the condition is
                // evaluated, whether it is true or false.
                usageDataCollector.addData(UsageDataCollectorKey.ADD_ONS_LAUNCH_MATLAB,result);
                return result;
            }
        });
    }

    @Override
    public Step createErrorForEmptyEntitlementIdStep() {
        return new TrialsCommandStep() {
            @Override
            boolean forwardVisitStep() {
                // An empty entitlement id blocks the wizard: the error is shown and false sends
                // the wizard back a step.
                if (propertyUtil.getEntitlementId().isEmpty()) {
                    wizardUI.showErrorMessage(
                        AddonsResourceKeys.ADDONS_ERROR.getString(resourceRetriever),
                        AddonsResourceKeys.CONTACT_SALES.getString(resourceRetriever, InstutilResourceKeys.RELEASE.getString(), platform.getArchString()));
                    return false;
                } else {
                    return true;
                }
            }
        };
    }

    @Override
    public final <T extends SoftwareManager> Step createCheckIfNoProductsForAddonsStep(final Model<T> softwareManagerModel) {
        return new TrialsCommandStep() {
            @Override
            boolean forwardVisitStep() {
                // Zero available products is treated as a connection failure and shown under the
                // connection error title.
                if (softwareManagerModel.get().getAvailableProducts().length == 0) {
                    wizardUI.showErrorMessage(
                        ResourceKeys.ERROR_CONNECTION_TITLE.getString(),
                        AddonsResourceKeys.ERROR_CONNECTION_MESSAGE.getString(resourceRetriever, InstutilResourceKeys.RELEASE.getString(), platform.getArchString()));
                    return false;
                }
                return true;
            }
        };
    }

    @Override
    public Step addProductToProperties(final PropertyUtil propertyUtil,
                                       final Map<Integer, String> selectedProductsInfo) {
        return new TrialsCommandStep() {
            @Override
            boolean forwardVisitStep() {
                // Without a product property every installed product would be selected and removed.
                if (selectedProductsInfo.isEmpty()) {
                    wizardUI.showErrorMessage(
                        AddonsResourceKeys.ADDONS_ERROR.getString(resourceRetriever), AddonsResourceKeys.UNABLE_TO_INSTALL.getString(resourceRetriever, InstutilResourceKeys.RELEASE.getString(), platform.getArchString()));
                    return false;
                }
                // Writes through the propertyUtil parameter, which shadows the field of the same
                // name, so the supplied instance receives the product names.
                propertyUtil.addProductToProperties(selectedProductsInfo.values());
                return true;
            }
        };
    }

    @Override
    public Step createGetSelectedProductsInfo(final Map<Integer, String> selectedTrialsInfo,
                                              final Collection<String> allSelectedTrialsBasecodes) {
        return new TrialsCommandStep() {
            @Override
            boolean forwardVisitStep() {
                ProductIdentifier productIdentifier;
                // An empty basecode collection succeeds and leaves the map untouched; the
                // PropertyUtil overload of addProductToProperties then reports the empty map as an
                // error.
                for (String basecode : allSelectedTrialsBasecodes) {
                    productIdentifier = ProductIdentifier.get(basecode);
                    // A basecode that ProductIdentifier does not recognise stops the step at once;
                    // entries already put for earlier basecodes stay in the map.
                    if (productIdentifier == null) {
                        wizardUI.showErrorMessage(
                            AddonsResourceKeys.ADDONS_ERROR.getString(resourceRetriever), AddonsResourceKeys.UNABLE_TO_INSTALL.getString(resourceRetriever, InstutilResourceKeys.RELEASE.getString(), platform.getArchString()));
                        return false;
                    } else {
                        // The map is keyed by bit number, so two basecodes that resolve to the
                        // same bit number leave one entry, holding the last name written.
                        selectedTrialsInfo.put(productIdentifier.getBitNum(), productIdentifier.getName());
                    }
                }
                return true;
            }
        };
    }

    @Override
    public Step addProductToProperties(final EntitlementStrategy entitlementStrategy,
                                       final Map<Integer, String> selectedTrialsInfo) {
        return new TrialsCommandStep() {
            @Override
            boolean forwardVisitStep() {
                // Unlike the PropertyUtil overload, this one does no empty check and always
                // advances, passing an empty collection through if nothing was selected.
                entitlementStrategy.addProductToProperties(selectedTrialsInfo.values());
                return true;
            }
        };
    }
}

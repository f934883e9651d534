/*
 * Trial add-on workflow. The entitlement step receives the basecodes and entitlement id from
 * properties, and the emptiness check is the factory's empty-entitlement error step. After
 * install, the activation application runs. Product recording, dependency checks and
 * dependent-product selection are turned off: they do nothing or return a NoOpStep, an empty array
 * or empty text.
 */
package com.mathworks.trialsinstaller;

import com.mathworks.activationclient.ActivationApplication;
import com.mathworks.install.InstallFlowControlHandler;
import com.mathworks.install.Installer;
import com.mathworks.install.Product;
import com.mathworks.install.command.Command;
import com.mathworks.installwizard.command.InstallCommandStepFactory;
import com.mathworks.internal.activationws.client.MWAEntitlement;
import com.mathworks.trialsinstaller.command.TrialsCommandStepFactory;
import com.mathworks.wizard.Step;
import com.mathworks.wizard.command.NoOpStep;
import com.mathworks.wizard.model.Model;

import java.io.File;
import java.io.IOException;
import java.util.Collection;

/**
 * Trials workflow strategy
 */
public class TrialsEntitlementStrategy implements EntitlementStrategy {

    private static final String EMPTY_STRING = "";
    private final PropertyUtil propertyUtil;
    public static final String STRATEGY_TYPE = "TRIALS";

    public TrialsEntitlementStrategy(PropertyUtil propertyUtil) {
        this.propertyUtil = propertyUtil;
    }

    /**
     * no-op for trials
     */
    @Override
    public void addProductToProperties(Collection<String> products) {
        // no-op
    }

    @Override
    public Step getEntitlement(InstallCommandStepFactory commandStepFactory, Model<String> idModel, Model<MWAEntitlement> valueModel) {
        // Unlike the potentially-licensed strategy, it passes the basecodes read from basecode.*
        // properties together with the entitlement id.
        return commandStepFactory.createGenerateEntitlementStep(idModel, propertyUtil.getBasecodes(),
                propertyUtil.getEntitlementId(), valueModel);
    }

    @Override
    public Command[] createPostInstallCommands() {
        Command launchActivationApplicationCommand = new Command() {
            @Override
            public void execute(String defaultExecutablePath, File installationRoot, InstallFlowControlHandler installFlowControlHandler) throws IOException, InterruptedException {
                // Runs the activation application in this process with no arguments. Any unchecked
                // exception it throws leaves execute.
                ActivationApplication.main(new String[0]);
            }

            @Override
            public void undo(String defaultExecutablePath, File installationRoot, InstallFlowControlHandler installFlowControlHandler) throws IOException, InterruptedException {

            }
        };

        return new Command[]{launchActivationApplicationCommand};
    }

    @Override
    public String[] getResourceBundleNames() {
        return new String[]{"com.mathworks.trialsinstaller.resources.RES_Wizard_trials"};
    }

    @Override
    public Step createSelectDependentProductsStep(InstallCommandStepFactory stepFactory, Model<Installer> installerModel) {
        // Dependent products are not offered for selection in this workflow.
        return new NoOpStep();
    }

    @Override
    public String addMissingDependencyNotes(final Product[] missingDependencies) {
        return EMPTY_STRING;
    }

    @Override
    public String getStrategyType() {
        return STRATEGY_TYPE;
    }

    @Override
    public Product[] getMissingDependencies(Installer installer, File matlabRoot) {
        // Always empty, so TrialsInstallConfiguration.addCustomNotes adds no missing-dependency
        // note in trial mode.
        return new Product[]{};
    }

    @Override
    public Step createCheckIfEntitlementEmptyStep(TrialsCommandStepFactory commandStepFactory) {
        // This is the only strategy that turns the emptiness check into a real step. The
        // potentially-licensed one returns a NoOpStep.
        return commandStepFactory.createErrorForEmptyEntitlementIdStep();
    }
}

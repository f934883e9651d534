/*
 * Potentially-licensed add-on workflow. The entitlement is fetched by the id stored in properties,
 * and selected products are recorded back into those properties. Required products missing under
 * the MATLAB root are listed in a note, and after install the license is updated for the same
 * entitlement id. All property access goes through the shared PropertyUtil, and license update
 * failures are logged rather than thrown.
 */
package com.mathworks.trialsinstaller;

import com.mathworks.install.InstallFlowControlHandler;
import com.mathworks.install.Installer;
import com.mathworks.install.Product;
import com.mathworks.install.command.Command;
import com.mathworks.installwizard.command.DependencyChecker;
import com.mathworks.installwizard.command.InstallCommandStepFactory;
import com.mathworks.instutil.UpdateLicenseException;
import com.mathworks.instutil.UpdateLicenseUtility;
import com.mathworks.instutil.logging.AppLogger;
import com.mathworks.internal.activationws.client.MWAEntitlement;
import com.mathworks.trialsinstaller.command.TrialsCommandStepFactory;
import com.mathworks.wizard.Step;
import com.mathworks.wizard.command.NoOpStep;
import com.mathworks.wizard.model.Model;
import com.mathworks.wizard.resources.WizardResourceKeys;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Collection;

/**
 * Original addon installer workflow strategy
 */
public class ExistingEntitlementStrategy implements EntitlementStrategy {

    /**
     * Platform line separator, so the notes text uses native line endings.
     */
    private static final String SEP = System.getProperty("line.separator");
    private final PropertyUtil propertyUtil;
    private final DependencyChecker dependencyChecker;
    private final AppLogger appLogger;
    /**
     * The module chooses this strategy whenever the addon mode property is not trialMode.
     */
    public static final String STRATEGY_TYPE = "POTENTIALLY_LICENSED";

    public ExistingEntitlementStrategy(PropertyUtil propertyUtil, DependencyChecker dependencyChecker, AppLogger appLogger) {
        this.propertyUtil = propertyUtil;
        this.dependencyChecker = dependencyChecker;
        this.appLogger = appLogger;
    }

    @Override
    public void addProductToProperties(Collection<String> products) {
        propertyUtil.addProductToProperties(products);
    }

    @Override
    public Step getEntitlement(InstallCommandStepFactory commandStepFactory, Model<String> idModel, Model<MWAEntitlement> valueModel) {
        // Passes the entitlement id read from properties, which PropertyUtilImpl returns as an
        // empty string when the property is unset.
        return commandStepFactory.createGetEntitlementByIdStep(idModel, valueModel, propertyUtil.getEntitlementId());
    }

    @Override
    public Command[] createPostInstallCommands() {
        Command updateLicenseCommand = new Command() {
            @Override
            public void execute(String defaultExecutablePath, File installationRoot, InstallFlowControlHandler installFlowControlHandler) throws IOException, InterruptedException {
                // The id is read when the command executes, not when it is created. Products or
                // ids set in properties in between are therefore seen.
                try {
                    UpdateLicenseUtility.updateLicense(
                            propertyUtil.getEntitlementId(),
                            installationRoot, "clientString");
                } catch (UpdateLicenseException ule) {
                    // An UpdateLicenseException is logged with its full stack trace and swallowed,
                    // so execute returns normally. IOException and InterruptedException still
                    // propagate.
                    StringWriter stringWriter = new StringWriter();
                    ule.printStackTrace(new PrintWriter(stringWriter));
                    appLogger.logMsg(stringWriter.toString());
                }
            }

            @Override
            public void undo(String defaultExecutablePath, File installationRoot, InstallFlowControlHandler installFlowControlHandler) throws IOException, InterruptedException {

            }
        };

        return new Command[]{updateLicenseCommand};
    }

    @Override
    public String[] getResourceBundleNames() {
        return new String[]{"com.mathworks.trialsinstaller.resources.RES_Wizard_pot_lic"};
    }

    @Override
    public Step createSelectDependentProductsStep(InstallCommandStepFactory stepFactory, Model<Installer> installerModel) {
        // Offers the factory's dependent-product selection step. The trials strategy returns a
        // NoOpStep here instead.
        return stepFactory.createSelectDependentProductsStep(installerModel);
    }

    @Override
    public String addMissingDependencyNotes(final Product[] missingDependencies) {
        StringBuilder sb = new StringBuilder();
        // With no missing products the result is an empty string, which TrialsInstallConfiguration
        // treats as no note.
        if (missingDependencies.length > 0) {
            // For products A and B this builds: header, an empty line, A, B, an empty line,
            // footer, with each line ending in SEP.
            sb.append(WizardResourceKeys.MISSING_DEPENDENCIES_NOTES_HEADER.getString());
            sb.append(SEP).append(SEP);
            for (Product p : missingDependencies) {
                sb.append(p.getName()).append(SEP);
            }
            sb.append(SEP);
            sb.append(WizardResourceKeys.MISSING_DEPENDENCIES_NOTES_FOOTER.getString());
            sb.append(SEP);
        }
        return sb.toString();
    }


    @Override
    public String getStrategyType() {
        return STRATEGY_TYPE;
    }

    @Override
    public Product[] getMissingDependencies(Installer installer, File matlabRoot) {
        // Hands the installer's dependencies, and the satisfiers found under matlabRoot, to the
        // checker. Its result is returned as the missing set.
        return dependencyChecker.checkMissingRequiredProducts(installer.getDependencies(), installer.getDependencySatisfiers(matlabRoot));
    }

    @Override
    public Step createCheckIfEntitlementEmptyStep(TrialsCommandStepFactory commandStepFactory) {
        // An empty entitlement id is not checked here, unlike the trials strategy, which returns
        // an error step.
        return new NoOpStep();
    }
}

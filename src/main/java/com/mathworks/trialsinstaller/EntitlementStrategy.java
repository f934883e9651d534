/*
 * Hooks that let the add-ons installer run either the trial workflow or the potentially-licensed
 * one. TrialsInstallerModule picks one implementation per injector from the addon mode property.
 * Each hook returns a real step, command, note or bundle name in one workflow, and a no-op step or
 * an empty value where the other workflow does not need it.
 */
package com.mathworks.trialsinstaller;

import com.mathworks.install.Installer;
import com.mathworks.install.Product;
import com.mathworks.install.command.Command;
import com.mathworks.installwizard.command.InstallCommandStepFactory;
import com.mathworks.internal.activationws.client.MWAEntitlement;
import com.mathworks.trialsinstaller.command.TrialsCommandStepFactory;
import com.mathworks.wizard.Step;
import com.mathworks.wizard.model.Model;

import java.io.File;
import java.util.Collection;

/**
 * Different strategies for original installer and trials entitlement workflows
 */
public interface EntitlementStrategy {
    void addProductToProperties(final Collection<String> products);

    Step getEntitlement(final InstallCommandStepFactory commandStepFactory, final Model<String> idModel, final Model<MWAEntitlement> valueModel);

    Command[] createPostInstallCommands();

    String[] getResourceBundleNames();

    Step createSelectDependentProductsStep(final InstallCommandStepFactory stepFactory, final Model<Installer> installerModel);

    /**
     * Returns note text for the given products, or an empty string when there is nothing to
     * report. TrialsInstallConfiguration adds no note for empty text.
     */
    String addMissingDependencyNotes(final Product[] missingDependencies);

    String getStrategyType();

    Product[] getMissingDependencies(final Installer installer, final File matlabRoot);

    /**
     * Returns the step that checks the entitlement id, or a NoOpStep when an empty id is
     * acceptable.
     */
    Step createCheckIfEntitlementEmptyStep(final TrialsCommandStepFactory commandStepFactory);
}

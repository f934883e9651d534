/*
 * Install configuration for the add-ons installer, built on the MATLAB install configuration base.
 * It supports only the professional usage id and reuses the release string for the default folder
 * and version. It adds no start-menu shortcuts or extra requirement checks. Post-install commands
 * come from the command factory's application-specific commands for the properties, and custom
 * notes are delegated to the injected EntitlementStrategy, so note content depends on the selected
 * workflow.
 */
package com.mathworks.trialsinstaller;

import com.google.inject.Inject;
import com.mathworks.activationclient.ActivationApplication;
import com.mathworks.install.AvailableProduct;
import com.mathworks.install.Installer;
import com.mathworks.install.InstallerRequirements;
import com.mathworks.install.Product;
import com.mathworks.install.command.Command;
import com.mathworks.install.command.CommandFactory;
import com.mathworks.install.exception.InstallerRequirementNotSatisfiedException;
import com.mathworks.installwizard.resources.ResourceKeys;
import com.mathworks.instutil.IO;
import com.mathworks.instutil.InstutilResourceKeys;
import com.mathworks.matlabinstaller.AbstractMatlabInstallConfiguration;

import java.io.File;
import java.util.Collection;
import java.util.Properties;

/**
 * Install configuration for the add-ons installer.
 * The entitlement strategy is supplied through field injection.
 */
public final class TrialsInstallConfiguration extends AbstractMatlabInstallConfiguration {
    /**
     * Shared empty array returned as the start-menu shortcut commands.
     */
    private static final Command[] COMMANDS = new Command[]{};
    private static final String PROFESSIONAL_USAGE_ID = "professional";
    private static final String[] NO_ADDITIONAL_BASE_NAMES = new String[]{};
    private static final String PROFESSIONAL_INSTALLER_CLIENT_IDENTIFIER = "pi";

    /**
     * Set by Guice field injection after construction, so it is null until members are injected.
     * addCustomNotes dereferences it.
     */
    @Inject
    private EntitlementStrategy entitlementStrategy;

    @Override
    protected String getDefaultDirectoryName() {
        return InstutilResourceKeys.RELEASE.getString();
    }

    @Override
    protected String getReleaseAndVersionString() {
        return InstutilResourceKeys.RELEASE.getString();
    }

    @Override
    public void activateInstallation(final Properties bootstrapProperties) {

    }

    @Override
    public boolean isSupported(final String productUdi) {
        // Case-insensitive, so "Professional" is supported. Any other usage id, or null, is not.
        return PROFESSIONAL_USAGE_ID.equalsIgnoreCase(productUdi);
    }

    @Override
    protected void deactivateInstallation(final String[] arguments) {

    }

    @Override
    protected String getUsageId() {
        return PROFESSIONAL_USAGE_ID;
    }

    @Override
    protected String getUsageString(final String componentId) {
        // The component id is returned unchanged as its usage string.
        return componentId;
    }

    @Override
    protected String getUsageString() {
        return InstutilResourceKeys.PROFESSIONAL_USAGE_STRING.getString();
    }

    @Override
    public void activateInstallation(final String[] arguments) {
        // Passes the arguments straight to the activation application's main, in this process.
        ActivationApplication.main(arguments);
    }

    @Override
    public boolean canActivate(final String filter) {
        // Every filter is accepted.
        return true;
    }

    @Override
    public String[] getAdditionalBaseNames() {
        return NO_ADDITIONAL_BASE_NAMES;
    }

    @Override
    public String getHyperlinkClientIdentifier() {
        return PROFESSIONAL_INSTALLER_CLIENT_IDENTIFIER;
    }

    @Override
    protected Command[] createAdditionalStartMenuShortcutCommands(final String hyperlinkClientIdentifier, final CommandFactory commandFactory, final String versionString) {
        return COMMANDS;
    }

    @Override
    protected void checkAdditionalMatlabInstallerRequirements(final InstallerRequirements requirements) throws InstallerRequirementNotSatisfiedException {

    }

    @Override
    protected String getUninstallProgramsEntryName(final String versionString) {
        return versionString;
    }

    @Override
    protected Command[] getAdditionalPostInstallCommands(final String matlabInstallLocation, final Product[] products, final IO io, final Properties properties, final CommandFactory commandFactory) {
        // Location, products and io are ignored; the commands depend only on the properties.
        return commandFactory.getAdditionalApplicationSpecificCommands(properties);
    }

    @Override
    protected String[] getSimulinkNotes(final int simulinkNoteNumber, final String product1, final String product2) {
        // Returns a single note formatted from the note number and both product names.
        return new String[]{ResourceKeys.SETUP_SIMULINK_COMPILER.getString(simulinkNoteNumber, product1, product2)};
    }

    @Override
    protected void addCustomNotes(final Collection<String> notes, final Installer selectedInstaller, final File matlabRoot) {

        // The strategy supplies both the missing products and their note text. The trials strategy
        // returns an empty array and empty text, so only the potentially-licensed workflow can add
        // a note here.
        final Product[] missingDependencies = entitlementStrategy.getMissingDependencies(selectedInstaller, matlabRoot);
        final String missingNotes = entitlementStrategy.addMissingDependencyNotes(missingDependencies);
        if (!missingNotes.isEmpty()) {
            addNote(notes, missingNotes);
        }
    }

    @Override
    protected void addWin32NotSupportedNote(final Collection<String> notes, final String sysarch, final AvailableProduct[] availableProducts) {

    }

    @Override
    public boolean displayAssemblingProductProgressDialog() {
        // Disables the assembling-products progress dialog.
        return false;
    }
}

// Stand-in for the host installer framework: the confirmation and notes texts of an installation.
package com.mathworks.installwizard.model;

import com.mathworks.install.AvailableProduct;
import com.mathworks.install.InstallConfiguration;
import com.mathworks.install.InstallOption;
import com.mathworks.install.Installer;
import com.mathworks.wizard.ResourceRetriever;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class InstallWizardContext {
    private final String licenseNumber;
    private final InstallConfiguration installConfiguration;

    public InstallWizardContext(String licenseNumber, InstallConfiguration installConfiguration) {
        this.licenseNumber = licenseNumber;
        this.installConfiguration = installConfiguration;
    }

    /**
     * The folder, the license number and the names of the installer's products with the given bit numbers.
     */
    public String buildTrialsConfirmationText(File installFolder, Installer installer, Collection<Integer> bitNums, ResourceRetriever resourceRetriever) {
        final List<String> names = new ArrayList<>();
        for (AvailableProduct product : installer.getAvailableProducts()) {
            if (bitNums.contains(product.getIdentifier().getBitNum())) {
                names.add(product.getName());
            }
        }
        return "Folder: " + installFolder + System.lineSeparator() + "License: " + licenseNumber
                + System.lineSeparator() + "Add-ons: " + String.join(", ", names);
    }

    public String buildNotesText(File installFolder, InstallOption[] installOptions, Installer installer) {
        return String.join(System.lineSeparator(), installConfiguration.getNotes(installer, installFolder));
    }
}

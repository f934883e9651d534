package com.mathworks.trialsinstaller;

import com.mathworks.instutil.Platform;
import com.mathworks.instutil.ResourceLocale;
import com.mathworks.instutil.ResourceLocaleFactory;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Responsible for retrieving resources from localized resource bundles
 */
public class AddOnsResourceRetrieverImpl implements AddOnsResourceRetriever {

    /**
     * Fallback bundle, consulted after all the given bundles
     */
    private static final String DEFAULT_BUNDLE_NAME = "com.mathworks.trialsinstaller.resources.RES_Wizard_trials";
    /**
     * Lookup order matters: per base name the localized bundle, then its "_notranslation" variant,
     * then its "_generated_props" variant, and the default bundle last.
     */
    private final Collection<ResourceBundle> bundles = new ArrayList<>();

    /**
     * @param instutilPlatform Platform for running the installer
     * @param baseNames        list of base names without extension
     */
    public AddOnsResourceRetrieverImpl(final Platform instutilPlatform, final String... baseNames) {
        final ResourceLocale locale = ResourceLocaleFactory.createResourceLocale(instutilPlatform);
        for (String baseName : baseNames) {
            // Preserving the selected localized bundle as it should get preference over the generated property file
            bundles.add(locale.getBundle(baseName));
            try {
                bundles.add(locale.getBundle(getUntranslatedBundleName(baseName)));
            } catch (MissingResourceException ignored) {
            }
            try {
                bundles.add(locale.getBundle(getGeneratedPropertiesFile(baseName)));
            } catch (MissingResourceException ignored) {
            }
        }
        // finally use localized DEFAULT_BUNDLE_NAME
        bundles.add(locale.getBundle(DEFAULT_BUNDLE_NAME));
    }

    private static String getGeneratedPropertiesFile(String baseName) {
        return baseName.concat("_generated_props");
    }

    private static String getUntranslatedBundleName(String baseName) {
        return baseName.concat("_notranslation");
    }

    @Override
    public String getResource(final String key, final Object... args) {
        for (ResourceBundle bundle : bundles) {
            try {
                return MessageFormat.format(bundle.getString(key), args);
            } catch (MissingResourceException mre) {
                // Key not in this bundle; try the next one
            }
        }
        return "";
    }
}

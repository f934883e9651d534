/*
 * Reads and updates installer options held in a Properties object that it mutates in place.
 * Basecodes come from keys of the form basecode.<code>, and selected products are recorded as
 * product.<name>=true.
 */
package com.mathworks.trialsinstaller;

import com.mathworks.wizard.PropertyKey;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Properties;

public class PropertyUtilImpl implements PropertyUtil {

    private static final String BASECODE_PROPERTY_PREFIX = "basecode.";
    private static final String PRODUCT_PROPERTY_PREFIX = "product.";

    private Properties properties;

    public PropertyUtilImpl(Properties properties) {
        this.properties = properties;
    }

    public Collection<String> getBasecodes() {
        final Collection<String> basecodes = new ArrayList<String>();

        for (String property : properties.stringPropertyNames()) {
            if (property.startsWith(BASECODE_PROPERTY_PREFIX, 0)) {
                // Key basecode.ml yields ML. replaceFirst treats the prefix as a regex, but
                // startsWith has already confirmed a literal match at index 0, so that is where
                // the first match is removed.
                basecodes.add(property.replaceFirst(BASECODE_PROPERTY_PREFIX, "").toUpperCase());
            }
        }
        return basecodes;
    }

    public String getEntitlementId() {
        return properties.getProperty(PropertyKey.ENTITLEMENT_ID.get(), "");
    }

    public boolean shouldRunInTrialMode() {
        // Compared ignoring case. A missing property reads as empty and so is not trial mode.
        return properties.getProperty(PropertyKey.ADDON_MODE.get(), "").equalsIgnoreCase(AddonMode.TRIAL_MODE.get());
    }

    public void addProductToProperties(final Collection<String> products) {
        for (String product : products) {
            // Spaces and hyphens become underscores, so "Signal Processing-X" gives the key
            // product.Signal_Processing_X.
            product = product.replaceAll("[ -]", "_");
            properties.setProperty(PRODUCT_PROPERTY_PREFIX + product, "true");
        }
    }

    @Override
    public boolean shouldPreventMatlabRestart() {
        // Only the key's presence decides, whatever its value.
        return properties.containsKey(PropertyKey.PREVENT_MATLAB_LAUNCH.get());
    }

    @Override
    public String getMATLABArgs() {
        final String matlabArgs = PropertyKey.MATLAB_ARGS.getProperty(properties);
        // Removes one leading and one trailing double quote independently, so "\"-nosplash\""
        // becomes -nosplash, and a lone leading quote is also removed.
        return matlabArgs.replaceAll("^\"|\"$", ""); // may be quoted on command line- unquote them
    }
}

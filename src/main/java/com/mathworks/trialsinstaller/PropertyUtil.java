package com.mathworks.trialsinstaller;

import java.util.Collection;

/**
 * Util class for reading and updating installer properties
 */
public interface PropertyUtil {

    /**
     * Returns the product codes named by "basecode." property keys, in upper case.
     */
    Collection<String> getBasecodes();

    /**
     * Returns an empty string when unset, never null.
     */
    String getEntitlementId();

    boolean shouldRunInTrialMode();

    void addProductToProperties(final Collection<String> products);

    boolean shouldPreventMatlabRestart();

    String getMATLABArgs();
}

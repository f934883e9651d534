// Stand-in for the host installer framework: the usage data keys.
package com.mathworks.install.udc;

public enum UsageDataCollectorKey {
    USAGE_DATA_TOKEN,
    SESSION_DATA_ENTITLEMENT_ID,
    SESSION_DATA_RELEASE_FAMILY,
    ADD_ONS_SELECTED_PRODUCTS,
    ADD_ONS_INSTALLED_PRODUCTS,
    ADD_ONS_MODE,
    ADD_ONS_MISSING_DEPENDENCIES,
    ADD_ONS_LAUNCH_MATLAB
}

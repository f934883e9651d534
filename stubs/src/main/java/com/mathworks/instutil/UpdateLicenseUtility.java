// Stand-in for the licence service: it always refuses to update a licence.
package com.mathworks.instutil;

import java.io.File;

public final class UpdateLicenseUtility {
    private UpdateLicenseUtility() {
    }

    public static void updateLicense(String entitlementId, File installationRoot, String clientString) throws UpdateLicenseException {
        throw new UpdateLicenseException("The license service refused to update the license for entitlement '" + entitlementId + "'.");
    }
}

// Stand-in for the licence service: an entitlement (the service never gives one; tests build their own).
package com.mathworks.internal.activationws.client;

public class MWAEntitlement {
    private final String id;
    private final String licenseNumber;

    public MWAEntitlement(String id, String licenseNumber) {
        this.id = id;
        this.licenseNumber = licenseNumber;
    }

    public String getId() {
        return id;
    }

    public String getLicenseNumber() {
        return licenseNumber;
    }
}

// Stand-in for the host web services: service addresses, read from system properties.
package com.mathworks.mlwebservices;

public final class WSEndPoints {
    private WSEndPoints() {
    }

    /**
     * The usage-data service address: the "udc.endpoint" system property, or null when unset.
     */
    public static String getUDCEndPoint() {
        return System.getProperty("udc.endpoint");
    }
}

// Stand-in for the host installer framework: a licence update that failed.
package com.mathworks.instutil;

public class UpdateLicenseException extends Exception {
    public UpdateLicenseException(String message) {
        super(message);
    }
}

// Stand-in for the host installer framework: an installation requirement that is not met.
package com.mathworks.install.exception;

public class InstallerRequirementNotSatisfiedException extends Exception {
}

/*
 * Add-on run modes, each paired with the string that names it in installer properties.
 */
package com.mathworks.trialsinstaller;

public enum AddonMode {

    TRIAL_MODE("trialMode"),
    POTLIC_MODE("potLicMode");

    private final String value;

    AddonMode(String s) {
        this.value = s;
    }

    public String get() {
        return this.value;
    }
}

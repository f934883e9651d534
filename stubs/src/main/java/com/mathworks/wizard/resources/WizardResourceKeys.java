// Stand-in for the host wizard framework: the wizard's texts.
package com.mathworks.wizard.resources;

import java.text.MessageFormat;

public enum WizardResourceKeys {
    MISSING_DEPENDENCIES_NOTES_HEADER("The selected add-ons need these products, which are not installed:"),
    MISSING_DEPENDENCIES_NOTES_FOOTER("Install them before you use the add-ons.");

    private final String text;

    WizardResourceKeys(String text) {
        this.text = text;
    }

    public String getString(Object... args) {
        return MessageFormat.format(text, args);
    }
}

// Stand-in for the host installer framework: the install wizard's texts.
package com.mathworks.installwizard.resources;

import java.text.MessageFormat;

public enum ResourceKeys {
    TRIALSINSTALLER_CLIENT_STRING("add-ons installer {0}"),
    ERROR_CONNECTION_TITLE("Connection Error"),
    SETUP_SIMULINK_COMPILER("Note {0}: set up a compiler to use {1} with {2}.");

    private final String text;

    ResourceKeys(String text) {
        this.text = text;
    }

    public String getString(Object... args) {
        return MessageFormat.format(text, args);
    }
}

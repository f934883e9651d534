// Stand-in for the host installer framework: the locale whose bundles are read.
package com.mathworks.instutil;

import java.util.Locale;
import java.util.ResourceBundle;

public class ResourceLocale {
    private final Locale locale;

    public ResourceLocale(Locale locale) {
        this.locale = locale;
    }

    public ResourceBundle getBundle(String baseName) {
        return ResourceBundle.getBundle(baseName, locale);
    }
}

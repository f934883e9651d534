// Stand-in for the host installer framework: the resource locale of a platform, here the default locale.
package com.mathworks.instutil;

import java.util.Locale;

public final class ResourceLocaleFactory {
    private ResourceLocaleFactory() {
    }

    public static ResourceLocale createResourceLocale(Platform platform) {
        return new ResourceLocale(Locale.getDefault());
    }
}

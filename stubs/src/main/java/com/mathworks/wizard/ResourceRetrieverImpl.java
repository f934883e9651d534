// Stand-in for the host wizard framework: texts from the first of the named bundles that holds the key.
package com.mathworks.wizard;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

public class ResourceRetrieverImpl implements ResourceRetriever {
    private final List<ResourceBundle> bundles = new ArrayList<>();

    public ResourceRetrieverImpl(String... baseNames) {
        for (String baseName : baseNames) {
            bundles.add(ResourceBundle.getBundle(baseName));
        }
    }

    /**
     * A key that no bundle holds is returned as it is.
     */
    @Override
    public String getResource(String key, Object... args) {
        for (ResourceBundle bundle : bundles) {
            if (bundle.containsKey(key)) {
                return MessageFormat.format(bundle.getString(key), args);
            }
        }
        return key;
    }
}

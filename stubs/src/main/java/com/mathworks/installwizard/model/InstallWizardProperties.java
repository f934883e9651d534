// Stand-in for the host installer framework: the wizard's command-line properties.
package com.mathworks.installwizard.model;

import java.util.Properties;

public class InstallWizardProperties {
    private final Properties properties;

    public InstallWizardProperties(Properties properties) {
        this.properties = properties;
    }

    public Properties getProperties() {
        return properties;
    }
}

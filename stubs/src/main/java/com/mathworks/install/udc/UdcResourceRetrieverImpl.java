// Stand-in for the host installer framework: event key texts; here each is its key's name in lower case.
package com.mathworks.install.udc;

import java.util.Locale;

public class UdcResourceRetrieverImpl implements UdcResourceRetriever {
    public UdcResourceRetrieverImpl(String... additionalBaseNames) {
    }

    @Override
    public String getResourceText(UsageDataCollectorKey key) {
        return key.name().toLowerCase(Locale.ROOT);
    }
}

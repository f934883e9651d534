// Stand-in for the host installer framework: the event key text of a usage data key.
package com.mathworks.install.udc;

public interface UdcResourceRetriever {
    String getResourceText(UsageDataCollectorKey key);
}

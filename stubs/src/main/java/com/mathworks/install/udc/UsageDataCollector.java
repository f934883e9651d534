// Stand-in for the host installer framework: collects usage data and sends it.
package com.mathworks.install.udc;

public interface UsageDataCollector {
    void addData(UsageDataCollectorKey key, Object value);

    Object getData(UsageDataCollectorKey key);

    void removeData(UsageDataCollectorKey key);

    void prepareDataForTransmission(String sessionKey);

    void transmitData();

    void ping();
}

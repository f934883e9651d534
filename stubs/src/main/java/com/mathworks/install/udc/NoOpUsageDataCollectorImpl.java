// Stand-in for the host installer framework: a collector that keeps and sends nothing.
package com.mathworks.install.udc;

public class NoOpUsageDataCollectorImpl implements UsageDataCollector {
    @Override
    public void addData(UsageDataCollectorKey key, Object value) {
    }

    @Override
    public Object getData(UsageDataCollectorKey key) {
        return null;
    }

    @Override
    public void removeData(UsageDataCollectorKey key) {
    }

    @Override
    public void prepareDataForTransmission(String sessionKey) {
    }

    @Override
    public void transmitData() {
    }

    @Override
    public void ping() {
    }
}

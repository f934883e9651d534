// Stand-in for the host installer framework: sends the events; gives the exception of a failed send, or null.
package com.mathworks.install.udc;

import com.mathworks.webservices.udc.client.UDCClient;
import com.mathworks.webservices.udc.model.Events;

import java.util.concurrent.Callable;

public class UdcClientTask implements Callable<Exception> {
    private final UDCClient client;
    private final Events events;

    public UdcClientTask(UDCClient client, Events events) {
        this.client = client;
        this.events = events;
    }

    @Override
    public Exception call() {
        try {
            client.sendEvents(events);
            return null;
        } catch (Exception e) {
            return e;
        }
    }
}

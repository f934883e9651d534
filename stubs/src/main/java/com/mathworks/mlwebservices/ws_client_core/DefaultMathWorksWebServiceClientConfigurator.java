// Stand-in for the host web services: points a client at its service address.
package com.mathworks.mlwebservices.ws_client_core;

import com.mathworks.webservices.udc.client.UDCClientImpl;

public class DefaultMathWorksWebServiceClientConfigurator {
    private final String endpoint;

    public DefaultMathWorksWebServiceClientConfigurator(String endpoint) {
        this.endpoint = endpoint;
    }

    public void configureClient(UDCClientImpl client) {
        client.setEndpoint(endpoint);
    }
}

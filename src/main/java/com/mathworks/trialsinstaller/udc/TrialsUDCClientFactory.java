/*
 * Builds usage-data clients: each call makes a fresh client from a default configuration, then
 * points it at the usage-data endpoint through the standard web-service configurator.
 */
package com.mathworks.trialsinstaller.udc;

import com.mathworks.mlwebservices.WSEndPoints;
import com.mathworks.mlwebservices.ws_client_core.DefaultMathWorksWebServiceClientConfigurator;
import com.mathworks.webservices.client.core.ClientConfiguration;
import com.mathworks.webservices.udc.client.UDCClient;
import com.mathworks.webservices.udc.client.UDCClientImpl;

public class TrialsUDCClientFactory {

    /**
     * Read once, when the class is initialized, so every client made in the process gets the same
     * endpoint.
     */
    private static final String TRIALS_UDC_ENDPOINT = WSEndPoints.getUDCEndPoint();

    private TrialsUDCClientFactory() { }

    public static UDCClient createClient(){
        ClientConfiguration clientConfiguration = new ClientConfiguration();
        UDCClientImpl udcClient = new UDCClientImpl(clientConfiguration);

        DefaultMathWorksWebServiceClientConfigurator configurator = new DefaultMathWorksWebServiceClientConfigurator(TRIALS_UDC_ENDPOINT);
        configurator.configureClient(udcClient);

        return udcClient;
    }
}

// Stand-in for the usage-data service client: what a send carries besides its events.
package com.mathworks.webservices.udc.client;

import com.mathworks.webservices.udc.model.Events;

import java.io.IOException;

public interface UDCClient {
    void setApplicationName(String applicationName);

    void setApplicationVersion(String applicationVersion);

    void setClientString(String clientString);

    void setLocale(String locale);

    void setToken(String token);

    void sendEvents(Events events) throws IOException;
}

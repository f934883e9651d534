// Stand-in for the usage-data service client: sends the events as a form-encoded HTTP POST to its endpoint.
package com.mathworks.webservices.udc.client;

import com.mathworks.webservices.client.core.ClientConfiguration;
import com.mathworks.webservices.udc.model.Event;
import com.mathworks.webservices.udc.model.Events;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class UDCClientImpl implements UDCClient {
    private String endpoint;
    private String applicationName;
    private String applicationVersion;
    private String clientString;
    private String locale;
    private String token;

    public UDCClientImpl(ClientConfiguration clientConfiguration) {
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    @Override
    public void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }

    @Override
    public void setApplicationVersion(String applicationVersion) {
        this.applicationVersion = applicationVersion;
    }

    @Override
    public void setClientString(String clientString) {
        this.clientString = clientString;
    }

    @Override
    public void setLocale(String locale) {
        this.locale = locale;
    }

    @Override
    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Fails with an IOException when the endpoint is not set, not reached or does not answer 2xx.
     */
    @Override
    public void sendEvents(Events events) throws IOException {
        final StringBuilder form = new StringBuilder();
        addField(form, "applicationName", applicationName);
        addField(form, "applicationVersion", applicationVersion);
        addField(form, "clientString", clientString);
        addField(form, "locale", locale);
        addField(form, "token", token);
        int index = 0;
        for (Event event : events.getEvent()) {
            final String prefix = "event" + index++ + ".";
            addField(form, prefix + "key", event.getEventKey());
            addField(form, prefix + "data", event.getEventData());
            addField(form, prefix + "sessionKey", event.getSessionKey());
            addField(form, prefix + "date", event.getEventDate().toInstant());
            addField(form, prefix + "component", event.getApplicationComponent());
        }
        final HttpURLConnection connection = (HttpURLConnection) new URL(endpoint).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        final int status = connection.getResponseCode();
        connection.disconnect();
        if (status / 100 != 2) {
            throw new IOException("HTTP " + status + " from " + endpoint);
        }
    }

    private static void addField(StringBuilder form, String name, Object value) {
        if (form.length() > 0) {
            form.append('&');
        }
        form.append(name).append('=').append(URLEncoder.encode(String.valueOf(value), StandardCharsets.UTF_8));
    }
}

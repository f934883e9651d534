// Stand-in for the usage-data service client: the events of one send.
package com.mathworks.webservices.udc.model;

import java.util.ArrayList;
import java.util.List;

public class Events {
    private final List<Event> event = new ArrayList<>();

    public List<Event> getEvent() {
        return event;
    }
}

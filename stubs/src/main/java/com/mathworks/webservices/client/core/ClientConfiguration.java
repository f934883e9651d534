// Stand-in for the usage-data service client: its configuration (the defaults here).
package com.mathworks.webservices.client.core;

public class ClientConfiguration {
}

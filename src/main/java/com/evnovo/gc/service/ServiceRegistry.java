/*
 * Where each of the program's HTTP services is. get gives the endpoint of a service named by one
 * of the constants here.
 */
package com.evnovo.gc.service;

public class ServiceRegistry {

	public static final int PROFILE_SERVICE = 1;

	public static ServiceEndpoint get(int service) {
		if (service == PROFILE_SERVICE) {
			return new ServiceEndpoint(ServiceEndpoint.Hosts.SERVICES, 9101, "/profiles");
		}
		throw new IllegalArgumentException("unknown service " + service);
	}
}

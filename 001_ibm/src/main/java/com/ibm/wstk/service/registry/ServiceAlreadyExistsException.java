package com.ibm.wstk.service.registry;

/**
 * Indicates a service that is already registered with the service registry
 * is being registered.
 */
public class ServiceAlreadyExistsException extends ServiceRegistryProxyException {

    private static final String MESSAGE = "Service is already published";

    public ServiceAlreadyExistsException() {
	    super(MESSAGE);
    }

    public ServiceAlreadyExistsException(String detail) {
	    // The message reads "Service is already published: " + detail + ".".
	    super(MESSAGE, detail);
    }
}

package com.ibm.wstk.service.registry;

/**
 * Indicates a service interface that is already registered with the service registry
 * is being registered.
 */
public class ServiceInterfaceAlreadyExistsException extends ServiceRegistryProxyException {

    private static final String MESSAGE = "Service interface is already published";

    public ServiceInterfaceAlreadyExistsException() {
	    super(MESSAGE);
    }

    public ServiceInterfaceAlreadyExistsException(String detail) {
	    // The message is MESSAGE followed by ": ", the detail, and a final period.
	    super(MESSAGE, detail);
    }
}

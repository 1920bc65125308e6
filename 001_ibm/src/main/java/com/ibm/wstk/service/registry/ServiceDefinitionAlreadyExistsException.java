package com.ibm.wstk.service.registry;

/**
 * Indicates a service definition that is already registered with the service registry
 * is being registered.
 */
public class ServiceDefinitionAlreadyExistsException extends ServiceRegistryProxyException {

    /**
     * Uses the same text as ServiceAlreadyExistsException, so the message alone does not tell the
     * two apart.
     */
    private static final String MESSAGE = "Service is already published";

    public ServiceDefinitionAlreadyExistsException() {
	    super(MESSAGE);
    }

    public ServiceDefinitionAlreadyExistsException(String detail) {
	    super(MESSAGE, detail);
    }
}

package com.ibm.wstk.service.registry;

/**
 * Indicates a service requested from the registry is not found.
 */
public class ServiceDefinitionNotFoundException extends ServiceRegistryProxyException {

    private static final String MESSAGE = "Service not registered with broker";

    public ServiceDefinitionNotFoundException() {
        super(MESSAGE);
    }

    public ServiceDefinitionNotFoundException(String detail) {
        // The message is MESSAGE followed by ": ", the detail, and a final period.
        super(MESSAGE, detail);
    }
}

package com.ibm.wstk.service.registry;

/**
 * Indicates a service provider is already registered
 * in the service registry.
 */
public class ServiceProviderAlreadyExistsException extends ServiceRegistryProxyException {

    private static final String MESSAGE = "Service provider already exists";

    public ServiceProviderAlreadyExistsException() {
        super(MESSAGE);
    }

    public ServiceProviderAlreadyExistsException(String detail) {
        // The message is MESSAGE followed by ": ", the detail, and a final period.
        super(MESSAGE, detail);
    }
}

package com.ibm.wstk.service.registry;

/**
 * Indicates a service provider requested from the registry
 * is not found.
 */
public class ServiceProviderNotFoundException extends ServiceRegistryProxyException {

    private static final String MESSAGE = "Service provider not found in service registry";

    public ServiceProviderNotFoundException() {
        super(MESSAGE);
    }

    public ServiceProviderNotFoundException(String detail) {
        // The message is MESSAGE followed by ": ", the detail, and a final period.
        super(MESSAGE, detail);
    }
}

package com.ibm.wstk.service.registry;

/**
 * Indicates a service requested from the registry is not found.
 */
public class ServiceNotFoundException extends ServiceRegistryProxyException {

    private static final String MESSAGE = "Service not found in service registry";

    public ServiceNotFoundException() {
        super(MESSAGE);
    }

    public ServiceNotFoundException(String detail) {
        // The message is MESSAGE followed by ": ", the detail, and a final period.
        super(MESSAGE, detail);
    }
}

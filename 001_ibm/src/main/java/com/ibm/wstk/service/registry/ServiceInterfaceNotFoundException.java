package com.ibm.wstk.service.registry;

/**
 * Indicates a service interface requested from the registry
 * is not found.
 */
public class ServiceInterfaceNotFoundException extends ServiceRegistryProxyException {

    private static final String MESSAGE = "Service interface not found";

    public ServiceInterfaceNotFoundException() {
        super(MESSAGE);
    }

    public ServiceInterfaceNotFoundException(String detail) {
        // The message is MESSAGE followed by ": ", the detail, and a final period.
        super(MESSAGE, detail);
    }
}

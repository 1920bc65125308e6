package com.ibm.wstk.service.registry;

/**
 * Indicates a service name is already in use.
 */

public class ServiceNameConflictException extends ServiceRegistryProxyException {

    public ServiceNameConflictException() {
        super("Service name is already in use.");
    }

    /**
     * Unlike its siblings, the detail here becomes the whole message.
     */
    public ServiceNameConflictException(String detail) {
        super(detail);
    }
}

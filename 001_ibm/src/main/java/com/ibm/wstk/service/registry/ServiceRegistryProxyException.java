/*
 * Base exception for registry proxy errors, with a default message, a formatted
 * message-plus-detail form, and a form that carries a nested cause.
 */
package com.ibm.wstk.service.registry;

import com.ibm.wstk.WSTKException;

public class ServiceRegistryProxyException extends WSTKException {

    private static final String MESSAGE = "Service Registry error";

    public ServiceRegistryProxyException() {
	this(MESSAGE);
    }

    public ServiceRegistryProxyException(String msg) {
	super(msg);
    }

    /**
     * Formats the message as msg, a colon and a space, then the detail and a trailing period; for
     * example "Service not found" and "x" give "Service not found: x."
     */
    public ServiceRegistryProxyException(String msg, String detail) {
	super(msg + ": " + detail + ".");
    }

    public ServiceRegistryProxyException(String msg, Throwable nested) {
	super(msg, nested);
    }
}

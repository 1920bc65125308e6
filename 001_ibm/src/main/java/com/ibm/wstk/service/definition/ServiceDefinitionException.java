package com.ibm.wstk.service.definition;

import com.ibm.wstk.WSTKException;

/***************************************************************************
 * Base class for all service definition exceptions.
 */
public class ServiceDefinitionException extends WSTKException {

    /********************************************************************
     * Constructs with the specified message.
     * @param message
     */
    public ServiceDefinitionException(String message) {
        // Note that InvalidServiceDefinitionException extends WSTKException directly, not this
        // class.
        super(message);
    }

    /********************************************************************
     * Constructs with the specified message and root cause exception.
     * @param message
     * @param exception Root cause exception
     */
    public ServiceDefinitionException(String message, Throwable exception) {
        // Keeps the root cause for chained stack traces.
        super(message, exception);
    }

} // ServiceDefinitionException

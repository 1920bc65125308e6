package com.ibm.wstk.service.definition;

import com.ibm.wstk.WSTKException;

/**
 * Thrown when an attempt is made to instantiate an invalid or malformed
 * ServiceDefinition.
 */
public class InvalidServiceDefinitionException extends WSTKException {

    /** Default exception message. */
    private final static String MESSAGE =
        "Invalid service definition";

    /**
     * Contructs with the <code>Exception</code> default message.
     */
    public InvalidServiceDefinitionException() {
        // Uses the fixed text "Invalid service definition" when no detail is given.
        super(MESSAGE);
    }

    /**
     * Contructs with the specified message.
     * @param message 
     */
    public InvalidServiceDefinitionException(String message) {
        super(message);
    }

    /**
     * Contructs with the message:  "[message]: [extraInfo]"
     * @param message
     * @param extraInfo
     */
    public InvalidServiceDefinitionException(String message, String extraInfo) {
        // Builds "message: extraInfo." with a trailing period added, so extraInfo should be passed
        // without closing punctuation.
        super(message + ": " + extraInfo + ".");
    }

    /**
     * Contructs with the specified message and root cause exception.
     * @param message
     * @param e
     */
    public InvalidServiceDefinitionException(String message, Throwable e) {
        super(message, e);
    }
}

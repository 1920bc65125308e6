package com.ibm.wstk;

/**
 * The base of the toolkit's checked exceptions.
 */
public class WSTKException extends Exception
{
    public WSTKException(String message)
    {
        super(message);
    }

    public WSTKException(String message, Throwable cause)
    {
        super(message, cause);
    }
}

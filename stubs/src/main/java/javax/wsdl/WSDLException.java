/*
 * Stand-in for the old WSDL object model: the checked exception of reading and writing WSDL.
 */
package javax.wsdl;

public class WSDLException extends Exception
{
    public WSDLException(String message)
    {
        super(message);
    }

    public WSDLException(String message, Throwable cause)
    {
        super(message, cause);
    }
}

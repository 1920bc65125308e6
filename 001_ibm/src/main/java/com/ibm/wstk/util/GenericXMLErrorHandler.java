package com.ibm.wstk.util;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXParseException;

/**
 * This class seeks to simplify the process of specifying a user-defined
 * error handler.  It implements the SAX ErrorHandler to allow a
 * default concrete implementation of that interface.  It is recommended that
 * developers needing to implement ErrorHandler extend this class and
 * over-ride the output() method when possible.
 *
 *
 */
public class GenericXMLErrorHandler implements ErrorHandler 
{
    /**
     * prefix for the eror messages
     */    
    public String errorPrefix = "Error occurred while parsing XML, Level:\n";

        
    /**
     * Creates an instance of GenericXMLErrorHandler
     */
    public GenericXMLErrorHandler()
    {
        super();
    }


////////////////////////////////////////////////////////////////////////////
//  methods from the ErrorHandler interface
////////////////////////////////////////////////////////////////////////////

    /**
     * The parser will call this method to indicate a recoverable parse failure.
     * @param ex The error information encapsulated in a SAXParseException.
     */
    public void error(SAXParseException ex)
    {
        // Reports only and does not rethrow, so a recoverable error never stops the parse or
        // reaches the caller as an exception.
        showDetails("ERROR: ", ex);
    }

    /**
     * The parser will call this method to indicate a non-recoverable error.
     * @param ex The error information encapsulated in a SAXParseException.
     */
    public void fatalError(SAXParseException ex)
    {
        // Like error(), this reports without throwing, so any exception the caller sees comes from
        // the parser itself.
        showDetails("FATAL ERROR: ", ex);        
    }
    
    /**
     * The parser will call this method to indicate a warning.
     * @param ex The warning information encapsulated in a SAXParseException.
     */
    public void warning(SAXParseException ex)
    {
        showDetails("WARNING: ", ex);
    }
    
    ////////////////////////////////////////////////////////////////////////////    
    //  local methods 
    ////////////////////////////////////////////////////////////////////////////
    
    /**
     * Displays all visible details regarding the particular ErrorHandler
     * method being executed.
     * @param errLevel The level label of the message.
     * @param ex The the exception.
     */
    public void showDetails(String errLevel, SAXParseException ex)
    {
        // SAX reports -1 for a line or column it does not know, and a missing public or system id
        // prints as "null".
        String urData = "[Line: "+ex.getLineNumber()+", Column: "+ex.getColumnNumber() + "] ";
        urData += "ID: "+ ex.getPublicId()+"URI="+ex.getSystemId();        
        
        // errorPrefix ends in a newline, so the level label starts a new line, e.g. "WARNING:
        // [Line: 3, Column: 7] ID: nullURI=null", and then "--> message" follows on its own line.
        output(errorPrefix + errLevel+ urData + '\n' + "--> " + ex.getMessage());
    }
    
    /**
    * Method used to output information for the particular error handler
    * that has been invoked.
    * @param errorInfo Errror information in String format.
    */
    public void output(String errorInfo)
    {
        // Subclasses override this to send messages elsewhere. Tools.parseStream does so, and its
        // override drops the toString() label.
        System.out.println(toString() + "::" + errorInfo);
    }
    
    /**
     * @return String a String representation of this GenericXMLErrorHandler
     */
    public String toString()
    {
        return "GenericXMLErrorHandler";
    }
}

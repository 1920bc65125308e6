package com.ibm.wstk.tools.gen;

import com.ibm.wstk.tools.utils.IProgressListener;
import com.ibm.wstk.tools.utils.ProgressEvent;
import com.ibm.wstk.tools.utils.ProgressManager;

import java.io.InputStream;
import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * This class provides static methods that proxy to the current IEnvironment.
 *
 */
public class Env {
    
    /**
     * INF Severity Constant - used in printResult and printStatus
     */
    public static final int SEVERITY_INF = 1;
    /**
     * WNG Severity Constant - used in printResult and printStatus
     */
    public static final int SEVERITY_WNG = 4;
    /**
     * ERR Severity Constant - used in printResult and printStatus
     */
    public static final int SEVERITY_ERR = 8;
    
    /**
     * IEnvironment instance that this facade class proxies to
     */
    protected static IEnvironment fEnvironment = null;
    
    /**
     * Message bundle for loading internationalized text
     */
    protected static ResourceBundle fMessageBundle = null;
   
    /**
     * Progress listener registered with the ProgressManager
	 */
    protected static IProgressListener fProgressListener;

    /**
     * Sets the current IEnvironment strategy so methods in this class can proxy to
     * it.
     */
    public static void setEnvironment(IEnvironment env) {
		// env must not be null. Every proxy method here reads fEnvironment or fMessageBundle, so
		// they throw NullPointerException until this has run.
		fEnvironment = env;
        fMessageBundle = fEnvironment.getMessageBundle();
        //hook up to the listener
        if (fProgressListener == null) {
        		fProgressListener = fEnvironment.getProgressListener();
			ProgressManager.getInstance().addListener(fProgressListener);
        }
    }
    
    /**
     * Returns the working directory of the current environment.
     * 
     * @return working directory
     */
    public static String getWorkingDirectory() {
        // This throws NullPointerException if setEnvironment has not been called.
        return fEnvironment.getWorkingDirectory();
    }
    
    /**
     * Returns a String from a message bundle
     * 
     * @param messageKey literal key string
     * 
     * @return String corresponding to key
     */
     public static String getMessage(String messageKey)
     {
         // ResourceBundle.getString throws MissingResourceException for an unknown key. It never
         // returns null.
         return fMessageBundle.getString(messageKey);
     }
     /**
      * Returns an internationalized message formatted with one string argument
      * 
      * @param messageKey  literal key string
      * @param arg1        argument of the message
      * 
      * @return String corresponding key as indirected through the message bundle, with
	  *         the first message argument substituted for "{0}"
      */
     public static String getMessage(String messageKey, String arg1)
     {
         return formatMessage(getMessage(messageKey), new String[] {arg1});
     }
     /**
      * Returns an internationalized message formatted with two string arguments
      * 
      * @param messageKey  literal key string
      * @param arg1        argument of the message
      * @param arg2		   argument of the message
      * 
      * @return String corresponding key as indirected through the message bundle, with
      *         the message arguments substituted for "{0}" and "{1}"
      */
     public static String getMessage(String messageKey, String arg1, String arg2)
     {
         return formatMessage(getMessage(messageKey), new String[] {arg1, arg2});
     }
     /**
      * Returns an internationalized message formatted with three string arguments
      * 
      * @param messageKey  literal key string
      * @param arg1        argument of the message
      * @param arg2			  argument of the message
      * @param arg3			  argument of the message
      * 
      * @return String corresponding key as indirected through the message bundle, with
      *         the message arguments substituted for "{0}", "{1}" and "{2}"
      */
     public static String getMessage(String messageKey, String arg1, String arg2, String arg3)
     {
         return formatMessage(getMessage(messageKey), new String[] {arg1, arg2, arg3});
     }
     /**
      * Returns an internationalized message formatted with an array of arguments
      * 
      * @param messageKey  literal key string
      * @param args        arguments of the message
      * 
      * @return String corresponding key as indirected through the message bundle, with
      *         the message arguments substituted
      */
     public static String getMessage(String messageKey, Object[] args)
     {
         return formatMessage(getMessage(messageKey), args);
     }
     
     /**
      * Convenience method to format a message with substitution arguments.
      * 
      * @param pattern the message that uses "{0}", "{1}", ... to indicate where arguments
      *        should be substituted
      * @param args  substitution arguments
      * 
      * @return String pattern with subsititution arguments formatted in
	  */
     public static String formatMessage(String pattern, Object[] args)
     {
         // The pattern follows MessageFormat rules. A single quote starts quoted text, so a
         // literal quote must be written twice, as in "That''s". A null argument prints as "null",
         // a placeholder with no matching argument stays as "{n}", and extra arguments are
         // ignored.
         return MessageFormat.format(pattern, args);
     }

    /**
     * Sends an exception ProgressEvent to the listeners.
     * 
     * @param exception Exception
	 */
    public static void reportException(Throwable exception) {		
		// The command-line listener treats type 3 as an exception event and prints the stack trace
		// through the "msgException" message.
		ProgressManager.getInstance().sendEvent(new ProgressEvent(exception));
	}

    /**
     * Sends a result ProgressEvent to the listeners.
     * 
     * @param message Message to transmit
     * @param severity Severity of message, SEVERITY_INF, WNG, ERR
	 */
    public static void printResult(String message, int severity) {
		// The command-line listener prints results, statuses and traces as the bare message and
		// ignores the severity.
		ProgressManager.getInstance().sendEvent(new ProgressEvent(ProgressEvent.RESULT, message, severity));
	}

    /**
     * Sends a status ProgressEvent to the listeners.
     * 
     * @param message Message to transmit
     * @param severity Severity of message, SEVERITY_INF, WNG, ERR
	 */
    public static void printStatus(String message, int severity) {		
		ProgressManager.getInstance().sendEvent(new ProgressEvent(ProgressEvent.STATUS, message, severity));
	}

    /**
     * Sends a trace ProgressEvent to the listeners.
     * 
     * @param message Message to transmit
	 */
    public static void printTrace(String message) {
		ProgressManager.getInstance().sendEvent(new ProgressEvent(ProgressEvent.TRACE, message));
	}
    /**
     * This throws NullPointerException if setEnvironment has not been called.
     */
    public static ClassLoader getClassLoader(){
   	 	return fEnvironment.getClassLoader();
    }
    /**
     * The command-line environment throws UnsupportedOperationException here.
     */
    public static InputStream getResourceAsStream(String name) {
   	 return fEnvironment.getResourceAsStream(name);
    }
}

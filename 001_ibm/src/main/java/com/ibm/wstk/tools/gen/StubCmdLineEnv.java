/*
 * Implements IEnvironment for console use: the working directory comes from user.dir, the locale
 * is the default one and the loader is this class's own. Its listener writes every progress event
 * to standard error. Exception events are formatted through Env.getMessage("msgException"), so
 * Env.setEnvironment must already have installed a bundle before one arrives. The message bundle
 * is looked up externally first, with MessagesClass as the fallback.
 */
package com.ibm.wstk.tools.gen;

import com.ibm.wstk.tools.utils.IProgressListener;
import com.ibm.wstk.tools.utils.ProgressEvent;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Command line "client" is responsible for the user interface of the command
 * line modes, such as reading/writing to the console 
 * 
 *  
 */
public class StubCmdLineEnv implements IEnvironment {

    protected IProgressListener pl;

	protected InputStreamReader is;

	public class CmdLineGenProgressListener implements IProgressListener {
		public void progress(ProgressEvent event) {
			
			if (event.getType() == ProgressEvent.EXCEPTION) {
				Throwable exception = event.getException();
				StringWriter e = new StringWriter();
				exception.printStackTrace(new PrintWriter(e));
				// The three arguments fill {0}, {1} and {2}: the exception class name, its message
				// and the printed stack trace.
				System.err.println(Env.getMessage("msgException",
				    exception.getClass().getName(), exception.getMessage(), e.toString()
				    ));
			} else {
				// Result, status and trace events all print only their text; severity is not
				// shown.
				System.err.println(event.getMessage());
				
			}
		}

	}


    public StubCmdLineEnv() {
        pl = new CmdLineGenProgressListener();
		is =new InputStreamReader(System.in); 
    }

    public String getWorkingDirectory() {
        return System.getProperty("user.dir");
    }

    public IProgressListener getProgressListener() {
        return pl;
    }

    public ResourceBundle getMessageBundle() {
        //use the external message bundle, if it is available
    		ResourceBundle rb  = null;
		// A missing bundle raises MissingResourceException, which the first catch takes.
		// NoClassDefFoundError is an Error, so it needs its own catch. Either way rb stays null
		// and the fallback below runs.
		try {
			rb = ResourceBundle.getBundle("WSTKGenMessages",
					getLocale(),
					getClassLoader());
		} catch (Exception e) {
			// fall back to the built-in messages below
		} catch (NoClassDefFoundError e) {
		}
		
    		if (rb == null) {
			rb =  ResourceBundle.getBundle(MessagesClass.class
				.getName(), getLocale(), getClassLoader());
		}
		return rb;
    }

    public Locale getLocale() {
        return Locale.getDefault();
    }
    public ClassLoader getClassLoader(){
   	 	return getClass().getClassLoader();
    }
    public InputStream getResourceAsStream(String name){
   	 // Env.getResourceAsStream throws this whenever the console environment is the one set.
   	 throw new UnsupportedOperationException("getResourceAsStream");    	
    }

}

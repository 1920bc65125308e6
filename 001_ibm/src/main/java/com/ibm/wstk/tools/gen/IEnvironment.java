/*
 * Defines what a host must supply to Env: a working directory, a progress listener, a message
 * bundle, a class loader, a locale and resource streams. Env.setEnvironment reads the bundle on
 * every call, but reads the listener only while none is registered.
 */
package com.ibm.wstk.tools.gen;

import com.ibm.wstk.tools.utils.IProgressListener;

import java.io.InputStream;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Interface implemented by the environments that host the generator tools.
 */

public interface IEnvironment {
    public String getWorkingDirectory();
    public IProgressListener getProgressListener();
    public ResourceBundle getMessageBundle();
    public ClassLoader getClassLoader();
    public Locale getLocale();
	public InputStream getResourceAsStream(String name);

}

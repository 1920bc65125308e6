/*
 * Keeps one shared listener list and passes each sent event to every registered listener, in the
 * order they were added.
 */
package com.ibm.wstk.tools.utils;

import java.util.Enumeration;
import java.util.Vector;

public  class ProgressManager
{
	private static ProgressManager fInstance;

	private Vector fListeners = new Vector(4, 4);

	/*
	 * public static methods
	 */
	public static ProgressManager getInstance()
	{
		if (fInstance == null)
		{
			fInstance = new ProgressManager ();
		}
		return fInstance;
	}
	
	protected ProgressManager()
	{
	}
	
	/**
	 * Duplicates are not checked, so a listener added twice receives each event twice.
	 */
	public void addListener(IProgressListener listener)
	{
		fListeners.addElement(listener);
	}
	
	
	/**
	 * A listener that throws stops delivery to the listeners after it.
	 */
	public void sendEvent(ProgressEvent evt)
	{
		Enumeration e = fListeners.elements();
		while(e.hasMoreElements())
		{
			IProgressListener l = (IProgressListener)e.nextElement();
			l.progress(evt);
		}
	}

}

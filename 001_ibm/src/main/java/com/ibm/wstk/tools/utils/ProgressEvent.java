/*
 * Carries one progress notification: a type code, a severity and a message, plus the throwable
 * when built from one. Only the constructors set the fields, and the getters read them.
 */
package com.ibm.wstk.tools.utils;

public class ProgressEvent
{
	public static final byte RESULT = 0x00;
	public static final byte STATUS = 0x01;
	public static final byte TRACE = 0x02;
	public static final byte EXCEPTION = 0x03;
	public static final int INF = 0x01; //i
	public static final int WNG = 0x04; //w
	public static final int ERR = 0x08; //e

	protected byte fType;
	protected int  fSeverity;
	protected String fMessage;
	protected Throwable fException = null;

	public ProgressEvent (byte type, String message, int severity)
	{
		fType = type;
		fSeverity = severity;
		fMessage = message;
	}
	public ProgressEvent (byte type, String message)
	{
		fType = type;
		fSeverity = INF;
		fMessage = message;
	}
	/**
	 * Fixes type EXCEPTION and severity ERR and copies the throwable's message, which may be null.
	 * A null ex throws NullPointerException.
	 */
	public ProgressEvent (Throwable ex)
	{
		fType = EXCEPTION;
		fSeverity = ERR;
		fMessage = ex.getMessage();
		fException = ex;
	}
	
	public byte getType()
	{
		return fType;
	}
	public int getSeverity()
	{
		return fSeverity;
	}
	public String getMessage()
	{
		return fMessage;
	}
	public Throwable getException()
	{
		return fException;
	}
}

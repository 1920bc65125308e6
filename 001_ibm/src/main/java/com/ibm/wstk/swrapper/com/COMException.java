package com.ibm.wstk.swrapper.com;

/**
 * Runtime exception carrying a COM HRESULT failure code and its message.
 */
public class COMException extends RuntimeException
{
  int hresult;
  String msg;

  public COMException(int code, String message)
  {
    // A null message is stored as an empty string, so neither the exception text nor getMsg shows
    // "null".
    super(
	  String.valueOf(code) + ":" + (null == message?"":message)
	  );
    hresult = code;
    msg = (null == message?"":message);
  }

  public String getMsg()
  { return "Error No:0x" + Integer.toHexString(hresult) + " from COM." + msg; }
}

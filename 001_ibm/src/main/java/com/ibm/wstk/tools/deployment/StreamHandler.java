/*
 * Thread that copies a child process's output line by line: each line goes to the optional
 * redirect stream, then to System.err when type is "2" or to System.out for any other type.
 */
package com.ibm.wstk.tools.deployment;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;

/*
 * StreamHandler
 * handles the stdout, stderr from the command being issued.
 */

class StreamHandler extends Thread
{
  InputStream is = null;

  OutputStream os = null;

  String type = null;

  StreamHandler(InputStream is, String type)
  {
    this(is, type, null);
  }

  StreamHandler(InputStream is, String type, OutputStream redirect)
  {
    this.is = is;
    this.os = redirect;
    this.type = type;
  }

  public void run()
  {
    try
    {
      PrintWriter pw = null;
      if (os != null)
      {
	pw = new PrintWriter(os);
      }

      InputStreamReader isr = new InputStreamReader(is);

      BufferedReader br = new BufferedReader(isr);

      // Reading stops at end of stream, once the process closes that pipe; the redirect writer is
      // flushed but not closed, so the caller keeps ownership of that stream.
      for(String line=null; (line=br.readLine()) != null;)
      {
	if (pw != null)
	  pw.println(line);

	if (type.equals("2"))
	  System.err.println(line);
	else
	  System.out.println(line);
      }

      if (pw != null) pw.flush();
    } catch (IOException ioe)
    {
      ioe.printStackTrace();
    }
  }
}

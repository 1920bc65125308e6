/*
 * Runs an external command given as an argument array, echoes each argument and environment entry,
 * and relays the child's stdout and stderr through two StreamHandler threads. run returns the
 * child's exit code, or 3 when the command cannot be started or waited on, and main passes that
 * value on as the JVM exit status.
 */
package com.ibm.wstk.tools.deployment;

import java.io.BufferedOutputStream;
import java.io.FilterOutputStream;
import java.io.InputStream;

 public class RunWas
{
  String[] env = null;

  public RunWas()
  {
  }

  /**
   * A null env makes exec inherit this process's environment; otherwise each entry is taken in
   * NAME=value form.
   */
  public RunWas(String[] env)
  {
    this.env = env;
  }

  public int run(String[] cmd)
  {
    int rc = 0;
    InputStream stdin = null;
    InputStream stderr = null;
    InputStream stdout = null;
    StreamHandler serr = null;
    StreamHandler sout = null;

    for(int i=0; i<cmd.length; i++)
    {
      System.out.println("arg["+i+"]="+cmd[i]);
    }

    if (env != null)
	for(int i=0; i<env.length; i++)
	{
	  System.out.println("env["+i+"]="+env[i]);
	}


    try
    {
      Process p = null;

      if (env == null)
	p = Runtime.getRuntime().exec(cmd);
      else
	p = Runtime.getRuntime().exec(cmd, env);

      serr = new StreamHandler(p.getErrorStream(), "2");

      sout = new StreamHandler(p.getInputStream(), "1");

      FilterOutputStream os = new BufferedOutputStream(p.getOutputStream());

      // Both pipes are drained on their own threads while waitFor blocks, so a child that writes a
      // lot of output cannot stall on a full pipe.
      serr.start();

      sout.start();

      // The handler threads are joined, so all the command's output is printed before the return
      // code line.
      rc = p.waitFor();
      serr.join();
      sout.join();

      System.out.println("return code is '"+rc+"'");

      if (os != null) os.close();
    }
    catch(Exception e)
    {
      System.out.println("Exception occurred:" + e + '\n');

      System.err.println("Can't invoke this command.");

      // An empty cmd array also lands here, since exec throws for it.
      rc = 3;
    }

    return rc;
  }

  public static void main(String[] args)
  {
    RunWas runWas = new RunWas();

    // The JVM exit status carries the command's return code.
    System.exit(runWas.run(args));
  }
}

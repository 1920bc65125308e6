package com.ibm.wstk.swrapper.util;

import java.util.Vector;

/**
 * A class used to collect log messages at various levels.
 */
public class Log
{
  /**
   * Messages are only ever appended, and these static vectors are shared by every caller in the
   * process.
   */
  protected static Vector warnings = new Vector();
  protected static Vector errors = new Vector();
  protected static Vector messgs = new Vector();

  // Record an error condition
  public static void error(String err)
  {
    errors.addElement(err);
  }

  // Record a warning 
  public static void warning(String warn)
  {
    warnings.addElement(warn);
    return;
  }

  // Record an informational message
  public static void info(String info)
  {
    messgs.addElement(info);
  }
};

/*
 * Stand-in for the trace logger of IBM's logging library, which no registry serves. It keeps the
 * calls the toolkit makes (entry, text, exit) and writes them to a stream, or nowhere when none
 * is given.
 */
package com.ibm.logging;

import java.io.PrintStream;
import java.util.Arrays;

public class Logger
{
    private final PrintStream out;

    public Logger(PrintStream out)
    {
        this.out = out;
    }

    public void entry(long type, Object obj, String method, Object[] args)
    {
        write(type, obj, method, "entry " + Arrays.toString(args));
    }

    public void text(long type, Object obj, String method, String text)
    {
        write(type, obj, method, text);
    }

    public void exit(long type, Object obj, String method)
    {
        write(type, obj, method, "exit");
    }

    private void write(long type, Object obj, String method, String text)
    {
        if (out != null)
        {
            out.println("[" + type + "] " + obj.getClass().getName() + "." + method + ": " + text);
        }
    }
}

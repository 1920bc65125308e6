/*
 * Stand-in for the trace logger of IBM's XML security library (com.ibm.trl), which no registry
 * serves: it keeps the level set.
 */
package com.ibm.trl.util;

public class Logger
{
    private static int level = 0;

    public static void setLevel(int newLevel)
    {
        level = newLevel;
    }
}

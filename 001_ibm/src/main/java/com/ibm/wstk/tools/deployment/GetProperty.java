/*
 * Looks up one public field of WSTKConstants by its exact name, found by reflection, and prints
 * its value for shell scripts: the bare value with one argument, or an assignment to the variable
 * named by the second argument. The exit status is 0 once a value is printed and 8 otherwise.
 */
package com.ibm.wstk.tools.deployment;

import com.ibm.wstk.WSTKConstants;

import java.io.PrintStream;
import java.lang.reflect.Field;

public class GetProperty
{
    public static void main(String[] args)
    {
        // Without a field name there is nothing to look up, so usage goes to stderr and the exit
        // status is 8.
        if (args.length < 1)
        {
                System.err.println("com.ibm.wstk.tools.deployment.Getproperty( field_interested_in, env_name_to_set)");
                System.exit(8);
        }

        String property = args[0];
        String envName = null;

        if (args.length > 1)
        {
            envName = args[1];
        }

        Object fieldValue = null;

        PrintStream ps = System.out;

        // A backslash separator selects the "set NAME=value" form and any other separator gives
        // "export NAME=value", so arguments X and Y on a slash platform print "export Y=" plus the
        // value of X.
        boolean win95 = System.getProperty("file.separator").equals("\\");

        Field[] fields = WSTKConstants.class.getFields();

        if (fields != null)
        {
                for (int i = fields.length-1; i >= 0; i--)
                {
                    Field field = fields[i];

                    String name = field.getName();

                    if (name != null)
                    {
                        if (name.equals(property))
                        {
                                // An exception here only prints its message and the scan goes on,
                                // so exit 0 follows only a successful print.
                                try
                                {
                                    if (args.length < 2)
                                    {
                                        System.out.println(field.get(WSTKConstants.class).toString());
                                    }
                                    else
                                    {
                                        if (win95)
                                        {
                                            ps.println("set " + envName + "="
                                                + field.get(WSTKConstants.class).toString());
                                        }
                                        else
                                        {
                                            ps.println("export " + envName + "="
                                                + field.get(WSTKConstants.class).toString());
                                        }
                                    }

                                    System.exit(0);
                                }
                                catch (Exception e)
                                {
                                    System.err.println(e.getMessage());
                                }
                        }
                    }
                }
        }

        // Reached when no field matched or every matching read failed.
        System.exit(8);
    }
}

package com.ibm.wstk.util;

import com.ibm.wstk.WSTKConstants;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Common helpers: host name, URLs, input streams and messages.
 */
public class Util
{
    public static String getLocalHostName()
    {
        try
        {
            return InetAddress.getLocalHost().getHostName();
        }
        catch (IOException e)
        {
            return "localhost";
        }
    }

    public static URL createURL(String url) throws MalformedURLException
    {
        return new URL(url);
    }

    /**
     * Opens a URL, or a file when the name has no URL scheme (a drive letter is not one).
     */
    public static InputStream getInputStream(String name) throws IOException
    {
        int colon = name.indexOf(':');

        if (colon > 1)
        {
            return createURL(name).openStream();
        }
        return new FileInputStream(name);
    }

    public static void debug(String className, String methodName, String message)
    {
        if (WSTKConstants.WSTK_DEBUG)
        {
            System.err.println("[" + className + "." + methodName + "] " + message);
        }
    }

    public static void out(String className, String methodName, String message)
    {
        System.out.println("[" + className + "." + methodName + "] " + message);
    }
}

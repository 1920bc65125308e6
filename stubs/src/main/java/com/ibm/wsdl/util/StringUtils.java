/*
 * Stand-in for the old WSDL model's string helpers.
 */
package com.ibm.wsdl.util;

import java.util.Iterator;
import java.util.List;

public class StringUtils
{
    /** The tokens joined by single spaces, or null for a null list. */
    public static String getNMTokens(List tokens)
    {
        if (tokens == null)
            return null;
        StringBuffer sb = new StringBuffer();
        for (Iterator i = tokens.iterator(); i.hasNext();)
            sb.append(sb.length() == 0 ? "" : " ").append(i.next());
        return sb.toString();
    }
}

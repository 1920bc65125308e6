package com.ibm.wstk.util;

import com.ibm.wstk.WSTKConstants;

/**
 * Returns whether the current registry is a public registry or
 * not as a String.
 * 
 **/
 
public class RegistryType
{
    /**
     * Return true if the given URI is for a public registry; else false.
     */
    public static boolean isPublicRegistry(String uri)
    {
        boolean isPublic = false;
        String ibm = WSTKConstants.getProperty("uddi.publish.ibmpublic");
        String ms = WSTKConstants.getProperty("uddi.publish.mspublic");
        
        // uri must not be null. A property that is not set never matches, because equals(null) is
        // false.
        if (uri.equals(ibm) || uri.equals(ms))
            isPublic = true;
        
        return isPublic;
    }
    
    public static void main(String aArgs[])
    {
        String result = "private";
        String pub = WSTKConstants.UDDI_PUBLISH_URL;
        if ( isPublicRegistry(pub) )
           result = "public";
           
        System.out.println(result);
        
        // Exits 0 in both cases, so scripts must read the printed word rather than the exit code.
        System.exit(0);
    }
}

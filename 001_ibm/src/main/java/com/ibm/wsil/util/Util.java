/*
 * Joins the XML text of WSIL elements from a collection, in its iteration order.
 */
package com.ibm.wsil.util;

import com.ibm.wsil.WSILElement;

import java.util.Collection;
import java.util.Iterator;

/** 
 *  Utility class not intended for external use.
 */
public final class Util {

   public static String toXMLString(Collection c) {
     StringBuffer sb =  new StringBuffer("");
     for(Iterator i =c.iterator();i.hasNext()
                                                                     ;)
     {
         // Each entry must be a WSILElement, or a ClassCastException is thrown; an empty
         // collection gives an empty string.
         WSILElement el = (WSILElement)i.next();
         sb.append(el.toXMLString());
     }
     return sb.toString();
   }

}

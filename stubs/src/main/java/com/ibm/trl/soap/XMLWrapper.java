/*
 * Stand-in for IBM's XML security library (com.ibm.trl): an object that writes itself as XML.
 */
package com.ibm.trl.soap;

public interface XMLWrapper
{
    String toXML();
}

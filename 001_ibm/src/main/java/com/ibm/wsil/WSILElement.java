package com.ibm.wsil;

/**
 * A part of a WS-Inspection document, written as XML.
 */
public interface WSILElement {
   public String toXMLString();
}

/*
 * Reads DOM elements: an attribute's value, an element's text, and element-only navigation that
 * skips text, comment and other nodes. getFirstChild and getNextSibling both pass a start node to
 * findNextSibling, so a caller can walk all child elements by taking the first and calling
 * getNextSibling until null.
 */
package com.ibm.wsil.util;

import org.w3c.dom.Attr;
import org.w3c.dom.CharacterData;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/** 
 *  Utility class for querying XML documents.<br>
 *  Intended for internal use only by WS-I 4J.
 */
public final class XMLUtil {

   public static String getAttributeValue(Element inElement, 
                                          String inAttrName) {
      String rtnString = null;
      Attr nextAttr = null;
	  // An absent attribute gives null, not an empty string.
	  if ((nextAttr = inElement.getAttributeNode(inAttrName)) != null) {
	     rtnString = nextAttr.getValue();
	  }
      return rtnString;
   }

   public static Element getFirstChild(Element inParent) {
      return findNextSibling(inParent.getFirstChild());
   }

   public static Element getNextSibling(Element inNode) {
      return findNextSibling(inNode.getNextSibling());
   }

   protected static Element findNextSibling(Node firstChild) {
      Node nextNode = null;
      Element rtnElement = null;

      // Checks the start node itself first and stops at the first element found; a null start or
      // no element gives null.
      for (nextNode = firstChild;
          nextNode != null && rtnElement == null;
          nextNode = nextNode.getNextSibling()) {
         if (nextNode.getNodeType() == Node.ELEMENT_NODE) {
            rtnElement = (Element) nextNode;
         }
      }
      return rtnElement;
   }

   public static String getText(Element inElement) {
      String rtnString = null;    
      Node nextNode = null;
      for (nextNode = inElement.getFirstChild();
           nextNode != null && rtnString == null;
           nextNode = nextNode.getNextSibling()) {

             // Only the first text or CDATA child is returned, not all text joined; with no such
             // child the result is null.
             if (nextNode.getNodeType() == Node.TEXT_NODE ||
                nextNode.getNodeType() == Node.CDATA_SECTION_NODE )
            rtnString = ((CharacterData)
                     nextNode).getData();
      }
      return rtnString;
   }        	

}

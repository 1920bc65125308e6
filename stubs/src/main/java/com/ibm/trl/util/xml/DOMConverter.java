/*
 * Stand-in for IBM's XML security library (com.ibm.trl): parses XML text into a
 * namespace-aware DOM.
 */
package com.ibm.trl.util.xml;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

public class DOMConverter
{
    public static Document toDOM(String xml) throws Exception
    {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        return factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
    }
}

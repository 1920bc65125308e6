/*
 * Stand-in for IBM's XML security library (com.ibm.trl): a SOAP envelope held as a DOM.
 */
package com.ibm.trl.soapimpl;

import com.ibm.trl.soap.XMLWrapper;

import java.io.StringWriter;

import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;

public class SOAPDocumentImpl implements XMLWrapper
{
    private final Document document;

    public SOAPDocumentImpl(Document document)
    {
        this.document = document;
    }

    public Document getDocument()
    {
        return document;
    }

    public String toXML()
    {
        try
        {
            StringWriter out = new StringWriter();
            TransformerFactory.newInstance().newTransformer().transform(new DOMSource(document), new StreamResult(out));
            return out.toString();
        }
        catch (Exception e)
        {
            throw new IllegalStateException("Could not write the envelope: " + e, e);
        }
    }
}

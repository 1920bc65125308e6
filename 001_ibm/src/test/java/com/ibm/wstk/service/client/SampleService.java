/*
 * Plain methods that Apache SOAP's routers call once the test descriptors deploy them: two RPC
 * methods that return values, and price, which takes the whole envelope and writes its own reply.
 */
package com.ibm.wstk.service.client;

import java.io.StringWriter;

import org.apache.soap.Envelope;
import org.apache.soap.rpc.SOAPContext;
import org.apache.soap.util.xml.DOM2Writer;
import org.w3c.dom.Element;

/**
 * The services the client tests call: RPC methods and a message-style method.
 */
public class SampleService
{
    public String shout(String text)
    {
        // For example, "hello" gives "HELLO!".
        return text.toUpperCase() + "!";
    }

    public int count(String text)
    {
        return text.length();
    }

    /** Answers <price item="x"/> with <quote xmlns="urn:shop">the item's length times 10</quote>. */
    public void price(Envelope request, SOAPContext requestContext, SOAPContext responseContext) throws Exception
    {
        // Only the first body entry is read. With item="pear" the price is 4 × 10 = 40; a missing
        // item attribute reads as an empty string and gives 0.
        Element entry = (Element) request.getBody().getBodyEntries().get(0);
        int price = entry.getAttribute("item").length() * 10;
        StringWriter out = new StringWriter();
        out.write("<SOAP-ENV:Envelope xmlns:SOAP-ENV=\"http://schemas.xmlsoap.org/soap/envelope/\"><SOAP-ENV:Body>"
                  + "<quote xmlns=\"urn:shop\" item=\"" + entry.getAttribute("item") + "\">" + price + "</quote>"
                  + "</SOAP-ENV:Body></SOAP-ENV:Envelope>");
        // The reply goes out as the response context's root part; the method itself returns
        // nothing.
        responseContext.setRootPart(out.toString(), "text/xml");
    }
}

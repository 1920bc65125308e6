/*
 * Sends XML documents as the body of a SOAP message and returns the reply's body entries as XML
 * strings. Each request parameter is parsed into a DOM element and placed in an envelope body, and
 * request attachments are added as MIME parts. The message goes to the endpoint URL found by
 * initialize, with the SOAPAction read by extractDetailsFromWSDL. The reply's body entries are
 * serialized back to strings, and every MIME part other than the root part is returned as an
 * attachment.
 */
package com.ibm.wstk.service.client.soap;

import com.ibm.wstk.WSTKException;
import com.ibm.wstk.service.client.ServiceRequest;
import com.ibm.wstk.service.client.ServiceResponse;
import com.ibm.wstk.xml.XMLReader;

import java.io.IOException;
import java.io.StringReader;
import java.util.Vector;

import javax.mail.MessagingException;
import javax.mail.internet.MimeBodyPart;
import javax.xml.parsers.DocumentBuilder;

import org.apache.soap.Body;
import org.apache.soap.Envelope;
import org.apache.soap.SOAPException;
import org.apache.soap.messaging.Message;
import org.apache.soap.util.xml.DOM2Writer;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Implements a simple client interface to a Web service via
 * the SOAP message model.
 *
 */

public class SoapMsgServiceProxy extends SoapServiceProxy
{
  /* constructs a SoapMsgServiceProxy
   */
  public SoapMsgServiceProxy()
  {
    super();
    // extractDetailsFromWSDL rejects any operation whose soap:operation style is set to something
    // other than this value, ignoring case.
    supportedStyle = "document";
  }

  /* Invokes a web service using the message model.
   *
   * @param request ServiceRequest object with XML document Strings as parameters
   * @return ServiceResponse object with XML document Strings as results
   */
  public ServiceResponse invoke(ServiceRequest request) throws WSTKException
  {
	String operationName = request.getOperationName();

	// Must run first: it fills soapAction, checks that the binding has the operation and a
	// soap:operation with a SOAPAction, and throws otherwise.
	extractDetailsFromWSDL(operationName);

    Object[] parameters = request.getParameters();

    Vector bodyEntries = new Vector();
    Element result;
    if (parameters != null)
    {
      DocumentBuilder builder = XMLReader.getDocumentBuilder();
      // Declared outside the try so that the catch blocks can report which parameter failed to
      // parse.
      int loop = 0;
      try
      {
        // Every parameter is cast to String and parsed as a whole XML document; its root element
        // becomes one body entry, in parameter order.
        for (loop=0; loop<parameters.length; loop++)
        {
          result = builder.parse(new InputSource(new StringReader((String)parameters[loop]))).getDocumentElement();
          bodyEntries.add(result);
        }
      }
      catch(SAXException sax)
      {
        throw new WSTKException("Error parsing parameter at index"+loop, sax);
      }
      catch(IOException io)
      {
        throw new WSTKException("Error parsing parameter at index " +loop, io);
      }
    }

    // With null parameters the envelope is sent with an empty body.
    Envelope env = new Envelope();
    Body body = new Body();

    body.setBodyEntries(bodyEntries);
    env.setBody(body);

    Message call = new Message(); //acts as the root part of the possibly multipart/related message

    try
    {
      // Attachments are added in request order, after the root part that carries the envelope.
      for (int i = 0; i < request.getAttachmentCount(); i++) {
		call.addBodyPart(request.getAttachment(i));
      }
    }
    catch (javax.mail.MessagingException e)
    {
		throw new WSTKException("Could not add attachments to Soap Message.", e);
    }

    try
    {
      call.send(serviceProviderURL, soapAction, env);
    }
    catch (SOAPException e)
    {
      throw new WSTKException("Send failed.", e);
    }

    Envelope resEnv;
    body = null;

    try
    {
      // The reply is read from the same Message object that sent the request, so it relies on the
      // send above having succeeded.
      resEnv = call.receiveEnvelope();

      body = resEnv.getBody();

      bodyEntries = body.getBodyEntries();
      // One string per response body entry; an empty body gives an empty array.
      String[] resultStr  = new String[bodyEntries.size()];
      for (int loop=0; loop<bodyEntries.size(); loop++)
        resultStr[loop] = DOM2Writer.nodeToString( (Element) bodyEntries.get(loop));

      Vector attachments = new Vector();

      int count = call.getPartCount();

      if (count > 0) { //extract attachments from the Message class
	      MimeBodyPart body_root_part = call.getRootPart();
	      MimeBodyPart firstPart = null;
	      for (int i = 0; i < count; i++) {
		      firstPart = call.getBodyPart(i);
		      // Parts are compared with the root part by equals, so only the root part is left
		      // out; for example, with three parts and the root at index 0, the other two become
		      // attachments.
		      if (!body_root_part.equals(firstPart)) { //then it's an attachment
    		    attachments.add(call.getBodyPart(i));
    	      }
    	  }
      }

      return new ServiceResponse(resultStr, attachments);
    }
    catch (SOAPException e)
    {
      throw new WSTKException("Receive envelope failed.", e);
    }
    catch (javax.mail.MessagingException ex)
    {
	    throw new WSTKException("Error retrieving attachment information.", ex);
    }
  }
}

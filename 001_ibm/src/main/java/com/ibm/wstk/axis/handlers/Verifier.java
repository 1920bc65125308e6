/*
 * Checks the signature of the current SOAP message in an Axis handler chain. It parses the SOAP
 * part into a DOM and wraps it in a SOAPDocumentImpl. The shared Signature instance then verifies
 * it. On success the message is rebuilt from the wrapper's XML and its Signature header is marked
 * processed.
 */
package com.ibm.wstk.axis.handlers;

import com.ibm.trl.soap.XMLWrapper;
import com.ibm.trl.soapimpl.SOAPDocumentImpl;
import com.ibm.trl.util.xml.DOMConverter;

import org.apache.soap.SOAPException;
import org.w3c.dom.Document;

public class Verifier extends org.apache.axis.handlers.BasicHandler
{
  
  public void  init() {}

  public void cleanup() {}

 
   public void invoke(org.apache.axis.MessageContext msgContext) throws org.apache.axis.AxisFault {
     try {
         
         System.out.println("Verifier invoked");
         Document doc = DOMConverter.toDOM(msgContext.getCurrentMessage().getSOAPPartAsString());
         SOAPDocumentImpl envelope = new SOAPDocumentImpl(doc);
         
         
         // A failed check is raised as a SOAPException so that the single catch below reports it
         // like any other error.
         if (!Signature.getInstance().verify(envelope)) {
            throw new SOAPException("faultcode","Invalid Signature");
         }
         // The message is rebuilt from the verified envelope, so the header lookup below works on
         // this new message.
         msgContext.setCurrentMessage(new org.apache.axis.Message(((XMLWrapper)envelope).toXML()));

         System.out.println("Verifier output message:\n" + msgContext.getCurrentMessage().getSOAPPartAsString());
         
         // mark Signature header as processed
         msgContext.getCurrentMessage().getSOAPEnvelope()
             .getHeaderByName("http://schemas.xmlsoap.org/soap/security/", "Signature").setProcessed(true);
         
      }
      catch(Exception exc) {
        // Every exception, the invalid-signature one included, is printed and then rethrown as an
        // AxisFault.
        exc.printStackTrace();
        throw org.apache.axis.AxisFault.makeFault(exc);
      }
   }

  public void  undo(org.apache.axis.MessageContext msgCtx) { }
}

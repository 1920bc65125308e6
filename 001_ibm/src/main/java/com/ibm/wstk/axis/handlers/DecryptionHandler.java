/*
 * Decrypts the current SOAP message inside an Axis handler chain. The first invoke builds a
 * SOAPDecryptor from the handler's options and initializes it. Each invoke after that serializes
 * the message's SOAP part to a string and passes it through the decryptor's edit. It then replaces
 * the current message with the output. The initialized flag, shared by init and invoke, decides
 * whether a message is processed or faulted.
 */
package com.ibm.wstk.axis.handlers;

import com.ibm.trl.util.Logger;
import com.ibm.xml.soap.security.enc.SOAPDecryptor;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.Enumeration;
import java.util.Properties;

import org.apache.soap.SOAPException;

public class DecryptionHandler extends org.apache.axis.handlers.BasicHandler
{
  private SOAPDecryptor soapDecryptor = null;
  private boolean  initialized = false;

  public DecryptionHandler()
  {
    // Sets the logging level when the handler is constructed, before any init or invoke runs.
    Logger.setLevel(9);
  }
  
   public void  init() {
     try { 
       // Reuses a decryptor created by an earlier failed attempt, so a retried init only rebuilds
       // and reapplies the environment.
       if (soapDecryptor == null) 
         soapDecryptor = new SOAPDecryptor();
       Properties env = new Properties();
       Enumeration eEnum;
       Object key;

       // copy the handler options into the decryptor's environment
       for (eEnum = getOptions().keys();eEnum.hasMoreElements();) {
          key = eEnum.nextElement();
          env.put(key, getOptions().get(key));
       }

       
       // EnvelopeEditorHome is put after the options, so it replaces an option with the same key;
       // for example WSTK_HOME=/opt/wstk gives /opt/wstk/demos/AxisEnc.
       if (System.getProperty("WSTK_HOME") != null)
         env.put("EnvelopeEditorHome", System.getProperty("WSTK_HOME") + "/demos/AxisEnc");
      
      
       soapDecryptor.init(env);
       
       // Reached only when init(env) returned without a SOAPException.
       initialized = true;
     }
     catch (SOAPException exception) {
        // The failure is only printed here; invoke turns the still-false flag into a fault.
        exception.printStackTrace();
     }
    
  }

 
   public void invoke(org.apache.axis.MessageContext msgContext) throws org.apache.axis.AxisFault {
     try {
       // Initialization is lazy, on the first invoke. A failed init prints its error, faults this
       // message and leaves initialized false, so the next invoke tries again.
       if (!initialized)
         init();
       if (!initialized)
         throw new org.apache.axis.AxisFault("The decryptor could not be initialized.");
         System.out.println("\n\n------- Decryptor invoked --------\n\n");
         // get the message string
         org.apache.axis.Message message = msgContext.getCurrentMessage();
         StringReader reader = new StringReader(message.getSOAPPartAsString());     
         StringWriter writer = new StringWriter();
         // The serialized envelope is read from reader, and the decryptor's output collected in
         // writer becomes the new current message.
         soapDecryptor.edit(reader,writer);    
         msgContext.setCurrentMessage(new org.apache.axis.Message(writer.toString()));
      }
      catch(org.apache.soap.SOAPException exc) {
        // Only SOAPException is wrapped here; the AxisFault from the init check passes through as
        // thrown.
        throw org.apache.axis.AxisFault.makeFault(exc);
      }
   }

  public void  undo(org.apache.axis.MessageContext msgContext) {}
}

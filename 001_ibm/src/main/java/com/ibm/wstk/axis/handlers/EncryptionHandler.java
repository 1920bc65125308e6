/*
 * Encrypts the current SOAP message inside an Axis handler chain, in the same way the decryption
 * handler decrypts it. A SOAPEncryptor is created and initialized lazily from the handler options.
 * Each invoke then feeds the current SOAP part through its edit and installs the output as the new
 * current message.
 */
package com.ibm.wstk.axis.handlers;

import com.ibm.xml.soap.security.enc.SOAPEncryptor;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.Enumeration;
import java.util.Properties;

import org.apache.soap.SOAPException;

public class EncryptionHandler extends org.apache.axis.handlers.BasicHandler
{
  private SOAPEncryptor soapEncryptor = null;
  private boolean  initialized = false;

  
   public void  init() {
     try { 
       // Keeps an encryptor made by an earlier attempt, so a retry only repeats init with a fresh
       // environment.
       if (soapEncryptor == null) 
         soapEncryptor = new SOAPEncryptor();
       Properties env = new Properties();
       Enumeration eEnum;
       Object key;

       // copy the handler options into the encryptor's environment
       for (eEnum = getOptions().keys();eEnum.hasMoreElements();) {
          key = eEnum.nextElement();
          env.put(key, getOptions().get(key));
       }

       
       // Added after the options, so this value wins over an option named EnvelopeEditorHome.
       if (System.getProperty("WSTK_HOME") != null)
         env.put("EnvelopeEditorHome", System.getProperty("WSTK_HOME") + "/demos/AxisEnc");
      
      
       soapEncryptor.init(env);
       
       // Left false when init(env) throws, which makes the next invoke retry.
       initialized = true;
     }
     catch (SOAPException exception) {
        // Printed rather than rethrown; the caller learns of the failure through the flag.
        exception.printStackTrace();
     }
    
  }

 
   public void invoke(org.apache.axis.MessageContext msgContext) throws org.apache.axis.AxisFault {
     try {
       // Initialization is lazy. A failed init faults the message and leaves initialized false,
       // so every invoke retries it until it succeeds.
       if (!initialized)
         init();
       if (!initialized)
         throw new org.apache.axis.AxisFault("The encryptor could not be initialized.");
      
         org.apache.axis.Message message = msgContext.getCurrentMessage();
         String msgStr = message.getSOAPPartAsString();
         
         org.apache.axis.Message requestMsg = msgContext.getRequestMessage();
         StringReader reader = new StringReader(msgContext.getCurrentMessage().getSOAPPartAsString());    
         StringWriter writer = new StringWriter();
         // The encryptor reads the whole serialized envelope and writes the transformed XML to
         // writer, which replaces the current message.
         soapEncryptor.edit(reader,writer);    
         msgContext.setCurrentMessage(new org.apache.axis.Message(writer.toString()));
      }
      catch(org.apache.soap.SOAPException exc) {
        // Wraps encryptor errors as Axis faults so the chain reports them like other handler
        // failures.
        throw org.apache.axis.AxisFault.makeFault(exc);
      }
   }

  /**
   * Nothing is restored on undo; the encrypted message stays in the context.
   */
  public void  undo(org.apache.axis.MessageContext mgsCtx) { }
}

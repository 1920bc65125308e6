/*
 * Calls a SOAP RPC operation through an Apache SOAP Call. Each invoke reads the operation's
 * SOAPAction, soap:body namespace and encoding style from the binding and sets them on a Call that
 * is kept across invocations. It then turns each parameter into a named Parameter, adds
 * attachments, and sends to the endpoint found by initialize. The whole Response object is
 * returned as the single result of a ServiceResponse. A SoapServiceRequest can also supply a
 * mapping registry and per-parameter encoding styles.
 */
package com.ibm.wstk.service.client.soap;

import com.ibm.wstk.WSTKException;
import com.ibm.wstk.service.client.ServiceRequest;
import com.ibm.wstk.service.client.ServiceResponse;

import java.util.Vector;

import javax.mail.MessagingException;

import org.apache.soap.SOAPException;
import org.apache.soap.encoding.SOAPMappingRegistry;
import org.apache.soap.rpc.Call;
import org.apache.soap.rpc.Parameter;
import org.apache.soap.rpc.Response;
import org.w3c.dom.Element;

/**
 * Implements a simple client interface to a Web service
 * via the SOAP remote procedure call (RPC) model.
 *
 */

public class SoapRPCServiceProxy extends SoapServiceProxy
{
  /**
   * Created on the first invoke and reused afterwards, so settings made by one invocation, such as
   * the target URI and mapping registry, remain for the next.
   */
  protected Call call = null;

  /**
   * Creates a new instance of SoapRPCServiceProxy class.
   */
  public SoapRPCServiceProxy()
  {
    super();
    supportedStyle = "rpc";
  }

  /**
   * Invokes a web service using the rpc model.
   * @param request A ServiceRequest object
   * @return a ServiceResponse object
   */
  public ServiceResponse invoke(ServiceRequest request) throws WSTKException
  {
    String operationName = request.getOperationName();

	// Sets soapAction, soapServiceName (the soap:body namespace) and encodingStyleURI, which are
	// used below, and throws if the binding lacks the operation.
	extractDetailsFromWSDL(operationName);

    SOAPMappingRegistry smr = null;
    Object[] argsEncodingStyle = null;

    // additional SOAP specific info is to be expected in a SoapServiceRequest
    if (request instanceof SoapServiceRequest) {
      smr = ((SoapServiceRequest)request).getSoapMappingRegistry();
      argsEncodingStyle = ((SoapServiceRequest)request).getArgsEncodingStyle();
    }

    if (call == null)
    {
      call = new Call();
    }

    String serviceName = call.getTargetObjectURI();

    // The target URI is replaced only when it is empty or does not start with the soap:body
    // namespace; with namespace "urn:Foo", an existing "urn:Foo/v2" is kept.
    if (serviceName == null || "".equals(serviceName) || !serviceName.startsWith(this.soapServiceName)) {
      call.setTargetObjectURI(this.soapServiceName);
    }

    call.setMethodName(operationName);
    call.setEncodingStyleURI(encodingStyleURI);
    
    // Without a registry the Call keeps whatever registry it already has, including one set by an
    // earlier request.
    if (smr != null) {
    	call.setSOAPMappingRegistry(smr);
    }

    Object[] parameters = request.getParameters();
    if (parameters != null)
    {
      Vector params = new Vector();
      for (int loop=0; loop<parameters.length; loop++)
      {
        // Parameters are named after their runtime class, so two parameters of the same class get
        // the same name, and a null parameter fails inside getName.
        String parameterName = getName(parameters[loop]);

        String encStyle = null;
        
        String useEnc = null;
        
        // argsEncodingStyle is indexed like the parameters and needs at least as many entries.
        // Each entry both selects the type and becomes the Parameter's own encoding; without the
        // array, the Parameter gets no encoding of its own.
        if (argsEncodingStyle != null) {
        	encStyle = (String)argsEncodingStyle[loop];
        	useEnc = (String)argsEncodingStyle[loop];
        } else {
        	encStyle = encodingStyleURI;
        }
        
        // Parameters in literal XML encoding are declared as DOM Element; all others are declared
        // with their runtime class.
        Class type = ("http://xml.apache.org/xml-soap/literalxml".equals(encStyle)) ?
        			 Element.class : 
        			 parameters[loop].getClass(); 

        params.addElement(new Parameter(parameterName, type, parameters[loop], useEnc));
      }
      call.setParams(params);
    }
    else
    {
      // The Call is reused, so clearing stops the previous request's parameters from being sent
      // again.
      call.setParams(null);
    }

    try {
        for (int i = 0; i < request.getAttachmentCount(); i++) {
			call.addBodyPart(request.getAttachment(i));
        }
    } catch (MessagingException e) {
		throw new WSTKException("Could not add attachments to RPC call.", e);
    }

    try
    {
      Response resp = call.invoke(serviceProviderURL, soapAction);
      // Callers reach the Response through getOneResult(1), because results are numbered from 1.
      return new ServiceResponse(new Object[] { resp });
    }
    catch (SOAPException e)
    {
      throw new WSTKException("RPC exception in method invocation.", e);
    }
  }

  /**
   * Builds a parameter name from a class name without its package, adding "Array" to the element
   * type for arrays. For example, "java.lang.String" gives "String" and "[Ljava.lang.String;"
   * gives "StringArray". "[I" gives "IArray", and "[[I" also gives "IArray" because only the text
   * after the last '[' is kept. "[LFoo;" in the default package gives "FooArray".
   */
  protected String getName(Object object)
  {
    Class paramclass = object.getClass();
    String fullClassName = paramclass.getName();
    int lastdot = fullClassName.lastIndexOf('.');
    int last_ =   fullClassName.lastIndexOf(';');
    int lastFirstBkt = fullClassName.lastIndexOf('[');
    String result = fullClassName;

    if (fullClassName.startsWith("["))
    {
      String typeName = null;

      if (lastdot == -1 && last_ == -1) {
      	typeName = fullClassName.substring(lastFirstBkt + 1);
      } else if (lastdot == -1 && last_ != -1) {
      	typeName = fullClassName.substring(lastFirstBkt + 2, last_);
      } else {
      	typeName = fullClassName.substring(lastdot + 1, last_);
      }

      result = "" + typeName + "Array";
    } else if (lastdot != -1) {
      result =  fullClassName.substring(lastdot + 1);
    }

    return result;
  }

} /* public class SoapRPCServiceProxy */

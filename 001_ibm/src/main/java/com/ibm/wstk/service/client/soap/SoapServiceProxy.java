package com.ibm.wstk.service.client.soap;

import com.ibm.jsse.JSSEProvider;
import com.ibm.wsdl.extensions.mime.MIMEConstants;
import com.ibm.wsdl.extensions.mime.MIMEMultipartRelated;
import com.ibm.wsdl.extensions.mime.MIMEPart;
import com.ibm.wsdl.extensions.soap.SOAPAddress;
import com.ibm.wsdl.extensions.soap.SOAPBody;
import com.ibm.wsdl.extensions.soap.SOAPConstants;
import com.ibm.wsdl.extensions.soap.SOAPOperation;
import com.ibm.wsdl.util.StringUtils;
import com.ibm.wstk.WSTKException;
import com.ibm.wstk.service.client.ServiceProxy;
import com.ibm.wstk.service.client.ServiceRequest;
import com.ibm.wstk.service.client.ServiceResponse;
import com.ibm.wstk.util.Util;
import com.ibm.wstk.wsdl.WSDLDocument;

import java.net.URL;
import java.security.Security;
import java.util.List;

import javax.wsdl.Binding;
import javax.wsdl.BindingInput;
import javax.wsdl.BindingOperation;
import javax.wsdl.Port;
import javax.wsdl.extensions.ExtensibilityElement;

/**
 * Utility class to extract Service Interface info.
 *
 */
abstract class SoapServiceProxy implements ServiceProxy
{

	// these items are extracted from the Service Interface.
	protected WSDLDocument wsdlServiceInterface = null;
	protected Port         wsdlPort             = null;
	protected Binding      wsdlBinding          = null;
	protected URL          serviceProviderURL   = null;
	/**
	 * Set by each subclass constructor; it is either "document" or "rpc".
	 */
	protected String       supportedStyle = null;
	protected String       soapAction = null;
	protected String       operationStyle = null;
	protected String       soapServiceName = null;
	protected String       encodingStyleURI = null;

  /**
   * Creates a new instance of SoapServiceProxy class.
   */
  public SoapServiceProxy()
  {
	// These lines let https locations on soap:address be opened with the JSSE handler and
	// provider. They run for every new proxy.
	System.setProperty("java.protocol.handler.pkgs", "com.ibm.net.ssl.internal.www.protocol");
    Security.addProvider(new JSSEProvider());
  }

	/**
	 * List of things that must be expected in the Service Interface.
	 * 		1.  service
	 * 		2.  port
	 * 		3.  binding
	 *      4.  soap extensibility elem on the port (address)
	 *      5.  soap extensibility elem on the binding
	 *         -must be SOAP over *HTTP*, in either Document or rpc style.
	 *      6.  soap operation for operation of interest
	 *      7.  Parameter message and part templates (types and elems defs)
	 * 
	 */ 	

  public void initialize(Port port, Binding binding, WSDLDocument serviceInterface) throws WSTKException
  {
    this.wsdlServiceInterface = serviceInterface;
    this.wsdlPort             = port;
    this.wsdlBinding          = binding;
    String urlStr = null;
    // Only the first soap:address on the port is used. If there is none, urlStr stays null and is
    // passed on as is.
    List extensibilityElements = port.getExtensibilityElements();
    for (int i=0; i<extensibilityElements.size(); i++)
    {
      ExtensibilityElement extensibilityElement  =
                           ((ExtensibilityElement) extensibilityElements.get(i));
      if (extensibilityElement.getElementType() == SOAPConstants.Q_ELEM_SOAP_ADDRESS)
      {
        urlStr = ((SOAPAddress) extensibilityElement).getLocationURI();
        break;
      }
    }
    try
    {
      // Any failure while creating the URL is reported as a WSTKException.
      serviceProviderURL = Util.createURL(urlStr);
    }
    catch (Exception ex)
    {
      throw new WSTKException("Bad service provider URL: " + urlStr + ".", ex);
    }
  }

  public WSDLDocument getServiceInterface()
  {
    return wsdlServiceInterface;
  }

  public abstract ServiceResponse invoke(ServiceRequest request) throws WSTKException;

  /*
   *	Extract relevant information out of the WSDL.
   */    	
  protected void extractDetailsFromWSDL(String operationName) throws WSTKException {
	// This must run before each send because it sets soapAction, encodingStyleURI and
	// soapServiceName.
	if (operationName == null) {
      throw new WSTKException("No operation provided.");
    }

	// The operation is matched by name only, with no input or output names.
	BindingOperation bindingOperation =
             wsdlBinding.getBindingOperation(operationName, null, null);
    if (bindingOperation == null)
    {
      throw new WSTKException(
        "Service interface does not contain operation: " + operationName);
    }
      
    // Each call reads its own operation's values.
    soapAction = null;
    operationStyle = null;
    soapServiceName = null;
    List extensibilityElements = bindingOperation.getExtensibilityElements();
    for (int i = 0; i < extensibilityElements.size(); i++) {
	  ExtensibilityElement extElem = (ExtensibilityElement) extensibilityElements.get(i);
	  if (extElem.getElementType() == SOAPConstants.Q_ELEM_SOAP_OPERATION) {
	    // Only the first soap:operation is read.
	    soapAction = ((SOAPOperation)extElem).getSoapActionURI();
        operationStyle = ((SOAPOperation)extElem).getStyle();
        break;
	  }
    }

	if (soapAction == null) {
	  throw new WSTKException("Missing soapAction on soap:operation for operation: " + operationName);
	}
    
    // A missing operation style is accepted. Otherwise it must equal the proxy's style, ignoring
    // case.
    if (operationStyle != null && !(operationStyle.equalsIgnoreCase(supportedStyle))) {
	  throw new WSTKException("Style does not match soap:binding style for: " + operationName);
    }

	BindingInput bindingInput = bindingOperation.getBindingInput();
    if (bindingInput == null)
    {
      throw new WSTKException(
        "Binding input not found for operation: " + operationName);
    }
    extensibilityElements = bindingInput.getExtensibilityElements();
    SOAPBody soapBody = null;   
    // The loop stops at the first soap:body.
    for (int i=0; i<extensibilityElements.size() && soapServiceName == null; i++)
    {
      ExtensibilityElement			extElem = (ExtensibilityElement) extensibilityElements.get(i);

      if (extElem.getElementType() == SOAPConstants.Q_ELEM_SOAP_BODY) { //then we know its not a MultiPart MIME message.
		soapBody = (SOAPBody)extElem;
      } else if (extElem.getElementType() == MIMEConstants.Q_ELEM_MIME_MULTIPART_RELATED) { //the SOAP body is in the first part.
      	MIMEMultipartRelated multipart = (MIMEMultipartRelated)extElem;
      	// The first MIME part's first extensibility element is cast to soap:body. Any other
      	// element there fails with a ClassCastException.
      	MIMEPart   mpart = (MIMEPart)multipart.getMIMEParts().get(0);
      	soapBody = (SOAPBody)mpart.getExtensibilityElements().get(0);
      }
      // elements before the soap:body (e.g. soap:header) are skipped
      if (soapBody != null) {
        soapServiceName = soapBody.getNamespaceURI();
        // The result becomes the encoding style set on the RPC call and the default style for its
        // parameters.
        encodingStyleURI = StringUtils.getNMTokens(soapBody.getEncodingStyles());
      }
    }
    
	if (soapServiceName == null) {
  	  throw new WSTKException("Expecting NamespaceURI on soap:body of binding input.");
	}  	
  }
}

/*
 * Chooses and prepares a SOAP client proxy from WSDL. It looks up the named service and port in
 * the service interface, then finds the port's binding either in a given binding document or by
 * loading the documents imported for the binding's namespace. It then reads the binding's
 * soap:binding element: SOAP over HTTP in document style, or with no style, yields a
 * SoapMsgServiceProxy, and rpc style yields a SoapRPCServiceProxy. Any other transport or style,
 * or an http:binding, throws WSTKException. The chosen proxy is initialized with the port, the
 * binding and the document holding the binding before it is returned.
 */
package com.ibm.wstk.service.client;

import com.ibm.wsdl.extensions.http.HTTPConstants;
import com.ibm.wsdl.extensions.soap.SOAPBinding;
import com.ibm.wsdl.extensions.soap.SOAPConstants;
import com.ibm.wstk.WSTKException;
import com.ibm.wstk.service.client.soap.SoapMsgServiceProxy;
import com.ibm.wstk.service.client.soap.SoapRPCServiceProxy;
import com.ibm.wstk.wsdl.WSDLDocument;

import java.util.List;

import javax.wsdl.Binding;
import javax.wsdl.Definition;
import javax.wsdl.Import;
import javax.wsdl.Port;
import javax.wsdl.QName;
import javax.wsdl.Service;
import javax.wsdl.WSDLException;
import javax.wsdl.extensions.ExtensibilityElement;

/**
 * Implements a simple client interface to a Web service.
 *
 */

public class ServiceProxyFactory{

	/**
	 * Returns a ServiceProxy object 
	 * @param serviceName name of the service
	 * @param portName name of the port
	 * @param serviceInterface a WSDLDocument object of the WSDL service interface
	 * @return a ServiceProxy object
	 * @throws WSTKException
	 */
	public static ServiceProxy getServiceProxy(
		String serviceName,
		String portName,
		WSDLDocument serviceInterface)
		throws WSTKException {
		// Passing null makes the other overload find the binding through the interface's imports.
		return getServiceProxy(serviceName, portName, serviceInterface, null);
	}

	/**
	 * Returns a ServiceProxy object 	
	 * @param serviceName name of the service
	 * @param portName name of the port
	 * @param serviceInterface a WSDLDocument object of the WSDL service interface
	 * @param bindingDocument a WSDLDocument Object of the binding document
	 * @return a ServiceProxy object
	 * @throws WSTKException
	 */
	public static ServiceProxy getServiceProxy(
		String serviceName,
		String portName,
		WSDLDocument serviceInterface,
		WSDLDocument bindingDocument)
		throws WSTKException {

		ServiceProxy       serviceProxy       = null;
		Definition         definition         = null;
		Binding            binding            = null;
		Service            service            = null;
		Port               port               = null;
				
		definition = serviceInterface.getDefinitions();
		
		// Service names are resolved in the interface's target namespace, so a service declared
		// under another namespace is not found.
		QName servQName = new QName(definition.getTargetNamespace(), serviceName);
		if ((service = definition.getService(servQName)) == null) {
			throw new WSTKException(
				"Could not locate service element: " + servQName);
		}
		if ((port = service.getPort(portName)) == null) {
			throw new WSTKException(
				"Could not locate port element: " + portName);
		}
		// Only the binding's QName is taken from the port; the binding itself is looked up below
		// in the document that defines it.
		QName bindingQName = port.getBinding().getQName();

		if (bindingDocument == null) {
			// Imports are matched by the binding's namespace. A null list throws at once, while an
			// empty list skips the loop and ends in the "No service interface document" error.
			List imports = definition.getImports(bindingQName.getNamespaceURI());
			if (imports == null) {
				throw new WSTKException(
					"No Import for binding reference: " + bindingQName);
			}
			// Each import location is loaded in turn until one defines the binding. A location
			// that fails to load is skipped, and bindingDocument ends as the document where the
			// binding was found.
			for (int i = 0; i < imports.size() && binding == null; i++) {
				Import imp = (Import) imports.get(i);
				try {
					bindingDocument = new WSDLDocument(imp.getLocationURI());
					binding = ((bindingDocument.getDefinitions().getBinding(bindingQName)));
				} catch (WSDLException e) {}
			}
			if (binding == null) {
				throw new WSTKException(
					"No service interface document with binding: " + bindingQName);
			}
		} else {
			binding = bindingDocument.getDefinitions().getBinding(bindingQName);
			if (binding == null) {
				throw new WSTKException(
					"Service interface does not contain binding: " + bindingQName);
			}
		}
		        		
		// The loop does not stop at a match, so a later soap:binding replaces the proxy chosen by
		// an earlier one, and an http:binding anywhere in the list throws.
		List extensibilityElements = binding.getExtensibilityElements();
		for (int i = 0; i < extensibilityElements.size(); i++) {
			ExtensibilityElement extElem = 
				(ExtensibilityElement) extensibilityElements.get(i);
			if (extElem.getElementType() == SOAPConstants.Q_ELEM_SOAP_BINDING) {
				String style = ((SOAPBinding)extElem).getStyle();
								
				String transport = ((SOAPBinding)extElem).getTransportURI();
				
				// The transport must be the SOAP HTTP URI, compared ignoring case; a missing
				// transport also throws.
				if (transport == null || !transport.equalsIgnoreCase("http://schemas.xmlsoap.org/soap/http")) {
					throw new WSTKException("Unsupported transport on soap:binding : " + transport);
				}
				
				// A missing style counts as document style; "RPC" in any case selects the RPC
				// proxy.
				if (style == null || style.equalsIgnoreCase("document")) { 
					serviceProxy = new SoapMsgServiceProxy();
				}
				else if (style.equalsIgnoreCase("rpc")) {
					serviceProxy = new SoapRPCServiceProxy();
				}	
				else {
					throw new WSTKException("Unsupported style on soap:binding : " + style);
				}		
						
				}
				else if (extElem.getElementType() == HTTPConstants.Q_ELEM_HTTP_BINDING) {			
					throw new WSTKException("Support for the HTTP Protocol is not currently implemented.");
				}	
		}
		// Reached when the binding has no soap:binding element, for example a binding with only
		// other extensions.
		if (serviceProxy == null) {
			throw new WSTKException("Binding extensibility element not found.");
		}
		
		// The proxy receives the binding document, not the service interface, and its
		// getServiceInterface later returns that document.
		serviceProxy.initialize(port, binding, bindingDocument);
		return serviceProxy;
	}
}

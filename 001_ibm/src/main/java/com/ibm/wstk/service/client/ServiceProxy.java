/*
 * Client-side contract for calling a Web service: a proxy is initialized with a WSDL port, binding
 * and document, then invoked with requests that yield responses.
 */
package com.ibm.wstk.service.client;

import com.ibm.wstk.WSTKException;
import com.ibm.wstk.wsdl.WSDLDocument;

import javax.wsdl.Binding;
import javax.wsdl.Port;

public interface ServiceProxy {

	public abstract void initialize(
		Port port, Binding binding, WSDLDocument serviceInterface)
		throws WSTKException;

	public abstract WSDLDocument getServiceInterface();

	public abstract ServiceResponse invoke(ServiceRequest request)
		throws WSTKException;
}

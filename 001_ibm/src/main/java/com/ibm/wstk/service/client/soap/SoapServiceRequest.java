/*
 * Request carrying extra SOAP settings that SoapRPCServiceProxy reads: a mapping registry, applied
 * only when not null, and per-parameter encoding style URIs.
 */
package com.ibm.wstk.service.client.soap;

import com.ibm.wstk.service.client.ServiceRequest;

import org.apache.soap.encoding.SOAPMappingRegistry;

/**
 * Represents a request to be sent off as a Soap Service request.
 *
 */

public class SoapServiceRequest extends ServiceRequest
{
  public SOAPMappingRegistry  smr = null;
  public Object[] argsEncoding = null;
 
  public SoapServiceRequest(String operationName, Object[] parameters) {
    super(operationName, parameters);
  }

  public void setSoapMappingRegistry(SOAPMappingRegistry smr) {
    this.smr = smr;
  } 	  
  
  public SOAPMappingRegistry getSoapMappingRegistry() {
    return smr;
  }

  /**
   * Entries are cast to String and matched to the parameters by index, so the array needs at least
   * as many entries as there are parameters.
   */
  public void setArgsEncodingStyle(Object[] argsEncoding) {
	this.argsEncoding = argsEncoding;
  }  
  
  public Object[] getArgsEncodingStyle() {
    return argsEncoding;
  }
 	  
}  /* public class SoapServiceRequest */

package com.ibm.wstk.service.client;

import java.util.Vector;

import javax.mail.internet.MimeBodyPart;

/**
 * Represents a request to be sent off as a Web service request.
 *
 */

public class ServiceRequest
{
  protected String         operationName     = null;
  protected Object[]       parameters        = null;
  /**
   * Attachments are sent in the order they were added.
   */
  protected Vector         attachments		 = new Vector ();

  public ServiceRequest(String operationName, Object[] parameters)
  {
    this.operationName = operationName;
    // The array is stored as given. Document-style proxies expect XML document Strings; rpc
    // proxies accept any objects.
    this.parameters = parameters;
  }

  public void setOperationName(String operationName)
  {
    this.operationName = operationName;
  }

  public String getOperationName()
  {
    return operationName;
  }

  public void setParameters(Object[] parameters)
  {
    this.parameters = parameters;
  }

  public Object[] getParameters()
  {
    return parameters;
  }

  
  /**
   * Adds an attachment to its list of attachments to be sent.
   *
   * @param part the attachment of type MimeBodyPart to be added to the message
   */
  public void addAttachment(MimeBodyPart part) {

	// Null is not checked here and is stored like any other part.
	attachments.add(part);
  }

  /**
   * @return the number of attachments
   */
  public int getAttachmentCount()
  {
	return attachments.size();
  }

  /**
   * @return the attachment at the given index (MimeBodyPart object)
   * @param index the index of the attachment to get
   */
  public MimeBodyPart getAttachment(int index) {

	// The index must be between 0 and getAttachmentCount() - 1.
	return (MimeBodyPart)attachments.elementAt(index);
  }
  
  /**
   * @return a vector containing zero or more MimeBodyPart objects (attachments) 
   */
  public Vector getAttachments() {
	// This is the live list, so changes to it alter what will be sent.
	return attachments;
  }  
  
}  /* public class ServiceRequest */

package com.ibm.wstk.service.client;

import java.util.Vector;

/**
 * Represents a response to be sent off as a Web service response.
 *
 */

public class ServiceResponse
{
  protected Object[]       results     = null;
  protected Vector         attachments = new Vector ();

  public ServiceResponse(Object[] results)
  {
    this.results = results;
  }

  public ServiceResponse(Object[] results, Vector attachments)
  {
    this.results = results;
    // The vector is kept as given and replaces the empty default.
    this.attachments = attachments;
  }

  public Object[] getResults()
  {
    return results;
  }
  
  /**
   * resultNumber is 1-based: 1 returns results[0]. Zero or a number above the length returns null.
   */
  public Object getOneResult(int resultNumber) {
	if (results == null || resultNumber == 0 || resultNumber > results.length) {
		return null;
	}
	return results[resultNumber-1];
  }
  /**
   * @return the number of attachments (MimeBodyPart instances)
   */
  public int getAttachmentCount()
  {
	return attachments.size();
  }

  /**
   * @return a vector containing zero or more MimeBodyPart instances
   */
  public Vector getAttachments() {
	return attachments;
  }
  
}  /* public class ServiceResponse */

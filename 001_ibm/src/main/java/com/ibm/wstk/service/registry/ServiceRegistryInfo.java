/*
 * Holds the inquiry URL, publish URL, userid and credential used to reach a UDDI registry, either
 * passed in directly or read from properties by a static factory.
 */
package com.ibm.wstk.service.registry;

import com.ibm.wstk.WSTKConstants;

public class ServiceRegistryInfo {

  protected String inquiryURL;
  protected String publishURL;
  protected String userid;
  protected String cred;

  /**
   * Leaves all four fields null, so subclasses have to fill them in.
   */
  protected ServiceRegistryInfo(){};

  public ServiceRegistryInfo(String inquiryURL,
                             String publishURL,
                             String userid,
                             String cred){
    this.inquiryURL = inquiryURL;
    this.publishURL = publishURL;
    this.userid = userid;
    this.cred = cred;
  }

  public String getInquiryURL(){
    return inquiryURL;
  }

  public String getPublishURL(){
    return publishURL;
  }

  public String getUserid(){
    return userid;
  }

  public String getCred(){
    return cred;
  }

  /**
   * Builds each property key by appending aim to a fixed prefix; for example, aim "test" reads
   * "uddi.inquiry.test", "uddi.publish.test", "uddi.userid.test" and "uddi.cred.test". Whatever
   * getProperty returns for a missing key is stored as it is.
   */
  public static ServiceRegistryInfo getServiceRegistryInfo(String aim) {
    return new ServiceRegistryInfo(WSTKConstants.getProperty("uddi.inquiry." + aim),
                                   WSTKConstants.getProperty("uddi.publish." + aim),
                                   WSTKConstants.getProperty("uddi.userid." + aim),
                                   WSTKConstants.getProperty("uddi.cred." + aim));
  }



}

/*
 * Holds a service endpoint's type, URL, import URL and servlet settings under the bean name
 * "EndpointInfo". Apart from setEndpointURL, its members only store or return a value.
 */
package com.ibm.wstk.swrapper.beans;

import java.util.Vector;

/**
 * This is a bean designed to hold all the important bits of an Service Endpoint.
 *
 */
public class EndpointInfoBean extends InfoBean
{
    private String endpointType      = null;
    private String endpointURL      = null;
    private String endpointImportURL      = null;
    private Vector servletParams    = null;
    private String servletInMimeType = null;
    private String servletOutMimeType = null;
    private String servletType      = null;
    
    public EndpointInfoBean()
    {
      super();
      this.setName("EndpointInfo");
    }
    
    public void setEndpointType(String eT)
    {
        this.endpointType = eT;
    }
    
    public String getEndpointType()
    {
        return this.endpointType;
    }
    
    public void setEndpointURL(String URL)
    {
		if (URL!=null)
		{
			URL = URL.trim();
			int lastslash = URL.lastIndexOf("/");
			int urllen = URL.length()-1;  // trimmed length
			if(urllen >= 0 && lastslash == urllen)URL = URL.substring(0,urllen);
     	}
        this.endpointURL = URL;
    }
    
    public String getEndpointURL()
    {
        return this.endpointURL;
    }

    public void setEndpointImportURL(String URI)
    {
        this.endpointImportURL = URI;    
    }

    public String getEndpointImportURL()
    {
        return this.endpointImportURL;    
    }

    public void setServletParams(Vector servletParams)
    {
        // The caller's Vector is stored as it is, so the caller and this bean share the same list.
        this.servletParams = servletParams;
    }
    
    public Vector getServletParams()
    {
        return this.servletParams;   // return the internal list
    }
    
    public void setServletInMimeType(String sIMT)
    {
        this.servletInMimeType = sIMT;
    }
    
    public String getServletInMimeType()
    {
        return this.servletInMimeType;
    }

    public void setServletOutMimeType(String sOMT)
    {
        this.servletOutMimeType = sOMT;
    }
    
    public String getServletOutMimeType()
    {
        return this.servletOutMimeType;
    }
    public void setServletType(String sOMT)
    {
        this.servletType = sOMT;
    }
    
    public String getServletType()
    {
        return this.servletType;
    }

        
}

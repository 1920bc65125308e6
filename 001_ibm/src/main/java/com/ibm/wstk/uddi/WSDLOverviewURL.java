/*
 * Splits an overview URL at its last '#' into a document URL and an optional ref, and joins them
 * again for output. The TModel, OverviewDoc and TModelInstanceInfo constructors read the URL text
 * and call parse, while the String constructors set the parts directly.
 */
package com.ibm.wstk.uddi;

import com.ibm.uddi.datatype.OverviewDoc;
import com.ibm.uddi.datatype.OverviewURL;
import com.ibm.uddi.datatype.binding.InstanceDetails;
import com.ibm.uddi.datatype.binding.TModelInstanceInfo;
import com.ibm.uddi.datatype.tmodel.TModel;
import com.ibm.wstk.WSTKException;

public class WSDLOverviewURL
{
	public static final char SEP_CHAR = '#';

	protected String url = null;

	//The ref is the parameter which follows the # in the overview doc URL
	// e.g. http://interfaces.example/description.wsdl#someThingToLookFor
	// it can be null in which case the entire document is the description document.
	protected String ref = null;
	
	public WSDLOverviewURL(TModel tModel)
		throws WSTKException
	{
		this(tModel.getOverviewDoc());
	}
	
	public WSDLOverviewURL(OverviewDoc doc)
		throws WSTKException
	{
		if (doc == null)
			throw new WSTKException ("The overviewDoc is null.");

		String overviewURL = doc.getOverviewURL().getText();
		parse(overviewURL);

	}
		
	/**
	 * Each missing level (instanceDetails, overviewDoc, empty URL text) throws a WSTKException
	 * with its own message before parse runs.
	 */
	public WSDLOverviewURL(TModelInstanceInfo info)
		throws WSTKException
	{
		String overviewURL = null;
		InstanceDetails instanceDetails = info.getInstanceDetails();
		if (instanceDetails == null)
			throw new WSTKException ("The bindingTemplate did not contain an instanceDetails.");

		OverviewDoc overviewDoc = instanceDetails.getOverviewDoc();
		if (overviewDoc == null)
			throw new WSTKException ("The instanceDetails did not contain an overviewDoc element.");
		
		overviewURL = overviewDoc.getOverviewURL().getText();
		if (overviewURL == null || overviewURL.equals(""))
			throw new WSTKException ("The overviewURL did not contain an URL text string.");
	
		parse(overviewURL);

	}
	

	public WSDLOverviewURL(String url)
	{
		this.url = url;
	}

	public WSDLOverviewURL(String url, String ref)
	{
		this.url = url;
		this.ref = ref;
	}	



	public OverviewURL getOverviewURL()
	{
		return new OverviewURL(getOverviewURLString());
	}
	
	/**
	 * With no ref the URL comes back unchanged; otherwise the two parts are joined around '#'.
	 */
	public String getOverviewURLString()
	{
		return (ref == null ? url : url + '#' + ref);
	}

	public String getURL()
	{
		return url;
	}

	public String getRef()
	{
		return ref;
	}
protected
	void parse(String overviewURL)
	{
		// Splitting at the last '#' means "a.wsdl#x#y" gives url "a.wsdl#x" and ref "y". A
		// trailing '#' gives an empty ref, not null.
		int mark = overviewURL.lastIndexOf(SEP_CHAR);
		if (mark == -1)
			url = overviewURL;
		else
		{
			url = overviewURL.substring(0,mark);
			ref = overviewURL.substring(mark+1);
		}		
	}
}

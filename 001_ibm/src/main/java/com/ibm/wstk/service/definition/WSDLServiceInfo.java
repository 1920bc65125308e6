package com.ibm.wstk.service.definition;

import com.ibm.wstk.service.util.CategoryList;
import com.ibm.wstk.uddi.WSDLOverviewURL;
import com.ibm.wstk.util.Util;
import com.ibm.wstk.wsdl.WSDLDocument;

/**
 * What service interfaces and implementations share: the WSDL document that describes them, the
 * file or URL it is read from, and their categories.
 */
public class WSDLServiceInfo
{
    protected WSDLDocument wsdlDocument = null;
    protected String wsdlFilename = null;
    protected CategoryList categoryList = null;
    protected WSDLOverviewURL wsdlOverviewURL = null;

    protected WSDLServiceInfo()
    {
    }

    /**
     * Reads the WSDL document at once from the file or URL.
     */
    protected WSDLServiceInfo(String wsdlFilename, CategoryList categoryList)
        throws InvalidServiceDefinitionException
    {
        this.wsdlFilename = wsdlFilename;
        this.categoryList = categoryList;
        wsdlDocument = readWSDLDocument();
    }

    protected WSDLServiceInfo(WSDLDocument wsdlDocument, String wsdlFilename, CategoryList categoryList)
    {
        this.wsdlDocument = wsdlDocument;
        this.wsdlFilename = wsdlFilename;
        this.categoryList = categoryList;
    }

    /**
     * The WSDL document, read from the file or URL on first use; null when it cannot be read.
     */
    public WSDLDocument getWSDLDocument()
    {
        if (wsdlDocument == null)
        {
            try
            {
                wsdlDocument = readWSDLDocument();
            }
            catch (InvalidServiceDefinitionException e)
            {
                Util.out("WSDLServiceInfo", "getWSDLDocument", e.getMessage() + " " + e.getCause());
            }
        }
        return wsdlDocument;
    }

    protected WSDLDocument readWSDLDocument() throws InvalidServiceDefinitionException
    {
        try
        {
            return new WSDLDocument(wsdlFilename);
        }
        catch (Exception e)
        {
            throw new InvalidServiceDefinitionException("Could not read WSDL document: " + wsdlFilename, e);
        }
    }

    public String getWSDLFilename()
    {
        return wsdlFilename;
    }
}

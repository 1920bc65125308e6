package com.ibm.wstk.service.definition;

import com.ibm.uddi.datatype.OverviewDoc;
import com.ibm.uddi.datatype.tmodel.TModel;
import com.ibm.uddi.util.CategoryBag;
import com.ibm.uddi.util.KeyedReference;
import com.ibm.wstk.uddi.TModelKeyTable;
import com.ibm.wstk.uddi.WSDLOverviewURL;
import com.ibm.wstk.wsdl.WSDLDocument;

import java.util.Vector;

/**
 * A WSDL service interface document, published in the registry as a tModel named after the
 * document's target namespace, whose overview document is the WSDL document's URL and whose
 * categories mark it as a WSDL specification.
 */
public class ServiceInterface extends WSDLServiceInfo
{
    protected TModel tModel = null;

    /**
     * The interface described by the WSDL document at the location (read on first use).
     */
    public ServiceInterface(String location)
    {
        this.wsdlFilename = location;
    }

    public ServiceInterface(WSDLDocument wsdlDocument, String location)
    {
        super(wsdlDocument, location, null);
    }

    /**
     * An interface found in the registry; its WSDL document is the tModel's overview URL.
     */
    public ServiceInterface(TModel tModel) throws InvalidServiceDefinitionException
    {
        this.tModel = tModel;
        if (tModel.getOverviewDoc() != null)
        {
            try
            {
                wsdlOverviewURL = new WSDLOverviewURL(tModel);
            }
            catch (Exception e)
            {
                throw new InvalidServiceDefinitionException("TModel " + tModel.getTModelKey() + " has no overview URL.", e);
            }
            wsdlFilename = wsdlOverviewURL.getURL();
        }
    }

    /**
     * The tModel that stands for this interface in the registry, built from the WSDL document
     * when the interface was not found there.
     */
    public TModel getTModel() throws InvalidServiceDefinitionException
    {
        if (tModel == null)
        {
            if (wsdlDocument == null)
                wsdlDocument = readWSDLDocument();
            tModel = new TModel();
            tModel.setName(wsdlDocument.getDefinitions().getTargetNamespace());
            OverviewDoc overviewDoc = new OverviewDoc();
            overviewDoc.setOverviewURL(new WSDLOverviewURL(wsdlFilename).getOverviewURL());
            tModel.setOverviewDoc(overviewDoc);
            KeyedReference wsdlSpec = new KeyedReference("types", "wsdlSpec");
            wsdlSpec.setTModelKey(TModelKeyTable.TYPES_TMODEL_KEY);
            Vector references = new Vector();
            references.add(wsdlSpec);
            CategoryBag categoryBag = new CategoryBag();
            categoryBag.setKeyedReferenceVector(references);
            tModel.setCategoryBag(categoryBag);
        }
        return tModel;
    }

    public String getTModelKey()
    {
        return tModel == null ? null : tModel.getTModelKey();
    }

    /** The tModel's name: the interface's target namespace. */
    public String getName()
    {
        try
        {
            return getTModel().getNameString();
        }
        catch (InvalidServiceDefinitionException e)
        {
            return null;
        }
    }

    public String toString()
    {
        return "Service interface: " + getName() + " [" + getTModelKey() + "] " + wsdlFilename;
    }
}

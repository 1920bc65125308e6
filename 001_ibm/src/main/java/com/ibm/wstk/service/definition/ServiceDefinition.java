package com.ibm.wstk.service.definition;

import com.ibm.uddi.datatype.binding.BindingTemplate;
import com.ibm.uddi.datatype.service.BusinessService;
import com.ibm.uddi.response.ServiceDetail;
import com.ibm.uddi.util.KeyedReference;
import com.ibm.wstk.service.registry.ServiceRegistryProxy;
import com.ibm.wstk.service.util.CategoryList;
import com.ibm.wstk.wsdl.WSDLDocument;

import java.util.Vector;

/**
 * This class provides a container class for the conceptual service information
 * "about" a service, represents the "business" view of the service.
 *
 * @see WSDLDocument
 * @see WSDLServiceInfo */
public class ServiceDefinition {

    /** Service implementation portion of the service description */
    protected ServiceImplementation serviceImplementation;

    /** List of service interfaces that compose the service */
    protected ServiceInterface[] serviceInterfaceList;

    /********************************************************************
     * Constructs an empty ServiceDefinition for subclasses.
     */
    protected ServiceDefinition() {
    }

    /********************************************************************
     * Constructs a ServiceDefinition.
     * The resulting ServiceDefinition will contain an
     * initialized but empty ServiceImplementation.  Useful for
     * passing to <i>getServiceDefinition()</i> as a method argument.
     *
     * @param serviceName Service name.
     *
     * @exception InvalidServiceDefinitionException Thrown when an attempt is
     * made to instantiate an invalid or malformed ServiceDefinition.
     *
     * @see ServiceRegistryProxy#getServiceDefinition(String, String)
     */
    public ServiceDefinition(String serviceName)
    throws InvalidServiceDefinitionException {
        // The null cast selects the CategoryList overload, giving a service with no categories.
        serviceImplementation =
            new ServiceImplementation(serviceName, (CategoryList)null);
        // init must run after serviceImplementation is assigned, because it reads that object's
        // import list.
        init();
    }

    /********************************************************************
     * Constructs a ServiceDefinition.
     * The resulting ServiceDefinition will contain an
     * initialized but empty ServiceImplementation.  Useful for
     * passing to <i>getServiceDefinition()</i> as a method argument.
     *
     * @param serviceName Service name.
     * @param categoryList List of categories to be associated with the 
     * service description.
     *
     * @exception InvalidServiceDefinitionException Thrown when an attempt is
     * made to instantiate an invalid or malformed ServiceDefinition.
     *
     * @see ServiceRegistryProxy#getServiceDefinition(String, String)
     */
    public ServiceDefinition(String serviceName, CategoryList categoryList)
    throws InvalidServiceDefinitionException {
        serviceImplementation =
            new ServiceImplementation(serviceName, categoryList);
        init();
    }

    /********************************************************************
     * Constructs a ServiceDefinition.
     * The resulting ServiceDefinition will contain an
     * initialized but empty ServiceImplementation.  Useful for
     * passing to <i>getServiceDefinition()</i> as a method argument.
     *
     * @param implementationDocument WSDL implementation document 
     * containing a service implementation definition.
     * @param serviceName Service name.
     *
     * @exception InvalidServiceDefinitionException Thrown when an attempt is
     * made to instantiate an invalid or malformed ServiceDefinition.
     *
     * @see ServiceRegistryProxy#getServiceDefinition(String, String)
     */
    public ServiceDefinition(
        WSDLDocument implementationDocument,
        String serviceName)
    throws InvalidServiceDefinitionException {
        // Delegates with no categories. The cast names the overload being called.
        this(implementationDocument, serviceName, (CategoryList)null);
    }

    /********************************************************************
     * Constructs a ServiceDefinition.
     * The resulting ServiceDefinition will contain an
     * initialized but empty ServiceImplementation.  Useful for
     * passing to <i>getServiceDefinition()</i> as a method argument.
     *
     * @param implementationDocument WSDL implementation document 
     * containing a service implementation definition.
     * @param serviceName Service name.
     * @param categoryList
     *
     * @exception InvalidServiceDefinitionException Thrown when an attempt is
     * made to instantiate an invalid or malformed ServiceDefinition.
     *
     * @see ServiceRegistryProxy#getServiceDefinition(String, String)
     */
    public ServiceDefinition(
        WSDLDocument implementationDocument,
        String serviceName,
        CategoryList categoryList)
    throws InvalidServiceDefinitionException {
        serviceImplementation = new ServiceImplementation(
            implementationDocument, serviceName, categoryList);
        init();
    }

    /********************************************************************
     * Constructs a ServiceDefinition.
     *
     * @param businessService 
     *
     * @exception InvalidServiceDefinitionException Thrown when an attempt is
     * made to instantiate an invalid or malformed ServiceDefinition.
     */
    public ServiceDefinition(BusinessService businessService)
    throws InvalidServiceDefinitionException {
        // The implementation is built from the registry structure, and its interface list is then
        // filled by init.
        serviceImplementation = new ServiceImplementation(businessService);
        init();
    }

    /********************************************************************
     * Constructs a ServiceDefinition.
     *
     * @param businessService 
     * @param registry
     *
     * @exception InvalidServiceDefinitionException Thrown when an attempt is
     * made to instantiate an invalid or malformed ServiceDefinition.
     */
    public ServiceDefinition(
        BusinessService businessService, ServiceRegistryProxy registry)
    throws InvalidServiceDefinitionException {
        serviceImplementation =
            new ServiceImplementation(businessService, registry);
        init();
    }

    /********************************************************************
     * Initializes the ServiceDefinition serviceInterfaceList
     * from the ServiceImplementation imports
     * 
     * @exception InvalidServiceDefinitionException Thrown when an attempt is
     * made to instantiate an invalid or malformed ServiceDefinition.
     */
    protected void init()
    throws InvalidServiceDefinitionException {
        String[] wsdlImportList = null;

        // When the implementation has no WSDL document, getServiceInterfaceList returns null, so
        // serviceInterfaceList stays null and getServiceInterfaceList on this class also returns
        // null.
        if ((wsdlImportList = serviceImplementation.getServiceInterfaceList())
        != null) {
            // One ServiceInterface is built per import location, in import order. Any constructor
            // failure aborts the whole definition.
            serviceInterfaceList = new ServiceInterface[wsdlImportList.length];
            for (int i=0; i<wsdlImportList.length; i++) {
                serviceInterfaceList[i] =
                    new ServiceInterface(wsdlImportList[i]);
            }
        }

    }

    /********************************************************************
     * Returns name of the service.
     *
     * @return the name of the service.
     */
    public String getName() {
        return serviceImplementation.getName();
    }

    /********************************************************************
     * Returns the BusinessService object.
     *
     * @return the BusinessService object.
     */
    public BusinessService getBusinessService() {
        return serviceImplementation.getBusinessService();
    }

    /********************************************************************
     * Returns ServiceImplementation.
     *
     * @return a ServiceImplementation
     */
    public ServiceImplementation getServiceImplementation() {
        return serviceImplementation;
    }

    /********************************************************************
     * Returns a list of ServiceInterface objects
     *
     * @return ServiceInterface[]
     */
    public ServiceInterface[] getServiceInterfaceList() {
        return serviceInterfaceList;
    }

    /********************************************************************
     * Checks if the ServiceDefinition contains all uddiKeyed objects
     *
     * @return boolean
     */
    public boolean containsAllKeys() {
        // True only when the business key, the service key and every binding key are non-empty. A
        // null key throws NullPointerException instead of returning false.
        boolean retVal = true, keyed = true, authorized = true;
        BindingTemplate temp;
        BusinessService bs=getBusinessService();
        Vector bvec;

        if (bs.getBusinessKey().length() <= 0) keyed = false;
        if (bs.getServiceKey().length() <= 0) keyed = false;
        bvec = bs.getBindingTemplates().getBindingTemplateVector();
        // One empty binding key clears keyed, and later templates cannot set it back.
        for (int i=0;i<bvec.size();i++){
            temp = (BindingTemplate) bvec.elementAt(i);
            keyed = keyed && (temp.getBindingKey().length() > 0);
        }
        retVal = keyed && authorized;
        return retVal;
    } // end ContainsAllKeys

    /********************************************************************
     * Creates an array of ServiceDefinition objects from a ServiceDetail object.
     *
     * @param serviceDetail ServiceDetail object
     *
     * @exception InvalidServiceDefinitionException Thrown when an attempt is
     * made to instantiate an invalid or malformed ServiceDefinition.
     *
     * @return an array of ServiceDefinitions
     */
    public static ServiceDefinition[] createServiceDefinitions(
        ServiceDetail serviceDetail) throws InvalidServiceDefinitionException {
        // Stays null, not an empty array, when no service qualifies.
        ServiceDefinition[] serviceDefList = null;
        Vector vlist = new Vector();

        try {
            Vector businessServiceVector = serviceDetail.getBusinessServiceVector();
            // A service is added once per matching keyed reference. A category bag that repeats
            // the reference yields duplicate definitions.
            for (int i=0; i<businessServiceVector.size(); i++) {
            	Vector keyedRefVector = ((BusinessService)businessServiceVector.elementAt(i)).getCategoryBag().getKeyedReferenceVector();
            	for (int j=0; j<keyedRefVector.size(); j++) {
            		// All three parts must match exactly, and equals is case-sensitive. The key
            		// name must be "types" and the value "wsdlSpec".
            		if (((KeyedReference)keyedRefVector.elementAt(j)).getTModelKey().equals("UUID:C1ACF26D-9672-4404-9D70-39B756E62AB4") &&
        			((KeyedReference)keyedRefVector.elementAt(j)).getKeyName().equals("types") &&
        			((KeyedReference)keyedRefVector.elementAt(j)).getKeyValue().equals("wsdlSpec"))
            		{
                		vlist.add(new ServiceDefinition((BusinessService)businessServiceVector.elementAt(i)));
            		}
            	}            	
            }
            if (vlist.size() != 0) {
                serviceDefList = new ServiceDefinition[vlist.size()];
                // copyInto keeps the order of the business services in the detail.
                vlist.copyInto(serviceDefList);
            }
        } catch (Exception e) {
            // Any failure, including a null category bag or a constructor error, reaches the
            // caller only as this exception, with the cause attached.
            throw new InvalidServiceDefinitionException(
                "Could not create ServiceDefinition list.", e);
        }

        return serviceDefList;
    }

    /********************************************************************
     * Prints a string representation.
     *
     * @return a string representation of this ServiceDefinition
     */
    public String toString () {
        String retVal="Service Implementation:\n";
        // Tolerates a null implementation and a null interface list. Each interface is printed on
        // its own line.
        if (serviceImplementation!=null)
            retVal+=serviceImplementation.toString();
        else
            retVal+="null";
        retVal+="\nService Interface List:\n";
        if (serviceInterfaceList!=null)
            for (int i=0; i<serviceInterfaceList.length; i++)
                retVal+=serviceInterfaceList[i].toString()+"\n";
        return retVal;
    }

} // ServiceDefinition

package com.ibm.wstk.service.definition;

import com.ibm.uddi.client.UDDIProxy;
import com.ibm.uddi.datatype.OverviewDoc;
import com.ibm.uddi.datatype.binding.AccessPoint;
import com.ibm.uddi.datatype.binding.BindingTemplate;
import com.ibm.uddi.datatype.binding.BindingTemplates;
import com.ibm.uddi.datatype.binding.InstanceDetails;
import com.ibm.uddi.datatype.binding.TModelInstanceDetails;
import com.ibm.uddi.datatype.binding.TModelInstanceInfo;
import com.ibm.uddi.datatype.service.BusinessService;
import com.ibm.uddi.datatype.tmodel.TModel;
import com.ibm.uddi.response.TModelDetail;
import com.ibm.uddi.util.CategoryBag;
import com.ibm.uddi.util.KeyedReference;
import com.ibm.wsdl.extensions.http.HTTPAddress;
import com.ibm.wsdl.extensions.http.HTTPConstants;
import com.ibm.wsdl.extensions.soap.SOAPAddress;
import com.ibm.wsdl.extensions.soap.SOAPConstants;
import com.ibm.wsdl.xml.WSDLReader;
import com.ibm.wstk.WSTKConstants;
import com.ibm.wstk.service.registry.ServiceRegistryProxy;
import com.ibm.wstk.service.util.CategoryList;
import com.ibm.wstk.uddi.UDDIUtil;
import com.ibm.wstk.uddi.WSDLOverviewURL;
import com.ibm.wstk.util.Util;
import com.ibm.wstk.util.XMLUtil;
import com.ibm.wstk.wsdl.WSDLDocument;
import com.ibm.wstk.xml.XMLReader;
import com.ibm.wstk.xml.XMLStringWriter;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.wsdl.Binding;
import javax.wsdl.Definition;
import javax.wsdl.Import;
import javax.wsdl.Port;
import javax.wsdl.QName;
import javax.wsdl.Service;
import javax.wsdl.WSDLException;
import javax.wsdl.extensions.ExtensibilityElement;
import javax.wsdl.factory.DefinitionFactory;

import org.apache.soap.util.xml.DOM2Writer;
import org.apache.soap.util.xml.DOMUtils;
import org.w3c.dom.Element;

/**
 * This class provides a WSDL service implementation document abstraction of
 * what has been traditionally called an "implementation template", "service
 * definition", or just "service".  The WSDL implementation document is an
 * extension of the "standard" WSDL services document, "service centric" or
 * "business centric" with respect to the document. The terms WSDL service
 * implementation and implementation template are used interchangeably. In
 * other cases the term service definition is used, but in other cases it meant
 * to refer to the service interface document templates.
 *
 * @see WSDLDocument
 */
public class ServiceImplementation extends WSDLServiceInfo {

    /** ServiceImplementation class name */
    protected static String className = "ServiceImplementation";

    /**
     * The BusinessService object maps to UDDI's BusinessService
     * data structure.  The ServiceImplementation is built on
     * the raw BusinessService structure and adds accessor methods.
     */
    protected BusinessService businessService = null;

    /********************************************************************
     * Constructs an empty ServiceImplementation.
     */
    private ServiceImplementation() {
    }
    
    /********************************************************************
     * Constructs a ServiceImplementation.  Useful for
     * passing to <i>getServiceDefinition()</i> as a method argument.
     *
     * @param serviceName Service name.
     *
     * @exception InvalidServiceDefinitionException Thrown when an attempt is
     * made to instantiate an invalid or malformed ServiceImplementation.
     *
     * @see ServiceRegistryProxy#getServiceImplementation(String, String)
     */
    protected ServiceImplementation(String serviceName)
    throws InvalidServiceDefinitionException {
        this(serviceName, (CategoryList)null);
    }
    
    /********************************************************************
     * Constructs a ServiceImplementation.  Useful for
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
    protected ServiceImplementation(String serviceName, CategoryList categoryList)
    throws InvalidServiceDefinitionException {
        // init reads the inherited wsdlDocument and categoryList, so it has to run after super
        // sets them.
        super(serviceName, categoryList);
        init();
    }
    
    /********************************************************************
     * Constructs a ServiceImplementation. 
     *
     * @param implementationDocument WSDL implementation document 
     * containing a service implementation definition.
     * @param serviceName Service name.
     * 
     * @exception InvalidServiceDefinitionException Thrown when an attempt is
     * made to instantiate an invalid or malformed ServiceDefinition.
     */    
    protected ServiceImplementation(WSDLDocument implementationDocument,
        String serviceName)
    throws InvalidServiceDefinitionException {
        this(implementationDocument, serviceName, (CategoryList)null);
    }    
    
    /********************************************************************
     * Constructs a ServiceImplementation. 
     *
     * @param implementationDocument WSDL implementation document 
     * containing a service implementation definition.
     * @param serviceName Service name.
     * @param categoryList List of categories to be associated with the 
     * service description.     
     * 
     * @exception InvalidServiceDefinitionException Thrown when an attempt is
     * made to instantiate an invalid or malformed ServiceDefinition.
     */    
    protected ServiceImplementation(WSDLDocument implementationDocument,
        String serviceName, CategoryList categoryList)
    throws InvalidServiceDefinitionException {
        super(implementationDocument, serviceName, categoryList);
        init();
    }    
    
    /********************************************************************
     * Constructs a ServiceImplementation. 
     *
     * @param businessService 
     * 
     * @exception InvalidServiceDefinitionException Thrown when an attempt is
     * made to instantiate an invalid or malformed ServiceDefinition.
     */    
    protected ServiceImplementation(BusinessService businessService)
    throws InvalidServiceDefinitionException {
        // The field must be set before init, because init reads the binding templates through
        // getBindingTemplateList.
        this.businessService = businessService;
        init(businessService, null);
    }    
    
    /********************************************************************
     * Constructs a ServiceImplementation. 
     *
     * @param businessService 
     * @param registry service registry containing the wsdl description
     * 
     * @exception InvalidServiceDefinitionException Thrown when an attempt is
     * made to instantiate an invalid or malformed ServiceDefinition.
     */    
    protected ServiceImplementation(BusinessService businessService,
        ServiceRegistryProxy registry)
    throws InvalidServiceDefinitionException {
        // Same ordering as above. The registry is passed on only for the tModel fallback.
        this.businessService = businessService;
        init(businessService, registry);
    }    

    /********************************************************************
     * Initializes the ServiceImplementation business service by parsing the
     * WSDLDocument.
     * 
     * @exception InvalidServiceDefinitionException Thrown when an attempt is
     * made to instantiate an invalid or malformed ServiceDefinition.
     */    
    private void init()
    throws InvalidServiceDefinitionException {
        // Builds a new BusinessService from the WSDL document, replacing any existing one. Only
        // the first service element is used.
        BindingTemplates bindingTemplates = new BindingTemplates();
        Vector bindingTemplateVector = new Vector();

        // Get service interface imports and service interface bindings.  We
        // then can obtain the WSDL filenames so we can read service interface
        // documents in order to obtain the target namespaces.
        Hashtable bindingHash = getBindingTable(wsdlDocument.getImports());

        // Create business service.
        businessService = new BusinessService();

        // Should only be on service per document.
        Service service = wsdlDocument.getServices()[0];
        // The service's local name becomes the business service name, and its documentation text
        // becomes the default description.
        businessService.setName(service.getQName().getLocalPart());
        businessService.setDefaultDescriptionString(
            DOMUtils.getChildCharacterData(service.getDocumentationElement()));
        
        // Build bindingTemplate list.
        Object[] portList = ((service.getPorts()).values()).toArray(
            new Port[0]);
        // One bindingTemplate is created per port, in the iteration order of the port map.
        for (int i=0; i<portList.length; i++) {
            bindingTemplateVector.addElement(
                createBindingTemplate((Port)portList[i], bindingHash));
        }
        // Populate binding templates and add to businessEntity.
        bindingTemplates.setBindingTemplateVector(bindingTemplateVector);
        businessService.setBindingTemplates(bindingTemplates);

        // Categories are attached only when given. Otherwise the bag stays as the new
        // BusinessService left it.
        if (categoryList != null) {
            CategoryBag categoryBag = categoryList.getCategoryBag();
            businessService.setCategoryBag(categoryBag);
        }
    }

    /********************************************************************
     * 
     * Produces a hash table mapping bindingQNames to service interfaces
     * 
     * @param imports list of import elements in this service implementation
     * 
     * @exception InvalidServiceDefinitionException Thrown when an attempt is
     * made to instantiate an invalid or malformed ServiceDefinition.
     */    
    protected Hashtable getBindingTable(Import[] imports)
        throws InvalidServiceDefinitionException {
        
        Vector bvec = null;
        Hashtable bindingTable = new Hashtable();
        
        for (int x=0; x<imports.length; x++) {
            
            bvec = new Vector();
            // Each imported interface document is read just to list its binding names.
            ServiceInterfaceID sid = new ServiceInterfaceID(imports[x]);
            ServiceInterface si = new ServiceInterface(sid.getLocation());
            WSDLDocument serviceInterface = si.getWSDLDocument();
            Binding[] serviceInterfaceBindings = serviceInterface.getBindings();
            
            for (int y=0; y<serviceInterfaceBindings.length; y++) {
                // Keys are binding local names only. If two imports define bindings with the same
                // local name, the later import's ID wins.
                bindingTable.put(
                    ((serviceInterfaceBindings[y]).getQName()).getLocalPart(),
                    sid);
            }
        }
        
        return bindingTable;
    }
    
    /********************************************************************
     * 
     * Creates a bindingTemplate
     * 
     * @param port A port element in this service implementation
     * @param bindingTable binding table
     * 
     * @exception InvalidServiceDefinitionException Thrown when an attempt is
     * made to instantiate an invalid or malformed ServiceDefinition.
     */    
    protected BindingTemplate createBindingTemplate(Port port, Hashtable bindingTable)
        throws InvalidServiceDefinitionException {
        
        TModelInstanceDetails tModelInstanceDetails;
        Vector tModelInstanceInfoVector;
        
        BindingTemplate bindingTemplate = new BindingTemplate();
        tModelInstanceDetails = new TModelInstanceDetails();
        tModelInstanceInfoVector = new Vector();

        //Ignore the description element...just get text
        String description = DOMUtils.getChildCharacterData(
            port.getDocumentationElement());

        // Truncate long descriptions.
        if (description != null && description.length() > 254) {
            // Keeps the first 254 characters. For example, a 300-character description is cut to
            // 254.
            description = description.substring(0, 254);
        }
        bindingTemplate.setDefaultDescriptionString(description);
        // The access point is null when the port has neither a SOAP nor an HTTP address.
        bindingTemplate.setAccessPoint(createAccessPoint(port));
        tModelInstanceInfoVector.addElement(
            createTModelInstanceInfo(port, bindingTable));
        tModelInstanceDetails.setTModelInstanceInfoVector(
            tModelInstanceInfoVector);
        bindingTemplate.setTModelInstanceDetails(tModelInstanceDetails);
        
        return bindingTemplate;
    }
    
    
    /********************************************************************
     * 
     * Creates an access point element for this binding template.
     * 
     * @param port A port element in this service implementation
     * 
     * @exception InvalidServiceDefinitionException Thrown when an attempt is
     * made to instantiate an invalid or malformed ServiceDefinition.
     */    
    protected AccessPoint createAccessPoint(Port port)
        throws InvalidServiceDefinitionException {
        
        AccessPoint accessPoint = null;
        String accessPointURL = null;
        String accessPointURLType = null;
        SOAPAddress soapAddress = null;
        HTTPAddress httpAddress = null;

        // Get the extensibility elements, they should either be a SOAPAddress
        // or an HTTPAddress.  We're interested in the URL part.
        List elementList = port.getExtensibilityElements();

        // The first SOAP or HTTP address wins, and any later address elements are ignored.
        for (int i=0; i<elementList.size(); i++) {
            ExtensibilityElement extensibilityElement =
                (ExtensibilityElement)(elementList.get(i));
            if (extensibilityElement.getElementType() ==
                SOAPConstants.Q_ELEM_SOAP_ADDRESS) {
                soapAddress = (SOAPAddress)(extensibilityElement);
                accessPointURL = soapAddress.getLocationURI();
                break;
            } else if (extensibilityElement.getElementType() ==
                HTTPConstants.Q_ELEM_HTTP_ADDRESS) {
                httpAddress = (HTTPAddress)(extensibilityElement);
                accessPointURL = httpAddress.getLocationURI();
                break;
            }
        }
        if (accessPointURL != null) {
            // The URL type is derived from the URL text by UDDIUtil.
            accessPointURLType = UDDIUtil.getURLType(accessPointURL);
            accessPoint = new AccessPoint(accessPointURL, accessPointURLType);

        }
        return accessPoint;
    }

    /********************************************************************
     * 
     * Creates an tModel instance info element for this binding template.
     * 
     * @param port A port element in this service implementation
     * 
     * @exception InvalidServiceDefinitionException Thrown when an attempt is
     * made to instantiate an invalid or malformed ServiceDefinition.
     */    
    protected TModelInstanceInfo createTModelInstanceInfo(Port port, Hashtable bindingTable)
        throws InvalidServiceDefinitionException {
        
        InstanceDetails instanceDetails = new InstanceDetails();
        OverviewDoc overviewDoc = new OverviewDoc();
        TModelInstanceInfo tModelInstanceInfo = null;

        String bindingName = null;
        String portName = null;

        portName = port.getName();
        bindingName = ((port.getBinding()).getQName()).getLocalPart();
        
        // This overwrites the inherited wsdlOverviewURL on every call. After init it refers to the
        // last port processed, and getPortName reads its ref.
        wsdlOverviewURL = new WSDLOverviewURL(wsdlFilename, portName);

        ServiceInterfaceID sid = (ServiceInterfaceID)bindingTable.get(bindingName);
        
        // A port's binding must appear by local name in an imported interface document. Otherwise
        // construction fails, and no template is produced for any port.
        if (sid==null)
            throw new InvalidServiceDefinitionException(
                "Binding [" + bindingName + "] " +
                "not found in any imported service interface document.");

        // The tModel key is the ID of the import whose interface defines this binding.
        tModelInstanceInfo = new TModelInstanceInfo(sid.getID());
        
        overviewDoc.setOverviewURL(wsdlOverviewURL.getOverviewURL());
        instanceDetails.setOverviewDoc(overviewDoc);
        tModelInstanceInfo.setInstanceDetails(instanceDetails);

        return tModelInstanceInfo;
    }

    /********************************************************************
     * Initializes a ServiceImplementation.
     * 
     * @param businessService the business service this implementation is built on.
     * @param registry if a registry is accessible and a business service is
     *                    obtained, create a service implementation from the tmodels.
     * 
     * @exception InvalidServiceDefinitionException Thrown when an attempt is
     * made to instantiate an invalid or malformed ServiceDefinition.
     */    
    private void init(BusinessService businessService, ServiceRegistryProxy registry)
        throws InvalidServiceDefinitionException {

        // The business service is serialized only for debug output when the debug flag is on.
        if (WSTKConstants.WSTK_DEBUG) {
            XMLStringWriter serializer = new XMLStringWriter();
            Element e = XMLReader.getDocumentBuilder().newDocument().createElement("tmp");
            businessService.saveToXML(e);
            Util.debug(className, "init", "businessService: " + DOM2Writer.nodeToString(e));
        }

        // An empty template list is only logged. wsdlFilename and wsdlDocument are then left
        // unset, and no exception is thrown.
        Vector bindingTemplateList = getBindingTemplateList();
        if (bindingTemplateList.isEmpty()) {
            String message = "Business service [" +
                businessService.getNameString() + "] " +
                "does not contain a bindingTemplate element.  " +
                "This service definition can not be used with this version " +
                "of the service registry interface.";
            Util.out(className, "init", message);
        } else {

            // Only the first binding template is consulted.
            TModelInstanceDetails tModelInstanceDetails =
                ((BindingTemplate)bindingTemplateList.elementAt(0)).getTModelInstanceDetails();

            if (tModelInstanceDetails == null) {
                String message = "Business service [" +
                    businessService.getNameString() + "] " +
                    "does not contain a TModelInstanceDetails element.  " +
                    "This service definition can not be used with this version " +
                    "of the service registry interface.";
                Util.out(className, "init", message);
            } else {
                // Only the first tModelInstanceInfo is used. An empty info vector throws
                // ArrayIndexOutOfBoundsException, which is not caught here.
                TModelInstanceInfo tModelInstanceInfo =
                    (TModelInstanceInfo)tModelInstanceDetails.getTModelInstanceInfoVector().elementAt(0);
    
                // Since we're only interested in obtaining a service description we
                // will use the first info object and that is the portName we're interested in.
                try {
                    // If the overview URL cannot be read, the fallback depends on registry.
                    // Without one, only a message is printed. With one, the WSDL document is
                    // rebuilt from the templates' tModels.
                    wsdlOverviewURL = new WSDLOverviewURL(tModelInstanceInfo);
                    wsdlFilename = wsdlOverviewURL.getURL();
                } catch (Exception e) {
                    
                    // If the overview doc wasn't found then the information should be in
                    // the tModel.  If we don't have access to the registry we just
                    // print an error message.  If we do have access to the registry then
                    // we'll create a wsdl document from the tModel.
                    if (registry == null) {
                        // Just print an error message and return.
                        String message = "Business service [" +
                            businessService.getNameString() + "] " +
                            "does not contain an overviewDoc element.  " +
                            "This service definition can not be used with this version " +
                            "of the service registry interface.";
                        Util.out(className, "init", message);
                    }
                    else {
                        // createWSDLDocument throws an exception if it can't create one.
                        wsdlDocument = createWSDLDocument(businessService, registry);
                    }
                }
            }
        }
    }
    
    /********************************************************************
     * Creates a WSDL document from a business service.
     * 
     * @param businessService UDDI
     * @param registry a service registry proxy
     * 
     * @return a WSDL document
     *
     * @exception InvalidServiceDefinitionException Thrown when an attempt is
     * made to instantiate an invalid or malformed ServiceDefinition.
     */    
    protected WSDLDocument createWSDLDocument(BusinessService businessService, ServiceRegistryProxy registry)
        throws InvalidServiceDefinitionException {
        
        // Builds an implementation definition with one service. Each template that yields a tModel
        // adds one import, one namespace prefix and one port.
        WSDLDocument wsdlDocument = null;
        UDDIProxy uddiProxy = null;
        Definition definition = null;
        Service wsdlService = null;
        // Prefixes are numbered from 1 per added import. For example, three templates with tModels
        // give interface1, interface2 and interface3.
        int interfaceCount = 1;
        TModel wsdlTModel = null;

        // Get to registry.
        uddiProxy = registry.getUddiProxy();
        
        // Create Definition element
        definition = createDefinition(businessService);

        // Create service element.
        wsdlService = definition.createService();
        // The service gets the same namespace and local name as the definition.
        wsdlService.setQName(
            new QName(
                definition.getTargetNamespace(),
                (definition.getQName()).getLocalPart()));
        
        String description = businessService.getDefaultDescriptionString();
        if (description != null) {
            wsdlService.setDocumentationElement(
                XMLUtil.createTextElement("documentation", description));
        }
        
        Enumeration e =
            businessService.getBindingTemplates().getBindingTemplateVector().elements();
        
        while (e.hasMoreElements()) {
            
            BindingTemplate bindingTemplate =
                (BindingTemplate)e.nextElement();
            
            // Get WSDL tModel.
            wsdlTModel = getWSDLTModel(bindingTemplate, uddiProxy);
            // Templates without a WSDL tModel add no import, prefix or port.
            if (wsdlTModel != null) {
                WSDLOverviewURL templateURL = null;
                try {
                    templateURL = new WSDLOverviewURL(wsdlTModel);
                } catch (Exception ex) {
                    throw new InvalidServiceDefinitionException(
                        "Could not obtain overviewURL from tModel.", ex);
                }

                // Should only be one binding element.
                Definition referencedDefinition = null;
                try {
                    // The interface document is read to get its target namespace and bindings,
                    // which are used for the import and the port.
                    referencedDefinition = WSDLReader.readWSDL(null, templateURL.getURL());
                } catch (Exception ex) {
                    throw new InvalidServiceDefinitionException(
                        "Could not read WSDL service interface to get targetNamespace and binding name.", ex);
                }

                definition.addImport(
                    createImport(definition, referencedDefinition, templateURL));
                
                definition.addNamespace(
                    "interface" + interfaceCount++, referencedDefinition.getTargetNamespace());

                wsdlService.addPort(
                    createPort(definition, wsdlService, referencedDefinition, templateURL, bindingTemplate));
            }
        }

        // The service is added only after all ports are attached.
        definition.addService(wsdlService);

        try {
            wsdlDocument = new WSDLDocument(definition);
        } catch (WSDLException ex) {
            throw new InvalidServiceDefinitionException("Could not create WSDL document.", ex);
        }
        return wsdlDocument;
    }

    /********************************************************************
     * Creates a WSDL 1.1 Definition object from a business service object.
     * 
     * @param businessService UDDI business service
     * 
     * @return wsdl definition 
     *
     * @exception InvalidServiceDefinitionException Thrown when an attempt is
     * made to instantiate an invalid or malformed ServiceDefinition.
     */    
    protected Definition createDefinition(BusinessService businessService)
        throws InvalidServiceDefinitionException {
        Definition definition = null;

        try {
            definition = DefinitionFactory.newInstance().newDefinition();
        } catch (WSDLException e) {
            throw new InvalidServiceDefinitionException(
                "Could not create definition element.", e);
        }
        
        String serviceNameNC = XMLUtil.createNCNameString(businessService.getNameString());
        String targetNamespace = "http://" + serviceNameNC + "/wsdl-service-implementation";
        // Declares the standard WSDL binding and schema prefixes, plus tns for the generated
        // target namespace.
        definition.addNamespace("xsd", "http://www.w3.org/2001/XMLSchema");
        definition.addNamespace("soap", "http://schemas.xmlsoap.org/wsdl/soap/");
        definition.addNamespace("http", "http://schemas.xmlsoap.org/wsdl/http/");
        definition.addNamespace("mime", "http://schemas.xmlsoap.org/wsdl/mime/");
        definition.addNamespace("tns", targetNamespace);
        definition.setTargetNamespace(targetNamespace);
        definition.setQName(new QName(targetNamespace, serviceNameNC));
        return definition;
    }

    /********************************************************************
     * Gets the tModel referenced by a binding template.
     * 
     * @param bindingTemplate UDDI
     * @param uddiProxy  a UDDI proxy
     * 
     * @return wsdl tModel, or null when the tModel is not a WSDL specification
     *
     * @exception InvalidServiceDefinitionException Thrown when an attempt is
     * made to instantiate an invalid or malformed ServiceDefinition.
     */    
    protected TModel getWSDLTModel(BindingTemplate bindingTemplate, UDDIProxy uddiProxy)
        throws InvalidServiceDefinitionException {
        TModelDetail tModelDetail;
        TModel tModel;
        boolean found = false;

        // The key comes from the first tModelInstanceInfo of the template.
        String tModelKey = ((TModelInstanceInfo)
            (bindingTemplate.getTModelInstanceDetails().getTModelInstanceInfoVector()).elementAt(0)).getTModelKey();

        try {
            // Any registry failure is rewrapped, with the key included in the message.
            tModelDetail = uddiProxy.get_tModelDetail(tModelKey);
        } catch (Exception ex) {
            throw new InvalidServiceDefinitionException(
                "Could not get tModel.  TModel key: " + tModelKey + ".", ex);
        }

        // The first tModel in the response is the one returned.
        tModel = (TModel)(tModelDetail.getTModelVector().elementAt(0));

        Enumeration e =
            (tModel.getCategoryBag().getKeyedReferenceVector()).elements();
        while (e.hasMoreElements() == true && found == false) {
            KeyedReference keyedReference = (KeyedReference)e.nextElement();
            if (keyedReference.getTModelKey().equals("UUID:C1ACF26D-9672-4404-9D70-39B756E62AB4") &&
                keyedReference.getKeyValue().equals("wsdlSpec")) {
                found = true;
                break;
            }
        }
        // A tModel that is not categorized as a WSDL specification is not returned.
        return found ? tModel : null;
    }

    /********************************************************************
     * Creates a WSDL 1.1 import element
     * 
     * @param definition WSDL 1.1 definition
     * @param referencedDefinition WSDL 1.1 referenced service interface definition
     * @param templateURL WSDL overview URL
     * 
     * @return wsdl 1.1 import element
     *
     */    
    protected Import createImport(Definition definition, Definition referencedDefinition, WSDLOverviewURL templateURL) {
        Import imported = null;
        imported = definition.createImport();
        // The import's namespace is the interface's target namespace, and its location is the
        // overview URL.
        imported.setNamespaceURI(referencedDefinition.getTargetNamespace());
        imported.setLocationURI(templateURL.getURL());
        return imported;
    }

    /********************************************************************
     * Creates a WSDL 1.1 port element
     * 
     * @param definition WSDL 1.1 definition
     * @param service WSDL 1.1 service
     * @param referencedDefinition WSDL 1.1 referenced service interface definition
     * @param templateURL WSDL overview URL
     * @param bindingTemplate UDDI binding template element
     * 
     * @return wsdl 1.1 port element
     *
     */    
    protected Port createPort(Definition definition, Service service, Definition referencedDefinition, WSDLOverviewURL templateURL, BindingTemplate bindingTemplate) {
        QName bindingQName = null;
        String bindingName = null;
        Port port = null;
        Binding binding = null;
        SOAPAddress soapAddress = null;

        // The reference is the binding name.
        bindingName = templateURL.getRef();
        // The ref of the overview URL names the binding. Without a ref, the first binding in the
        // interface's map is used, and an interface with no bindings throws
        // NoSuchElementException.
        if (bindingName != null) {
            bindingQName = new QName(referencedDefinition.getTargetNamespace(),
                bindingName);
        } else {
            bindingQName = ((Binding)(referencedDefinition.getBindings().values().iterator().next())).getQName();
        }

        //Create internal port object
        port = definition.createPort();
        // The port name is "<service>_<binding>". For example, service "Quote" and binding
        // "QuoteBinding" give "Quote_QuoteBinding".
        port.setName(
            service.getQName().getLocalPart() + "_" + bindingQName.getLocalPart());
        //Create a new binding just for this port
        binding = definition.createBinding();
        // The binding carries only the QName, pointing at the binding in the imported interface.
        binding.setQName(bindingQName);
        // This is so we don't add another reference to the one from the referenced document.
        port.setBinding(binding);

        // Create a soap address element from the accessPoint.
        soapAddress = new SOAPAddress();
        // Always writes a SOAP address, even for an HTTP access point. A template without an
        // access point throws NullPointerException here.
        soapAddress.setLocationURI(bindingTemplate.getAccessPoint().getText());
        port.addExtensibilityElement(soapAddress);

        return port;
    }

    /********************************************************************
     * Returns the BusinessService object.
     *
     * @return the BusinessService object.
     */
    public BusinessService getBusinessService() {
        return businessService; 
    }

    /********************************************************************
     * Returns the service key
     *
     * @return output
     */
    public String getServiceKey() {
        return businessService.getServiceKey();
    }

    /********************************************************************
     * Returns the business key
     *
     * @return output
     */
    public String getBusinessKey() {
        return businessService.getBusinessKey();
    }

    /********************************************************************
     * Returns the name of the service.
     *
     * @return the name of the service.
     */
    public String getName() {
        return businessService.getNameString();
    }

    /********************************************************************
     * Returns the textual description of the service.
     *
     * @return the textual description of the service.
     */
    public String getDescription() {
        return businessService.getDefaultDescriptionString();
    }

    /********************************************************************
     * Returns the category list of the service.
     *
     * @return the category list of the service.
     */
    public CategoryList getCategoryList() {
        // A new CategoryList is built from the current bag on each call.
        return new CategoryList(businessService.getCategoryBag());
    }

    /********************************************************************
     * Returns list of bindingTemplate elements.
     *
     * @return a binding templates vector.
     */
    public Vector getBindingTemplateList() {
        return businessService.getBindingTemplates().getBindingTemplateVector();
    }

    /********************************************************************
     * Read a service implementation document returning a WSDLDocument. 
     * @return wsdlDocument WSDLDocument as an implementation template
     */    
    protected WSDLDocument readWSDLDocument()
    throws InvalidServiceDefinitionException{
        WSDLDocument wsdlDocument=null;
        
        // A null or empty filename is rejected before any read is attempted.
        if ((wsdlFilename!=null) && !(wsdlFilename.equals(""))) {
            Util.debug(className, "readWSDLDocument", "wsdlFilename: " +
                                                           wsdlFilename);
            try {
                wsdlDocument=new WSDLDocument(wsdlFilename);
                Util.debug(className, "readWSDLDocument", "File content: " +
                        wsdlDocument.serializeToXML());
            }catch (Exception e) {
                throw new InvalidServiceDefinitionException(
                "Could not read WSDL service implementation document: " +
                wsdlFilename.toString(), e);
            }
            // The document must be a service implementation, not an interface document.
            if ((wsdlDocument!=null) && !(wsdlDocument.isServiceImplementation())) 
                throw new InvalidServiceDefinitionException(wsdlFilename +
                " is not a WSDL Service Implementation document.");
        } else {
            throw new InvalidServiceDefinitionException(
            "WSDL filename not specified for service implementation.");
        }

        return wsdlDocument;
    }

    /********************************************************************
     * Get the ServiceInterface elements in this ServiceImplementation.
     * @return an array of filenames of service interface documents referenced
     * by <import> elements in the WSDL implementation document
     */
    public String[] getServiceInterfaceList() {
        WSDLDocument definition=null;
        Import[] importArray=null;
        String[] retVal=null;

        // Returns null when there is no document. Otherwise it returns the import locations in
        // document order.
        if ((definition=getWSDLDocument())!=null) {
            importArray=definition.getImports();
            retVal=new String[importArray.length];
            for (int i=0; i<importArray.length; i++)
                retVal[i]=importArray[i].getLocationURI();
        }
        return retVal;
    }
    
    /********************************************************************
     * Get the service name in this ServiceImplementation.
     * @return string representing the WSDL service name
     */
    public String getServiceName() {
        String retVal=null;
        WSDLDocument def = null;

        // Reads the field directly, so wsdlDocument must already be set. Only the first service is
        // considered.
        def = wsdlDocument;
        Service[] serviceList = def.getServices();

        retVal = serviceList[0].getQName().getLocalPart();
        
        return retVal;
    }

    /********************************************************************
     * Get the port names in this ServiceImplementation.
     * @return string array of WSDL port names
     */
    public String[] getPortNames() {
        String[] retArray = null;
        WSDLDocument def = null;
        Port[] portArray = null;

        def = wsdlDocument;
        Service[] serviceList = def.getServices();

        // Lists ports of the first service only.
        portArray = (Port[])((serviceList[0].getPorts()).values().
            toArray(new Port[0]));

        retArray = new String[portArray.length];
        for(int i=0; i<portArray.length; i++) {
            retArray[i] = portArray[i].getName();
        }
        
        return retArray;
    }

    /********************************************************************
     * Get the port name in this ServiceImplementation.
     * @return Port name currently used to generate the business
     * service details tModel references.
     */
    public String getPortName() {
        // Returns the ref of the overview URL most recently built or read during init.
        return wsdlOverviewURL.getRef();
    }
    
    /********************************************************************
     * Prints a string representation.
     *
     * @return a string representation of this ServiceImplementation
     */
    public String toString () {
        String retVal="WSDL Document:\n";
        // wsdlDocument must be non-null here.
        retVal+=wsdlDocument.toString();
        return retVal;
    }

} // ServiceImplementation

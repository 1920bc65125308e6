package com.ibm.wstk.service.registry;

import com.ibm.jsse.JSSEProvider;
import com.ibm.uddi.UDDIException;
import com.ibm.uddi.client.UDDIProxy;
import com.ibm.uddi.datatype.binding.AccessPoint;
import com.ibm.uddi.datatype.binding.BindingTemplate;
import com.ibm.uddi.datatype.binding.BindingTemplates;
import com.ibm.uddi.datatype.binding.TModelInstanceDetails;
import com.ibm.uddi.datatype.binding.TModelInstanceInfo;
import com.ibm.uddi.datatype.business.BusinessEntity;
import com.ibm.uddi.datatype.service.BusinessService;
import com.ibm.uddi.datatype.tmodel.TModel;
import com.ibm.uddi.response.AuthToken;
import com.ibm.uddi.response.BusinessDetail;
import com.ibm.uddi.response.BusinessInfo;
import com.ibm.uddi.response.BusinessInfos;
import com.ibm.uddi.response.BusinessList;
import com.ibm.uddi.response.DispositionReport;
import com.ibm.uddi.response.RegisteredInfo;
import com.ibm.uddi.response.ServiceDetail;
import com.ibm.uddi.response.ServiceInfo;
import com.ibm.uddi.response.ServiceInfos;
import com.ibm.uddi.response.ServiceList;
import com.ibm.uddi.response.TModelDetail;
import com.ibm.uddi.response.TModelInfos;
import com.ibm.uddi.response.TModelList;
import com.ibm.uddi.util.DiscoveryURLs;
import com.ibm.uddi.util.FindQualifiers;
import com.ibm.uddi.util.TModelBag;
import com.ibm.wsdl.xml.WSDLWriter;
import com.ibm.wstk.WSTKConstants;
import com.ibm.wstk.service.definition.InvalidServiceDefinitionException;
import com.ibm.wstk.service.definition.ServiceDefinition;
import com.ibm.wstk.service.definition.ServiceImplementation;
import com.ibm.wstk.service.definition.ServiceInterface;
import com.ibm.wstk.service.definition.ServiceInterfaceID;
import com.ibm.wstk.service.provider.ServiceProvider;
import com.ibm.wstk.service.util.CategoryList;
import com.ibm.wstk.service.util.IdentifierList;
import com.ibm.wstk.uddi.TModelKeyTable;
import com.ibm.wstk.uddi.UDDIUtil;
import com.ibm.wstk.util.Util;
import com.ibm.wstk.wsdl.WSDLDocument;

import java.io.StringWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLStreamHandler;
import java.security.Security;
import java.util.Vector;

import org.apache.soap.transport.http.SOAPHTTPConnection;
import org.apache.soap.util.xml.DOM2Writer;

/**
 * A ServiceRegistryProxy object is used to query and interact with a UDDI registry. 
 * The methods provided by this class utilize the UDDI4J API. 
 * 
 */
public class ServiceRegistryProxy
{

	/**
	 * Batch size for the get_*Detail calls, as computed in adjustIndex. It is static and
	 * non-final, so a change affects every instance.
	 */
	public static int REGISTRY_MAX_ROWS = 100;
	/**
	 * The cap applied after the build*List methods have fetched all keys. Several search methods
	 * temporarily raise it to numRowsToSearch.
	 */
	protected int maxRowsReturned = 100;
	/**
	 * The row limit passed to registry find calls. It is also the value maxRowsReturned is raised
	 * to during full searches.
	 */
	protected int numRowsToSearch = 100;

	protected static String className = "ServiceRegistryProxy";

	/**
	 * Milliseconds, shared by all instances. Each instance keeps its own token and expiry time.
	 */
	protected static long authTokenTimeout = 3000000; // 50 minutes	
	/**
	 * 0 means no token yet, so the first getAuthToken call always fetches one.
	 */
	protected long authTokenExpireTime = 0;
	protected AuthToken authToken;

	/**
	 * Used only by the DiscoveryURLs and TModelBag provider searches.
	 */
	protected int numOfRows = 100;
	protected String inquiryURL;
	protected String publishURL;
	protected String userId;
	protected String cred;
	protected UDDIProxy uddiProxy = null;  
	
   
	/**
	 * Constructs a ServiceRegistryProxy object using the UDDI Inquiry URI at the specified
	 * location. Throws a ServiceRegistryProxyException if a proxy object cannot be constructed. 
	 */
	public ServiceRegistryProxy() throws ServiceRegistryProxyException
	{		
		this(WSTKConstants.UDDI_INQUIRY_URL,
				WSTKConstants.UDDI_PUBLISH_URL,
				WSTKConstants.UDDI_USERID, WSTKConstants.UDDI_CRED);
	}
	
    
	/**
	 * Constructs a ServiceRegistryProxy object with the specified inquiryURL of the 
	 * ServiceRegistry using the UDDI Inquiry URL at the specified location. 
	 * Throws a ServiceRegistryProxyException if a proxy object cannot be constructed.
	 * 
	 * @param inquiryURL URL pointing to the inquiry Web site.
	 */
	public ServiceRegistryProxy(URL inquiryURL) throws ServiceRegistryProxyException
	{		
		// Only the inquiry URL is set. userId stays null, so publishing fails in getAuthToken
		// until enablePublishInterface supplies credentials.
		this(inquiryURL.toString(), null, null, null);
	}


	/**
	 * Constructs a ServiceRegistryProxy object using the UDDI Inquiry URI at the specified
	 * location. Throws a ServiceRegistryProxyException if a proxy object cannot be constructed. 
	 * 
	 * @param userId 	User ID, which can be null.
	 * @param cred		Password, which can be null.
	 */
	public ServiceRegistryProxy(String userId, String cred) throws ServiceRegistryProxyException
	{		
		this(WSTKConstants.UDDI_INQUIRY_URL,
			 WSTKConstants.UDDI_PUBLISH_URL,
			 userId,
			 cred);
	}
	

	/**
	 * Constructs a ServiceRegistryProxy object from the registry settings registered 
	 * under the specified name. 
	 * Throws a ServiceRegistryProxyException if a proxy object cannot be constructed.
	 * 
	 * @param name name of the service registry settings.
	 */
	public ServiceRegistryProxy(String name) throws ServiceRegistryProxyException
	{		
		this(ServiceRegistryInfo.getServiceRegistryInfo(name));
	}


	/**
	 * Constructs a ServiceRegistryProxy object with the ServiceRegistryInfo
	 * object of the ServiceRegistry using the UDDI Inquiry URL at the specified location. 
	 * Throws a ServiceRegistryProxyException if a proxy object cannot be constructed.
	 * 
	 * @param info the registry settings.
	 */
	public ServiceRegistryProxy(ServiceRegistryInfo info) throws ServiceRegistryProxyException
	{		
		this(info.getInquiryURL(), info.getPublishURL(), info.getUserid(), info.getCred());
	}
	
	/**
	 * Constructs a ServiceRegistryProxy object with the specified inquiryURL of the 
	 * ServiceRegistry using the UDDI Inquiry URL at the specified location. 
	 * Throws a ServiceRegistryProxyException if a proxy object cannot be constructed.
	 * 
	 * @param inquiryURL URL pointing to the inquiry Web site.
	 * @param publishURL URL pointing to the publish Web site.
	 * @param userId User ID, which can be null.
	 * @param cred Password, which can be null.
	 */
	public ServiceRegistryProxy(String inquiryURL, String publishURL, String userId, String cred) 
		throws ServiceRegistryProxyException
	{
	   // Association JSSE library with the java.protocol.handler.pkgs System property 
	   System.setProperty("java.protocol.handler.pkgs",
							"com.ibm.net.ssl.internal.www.protocol");
		
	   // Add the new Provider for HTTPS 
	   Security.addProvider(new JSSEProvider());


	   // The protocol handler property and JSSE provider set above are process-wide and are set
	   // again on every construction. Security.addProvider does not add a provider already
	   // installed under the same name.
	   this.inquiryURL=inquiryURL;
    		
	   if (WSTKConstants.WSTK_DEBUG)
		  Util.out(className, "<init>", "UDDI Inquiry URL: " + inquiryURL);
		 
		// Also stores publishURL, userId and cred. A null publish URL leaves publishURL null.
		createUDDIProxy(publishURL, userId, cred);
	}
	
	private void createUDDIProxy(String publishURL, String userId, String cred)
		throws ServiceRegistryProxyException {

    try {
					 // The credential is masked in this log line.
					 Util.debug(className, "createUDDIProxy",
									"inquiryURL: " + inquiryURL 
									+ ",publishURL: " + publishURL 
									+ ",userId: " + userId
									+ ",cred: ****");

    	// https publish URLs are built with an explicit HTTPS handler.
    	URL publishUrl=createHttpsURL(publishURL);
    	 
    	// if successful creating URL, else null.
    	this.publishURL = ((publishUrl != null) ? publishUrl.toString() : null);

    	this.userId=userId;
    	this.cred=cred;
    	// Proxy settings come from the http.proxyHost and http.proxyPort system properties. The
    	// port is set only when the property is present and parses as an integer, since
    	// Integer.getInteger returns null otherwise.
    	SOAPHTTPConnection con = new SOAPHTTPConnection();
    	con.setProxyHost(System.getProperty("http.proxyHost"));
    	Integer i = Integer.getInteger("http.proxyPort");
    	if (i != null)
    	{
    	    con.setProxyPort(i.intValue());
    	}
    	// The inquiry URL is parsed here, so a malformed one surfaces as "Could not create UDDI
    	// proxy.".
    	uddiProxy = new UDDIProxy(new URL(inquiryURL),publishUrl,con);
    }
    catch (Exception e) {
		throw new ServiceRegistryProxyException("Could not create UDDI proxy.",e);
    }
	}

	/**
	 * Sets the URL of the Publish Web Site and supplies the user ID and password required
	 * to publish to the Web site. Calling this method
	 * enables the "Publish Interface". 
	 * 
	 * @param publishURL URL pointing to the publish Web 
	 * @param userId 
	 * @param cred 
	 */
	public void enablePublishInterface(String publishURL, String userId, String cred)
		throws ServiceRegistryProxyException, AuthenticationFailureException
	{
	  String errMsg = null;
	  AuthToken authToken = null;
		
	  try
	  {		
	    errMsg = "Could not enable Publish Interface.";
	    // Replaces uddiProxy with one built for the new publish URL. getAuthToken below then
	    // checks the credentials immediately, not on the first publish, so a token cached for
	    // earlier credentials is dropped.
	    createUDDIProxy(publishURL, userId, cred);
	    authTokenExpireTime = 0;
			
	    // forcing authentication.
	    authToken = getAuthToken();
	  }
	  catch (Exception e)
	  {
		// After a rejected login the publish settings are cleared. Later publish calls then fail
		// at the userId check in getAuthToken instead of retrying the same credentials.
		if (e instanceof AuthenticationFailureException) {
		 
		  // invalidate configured credentials.
		  this.publishURL = null;
		  this.userId = null;
		  this.cred = null;
			
		  throw new AuthenticationFailureException(errMsg, e);
		}
		else {
	   	  throw new ServiceRegistryProxyException(errMsg, e);
		}
	  }
	}
   
	/**
	 * Sets the URL of the Publish Web Site and supplies the user ID and password required
	 * to publish to the Web site. Calling this method
	 * enables the "Publish Interface". 
	 * 
	 * @param publishURL URL pointing to the publish Web 
	 * @param userId 
	 * @param cred 
	 */
	public void enablePublishInterface(URL publishURL, String userId, String cred)
		throws ServiceRegistryProxyException, AuthenticationFailureException
	{
		try 
		{
			// A null URL is reported through the same path as a malformed one.
			if (publishURL == null) {
				throw new MalformedURLException();
			}	
			enablePublishInterface(publishURL.toString(), userId, cred );

		}
		catch(MalformedURLException mue) 
		{
			throw new ServiceRegistryProxyException("Could not enable Publish Interface. - publishURL is null", mue);
		}
	}
	
	/**
	 * Publishes the name and contact information of the specified service provider 
	 * to the repository. Returns the requested service provider object if this 
	 * service provider already exists in the repository, or returns a newly created
	 * service provider object. Throws a ServiceRegistryProxyException if the service 
	 * provider cannot be published.
	 * 
	 * @param serviceProvider The new ServiceProvider object to be published.
	 * @return ServiceProvider The newly created ServiceProvider object.
	 */
	public ServiceProvider publish(ServiceProvider serviceProvider)
      throws	ServiceRegistryProxyException,
			ServiceProviderAlreadyExistsException, AuthenticationFailureException
	{
		if (serviceProvider == null)
		{
			throw new ServiceRegistryProxyException("Could not publish service provider.Service provider is null.");
		}
		
		if (serviceProvider.getBusinessEntity().getBusinessKey() == null)
		{
		    // preventing duplicate service providers.
		    // need to obtain business key given supplied name.
			
		    int tempMaxRowsReturned = maxRowsReturned;
		    // maxRowsReturned is raised to numRowsToSearch so buildProvidersList does not trim the
		    // owned list before the name check. The caller's setting is restored right after.
		    maxRowsReturned = numRowsToSearch;
			
		    // find all owned service providers.
		    ServiceProvider sps[] =
				findAllServiceProviders((FindQualifiers) null, true);
			
		    maxRowsReturned = tempMaxRowsReturned;
			
		    if (sps != null) {
		        // The match is by exact name. If several owned providers share the name, the last
		        // one in the list supplies the key. With the key set, save_business replaces that
		        // provider instead of adding a second one.
		        for (int i=0;i < sps.length; i++) {
		    	    if (sps[i].getBusinessEntity().getNameString().
					    equals(serviceProvider.getBusinessEntity().getNameString())) {
						
		    	        // name exact match.
		    	        // assign business key to replace this provider.
		    	        serviceProvider.getBusinessEntity().setBusinessKey(sps[i].getBusinessKey());
		    	    }
		        }
		    }
		}
		
		BusinessDetail businessDetail = null;
		Vector businessEntityVector = new Vector();
		businessEntityVector.addElement(serviceProvider.getBusinessEntity());
		
		try
		{
			String authInfo = getAuthToken().getAuthInfoString();
			businessDetail = uddiProxy.save_business(authInfo, businessEntityVector);
		}
		catch (Exception e)
		{
			String errMsg = "An error occurred while trying to create service provider [" +
					 serviceProvider.getBusinessEntity().getNameString() + "] ";
			// AuthenticationFailureException is rethrown as its own type and every other failure
			// is wrapped. Callers can tell rejected credentials from other errors; the same
			// pattern is used throughout this class.
			if (e instanceof AuthenticationFailureException) {
				throw new AuthenticationFailureException(errMsg, e);
			} else {
				throw new ServiceRegistryProxyException(errMsg, e);
			}
		}
		// Built from the registry response, which includes any key the registry assigned. The
		// returned provider can therefore differ from the argument.
		return new ServiceProvider((BusinessEntity)businessDetail.getBusinessEntityVector().elementAt(0));
		
	}
	
	/**
	 * Publishes the name and description of a service and a reference to the 
	 * service implementation to the repository. Returns a newly created ServiceDefinition 
	 * object. Throws a ServiceInterfaceNotFoundException if a service interface 
	 * referenced by the service definition cannot be located in the repository. 
	 * Throws a ServiceRegistryProxyException if the service implementation cannot 
	 * be otherwise published.
	 * 
	 * @param ServiceProvider serviceProvider The ServiceProvider object that
	 * 		identifies to which service provider the service implementation element is 
	 * 		to be published in the repository.
	 * @param ServiceDefinition serviceDefinition The ServiceDefinition object that
	 * 		is to be published in the repository.
	 * @return ServiceDefinition The newly created ServiceDefinition object.
	 */
	public ServiceDefinition publish(ServiceProvider serviceProvider, 
									 ServiceDefinition serviceDefinition)
		throws ServiceRegistryProxyException,
			   ServiceAlreadyExistsException,
			   ServiceInterfaceNotFoundException,
			   InvalidServiceDefinitionException, AuthenticationFailureException
	{

		BusinessService businessService;
		ServiceDetail bsv = null;
		String serviceKey = null;
		ServiceDefinition sDefArray[] = null;

		
		// Validate parameters
		if (serviceProvider == null)
		{
			throw new ServiceRegistryProxyException("parameter serviceProvider is null.");
		}

		if (serviceDefinition == null)
		{
			throw new ServiceRegistryProxyException("Could not publish service definition."
													+ "Service definition is null.");
		}

		String businessKey = serviceProvider.getBusinessEntity().getBusinessKey();
	
		// if the business key is not in the appropriate form, assume it's the service provider name
		// and perform a lookup to obtain the business key.
		//
		if (!UDDIUtil.isValidKey(businessKey)) { 
			
			ServiceProvider[] sps = findServiceProviders(serviceProvider.getName(), true);
			if (sps == null)
				throw new ServiceProviderNotFoundException(serviceProvider.getName());

			businessKey = sps[0].getBusinessKey();   
		} 
		
		// Update supplied Service Record class
		BusinessService realBusinessService = 
			serviceDefinition.getServiceImplementation().getBusinessService();
		// This changes the caller's BusinessService, so the argument carries the resolved business
		// key afterwards.
		realBusinessService.setBusinessKey(businessKey);

		// Update BindingTemplate list so that for each <tModelKey> found
		// to be a WSDL direct link, update <tModelKey> with actual value as found in registry		
		updateTModelKeys(serviceDefinition);
		
		// Add the service to the desired business
		try {
			
			// Check if the Service (Implementation) exists for this Business
			// If so, get the serviceKey so that we can update the service

				serviceKey = serviceDefinition.getServiceImplementation().getServiceKey();
				// findServices(ServiceProvider, String) returns null when no service has exactly
				// this name. The resulting NullPointerException from sDefArray[0] reaches the
				// catch with sDefArray still null, and the service is then saved as new.
				if (serviceKey == null) {
				    sDefArray = findServices(serviceProvider, serviceDefinition.getName());
					serviceKey = sDefArray[0].getServiceImplementation().getServiceKey();
				}
		} catch (Exception e) {
			// A failure is reported only once sDefArray has been assigned.
			// ServiceNotFoundException, and any failure before the lookup returns, fall through to
			// creating a new service.
			if (!(e instanceof ServiceNotFoundException)) {
				if (sDefArray != null) {
					throw new ServiceRegistryProxyException(
						"An error occurred while finding owned service implementations.", e);
				}
			}
			// An empty serviceKey tells save_service to create a new service instead of updating
			// an existing one.
			serviceKey = "";
		}

		realBusinessService.setServiceKey(serviceKey);
		Util.debug(className, "publish",
				   "Service implementation WSDL document:\n" +
				   serviceDefinition.getServiceImplementation().
				   getWSDLDocument().serializeToXML() + "," +
						   "\nBusiness service:\n" +
						   DOM2Writer.nodeToString(UDDIUtil.
								   getDomElement(realBusinessService)) + "," +
										   "\nBusiness key: " + businessKey);

		try {

			Vector bsVector = new Vector();
			bsVector.add(realBusinessService);
			bsv = uddiProxy.save_service(getAuthInfo(), bsVector);
			businessService = (BusinessService) bsv.getBusinessServiceVector().elementAt(0);
			
		}
		catch (Exception e) {

			String errMsg = "Publish service implementation exception: " + e.toString();

			if (e instanceof AuthenticationFailureException) {
				throw new AuthenticationFailureException(errMsg, e);
			} else {
				throw new ServiceRegistryProxyException(errMsg, e);
			}
		}
		
		// Built from the registry response, so the returned definition carries the keys the
		// registry assigned.
		return(new ServiceDefinition(businessService, this));
		
	}
	
	/**
	 * Publishes a service interface to the repository. If the service interface did not previously
	 * exist a TModel Object is created in the registry. If the service interface did previously 
	 * exist then its TModel is updated. This method does NOT publish the "reference" to
	 * the service implementation. Throws a ServiceRegistryProxyException if the service interface 
	 * cannot be published.
	 * 
	 * @param si A ServiceInterface object that is to be published.
	 * @return ServiceInterface The newly created ServiceInterface object.
	 */
	public ServiceInterface publish(ServiceInterface si)
	throws ServiceRegistryProxyException,
		   ServiceInterfaceAlreadyExistsException,
		   InvalidServiceDefinitionException, AuthenticationFailureException
	{
		TModel realTModel = null;
		TModelDetail tmd = null;
		AuthToken at = null; 
		String tModelKey = null;
		Vector tModelVector = new Vector();

	
		if(si == null)
		{
			throw new ServiceRegistryProxyException("Could not publish service interface."
													+ "Service interface is null.");
		}
		
		try {
			
			// Get the service interfaces for this Business
			tModelKey = si.getTModelKey();
			// The owned interface named exactly as si is updated.
			if (!UDDIUtil.isValidKey(tModelKey)) {
				
				ServiceInterface[] intfcs = findServiceInterfaces(si.getName(),true);
				tModelKey = tModelKeyOf(intfcs, si.getName(), null);
				
				// null means no owned interface has that name. The empty key set below then makes
				// save_tModel create a new tModel instead of updating one.
				if (tModelKey == null) {
						 
					// service interface not found in registry.
					tModelKey = "";	
				}
			}
		} catch (Exception e) {

				throw new ServiceRegistryProxyException(
					"An error occurred while finding owned service interfaces.", e);
		}

		// Called outside any try, so a failure fetching the token reaches the caller unwrapped.
		at = getAuthToken();

		// Get TModel from the ServiceInterface
		realTModel = si.getTModel();
		realTModel.setTModelKey(tModelKey);
		tModelVector.addElement(si.getTModel());
		Util.debug(className, "publish",
				   "tModel: " + DOM2Writer.nodeToString(UDDIUtil.getDomElement(realTModel)));

		// Use  SaveTModel to save the tModel that represents this
		// the ServiceInterface description
		try {
			
			tmd = uddiProxy.save_tModel(at.getAuthInfoString(), tModelVector);

		}
		catch (Exception e) {
			String errMsg = "An error occurred while publishing service interfaces.";
			if (e instanceof AuthenticationFailureException) {
				throw new AuthenticationFailureException(errMsg, e);
			} else {
				throw new ServiceRegistryProxyException(errMsg, e);
			}
		}
		Util.debug(className, "publish",
				   "tModel: " + DOM2Writer.nodeToString(UDDIUtil.
						   getDomElement((TModel)tmd.getTModelVector().elementAt(0))));
		// Built from the registry response, so the returned interface carries the
		// registry-assigned tModelKey.
		return(new ServiceInterface((TModel)tmd.getTModelVector().elementAt(0)));
		
	}

	/** 
	 * Removes the name and contact information of the specified service provider 
	 * from the repository. If this service provider owns any service implementations 
	 * they will also be unpublished.  Throws a ServiceRegistryProxyException if 
	 * the service provider cannot be unpublished.
	 * 
	 * @param serviceProvider A ServiceProvider object that is to be unpublished.
	 */
	public void unpublish (ServiceProvider serviceProvider)
	       throws ServiceRegistryProxyException, AuthenticationFailureException
	{
		DispositionReport rp = null;
		String authInfo = null;

		if (serviceProvider == null)
		{
			throw new ServiceRegistryProxyException("Could not unpublish service provider."
													+ "Service provider is null.");
		}
		
		try { 
			authInfo = getAuthInfo();
			rp = uddiProxy.delete_business(authInfo, serviceProvider.getBusinessEntity().getBusinessKey());

			// A failed disposition report is thrown inside the try. It reaches the caller through
			// the catch, rewrapped with its text.
			if (! rp.success()) {
				throw new ServiceRegistryProxyException("Service provider was not unpublished. " 
														+ UDDIUtil.toString(rp));
			}

		} catch (Exception e) {
			String errMsg = "Unpublish service provider exception: " + e.toString();
			if (e instanceof AuthenticationFailureException) {
				throw new AuthenticationFailureException(errMsg, e);
			} else {
				throw new ServiceRegistryProxyException(errMsg, e);
			}
		} 
	}

	/**
	 * Removes the service interface from the repository. This method does not remove 
	 * a "reference" to a service implementation that implements this service interface. 
	 * Throws a ServiceNotFoundException if the service interface does not exist in the 
	 * registry. Throws a ServiceRegistryProxyException if the service interface cannot 
	 * otherwise be unpublished.
	 * 
	 * @param ServiceInterface serviceInterface A ServiceInterface object that is to 
	 * be unpublished.
	 */

	public void unpublish (ServiceInterface si) 
	throws ServiceRegistryProxyException, ServiceNotFoundException, AuthenticationFailureException {

		DispositionReport rp = null;
		String authInfo = null;  
		String tModelKey = null;

		if (si == null) {
			throw new ServiceRegistryProxyException("Could not unpublish service interface. " + 
					" Service interface is null.");
		}


		// Get the tModel key to be later unpublished
		tModelKey = si.getTModelKey();

		// As in publish(ServiceInterface), the owned interface named exactly as si is deleted.
		if (!UDDIUtil.isValidKey(tModelKey)) {

			ServiceInterface[] intfcs = findServiceInterfaces(si.getName(),true);
			tModelKey = tModelKeyOf(intfcs, si.getName(), null);
			
			if (tModelKey == null) {
					
				// service interface not found in registry.
				// throw an exception.
				
				throw new ServiceNotFoundException("Could not find service interface: " + si.getName());
			}
		}

		Util.debug(className, "unpublish", "tModelKey: " + tModelKey);

		// Remove the ServiceInterface tModel from the registry
		try {

			authInfo = getAuthInfo();
			rp = uddiProxy.delete_tModel(authInfo, tModelKey);

			if (! rp.success()) {
				throw new ServiceRegistryProxyException("Service interface was not unpublished. " 
														+ UDDIUtil.toString(rp));
			}
		} catch (Exception e) {
			String errMsg = "Unpublish service interface exception: " + e.toString();
			if (e instanceof AuthenticationFailureException) {
				throw new AuthenticationFailureException(errMsg, e);
			} else {
				throw new ServiceRegistryProxyException(errMsg, e);
			}
		}

	}

	/** 
	 * Removes the service implementation from the repository. This method does not remove 
	 * a "reference" to a service interface supported by this service implementation.
	 * Throws a ServiceRegistryProxyException if the service implementation cannot be 
	 * unpublished.
	 * 
	 * @param ServiceProvider serviceProvider The ServiceProvider object that 
	 * 			identifies the service provider where the service implementation is 
	 * 			to be "unregistered" from the repository.
	 * @param ServiceDefinition serviceDefinition The ServiceDefinition object that 
	 * 			is to be removed from the repository.
	 */
	public void unpublish (ServiceProvider serviceProvider, 
						   ServiceDefinition serviceDefinition) 
		throws ServiceRegistryProxyException, ServiceNotFoundException, AuthenticationFailureException


	{
		ServiceInfos srcInfos = null;
		ServiceList srcList;
		String serviceKey = null;
		String wsdlName;
		
		DispositionReport rp = null;

		String authInfo = null;    

		if (serviceProvider == null)
		{
			throw new ServiceRegistryProxyException("Could not unpublish service implementation. "
													+ " Service provider is null.");
		}
		
		if (serviceDefinition == null) {
		 
			throw new ServiceRegistryProxyException("Could not unpublish service implementation. "
													 + " Service definition is null.");
		}

		try {
			wsdlName = serviceDefinition.getServiceImplementation().getName();

			 // Only the first service returned for this provider and name is deleted. Matching
			 // follows the registry's own name rules, with no find qualifiers.
			 srcList =
				 uddiProxy.find_service(serviceProvider.getBusinessEntity().getBusinessKey(),
										wsdlName,
										(FindQualifiers) null, numRowsToSearch);

			srcInfos = srcList.getServiceInfos();	 

			// A missing ServiceInfos and an empty one both count as not found.
			if (srcInfos == null || srcInfos.getServiceInfoVector().size() == 0) {
				throw new ServiceNotFoundException(wsdlName);
			}
			else {
				ServiceInfo si = (ServiceInfo) srcInfos.getServiceInfoVector().elementAt(0);
		    	serviceKey = si.getServiceKey();
			}
		   
			authInfo = getAuthInfo();

			rp = uddiProxy.delete_service(authInfo, serviceKey);

			if (! rp.success()) {
				throw new ServiceRegistryProxyException("Service implementation was not unpublished. " 
														+ UDDIUtil.toString(rp));
			}
		} catch (Exception e) {

			String errMsg = "Unpublish exception: " + e.toString();
				
			if (e instanceof AuthenticationFailureException) {
				throw new AuthenticationFailureException(errMsg, e);
			} else {
				throw new ServiceRegistryProxyException(errMsg, e);
			}
		} 
	}
   
	/**
	 * Returns a list of <code>ServiceProvider</code> objects matching the specified
	 * criteria
	 * (<code>findQualifiers</code>, if not <code>null</code>) restricted to
	 * service providers represented by URLs <code>discoverURLs</code>.
	 * 
	 * @param findQualifiers a FindQualifiers object
	 * @param discoveryURLs	 a DiscoveryURLs object
	 * 
	 * @return ServiceProviders[] An array of ServiceProviders
	 */
	public ServiceProvider[] findServiceProviders(FindQualifiers findQualifiers,
												  DiscoveryURLs discoveryURLs)
										throws ServiceRegistryProxyException
	{
		BusinessList bl = null;

		try {
			bl = uddiProxy.find_business(discoveryURLs, findQualifiers,
											numOfRows);

			return (getServiceProviderList(bl.getBusinessInfos()));
		}
		catch (Exception e) {
			throw new ServiceRegistryProxyException(
				"Could not create a service provider list given a DiscoveryURL.", e);
			
		}
	}

   	
	/**
	 * Returns a list of <code>ServiceProvider</code> objects matching the specified
	 * criteria (<code>findQualifiers</code>, if not <code>null</code>)
	 * restricted to <code>TModel</code> objects represented by the
	 * TModel bag <code>tModelBag</code>.
	 * 
	 * @param findQualifiers a FindQualifiers object
	 * @param tModelBag		 a TModelBag object
	 * 
	 * @return ServiceProviders[] An array of ServiceProviders
	 */
	public ServiceProvider[] findServiceProviders(FindQualifiers findQualifiers,
												  TModelBag tModelBag )
		throws ServiceRegistryProxyException
	{
		BusinessList bl = null;

		try {
			bl = uddiProxy.find_business(tModelBag, findQualifiers, numOfRows);
		
			return (getServiceProviderList(bl.getBusinessInfos()));
		}
		catch (Exception e) {

			throw new ServiceRegistryProxyException(
				"Could not create a service provider list given a TModelBag.", e);
		}
	}

	/**
	 * Returns a <code>ServiceProvider</code> object representing the service provider
	 * who owns the specified <code>ServiceDefinition</code>.
	 *
	 *  @param serviceDefinition ServiceDefinition to match for a service provider.
	 *  @return the ServiceProvider matching <code>serviceDefinition</code>
	 */
	public ServiceProvider findServiceProvider(ServiceDefinition serviceDefinition)
		throws ServiceRegistryProxyException {
  
		BusinessDetail bd = null;
		Vector bev = null;
		BusinessEntity be;
		String businessKey;

		if (serviceDefinition == null)
		{
			throw new ServiceRegistryProxyException("Could not find service provider. "
											+ " Service definition is null.");
		}

		try {
			businessKey = serviceDefinition.getServiceImplementation().getBusinessKey();
			Util.debug(className, "findServiceProvider",
					   "businessKey: " + businessKey);
			// Uses the business key stored in the implementation. Registry errors and an empty
			// result both surface as ServiceRegistryProxyException.
			bd = uddiProxy.get_businessDetail(businessKey);

			bev = bd.getBusinessEntityVector();

			be = (BusinessEntity) bev.elementAt(0);
			return(new ServiceProvider(be));
		} catch (Exception e) {
			throw new ServiceRegistryProxyException(
				"Could not list all service providers.", e);
		}    
	}
	
	/**
	 * Returns a list of <code>ServiceProvider</code> objects which match the
	 * specified name.
	 *
	 *  @param name the name service provider name for the search.
	 *  @return the list of matching service providers.
	 */
	public ServiceProvider[] findServiceProviders(String name, boolean owned) 
		throws ServiceRegistryProxyException, AuthenticationFailureException {
  
		BusinessList bl = null;
		ServiceProvider sparray[] = null;
		String errMsg = "Could not list all service providers named "+ name;
		
		if (name == null)
		{
			throw new ServiceRegistryProxyException("Could not find service providers. "
											+ " Service provider name is null.");
		}


		try {
			// In this branch the registry matches the name itself. The owned branch instead
			// fetches every business registered by the user and filters locally.
			if (owned == false) {
				errMsg = "Could not list all owned service providers named "+ name;
				bl = uddiProxy.find_business(name, (FindQualifiers) null, numRowsToSearch);
				sparray=getServiceProviderList(bl.getBusinessInfos());
			} else {
				// Needs credentials, and throws ServiceRegistryProxyException when no user id is
				// configured.
				RegisteredInfo ri=uddiProxy.get_registeredInfo(getAuthToken().getAuthInfoString());
				
				// note: this call loses in-varchar clause support.
			
				sparray = getServiceProviderList(ri.getBusinessInfos());
				
				Util.debug(className, "findServiceProviders",
                                   "********** serviceproviderlist = " + sparray);
		   
				if (sparray != null) {
		   
					Util.debug(className, "findServiceProviders",
                                	   "********** serviceproviderlist.length = " + sparray.length);		    

					Vector tmpProviders = new Vector();
		    
					for (int i=0; i < sparray.length; i++) {
		    	
						Util.debug(className, "findServiceProviders",
						           "********** serviceprovider name = " + 
                                    sparray[i].getBusinessEntity().getNameString());

						// compare returned providers against specified name while honoring in-varchar
						// clause, e.g., name<%> value find==in-varchar.
						//
						if (sparray[i].getBusinessEntity().getNameString().startsWith(name)) {
							tmpProviders.add(sparray[i]);	
						}	
					}
					
					// always return array if we actually put something in it.
					//
					if (tmpProviders.size() != 0) {

						sparray =  new ServiceProvider[tmpProviders.size()];
						tmpProviders.copyInto(sparray);
					} 
					else {
						sparray = null; 	  
					}
				}  	
			}
		
			return(sparray);
		
		} 
		catch (Exception e) {
            	
			if (e instanceof AuthenticationFailureException) {
				throw new AuthenticationFailureException(errMsg, e);
			} else {
				throw new ServiceRegistryProxyException(errMsg, e);
			}
		}    
	}

	
	/**
	 * Returns all service providers given the specified UUID.
	 * 
	 * @param uuid UUID which identifies a single ServiceProvider
	 * @return A ServiceProvider object
	 */
	public ServiceProvider findServiceProvider(String uuid)
		throws ServiceRegistryProxyException
	{
		BusinessDetail beDetails = null;
		Vector bv = null;
		ServiceProvider sp = null;

		if (uuid == null)
		{
			throw new ServiceRegistryProxyException("Could not find service provider. "
													+ " uuid is null.");
		}
		
		try {
			beDetails = uddiProxy.get_businessDetail(uuid);
		
			bv = beDetails.getBusinessEntityVector();
		
			// Returns null when the registry has no business for this key.
			if (bv.size() > 0)
				sp = new ServiceProvider((BusinessEntity) bv.firstElement());
		
			return(sp);
		} catch (Exception e) {
			throw new ServiceRegistryProxyException(
				"Could not list a service provider given a UUID.", e);
		}
		
	}

	/**
 	 * Returns all ServiceProvider objects whose CategoryBag
	 * (element of the business entity) contains at least one of the categories
	 * (or their children categories) identified by <code>catlist</code>.
	 *
	 * @param catList the CategoryList object listing the search categories.
	 * @return ServiceProvider 
	 */ 
	
	public ServiceProvider[] findServiceProviders(CategoryList catList)
		throws ServiceRegistryProxyException {
		
	   	BusinessList bl = null;
		
	   	if(catList == null)
      	{
			throw new ServiceRegistryProxyException("Could not find service providers. "
											+ " category list is null.");
      	}
		
	    	try {
			bl = uddiProxy.find_business(catList.getCategoryBag(), (FindQualifiers) null, numRowsToSearch);
			return(getServiceProviderList(bl.getBusinessInfos()));
		}
		catch (Exception e) {
			throw new ServiceRegistryProxyException(
				"Could not list service providers given a category list.", e);
		}
	    
	}

	/**
 	 * Returns all ServiceProvider objects whose IndentifierBag
	 * (element of the business entity) contains at least one of the identifiers
	 * identified by <code>identifierlist</code>.
	 *
	 * @param IdentifierList object listing the search identifiers.
	 * @return ServiceProvider 
	 */

	public ServiceProvider[] findServiceProviders(IdentifierList idList)
		throws ServiceRegistryProxyException {

	
	   	BusinessList bl = null;
	   	
		if (idList == null)
		{
			throw new ServiceRegistryProxyException("Could not find service providers. "
											+ " identifier list is null.");
		}
 
		try {
			bl = uddiProxy.find_business(idList.getIdentifierBag(), (FindQualifiers) null, numRowsToSearch);
			return(getServiceProviderList(bl.getBusinessInfos()));
		}
		catch (Exception e) {
			throw new ServiceRegistryProxyException(
				"Could not list service providers given an identifier list.", e);
		}
	    
	}

	/**
	 * Returns a list of <code>ServiceProvider</code> objects matching the specified
	 * <code>FindQualifiers</code>.
	 *  @param findQualifiers the find qualifiers for searching
	 *  @return an array of ServiceProviders 
	 */ 
	
	public ServiceProvider[] findAllServiceProviders(FindQualifiers findQualifiers, 
													 boolean owned)
      			throws ServiceRegistryProxyException, AuthenticationFailureException
	{
		BusinessList bl = null;
		ServiceProvider spArray[] = null;
		String errMsg = "Could not list all service providers.";
		
		try {
			if (owned) {
				errMsg = "Could not list all owned service providers.";
				// Lists every business registered by the authenticated user, with no filtering.
				RegisteredInfo ri=uddiProxy.get_registeredInfo(getAuthToken().getAuthInfoString());
			
				// note: this call loses in-varchar clause support.
			
				spArray = getServiceProviderList(ri.getBusinessInfos());
			} else {
				// "%" matches every business name. findQualifiers applies only in this branch; the
				// owned branch ignores it.
				bl = uddiProxy.find_business("%", findQualifiers, numRowsToSearch);
				spArray = getServiceProviderList(bl.getBusinessInfos());
			}
			return(spArray);
		}
		catch (Exception e) {
			
			if (e instanceof AuthenticationFailureException) {
				throw new AuthenticationFailureException(errMsg, e);
			} else {
				throw new ServiceRegistryProxyException(errMsg, e);
			}
		}
		
	}	
	
	/**
	 * Returns a ServiceInterface matching the specified uuid key.
	 * 
	 * @param uuid UUID which identifies a ServiceInterface object.
	 * @return ServiceInterface A ServiceInterface object
	 */
	public ServiceInterface findServiceInterface(String uuid)
		throws ServiceRegistryProxyException
	{
		TModelDetail tmds = null;
		Vector tv = null; 
		ServiceInterface si = null;

		if (uuid == null)
		{
			throw new ServiceRegistryProxyException("Could not find service interface. "
													+ " uuid is null.");
		}
		
		try {
			tmds = uddiProxy.get_tModelDetail(uuid);
			tv = tmds.getTModelVector();
			// Returns null when the registry has no tModel for this key.
			if (tv.size() > 0)
				si = new ServiceInterface((TModel) tv.firstElement());
			return(si);
		} catch (Exception e) {
			throw new ServiceRegistryProxyException(
				"Could not list a service interface given a UUID.", e);
		}
		
	}

	/**
	 * Finds registered service interface tModels whose names start with
	 * the specified prefix.
	 *
	 *  @param namePattern the name prefix for the search.
	 *  @return the list of matching service interfaces.
	 */
	public ServiceInterface[] findServiceInterfaces(String namePattern, boolean owned) 
		throws ServiceRegistryProxyException, AuthenticationFailureException {
  
		ServiceInterface sintarray[] = null;
		int tempMaxRowsReturned = 0;
		Vector tmpSvcIntfArray = new Vector();
		
		if (namePattern == null)
		{
			throw new ServiceRegistryProxyException("Could not find service interfaces. "
											+ " Service interface name is null.");
		}


		// find service interface by name leverages findAllServiceInterfaces(),
		// which maximum rows to return has been set to maximum allowable rows.

		tempMaxRowsReturned = maxRowsReturned;
		// The full interface list is fetched before the name filter, so maxRowsReturned is raised
		// for that fetch and restored after it.
		maxRowsReturned = numRowsToSearch;
	
		sintarray = findAllServiceInterfaces((FindQualifiers) null, owned);

		maxRowsReturned = tempMaxRowsReturned; 

		// reducing list to only wsdl entries with specified name using getName().
		// (in-varchar search clause support (xxx%)).
		//
		if (sintarray != null) {

			for (int i=0;i < sintarray.length; i++) {
		    	// A prefix match: "Stock" keeps "Stock" and "StockQuote" but not "MyStock". The
		    	// result is null when nothing matches.
		    	if (sintarray[i].getName().startsWith(namePattern)) {
		    		tmpSvcIntfArray.add(sintarray[i]);	  
		    	}	    	  	
		    }	

			if (tmpSvcIntfArray.size() != 0) {

				sintarray =  new ServiceInterface[tmpSvcIntfArray.size()];
				tmpSvcIntfArray.copyInto(sintarray);
			} 
			else {
				sintarray = null; 	  
			}
		}

		
		return(sintarray);
	}

	/**
	 * Returns a list of <code>ServiceInterface</code> objects matching the specified
	 * criteria
	 *
	 * @param findQualifiers
	 * @return an array of ServiceInterfaces 
	 */ 
	
	public ServiceInterface[] findAllServiceInterfaces(FindQualifiers findQualifiers, 
													   boolean owned)
		throws ServiceRegistryProxyException, AuthenticationFailureException
	{
		String errMsg = "Could not list all service interfaces";
		TModelList tml = null;
		TModelInfos tms = null;
		TModelInfos wsdlset = null;
		ServiceInterface sintarray[] = null;

		try  {
			if (owned) {
				errMsg = "Could not list all owned service interfaces";
				RegisteredInfo ri = null; 
				Util.debug(className, "findAllServiceInterfaces", "Start get_registeredInfo...");
			
				ri = uddiProxy.get_registeredInfo(getAuthToken().getAuthInfoString());

				Util.debug(className, "findAllOwnedServiceInterfaces", "Completed get_registeredInfo.");
				tms = ri.getTModelInfos();
				sintarray = getServiceInterfaceList(tms);				
			} else {				
				// The public search is limited to tModels in the WSDL spec category bag. The owned
				// branch has no such filter and returns every tModel the user registered.
				tml = uddiProxy.find_tModel(TModelKeyTable.WSDLSPEC_CATEGORY_BAG, findQualifiers, numRowsToSearch);
				Util.debug(className, "findAllServiceInterfaces", "Completed find_tModel.");
				wsdlset = tml.getTModelInfos();			
				sintarray = getServiceInterfaceList(wsdlset);
			}
				
		} catch (Exception e) {
			
			if (e instanceof AuthenticationFailureException) {
				throw new AuthenticationFailureException(errMsg, e);
			} else {
				throw new ServiceRegistryProxyException(errMsg, e);
			}
		}

		return (sintarray);	
	}

	/**
	 * Given an IdentifierList of identifier namespaces, retrieve a list of
	 * ServiceInterface objects for any WDSL documents published in the 
	 * repository
	 * 
	 * @param FindQualifiers find qualifiers 
	 * @param IdentifierList list of identifier namespaces  
	 * @return An array of ServiceInterface objects.
	 */
	
	public ServiceInterface[] findServiceInterfaces(FindQualifiers findQualifiers, 
													IdentifierList ids)
		throws ServiceRegistryProxyException {
		
		TModelList tml = null;
		TModelInfos wsdlset = null;
		ServiceInterface sintarray[] = null;

		if (ids == null) 
		{
			throw new ServiceRegistryProxyException("Could not find service interfaces. "
											+ " identifier list is null.");
		}

		try {
			
			tml = uddiProxy.find_tModel(ids.getIdentifierBag(), findQualifiers, numRowsToSearch);
			wsdlset = tml.getTModelInfos();	
			sintarray = getServiceInterfaceList(wsdlset);
			
		} catch (Exception e) {
			throw new ServiceRegistryProxyException(
				"Could not list service providers given an identifier list.", e);
		}

		return (sintarray);	
	}
	
	/**
	 * Given a CategoryList of category namespaces, retrieve a list of ServiceInterface
	 * objects for any WDSL documents published in the repository
	 *
	 * @param FindQualifiers find qualifiers 
	 * @param CategoryList list of category namespaces 
	 * @return An array of ServiceInterface objects.
	 */
	public ServiceInterface[] findServiceInterfaces (FindQualifiers findQualifiers, CategoryList categorylist)
	throws ServiceRegistryProxyException
	{

		TModelList tml = null;
        TModelInfos wsdlset = null;
        ServiceInterface sintarray[] = null;
        
		if (categorylist == null)
		{
			throw new ServiceRegistryProxyException("Could not find service interfaces. "
			+ " category list is null.");
		}
		
		try {
			
			tml = uddiProxy.find_tModel(categorylist.getCategoryBag(), findQualifiers, numRowsToSearch);				
			wsdlset = tml.getTModelInfos();				
			sintarray = getServiceInterfaceList(wsdlset);
			
		} catch (Exception e) {
			throw new ServiceRegistryProxyException(
			"Could not list service providers given a category list.", e);
		}

		return (sintarray);
		
	}


	/**
	 * Returns a list of <code>ServiceInterface</code> objects supported by the
	 * specified <code>ServiceImplementation</code> object.
	 *
	 * @param serviceImplementation The service implementation.
	 * @return an array of ServiceInterface objects.
	 */

	public ServiceInterface[] findServiceInterfaces(ServiceImplementation serviceImplementation)
		throws ServiceRegistryProxyException, ServiceNotFoundException {

		ServiceInterface sintarray[] = null;
		BusinessService businessService = null;
		BindingTemplate bindingTemplate = null;
		Vector bindingTemplateVector = null;
		TModelInstanceInfo tModelInstanceInfo = null;
		Vector tModelInstanceInfoVector = null;
                String tModelKey = null;
		Vector tv = null;
		TModel tm = null;
		TModelDetail tModelDetail = null;
		Vector tmpSvcIntfArray = new Vector();

		if (serviceImplementation == null) 
		{
			throw new ServiceRegistryProxyException("Could not find service interfaces. "
							  + " service implementation is null.");
		}

		businessService = serviceImplementation.getBusinessService();

		// Get all the tModel keys of the service implementation
		bindingTemplateVector = businessService.getBindingTemplates().getBindingTemplateVector();
		// Walks every tModelInstanceInfo of every binding template. An interface referenced by
		// several bindings appears only once in the result.
		for (int i=0;i < bindingTemplateVector.size(); i++) {
			bindingTemplate = (BindingTemplate) bindingTemplateVector.elementAt(i);
			tModelInstanceInfoVector = bindingTemplate.getTModelInstanceDetails().
				getTModelInstanceInfoVector();
			for (int j=0; j < tModelInstanceInfoVector.size(); j++) {
				
				tModelInstanceInfo = (TModelInstanceInfo) tModelInstanceInfoVector.elementAt(j);
				tModelKey = tModelInstanceInfo.getTModelKey();

				// For each key, invoke find-tModel to get the service interface data...
				try {
					// One get_tModelDetail request per referenced key. Any registry failure aborts
					// the whole search.
					tModelDetail = uddiProxy.get_tModelDetail(tModelKey);
				} catch (Exception e) {
					throw new ServiceRegistryProxyException(
											"Find service interfaces exception: " + e.toString(), e);
					}
			tv = tModelDetail.getTModelVector();

			// At most maxRowsReturned tModels are taken from each get_tModelDetail response.
			int rows = (tv.size() > maxRowsReturned) ?  maxRowsReturned : tv.size();

			for (int k=0;k < rows; k++) {

				try {

					tm = (TModel) tv.elementAt(k);	

						// Entries are deduplicated by tModelKey with a linear scan over the
						// interfaces collected so far.
						if (!tmpSvcIntfArray.isEmpty()) {

							// add the tModel only if it is not already listed.
							boolean found = false;

							for (int n=0; n < tmpSvcIntfArray.size(); n++) {

								if (((ServiceInterface)tmpSvcIntfArray.
									  elementAt(n)).getTModelKey().equals(tm.getTModelKey())) {

									found = true;
								}
							}

							if (!found) {
								tmpSvcIntfArray.add(new ServiceInterface(tm));
							}
						} else {
							tmpSvcIntfArray.add(new ServiceInterface(tm));	
						}	
					  
				} catch (InvalidServiceDefinitionException isde) {
						throw new ServiceRegistryProxyException(
						"Could not list all Service Interfaces for a service implementation.", isde);
				}
			}
		  }
		}

		// The result is null, not an empty array, when no interface was found.
		if (tmpSvcIntfArray.size() != 0) {

			sintarray =  new ServiceInterface[tmpSvcIntfArray.size()];
			tmpSvcIntfArray.copyInto(sintarray);
		} else {
			sintarray = null;	  
		}
		
		return (sintarray);
	}

	/**
	 * Returns a list of <code>ServiceInterface</code> objects supported by the
	 * specified <code>ServiceImplementation</code> object.
	 *
	 * @param serviceImplementation The service implementation.
	 * @param namePattern name qualifier to match against service interface names.
	 * @return an array of ServiceInterface objects.
	 */
	public ServiceInterface[] findServiceInterfaces(ServiceImplementation serviceImplementation,
													String namePattern)
		   throws ServiceRegistryProxyException, ServiceNotFoundException
	{
		ServiceInterface sIntfOuterArray[] = null;
		ServiceInterface sIntfInnerArray[] = null;
		
		if (serviceImplementation == null) 
		{
			throw new ServiceRegistryProxyException("Could not find service interfaces. "
							  + " Service implementation is null.");
		}

		if (namePattern == null) 
		{
			throw new ServiceRegistryProxyException("Could not find service interfaces. "
							  + " Service interface name is null.");
		}
		
		sIntfInnerArray = findServiceInterfaces(serviceImplementation);
		if (sIntfInnerArray == null)
			return null;
		// The result keeps the length and positions of the full interface list. Slots whose name
		// does not match stay null.
		sIntfOuterArray = new ServiceInterface[sIntfInnerArray.length];

		for (int i=0; i < sIntfInnerArray.length; i++) {

			// Exact equality here, unlike the prefix match in findServiceInterfaces(String,
			// boolean).
			if (sIntfInnerArray[i].getName().equals(namePattern)) {
				sIntfOuterArray[i] = sIntfInnerArray[i];		
			}
		}
				
		// Only a one-slot array with no match collapses to null. A longer array with no match is
		// returned with every slot null.
		return ((sIntfOuterArray.length == 1 && sIntfOuterArray[0] == null) ? null 
																			: sIntfOuterArray);
	}

	/**
	 * Returns a list of <code>ServiceInterface</code> objects supported by the
	 * specified <code>ServiceImplementation</code> object.
	 *
	 * @param serviceImplementation
	 * @param idlist service interface identifier namespaces.
	 * @return an array of ServiceInterface objects.
	 */

	public ServiceInterface[] findServiceInterfaces(ServiceImplementation serviceImplementation,
													IdentifierList idlist)
		   throws ServiceRegistryProxyException, ServiceNotFoundException
	{

		if (serviceImplementation == null) 
		{
			throw new ServiceRegistryProxyException("Could not find service interfaces. "
							  + " Service implementation is null.");
		}

		// The identifier list takes precedence in findCategoryOrIdentifer. The category list is
		// passed as null.
		return(findCategoryOrIdentifer(serviceImplementation,idlist,null));	 
	}

	/**
	 * Returns a list of <code>ServiceInterface</code> objects supported by the
	 * specified <code>ServiceImplementation</code> object.
	 *
	 * @param serviceImplementation
	 * @param catlist service interface category namespaces.
	 * @return an array of ServiceInterface objects.
	 */

	public ServiceInterface[] findServiceInterfaces(ServiceImplementation serviceImplementation,
													CategoryList catlist)
		   throws ServiceRegistryProxyException, ServiceNotFoundException
	{
		
		if (serviceImplementation == null) 
		{
			throw new ServiceRegistryProxyException("Could not find service interfaces. "
							  + " Service implementation is null.");
		}

		if (catlist == null)
		{
			throw new ServiceRegistryProxyException("Could not find service interfaces. "
											+ " category list is null.");
		}

		return(findCategoryOrIdentifer(serviceImplementation,null,catlist));

	}

	/**
	 * Returns all Service objects matching a FindQualifiers and 
	 * TModelBag bag  
	 *
	 * @param qualifiers find qualifiers 
	 * @param TModelBag bag of tModel keys 
	 * @return An array of Service objects
	 */
	public ServiceDefinition[] findServices(FindQualifiers qualifiers, TModelBag tmodelBag)
	throws ServiceRegistryProxyException
	{
		ServiceDefinition services[] = null;

		try {
			services = getServiceList(qualifiers, tmodelBag);
			return (services);
		} catch (Exception e) {
			throw new ServiceRegistryProxyException(
				"Could not create a service definition list given a TModelBag.", e);
		}

	}

	/**
	 * Returns a ServiceDefinition given a UUID.
	 * 
	 * @param uuid UUID which identifies a ServiceDefinition
	 * @return A ServiceDefinition object
	 */
	public ServiceDefinition findService(String uuid)
		throws ServiceRegistryProxyException
	{
		ServiceDetail sd = null;
		Vector bsv = null; 
		ServiceDefinition sdef = null;

		if (uuid == null)
		{
			throw new ServiceRegistryProxyException("Could not find service. "
													+ " uuid is null.");
		}


		try {
			sd = uddiProxy.get_serviceDetail(uuid);
			bsv = sd.getBusinessServiceVector();
			// Returns null when the registry has no service for this key.
			if (bsv.size() > 0)
				sdef = new ServiceDefinition((BusinessService) bsv.firstElement(),this);

			return(sdef);
		} catch (Exception e) {
			throw new ServiceRegistryProxyException(
				"Could not list a service given a UUID.", e);
		}
		
	}

	/**
	 * Finds a uniquely named registered service for the specified service 
	 * provider. Throws a ServiceNotFoundException if the service is not 
	 * found in the repository.
	 * 
	 * @param fq find qualifiers.
	 * @param sp The ServiceProvider object identifying 
	 * 		the service provider that offers the service to be found.
	 * @param si The service implementation whose name identifies the service to be 
	 * 		found in the repository.
	 * @return The ServiceDefinition.
	 */
	public ServiceDefinition findService(FindQualifiers fq, ServiceProvider sp,  
										 ServiceImplementation si)
		   throws ServiceRegistryProxyException, ServiceNotFoundException, 
				  InvalidServiceDefinitionException
	{
		 ServiceInfos srcInfos = null;
		 ServiceList srcList;
		 ServiceDefinition sdtmp = null;
    
		 if (sp == null)
		 {
			 throw new ServiceRegistryProxyException("Could not find service. "
													 + " Service provider is null.");
		 }
    
		 if (si == null)
		 {
			 throw new ServiceRegistryProxyException("Could not find service. "
													 + " Service implementation is null.");
		 }

		 String wsdlName = si.getName();    

		 try { 
			 srcList =
				 uddiProxy.find_service(sp.getBusinessEntity().getBusinessKey(),
										wsdlName,
										fq, numRowsToSearch);
		 }
		 catch (Exception e) {
			 throw new ServiceRegistryProxyException(
				 "Find service exception: " + e.toString(), e); 
		 }

		 srcInfos = srcList.getServiceInfos(); 
		 // A missing or empty ServiceInfos counts as not found. Otherwise the first service
		 // returned is used.
		 if (srcInfos == null || srcInfos.getServiceInfoVector().isEmpty()) {
			 throw new ServiceNotFoundException(wsdlName);
		 } else {

			 ServiceInfo sinfo = (ServiceInfo) srcList.getServiceInfos().
				 getServiceInfoVector().elementAt(0);
			 
			 ServiceDetail sdtl = null;
			 try {
				 sdtl = uddiProxy.get_serviceDetail(sinfo.getServiceKey());

			 } catch (Exception e) {
				 throw new ServiceRegistryProxyException(
											 "Find service exception: " + e.toString(), e);
			}

			sdtmp = new ServiceDefinition((BusinessService) sdtl.getBusinessServiceVector().
											  elementAt(0),this);
		}
		return (sdtmp);
	}
	  
	/**
	 * Finds all service elements implemented by all service providers descrbed in 
	 * the FindQualifiers in the repository.
	 * 
	 * @param FindQualifiers fq describing the set of service providers
	 * @return ServiceDefinition[] array
	 */
	public ServiceDefinition[] findAllServices(FindQualifiers fq, boolean owned)
		   throws ServiceRegistryProxyException, AuthenticationFailureException {
  
		return (getServices(fq, null, owned));
	  
	}

	/**
	 * Finds all service elements matching the name specified at all service 
	 * providers in the repository.
	 * 
	 * @param String name unique service name that identifies the service to be found in 
	 * 		the repository.
	 * @return ServiceDefinition[] array
	 */
	public ServiceDefinition[] findServices(String name, boolean owned)
		   throws ServiceRegistryProxyException, AuthenticationFailureException
	{
		if (name == null)
		{
			throw new ServiceRegistryProxyException("Could not find services. "
											+ " Service name is null.");
		}

		return (getServices(name, owned));
	}

	/**
	 * Returns a list of <code>ServiceDefinition</code> objects representing services 
	 * which implement the specified <code>ServiceInterface</code> and match the find 
	 * qualifiers <code>fq</code>.
	 * 
	 * @param fq find qualifiers 
	 * @param serviceInterface 
	 * @return An array of ServiceDefinition objects.
	 */
	public ServiceDefinition[] findServices(FindQualifiers fq, 
											ServiceInterface serviceInterface)
		   throws ServiceRegistryProxyException, ServiceNotFoundException
	{
		String tModelKey = null;

		if (serviceInterface == null)
		{
			throw new ServiceRegistryProxyException("Could not find services. "
											+ " Service interface is null.");
		}

	    
		tModelKey = serviceInterface.getTModelKey();    
		// A null or empty key is reported as not found instead of being searched for.
		if (tModelKey != null && !tModelKey.equals("")) {
		 
			
			Vector v = new Vector();
			
			v.add(tModelKey);
			return (getServiceList(fq, new TModelBag(v)));
		
		} else {
			
			throw new ServiceNotFoundException();
		}
	}

	/**
	 * Finds all services that implement the specified ServiceInterface object and
	 * keeps the ones with the specified name; other positions of the returned array
	 * are null.
	 * 
	 * @param ServiceInterface serviceInterface The ServiceInterface object that 
	 * 		identifies the service interface description supported by the services to 
	 * 		be found.
	 * @param name the service name to match.
	 * @return The ServiceDefinition instances satisfying the tModelBag attribute of 
	 * 		the ServiceInterface
	 */
	public ServiceDefinition[] findServices(ServiceInterface si, String name)
		   throws ServiceRegistryProxyException, ServiceNotFoundException
	{
		ServiceDefinition outerSrv[] = null;
		ServiceDefinition innerSrv[] = null;
		
		if (si == null)
		{
			throw new ServiceRegistryProxyException("Could not find services. "
													+ " Service interface is null.");
		}
		
		if (name == null)
		{
			throw new ServiceRegistryProxyException("Could not find services. "
													+ " Service name is null.");
		}

		innerSrv = findServices((FindQualifiers) null, si);
		if (innerSrv == null)
			return null;
		outerSrv = new ServiceDefinition[innerSrv.length];

		for (int i=0; i < innerSrv.length; i++) {
			
			// Exact name match. Matching services keep their position and the other slots stay
			// null.
			if (innerSrv[i].getName().equals(name)) {
				
				outerSrv[i] = innerSrv[i];
			}
		}

		return (outerSrv);
	}

	/**
	 * Returns a list of <code>ServiceDefinition</code> objects representing services 
	 * which implement the specified <code>ServiceInterface</code> and belong to 
	 * the categories in <code>catList</code>.
	 * 
	 * @param ServiceInterface serviceinterface
	 * @param CategoryList catlist
	 * @return An array of ServiceDefinition objects.
	 */	
	public ServiceDefinition[] findServices(ServiceInterface svcintf, CategoryList catList)
	throws ServiceRegistryProxyException, ServiceNotFoundException {
	

		ServiceDefinition mineServiceTModelKeys[] = null;
		ServiceDefinition catServiceTModelKeys[] = null;
		ServiceDefinition realServiceTModelKeys[] = null;

		if (svcintf == null)
		{
			throw new ServiceRegistryProxyException("Could not find services. "
											+ " Service interface is null.");
		}		

		if (catList == null)
		{
			throw new ServiceRegistryProxyException("Could not find services. "
											+ " category list is null.");
		}

		try {
	
			// this call returns the array of serviceDefinitions that implement the ServiceInterface
			mineServiceTModelKeys = findServices((FindQualifiers) null, svcintf);
			catServiceTModelKeys = findServices((FindQualifiers) null, catList);
		
			// compareServiceLists keeps entries from its first argument, so the longer list goes
			// first. On a tie the category list goes first.
			if(mineServiceTModelKeys.length > catServiceTModelKeys.length) 
			{
				realServiceTModelKeys = compareServiceLists(mineServiceTModelKeys,catServiceTModelKeys);
			} 
			else if (mineServiceTModelKeys.length < catServiceTModelKeys.length) 
			{
				realServiceTModelKeys = compareServiceLists(catServiceTModelKeys, mineServiceTModelKeys);
			} 
			else 
			{
				realServiceTModelKeys = compareServiceLists(catServiceTModelKeys,mineServiceTModelKeys);
			}
		
		return (realServiceTModelKeys);			

	    } catch (Exception e) {
			throw new ServiceRegistryProxyException(
				"Could not find a list of Services given an CategoryList: " 
				+ e.toString(), e);
	    }
	}
		  
	/**
	 * Finds all registered services which match a name and return the service
	 * definitions for the specified service provider. Throws a ServiceNotFoundException
	 * if the services are not found in the repository.
	 * 
	 * @param ServiceProvider serviceProvider The ServiceProvider object identifying 
	 * 		the service provider that offers the services to be found.
	 * @param String name unique service name that identifies the service to be found in 
	 * 		the repository.
	 * @return The ServiceDefinition Array 
	 */
	public ServiceDefinition[] findServices(ServiceProvider serviceProvider,
											String name)
		   throws ServiceRegistryProxyException, ServiceNotFoundException
	{
		ServiceDefinition sdef[] = null;
		ServiceDefinition tmpsdef[] = null;
		Vector tmpSrv = new Vector();
		
    
		if (serviceProvider == null)
		{
			throw new ServiceRegistryProxyException("Could not find services. "
													+ " Service provider is null.");
		}
    
		if (name == null)
		{
			throw new ServiceRegistryProxyException("Could not find services. "
													+ " Service name is null.");
		}
    
		tmpsdef = findServices((FindQualifiers) null, serviceProvider);
		// ServiceNotFoundException is thrown only when the provider has no services at all. When
		// services exist but none has exactly this name, null is returned.
		if (tmpsdef == null) {
			throw new ServiceNotFoundException(name);
		} else {
			for(int i=0; i<tmpsdef.length; i++)
			{
				if (tmpsdef[i].getName().equals(name)) {
					tmpSrv.add(tmpsdef[i]);
				}
			}
		}

		if(tmpSrv.size() != 0) {

			sdef = new ServiceDefinition[tmpSrv.size()];
			tmpSrv.copyInto(sdef);
		}
			
		return (sdef);
	}

	/**
	 * Finds all services for the specified qualifiers and provider and 
	 * returns copies of the ServiceDefinition objects
	 * 
	 * @param FindQualifiers fq used to describe the set of service providers.
	 * @param serviceProvider The ServiceProvider object identifying 
	 * 		the service provider that offers the services to be found.
	 * @return ServiceDefinition Array
	 */
	public ServiceDefinition[] findServices(FindQualifiers fq,
											ServiceProvider serviceProvider)
		   throws ServiceRegistryProxyException, ServiceNotFoundException
	{
		ServiceList serviceList = null;
    
		if (serviceProvider == null)
		{
			throw new ServiceRegistryProxyException("Could not find services. "
													+ " Service provider is null.");
		}
		
		try {
			serviceList =
			uddiProxy.find_service(serviceProvider.getBusinessEntity().getBusinessKey(),
								   "%",
								   fq, numRowsToSearch);
			
		} catch (Exception e) {
			throw new ServiceRegistryProxyException(
												"Find all services exception: " + e.toString(), e); 
		}
		
		return(findServices(serviceList));
	}

	/**
	 * Finds all the <code>ServiceDefinition</code> objects representing services 
	 * that match the specified <code>fq</code>, that belong to the categories in
	 * <code>catlist</code> and that belong to the specified service provider 
	 * <code>sp</code>.
	 * 
	 * @param fq qualifiers to apply to the find() semantics.
	 * @param sp the service provider.
	 * @param catlist categories for search qualification.
	 * @return An array of ServiceDefinition objects.
	 */
	public ServiceDefinition[] findServices(FindQualifiers fq, ServiceProvider sp, CategoryList catlist)
		   throws ServiceRegistryProxyException, ServiceNotFoundException
	{
		ServiceList serviceList = null;
		
		if (sp == null)
		{
			throw new ServiceRegistryProxyException("Could not find services. "
											+ " Service provider is null.");
		}

		if (catlist == null)
		{
			throw new ServiceRegistryProxyException("Could not find services. "
											+ " category list is null.");
		}
		
		try {
			serviceList =
				uddiProxy.find_service(sp.getBusinessEntity().getBusinessKey(),
									   catlist.getCategoryBag(),
									   fq, numRowsToSearch);
		} catch (Exception e) {
			throw new ServiceRegistryProxyException(
				"Find service exception: " + e.toString(), e); 
		}
		
		return(findServices(serviceList));
	}

	/** 
	 * Finds all service elements by category.
	 * Finds all the <code>ServiceDefinition</code> objects representing services 
	 * that match the find qualifiers <code>fq</code> and that implement the category
	 * <code>bag</code> of categories. If <code>fq</code> is <code>null</code>, 
	 * then use the default find qualifiers.
	 *
	 *  @param qualifiers find qualifiers for searching category.
	 *  @param bag bag of categories for matching qualifier.
	 *  @return a list of ServiceDefinition objects.
	 */
	public ServiceDefinition[] findServices(FindQualifiers fq, CategoryList catList)
		   throws ServiceRegistryProxyException, ServiceNotFoundException
	{
		ServiceDefinition realServiceTModelKeys[] = null;

		if (catList == null)
		{
			throw new ServiceRegistryProxyException("Could not find services. "
											+ " category list is null.");
		}

		// Searches the services of all providers, not just owned ones.
		realServiceTModelKeys = getServices(fq, catList, false); 
		
		return(realServiceTModelKeys);
	    }

	/**
	 * Get method for the maximum numbers of row to return from owned service providers, services and service interfaces.
	 *
	 * @return maxRowsReturned  maximum rows to return from the authority 
	 */

	public int getMaxRowsReturned ()
	{
		return (maxRowsReturned);
	}

	/**
	 * Get method for the maximum numbers of row to search for and over the maxRowsReturned parameter.
	 * to be set. 
	 * @return numRowsToSearch  number of rows to search
	 */

	public int getNumRowsToSearch ()
	{
		return (numRowsToSearch);
	}

	/**
	 * Get method for the inquiry URL.
	 * @return String inquiry URL.
	 */
	public String getInquiryURL() {

		return inquiryURL;
	}

	/**
	 * Get method for the publish URL.
	 * @return String publish URL.
	 */
	public String getPublishURL() {

		return publishURL;
	}

	/**
	 * Get method for user id.
	 * @return String user id.
	 */
	public String getUserId() {

		return userId;
	}

	/**
	 * Get method for cred.
	 * @return String cred.
	 */
	public String getCred() {

		return cred;
	}

	/**
	 * Set method for the maximum numbers of rows to return from owned service providers,
	 * services and service interfaces.
	 *
	 * @param maxrows	maximum rows to return from the authority 
	 */

	public void setMaxRowsReturned (int maxrows)
	{

		// No bounds check. A value of 0 makes the build*List methods return empty arrays instead
		// of null.
		maxRowsReturned = maxrows;
		return;
	}

	/**
	 * Set method for the maximum numbers of row to search for and over the maxRowsReturned.
	 * Default is REGISTRY_MAX_ROWS.
	 * @param numrows	return number of rows to search
	 */

	public void setNumRowsToSearch (int numrows)
	{
		// Also the limit maxRowsReturned is raised to while provider and interface lists are
		// gathered in full.
		numRowsToSearch = numrows;
		return;
	}


	public UDDIProxy getUddiProxy()
	{
		return uddiProxy;
	} 

	/*
	 * Obtain a new authentication token if required.
	 *
	 */
	protected AuthToken getAuthToken() throws ServiceRegistryProxyException,
		AuthenticationFailureException
	{
		// The cached token is returned unchanged while it has not expired.
		AuthToken at = authToken;
		
		// This check runs before the cache is consulted. Once enablePublishInterface clears userId
		// after a rejected login, publishing fails here even while an earlier token is still
		// unexpired.
		if (userId == null || userId.equals(""))
		{
			throw new ServiceRegistryProxyException("Userid for authentication token request is invalid."
											+ "  Userid: [" + userId
										    + "]  Cred: [****]");
		}

		// authTokenExpireTime starts at 0, so the first call always requests a token. Later calls
		// reuse the cached token until authTokenTimeout has passed since it was issued. With
		// 3,000,000 ms, a token received at time T is renewed on the first call after T +
		// 3,000,000.
		if (System.currentTimeMillis() > authTokenExpireTime)
	    {
		    try {
			    at = uddiProxy.get_authToken(userId, cred);
			    authToken = at;			
			    // Expiry is counted from when the token was received, not from its last use.
			    authTokenExpireTime = System.currentTimeMillis() + authTokenTimeout;
		    } catch (Exception e){
				if (e instanceof UDDIException) {
				  UDDIException ue = (UDDIException) e;

				  // Only the registry error code E_unknownUser is turned into
				  // AuthenticationFailureException, carrying the user id and credential.
				  if ((ue.getDispositionReport().getErrCode()).equals("E_unknownUser")) 
				    throw new AuthenticationFailureException(userId,cred,e);
				}
				// Any other failure, a registry error code included, is reported too.
				throw new ServiceRegistryProxyException(
					    "Error getting authentication token for [userid: " + userId 
						+ ", cred: ****].  "
					    + "Verify that the UDDI userid and cred settings are correct in "
					    + "the wstkProperties.xml file."
					    , e);
		    }	
	    }
	    return(at);
	}

	/**
	 * Returns the auth info string of the cached or renewed token, so it raises the same
	 * exceptions as getAuthToken.
	 */
	protected String getAuthInfo()
		throws ServiceRegistryProxyException, AuthenticationFailureException {

	    return(getAuthToken().getAuthInfoString());
	}

	/**
	 * Updates the service interface tModelKeys that appear in the service implementation
	 * bindingTemplate to reflect UDDI registry tModelKeys, as opposed to tModelKeys of the form:
	 * WSDL:namespace-urn:location
	 * @param sdef The service definition. 
	 */
	protected void updateTModelKeys(ServiceDefinition sdef) 
		throws ServiceRegistryProxyException, ServiceInterfaceNotFoundException {

		String tModelKey = null;
		Vector bindingTemplateVector = null;
		BindingTemplate bindingTemplate = null;
		TModelInstanceInfo tModelInstanceInfo = null;
		Vector tModelInstanceInfoVector = null;
		String implementedTModKey = null;
		ServiceInterfaceID sifId = null;
		ServiceInterface intfs[] = null;
		 
		bindingTemplateVector = sdef.getServiceImplementation().getBusinessService().getBindingTemplates().getBindingTemplateVector();

		for (int i=0;i < bindingTemplateVector.size(); i++) {
			bindingTemplate = (BindingTemplate) bindingTemplateVector.elementAt(i);
			// We are artificially propagating the tModelInstanceInfo from
			// the service implementation to the service interface(s)
			// the service implements. We assume there is only one
	    
			tModelInstanceInfoVector = bindingTemplate.getTModelInstanceDetails().
										getTModelInstanceInfoVector();

			// Only the first tModelInstanceInfo of each binding template is examined. Any further
			// entries keep the keys they were given.
			tModelInstanceInfo  = (TModelInstanceInfo) tModelInstanceInfoVector.elementAt(0);
			implementedTModKey = tModelInstanceInfo.getTModelKey();

			// tModelKeys of the form WSDL:namespace-urn:location are replaced
			// with the UDDI tModelKeys found in the registry
			if(implementedTModKey.startsWith("WSDL:")) {

				sifId = new ServiceInterfaceID(implementedTModKey);
				// An owned interface, like a public one below, must match both the exact name and
				// the WSDL filename.
				intfs = findServiceInterfaces(sifId.getTModelName(), true);
				tModelKey = tModelKeyOf(intfs, sifId.getTModelName(), sifId.getLocation());
		
				if (tModelKey == null) {
					
				    // Interface not owned, search for the interface on the public tree...
					intfs = findServiceInterfaces(sifId.getTModelName(), false);
					
					if (intfs == null) {
						throw new ServiceInterfaceNotFoundException(
						"Could not locate service interface.  Namespace: " + 
						sifId.getTModelName() + " Location: " + sifId.getLocation());
					}

					// The first public interface matching both name and WSDL location.
					tModelKey = tModelKeyOf(intfs, sifId.getTModelName(), sifId.getLocation());
				} 

				// null here means the public search found interfaces but none matched both name
				// and location. The new key is written into the caller's binding template, so the
				// ServiceDefinition is changed in place.
				if (tModelKey == null) {
						throw new ServiceInterfaceNotFoundException(
						"Could not locate service interface.  Namespace: " + 
						sifId.getTModelName() + " Location: " + sifId.getLocation());
				}
				
				// set new tModelKey
				tModelInstanceInfo.setTModelKey(tModelKey);
			}
		}
	}

	/*
	 * The tModel key of the first interface named exactly name and, unless location is null,
	 * kept at that WSDL location; null when none is, or intfs is null.
	 */
	private static String tModelKeyOf(ServiceInterface intfs[], String name, String location) {

		for (int p=0; intfs != null && p < intfs.length; p++) {

			if (intfs[p].getName().equals(name) &&
				(location == null || intfs[p].getWSDLFilename().equals(location))) {

				return(intfs[p].getTModelKey());
			}
		}
		return(null);
	}

	/*
	 * Given a BusinessInfos, obtain a list of ServiceProvider instances.
	 *
	 */
   protected ServiceProvider[] getServiceProviderList(BusinessInfos bis)
      throws ServiceRegistryProxyException
   {
	  Vector allKeys = null;
	  ServiceProvider spList[] = null;

      try {

	    // null, not an empty array, when the infos hold no business keys.
	    allKeys = UDDIUtil.getBusinessKeyVector(bis);

		if (allKeys.size() > 0) {

			spList = buildProvidersList(allKeys);
		}
      } catch (Exception e) {
		  throw new ServiceRegistryProxyException(
				 "Could not list all service providers.", e);
      }

      return(spList);
   }
 
    /*
	 * Given a BusinessInfos obtain a list of servicedefinition instances.
	 *
	 */
	protected ServiceDefinition[] getServiceImplementationList(BusinessInfos bis)
		throws ServiceRegistryProxyException
    {
	  Vector allServiceKeys = new Vector();
	  ServiceDetail sd = null;
	  Vector bsv = null;
	  ServiceDefinition sdef[] = null;

      try {
		  allServiceKeys = UDDIUtil.getServiceKeyVector(bis);

		  for (int u=0; u < allServiceKeys.size(); u++) {

			Util.debug(className, "getServiceImplementationList",
					   "i: " + allServiceKeys.elementAt(u));

		  }	

		  if (allServiceKeys.size() > 0) {

			  // All keys go in one get_serviceDetail request, with no batching and no
			  // maxRowsReturned cap.
			  sd = uddiProxy.get_serviceDetail(allServiceKeys);
			  bsv = sd.getBusinessServiceVector();
			  
			  sdef = new ServiceDefinition[bsv.size()];
			  for (int v=0; v < bsv.size(); v++) {
				  sdef[v] =
					  new ServiceDefinition((BusinessService) bsv.elementAt(v), this);
			  }
		  }
      } catch (Exception e) {
		  throw new ServiceRegistryProxyException(
		     "Could not obtain list of all service implementations.", e);
      }

	  return(sdef);
    }

	/*
 	 * Given TModelInfos, obtain a list of ServiceInterface instances.
	 *
	 */
	protected ServiceInterface[] getServiceInterfaceList(TModelInfos tms)
		throws ServiceRegistryProxyException
    {
		Vector allKeys = null;
		ServiceInterface sintarray[] = null;
		
		try {
			allKeys = UDDIUtil.getTModelKeyVector(tms);

			// null, not an empty array, when there are no tModel keys.
			if (allKeys.size() > 0) {

				sintarray = buildServiceInterfacesList(allKeys);
		
			}
		} catch (Exception e) {
			throw new ServiceRegistryProxyException(
				"Could not obtain list of all service interfaces.", e);
		}

		return(sintarray); 
    }

	/*
 	 * Given a ServiceList, obtain a list of servicedefinition instances.
 	 *
	 */
	protected ServiceDefinition[] findServices(ServiceList sl)
	throws ServiceRegistryProxyException, ServiceNotFoundException {

	  	ServiceDefinition sdefs[] = null;
	  	Vector b = new Vector();
		Vector allKeys = null;
	  	ServiceInfos serviceInfos = null;

	  	try {
			serviceInfos = sl.getServiceInfos();
			allKeys = serviceInfos.getServiceInfoVector();

			// No services gives a null result. Otherwise the keys are fetched in batches and
			// capped by buildServicesList.
			if (allKeys.size() > 0) {
			    for (int m=0; m < allKeys.size(); m++) {

			        b.addElement(((ServiceInfo) allKeys.elementAt(m)).getServiceKey());
			    } 
				
		      sdefs = buildServicesList(b);
			} 

		} catch (Exception e) {

			throw new ServiceRegistryProxyException(
				"Find services exception: " + e.toString(), e); 
		}

		return(sdefs);

	}

	/*
 	 * Given a FindQualifers and CategoryList, obtain a list of service definitions
	 *
	 */
	protected ServiceDefinition[] getServices(FindQualifiers findQualifiers, 
										  	  		CategoryList catList, 
											  			boolean owned )
		throws ServiceRegistryProxyException, ServiceNotFoundException, 
			   AuthenticationFailureException {

	  	ServiceList serviceList = null;
		ServiceProvider spArray[] = null;
		ServiceProvider sp = null;
	  	ServiceDefinition sda[] = null;
	  	Vector b = new Vector();

	  	try {

			// Reset maxRowsReturned so that all service providers are collected.

			int tempMaxRowsReturned = maxRowsReturned;
			// Raised so every provider is scanned. It is restored before the per-provider
			// searches, so each provider's services are still capped at maxRowsReturned by
			// buildServicesList.
			maxRowsReturned = numRowsToSearch;
			
			spArray = findAllServiceProviders((FindQualifiers) null, owned);
			
			maxRowsReturned = tempMaxRowsReturned;
			
			if (spArray != null) {
				
				for (int i=0; i < spArray.length; i++) {
					
					// Reset on each pass, so a provider without services leaves null here and does
					// not reuse the previous provider's array.
					sda = null;
					sp = spArray[i];	
					
					// With a category list the registry filters by category. Otherwise an empty
					// name is passed together with the qualifiers.
					if (catList != null) {

						serviceList = uddiProxy.find_service(sp.getBusinessEntity().getBusinessKey(),						    
					            catList.getCategoryBag(),
					            findQualifiers, numRowsToSearch);
					} else { 
	      		        serviceList = uddiProxy.find_service(sp.getBusinessEntity().getBusinessKey(),
						    		"",
						    		findQualifiers, numRowsToSearch);
					}

					sda = findServices(serviceList);
						
					if (sda != null) {
						
						for (int j=0; j < sda.length; j++) {
							
							b.add(sda[j]);
						}
					}
				}
				
				// When nothing was collected, sda is still null from the last pass, so the method
				// returns null.
				if (b.size() > 0) {
					
					sda = new ServiceDefinition[b.size()];
					b.copyInto(sda);
				} 
			}
		} catch (Exception e) {
			throw new ServiceRegistryProxyException("Could not list all services.", e);
		}
				
		return(sda);

	}
	
	/*
 	 * Given a Service name, obtain a list of service definitions
	 *
	 */
	protected ServiceDefinition[] getServices(String name, boolean owned)
		throws ServiceRegistryProxyException, ServiceNotFoundException {

	  	ServiceList serviceList = null;
		ServiceProvider spArray[] = null;
		ServiceProvider sp = null;
	  	ServiceDefinition sda[] = null;
	  	Vector b = new Vector();

	  	try {

			int tempMaxRowsReturned = maxRowsReturned;
			maxRowsReturned = numRowsToSearch;
			
			spArray = findAllServiceProviders((FindQualifiers) null, owned);
			
			maxRowsReturned = tempMaxRowsReturned;
			
			if (spArray != null) {

				// (in-varchar search clause support (xxx%)).
				//
				for (int i=0; i < spArray.length; i++) {
					
					sda = null;
					sp = spArray[i];	
					// One find_service call per provider. The registry does the name matching for
					// each provider separately.
					serviceList = uddiProxy.find_service(sp.getBusinessEntity().getBusinessKey(),
							name, null, numRowsToSearch);
							
					// A provider with no matching service is skipped without a second registry
					// call.
					if (serviceList.getServiceInfos().getServiceInfoVector().size() != 0) {

						sda = findServices(serviceList);
						
						if (sda != null) {

							for (int j=0; j < sda.length; j++) {

								b.add(sda[j]);
							}
						}
					}
				}

				if (b.size() > 0) {

					sda = new ServiceDefinition[b.size()];
					b.copyInto(sda);
				} 
			}
		} catch (Exception e) {
			throw new ServiceRegistryProxyException("Could not list all services.", e);
		}
				
		return(sda);
	}

	/*
	 * build a list of intersecting interfaces between the smaller and larger service interface arrays 
	 *
	 */	
	protected ServiceInterface[] compareSvcIntfLists(ServiceInterface a[], ServiceInterface b[]) 
	  { 
		  Vector tmpSrv = new Vector(); 
		  ServiceInterface sintf[] = null;
	
		  // Same intersection as compareServiceLists, keyed on tModelKey. a[i] appears once per
		  // b[j] with the same key, and the result is null when there is no overlap.
		  for (int i=0; i<a.length; i++) {
			  for (int j=0; j<b.length; j++) {
				  if(a[i].getTModelKey().equals(b[j].getTModelKey())){
					  tmpSrv.add(a[i]); 
				  }   
			  }
		  }

		  if (tmpSrv.size() != 0) {
			  sintf =  new ServiceInterface[tmpSrv.size()];
			  tmpSrv.copyInto(sintf);
		  }
		  return(sintf);
	  }

	/*
	 * build a list of intersecting services between the smaller and larger service arrays 
	 *
	 */	
	protected ServiceDefinition[] compareServiceLists(ServiceDefinition a[], 
		 											  ServiceDefinition b[]) 
	  { 
		  Vector tmpSrv = new Vector(); 
		  ServiceDefinition sdef[] = null;
	
		  // Entries of a that b holds too, matched on service key, are added once. Entries found
		  // only in b are dropped, and the result is null when nothing matches.
		  for (int i=0; i<a.length; i++) {
			  for (int j=0; j<b.length; j++) {
				  if (a[i].getBusinessService().getServiceKey().equals(b[j].
				      getBusinessService().getServiceKey())) {	
					  tmpSrv.add(a[i]); 
					  break;
				  }   
			  }
		  }

		  if (tmpSrv.size() != 0) {
			  sdef =  new ServiceDefinition[tmpSrv.size()];
			  tmpSrv.copyInto(sdef);
		  }
		  return(sdef);
	  }
  
	/*
	 * utility method to retrieve a service interface list of categories for service implementation.
	 *
	 */
	protected ServiceInterface[] findCategoryOrIdentifer (ServiceImplementation serviceImplementation,
														  IdentifierList identifierList, 
														  CategoryList categoryList)
		throws ServiceRegistryProxyException, ServiceNotFoundException {
		
	  	ServiceInterface findServiceIntfs[] = null;
	  	ServiceInterface tmpfindServiceIntfs[] = null;
	  	ServiceInterface finalList[] = null;

	  	try {
			findServiceIntfs = findServiceInterfaces(serviceImplementation);	 
	
			if(identifierList != null) {
				tmpfindServiceIntfs = findServiceInterfaces((FindQualifiers) null, identifierList);
			}

			else if (categoryList != null) {
				tmpfindServiceIntfs = findServiceInterfaces((FindQualifiers) null, categoryList);
			}

			// The longer list goes first because compareSvcIntfLists keeps entries from its first
			// argument. On a tie the identifier or category list goes first.
			if(findServiceIntfs.length > tmpfindServiceIntfs.length) {
				finalList = compareSvcIntfLists(findServiceIntfs, tmpfindServiceIntfs);
			}

			else if (findServiceIntfs.length < tmpfindServiceIntfs.length) {
				finalList = compareSvcIntfLists(tmpfindServiceIntfs, findServiceIntfs);
			} 
		
			else {
				finalList = compareSvcIntfLists(tmpfindServiceIntfs,findServiceIntfs);
			}

	  	} catch (Exception e) {
			throw new ServiceRegistryProxyException(
				"Could not find a list of Service Interfaces given an IdentifierList: " 
				+ e.toString(), e);
		}
		return(finalList);
	}

	/*
	 * utility method for creating an https URL.
	 *
	 */
	protected URL createHttpsURL(String urlStr) throws MalformedURLException, ClassNotFoundException,
	InstantiationException, IllegalAccessException {

    	URL url=null;
		
    	if (urlStr != null) {
			 
			if (urlStr.startsWith("https")) {
		 	 	 
				String host,file,parseStr;
		 		 
		 	    parseStr= new String(urlStr.substring(8));
		 		 
				host= new String(parseStr.substring(0,parseStr.indexOf('/')));
		   		file= new String(parseStr.substring(parseStr.indexOf('/')));
		   		 
		   		int p=0;
		   		int port=443;
		   		// A port in the host text is taken out of it and passed explicitly below; without
		   		// one the https default 443 is used.
		   		if ((p = host.indexOf(":")) != -1) {
		 		 
			 		port= Integer.parseInt(host.substring(p+1));
			 		host= host.substring(0,p);
		   		}
		   	    // The https handler instance is passed directly, so this URL does not rely on the
		   	    // protocol handler lookup for "https".
		   	    url = new URL("https", host, port, file,
						(URLStreamHandler) Class.forName("com.ibm.net.ssl.internal.www.protocol.https.Handler").
        				newInstance());
			} else
		        url = new URL(urlStr); 
		}
	    return url;
	}

	/*
 	 * Given a FindQualifers and TModelBag, obtain a list of service definitions
	 *
	 */
	protected ServiceDefinition[] getServiceList(FindQualifiers findQualifiers, TModelBag tmodelBag)
		throws ServiceRegistryProxyException
	{ 

		ServiceDefinition services[] = null;
		ServiceDefinition tmpServ[] = null;
		String serviceKey = null;
		Vector allKeys = null;
		Vector listOfServices = new Vector();
		BusinessInfos businessInfos = null;
		BusinessInfo businessInfo = null;
		BusinessList businessList = null;
		ServiceList serviceList = null;
		int tempMaxRowsReturned = 0;
		
		try {
			 businessList =	uddiProxy.find_business(tmodelBag, findQualifiers, numRowsToSearch);
			 businessInfos = businessList.getBusinessInfos();
			 allKeys = businessInfos.getBusinessInfoVector();
  			
			 tempMaxRowsReturned = maxRowsReturned;
			 // Raised so findServices does not trim each provider's services. It is restored after
			 // the loop.
			 maxRowsReturned = numRowsToSearch;
	
			 for (int n=0;n < allKeys.size(); n++) {
		
			    businessInfo  = (BusinessInfo) allKeys.elementAt(n);
				serviceKey = businessInfo.getBusinessKey();
				   
				// The services search reuses the tModelBag and qualifiers and is limited to the
				// business found in the first search.
				serviceList = uddiProxy.find_service(serviceKey, tmodelBag, findQualifiers, numRowsToSearch);
				 
				tmpServ = findServices(serviceList);
	
				for (int r=0; r < tmpServ.length; r++) {
					listOfServices.add(tmpServ[r]);
				}
			 }

		 } catch (Exception e) {
				throw new ServiceRegistryProxyException(
			 "Could not create service definition list.", e);
		}
		maxRowsReturned = tempMaxRowsReturned;
		if (listOfServices.size() > 0) {

			services = new ServiceDefinition[listOfServices.size()];
			listOfServices.copyInto(services);
		}
			
	    return (services);
	}

	/**
	 * Splits a remaining key count into one batch. On entry element 0 holds the number of keys
	 * still to fetch. On exit element 1 holds how many keys will remain after this batch, and
	 * element 2 holds the batch size, which never exceeds REGISTRY_MAX_ROWS. The vector must
	 * already hold three elements, because setElementAt does not grow it. With REGISTRY_MAX_ROWS
	 * at 100 and 250 keys, successive calls give (150, 100), then (50, 100), then (0, 50), which
	 * covers all 250 keys in three batches.
	 */
	protected void adjustIndex (Vector rows) {
		int listLength; 
		int startIndex;
    	int endIndex;
		int difference;

		listLength = ((Integer) rows.elementAt(0)).intValue(); 
		startIndex = 0;
		endIndex = 0;
    
    	// A count below the batch size goes in one batch with nothing left over. A count of 0
    	// gives (0, 0). A count of exactly 100 gives (0, 100).
    	if((difference = listLength - REGISTRY_MAX_ROWS) < 0) {

	    	startIndex = 0;
	    	endIndex = listLength;
		} else if (difference == 0) {

			startIndex = 0;
	    	endIndex = REGISTRY_MAX_ROWS; 
		} else if(difference > 0) {

	    	startIndex = listLength - REGISTRY_MAX_ROWS;
	    	endIndex = REGISTRY_MAX_ROWS;
		}	

		rows.setElementAt(new Integer(startIndex),1);
		rows.setElementAt(new Integer(endIndex),2);
    }

	protected ServiceProvider[] buildProvidersList(Vector list)
	throws ServiceRegistryProxyException { 

		BusinessDetail bud = null;
		int listSize;
		Vector  bkeyArray = null;
		ServiceProvider spArray[] = null;
		Vector srvpr = new Vector();
		int startIndex = 0;
		int maxRows = 0;
		int endStartDiff = 0;
		Vector bev = null;
		int index = 0;
		Vector tmpIndexArray = new Vector();

		listSize = list.size();
	 
		endStartDiff = 0;
		startIndex = 0;
		maxRows = 0; 
     
		try {
	  	// at index 0 put size of input array, at 1 put starting position
	  	// of subset, at 2 put max number of elements you want returned from this subset
	  	// from there you can increase or decrement according to the indexes passed,
	  	// to accomodate the max number of rows returned constant.
			tmpIndexArray.insertElementAt(new Integer(listSize), 0);
			tmpIndexArray.insertElementAt(new Integer(startIndex),1);
			tmpIndexArray.insertElementAt(new Integer(maxRows),2);
   
			adjustIndex(tmpIndexArray);

			// at this point indexArray will have the first startIndex and the
			// first value for maxRows that the for loop uses
			endStartDiff = ((Integer) tmpIndexArray.elementAt(1)).intValue();
			maxRows = ((Integer) tmpIndexArray.elementAt(2)).intValue();
  	
			// Each pass fetches one batch of keys starting at index, with a single
			// get_businessDetail call. The loop stops once endStartDiff, the count left after this
			// batch, is zero. For 250 keys the passes cover keys 0-99, 100-199 and 200-249.
			for( ;;) {

				bkeyArray = new Vector();
		
				for (int m=0; m<maxRows; m++) {

					bkeyArray.add(list.elementAt(m+index));
				}		
			 
				bud = uddiProxy.get_businessDetail(bkeyArray);
				bev = bud.getBusinessEntityVector();
						
				for (int b=0; b < bev.size(); b++) {

					srvpr.add(new ServiceProvider((BusinessEntity) bev.elementAt(b)));	
				}
						
				if (endStartDiff <= 0) {

					break;
				}
        	
				// index must advance by the current batch size before adjustIndex below overwrites
				// maxRows with the size of the next batch.
				index = index + maxRows; 
				// Element 0 is reset to the remaining count, so the next adjustIndex call sizes
				// the following batch from what is left, not from the original list size.
				tmpIndexArray.setElementAt(new Integer(endStartDiff), 0);
				adjustIndex(tmpIndexArray);

				// at this point indexArray will have the different startIndex  
				// and value for maxRows
				endStartDiff = ((Integer) tmpIndexArray.elementAt(1)).intValue();
				maxRows = ((Integer) tmpIndexArray.elementAt(2)).intValue();
        	
				bkeyArray.removeAllElements();
			} 

			if (srvpr.size() > 0) {

				// The cap is applied only after every batch has been fetched, so all keys are
				// still requested from the registry. The entries kept are the first
				// maxRowsReturned in response order. A maxRowsReturned of 0 yields an empty array,
				// not null.
				if(srvpr.size() > maxRowsReturned) {

					srvpr.subList((maxRowsReturned),(srvpr.size())).clear();					
				}

				spArray = new ServiceProvider[srvpr.size()];
				srvpr.copyInto(spArray);
			}

		} catch (Exception e) {
	    throw new ServiceRegistryProxyException("Build Providers List: " + 
					   e.toString(), e); 
		}
	
		return (spArray);
	 }

	protected ServiceDefinition[] buildServicesList(Vector list)
		throws ServiceRegistryProxyException{ 

		ServiceDetail serviceDetail = null; 
		int listSize;
		Vector  bkeyArray = null;
		ServiceDefinition services[] = null;
		Vector listOfServices = new Vector();
		int startIndex = 0;
		int maxRows = 0;
		int endStartDiff = 0;
		Vector bsv = null;
		int index = 0;
		Vector tmpIndexArray = new Vector();

		listSize = list.size();
     
		endStartDiff = 0;
		startIndex = 0;
		maxRows = 0;  
     
		try {

			// at index 0 put size of input array, at 1 put starting position
			// of subset, at 2 put max number of elements you want returned from this subset
			// from there you can increase or decrement according to the indexes passed,
			// to accomodate the max number of rows returned constant.
			tmpIndexArray.insertElementAt(new Integer(listSize), 0);
			tmpIndexArray.insertElementAt(new Integer(startIndex),1);
			tmpIndexArray.insertElementAt(new Integer(maxRows),2);
   
			adjustIndex(tmpIndexArray);

			// at this point indexArray will have the first startIndex and the
			// first value for maxRows that the for loop uses
			endStartDiff = ((Integer) tmpIndexArray.elementAt(1)).intValue();
			maxRows = ((Integer) tmpIndexArray.elementAt(2)).intValue();
  	
			// Same batching as buildProvidersList, using get_serviceDetail. Each pass sends at
			// most REGISTRY_MAX_ROWS service keys.
			for( ;; ) {

				bkeyArray = new Vector();
		
				for (int a=0; a< maxRows; a++) {

					bkeyArray.add(list.elementAt(a+index));
				}		
			 
				serviceDetail = uddiProxy.get_serviceDetail(bkeyArray);
				bsv = serviceDetail.getBusinessServiceVector();
						
				for (int s=0; s < bsv.size(); s++) {

					listOfServices.add(new ServiceDefinition((BusinessService) 
					 										 bsv.elementAt(s), this));	
				}
						
				if (endStartDiff <= 0) {

					break;
				}
        	
				// Advance past the batch just fetched before maxRows is replaced with the next
				// batch size.
				index = index + maxRows; 
				tmpIndexArray.setElementAt(new Integer(endStartDiff), 0);
				adjustIndex(tmpIndexArray);

				// at this point indexArray will have the different startIndex  
				// and value for maxRows
				endStartDiff = ((Integer) tmpIndexArray.elementAt(1)).intValue();
				maxRows = ((Integer) tmpIndexArray.elementAt(2)).intValue();
        	
				bkeyArray.removeAllElements();
			} 

			if (listOfServices.size() > 0) {
	    
				// Trims to maxRowsReturned after all batches, so callers that need the full set
				// raise maxRowsReturned first.
				if(listOfServices.size() > maxRowsReturned) {

					listOfServices.subList((maxRowsReturned),(listOfServices.size())).clear();					
				}
	    
				services = new ServiceDefinition[listOfServices.size()];
				listOfServices.copyInto(services);
			}
		} catch (Exception e) {
			throw new ServiceRegistryProxyException("Build Service List: " + 
				    e.toString(), e); 
		}
  
		return (services);
	}

    protected ServiceInterface[] buildServiceInterfacesList(Vector list)
    	throws ServiceRegistryProxyException {
   
		TModelDetail tdetail = null;     
		int listSize;
		Vector  bkeyArray = null;
		ServiceInterface sifaces[] = null;
		Vector listOfSifaces = new Vector();
		int startIndex = 0;
		int maxRows = 0;
		int endStartDiff = 0;
		Vector tmv = null;
		int index = 0;
		Vector tmpIndexArray = new Vector();

		listSize = list.size();
     
		endStartDiff = 0;
		startIndex = 0;
		maxRows = 0;
     
		try {

			// at index 0 put size of input array, at 1 put starting position
			// of subset, at 2 put max number of elements you want returned from this subset
			// from there you can increase or decrement according to the indexes passed,
			// to accomodate the max number of rows returned constant.
			tmpIndexArray.insertElementAt(new Integer(listSize), 0);
			tmpIndexArray.insertElementAt(new Integer(startIndex),1);
			tmpIndexArray.insertElementAt(new Integer(maxRows),2);
   
			adjustIndex(tmpIndexArray);

			// at this point indexArray will have the first startIndex and the
			// first value for maxRows that the for loop uses
			endStartDiff = ((Integer) tmpIndexArray.elementAt(1)).intValue();
			maxRows = ((Integer) tmpIndexArray.elementAt(2)).intValue();
  	
			// Same batching as buildProvidersList, using get_tModelDetail with at most
			// REGISTRY_MAX_ROWS tModel keys per call.
			for( ;;) {

				bkeyArray = new Vector();
		
				for (int s=0;s< maxRows; s++) {

					bkeyArray.add(list.elementAt(s + index));
				}		
			 
				tdetail = uddiProxy.get_tModelDetail(bkeyArray);
				tmv = tdetail.getTModelVector();

				for (int t=0; t < tmv.size(); t++) {

					listOfSifaces.add(new ServiceInterface((TModel) tmv.elementAt(t)));	
				}
						
				if (endStartDiff <= 0 ) {

					break;
				}
        	
				index = index + maxRows; 
				tmpIndexArray.setElementAt(new Integer(endStartDiff), 0);
				adjustIndex(tmpIndexArray);

				// at this point indexArray will have the different startIndex  
				// and value for maxRows
				endStartDiff = ((Integer) tmpIndexArray.elementAt(1)).intValue();
				maxRows = ((Integer) tmpIndexArray.elementAt(2)).intValue();
        	
				bkeyArray.removeAllElements();
			} 

			if (listOfSifaces.size() > 0) {
	    
				// Trims to maxRowsReturned after all batches. findServiceInterfaces(String,
				// boolean) raises that limit first so its name filter sees the whole list.
				if(listOfSifaces.size() > maxRowsReturned) {

					listOfSifaces.subList((maxRowsReturned),(listOfSifaces.size())).clear();					
				}

				sifaces = new ServiceInterface[listOfSifaces.size()];
				listOfSifaces.copyInto(sifaces);
			}

		} catch (Exception e) {

			throw new ServiceRegistryProxyException("Build ServiceInterface List: " + 
					   e.toString(), e); 
		}

		return (sifaces);
	}

  
	public static void main(String[] args)
	{
		String stuff = "";
		String wsdlURL = "http://localhost:8080/stockquote_services/sqs-interface.wdl";
		String businessName = "773A8EE0-94DC-11D5-BA5E-846D107B2CF9";
		
		ServiceInterface sIntf = null;
		String servIntfKey;
		BindingTemplate bindingT = null;
		TModelInstanceDetails tmpTMIInstD = null;
		Vector tModInsVect = null;        
		BindingTemplates bindingTemp = null;        
		Vector bindingVect = null; 
		Vector serviceV = null;
		String serviceName = "Test:Web Service";
		BusinessService busService = null;
		StringWriter wsdlString = null; 
		ServiceDefinition defs[] = null;

		try {

			// At least one argument, the business key, is required. A second argument overrides
			// the WSDL URL.
			if (args.length == 0) {
				throw new IllegalArgumentException("Usage: " +
												   ServiceRegistryProxy.class.getName()
												   + " businessKey [wsdlURL]");
			}
			
			if (args.length >= 1) {
				businessName
					= args[0];
			}
			if (args.length >= 2) {
				wsdlURL = args[1];
			}
			
			ServiceRegistryProxy registry = new ServiceRegistryProxy();
	
			// Publish the ServiceInterface
			sIntf = registry.publish(new ServiceInterface(new WSDLDocument(new URL(wsdlURL)), wsdlURL));
		
			// Associate ServiceInterface to a BindingTemplate in the ServiceImplementation
			servIntfKey = sIntf.getTModelKey();

			bindingT = new BindingTemplate();
			bindingT.setAccessPoint(new AccessPoint("http://localhost:8080/soap/servlet/rpcrouter", "http"));
			tmpTMIInstD = new TModelInstanceDetails();    
			tModInsVect = new Vector();
			tModInsVect.add(new TModelInstanceInfo(servIntfKey));
			tmpTMIInstD.setTModelInstanceInfoVector(tModInsVect);
			bindingT.setTModelInstanceDetails(tmpTMIInstD);
			bindingTemp = new BindingTemplates();
			bindingVect = new Vector();
			bindingVect.add(bindingT);
			bindingTemp.setBindingTemplateVector(bindingVect);
	    
			// Register a business service bound to the ServiceInterface with the UDDI registry
			serviceV = new Vector();
			// An empty service key makes save_service create a new service, so each run adds
			// another one under the given business.
			busService = new BusinessService("", serviceName, bindingTemp);
			busService.setBusinessKey(businessName);
			serviceV.add(busService);
			registry.getUddiProxy().save_service(registry.getAuthInfo(), serviceV);
			
			// Find all service implementations (non owned) for a WSDL.
			Vector tModVector = new Vector();
			tModVector.add(sIntf.getTModelKey());
			TModelBag tModelBag = new TModelBag(tModVector);			
			defs =  registry.findServices((FindQualifiers) null, tModelBag);
			
			if (defs != null) {
				for (int i=0; i < defs.length; i++) {
					
					stuff = stuff + "[" + i + "] " + defs[i].toString();
					wsdlString = new StringWriter();
					WSDLWriter.writeWSDL(defs[i].getServiceImplementation().getWSDLDocument().getDefinitions(),
										 wsdlString);
					stuff = stuff + "\n" + wsdlString.toString() + "\n";
				}
			} else {
				stuff = "ERROR: Service definition list is null.";
			}
		System.out.println(stuff);
		} catch (Exception e) {
	  
			System.out.println("EXCEPTION: ");
			e.printStackTrace();
		}
	} 

}

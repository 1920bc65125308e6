/*
 * Wraps a UDDI business entity, either adopting an existing one or building one from a name,
 * description and optional category and identifier lists. It exposes the entity's fields and
 * presents its business services as service definitions. Lookups and removal by name walk the
 * entity's business service vector in order, and additions append to that vector. Changes stay
 * local until updateServiceRegistry passes the whole object to a registry proxy's publish. A
 * static factory keeps only those entities of a business detail whose category bag holds one
 * particular keyed reference.
 */
package com.ibm.wstk.service.provider;

import com.ibm.uddi.datatype.business.BusinessEntity;
import com.ibm.uddi.datatype.service.BusinessService;
import com.ibm.uddi.datatype.service.BusinessServices;
import com.ibm.uddi.response.BusinessDetail;
import com.ibm.uddi.util.CategoryBag;
import com.ibm.uddi.util.KeyedReference;
import com.ibm.wstk.service.definition.InvalidServiceDefinitionException;
import com.ibm.wstk.service.definition.ServiceDefinition;
import com.ibm.wstk.service.registry.ServiceProviderAlreadyExistsException;
import com.ibm.wstk.service.registry.ServiceRegistryProxy;
import com.ibm.wstk.service.registry.ServiceRegistryProxyException;
import com.ibm.wstk.service.util.CategoryList;
import com.ibm.wstk.service.util.IdentifierList;

import java.util.Vector;

/**
 * ServiceProvider represents a UDDI businessEntity
 * and encapsulates access to it.
 */
public class ServiceProvider {

    /**
     * The only state of this class; every getter and mutator reads or changes this entity
     * directly. getBusinessEntity hands out this same object, so changes made through it show up
     * here too.
     */
    protected BusinessEntity businessEntity;

    public ServiceProvider(BusinessEntity businessEntity) {
        this.businessEntity = businessEntity;
    }

    public ServiceProvider(String name, String description, CategoryList categoryList) {
        this(name, description, categoryList, null);
    }

    /**
     * A null category or identifier list leaves that bag unset on the entity, and the description
     * is stored as the default description string.
     */
    public ServiceProvider(String name, String description, CategoryList categoryList, IdentifierList identifierList) {

        this.businessEntity = new BusinessEntity();
        this.businessEntity.setName(name);
        this.businessEntity.setDefaultDescriptionString(description);

        if (categoryList != null) {
            CategoryBag categoryBag = categoryList.getCategoryBag();
            this.businessEntity.setCategoryBag(categoryBag);
        }

        if (identifierList != null) {
            businessEntity.setIdentifierBag(identifierList.getIdentifierBag());
        }
    }

    public BusinessEntity getBusinessEntity() {
        return businessEntity;
    }

    public String getName() {
        return this.businessEntity.getNameString();
    }

    public String getBusinessKey() {
        return this.businessEntity.getBusinessKey();
    }

    /**
     * Builds a new wrapper around the entity's current category bag on every call instead of
     * caching one.
     */
    public CategoryList getCategoryList() {
        return new CategoryList(businessEntity.getCategoryBag());
    }

    public IdentifierList getIdentifierList() {
        return new IdentifierList(businessEntity.getIdentifierBag());
    }

    /**
     * Access the service definitions published by this service provider.
     */
    public ServiceDefinition[] getServiceDefinitions()
        throws InvalidServiceDefinitionException {

        ServiceDefinition[] serviceDefinitions;
        BusinessService businessService;

        Vector businessServiceVector =
            businessEntity.getBusinessServices().getBusinessServiceVector();
     
        // The array length equals the vector size, so a provider with no services yields an empty
        // array rather than null, and each slot wraps the service at the same index.
        serviceDefinitions = new ServiceDefinition[businessServiceVector.size()];

        for (int i = 0; i < businessServiceVector.size(); i++) {
            businessService = (BusinessService)businessServiceVector.elementAt(i);
            serviceDefinitions[i] = new ServiceDefinition(businessService);
        }

        return serviceDefinitions;
    }

    /**
     * Return the ServiceDefinition matching the specified name.
     */
    public ServiceDefinition getServiceDefinition(String name)
        throws InvalidServiceDefinitionException {

        ServiceDefinition serviceDefinition = null;
        BusinessService businessService;

        Vector businessServiceVector =
            businessEntity.getBusinessServices().getBusinessServiceVector();

        // The loop ends at the first service whose name matches, because serviceDefinition then
        // becomes non-null. If no name matches, null is returned; name itself must be non-null
        // because equals is called on it.
        for (int i = 0; i < businessServiceVector.size()
            && serviceDefinition == null; i++) {
            businessService = (BusinessService)businessServiceVector.elementAt(i);
            if (name.equals(businessService.getNameString())) {
                serviceDefinition = new ServiceDefinition(businessService);
            }
        }
        return serviceDefinition;
    }

    /**
     * Add a ServiceDefinition to this service provider.
     * Note that this change must be published to the service registry
     * to be visible outside of the local service provider.
     */
    public void addServiceDefinition(ServiceDefinition serviceDefinition) {

        // Only the business service of the definition's implementation is stored; the rest of the
        // definition is not kept by this provider.
        BusinessService businessService =
            serviceDefinition.getServiceImplementation().getBusinessService();

        BusinessServices services =
            new BusinessServices();

        // The entity's existing vector is appended to in place and then wrapped in a new
        // BusinessServices that replaces the old container, so earlier services stay and the new
        // one comes last.
        Vector bSvec = this.businessEntity
            .getBusinessServices().getBusinessServiceVector();
        bSvec.add(businessService);

        services.setBusinessServiceVector(bSvec);
        this.businessEntity.setBusinessServices(services);
    }

    /**
     * Remove a ServiceDefinition from this service provider.
     * Note that this change must be published to the service registry
     * to be visible outside of the local service provider.
     */
    public void removeServiceDefinition(String name) {

        BusinessService businessService;

        Vector businessServiceVector =
            businessEntity.getBusinessServices().getBusinessServiceVector();

        // Removes only the first service whose name matches. The break right after remove stops
        // iteration over a vector whose indexes have just shifted, and nothing changes when no
        // name matches.
        for (int i = 0; i < businessServiceVector.size(); i++) {
            businessService = (BusinessService)businessServiceVector.elementAt(i);
            if (name.equals(businessService.getNameString())) {
                businessServiceVector.remove(businessService);
                break;
            }
        }
    }

    /**
     * Save changes in this ServiceProvider to the service registry.
     */
    public void updateServiceRegistry(ServiceRegistryProxy serviceRegistry)
        throws ServiceRegistryProxyException, ServiceProviderAlreadyExistsException {

	    // The registry receives this whole provider, and any registry error or
	    // ServiceProviderAlreadyExistsException from publish reaches the caller.
	    serviceRegistry.publish(this);
    }

    /**
     * Answer boolean indicating whether this ServiceProvider
     * has a non-empty businessKey.
     */
    public boolean containsAllKeys() {

        // An empty or missing key counts as absent.
        String businessKey = this.getBusinessKey();
        // Only a non-null, non-empty key counts; for example "" and null both return false.
        if (businessKey != null && businessKey.length() > 0) {
            return true;
        }
        return false;
    }


    /**
     * Create service providers from a businessDetail object.
     * Only businessEntities that contain an appropriate
     * categorybag will be returned; null if there are none.
     */

    public static ServiceProvider[] createServiceProviders (
          BusinessDetail businessDetail)
             throws InvalidServiceDefinitionException {

        ServiceProvider[] sp;
        Vector providers = new Vector();
 
        try {
            Vector businessEntityVector = businessDetail.getBusinessEntityVector();
            
            for(int i = 0; i < businessEntityVector.size(); i++) {
                // An entity without a category bag is skipped.
                if (((BusinessEntity)businessEntityVector.elementAt(i)).getCategoryBag() == null)
                    continue;
                Vector keyedRefs = ((BusinessEntity)businessEntityVector.elementAt(i)).
                        getCategoryBag().getKeyedReferenceVector();
                        
                for (int j = 0; j < keyedRefs.size(); j++) {
                    // An entity is kept when one of its keyed references has the fixed tModel key,
                    // key name "types" and key value "wsdlSpec", each compared case-sensitively
                    // with equals. A null field in a reference throws NullPointerException, which
                    // the catch below wraps.
                    if (((KeyedReference) keyedRefs.elementAt(j)).
                           getTModelKey().equals("UUID:C1ACF26D-9672-4404-9D70-39B756E62AB4") &&
                        ((KeyedReference) keyedRefs.elementAt(j)).
                           getKeyName().equals("types") &&
                        ((KeyedReference) keyedRefs.elementAt(j)).
                           getKeyValue().equals("wsdlSpec")) {
                        providers.add(new ServiceProvider(
                            (BusinessEntity)businessEntityVector.elementAt(i)));
                    }
                }
            }
            // When nothing matches the result is null rather than an empty array, so callers must
            // check for null.
            if (providers.size() == 0) {
                sp = null;
            } else {
                sp = new ServiceProvider[providers.size()];
                providers.copyInto(sp);
            }
            
        } catch (Exception e) {
             // Any exception raised during the scan, including a null businessDetail, is rethrown
             // as InvalidServiceDefinitionException with the original as its cause.
             throw new InvalidServiceDefinitionException(
                "Could not create ServiceProvider list.", e);
        }
        return sp;
    }
}

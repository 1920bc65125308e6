/*
 * Stand-in for the UDDI v1 client library's proxy to a UDDI registry. No UDDI registry server can
 * be had here, so this proxy keeps a registry itself: one file per inquiry URL, in the folder
 * the system property uddi.registry.dir names (java.io.tmpdir by default), locked while a call
 * reads and changes it, so that what one program publishes another program finds. Names match
 * without regard to case by leading substring ("%" and "" match all); a category bag matches
 * when all its references are present, an identifier bag when any is, a tModel bag when a
 * service's binding templates implement all its tModels.
 */
package com.ibm.uddi.client;

import com.ibm.uddi.UDDIException;
import com.ibm.uddi.datatype.binding.BindingTemplate;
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
import com.ibm.uddi.response.TModelInfo;
import com.ibm.uddi.response.TModelInfos;
import com.ibm.uddi.response.TModelList;
import com.ibm.uddi.util.CategoryBag;
import com.ibm.uddi.util.DiscoveryURLs;
import com.ibm.uddi.util.FindQualifiers;
import com.ibm.uddi.util.IdentifierBag;
import com.ibm.uddi.util.KeyedReference;
import com.ibm.uddi.util.TModelBag;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.net.URL;
import java.nio.channels.FileLock;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.Vector;
import java.util.function.Predicate;

import org.apache.soap.transport.http.SOAPHTTPConnection;

public class UDDIProxy
{
    /** The registry's content, as kept in its file. */
    static class Store implements Serializable
    {
        final Map businesses = new LinkedHashMap();
        final Map tModels = new LinkedHashMap();
        final Map owners = new HashMap();
        final Map tokens = new HashMap();
    }

    interface Call
    {
        Object run(Store store) throws UDDIException;
    }

    private final File file;

    /**
     * publishURL and connection are ignored, and inquiryURL only names the file; the UDDI4J proxy
     * sends SOAP requests over that connection to the two URLs instead.
     */
    public UDDIProxy(URL inquiryURL, URL publishURL, SOAPHTTPConnection connection)
    {
        File dir = new File(System.getProperty("uddi.registry.dir", System.getProperty("java.io.tmpdir")));
        dir.mkdirs();
        file = new File(dir, "uddi-registry-" + inquiryURL.toString().replaceAll("[^A-Za-z0-9]+", "_") + ".ser");
    }

    /**
     * Any non-empty user ID and credential pass here, and each call issues a new token that never
     * expires; a real registry checks the credential first.
     */
    public AuthToken get_authToken(final String userID, final String cred) throws UDDIException
    {
        if (userID == null || userID.length() == 0 || cred == null || cred.length() == 0)
            throw error(10150, "E_unknownUser", "Unknown user ID or credential.");
        return (AuthToken) change(store -> {
            String token = "authToken:" + UUID.randomUUID();
            store.tokens.put(token, userID);
            return new AuthToken(token);
        });
    }

    public BusinessDetail save_business(String authInfo, Vector entities) throws UDDIException
    {
        Vector saved = (Vector) copy(entities);
        change(store -> {
            String user = user(store, authInfo);
            for (Iterator i = saved.iterator(); i.hasNext();)
            {
                BusinessEntity entity = (BusinessEntity) i.next();
                entity.setBusinessKey(key(entity.getBusinessKey()));
                for (Iterator s = entity.getBusinessServices().getBusinessServiceVector().iterator(); s.hasNext();)
                    prepare((BusinessService) s.next(), entity.getBusinessKey());
                store.businesses.put(entity.getBusinessKey(), entity);
                store.owners.put(entity.getBusinessKey(), user);
            }
            return null;
        });
        return new BusinessDetail(saved);
    }

    public ServiceDetail save_service(String authInfo, Vector services) throws UDDIException
    {
        Vector saved = (Vector) copy(services);
        change(store -> {
            user(store, authInfo);
            for (Iterator i = saved.iterator(); i.hasNext();)
            {
                BusinessService service = (BusinessService) i.next();
                BusinessEntity entity = (BusinessEntity) store.businesses.get(service.getBusinessKey());
                if (entity == null)
                    throw error(10210, "E_invalidKeyPassed", "No business " + service.getBusinessKey() + ".");
                removeService(store, service.getServiceKey());
                prepare(service, entity.getBusinessKey());
                entity.getBusinessServices().getBusinessServiceVector().add(service);
            }
            return null;
        });
        return new ServiceDetail(saved);
    }

    public TModelDetail save_tModel(String authInfo, Vector tModels) throws UDDIException
    {
        Vector saved = (Vector) copy(tModels);
        change(store -> {
            String user = user(store, authInfo);
            for (Iterator i = saved.iterator(); i.hasNext();)
            {
                TModel tModel = (TModel) i.next();
                tModel.setTModelKey(key(tModel.getTModelKey()));
                store.tModels.put(tModel.getTModelKey(), tModel);
                store.owners.put(tModel.getTModelKey(), user);
            }
            return null;
        });
        return new TModelDetail(saved);
    }

    /**
     * Any valid token can delete any key here, because owners is never consulted; a UDDI registry
     * refuses entries that another publisher owns.
     */
    public DispositionReport delete_business(String authInfo, String businessKey) throws UDDIException
    {
        return (DispositionReport) change(store -> {
            user(store, authInfo);
            return removed(store.businesses.remove(businessKey) != null, businessKey);
        });
    }

    public DispositionReport delete_service(String authInfo, String serviceKey) throws UDDIException
    {
        return (DispositionReport) change(store -> {
            user(store, authInfo);
            return removed(removeService(store, serviceKey), serviceKey);
        });
    }

    public DispositionReport delete_tModel(String authInfo, String tModelKey) throws UDDIException
    {
        return (DispositionReport) change(store -> {
            user(store, authInfo);
            return removed(store.tModels.remove(tModelKey) != null, tModelKey);
        });
    }

    /**
     * In every find method the qualifiers are ignored, so exact, case-sensitive or sorted matching
     * that a registry would apply never happens here.
     */
    public BusinessList find_business(String name, FindQualifiers qualifiers, int maxRows) throws UDDIException
    {
        return findBusiness(e -> nameMatches(name, e.getNameString()), maxRows);
    }

    public BusinessList find_business(CategoryBag bag, FindQualifiers qualifiers, int maxRows) throws UDDIException
    {
        return findBusiness(e -> containsAll(e.getCategoryBag().getKeyedReferenceVector(), bag.getKeyedReferenceVector()), maxRows);
    }

    public BusinessList find_business(IdentifierBag bag, FindQualifiers qualifiers, int maxRows) throws UDDIException
    {
        return findBusiness(e -> containsAny(e.getIdentifierBag().getKeyedReferenceVector(), bag.getKeyedReferenceVector()), maxRows);
    }

    public BusinessList find_business(TModelBag bag, FindQualifiers qualifiers, int maxRows) throws UDDIException
    {
        return findBusiness(e -> {
            for (Iterator s = e.getBusinessServices().getBusinessServiceVector().iterator(); s.hasNext();)
                if (implementsAll((BusinessService) s.next(), bag))
                    return true;
            return false;
        }, maxRows);
    }

    public BusinessList find_business(DiscoveryURLs urls, FindQualifiers qualifiers, int maxRows) throws UDDIException
    {
        return findBusiness(e -> {
            for (Iterator u = urls.getDiscoveryURLVector().iterator(); u.hasNext();)
                if (e.getDiscoveryURLs().getDiscoveryURLVector().contains(u.next()))
                    return true;
            return false;
        }, maxRows);
    }

    public ServiceList find_service(String businessKey, String name, FindQualifiers qualifiers, int maxRows) throws UDDIException
    {
        return findService(businessKey, s -> nameMatches(name, s.getNameString()), maxRows);
    }

    public ServiceList find_service(String businessKey, CategoryBag bag, FindQualifiers qualifiers, int maxRows) throws UDDIException
    {
        return findService(businessKey, s -> containsAll(s.getCategoryBag().getKeyedReferenceVector(), bag.getKeyedReferenceVector()), maxRows);
    }

    public ServiceList find_service(String businessKey, TModelBag bag, FindQualifiers qualifiers, int maxRows) throws UDDIException
    {
        return findService(businessKey, s -> implementsAll(s, bag), maxRows);
    }

    public TModelList find_tModel(CategoryBag bag, FindQualifiers qualifiers, int maxRows) throws UDDIException
    {
        return findTModel(t -> containsAll(t.getCategoryBag().getKeyedReferenceVector(), bag.getKeyedReferenceVector()), maxRows);
    }

    public TModelList find_tModel(IdentifierBag bag, FindQualifiers qualifiers, int maxRows) throws UDDIException
    {
        return findTModel(t -> containsAny(t.getIdentifierBag().getKeyedReferenceVector(), bag.getKeyedReferenceVector()), maxRows);
    }

    public BusinessDetail get_businessDetail(String businessKey) throws UDDIException
    {
        return get_businessDetail(single(businessKey));
    }

    /**
     * Unknown keys are skipped silently, so the result can be shorter than the key list; a UDDI
     * registry answers E_invalidKeyPassed instead.
     */
    public BusinessDetail get_businessDetail(Vector businessKeys) throws UDDIException
    {
        return new BusinessDetail(get(store -> store.businesses, businessKeys));
    }

    public ServiceDetail get_serviceDetail(String serviceKey) throws UDDIException
    {
        return get_serviceDetail(single(serviceKey));
    }

    public ServiceDetail get_serviceDetail(Vector serviceKeys) throws UDDIException
    {
        return new ServiceDetail(get(store -> services(store), serviceKeys));
    }

    public TModelDetail get_tModelDetail(String tModelKey) throws UDDIException
    {
        return get_tModelDetail(single(tModelKey));
    }

    public TModelDetail get_tModelDetail(Vector tModelKeys) throws UDDIException
    {
        return new TModelDetail(get(store -> store.tModels, tModelKeys));
    }

    /** The businesses and tModels that the token's user saved. */
    public RegisteredInfo get_registeredInfo(String authInfo) throws UDDIException
    {
        return (RegisteredInfo) read(store -> {
            String user = user(store, authInfo);
            Vector businesses = new Vector();
            Vector tModels = new Vector();
            for (Iterator i = store.businesses.values().iterator(); i.hasNext();)
            {
                BusinessEntity e = (BusinessEntity) i.next();
                if (user.equals(store.owners.get(e.getBusinessKey())))
                    businesses.add(info(e));
            }
            for (Iterator i = store.tModels.values().iterator(); i.hasNext();)
            {
                TModel t = (TModel) i.next();
                if (user.equals(store.owners.get(t.getTModelKey())))
                    tModels.add(new TModelInfo(t.getTModelKey()));
            }
            return new RegisteredInfo(new BusinessInfos(businesses), new TModelInfos(tModels));
        });
    }

    private BusinessList findBusiness(Predicate<BusinessEntity> test, int maxRows) throws UDDIException
    {
        return (BusinessList) read(store -> {
            Vector infos = new Vector();
            for (Iterator i = store.businesses.values().iterator(); i.hasNext() && below(infos, maxRows);)
            {
                BusinessEntity e = (BusinessEntity) i.next();
                if (test.test(e))
                    infos.add(info(e));
            }
            return new BusinessList(new BusinessInfos(infos));
        });
    }

    private ServiceList findService(String businessKey, Predicate<BusinessService> test, int maxRows) throws UDDIException
    {
        return (ServiceList) read(store -> {
            Vector infos = new Vector();
            for (Iterator i = services(store).values().iterator(); i.hasNext() && below(infos, maxRows);)
            {
                BusinessService s = (BusinessService) i.next();
                if ((businessKey == null || businessKey.length() == 0 || businessKey.equals(s.getBusinessKey())) && test.test(s))
                    infos.add(new ServiceInfo(s.getServiceKey()));
            }
            return new ServiceList(new ServiceInfos(infos));
        });
    }

    private TModelList findTModel(Predicate<TModel> test, int maxRows) throws UDDIException
    {
        return (TModelList) read(store -> {
            Vector infos = new Vector();
            for (Iterator i = store.tModels.values().iterator(); i.hasNext() && below(infos, maxRows);)
            {
                TModel t = (TModel) i.next();
                if (test.test(t))
                    infos.add(new TModelInfo(t.getTModelKey()));
            }
            return new TModelList(new TModelInfos(infos));
        });
    }

    /** The stored objects of those keys that are known, in the order asked. */
    private Vector get(java.util.function.Function<Store, Map> table, Vector keys) throws UDDIException
    {
        return (Vector) read(store -> {
            Map map = table.apply(store);
            Vector found = new Vector();
            for (Iterator i = keys.iterator(); i.hasNext();)
            {
                Object value = map.get(i.next());
                if (value != null)
                    found.add(value);
            }
            return found;
        });
    }

    private static Map services(Store store)
    {
        Map services = new LinkedHashMap();
        for (Iterator i = store.businesses.values().iterator(); i.hasNext();)
            for (Iterator s = ((BusinessEntity) i.next()).getBusinessServices().getBusinessServiceVector().iterator(); s.hasNext();)
            {
                BusinessService service = (BusinessService) s.next();
                services.put(service.getServiceKey(), service);
            }
        return services;
    }

    private static boolean removeService(Store store, String serviceKey)
    {
        for (Iterator i = store.businesses.values().iterator(); i.hasNext();)
            for (Iterator s = ((BusinessEntity) i.next()).getBusinessServices().getBusinessServiceVector().iterator(); s.hasNext();)
                if (((BusinessService) s.next()).getServiceKey().equals(serviceKey))
                {
                    s.remove();
                    return true;
                }
        return false;
    }

    /** Gives a service and its binding templates their keys. */
    private static void prepare(BusinessService service, String businessKey)
    {
        service.setBusinessKey(businessKey);
        service.setServiceKey(key(service.getServiceKey()));
        for (Iterator b = service.getBindingTemplates().getBindingTemplateVector().iterator(); b.hasNext();)
        {
            BindingTemplate template = (BindingTemplate) b.next();
            template.setServiceKey(service.getServiceKey());
            template.setBindingKey(key(template.getBindingKey()));
        }
    }

    private static BusinessInfo info(BusinessEntity e)
    {
        Vector services = new Vector();
        for (Iterator s = e.getBusinessServices().getBusinessServiceVector().iterator(); s.hasNext();)
        {
            BusinessService service = (BusinessService) s.next();
            services.add(new ServiceInfo(service.getServiceKey()));
        }
        return new BusinessInfo(e.getBusinessKey(), new ServiceInfos(services));
    }

    private static boolean implementsAll(BusinessService service, TModelBag bag)
    {
        Set implemented = new HashSet();
        for (Iterator b = service.getBindingTemplates().getBindingTemplateVector().iterator(); b.hasNext();)
        {
            BindingTemplate template = (BindingTemplate) b.next();
            if (template.getTModelInstanceDetails() != null)
                for (Iterator t = template.getTModelInstanceDetails().getTModelInstanceInfoVector().iterator(); t.hasNext();)
                    implemented.add(((TModelInstanceInfo) t.next()).getTModelKey());
        }
        return implemented.containsAll(bag.getTModelKeyVector());
    }

    private static boolean containsAll(Vector references, Vector wanted)
    {
        for (Iterator w = wanted.iterator(); w.hasNext();)
            if (!containsAny(references, single(w.next())))
                return false;
        return true;
    }

    private static boolean containsAny(Vector references, Vector wanted)
    {
        for (Iterator w = wanted.iterator(); w.hasNext();)
        {
            KeyedReference ref = (KeyedReference) w.next();
            for (Iterator r = references.iterator(); r.hasNext();)
                if (ref.matches((KeyedReference) r.next()))
                    return true;
        }
        return false;
    }

    private static boolean nameMatches(String pattern, String name)
    {
        String prefix = pattern == null ? "" : pattern.replace("%", "").toLowerCase();
        return name != null && name.toLowerCase().startsWith(prefix);
    }

    /**
     * A maxRows of zero or less means no limit here.
     */
    private static boolean below(Vector found, int maxRows)
    {
        return maxRows <= 0 || found.size() < maxRows;
    }

    private static Vector single(Object element)
    {
        Vector v = new Vector();
        v.add(element);
        return v;
    }

    /** A new key for an empty or missing one; the key itself otherwise. */
    private static String key(String key)
    {
        return key == null || key.length() == 0 ? "UUID:" + UUID.randomUUID().toString().toUpperCase() : key;
    }

    private static String user(Store store, String authInfo) throws UDDIException
    {
        String user = (String) store.tokens.get(authInfo);
        if (user == null)
            throw error(10120, "E_authTokenRequired", "The authentication token is not valid.");
        return user;
    }

    private static DispositionReport removed(boolean removed, String key) throws UDDIException
    {
        if (!removed)
            throw error(10210, "E_invalidKeyPassed", "No entry with the key " + key + ".");
        return new DispositionReport(0, DispositionReport.E_SUCCESS, "");
    }

    static UDDIException error(int errno, String errCode, String text)
    {
        return new UDDIException(new DispositionReport(errno, errCode, text));
    }

    private Object read(Call call) throws UDDIException
    {
        return transact(call, false);
    }

    private Object change(Call call) throws UDDIException
    {
        return transact(call, true);
    }

    /** Runs the call on the registry file's content under a lock, saving it when it changes. */
    private Object transact(Call call, boolean write) throws UDDIException
    {
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw"); FileLock lock = raf.getChannel().lock())
        {
            Store store = new Store();
            if (raf.length() > 0)
            {
                byte[] data = new byte[(int) raf.length()];
                raf.readFully(data);
                store = (Store) fromBytes(data);
            }
            Object result = call.run(store);
            if (write)
            {
                raf.setLength(0);
                raf.write(toBytes(store));
            }
            return result;
        }
        catch (IOException | ClassNotFoundException e)
        {
            throw error(10500, "E_fatalError", "Registry file " + file + ": " + e);
        }
    }

    /** A deep copy, so the registry never shares objects with its callers. */
    private static Object copy(Object o) throws UDDIException
    {
        try
        {
            return fromBytes(toBytes(o));
        }
        catch (IOException | ClassNotFoundException e)
        {
            throw error(10500, "E_fatalError", "Could not copy " + o + ": " + e);
        }
    }

    private static byte[] toBytes(Object o) throws IOException
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new ObjectOutputStream(out).writeObject(o);
        return out.toByteArray();
    }

    private static Object fromBytes(byte[] data) throws IOException, ClassNotFoundException
    {
        return new ObjectInputStream(new ByteArrayInputStream(data)).readObject();
    }
}

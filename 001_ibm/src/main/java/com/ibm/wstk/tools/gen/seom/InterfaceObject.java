/*
 * Models a service interface as methods grouped by name, plus a property map for WSDL artifacts
 * stored under the constant keys. addMethodFromWSDLSource turns WSDL parts into a Method,
 * resolving each part's type through the owning SOAPEncodedObjectModel and tagging each parameter
 * with a direction. getAllReferencedTypes gathers the types used by every method into one set.
 * WSDLService wraps a WSDL Service with its ports and compares by qualified name.
 */
package com.ibm.wstk.tools.gen.seom;

import com.ibm.wstk.tools.utils.DOMUtils;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

import javax.wsdl.Part;
import javax.wsdl.Port;
import javax.wsdl.QName;
import javax.wsdl.Service;

public class InterfaceObject extends BaseObject
{
    protected String name;

    public String getName() { return name; }

    /**
     * Owning model, used by addMethodFromWSDLSource to turn type QNames into model objects.
     */
    SOAPEncodedObjectModel seom = null; //Link back up

    protected HashMap properties = new HashMap();

    public final static String WSDL_PORTS_PROPERTY = "WSDL_PORTS_PROPERTY";
    public final static String WSDL_DEFINITION_PROPERTY = "WSDL_DEFINITION_PROPERTY";
    public final static String WSDL_BINDING_PROPERTY = "WSDL_BINDING_PROPERTY";
    public final static String WSDL_PORTTYPE_PROPERTY = "WSDL_PORTTYPE_PROPERTY";
    public final static String WSDL_SERVICES_PROPERTY = "WSDL_SERVICES_PROPERTY";
    public final static String SOAP_HTTP_LOCATIONS_PROPERTY = "SOAP_HTTP_LOCATIONS_PROPERTY";

    public Object getProperty(String name) { return properties.get(name); }
    public void putProperty(String name, Object value) { properties.put(name, value); }

    protected String generatedName; 
    public void setGeneratedName(String generatedName) { this.generatedName = generatedName; }
    public String getGeneratedName() { return generatedName; }

    /**
     * Maps a method name to a Vector of every Method with that name, so overloads sit side by
     * side.
     */
    protected HashMap methods = new HashMap(4);

    private InterfaceObject() { }

    public InterfaceObject(SOAPEncodedObjectModel seom, String name) { this(seom, name, (Collection)null); }

    InterfaceObject(SOAPEncodedObjectModel seom, String name, Collection methods)
    {
        this.name = name;
        this.seom = seom;
        // The generated name defaults to the interface name until setGeneratedName replaces it.
        this.generatedName = getName();

        if (null != methods)
        {
            Iterator iter = methods.iterator();
            while (iter.hasNext())
            {
                addMethod((Method)iter.next());
            }
        }
    }

    /**
     * Creates the Vector for a name on its first method and appends later ones, keeping insertion
     * order within a name.
     */
    void addMethod(Method method)
    {
        Vector voms = (Vector)methods.get(method.getName());
        if (null == voms)
        {
            voms = new Vector(1);
            methods.put(method.getName(), voms);
        }
        voms.add(method);
    }

    /**
     * parts fixes parameter order; in_parts, out_parts and inout_parts hold part names and only
     * set direction, so all four collections must be non-null.
     */
    public void addMethodFromWSDLSource(String name, String soapAction, String inNamespace, String outNamespace, Part return_part, 
                                        Collection parts, Collection in_parts, Collection out_parts, Collection inout_parts)
    {
        BaseObject rt = null;

        // No return part means the method returns void; otherwise the part's namespace and local
        // name are joined by tagNameNS and resolved by the model.
        if (return_part == null)
        {
            rt = new VoidObject();
        }
        else
        {
            QName qn = return_part.getTypeName();
            String ns = qn.getNamespaceURI();
            String localName = qn.getLocalPart();         

           rt = seom.transformWSDLtoObjectModel(DOMUtils.tagNameNS(ns, localName));
        }

        Vector vec = new Vector(parts.size());
        for (Iterator iterator = parts.iterator(); iterator.hasNext(); )
        {
            Part p = (Part)iterator.next();
            QName qn = p.getTypeName();
            String ns = qn.getNamespaceURI();
            String localName = qn.getLocalPart();

            BaseObject type = seom.transformWSDLtoObjectModel(DOMUtils.tagNameNS(ns, localName));
            String pname = p.getName();

            // 0 = unspecified
            byte direction = 0;
            // The checks run in order, so a name in both in_parts and out_parts becomes IN, and a
            // name in none keeps 0.
            if (in_parts.contains(pname))
            {
                direction  = Parameter.IN;
            }
            else if (out_parts.contains(pname))
            {
                direction  = Parameter.OUT;
            }
            else if (inout_parts.contains(pname))
            {
                direction  = Parameter.INOUT;
            }

            vec.add(new Parameter(pname, type, direction));
        }

        Method m = new Method(name, soapAction, inNamespace, outNamespace, rt, vec);
        addMethod(m);
    }

    /**
     * Returns an empty array, not null, for an unknown name.
     */
    public Method[] getMethodsByName(String name)
    {
        Method[] array = new Method[0];
        
        Vector voms = (Vector)methods.get(name);

        if (null != voms)
        {
            array = (Method[])voms.toArray(new Method[voms.size()]);
        }

        return array;
    }

    /**
     * Flattens every overload list; order between names follows HashMap iteration, not the order
     * methods were added.
     */
    public Method[] getMethods()
    {
        Vector methods = new Vector(this.methods.size());

        Iterator iter = this.methods.values().iterator();
        while (iter.hasNext())
        {
            methods.addAll((Vector)iter.next());
        }

        return (Method[])methods.toArray(new Method[methods.size()]);
    }

    public Collection getAllReferencedTypes() { return getAllReferencedTypes(null); }

    /**
     * Fills and returns the given set, or a new one when null; each Method adds its own types.
     */
    public Collection getAllReferencedTypes(HashSet found)
    {
        if (found == null)
        {
            found = new HashSet();
        }

        Method[] methods = getMethods();
        for (int i = methods.length-1; i >= 0; i--)
        {
            methods[i].getAllReferencedTypes(found);
        }

        return found;
    }

    public int getType() { return BaseObject.TYPE.INTERFACE; }

    public String toString()
    {
        StringBuffer sb = new StringBuffer(64);

        sb.append(name);
        sb.append("\n");

        Method[] method = getMethods();
        for (int i = 0 ; i < method.length; i++)
        {
            sb.append("\t" + method[i].toString() + "\n");
        }

        return sb.toString();
    }

    /**
     * Compares names by value, unlike BaseObject, and returns false for null; the inherited
     * hashCode still hashes the name, so the two agree.
     */
    public boolean equals(Object compare)
    {
        boolean result = false;

        if ((compare != null) && 
            (compare.getClass() == this.getClass()) && 
            (getName().equals(((InterfaceObject)compare).getName())))
        {
            result = true;
        }

        return result;
    }

    /**
     * Holds a WSDL Service and the ports added to it; equality is by the service's qualified name
     * string.
     */
    public static class WSDLService
    {
        public String getName()
        {
            return service.getQName().toString();
        }

        public WSDLService(Service service) 
        {
            this.service = service;
        }

        public void addPort(Port port)
        {
            ports.add(port);
        }

        protected LinkedList ports = new LinkedList();
        protected Service service = null;

        public boolean equals(Object obj)
        {
            if (obj == null) 
                return false;

            if ( getClass() != obj.getClass() )
                return false;

            if ( !(service.getQName().toString()).equals(((WSDLService)obj).service.getQName().toString()))
                return false;

            return true;
        }
    }
}

package com.ibm.xmlsm;

import com.ibm.xmlsm.elements.ElementElement;
import com.ibm.xmlsm.types.AnyType;
import com.ibm.xmlsm.util.DOMUtils;

import java.io.InputStream;
import java.net.URL;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The class is responsible to store and locate schemas for particualr XML source schema
 * document. 
 */
public class SchemaSources
{
    // SourceSchema is Element, URL, String (filename), InputStream or SchemaRoot.
    Vector sources = new Vector();

    /**
     * Used unguarded in the namespace comparison below, so a null here fails on the first parsed
     * schema.
     */
    String nameSpace; // must never be null
    SchemaLocator schemaLocator = null;
    SchemaModel schemaModel = null;
    boolean delayedValidation = true;

    public void setNameSpaceChecker(NamesSpaceChecker nsc)
    {
        nameSpaceChecker = nsc;
    }

    NamesSpaceChecker nameSpaceChecker = null;

    public SchemaSources(SchemaModel sModel, String ns, SchemaLocator sl)
    {
        nameSpace = ns;
        schemaLocator = sl;
        schemaModel = sModel;
    }

    public String getTargetNS()
    {
        return nameSpace;
    }

    /**
     * Add an DOM elements which is root <schema> element of the schema file. The element
     * is checked only when the sources are searched.
     * 
     * @param schema <schema> element of schema file
     */
    public void add(Element schema)
    {
        // I do not want to produce validatable code here ,because
        // an exception may be generated to early.
        sources.add(schema);

    }

    /**
     * Add URL to the schema.
     * 
     * @param url URL of schema document.
     */
    public void add(URL url)
    {
        sources.add(url);

    }

    /**
     * Add URL to the schema as String.
     * 
     * @param fileName URL of schema document as String.
     */
    public void add(String fileName)
    {
        sources.add(fileName);

    }

    /**
     * Add InputStream to the schema.
     * 
     * @param istream InputStream containing schema document.
     */
    public void add(InputStream istream)
    {
        sources.add(istream);

    }

    public void add(SchemaRoot sr)
    {
        sources.add(sr);
    }

    public ElementElement findSchemaELement(String name) throws SchemaException
    {
        // ELEMENT_ELEMENT selects a global xsd:element; the cast holds because only ElementElement
        // is built for it.
        return (ElementElement) findSchemaType(SchemaObject.TYPE.ELEMENT_ELEMENT, name);
    }

    public AnyType findSchemaType(String name) throws SchemaException
    {
        // ANY selects a named complexType or simpleType.
        return (AnyType) findSchemaType(SchemaObject.TYPE.ANY, name);
    }

    /**
     * Find a type in this SchemaSources. A schema which causes an exception is ignored
     * unless the schema locator returns an exception for it.
     * 
     * This is an expensive operation.
     * 
     * @param objType Type of object: ANY for a type (complexType or simpleType), ELEMENT_ELEMENT
     *            for a global element
     * @param name Name of object. 
     * 
     * @return SchemaObject which represents schema described type or null if no found
     * 
     * @throws SchemaException
     */
    protected SchemaObject findSchemaType(long objType, String name) throws SchemaException
    {
        // Only ANY (type) and ELEMENT_ELEMENT (global element) are supported; any other code throws
        // before touching the cache or sources.
        if (objType != SchemaObject.TYPE.ANY && objType != SchemaObject.TYPE.ELEMENT_ELEMENT)
        {
            throw new IllegalArgumentException("Bad object type:" + objType);
        }

        // Look up the already found objects.
        Object asubSchema = null;
        // The cache in schemaModel is checked first, keyed by this target namespace plus the name,
        // so a repeated lookup skips parsing entirely.
        SchemaObject foundObj = (objType == SchemaObject.TYPE.ANY) ? schemaModel.foundObjects.getSchemaType(SchemaModel.tagNameNS(nameSpace, name)) : schemaModel.foundObjects.getSchemaElement(SchemaModel.tagNameNS(nameSpace, name));
        if (null != foundObj)
        { //immediately return already found object.
            return foundObj;
        }

        // Sources are searched in the order they were added, and the loop stops at the first
        // source that yields the object.
        for (int i = 0; foundObj == null && i < sources.size(); i++)
        {
            Object asrc = sources.elementAt(i);
            Element schemaElement = null;
            SchemaRoot theNewSchema = null;

            // Load schemaElement from sources.
            if (asrc instanceof SchemaRoot)
            {
                theNewSchema = (SchemaRoot) asrc;
            }
            else if (asrc instanceof Element)
            {
                schemaElement = (Element) asrc;
            }
            else if (asrc instanceof URL)
            {
                URL url = (URL) asrc;

                // Each raw source is parsed namespace-aware and non-validating, with external
                // entities and external DTD loading turned off.
                DocumentBuilderFactory dbfactory = DocumentBuilderFactory.newInstance();
                dbfactory.setNamespaceAware(true);
                dbfactory.setValidating(false);
                try
                {
                    dbfactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    dbfactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                    dbfactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
                    Document d = dbfactory.newDocumentBuilder().parse(url.openStream());
                    schemaElement = d.getDocumentElement();
                }
                catch (Exception e)
                {
                    // A parse failure throws only if the locator returns an exception; otherwise
                    // the source is skipped for this lookup and stays in the list, so it is parsed
                    // again on the next lookup.
                    if (null != schemaLocator)
                    {
                        Exception e2 = schemaLocator.invalidSchemaSource(url, e);
                        if (e2 != null)
                        {
                            throw SchemaException.wrapper(e2);
                        }
                    }
                } //end of try
            } // end of URL
            else if (asrc instanceof String)
            {
                String filename = (String) asrc;

                DocumentBuilderFactory dbfactory = DocumentBuilderFactory.newInstance();
                dbfactory.setNamespaceAware(true);
                dbfactory.setValidating(false);
                try
                {
                    dbfactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    dbfactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                    dbfactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
                    Document d = dbfactory.newDocumentBuilder().parse(filename);
                    schemaElement = d.getDocumentElement();
                }
                catch (Exception e)
                {
                    if (null != schemaLocator)
                    {
                        Exception e2 = schemaLocator.invalidSchemaSource(filename, e);
                        if (e2 != null)
                        {
                            throw SchemaException.wrapper(e2);
                        }
                    }
                } //end of try
            } // end of filename
            else if (asrc instanceof InputStream)
            {
                InputStream urls = (InputStream) asrc;

                DocumentBuilderFactory dbfactory = DocumentBuilderFactory.newInstance();
                dbfactory.setNamespaceAware(true);
                dbfactory.setValidating(false);
                try
                {
                    dbfactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    dbfactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                    dbfactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
                    Document d = dbfactory.newDocumentBuilder().parse(urls);
                    schemaElement = d.getDocumentElement();
                    // The stream is closed only after a successful parse; on failure it is left
                    // open.
                    urls.close();
                }
                catch (Exception e)
                {
                    if (null != schemaLocator)
                    {
                        Exception e2 = schemaLocator.invalidSchemaSource(urls, e);
                        if (e2 != null)
                        {
                            throw SchemaException.wrapper(e2);
                        }
                    }
                } //end of try
            } // end of InputStream
            else
            {
                // A source of an unsupported class, or null, is reported to the locator; with no
                // locator it is silently skipped.
                if (null != schemaLocator)
                {
                    Exception e2 = schemaLocator.invalidSchemaSource(asrc, new SchemaException("Unknown schema source (" + (null == asrc ? "null" : asrc.getClass().getName()) + ")"));

                    if (e2 != null)
                    {
                        throw SchemaException.wrapper(e2);
                    }
                }
            }

            // If we have text representation of the schema, convert :-)
            if (null == theNewSchema && null != schemaElement)
            {
                try
                {
                    theNewSchema = new SchemaRoot(schemaElement);
                    String ns = theNewSchema.getTargetNS();

                    String factNameSpace = null;

                    // The checker may replace the expected namespace; if it returns null, any
                    // target namespace is accepted.
                    if (null != nameSpaceChecker)
                    {
                        factNameSpace = nameSpaceChecker.check(this, nameSpace);
                    }

                    // Without a checker the schema's target namespace must equal nameSpace
                    // exactly; with a checker it must equal the checker's result.
                    if (((null == nameSpaceChecker && !nameSpace.equals(ns)) || (null != nameSpaceChecker && null != factNameSpace && !ns.equals(factNameSpace))))
                    {
                        // A schema with the wrong target namespace is dropped from the list, so it
                        // is never parsed again.
                        sources.removeElementAt(i);
                        Exception e2;
                        // Without a locator a namespace mismatch always throws; with one, its
                        // return value decides whether to throw.
                        if (null != schemaLocator)
                        {
                            e2 = schemaLocator.invalidSchemaSource(asrc, new SchemaException("Invalid Schema Target Namespace expected " + nameSpace + " found " + theNewSchema.getTargetNS() + "."));
                        }
                        else
                        {
                            e2 = new SchemaException("Invalid Schema Target Namespace expected " + nameSpace + " found " + theNewSchema.getTargetNS() + ".");
                        }
                        if (e2 != null)
                        {
                            throw SchemaException.wrapper(e2);
                        }
                        // The dropped schema is not searched, and the source that moved into
                        // slot i is tried next.
                        theNewSchema = null;
                        i--;
                    }
                    else
                    {
                        // The parsed SchemaRoot replaces the raw source in place, so later lookups
                        // reuse it without reparsing.
                        sources.setElementAt(theNewSchema, i);
                    }
                }
                catch (SchemaException e)
                {
                    // A SchemaException while building or checking the schema is ignored unless
                    // the locator returns an exception for it.
                    if (null != schemaLocator)
                    {

                        Exception e2 = schemaLocator.invalidSchemaSource(asrc, e);
                        if (e2 != null)
                        {
                            throw SchemaException.wrapper(e2);
                        }
                    } // if
                } //catch SChemaException
            }

            // Do requested operation.
            if (null != theNewSchema)
            {
                Object res = null;
                if (objType == SchemaObject.TYPE.ANY /*require complexType or simpleType*/ )
                {
                    // complexType is searched before simpleType, so a complexType wins when both
                    // share the name.
                    Element e = theNewSchema.findElementByAttr("complexType", "name", name);
                    if (e == null)
                    {
                        e = theNewSchema.findElementByAttr("simpleType", "name", name);
                    }
                    if (null != e)
                    {
                        foundObj = AnyType.fromDOMElement(schemaModel, theNewSchema, schemaModel.foundObjects, new DOMUtils.NSTracker(e));
                    };
                }
                else
                { // global element
                    Element e = theNewSchema.findElementByAttr("element", "name", name);
                    if (null != e)
                    {
                        foundObj = new ElementElement(schemaModel, theNewSchema, schemaModel.foundObjects, new DOMUtils.NSTracker(e));
                    };
                }
            }

        } // for all sources

        return foundObj;

    }

    /**
     * Called for each parsed schema; its result overrides the expected namespace, and a null
     * result disables the namespace check.
     */
    public interface NamesSpaceChecker
    {
        public String check(SchemaSources sc, String expectedNameSpace);
    }

}

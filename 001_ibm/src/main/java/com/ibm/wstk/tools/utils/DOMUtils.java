package com.ibm.wstk.tools.utils;

import com.ibm.xmlsm.SchemaModel;

import java.util.HashMap;
import java.util.LinkedList;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Static helpers for walking DOM elements and resolving namespace prefixes. Maps key the default
 * namespace as "xmlns" and every other declaration by its bare prefix.
 */
public class DOMUtils {

    /**
     * Collection of constants used during processing.
     */
    static public final class Constants
    {
        /** XML Namespace name divider */
        public static final String XML_NS_DIVIDER = ":";

        /** XML namespace declaration prefix */
        public static final String XML_NS_PREFIX = "xmlns";
    }

    /**
     * Extracts the namespace mapping portion of the Element and returns it.
     */
    public static final HashMap getNSMapping(Element el) {
        // Builds the in-scope prefix-to-URI map by collecting ancestors first, so a declaration on
        // a nearer element overwrites the same prefix from further up.
        HashMap parentNbrs = null;
        // should be a parent..

        Node p = el.getParentNode();
        Element parent = null;
        if (null != p && p.getNodeType() == Node.ELEMENT_NODE) {
            parent = (Element) p;
        }

        if (parent != null) {
            // The recursion runs before this element's attributes are read, which is what lets the
            // current element's declarations win.
            parentNbrs = getNSMapping(parent);
        } else {
            parentNbrs = new HashMap(4);
        }
        // add NS mapping for the current node
        NamedNodeMap nl = el.getAttributes();
        // iterate over Attributes and add to parents if xmlns
        for (int i = nl.getLength(); i > 0; i--) {
            Attr a = (Attr) nl.item(i-1);
            if (null != a) {
                String n = a.getName();
                // is this an xmlns attrib?
                if (n != null && (n.equals(Constants.XML_NS_PREFIX) || n.startsWith(Constants.XML_NS_PREFIX + Constants.XML_NS_DIVIDER))) {
                    String v = a.getValue().trim();
                    String ns;
                    // The default declaration keeps the key "xmlns". An empty value drops an
                    // inherited mapping, but when nothing is inherited the empty string is stored.
                    if (n.equals(Constants.XML_NS_PREFIX)) {
                        ns = Constants.XML_NS_PREFIX;
                    } else {
                        // Skips the six characters of "xmlns:", so "xmlns:tns" gives the key
                        // "tns".
                        ns = n.substring(6);
                    }
                    // xmlns="" default namespace, which is ok. ns == "xmlns"
                    if (v.length() == 0 && parentNbrs.containsKey(ns)) {
                        // unmap parent mapping.
                        parentNbrs.remove(ns);
                    } else {
                        // first, or v != null:
                        parentNbrs.put(ns, v);
                    }                
                } 
            }
        }
        return parentNbrs;
    }

    /**
     * Walks elements while keeping hier, a stack of namespace maps from the topmost element down
     * to ce. hier.getLast() must always be the scope of ce, so every move pops and pushes in step.
     */
    public static class NSTracker
    {
        /**
         * Leaves hier empty. firstChildNST fills it itself.
         */
        protected NSTracker() {}

        public NSTracker(Element root)
        {
            ce = root;
            buildHierarchy(ce);
        }

        public String getAttribute(String attr)
        {
            return DOMUtils.getAttribute(this.getCurrentElement(), attr);
        }

        public String resolveNSPrefix(String prefix)
        {
            // A null or blank prefix means the default namespace. The result is null when the
            // prefix is not declared in the current scope.
            if (prefix == null || prefix.trim().length() == 0)
                prefix = Constants.XML_NS_PREFIX;

            return (String)((HashMap)hier.getLast()).get(prefix.trim().intern());
        }

        public String fqURIName(String qName)
        {
            // For example, "tns:Foo" with tns bound to "urn:x" gives "urn:x:Foo". An unbound
            // prefix gives null rather than a partial name.
            String localName = SchemaModel.getLocalPart(qName);
            String ns = this.resolveNSPrefix(SchemaModel.getNameSpace(qName));

            if (ns == null)
                return null;

            return ns + ":" + localName;
        }

        public Element getCurrentElement()
        {
            return ce;
        }

        public Element parentElement()
        {
            // Pops exactly one level so the stack matches the new ce. Where there is no element
            // parent, nothing changes and null is returned.
            Element rc = parentElementOf(ce);
            if (null != rc)
            {
                hier.removeLast();
                ce = rc;
            }
            return rc;
        }

        public NSTracker firstChildNST()
        {
            // Returns a tracker still positioned at ce, with its own stack seeded only with the
            // current scope, so moves on it never disturb this tracker. The map is shared, but
            // updateHierarchy copies before changing anything. Null when ce has no child element.
            NSTracker rc = null;

            if (null != firstChildElementOf(ce))
            {
                rc = new NSTracker();
                rc.ce = ce;
                rc.hier = new LinkedList();
                rc.hier.addLast(hier.getLast());
            }

            return rc;
        }

        public Element firstChildElement()
        {
            Node n = ce.getFirstChild();
            while (n != null && n.getNodeType() != Node.ELEMENT_NODE)
                n = n.getNextSibling();

            Element rc = null;
            if (null != n && n.getNodeType() == Node.ELEMENT_NODE)
                rc = (Element) n;

            if (null != rc)
            {
                // The child's scope is the current scope plus the child's own declarations.
                HashMap hm  = updateHierarchy(rc, (HashMap)hier.getLast());
                hier.addLast(hm);
                ce = rc;
            }
            return rc;
        }

        public Element nextSiblingElement()
        {
            return Siblings(true);
        }

        public Element previousSiblingElement()
        {
            return Siblings(false);
        }

        protected Element Siblings(boolean isNext)
        {
            Element rc = DOMUtils.SiblingElementOf(ce, isNext);

            if (null != rc)
            {
                // A sibling inherits the parent's scope, not ce's. ce's level is popped first and
                // the sibling's map is built on the parent map.
                parentElement();
                HashMap hm  = updateHierarchy(rc, (HashMap)hier.getLast());
                hier.addLast(hm);
                ce = rc;
            }
            return rc;
        }

        protected void buildHierarchy(Element root)
        {
            Node n = root.getParentNode();
            Element parent = null;

            if (null != n && n.getNodeType() == Node.ELEMENT_NODE)
                parent = (Element)n;

            // Recurses to the topmost element first, so maps are pushed root-first and each one is
            // built on the map below it.
            if (parent != null)
                buildHierarchy(parent);

            // First pass is done.
            HashMap hm = hier.size() == 0 ? new HashMap() : (HashMap)hier.getLast();

            hm = updateHierarchy(root, hm);
            hier.addLast(hm);
        }

        protected HashMap updateHierarchy(Element e, HashMap current)
        {
            HashMap map = null;
            
            if (null == current)
            {
                map = new HashMap(4);
            }
            else
            {
                // Copies so the maps lower in the stack stay unchanged for parentElement to return
                // to.
                map = new HashMap(current);
            }            	

            NamedNodeMap nl = e.getAttributes();

            for (int i = nl.getLength(); i > 0; i--)
            {
                Attr a = (Attr) nl.item(i-1);
                if (null != a)
                {
                    String n = a.getName();

                    // is this an xmlns attrib?
                    if (n != null && (n.equals(Constants.XML_NS_PREFIX) || n.startsWith(Constants.XML_NS_PREFIX + Constants.XML_NS_DIVIDER)))
                    {
                        String v = a.getValue().trim();
                        if (v != null)
                            v = v.trim().intern();

                        String ns = ((n.equals(Constants.XML_NS_PREFIX)) ? Constants.XML_NS_PREFIX : n.substring(6)).trim().intern();
                        // Removing before the conditional put means an empty value (xmlns="" or
                        // xmlns:p="") undeclares the binding in this scope instead of storing "".
                        map.remove(ns);
                        if (v != null && v.length() != 0)
                            map.put(ns, v);
                    }
                }
            }

            return map;
        }

        protected Element ce = null;
        protected LinkedList hier = new LinkedList();
    };

    public static String getAttribute(Element e, String attr)
    {
        // Both a missing and a blank attribute come back as null. Any other value is trimmed and
        // interned.
        String rc = e.getAttribute(attr);

        if (rc != null)
        {
        	rc = rc.trim();
        	if (rc.length() == 0)
        		rc = null;
        	else
        		rc = rc.intern();
        }

        return rc;
    }

    public static Element parentElementOf(Node n)
    {
        Node p = n.getParentNode();

        while (p != null && p.getNodeType() != Node.ELEMENT_NODE)
            p = p.getNextSibling();

        Element parent = null;

        if (null != p && p.getNodeType() == Node.ELEMENT_NODE)
            parent = (Element)p;

        return parent;
    }

    public static Element firstChildElementOf(Element e)
    {
        Node n = e.getFirstChild();
        // Skips text, comment and other non-element nodes. Null when there is no element child.
        while (n != null && n.getNodeType() != Node.ELEMENT_NODE)
            n = n.getNextSibling();

        return (Element) n;
    }

    protected static Element SiblingElementOf(Element e, boolean isNext)
    {
        // isNext picks the direction and stays fixed for the whole scan.
        Node n = isNext ? e.getNextSibling() : e.getPreviousSibling();
        while (n != null && n.getNodeType() != Node.ELEMENT_NODE)
            n = isNext ? n.getNextSibling() : n.getPreviousSibling();

        return (Element) n;
    }

    public static Element nextSiblingElementOf(Element e)
    {
        return SiblingElementOf(e, true);
    }

    public static Element previousSiblingElementOf(Element e)
    {
        return SiblingElementOf(e, false);
    }

    /**
     *  @description
     *  Returns the namespace portion of a potentially qualified name
     *  @param name Qualified XML Name
     *  @return Namespace prefix (what precedes the colon)
     */
    public static String getNameSpace(String name)
    {
        name = name.trim();
        // Splits at the last colon, so "a:b:c" gives the prefix "a:b". A name with no colon gives
        // null.
        int n = name.lastIndexOf(':');
        if (n == -1) {
            return null;
        }
        return name.substring(0, n).intern();
    }

    /**
     *  @description
     *  Returns the local name portion of a potentially qualified name
     *  @param name Qualified XML Name
     *  @return Local name (what follows the last colon)
     */
    public static String getLocalPart(String name)
    {
        name = name.trim();
        int n = name.lastIndexOf(':');
        if (n == -1) {
            return name.intern();
        }
        // "a:b:c" gives "c". A name with no colon is returned whole, trimmed and interned.
        return name.substring(n+1).intern();
    }

    /**
     *  @description
     *  Returns the local name portion of a potentially qualified Element name
     *  @param el XML Element
     *  @return Local name (what follows the last colon)
     */
    public static String getLocalPart(Element el)
    {
        // Elements from a parser that is not namespace aware have no local name, only a tag name.
        return getLocalPart(el.getLocalName() != null ? el.getLocalName() : el.getTagName());
    }

    /**
     * Returns the local part of an element name, preceded by the given
     * namespace and a colon when the namespace is not empty.
     * 
     * @param namespace Namespace or NULL
     * @param localName Element name, qualified
     * @return namespace-qualified local name
     */
    public static String tagNameNS(String namespace, String localName) {
        // A null or blank namespace adds no prefix. ("urn:x", "p:Foo") gives "urn:x:Foo" and
        // (null, "Foo") gives "Foo".
        if (namespace == null) {
            namespace="";
        } else {
            namespace=namespace.trim();
        }
        
        if (namespace.length() > 0)
            namespace+=":";
            
        return namespace + getLocalPart(localName);
    }

    /**
     * Returns the element's local name preceded by its namespace URI.
     * 
     * @param elem
     * @return namespace-qualified element name.
     */
    public static String tagNameNS(Element elem)
    {
        // An element created without a namespace has a null URI, so only its local name is
        // returned.
        return tagNameNS(elem.getNamespaceURI(), elem.getTagName());
    }
}

/*
 * Lets code walk DOM elements while tracking which namespace prefixes are in scope, and builds the
 * "namespaceURI:localName" strings that schema objects are keyed by. NSTracker is a cursor: its
 * hier list keeps one prefix-to-URI map per level it has entered, the last one being the scope of
 * the current element ce. firstChildElement, the sibling moves and parentElement move ce and push
 * or pop a map in step. updateHierarchy derives each level's map from its parent's by applying
 * xmlns attributes, and getNSMapping computes the same scope without a cursor.
 */
package com.ibm.xmlsm.util;

import java.util.HashMap;
import java.util.LinkedList;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * DOM uility Functions.
 * 
 * FIXME Need review for "DOM Level 2 Namespace Developments" issues.
 *      ie. QName URI mappings, QName Validation.
 * 
 */
public class DOMUtils {
	public final static class Constants {
		/**
		 * "xmlns" is both the attribute that declares a default namespace and the map key under
		 * which that default URI is stored.
		 */
		public final static String XML_NS_PREFIX = "xmlns";
		public final static String XML_NS_DIVIDER = ":";
	}

	/**
	 * XML NamesSpace Tracker. A cursor to a node/element that keeps the
	 * prefix-to-namespace mappings in scope while navigating.
	 */
	public static class NSTracker {
		protected LinkedList hier = new LinkedList(); // Maps
		protected Element ce = null; // This is used to find parents and children

		/**
		 * Returns a detached tracker holding a copy of the current scope and no position, so it
		 * can resolve prefixes but changes to its map never reach this tracker.
		 */
		public NSTracker localized() {
			NSTracker nst = new DOMUtils.NSTracker();
			nst.hier = new LinkedList();
			nst.hier.addLast(new HashMap((HashMap) hier.getLast()));
			nst.ce = null; // This could just be set to ce
			return nst;
		}

		public String getAttribute(String name) {
			return DOMUtils.getAttribute(getCurrentElement(), name);
		}

		protected NSTracker() {
		}

		public NSTracker(Element elt) {
			this.ce = elt;
			buildHierarchy(elt);
		}

		/**
		 * A null or blank prefix looks up the "xmlns" key, the default namespace; an unbound
		 * prefix gives null.
		 */
		public String resolveNSPrefix(String prefix) {
			if (null == prefix || prefix.trim().length() == 0)
				prefix = DOMUtils.Constants.XML_NS_PREFIX;
			return (String) ((HashMap) hier.getLast()).get(prefix.trim().intern());
		}

		public String fqURIName(String name) {
			String lname = DOMUtils.getLocalPart(name);
			String nsuri = resolveNSPrefix(DOMUtils.getNameSpace(name));
			if (null == nsuri)
				return null;
			else
				return nsuri + DOMUtils.Constants.XML_NS_DIVIDER + lname;

		}

		public Element getCurrentElement() {
			return ce;
		}

		/**
		 * Pops the current element's map so the last map is again the parent's scope; with no
		 * parent element nothing changes and null is returned.
		 */
		public Element parentElement() {
			Element pe = DOMUtils.parentElementOf(ce);
			if (null != pe) {
				hier.removeLast();
				ce = pe;
			}
			return pe;
		}

		/**
		 * Gives a cursor still on ce whose own list holds just the current map, so a caller can
		 * call firstChildElement and then nextSiblingElement without moving this tracker; null
		 * when ce has no element child.
		 */
		public NSTracker firstChildNST() {
			NSTracker ret = null;
			if (null != DOMUtils.firstChildElementOf(ce)) {
				ret = new NSTracker();
				ret.ce = ce;
				ret.hier = new LinkedList();
				ret.hier.addLast(hier.getLast());
			}
			return ret;
		}

		/**
		 * Descends to the first element child and pushes its scope; with none, returns null and
		 * leaves the cursor unchanged.
		 */
		public Element firstChildElement() {
			Node n = ce.getFirstChild();
			while (n != null && n.getNodeType() != Node.ELEMENT_NODE) {
				n = n.getNextSibling();
			}

			Element e = null;
			if (null != n && n.getNodeType() == Node.ELEMENT_NODE) {
				e = (Element) n;
			}

			if (null != e) {
				HashMap m = updateHierarchy(e, (HashMap) hier.getLast());
				hier.addLast(m);
				ce = e;
			}

			return e;
		}

		public Element nextSiblingElement() {
			return Siblings(true);
		}

		public Element previousSiblingElement() {
			return Siblings(false);
		}

		/**
		 * Steps up first to drop the old element's map, then pushes the sibling's map built from
		 * the parent's scope, keeping one map per level; with no sibling the cursor is unchanged.
		 */
		protected Element Siblings(boolean getnext) {
			Element e = DOMUtils.SiblingElementOf(ce, getnext);

			if (null != e) {
				parentElement();
				HashMap m = updateHierarchy(e, (HashMap) hier.getLast());
				hier.addLast(m);
				ce = e;
			}

			return e;
		}

		/**
		 * Recurses to the outermost element first so maps are pushed from the root down, each
		 * extending the one before: for root > a > b, hier ends with three maps, the last being
		 * b's scope.
		 */
		protected void buildHierarchy(Element e) {
			// Call recusively
			Node n = e.getParentNode(); //we use firstype approche here
			Element pe = null;
			if (null != n && n.getNodeType() == Node.ELEMENT_NODE)
				pe = (Element) n;
			if (pe != null)
				buildHierarchy(pe);

			// Update the map stack
			HashMap map = hier.size() == 0 ? new HashMap() //
					: (HashMap) hier.getLast();

			map = updateHierarchy(e, map);
			hier.addLast(map);
		}

		/**
		 * Returns a new map, a copy of parentMap or an empty one, with e's declarations applied,
		 * so maps already in hier are never changed.
		 */
		protected HashMap updateHierarchy(Element e, HashMap parentMap) {
			HashMap retmap = null;

			// Create the map
			if (null == parentMap)
				retmap = new HashMap(4);
			else
				retmap = new HashMap(parentMap);

			// Walk the attributes from last to first
			NamedNodeMap attrs = e.getAttributes();
			for (int i = attrs.getLength(); i > 0; i--) {
				Attr attr = (Attr) attrs.item(i - 1);
				if (null != attr) {
					String nm = attr.getName();
					if (null != nm
							&& (nm.equals(DOMUtils.Constants.XML_NS_PREFIX) || nm
									.startsWith(DOMUtils.Constants.XML_NS_PREFIX + DOMUtils.Constants.XML_NS_DIVIDER))) {
						String v = attr.getValue().trim();
						if (null != v)
							v = v.trim().intern();
						// "xmlns" stays as the default-namespace key, while "xmlns:p" is cut to
						// "p".
						nm = (nm.equals(DOMUtils.Constants.XML_NS_PREFIX) ? DOMUtils.Constants.XML_NS_PREFIX : nm
								.substring((DOMUtils.Constants.XML_NS_PREFIX + DOMUtils.Constants.XML_NS_DIVIDER)
										.length())).trim().intern();
						// Update the hash
						retmap.remove(nm);
						if (null != v && v.length() != 0)
							retmap.put(nm, v); // An empty value only removes the mapping
					}
				}
			}

			return retmap;
		}
	}

	/**
	 * Returns a map of prefix-to- namepace mappsing for this element.
	 */
	final public static HashMap getNSMapping(Element e) {
		// Recursion reaches the root first, and each level applies its declarations to the fresh
		// map its parent's call returned; unlike updateHierarchy, nothing is interned.
		HashMap retmap = null;

		// Get parent element, which is the one with the ns.
		Node n = e.getParentNode();
		Element pe = null;
		if (null != n && n.getNodeType() == Node.ELEMENT_NODE)
			pe = (Element) n;

		// Create the map
		if (null == pe)
			retmap = new HashMap(4);
		else
			retmap = getNSMapping(pe);

		// Walk the attributes from last to first
		NamedNodeMap attrs = e.getAttributes();
		for (int i = attrs.getLength(); i > 0; i--) {
			Attr attr = (Attr) attrs.item(i - 1);
			if (null != attr) {
				String nm = attr.getName();
				if (nm != null
						&& (nm.equals(DOMUtils.Constants.XML_NS_PREFIX) || nm
								.startsWith(DOMUtils.Constants.XML_NS_PREFIX + DOMUtils.Constants.XML_NS_DIVIDER))) {
					String v = attr.getValue().trim();
					nm = nm.equals(DOMUtils.Constants.XML_NS_PREFIX) ? DOMUtils.Constants.XML_NS_PREFIX : nm
							.substring((DOMUtils.Constants.XML_NS_PREFIX + DOMUtils.Constants.XML_NS_DIVIDER)
									.length());

					// An empty value undeclares the prefix for this element and its descendants.
					if (v.length() == 0)
						retmap.remove(nm);
					else
						retmap.put(nm, v);
				}
			}
		}

		return retmap;
	}

	/**
	 * Missing and whitespace-only attributes both come back as null, so callers need test null
	 * alone; DOM getAttribute returns "" for an absent one.
	 */
	public static String getAttribute(Element elt, String qname) {
		String attr = elt.getAttribute(qname);
		if (null == attr || attr.trim().length() == 0)
			attr = null;
		else
			attr = attr.trim().intern(); //Optimize
		return attr;
	}

	/**
	 * Gives null when the parent is not an element, as for the document element under the Document
	 * node.
	 */
	public static Element parentElementOf(Node elt) {
		Node n = elt.getParentNode();
		while (n != null && n.getNodeType() != Node.ELEMENT_NODE) {
			n = n.getNextSibling();
		}
		if (null != n && n.getNodeType() != Node.ELEMENT_NODE)
			n = null;
		return (Element) n;
	}

	/**
	 * Skips text, comment and other non-element nodes; null when no element child exists.
	 */
	public static Element firstChildElementOf(Element elt) {
		Node n = elt.getFirstChild();
		while (n != null && n.getNodeType() != Node.ELEMENT_NODE)
			n = n.getNextSibling();
		return (Element) n;
	}

	protected static Element SiblingElementOf(Element elt, boolean getnext) {
		Node n = getnext ? elt.getNextSibling() : elt.getPreviousSibling();
		while (n != null && n.getNodeType() != Node.ELEMENT_NODE)
			n = getnext ? n.getNextSibling() : n.getPreviousSibling();
		return (Element) n;
	}

	public static Element nextSiblingElementOf(Element elt) {
		return SiblingElementOf(elt, true);
	}

	public static Element previousSiblingElementOf(Element elt) {
		return SiblingElementOf(elt, false);
	}

	/**
	 * Splits on the last colon: "xs:string" gives "xs", "urn:a:b" gives "urn:a", and a name with
	 * no colon gives null.
	 */
	public static String getNameSpace(String name) {
		name = name.trim();
		int idx = name.lastIndexOf(':');
		if (idx == -1)
			return null;

		return name.substring(0, idx).intern();
	}

	/**
	 * "xs:string" gives "string"; with no colon the whole trimmed name is returned.
	 */
	public static String getLocalPart(String name) {
		name = name.trim();
		int idx = name.lastIndexOf(':');
		if (idx == -1)
			return name.intern();

		return name.substring(idx + 1).intern();
	}

	public static String getLocalPart(Element e) {
		// FIXME getLocal Name has NS problems
		return getLocalPart(e.getLocalName());
	}

	/**
	 * Return QName (fully qualified namnespace added) of the Expanded Name of
	 * this element.
	 */
	public static String tagNameNS(String ns, String tag) {
		// Any prefix on tag is dropped: ("urn:a", "p:foo") gives "urn:a:foo", while a null or
		// blank ns gives just "foo".
		if (null == ns)
			ns = "";
		else
			ns = ns.trim();
		return (ns.length() > 0 ? ns + DOMUtils.Constants.XML_NS_DIVIDER : "") + getLocalPart(tag);
	}

	/**
	 * Uses the element's namespace URI, not its prefix, so the same element gives the same key
	 * under any prefix.
	 */
	public static String tagNameNS(Element elt) {
		return tagNameNS(elt.getNamespaceURI(), elt.getTagName());
	}

}

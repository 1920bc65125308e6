package com.ibm.xmlsm.types;

import com.ibm.xmlsm.SchemaException;
import com.ibm.xmlsm.SchemaModel;
import com.ibm.xmlsm.SchemaRoot;
import com.ibm.xmlsm.elements.AnnotationElement;
import com.ibm.xmlsm.elements.RestrictionElement;
import com.ibm.xmlsm.util.DOMUtils;
import com.ibm.xmlsm.util.SchemaObjectContainer;

import org.w3c.dom.Element;

/**
 * Parsed xsd simpleType. A named one that is a direct child of the schema root is also registered
 * in the container under its qualified name.
 */
public class SimpleType extends AnySimpleType {

	protected static String fqname = "http://www.w3.org/2001/XMLSchema:simpleType";
	protected static String elementname = "simpleType";

	/** The SchemaRoot's targetNS */
	protected String targetNamespace = null;

	/** The Local name part of this element nameNs */
	protected String nameLocalPart = null;

	/** The elemenet's qualified ns name - ns is optional */
	protected String name = null;

	protected AnySimpleType parent = null;

	/** Utility helpers */
	protected SchemaModel schemaModel = null;
	protected SchemaRoot schemaRoot = null;

	public String getElementNameLocalPart() {
		return elementname;
	}

	/** The Namespace URI nameNs */
	public String getNameNamespaceURI() {
		return targetNamespace;
	}

	/** All Schema Element must have a name. */
	public String getNameLocalPart() {
		return nameLocalPart;
	}

	/** All Schema Element must have a name. */
	public String getName() {
		return name;
	}

	protected RestrictionElement restrictionElement = null;
	protected AnnotationElement annotationElement = null;

	/** must have for (complex|simple)Type */
	public RestrictionElement getRestrictionElement() {
		return restrictionElement;
	}

	// TODO handle {Unhandled Fixed value} ie. this QName basetypeName
	public SimpleType(SchemaModel schemaModel, SchemaRoot schemaRoot, SchemaObjectContainer soc, DOMUtils.NSTracker nst) {
		this.schemaModel = schemaModel;
		this.schemaRoot = schemaRoot;
		Element elt = nst.getCurrentElement();

		// Check
		if (false == isSimpleTypeDOMElement(elt))
			throw new SchemaException(elt, "Bad element type in \"SimpleType\":" + SchemaModel.tagNameNS(elt));

		// Valid
		this.targetNamespace = schemaRoot.getTargetNS();
		this.nameLocalPart = DOMUtils.getAttribute(elt, "name");
		// Anonymous types get a null name. Target namespace urn:a and name="T" give urn:a:T. With
		// no target namespace the name is just T.
		this.name = nameLocalPart == null ? null : DOMUtils.tagNameNS(targetNamespace, nameLocalPart);

		boolean isPublished = false;

		// If a runtime exception escapes below, the catch withdraws the entry added here, so the
		// container does not keep a half-built type.
		try {
			// Add to the declaration map, if this is top level
			if (null != this.name) {
				Element pe = DOMUtils.parentElementOf(elt);

				// If this is a top level element add to the hash.
				if (null != pe && SchemaRoot.isSchemaRootElement(pe)) {
					// Add to the global definition map
					soc.add(getName(), this);
					isPublished = true;
				}
			}

			// Move into child?
			nst = nst.firstChildNST();
			// No child elements leaves a type with no restriction and no annotation.
			if (null == nst)
				return;

			// Decode its contents
			elt = nst.firstChildElement();
			while (elt != null) {
				if (RestrictionElement.isDOMElement(elt)) {
					// At most one restriction is accepted. A second one is rejected instead of
					// replacing the first.
					if (this.restrictionElement != null) {
						throw new SchemaException(elt, getElementName() + " more"
								+ " than one restriction element found.");
					}

					this.restrictionElement = new RestrictionElement(schemaModel, schemaRoot, soc, nst);
				} else if (AnnotationElement.isDOMElement(elt)) {
					// Annotations are always accepted, but they are kept only when the model
					// preserves them.
					if (schemaModel.preserveAnnotation())
						this.annotationElement = new AnnotationElement(schemaModel, schemaRoot, soc, nst);
				} else {
					throw new SchemaException(elt, getElementName() + " unexpected"
							+ " schema element in a simpleType.");
				}

				// The child parsers above received this same tracker positioned on the child.
				// Advancing it here moves on to the next sibling.
				elt = nst.nextSiblingElement();
			}
		} catch (RuntimeException e) {
			// Withdraw the global definition if parsing failed
			if (isPublished)
				soc.remove(getName(), this);
			throw e;
		}
	}

	/**
	 * Follows parent links past nested SimpleType wrappers to the first ancestor of another type.
	 * Every link in the chain needs its parent set.
	 */
	public AnySimpleType getSimpleType() {
		AnySimpleType o = this.parent;
		while (o.getType() == type) {
			o = ((SimpleType) o).parent;
		}
		return o;
	}

	SimpleType(Element schemaElement, SchemaModel schemaModel, SchemaObjectContainer soc) {
		// Check
		if (false == isSimpleTypeDOMElement(schemaElement))
			throw new SchemaException("Bad element type in \"SimpleType\":"
					+ SchemaModel.tagNameNS(schemaElement));

	}

	public static boolean isSimpleTypeDOMElement(Element e) {
		return SchemaModel.isSchemaDOMType(e, elementname);
	}

	protected final static int type = TYPE.SIMPLE;

	public int getType() {
		return type;
	}

}

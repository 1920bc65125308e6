/*
 * Builds the model object for an XML Schema element declaration from the DOM element at the
 * tracker's current position. The constructor reads the name, ref and type attributes, resolves
 * ref to an element and type to a type through the model, then wraps every child element as
 * content via AnyType.fromDOMElement. It allows at most one non-annotation child, and such a child
 * excludes ref and type. The getters report which kind of reference was resolved.
 */
package com.ibm.xmlsm.elements;

import com.ibm.xmlsm.SchemaException;
import com.ibm.xmlsm.SchemaModel;
import com.ibm.xmlsm.SchemaRoot;
import com.ibm.xmlsm.types.AnyType;
import com.ibm.xmlsm.util.DOMUtils;
import com.ibm.xmlsm.util.SchemaObjectContainer;

import org.w3c.dom.Element;

public class ElementElement extends ContentElement {
   
   /**
    * Static fields are hidden rather than overridden in Java, so getType below reads this class's
    * own value; the sibling element classes each redeclare these fields and their own getType for
    * the same reason.
    */
   protected static int type = TYPE.ELEMENT_ELEMENT;
   protected static String fqname = "http://www.w3.org/2001/XMLSchema:element";
   protected static String elementname = "element";

   /**
    * After construction at most one of these is set, since ref and type exclude each other:
    * elementType for a ref, refType for a type attribute or the anyType fallback, and neither when
    * inline content was given.
    */
   protected AnyType refType = null;
   protected ElementElement elementType = null;
   
   public boolean isTypeReference() {
     return null != refType;
   }
   public boolean isElementReference() {
     return null != elementType;
   }
   public AnyType getTypeReference() {
     return refType;
   }
   public ElementElement getElementReference() {
     return elementType;
   }

   /**
    * targetNamespace comes from the schema root, not from the element itself; name is the
    * qualified form, or the referenced element's name for an unnamed ref.
    */
   protected String targetNamespace = null;
   protected String nameLocalPart = null;
   protected String name = null;
   
   public String getNameNamespaceURI() { return targetNamespace; }
   public String getNameLocalPart() { return nameLocalPart; }
   public String getName() { return name; }

   public ElementElement(
     SchemaModel model,
     SchemaRoot schemaRoot,
     SchemaObjectContainer objectPack,
     DOMUtils.NSTracker nst
   ) throws SchemaException {
     super(model,schemaRoot);
     Element e = nst.getCurrentElement();

     // A tracker positioned on anything but an element declaration is a caller error, hence
     // IllegalArgumentException rather than SchemaException.
     if(!isDOMElement(e)) throw new IllegalArgumentException("Bad DOM element: "+
                                                             SchemaModel.tagNameNS(e)+
                                                             " for "+fqname);

     targetNamespace = schemaRoot.getTargetNS();
     nameLocalPart  = DOMUtils.getAttribute(e,"name");
     // An element reference (ref attribute) needs no name attribute; it takes the referenced one.
     if(null == nameLocalPart && null == DOMUtils.getAttribute(e,"ref")) 
       throw new SchemaException(e,"Element is missing name attribute.");
     
     // name stays null here for a pure reference and is filled in from the referenced element
     // further down.
     this.name = (nameLocalPart != null) ? DOMUtils.tagNameNS(targetNamespace,nameLocalPart) 
       : null;

     String refElementAttr = DOMUtils.getAttribute(e,"ref");
     String typeElementAttr = DOMUtils.getAttribute(e,"type");
     // Computed before the ref is resolved, so messages for an unnamed reference show "Not
     // specified".
     String elementName = getName();
     if (elementName == null) elementName = "Not specified";
     
     // Either a ref or a type attribute is allowed, but not both.
     if ((refElementAttr != null) && (typeElementAttr != null)) { 
        throw new SchemaException(e,
            "Element with name " 
            + "\"" + elementName + "\"" +   
            " has both \"ref\" and \"type\" attributes.");
     }
     
     if (refElementAttr != null) {
    	  // fqURIName resolves the prefix against the namespaces in scope at this element; null
    	  // means the prefix is unknown.
    	  String refElement = nst.fqURIName(refElementAttr);
          if (null == refElement) 
            throw new SchemaException(e,"Element with name " 
                + "\"" + elementName + "\"" +
                "refers to element \""+refElementAttr+"\" which can not be resolved.");

          // The lookup goes through the model, so the referenced declaration must already be
          // findable there when this constructor runs, or construction fails.
          elementType =  model.findElement(refElement);
          if (null == elementType)
            throw new SchemaException(e,"Element with name " 
                + "\"" + elementName + "\"" +
                "refers to element \""+refElement+"\" which can not be resolved.");
          // A reference without a name of its own is named after the element it refers to.
          if (null == nameLocalPart) {
            nameLocalPart = elementType.getNameLocalPart();
            this.name = elementType.getName();
          }
     }

     if (typeElementAttr != null) {
       // This local name shadows the field; this.name is not changed by this block.
       String name = nst.fqURIName(typeElementAttr);
       if(null == name) {
         String localname = getName();
         throw new SchemaException(e,"Element with name " + "\"" + (localname != null ? localname : "Not specified") +
                                   "\" refers to type \"" + typeElementAttr + "\" which can not be resolved.");
       }
       
       refType = model.findType(name);
       if(refType == null) {
         String localname = getName();
         throw new SchemaException(e,"Element with name \"" + 
                                          (localname != null ? localname : "Not specified") + 
                                          "\" refers to type \"" + name + "\" which can not be resolved.");
       }
     }

     // Only non-annotation children are counted, yet annotations are still wrapped and added as
     // content. Example: annotation, complexType gives a count of 1 and passes; complexType,
     // simpleType reaches 2 on the second child and throws before adding it.
     int iContentsCount = 0;
     DOMUtils.NSTracker stc = nst.firstChildNST();
     if(null != stc) {
       for(Element ec = stc.firstChildElement(); ec != null; ec = stc.nextSiblingElement()) {
         if(!AnnotationElement.isDOMElement(ec))
           iContentsCount++;
         if(iContentsCount > 1)
           throw new SchemaException(ec, "Element with name \"" + elementName +"has  more that one element content.");

         addContent(AnyType.fromDOMElement(model, schemaRoot, objectPack, stc));
       }
     }

     // Checked after the loop, so the inline content has already been built when this throws.
     if( 0 != iContentsCount && (typeElementAttr  != null || refElementAttr != null)) {
       throw new SchemaException(e,"Element with name \"" + elementName + " has " + 
	           ((null != typeElementAttr) ? ("type= "+typeElementAttr+" ") :"")+
	           ((null != refElementAttr) ? ("ref= "+refElementAttr+" ") :"")+
	   	    " and content.");
     }

     // Without type, ref or content the element defaults to anyType.
     if(0 == iContentsCount && null == refType  && null == elementType) 
     {
       // Annotation-only children leave the count at zero, so such an element also gets anyType.
       refType = AnyType.createType("http://www.w3.org/2001/XMLSchema:anyType");
     }
   }

   /**
    * Parents such as SequenceElement and ExtensionElement call this to decide which class to
    * construct for a child.
    */
   public static boolean isDOMElement(Element e) {
     return SchemaModel.isSchemaDOMType(e,elementname);
   }

   public int getType() { return type; }
}

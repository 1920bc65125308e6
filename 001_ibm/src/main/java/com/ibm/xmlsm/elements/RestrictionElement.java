/*
 * Builds the model object for an XML Schema restriction from the DOM element at the tracker's
 * position. The required base attribute is resolved through the tracker to a qualified name and
 * through the model to a type, and any failure in that chain raises a SchemaException. Children
 * may only be sequences, attributes or annotations, each built by its own class and added as
 * content.
 */
package com.ibm.xmlsm.elements;

import com.ibm.xmlsm.SchemaException;
import com.ibm.xmlsm.SchemaModel;
import com.ibm.xmlsm.SchemaRoot;
import com.ibm.xmlsm.types.AnyType;
import com.ibm.xmlsm.util.DOMUtils;
import com.ibm.xmlsm.util.SchemaObjectContainer;

import org.w3c.dom.Element;

public class RestrictionElement extends ContentElement {
   
   protected static int type = TYPE.RESTRICTION_ELEMENT;
   protected static String fqname = "http://www.w3.org/2001/XMLSchema:restriction";
   protected static String elementname = "restriction";
   
   /**
    * Non-null after construction, since every path that leaves it null throws.
    */
   protected AnyType base = null;
   
   public RestrictionElement(
     SchemaModel model,
     SchemaRoot schemaRoot,
     SchemaObjectContainer objectRoot,
     DOMUtils.NSTracker nst
   ) {
     super(model,schemaRoot);
     Element e = nst.getCurrentElement();
     
     if(!isDOMElement(e)) throw new IllegalArgumentException("Bad DOM element: "+
                                                             SchemaModel.tagNameNS(e)+
                                                             " for "+fqname);

     String baseAttr = DOMUtils.getAttribute(e,"base");
     if(null == baseAttr)
       throw new SchemaException(e,fqname + " has no base attribute.");

     String baseName = nst.fqURIName(baseAttr);
     if(null == baseName) 
       throw new SchemaException(e,fqname + " base attr= \"" + 
     baseAttr + "\" could not be resolved to full namespace");

     base = model.findType(baseName);
     if(null == base)
       throw new SchemaException(e,fqname + " base attr= \"" + 
     baseName + "\" could not find definition.");

     DOMUtils.NSTracker stc = nst.firstChildNST();
     if(null != stc) {
       // A narrower child set than ExtensionElement: all, element and attributeGroup children are
       // rejected here as invalid content.
       for(Element ec = stc.firstChildElement(); ec != null; ec = stc.nextSiblingElement()) {

         if(SequenceElement.isDOMElement(ec))
           addContent(new SequenceElement(model,schemaRoot, objectRoot, stc));
         else
           if(AttributeElement.isDOMElement(ec)) 
             addContent(new AttributeElement(model,schemaRoot,objectRoot, stc));
         else
           if(AnnotationElement.isDOMElement(ec)) {
             // Annotations are dropped without error unless the model preserves them.
             if(model.preserveAnnotation())
               addContent(new AnnotationElement(model,schemaRoot, objectRoot, stc));
           } else
             throw new SchemaException(ec,fqname + " has invalid content element: " + 
                                       SchemaModel.tagNameNS(ec));
       }
     }
   }

   public AnyType getBaseType() {
     return base;
   }

   public static boolean isDOMElement(Element e) {
     return SchemaModel.isSchemaDOMType(e,elementname);
   }
   public int getType() { return type; }
}

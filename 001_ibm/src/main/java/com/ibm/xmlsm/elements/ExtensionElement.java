/*
 * Builds the model object for an XML Schema extension from the DOM element the tracker points at.
 * The required base attribute is resolved to a qualified name through the tracker and then to a
 * type through the model. A missing attribute, an unresolvable prefix or an unknown type each
 * raise a SchemaException. Each child element is then dispatched by kind to its element class and
 * added as content; annotations are kept only when the model preserves them, and any other child
 * is rejected.
 */
package com.ibm.xmlsm.elements;

import com.ibm.xmlsm.SchemaException;
import com.ibm.xmlsm.SchemaModel;
import com.ibm.xmlsm.SchemaRoot;
import com.ibm.xmlsm.types.AnyType;
import com.ibm.xmlsm.util.DOMUtils;
import com.ibm.xmlsm.util.SchemaObjectContainer;

import org.w3c.dom.Element;

public class ExtensionElement extends ContentElement {
   
   protected static int type = TYPE.EXTENSION_ELEMENT;
   protected static String fqname = "http://www.w3.org/2001/XMLSchema:extension";
   protected static String elementname = "extension";
   
   /**
    * Non-null once the constructor returns, because each failure path before it is assigned
    * throws.
    */
   protected AnyType base = null;
   

   public ExtensionElement(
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
       // Each child constructor receives the shared child tracker stc right after it moved to ec,
       // so the constructor reads the node this chain of tests just matched.
       for(Element ec = stc.firstChildElement(); ec != null; ec = stc.nextSiblingElement()) {

         if(SequenceElement.isDOMElement(ec))
           addContent(new SequenceElement(model,schemaRoot, objectRoot, stc));
         else
           if(ElementElement.isDOMElement(ec))
             addContent(new ElementElement(model,schemaRoot, objectRoot, stc));
         else
           if(AllElement.isDOMElement(ec))
             addContent(new AllElement(model,schemaRoot, objectRoot,stc));
         else
           if(AttributeElement.isDOMElement(ec))
             addContent(new AttributeElement(model,schemaRoot, objectRoot, stc));
         else
           if(AttributeGroupElement.isDOMElement(ec))
             addContent(new AttributeGroupElement(model,schemaRoot, objectRoot, stc));
         else
           if(AnnotationElement.isDOMElement(ec)) {
             // When annotations are not preserved they are skipped without error and never reach
             // the content list.
             if(model.preserveAnnotation())
               addContent(new AnnotationElement(model, schemaRoot, objectRoot, stc));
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

/*
 * Builds the model object for an XML Schema sequence by walking the children of the tracker's
 * current element. Element declarations and any wildcards become content, annotations are kept
 * only when the model preserves them, and any other child raises a SchemaException.
 */
package com.ibm.xmlsm.elements;

import com.ibm.xmlsm.SchemaException;
import com.ibm.xmlsm.SchemaModel;
import com.ibm.xmlsm.SchemaRoot;
import com.ibm.xmlsm.util.DOMUtils;
import com.ibm.xmlsm.util.SchemaObjectContainer;

import org.w3c.dom.Element;

public class SequenceElement extends ContentElement {
   
   protected static int type = TYPE.SEQUENCE_ELEMENT;
   protected static String fqname = "http://www.w3.org/2001/XMLSchema:sequence";
   protected static String elementname = "sequence";
   
   public SequenceElement(
     SchemaModel model,
     SchemaRoot schemaRoot,
     SchemaObjectContainer objectRoot,
     DOMUtils.NSTracker nst
   ) {
     super(model,schemaRoot);

     DOMUtils.NSTracker stc = nst.firstChildNST();
     if(null != stc) {
       for(Element ec = stc.firstChildElement(); ec != null; ec = stc.nextSiblingElement()) {

         // Child declarations are built immediately, so their ref and type attributes are resolved
         // against the model while this sequence is being constructed.
         if(ElementElement.isDOMElement(ec)) {
           addContent(new ElementElement(model,schemaRoot,objectRoot,stc));
         } else if (AnyElement.isDOMElement(ec))
           addContent(new AnyElement(model,schemaRoot,objectRoot,stc));
         else if(AnnotationElement.isDOMElement(ec)) {
           // Annotations are skipped without error when the model does not preserve them.
           if(model.preserveAnnotation())
             addContent(new AnnotationElement(model,schemaRoot,objectRoot, stc));
         } else
           throw new SchemaException(ec,fqname + " has invalid content element: " + 
           SchemaModel.tagNameNS(ec));
       }
     }
   }

   public static boolean isDOMElement(Element e) {
     return SchemaModel.isSchemaDOMType(e,elementname);
   }
   public int getType() { return type; }
}

/*
 * Builds the model object for an XML Schema simpleContent, which must hold exactly one restriction
 * or extension child plus optional annotations. The constructor walks the children and builds the
 * first restriction or extension, storing it both in the content list and in its typed field. The
 * local concurrent marker makes a second one of either kind throw. After the loop, the absence of
 * both throws, so isRestriction and isExtension are mutually exclusive on any constructed
 * instance.
 */
package com.ibm.xmlsm.elements;

import com.ibm.xmlsm.SchemaException;
import com.ibm.xmlsm.SchemaModel;
import com.ibm.xmlsm.SchemaRoot;
import com.ibm.xmlsm.util.DOMUtils;
import com.ibm.xmlsm.util.SchemaObjectContainer;

import org.w3c.dom.Element;

public class SimpleContentElement extends ContentElement {

  protected static int type = TYPE.SIMPLE_CONTENT_ELEMENT;
  protected static String fqname = "http://www.w3.org/2001/XMLSchema:simpleContent";
  protected static String elementname = "simpleContent";
   
   /**
    * Exactly one of these is non-null after successful construction; callers pick the getter using
    * isRestriction or isExtension.
    */
   protected RestrictionElement restrictionElement = null;
   protected ExtensionElement extensionElement = null;

   public RestrictionElement getRestriction() {
     return restrictionElement;
   }
   public ExtensionElement getExtension() {
     return extensionElement;
   }
   public boolean isExtension() {
     return null != extensionElement;
   }
   public boolean isRestriction() {
     return null != restrictionElement;
   }

   public SimpleContentElement(
     SchemaModel model,
     SchemaRoot schemaRoot,
     SchemaObjectContainer objectRoot,
     DOMUtils.NSTracker nst
   ) {
     super(model,schemaRoot);
     Element e = nst.getCurrentElement();
     
     // the restriction or extension element already seen, if any
     Element concurrent = null;

     if(!isDOMElement(e)) throw new IllegalArgumentException("Bad DOM element: "+
                                                             SchemaModel.tagNameNS(e) +
                                                             " for "+fqname);

       DOMUtils.NSTracker stc = nst.firstChildNST();
       if (null != stc) {
        for (Element ec = stc.firstChildElement(); ec != null; ec = stc.nextSiblingElement()) {

            if (RestrictionElement.isDOMElement(ec)) {
                // Example: restriction followed by extension sets concurrent on the first and
                // throws on the second, naming both tags; two restrictions are rejected the same
                // way.
                if (concurrent != null)
                  throw new SchemaException(e,fqname + " has " + 
                                            SchemaModel.tagNameNS(concurrent) + " and " + 
                                            SchemaModel.tagNameNS(ec));
                {
                  RestrictionElement rc;
                  // The same object goes into the content list and the field, so getRestriction
                  // returns one of the content members.
                  addContent(rc = new RestrictionElement(model,schemaRoot,objectRoot,stc));
                  restrictionElement = rc;
                }
                concurrent = ec;
            } else
            if(ExtensionElement.isDOMElement(ec))
              {
                if(concurrent != null)
                  throw new SchemaException(e,fqname + " has " + 
                                            SchemaModel.tagNameNS(concurrent) + " and " + 
                                            SchemaModel.tagNameNS(ec));
                {
                  ExtensionElement ex;
                  // Mirrors the restriction branch; the extension constructor resolves its own
                  // base type and fails if it is unknown.
                  addContent( ex = new ExtensionElement(model,schemaRoot, objectRoot, stc));
                  extensionElement = ex;
                }
                concurrent = ec;
              } else
            if(AnnotationElement.isDOMElement(ec)) {
                // Annotations are dropped without error unless the model preserves them, and they
                // never set concurrent.
                if(model.preserveAnnotation())
                  addContent(new AnnotationElement(model,schemaRoot,objectRoot, stc));
              } else
                throw new SchemaException(e,fqname+" has invalid content element: " + 
                                          SchemaModel.tagNameNS(ec));
        }
       }
       // Catches an empty or annotation-only simpleContent, where the loop built neither kind.
       if (!isRestriction() && !isExtension())
            throw new SchemaException(e,fqname+" needs to have either restriction or " +
            "extension element. ");
   }

   public static boolean isDOMElement(Element e) {
      return SchemaModel.isSchemaDOMType(e,elementname);
   }

   /**
    * Returns this class's own static type, which is hidden rather than overridden, as in the
    * sibling element classes.
    */
   public int getType() {
      return type;
   }
}

/*
 * Builds the model of one XML Schema complexType definition from its DOM element. The constructor
 * checks the element, qualifies the name with the schema root's target namespace and registers
 * named top-level definitions in the container. It then wraps each child element in an element
 * object and appends it to the content list, keeping complexContent, simpleContent and group
 * content mutually exclusive. If anything throws, the registration is removed before the exception
 * propagates. Annotations are held apart from the content list, and groupContentEnds sets how much
 * of that list getElementDefiningContent returns.
 */
package com.ibm.xmlsm.types;

import com.ibm.xmlsm.SchemaException;
import com.ibm.xmlsm.SchemaModel;
import com.ibm.xmlsm.SchemaObject;
import com.ibm.xmlsm.SchemaRoot;
import com.ibm.xmlsm.elements.AllElement;
import com.ibm.xmlsm.elements.AnnotationElement;
import com.ibm.xmlsm.elements.AttributeElement;
import com.ibm.xmlsm.elements.AttributeGroupElement;
import com.ibm.xmlsm.elements.ComplexContentElement;
import com.ibm.xmlsm.elements.ObjectElement;
import com.ibm.xmlsm.elements.SequenceElement;
import com.ibm.xmlsm.elements.SimpleContentElement;
import com.ibm.xmlsm.util.DOMUtils;
import com.ibm.xmlsm.util.SchemaObjectContainer;

import java.util.ArrayList;

import org.w3c.dom.Element;

/*
This class represents an XML Schema <complexType> definition.
Its content is either one <complexContent>, one <simpleContent>,
or group content (<all>, <sequence>) with attributes and attribute groups.
*/
public class ComplexType extends AnyType{

  protected  String targetNamespace = null;
  protected  String nameLocalPart = null;
  protected  String name = null;
  protected  SchemaModel schemaModel = null;
  protected  SchemaRoot  schemaRoot  = null;
/** Type code of a complexType. */
  protected static final int type = TYPE.COMPLEX;
  protected boolean hasAttributeContent = false;
  /**
   * Starts at -1 and goes up once per complexContent, simpleContent, all or sequence child, so -1
   * means no such child was seen; attributes and annotations leave it unchanged.
   */
  protected int groupContentEnds = -1;
  AnnotationElement annotationElement = null;
  boolean complexContent = false;
  boolean simpleContent = false;
  boolean groupContent = false;
  AnyType base = null;

  public boolean isComplexContent()
  {
  	  return complexContent;	
  }
  
  public boolean isSimpleContent()
  {
  	  return simpleContent;	
  }
  
  public boolean isgroupContent()
  {
  	  return groupContent;	
  }
  
  /**
   * Casts content entry 0 with no check; it returns null when the content list is empty.
   */
  public SimpleContentElement getSimpleContentElement()
  {
  	  return (SimpleContentElement)getContentAt(0);
  }
  
  public ComplexContentElement getComplexContentElement()
  {
  	  return (ComplexContentElement)getContentAt(0);
  }
  

// ===========================================================
  public String getElementNameLocalPart(){ return "complexType"; }

  public String getNameNamespaceURI(){  return targetNamespace; }

  public String getNameLocalPart(){ return nameLocalPart; }

  public String getName(){ return name; }

  public ComplexType(
		  SchemaModel model,
		  SchemaRoot root,
		  SchemaObjectContainer container,
		  DOMUtils.NSTracker element
		  ){
     schemaModel = model;
     schemaRoot  = root;
     Element simpleType = element.getCurrentElement();
     if( !isComplexTypeDOMElement( simpleType ) ){
        throw new SchemaException( simpleType,  "Bad element type in \"ComplexType\":"+SchemaModel.tagNameNS( simpleType ) );
     }
     targetNamespace = root.getTargetNS();
     nameLocalPart = DOMUtils.getAttribute(simpleType,"name");
     // Stays null for an anonymous type, and a null name skips registration below.
     name = nameLocalPart != null ? DOMUtils.tagNameNS( targetNamespace, nameLocalPart) : null;
	     
     // Records whether the container received this object, so the catch block removes only what
     // was added.
     boolean bRegistered = false; 
     try{
       // Only named top-level definitions are registered in the container.
       if(name != null){
         Element parent = DOMUtils.parentElementOf(simpleType);
         // A named complexType nested inside another definition is not registered; only a direct
         // child of the schema root element is.
         if(parent != null && root.isSchemaRootElement(parent)){
           container.add(getName(),this);
           bRegistered = true;
         }; //End if
       } //End if
     
       // The same childRef steps through the sibling elements and is handed to each content
       // constructor below.
       DOMUtils.NSTracker  childRef = element.firstChildNST();
       if(childRef != null)
       {       
	       Element child = childRef.firstChildElement();
	       for(; child != null; child = childRef.nextSiblingElement()){
					if(ComplexContentElement.isDOMElement(child)){
						// complexContent is rejected after group content or simpleContent, and a
						// second complexContent is rejected too.
						if(groupContent || simpleContent)
		     			{
		     				throw new SchemaException( simpleType," Has both complexContent and group content or simpleContent ");
		     			}else{
		     				if(complexContent)
		     				{
		     					throw new SchemaException( simpleType," Has two complexContent elements. ");
		     				}
		     			}
		     			// Example: a single complexContent child moves groupContentEnds from -1 to
		     			// 0, so getElementDefiningContent returns one element.
		     			groupContentEnds++;
		     			addContent(new ComplexContentElement(schemaModel, schemaRoot, container, childRef));
		     			complexContent = true;
					}else if(SimpleContentElement.isDOMElement(child)){
		     			if(groupContent || complexContent)
		     			{
		     				throw new SchemaException( simpleType," Has both simpleContent and group content or complexContent ");
		     			}else{
		     				if(simpleContent)
		     				{
		     					throw new SchemaException( simpleType," Has two simpleContent elements. ");
		     				}
		     			}
		     			groupContentEnds++;
			     		addContent(new SimpleContentElement(schemaModel, schemaRoot, container, childRef));
			     		simpleContent = true;
	     			}
					else if(AllElement.isDOMElement(child)){			
		     			// all and sequence may repeat or mix with each other; only the two content
		     			// kinds exclude them.
		     			if(simpleContent || complexContent)
		     			{
		     				throw new SchemaException( simpleType," Has both group content and simpleContent or complexContent ");
		     			}
						addContent(new AllElement(schemaModel,schemaRoot,container,childRef));	
						groupContentEnds++;
			     		groupContent = true;
					}
		     		else if (SequenceElement.isDOMElement(child)){
		     			if(simpleContent || complexContent)
		     			{
		     				throw new SchemaException( simpleType," Has both group content and simpleContent or complexContent ");
		     			}
		     			groupContentEnds++;
		     			addContent(new SequenceElement(schemaModel, schemaRoot, container, childRef));
		     			groupContent = true;
		     		}
		     		else if(AttributeElement.isDOMElement(child)){
		     			// These checks see only earlier children, so an attribute is rejected only
		     			// once a simpleContent or complexContent has already been read.
		     			if(simpleContent || complexContent){
		     				throw new SchemaException( simpleType," Attribute content can not be specified with complex or simple content elements.");
		     			}
		     			hasAttributeContent = true;
		     			addContent(new AttributeElement(schemaModel, schemaRoot, container, childRef));
		     		}else if (AttributeGroupElement.isDOMElement(child)){
		     			if(simpleContent || complexContent){
		     				throw new SchemaException( simpleType," Attribute content can not be specified with complex or simple content elements.");
		     			}		     			
		     			   hasAttributeContent = true;
		     			addContent(new AttributeGroupElement(schemaModel, schemaRoot, container, childRef));
		     		}
				else if(AnnotationElement.isDOMElement(child)){
		     			// When the model does not preserve annotations, they are read past and
		     			// dropped.
		     			if(schemaModel.preserveAnnotation()){
		     				addContent(new AnnotationElement(schemaModel, schemaRoot, container, childRef));
		     			}
		     		}else{
		     			// Any child kind not handled above ends the whole definition with an
		     			// exception.
		     			throw new SchemaException( simpleType," unexpected schema element \""+
		     			                           DOMUtils.tagNameNS(child)+"\" in a complexType."
		     			                         );
		     		}
	       }    //End for
      } // end if	     
      // A complexType with neither content kind counts as group content, even with no children at
      // all.
      if(!complexContent && !simpleContent)  groupContent = true;
     }catch(RuntimeException e){
       // Undoes the registration so a failed definition is not left in the container;
       // SchemaException must be unchecked to be caught here.
       if(bRegistered) container.remove(getName(),this);
       throw e;
     }
  } //End constructor

// -----------------------------------------------------------
public ObjectElement[] getElementDefiningContent(){
  ObjectElement[] result = null;
  // Returns a new array holding the first groupContentEnds+1 content entries, or an empty array
  // when none were counted.
  if(groupContentEnds == -1)
     result = new ObjectElement[0];
  else{
     result = new ObjectElement[groupContentEnds+1]; 
     System.arraycopy(getContent(), 0, result,  0, groupContentEnds+1);
  }
  return result;
}

public static boolean isComplexTypeDOMElement(Element element){
   return  SchemaModel.isSchemaDOMType(element,"complexType");
}

public int getType(){
   return type;
}

public final boolean isSimpleType(){
   return false;
}

/**
 * Holds every non-annotation content object in the order it was added.
 */
protected ArrayList Content = new ArrayList();

public void addContent(ObjectElement elem){
   addContent(elem, null);
}
public void addContent(ObjectElement elem, Element source){
   if(elem == null) throw new IllegalArgumentException("element" + " is null");
   // An annotation is stored apart and must come before all other content: a second one, or one
   // added after any content, throws.
   if(AnnotationElement.isAnnotationElement(elem)){
      if(annotationElement != null)
         throw new SchemaException(source, " Source element has multiple Annotation elements.");
      if(0 != size())
         throw new SchemaException(source, " Source element has annotation element that is not the first element.");
      annotationElement = (AnnotationElement) elem;
   }else{
      // Only this branch grows the list that size() reports, so an earlier annotation does not
      // block later content.
      Content.add(elem);
   }
}
public SchemaObject[] getContent(){
  SchemaObject[] result = null;
  if(Content.isEmpty()){
     // Callers always get an array, empty rather than null.
     result = new SchemaObject[0];
  }else{
     result = new SchemaObject[Content.size()];
     // Each call builds a fresh array, so changes to it do not reach the content list.
     result = (SchemaObject[])Content.toArray(result);
  }
  return result;
}
public ObjectElement getContentAt(int i){
  ObjectElement result = null;
  // An index out of range gives null instead of an exception.
  if(i >= 0 && i < Content.size())
     result = (ObjectElement)Content.get(i);
  return result;
}
/** Returns the number of content elements in this complexType.
@return The number of content elements.
*/
public int size(){
  return Content.size();
}
} //End class

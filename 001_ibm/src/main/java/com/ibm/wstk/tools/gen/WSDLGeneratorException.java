/*
 * An unchecked exception whose message combines a text with a description of each WSDL model
 * object involved, each produced by the matching sourceMsg overload. The fixed-arity constructors
 * wrap their objects in an array and delegate to the array constructor. That constructor builds
 * the whole message once, at construction, and stores it in msg, and getMessage returns msg rather
 * than RuntimeException's own message. The overloads name the object's kind and its name or QName
 * and flag undefined elements. Inputs, outputs, bindings and binding operations also describe
 * their linked message, port type or operation.
 */
package com.ibm.wstk.tools.gen;

import com.ibm.wsdl.extensions.soap.SOAPBinding;

import javax.wsdl.Binding;
import javax.wsdl.BindingInput;
import javax.wsdl.BindingOperation;
import javax.wsdl.BindingOutput;
import javax.wsdl.Definition;
import javax.wsdl.Input;
import javax.wsdl.Message;
import javax.wsdl.Operation;
import javax.wsdl.Output;
import javax.wsdl.Part;
import javax.wsdl.PortType;
import javax.wsdl.QName;

public class WSDLGeneratorException extends RuntimeException
{	//default constructor not used, see other constructors instead
	/**
	 * Private, so every instance must come through a constructor that fills msg.
	 */
	private WSDLGeneratorException(){};
	
	public WSDLGeneratorException(Object o1, String msg)
	{ this(new Object[] {o1}, msg);
	}
	
	public WSDLGeneratorException(Object o1, Object o2, String msg)
	{ this(new Object[] {o1,o2}, msg);
	}
	public WSDLGeneratorException(Object o1, Object o2, Object o3, String msg)
	{ this(new Object[] {o1,o2,o3}, msg);
	}
	public WSDLGeneratorException(Object o1, Object o2, Object o3, Object o4, String msg)
	{ this(new Object[] {o1,o2,o3,o4}, msg);
	}
	public WSDLGeneratorException(Object o1, Object o2, Object o3, Object o4, Object o5, String msg)
	{ this(new Object[] {o1,o2,o3,o4,o5}, msg);
	}	
	public WSDLGeneratorException(Object o1, Object o2, Object o3, Object o4, Object o5, Object o6,  String msg)
	{ this(new Object[] {o1,o2,o3,o4,o5,o6}, msg);
	}
	
	/**
	 * A null text becomes empty. With a null or empty object array the text is stored as it is,
	 * without the "Source is:" header.
	 */
	public WSDLGeneratorException(Object[] objLst, String msg)
	{ if (msg == null) msg = "";
	  if (objLst == null || objLst.length <= 0)
	  { this.msg = msg;
	    return;
	  }
	  StringBuffer sb = new StringBuffer(256+msg.length());
	  sb.append (msg);
	  sb.append ("  Source is:\n");
	  // Objects are listed from last to first, one per line, and null entries are skipped. For
	  // example, (op, msgObj) with text "Bad" gives "Bad  Source is:\n", then the Message line,
	  // then the Operation line.
	  for (int i = objLst.length -1; i >=0; i--)
	  { Object o1 = objLst[i];
	    // The first matching instanceof test wins. Anything that matches none of them is described
	    // by its class name and toString.
	    if (o1 != null)
	    { if (o1 instanceof Operation)        sb.append(sourceMsg((Operation)o1));
	      else if (o1 instanceof Input)       sb.append(sourceMsg((Input)o1));
	      else if (o1 instanceof Output)      sb.append(sourceMsg((Output)o1));
	      else if (o1 instanceof Message)     sb.append(sourceMsg((Message)o1));
	      else if (o1 instanceof Part)        sb.append(sourceMsg((Part)o1));
	      else if (o1 instanceof Binding)     sb.append(sourceMsg((Binding)o1));
	      else if (o1 instanceof BindingInput)     sb.append(sourceMsg((BindingInput)o1));
	      else if (o1 instanceof BindingOutput)     sb.append(sourceMsg((BindingOutput)o1));
	      else if (o1 instanceof BindingOperation)     sb.append(sourceMsg((BindingOperation)o1));
	      else if (o1 instanceof Definition)  sb.append(sourceMsg((Definition)o1));
	      else if (o1 instanceof PortType)    sb.append(sourceMsg((PortType)o1));
	      else if (o1 instanceof SOAPBinding) sb.append(sourceMsg((SOAPBinding)o1));
	      else                                sb.append(sourceMsg(o1));
	      sb.append("\n");
	    }
	  }
	  this.msg = sb.toString(); 
	}

	/**
	 * Returned for a null argument by every overload except the SOAPBinding one. The constructor
	 * never hits this case, because it skips nulls.
	 */
	protected static final String retNull = "<*null*>";
	
	protected static String sourceMsg(Operation o)
	{ if (null == o) return retNull;
	  String ws = o.getName();
	  if (ws == null) ws = "<null>";
	  // Appends a warning when the operation reports itself undefined.
	  if (o.isUndefined()) ws += " WARNING IS UNDEFINED";
	  return "Operation: "+ws;
	}
	
	protected static String sourceMsg(Part o)
	{ if (null == o) return retNull;
	  String ws = o.getName();
	  if (ws == null) ws = "<null>";
	  return "Part: "+ws;
	}
	
	protected static String sourceMsg(Input o)
	{ if (null == o) return retNull;
	  String ws = o.getName();
	  if (ws == null) ws = "<null>";
	  Message o2 = o.getMessage();
	  // Nests the message's description, giving for example "Input: in1 associated with Message:
	  // ...".
	  if (null != o2) ws += " associated with " + sourceMsg(o2);
	  
	  return "Input: "+ws;
	}
	
	protected static String sourceMsg(Output o)
	{ if (null == o) return retNull;
	  String ws = o.getName();
	  if (ws == null) ws = "<null>";
	  Message o2 = o.getMessage();
	  if (null != o2) ws += " associated with " + sourceMsg(o2);
	  
	  return "Output: "+ws;
	}
	
	protected static String sourceMsg(Message o)
	{ if (null == o) return retNull;
	  QName qn = o.getQName();
	  String ws = "<null>";
	  // A Message without a QName prints <null>, which is distinct from a null Message, which
	  // prints <*null*>.
	  if (qn != null) ws = qn.toString();
	  
	  if (o.isUndefined()) ws += " WARNING IS UNDEFINED";
	  return "Message: "+ws;
	}
	
	protected static String sourceMsg(Definition o)
	{ if (null == o) return retNull;
	  QName qn = o.getQName();
	  String ws = "<null>";
	  if (qn != null) ws = qn.toString();
	  
	  return "Definition: "+ws;
	}

	protected static String sourceMsg(Binding o)
	{ if (null == o) return retNull;
	  QName qn = o.getQName();
	  String ws = "<null>";
	  if (qn != null) ws = qn.toString();
	  if (o.isUndefined()) ws += " WARNING IS UNDEFINED";
	   
	  PortType o2 = o.getPortType();
	  // Appends the bound port type's description after the binding's own QName.
	  if (null != o2) ws +=  " associated " + sourceMsg(o2);
	  
	  
	  return "Binding: "+ws;
	}

	protected static String sourceMsg(PortType o)
	{ if (null == o) return retNull;
	  QName qn = o.getQName();
	  String ws = "<null>";
	  if (qn != null) ws = qn.toString();
	  if (o.isUndefined()) ws += " WARNING IS UNDEFINED";
	  return "PortType: "+ws;
	}
	
	/**
	 * Ignores its argument, so even a null gives "SoapBinding".
	 */
	protected static String sourceMsg(SOAPBinding o)
	{ return "SoapBinding"; }
	
	protected static String sourceMsg(BindingInput o)
	{ if (null == o) return retNull;
	  String ws = o.getName();
	  if (ws == null) ws = "<null>";	  
	  return "BindingInput: "+ws;
	}
	
	protected static String sourceMsg(BindingOutput o)
	{ if (null == o) return retNull;
	  String ws = o.getName();
	  if (ws == null) ws = "<null>";	  
	  return "BindingOutput: "+ws;
	}
	
	protected static String sourceMsg(BindingOperation o)
	{ if (null == o) return retNull;
	  String ws = o.getName();
	  if (ws == null) ws = "<null>";
	  Operation o2 = o.getOperation();
	  // Appends the abstract operation's description, including its undefined warning if it has
	  // one.
	  if (null != o2) ws +=  " assocated " + sourceMsg(o2);
	  
	  return "Binding Operation: "+ws;
	}
	
	
	
	protected static String sourceMsg(Object o)
	{ if (null == o) return retNull;
	  // Fallback for any type not matched above: it quotes the runtime class name and then appends
	  // toString with no separator.
	  return "UNKNOWN class=\"" + o.getClass().getName() + "\"" + o.toString();
	}
	/**
	 * Filled by the array constructor; it stays null only if an instance comes from the private
	 * no-argument constructor.
	 */
	String msg = null;
	public String getMessage() {return msg;}
	
}

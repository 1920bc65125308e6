/*
 * Builds WSDL XML documents from the service description held in _sdData, as either an interface
 * document or an implementation document chosen by documentType. writeServiceDoc dispatches to one
 * of two writers, and each starts a fresh DOM in _xmlDoc and then calls fragment builders in a
 * fixed order. addDefinitionsDefFragment must run first because it sets the shared definitions
 * field that every later builder appends to. The interface writer adds types (optional), message,
 * portType and binding parts, writes "<base>-interface.wsdl" beside _outDocName, and for SOAP
 * endpoints runs a generator and renames its output to DeploymentDescriptor.xml. The
 * implementation writer adds an import of the interface document plus a service element and writes
 * to _outDocName.
 */
package com.ibm.wstk.swrapper.writers;

import com.ibm.wstk.swrapper.beans.EndpointInfoBean;
import com.ibm.wstk.swrapper.beans.InterfaceInfoBean;
import com.ibm.wstk.swrapper.beans.NamespaceInfoBean;
import com.ibm.wstk.swrapper.beans.TypesInfoBean;
import com.ibm.wstk.swrapper.util.InterfaceAPI;
import com.ibm.wstk.swrapper.util.ServiceDescData;
import com.ibm.wstk.tools.gen.ui.Main;
import com.ibm.wstk.xml.XMLFileWriter;
import com.ibm.wstk.xml.XMLReader;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
* This class is used to generate a WSDL document from a servcice description object.
*/

public class WSDLDocWriter extends GenericDocWriter{

  // Root element of XML document
  private Element definitions = null;

  /** Service interface document type: generates WSDL document with "-interface" appended to namespace.  */
  public static final int SERVICE_INTERFACE = 1;

  /** Service implementation document type: generates WSDL document that imports the service interface document.  */
  public static final int SERVICE_IMPLEMENTATION = 2;

  /** The namespace used for service interface, each instance will have its own namespace based on logical name */
  public static final String SERVICE_INTERFACE_NAMESPACE = "interface";

  /** The type of WSDL document to generate (SERVICE_INTERFACE or SERVICE_IMPLEMENTATION) */
  private int documentType = SERVICE_INTERFACE;
  
  /**
   * Package-private constructor that leaves documentType at its SERVICE_INTERFACE default.
   */
  WSDLDocWriter() {
  }

  /** Create a new WSDLDocWriter for either an abstract WSDL document or a specific service instance. */
  public WSDLDocWriter(int documentType) {
    // The value is not checked here; an unknown type only fails later, when writeServiceDoc
    // throws.
    this.documentType = documentType;
  }
  
  /** Write document according to specified document type (SERVICE_INTERFACE or SERVICE_IMPLEMENTATION) */
  public void writeServiceDoc() {
    // Picks the writer from documentType, so the same instance always produces the same kind of
    // document.
    switch(documentType) {
      case SERVICE_INTERFACE:
    	writeServiceInterface();
        break;
      case SERVICE_IMPLEMENTATION:
        writeServiceImplementation();
        break;
      default:
    	// Any value other than the two constants ends here with a RuntimeException naming the bad
    	// value.
    	throw new RuntimeException("Invalid WSDL document type: " + documentType + ".");
    }
  }

  
  /**
  * Write a WSDL description document for specified servcie description data.
  */
  public void writeServiceInterface() {

    // The interface file name is derived from _outDocName rather than being written to it. For
    // example, with "/" as separator, "out/Stock.wsdl" gives base "Stock" and path "out/", so the
    // output is "out/Stock-interface.wsdl".
    String baseDocName = getBaseDocName();
    String basePathName = getBasePathName();
    String outDocName = basePathName + baseDocName + "-interface.wsdl";

    // A new document is created on every call, so the definitions element built below belongs only
    // to this run.
    _xmlDoc = XMLReader.getDocumentBuilder().newDocument();

    if(!_quiet)
      System.out.print("Constructing WSDL document: " + outDocName + "..");

    
    // construct different document parts within the document
    if(!_quiet)
      System.out.print("..");
    // Must come first: it creates the root element and stores it in definitions, and all the
    // following builders append to that field.
    addDefinitionsDefFragment();
    
    // 5 = types bean
    if(_sdData.hasServiceInfoBean(ServiceDescData.TYPES_INFO)) {
      if(!_quiet)
        System.out.print("..");
      // Types go in only when a TYPES_INFO bean exists, and always ahead of messages, following
      // WSDL element order.
      addTypesDefFragment();
    }  

    if(!_quiet)
      System.out.print("..");
    // Messages come before portType because the portType operations refer to them by name.
    addMessageDefFragment();

    if(!_quiet)
      System.out.print("..");
    // The portType is named after the service, and the binding built next refers to it as
    // "tns:<service>".
    addPortDefFragment();

    if(!_quiet)
      System.out.print("..");
    addBindingDefFragment();

    // write document to specified file
    try {
      XMLFileWriter xmlw = new XMLFileWriter();
      // A failed write is printed and ends the method, so no serializer generation follows it.
      xmlw.write(outDocName, _xmlDoc);
    }
    catch(Exception e) {
      System.out.println("Error occurred constructing document: "+e);
      return;
    }

	// This step runs after the file write, because the generator reads the WSDL file from disk.
	// A failed write is printed and ends the method before this step.
	EndpointInfoBean endpoint = (EndpointInfoBean)_sdData.getServiceInfoBean(ServiceDescData.ENDPOINT_INFO);
	// Only the exact lowercase value "soap" triggers generation; HTTP endpoints produce just the
	// WSDL file.
	if(endpoint.getEndpointType().equals("soap")) {
	    writeSerializers(outDocName);
	}

   	}

  /**
  * Write a WSDL description for the service implementation only (the actual implementation of the service description).
  */
  public void writeServiceImplementation() {
    // construct the XML document object first (W3C DOM)
    _xmlDoc = XMLReader.getDocumentBuilder().newDocument();
    // Unlike the interface writer, this writes directly to _outDocName.
    if(!_quiet)
      System.out.print("Constructing WSDL document: " + _outDocName+"..");
    // construct different document parts within the document
    if(!_quiet)
      System.out.print("..");
    addDefinitionsDefFragment();
    if(!_quiet)
      System.out.print("..");
    // The import must follow the root, and its namespace and location point at the interface
    // document that writeServiceInterface names.
    addImportDefFragment();
    if(!_quiet)
      System.out.print("..");
    addServiceDefFragment();

    // write document to specified file
    try {
      XMLFileWriter xmlw = new XMLFileWriter();
      // Write errors are printed, and the method still returns normally to the caller.
      xmlw.write(_outDocName, _xmlDoc);
    }
    catch(Exception e) {
      System.out.println("Error occurred constructing document: "+e);
    }
  }


  /**
   * Builds the schema namespace from the target namespace. For example, "urn:Stock" gives
   * "urn:Stock-interface/types/". The same string is used for the xmlns:types prefix and for the
   * schema targetNamespace, so the two match.
   */
  String getTypesNamesSpace() {

  	NamespaceInfoBean nib = (NamespaceInfoBean)_sdData.getServiceInfoBean(ServiceDescData.NAMESPACE_INFO);
  	String targetNamespace = nib.getTargetNamespace();
  	return targetNamespace + "-interface/types/";
	
  	}
  
  /**
  * Construct 'definitions' document part with appropriate namespace attributes.
  */
  private void addDefinitionsDefFragment() {
    // The interface namespace is the target namespace with "-interface" appended; the
    // implementation document keeps the plain target namespace.
    NamespaceInfoBean nib = (NamespaceInfoBean)_sdData.getServiceInfoBean(ServiceDescData.NAMESPACE_INFO);
    String targetNamespace = nib.getTargetNamespace();
    String interfaceNamespace = targetNamespace + "-" + SERVICE_INTERFACE_NAMESPACE;
    if(documentType == SERVICE_INTERFACE) {
      targetNamespace = interfaceNamespace;
    }
    try {
      // The root is named after the service, and later builders reach it only through this field.
      definitions = _xmlDoc.createElement("definitions");
      definitions.setAttribute("name", nib.getServiceName());
      if(documentType == SERVICE_IMPLEMENTATION) {
        definitions.setAttribute("targetNamespace", targetNamespace);
      }
      if(documentType == SERVICE_INTERFACE)
        definitions.setAttribute("targetNamespace", interfaceNamespace);
      if(documentType == SERVICE_IMPLEMENTATION) {
        // The implementation document binds the bean's prefix to its own namespace and binds
        // "interface" to the interface namespace; addServiceDefFragment relies on that "interface"
        // prefix in its port binding reference.
        definitions.setAttribute("xmlns:" + nib.getNamespacePrefix(), targetNamespace);
      }
      if(documentType == SERVICE_INTERFACE)
        definitions.setAttribute("xmlns:tns", interfaceNamespace);
      if(documentType == SERVICE_IMPLEMENTATION) {
        definitions.setAttribute("xmlns:interface", interfaceNamespace);
      }

      if(documentType == SERVICE_INTERFACE)
        definitions.setAttribute("xmlns:types", getTypesNamesSpace());
        

      // The prefixes and the default namespace below are set for both document types; the default
      // namespace makes unprefixed elements such as message and portType WSDL elements.
      definitions.setAttribute("xmlns:xsd", "http://www.w3.org/2001/XMLSchema");
      definitions.setAttribute("xmlns:soap", "http://schemas.xmlsoap.org/wsdl/soap/");
      definitions.setAttribute("xmlns:http", "http://schemas.xmlsoap.org/wsdl/http/");
      definitions.setAttribute("xmlns:mime", "http://schemas.xmlsoap.org/wsdl/mime/");
      definitions.setAttribute("xmlns", "http://schemas.xmlsoap.org/wsdl/");
      addWhitespace(2, CRLF, definitions);
      // The root is attached only after its attributes and leading whitespace are in place.
      _xmlDoc.appendChild(definitions);
    }
    catch(Exception e) {
      System.out.println("error occurred constructing XML document: "+e);
    }
  }

  /**
  * Construct appropriate 'message' document fragments for service description.
  */
  private void addMessageDefFragment() {
    // create message definitions that reigster types for interface info service description
    EndpointInfoBean eib = (EndpointInfoBean)_sdData.getServiceInfoBean(ServiceDescData.ENDPOINT_INFO);
    // HTTP endpoints describe one servlet call with fixed message names; every other endpoint type
    // falls to the per-operation branch.
    if(eib.getEndpointType().equals("http")) {
      // add servlet message fragments
      try {
        // construct request message for HTTP service
        Element message = _xmlDoc.createElement("message");
        // servletReq is emitted only when servlet parameters exist, and addPortDefFragment leaves
        // out the input under the same condition, so the reference never dangles.
        message.setAttribute("name", "servletReq");
        Vector servletParams = eib.getServletParams();
        if(servletParams != null && servletParams.size() > 0) {
          Enumeration e = servletParams.elements();
          while(e.hasMoreElements()) {
            Element part = _xmlDoc.createElement("part");
            // Each servlet parameter name becomes a string-typed part, in the order the Vector
            // holds them.
            part.setAttribute("name", (String)e.nextElement());
            part.setAttribute("type", "xsd:string");
            addWhitespace(1, CRLF, message);
            addWhitespace(2, SPACES, message);
            message.appendChild(part);
            // The closing line break is added only after the last part, so the closing tag sits on
            // its own line.
            if(!e.hasMoreElements()) {
              addWhitespace(1, CRLF, message);
            }
          }
          definitions.appendChild(message);
          addWhitespace(2, CRLF, definitions);
        }
        // construct response message for HTTP service
        Element respMessage = _xmlDoc.createElement("message");
        respMessage.setAttribute("name", "servletResp");
        Element respPart = _xmlDoc.createElement("part");
        respPart.setAttribute("name", "response");
        // A response MIME type beginning with "text" maps to xsd:string and anything else to
        // xsd:binary. For example, "text/xml" gives a string and "image/gif" gives binary.
        if(eib.getServletOutMimeType().startsWith("text"))
          respPart.setAttribute("type", "xsd:string");
        else
          respPart.setAttribute("type", "xsd:binary");
        addWhitespace(1, CRLF, respMessage);
        addWhitespace(2, SPACES, respMessage);
        respMessage.appendChild(respPart);
        addWhitespace(1, CRLF, respMessage);
        definitions.appendChild(respMessage);
        addWhitespace(1, CRLF, definitions);
      }
      catch(Exception e) {
        System.out.println("Exception while creating XML document: "+e);
      }
    }
    else {
      // Non-HTTP branch: one request and one response message per interface operation, in the
      // order getOperations returns them.
      InterfaceInfoBean iib = (InterfaceInfoBean)_sdData.getServiceInfoBean(ServiceDescData.INTERFACE_INFO);
      try {
        Enumeration e = iib.getOperations().elements();
        // Operations are numbered from 1 to build unique part names. For example, the third
        // parameter of the second operation is named "meth2_inType3".
        int opCount = 1;
        while(e.hasMoreElements()) {
          Element message = _xmlDoc.createElement("message");
          InterfaceAPI api = (InterfaceAPI)e.nextElement();
          // The "In<name>Request" and "Out<name>Response" names must stay identical to the ones
          // addPortDefFragment builds with the tns prefix.
          message.setAttribute("name", "In"+api.getName()+"Request");
          Enumeration paramTypes = api.getParameters().elements();
          int count = 1;
          while(paramTypes.hasMoreElements()) {
            String paramType = (String)paramTypes.nextElement();
            Element part = _xmlDoc.createElement("part");
            part.setAttribute("name", "meth"+opCount+"_inType"+count);
            // The Java type name of each parameter is converted through the inherited
            // translateTypeToXSD.
            part.setAttribute("type", translateTypeToXSD(paramType));
            addWhitespace(1, CRLF, message);
            addWhitespace(2, SPACES, message);
            message.appendChild(part);
            if(!paramTypes.hasMoreElements()) {
              addWhitespace(1, CRLF, message);
            }
            count++;
          }
          definitions.appendChild(message);
          addWhitespace(2, CRLF, definitions);
          // now add out messages
          Element outMessage = _xmlDoc.createElement("message");
          outMessage.setAttribute("name", "Out"+api.getName()+"Response");
          // A void return still produces the response message, just with no part, so the portType
          // output reference always resolves.
          if(!api.getReturnType().equals("void")) {
            Element part = _xmlDoc.createElement("part");
            part.setAttribute("name", "meth"+opCount+"_outType");
            part.setAttribute("type", translateTypeToXSD(api.getReturnType()));
            addWhitespace(1, CRLF, outMessage);
            addWhitespace(2, SPACES, outMessage);
            outMessage.appendChild(part);
          }
          addWhitespace(1, CRLF, outMessage);
          definitions.appendChild(outMessage);
          addWhitespace(2, CRLF, definitions);
          opCount++;
        }
      }
      catch(Exception e) {
        System.out.println("error occurred constructing XML document: "+e);
      }
    }

  }

/**
* Construct appropriate 'port' document fragment for service description.
*/
  private void addPortDefFragment() {
    NamespaceInfoBean nib = (NamespaceInfoBean)_sdData.getServiceInfoBean(ServiceDescData.NAMESPACE_INFO);
    InterfaceInfoBean iib = (InterfaceInfoBean)_sdData.getServiceInfoBean(ServiceDescData.INTERFACE_INFO);
    EndpointInfoBean eib = (EndpointInfoBean)_sdData.getServiceInfoBean(ServiceDescData.ENDPOINT_INFO);
    String serviceName = nib.getServiceName();
    try {
      Element portType = _xmlDoc.createElement("portType");
      portType.setAttribute("name", serviceName);
      // construct one operation per method in interface API
      if(eib.getEndpointType().equals("soap")) {
        Enumeration e = iib.getOperations().elements();
        while(e.hasMoreElements()) {
          InterfaceAPI api = (InterfaceAPI)e.nextElement();
          Element operation = _xmlDoc.createElement("operation");
          operation.setAttribute("name", api.getName());
          Element input = _xmlDoc.createElement("input");
          input.setAttribute("message", "tns:In"+api.getName()+"Request");
          Element output = null;
          output = _xmlDoc.createElement("output");
          output.setAttribute("message", "tns:Out"+api.getName()+"Response");
          addWhitespace(1, CRLF, portType);
          addWhitespace(2, SPACES, portType);
          portType.appendChild(operation);
          addWhitespace(1, CRLF, operation);
          addWhitespace(4, SPACES, operation);
          operation.appendChild(input);
          if(output != null) {
            addWhitespace(1, CRLF, operation);
            addWhitespace(4, SPACES, operation);
            operation.appendChild(output);
          }
          addWhitespace(1, CRLF, operation);
          addWhitespace(2, SPACES, operation);
          addWhitespace(1, CRLF, portType);
        } // end while(e.hasMoreElements())
        definitions.appendChild(portType);
        addWhitespace(1, CRLF, definitions);
      }
      else {
        // HTTP services only construct one operation
        String endpointURL = eib.getEndpointURL();
        int startIndex = endpointURL.lastIndexOf("/");
        if(startIndex == (endpointURL.length()-1)) {
          endpointURL = endpointURL.substring(0, endpointURL.length()-1);
          startIndex = endpointURL.lastIndexOf("/");
        }
        String operationName = endpointURL.substring(startIndex+1);
        Element operation = _xmlDoc.createElement("operation");
        operation.setAttribute("name", operationName);
        Element input = null;
        // The input is added only when servlet parameters exist, matching the condition under
        // which servletReq is emitted.
        if(eib.getServletParams() != null && eib.getServletParams().size() > 0) {
          input = _xmlDoc.createElement("input");
          input.setAttribute("message", "tns:servletReq");
        }
        // The output is always present because servletResp is always emitted.
        Element output = _xmlDoc.createElement("output");
        output.setAttribute("message", "tns:servletResp");
        addWhitespace(1, CRLF, portType);
        addWhitespace(2, SPACES, portType);
        portType.appendChild(operation);
        if(input != null) {
          addWhitespace(1, CRLF, operation);
          addWhitespace(4, SPACES, operation);
          operation.appendChild(input);
        }
        addWhitespace(1, CRLF, operation);
        addWhitespace(4, SPACES, operation);
        operation.appendChild(output);
        addWhitespace(1, CRLF, operation);
        addWhitespace(2, SPACES, operation);
        addWhitespace(1, CRLF, portType);
      }
      // The portType is attached after its operations are filled in.
      definitions.appendChild(portType);
      addWhitespace(2, CRLF, definitions);
    }
    catch(Exception e) {
      System.out.println("error occurred constructing XML document: "+e);
    }

  }

  /**
  * Construct appropriate 'binding' document fragment for service description.
  */
  private void addBindingDefFragment() {
    // All three beans are read up front; the binding's type "tns:<service>" must match the
    // portType name set in addPortDefFragment.
    NamespaceInfoBean nib = (NamespaceInfoBean)_sdData.getServiceInfoBean(ServiceDescData.NAMESPACE_INFO);
    EndpointInfoBean eib = (EndpointInfoBean)_sdData.getServiceInfoBean(ServiceDescData.ENDPOINT_INFO);
    InterfaceInfoBean iib = (InterfaceInfoBean)_sdData.getServiceInfoBean(ServiceDescData.INTERFACE_INFO);
    String serviceName = nib.getServiceName();
    nib.getNamespacePrefix();
    String serviceURN = nib.getServiceURN();
    String endpointType = eib.getEndpointType();
    Element binding = _xmlDoc.createElement("binding");
    binding.setAttribute("name", serviceName+"Binding");
    binding.setAttribute("type", "tns:"+serviceName);
    if(endpointType.equals("soap")) {
      try {
        Element soapBinding = _xmlDoc.createElement("soap:binding");
        // SOAP bindings use rpc style over HTTP transport, and each operation uses encoded bodies
        // whose namespace, like soapAction, is the service URN.
        soapBinding.setAttribute("style", "rpc");
        soapBinding.setAttribute("transport", "http://schemas.xmlsoap.org/soap/http");
        addWhitespace(1, CRLF, binding);
        addWhitespace(2, SPACES, binding);
        binding.appendChild(soapBinding);
        addWhitespace(1, CRLF, binding);
        addWhitespace(2, SPACES, binding);
        Enumeration e = iib.getOperations().elements();
        while(e.hasMoreElements()) {
          InterfaceAPI api = (InterfaceAPI)e.nextElement();
          Element operation = _xmlDoc.createElement("operation");
          operation.setAttribute("name", api.getName());
          Element soapOperation = _xmlDoc.createElement("soap:operation");
          soapOperation.setAttribute("soapAction", serviceURN);
          Node input = _xmlDoc.createElement("input");
          Element soapBody = _xmlDoc.createElement("soap:body");
          soapBody.setAttribute("use", "encoded");
          soapBody.setAttribute("namespace", serviceURN);
          soapBody.setAttribute("encodingStyle", "http://schemas.xmlsoap.org/soap/encoding/");
          // The operation is attached to the binding before its children, and the whitespace calls
          // fix the indentation levels at 2, 4 and 6 spaces.
          binding.appendChild(operation);
          addWhitespace(1, CRLF, operation);
          addWhitespace(4, SPACES, operation);
          operation.appendChild(soapOperation);
          addWhitespace(1, CRLF, operation);
          addWhitespace(4, SPACES, operation);
          operation.appendChild(input);
          addWhitespace(1, CRLF, input);
          addWhitespace(6, SPACES, input);
          input.appendChild(soapBody);
          addWhitespace(1, CRLF, input);
          addWhitespace(4, SPACES, input);
          Node output = null;
          output = _xmlDoc.createElement("output");
          soapBody = _xmlDoc.createElement("soap:body");
          soapBody.setAttribute("use", "encoded");
          soapBody.setAttribute("namespace", serviceURN);
          soapBody.setAttribute("encodingStyle", "http://schemas.xmlsoap.org/soap/encoding/");
          addWhitespace(1, CRLF, operation);
          addWhitespace(4, SPACES, operation);
          operation.appendChild(output);
          addWhitespace(1, CRLF, output);
          addWhitespace(6, SPACES, output);
          output.appendChild(soapBody);
          addWhitespace(1, CRLF, output);
          addWhitespace(4, SPACES, output);
          addWhitespace(1, CRLF, operation);
          addWhitespace(2, SPACES, operation);
          addWhitespace(1, CRLF, binding);
          // Indentation for the next operation is added only if another operation follows, so the
          // closing binding tag is not indented.
          if(e.hasMoreElements())
            addWhitespace(2, SPACES, binding);
        }

        definitions.appendChild(binding);
        addWhitespace(2, CRLF, definitions);
      }
      catch(Exception e) {
        System.out.println("error occurred constructing XML document: "+e);
      }
    }
    else {
      // HTTP endpoint
      try {
        Element httpBinding = _xmlDoc.createElement("http:binding");
        // The HTTP verb comes straight from the servlet type, for example "GET" or "POST".
        httpBinding.setAttribute("verb", eib.getServletType());
        addWhitespace(1, CRLF, binding);
        addWhitespace(2, SPACES, binding);
        binding.appendChild(httpBinding);
        addWhitespace(1, CRLF, binding);
        addWhitespace(2, SPACES, binding);
        // output operation information
        // parse out operation name from end of URL
        String endpointURL = eib.getEndpointURL();
        // Same URL-to-name derivation as in addPortDefFragment; the two must stay in step so the
        // binding operation matches the portType operation.
        int startIndex = endpointURL.lastIndexOf("/");
        if(startIndex == (endpointURL.length()-1)) {
          endpointURL = endpointURL.substring(0, endpointURL.length()-1);
          startIndex = endpointURL.lastIndexOf("/");
        }
        String operationName = endpointURL.substring(startIndex+1);
        Element operation = _xmlDoc.createElement("operation");
        operation.setAttribute("name", operationName);
        Element httpOperation = _xmlDoc.createElement("http:operation");
        httpOperation.setAttribute("location", operationName);
        Node input = _xmlDoc.createElement("input");
        Element contentType = null;
        // Only an exact "GET" uses URL-encoded input; any other servlet type is treated as POST,
        // with a mime:content of the input MIME type.
        if(eib.getServletType().equals("GET")) {
          contentType = _xmlDoc.createElement("http:urlEncoded");
        }
        else {
          // POST servlet type
          contentType = _xmlDoc.createElement("mime:content");
          contentType.setAttribute("type", eib.getServletInMimeType());
        }
        binding.appendChild(operation);
        addWhitespace(1, CRLF, operation);
        addWhitespace(4, SPACES, operation);
        operation.appendChild(httpOperation);
        addWhitespace(1, CRLF, operation);
        addWhitespace(4, SPACES, operation);
        operation.appendChild(input);
        addWhitespace(1, CRLF, input);
        addWhitespace(6, SPACES, input);
        input.appendChild(contentType);
        addWhitespace(1, CRLF, input);
        addWhitespace(4, SPACES, input);
        Node output = _xmlDoc.createElement("output");
        // The output is always described as mime:content of the servlet's output MIME type.
        contentType = _xmlDoc.createElement("mime:content");
        contentType.setAttribute("type", eib.getServletOutMimeType());
        addWhitespace(1, CRLF, operation);
        addWhitespace(4, SPACES, operation);
        operation.appendChild(output);
        addWhitespace(1, CRLF, output);
        addWhitespace(6, SPACES, output);
        output.appendChild(contentType);
        addWhitespace(1, CRLF, output);
        addWhitespace(4, SPACES, output);
        addWhitespace(1, CRLF, operation);
        addWhitespace(2, SPACES, operation);
        addWhitespace(1, CRLF, binding);
      }
      catch(Exception e) {
        System.out.println("error occurred constructing XML document: "+e);
      }
    }
    // The binding is attached at the end for both endpoint branches.
    definitions.appendChild(binding);
    addWhitespace(2, CRLF, definitions);
  }

  /**
  * Construct an 'import' document fragment to import serivce interface document.
  */
  private void addImportDefFragment() {
    NamespaceInfoBean nib = (NamespaceInfoBean)_sdData.getServiceInfoBean(ServiceDescData.NAMESPACE_INFO);
    try {
      Element importElement = _xmlDoc.createElement("import");
      // This namespace must equal the targetNamespace that addDefinitionsDefFragment gives the
      // interface document.
      importElement.setAttribute("namespace", nib.getTargetNamespace() + "-" + SERVICE_INTERFACE_NAMESPACE);
      String docURL = getInterfaceDocURL();
      importElement.setAttribute("location", docURL);
      addWhitespace(1, CRLF, importElement);
      definitions.appendChild(importElement);
      addWhitespace(2, CRLF, definitions);
    }
    catch(Exception e) {
      System.out.println("error occurred constructing XML document: "+e);
    }
  }

  /**
  * Construct a 'service' document fragment to define the concrete service implementation.
  */
  private void addServiceDefFragment() {
    NamespaceInfoBean nib = (NamespaceInfoBean)_sdData.getServiceInfoBean(ServiceDescData.NAMESPACE_INFO);
    EndpointInfoBean eib = (EndpointInfoBean)_sdData.getServiceInfoBean(ServiceDescData.ENDPOINT_INFO);
    String serviceName = nib.getServiceName();
    String serviceURL = eib.getEndpointURL();
    String docText = "IBM WSTK V2.4 generated service definition file";
    try {
      Element service = _xmlDoc.createElement("service");
      service.setAttribute("name", serviceName);
      addWhitespace(1, CRLF, service);
      addWhitespace(2, SPACES, service);
      Node docElement = _xmlDoc.createElement("documentation");
      docElement.appendChild(_xmlDoc.createTextNode(docText));
      service.appendChild(docElement);
      addWhitespace(1, CRLF, service);
      addWhitespace(2, SPACES, service);
      Element port = _xmlDoc.createElement("port");
      port.setAttribute("name", serviceName+"Port");
      // The "interface" prefix is declared on the implementation root, and "<service>Binding"
      // matches the binding name in the interface document.
      port.setAttribute("binding", SERVICE_INTERFACE_NAMESPACE + ":" + serviceName + "Binding");
      addWhitespace(1, CRLF, port);
      addWhitespace(4, SPACES, port);
      // SOAP endpoints get soap:address and all others get http:address; both carry the endpoint
      // URL as the location.
      if(eib.getEndpointType().equals("soap")) {
        Element address = _xmlDoc.createElement("soap:address");
        address.setAttribute("location", serviceURL);
        port.appendChild(address);
      }
      else {
        // HTTP service
        Element address = _xmlDoc.createElement("http:address");
        address.setAttribute("location", eib.getEndpointURL());
        port.appendChild(address);
      }
      addWhitespace(1, CRLF, port);
      addWhitespace(2, SPACES, port);
      service.appendChild(port);
      addWhitespace(1, CRLF, service);
      definitions.appendChild(service);
      addWhitespace(2, CRLF, definitions);
    }
    catch(Exception e) {
      System.out.println("error occurred constructing XML document: "+e);
    }
  }

  private void addTypesDefFragment() {

    TypesInfoBean tib = (TypesInfoBean)_sdData.getServiceInfoBean(ServiceDescData.TYPES_INFO);
    ((NamespaceInfoBean)_sdData.getServiceInfoBean(ServiceDescData.NAMESPACE_INFO)).getServiceName();

    // add <types> element (and all sub-elements; i.e. <schema>, <complexType>, etc).
    Node types = _xmlDoc.createElement("types");

    // The schema's targetNamespace is the same string bound to the xmlns:types prefix on the root.
    Element schema = _xmlDoc.createElement("xsd:schema");
    schema.setAttribute("targetNamespace", getTypesNamesSpace());
    schema.setAttribute("xmlns", "http://www.w3.org/2001/XMLSchema/");

    addWhitespace(1, CRLF, types);
    addWhitespace(2, SPACES, types);

    types.appendChild(schema);

    addWhitespace(1, CRLF, schema);
    addWhitespace(4, SPACES, schema);

    // Each key is a type name that becomes one complexType with a sequence of elements.
    Enumeration keyEnum = tib.getKeysForTypes();
    while (keyEnum.hasMoreElements()) {
      String name = (String)keyEnum.nextElement();
      translateTypeToXSD((String)tib.getType(name));

      // construct complex type
      Element complexType = _xmlDoc.createElement("xsd:complexType");
      complexType.setAttribute("name", name);
      schema.appendChild(complexType);

      Node sequence = _xmlDoc.createElement("xsd:sequence");
      complexType.appendChild(sequence);


	// now iterate over fields and create elements
      if (tib.getTypeFields(name) != null) {
        Enumeration fieldEnum = tib.getTypeFields(name).elements();
        while (fieldEnum.hasMoreElements()) {
          Element xsdElement = _xmlDoc.createElement("xsd:element");
          // Each field becomes an element named after the field, typed by translating the field's
          // Java type name. For example, an int field passes "int".
          Field field = (Field)fieldEnum.nextElement();
          xsdElement.setAttribute("name", field.getName());
          String typeName = translateTypeToXSD(field.getType().getName());
          xsdElement.setAttribute("type", typeName);
          addWhitespace(1, CRLF, complexType);
          addWhitespace(6, SPACES, complexType);
          sequence.appendChild(xsdElement);
          }
        }
     addWhitespace(1, CRLF, complexType);
     addWhitespace(4, SPACES, complexType);
     addWhitespace(2, CRLF, schema);
     // Indentation for the next complexType is added only if another key follows.
     if (keyEnum.hasMoreElements())
          addWhitespace(4, SPACES, schema);
      }
    addWhitespace(2, SPACES, schema);
    addWhitespace(1, CRLF, types);

    // Types are attached after the root is created and before the messages, following WSDL element
    // order.
    definitions.appendChild(types);

    addWhitespace(2, CRLF, definitions);
  }

  /**
   * Builds the import location as a directory URL plus "<base>-interface.wsdl", so it must agree
   * with the file name that writeServiceInterface writes.
   */
  private String getInterfaceDocURL() {
    EndpointInfoBean eib = (EndpointInfoBean)_sdData.getServiceInfoBean(ServiceDescData.ENDPOINT_INFO);
    String theURL = eib.getEndpointImportURL();
    // check to see if importURL or endpointURL is set
    if(theURL != null && theURL.length() != 0) {
      // A non-empty import URL is used as the directory, with a trailing slash added if it is
      // missing.
      if(!theURL.endsWith("/"))
        theURL += "/";
    }
    else {
      // otherwise construct URL from service URL:
      // default to 'wsdl' directory under document base
      theURL = eib.getEndpointURL();
      // The path starts at the first "/" after the scheme's "://", whatever the scheme.
      int pathIndex = theURL.indexOf("/", theURL.indexOf("://") + 3);
      theURL = (pathIndex == -1) ? theURL + "/" : theURL.substring(0, pathIndex+1);
      theURL += "wsdl/";
    }
    // get the name of the service interface document
    String baseDocName = getBaseDocName();
    theURL += baseDocName + "-interface.wsdl";
    return theURL;
  }

  /**
   * Strips the directory and the first ".wsdl" from _outDocName. For example, "out/Stock.wsdl"
   * gives "Stock". A separator or ".wsdl" at index 0 is not stripped, because both checks require
   * an index greater than 0.
   */
  private String getBaseDocName() {
    String fileSep = File.separator;
    String outDocName = _outDocName;
    int theIndex = outDocName.lastIndexOf(fileSep);
    if(theIndex > 0) {
      outDocName = outDocName.substring(theIndex+1);
    }
    theIndex = outDocName.indexOf(".wsdl");
    if(theIndex > 0) {
      outDocName = outDocName.substring(0, theIndex);
    }
    return outDocName;
  }

  /**
   * Returns the directory part of _outDocName, including its trailing separator, so it can be
   * prefixed directly. It is empty when there is no separator or the only one is at index 0.
   */
  private String getBasePathName() {
    String fileSep = File.separator;
    String outDocName = _outDocName;
    String basePathName = "";
    int theIndex = outDocName.lastIndexOf(fileSep);
    if(theIndex > 0) {
      basePathName = outDocName.substring(0, theIndex+1);
    }
    return basePathName;
    }




  /**
   * Runs Main.main on the written WSDL with "-target wsdlgen". It then expects
   * "<service>Binding.xml" in the working directory and moves it to DeploymentDescriptor.xml; both
   * names are relative to the working directory, not to the WSDL path.
   */
  protected void writeSerializers(String wsdlfilename) {
        NamespaceInfoBean nib = (NamespaceInfoBean)_sdData.getServiceInfoBean(ServiceDescData.NAMESPACE_INFO);
        String bindingfilename = nib.getServiceName() + "Binding" + ".xml";
		    String args[] = new String[3];
        args[0] = wsdlfilename;
        args[1] = "-target";
        args[2] = "wsdlgen";
		    Main.main(args);

        File binding = new File(bindingfilename);
        File df = new File("DeploymentDescriptor.xml");

        // Any existing descriptor is deleted first because File.renameTo can fail when the target
        // already exists on some platforms.
        if(df.exists()) {
          df.delete();
        }

        // If the rename does not succeed, a RuntimeException naming the binding file is thrown,
        // and it is not caught in writeServiceInterface.
        if(!binding.renameTo(df)) {
          throw new RuntimeException( " renaem failed " + bindingfilename );
        }
	}


}

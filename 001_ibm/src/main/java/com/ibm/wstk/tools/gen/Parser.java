/*
 * Reads a WSDL document and the documents it imports, then turns the operations of each SOAP
 * binding into methods on InterfaceObject entries of a SOAPEncodedObjectModel. parse first gathers
 * the root definition and every definition reachable through loaded imports. It then maps each
 * binding name to the services and ports that use it, and walks every binding and binding
 * operation. Along the way it sorts extension elements with getSpecificTypes, checks body use and
 * encoding, and resolves part types in a SchemaModel. That model calls back into
 * findSchemaSources, which reads the currentDefinition field set by parse's loop, so schema
 * lookups depend on which definition is being processed at that moment. Many checks consult
 * continueOnUnsupported to decide whether an unsupported feature is queued in warnings or thrown.
 */
package com.ibm.wstk.tools.gen;

import com.ibm.wsdl.extensions.http.HTTPBinding;
import com.ibm.wsdl.extensions.mime.MIMEContent;
import com.ibm.wsdl.extensions.mime.MIMEMimeXml;
import com.ibm.wsdl.extensions.mime.MIMEMultipartRelated;
import com.ibm.wsdl.extensions.mime.MIMEPart;
import com.ibm.wsdl.extensions.soap.SOAPAddress;
import com.ibm.wsdl.extensions.soap.SOAPBinding;
import com.ibm.wsdl.extensions.soap.SOAPBody;
import com.ibm.wsdl.extensions.soap.SOAPOperation;
import com.ibm.wsdl.xml.WSDLReader;
import com.ibm.wstk.tools.gen.seom.InterfaceObject;
import com.ibm.wstk.tools.gen.seom.SOAPEncodedObjectModel;
import com.ibm.wstk.tools.utils.DOMUtils;
import com.ibm.wstk.wsdl.WSDLDocument;
import com.ibm.xmlsm.SchemaException;
import com.ibm.xmlsm.SchemaLocator;
import com.ibm.xmlsm.SchemaModel;
import com.ibm.xmlsm.SchemaRoot;
import com.ibm.xmlsm.SchemaSources;
import com.ibm.xmlsm.types.AnyType;

import java.io.File;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URL;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.Set;
import java.util.Vector;

import javax.wsdl.Binding;
import javax.wsdl.BindingInput;
import javax.wsdl.BindingOperation;
import javax.wsdl.BindingOutput;
import javax.wsdl.Definition;
import javax.wsdl.Import;
import javax.wsdl.Input;
import javax.wsdl.Message;
import javax.wsdl.Operation;
import javax.wsdl.Output;
import javax.wsdl.Part;
import javax.wsdl.Port;
import javax.wsdl.PortType;
import javax.wsdl.QName;
import javax.wsdl.Service;
import javax.wsdl.WSDLException;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This class goes through the WSDL document and its imports and builds the
 * SOAP encoded object model, filling out the fields in InterfaceObject from
 * the WSDL elements. This class also records the warnings issued during the
 * parsing portion.
 */
public class Parser implements SchemaLocator // Xmlsm schema utility callback.
{
    /* Things filled out by the Parser. */

    /**
     * Parsed wsdl document
     */
    protected WSDLDocument wsdlDoc;

    /**
     * Parsed wsdl definition
     */
    protected Definition wsdlDef;

    /**
     * XML Schema model created with this parser as its schema locator.
     */
    protected SchemaModel shemaModel = new SchemaModel(this);

    /**
     * Containing definition for the current operation.
     */
    protected Definition currentDefinition = null;

    /**
     * Schema model access for this parser instance.
     */
    protected SchemaModel schemaModel = null;

    /**
     * Set whether we try continue in the presence of unsupported features or
     * conditions.
     */
    protected boolean continueOnUnsupported = true;

    /**
     * Return whether we try continue in the presence of unsupported features or
     * conditions.
     */
    public boolean getContinueOnUnsupported() {
        // Consulted by parse at each point that builds a WSDLGeneratorUnSupportedException: a true
        // value queues the exception in warnings and lets parse go on or skip the current binding
        // or operation, while false throws it at once.
        return continueOnUnsupported;
    }

    /**
     * Warnings collected while parsing.
     */
    protected LinkedList warnings = new LinkedList();

    /**
     * Returns the collection of warnings incurred during the parsing of the
     * WSDL doc.
     */
    public Collection getWarnings() {
        // Returns the field itself rather than a copy, so callers see every warning added by later
        // parse calls. Entries are WSDLGeneratorWarningException or
        // WSDLGeneratorUnSupportedException objects, in the order parse met them.
        return warnings;
    }

    /**
     * Name of the WSDL document to parse.
     */
    String docName = null;

    /**
     * URI for SOAP-HTTP transport protocol
     */
    public static final String WSDL_SOAP_HTTP_TRANSPORT_URI = "http://schemas.xmlsoap.org/soap/http";

    /**
     * Original encoding URI.
     */
    public static final String SOAP_ORGINAL_ENCODING_URI = "http://schemas.xmlsoap.org/soap/encoding/";

    /**
     * New encoding URI
     */
    public static final String SOAP_200106_ENCODING_URI = "http://www.w3.org/2001/06/soap-encoding";

    /**
     * Current SOAP encoding URI.
     */
    public static final String CURRENT_SOAP_ENCODING_URI = SOAP_200106_ENCODING_URI;

    /**
     * The resource file base.
     */
    protected static final String CURRENT_SOAP_SCHEMA_RESOURCE_FILE = "soapencoding.xml";

    /**
     * List of supported SOAP encodings.
     */
    public static final Vector SUPPORTED_SOAP_ENCODING_URIS = new Vector(Arrays
            .asList(new String[] { SOAP_ORGINAL_ENCODING_URI,
                    SOAP_200106_ENCODING_URI }));

    //
    // We need to get access to the SOAP schema, so that we can get type
    // information
    // associated with SOAP elements.
    //

    /**
     * Schema sources supplied for the SOAP encoding namespace.
     */
    public SchemaSources SoapEncodingSource = null;

    /**
     * Creates a new Parser for the specified document.
     */
    public Parser(String docName) throws WSDLException
    {
        // Only stores the name; nothing is read or checked until parse builds MyWSDLDOC from it,
        // so an unreadable or invalid document fails inside parse rather than here.
        this.docName = docName;
    }

    //
    //
    // Do the parse.
    //

    /**
     * Parses the input and adds parsed interface objects to the supplied set.
     * 
     * @param interfaceObjects
     *            receives each <code>InterfaceObject</code> found when
     *            parsing the input
     */
    public SOAPEncodedObjectModel parse(Set interfaceObjects)
            throws WSDLException // thrown if WSDL parsing fails
    {
        /* Get the WSDL document. */

        Map messages;

        // MyWSDLDOC overrides setReadingOptions to ask the WSDL reader for imported documents,
        // which lets imports carry their own loaded definitions for getAllDefinitions to walk.
        wsdlDoc = new MyWSDLDOC(docName);
        wsdlDef = wsdlDoc.getDefinitions();

        messages = new HashMap();

        //
        // Get the list of WSDL definition documents and process their contents.
        //

        Collection allWSDLDefinitions = getAllDefinitions(wsdlDef);

        //
        // Now associate port/service information to bindings.
        //

        Map/* <binding,map:<servicename,servces> */bindingServices = new HashMap();
        Map bindingPorts = new HashMap();
        // Both maps are filled before any binding is processed, because a service in one
        // definition may use a binding declared in another, imported one. Both maps are keyed by
        // the binding QName's toString form, the same form as fullyQualifiedBindingName below, so
        // the later lookups match.
        createBindingAssociations(allWSDLDefinitions, bindingServices,
                bindingPorts);

        //
        // Create the object model that we are going to use to represent the
        // parsed
        // WSDL documents.
        //
        schemaModel = new SchemaModel(this);
        SOAPEncodedObjectModel ret = SOAPEncodedObjectModel.newInstance();
        // The returned model shares this schema model with the findType lookups below; it is
        // created fresh on each parse call with this parser as its locator, so the locator
        // callback sees currentDefinition as the loop sets it.
        ret.setSchemaModel(schemaModel);

        //
        // Now add all the interface associated with the document and imports.
        //

        Iterator definitionIterator = allWSDLDefinitions.iterator();

        // Visits the root and each imported definition once; they come from a HashSet, so the
        // order in which interfaces are created and warnings are queued is not the order of the
        // documents.
        while (definitionIterator.hasNext()) {
            // Remember this so we can find schema information.
            currentDefinition = (Definition) definitionIterator.next();

            /* Step through collected bindings. */

            Iterator bindingIterator = currentDefinition.getBindings().values()
                    .iterator();

            // Each binding of the current definition gets one InterfaceObject, unless its port
            // type is missing or its binding element is rejected first.
            while (bindingIterator.hasNext()) {
                Binding wsdlBinding = (Binding) bindingIterator.next();

                /* Get the name of the binding. */

                QName bindingName = wsdlBinding.getQName();

                // A binding without a QName has no key for the interface or for the service and
                // port maps, so this is fatal whatever continueOnUnsupported says.
                if (bindingName == null) {
                    throw new WSDLGeneratorException(currentDefinition,
                            "A Binding has no name attribute.");

                }

                // Serves as the interface name and as the lookup key into bindingServices and
                // bindingPorts, which createBindingAssociations built with the same toString
                // conversion of the binding QName.
                String fullyQualifiedBindingName = bindingName.toString();

                /* Get the port type for this binding. */

                PortType portType = wsdlBinding.getPortType();

                // isUndefined marks a reference the WSDL reader could not resolve to a declared
                // portType; such a binding is skipped with a warning instead of failing the parse.
                if ((portType == null) || portType.isUndefined()) {
                    warnings
                            .add(new WSDLGeneratorWarningException(
                                    currentDefinition,
                                    wsdlBinding,
                                    "Binding has missing or undefined PortType. Ignored"));

                    // Moves to the next binding before createInterface runs, so no InterfaceObject
                    // is created for a binding without a usable port type.
                    continue;
                }

                // Created before any operation is checked, so a binding whose operations are all
                // skipped still appears in the returned model, although it is never added to
                // interfaceObjects.
                InterfaceObject interfaceObj = ret
                        .createInterface(fullyQualifiedBindingName);

                //
                // Collect the SOAP or HTTP extension associated with the
                // binding, the remaining extensions are unsupported.
                //

                Vector extensibilityElementList = new Vector();
                // These two vectors are the scratch output of every getSpecificTypes call for this
                // binding, its operations and its ports; each call clears them first, so their
                // contents are valid only until the next call.
                Vector unsupportedBindingExtensions = new Vector();

                // Splits the binding's extension elements into SOAP or HTTP binding elements and
                // everything else.
                getSpecificTypes(new Class[] {
                                SOAPBinding.class,
                                HTTPBinding.class },
                        wsdlBinding.getExtensibilityElements(),
                        extensibilityElementList,
                        unsupportedBindingExtensions);

                // Unknown extension elements beside the binding element do not stop processing
                // when continuing is allowed; the SOAP or HTTP element is still used below.
                if (unsupportedBindingExtensions.size() != 0) {
                    WSDLGeneratorUnSupportedException ex =
                    new WSDLGeneratorUnSupportedException(
                            currentDefinition,
                            wsdlBinding,
                            "Contains unsupported extensions");

                    if (getContinueOnUnsupported() == false)
                        throw ex;
                    else {
                        warnings.add(ex);
                    }
                }

                // Zero as well as several SOAP or HTTP binding elements throw here regardless of
                // continueOnUnsupported, so the instanceof tests below always see exactly one
                // element.
                if (extensibilityElementList.size() != 1) {
                    throw new WSDLGeneratorException(currentDefinition,
                            wsdlBinding, "Binding has more than one extension.");
                }

                //
                // Handle Default SOAP bindings.
                //

                if (extensibilityElementList.get(0) instanceof com.ibm.wsdl.extensions.soap.SOAPBinding) {
                    // The style attribute of soap:binding is only the default for the binding's
                    // operations; each operation's own soap:operation style is read again below.
                    SOAPBinding soapBinding = (SOAPBinding) extensibilityElementList
                            .get(0);

                    //
                    // The default style for the operations of the binding.
                    //

                    String soapBindingStyle = soapBinding.getStyle();

                    // Only the SOAP over HTTP transport URI is accepted, compared as an exact
                    // string.
                    String soapTransport = soapBinding.getTransportURI();

                    // A missing transport attribute is always fatal, unlike an unknown transport,
                    // which can be downgraded to a warning.
                    if (soapTransport == null) {
                        throw new WSDLGeneratorException(currentDefinition,
                                wsdlBinding, soapBinding,
                                "The \"transport\" attribute is not specified.");
                    } else if (!soapTransport
                            .equals(WSDL_SOAP_HTTP_TRANSPORT_URI)) {
                        WSDLGeneratorUnSupportedException ex = new WSDLGeneratorUnSupportedException(
                                currentDefinition,
                                wsdlBinding,
                                "Only SOAP RPC Style definitions are supported. Validate transport attribute found:\""
                                        + soapTransport
                                        + "\""
                                        + "expected +\""
                                        + WSDL_SOAP_HTTP_TRANSPORT_URI + "\".");

                        if (getContinueOnUnsupported() == true) {
                            warnings.add(ex);
                            // This continue belongs to the binding loop, so the whole binding is
                            // skipped; its interface, already created, stays in the returned model
                            // without methods.
                            continue;
                        } else
                            throw ex;
                    }

                    // Every style is currently treated as RPC.
                    boolean rpcStyle = (null != soapBindingStyle && soapBindingStyle
                            .trim().equals("rpc")) ? true : true;

                    // Each binding operation becomes one method on interfaceObj when every check
                    // passes; a failing check either throws or continues with the next operation.
                    Iterator operationIterator = wsdlBinding
                            .getBindingOperations().iterator();

                    while (operationIterator.hasNext()) {
                        BindingOperation bindingOperation = (BindingOperation) operationIterator
                                .next();

                        // Only soap:operation elements are wanted; other extensions are reported
                        // below, and the first soap:operation found supplies style and soapAction.
                        getSpecificTypes(
                                SOAPOperation.class,
                                bindingOperation.getExtensibilityElements(),
                                extensibilityElementList,
                                unsupportedBindingExtensions);

                        // The message names only the first unsupported element, even when several
                        // were found.
                        if (unsupportedBindingExtensions.size() != 0) {
                            WSDLGeneratorUnSupportedException ex = new WSDLGeneratorUnSupportedException(
                                    currentDefinition,
                                    wsdlBinding,
                                    bindingOperation,
                                    "Unsupported binding operations extensions"
                                            + unsupportedBindingExtensions
                                                    .get(0));

                            if (getContinueOnUnsupported() == false)
                                throw ex;
                            else {
                                warnings.add(ex);
                            }
                        }

                        // Without a soap:operation there is no soapAction for the method, so this
                        // is fatal rather than a warning.
                        if (extensibilityElementList.size() == 0) {
                            throw new WSDLGeneratorException(currentDefinition,
                                    wsdlBinding, bindingOperation,
                                    "No SOAP operation found in binding operation.");
                        }

                        SOAPOperation operationSOAPBinding = (SOAPOperation) extensibilityElementList
                                .get(0);

                        // The operation's own style attribute is read here and run through the
                        // same test as the binding default.
                        String opeartionStyle = operationSOAPBinding.getStyle();

                        rpcStyle = (null != opeartionStyle && opeartionStyle
                                .trim().equals("rpc")) ? true : true;

                        if (rpcStyle == false) {
                            WSDLGeneratorUnSupportedException ex = new WSDLGeneratorUnSupportedException(
                                    currentDefinition, wsdlBinding,
                                    "Only SOAP RPC Style definitions are supported.");

                            if (getContinueOnUnsupported() == true) {
                                warnings.add(ex);
                                continue; // We can try ignoring the problems.
                            } else
                                throw ex;
                        }

                        //
                        // Clear out for another round of parsing.
                        //

                        SOAPBody inUse = null;
                        // inUse and outUse receive the soap:body of the request and of the
                        // response; each must be found, directly or inside a multipart/related
                        // part, or the operation throws at the checks further down.
                        SOAPBody outUse = null;
                        Object inEncodingStyle = null;
                        Object outEncodingStyle = null;

                        // A binding operation without an input is fatal, rather than skipped like
                        // other unsupported forms.
                        BindingInput bindingInput = bindingOperation
                                .getBindingInput();

                        if (bindingInput == null) {
                            throw new WSDLGeneratorException(currentDefinition,
                                    wsdlBinding, bindingOperation,
                                    "Binding input operation missing.");
                        } else {
                            //
                            // Look for SOAPBody definitions.
                            //

                            getSpecificTypes(
                                    new Class[] {
                                            SOAPBody.class,
                                            MIMEMultipartRelated.class },
                                    bindingInput.getExtensibilityElements(),
                                    extensibilityElementList,
                                    unsupportedBindingExtensions);

                            // Extra elements on the input are only printed to standard error; they
                            // are not queued in warnings and do not change the outcome.
                            if (unsupportedBindingExtensions.size() != 0) {
                                System.err
                                        .println("bad"
                                                + unsupportedBindingExtensions
                                                        .get(0).getClass()
                                                        .getName());
                            }

                            // With neither a body nor a multipart element, inUse stays null; even
                            // when the warning path is taken, the operation still throws at the
                            // inUse check further down.
                            if (extensibilityElementList.size() == 0) {
                                WSDLGeneratorUnSupportedException ex = new WSDLGeneratorUnSupportedException(
                                        currentDefinition, wsdlBinding,
                                        bindingOperation,
                                        "No mime parts or mime parts that are not supported");

                                if (getContinueOnUnsupported() == true)
                                    warnings.add(ex);
                                else
                                    throw ex;
                            } else if (extensibilityElementList.size() > 1) {
                                // Several body or multipart elements leave inUse null, which is
                                // fatal further down.
                                System.err.println("Too many bindings!");
                            } else if (extensibilityElementList.get(0) instanceof MIMEMultipartRelated)
                            {
                                // For multipart/related input, each MIME part is searched for a
                                // soap:body; parts holding only mime:content leave inUse
                                // unchanged, and parts with neither are passed over.
                                Iterator partIter = ((MIMEMultipartRelated) extensibilityElementList
                                        .get(0)).getMIMEParts().iterator();

                                while (partIter.hasNext()) {
                                    MIMEPart mimePart = (MIMEPart) partIter
                                            .next();

                                    getSpecificTypes(
                                            new Class[] {
                                                    SOAPBody.class,
                                                    MIMEContent.class },
                                            mimePart.getExtensibilityElements(),
                                            extensibilityElementList,
                                            unsupportedBindingExtensions);

                                    // A part with neither is passed over.
                                    if (extensibilityElementList.size() == 0)
                                        continue;
                                    // When several MIME parts carry a soap:body, the last one
                                    // wins, because each match overwrites inUse.
                                    if (extensibilityElementList.get(0) instanceof SOAPBody) {
                                        inUse = (SOAPBody) extensibilityElementList
                                                .get(0);
                                    } else if (extensibilityElementList.get(0) instanceof MIMEContent) {

                                    }
                                }

                                getSpecificTypes(
                                        new Class[] {
                                                SOAPBody.class,
                                                MIMEPart.class,
                                                MIMEMimeXml.class },
                                        bindingInput.getExtensibilityElements(),
                                        extensibilityElementList,
                                        unsupportedBindingExtensions);
                            } else {
                                // Only SOAPBody and MIMEMultipartRelated were kept and the
                                // multipart case was handled above, so the single element here is
                                // a SOAPBody.
                                inUse = (SOAPBody) extensibilityElementList
                                        .get(0);
                            }
                        }

                        // Look for a binding Output operation.

                        BindingOutput bindingOutput = bindingOperation
                                .getBindingOutput();

                        // A missing output leaves outUse null, so an operation with only an input
                        // throws at the output body check below.
                        if (null != bindingOutput) {
                            // Look for SOAPBody elements.

                            getSpecificTypes(
                                    new Class[] {
                                            SOAPBody.class,
                                            MIMEMultipartRelated.class },
                                    bindingOutput.getExtensibilityElements(),
                                    extensibilityElementList,
                                    unsupportedBindingExtensions);

                            //
                            // Determine if we have a definition that defines the
                            // encoding style of
                            // the out-going value.
                            //

                            if (extensibilityElementList.size() == 1) {
                                // Only exactly one body or multipart element is examined; zero or
                                // several leave outUse null and lead to the exception below.
                                if (extensibilityElementList.get(0) instanceof MIMEMultipartRelated)
                                {
                                    // Same scan as for the input: the last MIME part holding a
                                    // soap:body supplies outUse.
                                    Iterator partIter = ((MIMEMultipartRelated) extensibilityElementList
                                            .get(0)).getMIMEParts().iterator();

                                    while (partIter.hasNext()) {
                                        MIMEPart mimePart = (MIMEPart) partIter
                                                .next();

                                        getSpecificTypes(
                                                new Class[] {
                                                        SOAPBody.class,
                                                        MIMEContent.class },
                                                mimePart
                                                        .getExtensibilityElements(),
                                                extensibilityElementList,
                                                unsupportedBindingExtensions);

                                        if (extensibilityElementList.size() == 0)
                                            continue;
                                        if (extensibilityElementList.get(0) instanceof SOAPBody) {
                                            outUse = (SOAPBody) extensibilityElementList
                                                    .get(0);
                                        } else if (extensibilityElementList
                                                .get(0) instanceof MIMEContent) {

                                        }
                                    }

                                    getSpecificTypes(
                                            new Class[] {
                                                    SOAPBody.class,
                                                    MIMEPart.class,
                                                    MIMEMimeXml.class },
                                            bindingInput
                                                    .getExtensibilityElements(),
                                            extensibilityElementList,
                                            unsupportedBindingExtensions);
                                } else {
                                    // As with the input, only a SOAPBody can remain in this
                                    // branch.
                                    outUse = (SOAPBody) extensibilityElementList
                                            .get(0);
                                }
                            }
                        }

                        //
                        // Flag the errors.
                        //

                        if (inUse == null) {
                            // Thrown without consulting continueOnUnsupported, so a missing or
                            // unrecognised request body stops the whole parse, not just this
                            // operation.
                            throw new WSDLGeneratorException(currentDefinition,
                                    wsdlBinding, bindingOperation, bindingInput,
                                    "No SOAP input body found in binding operation.");
                        }

                        // bindingOutput may itself be null when it is passed to this exception.
                        if (outUse == null) {
                            throw new WSDLGeneratorException(currentDefinition,
                                    wsdlBinding, bindingOperation,
                                    bindingOutput,
                                    "No SOAP output body found in binding operation.");
                        }

                        //
                        // Only SOAP encoded input and output bodies are
                        // processed further.
                        //

                        if (inUse != null && outUse != null) {
                            // The use attribute is compared as an exact lowercase string; a body
                            // with no use attribute is neither literal nor encoded, so a pair with
                            // a missing use falls through to the mixed branch below.
                            if (isLiteral(inUse) && isLiteral(outUse)) {
                                WSDLGeneratorUnSupportedException ex = new WSDLGeneratorUnSupportedException(
                                        currentDefinition, wsdlBinding,
                                        bindingOperation,
                                        "SOAP literal documents are not supported.");

                                if (getContinueOnUnsupported() == true) {
                                    warnings.add(ex);
                                    continue;
                                } else
                                    throw ex;
                            } else if (isEncoded(inUse) && isEncoded(outUse)) {
                                // use="encoded" alone is not enough: isSoapEncoded also requires
                                // an encodingStyle URI from SUPPORTED_SOAP_ENCODING_URIS on each
                                // body.
                                if (!isSoapEncoded(inUse)) {
                                    WSDLGeneratorUnSupportedException ex = new WSDLGeneratorUnSupportedException(
                                            currentDefinition, wsdlBinding,
                                            bindingOperation,
                                            "SOAP input body is not SOAP encoded.");

                                    if (getContinueOnUnsupported() == true) {
                                        warnings.add(ex);
                                        continue;
                                    } else
                                        throw ex;
                                }

                                if (!isSoapEncoded(outUse)) {
                                    WSDLGeneratorUnSupportedException ex = new WSDLGeneratorUnSupportedException(
                                            currentDefinition, wsdlBinding,
                                            bindingOperation,
                                            "SOAP output body is not SOAP encoded.");

                                    if (getContinueOnUnsupported() == true) {
                                        warnings.add(ex);
                                        continue; // We can try ignoring the
                                                    // problems.
                                    } else
                                        throw ex;
                                }
                            } else {
                                // Mixed or missing use values are reported on standard error only;
                                // the operation is skipped without a warning entry and without
                                // consulting continueOnUnsupported.
                                System.err
                                        .println("SOAP has mixed encoding NOT SUPPORTED!"
                                                + wsdlBinding.getQName());
                                continue;
                            }
                        } else {
                            continue;
                        }

                        //
                        // Parts listed on the SOAP bodies, null if all the
                        // message parts are used.
                        //

                        List inSoapParts = inUse.getParts();
                        // A null parts list on a soap:body means every message part travels in the
                        // body; a list limits which parts get their types looked up in the schema
                        // model below.
                        List outSoapParts = outUse.getParts();

                        Message inMessage;
                        Message outMessage;

                        // Links the concrete binding operation back to the abstract portType
                        // operation, whose input and output messages supply the parameter parts.
                        Operation abstractOperation = bindingOperation
                                .getOperation();

                        // An operation reference that the reader could not resolve is fatal.
                        if (abstractOperation == null
                                || abstractOperation.isUndefined()) {
                            throw new WSDLGeneratorException(currentDefinition,
                                    wsdlBinding, bindingOperation,
                                    "No operation associated with binding operation.");

                        }

                        Input abstractInput = abstractOperation.getInput();

                        if (null == abstractInput) {
                            throw new WSDLGeneratorException(currentDefinition,
                                    wsdlBinding, bindingOperation,
                                    abstractOperation,
                                    "No input associate with this operation.");
                        }

                        Output abstractOutPut = abstractOperation.getOutput();

                        if (abstractOutPut == null) {
                            throw new WSDLGeneratorException(currentDefinition,
                                    wsdlBinding, bindingOperation,
                                    abstractOperation,
                                    "No output associate with this operation.");
                        }

                        // Each abstract input and output must reference a resolved message
                        // carrying a QName; every gap from here to the name checks throws
                        // regardless of continueOnUnsupported.
                        inMessage = abstractInput.getMessage();

                        if (null == inMessage || inMessage.isUndefined()) {
                            throw new WSDLGeneratorException(currentDefinition,
                                    wsdlBinding, bindingOperation,
                                    abstractOperation, abstractInput,
                                    "No Message associated with input operation.");
                        }

                        outMessage = abstractOutPut.getMessage();

                        if (null == outMessage || outMessage.isUndefined()) {
                            throw new WSDLGeneratorException(currentDefinition,
                                    wsdlBinding, bindingOperation,
                                    abstractOperation, abstractOutPut,
                                    "No Message associated with output operation.");
                        }

                        if (null == inMessage.getQName()) {
                            throw new WSDLGeneratorException(currentDefinition,
                                    wsdlBinding, bindingOperation,
                                    abstractOperation, abstractInput,
                                    inMessage,
                                    "Operation has request message with a missing name attribute.");
                        }

                        if (null == outMessage.getQName()) {
                            throw new WSDLGeneratorException(currentDefinition,
                                    wsdlBinding, bindingOperation,
                                    abstractOperation, abstractOutPut,
                                    outMessage,
                                    "Operation has response message with missing name attribute.");
                        }

                        // getOrderedParts with a null ordering returns all parts in the order the
                        // message declares them, which the default parameter order below relies
                        // on.
                        List inMessageParts = inMessage
                                .getOrderedParts(null);

                        List outMessageParts = outMessage
                                .getOrderedParts(null);

                        // The first output part is the return value, unless
                        // it is named in the parameter ordering.

                        Part basePartfirst = null;

                        // An empty response message leaves basePartfirst null, meaning the method
                        // has no return part.
                        if (!outMessageParts.isEmpty()) {
                            basePartfirst = (Part) outMessageParts.get(0);
                        }

                        // parameterOrder lists the part names in signature order; a first output
                        // part left out of it becomes the return part, so naming it in
                        // parameterOrder turns it into an ordinary parameter.
                        List ll = abstractOperation.getParameterOrdering();

                        if (null != ll && null != basePartfirst) {
                            // Example: output parts (result, count) with parameterOrder (a, count)
                            // keep result as the return part; with parameterOrder (a, result)
                            // basePartfirst becomes null and result is handled as a parameter.
                            if (ll.contains(basePartfirst.getName()))
                                basePartfirst = null;
                        }

                        // Names of the input parts.
                        Vector tp = new Vector(inMessageParts.size());
                        // tp collects the input part names in declaration order and rejects
                        // duplicates; the output loop later removes every name also present in the
                        // output, leaving tp as the input-only parameters.
                        Iterator p = inMessageParts.iterator();

                        while (p.hasNext()) {
                            Part partI = (Part) p.next();
                            String partName = partI.getName();
                            QName typeName = partI.getTypeName();

                            // A part defined by an element attribute instead of a type has no type
                            // name, so it stops the parse here.
                            if (null == typeName) {
                                throw new WSDLGeneratorException(
                                        currentDefinition,
                                        abstractOperation,
                                        inMessage,
                                        partI,
                                        "Part requires a type attribute;");

                            }

                            //
                            // Make sure that there are no name collisions in
                            // the input message.
                            //

                            if (tp.contains(partName)) {
                                throw new WSDLGeneratorException(
                                        currentDefinition,
                                        abstractOperation,
                                        inMessage,
                                        partI,
                                        partName
                                                + " is contained twice in Message ");

                            }

                            tp.add(partName);

                            // Only parts carried by the SOAP input body are
                            // looked up in the schema model.
                            if (inSoapParts != null
                                    && !inSoapParts.contains(partName)) {
                                // A part left out of the input soap:body list is still recorded in
                                // tp but its type is not looked up in the schema model.
                                continue;
                            }

                            Object o = null;
                            AnyType ot;

                            try {
                                // Builds a namespace-qualified lookup name from the part's type
                                // QName; the schema model was created with this parser as locator,
                                // so findSchemaSources supplies schemas from currentDefinition.
                                String tagName = DOMUtils.tagNameNS(
                                        typeName.getNamespaceURI(), typeName
                                                .getLocalPart());
                                // A SchemaException from the lookup is wrapped in a
                                // WSDLGeneratorException whose message includes the exception
                                // class, its message and its full stack trace text.
                                ot = schemaModel.findType(tagName);
                            }
                            catch (SchemaException ex) {
                                throw new WSDLGeneratorException(
                                        currentDefinition,
                                        abstractOperation,
                                        inMessage,
                                        partI,
                                        partName
                                                + "An XML schema exception has occured:"
                                                + ex.getClass().getName()
                                                + "  "
                                                + ex.getMessage()
                                                + printStacktoString(ex));
                            }

                            // findType returned null, so no schema known to the model declares the
                            // type; this is fatal.
                            if (null == ot) {
                                throw new WSDLGeneratorException(
                                        currentDefinition,
                                        abstractOperation,
                                        inMessage,
                                        partI,
                                        partName
                                                + "Schema object type could not be found.");
                            }
                        }

                        // Names of the output parts.
                        Vector tsoap = new Vector(outMessageParts.size());
                        // All parameter names: the input parts plus the
                        // output-only parts.
                        Vector sole = new Vector(tp);
                        // Output-only parameter names, without the return
                        // part.
                        Vector soleOut = new Vector(outMessageParts.size());
                        // Names of the parts found in both messages.
                        Vector tshare = new Vector(outMessageParts.size()
                                + inMessageParts.size());

                        p = outMessageParts.iterator();

                        // Sorts each response part into tshare for in/out parameters, into soleOut
                        // and sole for output-only parameters, or into neither when it is the
                        // return part. Example: input (a, b) and output (result, b) with no
                        // parameterOrder end with tp = [a], tshare = [b], soleOut = [] and sole =
                        // [a, b], with result as the return part.
                        while (p.hasNext()) {
                            Part partI = (Part) p.next();
                            String partName = partI.getName();
                            QName typeName = partI.getTypeName();

                            if (typeName == null) {
                                throw new WSDLGeneratorException(
                                        currentDefinition,
                                        abstractOperation,
                                        outMessage,
                                        partI,
                                        "Part  requires type attribute.");

                            }

                            // Duplicates are checked within the output message only; a name also
                            // present in the input is expected and marks an in/out parameter.
                            if (tsoap.contains(partName)) {
                                throw new WSDLGeneratorException(
                                        currentDefinition,
                                        abstractOperation,
                                        outMessage,
                                        partI,
                                        partName
                                                + " is contained twice in Message.");

                            }

                            tsoap.add(partName);

                            // A part in both messages is an in/out parameter,
                            // so it is no longer an input-only parameter.
                            if (tp.contains(partName)) {
                                tp.remove(partName);
                                tshare.add(partName);
                            } else if (null == basePartfirst
                                    || !basePartfirst.getName().equals(partName)) {
                                // The return part matches neither branch, so it never enters
                                // soleOut or sole and is passed separately as basePartfirst.
                                soleOut.add(partName);
                                sole.add(partName);
                            }

                            if (outSoapParts != null
                                    && !outSoapParts.contains(partName)) {
                                continue;
                            }

                            // Output part types are looked up the same way as input types, and
                            // only for parts the output soap:body carries.
                            String tagName = DOMUtils.tagNameNS(
                                    typeName.getNamespaceURI(), typeName
                                            .getLocalPart());
                            schemaModel.findType(tagName);
                        }

                        // parts receives the Part objects in signature order, taken from
                        // parameterOrder when the operation has one and from the default rule
                        // otherwise.
                        Vector parts = new Vector(sole.size());

                        //
                        // Order the parameters, according to the
                        // parameterOrdering
                        //

                        if (ll != null) {
                            // allP records the names already taken from parameterOrder, and sole
                            // loses each matched name, so anything still in sole after the loop is
                            // a parameter that parameterOrder left out.
                            Vector s = new Vector(ll);
                            Vector allP = new Vector(ll.size());
                            String err = null;
                            Iterator li = ll.iterator();

                            while (li.hasNext()) {
                                String eName = (String) li.next();

                                // A name repeated in parameterOrder throws at its second
                                // occurrence.
                                if (allP.contains(eName)) {
                                    throw new WSDLGeneratorException(
                                            currentDefinition,
                                            wsdlBinding,
                                            bindingOperation,
                                            abstractOperation,
                                            "parameterOrder lists \""
                                                    + eName
                                                    + "\" at least twice.");

                                }

                                // Every name must be in sole, which holds each input part and each
                                // output-only part other than the return part.
                                if (sole.contains(eName) == false) {
                                    throw new WSDLGeneratorException(
                                            currentDefinition,
                                            wsdlBinding,
                                            bindingOperation,
                                            abstractOperation,
                                            "\""
                                                    + eName
                                                    + "\""
                                                    + " is present in parameterOrder but not in input or output message.");

                                }

                                s.remove(eName);
                                sole.remove(eName);
                                allP.add(eName);

                                // Find the part in the input message, then in
                                // the output message.
                                Part pp = inMessage.getPart(eName);

                                // The input message is searched first, so an in/out parameter
                                // contributes its input Part object to parts.
                                if (null == pp) {
                                    pp = outMessage.getPart(eName);
                                    if (null != pp)
                                        parts.add(pp);
                                    else
                                        err = eName;
                                } else {
                                    parts.add(pp);
                                }
                            }

                            if (!s.isEmpty()) {
                                throw new WSDLGeneratorException(
                                        currentDefinition,
                                        wsdlBinding,
                                        bindingOperation,
                                        abstractOperation,
                                        "parameterOrder list names: \""
                                                + enumerateToString(s)
                                                + "\"  not in messages.");

                            }

                            // Example: input (a, b), output (result) and parameterOrder (b) leave
                            // sole = [a] after the loop, so this throws naming a.
                            if (!sole.isEmpty()) {
                                throw new WSDLGeneratorException(
                                        currentDefinition,
                                        wsdlBinding,
                                        bindingOperation,
                                        abstractOperation,
                                        "Part names: \""
                                                + enumerateToString(sole)
                                                + "\" exists that are not in parameterOrder");

                            }

                            if (err != null) {
                                throw new WSDLGeneratorException(
                                        currentDefinition,
                                        wsdlBinding,
                                        bindingOperation,
                                        abstractOperation,
                                        "Part name: \""
                                                + err
                                                + "\" exists that are not in parameterOrder");

                            }

                        } // Contigent on parameter order.
                        else {
                            //
                            // Default order: the input parts followed by the
                            // output-only parts.
                            //

                            parts.addAll(inMessageParts);
                            // Without parameterOrder the signature is every input part, in/out
                            // ones included, followed by each output-only part in output message
                            // order; the return part stays out because soleOut never holds it.
                            Iterator outNames = soleOut.iterator();
                            while (outNames.hasNext()) {
                                String partName = (String) outNames.next();

                                Part part = outMessage.getPart(partName);

                                if (null != part) {
                                    parts.add(part);
                                } else {
                                    throw new WSDLGeneratorException(
                                            currentDefinition,
                                            wsdlBinding,
                                            bindingOperation,
                                            abstractOperation,
                                            "Application error " + partName
                                                    + "missing in out message");

                                }
                            }
                        }

                        //
                        // Get the soapAction URI associated with this binding
                        //

                        String soapAction = operationSOAPBinding.getSoapActionURI();

                        // Only an absent soapAction attribute throws here; whatever value is
                        // present is passed on to the method unchanged.
                        if (soapAction == null) {
                            throw new WSDLGeneratorException(
                                    currentDefinition,
                                    wsdlBinding,
                                    bindingOperation,
                                    abstractOperation,
                                    "The \"soapAction\" attribute on the soap operation element is required.");

                        }

                        //
                        // Get the SOAP INput Body namespace.
                        //

                        String soapInputNameSpaceURI = inUse.getNamespaceURI();

                        // A missing or empty body namespace is only a warning, and that value is
                        // still passed to addMethodFromWSDLSource.
                        if (soapInputNameSpaceURI == null
                                || 0 == soapInputNameSpaceURI.length()) {
                            WSDLGeneratorWarningException ex = new WSDLGeneratorWarningException(
                                    currentDefinition,
                                    wsdlBinding,
                                    bindingOperation,
                                    abstractOperation,
                                    "The \"namespace\" attribute is missing on the soap input body");

                            warnings.add(ex);
                        }

                        String soapOutputNamespaceURI = outUse
                                .getNamespaceURI();

                        if (soapOutputNamespaceURI == null
                                || 0 == soapOutputNamespaceURI.length()) {
                            WSDLGeneratorWarningException ex = new WSDLGeneratorWarningException(
                                    currentDefinition,
                                    wsdlBinding,
                                    bindingOperation,
                                    abstractOperation,
                                    "The \"namespace\" attribute is missing on the soap out body");

                            warnings.add(ex);
                        }

                        // Registers one method built from the operation name, soapAction, both
                        // body namespaces, the return part or null, the ordered parameters, and
                        // the name lists tp (input-only), soleOut (output-only) and tshare
                        // (in/out).
                        interfaceObj.addMethodFromWSDLSource(
                                abstractOperation.getName(),
                                soapAction,
                                soapInputNameSpaceURI,
                                soapOutputNamespaceURI,
                                basePartfirst, parts, tp, soleOut,
                                tshare
                                );

                        /* Add the interface object to the input set. */

                        interfaceObjects.add(interfaceObj);

                        //
                        // Fill out the SOAP/HTTP Service and Location
                        // Properties.
                        //

                        Service[] serviceArray;
                        // The service, port and location properties are rebuilt and overwritten
                        // after every successful operation of the binding; they depend only on the
                        // binding name, so each rebuild stores the same values.
                        serviceArray = new Service[0];
                        Map/* <String,Service> */services = (Map) bindingServices
                                .get(fullyQualifiedBindingName);

                        // services is null or empty when no port in any loaded definition uses
                        // this binding, and serviceArray then stays an empty array.
                        if (services != null && !services.isEmpty()) {
                            Collection/* <Service> */vv = services.values();

                            if (null != services && !services.isEmpty())
                                serviceArray = (Service[]) vv
                                        .toArray(new Service[services.size()]);
                        }

                        // Stores the WSDL objects behind this interface under fixed string keys;
                        // the definition stored is the one that declares the binding, which is not
                        // necessarily the root document.
                        interfaceObj
                                .putProperty("WSDL_DEFINITION_PROPERTY",
                                        currentDefinition);
                        interfaceObj
                                .putProperty("WSDL_BINDING_PROPERTY",
                                        wsdlBinding);
                        interfaceObj
                                .putProperty(
                                        "WSDL_PORTTYPE_PROPERTY",
                                        portType);
                        interfaceObj.putProperty(
                                "WSDL_SERVICES_PROPERTY",
                                serviceArray);

                        //
                        // Fill out the SOAP/HTTP Locations Property.
                        //

                        Port[] portArray;
                        portArray = new Port[0]; // default empty port
                                                    // list.
                        Collection/* <Port> */ports = (Collection) bindingPorts
                                .get(fullyQualifiedBindingName);

                        // ports is the list built by createBindingAssociations, so it holds the
                        // ports of every service that uses this binding, in the order they were
                        // found.
                        if (ports != null && !ports.isEmpty()) {
                            portArray = (Port[]) ports.toArray(new Port[ports
                                    .size()]);
                        }

                        interfaceObj.putProperty(
                                "WSDL_PORTS_PROPERTY", portArray);

                        List urlsL = new LinkedList();

                        // Ports are walked from last to first, so the locations end up in reverse
                        // port order; a port without soap:address adds nothing, and only its first
                        // soap:address counts.
                        for (int i = portArray.length - 1; i >= 0; i--) {
                            getSpecificTypes(
                                    new Class[] { SOAPAddress.class },
                                    portArray[i].getExtensibilityElements(),
                                    extensibilityElementList,
                                    unsupportedBindingExtensions);

                            if (extensibilityElementList.size() > 0) {
                                SOAPAddress address = (SOAPAddress) extensibilityElementList
                                        .get(0);
                                urlsL.add(address.getLocationURI());
                            }

                        }

                        // An empty array, never null, is stored when no port supplies a SOAP
                        // address.
                        String[] urls = new String[0];

                        if (!urlsL.isEmpty()) {
                            urls = (String[]) urlsL
                                    .toArray(new String[urlsL.size()]);
                        }

                        interfaceObj.putProperty(
                                "SOAP_HTTP_LOCATIONS_PROPERTY",
                                urls);
                    }
                } // handle HTTP binding
                else if (extensibilityElementList.get(0) instanceof HTTPBinding) {
                    // HTTP bindings are recognised but produce no methods; when continuing, the
                    // binding's interface stays in the model without methods.
                    WSDLGeneratorUnSupportedException ex = new WSDLGeneratorUnSupportedException(
                            currentDefinition, wsdlBinding,
                            "HTTP Bindings are not supported");

                    if (getContinueOnUnsupported() == true)
                        warnings.add(ex);
                    else
                        throw ex;
                }
                // Unknown bindings
                else {
                    WSDLGeneratorUnSupportedException ex = new WSDLGeneratorUnSupportedException(
                            currentDefinition, wsdlBinding, "Unknown Binding "
                                    + enumerateToString(
                                            extensibilityElementList, true));

                    if (getContinueOnUnsupported() == true)
                        warnings.add(ex);
                    else
                        throw ex;
                }
            }
        }

        // Returns the model holding every interface created, including bindings whose operations
        // were all skipped, whereas interfaceObjects received only interfaces that got at least
        // one method.
        return ret;
    }

    /**
     * Returns the zero-based position of the first Part in c whose name equals resultPart's name,
     * or -1 when none does; the match is by name, not object identity. Example: parts (a, b, c)
     * and a part named b give 1.
     */
    protected int containsPart(Collection c, Part resultPart) {
        int index = 0;

        Iterator pi = c.iterator();

        while (pi.hasNext()) {
            Part part = (Part) pi.next();
            if (part.getName().equals(resultPart.getName())) {
                return index;
            }

            index++;
        }

        return -1;
    }

    /**
     * Same search with a plain name; every element of c must be a Part, or the cast fails.
     */
    protected int containsPart(Collection c, String partName) {
        int index = 0;

        Iterator pi = c.iterator();

        while (pi.hasNext()) {
            Part part = (Part) pi.next();
            if (part.getName().equals(partName)) {
                return index;
            }

            index++;
        }

        return -1;
    }

    /**
     * Returns collection elements that match the specific class.
     * 
     * @param desiredClass
     *            the class of the desired elements
     * @param elements
     *            the container to parse through
     * @param instances
     *            the is a reference to a vector that will contain the list of
     *            elements whose types match
     * @param undesired
     *            set to a vector of those elements excluded
     */
    protected void getSpecificTypes(Class desiredClass, Collection elements,
            Vector instances, Vector undesired) {
        // Wraps the single class in an array, so the outputs are cleared and filled exactly as in
        // the array form.
        getSpecificTypes(new Class[] { desiredClass }, elements, instances,
                undesired);

    } // getSpecificTypes

    /**
     * Returns collection elements that match the specific class.
     * 
     * @param desiredClass
     *            the class of the desired elements
     * @param elements
     *            the container to parse through
     * @param instances
     *            the is a reference to a vector that will contain the list of
     *            elements whose types match
     * @param undesired
     *            set to a vector of those elements excluded
     */
    protected void getSpecificTypes(Class[] desiredClass, Collection elements,
            Vector instances, Vector undesired) {
        // Both output vectors are cleared before filling, which lets parse reuse the same two
        // vectors for every call but discards their previous contents.
        instances.removeAllElements();
        undesired.removeAllElements();
        Iterator i = elements.iterator();

        while (i.hasNext()) // For all elements.
        {
            Object o = i.next(); // Get the next element.

            // Check if the element matches.
            int c = 0;
            // Stops at the first class the element is an instance of, so an element matching
            // several classes is added once. Example: with {SOAPBody, MIMEContent}, a SOAPBody
            // stops at c = 0, while an unrelated element runs c up to 2 and goes to undesired.
            for (; c < desiredClass.length; c++) {
                if (desiredClass[c].isInstance(o)) {
                    instances.add(o);
                    break;
                }
            }

            if (c >= desiredClass.length) {
                undesired.add(o);
            }
        }
    }

    protected boolean isEncoded(SOAPBody soapBody) {
        String use;

        // Exact, case-sensitive comparison; a body without a use attribute is neither encoded nor
        // literal.
        if ((use = soapBody.getUse()) != null && use.equals("encoded")) {
            return true;
        }

        return false;

    }

    protected boolean isLiteral(SOAPBody soapBody) {
        String use;

        // Mirror of isEncoded with the same exact match on the value "literal".
        if ((use = soapBody.getUse()) != null && use.equals("literal")) {
            return true;
        }

        return false;

    }

    protected boolean isSoapEncoded(SOAPBody soapBody) {
        // Requires use="encoded" and at least one encodingStyle URI from
        // SUPPORTED_SOAP_ENCODING_URIS; other URIs in the list are ignored, so a list with an
        // unsupported URI first and a supported one later still passes.
        if (isEncoded(soapBody) == false) {
            return false;
        }

        List encStyles = soapBody.getEncodingStyles();
        // A body without an encodingStyle list is not treated as SOAP encoded.
        if (null == encStyles) {
            return false;
        }

        Iterator li = encStyles.iterator();

        while (li.hasNext()) {
            String encurl = (String) li.next();

            if (isSOAPEncodingURI(encurl)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Prints a collection as a space separated list.
     */
    public static String enumerateToString(Collection c) {
        return enumerateToString(c, false);
    }

    /**
     * Prints a collection as a space separated list, either of the elements or
     * of their class names.
     */
    public static String enumerateToString(Collection c, boolean classnames) {
        // op is empty before the first element and a single space afterwards, so spaces go only
        // between elements: (a, null, c) gives "a null c", and an empty collection gives an empty
        // string.
        StringBuffer sb = new StringBuffer();
        String lp = " ";
        String op = "";

        for (Iterator ii = c.iterator(); ii.hasNext();) {
            sb.append(op);
            op = lp;

            Object o = ii.next();

            if (null == o)
                sb.append("null");
            else if (false == classnames)
                sb.append(o.toString());
            else
                sb.append(o.getClass().getName());
        }

        return sb.toString();
    }

    /**
     * Captures the full printStackTrace output of t as a string, so it can be embedded in
     * exception messages such as the schema lookup failure in parse.
     */
    public String printStacktoString(Throwable t) {
        StringWriter sw = new StringWriter(1024);
        PrintWriter pw = new PrintWriter(sw);
        t.printStackTrace(pw);
        return sw.getBuffer().toString();
    }

    /**
     * Associates each binding with the services and the ports that refer to
     * it.
     */
    static void createBindingAssociations(Collection definitions,
            Map/* <binding,map:<servicename,servces> */bindingServices,
            Map/* <binding,ports> */bindingPorts) {
        // For each port of each service in each definition, records the service under its name in
        // the binding's service map and appends the port to the binding's port list; both maps are
        // keyed by the binding QName string.
        Iterator si, ii;

        ii = definitions.iterator();

        while (ii.hasNext()) {
            Definition definition = (Definition) ii.next();
            Collection/* <Services> */serviceCloloection = definition
                    .getServices().values();

            si = serviceCloloection.iterator();

            while (si.hasNext()) {
                Service service = (Service) si.next();
                QName serviceQName = service.getQName();
                String serviceName = serviceQName.toString();

                Collection /* <Port> */ports = service.getPorts().values();

                Iterator pi = ports.iterator();

                while (pi.hasNext()) {
                    Port port = (Port) pi.next();

                    Binding binding = port.getBinding();

                    // Ports whose binding reference the reader could not resolve are ignored, so
                    // they contribute neither a service nor a location.
                    if (null != binding && !binding.isUndefined()) {
                        String fullyQualifiedBindingName = binding.getQName()
                                .toString();
                        Map serviceMap = (Map) bindingServices
                                .get(fullyQualifiedBindingName);

                        if (serviceMap == null) {
                            serviceMap = new HashMap();
                            bindingServices.put(fullyQualifiedBindingName,
                                    serviceMap);
                        }

                        // Keyed by service QName string, so a service reached through several
                        // ports of the same binding is stored once while each of those ports is
                        // appended; a same-named service from another definition replaces the
                        // earlier Service object.
                        serviceMap.put(serviceName, service);
                        LinkedList/* <Port> */portlist = (LinkedList) bindingPorts
                                .get(fullyQualifiedBindingName);

                        if (null == portlist) {
                            portlist = new LinkedList();
                            bindingPorts.put(fullyQualifiedBindingName,
                                    portlist);
                        }

                        portlist.add(port);

                    }
                }
            }
        }

    }

    /**
     * Maps each binding name to a map of service names to the services and
     * their ports that use the binding.
     */
    static Map createBindingToPortAssociations(Collection definitions) {
        // Builds a single table from binding name to a map of service name to
        // InterfaceObject.WSDLService, each wrapper holding only the ports of that service which
        // use the binding.
        HashMap bindingTable = new HashMap();

        Iterator si, ii;

        ii = definitions.iterator();

        while (ii.hasNext()) {
            Definition definition = (Definition) ii.next();
            Collection/* <Services> */serviceCloloection = definition
                    .getServices().values();

            si = serviceCloloection.iterator();

            while (si.hasNext()) {
                Service service = (Service) si.next();
                QName serviceQName = service.getQName();
                String serviceName = serviceQName.toString();

                Collection /* <Port> */ports = service.getPorts().values();

                Iterator pi = ports.iterator();

                while (pi.hasNext()) {
                    Port port = (Port) pi.next();

                    Binding binding = port.getBinding();

                    if (null != binding && !binding.isUndefined()) {
                        String fullyQualifiedBindingName = binding.getQName()
                                .toString();
                        Map serviceMap = (Map) bindingTable
                                .get(fullyQualifiedBindingName);

                        if (null == serviceMap) {
                            serviceMap = new HashMap();
                            bindingTable.put(fullyQualifiedBindingName,
                                    serviceMap);
                        }

                        InterfaceObject.WSDLService wsdlService = (InterfaceObject.WSDLService) serviceMap
                                .get(serviceName);

                        // The first port of a service for this binding creates the wrapper; later
                        // ports of the same service and binding are added to it.
                        if (wsdlService == null) {
                            wsdlService = new InterfaceObject.WSDLService(service);
                            serviceMap.put(serviceName, wsdlService);
                        }

                        wsdlService.addPort(port);
                    }
                }
            }
        }

        return bindingTable;

    }

    /**
     * Extract all the Bindings in the WSDL tree.
     */
    static void getAllBindings(Definition definition, Map bindingsbyWSDLDefinition) {
        // A null definition, a null bindings map or a null value collection adds nothing.
        if (definition == null) {
            return;
        } else {
            Map bindings = definition.getBindings();

            if (bindings == null) {
                return;
            }

            Collection bindingsv = bindings.values();

            if (bindingsv == null) {
                return;
            }

            // The definition's vector is created on first use and appended to, so calling this
            // twice for one definition lists its bindings twice.
            Vector occurrance = (Vector) bindingsbyWSDLDefinition
                    .get(definition);

            if (null == occurrance) {
                occurrance = new Vector();
                bindingsbyWSDLDefinition.put(definition, occurrance);
            }

            occurrance.addAll(bindingsv);
        }
    }

    /**
     * Collect all the Definitions associated with a definition.
     */
    static Collection/* <Definition> */getAllDefinitions(
            final Definition definition) {
        // A HashSet keeps one entry for definitions that are equal, for example one imported by
        // several documents, and gives no particular iteration order.
        Set definitions = new HashSet();
        getAllDocuments(definition, definitions); // Collect all the
                                                    // definitions.

        return definitions;
    }

    /**
     * Handle the import recursively.
     * 
     * @param definitions
     *            receives the definitions visited so far.
     */
    static void getAllDocuments(Definition definition, Set definitions) {
        if (definition == null) {
            return;
        } else {
            // Checking membership before recursing stops cycles, such as two documents importing
            // each other, and keeps a shared import from being walked twice.
            if (definitions.contains(definition)) {
                return;
            }

            definitions.add(definition);

            Map imports = definition.getImports();

            if (null == imports || 0 == imports.size()) {
                return;
            }

            Iterator iterator = imports.values().iterator();

            while (iterator.hasNext()) {
                // Each map value is the list of imports for one namespace.
                List importl = (Vector) iterator.next();
                Iterator importi = importl.iterator();

                while (importi.hasNext()) {
                    Import importDB = (Import) importi.next();

                    // Imports whose document was not loaded as WSDL have no definition and are
                    // skipped, so nothing inside them is visited.
                    if (null != importDB && null != importDB.getDefinition()) {
                        getAllDocuments(importDB.getDefinition(), definitions);
                    }
                }
            }
        }
    }

    /**
     * Collects the schema elements for the namespace of the given name.
     */
    static Vector findTargetSchemaElements(Definition definition,
            QName targetNamespace) {
        // Only the namespace URI of the QName is used; its local part plays no role.
        return findTargetSchemaElements(definition, targetNamespace
                .getNamespaceURI());
    }

    /**
     * Collects the schema elements with the given target namespace, from the
     * types element and from unresolved imports.
     */
    static Vector findTargetSchemaElements(Definition definition,
            String namespace) {
        // The result mixes DOM Elements, from inline schemas and from the first import that loads,
        // with plain Object entries for imports that failed to load, so callers must check each
        // entry's type.
        Vector v = new Vector();

        if (definition != null) {
            Element element = definition.getTypesElement();

            if (null != element) {
                // Look all wsdl elements in types.

                for (Element e = com.ibm.wsdl.util.xml.DOMUtils.getFirstChildElement(element); null != e; e = com.ibm.wsdl.util.xml.DOMUtils
                        .getNextSiblingElement(e)) {
                    // getTagName returns the qualified name, so only children written as schema
                    // without a prefix match this test.
                    if (e.getTagName() != null
                            && e.getTagName().equals("schema"))
                    {
                        String schemaTargetNamspace = com.ibm.wsdl.util.xml.DOMUtils.getAttribute(e, "targetNamespace");

                        if (schemaTargetNamspace != null
                                && schemaTargetNamspace.equals(namespace)) {
                            v.add(e);
                        }
                    }
                }
            }
        }

        // Follow the imports.

        List il = definition.getImports(namespace);

        // Only imports for the requested namespace are considered, and those already loaded as
        // WSDL definitions are passed over.
        if (null != il) {
            Iterator ii = null != il ? il.iterator() : null;

            while (ii.hasNext()) {
                Import is = (Import) ii.next();

                if (is.getDefinition() == null) {
                    // Load the Schema from the Imported Location
                    DocumentBuilderFactory factory = DocumentBuilderFactory
                            .newInstance();
                    // Namespace awareness keeps schema element and attribute prefixes resolved;
                    // validation is turned off.
                    factory.setNamespaceAware(true);
                    factory.setValidating(false);

                    try {
                        // Turns off external general and parameter entities for the imported
                        // document; a parser that rejects these features throws
                        // ParserConfigurationException, which is ignored so the load still goes
                        // ahead.
                        factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                        factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                    } catch (ParserConfigurationException ex) {
                        // The parser does not support these features.
                    }

                    try {
                        DocumentBuilder builder = factory
                                .newDocumentBuilder();
                        // Parses the document straight from the import's location URI.
                        Document document = builder.parse(is.getLocationURI());
                        Element element = document.getDocumentElement();
                        v.add(element);
                        // Leaves the loop after the first import that loads, so later imports of
                        // the same namespace are not read; a failed load instead adds an entry and
                        // moves on to the next import.
                        break;
                    } catch (Throwable t) {
                        // Mark the failed import with a placeholder.
                        v.add(new Object());
                    }
                }
            }
        }

        return v;
    }

    /**
     * Gets the types elements of the definition and of all imported
     * definitions.
     */
    static Vector getAllTypeElements(final Definition wsdlDef) {
        // The check also covers the recursive calls below, so every import reached must carry a
        // loaded definition or this exception is thrown.
        if (null == wsdlDef) {
            throw new IllegalArgumentException("getAllTypeElements wsdlDef is null");
        }

        Vector result = new Vector();

        Element element = wsdlDef.getTypesElement();

        if (null != element) {
            result.add(element);
        }

        // In the build vector, include all the types elements associated with
        // all imports
        // (even redundant ones, schemas are detected semantically);

        Map il = wsdlDef.getImports(); // Maps namespaces to vectors of
                                        // imports.

        if (null == il)
            return result;

        Iterator vi = il.values().iterator();

        while (vi.hasNext()) {
            List imports = (Vector) vi.next();

            Iterator ii = imports.iterator();

            while (ii.hasNext()) {
                Import is = (Import) (ii.next());
                // Depth-first: the root's types element comes first, then each import's elements
                // in the order of the import map.
                result.addAll(getAllTypeElements(is.getDefinition()));
            }
        }

        return result;
    }

    //
    // Utility code to inspect the WSDL Document.
    //

    // Prints the imports of the WSDL definition.
    public void dumpImports() {
        // Debug output to standard error: one line per namespace, pairing the namespace key with
        // its import list's toString.
        System.err.println("Dumping imports:");

        Iterator eSi = wsdlDef.getImports().entrySet().iterator();

        while (eSi.hasNext()) {
            Map.Entry pair = (Map.Entry) eSi.next();
            System.err.println("\t<" + pair.getKey().toString() + ">" + "<"
                    + pair.getValue().toString() + ">");
        }
    }

    // Prints the children of the types element.
    public void dumpTypes() {
        System.err.println("\nDumping types:");

        Node types = wsdlDef.getTypesElement();

        if (null != types) {
            // Takes the second child node of the types element, skipping the first, then prints
            // that node, its child count and each child.
            Node node = types.getFirstChild().getNextSibling();

            System.err.println("\t" + node);

            NodeList lnodes = node.getChildNodes();

            System.err.println("\t" + lnodes.getLength());

            for (int ii = 0x0; ii < lnodes.getLength(); ii++) {
                node = lnodes.item(ii);

                System.err.println("\t" + node);
            }
        }
    }

    //
    // Utility routines handling Soap Encoding Objects.
    //

    /**
     * Finds out if the specified encoding URI refers to a supported SOAP
     * encoding.
     */
    public static boolean isSOAPEncodingURI(String encodingURI) {
        // Exact string match against the two URIs in SUPPORTED_SOAP_ENCODING_URIS; a URI that
        // differs in any character, even a trailing slash, is not supported.
        return SUPPORTED_SOAP_ENCODING_URIS.contains(encodingURI);
    }

    //
    // Callback used by schema utility methods to map imports.
    //

    /**
     * Xmlsm call back to supply imported objects for the schema utilities. We
     * also are given a chance to make a pluggable import to supply supported
     * SOAP encoding Schema,
     */
    public SchemaSources findSchemaSources(SchemaSources sources) {
        // The target namespace picks the branch: a supported SOAP encoding namespace gets the
        // bundled encoding schema, while any other namespace gets inline schemas and unloaded
        // imports of currentDefinition.
        String targetNS = sources.getTargetNS();

        //
        // We support the encoding schema directly to make it easier for
        // application
        // to use the SOAP encoding in there on code.
        //

        if (isSOAPEncodingURI(targetNS)) {
            //
            // There's currently no versioning of the schema, so if we already
            // have
            // a schema source then return it.
            //

            if (null != SoapEncodingSource)
                return SoapEncodingSource;
            else
                SoapEncodingSource = sources;

            //
            // Load the SOAP encoding schema from a resource, first next to
            // this class and then from the root.
            //
            ClassLoader cl = this.getClass().getClassLoader();
            // The first request for a SOAP encoding namespace stores its sources object in
            // SoapEncodingSource; later requests for either supported encoding get that same
            // object back, even when their target namespace differs.
            String thispackage = this.getClass().getName();
            String packname = null;

            // Get the package
            int last = thispackage.lastIndexOf('.');

            // Turns the class name into a resource folder: for a class a.b.C, last is the index of
            // the final dot and packname becomes "a/b/" after the replace; a class in the default
            // package gives no folder prefix.
            if (-1 != last)
                packname = thispackage.substring(0x0, last + 1);
            else
                packname = "";

            // Fixup to the name
            packname = packname.replace('.', '/');

            // Try to load the soap schema encoding
            InputStream is = cl.getResourceAsStream(packname
                    + CURRENT_SOAP_SCHEMA_RESOURCE_FILE);

            // Falls back to the resource at the class path root when none sits beside this class.
            if (null == is) {
                is = cl
                        .getResourceAsStream(CURRENT_SOAP_SCHEMA_RESOURCE_FILE);
            }

            // Without the resource the encoding schema cannot be supplied, so the lookup fails
            // with MissingResourceException; SoapEncodingSource already refers to sources at this
            // point.
            if (null == is) {
                throw new MissingResourceException("Missing SOAP encoding.",
                        File.class.getName(),
                        CURRENT_SOAP_SCHEMA_RESOURCE_FILE);

            } else {
                // The stream is handed to sources and is not closed in this method.
                sources.add(is);

                // Also add the namespace checker, mapping every supported
                // encoding to the current one.
                sources.setNameSpaceChecker(new SchemaSources.NamesSpaceChecker() {
                    public String check(SchemaSources sources,
                            String incomingNameSpace) {
                        String ret = "";

                        // Maps either supported encoding namespace onto CURRENT_SOAP_ENCODING_URI,
                        // so schemas that refer to the original encoding URI resolve against the
                        // single bundled schema; for any other namespace ret keeps its initial
                        // value.
                        if (isSOAPEncodingURI((incomingNameSpace))) {
                            ret = CURRENT_SOAP_ENCODING_URI;
                        }

                        return ret;
                    }
                });
            }
        }

        //
        // Check if its in one of the schema decalaration of the current
        // element.
        //

        else if (null != currentDefinition) {
            // Reads the definition parse is currently processing, so this branch supplies schemas
            // only while parse's loop has set currentDefinition; before the first parse the field
            // is null and only the SOAP encoding branch contributes.
            Element element = currentDefinition.getTypesElement();

            if (null != element) {
                // Look all wsdl elements in types.

                for (Element e = com.ibm.wsdl.util.xml.DOMUtils.getFirstChildElement(element); null != e; e = com.ibm.wsdl.util.xml.DOMUtils
                        .getNextSiblingElement(e)) {
                    try {
                        // Every inline schema with a matching target namespace is added, so a
                        // namespace split across several schema elements is supplied whole; a
                        // SchemaException for a child is printed to standard error and the scan
                        // goes on with the next child.
                        String eTargetNameSpace = SchemaRoot.getTargetNS(e);

                        //
                        // Add all definitions that are from the target
                        // namespace.
                        //

                        if (eTargetNameSpace.equals(targetNS)) {
                            sources.add(e);
                        }
                    } catch (SchemaException ex) {
                        System.err.println("Not a recognized schema"+ex);
                    }
                }
            }

            List il = currentDefinition.getImports(targetNS);

            if (null != il) {
                Iterator ii = null != il ? il.iterator() : null;

                while (ii.hasNext()) {
                    Import is = (Import) ii.next();

                    // Imports already loaded as WSDL are skipped; for the others the location URI
                    // is added, leaving it to the schema model to load that schema.
                    if (is.getDefinition() == null) {
                        String importNamespace = is.getNamespaceURI();

                        if (null != importNamespace
                                && importNamespace.equals(targetNS)) {
                            sources.add(is.getLocationURI());
                        }
                    }
                }
            }
        }

        // Returns the same sources object it was given, possibly with entries and a namespace
        // checker added.
        return sources;
    }

    /**
     * Failure call back for obtaining contributing schema fragments.
     */
    public Exception invalidSchemaSource(URL url, Exception ex) {
        // Each failure callback returns the exception it was given unchanged, handing it back to
        // the schema model rather than replacing or suppressing it.
        return ex;
    }

    /**
     * Failure call back for obtaining contributing schema fragments.
     */
    public Exception invalidSchemaSource(Element element, Exception ex) {
        // Same pass-through for a failure on an inline schema element.
        return ex;
    }

    /**
     * Failure call back for obtaining contributing schema fragments.
     */
    public Exception invalidSchemaSource(String source, Exception ex) {
        // Same pass-through for a failure on a source given as a string.
        return ex;
    }

    /**
     * Failure call back for obtaining contributing schema fragments.
     */
    public Exception invalidSchemaSource(Object obj, Exception ex) {
        // Same pass-through for any other kind of source object.
        return ex;
    }

    //
    // Wrap wsdl document.
    //
    public static class MyWSDLDOC extends com.ibm.wstk.wsdl.WSDLDocument {

        /**
         * Create WSDL document.
         * 
         * @param inputStream
         *            must reference a valid WSDL document.
         */
        public MyWSDLDOC(String inputStream) throws WSDLException {
            // Passes the document name unchanged to WSDLDocument.
            super(inputStream);
        }

        /**
         * Set the reading option for parsing WSDL: imported documents are
         * processed and verbose output is turned off.
         */
        protected void setReadingOptions() {
            // Both settings are made through static WSDLReader calls, so they apply to every later
            // read made through WSDLReader, not just this document.
            WSDLReader.setImportDocuments(true);
            WSDLReader.setVerbose(false);
        }
    }
}

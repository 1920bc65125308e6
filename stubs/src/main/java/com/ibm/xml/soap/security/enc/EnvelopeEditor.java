/*
 * Stand-in for IBM's SOAP envelope encryption library (com.ibm.xml.soap.security.enc), which no
 * registry serves: what SOAPEncryptor and SOAPDecryptor share. The key is an AES key kept in the
 * folder the EnvelopeEditorHome property names (file secret.key, Base64), made there on first use;
 * the Body's content travels as an XML Encryption EncryptedData element (AES-GCM, the IV before
 * the cipher text).
 */
package com.ibm.xml.soap.security.enc;

import java.io.File;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Properties;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.soap.Constants;
import org.apache.soap.SOAPException;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

abstract class EnvelopeEditor
{
    static final String NS_URI_XENC = "http://www.w3.org/2001/04/xmlenc#";
    static final String NS_URI_XMLNS = "http://www.w3.org/2000/xmlns/";

    SecretKey key;

    /** Loads the key from EnvelopeEditorHome, making one there when there is none. */
    public void init(Properties env) throws SOAPException
    {
        String home = env.getProperty("EnvelopeEditorHome");
        if (home == null)
            throw new SOAPException(Constants.FAULT_CODE_SERVER, "No EnvelopeEditorHome given");
        File file = new File(home, "secret.key");
        try
        {
            synchronized (EnvelopeEditor.class)
            {
                if (!file.exists())
                {
                    file.getParentFile().mkdirs();
                    KeyGenerator generator = KeyGenerator.getInstance("AES");
                    generator.init(128);
                    Files.write(file.toPath(), Base64.getEncoder().encode(generator.generateKey().getEncoded()));
                }
            }
            key = new SecretKeySpec(Base64.getDecoder().decode(new String(Files.readAllBytes(file.toPath()), "US-ASCII").trim()), "AES");
        }
        catch (Exception e)
        {
            throw new SOAPException(Constants.FAULT_CODE_SERVER, "Could not read the key " + file + ": " + e, e);
        }
    }

    /** Reads the envelope, changes its Body, and writes it out. */
    public void edit(Reader in, Writer out) throws SOAPException
    {
        try
        {
            Document doc = parse(new InputSource(in));
            Element body = null;
            for (Node n = doc.getDocumentElement().getFirstChild(); n != null; n = n.getNextSibling())
                if (n instanceof Element && "Body".equals(n.getLocalName()))
                    body = (Element) n;
            if (body == null)
                throw new SOAPException(Constants.FAULT_CODE_CLIENT, "The envelope has no Body");
            editBody(body);
            transformer(false).transform(new DOMSource(doc), new StreamResult(out));
        }
        catch (SOAPException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new SOAPException(Constants.FAULT_CODE_CLIENT, "Could not edit the envelope: " + e, e);
        }
    }

    abstract void editBody(Element body) throws Exception;

    static Document parse(InputSource source) throws Exception
    {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        return factory.newDocumentBuilder().parse(source);
    }

    static Transformer transformer(boolean fragment) throws Exception
    {
        Transformer t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, fragment ? "yes" : "no");
        return t;
    }

    /** The Body's content as text. */
    static String content(Element body) throws Exception
    {
        StringWriter sw = new StringWriter();
        Transformer fragment = transformer(true);
        for (Node n = body.getFirstChild(); n != null; n = n.getNextSibling())
            fragment.transform(new DOMSource(n), new StreamResult(sw));
        return sw.toString();
    }

    /** Removes the Body's content. */
    static void empty(Element body)
    {
        while (body.getFirstChild() != null)
            body.removeChild(body.getFirstChild());
    }

    /** Parses content text with the namespaces in scope at the Body, into the Body. */
    static void restore(Element body, String content) throws Exception
    {
        StringBuffer wrapper = new StringBuffer("<wrapper");
        for (Node n = body; n instanceof Element; n = n.getParentNode())
        {
            NamedNodeMap attrs = n.getAttributes();
            for (int i = 0; i < attrs.getLength(); i++)
            {
                Attr a = (Attr) attrs.item(i);
                if (NS_URI_XMLNS.equals(a.getNamespaceURI()) && wrapper.indexOf(" " + a.getName() + "=") < 0)
                    wrapper.append(' ').append(a.getName()).append("=\"").append(a.getValue().replace("\"", "&quot;")).append('"');
            }
        }
        Element parsed = parse(new InputSource(new StringReader(wrapper + ">" + content + "</wrapper>"))).getDocumentElement();
        for (Node n = parsed.getFirstChild(); n != null; n = n.getNextSibling())
            body.appendChild(body.getOwnerDocument().importNode(n, true));
    }
}

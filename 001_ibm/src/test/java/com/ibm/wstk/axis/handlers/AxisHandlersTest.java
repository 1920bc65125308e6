/*
 * Runs the encryption, decryption and signature handlers inside Axis's engine, with a client Call
 * reaching an AxisServer through the local transport in the same JVM. One test puts encryption and
 * a probe on the request and decryption on the response. It checks that the body is ciphered on
 * the way out and plain when it comes back, then points WSTK_HOME at a file to check that both
 * handlers fault when they cannot get their key. The other test signs the body with a fresh RSA
 * key, sends it to the SignedEcho service, and expects a changed body to be refused.
 */
package com.ibm.wstk.axis.handlers;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.wstk.HomeFixture;

import java.io.StringReader;
import java.io.StringWriter;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Collections;

import javax.xml.crypto.dsig.CanonicalizationMethod;
import javax.xml.crypto.dsig.DigestMethod;
import javax.xml.crypto.dsig.Reference;
import javax.xml.crypto.dsig.SignatureMethod;
import javax.xml.crypto.dsig.SignedInfo;
import javax.xml.crypto.dsig.XMLSignatureFactory;
import javax.xml.crypto.dsig.dom.DOMSignContext;
import javax.xml.crypto.dsig.keyinfo.KeyInfoFactory;
import javax.xml.crypto.dsig.spec.C14NMethodParameterSpec;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.axis.AxisFault;
import org.apache.axis.Message;
import org.apache.axis.MessageContext;
import org.apache.axis.SimpleChain;
import org.apache.axis.client.Call;
import org.apache.axis.client.Service;
import org.apache.axis.configuration.FileProvider;
import org.apache.axis.handlers.BasicHandler;
import org.apache.axis.message.SOAPEnvelope;
import org.apache.axis.server.AxisServer;
import org.apache.axis.transport.local.LocalTransport;
import org.junit.Before;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

/**
 * The security handlers in Axis 1.4's engine: a client Call and an AxisServer configured by the
 * shipped deploy.wsdd, joined by Axis's local transport.
 */
public class AxisHandlersTest
{
    static final String ENVELOPE =
        "<SOAP-ENV:Envelope xmlns:SOAP-ENV=\"http://schemas.xmlsoap.org/soap/envelope/\""
        + " xmlns:SOAP-SEC=\"http://schemas.xmlsoap.org/soap/security/\">"
        + "<SOAP-ENV:Header>@HEADER@</SOAP-ENV:Header>"
        + "<SOAP-ENV:Body SOAP-SEC:id=\"Body\"><m:transfer xmlns:m=\"urn:bank\"><m:note>pay 100 to Bob</m:note></m:transfer></SOAP-ENV:Body>"
        + "</SOAP-ENV:Envelope>";

    AxisServer server;

    /** Keeps the text of the message that reaches it. */
    static class Probe extends BasicHandler
    {
        String seen;

        public void invoke(MessageContext context) throws AxisFault
        {
            seen = context.getCurrentMessage().getSOAPPartAsString();
        }
    }

    @Before
    public void setUp() throws Exception
    {
        HomeFixture.reset();
        // Resets the home copy first, so a key written by an earlier test does not carry over;
        // deploy.wsdd is loaded from the classpath next to this class.
        server = new AxisServer(new FileProvider(getClass().getResourceAsStream("deploy.wsdd")));
    }

    Call call(String service) throws Exception
    {
        Call call = (Call) new Service().createCall();
        // The local transport hands the message straight to server in this JVM; setRemoteService
        // picks the service by its name in deploy.wsdd.
        LocalTransport transport = new LocalTransport(server);
        transport.setRemoteService(service);
        call.setTransport(transport);
        return call;
    }

    @Test
    public void theBodyTravelsEncryptedAndComesBackPlain() throws Exception
    {
        EncryptionHandler encryption = new EncryptionHandler();
        // The option value says it is unused; the key location follows WSTK_HOME, which the fault
        // check below relies on.
        encryption.setOption("EnvelopeEditorHome", "unused: WSTK_HOME decides");
        DecryptionHandler decryption = new DecryptionHandler();
        decryption.setOption("EnvelopeEditorHome", "unused: WSTK_HOME decides");
        Probe probe = new Probe();
        SimpleChain request = new SimpleChain();
        request.addHandler(encryption);
        request.addHandler(probe);

        Call call = call("EncryptedEcho");
        // The request passes through encryption and then the probe; decryption is the response
        // handler and turns the reply back into plain text.
        call.setClientHandlers(request, decryption);
        SOAPEnvelope answer = call.invoke(new Message(ENVELOPE.replace("@HEADER@", "")));

        // What was sent must hold EncryptedData and CipherValue and none of the note's plain text.
        assertTrue(probe.seen, probe.seen.contains("EncryptedData") && probe.seen.contains("CipherValue"));
        assertFalse(probe.seen, probe.seen.contains("pay 100"));
        assertTrue(answer.toString(), answer.toString().contains("<m:note>pay 100 to Bob</m:note>"));
        // After the call, the secret key file exists under the home copy, which reset had emptied.
        assertTrue(new java.io.File(HomeFixture.HOME, "demos/AxisEnc/secret.key").exists());

        // a handler that cannot get its key (the key folder would lie under a file) faults the message
        System.setProperty("WSTK_HOME", new java.io.File(HomeFixture.HOME, "lib/wstkProperties.xml").getPath());
        try
        {
            // Each handler is invoked directly with a fresh MessageContext and must throw an
            // AxisFault saying it could not be initialized; fail() catches a handler that goes
            // through, since its AssertionError is not an AxisFault.
            for (BasicHandler handler : new BasicHandler[] {new EncryptionHandler(), new DecryptionHandler()})
            {
                handler.setOption("EnvelopeEditorHome", "unused: WSTK_HOME decides");
                MessageContext context = new MessageContext(server);
                context.setRequestMessage(new Message(ENVELOPE.replace("@HEADER@", "")));
                try
                {
                    handler.invoke(context);
                    fail();
                }
                catch (AxisFault fault)
                {
                    assertTrue(fault.getFaultString(), fault.getFaultString().contains("could not be initialized"));
                }
            }
        }
        finally
        {
            // Restored in finally, so a failed assertion does not leave later tests pointing at
            // the file.
            System.setProperty("WSTK_HOME", HomeFixture.HOME.getPath());
        }
    }

    /** ENVELOPE with a SOAP-SEC Signature header (mustUnderstand) signing the Body. */
    static String signed() throws Exception
    {
        // Namespace awareness is needed for the getElementsByTagNameNS lookups below and for the
        // namespaced id attribute.
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        dbf.setNamespaceAware(true);
        Document doc = dbf.newDocumentBuilder().parse(new InputSource(new StringReader(ENVELOPE.replace("@HEADER@",
            "<SOAP-SEC:Signature SOAP-ENV:mustUnderstand=\"1\"/>"))));
        // The empty Signature header becomes the parent that the XML signature is written into.
        Element header = (Element) doc.getElementsByTagNameNS(Signature.NS_URI_SOAP_SEC, "Signature").item(0);
        Element body = (Element) doc.getElementsByTagNameNS("http://schemas.xmlsoap.org/soap/envelope/", "Body").item(0);

        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        // A fresh 2048-bit key pair for each message; its public half goes into KeyInfo as a
        // KeyValue, the only key the message carries.
        generator.initialize(2048);
        KeyPair pair = generator.generateKeyPair();
        XMLSignatureFactory fac = XMLSignatureFactory.getInstance("DOM");
        // The reference covers the element with id Body, digested with SHA-256; SignedInfo uses
        // inclusive canonicalization and RSA-SHA256.
        Reference ref = fac.newReference("#Body", fac.newDigestMethod(DigestMethod.SHA256, null));
        SignedInfo info = fac.newSignedInfo(
            fac.newCanonicalizationMethod(CanonicalizationMethod.INCLUSIVE, (C14NMethodParameterSpec) null),
            fac.newSignatureMethod("http://www.w3.org/2001/04/xmldsig-more#rsa-sha256", null), Collections.singletonList(ref));
        KeyInfoFactory kif = fac.getKeyInfoFactory();
        DOMSignContext context = new DOMSignContext(pair.getPrivate(), header);
        // The DOM was parsed without a schema, so SOAP-SEC:id is not an ID attribute by itself;
        // without this registration, #Body could not be dereferenced and signing would fail.
        context.setIdAttributeNS(body, Signature.NS_URI_SOAP_SEC, "id");
        fac.newXMLSignature(info, kif.newKeyInfo(Collections.singletonList(kif.newKeyValue(pair.getPublic())))).sign(context);

        StringWriter out = new StringWriter();
        // An identity transform writes the signed DOM back as text for a new Message.
        TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(out));
        return out.toString();
    }

    @Test
    public void aSignedBodyPassesAndAChangedOneIsRefused() throws Exception
    {
        String message = signed();
        SOAPEnvelope answer = call("SignedEcho").invoke(new Message(message));
        assertTrue(answer.toString(), answer.toString().contains("pay 100 to Bob"));

        try
        {
            // Changing the text inside the signed body breaks the digest, so the service must
            // fault with "Invalid Signature".
            call("SignedEcho").invoke(new Message(message.replace("pay 100", "pay 900")));
            fail();
        }
        catch (AxisFault fault)
        {
            assertTrue(fault.getFaultString(), fault.getFaultString().contains("Invalid Signature"));
        }
    }
}

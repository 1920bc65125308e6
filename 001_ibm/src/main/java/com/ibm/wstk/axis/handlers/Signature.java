/*
 * Verifies a signed SOAP message with the standard DOM signature API. verify takes the first
 * SOAP-SEC Signature header and the first XML-DSig Signature inside it. It registers every
 * SOAP-SEC id attribute as an XML ID so the signature's references can find the elements they
 * name, then validates. KeyValueSelector supplies the key from the public key carried in the
 * signature's own KeyInfo. A single shared instance is handed out, and it has no fields.
 */
package com.ibm.wstk.axis.handlers;

import com.ibm.trl.soapimpl.SOAPDocumentImpl;

import java.security.Key;
import java.security.PublicKey;
import java.util.Iterator;

import javax.xml.crypto.AlgorithmMethod;
import javax.xml.crypto.KeySelector;
import javax.xml.crypto.KeySelectorException;
import javax.xml.crypto.KeySelectorResult;
import javax.xml.crypto.XMLCryptoContext;
import javax.xml.crypto.dsig.XMLSignature;
import javax.xml.crypto.dsig.XMLSignatureFactory;
import javax.xml.crypto.dsig.dom.DOMValidateContext;
import javax.xml.crypto.dsig.keyinfo.KeyInfo;
import javax.xml.crypto.dsig.keyinfo.KeyValue;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Checks the XML signature that a SOAP-SEC Signature header carries, over what it signs (the
 * Body, named by its SOAP-SEC id), with the public key its KeyInfo gives.
 */
public class Signature
{
    public static final String NS_URI_SOAP_SEC = "http://schemas.xmlsoap.org/soap/security/";

    private static final Signature instance = new Signature();

    public static Signature getInstance()
    {
        return instance;
    }

    /** True only when the header's signature verifies over the signed content. */
    public boolean verify(SOAPDocumentImpl envelope) throws Exception
    {
        NodeList headers = envelope.getDocument().getElementsByTagNameNS(NS_URI_SOAP_SEC, "Signature");
        // A message with no header, or no signature inside the header, yields false rather than an
        // exception.
        if (headers.getLength() == 0)
            return false;
        NodeList signatures = ((Element) headers.item(0)).getElementsByTagNameNS(XMLSignature.XMLNS, "Signature");
        if (signatures.getLength() == 0)
            return false;

        DOMValidateContext context = new DOMValidateContext(new KeyValueSelector(), signatures.item(0));
        // A same-document reference such as URI="#body" resolves only through attributes
        // registered as IDs, so each element in any namespace that carries a SOAP-SEC id is
        // registered before unmarshalling.
        NodeList all = envelope.getDocument().getElementsByTagNameNS("*", "*");
        for (int i = 0; i < all.getLength(); i++)
        {
            Element e = (Element) all.item(i);
            if (e.hasAttributeNS(NS_URI_SOAP_SEC, "id"))
                context.setIdAttributeNS(e, NS_URI_SOAP_SEC, "id");
        }
        XMLSignature signature = XMLSignatureFactory.getInstance("DOM").unmarshalXMLSignature(context);
        // validate checks both the signature value and each reference digest; a failure in either
        // yields false.
        return signature.validate(context);
    }

    /** The public key of the KeyInfo's KeyValue, when it suits the signature method. */
    static class KeyValueSelector extends KeySelector
    {
        public KeySelectorResult select(KeyInfo keyInfo, KeySelector.Purpose purpose, AlgorithmMethod method,
                                        XMLCryptoContext context) throws KeySelectorException
        {
            if (keyInfo != null)
                for (Iterator i = keyInfo.getContent().iterator(); i.hasNext();)
                {
                    Object info = i.next();
                    if (info instanceof KeyValue)
                    {
                        try
                        {
                            final PublicKey key = ((KeyValue) info).getPublicKey();
                            // The key fits when the signature method URI contains the key's
                            // algorithm name, ignoring case: an RSA key matches a URI ending in
                            // rsa-sha1.
                            if (method.getAlgorithm().toLowerCase().contains(key.getAlgorithm().toLowerCase()))
                                return new KeySelectorResult() {
                                    public Key getKey() { return key; }
                                };
                        }
                        catch (Exception e)
                        {
                            // A KeyValue whose key cannot be decoded ends the search with an error
                            // instead of trying later entries.
                            throw new KeySelectorException(e);
                        }
                    }
                }
            // Reached when KeyInfo is null, holds no KeyValue, or holds no key that suits the
            // method.
            throw new KeySelectorException("No usable KeyValue in the signature's KeyInfo");
        }
    }
}

/*
 * Stand-in for IBM's SOAP envelope encryptor (see EnvelopeEditor): replaces the Body's content
 * with its encryption under the key of EnvelopeEditorHome.
 */
package com.ibm.xml.soap.security.enc;

import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;

import org.w3c.dom.Element;

public class SOAPEncryptor extends EnvelopeEditor
{
    void editBody(Element body) throws Exception
    {
        byte[] iv = new byte[12];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(128, iv));
        byte[] sealed = cipher.doFinal(content(body).getBytes("UTF-8"));
        byte[] data = new byte[iv.length + sealed.length];
        System.arraycopy(iv, 0, data, 0, iv.length);
        System.arraycopy(sealed, 0, data, iv.length, sealed.length);

        empty(body);
        Element encrypted = body.getOwnerDocument().createElementNS(NS_URI_XENC, "xenc:EncryptedData");
        encrypted.setAttributeNS(NS_URI_XMLNS, "xmlns:xenc", NS_URI_XENC);
        encrypted.setAttribute("Type", NS_URI_XENC + "Content");
        Element cipherData = (Element) encrypted.appendChild(body.getOwnerDocument().createElementNS(NS_URI_XENC, "xenc:CipherData"));
        cipherData.appendChild(body.getOwnerDocument().createElementNS(NS_URI_XENC, "xenc:CipherValue"))
            .appendChild(body.getOwnerDocument().createTextNode(Base64.getEncoder().encodeToString(data)));
        body.appendChild(encrypted);
    }
}

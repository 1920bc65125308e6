/*
 * Stand-in for IBM's SOAP envelope decryptor (see EnvelopeEditor): restores the Body's content
 * from the EncryptedData that SOAPEncryptor put there, with the same key; a Body holding no
 * EncryptedData is left as it is.
 */
package com.ibm.xml.soap.security.enc;

import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SOAPDecryptor extends EnvelopeEditor
{
    void editBody(Element body) throws Exception
    {
        NodeList values = body.getElementsByTagNameNS(NS_URI_XENC, "CipherValue");
        if (values.getLength() == 0)
            return;
        byte[] data = Base64.getDecoder().decode(values.item(0).getTextContent().trim());
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, data, 0, 12));
        String content = new String(cipher.doFinal(data, 12, data.length - 12), "UTF-8");

        empty(body);
        restore(body, content);
    }
}

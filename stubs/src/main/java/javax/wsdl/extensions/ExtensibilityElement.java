/*
 * Stand-in for the old WSDL object model: an element of another namespace (SOAP, HTTP, MIME)
 * inside a WSDL element. Its element type is one of the constant QName instances of the
 * extension's constants class.
 */
package javax.wsdl.extensions;

import javax.wsdl.QName;

public interface ExtensibilityElement
{
    QName getElementType();
}

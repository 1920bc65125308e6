/*
 * Stand-in for the old WSDL object model (javax.wsdl with its own QName), which no registry
 * serves in this form. A qualified name: a namespace URI and a local part.
 */
package javax.wsdl;

public class QName
{
    private final String namespaceURI;
    private final String localPart;

    public QName(String namespaceURI, String localPart)
    {
        this.namespaceURI = namespaceURI;
        this.localPart = localPart;
    }

    public String getNamespaceURI()
    {
        return namespaceURI;
    }

    public String getLocalPart()
    {
        return localPart;
    }

    public boolean equals(Object o)
    {
        return o instanceof QName && String.valueOf(namespaceURI).equals(String.valueOf(((QName) o).namespaceURI))
            && String.valueOf(localPart).equals(String.valueOf(((QName) o).localPart));
    }

    public int hashCode()
    {
        return toString().hashCode();
    }

    /** namespaceURI + ":" + localPart, the form names and map keys are built from. */
    public String toString()
    {
        return namespaceURI + ":" + localPart;
    }
}

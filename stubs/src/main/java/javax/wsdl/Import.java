/*
 * Stand-in for the old WSDL object model: an import, with the definition it loaded (null when
 * imports are not read).
 */
package javax.wsdl;

public class Import extends WSDLElement
{
    private String namespaceURI;
    private String locationURI;
    private Definition definition;

    public String getNamespaceURI()
    {
        return namespaceURI;
    }

    public void setNamespaceURI(String namespaceURI)
    {
        this.namespaceURI = namespaceURI;
    }

    public String getLocationURI()
    {
        return locationURI;
    }

    public void setLocationURI(String locationURI)
    {
        this.locationURI = locationURI;
    }

    public Definition getDefinition()
    {
        return definition;
    }

    public void setDefinition(Definition definition)
    {
        this.definition = definition;
    }
}

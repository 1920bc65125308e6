/*
 * Stand-in for the old WSDL object model: a message part, typed by a schema type or element.
 */
package javax.wsdl;

public class Part extends WSDLElement
{
    private String name;
    private QName typeName;
    private QName elementName;

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public QName getTypeName()
    {
        return typeName;
    }

    public void setTypeName(QName typeName)
    {
        this.typeName = typeName;
    }

    public QName getElementName()
    {
        return elementName;
    }

    public void setElementName(QName elementName)
    {
        this.elementName = elementName;
    }
}

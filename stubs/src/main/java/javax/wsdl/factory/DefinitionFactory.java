/*
 * Stand-in for the old WSDL object model: makes empty definitions.
 */
package javax.wsdl.factory;

import javax.wsdl.Definition;
import javax.wsdl.WSDLException;

public class DefinitionFactory
{
    public static DefinitionFactory newInstance()
    {
        return new DefinitionFactory();
    }

    public Definition newDefinition() throws WSDLException
    {
        return new Definition();
    }
}

/*
 * Stand-in for IBM's JSSE security provider, which no registry serves. It offers the services of
 * the JDK's own JSSE provider under its own name and hands each request on to that provider.
 */
package com.ibm.jsse;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.Security;
import java.util.Collections;

public class JSSEProvider extends Provider
{
    public JSSEProvider()
    {
        super("IBMJSSE", "1.0", "Hands on to the JDK's JSSE provider");

        for (final Provider.Service service : Security.getProvider("SunJSSE").getServices())
        {
            putService(new Provider.Service(this, service.getType(), service.getAlgorithm(),
                                            service.getClassName(), Collections.emptyList(), null)
            {
                public Object newInstance(Object parameter) throws NoSuchAlgorithmException
                {
                    return service.newInstance(parameter);
                }
            });
        }
    }
}

/*
 * Stand-in for the UDDI v1 client library: the token a registry gives for publishing.
 */
package com.ibm.uddi.response;

public class AuthToken
{
    private final String authInfo;

    public AuthToken(String authInfo)
    {
        this.authInfo = authInfo;
    }

    public String getAuthInfoString()
    {
        return authInfo;
    }
}

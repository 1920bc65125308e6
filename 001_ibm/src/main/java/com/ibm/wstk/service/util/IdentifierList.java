package com.ibm.wstk.service.util;

import com.ibm.uddi.util.IdentifierBag;

/**
 * The identifiers of a service provider or service interface.
 */
public class IdentifierList
{
    protected IdentifierBag identifierBag = null;

    public IdentifierList(IdentifierBag identifierBag)
    {
        this.identifierBag = identifierBag;
    }

    public IdentifierBag getIdentifierBag()
    {
        return identifierBag;
    }
}

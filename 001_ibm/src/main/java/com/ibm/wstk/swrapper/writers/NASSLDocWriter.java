package com.ibm.wstk.swrapper.writers;

/**
 * Class to write out a NASSL service description doc.
 *
 */

public class NASSLDocWriter extends GenericDocWriter
{

    // No constr except pkg access (watch "new"-ers).
    NASSLDocWriter()
    {
    }


    /**
     * Fragments are added in document order: service definition, interfaces, implementations, then
     * providers. Serialization must come last so the file holds all of them. Instances come only
     * from this package.
     */
    public void writeServiceDoc()
    {
        // Do the service def portion frag first.
        addServiceDefFragment();

        // Do the interfaces frag next.
        addInterfacesFragment();

        // Do the implemntations frag next.
        addImplementationsFragment();

        // Do the providers frag last.
        addProvidersFragment();

        super.writeServiceDoc();
    }

//-----------------------------------------------------------------
// Internal methods.
//-----------------------------------------------------------------
    private void addServiceDefFragment()
    {
    }
        
    private void addInterfacesFragment()
    {
    }
        
    private void addImplementationsFragment()
    {
    }
        
    private void addProvidersFragment()
    {
    }
}

/*
 * Feeds ComIntrospector a text listing of a type library: the library name on the first line, then
 * lines that each hold an interface name followed by methods with JVM-style descriptors. The first
 * test checks the library name, the interface list and each method's rendered signature, Java
 * types and warning level. The second checks that a missing listing raises the introspector's
 * COMException with its COM error text.
 */
package com.ibm.wstk.swrapper.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.wstk.swrapper.util.MethodObj;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

/**
 * A type-library listing read through the native stand-in (built into target/native).
 */
public class ComIntrospectorTest
{
    @Test
    public void theListingGivesInterfacesMethodsAndTypes() throws Exception
    {
        File listing = File.createTempFile("Shop", ".tlb.txt");
        listing.deleteOnExit();
        // The blank line is skipped; "*" before a parameter type marks that parameter as both in
        // and out.
        Files.write(listing.toPath(), ("ShopLib\n_IOrders Place(Ljava.lang.String;*I)Z Cancel(I)V\n\n"
                                       + "ICatalog Find([Ljava.lang.String;)D\n").getBytes("UTF-8"));
        ComIntrospector introspector = new ComIntrospector(listing.getPath());
        assertEquals("ShopLib", introspector.getTlibName());
        Object[] interfaces = introspector.getInterfaces();
        // The leading underscore of _IOrders is dropped and the names come back sorted, so
        // ICatalog is first.
        assertEquals("[ICatalog, IOrders]", Arrays.toString(interfaces));

        introspector.selectInterface(interfaces[1]);
        Vector methods = introspector.getPublicMethods();
        MethodObj place = (MethodObj) methods.get(0);
        assertEquals("bool Place([in]BSTR,[in,out]long);", place.stringify());
        assertEquals("[java.lang.String, int]", Arrays.toString(place.getMethodParameterTypes()));
        assertEquals("boolean", place.getMethodReturnType().getName());
        assertEquals(1, place.getWarnLevel());
        // V gives no return type in the rendered signature.
        assertEquals("Cancel([in]long);", ((MethodObj) methods.get(1)).stringify());

        introspector.selectInterface(interfaces[0]);
        MethodObj find = (MethodObj) introspector.getPublicMethods().get(0);
        assertTrue(find.getMethodParameterTypes()[0].isArray());
        // Find, with its array parameter, carries warning level 3, against level 1 for Place.
        assertEquals(3, find.getWarnLevel());
    }

    @Test
    public void aMissingListingIsTheIntrospectorsCOMException()
    {
        try
        {
            new ComIntrospector("target/no-such-listing.txt");
            fail();
        }
        catch (COMException e)
        {
            // A missing file fails in the constructor with a COM error number at the start of the
            // message.
            assertTrue(e.getMsg(), e.getMsg().startsWith("Error No:0x80029c4a from COM."));
        }
    }
}

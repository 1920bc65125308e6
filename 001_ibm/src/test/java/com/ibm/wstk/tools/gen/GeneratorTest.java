/*
 * Runs the WSDL-to-Java generator, com.ibm.wstk.tools.gen.ui.Main, through HomeFixture.java in a
 * chosen folder, and checks the generated sources, compiled classes and deployment descriptor.
 * Inputs are the resources' Catalog.wsdl and CatalogService.wsdl, or variants written under
 * target/gen by string replacement to introduce an element reference, literal use or a missing
 * soapAction. generate empties the output folder and appends -outputdir, so each call sees only
 * its own output.
 */
package com.ibm.wstk.tools.gen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.wstk.HomeFixture;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/**
 * The WSDL-to-Java generator, started as its users start it.
 */
public class GeneratorTest
{
    /**
     * Folder the generator runs in by default, so the WSDL names given to it are relative to here.
     */
    static final File WSDL = new File("001_ibm/src/test/resources/wsdl");

    /**
     * Public overload that runs in the WSDL resource folder.
     */
    public static HomeFixture.Run generate(File out, String... args) throws Exception
    {
        return generate(WSDL, out, args);
    }

    /** Runs the generator in dir. */
    static HomeFixture.Run generate(File dir, File out, String... args) throws Exception
    {
        // Emptied first so the assertFalse checks cannot be fooled by files from earlier runs.
        HomeFixture.delete(out.toPath());
        // Appends the output option, e.g. {"Catalog.wsdl", "-target", "client"} becomes five
        // entries ending in "-outputdir" and out's path.
        String[] all = new String[args.length + 2];
        System.arraycopy(args, 0, all, 0, args.length);
        all[args.length] = "-outputdir";
        all[args.length + 1] = out.getPath();
        return HomeFixture.java(dir, "com.ibm.wstk.tools.gen.ui.Main", all);
    }


    @Test
    public void writesProxyTypesServiceAndDescriptorAndCompilesThem() throws Exception
    {
        File out = new File("target/gen/all").getAbsoluteFile();
        generate(out, "Catalog.wsdl");

        File pkg = new File(out, "org/example/catalog");
        // Each of the four names needs both a source and a class file, so a default run also
        // compiles what it writes.
        for (String name : new String[] {"CatalogBinding", "CatalogBindingIService", "types/Item", "types/ItemSerializer"})
        {
            assertTrue(name, new File(pkg, name + ".java").exists());
            assertTrue(name, new File(pkg, name + ".class").exists());
        }
        String service = HomeFixture.read(new File(pkg, "CatalogBindingIService.java"));
        // Array results and complex parameters map to String[] and the generated Item type.
        assertTrue(service, service.contains("public java.lang.String[] listNames (java.lang.String prefix);"));
        assertTrue(service, service.contains("public int addItem (org.example.catalog.types.Item item);"));
        String item = HomeFixture.read(new File(pkg, "types/Item.java"));
        assertTrue(item, item.contains("java.lang.String name") && item.contains("int count") && item.contains("java.lang.String[] tags"));
        // The descriptor is written at the output root, not inside the package folder.
        String descriptor = HomeFixture.read(new File(out, "CatalogBinding.xml"));
        assertTrue(descriptor, descriptor.contains("id=\"urn:catalog\""));
        assertTrue(descriptor, descriptor.contains("org.example.catalog.types.ItemSerializer"));
    }

    @Test
    public void anElementReferenceBecomesAFieldNamedAndTypedAfterTheElement() throws Exception
    {
        File ref = new File("target/gen/Ref.wsdl").getAbsoluteFile();
        ref.getParentFile().mkdirs();
        // Two replacements: the count field becomes a reference, and a top-level count element is
        // declared before Item so the reference resolves.
        Files.write(ref.toPath(), HomeFixture.read(new File(WSDL, "Catalog.wsdl"))
            .replace("<xsd:element name=\"count\" type=\"xsd:int\"/>", "<xsd:element ref=\"types:count\"/>")
            .replace("<xsd:complexType name=\"Item\">", "<xsd:element name=\"count\" type=\"xsd:int\"/><xsd:complexType name=\"Item\">")
            .getBytes("UTF-8"));
        File out = new File("target/gen/ref").getAbsoluteFile();
        // Run in the variant's own folder so its bare file name resolves.
        generate(ref.getParentFile(), out, ref.getName());
        String item = HomeFixture.read(new File(out, "org/example/catalog/types/Item.java"));
        // The referenced element still yields an int field named count.
        assertTrue(item, item.contains("int count") && item.contains("java.lang.String[] tags"));
        assertTrue(new File(out, "org/example/catalog/types/ItemSerializer.class").exists());
    }

    @Test
    public void eachTargetWritesOnlyItsOwnPart() throws Exception
    {
        File out = new File("target/gen/client").getAbsoluteFile();
        // The client target writes only the proxy: no service interface, no descriptor.
        generate(out, "Catalog.wsdl", "-target", "client");
        assertTrue(new File(out, "org/example/catalog/CatalogBinding.java").exists());
        assertFalse(new File(out, "org/example/catalog/CatalogBindingIService.java").exists());
        assertFalse(new File(out, "CatalogBinding.xml").exists());

        out = new File("target/gen/server").getAbsoluteFile();
        // The server target writes the interface and descriptor but no proxy.
        generate(out, "Catalog.wsdl", "-target", "server");
        assertFalse(new File(out, "org/example/catalog/CatalogBinding.java").exists());
        assertTrue(new File(out, "org/example/catalog/CatalogBindingIService.java").exists());
        assertTrue(new File(out, "CatalogBinding.xml").exists());

        out = new File("target/gen/wsdlgen").getAbsoluteFile();
        // The wsdlgen target writes the descriptor and the serializer source but not the Item
        // type, and compiles nothing.
        generate(out, "Catalog.wsdl", "-target", "wsdlgen");
        assertTrue(new File(out, "CatalogBinding.xml").exists());
        assertTrue(new File(out, "org/example/catalog/types/ItemSerializer.java").exists());
        assertFalse(new File(out, "org/example/catalog/types/Item.java").exists());
        assertFalse(new File(out, "org/example/catalog/types/ItemSerializer.class").exists());
    }

    @Test
    public void aServiceDocumentImportingItsInterfaceGivesTheSameCode() throws Exception
    {
        File out = new File("target/gen/import").getAbsoluteFile();
        // The service document imports the interface; the proxy takes its address from the service
        // document.
        generate(out, "CatalogService.wsdl");
        String proxy = HomeFixture.read(new File(out, "org/example/catalog/CatalogBinding.java"));
        assertTrue(proxy, proxy.contains("new java.net.URL(\"http://127.0.0.1:8080/soap/servlet/rpcrouter\")"));
        assertTrue(new File(out, "org/example/catalog/CatalogBinding.class").exists());
        assertTrue(new File(out, "CatalogBinding.xml").exists());
    }

    @Test
    public void literalBindingsAreSkippedWithAWarningAndAMissingFileIsReported() throws Exception
    {
        File literal = new File("target/gen/Literal.wsdl").getAbsoluteFile();
        literal.getParentFile().mkdirs();
        // Switching every encoded use to literal makes the generator skip the binding.
        Files.write(literal.toPath(), HomeFixture.read(new File(WSDL, "Catalog.wsdl")).replace("use=\"encoded\"", "use=\"literal\"").getBytes("UTF-8"));
        File out = new File("target/gen/literal").getAbsoluteFile();
        HomeFixture.Run run = generate(literal.getParentFile(), out, literal.getName());
        // Exit code 0, the warning, no stack-trace line and no generated package folder.
        assertEquals(0, run.code);
        assertTrue(run.out, run.out.contains("SOAP literal documents are not supported."));
        assertFalse(run.out, run.out.contains("\tat "));
        assertFalse(new File(out, "org").exists());

        // A missing input is reported by the exception class name.
        run = generate(out, "no-such.wsdl");
        assertTrue(run.out, run.out.contains("An exception javax.wsdl.WSDLException has occured."));

        File noAction = new File("target/gen/NoAction.wsdl").getAbsoluteFile();
        // Written into target/gen, which the mkdirs for the literal variant has already created.
        Files.write(noAction.toPath(), HomeFixture.read(new File(WSDL, "Catalog.wsdl")).replace("<soap:operation soapAction=\"urn:catalog#addItem\"/>", "").getBytes("UTF-8"));
        run = generate(noAction.getParentFile(), out, noAction.getName());
        assertTrue(run.out, run.out.contains("No SOAP operation found in binding operation."));
    }

    @Test
    public void absolutePathsAreFilesAndWrongOptionsEndInTheUsage() throws Exception
    {
        File out = new File("target/gen/absolute").getAbsoluteFile();
        // An absolute input path works from a folder that does not hold the file.
        generate(new File("target"), out, new File(WSDL, "Catalog.wsdl").getAbsolutePath(), "-target", "client");
        assertTrue(new File(out, "org/example/catalog/CatalogBinding.class").exists());

        out = new File("target/gen/usage").getAbsoluteFile();
        // First case: the unknown option -verbose; second: -outputdir with no value. Both must
        // print the usage with no exception text, since "xception" matches either capitalisation.
        for (String[] args : new String[][] {{"Catalog.wsdl", "-verbose", "-outputdir", out.getPath()}, {"Catalog.wsdl", "-outputdir"}})
        {
            // Called directly instead of through generate, so the output folder is never cleared
            // or appended, and it must still not exist afterwards.
            HomeFixture.Run run = HomeFixture.java(WSDL, "com.ibm.wstk.tools.gen.ui.Main", args);
            assertTrue(run.out, run.out.contains("main [-package packagename]"));
            assertFalse(run.out, run.out.contains("xception"));
        }
        assertFalse(out.exists());
    }
}

/*
 * Runs WrapClass in separate JVMs, each in its own emptied folder under target/wrap, because
 * WrapClass writes DeploymentDescriptor.xml to its working folder. One test wraps the sample class
 * Calc and another the EJB 1.0 jar built by ejbJar. Each then reads back the interface WSDL, the
 * service WSDL and the descriptor and checks operations, types, names and bindings. One test also
 * feeds both documents to the generator tool and expects a compiled binding class. Another reopens
 * the jar directly with EJBJarIntrospector to find its home interface.
 */
package com.ibm.wstk.swrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.wstk.HomeFixture;
import com.ibm.wstk.swrapper.sample.Greeter;
import com.ibm.wstk.swrapper.sample.GreeterHome;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import javax.ejb.deployment.SessionDescriptor;
import javax.naming.CompositeName;

import org.junit.Test;

/**
 * WrapClass from the command line, in a folder of its own (it writes DeploymentDescriptor.xml
 * to the working folder).
 */
public class WrapClassTest
{
    static File folder(String name) throws Exception
    {
        // Absolute so the child JVM's working folder is unambiguous; the folder is deleted first
        // so files from an earlier run cannot satisfy the existence checks.
        File dir = new File("target/wrap/" + name).getAbsoluteFile();
        HomeFixture.delete(dir.toPath());
        dir.mkdirs();
        return dir;
    }


    /** Packs a class of the test classpath into the jar. */
    static void add(JarOutputStream jar, Class c) throws Exception
    {
        // Binary name to class file path, e.g. com.ibm.wstk.swrapper.sample.Greeter becomes
        // com/ibm/wstk/swrapper/sample/Greeter.class, read from target/test-classes, so the test
        // classes must already be compiled there.
        String name = c.getName().replace('.', '/') + ".class";
        jar.putNextEntry(new JarEntry(name));
        jar.write(Files.readAllBytes(new File("target/test-classes/" + name).toPath()));
    }

    /** An EJB 1.0 jar: home and remote interface and a serialized session descriptor. */
    public static File ejbJar(File dir) throws Exception
    {
        SessionDescriptor dd = new SessionDescriptor();
        // The bean class is named but not packed; only the two interfaces and the descriptor go
        // into the jar.
        dd.setEnterpriseBeanClassName("com.ibm.wstk.swrapper.sample.GreeterBean");
        dd.setHomeInterfaceClassName(GreeterHome.class.getName());
        dd.setRemoteInterfaceClassName(Greeter.class.getName());
        dd.setBeanHomeName(new CompositeName("sample/Greeter"));
        dd.setStateManagementType(SessionDescriptor.STATEFUL_SESSION);
        Manifest manifest = new Manifest();
        manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
        Attributes bean = new Attributes();
        bean.putValue("Enterprise-Bean", "True");
        // In an EJB 1.0 jar, a manifest section marked Enterprise-Bean: True flags the serialized
        // descriptor that defines a bean.
        manifest.getEntries().put("ejb/GreeterDD.ser", bean);
        File file = new File(dir, "beans.jar");
        try (JarOutputStream jar = new JarOutputStream(new FileOutputStream(file), manifest))
        {
            add(jar, GreeterHome.class);
            add(jar, Greeter.class);
            jar.putNextEntry(new JarEntry("ejb/GreeterDD.ser"));
            ObjectOutputStream out = new ObjectOutputStream(jar);
            out.writeObject(dd);
            // Flushing pushes the serialized descriptor into the open entry; the try block then
            // closes the jar and finishes the entry.
            out.flush();
        }
        return file;
    }

    @Test
    public void aClassGivesInterfaceServiceAndDeploymentDocuments() throws Exception
    {
        File dir = folder("class");
        HomeFixture.Run run = HomeFixture.java(dir, "com.ibm.wstk.swrapper.WrapClass",
            "-class", "com.ibm.wstk.swrapper.sample.Calc", "-dir", "OUT", "-idl_file_name", "Calc.wsdl");
        assertEquals(run.out, 0, run.code);

        String iface = HomeFixture.read(new File(dir, "OUT/Calc-interface.wsdl"));
        assertTrue(iface, iface.contains("targetNamespace=\"http://www.Calc.com/wrapperedService-interface\""));
        for (String op : new String[] {"add", "greet", "isZero"})
            assertTrue(op, iface.contains("name=\"" + op + "\""));
        // scale takes an array and move a bean, and the class's own comment says the wrapper
        // leaves such methods out.
        assertFalse(iface, iface.contains("\"scale\"") || iface.contains("\"move\""));
        // The int, long, boolean and String parameters of the kept methods map to their xsd types.
        assertTrue(iface, iface.contains("type=\"xsd:int\"") && iface.contains("type=\"xsd:long\"") && iface.contains("type=\"xsd:boolean\"") && iface.contains("type=\"xsd:string\""));
        assertTrue(iface, iface.contains("<binding") && iface.contains("soapAction=\"urn:wrappered-calc-service\""));

        String service = HomeFixture.read(new File(dir, "OUT/Calc.wsdl"));
        assertTrue(service, service.contains("namespace=\"http://www.Calc.com/wrapperedService-interface\""));
        // The service document imports the interface namespace and binds to CalcBinding from it.
        assertTrue(service, service.contains("binding=\"interface:CalcBinding\""));
        // The descriptor lands in the working folder, not in OUT.
        String dd = HomeFixture.read(new File(dir, "DeploymentDescriptor.xml"));
        assertTrue(dd, dd.contains("id=\"urn:wrappered-calc-service\"") && dd.contains("CalcBindingService"));

        // the generator reads both documents back
        for (String wsdl : new String[] {"OUT/Calc-interface.wsdl", "OUT/Calc.wsdl"})
        {
            run = HomeFixture.java(dir, "com.ibm.wstk.tools.gen.ui.Main", wsdl, "-outputdir", "GEN");
            // "xception" catches both "Exception" and "exception" in the tool's output.
            assertFalse(run.out, run.out.contains("xception"));
        }
        assertTrue(new File(dir, "GEN/com/Calc/www/wrapperedService_interface/CalcBinding.class").exists());
    }

    @Test
    public void withoutDirTheDocumentsGoToTheWorkingFolder() throws Exception
    {
        File dir = folder("nodir");
        HomeFixture.Run run = HomeFixture.java(dir, "com.ibm.wstk.swrapper.WrapClass",
            "-class", "com.ibm.wstk.swrapper.sample.Calc", "-idl_file_name", "X.wsdl");
        assertEquals(run.out, 0, run.code);
        for (String name : new String[] {"X-interface.wsdl", "X.wsdl", "DeploymentDescriptor.xml"})
            assertTrue(name, new File(dir, name).exists());
    }

    @Test
    public void anEjbJarGivesTheBeansDocuments() throws Exception
    {
        File dir = folder("jar");
        File jar = ejbJar(dir);
        // The jar is given by its bare name, resolved against the child's working folder.
        HomeFixture.Run run = HomeFixture.java(dir, "com.ibm.wstk.swrapper.WrapClass", "-jar", jar.getName(), "-dir", "OUT");
        assertEquals(run.out, 0, run.code);

        // Without -idl_file_name the documents take the remote interface's name plus _Service.
        String iface = HomeFixture.read(new File(dir, "OUT/Greeter_Service-interface.wsdl"));
        for (String op : new String[] {"create", "greet", "count"})
            assertTrue(op, iface.contains("\"" + op + "\""));
        // create comes from the home interface and greet and count from the remote one;
        // getEJBHome, inherited from EJBObject, is not offered.
        assertFalse(iface, iface.contains("getEJBHome"));
        assertTrue(new File(dir, "OUT/Greeter_Service.wsdl").exists());
        assertTrue(HomeFixture.read(new File(dir, "DeploymentDescriptor.xml")).contains("urn:wrappered-greeter-service"));
    }

    @Test
    public void anEjbJarGivenByItsAbsolutePathIsReopenedAndSearchedForItsHome() throws Exception
    {
        File jar = ejbJar(folder("reopen"));
        // Here the jar is named by its absolute path, unlike the relative name WrapClass receives
        // above.
        EJBJarIntrospector introspector = new EJBJarIntrospector(new JarFile(jar), jar.getPath());
        assertTrue(introspector.introspect());
        assertEquals(GreeterHome.class, introspector.getHomeInterfaceClass());
    }

    @Test
    public void noArgumentsPrintTheUsage() throws Exception
    {
        // No folder is given, so the child runs without one of its own; with no arguments it
        // prints only the usage.
        HomeFixture.Run run = HomeFixture.java("com.ibm.wstk.swrapper.WrapClass");
        assertTrue(run.out, run.out.contains("Usage: java com.ibm.wstk.swrapper.WrapClass [options]:"));
    }
}

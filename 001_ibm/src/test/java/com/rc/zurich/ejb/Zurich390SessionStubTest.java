/*
 * Runs the Zurich390Session remote interface through a real IIOP round trip. connect runs once
 * before the tests: it registers the servant on one ORB and hands its stringified reference to a
 * second ORB, whose narrowed reference is the stub every test calls. shutdown stops both ORBs
 * after the last test.
 */
package com.rc.zurich.ejb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.rmi.RemoteException;
import java.util.Properties;

import javax.rmi.PortableRemoteObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.omg.CORBA.ORB;

/**
 * The generated stub over IIOP on 127.0.0.1: a server ORB holds the bean's stand-in servant, a
 * second ORB narrows its reference (the build sets the ORB to static stubs).
 */
public class Zurich390SessionStubTest
{
    /**
     * Set once by connect, shared by all tests, and closed by shutdown.
     */
    static ORB serverOrb, clientOrb;
    static Zurich390Session session;

    @BeforeClass
    public static void connect()
    {
        Properties props = new Properties();
        // Pins the ORB's server host to the loopback address, so the reference the client receives
        // points at this machine.
        props.put("com.sun.corba.ee.ORBServerHost", "127.0.0.1");
        serverOrb = ORB.init(new String[0], props);
        Zurich390SessionServant bean = new Zurich390SessionServant();
        serverOrb.connect(bean);
        clientOrb = ORB.init(new String[0], props);
        // The second ORB turns the server's IOR string back into an object reference, so calls
        // cross IIOP rather than staying inside one ORB; narrow then gives the typed stub.
        session = (Zurich390Session) PortableRemoteObject.narrow(
            clientOrb.string_to_object(serverOrb.object_to_string(bean)), Zurich390Session.class);
    }

    @AfterClass
    public static void shutdown()
    {
        clientOrb.shutdown(true);
        serverOrb.shutdown(true);
    }

    @Test
    public void theStubCallsTheBean() throws Exception
    {
        assertTrue(session.getClass().getName(), session instanceof _Zurich390Session_Stub);
        assertEquals("ABC", session.getUpper("abc"));
        assertEquals("MIXED 1", session.getUpper("Mixed 1"));
        long now = System.currentTimeMillis();
        // The pattern matches Date.toString output, and Locale.US lets day and month names parse
        // whatever the default locale is; 179 allows at most one minute of difference.
        long then = new java.text.SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", java.util.Locale.US)
            .parse(session.getCurrentTime()).getTime();
        assertTrue(Math.abs(now - then) < 60000);
    }

    @Test
    public void aRaisedExceptionComesBackAsRemoteException() throws Exception
    {
        try
        {
            // The call must not return; the CORBA system exception comes back through the stub as
            // a RemoteException whose message names BAD_OPERATION.
            session.getEJBHome();
            fail();
        }
        catch (RemoteException e)
        {
            assertTrue(e.getMessage(), e.getMessage().contains("BAD_OPERATION"));
        }
    }
}

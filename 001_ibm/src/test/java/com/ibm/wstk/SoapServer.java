package com.ibm.wstk;

import java.io.File;
import java.io.Reader;
import java.net.URL;
import java.nio.file.Files;

import org.apache.soap.server.DeploymentDescriptor;
import org.apache.soap.server.ServiceManagerClient;
import org.apache.soap.server.http.MessageRouterServlet;
import org.apache.soap.server.http.RPCRouterServlet;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;

/**
 * Apache SOAP's own routers (context /soap, servlets /servlet/rpcrouter and
 * /servlet/messagerouter) in Jetty on a free port of 127.0.0.1. Services are deployed through
 * the router's service manager, as Apache SOAP's ServiceManagerClient does.
 */
public class SoapServer
{
    final Server server = new Server();
    public final String rpcrouter;
    public final String messagerouter;

    /** Starts the routers; their classes are loaded through loader (null: the test's own). */
    public SoapServer(ClassLoader loader) throws Exception
    {
        ServerConnector connector = new ServerConnector(server);
        connector.setHost("127.0.0.1");
        server.addConnector(connector);
        ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
        context.setContextPath("/soap");
        File work = Files.createTempDirectory("soap").toFile();
        work.deleteOnExit();
        context.setResourceBase(work.getPath());
        if (loader != null)
            context.setClassLoader(loader);
        context.addServlet(RPCRouterServlet.class, "/servlet/rpcrouter");
        context.addServlet(MessageRouterServlet.class, "/servlet/messagerouter");
        server.setHandler(context);
        server.start();
        String base = "http://127.0.0.1:" + connector.getLocalPort() + "/soap/servlet/";
        rpcrouter = base + "rpcrouter";
        messagerouter = base + "messagerouter";
    }

    public void deploy(Reader descriptor) throws Exception
    {
        new ServiceManagerClient(new URL(rpcrouter)).deploy(DeploymentDescriptor.fromXML(descriptor));
    }

    public void stop() throws Exception
    {
        server.stop();
    }
}

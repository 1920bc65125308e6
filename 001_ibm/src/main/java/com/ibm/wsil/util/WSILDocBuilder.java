package com.ibm.wsil.util;

import com.ibm.uddi.util.FindQualifiers;
import com.ibm.wsil.WSILDocument;
import com.ibm.wstk.service.definition.ServiceDefinition;
import com.ibm.wstk.service.registry.ServiceRegistryProxy;
import com.ibm.wstk.wsdl.WSDLDocument;

import java.io.File;
import java.net.URL;

/**
 * Builds the WS-Inspection document of a folder of WSDL documents, or of a business in a UDDI
 * registry.
 */
public class WSILDocBuilder {
   protected WSILDocument wsilDoc = new WSILDocument();

   /**
    * One service per .wsdl file under the directory, described by that file as the WSILServlet
    * serves it: at ../wsdl/<path>, relative to the inspection document at
    * <context>/wsil/inspection.wsil.
    */
   public WSILDocBuilder(String directory) throws Exception {
      String root = new File(directory).getCanonicalPath();
      File[] files = new FileListBuilder(directory, "wsdl").getFiles();
      for (int i = 0; i < files.length; i++) {
         String path = files[i].getCanonicalPath().substring(root.length()).replace(File.separatorChar, '/');
         WSDLDocument wsdl = new WSDLDocument(files[i].getPath());
         String name = (wsdl.getDefinitions().getQName() != null)
            ? wsdl.getDefinitions().getQName().getLocalPart() : files[i].getName();
         WSILDocument.Service service = new WSILDocument.Service(name);
         service.addDescription(new WSILDocument.Description(WSILDocument.NS_URI_WSDL, "../wsdl" + path, null));
         wsilDoc.addService(service);
      }
   }

   /**
    * One service per service of the business, each described by its key in the registry.
    */
   public WSILDocBuilder(URL inquiryURL, String businessKey) throws Exception {
      ServiceRegistryProxy registry = new ServiceRegistryProxy(inquiryURL);
      ServiceDefinition[] definitions =
         registry.findServices((FindQualifiers) null, registry.findServiceProvider(businessKey));
      for (int i = 0; definitions != null && i < definitions.length; i++) {
         WSILDocument.Service service = new WSILDocument.Service(definitions[i].getName());
         service.addDescription(new WSILDocument.Description(WSILDocument.NS_URI_UDDI, null,
            "<wsiluddi:serviceDescription location=\"" + WSILDocument.escape(inquiryURL.toString()) + "\">"
            + "<wsiluddi:serviceKey>" + definitions[i].getServiceImplementation().getServiceKey()
            + "</wsiluddi:serviceKey></wsiluddi:serviceDescription>"));
         wsilDoc.addService(service);
      }
   }

   /** Adds a link to another document in the referenced namespace. */
   public void addLink(String referencedNamespace, String location) {
      wsilDoc.addLink(new WSILDocument.Link(referencedNamespace, location));
   }

   public WSILDocument getWSILDocument() {
      return wsilDoc;
   }
}

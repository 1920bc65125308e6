package com.ibm.wsil;

import com.ibm.wsil.util.Util;

import java.io.IOException;
import java.io.Writer;
import java.util.Vector;

/**
 * A WS-Inspection document: the services it lists, each with its descriptions, and links to
 * other inspection documents.
 */
public class WSILDocument implements WSILElement {
   public static final String NS_URI_WSIL = "http://schemas.xmlsoap.org/ws/2001/10/inspection/";
   public static final String NS_URI_WSIL_UDDI = "http://schemas.xmlsoap.org/ws/2001/10/inspection/uddi/";
   public static final String NS_URI_WSDL = "http://schemas.xmlsoap.org/wsdl/";
   public static final String NS_URI_UDDI = "urn:uddi-org:api";

   protected Vector services = new Vector();
   protected Vector links = new Vector();

   public void addService(Service service) {
      services.add(service);
   }

   public void addLink(Link link) {
      links.add(link);
   }

   public String toXMLString() {
      return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
         + "<inspection xmlns=\"" + NS_URI_WSIL + "\" xmlns:wsiluddi=\"" + NS_URI_WSIL_UDDI + "\">\n"
         + Util.toXMLString(services) + Util.toXMLString(links) + "</inspection>\n";
   }

   public void write(Writer writer) throws IOException {
      writer.write(toXMLString());
      writer.flush();
   }

   /** The text with the characters that XML reserves escaped. */
   public static String escape(String text) {
      return text == null ? "" : text.replaceAll("&", "&amp;").replaceAll("<", "&lt;")
         .replaceAll(">", "&gt;").replaceAll("\"", "&quot;");
   }

   /** A service and the documents that describe it. */
   public static class Service implements WSILElement {
      protected String name;
      protected Vector descriptions = new Vector();

      public Service(String name) {
         this.name = name;
      }

      public void addDescription(Description description) {
         descriptions.add(description);
      }

      public String toXMLString() {
         return "  <service>\n    <name>" + escape(name) + "</name>\n" + Util.toXMLString(descriptions) + "  </service>\n";
      }
   }

   /**
    * A description of a service: a document in the referenced namespace at the location, or,
    * with no location, the description the extension element holds (a UDDI service key).
    */
   public static class Description implements WSILElement {
      protected String referencedNamespace;
      protected String location;
      protected String extension;

      public Description(String referencedNamespace, String location, String extension) {
         this.referencedNamespace = referencedNamespace;
         this.location = location;
         this.extension = extension;
      }

      public String toXMLString() {
         return "    <description referencedNamespace=\"" + escape(referencedNamespace) + "\""
            + (location == null ? "" : " location=\"" + escape(location) + "\"")
            + (extension == null ? "/>\n" : ">\n      " + extension + "\n    </description>\n");
      }
   }

   /** A link to another document, such as another inspection document. */
   public static class Link implements WSILElement {
      protected String referencedNamespace;
      protected String location;

      public Link(String referencedNamespace, String location) {
         this.referencedNamespace = referencedNamespace;
         this.location = location;
      }

      public String toXMLString() {
         return "  <link referencedNamespace=\"" + escape(referencedNamespace) + "\" location=\"" + escape(location) + "\"/>\n";
      }
   }
}

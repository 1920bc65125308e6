package com.ibm.wsil.servlet;

import com.ibm.wsil.WSILDocument;
import com.ibm.wsil.util.WSILDocBuilder;
import com.ibm.wstk.wsdl.WSDLDocument;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.net.URL;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.wsdl.WSDLException;

/**
 * <code>WSILServlet</code> is a servlet that can be added to your web
 * application to provide WS-Inspection for one or more WSDL documents.
 */

public class WSILServlet extends HttpServlet {
   /**
    * Specifices the extra path info needed in the URL to
    * identify a request for an inspection.wsil file
    */
   public static String INSPECTION_PATH_INFO = "/inspection.wsil";
   /**
    * Specifices the servlet path for the WSILServlet
    */
   public static String WSIL_SERVLET_PATH = "/wsil";
   /**
    * Specifices the servlet path for finding WSDL documents
    */
   public static String WSDL_SERVLET_PATH = "/wsdl";
   
   // Servlet start-up configuration properties
   private String docSource = null;
   private String businessKey = null;
   private URL docSourceURL = null;
   private String linkReferencedNamespace = null;
   private String linkLocation = null;
   
   // WSILDocBuilder is used to construct and manipulate WS-I documents
   private WSILDocBuilder wsilDocBuilder = null;
   
   /**
    * Initialization for the servlet. The servlet builds the intial copy of the 
    * WS-Inspection Document and prepares for subsuquent requests.
    */
   public void init() throws ServletException {
      // Both values are null when the init parameters are absent.
      docSource = getInitParameter("docSource");
      businessKey = getInitParameter("businessKey");
      // try to see if docSource is a URL or directory entry
      try {
         // A docSource that parses as a URL is read through docSourceURL and businessKey. Clearing
         // docSource makes buildWSILDoc take the URL branch; otherwise docSource stays as a
         // directory path.
         docSourceURL = new URL(docSource);
         docSource = null;
      }
      catch (MalformedURLException e) {} // docSource will be a directory
      linkReferencedNamespace = getInitParameter("linkReferencedNamespace");
      linkLocation = getInitParameter("linkLocation");
      // build the initial WSILDocument
      buildWSILDoc();
   }

   /**
    * The servlet does not implement post, it uses the URL information
    * if the form was paramaters.
    */
   public void doGet(HttpServletRequest req, HttpServletResponse resp)
      throws ServletException, IOException {
      try {
         resp.setContentType("text/xml");
         PrintWriter servletWriter = resp.getWriter();
         // A request with no path info gets an empty text/xml response.
         if (req.getPathInfo() != null) {
            if (req.getPathInfo().equals(INSPECTION_PATH_INFO) && req.getServletPath().equals(WSIL_SERVLET_PATH)) {
               WSILDocument wsilDoc = wsilDocBuilder.getWSILDocument();
               // This is reported through the catch block with the generic WSIL message.
               if (wsilDoc == null)  // the WSIL document is not available, throw an exception
                  throw new Exception();
               wsilDoc.write(servletWriter);
            }
            else if (req.getServletPath().equals(WSDL_SERVLET_PATH)) {
               // try to find and write the WSDL following the servlet path in the request.
               String wsdlPath = docSource+req.getPathInfo();
               // Canonical paths resolve ".." and links, so path info such as "/../x.wsdl" that
               // lands outside docSource is refused and reported as a ServletException.
               if (!isWithinDirectory(new File(String.valueOf(docSource)), new File(wsdlPath)))
                  throw new Exception();
               WSDLDocument wsdlDoc = new WSDLDocument(wsdlPath);
               wsdlDoc.write(new PrintWriter(servletWriter));
            }
         }
      }
      catch (Exception e) {
         String msg = "Problems getting WSIL document";
         // Only a WSDLException gets the WSDL message; any other failure, including a refused
         // path, reports the WSIL one.
         if (e instanceof WSDLException)
            msg = "Problems getting WSDL document";
         throw new ServletException(msg);
      }
   }

   /**
    * Build the WS-Inspection Document using the configuration properties that 
    * have been set-up.
    */
   protected void buildWSILDoc() throws ServletException {
      try {
         // create the builder
         if (docSource != null)
            wsilDocBuilder = new WSILDocBuilder(docSource);
         else
            wsilDocBuilder = new WSILDocBuilder(docSourceURL, businessKey);
         // add a link to another document, if requested
         if (linkReferencedNamespace != null && linkLocation != null && linkReferencedNamespace.length() != 0 && linkLocation.length() != 0)
            wsilDocBuilder.addLink(linkReferencedNamespace, linkLocation);
      }
      catch (Exception e) {
         // Any builder failure here makes init fail, so the servlet does not start.
         throw new ServletException("Problems building WSIL document");
      } 
   }   

   /**
    * Determine whether the file lies within the given directory.
    */
   private static boolean isWithinDirectory(File dir, File file) throws IOException {
      String dirPath = dir.getCanonicalPath();
      // The trailing separator stops "/docs" from matching "/docs2/a.wsdl".
      if (!dirPath.endsWith(File.separator))
         dirPath = dirPath + File.separator;
      return file.getCanonicalPath().startsWith(dirPath);
   }
}

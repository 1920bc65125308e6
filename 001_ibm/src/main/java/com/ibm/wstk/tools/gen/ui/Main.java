package com.ibm.wstk.tools.gen.ui;

import com.ibm.wstk.tools.gen.CodeGenerator;
import com.ibm.wstk.tools.gen.Env;
import com.ibm.wstk.tools.gen.Parser;
import com.ibm.wstk.tools.gen.StubCmdLineEnv;
import com.ibm.wstk.tools.gen.seom.SOAPEncodedObjectModel;

import java.io.File;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Properties;

import javax.wsdl.WSDLException;

/**
 * Provides an interface between the UI code and CodeGenerator.
 */

public class Main
{
   /**
    * Installs the command-line environment first, because usage output and exception reporting
    * below both go through Env.
    */
   public static void main(String[] argv)
   {
      //
      // Main just parses WSDL into a SOAP-Encoded Object Model and then uses
      // this model, in conjunction with various options, to call the code
      // generator (once for each input file).
      //
      Env.setEnvironment(new StubCmdLineEnv());
      // processArgs returns null when an option is missing its value or -target has a value it
      // does not accept.
      Properties opts = processArgs(argv);

      // if no input files or unknown options
      if ((null == opts) || !((Collection) opts.get("-UNKNOWN OPTS")).isEmpty())
      {
         // print usage message
         Main.usage(opts);
         return;
      }

      // get the output directory
      String temp = opts.getProperty("outputdir");
      // An empty outputdir is treated the same as an absent one. The default is the absolute path
      // of the current working directory.
      if ( (temp == null) || (temp.length() == 0) )
      {
         // if absent, default to ./ directory
         opts.put("outputdir", new File(".").getAbsolutePath());
      }

      // processArgs always stores a LinkedList here, holding the non-option arguments in
      // command-line order.
      Collection files = (Collection) opts.get("-FILES");

      // should be at least one filename to parse
      if (files.isEmpty())
      {
         Main.usage(opts);
         return;
      }

      Iterator iter = files.iterator();
      while (iter.hasNext())
      {
         String filename = (String) iter.next();

         // Each file gets its own parser and its own already-parsed set. A WSDLException is
         // reported and the loop moves on to the next file.
         try
         {
            // keeps track of which SOAPElements have already been parsed
            // so that we don't repeat work.
            HashSet already_parsed = new HashSet();

            // get a parser on the WSDL doc
            Parser parser = new Parser(filename);

            // parse and obtain a SOAPEncodedObjectModel
            SOAPEncodedObjectModel seom = parser.parse(already_parsed);

            // get paser warnings for later processing
            Collection warnings = parser.getWarnings();

            // create the code generator with the generated model
            new CodeGenerator(seom, already_parsed, opts);

            // print warnings
            if ((null != warnings) && (false == warnings.isEmpty()))
            {
               // Warnings are printed only after the code generator has been built for this file.
               String line = "--------------------------------------------------";
               System.err.println(line);
               System.err.println("The following items were found in the WSDL and are currently not supported:");
               Iterator i = warnings.iterator();
               while (i.hasNext())
               {
                  // Each warning is an Exception, and only its message is shown.
                  Exception e = (Exception)i.next();
                  System.err.println(line);
                  System.err.println(e.getMessage());
               }
            }
         }
         catch (WSDLException we)
         {
            Env.reportException(we);
         }
      }
   }

   // Option prefix characters; '/' only where it cannot start an absolute path
   static String optPrefix = (File.separatorChar == '/') ? "-" : "-/";
   /**
    * Process command line arguments.
    * @return  a set of properties containing name,value pairs for the generator
    *          options and the input file list.  If there is an error in the
    *          argument processing (e.g., missing argument for option) then
    *          the return value is null.
    */
   protected static Properties processArgs(String args[])
   {
      Properties opts = new Properties();
      // Note that we have two special options -FILES and -UNKNOWN, the former
      // maps to a collection of filenames and the latter maps to a collection
      // of unknown options.  Both of these need to be checked upon return.
      opts.put("-FILES", new LinkedList());
      // Options that are not recognized are collected under this key.
      opts.put("-UNKNOWN OPTS", new LinkedList());

      if (args == null && args.length <= 0)
         opts = null;

      // loop through remaining args (while args are ok)
      for (int i = 0; ((i < args.length) && (opts != null)); i++)
      {
         // check for dash or slash
         if (args[i].length() <= 0)
            continue;
         // An argument starting with an option prefix is always taken as an option. Anything else,
         // such as "a.wsdl", is a file. Empty arguments were skipped above.
         char c = args[i].charAt(0);
         if (-1 == optPrefix.indexOf(c))
         {
            // if no element 0 char is not a prefix char, must be a filename
            ((LinkedList)opts.get("-FILES")).add(args[i]);
            continue;
         }

         // it's some kind of option
         String name = args[i].substring(1);

         // option for overriding default output directory
         if (name.equals("outputdir"))
         {
            // A value option takes the next argument. With none left, opts becomes null, which
            // also ends the loop.
            if (i + 1 >= args.length)
               opts = null; // missing arg
            else
               opts.put("outputdir", args[++i]);
         }

         // option for specifying generation target (client or server)
         // legal values for this field are: "client", "server", or "wsdlgen"
         else if (name.equals("target"))
         {
            if (i + 1 >= args.length)
               opts = null; // missing arg
            else
            {
               // validate arg value
               String target = args[++i];
               // Only these three targets are accepted. Any other value makes the whole result
               // null.
               if ( ("server".equals(target)) ||
                    ("client".equals(target)) ||
                    ("wsdlgen".equals(target)) )
                  opts.put("target", target);
               else
                  opts = null;
            }
         }
         // else if not recognized, must be an unknown option
         else
            ((LinkedList)opts.get("-UNKNOWN OPTS")).add(args[i]);
      } // end of for loop through args
      return opts;
   } // end of processArgs
               
   /**
    * Prints usage message
    */
   protected static void usage(Properties opts)
   {
      // Picks the usage text by target. A null opts or an unset target gives the general message.
      String mode = (opts == null) ? "" : opts.getProperty("target", "");
      if (mode.equals("server"))
         Env.printResult(Env.getMessage("msgServiceUsage"), Env.SEVERITY_INF);
      else if (mode.equals("client"))
         Env.printResult(Env.getMessage("msgProxyUsage"), Env.SEVERITY_INF);
      else
         Env.printResult(Env.getMessage("msgUsage"), Env.SEVERITY_INF);
   }
}

/* local variables: */
/* mode: java */
/* c-basic-offset: 3 */
/* end: */

package com.ibm.wsil.util;

import java.io.File;
import java.io.IOException;

/**
 * FileListBuilder is a utility for finding all the files in a
 * directory structure that match a pattern.  It is used to
 * generate the list of WSDL documents for which a WS-Inspectiob document
 * should be created.  This class uses the FileFilterImpl class.
 */
public class FileListBuilder { 
   protected FileFilterImpl filter = null;

   /**
    * Creates the FileListBuilder for the directory specified.
    * The extention specifies the pattern of the files you want listed.
    */
   public FileListBuilder(String fromDir, String extension) throws IOException { 
      // Throws IOException unless fromDir is a directory, so a constructed builder always has a
      // filter.
      filter = new FileFilterImpl(fromDir, extension);
   }

   /**
    * Returns the list of Files in the directory specified (see constructor)
    */
   public File[] getFiles() { 
      // The list includes matching files from all nested subdirectories, not only the top level.
      return filter.getFiles();
   }

   /**
    * Sample use of the class, runs from the command line.
    */
   public static void main(String[] args) { 
      try {
         // The extension is passed without the dot.
         FileListBuilder finder = new FileListBuilder("c:\\wstk-2.3\\demos", "wsdl");
         File[] fileList = finder.getFiles();
         for (int i = 0; i < fileList.length; ++i) 
            System.out.println(fileList[i].getPath());
      }
      catch ( IOException e) { e.printStackTrace();}
   }
}

package com.ibm.wsil.util;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.Vector;

/**
 * FileFilterImpl provides a utility for locating files in 
 * a directory structure.  It is used to generate the list of WSDL
 * documents for which a WS-Inspectiob document should be created.
 */
class FileFilterImpl implements FileFilter {
   private File root;
   private String extension;
   private Vector fileVector = new Vector();

   /**
    * Create the FileFilterImpl
    */
   public FileFilterImpl(String fromDir, String extension) throws IOException {
      root = new File(fromDir);
      if (!root.isDirectory()) {
         // root is cleared before throwing, so a failed filter never holds a non-directory root.
         root = null;
         throw new IOException("Not a directory");
      }
      this.extension = extension;
   }

   /**
    * Return true if the file name has the correct extension
    */
   public boolean accept(File file) {
      // recurse if this is a directory
      if (file.isDirectory())
         file.listFiles(this);
      String name = file.getName();
      // A name without a dot is compared whole, because lastIndexOf gives -1. The comparison omits
      // the dot, as in "wsdl". A directory is never added, even when its name matches.
      if (name.substring(name.lastIndexOf(".")+1).equals(extension) && !file.isDirectory()) {
         fileVector.add(file);
         return true;
      } 
      else {
         return false;
      }
   }

   /**
    * Get the Files in the directory specified
    */
   public java.io.File[] getFiles() {
      fileVector.removeAllElements();
      root.listFiles(this);
      return getFileList();   
   }

   /**
    * Convert the list of Files from a Vector to an array
    */
   private java.io.File[] getFileList() {
      java.io.File[] fileList = new java.io.File[fileVector.size()];
      fileVector.copyInto(fileList);
      return fileList;
   }
}

package com.ibm.wstk.swrapper.util;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

/**
 * Class loader that searches its own path of jar files and directories, built on first use and
 * caching what it defines.
 */
public class LocalClassLoader extends java.lang.ClassLoader
{

    // Describes a location in the resource search path
    class Entry
    {
      /**
       * Only JAR and DIR are accepted; setType throws on any other value.
       */
      public static final int JAR = 1;
      public static final int DIR = 2;
      private int type = -1;
      private String location = "";

      public Entry(int type, String location)
      {
          setType(type);
          this.location = location;
      }

      public void setType(int type)
      {
          if (type != JAR && type != DIR)
              throw new RuntimeException("Invalid entry type");
          this.type = type;
      }

      public void setLocation(String loc)
      {
          location = loc;
      }

      public String getLocation()
      {
          return location;
      }

      public int getType()
      {
          return type;
      }

      public boolean isJar()
      {
          return (type == JAR);
      }

      public boolean isDir()
      {
          return (type == DIR);
      }
    } // class Entry

    private String _locPath = null;
    private boolean init = false;
    private Vector paths = new java.util.Vector();
    // Cache of previously loaded classes
    private Hashtable loadedClasses = new Hashtable();

    private static final char dot = '.';
    private static final char jsep = '/';
    private static char sep;
    /**
     * The ";" default is replaced at class load by the platform path separator.
     */
    private static String psepString = ";";

    static
    { // static init
      sep = System.getProperty("file.separator").charAt(0);
      psepString = System.getProperty("path.separator");
    } // static init

    public LocalClassLoader(String path)
    {
        super();
        _locPath = path;
    }

    /**
     * Initializes at once instead of on the first lookup and replaces the class cache. An empty
     * path falls back as in initializeLoader.
     */
    public void setClasspath(String path)
    {
        _locPath = path;
        initializeLoader();
    }

    public String getClasspath()
    {
        return _locPath;
    }

    protected Class findClass(String name) throws ClassNotFoundException
    {
        if (init == false) // Delay loader initialization until an actual
            initializeLoader(); // loading request comes

        Class cls = (Class)loadedClasses.get(name);
        if (null == cls) // class not in cache, check file system
        {
            // Entries are tried in path order, and the first jar or directory that defines the
            // class wins.
            if (!paths.isEmpty())
            {
              Enumeration entries = paths.elements();
              while (entries.hasMoreElements())
              {
                Entry entry = (Entry)entries.nextElement();
                if (entry.isJar())
                {
                    cls = findClassInJar(entry, name);
                }
                else
                {
                    cls = findClassInDir(entry, name);
                }
                if (cls != null) return cls;
              } // while
            }
            if (cls == null)
              throw new ClassNotFoundException("Couldn't find class: " + name);
            else
              loadedClasses.put(name, cls); // add class to cache
        } // get class from FS
        return cls;
    }

    private Class findClassInJar(Entry entry, String name)
    {
        Class cls = null;
        String loc = entry.getLocation();

        // Closing the jar also closes the entry stream read below.
        try (JarFile jfile = new JarFile(loc))
        {
          // Check jar
          // Jar entry names always use '/' whatever the platform, so "a.b.C" is looked up as
          // "a/b/C.class".
          ZipEntry zent =
            jfile.getJarEntry(name.replace(dot, jsep) + ".class");
          if (zent != null)
          {
              int size = (int)zent.getSize();
              // Read bytes of the entry
              InputStream jis = jfile.getInputStream(zent);
              byte[] jb = new byte[size];
              int iread = 0;
              int offset = 0;
              // One read may return fewer bytes than asked for, so reading continues until the
              // declared entry size is filled or the stream ends.
              do
              {
                iread = jis.read(jb, offset, size - offset);
                offset += iread;
              } while (offset < size && iread != -1);
              cls = defineClass(name, jb, 0, size);
          } // if found zip entry
        } // try
        catch (Exception e)
        {
          Log.warning("Couldn't read from jar file: " + e.getMessage());
        }
       return cls;
    }

    private Class findClassInDir(Entry entry, String name)
    {
        Class cls = null;
        String loc = entry.getLocation();

        try
        {
          // Check directory
          File cfile = new File(loc + sep + name.replace(dot, sep) + ".class");
          if (cfile.exists())
          {
              // The file length is not taken up front. It is read in 1024-byte chunks into a
              // growing buffer, and filelen ends equal to the bytes collected.
              int size = 1024;
              byte[] data = new byte[size];
              int curRead = 0;
              int filelen = 0;
              // Read the bytes
              DataInputStream dis = new DataInputStream(new FileInputStream(cfile));
              ByteArrayOutputStream baos = new ByteArrayOutputStream();
              curRead = dis.read(data,0,size);
              while (curRead != -1)
              {
                filelen += curRead;
                baos.write(data,0,curRead);
                curRead = dis.read(data,0,size);
              }
              baos.close();
              dis.close();
              byte[] bytes = baos.toByteArray();

              cls = defineClass(name, bytes, 0, filelen);
          }
        } // try
        catch (Exception e)
        {
          Log.warning("Couldn't read class from directory:" + loc + ">" +
              e.getMessage());
        }
        return cls;
    }

    // Builds the search path; an empty class path falls back to the
    // system class path, or the current directory if that is empty too
    private void initializeLoader()
    {
        // Each initialization starts a new class cache and search path.
        init = true;
        loadedClasses = new Hashtable();
        paths.removeAllElements();

        if (_locPath == null || 0 == _locPath.length())
            _locPath = System.getProperty("java.class.path");

        if (_locPath == null || _locPath.equals(""))
            paths.addElement(new Entry(Entry.DIR, "."));
        else
        {
          // Each token is kept only if it is an existing .jar file or a directory; anything else
          // is logged and skipped. A missing ".jar" token is never tried as a directory.
          StringTokenizer st = new StringTokenizer(_locPath, psepString);
          while (st.hasMoreTokens())
          {
            String path = st.nextToken();
            if (path.endsWith(".jar"))
            {
                if (new File(path).exists())
                {
                    paths.addElement(new Entry(Entry.JAR, path));
                }
                else
                    Log.warning("Jar file does not exist: " + path);
            } // if jar file
            else if (new File(path).isDirectory())
                paths.addElement(new Entry(Entry.DIR, path));
            else
                Log.warning("Entry not directory or jar file: " + path);
          } // while
        } // else (variable not empty)
        return;  
    }

}

package com.ibm.wstk.tools.taxonomy;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/* *****************************************************************
**
**  Class responsible for hosting the tree of category hierarchies.
**
** ***************************************************************** */

public class TaxToolTree extends JTree implements TreeExpansionListener 
{
  /**
   * The frame. TaxToolWindowListener reads it to hide and dispose the window.
   */
  JFrame f;
  private JLabel    label;
  private JButton OKButton;
  private JButton cancelButton;
  
  // raw data points, as read in from the taxonomy file
  private Vector root,work;
  
  // separator used within a line in the taxonomy file
  String separator="#";
  
  // taxonomy being browsed
  String taxType;

  // taxomony file being used for the Browse
  String taxonFile;
  
  // key name retuned
  String keyName=new String("a");
  
  // key value returned
  String keyValue=new String("b");
  
  // urls to custom icons
  private static final String MLDNX_IMG = "com/ibm/wstk/tools/browser/res/mldnx.gif";
  private static final String BMDNX_IMG = "com/ibm/wstk/tools/browser/res/bmdnx.gif";
  private static final String NODOT_IMG = "com/ibm/wstk/tools/browser/res/nodot.gif";


  /** ***************************************************************
  * Constructor.
  *
  *
  *************************************************************** */
  public TaxToolTree(String taxType, String toolRootPath)  
  {
        // system look and feel...
        try {
          // If the system look and feel cannot be set, the default one is kept.
          UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (Exception e) {}
        
        String sysSep=System.getProperty("file.separator");

        // Full path to data file...
        String myVer = new String(taxType).toLowerCase();
        // The data file is "<type>-data.txt" with the type lower-cased, so "NAICS" gives
        // "naics-data.txt" under toolRootPath.
        File f = new File(toolRootPath+sysSep+myVer+"-data.txt");
        
        if (f.exists())
        {
          makeTree(myVer,f.toString());
        }
        else // try the installation solution (vs. dev)
        {
          // Fallback location is ../lib relative to the working directory.
          f = new File(".."+System.getProperty("file.separator")+"lib"+
                        System.getProperty("file.separator")+myVer+"-data.txt");
          
          if (f.exists())
          {
            makeTree(myVer,f.toString());
          }
          else  // unable to find the file; bail
          {
            // When neither file exists, no frame is built, but the expansion listener is still
            // registered.
            JOptionPane.showMessageDialog(null,"Could not find file "+f.toString()+".",
                                            "Web Services Browser",JOptionPane.ERROR_MESSAGE );
          }
        }
        
        addTreeExpansionListener(this);
  }
  
  
  /** ***************************************************************
  * Adds all the data found under a supplied category code
  * into the parent node provided.
  * Can expand the tree sufficiently for leaf nodes.
  *
  * @param  n      node into which further nodes will be added
  * @param  key    category code for which to find content
  * @param  wantFullTree  whether to recurse into all deeper levels
  *
  *************************************************************** */
  private void addEverythingUnder(DefaultMutableTreeNode n, Vector key, 
                                                           boolean wantFullTree) 
  {
        Vector list=new Vector();
        int tmp=0;
  
        String k=new String((String)key.elementAt(0));
        
        // A direct child's code is one character longer (naics) or two characters longer (unspsc)
        // than its parent's and starts with it. For example, naics "42" has children "42x" and
        // unspsc "43" has children "43xx". For any other type tmp stays 0, so nothing matches.
        if (taxType.toLowerCase().equals("naics")) tmp=k.length()+1;
        if (taxType.toLowerCase().equals("unspsc")) tmp=k.length()+2;
        
        // find everything that is a direct successor to this node
        for (int i=0;i<work.size();i++) 
          {
              Vector entry=(Vector)work.elementAt(i);
              if ((((String)entry.elementAt(0)).length()==tmp)&&
                  (((String)entry.elementAt(0)).startsWith(k)))  
              {
                      list.addElement(entry);
              }
          }
                
        // Siblings are ordered by String.compareTo on the code. Sibling codes have equal length,
        // so digit codes come out in numeric order.
        sortVector(list);
                
        for (int i=0;i<list.size();i++)   
        {
              Vector entry=(Vector)list.elementAt(i);
              DefaultMutableTreeNode z=new DefaultMutableTreeNode(formCategory(entry));
              // When wantFullTree is false, children are added as leaves and filled in later by
              // treeExpanded.
              if (wantFullTree) addEverythingUnder(z,entry,wantFullTree);
              n.add(z);
        }
  }




  /** ***************************************************************
  * Sorts elements in a Vector
  *
  * @param taxonVector a data obj with the file's contents
  ************************************************************** */
  private void sortVector(Vector taxonVector)
  {
    // silly dumb quick n dirty algroithm to sort elements in 
    // the tree...
    
    for (int j=0;j<taxonVector.size();j++)
    {
        // Any later element smaller than position j is moved to j, so the vector ends in ascending
        // order of element 0. This is quadratic in the list size.
        for (int k=j;k<taxonVector.size();k++)
        {
          // save it up if it is "smaller"
          if ((((Vector)taxonVector.elementAt(k)).
                elementAt(0).toString().compareTo
                     (((Vector)taxonVector.elementAt(j)).
                     elementAt(0).toString()))<0)
          {
            Vector tmp=(Vector)taxonVector.elementAt(k);
            taxonVector.removeElementAt(k);
            taxonVector.insertElementAt(tmp,j);
          }

        }
    }
  }


  /** ***************************************************************
  * Builds the frame hosting the tree and shows it.
  *
  * @param taxType    taxonomy being browsed
  * @param taxonFile  taxonomy file to read the data from
  ************************************************************** */
  public void makeTree(String taxType, String taxonFile)
  {
        // taxType is also used by addEverythingUnder to choose the child code length.
        this.taxType=new String(taxType);
        this.taxonFile=new String(taxonFile);

        try {
                f=new JFrame();
                // The size is fixed and the layout is null, so every component uses the absolute
                // bounds below. Resizing is disabled because nothing reflows. Linux gets 15 px
                // more height.
                f.setSize(552,685);
                if (System.getProperty("os.name").toUpperCase().startsWith("LINUX"))
                  f.setSize(552,700);
                f.setResizable(false);
                f.getContentPane().setLayout(null);

                putClientProperty("JTree.lineStyle","Angled");

                Component scroller=new JScrollPane(this);
                scroller.setSize(529,569);
                scroller.setLocation(8,40);

                label=new JLabel("Select a Category from the Tree Below:");
                label.setSize(500,13);
                label.setLocation(16,16);

                OKButton=new JButton("OK");
                OKButton.setSize(75,25);
                OKButton.setLocation(144,624);

                cancelButton=new JButton("Cancel");
                cancelButton.setSize(75,25);
                cancelButton.setLocation(240,624);

                f.getContentPane().add(label);
                f.getContentPane().add(OKButton);
                f.getContentPane().add(cancelButton);
                f.getContentPane().add(scroller);

                // Loads the data file and sets the tree model before the frame is shown.
                initTree();

                cancelButton.addActionListener(new ActionListener() {
                  public void actionPerformed(ActionEvent e) {
                        f.setVisible(false);
                        f.dispose();
                        // Cancel ends the whole JVM, not just this window.
                        System.exit(0);
                  }
                });

                // print the selected category, its key name and key value
                OKButton.addActionListener(new ActionListener() {
                  public void actionPerformed(ActionEvent e) {
                        // The root, the taxonomy's name, is no category.
                        if (!isSelectionEmpty() && getLeadSelectionPath().getPathCount() > 1)
                        {
                          // Expects a label of the form built by formCategory, "name [code]". For
                          // example, "retailer [13501]" gives name "retailer" and value "13501",
                          // with the brackets stripped.
                          String sel=((DefaultMutableTreeNode)getLeadSelectionPath().getLastPathComponent()).toString();
                          String code=new String(sel.substring(sel.lastIndexOf(" ")+1));
                          String value=code.substring(1,code.length()-1);
                          String name=new String(sel.substring(0,sel.lastIndexOf(" ")));
                          System.out.println("**********************");
                          System.out.println("Category  : "+TaxToolTree.this.taxType);
                          System.out.println("Key Name  : "+name);
                          System.out.println("Key Value : "+value);
                          System.out.println("**********************");
                        }
                  }
                });

                f.addWindowListener(new TaxToolWindowListener(this));
                f.setVisible(true);
        } catch (Exception e) {e.printStackTrace();}
  }


  /** ***************************************************************
  * Expands the tree one level deeper 
  * at the node selected
  * 
  * @param expansion
  ************************************************************** */
  public void treeExpanded(TreeExpansionEvent expansion)
  {
    // Lazy loading: each child that is still a leaf gets its own direct children, so it can show
    // an expand handle. A child with no data stays a leaf and is scanned again on every expansion.
    DefaultMutableTreeNode expander = 
        (DefaultMutableTreeNode) expansion.getPath().getLastPathComponent();

    // loop through children, looking for leaves 
    for (int i=0; i < expander.getChildCount(); i++)
    {
        // node the child kid
        DefaultMutableTreeNode myKid = (DefaultMutableTreeNode) expander.getChildAt(i);
    
        if (myKid.isLeaf())
        {
            // expand one level deeper
            String n=new String(myKid.getUserObject().toString());
            // The code sits between the last '[' and the last ']'. For example, "retailer [13501]"
            // gives "13501".
            int first=n.lastIndexOf('[')+1;
            int last =n.lastIndexOf(']');
            Vector key=new Vector();
            key.addElement(new String(n.substring(first,last)));
            addEverythingUnder(myKid, key, false);
        }
    }
    
    // redraw the expanded node
    ((DefaultTreeModel) getModel()).nodeStructureChanged(expander);
  }
  
  public void treeCollapsed(TreeExpansionEvent expansion)
  {
  }

  
  /** ***************************************************************
  * Forms the most user friendly version of category data,
  * i.e., retailer [13501]
  * 
  * @param entry category
  *************************************************************** */
  private String formCategory(Vector entry) 
  {
        // Entry layout is [code, name, position], giving "name [code]".
        return new String((String)entry.elementAt(1)+" ["+(String)entry.elementAt(0)+"]");
  }


  /** ***************************************************************
  * Initializes the tree, by filling in the 
  * top (root) nodes, beginning with the given taxonomy as
  * base (root) node of the tree.
  *
  *************************************************************** */
  public void initTree() {
  
        // remember initial content for tree
        work=new Vector();
        
        int cnt=0;
        Vector list=new Vector();
        DefaultMutableTreeNode top=new DefaultMutableTreeNode(taxType);

        try {
                // create a random file, and fill with content;
                // remember line number
                RandomAccessFile data=new RandomAccessFile(taxonFile,"r");
                // Each line holds taxonomy#code#name#position. A line with fewer than four tokens
                // throws NoSuchElementException, which the IOException handler does not catch.
                String read=data.readLine();
    
                while (read!=null) {
                        cnt++;
                        StringTokenizer x=new StringTokenizer(read,separator);

                        // data elements:
                        String subtax=new String(x.nextToken()); // taxonomy name
                        String key=new String(x.nextToken());    // key value
                        String value=new String(x.nextToken());  // key name
                        String pos=new String(x.nextToken());    // position within category
                        
                        // build content for next entry
                        Vector v=new Vector();
                        // Stored order is code, name, position. The taxonomy name token is
                        // dropped.
                        v.add(key);v.add(value);v.add(pos);
                        
                        // remember data entry
                        work.add(v);
                
                        read=data.readLine();
                }
                data.close();
        
                // find all top level categories;
                // these are always two-digit numbers
                for (int i=0;i<work.size();i++) 
                {
                  // Top-level categories are exactly the entries with two-character codes.
                  if (((String)((Vector)work.elementAt(i)).elementAt(0)).length()==2) 
                    list.addElement((Vector)work.elementAt(i));
                }
                
                // sort the list
                sortVector(list);
                
                // form all the layers beneath
                for (int i=0;i<list.size();i++)   
                { 
                      Vector entry=(Vector)list.elementAt(i);
                      DefaultMutableTreeNode z=new DefaultMutableTreeNode(formCategory(entry));
        
                      // Only one level is loaded under each top node up front. Deeper levels come
                      // from treeExpanded.
                      addEverythingUnder(z,entry,false); // very important: do NOT expand fully
                      top.add(z);
                }
                // The model is replaced only after the whole file has been read. On IOException
                // the tree keeps its previous model.
                setModel (new DefaultTreeModel(top));
                
        } catch (IOException e) {e.printStackTrace();}
  }
  

  /** ***************************************************************
  * Main method for testing.
  ************************************************************** */
  public static void main(String args[]) 
  {
        // Exactly one argument, the taxonomy type, is required.
        if (args.length != 1)
        {
          System.out.println("Wrong number of arguments. Exiting.");
          System.out.println("Usage categoryhelper category_system");
          System.out.println("  where category_system is 'naics', 'unspsc', 'geo'");
          System.exit(0);
        }
        
        String type=new String(args[0]).toLowerCase();
        String sysSep=System.getProperty("file.separator");
        // curPath ends with a separator before being passed as the tool root.
        String curPath=new String(System.getProperty("user.dir")+sysSep);
        
        TaxToolTree x=new TaxToolTree(type,curPath);
  }

  /** ***************************************************************
   * Helper method for image reading.
   * Returns a byte array representing the image.
   * @param imgURL  resource path of image
   * @return data of image
   ************************************************************** */
  private static byte[] readImg(String imgURL)
  {
    // Reads the resource through the system class loader in 1024-byte chunks. It returns null on
    // any exception, including a missing resource, because reading the absent stream throws.
    int byt_read1=0;

    ClassLoader cloader=ClassLoader.getSystemClassLoader();

    try{
      InputStream is =     cloader.getResourceAsStream(imgURL);

      DataInputStream in = new DataInputStream(is);
      byte[] buffer=new byte[1024]; 

      ByteArrayOutputStream outx=new ByteArrayOutputStream();

      int byt_read=in.read(buffer,0,1024);

      while (byt_read!=-1) {
        byt_read1+=byt_read;
        outx.write(buffer,0,byt_read);
        byt_read=in.read(buffer,0,1024);
      }

      outx.close();
      in.close();

      return outx.toByteArray();
    }
    catch(Exception e)
    {
      System.out.println("Exception trying to read image from jar: "+e);
      return null;
    }
  }

}

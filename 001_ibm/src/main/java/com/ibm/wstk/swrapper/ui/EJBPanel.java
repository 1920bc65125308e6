package com.ibm.wstk.swrapper.ui;

import com.ibm.wstk.swrapper.EJBJarIntrospector;
import com.ibm.wstk.swrapper.beans.DeploymentInfoBean;
import com.ibm.wstk.swrapper.beans.EndpointInfoBean;
import com.ibm.wstk.swrapper.beans.NamespaceInfoBean;
import com.ibm.wstk.swrapper.beans.OutfileInfoBean;
import com.ibm.wstk.swrapper.util.ServiceDescData;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.IOException;
import java.util.Iterator;
import java.util.Set;
import java.util.jar.JarFile;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;

/**
 * The EJBPanel is the first of a series of wizards used to collect
 * parameters for deploying an EJB. The panel expects the user to identify
 * an EJB jar file, a class path, and an output file (of its own volition).
 * Once the jar file and classpath are entered the panel then presents the
 * user with information about what EJB beans are accessible from the jar
 * file in preparation that the user might select one.  The selection
 * causes the remaining values of the property table to automatically set.
 * The user can manually (or automatically following the jar file entry)
 * update the property table values a discretion.
 */
public class EJBPanel extends AbstractWizardPanel implements ActionListener,FocusListener,ListSelectionListener {
	

  private static final String helpPage = "com/ibm/wstk/swrapper/doc/page1h.html";

  // the data fields of the wizard which capture the component information
  private JTextField  ejbFileEntry;	// The Ejb JarFile
  private JTextField  classPathEntry;	// The Java classpath to introspect
  private JTextField  outputFileEntry;	// The name of the file to store the WSDL file in
  private JButton findEjbB;		// Browse Button
  private JButton browseOutB;		// Browse Button

//The table of EJB Property Names and Values
  private JTable propTable;

//A model for the collection of EJBs accessible through the EJB JAR file
  private DefaultListModel listModel;
  private JList accessibleEjb;

  // Browser (file chooser) dialogs
  private JFileChooser jfc1=null;
  private JFileChooser jfc2=null;

  private String className;	// a potentially filtered version of the EJB Jar FileName
  private String simpleName;	// the simple version of the EJB bean name
  private String ejbBeanName;	// the current bean class name

// the introspector will explore the loadfile and expose its information through accessors
  private EJBJarIntrospector ejbIntrospector;

// the tabular structure which captures the serviceDescription
  private ServiceDescData sdd = new ServiceDescData();

// The property Table Data
  String[][] propData = {
                           {"EJB Home Interface Name",             ""},
                           {"EJB Remote Interface Name",           ""},
                           {"Context Provider URL",                "iiop://localhost:900"},
                           {"JNDI Name",                           ""},
                           {"Context Factory Name",                "com.ibm.ejs.ns.jndi.CNInitialContextFactory"},
                           {"Service Name",                        ""},
                           {"Service URN",                         "urn:"},
                           {"Target Namespace",                    "http://"},
                           {"Binding URL",                         "http://localhost:8080/soap/servlet/rpcrouter"},
                           {"WSDL URL prefix",                     "http://localhost:8080/wsdl/"}};

  String[] propTableColumnNames = {"Property Name", "Value"};

  private static char   sep            ; // hold the platform specific slash
  private static String psepString="" ; // hold the path separator character

  static
  {
    psepString = ";";
    sep = System.getProperty("file.separator").charAt(0);
    // The path separator is ":" on Unix-like systems and ";" on Windows. It joins the classpath
    // entries in getClassPathEntry.
    psepString = System.getProperty("path.separator");
  }

  /**
   * The EJBPanel constructor creates the different elements embedded in the
   * front panel as well as positions the elements using the grid bag layout;
   * it is decomposed into its individual steps beginning with the GUI
   * definition which is then followed by the Listener setup.
   * The user is required to provide a JAR file and to specify an output
   * file where the WSDL will be directed.  Finally, actions are added to
   * catch the work that needs to be done when the Find... or Browse...
   * button is selected (and triggers file browsing).
   * 
   * @param   prev a pointer to the previous panel of the wizard
   */
  public EJBPanel(AbstractWizardPanel prev) {
    this.prev=prev;

    // Use GridBag Layout
    GridBagLayout gbag= new GridBagLayout();
    // One constraints object is reused for every component, so each field not reset before a
    // component keeps its value from the previous component. GridBagLayout.setConstraints stores a
    // copy, so later changes do not affect components already added.
    GridBagConstraints gbc= new GridBagConstraints();

    // Add the symbolic title for the Wizard
    setLayout(gbag);

    String name = new String("Enterprise Java Bean WSDL Generator");
    JLabel title1 = new JLabel(name);
    title1.setAlignmentX(0.5f);
    title1.setFont(new Font("Arial",Font.BOLD,14));
    gbc.gridx=0;gbc.gridy=0; gbc.gridwidth=2; gbc.ipady=30;
    gbag.setConstraints(title1,gbc);
    add(title1);

    //Add the entry for the definition of the text input area for the EJB Jar file
    JLabel jarLab = new JLabel("EJB JAR File");
    gbc.gridy=1; gbc.gridwidth=1; gbc.ipady=0;
    // The WEST anchor is never reset, so it applies to every component added after this one.
    gbc.anchor=GridBagConstraints.WEST;
    gbag.setConstraints(jarLab,gbc);
    add(jarLab);

    ejbFileEntry = new JTextField();
    ejbFileEntry.addActionListener(this);
    ejbFileEntry.addFocusListener(this);
    // Pressing Enter in the jar field fires this command, which actionPerformed handles by calling
    // verify.
    ejbFileEntry.setActionCommand("Load EJB");
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.gridx=0; gbc.gridy=2;gbc.weightx=1;
    gbc.insets = new Insets(0,0,10,0);
    gbag.setConstraints(ejbFileEntry,gbc);
    add(ejbFileEntry);

    //Add the "Find..." button for File selection
    findEjbB = new JButton("Find...");
    gbc.fill = GridBagConstraints.HORIZONTAL;
    // A zero weight keeps the button at its preferred width, so the text field beside it takes the
    // extra horizontal space.
    gbc.gridx=1; gbc.weightx=0.0;
    gbc.insets = new Insets(0,7,10,0);
    gbag.setConstraints(findEjbB,gbc);
    add(findEjbB);

    //Add the entry for the classpath
    JLabel classLab = new JLabel("Classpath");
    gbc.fill = GridBagConstraints.NONE;
    gbc.gridx = 0; gbc.gridy=3;
    gbc.insets = new Insets(0,0,0,0);
    gbag.setConstraints(classLab,gbc);
    add(classLab);

    classPathEntry = new JTextField();
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.gridx = 0; gbc.gridy=4; gbc.gridwidth=2;
    gbc.insets = new Insets(0,0,10,0);
    gbag.setConstraints(classPathEntry,gbc);
    add(classPathEntry);

    //Add the entry for the definition of the text input area for the Output file
    JLabel outLab = new JLabel("Output File");
    gbc.gridx=0; gbc.gridy=5; gbc.gridwidth=1;
    gbc.fill = GridBagConstraints.NONE;
    gbc.insets = new Insets(0,0,0,0);
    gbag.setConstraints(outLab,gbc);
    add(outLab);

    outputFileEntry = new JTextField();
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.gridy=6; gbc.gridx=0; gbc.gridwidth=1;gbc.weightx=1.0;
    gbc.insets = new Insets(0,0,10,0);
    gbag.setConstraints(outputFileEntry,gbc);
    add(outputFileEntry);

    //Add the "Browse..." button for the Output file selection
    browseOutB = new JButton("Browse...");
    gbc.fill = GridBagConstraints.NONE;
    gbc.weightx=0.0; gbc.gridx=1;
    gbc.insets = new Insets(0,7,10,0);
    gbag.setConstraints(browseOutB,gbc);
    add(browseOutB);

    // The insets are reset so the list pane does not inherit the button's left gap.
    gbc.insets = new Insets(0,0,0,0);

    // Add the List of accessible EJB components
    listModel = new DefaultListModel();
    accessibleEjb = new JList(listModel);
    accessibleEjb.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    accessibleEjb.addListSelectionListener(this);
    accessibleEjb.setVisibleRowCount(3);

    JScrollPane akcss = new JScrollPane(accessibleEjb);
    akcss.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Accessible EJBs"));

    gbc.gridy=7; gbc.gridx=0; gbc.gridwidth=2;
    gbc.fill = GridBagConstraints.BOTH;
    gbc.insets = new Insets(20,0,20,0);
    gbag.setConstraints(akcss,gbc);
    add(akcss);

    // Add the EJB properties table to the panel
    propTable = new JTable(new AbstractTableModel(){
      //These methods always need to be implemented.
      public int getColumnCount() { return propTableColumnNames.length;}
      public int getRowCount()    { return propData.length;}
      public Object getValueAt(int row, int col) {return propData[row][col];}
      //Overrides of the AbstractTableModel defaults

      public String getColumnName(int column) { return propTableColumnNames[column];}
      // Only the Value column can be edited from the table itself. The code setters can still
      // write any cell.
      public boolean isCellEditable(int row,int column)
      { if (column==1) return true;
        else return false;}

      public void setValueAt(Object aValue, int row, int column) {
        // Every stored value goes through toString(), so the getters' casts to String always hold.
        // A null value throws here, and so does a null passed to any setter, because each setter
        // calls trim first.
        propData[row][column]=aValue.toString();
        fireTableDataChanged();
      }
    });

    //This code sets up the default width of the columns in the properties table
    int charWidth=0;
    int headerHeight = 0;
    TableColumn column = null;
    Component comp = null;
    int headerWidth = 0;
    int itemWidth = 0;

    for (int i = 0; i < propTableColumnNames.length; i++) {
      column = propTable.getColumnModel().getColumn(i);
      // The String renderer is used to measure the header text.
      comp= propTable.getDefaultRenderer(String.class).
                        getTableCellRendererComponent(propTable,column.getHeaderValue(),false,false,0,0);
      headerWidth = comp.getPreferredSize().width;
      headerHeight = comp.getPreferredSize().height;
      // charWidth is not reset between columns, so the Value column's preferred width is never
      // less than the width computed for the Property Name column.
      if (headerWidth>charWidth) charWidth = headerWidth;

      for(int j =0 ; j<propData.length ; j++)
      { comp= propTable.getDefaultRenderer(propTable.getModel().getColumnClass(i)).
                          getTableCellRendererComponent(propTable,propData[j][i],false,false,j,i);
        itemWidth = comp.getPreferredSize().width;

        if (itemWidth > charWidth)  charWidth=itemWidth;
      }

      column.setPreferredWidth(charWidth);
      // Only the Property Name column is capped at its measured width, so any extra table width
      // goes to the Value column.
      if (i==0) column.setMaxWidth(charWidth);
    }


    JScrollPane ept= new JScrollPane(propTable); // make a scrolltable pane

    // Sets the size of the JTable based on the underlying JTable preferred size plus 3 rows.
    Dimension prefSize = propTable.getPreferredSize();
    // headerHeight is the height of the last header measured in the loop. For example, a 16-pixel
    // header adds 48 pixels to the table's preferred height.
    prefSize.height += (3*(headerHeight));
    ept.setPreferredSize(prefSize);
    ept.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Service Properties"));
    gbc.gridy=8; gbc.gridx=0; gbc.gridwidth=2;
    // Only the properties pane has a vertical weight, so it absorbs all extra height when the
    // panel grows.
    gbc.fill = GridBagConstraints.BOTH;gbc.weighty=1.0;
    gbc.insets = new Insets(20,0,20,0);
    gbag.setConstraints(ept,gbc);
    add(ept);

    // Add a vertical and horizontal margin to the pane
    setBorder(BorderFactory.createEmptyBorder(10,10,10,10));

    // The buttons keep their default action command, which is their label text, and
    // actionPerformed dispatches on "Find..." and "Browse...". Changing a button's label without
    // also setting its action command would stop its handler from running.
    findEjbB.addActionListener(this);		// But will choose a file for the name
    browseOutB.addActionListener(this);		// But will create an output file

  } // end of the EJBPanel constructor

////////////////////////////////////////////////////////////////////////////////
// BEGIN listener interface methods
////////////////////////////////////////////////////////////////////////////////

  /**
   *  FocusListener implementation (not used)
   */
  public void focusGained(FocusEvent e) {}

  /**
   *  The focusLost handler listens for changes in the value fields and
   *  will take-up the action of introspecting the container file and
   *  setting the different values of the wizard pages.
   */
  public void focusLost(FocusEvent e)
  {
    // Temporary focus loss, such as switching windows or opening a popup, is ignored. The jar is
    // introspected only when focus moves to another component in the window.
    if(!e.isTemporary())
    {
      if (e.getSource() == ejbFileEntry) verify();
    }

  }

  /**
   *  Handles the Find... and Browse... buttons and the jar file entry.
   *  Choosing or entering a jar file starts the introspection of that file.
   */
  public void actionPerformed(ActionEvent e) {
    String command = e.getActionCommand (), name;

    // Let the user choose a file to load for introspection
    if (command.equals ("Find...")) {
      // Each chooser is created on first use and then reused, so it reopens in the directory the
      // user last browsed.
      if (null == jfc1) {
        jfc1 = new JFileChooser ();
      }
      // A null parent means the dialog is not attached to this panel's window.
      if (jfc1.showOpenDialog (null) == JFileChooser.APPROVE_OPTION) {
        if (null != jfc1.getSelectedFile ()) {
          name = jfc1.getSelectedFile ().getAbsolutePath ();
          ejbFileEntry.setText(name);
        }
      }
    }

    // Let the user choose a file to store the output of the wizard
    else if (command.equals ("Browse...")) {
      if (null == jfc2) {
        jfc2 = new JFileChooser ();
      }
      if (jfc2.showOpenDialog (null) == JFileChooser.APPROVE_OPTION) {
        if (null != jfc2.getSelectedFile ()) {
          name = jfc2.getSelectedFile ().getAbsolutePath ();
          outputFileEntry.setText(name);
        }
      }
    }

    // This runs for Find... even when the chooser was cancelled, so the current text is verified
    // again. Each run clears the EJB list and resets the table fields.
    if (command.equals ("Load EJB") || command.equals ("Find...")) verify();
  }

////////////////////////////////////////////////////////////////////////////////
// END listener interface methods
////////////////////////////////////////////////////////////////////////////////

////////////////////////////////////////////////////////////////////////////////
// BEGIN setup and verification methods
////////////////////////////////////////////////////////////////////////////////

  /**
   * The verify method obtains the name of the EJB from the user interface element
   * and provides a quick check of the file to make sure it exists.
   * 
   * After the name of the jarFile is confirmed the verify routine
   * requests the EJB JarFile Introspector (ejbIntrospector) to build a list
   * of EJB classes, and a few of the properties which can have meaningful
   * defaults are then set based on the name of the jar file.
   */
  private void  verify() {
    String ejbFileName=ejbFileEntry.getText().trim();

    // We are preparing to generate a new service description set; nuke the old one
    listModel.clear();

    // Clear the data displayed in the property table
    setEJBHome("");
    setEJBRemote("");
    setServiceName("");
    setServiceURN("urn:");
    setTargetNamespace("http://");

    // An empty jar field leaves the list and the table cleared without showing an error.
    if(!ejbFileName.equals(""))
    { ejbIntrospector = getIntrospector(ejbFileName); ;
      if(ejbIntrospector != null)
      { // Preliminary properties are set
        // The classpath given to the introspector always ends with the jar file itself.
        ejbIntrospector.setClassPath(getClassPathEntry());
        Object obj=ejbIntrospector.getAllEjbs();
        // getAllEjbs returns either an error message as a String or a Set of bean names.
        if (obj instanceof String) // An error string was returned
        { errorDialog("Jar file", (String) obj);
          return;
        }
        else setEJBList((Set) obj);
        setDefaultValues(ejbFileName);
      }
      else { errorDialog("Invalid Jar File", "A valid EJB Jar File is required"); return ;}
    }
  }

  /**
   * The setDefaultValues method is called with the name of the jarFile.
   * This method assumes that the file name might be absolutely qualified by
   * a path and eliminated all such information in order to derive the
   * simple name of the deployment.  The simple name is then folded to lower
   * case as is used to form the basis of several of the qualified names
   * associated with the EJB deployment operation.
   * 
   * @param fname the string form of the filename to obtain the base info from
   */
  protected void setDefaultValues(String fname) {
    int n;
    className=fname;
    n=fname.lastIndexOf(".");
    if(n!=-1)
    { // Remove the extension from the filename
      // The extension match ignores case, so "Bank.JAR" is a jar name too. Any other extension
      // leaves fname as the text after the last dot.
      String tmp=fname.substring(n+1);
      if (tmp.equalsIgnoreCase("jar"))
      { className = fname.substring(0,n);
        // A backslash is only searched for when the name contains no forward slash. A name with no
        // dot at all is kept whole, directories included.
        n = className.lastIndexOf("/");
        if (n != -1) fname = className.substring(n+1);
        else
        {
          n = className.lastIndexOf("\\");
          if (n != -1) fname = className.substring(n+1);
          else fname = className;
        }

      }
      else fname = tmp;
    }
    simpleName = fname;
    String lcName = simpleName.toLowerCase();

    outputFileEntry.setText(simpleName + "_Service.wsdl");
    setServiceName(simpleName+"_Service");
    setServiceURN("urn:"+lcName+"-service");
    setTargetNamespace("http://www."+lcName+"service.com/"+simpleName);
  }

////////////////////////////////////////////////////////////////////////////////
// BEGIN interface methods to the Property Table
////////////////////////////////////////////////////////////////////////////////

  /**
   * The getEJBHome method extracts the data entry String value from the
   * propTable at the EJBHome id'ed location (0,1) representing the value of
   * the bean.  It facilitates the listener handled actions when the user
   * intends the EJB Home Interface to be glanced at for state information.
   * 
   * @return String the String form of the item value selected in the listBox
   */
  protected String getEJBHome() {
    // The row indices used by these accessors follow the row order of propData. Reordering or
    // inserting rows there requires changing every index in this group.
    return ((String) propTable.getValueAt( 0, 1)).trim();
  }

  /**
   * The setEJBHome method sets the data entry String value for the propTable
   * at the EJBHome id'ed location (0,1) representing the value of the bean.
   * It facilitates the listener initiated actions when the user selects a
   * different EJB from the list of accessible methods from the jarfile.
   * 
   * @param hInf  the value to which the table field is to be set
   */
  protected void setEJBHome(String hInf) {
    propTable.setValueAt(hInf.trim(), 0, 1);
  }

  /**
   * The getEJBRemote method extracts the data entry String value from the
   * propTable at the EJBRemote id'ed location (1,1) representing the value
   * of the bean. It facilitates the listener handled actions when the user
   * intends the EJB Remote interface to be glanced at.
   * 
   * @return String	the String form of the item value selected in the listBox
   */
  protected String getEJBRemote() {
    return ((String) propTable.getValueAt( 1, 1)).trim();
  }

  /**
   * The setEJBRemote method sets the data entry String value for the
   * propTable at the EJBRemote id'ed location for the entry (1,1)
   * representing the value of the bean.  It facilitates the listener
   * handled actions when the user selects a different EJB from the list of
   * accessible methods from the jarfile.
   * 
   * @param rInf the value to which the table field is to be set
   */
  protected void setEJBRemote(String rInf) {
    propTable.setValueAt(rInf.trim(), 1, 1);
  }

  /**
   * The getContextProviderURL method extracts the data entry String value from the
   * propTable at the ContextProviderURL id'ed location (2,1) representing the value
   * of the bean.  It facilitates the listener handled actions when the user
   * intends the ContextProviderURL to be glanced at for state information.
   * 
   * @return String the String form of the item value selected in the listBox
   */
  protected String getContextProviderURL() {
    return ((String) propTable.getValueAt( 2, 1)).trim();
  }

  /**
   * The setContextProviderURL method sets the data entry String value for the propTable
   * at the ContextProviderURL id'ed location (2,1) representing the value of
   * the entry.  It facilitates the listener initiated actions when the user
   * selects a different EJB from the list of accessible methods from the
   * jarfile.
   * 
   * @param pURL the value to which the table field is to be set
   */
  protected void setContextProviderURL(String pURL) {
    propTable.setValueAt(pURL.trim(), 2, 1);
  }

  /**
   * The getJNDIName method extracts the data entry String value from the
   * propTable at the  JNDIName id'ed location (3,1) representing the value
   * of the bean. It facilitates the listener handled actions when the user
   * intends the JNDIName  to be glanced at.
   * 
   * @return String	the String form of the item value selected in the listBox
   */
  protected String getJNDIName() {
    return ((String) propTable.getValueAt( 3, 1)).trim();
  }

  /**
   * The setJNDIName method sets the data entry String value for the propTable
   * at the JNDIName id'ed location (3,1) representing the value of the
   * entry. It facilitates the listener initiated actions when the user
   * selects a different EJB from the list of accessible methods from the
   * jarfile.
   * 
   * @param jName the value to which the table field is to be set
   */
  protected void setJNDIName(String jName) {
    propTable.setValueAt(jName.trim(), 3, 1);
  }

/**
 * The getContextFactoryName method extracts the data entry String value
 * from the propTable at the JNDICFactoryName id'ed location (4,1)
 * representing the value of the bean.  It facilitates the listener handled
 * actions when the user intends the ContextFactoryName to be glanced at for
 * state information.
 * 
 *@return String the String form of the item value selected in the listBox
 */
  protected String getContextFactoryName() {
    return ((String) propTable.getValueAt( 4, 1)).trim();
  }

  /**
   * The setContextFactoryName method sets the data entry String value for the
   * propTable at the JNDICFactoryName id'ed location (4,1) representing the
   * value of the entry. It facilitates the listener initiated actions when
   * the user selects a different EJB from the list of accessible methods
   * from the jarfile.
   * 
   * @param cf   the value to which the table field is to be set
   */
  protected void setContextFactoryName(String cf) {
    propTable.setValueAt(cf.trim(), 4, 1);
  }

 /**
  * The getServiceName method extracts the data entry String value from the
  * propTable at the ServiceName id'ed location (5,1) representing the value
  * of the bean.  It facilitates the listener handled actions when the user
  * intends the ServiceName  to be glanced at for state information.
  * 
  * @return String the String form of the item value selected in the listBox
  */
  protected String getServiceName() {
    return ((String) propTable.getValueAt( 5, 1)).trim();
  }

  /**
   * The setServiceName method sets the data entry String value for the propTable
   * at the ServiceName id'ed location (5,1) representing the value of
   * the entry.  It facilitates the listener initiated actions when the user
   * selects a different EJB from the list of accessible methods from the
   * jarfile.
   * 
   * @param sName the value to which the table field is to be set
   */
  protected void setServiceName(String sName) {
    propTable.setValueAt(sName.trim(), 5, 1);
  }
 
 /**
  * The getServiceURN method extracts the data entry String value from the
  * propTable at the ServiceURN id'ed location (6,1) representing the value
  * of the bean. It facilitates the listener handled actions when the user
  * intends the ServiceURN  to be glanced at for state information.
  * 
  * @return String the String form of the item value selected in the listBox
  */
  protected String getServiceURN() {
    return ((String) propTable.getValueAt( 6, 1)).trim();
  }

  /**
   * The setServiceURN method sets the data entry String value for the propTable
   * at the ServiceURN id'ed location (6,1) representing the value of the
   * entry. It facilitates the listener initiated actions when the user
   * selects a different EJB from the list of accessible methods from the
   * jarfile.
   * 
   * @param sURN the value to which the table field is to be set
   */
  protected void setServiceURN(String sURN) {
    propTable.setValueAt(sURN.trim(), 6, 1);
  }

  /**
   * The getTargetNamespace method extracts the data entry String value  from the
   * propTable at the TargetNamespace id'ed location (7,1) representing the value
   * of the bean. It facilitates the listener handled actions when the user
   * intends the TargetNamespace to be glanced at.
   * 
   * @return String	the String form of the item value selected in the listBox
   */
  protected String getTargetNamespace() {
    return ((String) propTable.getValueAt( 7, 1)).trim();
  }

  /**
   * The setTargetNamespace method sets the data entry String value for the propTable
   * at the TargetNamespace id'ed location (7,1) representing the value of the
   * entry. It facilitates the listener initiated actions when the user
   * selects a different EJB from the list of accessible methods from the
   * jarfile.
   * 
   * @param tName	the value to which the table field is to be set
   */
  protected void setTargetNamespace(String tName) {
    propTable.setValueAt(tName.trim(), 7, 1);
  }

  /**
   * The getBindingURL method extracts the data entry String value from the
   * propTable at the BindingURL id'ed location (8,1) representing the
   * value of the bean. It facilitates the listener handled actions when
   * the user intends the BindingURL  to be glanced at.
   * 
   * @return String	the String form of the item value selected in the listBox
   */
  protected String getBindingURL() {
    return ((String) propTable.getValueAt( 8, 1)).trim();
  }

  /**
   * The setBindingURL method sets the data entry String value for the
   * propTable at the BindingURL id'ed location (8,1) representing
   * the value of the entry. It facilitates the listener initiated
   * actions when the user selects a different EJB from the list of
   * accessible methods from the jarfile.
   * 
   * @param bURL	the value to which the table field is to be set
   */
  protected void setBindingURL(String bURL) {
    propTable.setValueAt(bURL.trim(), 8, 1);
  }


  /**
   * The getWSDLURLprefix method extracts the data entry String value from
   * the table at the WSDLURLprefix id'ed location (9,1) representing the
   * value of the bean.  It facilitates the listener handled actions when
   * the user intends the WSDLURLprefix to be glanced at.
   * @return String the String form of the item value selected in the listBox
   */
  protected String getWSDLURLprefix() {
    String prefix;
    prefix = ((String) propTable.getValueAt( 9, 1)).trim();
    return prefix;
  }

////////////////////////////////////////////////////////////////////////////////
// END interface methods to the Property Table
////////////////////////////////////////////////////////////////////////////////

  /** 
   * The getClassPathEntry method returns the value of the combination of the
   * text entered into the "EJB JAR File" field as well as the value entered
   * into the "Classpath" field, joined by the path separator.
   * 
   * @return String	the String illustrating the concatenated values
   */
  protected String getClassPathEntry() {
    String result=classPathEntry.getText().trim();
    // When no classpath is entered, the jar text is returned without trimming. Otherwise the jar
    // is appended after the path separator; for example "lib/a.jar" and "Bank.jar" on Unix give
    // "lib/a.jar:Bank.jar".
    if(result.length() == 0) result = ejbFileEntry.getText();
    else                     result = result+psepString+(ejbFileEntry.getText().trim());
    return result;
  }

  /**
   * The setEJBList method fills the list of accessible EJBs with the
   * entries of the given set and selects the first entry, if any.
   * 
   * @param ejbClassList the Set containing the internal EJB repesentation to be displayed
   */
  protected void setEJBList(Set ejbClassList)
  { int i = 0 ;
    Iterator  iter;
    iter = ejbClassList.iterator();

    while(iter.hasNext())
    { listModel.add(i,(String ) iter.next());
      i++;
    }
    // Selecting the first row fires valueChanged, which fills in the home, remote and JNDI values
    // for that bean. An empty set leaves nothing selected.
    if(i >=1) accessibleEjb.setSelectedIndex(0);
  }

  /**
   * The setEJBDefaultValues method performs the operations required
   * to display the appropriate property values for the EJB properties
   * table and other aspects of the WSDL generator based on the EJB name
   * which currently serves as the focus ton this wizard.  The method
   * sets the name of the output WSDL filename configured using the simple
   * name of the deployed EJB as the base.  In addition it attempts to
   * fill-in the blanks insofar as EJB Home Interface and the like (based
   * on the parsing of the raw introspection).
   * 
   * @param ejbName the EJB name serving as the focus of this attempt at
   *			generating a WSDL description.
   */
  protected void setEJBDefaultValues(String ejbName)
  { ejbBeanName = ejbName;
    // Each change of selection rebuilds the output file name from simpleName, replacing any name
    // the user typed.
    outputFileEntry.setText(simpleName+"_Service.wsdl");
    // ejbBeanName is kept for finish, which asks the introspector for this bean's provider name.
    setEJBHome(ejbIntrospector.getHomeInterfaceClassName(ejbBeanName));
    setEJBRemote(ejbIntrospector.getRemoteInterfaceClassName(ejbBeanName));
    setJNDIName(ejbIntrospector.getBeanHomeName(ejbBeanName));
  }

  /**
   * The getIntrospector method constructs as new instance of the
   * EJBJarIntrospector using the input string representing the name of
   * the ejbFile.  The method checks the string value for validity and
   * also checks to make sure the file exists.
   * 
   * @param ejbFile the name to be introspected
   * @return result the EJBJarIntrospector instance that has been constructed
   *			or null if such construction failed
   */
  protected  EJBJarIntrospector getIntrospector(String ejbFile) 
  { JarFile		jFile;
    EJBJarIntrospector	result=null;

    if( (ejbFile == null) || (0 == ejbFile.length()) )
    { errorDialog("File Not Found","The jar file name is empty");
      return result;
    }

//  Check to make sure this jar file actually exists and report error if not
    jFile = null;
    // Opening the jar is the existence check. Any IOException, whether the file is missing or
    // unreadable, is reported as not found. The opened JarFile is handed to the new introspector.
    try { jFile = new JarFile(ejbFile); }
    catch (IOException ex) 
    { errorDialog("File Not Found","The jar file \""+ejbFile+"\" specified could not be found.");
      return result;
    }

    if (null == jFile ) 
    { errorDialog("File Not Found","The jar file \""+ejbFile+"\" specified could not be found.");
      return result;
    }

    result = new EJBJarIntrospector(jFile,ejbFile);
    return result;
  }

  /**
   * The valueChanged method sets the data value entry for the
   * propTable at the EJBHome id'ed location(0,1) representing the
   * value of the bean. It facilitates the listener initiated actions
   * when the user selects a different EJB (by clicking on a different
   * row in the accessibleEjb JList).
   * 
   * @param e the ListSelectionEvent describing the lisbox
   */
  public void valueChanged(ListSelectionEvent e) {
    JList list = (JList) e.getSource();
    int x = list.getSelectedIndex();
    if (x == -1) return; // selection was cleared, e.g. when the list is emptied
    String ejbName = (String) listModel.getElementAt(x);
    setEJBDefaultValues(ejbName);
  }
////////////////////////////////////////////////////////////////////////////////
// BEGIN AbstractWizardPanel interface methods
////////////////////////////////////////////////////////////////////////////////

  /**
   * The getHelp method returns the name of the HTML file explaining the user
   * interface of the associated wizard panel that appears in response to
   * selection of the help button.
   *@return String a String representation of the file name which represents a local file
   */
  public String getHelp (){ return helpPage; }

  /**
   * The finish method validates the entered values, loads the Home and
   * Remote interface classes, introspects the EJB, records the service
   * description data and prepares the next wizard panel. */
  public boolean finish() {
    OutfileInfoBean         ofb;		// Output file information bean
    EndpointInfoBean        epb;		// Endpoint information bean
    DeploymentInfoBean      dib;		// Deployment information bean
    NamespaceInfoBean       nib;		// Namespace information bean

    String epName    = ejbFileEntry.getText().trim();
    String classpath = classPathEntry.getText().trim();
    if (epName.equals("")) {
      errorDialog("No JarFile specified",
	"You must enter the location of a valid Jar file name");
      return false;
    }

    try
    { new JarFile(epName);
    }
    catch (IOException ex) 
    {  errorDialog("File Not Found","The jar file specified could not be found.");
       return false;
    }

    ejbIntrospector.setClassPath(getClassPathEntry());

    // Check that the Home, Service Name, URN, and Namespace are not null
    if (validateTableValues()) return false;

    // Generate and set the Home and Remote interface objects for the ebj bean type
    String className="?";
    try {
       // className tracks which interface is being loaded, so the error message names the class
       // that failed.
       className = getEJBHome();
       ejbIntrospector.setHomeClass(ejbIntrospector.loadClass(className));

       className = getEJBRemote();
       ejbIntrospector.setRemoteClass(ejbIntrospector.loadClass(className));

    } catch (ClassNotFoundException e) {
       errorDialog("Class Error","Error in getting "+className+" class from EJB JarFile: " +
         e.toString());
       return false;
    }

    if (!ejbIntrospector.introspect(true,false))
    { errorDialog("Error During Introspection",ejbIntrospector.returnError());
      return false;
    }
    // The output file name is checked after introspection and without trimming, so a name made
    // only of spaces passes this check.
    if (outputFileEntry.getText().equals("")) {
      errorDialog("No Output Filename", "You must enter a valid output filename.");
      return false;
    }

    // OK, we can go create a service description data set and fill it
    // (info type 7: output file, 4: namespace, 3: endpoint, 6: deployment)
    if (sdd.hasServiceInfoBean(ServiceDescData.OUTFILE_INFO))
         ofb = (OutfileInfoBean) sdd.getServiceInfoBean(ServiceDescData.OUTFILE_INFO);
    else ofb = new OutfileInfoBean();
    // An existing bean of each type is reused. Finishing again after returning to this panel
    // therefore updates the same entry, keeping any fields this panel does not set.
    ofb.setFile(outputFileEntry.getText());
    sdd.setServiceInfoBean(ofb, ServiceDescData.OUTFILE_INFO);

    if (sdd.hasServiceInfoBean(ServiceDescData.NAMESPACE_INFO))
         nib = (NamespaceInfoBean) sdd.getServiceInfoBean(ServiceDescData.NAMESPACE_INFO);
    else nib = new NamespaceInfoBean();
    nib.setServiceURN(getServiceURN());
    nib.setServiceName(getServiceName());
    nib.setTargetNamespace(getTargetNamespace());
    nib.setNamespacePrefix("types");
    sdd.setServiceInfoBean(nib, ServiceDescData.NAMESPACE_INFO);

    if (sdd.hasServiceInfoBean(ServiceDescData.ENDPOINT_INFO))
         epb = (EndpointInfoBean) sdd.getServiceInfoBean(ServiceDescData.ENDPOINT_INFO);
    else epb = new EndpointInfoBean();
    // This check and the one choosing the next panel must agree. Servlets get an "http" endpoint
    // and the ServletWrapPanel; everything else gets "soap" and the MethodWrapPanel.
    if (ejbIntrospector.isServlet())
         epb.setEndpointType("http");
    else epb.setEndpointType("soap");

    epb.setEndpointURL(getBindingURL());
    epb.setEndpointImportURL(getWSDLURLprefix());
    sdd.setServiceInfoBean(epb, ServiceDescData.ENDPOINT_INFO);

    if (sdd.hasServiceInfoBean(ServiceDescData.DD_INFO))
         dib = (DeploymentInfoBean) sdd.getServiceInfoBean(ServiceDescData.DD_INFO);
    else dib = new DeploymentInfoBean();

    // ejbBeanName is only set by a list selection, so it is null if no bean was ever selected.
    dib.setPluggableProvider(ejbIntrospector.getProviderName(ejbBeanName));
    dib.setOption("FullHomeInterfaceName",      getEJBHome());
    dib.setOption("ContextProviderURL",         getContextProviderURL());
    dib.setOption("FullContextFactoryName",     getContextFactoryName());
    dib.setOption("JNDIName",                   getJNDIName());
    sdd.setServiceInfoBean(dib, ServiceDescData.DD_INFO);


    if (ejbIntrospector.isServlet())
        next= new ServletWrapPanel(ejbIntrospector, sdd, this);
    else
        next= new MethodWrapPanel(ejbIntrospector, sdd, this);
    next.setNotYetAdded();
    return true; }

  /**
   * A check is done on each value entered into the propTable before
   * generation is complete; returns true when a value is invalid */
  private boolean validateTableValues() {
    // The checks run in a fixed order: home, remote, URN, service name, namespace, binding URL.
    // Only the first failure is reported.
    String  tableOne=getEJBRemote();
    String  homeString = getEJBHome();
    String  tableFour=getServiceName();
    String  tableFive=getServiceURN();
    String  tableSix=getTargetNamespace();
    String  tableSeven=getBindingURL();

    if    (homeString.equals(""))
    { errorDialog("No Home Class","No Home Interface Class Name Specified");
      return true;
    }
    else if(tableOne.equals(""))
    { errorDialog("No Remote Class","No Remote Interface Class Name Specified");
      return true;
    }
    // Check that the SERVICE URN is valid
    if       (tableFive.equals("")) {
      errorDialog("No Service URN", "Service URN cannot be null.");
      return true;
    } else if (!tableFive.startsWith("urn:")) {
      errorDialog("Service URN Invalid", "Service URN must begin with the string 'urn:'");
      return true;
    }

    // Check that the SERVICE name is valid
    if (tableFour.equals("")) {
      errorDialog("No Service Name", "A valid service name must be entered.");
      return true;
    }

    // Check that the TARGET NAMESPACE is valid
    if       (tableSix.equals("")) {
      errorDialog("No Target Namespace", "Target Namespace cannot be null.");
      return true;
    } else if (!tableSix.startsWith("http://")) {
      errorDialog("Target Namespace Invalid", "Target Namespace must begin with the string 'http://'");
      return true;
    }

    // Check that the BINDING URL is valid
    if (tableSeven.equals("")) {
      errorDialog("No Binding URL", "Service binding URL cannot be null.");
      return true;
    } else if (!tableSeven.startsWith("http://")) {
      errorDialog("Binding URL Invalid", "The binding URL must be a valid HTTP URL");
      return true;
    }

    return false; }	// All values are valid, so return false

////////////////////////////////////////////////////////////////////////////////
// END AbstractWizardPanel interface methods
////////////////////////////////////////////////////////////////////////////////

}

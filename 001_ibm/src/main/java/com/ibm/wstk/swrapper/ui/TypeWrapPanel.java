package com.ibm.wstk.swrapper.ui;

import com.ibm.logging.Logger;
import com.ibm.wstk.WSTKConstants;
import com.ibm.wstk.swrapper.ClassIntrospector;
import com.ibm.wstk.swrapper.Introspector;
import com.ibm.wstk.swrapper.beans.OutfileInfoBean;
import com.ibm.wstk.swrapper.beans.TypesInfoBean;
import com.ibm.wstk.swrapper.util.LocalClassLoader;
import com.ibm.wstk.swrapper.util.ServiceDescData;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.lang.reflect.Field;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;

/**
 * GUI Panel for wrapping complex types
 */
public class TypeWrapPanel extends AbstractWizardPanel
{
  private static final String helpPage = "com/ibm/wstk/swrapper/doc/fieldh.html";
  // my class information
  private Introspector clsInfo;
  // my service description
  private ServiceDescData sdd;
  // complex type information
  private TypesInfoBean tib;

  // Type table
  private JTable typesTable;

  // known types that are base
  private static Hashtable baseTypes;
    
  /**
   * Keys are simple names, matching what filterClass returns. Any name not listed here is treated
   * as complex, including array names such as "int[]".
   */
  static
  {    
    baseTypes = new Hashtable();
    baseTypes.put("int","int");
    baseTypes.put("double","double");
    baseTypes.put("long","long");
    baseTypes.put("String","String");
    baseTypes.put("char","char");
    baseTypes.put("byte","byte");
    baseTypes.put("short", "short");
    baseTypes.put("float","float");
    baseTypes.put("boolean", "boolean");
  }
  
  /**
   * getTypeFields() must run before typesData is sized, because the recursive introspection adds
   * nested types to tib and those need table rows too.
   */
  public TypeWrapPanel(Introspector i, ServiceDescData s, TypesInfoBean tInfo,  
		       AbstractWizardPanel prev)
  {
    Logger logger = (Logger) WSTKConstants.trcLogger;
    final String m = "<init>";
      
    logger.entry(16384L,this,m,new Object[]{i,s,tInfo,prev});

    clsInfo = i;
    this.prev = prev;
    sdd = s;
    tib = tInfo;
    
    // initialize layout;
    this.setLayout(new BoxLayout(this,BoxLayout.Y_AXIS));
        
    // add wrapper title
    this.add(Box.createVerticalGlue());
    JLabel tblbl = new JLabel("Wrapper Comlex Types");
    tblbl.setAlignmentX(CENTER_ALIGNMENT);
    tblbl.setFont(new Font("Arial",Font.BOLD,14));
    this.add(tblbl);
    this.add(Box.createRigidArea(new Dimension(0,5)));
    JLabel fdlbl = new JLabel("Select complex types you want to wrap");
    fdlbl.setAlignmentX(CENTER_ALIGNMENT);
    this.add(fdlbl);
    this.add(Box.createRigidArea(new Dimension(0,10)));

    // set up types
    getTypeFields();
    // Each row holds the type's simple name and its full class name.
    typesData = new Object[tib.getTypesSize()][2];
    
    // set up type table and title
    Enumeration k = tib.getKeysForTypes();
    int nextRow = 0;
    while (k.hasMoreElements()) {
	String type = (String)k.nextElement();
	String sig = (String)tib.getType(type);
	typesData[nextRow][0] = type;
	typesData[nextRow++][1] = sig;
    }
        
    logger.text(1L,this,m,"Through with types");

    // isCellEditable is always false, so the table is read-only and editing never calls
    // setValueAt.
    typesTable = new JTable(new AbstractTableModel() {
	    public String getColumnName(int column) {
		return typesTableColumnNames[column];
	    }
		
	    public int getRowCount() {
		return typesData.length;
	    }
	    public int getColumnCount() {
		return typesTableColumnNames.length;
	    }
		
	    public Object getValueAt(int row, int col) {
		return typesData[row][col];
	    }
		
	    public boolean isCellEditable(int row,int col) {
		return false;
	    }

	    public void setValueAt(Object value, int row, int col) {
		typesData[row][col] = value;
		fireTableDataChanged();
	    }
			      
	});
    // adjust all my column widths to be pretty; the width carries over from column to column
    int minWidth = 0;
    int col = 0;				
    for (col=0;col<typesTableColumnNames.length; col++) {
	TableColumn column = typesTable.getColumnModel().getColumn(col);
		
	Component comp = 
	    typesTable.getDefaultRenderer(String.class).
	    getTableCellRendererComponent(typesTable,column.getHeaderValue(),false,false,-1,0);
	int headerWidth = comp.getPreferredSize().width;
	if (headerWidth > minWidth)
	    minWidth = headerWidth;
		
	// now check all the rows
	for (int row = 0; row < typesData.length; row++) {
	    // AbstractTableModel reports Object for every column class, so the default Object renderer
	    // is used for the cells.
	    comp = typesTable.getDefaultRenderer(typesTable.getModel().getColumnClass(col)).
		getTableCellRendererComponent(typesTable,typesData[row][col], false,false,row,col);
	    int width = comp.getPreferredSize().width;
			    
	    if (width > minWidth)
		minWidth = width;
	}
	column.setPreferredWidth(minWidth);		
	// Only the Type column gets a maximum width. Because minWidth carries over, the Signature
	// column is never narrower than the Type column.
	if (col == 0)
	    column.setMaxWidth(minWidth);		
    }
        
    logger.text(1L,this,m,"through types table");
    this.add(new JScrollPane(typesTable));
    
    this.add(Box.createVerticalGlue());
    this.setBorder(BorderFactory.createEmptyBorder(20, 10, 5, 10));

    logger.exit(8192L,this,m);
  }
  
  /**
   * filters out the arrays to figure out the underlying type
   * you request array access and keep the string type of the 
   * same class name
   */
  private String filterClass (String initial)
  {
    // Takes a Class.getName() string. "[I" becomes "int[]", "[Ljava.lang.String;" becomes
    // "String[]", and "java.util.Vector" becomes "Vector".
    String result = initial;
    // see if the class is an array declaration
    if (initial.startsWith("["))
    {
      // we'll strip off the array marking
      switch (initial.charAt(1))
      {
      case 'Z' : result = "boolean[]"; break;
      case 'B' : result = "byte[]"; break;
      case 'C' : result = "char[]"; break;
      case 'S' : result = "short[]"; break;
      case 'I' : result = "int[]"; break;
      case 'F' : result = "float[]"; break;
      case 'J' : result = "long[]"; break;
      case 'D' : result = "double[]"; break;
      // Cuts between the leading "[L" and the ";" and keeps the package, which the lastIndexOf
      // step below removes.
      case 'L' : result = initial.substring(2,initial.indexOf(";",2)) + "[]"; break;
      }
    }
    
    int ind1 = result.lastIndexOf(".");
    if (ind1 != -1)
      result = result.substring(ind1+1);
    
    return (result);
  }

  /**
   * explore all valid wrap-worthy fields in each type
   * to be wrapped.  (recursively tries to introspect
   * on complex field types)
   */
  protected void getTypeFields ()
  {
    // for each user-checked type
    Enumeration keys = tib.getKeysForTypes();
    while (keys.hasMoreElements()) 
    {
      String name = (String)keys.nextElement();
      String fullName = (String)tib.getType(name);
      
      doFieldIntrospection(name,fullName);
    }
  }
  
   /**
    * Loads through a LocalClassLoader on the introspector's classpath first, then falls back to
    * Class.forName. Each attempt that fails shows its own dialog, so a class missing from both
    * shows two. Returns without a dialog when there is no classpath.
    */
   protected void doFieldIntrospection(String name,String fullName)
    {
      String errorString = "";
      
      // we'll be checking classpaths
      String cp = clsInfo.getClassPath();

      // this would not be very productive without a classpath
      if (cp == null)
	return;
      
      // create class loader to instantiate the class.
      Class dk = null;
      ClassLoader cl = new LocalClassLoader(cp);

      try {
	// Class.forName also takes array names such as "[Lcom.x.Point;".
	dk = Class.forName(fullName, false, cl);
      }
      catch(RuntimeException re) {           
	errorString = "The specified classpath contains an error.\n" + 
	  "Exception Message: " + re.getMessage();
	errorDialog("Class Loader Error", errorString);        
      }catch(Exception ce) {        
	errorString = "The class could not be found in the classpath.";
	errorDialog("Class Not Found",errorString);
      }catch(NoClassDefFoundError e) {   
	errorString = "The class could not be loaded or a class it depends on could not be loaded.\n" + 
	  "Exception Message: " + e;
	errorDialog("Class Not Found", errorString);        
      }
      
      if (dk == null) {
	try {
	  dk = Class.forName(fullName);
	} catch(Exception ce) {
	  errorString = "The class could not be found in the classpath.";
	  errorDialog("Class Not Found", errorString);        
	}
	catch(NoClassDefFoundError e) {
	  errorString = "The class could not be loaded or a class it depends on could not be loaded.\n" + 
	    "Exception Message: " + e;
	  errorDialog("Class Not Found", errorString);        
	}
      }
      
      if (dk != null) 
      {        
	ClassIntrospector fr = new ClassIntrospector(dk,fullName,cp);
	fr.introspect(true,false);
	
	// Fields are stored under the simple name, the same key the table rows use.
	tib.addTypeFieldVector(name,fr.getFields());
	
	// check to see if there are any fields in this object that are complex themselves
	// and call a recursive introspection
	Enumeration f = fr.getFields().elements();
	while (f.hasMoreElements())
	{
	  Field field = (Field)f.nextElement();
	  String ctstr = field.getType().getName();
	  ctstr = filterClass(ctstr);
	  
	  // The type is registered in tib before the recursive call, so self-referencing or mutually
	  // referencing types are introspected only once instead of looping.
	  if (isComplexType(ctstr))
	    if (!tib.isTypeDefined(ctstr))
	    {
	      tib.addType(ctstr,field.getType().getName());
	      doFieldIntrospection(ctstr,field.getType().getName());
	    }
	}
      }
    }

  /**
   * return the help page filename
   */
  public String getHelp()
  {
    return helpPage;
  }

  public AbstractWizardPanel getPrevStep()
  {
    return prev;
  }

  /**
   * Stores the selected types in the service description
   * and sets up the confirmation panel.
   */
  public boolean finish()
  {
    // the selected type rows
    int code [] = typesTable.getSelectedRows();

    // if the user hasn't wrapped anything
    if (code.length == 0)
    {
      errorDialog("No Type Selected","Please select at least on type to wrap.");
      return false;
    }

    // After the loop, i equals the number of selected rows, and it is reported in the confirmation
    // text.
    int i = 0;
    TypesInfoBean tnew = new TypesInfoBean();
    Object tmp = null;
    for (; i < code.length; i++)
    {
      String type = (String)typesTable.getValueAt(code[i],0);
      tnew.addType(type,(String)tib.getType(type));
      tnew.addTypeFieldVector(type,tib.getTypeFields(type));
    }
    
    // store only the selected types in a fresh info bean
    sdd.setServiceInfoBean(tnew,ServiceDescData.TYPES_INFO);
    
    // set up the confirmation panel
    next = new ConfirmPanel(this,sdd,
			    "Wrappering source: " + clsInfo.getClassName() + 
			    "\nTo WSDL document: " + ((OutfileInfoBean)sdd.getServiceInfoBean(ServiceDescData.OUTFILE_INFO)).getFile() + "\n" +
			    "Fields wrapped: " + i + "\n");
    next.setNotYetAdded();
    return true;
  }


  public boolean isComplexType (String name)
  {
    if (baseTypes.get(name) == null)
      return true;
    else
      return false;
  }
  
  // names of the columns to be displayed
  String[] typesTableColumnNames = 
  {
    "Type","Signature"
  };
  Object[][] typesData;
}

/*
 * A wizard step that loads a COM type library, lists its interfaces and collects the service
 * settings used to describe one of them as a SOAP service. Entering a path (Enter, leaving the
 * field, or Find...) runs verify, which builds a ComIntrospector, fills the interface list and
 * derives defaults for the property table and output file name. Selecting an interface re-derives
 * those defaults through valueChanged and setCOMDefaultValues. finish runs on the task thread
 * started by AbstractWizardPanel.startTask; it checks the inputs and runs introspection. It then
 * writes output, namespace, endpoint and deployment beans into the shared ServiceDescData and
 * hands both to a new MethodWrapPanel as the next step.
 */
package com.ibm.wstk.swrapper.ui;

import com.ibm.wstk.swrapper.beans.DeploymentInfoBean;
import com.ibm.wstk.swrapper.beans.EndpointInfoBean;
import com.ibm.wstk.swrapper.beans.NamespaceInfoBean;
import com.ibm.wstk.swrapper.beans.OutfileInfoBean;
import com.ibm.wstk.swrapper.com.COMException;
import com.ibm.wstk.swrapper.com.ComIntrospector;
import com.ibm.wstk.swrapper.util.ServiceDescData;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;

public class ComPanel extends AbstractWizardPanel implements ActionListener, FocusListener, ListSelectionListener {

  /**
   * Classpath-style resource path returned unchanged by getHelp.
   */
  private final static String helpPage = "com/ibm/wstk/swrapper/doc/page1h.html";
  private JTextField typeLibFileEntry, outputFileEntry;
  private JButton findEjbB, browseOutB;
  private JTable propTable;
  private DefaultListModel listModel;
  private JList accessibleIntfce;
  private JFileChooser jfc1 = null;
  private JFileChooser jfc2 = null;
  private String className;
  private String simpleName;
  private String ejbBeanName;
  private ComIntrospector comIntrospector;
  private String tlbName = "";
  /**
   * One descriptor per panel; finish reuses any bean already stored in it, so finishing again
   * after going back updates the same beans rather than adding new ones.
   */
  private ServiceDescData sdd = new ServiceDescData();
  /**
   * Interfaces from the last successful load, in the same order as listModel, so a list index also
   * indexes this array.
   */
  private Object someBeanNames[] = null;
  /**
   * The interface object last picked in the list; it is passed to the introspector in finish and
   * forms the prog id together with tlbName.
   */
  private Object selectedInterface = null;

  /**
   * Row order is fixed: the getters and setters below read and write column 1 by these row indices
   * (0 prog id through 5 WSDL prefix).
   */
  String[][] propData = { {"Prog Id", ""},
                          {"Service Name", ""},
                          {"Service URN", "urn:"},
                          {"Target Namespace", "http://"},
                          {"Binding URL", "http://localhost:8080/soap/servlet/rpcrouter"},
                          {"WSDL URL prefix","http://localhost:8080/wsdl/"}
                         };

  String[] propTableColumnNames = {"Property Name",
                                   "Value"
                                  };
  /**
   * These prefixes are used both to build default values and to check the user's entries in
   * validateTableValues.
   */
  protected final static String surnPrefix = "urn:";
  protected final static String tnsPrefix = "http://";

  /**
   * Separator that setCOMDefaultValues looks for when it takes a name from a file path.
   */
  protected static String pathsep = "\\";

  static {
    System.getProperty("file.separator");
  }


  /**
   * panelin becomes the previous step, so the wizard can go back from this panel.
   */
  public ComPanel(AbstractWizardPanel panelin) {

    super();
    prev = panelin;


    GridBagLayout gridbag = new GridBagLayout();
    // One constraints object is reused for every component, so each setting carries over to later
    // components until it is explicitly changed.
    GridBagConstraints c = new GridBagConstraints();

    // Set up the components for this panel
    setLayout(gridbag);

    JLabel e = new JLabel("COM WSDL Generation");
    e.setAlignmentX(0.5f);
    e.setFont(new java.awt.Font("Arial", java.awt.Font.BOLD, 14));
    c.gridx = 0;
    c.gridy = 0;
    c.gridwidth = 2;
    c.ipady = 30;
    gridbag.setConstraints(e, c);
    add(e);

    e = new JLabel("Typelib Location");
    c.gridy = 1;
    c.gridwidth = 1;
    c.ipady = 0;
    c.anchor = GridBagConstraints.WEST;
    gridbag.setConstraints(e, c);
    add(e);

    typeLibFileEntry = new JTextField();
    typeLibFileEntry.addActionListener(this);
    typeLibFileEntry.addFocusListener(this);
    // Pressing Enter in the field sends this command, which actionPerformed answers by calling
    // verify.
    typeLibFileEntry.setActionCommand("Load EJB");
    c.fill = GridBagConstraints.HORIZONTAL;
    c.gridx = 0;
    c.gridy = 2;
    c.weightx = 1.0;
    c.insets = new Insets(0, 0, 10, 0);
    gridbag.setConstraints(typeLibFileEntry, c);
    add(typeLibFileEntry);

    findEjbB = new JButton("Find...");
    c.fill = GridBagConstraints.HORIZONTAL;
    c.gridx = 1;
    c.weightx = 0.0;
    c.insets = new Insets(0, 7, 10, 0);
    gridbag.setConstraints(findEjbB, c);
    add(findEjbB);


    e = new JLabel("Output File");
    c.gridx = 0;
    c.gridy = 5;
    c.gridwidth = 1;
    c.fill = GridBagConstraints.NONE;
    c.insets = new Insets(0, 0, 0, 0);
    gridbag.setConstraints(e, c);
    add(e);

    outputFileEntry = new JTextField();
    c.fill = GridBagConstraints.HORIZONTAL;
    c.gridy = 6;
    c.gridx = 0;
    c.gridwidth = 1;
    c.weightx = 1.0;
    c.insets = new Insets(0, 0, 10, 0);
    gridbag.setConstraints(outputFileEntry, c);
    add(outputFileEntry);

    browseOutB = new JButton("Browse...");
    c.fill = GridBagConstraints.NONE;
    c.weightx = 0.0;
    c.gridx = 1;
    c.insets = new Insets(0, 7, 10, 0);
    gridbag.setConstraints(browseOutB, c);
    add(browseOutB);

    // Reset so the list below does not inherit the margins of the output-file row.
    c.insets = new Insets(0, 0, 0, 0);

    listModel = new DefaultListModel();
    accessibleIntfce = new JList(listModel);
    // Single selection keeps valueChanged tied to exactly one interface.
    accessibleIntfce.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    accessibleIntfce.addListSelectionListener(this);
    accessibleIntfce.setVisibleRowCount(5);

    JScrollPane scrollPane4 = new JScrollPane(accessibleIntfce);
    scrollPane4.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Accessible Interfaces"));
    c.gridy = 7;
    c.gridx = 0;
    c.gridwidth = 2;
    c.fill = GridBagConstraints.BOTH;
    c.insets = new Insets(20, 0, 20, 0);
    gridbag.setConstraints(scrollPane4, c);
    add(scrollPane4);

    // Build and display the table for the service properties.
    AbstractTableModel jparamModel = new AbstractTableModel () {
      public String getColumnName(int columnIndex) {
        return propTableColumnNames[columnIndex];
      }
      public int getRowCount() {
        return propData.length;
      }
      public int getColumnCount() {
        return propTableColumnNames.length;
      }
      public Object getValueAt(int rowIndex, int columnIndex) {
        return propData[rowIndex][columnIndex];
      }
      // Only the Value column can be edited; the property names stay fixed.
      public boolean isCellEditable(int rowIndex, int columnIndex) {
        // Allow all table cells except those in the first column
        if (columnIndex == 1) return true;
        else return false;
      }
      // Reached both from user edits and from the setters below through propTable.setValueAt, and
      // the fired event repaints the table.
      public void setValueAt(Object value, int rowIndex, int columnIndex) {
        propData[rowIndex][columnIndex] = value.toString();
        fireTableDataChanged();
      }

    };
    propTable = new JTable(jparamModel);
    // Make the column sizes as big as they need to be.
    int maxwidth = 0;
    // Ends up holding the height of the last rendered header cell; it sizes the scroll pane below.
    int maxheight = 0;
    // maxwidth is not reset between columns, so the Value column is given at least the width of
    // the Property Name column, whose width is also capped.
    for (int column = 0; column < propTableColumnNames.length; column++) {
      TableColumn col =  propTable.getColumnModel().getColumn(column);
      Component comp =  propTable.getDefaultRenderer(java.lang.String.class).getTableCellRendererComponent
          (propTable, col.getHeaderValue(), false, false, 0, 0);
      int width = comp.getPreferredSize().width;
      maxheight = comp.getPreferredSize().height;
      if (width > maxwidth) {
        maxwidth = width;
      }
      for (int row = 0; row < propData.length; row++) {
        // Get the preferred size based on the rendered component, and then find the maximum width.
        comp = propTable.getDefaultRenderer(propTable.getModel().getColumnClass(column)).getTableCellRendererComponent
              (propTable, propData[row][column], false, false, row, column);
        width = comp.getPreferredSize().width;
        if (width > maxwidth) {
          maxwidth = width;
        }
      }
      col.setPreferredWidth(maxwidth);
      if (column == 0) {
        col.setMaxWidth(maxwidth);
      }
    }
    JScrollPane scrollPane3 = new JScrollPane(propTable);
    Dimension paneDim = propTable.getPreferredSize();
    // Adds one header height plus 3 pixels so all six rows show without a vertical scrollbar.
    paneDim.height += maxheight + 3;
    scrollPane3.setPreferredSize(paneDim);

    JPanel panel1 = new JPanel();
    panel1.setLayout(new BorderLayout());
    panel1.add(scrollPane3, BorderLayout.CENTER);
    panel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Service Properties"));
    c.gridy = 8;
    c.gridx = 0;
    c.gridwidth = 2;
    c.fill = GridBagConstraints.BOTH;
    c.weighty = 1.0;
    c.insets = new Insets(20, 0, 20, 0);
    gridbag.setConstraints(panel1, c);
    add(panel1);


    setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

    // Buttons send their label as the action command, which is how actionPerformed tells Find...
    // from Browse....
    findEjbB.addActionListener(this);
    browseOutB.addActionListener(this);

  }

  public void focusGained(FocusEvent e) { /* NOOP */ };
  /**
   * Reloads the typelib whenever the path field loses focus for good.
   */
  public void focusLost(FocusEvent ev) {
    // Temporary focus loss, such as switching to another window, does not trigger a reload.
    if (ev.isTemporary()) return;
    if (ev.getSource() == typeLibFileEntry) {
      verify();
    }
  }

  /**
   * The command is a button label or the text field's "Load EJB"; only the two file-choosing
   * branches and the final reload step act on it.
   */
  public void actionPerformed(ActionEvent event) {
    String command = event.getActionCommand();

    if (command.equals("Find...")) {
      if (jfc1 == null) {
        jfc1 = new JFileChooser();
      }
      if (jfc1.showOpenDialog(null) == JFileChooser.APPROVE_OPTION) {
        if (jfc1.getSelectedFile() != null) {
          String filename = jfc1.getSelectedFile().getAbsolutePath();
          typeLibFileEntry.setText(filename);
        }
      }
    }
    else if (command.equals("Browse...")) {
      if (jfc2 == null) {
        jfc2 = new JFileChooser();
      }

      // Only the output path field is filled here; no reload follows.
      if (jfc2.showOpenDialog(null) == JFileChooser.APPROVE_OPTION) {
        if (jfc2.getSelectedFile() != null) {
          String filename = jfc2.getSelectedFile().getAbsolutePath();
          outputFileEntry.setText(filename);
        }
      }
    }

    // Find... reloads even when its dialog was cancelled, which re-checks whatever path is already
    // in the field.
    if (command.equals("Load EJB") || command.equals("Find...")) {
      verify();
    }

  }

  /**
   * Checks the entered typelib file, loads its interfaces into the list
   * and fills in default service values.
   */
  private void verify() {
    // Runs on the event thread, so errorDialog shows its message directly.
    String filePath = typeLibFileEntry.getText().trim();
    // Clearing the list and resetting the defaults first means any failure below leaves no
    // interfaces or values from an earlier file.
    listModel.clear();
    setCOMDefaultValues(null,null,null);

    if (filePath == null || filePath.equals("")) {
      outputFileEntry.setText("");
      return;
    }

    File f = new File(filePath);
    if (!f.exists()) {
      errorDialog("File error", filePath + " does not exist.");
      outputFileEntry.setText("");
      return;
    }
    if (!f.isFile()) {
      errorDialog("File error", filePath + " is not a file.");
      outputFileEntry.setText("");
      return;
    }

    // Each failure shows one dialog, clears the output name and leaves comIntrospector as it was
    // before this call.
    try{
      comIntrospector = getIntrospector(filePath);
    }catch (COMException e) {
      errorDialog("Error from COM", e.getMsg() + " File:" + filePath);
      outputFileEntry.setText("");
      return;
     }
    catch (UnsatisfiedLinkError ule) {
      errorDialog("Link error", "ComIntrospector.dll, msvcp60.dll, or " +
        "msvcrt.dll missing in path." + ule.toString());
      outputFileEntry.setText("");
      return;
    }
    catch (Exception t) {
      errorDialog("Error inspecting type library", t.toString() + " File:" + filePath);
      outputFileEntry.setText("");
      return;
    }
    // getIntrospector is protected and may be overridden, so a null result is checked here.
    if (comIntrospector == null) {
      errorDialog("Invalid Typelib File", "A valid Typelib File is required");
      return;
    }

    // Stored in a field because valueChanged and the prog id both use it later.
    tlbName = comIntrospector.getTlibName();

    /* return list of beans that can be represented */
    someBeanNames = comIntrospector.getInterfaces();

    // Filling the list selects the first interface, which runs valueChanged and sets defaults that
    // include that interface.
    setCOMList(someBeanNames);
    // Runs after that selection, so the service fields are rebuilt without an interface name while
    // the prog id still uses selectedInterface.
    setCOMDefaultValues(filePath,tlbName,null);
  }

  protected void setDefaultValues(String cls) {

    className = cls;

    // A trailing "jar" is stripped first; for "lib/Foo.jar" the part after the last slash, "Foo",
    // becomes the simple name.
    int index = cls.lastIndexOf(".");
    if (index != -1) {
      String suffix = cls.substring(index + 1);
      if (suffix.equals("jar")) {
        String temp = cls.substring(0, index);
        className = temp;
        index = temp.lastIndexOf("/");
        if (index != -1) {
          cls = temp.substring(index + 1);
        } else {
          index = temp.lastIndexOf("\\");
          if (index != -1) {
            className = temp.substring(index + 1);
          } else {
            className = temp;
          }
        }
      } else {
        cls = suffix;
      }
    }
    simpleName = cls;
    String lower = simpleName.toLowerCase();
    outputFileEntry.setText(simpleName + "_Service.wsdl");
	setServiceName(simpleName + "_Service");
	setServiceURN(surnPrefix + lower + "-service");
	setTargetNamespace(tnsPrefix + "www." + lower + "service.com/" + simpleName);
  }

  /**
   * Values are read back from the table and trimmed; the casts hold because the model stores every
   * cell as a String.
   */
  protected String getProgId() {
    String value = ((String)propTable.getValueAt(0,1)).trim();
    return(value);
  }

  protected void setProgId(String prog_id) {
    propTable.setValueAt(prog_id.trim(), 0,1);
  }

  protected String getServiceName() {
    String value = ((String)propTable.getValueAt(1,1)).trim();
    return(value);
  }

  protected void setServiceName(String ejb_name) {
    propTable.setValueAt(ejb_name.trim(), 1,1);
  }

  protected String getServiceURN() {
    String value = ((String)propTable.getValueAt(2,1)).trim();
    return(value);
  }

  protected void setServiceURN(String svc_urn) {
    propTable.setValueAt(svc_urn.trim(), 2,1);
  }

  protected String getTargetNamespace() {
    String value = ((String)propTable.getValueAt(3,1)).trim();
    return(value);
  }

  protected void setTargetNamespace(String targ_ns) {
    propTable.setValueAt(targ_ns.trim(), 3,1);
  }

  protected String getBindingURL() {
    String value = ((String)propTable.getValueAt(4,1)).trim();
    return(value);
  }

  protected void setBindingURL(String binding_url) {
    propTable.setValueAt(binding_url.trim(), 4,1);
  }

  protected String getWSDLURLprefix() {
    String value = ((String)propTable.getValueAt(5,1)).trim();
    return(value);
  }

  /**
   * Adds each interface's toString to the list at the same index it has in the array.
   */
  protected void setCOMList(Object[] methods) {
	String temp;
	int i = 0;

	// An empty typelib shows a dialog and leaves the list empty, so nothing is selected.
	if(methods.length == 0){
		errorDialog("No Interfaces Found","Could not find any public interfaces in the typelib.");
		return;
	}
	else{
		for (i = 0; i < methods.length; i++) {
			temp = methods[i].toString();
			listModel.add(i, temp);
		}
	}
	// Selecting row 0 fires valueChanged, so a loaded typelib always starts with its first
	// interface chosen.
	if(i >= 1){
		accessibleIntfce.setSelectedIndex(0);
	}

  }

  protected void setCOMDefaultValues(String filePath, String typelibname,String interfacename) {

	String name = null;
	String interfacenoun = "";
	String progid;
    String svc_urn = "urn:";
    String target_namespace = "http://";

	if( null != typelibname){
		name = typelibname;
	}

    // Falls back to the file path only when no typelib name is given, keeping the part from the
    // last pathsep onward and dropping everything from the last dot.
    if( name == null && filePath != null){
      name = filePath;
	  int index = name.lastIndexOf(pathsep);
      if (-1 != index) {
        /* we found a path component so we are interested only in the remainder */
        name = name.substring(index);
      }
      index = name.lastIndexOf(".");
      if (-1 != index) {
        name = name.substring(0,index); // strip of the suffix
      }
	}
	if(name != null){
		interfacenoun = name + (interfacename != null ? interfacename : "");
	    svc_urn = svc_urn + interfacenoun + "-COMservice";
		target_namespace = target_namespace + interfacenoun + "service/" + (interfacename != null ? interfacename : "");
	}
	setServiceName(interfacenoun + "_COMService");
	setServiceURN(svc_urn);
	setTargetNamespace(target_namespace);
    // The prog id comes from the fields tlbName and selectedInterface, not from the parameters,
    // and is left unchanged when either is null.
    if(tlbName != null && selectedInterface != null){
    	progid = tlbName + "." + (selectedInterface);
		setProgId(progid);
	}
    name = outputFileEntry.getText().trim();
    outputFileEntry.setText(interfacenoun + ".wsdl");
	}

  /**
   * Protected, so a subclass can supply a different introspector for the path.
   */
  protected ComIntrospector getIntrospector(String ejbName) {
    return new ComIntrospector(ejbName);
  }

  /**
   * Also fires when listModel.clear empties the list; index is then -1 and the guard skips it.
   */
  public void valueChanged(ListSelectionEvent e) {
	JList list = (JList)e.getSource();

	int index = list.getSelectedIndex();

	// The bounds check keeps the list index and someBeanNames in step.
	if (null != someBeanNames && index >= 0 && index < someBeanNames.length) {
	    selectedInterface = someBeanNames[index];
	    // The list holds the toString of each interface, so this cast always succeeds.
	    setCOMDefaultValues(null, tlbName,(String)listModel.getElementAt(index));
	}
  }


  public String getHelp() { return(helpPage); }

  /**
   * Runs on the wizard's task thread; returning false keeps the wizard on this panel after the
   * error dialog has been shown.
   */
  public boolean finish() {

    ejbBeanName = typeLibFileEntry.getText().trim();
    if (ejbBeanName.equals("")) {
      errorDialog("No File specified", "You must enter the location of a valid Typelib file name");
      return(false);
    }
    if (comIntrospector == null) {
      errorDialog("Invalid Typelib File", "A valid Typelib File is required");
      return(false);
    }

	// The chosen interface is handed over before validation and introspection, so introspect works
	// on that interface.
	comIntrospector.selectInterface(selectedInterface);


    // A true result means a value failed its check and a dialog has already been shown.
    if(validateTableValues()){
      return(false);
    }

	// On failure the introspector's own error text is shown.
	if (!comIntrospector.introspect(true, false)) {
	  errorDialog("Error During Introspection", comIntrospector.returnError());
      return(false);
	}

	String xmlFileName = outputFileEntry.getText();
	if (xmlFileName.equals("")) {
      errorDialog("No Output Filename", "You must enter a valid output filename.");
	  return(false);
	}

	// output file bean
	OutfileInfoBean outfileInfo;
	if(sdd.hasServiceInfoBean(ServiceDescData.OUTFILE_INFO)){
		outfileInfo = (OutfileInfoBean) sdd.getServiceInfoBean(ServiceDescData.OUTFILE_INFO);
	}
	else{
      outfileInfo = new OutfileInfoBean();
	}

    outfileInfo.setFile(outputFileEntry.getText());
	sdd.setServiceInfoBean(outfileInfo, ServiceDescData.OUTFILE_INFO);
    outfileInfo = null;

	// namespace bean
	String serviceURN, serviceName, targetNamespace;
    NamespaceInfoBean namespaceInfo;
	if(sdd.hasServiceInfoBean(ServiceDescData.NAMESPACE_INFO)){
		namespaceInfo = (NamespaceInfoBean)sdd.getServiceInfoBean(ServiceDescData.NAMESPACE_INFO);
	}
	else{
		namespaceInfo = new NamespaceInfoBean();
	}

	serviceURN = getServiceURN();
	serviceName = getServiceName();
	targetNamespace = getTargetNamespace();

	namespaceInfo.setServiceURN(serviceURN);
    namespaceInfo.setServiceName(serviceName);
	namespaceInfo.setTargetNamespace(targetNamespace);
    // The namespace prefix is always "types".
    namespaceInfo.setNamespacePrefix("types");
	sdd.setServiceInfoBean(namespaceInfo,ServiceDescData.NAMESPACE_INFO);
	namespaceInfo = null;

	// endpoint bean
	EndpointInfoBean endpointInfo;
	if(sdd.hasServiceInfoBean(ServiceDescData.ENDPOINT_INFO)){
		endpointInfo = (EndpointInfoBean)sdd.getServiceInfoBean(ServiceDescData.ENDPOINT_INFO);
	}
	else{
		endpointInfo = new EndpointInfoBean();
	}
	// The endpoint type is always "soap"; the binding URL and WSDL prefix come from table rows 4
	// and 5.
	endpointInfo.setEndpointType("soap");
	endpointInfo.setEndpointURL(getBindingURL());
	endpointInfo.setEndpointImportURL(getWSDLURLprefix());
	sdd.setServiceInfoBean(endpointInfo,ServiceDescData.ENDPOINT_INFO);
	endpointInfo = null;

	// deployment bean
	DeploymentInfoBean deployInfo;
	if(sdd.hasServiceInfoBean(ServiceDescData.DD_INFO)){
		deployInfo = (DeploymentInfoBean)sdd.getServiceInfoBean(ServiceDescData.DD_INFO);
	}
	else{
		deployInfo = new DeploymentInfoBean();
	}

	deployInfo.setCOMName(getProgId());
	sdd.setServiceInfoBean(deployInfo,ServiceDescData.DD_INFO);
	deployInfo = null;


	// A new next panel is built on each finish and marked so the wizard adds it once; notYetAdded
	// clears that mark when read.
	next = new MethodWrapPanel(comIntrospector, sdd, this);
	next.setNotYetAdded();
	return true;
  }

  /**
   * Returns true at the first bad value after showing a single dialog for it; checks run in the
   * order URN, service name, namespace, binding URL.
   */
  private boolean validateTableValues(){

    String serviceName = getServiceName();
	String serviceURN = getServiceURN();
	String targetNamespace = getTargetNamespace();
	String bindingURL = getBindingURL();

	// Values are already trimmed by the getters, so a field holding only spaces counts as empty.
	if(serviceURN.equals("")){
		errorDialog("No Service URN","Service URN cannot be null.");
		return(true);
	}
	if(!serviceURN.startsWith(surnPrefix)){
		errorDialog("Service URN Invalid","Service URN must begin with the string 'urn:'");
		return(true);
	}
	if(serviceName.equals("")){
		errorDialog("No Service Name","A valid service name must be entered.");
		return(true);
	}
    if(targetNamespace.equals("")){
      	errorDialog("No Target Namespace","Target Namespace cannot be null.");
    	return(true);
  	}
    if(!targetNamespace.startsWith(tnsPrefix)){
      	errorDialog("Target Namespace Invalid","Target Namespace must begin with the string 'http://'");
    	return(true);
  	}
  	if(bindingURL.equals("")){
		errorDialog("No Binding URL","Service binding URL cannot be null.");
      	return(true);
   	}
  	if(!bindingURL.startsWith(tnsPrefix)){
		errorDialog("Binding URL Invalid","The binding URL must be a valid HTTP URL");
      	return(true);
  	}

	return(false);
  }

}

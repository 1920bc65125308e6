/*
 * Provides the first page of a wizard that turns a Java class into a WSDL service description. The
 * page collects a class name, an optional classpath and an output file, and shows a five-row table
 * of service properties. Each edit to the class-name field runs recalc, which derives a simple
 * name, an output filename and default property values from it. When the user advances, finish
 * loads the class and introspects it, then validates the table. It writes outfile, namespace,
 * endpoint and deployment beans into the static ServiceDescData, which every instance shares, and
 * builds the next panel.
 */
package com.ibm.wstk.swrapper.ui;

import com.ibm.wstk.swrapper.ClassIntrospector;
import com.ibm.wstk.swrapper.beans.DeploymentInfoBean;
import com.ibm.wstk.swrapper.beans.EndpointInfoBean;
import com.ibm.wstk.swrapper.beans.NamespaceInfoBean;
import com.ibm.wstk.swrapper.beans.OutfileInfoBean;
import com.ibm.wstk.swrapper.util.LocalClassLoader;
import com.ibm.wstk.swrapper.util.ServiceDescData;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Acts as its own listener: document events on the class-name field drive recalc, and action
 * events from the Browse button open the file chooser.
 */
public class SWrapperGUI extends AbstractWizardPanel implements DocumentListener, ActionListener {
	private JTextField classNameField;
	private JTextField classpathField;
	private JTextField outfileField;
	/**
	 * Backed by otherStuffData through an anonymous model. Only the Value column (index 1) is
	 * editable, and later code reads its cells by fixed row index.
	 */
	private JTable otherstuff;
	private JButton browseOutFile;
	private JFileChooser jfc;
	/**
	 * Static, so every instance of this page reads and writes the same beans. finish updates
	 * existing beans rather than replacing them.
	 */
	protected static ServiceDescData sdd = new ServiceDescData();

	private static final String helpFile = "com/ibm/wstk/swrapper/doc/page1h.html";
	/**
	 * Assigned from the file.separator system property in each constructor; recalc uses it to
	 * split and rebuild the output path.
	 */
	private static String fs;
	/**
	 * The entered class name with any trailing .class or .java removed, as set by recalc; finish
	 * loads the class by this name.
	 */
	private String className = "";
	/**
	 * Last dotted segment of className; empty until recalc sees a non-empty name, which is what
	 * finish checks.
	 */
	private String simpleName = "";

	/** Instantiate the UI class.  This class uses a GridBagLayout. */
	public SWrapperGUI(AbstractWizardPanel prev) {
		this.prev = prev;
		JLabel outfileLabel;
		GridBagLayout gbl = new GridBagLayout();
		setLayout(gbl);
		GridBagConstraints gbc = new GridBagConstraints();

		JLabel label = new JLabel("Java Class WSDL Generator");
		label.setAlignmentX(JComponent.CENTER_ALIGNMENT);
		label.setFont(new Font("Arial", Font.BOLD, 14));
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.gridwidth = 2;
		gbc.insets = new Insets(0, 0, 10, 0);
		gbl.setConstraints(label, gbc);
		this.add(label);
		this.add(Box.createRigidArea(new Dimension(0, 10)));

		gbc.insets = new Insets(0, 0, 0, 0);
		gbc.gridwidth = 1;
		gbc.weightx = 1.0;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.gridy = 1;
		label = new JLabel("Class Name");
		gbl.setConstraints(label, gbc);
		this.add(label);
		gbc.insets = new Insets(0, 0, 10, 10);
		gbc.gridy = 2;
		classNameField = new JTextField();
		gbl.setConstraints(classNameField, gbc);
		this.add(classNameField);

		gbc.insets = new Insets(0, 0, 0, 0);
		gbc.gridy = 3;
		label = new JLabel("Classpath");
		gbl.setConstraints(label, gbc);
		this.add(label);
		classpathField = new JTextField();
		gbc.insets = new Insets(0, 0, 10, 10);
		gbc.gridy = 4;
		gbl.setConstraints(classpathField, gbc);
		this.add(classpathField);

		gbc.insets = new Insets(0, 0, 0, 0);
		gbc.gridy = 5;
		outfileLabel = new JLabel("Output Filename");
		gbl.setConstraints(outfileLabel, gbc);
		this.add(outfileLabel);
		outfileField = new JTextField();
		browseOutFile = new JButton("Browse...");
		gbc.insets = new Insets(0, 0, 10, 10);
		gbc.gridy = 6;
		gbl.setConstraints(outfileField, gbc);
		this.add(outfileField);
		// The Browse button sits in column 1 of the same row as the output field. With weightx 0
		// it keeps its preferred width while the field takes the extra space.
		gbc.gridx = 1;
		gbc.weightx = 0.0;
		gbc.insets = new Insets(0, 0, 10, 0);
		gbl.setConstraints(browseOutFile, gbc);
		this.add(browseOutFile);

		// otherStuffData and otherStuffColumnNames are declared below, but instance field
		// initializers run before this constructor body, so both arrays are already filled here.
		otherstuff = new JTable(new AbstractTableModel() {
			public String getColumnName(int col) {
				return otherStuffColumnNames[col];
			}

			public int getRowCount() {
				return otherStuffData.length;
			}

			public int getColumnCount() {
				return otherStuffColumnNames.length;
			}

			public Object getValueAt(int row, int col) {
				return otherStuffData[row][col];
			}

			public boolean isCellEditable(int row, int col) {
				if (col==1) return true;
				else return false;
			}

			public void setValueAt(Object value, int row, int col) {
				// Values are stored as strings, which the (String) casts in finish and
				// validateTableValues depend on; a null value would throw here.
				otherStuffData[row][col] = value.toString();
				fireTableDataChanged();
			}
		});

		// For each column, every row's value is rendered with that column's default renderer, and
		// the widest preferred width becomes the column width. The header text is not measured.
		int width=0,max=0;

		for (int i=0; i<otherStuffColumnNames.length; i++) {
			TableColumn col = otherstuff.getColumnModel().getColumn(i);
			max=0;
			TableCellRenderer r;
			for (int ii=0; ii<otherStuffData.length; ii++) {
				r=otherstuff.getDefaultRenderer(otherstuff.getModel().getColumnClass(i));
				width=r.getTableCellRendererComponent(otherstuff,
						otherStuffData[ii][i], false, false, ii,i).getPreferredSize().width;
				if (width > max) max=width;
			}
			col.setPreferredWidth(max);
		}
		JPanel otherPanel = new JPanel();
		otherPanel.setLayout(new BorderLayout());
		otherPanel.add(otherstuff.getTableHeader(), BorderLayout.NORTH);
		JScrollPane scrollPane = new JScrollPane(otherstuff);
		otherPanel.add(
				scrollPane, BorderLayout.CENTER);
		// Sizing the scroll pane to the table's preferred size lets all five rows show in the
		// pane's initial size.
		scrollPane.setPreferredSize(otherstuff.getPreferredSize());
		otherPanel.setBorder(
			BorderFactory.createTitledBorder(
				BorderFactory.createLineBorder(Color.black),
						"Service Properties"));

		gbc.gridx = 0;
		gbc.gridy = 7;
		gbc.gridwidth = 2;
		gbc.insets = new Insets(0, 0, 0, 0);
		gbc.weightx = 1.0;
		gbc.weighty = 1.0;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.weighty = 1.0;
		gbc.anchor = GridBagConstraints.NORTH;
		gbl.setConstraints(otherPanel, gbc);
		this.add(otherPanel);
		setBorder(BorderFactory.createEmptyBorder(20, 10, 5, 10));
		// Only the class-name field is watched, so edits to the classpath or output fields never
		// trigger recalc.
		classNameField.getDocument().addDocumentListener(this);
		fs = System.getProperty("file.separator");
		browseOutFile.addActionListener(this);
	}

	/**
	 * Returns a resource path for the help page, not its contents.
	 */
	public String getHelp() {
		return helpFile;
	}

	// ** DocumentListener
	public void removeUpdate(DocumentEvent e) {
		recalc();
	}

	public void insertUpdate(DocumentEvent e) {
		recalc();
	}

	/**
	 * Plain text fields fire only insert and remove events for text edits, so attribute changes
	 * are ignored.
	 */
	public void changedUpdate(DocumentEvent e) {}

	public void recalc() {
		int lastDot;
		String preName="",ext;
		String prevfield = outfileField.getText();
		int lastSlash;
		try{
			// If the current path has no separator, lastIndexOf gives -1 and substring(0, -1)
			// throws. The catch then leaves preName empty and keeps no directory.
			lastSlash = prevfield.lastIndexOf(fs);
			preName = prevfield.substring(0, lastSlash);
		}
		catch(Throwable t){
			preName = "";
		}

		className = classNameField.getText();

		// Strip a .class or .java extension and derive the simple class name
		lastDot = className.lastIndexOf(".");
		if (lastDot != -1)
		{
			ext = className.substring(lastDot + 1);
			if (ext.equals("class") || ext.equals("java"))
			{
				className = className.substring(0, lastDot);
			}

			lastDot = className.lastIndexOf(".");
			if (lastDot == -1)
			{
				simpleName = className;
			}
			else
			{
				simpleName = className.substring(lastDot + 1);
			}
		}
		else
		{
			simpleName = className;
		}

		// Example with fs "/": old text "/tmp/out/Bar_Service.wsdl" gives preName "/tmp/out", and
		// class "Foo" yields "/tmp/out/Foo_Service.wsdl". Clearing the class name leaves
		// "/tmp/out/", so the directory survives the next recalc.
		if (className.equals( "")) {
			outfileField.setText(preName +fs);
		}
		else{
			if (preName.equals("")){
				outfileField.setText(simpleName + "_Service.wsdl");
			}
			else
				outfileField.setText(preName +fs+ simpleName + "_Service.wsdl");

		}
		String lc = simpleName.toLowerCase();
		otherstuff.setValueAt(
				simpleName + "_Service", 0, 1);
		otherstuff.setValueAt(
				"urn:" + lc + "-service", 1, 1);
		otherstuff.setValueAt(
				"http://www." + lc + "service.com/" + simpleName, 2, 1);
	}

	// ** ActionListener
	/** Open a JFileChooser dialog for getting the wsdl file */
	public void actionPerformed(ActionEvent e) {
		// A JButton's action command defaults to its label, so this test depends on the text
		// "Browse...".
		if (e.getActionCommand().equals("Browse...")) {
			if (jfc==null) jfc = new JFileChooser();
			int val = jfc.showOpenDialog(null);
			File f;
			// Cancelling or closing the dialog leaves the output field unchanged.
			if (val == JFileChooser.APPROVE_OPTION && jfc.getSelectedFile() != null)
			{
				f = jfc.getSelectedFile();
				String t = f.getAbsolutePath();
				outfileField.setText(t);
			}
		}
	}

	/** Read and validate the UI values.  Try to locate the class in the classpath and introspect it.  If introspection succeeds, store the service info beans and go to the next panel.  */
	public boolean finish() {
		Class c;
		ClassLoader cl = null;
		String cp = classpathField.getText();
		boolean classpathGiven;

		// Returning false shows an error and keeps the user on this page; true lets the wizard
		// advance.
		if (simpleName.equals("")) {
			errorDialog("No Class Name Entered", "You must enter a valid class name");
			return false;
		}

		if (cp.equals("")) classpathGiven=false;
		else classpathGiven=true;

		if (classpathGiven)
		{
			// Exception handlers are checked in order, so RuntimeException must precede Exception.
			// NoClassDefFoundError is an Error and needs its own handler.
			cl = new LocalClassLoader(cp);
			try
			{
				c = cl.loadClass(className);
			} catch (RuntimeException cnf)
			{
				errorDialog("Class Loader Error",
							"The specified classpath contains an error.\n" + "Exception Message: " + cnf.getMessage());
				return false;
			} catch (Exception cnf)
			{
				errorDialog("Class Not Found", "The class could not be found in the classpath.");
				return false;
			} catch (NoClassDefFoundError err)
			{
				errorDialog("Class Not Found",
							"The class could not be loaded or a class it depends on could not be loaded." + "\n" +
							"Exception Message: " + err);
				return false;
			}
		} else
		{
			try
			{
				// Without a classpath, the class is resolved by the loader of this UI class.
				c = Class.forName(className);
			} catch (Exception cnf)
			{
				errorDialog("Class Not Found", "The class could not be found in the classpath.");
				return false;
			} catch (NoClassDefFoundError err)
			{
				errorDialog("Class Not Found",
							"The class could not be loaded or a class it depends on could not be loaded." + "\n" +
							"Exception Message: " + err);
				return false;
			}
		}

		if (c != null)
		{
			ClassIntrospector ci = new ClassIntrospector(c, className, cp);
			// On failure, the interface, abstract and no-public-methods checks choose the message.
			// If none of them holds, false is returned with no dialog.
			if (!ci.introspect(true, false))
			{
				if (ci.isInterface())
					errorDialog("Interface Class", "The class is an interface and cannot be wrappered.");
				else if (ci.isAbstract())
					errorDialog("Abstract Class", "The class is an abstract class which cannot be wrappered.");
				else if (!ci.hasPublicMethods())
					errorDialog("No Pubic Methods", "The class has no public methods for wrappering.");
				return false;
			} else
			{
				// Validate targetNamespace, serviceURN and binding URL from otherStuffData
				if(validateTableValues())
					return false;

				// We need the wsdl file
				if (outfileField.getText().equals(""))
				{
					errorDialog("No Output Filename", "You must enter a valid output filename.");
					return false;
				}
				OutfileInfoBean oifb;
				// Each bean follows the same pattern: reuse the one in sdd if present, set fields
				// from this page, and store it back under its key.
				if (this.sdd.hasServiceInfoBean(ServiceDescData.OUTFILE_INFO))
					oifb = (OutfileInfoBean) sdd.getServiceInfoBean(ServiceDescData.OUTFILE_INFO);
				else
					oifb = new OutfileInfoBean();

				oifb.setFile(outfileField.getText());
				sdd.setServiceInfoBean(oifb, ServiceDescData.OUTFILE_INFO);
				oifb = null;
				// Set the targetNamespace, serviceURN and serviceName
				NamespaceInfoBean nibean;
				if (this.sdd.hasServiceInfoBean(ServiceDescData.NAMESPACE_INFO))
					nibean = (NamespaceInfoBean) this.sdd.getServiceInfoBean(ServiceDescData.NAMESPACE_INFO);
				else
					nibean = new NamespaceInfoBean();

				// Row indices map to properties: 0 service name, 1 service URN, 2 target
				// namespace, 3 binding URL, 4 WSDL URL prefix.
				nibean.setServiceURN((String) otherstuff.getValueAt(1,1));
				nibean.setServiceName((String) otherstuff.getValueAt(0,1));
				nibean.setTargetNamespace((String) otherstuff.getValueAt(2,1));
				nibean.setNamespacePrefix("types");
				this.sdd.setServiceInfoBean(nibean, ServiceDescData.NAMESPACE_INFO);
				nibean = null;
				// Set the endpointType and endpointURL
				EndpointInfoBean eibean;
				if (this.sdd.hasServiceInfoBean(ServiceDescData.ENDPOINT_INFO))
					eibean = (EndpointInfoBean) sdd.getServiceInfoBean(ServiceDescData.ENDPOINT_INFO);
				else
					eibean = new EndpointInfoBean();

				// Servlets use an http endpoint, everything else soap
				if (ci.isServlet())
					eibean.setEndpointType("http");
				else
					eibean.setEndpointType("soap");
				// The endpoint URL comes from the validated Binding URL row. The import URL comes
				// from the WSDL URL prefix row, which validateTableValues does not check.
				eibean.setEndpointURL((String) otherstuff.getValueAt(3,1));
				eibean.setEndpointImportURL((String)otherstuff.getValueAt(4,1));
				sdd.setServiceInfoBean(eibean, ServiceDescData.ENDPOINT_INFO);
				eibean = null;

				// Set the javaClassName for deployment
				DeploymentInfoBean dibean;
				if (this.sdd.hasServiceInfoBean(ServiceDescData.DD_INFO))
					dibean = (DeploymentInfoBean) sdd.getServiceInfoBean(ServiceDescData.DD_INFO);
				else
					dibean = new DeploymentInfoBean();

				dibean.setJavaClassName(className);
				sdd.setServiceInfoBean(dibean, ServiceDescData.DD_INFO);
				dibean = null;

				// A new next panel is built on every successful finish, passed the introspector,
				// the shared sdd and this page as its previous panel.
				if (ci.isServlet())
					next = new ServletWrapPanel(ci, sdd, this);
				else
					next = new MethodWrapPanel(ci, sdd, this);

				next.setNotYetAdded();
			} // successful introspect
		}
		else
			return true;

		return true;
	}

	private boolean validateTableValues()
	{
		String targetNamespace, serviceURN, wsdlURL, serviceName;
		serviceURN = (String)otherstuff.getValueAt(1,1);
		serviceName = (String)otherstuff.getValueAt(0,1);
		targetNamespace = (String)otherstuff.getValueAt(2,1);
		wsdlURL = (String) otherstuff.getValueAt(3,1);
		if (serviceURN.equals(""))
		{
			errorDialog("No Service URN", "Service URN cannot be null.");
			return true;
		} else if (!serviceURN.startsWith("urn:"))
		{
			errorDialog("Service URN Invalid", "Service URN must begin with the string 'urn:'");
			return true;
		}

		if (serviceName.equals(""))
		{
			errorDialog("No Service Name", "A valid service name must be entered.");
			return true;
		}

		if (targetNamespace.equals(""))
		{
			errorDialog("No Target Namespace", "Target Namespace cannot be null.");
			return true;
		} else if (!targetNamespace.startsWith("http://"))
		{
			errorDialog("Target Namespace Invalid", "Target Namespace must begin with the string 'http://'");
			return true;
		}

		if (wsdlURL.equals(""))
		{
			errorDialog("No Binding URL", "Service binding URL cannot be null.");
			return true;
		} else if (!wsdlURL.startsWith("http://"))
		{
			errorDialog("Binding URL Invalid", "The binding URL must be a valid HTTP URL");
			return true;
		}
		return false;
	}

	/**
	 * Column 0 holds fixed labels and column 1 holds the editable values with their defaults. The
	 * row order must match the indices used in recalc, finish and validateTableValues.
	 */
	String[][] otherStuffData = {
		{"Service Name",""},
		{"Service URN", "urn:"},
		{"Target Namespace","http://"},
		{"Binding URL","http://localhost:8080/soap/servlet/rpcrouter"},
		{"WSDL URL prefix","http://localhost:8080/wsdl"}
		};
	String otherStuffColumnNames[] = { "Property Name", "Value" };
}

package com.ibm.wstk.tools.deployment.ui;

import com.ibm.wstk.WSTKConstants;
import com.ibm.wstk.tools.deployment.FileGenerator;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.UIManager;

/**
* This class is what gets launched from the GUI.  It puts up the tabbed
* pane, with the three area's to configure in it.
*/
public class ConfigureDriver extends JFrame {
	
	// Fields
	protected JTabbedPane tabPane = null;
	private ConfigureWebServices web = null;
	private ConfigureUDDI uddi = null;
	private ConfigureWSIL wsil = null;
	/**
	 * Recomputed from the lock file at the start of each doWork.
	 */
	private boolean firstTime = true;

	// These Screen width and height vars are used by all the GUI
	// things as the screen can vary in size
	protected static int SCR_W = -1;
	protected static int SCR_H = -1;
	static {
		Toolkit kit = Toolkit.getDefaultToolkit();
		Dimension screeninfo = kit.getScreenSize();
		SCR_W = (int)screeninfo.getWidth();
		SCR_H = (int)screeninfo.getHeight();
	}
	// WIDTH and HEIGHT of this frame
	protected static final int WIDTH = 860;
	protected static final int HEIGHT = 915;

	public ConfigureDriver() {
		initialize();
	}
	
	/**
	* Do the initialization of GUI components.
	*/
	protected void initialize() {
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setResizable(false);
		
		// Call routine to do initialization of GUI components
		initializeGUIComponents();
		
		// Exit the program when the window is closed
		addWindowListener(new WindowAdapter() {
			// Closing the window also ends the JVM, not just this frame.
			public void windowClosing(WindowEvent e) {
				dispose();
				System.exit(0);
			}
		});
		
	}
	
	/**
	* This method selects the given tab
	*/
	protected void switchTab(int tabIndex) {
		tabPane.setSelectedIndex(tabIndex);
	}

	/**
	* This method enables or disables the tabs
	*/
	protected void enableTab(int tabIndex, boolean state) {
		tabPane.setEnabledAt(tabIndex, state);
	}

	/**
	* Return WebServer area's hostname
	*/
	protected String getHostName() {
		return(web.getHostName());
	}
	
	/**
	* Return WebServer area's port
	*/
	protected String getPort() {
		return(web.getPort());
	}
	
	
	/**
	* Checks whether the web server hostname differs from the configured one.
	* Always true on the first run.
	*/
	protected boolean didHostNameChange() {
		boolean value = false;
		
		// On a first run every check reports a change, so all areas get configured.
		if (firstTime == true)
			value = true;
		else {
			if (!web.getHostName().equals(WSTKConstants.SERVER_HOSTNAME)) {
				value = true;
			}
		}

		return(value);
		
	}
	
	/**
	* Checks whether the web server port differs from the configured one.
	* Always true on the first run.
	*/
	protected boolean didPortChange() {
		boolean value = false;
		
		if (firstTime == true)
			value = true;
		else {
			if (!web.getPort().equals(WSTKConstants.SERVER_PORT)) {
				value = true;
			}
		}
		
		return(value);
		
	}
	
	/**
	* Checks whether the selected web server or its location differs from the
	* configured one. Always true on the first run.
	*/
	protected boolean didWebServersChange() {
		boolean value = false;
		
		if (firstTime == true)
			value = true;
		else {
			// The selected server is lower-cased before comparing; the location is compared
			// exactly.
			if (!web.getSelectedServer().toLowerCase().equals(WSTKConstants.SELECTED_SERVER)) {
				value = true;
			}

			if (!web.getServerLocation().equals(WSTKConstants.SERVER_LOCATION)) {
				value = true;
			}
		}
		
		return(value);
		
	}
	
	/**
	 * did user change registry, user id or password of UDDI configuration ?
	 * If they did, we need to re-run the configure "doConfigureWork" methods
	 * 
	 */
	protected boolean didUDDIChange() {
		boolean value = false;
		
		if (firstTime == true)
			value = true;
		else {
			if (!uddi.getRegistry().equals(WSTKConstants.UDDI_REGISTRY_NAME)) {
				value = true;
			}
			// Credentials are compared with the properties of the currently configured registry; a
			// null property never equals, so it counts as a change.
			if (!uddi.getUserID().equals(WSTKConstants.getProperty(
					"uddi.userid." + WSTKConstants.UDDI_REGISTRY_NAME))) {
				value = true;
			}
			if (!uddi.getPassword().equals(WSTKConstants.getProperty(
					"uddi.cred."+ WSTKConstants.UDDI_REGISTRY_NAME))) {
				value = true;
			}
		}
		
		return(value);
	}
	
	/**
	 * did user change port or hostname of WSIL configuration ?
	 * If they did, we need to re-run the configure "doConfigureWork" methods
	 * 
	 */
	protected boolean didWSILChange() {
		// Unlike the other checks this one ignores firstTime and reports a change only when the
		// values differ.
		boolean value = false;
		
		if (!wsil.getPort().equals(WSTKConstants.WSIL_PORT)) {
			value = true;
		}
		if (!wsil.getHostName().equals(WSTKConstants.WSIL_HOSTNAME)) {
			value = true;
		}
		
		return(value);
	}

	/**
	 * Determine the first run by checking for existence of the lock file...
	 */
	protected void setFirstTime() {
		// A present configure.lock means configuration has not yet completed.
		if (new File(FileGenerator.WSTK_HOME + FileGenerator.FILE_SEPARATOR + "bin" + FileGenerator.FILE_SEPARATOR + "configure.lock").exists())
			firstTime = true;
		else
			firstTime = false;
	}
	
	/**
	* Get worker objects (subclasses) to do whatever work they need to
	*/
	protected void doWork() {
		setFirstTime();

		int returnStatus = 0;
		// check validity of server location
		if (web.checkServerLocation()) {
			this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			if (didUDDIChange())
				returnStatus = uddi.doConfigureWork(web);
			// A failed UDDI step is kept: the later steps are skipped and the frame stays open.
			if (returnStatus == 0 && didWSILChange())
				returnStatus = wsil.doConfigureWork();
			// Web server configuration runs only when the UDDI and WSIL steps returned 0.
			if (returnStatus == 0) {
				if (didWebServersChange() || didHostNameChange() || didPortChange()) {
					returnStatus = web.doConfigureWork();
				}
			}
			this.setCursor(Cursor.getDefaultCursor());
			// On a nonzero status the frame stays open so the user can retry.
			if (returnStatus == 0) {
				JOptionPane.showMessageDialog(this,
					"If your Web Server is running, you must stop and restart it!");
				this.dispose();
				System.exit(0);
			}
		}
		else
			switchTab(0);
	}
	
	/**
	* Initialize the tabbed pane and its configuration panels
	*/
	protected void initializeGUIComponents() {

		this.setTitle("Web Services ToolKit Configuration Tool");
	
		tabPane = new JTabbedPane();
		getContentPane().add(tabPane);
		web = new ConfigureWebServices(this);
		// Tab indices follow this order: 0 Web servers, 1 WS-Inspection, 2 UDDI; switchTab(0)
		// relies on it.
		wsil = new ConfigureWSIL(this);
		uddi = new ConfigureUDDI(this);
		tabPane.addTab("Configure WebServers", web);
		tabPane.addTab("Configure WS-Inspection", wsil);
		tabPane.addTab("Configure UDDI", uddi);
		
	}
	
	/**
	* Main routine: shows the configuration frame centered on the screen.
	*/
	public static void main(String args[]) {
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
			ConfigureDriver mainFrame = new ConfigureDriver();
			// Adds a second exit listener besides the one from initialize.
			mainFrame.addWindowListener(new WindowAdapter() {
					public void windowClosing(WindowEvent e) { System.exit(0); }
					});
			mainFrame.setResizable(true);
			mainFrame.setVisible(false);    // hide the Frame
			mainFrame.setSize(572, 457);
			// Centers a 572 by 457 frame; on a 1280 by 1024 screen it lands at 354, 284.
			mainFrame.setLocation(SCR_W/2 - (572/2), SCR_H/2 - (457/2));
			mainFrame.show();
			mainFrame.setVisible(true);     // show the Frame
		}
		catch (Throwable t) {
			System.err.println("Exception occurred in main() of JFrame");
			t.printStackTrace(System.out);
		}
		
	}
	
}

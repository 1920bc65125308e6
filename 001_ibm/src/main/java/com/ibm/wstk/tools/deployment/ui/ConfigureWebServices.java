/*
 * Swing panel for a setup wizard step in which the user picks a web server type, then reviews its
 * port, host name and install location before configuration runs. Each radio button carries a
 * short action command ("e", "t", "w35" or "w40"), and the ButtonGroup selection plus the three
 * text fields are the shared state every other method reads. Selecting a button refills the fields
 * from WSTKConstants properties. "Next" only validates the location and asks the driver to show
 * tab 1. doConfigureWork validates again, hands host and port to a ConfigGenerator, runs it for
 * the selected command, reports the outcome and returns 0 or 1.
 */
package com.ibm.wstk.tools.deployment.ui;

import com.ibm.wstk.WSTKConstants;
import com.ibm.wstk.tools.deployment.ConfigGenerator;
import com.ibm.wstk.tools.deployment.FileGenerator;
import com.ibm.wstk.util.Util;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.event.ListSelectionEvent;

public class ConfigureWebServices extends JPanel implements ActionListener, ItemListener {
   private static final String HELP_HTML = "com/ibm/wstk/tools/deployment/doc/confweb.html";
   private final String TOMCAT = "tomcat";
   private final String WEBSPHERE = "websphere";
   private final String WEBSPHERE35 = "websphere35";
   private final String WEBSPHERE40 = "websphere40";
   private final String EMBEDDEDWEBSPHERE = "embeddedwebsphere";
   private JButton findButton = null;
   private JTextField server_home = null;
   private JTextField adminHostName = null;
   private JTextField hostName = null;
   private JTextField port = null;
   private JLabel titleLbl2 = null;
   private JButton helpButton = null;
   private JButton configureButton = null;
   private JButton cancelButton = null;
   private ButtonGroup bgroup = null;
   private AbstractButton ewsBtn = null;
   private AbstractButton jtBtn = null;
   private AbstractButton ws35Btn = null;
   private AbstractButton ws40Btn = null;
   /**
    * Owning wizard; it must be non-null before initialize runs, because layout code asks it for
    * the root pane to set the default button.
    */
   private ConfigureDriver driver = null;

   /**
    * Building the components happens here, so the panel is complete once construction returns.
    */
   public ConfigureWebServices(ConfigureDriver driver) {
      this.driver = driver;
      initialize();
   }

   /**
    * Returns 0 only when the location check passes and ConfigGenerator.configureServer reports
    * success; a failed location check returns 1 after the check's own message and shows no summary
    * dialog.
    */
   public int doConfigureWork() {
      String tokenizedServerHome = server_home.getText();
      boolean configureSuccessful = false;

      if (checkServerLocation()) {
         ButtonModel bm = bgroup.getSelection();
         ConfigGenerator cg = new ConfigGenerator();

         // Only Tomcat gets the overwrite prompt: answering Yes passes true to overWriteFiles,
         // while No or closing the dialog passes false.
         if (bm.getActionCommand().equals("t")) {
            String message = "This action can result in overwriting your web-server files. " + "\nWould you like to continue(Yes), or would you prefer " + "\nchanges be written to the " + FileGenerator.WSTK_HOME + " directory?";
            boolean ans = JOptionPane.showConfirmDialog(this, message, "Confirm Dialog", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION;
            cg.overWriteFiles(ans);
         }
         // Set hostName into cg
         cg.setAdminServerHostName(hostName.getText());
         // The single host name field feeds both the admin and server host names.
         cg.setServerHostName(hostName.getText());
         cg.setPort(port.getText()); // Set the port you get from the user
         // The raw action command ("e", "t", "w35" or "w40") selects the server kind inside the
         // generator, and the location is passed exactly as typed.
         configureSuccessful = cg.configureServer(bm.getActionCommand(), tokenizedServerHome);

         // The label starts as the embedded server and is replaced for Tomcat or either WebSphere
         // version, so "e" keeps this default.
         String s = "Embedded WebSphere";

         if (bm.getActionCommand().equals("t")) {
            s = "Jakarta-Tomcat";
         }
         else if (bm.getActionCommand().equals("w35") || bm.getActionCommand().equals("w40")) {
            s = "WebSphere";
            JOptionPane
                  .showMessageDialog(
                        this,
                        "WebSphere allows for the substitution of several HTTP servers; thus making it \ndifficult to modify the HTTP port programatically.  Please view the documentation \nfor your HTTP server to determine how to modify the HTTP port to this value. \nThe port value you entered will be set as a property and changed in the demo wsdl files"
                              );
         }

         String m = "The \"" + s + "\" server has been configured for the WebServices Toolkit.";

         if (s.equals("Jakarta-Tomcat")) {
            m += "\nPlease make this modification in your " + tokenizedServerHome + "/bin/tomcat.bat or tomcat.sh file:\n" + "for NT/2000, \"set CP=%WSTK_CP%;%CP%;%CLASSPATH%\" and \n" + "for Linux, \"CLASSPATH=${WSTK_CP}:${CLASSPATH}:${oldCP}\".";
         }

         // A failure replaces the whole success text, including the Tomcat classpath hint, with
         // pointers to the two log files under WSTK_HOME.
         if (!configureSuccessful) {
            m = "There were problems.  Look in the file\n" + "\"" + FileGenerator.WSTK_HOME + FileGenerator.FILE_SEPARATOR + "bin" + FileGenerator.FILE_SEPARATOR + "wstkconfig.log\"  or the file\n" + "\"" + FileGenerator.WSTK_HOME + FileGenerator.FILE_SEPARATOR + "uddi" + FileGenerator.FILE_SEPARATOR + "scripts" + FileGenerator.FILE_SEPARATOR + "PrivateUDDILog.txt\"" + " \nfor more information";
         }
         JOptionPane.showMessageDialog(this, m);
         // Tab 1 is enabled after every run that passed the location check, whether configuration
         // succeeded or not.
         driver.enableTab(1, true);
         // The lock is removed only when configuration succeeded, so a failed run is tried again.
         // The result of delete is ignored.
         File lock = new File(FileGenerator.WSTK_HOME + FileGenerator.FILE_SEPARATOR + "bin" + FileGenerator.FILE_SEPARATOR + "configure.lock");
         if (configureSuccessful) lock.delete();
      }
      return configureSuccessful ? 0 : 1;
   }

   /**
    * Maps the selected action command to a server name: "t" gives "Tomcat", both WebSphere
    * versions give "WebSphere", and anything else (only "e" here) gives "EmbeddedWebSphere".
    */
   protected String getSelectedServer() {
      ButtonModel bm = bgroup.getSelection();
      String server = "EmbeddedWebSphere";

      if (bm.getActionCommand().equals("t")) {
         server = "Tomcat";
      }
      else if (bm.getActionCommand().equals("w35") || bm.getActionCommand().equals("w40")) {
         server = "WebSphere";
      }
      return server;
   }

   /**
    * Rejects an empty location, then for Tomcat and both WebSphere versions requires one marker
    * file under it; the embedded server ("e") passes on any non-empty text. Each failure shows its
    * own message dialog before returning false.
    */
   protected boolean checkServerLocation() {
      boolean checkPassed = true;
      String tokenizedServerHome = server_home.getText();

      if (tokenizedServerHome == null || tokenizedServerHome.length() < 1) {
         // no value has been entered from the user for server location
         JOptionPane.showMessageDialog(this, "Please type the installed server location of the selected Web Server!");
         checkPassed = false;
      }
      else {
         ButtonModel bm = bgroup.getSelection();
         File serverConf = null;
         // Set only when the selected server has a marker file to look for; it keeps serverConf
         // from being dereferenced while still null in the embedded case.
         boolean fileExists = false;

         if (bm.getActionCommand().equals("t")) {
            // For example, a location of /opt/tomcat is accepted only if
            // /opt/tomcat/conf/server.xml exists.
            serverConf = new File(tokenizedServerHome + FileGenerator.FILE_SEPARATOR + "conf" + FileGenerator.FILE_SEPARATOR + "server.xml");
            fileExists = true;
         }
         else if (bm.getActionCommand().equals("w35")) {
            serverConf = new File(tokenizedServerHome + FileGenerator.FILE_SEPARATOR + "properties" + FileGenerator.FILE_SEPARATOR + "default.servlet_engine");
            fileExists = true;
         }
         else if (bm.getActionCommand().equals("w40")) {
            serverConf = new File(tokenizedServerHome + FileGenerator.FILE_SEPARATOR + "properties" + FileGenerator.FILE_SEPARATOR + "was.license");
            fileExists = true;
         }

         if (fileExists && !serverConf.exists()) {
            JOptionPane.showMessageDialog(this, "The server location of your selected Web Server is not valid.\nPlease make sure that the installed server location of the selected\nWeb Server is correct!");
            checkPassed = false;
         }
      }
      return checkPassed;
   }

   // Get Host Name
   protected String getHostName() {
      return hostName.getText();
   }

   // Get Port Number
   protected String getPort() {
      return port.getText();
   }

   /**
    * Returns the field text unchanged, which may be empty.
    */
   protected String getServerLocation() {
      return server_home.getText();
   }

   /**
    * Every button and the F1 binding route here; the branches compare the event source by identity
    * against the stored button fields.
    */
   public void actionPerformed(ActionEvent ae) {
      Object eventOrigin = ae.getSource();

      if (eventOrigin == cancelButton) {
         // Cancel ends the whole JVM with status 0, without going back through the driver.
         System.exit(0);
      }
      else if (eventOrigin == helpButton) {
         ConfigureHelp ch = new ConfigureHelp();
         ch.openHelpPane(getHelpPage());
      }
      else if (eventOrigin == findButton) {
         // Only directories can be chosen, starting from the process working directory.
         JFileChooser jfc = new JFileChooser();
         jfc.setCurrentDirectory(new File("."));
         jfc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
         int returnVal = jfc.showOpenDialog(this);

         if (returnVal == JFileChooser.APPROVE_OPTION) {
            try {
               // The canonical path resolves "." and ".." segments; if that lookup throws, the
               // field keeps its previous text.
               server_home.setText(jfc.getSelectedFile().getCanonicalPath());
            }
            catch (Exception e) {
               // do nothing
            }
         }
      }
      else if (eventOrigin == configureButton) {
         server_home.getText();
         // Next only moves to tab 1 when the location passes the check; configuration itself
         // happens in doConfigureWork.
         if (checkServerLocation()) {
            driver.switchTab(1);
         }
      }
   }

   protected void initialize() {
      initializeGUIComponents();
   }

   /**
    * Lays the selector out on a GridBagLayout grid: the title on row 1, the four radio buttons on
    * rows 2 to 5, then the port, host and location rows 6 to 8 with the Find button in column 4.
    * The Help, Cancel and Next buttons sit in a right-aligned row along the bottom.
    */
   protected void initializeGUIComponents() {
      // first create the radioButtons for the Servers
      setLayout(new BorderLayout());
      ewsBtn = new JRadioButton("Embedded WebSphere");
      ewsBtn.setActionCommand("e");
      ewsBtn.setToolTipText("WebSphere Application Server V 3.5 embedded in Toolkit");

      jtBtn = new JRadioButton("Jakarta-Tomcat");
      jtBtn.setActionCommand("t");
      jtBtn.setToolTipText("Jakarta-Tomcat is an open source application server");

      ws35Btn = new JRadioButton("WebSphere(V3.5)");
      ws35Btn.setActionCommand("w35");
      ws35Btn.setToolTipText("Websphere Application Server Version 3.5");

      ws40Btn = new JRadioButton("WebSphere(V4.0)");
      ws40Btn.setActionCommand("w40");
      ws40Btn.setToolTipText("Websphere Application Server Version 4.0");

      bgroup = new ButtonGroup();
      bgroup.add(ewsBtn);
      bgroup.add(jtBtn);
      bgroup.add(ws35Btn);
      bgroup.add(ws40Btn);
      // Listeners are attached before any button is selected, so the later setSelected calls fire
      // itemStateChanged and fill the text fields.
      ewsBtn.addItemListener(this);
      jtBtn.addItemListener(this);
      ws35Btn.addItemListener(this);
      ws40Btn.addItemListener(this);

      // create a panel to contain the radio buttons and text fields
      Container contentPane = new JPanel();
      GridBagLayout gridbag = new GridBagLayout();
      GridBagConstraints c = new GridBagConstraints();
      c.insets = new Insets(0, 0, 0, 0); // no insets, all defined by labels, text
      // fields, buttons
      contentPane.setLayout(gridbag);
      // These four assignments keep the zero insets just created; the later rows replace the whole
      // Insets object to add spacing.
      c.insets.top = 0; // offset from dialog boundaries
      c.insets.bottom = 0; // offset from dialog boundaries
      c.insets.left = 0; // offset from dialog boundaries
      c.insets.right = 0; // offset from dialog boundaries
      c.gridx = 1; // first column
      c.gridy = 1; // first row
      c.gridwidth = 2; // two columns wide
      c.weighty = 0; // doesn't stretch vertically
      c.anchor = GridBagConstraints.WEST; // place it at the left side

      titleLbl2 = new JLabel();
      titleLbl2.setText("Please select the web server you wish to configure:");
      gridbag.setConstraints(titleLbl2, c);
      contentPane.add(titleLbl2);

      // From here on fill stays HORIZONTAL for every later cell, since no later step resets it.
      c.anchor = GridBagConstraints.CENTER; // centered within available space
      c.fill = GridBagConstraints.HORIZONTAL; // reset; just change width
      c.gridwidth = 1; // only one column wide

      c.gridx = 1; // first column
      c.gridy = 2; // second row
      c.weighty = 0; // doesn't stretch vertically
      gridbag.setConstraints(ewsBtn, c);
      contentPane.add(ewsBtn);

      c.gridx = 1; // first column
      c.gridy = 3; // third row
      c.weighty = 0; // doesn't stretch vertically
      gridbag.setConstraints(jtBtn, c);
      contentPane.add(jtBtn);

      c.gridx = 1; // first column
      c.gridy = 4; // fourth row
      c.weighty = 0; // doesn't stretch vertically
      gridbag.setConstraints(ws35Btn, c);
      contentPane.add(ws35Btn);

      c.gridx = 1; // first column
      c.gridy = 5; // fifth row
      c.weighty = 0; // doesn't stretch vertically
      gridbag.setConstraints(ws40Btn, c);
      contentPane.add(ws40Btn);

      // Create a label and JTextField, pair, for the user to enter the port
      // number for selected server. They will type in the desired port number in the
      // JTextField
      JLabel portHome = new JLabel("Port Number");
      JLabel labelHostName = new JLabel("Host Name");
      JLabel homeLabel = new JLabel("Server Location");
      // The fields must exist before any radio button is selected below; otherwise
      // itemStateChanged would dereference null fields.
      port = new JTextField(WSTKConstants.SERVER_PORT);
      hostName = new JTextField(WSTKConstants.SERVER_HOSTNAME);
      server_home = new JTextField(WSTKConstants.SERVER_LOCATION);
      // create the find button
      findButton = new JButton("Find...");
      findButton.addActionListener(this);

      // Top padding of 10 separates each label/field row, and right padding of 10 keeps each label
      // apart from its field.
      c.insets = new Insets(10, 0, 0, 10); // offset from dialog boundaries
      c.gridx = 1; // first column
      c.gridy = 6; // sixth row
      c.weighty = 0; // doesn't stretch vertically
      gridbag.setConstraints(portHome, c);
      contentPane.add(portHome);

      c.gridx = 2; // second column
      c.gridy = 6; // sixth row
      c.weighty = 0; // doesn't stretch vertically
      c.gridwidth = 2;
      c.fill = GridBagConstraints.HORIZONTAL;
      gridbag.setConstraints(port, c);
      contentPane.add(port);

      c.insets = new Insets(10, 0, 0, 10); // offset from dialog boundaries
      c.gridx = 1; // first column
      c.gridy = 7; // seventh row
      c.weighty = 0; // doesn't stretch vertically
      c.gridwidth = 1;
      gridbag.setConstraints(labelHostName, c);
      contentPane.add(labelHostName);

      c.gridx = 2; // second column
      c.gridy = 7; // seventh row
      c.weighty = 0; // doesn't stretch vertically
      c.gridwidth = 2;
      c.fill = GridBagConstraints.HORIZONTAL;
      gridbag.setConstraints(hostName, c);
      contentPane.add(hostName);

      c.insets = new Insets(10, 0, 0, 10); // offset from dialog boundaries
      c.gridx = 1; // first column
      c.gridy = 8; // eighth row
      c.weighty = 0; // doesn't stretch vertically
      c.gridwidth = 1;
      gridbag.setConstraints(homeLabel, c);
      contentPane.add(homeLabel);

      c.gridx = 2; // second column
      c.gridy = 8; // eighth row
      c.weighty = 0; // doesn't stretch vertically
      c.gridwidth = 2;
      c.fill = GridBagConstraints.HORIZONTAL;
      gridbag.setConstraints(server_home, c);
      contentPane.add(server_home);

      c.gridx = 4; // fourth column
      c.gridy = 8; // eighth row
      c.weighty = 0; // doesn't stretch vertically
      c.gridwidth = 1;
      gridbag.setConstraints(findButton, c);
      contentPane.add(findButton);

      configureButton = new JButton("Next");
      configureButton.addActionListener(this);
      // Registering Next as the root pane's default button lets Enter trigger it from anywhere in
      // the window.
      driver.getRootPane().setDefaultButton(configureButton);

      helpButton = new JButton("Help");
      helpButton.addActionListener(this);
      cancelButton = new JButton("Cancel");
      cancelButton.addActionListener(this);

      JPanel buttonPane = new JPanel();
      buttonPane.setLayout(new BoxLayout(buttonPane, BoxLayout.X_AXIS));
      buttonPane.add(Box.createHorizontalGlue());
      buttonPane.add(helpButton);
      buttonPane.add(Box.createRigidArea(new Dimension(10, 0)));
      buttonPane.add(cancelButton);
      buttonPane.add(Box.createRigidArea(new Dimension(10, 0)));
      buttonPane.add(configureButton);
      buttonPane.setBorder(BorderFactory.createEmptyBorder(0, 0, 10, 10));

      ((BorderLayout) getLayout()).setVgap(10);
      add(contentPane, BorderLayout.CENTER);
      add(buttonPane, BorderLayout.SOUTH);
      helpButton.registerKeyboardAction(this, "Help", KeyStroke.getKeyStroke("F1"), JComponent.WHEN_IN_FOCUSED_WINDOW);

      // On any OS name without "Win", Tomcat is preselected and the embedded server is disabled;
      // on Windows the embedded server is the default.
      if ((System.getProperty("os.name")).indexOf("Win") == -1) {
         jtBtn.setSelected(true);
         ewsBtn.setEnabled(false);
      }
      else {
         ewsBtn.setSelected(true);
      }

      // A configured SELECTED_SERVER overrides the OS default: "websphere" picks version 4.0 only
      // when the version is exactly "4.0" and otherwise 3.5, and "tomcat" picks Tomcat. Any other
      // value keeps the OS-based choice.
      if (WSTKConstants.SELECTED_SERVER.equals("websphere")) {
         if (WSTKConstants.SELECTED_SERVER_VERSION != null && WSTKConstants.SELECTED_SERVER_VERSION.equals("4.0")) {
            ws40Btn.setSelected(true);
         }
         else {
            ws35Btn.setSelected(true);
         }
      }
      else if (WSTKConstants.SELECTED_SERVER.equals("tomcat")) {
         jtBtn.setSelected(true);
      }
   }

   /**
    * Refills port, host and location from "<server>.hostname", "<server>.location" and
    * "<server>.port" properties for the source button. No check of e.getStateChange() is made, so
    * a deselection event also rewrites the fields with that button's values.
    */
   public void itemStateChanged(ItemEvent e) {
      port.setEnabled(true);
      hostName.setEnabled(true);
      // Clearing first means a branch that sets nothing, or a null property, never leaves a
      // previous server's location in place.
      server_home.setText("");
      String text = null;
      Object selectedButton = e.getSource();

      if (selectedButton == ewsBtn) {
         hostName.setText(WSTKConstants.getProperty(EMBEDDEDWEBSPHERE + ".hostname"));
         text = WSTKConstants.getProperty(EMBEDDEDWEBSPHERE + ".location");
         // An empty or missing embedded location falls back to WSTK_HOME, so the location check
         // (which needs non-empty text) passes by default.
         if (text == null || text.length() == 0) {
            server_home.setText(FileGenerator.WSTK_HOME);
         } else {
            server_home.setText(text);
         }
         port.setText(WSTKConstants.getProperty(EMBEDDEDWEBSPHERE + ".port"));
      }
      else if (selectedButton == jtBtn) {
         hostName.setText(WSTKConstants.getProperty(TOMCAT + ".hostname"));
         text = WSTKConstants.getProperty(TOMCAT + ".location");
         // Tomcat has no fallback, so a missing property leaves the location for the user to type
         // or find.
         server_home.setText(text);
         port.setText(WSTKConstants.getProperty(TOMCAT + ".port"));

      }
      else if (selectedButton == ws35Btn || selectedButton == ws40Btn) {
         text = WSTKConstants.getProperty(WEBSPHERE + ".hostname");
         if (text == null || text.length() == 0) {
            // An empty or missing WebSphere host property falls back to the local machine's host
            // name.
            hostName.setText(Util.getLocalHostName());
         } else {
            hostName.setText(text);
         }
         server_home.setText(WSTKConstants.getProperty(WEBSPHERE + ".location"));
         port.setText(WSTKConstants.getProperty(WEBSPHERE + ".port"));
      }
   }

   /**
    * Returns a classpath-style resource path, which the Help branch passes to
    * ConfigureHelp.openHelpPane.
    */
   protected String getHelpPage() {
      return HELP_HTML;
   }

   /**
    * The body is empty, so running this class directly creates no window.
    */
   public static void main(String[] args) {
   }

   /**
    * Returns at once; list selection changes leave the panel's state untouched.
    */
   public void valueChanged(ListSelectionEvent e) {
      return;
   }
}

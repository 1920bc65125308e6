/*
 * Builds the wizard panel that collects the WS-Inspection host name and port, prefilled from
 * WSTKConstants.WSIL_HOSTNAME and WSIL_PORT. The Next button checks that both fields are non-empty
 * and moves the driver to tab 2. Back moves to tab 0, Cancel exits the JVM, and Help or F1 opens
 * the help page. doConfigureWork writes the two values to the wsil.hostname and wsil.port
 * properties through UpdateProperty, then reloads WSTKConstants so later reads see them.
 * Construction needs a driver whose root pane exists, because the Next button becomes its default
 * button.
 */
package com.ibm.wstk.tools.deployment.ui;

import com.ibm.wstk.WSTKConstants;
import com.ibm.wstk.tools.deployment.UpdateProperty;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.border.EmptyBorder;

/**
 * The WS-Inspection Configuration for the WebServices Deployment Tool.  This 
 * configuration setting is for the host name and port used to find services.
 *
 */
public class ConfigureWSIL extends JPanel implements ActionListener {
    
    // Location of HTML help file
    private static final String HELP_HTML = "com/ibm/wstk/tools/deployment/doc/confwsil.html";

    /**
     * Created with text from the current constants; doConfigureWork stores whatever text is
     * present when it runs.
     */
    private JTextField hostName = null;    // WS-Inspection host name
    private JTextField port = null;  // WS-Inspection port

    // Labels
    private JLabel titleLbl2 = null;

    // Buttons
    private JButton helpButton = null;
    private JButton backButton = null;
    /**
     * Labelled Next; the panel's actions are decided by reference comparison against these fields.
     */
    private JButton configureButton = null;
    private JButton cancelButton = null;
    
    /**
     * Owner of this panel; used for tab switching and as the holder of the default button.
     */
    private ConfigureDriver driver = null;

    /**
     * The driver is stored before initialize runs because initializeGUIComponents calls
     * driver.getRootPane.
     */
    public ConfigureWSIL(ConfigureDriver driver) {
        this.driver = driver;
        initialize();
    }
    
    /**
     * Always returns 0. Both properties are written before the reload, so the reloaded constants
     * include the new host name and port.
     */
    public int doConfigureWork() {
        int ret = 0;
        
        // save the info to the toolkit properties, then reload them
        UpdateProperty editor = new UpdateProperty();
        
        editor.setProperty("wsil.hostname", getHostName());
        editor.setProperty("wsil.port", getPort());
        // Reloading after the writes is what makes the new values visible through WSTKConstants;
        // reloading earlier would leave the old values in place.
        WSTKConstants.loadProperties();
        return ret;
    }
    
    //
    // Getters
    //
    protected String getHostName() { return hostName.getText(); }
    protected String getPort() { return port.getText(); }
    
    //
    // Callback methods
    //
    
    public void actionPerformed(ActionEvent e) {
        // Actions from the buttons and from the F1 binding arrive here and are told apart by their
        // source component.
        Object source = e.getSource();

        if (source == cancelButton)
            System.exit(0);
        else if (source == helpButton)
            new ConfigureHelp().openHelpPane(getHelpPage());
        else if (source == backButton) {
            // Tab 0 comes before this panel; ConfigureUDDI's Back button returns to index 1.
            driver.switchTab(0);
        }
        else if (source == configureButton) {
            String port = getPort();     
            String hostName = getHostName();              

            // Both fields only need to be non-empty. The port is not checked as a number, so a
            // value such as "abc" still moves on to tab 2.
            if ( port != null && port.length() > 0 && hostName != null && hostName.length() > 0 )
                driver.switchTab(2);
            else {
                JOptionPane. showMessageDialog(this, "Please type a valid port or hostname for finding services.");
            }
        }

    }
    
    //
    // End callback methods
    //
    
    protected void initialize() {
        initializeGUIComponents();
    }

    protected void initializeGUIComponents() {
        // Set the desired layout for the main JPanel container
        setLayout(new BorderLayout());

        // Create the content panes
        Container contentPanel = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints constraints = new GridBagConstraints();
        // This Insets instance is set to zero side by side below.
        constraints.insets = new Insets(0,0,0,0);
        contentPanel.setLayout(gridbag);
        
        // Create the description text of this panel
        
        constraints.insets.top = 0;
        constraints.insets.bottom = 0;
        constraints.insets.left = 0;
        constraints.insets.right = 0;
        constraints.gridx = 1;
        constraints.gridy = 0;
        constraints.gridwidth = 2;
        constraints.weighty = 0.0;
        // WEST stays set for the later components, so the title and labels are left-aligned too.
        constraints.anchor = GridBagConstraints.WEST;
        // One row and 60 columns give the text area a preferred width, which sets the panel's
        // minimum width before wrapping begins.
        JTextArea desc = new JTextArea(1,60);
        desc.setForeground(Color.blue.brighter());
        desc.setLineWrap(true);
        desc.setWrapStyleWord(true);
        desc.setEditable(false);
        desc.setBorder(new EmptyBorder(0,0,0,0));
        desc.setOpaque(false);
        desc.setText("The Web Services Inspection Language is a new specification " +
                  "that provides a simple service discovery method.  " +
                  "You can now use either the WS-Inspection service or UDDI " +
                  "for service discovery.  Press the Help button for additional " +
                  "information.");
        gridbag.setConstraints(desc, constraints);
        contentPanel.add(desc);       
        
        // Create JLabel
        constraints.insets = new Insets(10, 0, 0, 10);
        constraints.gridx = 1;
        constraints.gridy = 1;
        constraints.weighty = 0.0;
        titleLbl2 = new JLabel();
        titleLbl2.setText("Please enter the Host name and Port for finding services:");
        gridbag.setConstraints(titleLbl2, constraints);
        contentPanel.add(titleLbl2);

        // Add the port and host name input fields
        JLabel portLabel = new JLabel("WS-Inspection Port Number");
        JLabel hostNameLabel = new JLabel("WS-Inspection Host Name");
        // The fields start with the current constant values, so reopening the panel shows the last
        // saved settings.
        port = new JTextField(WSTKConstants.WSIL_PORT);
        hostName = new JTextField(WSTKConstants.WSIL_HOSTNAME);

        // Port
        constraints.insets = new Insets(10, 0, 0, 10);
        constraints.gridwidth = 1;
        constraints.gridx = 1;
        constraints.gridy = 3;
        constraints.weighty = 0.0;
        gridbag.setConstraints(portLabel, constraints);
        contentPanel.add(portLabel);
        constraints.gridx = 2;
        constraints.gridy = 3;
        constraints.weighty = 0.0;
        constraints.gridwidth = 2;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        gridbag.setConstraints(port, constraints);
        contentPanel.add(port);

        // HostName
        constraints.insets = new Insets(10, 0, 0, 10);
        constraints.gridx = 1;
        constraints.gridy = 4;
        constraints.weighty = 0.0;
        constraints.gridwidth = 1;
        gridbag.setConstraints(hostNameLabel, constraints);
        contentPanel.add(hostNameLabel);
        constraints.gridx = 2;
        constraints.gridy = 4;
        constraints.weighty = 0.0;
        constraints.gridwidth = 2;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        gridbag.setConstraints(hostName, constraints);
        contentPanel.add(hostName);

        // Create buttons
        backButton = new JButton("Back");
        backButton.addActionListener(this);
        configureButton = new JButton("Next");
        configureButton.addActionListener(this);
        // Pressing Enter in the driver window fires configureButton, so it runs the same
        // validation as clicking Next.
        driver.getRootPane().setDefaultButton(configureButton);
        helpButton = new JButton("Help");
        helpButton.addActionListener(this);
        cancelButton = new JButton("Cancel");
        cancelButton.addActionListener(this);
        
        // Create button panel and do layout
        JPanel buttonPanel = new JPanel();
        // The glue pushes the buttons to the right, with a fixed 10-pixel gap between them.
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
        buttonPanel.add(Box.createHorizontalGlue());
        buttonPanel.add(helpButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(cancelButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(backButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(configureButton);        
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 10, 10));
        
        // Do main layout
        ((BorderLayout) getLayout()).setVgap(10);
        add(contentPanel, BorderLayout.CENTER);
        add(buttonPanel, BorderLayout.SOUTH);
        
        // Register F1 shortcut key to help button
        helpButton.registerKeyboardAction(this, "Help", KeyStroke.getKeyStroke("F1"), JComponent.WHEN_IN_FOCUSED_WINDOW);

    }
    
    
    /**
     * A path to a resource, passed to ConfigureHelp.openHelpPane.
     */
    protected String getHelpPage() { return HELP_HTML; }
    
    public static void main(String[] args) {
        
    }
}

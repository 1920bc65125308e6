/*
 * Builds the wizard panel that picks a UDDI registry and collects its user ID, password and, for
 * the other-registry choice, inquiry and publish URLs. initializeGUIComponents puts five radio
 * buttons in one ButtonGroup and creates four text fields, then preselects a button from
 * WSTKConstants.UDDI_REGISTRY_NAME. Each selection change runs itemStateChanged, which refills the
 * fields from toolkit properties keyed by the chosen button's action command. Finish checks the
 * user ID and calls driver.doWork. doConfigureWork reads the same fields to build a
 * ConfigureUDDICmd and runs it against the host and port of a ConfigureWebServices panel. The
 * driver must be non-null at construction, because initialize registers a window listener on it.
 */
package com.ibm.wstk.tools.deployment.ui;

import com.ibm.wstk.WSTKConstants;
import com.ibm.wstk.tools.deployment.ConfigureUDDICmd;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;

/**
 * The UDDI Configuration for the WebServices Deployment Tool.  This 
 * configuration setting is for configuring UDDI for different registries.
 *
 */
public class ConfigureUDDI extends JPanel implements ActionListener, ItemListener {
    
    // Location of HTML help file
    private static final String HELP_HTML = "com/ibm/wstk/tools/deployment/doc/confuddi.html";

    /**
     * Created in initializeGUIComponents and filled by itemStateChanged; doConfigureWork, the
     * getters and the Finish handler read their text.
     */
    JTextField password = null;
    JTextField userID = null;

    // Labels
    private JLabel titleLbl2 = null;

    // Buttons
    private JButton backButton = null;
    private JButton helpButton = null;
    private JButton finishButton = null;
    private JButton cancelButton = null;

    // Radio buttons
    private ButtonGroup bgroup = null;
    /**
     * Members of bgroup, so at most one is selected; localBtn is package-private and is the only
     * choice that enables the URL fields.
     */
    private AbstractButton testBtn = null;
    private AbstractButton publicBtn = null;
    AbstractButton localBtn = null;
    private AbstractButton mstestBtn = null;
    private AbstractButton mspublicBtn = null;
    
    /**
     * Owner of this panel; used to switch tabs, to run doWork on Finish and to receive the
     * window-activation listener.
     */
    private ConfigureDriver driver = null;
    
    /**
     * Editable only while localBtn is selected, and passed on to the command only in that case.
     */
    private JTextField inquiry = null;
    private JTextField publish = null;

    /**
     * The driver is stored before initialize runs because initialize calls methods on it.
     */
    public ConfigureUDDI(ConfigureDriver driver) {
        this.driver = driver;
        initialize();
    }
    
    /**
     * Always returns 0. It runs the base configure step with the web-services host and port first,
     * and adds the custom URLs afterwards only for the other-registry choice. The completion
     * dialog is shown whenever configure returns normally.
     */
    public int doConfigureWork(ConfigureWebServices webServicesConfig) {
        int ret = 0;
        
        // These locals shadow the fields, so the this. prefix is what reaches the text fields.
        String userID = this.userID.getText();
        String password = this.password.getText();
        // getSelection is non-null here because initializeGUIComponents always selects a button,
        // and a ButtonGroup keeps one selected from then on.
        String registry = bgroup.getSelection().getActionCommand();
        
        ConfigureUDDICmd cmd = new ConfigureUDDICmd(registry, userID, password);
        cmd.configure(webServicesConfig.getHostName(), webServicesConfig.getPort());
        
        // The inquiry and publish fields may still hold text from another registry's properties,
        // so they are sent only when localBtn is selected.
        if ( localBtn.isSelected() ) {
            cmd.configureOtherUDDI(inquiry.getText(), publish.getText());
        }

        JOptionPane. showMessageDialog(this, "The UDDI Registry Configuration completed.");
        return ret;
    }
    
    protected String getUserID() {
        return this.userID.getText();
    }
    
    protected String getPassword() {
        return this.password.getText();
    }
    
    /**
     * Returns one of the five action commands set in initializeGUIComponents.
     */
    protected String getRegistry() {
        return bgroup.getSelection().getActionCommand();
    }
    
    //
    // Callback methods
    //
    
    public void actionPerformed(ActionEvent e) {
        // Buttons are told apart by reference, so each branch matches exactly one button created
        // in initializeGUIComponents.
        Object source = e.getSource();

        // Cancel ends the JVM at once, and nothing entered on this panel is saved.
        if (source == cancelButton)
            System.exit(0);
        else if (source == helpButton)
            new ConfigureHelp().openHelpPane(getHelpPage());
        else if (source == backButton) {
            // Tab index 1 pairs with ConfigureWSIL, whose Next button switches to index 2.
            driver.switchTab(1);
        }
        else if (source == finishButton) {
            String userID = this.userID.getText();
            String password = this.password.getText();
            String registry = bgroup.getSelection().getActionCommand();

            // Only the user ID must be non-empty; an empty password or empty URLs still reach
            // driver.doWork.
            if ( userID != null && userID.length() > 0 )
                driver.doWork();
            else {
                JOptionPane. showMessageDialog(this, "Please type a valid userID for the selected UDDI Registry.");
            }
        }
    }
    
    public void valueChanged(ListSelectionEvent e) {
    }
    
    //
    // End callback methods
    //
    
    protected void initialize() {
        // The components must exist before the listener below is added, because the listener reads
        // localBtn, userID and password.
        initializeGUIComponents();
        
        // Each time the driver window is activated, the user ID and password fields are re-enabled
        // if the other-registry choice is selected. Nothing here ever disables them.
        driver.addWindowListener(new WindowAdapter(){
            public void windowActivated(WindowEvent e) {
                if (localBtn.isSelected()) {
                    userID.setEnabled(true);
                    password.setEnabled(true);
                }
            }        
        });  
    }

    protected void initializeGUIComponents() {
        // Set the desired layout for the main JPanel container
        setLayout(new BorderLayout());
        
        //Create the radio buttons.
        testBtn = new JRadioButton("IBM UDDI Test Registry");
        // Each action command serves two purposes: it is the registry id handed to
        // ConfigureUDDICmd, and it is the suffix of the property keys that itemStateChanged reads.
        testBtn.setActionCommand("ibmtest");

        publicBtn = new JRadioButton("IBM UDDI Public Registry");
        publicBtn.setActionCommand("ibmpublic");

        localBtn = new JRadioButton("Other UDDI Registry");
        localBtn.setActionCommand("otheruddi");

        mstestBtn = new JRadioButton("Microsoft UDDI Test Registry");
        mstestBtn.setActionCommand("mstest");

        mspublicBtn = new JRadioButton("Microsoft UDDI Public Registry");
        mspublicBtn.setActionCommand("mspublic");

        // Adding the buttons to one group makes their selection exclusive, and getSelection then
        // returns the model of the single selected button.
        bgroup = new ButtonGroup();
        bgroup.add(testBtn);
        bgroup.add(publicBtn);
        bgroup.add(localBtn);
        bgroup.add(mstestBtn);
        bgroup.add(mspublicBtn);

        // All five buttons share this listener. One switch fires an event for the button that was
        // deselected and another for the button that was selected. Both events produce the same
        // result, because the handler reads the group selection rather than the event.
        testBtn.addItemListener(this);
        publicBtn.addItemListener(this);
        localBtn.addItemListener(this);
        mstestBtn.addItemListener(this);
        mspublicBtn.addItemListener(this);

        // Create the content panes
        Container contentPanel = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints constraints = new GridBagConstraints();
        // This Insets instance is then changed one side at a time.
        constraints.insets = new Insets(0,0,0,0);
        contentPanel.setLayout(gridbag);
        
        // Create the description text of this panel
        
        constraints.insets.top = 10;
        constraints.insets.bottom = 0;
        constraints.insets.left = 20;
        constraints.insets.right = 0;
        // The description starts in column 1 and spans to the end of its row with REMAINDER.
        // Column 0 never holds a component.
        constraints.gridx = 1;
        constraints.gridy = 0;
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.weighty = 0.0;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        JTextArea desc = new JTextArea();
        // A non-editable, non-opaque, borderless text area acts as a label whose text wraps.
        desc.setForeground(Color.blue.brighter());
        desc.setLineWrap(true);
        desc.setWrapStyleWord(true);
        desc.setEditable(false);
        desc.setBorder(new EmptyBorder(0,0,0,0));
        desc.setOpaque(false);
        desc.setText("UDDI can be used to publish and find service descriptions.  " +
                  "You can now use either the WS-Inspection service or UDDI " +
                  "for service discovery.  Demos will use the WS-Inspection " +
                  "service by default but will use UDDI if the \"-mode uddi\" " +
                  "option is specified.  Press the Help button for additional " +
                  "information.");
        gridbag.setConstraints(desc, constraints);
        contentPanel.add(desc);       
        
        // Create JLabel
        constraints.insets = new Insets(10, 20, 0, 10);
        constraints.gridx = 1;
        constraints.gridy = 1;
        constraints.weighty = 0.0;
        constraints.gridwidth = 2;
        titleLbl2 = new JLabel();
        titleLbl2.setText("Please select the UDDI registry you wish to configure:");
        gridbag.setConstraints(titleLbl2, constraints);
        contentPanel.add(titleLbl2);
        
        // The buttons sit in rows 2 to 6. Their display order differs from the order in which they
        // were added to the group.
        constraints.insets = new Insets(0, 20, 0, 20);
        constraints.anchor = GridBagConstraints.CENTER;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.gridwidth = 2;
        constraints.gridx = 1;
        constraints.gridy = 2;
        constraints.weighty = 0.0;
        gridbag.setConstraints(testBtn, constraints);
        contentPanel.add(testBtn);

        constraints.gridx = 1;
        constraints.gridy = 3;
        constraints.weighty = 0.0;
        gridbag.setConstraints(publicBtn, constraints);
        contentPanel.add(publicBtn);
        
        constraints.gridx = 1;
        constraints.gridy = 4;
        constraints.weighty = 0.0;
        gridbag.setConstraints(mstestBtn, constraints);
        contentPanel.add(mstestBtn);

        constraints.gridx = 1;
        constraints.gridy = 5;
        constraints.weighty = 0.0;
        gridbag.setConstraints(mspublicBtn, constraints);
        contentPanel.add(mspublicBtn);

        constraints.gridx = 1;
        constraints.gridy = 6;
        constraints.weighty = 0.0;
        gridbag.setConstraints(localBtn, constraints);
        contentPanel.add(localBtn);

        // Add the UDDI Userid input field
        JLabel userIDLabel = new JLabel("UDDI Userid");
        JLabel passwordLabel = new JLabel("UDDI Password");
        JLabel inquiryLabel = new JLabel("UDDI Inquiry URL");
        JLabel publishLabel = new JLabel("UDDI Publish URL");
        userID = new JTextField();
        // All four fields must exist before the preselection at the end of this method, because
        // selecting a button fires itemStateChanged, which writes to them.
        password = new JTextField();
        inquiry = new JTextField();
        publish = new JTextField();
        

        constraints.insets = new Insets(10, 20, 0, 20);
        constraints.gridwidth = 1;
        constraints.gridx = 1;
        constraints.gridy = 10;
        constraints.weighty = 0.0;
        gridbag.setConstraints(userIDLabel, constraints);
        contentPanel.add(userIDLabel);
        
        constraints.gridwidth = 2;
        constraints.gridx = 2;
        constraints.gridy = 10;
        constraints.weighty = 0.0;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        gridbag.setConstraints(userID, constraints);
        contentPanel.add(userID);
        
        // Add the UDDI Password input field
        constraints.insets = new Insets(10, 20, 0, 20);
        constraints.gridwidth = 1;
        constraints.gridx = 1;
        constraints.gridy = 11;
        constraints.weighty = 0.0;
        gridbag.setConstraints(passwordLabel, constraints);
        contentPanel.add(passwordLabel);
        
        constraints.gridwidth = 2;
        constraints.gridx = 2;
        constraints.gridy = 11;
        constraints.weighty = 0.0;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        gridbag.setConstraints(password, constraints);
        contentPanel.add(password);

        // Add the UDDI Inquiry URL input field
        constraints.insets = new Insets(10, 20, 0, 20);
        constraints.gridwidth = 1;
        constraints.gridx = 1;
        constraints.gridy = 12;
        constraints.weighty = 0.0;
        gridbag.setConstraints(inquiryLabel, constraints);
        contentPanel.add(inquiryLabel);
        
        constraints.gridwidth = 2;
        constraints.gridx = 2;
        constraints.gridy = 12;
        // A non-zero weightx on column 2 lets the field column take up the panel's spare width.
        // The weight is reset to 0 for the components that follow.
        constraints.weightx = 0.5;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        gridbag.setConstraints(inquiry, constraints);
        contentPanel.add(inquiry);

        // Add the UDDI Publish URL input field
        constraints.insets = new Insets(10, 20, 0, 20);
        constraints.gridwidth = 1;
        constraints.gridx = 1;
        constraints.gridy = 13;
        constraints.weightx = 0.0;
        gridbag.setConstraints(publishLabel, constraints);
        contentPanel.add(publishLabel);
        
        constraints.gridwidth = 2;
        constraints.gridx = 2;
        constraints.gridy = 13;
        constraints.weightx = 0.0;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        gridbag.setConstraints(publish, constraints);
        contentPanel.add(publish);

        // Create buttons
        backButton = new JButton("Back");
        backButton.addActionListener(this);
        finishButton = new JButton("Finish");
        finishButton.addActionListener(this);
        helpButton = new JButton("Help");
        helpButton.addActionListener(this);
        cancelButton = new JButton("Cancel");
        cancelButton.addActionListener(this);
        
        // Create button panel and do layout
        JPanel buttonPanel = new JPanel();
        // The leading glue pushes the buttons to the right edge, and each rigid area adds a fixed
        // 10-pixel gap between them.
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
        buttonPanel.add(Box.createHorizontalGlue());
        buttonPanel.add(helpButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(cancelButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(backButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(finishButton);        
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 10, 10));
        
        // Do main layout
        ((BorderLayout) getLayout()).setVgap(10);
        add(contentPanel, BorderLayout.CENTER);
        add(buttonPanel, BorderLayout.SOUTH);
        
        // Register F1 shortcut key to help button
        helpButton.registerKeyboardAction(this, "Help", KeyStroke.getKeyStroke("F1"), JComponent.WHEN_IN_FOCUSED_WINDOW);

        // Preselect the configured registry, falling back to the IBM test registry
        String registry = WSTKConstants.UDDI_REGISTRY_NAME;
        // testBtn is selected first so that some button is selected even when the configured name
        // matches none of the branches. For example, with "mstest" configured, mstestBtn is then
        // selected, testBtn is dropped from the group selection, and the fields end up holding the
        // "uddi.*.mstest" properties.
        testBtn.setSelected(true);        
        if (registry.equals("ibmpublic"))
          publicBtn.setSelected(true);
        else if (registry.equals("otheruddi"))
          localBtn.setSelected(true);
        else if (registry.equals("mstest"))
          mstestBtn.setSelected(true);
        else if (registry.equals("mspublic"))
          mspublicBtn.setSelected(true);
    }
    
    /**
     * Disables the URL fields, reloads all four fields for the selected registry, then re-enables
     * the URL fields only for the other-registry choice.
     */
    public void itemStateChanged(ItemEvent e) {
        Object source = e.getSource();
        inquiry.setEnabled(false);
        publish.setEnabled(false);
        
        // The property key is the prefix plus the action command; for example, "mspublic" selected
        // reads "uddi.userid.mspublic".
        userID.setText(WSTKConstants.getProperty("uddi.userid."+bgroup.getSelection().getActionCommand()));
        password.setText(WSTKConstants.getProperty("uddi.cred."+bgroup.getSelection().getActionCommand()));
        inquiry.setText(WSTKConstants.getProperty("uddi.inquiry."+bgroup.getSelection().getActionCommand()));
        publish.setText(WSTKConstants.getProperty("uddi.publish."+bgroup.getSelection().getActionCommand()));
        
        // This check comes after the fields are disabled, so any other choice leaves both URL
        // fields disabled.
        if( localBtn.isSelected() ) {
            inquiry.setEnabled(true);
            publish.setEnabled(true);
        }
    }

    /**
     * A path to a resource, passed to ConfigureHelp when Help or F1 is used.
     */
    protected String getHelpPage() { return HELP_HTML; }
    
    public static void main(String[] args) {
        
    }
}

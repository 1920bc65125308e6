package com.ibm.wstk.swrapper.ui;

import com.ibm.wstk.swrapper.Introspector;
import com.ibm.wstk.swrapper.beans.DeploymentInfoBean;
import com.ibm.wstk.swrapper.beans.EndpointInfoBean;
import com.ibm.wstk.swrapper.beans.OutfileInfoBean;
import com.ibm.wstk.swrapper.util.MethodObj;
import com.ibm.wstk.swrapper.util.ServiceDescData;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * GUI Panel for wrapping a Java servlet class.
 */

public class ServletWrapPanel extends AbstractWizardPanel implements ActionListener 
{
  private static final String helpPage = "com/ibm/wstk/swrapper/doc/page3h.html";
  // methods
  private JRadioButton get, post;
  // service URL 
  private JTextField servUrl;
  // parameters
  private JTextField paramIn;
  private JList params;
  private DefaultListModel listModel;
  // parameters buttons
  private JButton addP, delP;
  // mime types
  private JTextField min, mout;
  // wizard and state info
  private ServiceDescData sdd = null;
  private Introspector clsInfo;
    
  /**
   * Calls checkServletType() before building any widgets, because its result sets the default HTTP
   * method and whether the input mime field is enabled. The URL comes from the endpoint bean first,
   * and the deployment bean may then replace it.
   */
  public ServletWrapPanel(Introspector ci, ServiceDescData sdd,
			  AbstractWizardPanel previous)
  {
    this.prev = previous;
    this.clsInfo = ci;
    this.sdd = sdd;
    // True only when the class has doGet and no doPost. It preselects GET and disables the input
    // mime field.
    boolean getOnly = checkServletType();
    
    GridBagLayout gbl = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    
    // set panel layout
    this.setLayout(gbl);

    /* Titlebar */
    JLabel tblbl = new JLabel("Servlet Information");
    tblbl.setAlignmentX(CENTER_ALIGNMENT);
    tblbl.setFont(new Font("Arial",Font.BOLD,14));
    c.gridwidth = 3;
    c.ipady = 20;
    gbl.setConstraints(tblbl,c);
    this.add(tblbl);
    /* End Titlebar */
    
    /* HTTP Methods */
    JLabel httpM = new JLabel("Servlet HTTP method");
    c.gridwidth = 1;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.anchor = GridBagConstraints.WEST;
    c.gridx = 0;
    c.gridy = 1;
    c.ipady = 0;
    c.ipadx = 5;
    gbl.setConstraints(httpM, c);
    this.add(httpM);

    get = new JRadioButton("GET", getOnly);    
    post = new JRadioButton("POST", !getOnly);
    // Only POST gets this listener. Its action command is its label, "POST", which actionPerformed
    // matches. Choosing GET fires nothing here.
    post.addActionListener(this);

    ButtonGroup bg = new ButtonGroup();
    bg.add(get);
    bg.add(post);
    
    c.weightx = 0;
    c.gridx = 1;
    c.ipadx = 0;
    gbl.setConstraints(get, c);
    this.add(get);
    c.gridx = 2;
    gbl.setConstraints(post, c);
    this.add(post);
    /* End HTTP Methods */

    /* Servlet URL Group */
    JLabel servletURL = new JLabel("Servlet URL");
    c.gridx = 0;
    c.gridy = 2;
    c.ipadx = 5;
    c.anchor = GridBagConstraints.WEST;
    gbl.setConstraints(servletURL, c);
    this.add(servletURL);
    
    servUrl = new JTextField();
    c.gridx = 1;
    c.gridwidth = 2;
    c.ipadx = 0;
    gbl.setConstraints(servUrl,c);
    this.add(servUrl);
    /* End Servlet URL Group */

    /* Semi-complex Component: Parameters (JList) & add - delete buttons */
    JPanel pname = new JPanel();        // JPanel for layout purposes
    GridBagLayout pnamelayout = new GridBagLayout();
    GridBagConstraints pc = new GridBagConstraints();
    
    pname.setLayout(pnamelayout);

    paramIn = new JTextField();
    // Pressing Enter in the field sends "Add", the same command as the Add button, whose command
    // is its label.
    paramIn.setActionCommand("Add");
    paramIn.addActionListener(this);

    listModel = new DefaultListModel();
    params = new JList(listModel);
    JScrollPane parSP = new JScrollPane(params);    
    pc.fill = GridBagConstraints.BOTH;
    pc.gridwidth = 3;
    pc.weighty = 1.0;

    pnamelayout.setConstraints(parSP, pc); //set constraints (weight)
    pname.add(parSP);                      //add to pname JPanel

    pname.setBorder(BorderFactory.createTitledBorder(
		       BorderFactory.createEtchedBorder(),"Parameters"));

    addP = new JButton("Add");
    addP.addActionListener(this);
    delP = new JButton("Delete");
    delP.addActionListener(this);
    
    pc.fill = GridBagConstraints.HORIZONTAL;
    pc.gridwidth = 1;
    pc.weighty = 0;
    pc.weightx = 1;
    pc.gridy = 1;
    pc.gridx = 0;
    pc.insets = new Insets(0,0,0,5);
    pnamelayout.setConstraints(paramIn, pc); //add textfield
    pname.add(paramIn);

    pc.weightx = 0;                         //add 'Add' button
    pc.gridx = 1;
    pc.insets = new Insets(0,0,0,0);
    pnamelayout.setConstraints(addP, pc);
    pname.add(addP);

    pc.gridx = 2;                           //add delete button
    pnamelayout.setConstraints(delP, pc);
    pname.add(delP);      
    
    c.gridwidth = 3;
    c.fill = GridBagConstraints.BOTH;
    c.weighty = .8f;
    c.weightx = .8f;
    c.gridx = 0;
    c.gridy = 3;
    c.ipadx = 5;
    c.ipady = 5;
    gbl.setConstraints(pname, c);
    this.add(pname);

    /* End Semi-complex: Parameters list (add) */
    
    /* Mime Types */
    this.setBorder(BorderFactory.createEmptyBorder(20, 10, 5, 10));

    String mi, mo;

    mi = "Mime In";
    JLabel mimIn = new JLabel(mi);
    mimIn.setAlignmentX(LEFT_ALIGNMENT);

    // gridbag constraints
    c.fill = GridBagConstraints.HORIZONTAL;
    c.ipadx = 0;
    c.ipady = 0;
    c.weightx = 0;
    c.weighty = 0;

    c.gridx = 0;
    c.gridy = 4;
    c.gridwidth = 1;
    gbl.setConstraints(mimIn, c);
    this.add(mimIn);

    // input mime input textfield; a GET-only servlet takes no input mime type
    min = new JTextField(7);
    if (getOnly == true)
      min.setEnabled(false);

    // add the text field
    c.gridx = 1;
    c.gridwidth = 2;
    gbl.setConstraints(min, c);
    this.add(min);

    mo = "Mime Out";

    JLabel mimOut = new JLabel(mo);
    mimOut.setAlignmentX(LEFT_ALIGNMENT);

    c.gridx = 0;
    c.gridy = 5;
    c.gridwidth = 1;

    gbl.setConstraints(mimOut, c);
    this.add(mimOut);

    // output mime output textfield    
    mout = new JTextField(7);

    // add the mout field
    c.gridx = 1;
    c.weightx = .8f;
    c.gridwidth = 2;
    gbl.setConstraints(mout, c);
    this.add(mout);

    /* End Mime Types */

    // fill in default values
    if (sdd != null)
    {
        if (sdd.hasServiceInfoBean(ServiceDescData.ENDPOINT_INFO)) {
            EndpointInfoBean eib = (EndpointInfoBean) sdd.getServiceInfoBean(ServiceDescData.ENDPOINT_INFO);
            String eurl = eib.getEndpointURL();
            servUrl.setText(eurl);
        }
        if (sdd.hasServiceInfoBean(ServiceDescData.DD_INFO)) 
        {
            DeploymentInfoBean dib = (DeploymentInfoBean) sdd.getServiceInfoBean(ServiceDescData.DD_INFO);
            String jcn = dib.getJavaClassName();
            if (null != jcn)
            {
                jcn = jcn.trim();          // don't trust user input, re-trim
                if (jcn.length() != 0)
                {
                    int q = jcn.lastIndexOf(".");
                    if (q != -1)
                        jcn = jcn.substring(q + 1);
                    
                    // A name ending in "." leaves nothing after the last dot, so the URL is left
                    // as it was.
                    if (jcn.length() != 0) 
                        servUrl.setText("http://localhost:8080/servlet/" + jcn);
                }
            }
        }
    }
  }
  
  public void actionPerformed(ActionEvent ae)
  {
      // adds or deletes a parameter
      String command = ae.getActionCommand();
      if (command.equals("Add"))
      {
	  String s = paramIn.getText();
	  // Empty text is skipped, but duplicates and whitespace-only entries are added.
	  if (!(s.equals("")))
	      listModel.addElement(s);
	  paramIn.setText("");
	  // The form-encoded default is filled in only when the field is empty, so a type the user
	  // typed is never overwritten.
	  if (post.isSelected() && min.getText().equals(""))
	      min.setText("application/x-www-form-urlencoded");
      }
      else if (command.equals("Delete"))
      {
	  // delete all selected parameters
	  int[] toDelete = params.getSelectedIndices();
	  // Removes from the highest index down. getSelectedIndices is ascending, and removing index 1
	  // first from {1,3} would shift the old 3 to 2.
	  for (int i = toDelete.length - 1; i >= 0; i--)
	      listModel.remove(toDelete[i]);
      }
      else if (command.equals("POST"))
      {
	  // POST takes an input mime type, so the field is enabled even for a GET-only servlet.
	  min.setEnabled(true);
	  // Switching to POST fills in the default input type only when parameters already exist.
	  if (listModel.getSize() > 0 && min.getText().equals(""))
	      min.setText("application/x-www-form-urlencoded");
      }
  }

  
  public String getHelp()
  {
    return helpPage;
  }

    /**
     * Check servlet class type.
     * @return true if servlet class has a doGet method, but not a doPost method.
     *         Otherwise, return false.
     **/

    private boolean checkServletType()
    {
        // Matches public methods by name only, so any overload named doGet or doPost counts.
        boolean hasDoGet = false;
        boolean hasDoPost = false;
        
        Enumeration methodList =  clsInfo.getPublicMethods().elements();
        while(methodList.hasMoreElements()) 
        {
            String methodName = ((MethodObj)methodList.nextElement()).getMethodName();
            if (methodName.equals("doGet"))
                hasDoGet = true;
            else if (methodName.equals("doPost"))
                hasDoPost = true;
        }
        
        if (hasDoGet && hasDoPost)
            // servlet has both doGet and doPost methods.
            return false;
        else if (hasDoGet)
            return true;
        else
            // maybe just doPost, maybe neither
            return false;
    }


  /**
   * Validates the input and stores the servlet information
   * in the endpoint info bean.
   */
  public boolean finish()
  {
      // protocol and service URL
      if (!(post.isSelected() || get.isSelected()))
      {
	  errorDialog("No HTTP Method Selected", "You must select an HTTP Servlet method.");
	  return false;
      }
      // Servlet URL
      if (servUrl.getText().equals(""))
      {
	  errorDialog("No Servlet URL", "You must enter an HTTP URL for your servlet.");
	  return false;
      }
      if (!(servUrl.getText().startsWith("http://")))
      {
	  errorDialog("Invalid Servlet URL", "Your servlet URL must be a valid HTTP URL.");
	  return false;
      }
      if (post.isSelected() && min.getText().equals(""))
      {
	  errorDialog("Mime Type Missing", "You must specify an input mime type for POST method servlets");
	  return false;
      }
      if (mout.getText().equals(""))
      {
	  errorDialog("Mime Type Missing", "You must specify an output mime type for your servlet.");
	  return false;
      }
      // parameters
      int size = 0;
      // The parameters are written only when the list is nonempty; both mime types always.
      Vector parList = null;
      // Needs sdd and its endpoint bean to be present. The constructor's null check does not cover
      // this.
      EndpointInfoBean eib = (EndpointInfoBean) sdd.getServiceInfoBean(ServiceDescData.ENDPOINT_INFO);
      if ((size = listModel.getSize()) > 0) {
	  parList = new Vector();
	  for (int i = 0; i < size; i++)  
	      parList.addElement(listModel.getElementAt(i));
	  // set param list into endpoint bean
	  eib.setServletParams(parList);
      }
      // drop mimetypes into endpoint bean
      eib.setServletInMimeType(min.getText());
      eib.setServletOutMimeType(mout.getText());
      // put valid URL into endpoint bean
      eib.setEndpointURL(servUrl.getText());
      // put servlet type (post/get) into endpoint bean
      if (post.isSelected())
	  eib.setServletType("POST");
      else
	  eib.setServletType("GET");
      
      // return confirmation screen
      next = new ConfirmPanel(this, sdd, "Wrapping servlet: "+ clsInfo.getClassName() + "\nTo WSDL document: " + 
			      ((OutfileInfoBean)sdd.getServiceInfoBean(ServiceDescData.OUTFILE_INFO)).getFile() + "\n");      
      next.setNotYetAdded();
      return true;
  }
}

package com.ibm.wstk.swrapper.ui;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * WSDL Generator Beginning Panel
 */

public class WSDLGenBegin extends AbstractWizardPanel
{
    // service creation source types
    private static final int SRC_MAX = 3; /* the maximum number of service sources */
    /**
     * These values index the targets array, so each must stay below SRC_MAX.
     */
    public static final int SRC_CLASS = 0; 
    public static final int SRC_EJB = 1; 
    public static final int SRC_COM = 2; 

    // where to look for My Info
    static final String helpSource = "com/ibm/wstk/swrapper/doc/beginpanel.html";
  
    // widgets
    JRadioButton src_class;
    JRadioButton src_ejb;
    JRadioButton src_com;
    
    // next targets
    AbstractWizardPanel[] targets;
    
    public WSDLGenBegin()
    {
      // initialize layout;
      this.setLayout(new BoxLayout(this,BoxLayout.Y_AXIS));
      
      // initialize controls
      JLabel title = new JLabel("Please select the service creation type");
      src_class = new JRadioButton("Java Class",true);
      src_ejb = new JRadioButton("EJB Jar File");
      title.setAlignmentX(CENTER_ALIGNMENT);

      // initialize layout
      JPanel p1 = new JPanel();
      p1.setLayout(new BoxLayout(p1,BoxLayout.Y_AXIS));
      p1.setAlignmentX(CENTER_ALIGNMENT);
      ButtonGroup b2 = new ButtonGroup();
      b2.add(src_class);
      b2.add(src_ejb);

      // put the title up
      this.add(Box.createVerticalGlue());
      this.add(title);
      p1.add(src_class);
      p1.add(src_ejb);
      // The COM option exists only on Windows. Elsewhere src_com stays null, which is why
      // getNextStep never reads it.
      if (isWindows())
      {
	src_com = new JRadioButton("COM Dispatch Interface");
	b2.add(src_com);
	p1.add(src_com);
      }
      this.add(p1);
      
      this.add(Box.createVerticalGlue());

      this.setBorder(BorderFactory.createEmptyBorder(10,10,10,5));

      // All three panels are always created, including ComPanel off Windows, so getAllNextSteps
      // always returns three entries.
      targets = new AbstractWizardPanel[SRC_MAX];
      targets[SRC_CLASS] = new SWrapperGUI(this);
      targets[SRC_EJB] = new EJBPanel(this);
      targets[SRC_COM] = new ComPanel(this);
   }

    /**
     * return the help page filename
     */
    public String getHelp()
    {
      return helpSource;
    }
    
    /**
     * returns all the possible next steps
     */
    public AbstractWizardPanel[] getAllNextSteps()
    {
      return (targets);
    }
    
    /**
     * given the source selection, we'll go to a non-changing
     * subpanel for each case.
     */
    public AbstractWizardPanel getNextStep()
    {
      // COM is the fallback. Java Class starts selected and the group keeps one choice, so the
      // fallback is reached only when COM is picked.
      if (src_class.isSelected())
	return (targets[SRC_CLASS]);
      else if (src_ejb.isSelected())
	return (targets[SRC_EJB]);
      else
	return (targets[SRC_COM]);
    }

    /**
     * determines whether we're running on a windows machine
     */
    public boolean isWindows()
    {
	// A backslash file separator is taken to mean Windows.
	String fileSeparator = System.getProperty("file.separator");
	return ((fileSeparator != null) && (fileSeparator.equals("\\")));
    }
}

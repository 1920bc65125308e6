/*
 * Builds a wizard page that lists the introspected class's public methods in a table, with a check
 * box, a signature and a warning in each row. The table model reads and writes the methodsData
 * array directly. finish later reads the check boxes from that array, in the same row order as the
 * methods vector. finish collects the ticked methods into an interface bean and the complex types
 * they use into a types bean, and stores both in the shared ServiceDescData. It then picks the
 * next page: the type page after the user confirms a warning dialog, or else the confirm page.
 */
package com.ibm.wstk.swrapper.ui;

import com.ibm.wstk.swrapper.Introspector;
import com.ibm.wstk.swrapper.WrapClass;
import com.ibm.wstk.swrapper.beans.InterfaceInfoBean;
import com.ibm.wstk.swrapper.beans.OutfileInfoBean;
import com.ibm.wstk.swrapper.beans.TypesInfoBean;
import com.ibm.wstk.swrapper.util.ClassObj;
import com.ibm.wstk.swrapper.util.MethodObj;
import com.ibm.wstk.swrapper.util.ServiceDescData;

import java.awt.Dimension;
import java.awt.Font;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

/**
 * GUI Panel for choosing the methods to wrap. Every public method the introspector found is
 * listed with its warnings; the chosen ones become the service interface. When they use complex
 * types, the user is warned and goes on to the TypeWrapPanel; otherwise to the ConfirmPanel.
 */
public class MethodWrapPanel extends AbstractWizardPanel
{
  private static final String helpPage = "com/ibm/wstk/swrapper/doc/page2h.html";
  private Introspector clsInfo;
  private ServiceDescData sdd;
  private Vector methods;
  private JTable methodsTable;
  private Object[][] methodsData;

  public MethodWrapPanel(Introspector ci, ServiceDescData sdd, AbstractWizardPanel previous)
  {
    this.prev = previous;
    this.clsInfo = ci;
    this.sdd = sdd;
    this.methods = ci.getPublicMethods();

    this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    this.add(Box.createVerticalGlue());
    JLabel tblbl = new JLabel("Wrapper Methods");
    tblbl.setAlignmentX(CENTER_ALIGNMENT);
    tblbl.setFont(new Font("Arial", Font.BOLD, 14));
    this.add(tblbl);
    this.add(Box.createRigidArea(new Dimension(0, 5)));
    JLabel mlbl = new JLabel("Select the methods you want to wrap");
    mlbl.setAlignmentX(CENTER_ALIGNMENT);
    this.add(mlbl);
    this.add(Box.createRigidArea(new Dimension(0, 10)));

    // one row per method: chosen, signature, warning; unsupported methods start unchosen
    methodsData = new Object[methods.size()][3];
    for (int i = 0; i < methods.size(); i++)
    {
      MethodObj mo = (MethodObj) methods.elementAt(i);
      // Warn levels are ordered, so any level below not-supported starts ticked and unsupported
      // methods start unticked.
      methodsData[i][0] = Boolean.valueOf(mo.getWarnLevel() < MethodObj.SL_NOTSUPPORTED);
      methodsData[i][1] = mo.stringify();
      methodsData[i][2] = warning(mo);
    }
    methodsTable = new JTable(new AbstractTableModel() {
        public String getColumnName(int column) { return methodsTableColumnNames[column]; }
        public int getRowCount() { return methodsData.length; }
        public int getColumnCount() { return methodsTableColumnNames.length; }
        public Object getValueAt(int row, int col) { return methodsData[row][col]; }
        // Reporting Boolean for the first column makes JTable draw and edit it as a check box.
        public Class getColumnClass(int col) { return (col == 0) ? Boolean.class : String.class; }
        public boolean isCellEditable(int row, int col) { return col == 0; }
        // Edits land in methodsData, which is where finish reads the user's choices.
        public void setValueAt(Object value, int row, int col) {
          methodsData[row][col] = value;
          fireTableCellUpdated(row, col);
        }
      });
    methodsTable.getColumnModel().getColumn(0).setMaxWidth(50);
    this.add(new JScrollPane(methodsTable));
    this.add(Box.createVerticalGlue());
    this.setBorder(BorderFactory.createEmptyBorder(20, 10, 5, 10));
  }

  /**
   * The warning shown for a method: which parameters (or the return) are complex types, or that
   * the method cannot be wrapped.
   */
  private String warning(MethodObj mo)
  {
    // Checked first, so an unsupported method shows only "not supported" and no parameter list.
    if (mo.getWarnLevel() == MethodObj.SL_NOTSUPPORTED)
      return "not supported";
    if (mo.getWarnLevel() < MethodObj.SL_WARNING)
      return "";
    StringBuffer sb = new StringBuffer();
    for (Enumeration e = mo.getParamWarnings().elements(); e.hasMoreElements();)
    {
      // A negative index stands for the return value, and other indexes are zero-based parameter
      // positions shown counting from one: warnings [-1, 0] give "complex return, complex
      // parameter 1".
      int index = ((Integer) e.nextElement()).intValue();
      sb.append(sb.length() == 0 ? "" : ", ").append(index < 0 ? "complex return" : "complex parameter " + (index + 1));
    }
    // With no parameter entries, the text "by reference" is shown instead of an empty list.
    return (sb.length() == 0) ? "by reference" : sb.toString();
  }

  public String getHelp()
  {
    return helpPage;
  }

  /**
   * Stores the chosen methods as the service interface and the complex types they use as the
   * service types, then sets up the next panel.
   */
  public boolean finish()
  {
    Vector chosen = new Vector();
    TypesInfoBean tib = new TypesInfoBean();
    for (int i = 0; i < methodsData.length; i++)
    {
      if (!((Boolean) methodsData[i][0]).booleanValue())
        continue;
      MethodObj mo = (MethodObj) methods.elementAt(i);
      chosen.addElement(mo);
      // Only methods at the complex level add types; other ticked methods go into the interface
      // alone.
      if (mo.getWarnLevel() != MethodObj.SL_COMPLEX)
        continue;
      for (Enumeration e = mo.getParamWarnings().elements(); e.hasMoreElements();)
      {
        int index = ((Integer) e.nextElement()).intValue();
        // The same index rule as in warning picks either the return type or the parameter type,
        // and the filtered class name is stored next to the full name.
        ClassObj type = (index < 0) ? mo.getMethodReturnType() : mo.getMethodParameterTypes()[index];
        tib.addType(MethodObj.filterClass(type.getName()), type.getName());
      }
    }
    // With nothing ticked, the page shows an error and returns false before storing anything.
    if (chosen.isEmpty())
    {
      errorDialog("No Method Selected", "Please select at least one method to wrap.");
      return false;
    }
    InterfaceInfoBean iib = new InterfaceInfoBean();
    WrapClass.addMethodsToInterface(iib, chosen);
    // The interface is stored before the complex-type dialog, so it stays in ServiceDescData even
    // when that dialog is cancelled.
    sdd.setServiceInfoBean(iib, ServiceDescData.INTERFACE_INFO);

    if (tib.getTypesSize() > 0)
    {
      sdd.setServiceInfoBean(tib, ServiceDescData.TYPES_INFO);
      if (!confirmComplexTypes())
        return false;
      next = new TypeWrapPanel(clsInfo, sdd, tib, this);
    }
    else
    {
      // Clearing the types slot removes types stored by an earlier finish on this page whose
      // choice included complex types.
      sdd.setServiceInfoBean(null, ServiceDescData.TYPES_INFO);
      next = new ConfirmPanel(this, sdd,
                              "Wrappering source: " + clsInfo.getClassName() +
                              "\nTo WSDL document: " + ((OutfileInfoBean) sdd.getServiceInfoBean(ServiceDescData.OUTFILE_INFO)).getFile() + "\n" +
                              "Methods wrapped: " + chosen.size() + "\n");
    }
    next.setNotYetAdded();
    return true;
  }

  /** Shows the WarnPanel for the complex types; true when the user goes on. */
  private boolean confirmComplexTypes()
  {
    final Runnable runner = getWizard();
    // A one-element array lets the inner Runnable hand its answer back; it starts at cancel, so a
    // failed or interrupted dialog counts as a refusal.
    final int[] answer = { JOptionPane.CANCEL_OPTION };
    try {
      // invokeAndWait shows the modal dialog on the event dispatch thread and blocks this call
      // until the user answers.
      SwingUtilities.invokeAndWait(new Runnable() {
        public void run() {
          if (runner instanceof WizardMain) ((WizardMain) runner).stopTimer();
          answer[0] = JOptionPane.showConfirmDialog(MethodWrapPanel.this, new WarnPanel(sdd), "Complex Types",
                                                    JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE);
        }});
    }
    catch (Exception e) { /* treated as cancel */ }
    return answer[0] == JOptionPane.OK_OPTION;
  }

  /**
   * Instance field initializers run before the constructor body, so the table model can read these
   * names while the table is built.
   */
  String[] methodsTableColumnNames = { "Wrap", "Method", "Warning" };
}

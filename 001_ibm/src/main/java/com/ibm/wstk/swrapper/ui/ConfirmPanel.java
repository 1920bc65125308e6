/*
 * Shows a read-only summary of the wizard's choices and, on finish, writes the WSDL output.
 * finish() reads the output file name from the shared ServiceDescData and runs two WSDLDocWriter
 * passes, interface first and then implementation. It then fixes up the deployment descriptor if
 * one is present, stops the wizard's timer on the event thread, and shows a success message.
 */
package com.ibm.wstk.swrapper.ui;

import com.ibm.wstk.swrapper.beans.DeploymentInfoBean;
import com.ibm.wstk.swrapper.beans.OutfileInfoBean;
import com.ibm.wstk.swrapper.util.ServiceDescData;
import com.ibm.wstk.swrapper.writers.WSDLDocWriter;

import java.awt.Dimension;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
* A brief summary of the chosen options, just before write.
* 
* ConfirmPane provides a summary of the user's choices; the user can either
* choose FINISH to write the doc using those specifications, or BACK to change
* something.
*
*/
public class ConfirmPanel extends AbstractWizardPanel {
	ServiceDescData sdd;
	JTextArea text;

	public ConfirmPanel(AbstractWizardPanel prevStep, ServiceDescData sdd, String infoString) {
		prev = prevStep;
		this.sdd = sdd;
		
		setLayout( new BoxLayout(this,BoxLayout.Y_AXIS) );
 		add( Box.createVerticalGlue() );
 		
		JLabel l = new JLabel("Confirm your choices");
 		l.setAlignmentX(JPanel.CENTER_ALIGNMENT);
 		l.setFont( new Font("Arial", Font.BOLD, 14) );
 		
 		add( l );
		
		add( Box.createRigidArea( new Dimension(0,10) ) );
		
		text = new JTextArea( infoString );
		// Matching the panel background makes the text area read as a plain label, not an input
		// box.
		text.setBackground(getBackground());
		text.setAlignmentX(JTextArea.CENTER_ALIGNMENT);
		// Capping the maximum at the preferred size stops BoxLayout from stretching the text area
		// to the full panel width.
		text.setMaximumSize(text.getPreferredSize());

		text.setBorder( BorderFactory.createEmptyBorder(10, 10, 10, 10) );
		
		JPanel borderPanel = new JPanel();
		borderPanel.add( text );
		borderPanel.setBorder( BorderFactory.createEtchedBorder() );
		
		add( borderPanel );
 		
 		add( Box.createVerticalGlue() );
 		setBorder( BorderFactory.createEmptyBorder(10, 10, 10, 10) );
	}
	
	public boolean isLast()       { return true; }
	public String  getHelp()      { return null; }
		
	public boolean finish() {
			
		String filename = ((OutfileInfoBean) sdd.getServiceInfoBean(ServiceDescData.OUTFILE_INFO)).getFile();
		
		// Both passes get the same file name; the writer type passed to the constructor decides
		// which document each pass produces.
		WSDLDocWriter wd = new WSDLDocWriter(WSDLDocWriter.SERVICE_INTERFACE);
		wd.setServiceDataObject(sdd);
		wd.setQuietMode(true);
		wd.setOutputDocName( filename );
		wd.writeServiceDoc();
		
		wd = new WSDLDocWriter(WSDLDocWriter.SERVICE_IMPLEMENTATION);
		wd.setServiceDataObject(sdd);
		wd.setQuietMode(true);
		wd.setOutputDocName( filename );
		wd.writeServiceDoc();
		
		if ( sdd.hasServiceInfoBean(ServiceDescData.DD_INFO) ) 
			((DeploymentInfoBean) sdd.getServiceInfoBean(ServiceDescData.DD_INFO)).fixupDeploymentDescriptor();
					
		// get reference to the wizard to stop its timer
		try {
			Runnable runner = getWizard();
			// If the wizard is not a WizardMain, x is null and run() throws. Any such failure, or
			// any error from invokeAndWait, is swallowed by the catch below, so the success dialog
			// still appears.
			final WizardMain x = (runner != null && runner instanceof WizardMain) ? (WizardMain)runner : null;
			SwingUtilities.invokeAndWait( new Runnable() {
				public void run() {x.stopTimer();}
				  });
		} catch (Throwable e){ }
		
		// DEFAULT_OPTION gives a single OK button, and the returned choice is ignored.
		JOptionPane.showConfirmDialog(
				this,
				"The WSDL definition was successfully written to " + filename,
				"Service File Written",
				JOptionPane.DEFAULT_OPTION,
				JOptionPane.INFORMATION_MESSAGE);
		
		return true;
	}
}

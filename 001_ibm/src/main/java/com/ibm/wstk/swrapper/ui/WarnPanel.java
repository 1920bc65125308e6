/*
 * Shows a confirmation panel listing the complex-type signatures from the types info bean of a
 * ServiceDescData. Explanatory text sits above the list and a proceed-or-cancel prompt below it,
 * all in one centered column. If the bean is missing, construction fails with a RuntimeException,
 * so the panel is never built.
 */
package com.ibm.wstk.swrapper.ui;

import com.ibm.wstk.swrapper.beans.TypesInfoBean;
import com.ibm.wstk.swrapper.util.ServiceDescData;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Enumeration;

import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class WarnPanel extends JPanel {

	public WarnPanel(ServiceDescData serviceDescDO){

		// The field initializer at the end of the class runs before this body, so this assignment
		// stays in place. It must come before the layout call, which reads sdd.
		sdd = serviceDescDO;
		initializeGUIComponents();
		
	}
	
	private void initializeGUIComponents(){

        this.setLayout(new  GridBagLayout());
        
        JLabel line1 = new JLabel("The following complex types are found in the methods");
        JLabel line2 = new JLabel("you have selected to wrapper.  The WSDL output document");
        JLabel line3 = new JLabel("will contain templates for the complex types definitions");
        JLabel line4 = new JLabel("which you will then have to complete by editing the WSDL");
        JLabel line5 = new JLabel("document manually.");
        JList cTypesList = new JList();
        // Sizes every cell from a 30-character string, so the list width does not depend on which
        // signatures are loaded.
        cTypesList.setPrototypeCellValue("ZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZ");
        cTypesList.setModel(new DefaultListModel());
        JScrollPane listScroller = new JScrollPane(cTypesList);
        JLabel line6 = new JLabel("Select OK if you want to proceed, Cancel if otherwise.");
        
        // 5 is the key of the types info bean
        TypesInfoBean tib = (TypesInfoBean)sdd.getServiceInfoBean(ServiceDescData.TYPES_INFO);
        
        if(tib != null){
        	
        	Enumeration signatures = tib.getSignatures();
        	DefaultListModel listModel = (DefaultListModel)cTypesList.getModel();
        	// Signatures are added in enumeration order; an element that is not a String would
        	// throw ClassCastException here.
        	while(signatures.hasMoreElements())
        		listModel.addElement((String)signatures.nextElement());        	
    
            GridBagConstraints gbc = new GridBagConstraints();
            gbc.anchor = GridBagConstraints.CENTER;
            gbc.gridx = 0;
            gbc.gridy = 0;
            
            this.add(line1, gbc);
            gbc.gridy = 1;
            this.add(line2, gbc);
            gbc.gridy = 2;   
            this.add(line3, gbc);
            gbc.gridy = 3;  
            this.add(line4, gbc);
            gbc.gridy = 4;  
            this.add(line5, gbc);  
            gbc.gridy = 5;   
            this.add(listScroller, gbc); 
            gbc.gridy = 6;   
            this.add(line6, gbc);              

	    }else throw new  RuntimeException("warn panel called with no complex types?");		
		
	}
	
	private ServiceDescData sdd = null;
	
}

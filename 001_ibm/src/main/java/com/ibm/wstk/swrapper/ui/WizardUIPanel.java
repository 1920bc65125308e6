package com.ibm.wstk.swrapper.ui;

import com.ibm.wstk.swrapper.beans.DeploymentInfoBean;
import com.ibm.wstk.swrapper.util.ServiceDescData;
import com.ibm.wstk.swrapper.writers.WSDLDocWriter;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.InputStream;
import java.net.URL;

import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.Document;
import javax.swing.text.EditorKit;

/**
 * An abstract class used as the basis for the client introspector's
 * user interface.
 *  
 */
public abstract class WizardUIPanel
extends JFrame
implements ActionListener  
{

    /**
     * construct a blank panel.
     */
public WizardUIPanel()
{ 
	super();
}

    /**
     * construct a new panel.
     * 
     * @param title the title 
     */
public WizardUIPanel(String title)
{ 
	super(title);
}

    /**
     * initializes all global application
     * logic and GUI components.  Normally 
     * you call only this when you need to 
     * reset a panel for re-use.  Most of the 
     * work is done in <code>initializeGUIComponents</code>.  
     * Such call is separated out to make the 
     * <code>initialize</code> method can be overriden 
     * without having to override this method overhead. 
     *   
     */
protected abstract void initialize();

    /**
     * a utility method called by <code>initialize</code> to
     * do the common work of initializing GUI components.
     */
protected void initializeGUIComponents()
{
	// F1 fires only while focus is inside contentPane.
	contentPane = new JPanel();
	contentPane.registerKeyboardAction(this, "Help",
		  KeyStroke.getKeyStroke("F1"), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
}

    /**
     * return the help page HTML snip.
     * 
     * @return the URL to the html page that should be
     *         shown when a user presses the "help" button
     */
protected abstract String getHelpPage();

    /**
     * simplifies calling a dialog box to 
     * pop-up an error explanation to a user.
     *
     * @param title the title to put on the dialog box.
     * @param body  the text to put as the dialog box body.
     */
protected void errorDialog(String title, String body)
{
	JOptionPane.showConfirmDialog(this, body, title,
		JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
}

    /**
     * simplifies calling a dialog box to pop-up a non-error
     * explanation to the user.
     * 
     * @param title the title to put on the dialog box.
     * @param body  the text to put as the dialog box body.
     */
protected void confirmDialog(String title, String body)
{
	JOptionPane.showConfirmDialog(this, body, title,
	JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE);
}

    /**
     * show the help viewer with the desired object visible.
     * 
     * @param url the url (relative to this jar file) of the html
     *            document we want to see.
     */
protected void openHelpPane(String url)
{
	// Each page builds and keeps its own help frame and pane.
	if (helpFrame == null) {
		helpFrame = new JFrame("Service Wizard Help");
		// Closing disposes the frame, but helpFrame stays set, so the next Help reshows the same
		// frame.
		helpFrame.setDefaultCloseOperation(javax.swing.JFrame.DISPOSE_ON_CLOSE);
		helpPane = new JEditorPane();
		helpPane.setEditable(false);
		// Fixed size. The placement below assumes HELP_W by HELP_H.
		helpFrame.setSize(HELP_W, HELP_H);
		helpFrame.setContentPane(new JScrollPane(helpPane));
		final JEditorPane fhelpP = helpPane;
		helpPane.addHyperlinkListener(new HyperlinkListener(){
				public void hyperlinkUpdate(HyperlinkEvent evt){
						try{
							if (evt.getEventType( )
								== HyperlinkEvent.EventType.ACTIVATED)
								fhelpP.setPage(evt.getURL( ));
						}catch(Exception e){
							System.out.println("couldn't go to hyperlink? :"+e);
						}
				}
			});
	}
	
	loadHelpHTML(url);
	
	// now figure out where to position the HelpFrame.
	
	Point myLoc = this.getLocation();
	Dimension myDim = this.getSize();
	// Tries the right side first, with a 5-pixel gap. On a 1024-wide screen, a frame at x=20 and
	// 465 wide leaves 1024-490=534 ≥ 480, so help goes to x=490. At x=100 it leaves only 454 and
	// falls through.
	int x, y;
	
	// will help frame fit to the right without going off-screen?
	
	if ((SCR_W-(myLoc.x + myDim.getWidth() + 5)) >= HELP_W)
	{
		x = (int)(myLoc.x + myDim.getWidth()) + 5;
	}
	// else will help frame fit to the left without going off-screen?
	else if (myLoc.x - 5  >= HELP_W) 
	{
		// The left side needs myLoc.x - 5 ≥ 480. For example, a frame at x=600 puts help at
		// 600-480-5=115.
		x = myLoc.x - HELP_W - 5;
	}
	// else put it to the the left and cover the main window... 
	else // any visibility is better than no visibility, right?
	{  
		// When neither side fits, the help frame overlaps the main frame at the screen's left
		// edge.
		x = 0;
	}	
	y = myLoc.y;
	// Tops are aligned, but the frame is shifted up so its bottom stays on screen. For example,
	// y=500 on a 768-high screen becomes 768-350=418.
	if (y + HELP_H > SCR_H) y = SCR_H - HELP_H;
	helpFrame.setLocation(x, y);
	helpFrame.setVisible(true);
}

/**
 * utility method called by openHelpPane
 * to load new html into the document.
 */
private void loadHelpHTML(String url) 
{	
	ClassLoader myClL = ClassLoader.getSystemClassLoader();
	
	EditorKit kit = helpPane.getEditorKitForContentType("text/html");
	Document blankDoc = kit.createDefaultDocument();
	try {
		InputStream in = myClL.getResourceAsStream(url);
		kit.read(in, blankDoc, 0);
		in.close();
		helpPane.setEditorKit(kit);
		helpPane.setDocument(blankDoc);
		blankDoc.putProperty(Document.StreamDescriptionProperty,
			new URL("http://localhost/" + url));
		
	} catch (Exception e) {
		System.out.println
			("couldn't load our help doc \"" + url + "\"?: " + e);
	}
	
}

    /**
     * an implementation of the ActionListener 
     * interface that works across all WizardPanels.
     * Supports Back, Help, and Finish.
     *  
     * @param evt an AWT ActionEvent object.
     */
public void actionPerformed(ActionEvent evt)
{
	// Back hides this page and shows prevPage, and notifyVisible lets that page refresh each time
	// it returns. Nothing happens on a page whose prevPage is null.
	if (evt.getActionCommand().equals("Back")) {
		if (prevPage != null) {
			this.setVisible(false);
			// hide the helpFrame only if it's open:  user backs over this page.
			if (helpFrame != null)
				helpFrame.setVisible(false);
			prevPage.setVisible(true);
			prevPage.notifyVisible();
		}
	}
	else if (evt.getActionCommand().equals("Help")) {
		openHelpPane(getHelpPage());
	}
	else if (evt.getActionCommand().equals("Finish")) {
		// write the service document with writer kind 1
		WSDLDocWriter myDocWriter = 
			new WSDLDocWriter(WSDLDocWriter.SERVICE_INTERFACE);
		// Both writers take the shared static sdd and the same outFilename. outFilename stays null
		// until some page sets it.
		myDocWriter.setServiceDataObject(sdd);
		myDocWriter.setQuietMode(true);
		myDocWriter.setOutputDocName(outFilename);
		myDocWriter.writeServiceDoc();
		// and again with writer kind 2
		myDocWriter = new WSDLDocWriter(WSDLDocWriter.SERVICE_IMPLEMENTATION);
		myDocWriter.setServiceDataObject(sdd);
		myDocWriter.setQuietMode(true);
		myDocWriter.setOutputDocName(outFilename);
		myDocWriter.writeServiceDoc();
		// if possible, fixup the deployment descriptor (bean key 6)
		if (sdd.hasServiceInfoBean(ServiceDescData.DD_INFO))
			((DeploymentInfoBean)sdd.getServiceInfoBean(ServiceDescData.DD_INFO))
				.fixupDeploymentDescriptor();
		// The dialog is modal, so the process exits only after the user dismisses it.
		confirmDialog("Service File Written", "The WSDL definition was " +
			"successfully written to " + outFilename); 
		System.exit(0);
	}
}

    /**
     * a method called when <em>any</em> WizardUIPanel is made visible.  Notice
     * that you may get this more than once. 
     *
     */
public void notifyVisible()
{
	/* default is no-op */
}
//------------------------------------------------------------
//-----------------------------------------------------------
//-----------------------------------------------------------
// Class Data
//-----------------------------------------------------------
//-----------------------------------------------------------
//-----------------------------------------------------------
/** 
 * screen resolution used for fitting this window on the screen. 
 */
protected static int SCR_W = -1, SCR_H = -1; 

// static init
static {
	/* figure out what our screen dimensions are */
	
	Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
	// The screen size is read once at class load, so later resolution changes are not picked up.
	// In a headless environment getScreenSize throws, and class initialization fails.
	SCR_W = (int)screen.getWidth();
	SCR_H = (int)screen.getHeight();
}

/** help frame width */
private static final int HELP_W = 480;

/** help frame height */
private static final int HELP_H = 350;

//-----------------------------------------------------------
//-----------------------------------------------------------
//-----------------------------------------------------------
// Instance Data
//-----------------------------------------------------------
//-----------------------------------------------------------
//-----------------------------------------------------------
/** default frame width */
protected static final int WIDTH = 465;

/** default frame height */
protected static final int HEIGHT = 480;

/** main application content pane class */
protected JPanel contentPane = null;

/** help frame that shows online help */
protected JFrame helpFrame = null;

/** help pane that shows online help */
protected JEditorPane helpPane = null;

/** previous panel called when user hits "Back" */
protected WizardUIPanel prevPage = null;

/** service wrapper data object */
protected static ServiceDescData sdd =
	new ServiceDescData();
	
/** filename to output XML Schema to... */
protected static String outFilename = null;
/** store for which selected introspector to use... */
protected static int introspectorToUse = 0;
/** store for the classpath to use in the introspection class... */
protected static String initClasspath = "";
}

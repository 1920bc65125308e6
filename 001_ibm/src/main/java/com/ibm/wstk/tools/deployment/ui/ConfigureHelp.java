package com.ibm.wstk.tools.deployment.ui;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.io.InputStream;
import java.net.URL;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.Document;
import javax.swing.text.EditorKit;

/**
 * Frame showing one HTML help page loaded from the classpath.
 */
public class ConfigureHelp extends JFrame {

	// Fields
	protected JPanel otherPane = null;
	protected JEditorPane helpPane = null;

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
	// WIDTH and HEIGHT of this Configure Help frame default values (used to
	// calculate if there's enough room to paint)
	private static final int HELP_W = 480;
	private static final int HELP_H = 350;

	/**
	* Open up the help area pane to show help for this panel.
	*/
	protected void openHelpPane(String helpFile) {
		setTitle("Web Services ToolKit Configuration Tool Help");
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		
		helpPane = new JEditorPane();
		helpPane.setEditable(false);
		setSize(HELP_W, HELP_H);
		JScrollPane helpScrollPane = new JScrollPane(helpPane);
		setContentPane(helpScrollPane);
		
		// Final copy of the pane so the listener can follow hyperlinks
		// within this help pane
		final JEditorPane fhelpP = helpPane;
		helpPane.addHyperlinkListener(new HyperlinkListener() {
			public void hyperlinkUpdate(HyperlinkEvent e) {
				try {
					if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
						// Only activated links are followed; a failed load is printed and the
						// current page stays.
						fhelpP.setPage(e.getURL());
					}
				}
				catch (Exception ex) {
					System.out.println("couldn't go to hyperlink? :" + ex);
				}
			}
		});
		// Load the help document and show it
		loadHelpHTML(helpFile);
		
		// place the help frame beside its current position if there is room
		Point parentPoint = getLocation();
		Dimension parentDimension = getSize();
		int x_location = 0;
		// Example: at x 0 on a 1280 wide screen, 1280 - 485 = 795 >= 480, so x becomes 485; if
		// neither side has room x stays 0.
		if (SCR_W - (parentPoint.x + parentDimension.getWidth() + 5) >= HELP_W) {
			x_location = (((int) (parentPoint.x + parentDimension.getWidth())) + 5);
		}
		else if (parentPoint.x - 5 >= HELP_W) {
			x_location = (parentPoint.x - HELP_W - 5);
		}
		int y_location = parentPoint.y;
		// Pulled up to fit the bottom edge; a screen shorter than HELP_H gives a negative y.
		if (y_location + HELP_H > SCR_H)
			y_location = SCR_H - HELP_H;
		setLocation(x_location,y_location);

		setVisible(true);
	}

	private void loadHelpHTML(String fileName) {
		// Help files are loaded from the classpath
		ClassLoader loader = ClassLoader.getSystemClassLoader();
		EditorKit editorKit = helpPane.getEditorKitForContentType("text/html");
		Document htmlDoc = editorKit.createDefaultDocument();

		try {
			// A missing resource yields a null stream; read then throws, the error is printed, and
			// the pane stays empty.
			InputStream foram = loader.getResourceAsStream(fileName);
			editorKit.read(foram, htmlDoc, 0);
			foram.close();
			helpPane.setEditorKit(editorKit);
			helpPane.setDocument(htmlDoc);
			// Records a localhost URL as the document source, though the content came from the
			// classpath.
			htmlDoc.putProperty(Document.StreamDescriptionProperty, new URL("http://localhost/" + fileName));
		}
		catch (Exception e) {
				System.out.println("couldn't load our help doc??: " + e);
		}
	}

	/**
	* Main routine for testing purposes.
	*/
	public static void main(String args[]) {
		ConfigureHelp helpFrame = new ConfigureHelp();
		// args[0] is a classpath resource name; running without arguments throws.
		helpFrame.openHelpPane(args[0]);
	}
	
}

/*
 * Runs a step-by-step wizard whose pages are cards in a CardLayout work pane above a Help, Back,
 * Next and Cancel bar. Next or Finish starts the current page's task and a timer; a task lasting
 * over half a second brings up a modal Processing dialog. run() then closes that dialog and either
 * reports the page's last error, exits after the final page, or moves to the next page. Back
 * follows getPrevStep links, and Help loads the page's HTML help from the class path into a
 * separate frame. The current field is shared by all these paths.
 */
package com.ibm.wstk.swrapper.ui;

import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.InputStream;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.Timer;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.Document;
import javax.swing.text.EditorKit;

/**
 * Wizard principal classe, drives 4-button conteneur de l'interface utilisateur principale
 * assistant.
 *
 */
public class WizardMain
extends JPanel
implements ActionListener, Runnable
{

	/** les pages de l'assistant  */
	protected AbstractWizardPanel first = null,current = null;

	/**
	 * Main programme
	 */
	public static void main(String args[])
	{
		try {

			JFrame frame = new JFrame("WSDL Generation Tool");
			// The windowClosing listener below calls System.exit, so closing the main window ends
			// the program.
			frame.setDefaultCloseOperation(frame.DISPOSE_ON_CLOSE);
			frame.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {System.exit(0);}
			});

			WizardMain w = new WizardMain();
			frame.setContentPane(w);
			w.setNextButtonAsDefault(frame.getRootPane());

			// Registers the start page and every page reachable from it through getAllNextSteps;
			// this page becomes the first step.
			w.addRecursive(new WSDLGenBegin());

			frame.pack();
			frame.setLocation(20, 20);
			frame.setVisible(true);
		}
		catch (Exception e) {
			System.out.println("Exception occurred in main() of WizardMain.");
			e.printStackTrace();
		}
	}

	protected JButton prev,	next, help, canc;
	protected JPanel buttonPane;

	protected JFrame helpFrame;
	protected JEditorPane helpPane;

	protected JPanel workPane;
	protected CardLayout workPaneLayout;

	protected Timer timer;
	protected final int TIMEOUT = 500;

	protected final JDialog d;

	public WizardMain()
	{
		prev = new JButton("< Back");
		prev.setEnabled(false);
		next = new JButton("Next >");
		help = new JButton("Help");
		canc = new JButton("Cancel");

		buttonPane = new JPanel();
		buttonPane.setLayout(new BoxLayout(buttonPane, BoxLayout.X_AXIS));
		buttonPane.add(help);
		// A flexible gap (10 minimum, 50 preferred, unbounded maximum) takes the extra width,
		// keeping Help at the left and the other buttons at the right.
		buttonPane.add(new Box.Filler(new Dimension(10, 0),
				new Dimension(50, 0),
		new Dimension(Short.MAX_VALUE, 0)));
		buttonPane.add(prev);
		buttonPane.add(next);
		buttonPane.add(Box.createRigidArea(new Dimension(10, 0)));
		buttonPane.add(canc);
		buttonPane.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		buttonPane.setMinimumSize(buttonPane.getPreferredSize());

		workPane = new JPanel();
		workPaneLayout = new CardLayout();
		workPane.setLayout(workPaneLayout);

		this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		// A zero minimum lets the vertical BoxLayout shrink the pages while the button bar keeps
		// its preferred size as its minimum.
		workPane.setMinimumSize(new Dimension(0, 0));
		this.add(workPane);
		this.add(Box.createRigidArea(new Dimension(0,5)));
		this.add(buttonPane);

		help.addActionListener(this);
		canc.addActionListener(this);
		next.addActionListener(this);
		prev.addActionListener(this);

		// F1 and Escape send the same commands as the Help and Cancel buttons, so actionPerformed
		// handles them the same way.
		this.registerKeyboardAction(this, "Help",
				KeyStroke.getKeyStroke("F1"), WHEN_IN_FOCUSED_WINDOW);
		this.registerKeyboardAction(this, "Cancel",
				KeyStroke.getKeyStroke("ESCAPE"), WHEN_IN_FOCUSED_WINDOW);

		// A modal progress dialog with no owner; the timer shows it, and run, stopTimer or its own
		// Cancel button hide it.
		d = new JDialog((JFrame)null, "Processing...", true);
		JPanel p = new JPanel();
		p.setLayout(new BoxLayout(p, BoxLayout.Y_AXIS));
		JComponent temp = new JLabel("Press Cancel to terminate the task.");
		temp.setAlignmentX(0.5f);
		p.add(temp);
		p.add(Box.createRigidArea(new Dimension(10, 10)));
		JButton button = new JButton("Cancel");
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				current.cancel();		// cancel pending operation
				d.setVisible(false);	// make this dialog disappear now.
			}
		});
		button.setAlignmentX(0.5f);
		p.add(button);
		p.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
		d.setContentPane(p);
		d.getRootPane().setDefaultButton(button);
		d.pack();

		// Fires once TIMEOUT (500 ms) has passed since start; a task that ends sooner stops the
		// timer in run or stopTimer, so the dialog never appears.
		timer = new Timer(TIMEOUT, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				d.setVisible(true);
				timer.stop();
			}
		});
	}

	/**
	 * Called from the main function to register the "Next" button as the
	 * Frame's default button.
	 */
	public void setNextButtonAsDefault(JRootPane main)
	{
		main.setDefaultButton(next);
	}

	/** setup the first step */
	public void setFirstStep(AbstractWizardPanel p)
	{
		// A null page is ignored. For a one-page wizard, Next is relabelled Finish, which also
		// changes the command that actionPerformed receives.
		if (p == null)	return;
		first = p;
		current = first;
		workPaneLayout.show(workPane, first.getID());
		if (current.isLast())
			next.setText("Finish");
	}

	/**
	 * Add a wizard step to the wizard.
	 */
	public void add(AbstractWizardPanel s)
	{
		if (s != null)
		workPane.add(s, s.getID());
		// The first page added by either add method becomes the start page.
		if (first == null)
			setFirstStep(s);
    	}

	/**
	 * Like <code>add</code>, but assumes all steps are linked together.
	 * The first step added is used as the starting step.
	 *
	 * @param s the first of the steps.
	 */
	public void addRecursive(AbstractWizardPanel s)
	{
		if (s == null) return;
		// The start page is set before descending, so the root of the first call wins; children
		// are then added depth first.
		if (first == null) setFirstStep(s);
		workPane.add(s, s.getID());
		AbstractWizardPanel[] children = s.getAllNextSteps();
		if (children != null)
			for (int i = 0; i < children.length; i++)
				addRecursive(children[i]);
	}


	public void actionPerformed(ActionEvent e)
	{
		// The action command is the button label, so the Next button sends "Next >" or "Finish"
		// depending on its current text.
		String cmd = e.getActionCommand();
		if (cmd.equals("Help")) {
			if (current != null)
				openHelpPane(current.getHelp());
		}

		else if (cmd.equals("Cancel")) {
			// Cancel ends the program at once, with no confirmation.
			System.exit(0);
		}

		else if (cmd.equals("Next >")) {
			if (current == null) return;

			/* while the operation runs, the timer pops up a modal
			 * dialog box after a short delay. When the task finishes,
			 * run() stops the timer and hides this dialog box */
			timer.start();
			current.startTask(this);
		}

		else if (cmd.equals("< Back")) {
			if (current == null) return;
			if (current.getPrevStep() == null) return;
			// Going back restores the Next label, since only a last page shows Finish, and
			// disables Back once the start page is reached.
			current = current.getPrevStep();
			workPaneLayout.show(workPane, current.getID());
			if (next.getText().equals("Finish"))
				next.setText("Next >");
			if (current == first)
				prev.setEnabled(false);
		}

		else if (cmd.equals("Finish")) {
			if (current == null) return;
			// Runs the task as Next does; when the page has no next step, run then exits the
			// program.
			current.startTask(this);
		}
	}

	public final void stopTimer()
	{
		timer.stop();
		d.setVisible(false);
    	}

	public final void startTimer()
	{
		timer.start();
	}

	public void run()
	{
		timer.stop();
		d.setVisible(false);

		Throwable e = current.getLastError();
		// On failure the wizard stays on the current page, so the user can change the input and
		// press Next again.
		if (e != null) {
			JOptionPane.showConfirmDialog(this, "Operation has failed.\n" + e.toString(), "Error", JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
			return;
		}
		if (current.getNextStep() == null) {
			System.exit(0);
		} else {
			current = current.getNextStep();
			if (current == null) return;
			// A page not yet in the work pane is added as a card here, since CardLayout can only
			// show names it holds.
			if (current.notYetAdded())
				workPane.add(current, current.getID());
			workPaneLayout.show(workPane, current.getID());

			if (current.isLast())
				next.setText("Finish");

			prev.setEnabled(true);
		}
	}

	protected void openHelpPane(String page)
	{
		// Built on the first Help request; later requests reuse the frame and only reload the
		// page.
		if (helpFrame == null) {
			helpFrame = new JFrame("Service Wizard Help");
			// The window close box does nothing. Only Done closes the frame, and it also drops it,
			// so the next Help builds a fresh one.
			helpFrame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
			helpPane = new JEditorPane();
			helpPane.setEditable(false);
			helpFrame.getContentPane().setLayout(new BoxLayout(helpFrame.getContentPane(), BoxLayout.Y_AXIS));
			helpFrame.getContentPane().add(new JScrollPane(helpPane));
			JButton button = new JButton("Done");
			button.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					helpFrame.dispose();
					helpFrame = null;
				}
			});
			helpFrame.getContentPane().add(button);

			final JEditorPane fhelpP = helpPane;
			helpPane.addHyperlinkListener(new HyperlinkListener(){
				public void hyperlinkUpdate(HyperlinkEvent evt){
					// Only activated links are followed; a failed load is printed and the current
					// page stays.
					try{if (evt.getEventType( )
							== HyperlinkEvent.EventType.ACTIVATED)
							fhelpP.setPage(evt.getURL( ));
					}catch(Exception e){
						System.out.println("couldn't go to hyperlink? :"+e);	
					}
				}
			});
		}

		loadHelpHTML(page);

		helpFrame.pack();
		helpFrame.setVisible(true);
	}

	private void loadHelpHTML(String page)
	{
		// The page name is looked up as a resource of the system class loader, so help files must
		// be on the class path.
		ClassLoader myClL = ClassLoader.getSystemClassLoader();

		EditorKit kit = helpPane.getEditorKitForContentType("text/html");
		Document blankDoc = kit.createDefaultDocument();
		try {
			// Any failure, including a null stream for a missing resource, is caught below. The
			// pane keeps its previous document, since setDocument runs only after a successful
			// read.
			InputStream in = myClL.getResourceAsStream(page);
			kit.read(in,
					 blankDoc,
					 0);
			in.close();
			helpPane.setEditorKit(kit);
			helpPane.setDocument(blankDoc);
			blankDoc.putProperty(Document.StreamDescriptionProperty,
					  new URL("http://localhost/" + page));
		} catch (Exception ex) {
			System.out.println("couldn't load our help doc \"" + page + "\"?: " + ex);
		}
	}
}

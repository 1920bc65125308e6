/*
 * A daemon thread answers modal dialogs. Every 100 ms it runs a scan on the Swing event thread
 * over showing JDialogs, records the message of any option pane inside, and clicks the first
 * listed button that the dialog has. Tests call start with button labels before causing a dialog
 * and read messages afterward. The thread ends at its first exception, an interrupted sleep
 * included.
 */
package com.ibm.wstk;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Answers the modal dialogs the Swing tools show, as a user pressing the first of the given
 * buttons that a dialog has would, and prints each dialog's message ("dialog: ...") and keeps it
 * in messages for the test to read.
 */
public class DialogAnswerer extends Thread
{
    /**
     * Synchronized, because entries are added on the Swing event thread while the test thread
     * reads them.
     */
    public static final List<String> messages = Collections.synchronizedList(new ArrayList<String>());

    public static void start(String... buttons)
    {
        Thread t = new DialogAnswerer(buttons);
        // Daemon, so the endless loop does not keep the JVM alive after the tests end.
        t.setDaemon(true);
        t.start();
    }

    private final String[] buttons;

    private DialogAnswerer(String[] buttons)
    {
        this.buttons = buttons;
    }

    public void run()
    {
        while (true)
        {
            try
            {
                Thread.sleep(100);
                // invokeAndWait runs the scan on the event thread, where Swing components may be
                // touched, and the loop waits for it before sleeping again. A dialog with no
                // matching button stays open, and its message is recorded again each round.
                SwingUtilities.invokeAndWait(new Runnable() {
                    public void run() {
                        for (Window w : Window.getWindows())
                            if (w instanceof JDialog && w.isShowing())
                            {
                                JOptionPane pane = (JOptionPane) find(w, JOptionPane.class, null);
                                if (pane != null)
                                {
                                    System.out.println("dialog: " + pane.getMessage());
                                    messages.add(String.valueOf(pane.getMessage()));
                                }
                                // The order of buttons is the preference: the first label found in
                                // the dialog is clicked and the rest are skipped.
                                for (String button : buttons)
                                {
                                    AbstractButton b = (AbstractButton) find(w, AbstractButton.class, button);
                                    if (b != null)
                                    {
                                        b.doClick();
                                        break;
                                    }
                                }
                            }
                    }});
            }
            catch (Exception e)
            {
                // Any failure, an interrupted sleep or an exception thrown while clicking, stops
                // the thread for good.
                return;
            }
        }
    }

    /** The first component of that class (and button text, when given) inside c. */
    public static Component find(Component c, Class type, String text)
    {
        // Searches depth-first, the component before its children. text is only meant for button
        // types: when text is given, a matching component is cast to AbstractButton.
        if (type.isInstance(c) && (text == null || text.equals(((AbstractButton) c).getText())))
            return c;
        if (c instanceof Container)
            for (Component child : ((Container) c).getComponents())
            {
                Component found = find(child, type, text);
                if (found != null)
                    return found;
            }
        return null;
    }
}

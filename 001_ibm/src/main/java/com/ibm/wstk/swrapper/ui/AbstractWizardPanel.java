package com.ibm.wstk.swrapper.ui;

import java.awt.Cursor;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * This class is for one Panel in a multi-part Wizard.
 * It needs to render the UI for the panel, and also deal
 * with the task processing. This should be done in a 
 * separate thread than the Swing thread.
 */

public abstract class AbstractWizardPanel extends JPanel implements Runnable {

  // Concrete classes implement this
  public abstract String getHelp();


  // These are the ones that should be overriden if any work
  // needs to be done in the panel.
  public boolean finish() throws InterruptedException { return true;};

  // This returns an array of the objects to be next.
  public AbstractWizardPanel[] getAllNextSteps() {
    return null;
  }


  // Check if we are the last panel, so the next button can be toggled to finish
  boolean isLast() { return false; }

  //
  // Links to the next and/or previous Panels
  //
  public AbstractWizardPanel getNextStep() { return next; }
  public AbstractWizardPanel getPrevStep() { return(prev); }
  public Throwable getLastError() { return(lastError); }

  /**
   * Read-once flag: returns true only on the first call after setNotYetAdded(), then resets to
   * false, so a caller adds the panel exactly once.
   */
  public final void setNotYetAdded() { needsadding = true; }
  public final boolean notYetAdded() {
    boolean tmp = needsadding;
    needsadding = false;
    return(tmp);
  }

  public String getID() { return this.getClass().getName(); }

  /**
   * Each call replaces the callback, but a new thread starts only if none is alive. A second call
   * while finish() is running only swaps the runnable that will be scheduled.
   */
  public final void startTask(Runnable runa) {
    wizard = runa;   // Gets used as the finished() task
    if (taskThread ==null || !taskThread.isAlive()) {
      taskThread = new Thread(this, "Wizard Task Thread");
      taskThread.start();
    }
  }
  protected AbstractWizardPanel next = null, prev = null;
  protected Throwable lastError = null;

  /**
   * Runs on the task thread. When finish() returns false, nothing is scheduled and the wizard
   * stays on this panel. Any other Throwable is kept in lastError and the callback is still
   * scheduled, so it can read getLastError().
   */
  public final void run() {
    lastError = null;
    setCursor(new Cursor(Cursor.WAIT_CURSOR));
    try {
      if (finish()) {
        if (wizard != null) SwingUtilities.invokeLater(wizard);
      }
    } catch (InterruptedException ia) {
      // We are terminating, so do nothing;
      // the normal cursor is restored below
    }
    catch (Throwable t) {
      lastError = t;
      System.out.println(t.toString());
      SwingUtilities.invokeLater(wizard);
    }
    setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
  }
  protected final Runnable getWizard() {
    return(wizard);
  }
  /**
   * Returns true only when a live task thread was interrupted.
   */
  public final boolean cancel() {
    if (taskThread == null) return(false);
    else if (taskThread.isAlive()) {
      setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
      taskThread.interrupt();
      return(true);
    }
    return(false);
  }
  private Runnable wizard;
  private Thread taskThread = null;
  private boolean needsadding = false;
  protected void errorDialog(final String title, final String msg) {
    final WizardMain x;
    if (wizard != null && wizard instanceof WizardMain) {
      x = (WizardMain) wizard;
    }
    else x = null;
    try {
      Runnable show = new Runnable() {
        public void run() {
          if (x != null) x.stopTimer();
          JOptionPane.showConfirmDialog(null, msg, title, JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
        }};
      if (SwingUtilities.isEventDispatchThread()) show.run();
      else SwingUtilities.invokeAndWait(show);
    }

    catch (Throwable t) {
      // A cancel that arrives while the dialog is pending stays visible to the task.
      if (t instanceof InterruptedException) Thread.currentThread().interrupt();
    }
  }
}

/*
 * Handles the close button of the taxonomy browser window by hiding and disposing the tree's
 * frame, then ending the program.
 */
package com.ibm.wstk.tools.taxonomy;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/* *******************************************************************
**
** Closing event for the Taxonomy Browser frame
**
******************************************************************* */

class TaxToolWindowListener extends WindowAdapter {

  private final TaxToolTree tree;

  TaxToolWindowListener(TaxToolTree tree) {
    this.tree=tree;
  }

  public void windowClosing(WindowEvent e) {
        tree.f.setVisible(false);
        tree.f.dispose();
        // As with the Cancel button, the whole JVM exits here.
        System.exit(0);
  }
}

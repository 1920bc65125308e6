/*
 * Opens the taxonomy tree for "naics" from wstk-home/lib, checks the first two levels of nodes,
 * expands one node to load its deeper children, selects a child and presses OK while standard
 * output is captured to check the printed choice. Standard output is restored and the frame
 * disposed in finally, so a failed assertion does not leave either behind.
 */
package com.ibm.wstk.tools.taxonomy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.swing.JButton;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.junit.Test;

/**
 * The taxonomy browser on the home skeleton's NAICS data (needs a display: xvfb-run).
 */
public class TaxToolTreeTest
{
    /**
     * Joins each child's toString with a trailing '|': two children give "A|B|", none gives "".
     */
    static String children(TreeNode node)
    {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < node.getChildCount(); i++)
            names.append(node.getChildAt(i)).append('|');
        return names.toString();
    }

    @Test
    public void theTreeExpandsByCodeAndOkPrintsTheChoice() throws Exception
    {
        TaxToolTree tree = new TaxToolTree("naics", "wstk-home/lib");
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        try
        {
            DefaultMutableTreeNode top = (DefaultMutableTreeNode) tree.getModel().getRoot();
            assertEquals("Agriculture, Forestry, Fishing and Hunting [11]|Wholesale Trade [42]|Information [51]|", children(top));
            DefaultMutableTreeNode trade = (DefaultMutableTreeNode) top.getChildAt(1);
            assertEquals("Merchant Wholesalers, Durable Goods [423]|Merchant Wholesalers, Nondurable Goods [424]|", children(trade));
            // Before expansion the grandchildren are not loaded, so this child reports itself as a
            // leaf.
            assertTrue(trade.getChildAt(0).isLeaf());

            TreePath path = new TreePath(new Object[] {top, trade});
            // Expanding the path loads the children of the node at its end, which the next
            // assertion relies on.
            tree.expandPath(path);
            DefaultMutableTreeNode durable = (DefaultMutableTreeNode) trade.getChildAt(0);
            assertEquals("Motor Vehicle and Motor Vehicle Parts and Supplies Merchant Wholesalers [4231]|"
                         + "Professional and Commercial Equipment and Supplies Merchant Wholesalers [4234]|", children(durable));

            tree.setSelectionPath(path.pathByAddingChild(durable));
            // Redirected with autoflush just before the click so only the OK output is captured.
            System.setOut(new PrintStream(printed, true));
            // Only the content pane's direct children are searched for the OK button.
            for (Component c : tree.f.getContentPane().getComponents())
                if (c instanceof JButton && ((JButton) c).getText().equals("OK"))
                    ((JButton) c).doClick();
        }
        finally
        {
            System.setOut(out);
            tree.f.dispose();
        }
        // Carriage returns are removed so the expected text with \n matches on any platform.
        String lines = printed.toString().replace("\r", "");
        assertTrue(lines, lines.contains("Category  : naics\nKey Name  : Merchant Wholesalers, Durable Goods\nKey Value : 423\n"));
    }
}

/*
 * main drives the WSDL generation wizard's panels in a child JVM for the scenario named by
 * args[0]. DialogAnswerer answers every dialog with OK and logs it as a "dialog: " line, while
 * main prints each step reached and the final finish() result. Each test runs main in its own
 * emptied folder through HomeFixture.java, then checks that printed trace and the WSDL and
 * descriptor files left in the folder. The class, COM and servlet scenarios reach ConfirmPanel,
 * whose finish writes the documents. The empty and interface scenarios stop at the first page and
 * must leave the folder empty.
 */
package com.ibm.wstk.swrapper.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.wstk.DialogAnswerer;
import com.ibm.wsdl.xml.WSDLReader;
import com.ibm.wstk.HomeFixture;

import java.awt.Container;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The WSDL generation wizard's panels, driven through their own finish() and getNextStep() in a
 * JVM of their own (the wizard writes to its working folder), as the wizard's task thread does.
 */
public class WizardTest
{
    /** Drives the panels for the scenario named by args[0]; run in the output folder. */
    public static void main(String[] args) throws Exception
    {
        // a failure ends the run, which the Swing threads would otherwise keep alive
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> { e.printStackTrace(); System.exit(1); });
        // Started before any panel exists, so dialogs raised by finish() are answered and logged
        // instead of blocking the run.
        DialogAnswerer.start("OK");
        // The page after WSDLGenBegin; the "empty" scenario matches no branch below, so its final
        // finish() runs here with an empty class name.
        AbstractWizardPanel step = new WSDLGenBegin().getNextStep();
        // The first text field on this page is the class name.
        JTextField className = (JTextField) DialogAnswerer.find(step, JTextField.class, null);
        if (args[0].equals("com"))
        {
            // the COM source, which the wizard offers on Windows only
            step = new ComPanel(new WSDLGenBegin());
            JTextField typeLib = (JTextField) DialogAnswerer.find(step, JTextField.class, null);
            typeLib.setText("Missing.tlb");
            // The action event makes the panel load the named file; with no such file, finish
            // refuses and the test expects the typelib dialog and false.
            typeLib.postActionEvent();
            System.out.println("missing finish: " + step.finish());
            typeLib.setText(args[1]);
            typeLib.postActionEvent();
            ((JList) DialogAnswerer.find(step, JList.class, null)).setSelectedIndex(1);
            // Two steps: MethodWrapPanel, then ConfirmPanel.
            step = advance(advance(step));
        }
        if (args[0].equals("interface"))
        {
            // as the event thread runs it: the dialog shows and the page stays
            className.setText("java.lang.Runnable");
            final SWrapperGUI page = (SWrapperGUI) step;
            final boolean[] done = new boolean[1];
            // invokeAndWait runs finish on the event thread and waits; the one-element array
            // carries the result out of the anonymous class.
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    done[0] = page.finish();
                }});
            System.out.println("event thread finish: " + done[0]);
        }
        if (args[0].equals("servlet"))
        {
            className.setText("com.ibm.wstk.swrapper.sample.HelloServlet");
            step = advance(step);
            JTextField mimeOut = null;
            // The last text field among the panel's direct children is taken as the output MIME
            // type.
            for (java.awt.Component c : ((Container) step).getComponents())
                if (c instanceof JTextField)
                    mimeOut = (JTextField) c;
            mimeOut.setText("text/plain");
            step = advance(step);
        }
        if (args[0].equals("class"))
        {
            className.setText("com.ibm.wstk.swrapper.sample.Calc");
            ((JTextField) ((Container) step).getComponent(5)).setText(args[1]);
            // a binding URL without a path and no WSDL URL prefix
            JTable properties = (JTable) DialogAnswerer.find(step, JTable.class, null);
            properties.setValueAt("http://localhost:8080", 3, 1);
            properties.setValueAt("", 4, 1);
            step = advance(step);
            JTable methods = (JTable) DialogAnswerer.find(step, JTable.class, null);
            // Column 1 holds the method text; matching " scale(" unticks only that method's row.
            for (int row = 0; row < methods.getRowCount(); row++)
                if (methods.getValueAt(row, 1).toString().contains(" scale("))
                    methods.setValueAt(Boolean.FALSE, row, 0);
            step = advance(step);
            ((JTable) DialogAnswerer.find(step, JTable.class, null)).setRowSelectionInterval(0, 0);
            step = advance(step);
        }
        // On ConfirmPanel this finish writes the documents; on the first page it only validates.
        System.out.println("finish: " + step.finish());
        // Needed because the Swing threads would otherwise keep the JVM alive.
        System.exit(0);
    }

    static AbstractWizardPanel advance(AbstractWizardPanel step) throws Exception
    {
        // A refusal throws, and the handler set at the start of main prints the trace and exits
        // with status 1.
        if (!step.finish())
            throw new IllegalStateException("refused: " + step.getClass().getName());
        step = step.getNextStep();
        System.out.println("step: " + step.getClass().getSimpleName());
        return step;
    }

    static File folder(String name) throws Exception
    {
        // Emptied and recreated so that the file checks and the empty-folder checks see only this
        // run's output.
        File dir = new File("target/wizard/" + name).getAbsoluteFile();
        HomeFixture.delete(dir.toPath());
        dir.mkdirs();
        return dir;
    }

    @Test
    public void theJavaClassPathWritesTheDocumentsWithoutTheDeselectedMethod() throws Exception
    {
        File dir = folder("class");
        HomeFixture.Run run = HomeFixture.java(dir, WizardTest.class.getName(), "class",
                                               new File("target/test-classes").getAbsolutePath());
        assertTrue(run.out, run.out.contains("step: MethodWrapPanel\n"));
        // A WarnPanel dialog is answered while leaving the methods page.
        assertTrue(run.out, run.out.contains("dialog: com.ibm.wstk.swrapper.ui.WarnPanel"));
        assertTrue(run.out, run.out.contains("step: TypeWrapPanel\nstep: ConfirmPanel\n"));
        assertTrue(run.out, run.out.contains("dialog: The WSDL definition was successfully written to Calc_Service.wsdl"));

        String iface = HomeFixture.read(new File(dir, "Calc_Service-interface.wsdl"));
        for (String op : new String[] {"add", "greet", "isZero", "move"})
            assertTrue(op, iface.contains("name=\"" + op + "\""));
        assertFalse(iface, iface.contains("scale"));
        // Point is kept as a complex type, and the descriptor names its serializer.
        assertTrue(iface, iface.contains("name=\"Point\"") && iface.contains("type=\"types:Point\""));
        assertTrue(HomeFixture.read(new File(dir, "Calc_Service.wsdl")).contains("location=\"http://localhost:8080/wsdl/Calc_Service-interface.wsdl\""));
        String dd = HomeFixture.read(new File(dir, "DeploymentDescriptor.xml"));
        assertTrue(dd, dd.contains("class=\"com.ibm.wstk.swrapper.sample.Calc\""));
        assertTrue(dd, dd.contains("PointSerializer"));
        assertFalse(dd, dd.contains("scale"));
    }

    @Test
    public void theComInterfaceChosenFromAListingGivesItsOperationsAndProgId() throws Exception
    {
        File dir = folder("com");
        Files.write(new File(dir, "Calc.tlb.txt").toPath(), ("CalcLib\n"
            + "ICalculator Add(II)I Concat(Ljava.lang.String;Ljava.lang.String;)Ljava.lang.String; Reset()V\n"
            + "_IAbacus Count()I\n").getBytes("UTF-8"));
        HomeFixture.Run run = HomeFixture.java(dir, WizardTest.class.getName(), "com", "Calc.tlb.txt");
        // The first finish against the missing typelib shows the dialog and refuses before the
        // real listing is loaded.
        assertTrue(run.out, run.out.contains("dialog: A valid Typelib File is required\nmissing finish: false\n"));
        assertTrue(run.out, run.out.contains("step: MethodWrapPanel\nstep: ConfirmPanel\n"));
        assertTrue(run.out, run.out.contains("dialog: The WSDL definition was successfully written to CalcLibICalculator.wsdl"));

        String iface = HomeFixture.read(new File(dir, "CalcLibICalculator-interface.wsdl"));
        for (String op : new String[] {"Add", "Concat", "Reset"})
            assertTrue(op, iface.contains("name=\"" + op + "\""));
        assertFalse(iface, iface.contains("Count"));
        String dd = HomeFixture.read(new File(dir, "DeploymentDescriptor.xml"));
        assertTrue(dd, dd.contains("value=\"CalcLib.ICalculator\""));
    }

    @Test
    public void anEmptyClassNameIsRefusedWithThePanelsMessage() throws Exception
    {
        File dir = folder("empty");
        HomeFixture.Run run = HomeFixture.java(dir, WizardTest.class.getName(), "empty");
        // The whole output is one dialog and the refusal; nothing is written to the folder.
        assertEquals(run.out, "dialog: You must enter a valid class name\nfinish: false\n", run.out);
        assertEquals(0, dir.list().length);
    }

    @Test
    public void anInterfaceClassShowsItsDialogAndKeepsThePage() throws Exception
    {
        File dir = folder("interface");
        HomeFixture.Run run = HomeFixture.java(dir, WizardTest.class.getName(), "interface");
        // Both the event-thread finish and the later main-thread finish refuse, and no file is
        // written.
        assertTrue(run.out, run.out.startsWith("dialog: The class is an interface and cannot be wrappered.\nevent thread finish: false\n"));
        assertTrue(run.out, run.out.endsWith("finish: false\n"));
        assertEquals(0, dir.list().length);
    }

    @Test
    public void aGetServletWithoutParametersWritesDocumentsTheReaderParses() throws Exception
    {
        File dir = folder("servlet");
        HomeFixture.Run run = HomeFixture.java(dir, WizardTest.class.getName(), "servlet");
        assertTrue(run.out, run.out.contains("step: ServletWrapPanel\nstep: ConfirmPanel\n"));
        // Each servlet document must parse with WSDLReader: one binding in the interface, one
        // service in the implementation.
        assertEquals(1, WSDLReader.readWSDL(null, new File(dir, "HelloServlet_Service-interface.wsdl").getPath()).getBindings().size());
        assertEquals(1, WSDLReader.readWSDL(null, new File(dir, "HelloServlet_Service.wsdl").getPath()).getServices().size());
    }
}

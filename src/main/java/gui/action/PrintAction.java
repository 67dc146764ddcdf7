/*
 * Menu action that prints the environment panel through the Java print API: PrinterJob gets a
 * Printable that draws the panel on page 0, and the job runs only if the user confirms the print
 * dialog, with any printer error shown in a dialog.
 */
package gui.action;

import gui.environment.Environment;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

/**
   Prints the environment on one page, after the user approves the print
   dialog.
*/

public class PrintAction extends AbstractAction
{
    private Environment environment;

    public PrintAction(Environment environment)
    {
        super("Print...");
        this.environment = environment;
    }

    public void actionPerformed(ActionEvent e)
    {
        PrinterJob job = PrinterJob.getPrinterJob();
        job.setPrintable(new Printable()
        {
            public int print(Graphics g, PageFormat format, int page)
            {
                // Only page 0 exists, so the job prints a single page.
                if (page > 0)
                    return NO_SUCH_PAGE;
                ((Graphics2D) g).translate(format.getImageableX(),
                    format.getImageableY());
                // The translation above moves the origin to the printable area, so the panel is
                // drawn inside the page margins.
                environment.print(g);
                return PAGE_EXISTS;
            }
        });
        if (!job.printDialog())
            return;
        try
        {
            job.print();
        }
        catch (PrinterException ex)
        {
            JOptionPane.showMessageDialog(environment, ex.getMessage(),
                "Print Error", JOptionPane.ERROR_MESSAGE);
        }
    }
}

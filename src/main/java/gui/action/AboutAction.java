/*
 * Menu action that shows a fixed information dialog naming the program and its test method; the
 * event it receives is ignored.
 */
package gui.action;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

/**
   Shows the program's name and what it does.
*/

public class AboutAction extends AbstractAction
{
    public AboutAction()
    {
        super("About...");
    }

    public void actionPerformed(ActionEvent e)
    {
        // With a null parent the dialog is centred on the screen, not over a window.
        JOptionPane.showMessageDialog(null, "TCG - Test Case Generator\n"
            + "Generates test suites for Mealy machines with the Wp-method.",
            "About", JOptionPane.INFORMATION_MESSAGE);
    }
}

/*
 * Exits the JVM at once with status 0, whatever windows are open or unsaved.
 */
package gui.action;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
   Ends the program.
*/

public class QuitAction extends AbstractAction
{
    public QuitAction()
    {
        super("Quit");
    }

    public void actionPerformed(ActionEvent e)
    {
        System.exit(0);
    }
}

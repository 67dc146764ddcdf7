/*
 * Menu action that disposes of whatever window holds the given environment panel, looked up when
 * the action runs rather than when it is built.
 */
package gui.action;

import gui.environment.Environment;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.SwingUtilities;

/**
   Closes the window that holds the environment.
*/

public class CloseAction extends AbstractAction
{
    private Environment environment;

    public CloseAction(Environment environment)
    {
        super("Close");
        this.environment = environment;
    }

    public void actionPerformed(ActionEvent e)
    {
        SwingUtilities.getWindowAncestor(environment).dispose();
    }
}

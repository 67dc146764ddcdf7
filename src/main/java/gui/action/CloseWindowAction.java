/*
 * Menu action that keeps one frame and disposes of it; unlike CloseAction it needs the frame
 * itself, not a panel inside it.
 */
package gui.action;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JFrame;

/**
   Closes a window.
*/

public class CloseWindowAction extends AbstractAction
{
    private JFrame frame;

    public CloseWindowAction(JFrame frame)
    {
        super("Close Window");
        this.frame = frame;
    }

    public void actionPerformed(ActionEvent e)
    {
        frame.dispose();
    }
}

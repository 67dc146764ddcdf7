/*
 * Menu action that takes a file from the shared chooser, decodes it with XMLCodec and opens a new
 * window whose environment keeps that file, so a later Save writes back to it; if decoding fails,
 * a dialog is shown and no window opens.
 */
package gui.action;

import file.ParseException;
import file.XMLCodec;

import gui.environment.Environment;
import gui.environment.EnvironmentFrame;
import gui.environment.Universe;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.Serializable;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
   Reads a file chosen by the user and opens a new window on it.
*/

public class OpenAction extends AbstractAction
{
    public OpenAction()
    {
        super("Open...");
    }

    public void actionPerformed(ActionEvent e)
    {
        JFileChooser chooser = Universe.CHOOSER;
        // Cancelling or closing the dialog returns without reading anything.
        if (chooser.showOpenDialog(null) != JFileChooser.APPROVE_OPTION)
            return;
        File file = chooser.getSelectedFile();
        try
        {
            Serializable object = new XMLCodec().decode(file, null);
            new EnvironmentFrame(new Environment(object, file)).setVisible(true);
        }
        catch (ParseException ex)
        {
            JOptionPane.showMessageDialog(null, ex.getMessage(), "Read Error",
                JOptionPane.ERROR_MESSAGE);
        }
    }
}

package gui.action;

import file.EncodeException;
import file.XMLCodec;

import gui.environment.Environment;
import gui.environment.Universe;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
   Writes the environment's structure to a file chosen by the user, named
   as XMLCodec proposes; the environment keeps that file.
*/

public class SaveAsAction extends AbstractAction
{
    protected Environment environment;

    public SaveAsAction(Environment environment)
    {
        this("Save As...", environment);
    }

    protected SaveAsAction(String name, Environment environment)
    {
        super(name);
        this.environment = environment;
    }

    public void actionPerformed(ActionEvent e)
    {
        JFileChooser chooser = Universe.CHOOSER;
        if (chooser.showSaveDialog(environment) != JFileChooser.APPROVE_OPTION)
            return;
        File file = chooser.getSelectedFile();
        save(new File(file.getParentFile(), new XMLCodec().proposeFilename(
            file.getName(), environment.getObject())));
    }

    /**
       Writes the structure to the file; an error is shown in a dialog.
    */
    protected void save(File file)
    {
        try
        {
            new XMLCodec().encode(environment.getObject(), file, null);
            environment.setFile(file);
        }
        catch (EncodeException ex)
        {
            JOptionPane.showMessageDialog(environment, ex.getMessage(),
                "Write Error", JOptionPane.ERROR_MESSAGE);
        }
    }
}

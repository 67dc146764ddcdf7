package gui.action;

import gui.environment.Environment;

import java.awt.event.ActionEvent;

/**
   Writes the environment's structure to its file; with no file yet it
   does what Save As does.
*/

public class SaveAction extends SaveAsAction
{
    public SaveAction(Environment environment)
    {
        super("Save", environment);
    }

    public void actionPerformed(ActionEvent e)
    {
        if (environment.getFile() == null)
            super.actionPerformed(e);
        else
            save(environment.getFile());
    }
}

package gui;

import file.XMLCodec;

import gui.action.NewAction;
import gui.environment.Universe;

import javax.swing.JFileChooser;

/**
   Starts the program: sets up the file chooser and opens the first
   window on an empty Mealy machine.
*/

public class Main
{
    public static void main(String[] args)
    {
        Universe.CHOOSER = new JFileChooser(System.getProperty("user.dir"));
        Universe.CHOOSER.setFileFilter(new XMLCodec());
        new NewAction().actionPerformed(null);
    }
}

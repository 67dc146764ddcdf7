/*
 * Menu action that opens a window on a new, empty Mealy machine with no file, so its title reads
 * "untitled" and Save first asks for a name.
 */
package gui.action;

import automata.mm.MealyMachine;

import gui.environment.Environment;
import gui.environment.EnvironmentFrame;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
   Opens a new window on an empty Mealy machine.
*/

public class NewAction extends AbstractAction
{
    public NewAction()
    {
        super("New");
    }

    public void actionPerformed(ActionEvent e)
    {
        new EnvironmentFrame(new Environment(new MealyMachine(), null)).setVisible(true);
    }
}

/*
 * Builds the Swing menu bar for an environment frame from three menus: File, Test case generation
 * and Help. Each menu is filled with action objects through addItem, which also copies each
 * action's accelerator onto its menu item. A menu with no items is left off the bar. The File menu
 * asks the JVM security manager whether printing and exiting are allowed, and offers Open and Save
 * items only when a shared file chooser exists. The test menu casts the environment's object to a
 * Mealy machine.
 */
package gui.menu;

import automata.mm.MealyMachine;

import gui.action.AboutAction;
import gui.action.CloseAction;
import gui.action.CloseWindowAction;
import gui.action.EnvironmentHelpAction;
import gui.action.NewAction;
import gui.action.OpenAction;
import gui.action.PrintAction;
import gui.action.QuitAction;
import gui.action.SaveAction;
import gui.action.SaveAsAction;
import gui.environment.Environment;
import gui.environment.EnvironmentFrame;
import gui.environment.Universe;

import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

import tcg.wPartialTCG;

/**
   This class creates menus appropriate to 
   an environment frame. It creates "File",
   "Test case generation" and "Help" menus.
*/

public class MenuBarCreator
{
    /**
       Creates the menu bar of an environment frame.
       @param frame the environment frame
    */
    public static JMenuBar getMenuBar(EnvironmentFrame frame)
    {
        JMenuBar menubar = new JMenuBar();

        JMenu menu = getFileMenu(frame);
        // The item-count check drops an empty menu; each builder shown adds at least one item.
        if (menu.getItemCount() > 0) menubar.add(menu);

        menu = getTcgMenu(frame);
        if (menu.getItemCount() > 0) menubar.add(menu);

        menu = getHelpMenu(frame);
        if (menu.getItemCount() > 0) menubar.add(menu);
        return menubar;
    }

    /**
       Adds an action to a menu.
    */
    public static void addItem(JMenu menu, Action a)
    {
        JMenuItem item = new JMenuItem(a);
        // An action without an ACCELERATOR_KEY yields null here, and setAccelerator(null) leaves
        // the item without a shortcut.
        item.setAccelerator((KeyStroke)a.getValue(Action.ACCELERATOR_KEY));
        menu.add(item);
    }

    private static JMenu getFileMenu(EnvironmentFrame frame)
    {
        Environment env = frame.getEnvironment();
        JMenu menu = new JMenu("File");
        addItem(menu, new NewAction());
        // A null manager means none is installed; the checks below are then skipped, and Print and
        // Quit are always added.
        SecurityManager securityManager = System.getSecurityManager();
        // Open, Save and Save As are offered only when the shared chooser in Universe.CHOOSER is
        // set.
        if (Universe.CHOOSER != null)
        {
            addItem(menu, new OpenAction());
            addItem(menu, new SaveAction(env));
            addItem(menu, new SaveAsAction(env));
        }
        addItem(menu, new CloseAction(env));
        addItem(menu, new CloseWindowAction(frame));

        try
        {
            // A denied check throws SecurityException before addItem runs, so Print is left out
            // without a message.
            if (securityManager != null) securityManager.checkPrintJobAccess();
            addItem(menu, new PrintAction(env));
        }
        catch(SecurityException e) {}

        try
        {
            // checkExit(0) asks whether the program may exit; if it is denied, Quit is left out.
            if (securityManager != null) securityManager.checkExit(0);
            addItem(menu, new QuitAction());
        }
        catch(SecurityException e) {}
        return menu;
    }

    private static JMenu getTcgMenu(EnvironmentFrame frame)
    {
        Environment env = frame.getEnvironment();
        JMenu menu = new JMenu("Test case generation");

        // Any environment object that is not a MealyMachine makes this cast throw
        // ClassCastException while the bar is being built.
        addItem(menu, new wPartialTCG((MealyMachine) env.getObject()));
        return menu;
    }

    private static JMenu getHelpMenu(EnvironmentFrame frame)
    {
        Environment env = frame.getEnvironment();
        JMenu menu = new JMenu("Help");
        addItem(menu, new EnvironmentHelpAction(env));
        addItem(menu, new AboutAction());
        return menu;
    }
}

package gui.environment;

import gui.menu.MenuBarCreator;

import javax.swing.JFrame;

/**
   A window showing one environment, with the menus of
   MenuBarCreator. Its title is the name of the environment's file, or
   "untitled". Closing the last window ends the program.
*/

public class EnvironmentFrame extends JFrame
{
    private Environment environment;

    /**
       Creates a window on an environment; it is shown by setVisible.
       @param environment the environment to show
    */
    public EnvironmentFrame(Environment environment)
    {
        this.environment = environment;
        getContentPane().add(environment);
        setJMenuBar(MenuBarCreator.getMenuBar(this));
        updateTitle();
        // once no window is left, the program ends
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        pack();
    }

    /**
       Returns the environment this window shows.
    */
    public Environment getEnvironment()
    {
        return environment;
    }

    /**
       Names the window after the environment's file.
    */
    public void updateTitle()
    {
        if (environment.getFile() == null)
            setTitle("untitled");
        else
            setTitle(environment.getFile().getName());
    }
}

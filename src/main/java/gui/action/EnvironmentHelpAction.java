/*
 * Menu action that loads the help text from the classpath each time it runs and shows it in a
 * dialog over the environment, as scrolling, read-only, monospaced text.
 */
package gui.action;

import gui.environment.Environment;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.io.InputStream;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
   Shows the help text, the resource help.txt beside this class.
*/

public class EnvironmentHelpAction extends AbstractAction
{
    private Environment environment;

    public EnvironmentHelpAction(Environment environment)
    {
        super("Help...");
        this.environment = environment;
    }

    public void actionPerformed(ActionEvent e)
    {
        String text;
        try
        {
            // The relative name is resolved against this class's package, so help.txt must sit in
            // gui/action on the classpath.
            InputStream in = getClass().getResourceAsStream("help.txt");
            text = new String(in.readAllBytes(), "UTF-8");
            in.close();
        }
        catch (IOException ex)
        {
            // If reading fails, the dialog still opens, with this sentence in place of the help.
            text = "The help text could not be read.";
        }
        JTextArea area = new JTextArea(text, 25, 80);
        area.setEditable(false);
        area.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
        JOptionPane.showMessageDialog(environment, new JScrollPane(area), "Help",
            JOptionPane.INFORMATION_MESSAGE);
    }
}

package gui.environment;

import automata.State;
import automata.Transition;
import automata.mm.MMTransition;
import automata.mm.MealyMachine;

import java.awt.BorderLayout;
import java.awt.Window;
import java.io.File;
import java.io.Serializable;
import java.util.Iterator;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
   A panel holding one structure and the file it was read from or last
   saved to. It shows its Mealy machine read-only: a line per state, the
   initial one marked, and a line per transition such as "0 --a/x--> 1".
*/

public class Environment extends JPanel
{
    private Serializable object;
    private File file;

    /**
       Creates an environment.
       @param object the Mealy machine it holds
       @param file the file it was read from, or null
    */
    public Environment(Serializable object, File file)
    {
        super(new BorderLayout());
        this.object = object;
        this.file = file;
        JTextArea text = new JTextArea(describe((MealyMachine) object), 20, 40);
        text.setEditable(false);
        add(new JScrollPane(text), BorderLayout.CENTER);
    }

    /**
       Returns the structure of this environment.
    */
    public Serializable getObject()
    {
        return object;
    }

    /**
       Returns the file of this environment, or null if it has none yet.
    */
    public File getFile()
    {
        return file;
    }

    /**
       Sets the file of this environment and names its window after it.
    */
    public void setFile(File file)
    {
        this.file = file;
        Window window = SwingUtilities.getWindowAncestor(this);
        if (window instanceof EnvironmentFrame)
        {
            ((EnvironmentFrame) window).updateTitle();
        }
    }

    private static String describe(MealyMachine mm)
    {
        StringBuffer sb = new StringBuffer();
        State[] states = mm.getStates();
        for (int i = 0; i < states.length; i++)
        {
            sb.append("state ").append(states[i].getID());
            if (states[i] == mm.getInitialState())
                sb.append(" (initial)");
            sb.append("\n");
        }
        Transition[] transitions = mm.getTransitions();
        for (int i = 0; i < transitions.length; i++)
        {
            MMTransition t = (MMTransition) transitions[i];
            sb.append(t.getFromState().getID()).append(" --");
            // several inputs of one transition are separated by commas
            for (Iterator it = t.getInputList().iterator(); it.hasNext();)
            {
                sb.append(it.next());
                if (it.hasNext())
                    sb.append(",");
            }
            sb.append("/").append(t.getOutputToWrite()).append("--> ");
            sb.append(t.getToState().getID()).append("\n");
        }
        return sb.toString();
    }
}

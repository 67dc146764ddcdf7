package tcg;

import automata.mm.MealyMachine;

import gui.environment.Universe;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.Set;
import java.util.StringTokenizer;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import tcg.model.MealyMachineModel;

/**
 * Menu action that checks the machine, builds its model, asks the subclass for input sequences and
 * writes each with its expected output.
 */
public abstract class TestCaseGenerator extends AbstractAction
{
    /**
       a Test Case Generator must implement the abstract method in order to
       return a list of Test Cases based on a given Finite State Machine.
       A machine it cannot handle is refused with an IllegalStateException
       whose message is shown to the user.
    */
    public abstract Set generateTestCases();

    /**
       Constructs an Action using a name and a MealyMachine.
       @param name  the name to give the Action
    */
    public TestCaseGenerator(String name, MealyMachine mm)
    {
        super(name);
        this.mm = mm;
    }

    /**
       When triggered, this method prepares the model and, if that succeeds,
       generates the Test Cases and writes them out.
       @param e  the action event
    */
    public void actionPerformed(ActionEvent e)
    {
        // Generation runs only after the model is built, since subclasses read model. A machine
        // the generator refuses is named in a message.
        if (prepareModel())
        {
            try
            {
                produceOutput(generateTestCases());
            }
            catch (IllegalStateException ex)
            {
                JOptionPane.showMessageDialog(null, ex.getMessage());
            }
        }
    }

    // the Mealy Machine object
    protected MealyMachine mm = null;

    // the Mealy Machine Model object
    protected MealyMachineModel model = null;


    /**
       Prepares a MealyMachine model. Tests whether there are states in the Automaton
       and an initial state is defined.
       If one condition is violated a Dialog Box explains the problem to the
       user.
       @return  true if everything is correct, false if not
    */
    protected boolean prepareModel()
    {
        if (mm.getStates().length == 0)
        {
            JOptionPane.showMessageDialog(null, "the Automaton needs at " +
                "least one state to generate Test Cases");
            return false;
        }

        if (mm.getInitialState() == null)
        {
            JOptionPane.showMessageDialog(null,
                "Test Case generation works only if there is an initial state");
            return false;
        }

        // The model is rebuilt on every trigger, so changes made to the machine since the last run
        // are seen.
        model = new MealyMachineModel(mm);

        return true;
    }

    /**
       Writes a set of testCases with their expected outputs to a file
       chosen by the user. Parentheses are added to the input/output symbols
       in each test case. An existing file is overwritten only after
       confirmation; a file that cannot be opened is named in a message and
       nothing is written.
       @param testCases   set of test case input sequences.
    */
    protected void produceOutput(Set testCases)
    {
        JFileChooser dialog = Universe.CHOOSER;
        dialog.setSelectedFile(new File("output.tests.tcg"));
        File f = null;
        // Repeats until a file is approved that is either new or confirmed for overwrite. No
        // reopens the chooser; Cancel, or closing the chooser or the question, writes nothing.
        do
        {
            if (dialog.showSaveDialog(null) != JFileChooser.APPROVE_OPTION)
                return;
            f = dialog.getSelectedFile();
            if (f.exists())
            {
                int r = JOptionPane.showConfirmDialog(null, "Overwrite "
                    + f.getName() + "?");
                switch (r)
                {
                    case JOptionPane.YES_OPTION :
                        // overwrite file
                        break;
                    case JOptionPane.CANCEL_OPTION :
                    case JOptionPane.CLOSED_OPTION :
                        return;
                    case JOptionPane.NO_OPTION :
                        f = null;
                }
            }
        }
        while (f == null);

        FileOutputStream out = null;
        try
        {
            out = new FileOutputStream(f);
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
            JOptionPane.showMessageDialog(null, e.getMessage());
            return;
        }

        // assuming that the initial state is the start for all tests
        int initialState = model.initialState.hashCode();

        try
        {
            for (Iterator i = testCases.iterator(); i.hasNext();)
            {
                String testCase = (String)i.next();
                // The expected output is obtained by running the model from the initial state on
                // the test case.
                String formattedOutput = formatOutput(testCase,
                    model.getOutputOn(initialState, testCase));
                try
                {
                    out.write(formattedOutput.getBytes());
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
        finally
        {
            try
            {
                out.close();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Pairs the i-th input symbol with the i-th output symbol: "a:b" and "x:y" give "(a/x)(b/y)"
     * plus a line separator. If the symbol counts differ, the trace is printed and an empty string
     * is returned, so that test case writes nothing.
     */
    protected String formatOutput(String input, String output)
    {
        StringTokenizer st1 = new StringTokenizer(input, ":");
        StringTokenizer st2 = new StringTokenizer(output, ":");
        StringBuffer sb = new StringBuffer();
        if (st1.countTokens() != st2.countTokens())
        {
            try
            {
                throw new Exception(
                    "Input and output string must have same length");
            }
            catch (Exception e)
            {
                e.printStackTrace();
                return "";
            }
        }
        else
        {
            while (st1.hasMoreTokens())
            {
                sb.append("(");
                sb.append(st1.nextToken());
                sb.append("/");
                sb.append(st2.nextToken());
                sb.append(")");
            }
            // One test case per line, using the platform line separator.
            sb.append(System.getProperty("line.separator"));
        }
        return sb.toString();
    }

}

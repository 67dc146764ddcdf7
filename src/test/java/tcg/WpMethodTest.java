/*
 * Tests generation of Wp-method test suites, both through the menu of a running program and by
 * calling wPartialTCG directly with a chooser that points at a temporary file. Each suite is read
 * back as lines of "(input/output)" pairs. The helper run replays the inputs on a transition table
 * built from the machine's spec, and assertFindsEveryFault requires that the suite's expected
 * outputs match the real machine and that every mutant changing one transition's output or target
 * gives different output. Other tests cover the refusal messages, the overwrite question, a file
 * that cannot be opened, and how MealyMachineModel walks from its initial state.
 */
package tcg;

import automata.State;
import automata.mm.MealyMachine;

import gui.Main;
import gui.TestSupport;
import gui.environment.Environment;
import gui.environment.EnvironmentFrame;
import gui.environment.Universe;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import tcg.model.MealyMachineModel;

import static gui.TestSupport.awaitPane;
import static gui.TestSupport.click;
import static gui.TestSupport.close;
import static gui.TestSupport.finish;
import static gui.TestSupport.frame;
import static gui.TestSupport.machine;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
   Test case generation > Wp-method.
*/

public class WpMethodTest
{
    /** The machine of example.mm.tcg: from, input/output, to. */
    private static final String EXAMPLE =
        "0 a/x 1  0 b/y 0  1 a/y 2  1 b/x 0  2 a/x 2  2 b/x 2";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void disposeAll()
    {
        TestSupport.disposeAll();
    }

    /**
       Runs the Wp-method on the machine and returns the lines it writes.
    */
    private ArrayList suite(MealyMachine mm) throws Exception
    {
        // newFolder gives a fresh directory on each call, so a second suite in the same test never
        // finds an existing file and triggers the overwrite question.
        File file = new File(folder.newFolder(), "suite");
        Universe.CHOOSER = new TestSupport.Chooser(file);
        // Runs on the test thread with no window; the file is read as soon as the call returns.
        new wPartialTCG(mm).actionPerformed(null);
        return read(file);
    }

    private static ArrayList read(File file) throws Exception
    {
        return new ArrayList(Files.readAllLines(file.toPath()));
    }

    /**
       Returns the output a machine, given as in TestSupport.machine, writes
       from state 0 on the tests' inputs, in the tests' "(in/out)" form.
    */
    private static String run(String[] spec, ArrayList tests)
    {
        // For EXAMPLE, "0 a" maps to {"x", "1"}, and "1 a" maps to {"y", "2"}.
        Hashtable step = new Hashtable();  // "state input" to {output, next state}
        for (int i = 0; i < spec.length; i += 3)
        {
            String[] io = spec[i + 1].split("/");
            step.put(spec[i] + " " + io[0], new String[] {io[1], spec[i + 2]});
        }
        StringBuffer sb = new StringBuffer();
        for (Iterator it = tests.iterator(); it.hasNext();)
        {
            String test = (String) it.next();
            // Strips the outer parentheses and splits on ")(", so "(a/x)(a/y)" becomes "a/x" and
            // "a/y". Only the inputs are used; the outputs are recomputed from the table, so any
            // difference from the suite's own line shows up in the comparison.
            String[] pairs = test.substring(1, test.length() - 1).split("\\)\\(");
            String state = "0";
            for (int i = 0; i < pairs.length; i++)
            {
                String input = pairs[i].split("/")[0];
                String[] next = (String[]) step.get(state + " " + input);
                // For EXAMPLE, the inputs a, a from state 0 give "(a/x)" and then "(a/y)", ending
                // in state 2.
                sb.append("(" + input + "/" + next[0] + ")");
                state = next[1];
            }
            sb.append("\n");
        }
        return sb.toString();
    }

    /**
       Checks that the suite expects what the machine writes and that it
       fails each machine that differs from it in one transition's output
       or target.
    */
    private static void assertFindsEveryFault(String machine, ArrayList tests)
    {
        String[] spec = machine.trim().split("\\s+");
        // Collects every output used anywhere and every source state; for EXAMPLE these are {x, y}
        // and {0, 1, 2}.
        HashSet outputs = new HashSet();
        HashSet states = new HashSet();
        StringBuffer expected = new StringBuffer();
        for (int i = 0; i < spec.length; i += 3)
        {
            outputs.add(spec[i + 1].split("/")[1]);
            states.add(spec[i]);
        }
        for (Iterator it = tests.iterator(); it.hasNext();)
            expected.append(it.next()).append("\n");
        // The suite's lines, joined with newlines, must equal the replay exactly, so every
        // expected output is right.
        assertEquals(expected.toString(), run(spec, tests));

        // For each transition, builds mutants that use another known output with the same target,
        // or the same label with another state as target. For EXAMPLE this gives 6 × (2 + 3) = 30
        // candidates; the 12 that equal the original are skipped, which leaves 18 real mutants.
        for (int i = 0; i < spec.length; i += 3)
        {
            String input = spec[i + 1].split("/")[0];
            ArrayList faults = new ArrayList();
            for (Iterator it = outputs.iterator(); it.hasNext();)
                faults.add(new String[] {input + "/" + it.next(), spec[i + 2]});
            for (Iterator it = states.iterator(); it.hasNext();)
                faults.add(new String[] {spec[i + 1], (String) it.next()});
            for (Iterator it = faults.iterator(); it.hasNext();)
            {
                String[] fault = (String[]) it.next();
                // The clone ensures each mutant changes only this transition of the original spec.
                String[] faulty = (String[]) spec.clone();
                faulty[i + 1] = fault[0];
                faulty[i + 2] = fault[1];
                if (!Arrays.equals(faulty, spec))
                    assertFalse("passes " + spec[i] + " " + fault[0] + " " + fault[1],
                        expected.toString().equals(run(faulty, tests)));
            }
        }
    }

    @Test(timeout = 20000)
    public void writesTheSuiteOfTheOpenedMachine() throws Exception
    {
        Main.main(new String[0]);
        TestSupport.Chooser chooser = new TestSupport.Chooser(new File("example.mm.tcg"));
        Universe.CHOOSER = chooser;
        finish(click(frame("untitled"), "File", "Open..."));

        chooser.file = new File(folder.getRoot(), "example.tests.tcg");
        finish(click(frame("example.mm.tcg"), "Test case generation", "Wp-method"));
        // Chooser.choose records the selected file before replacing it, so this is the name the
        // generator proposed.
        assertEquals("output.tests.tcg", chooser.proposed.getName());
        ArrayList tests = read(chooser.file);
        for (Iterator it = tests.iterator(); it.hasNext();)
        {
            String test = (String) it.next();
            // Every line must be one or more pairs over the example's inputs a, b and outputs x,
            // y.
            assertTrue(test, test.matches("(\\([ab]/[xy]\\))+"));
        }
        assertFindsEveryFault(EXAMPLE, tests);
    }

    @Test
    public void refusesAMachineWithoutStatesOrInitialState() throws Exception
    {
        Main.main(new String[0]);
        Thread wp = click(frame("untitled"), "Test case generation", "Wp-method");
        JOptionPane pane = awaitPane();
        assertEquals("the Automaton needs at least one state to generate Test Cases",
            pane.getMessage());
        close(SwingUtilities.getWindowAncestor(pane));
        finish(wp);

        MealyMachine mm = new MealyMachine();
        mm.addState(new State(0));
        wp = click(new EnvironmentFrame(new Environment(mm, null)), "Test case generation",
            "Wp-method");
        pane = awaitPane();
        assertEquals("Test Case generation works only if there is an initial state",
            pane.getMessage());
        close(SwingUtilities.getWindowAncestor(pane));
        finish(wp);

        // Both states output x on a and lead to each other, so no input can tell them apart.
        wp = click(new EnvironmentFrame(new Environment(machine("0 a/x 1  1 a/x 0"), null)),
            "Test case generation", "Wp-method");
        pane = awaitPane();
        assertEquals("Test Case generation works only if no two states are equivalent",
            pane.getMessage());
        close(SwingUtilities.getWindowAncestor(pane));
        finish(wp);
    }

    @Test(timeout = 20000)
    public void outputsNeedNotBeInputSymbols() throws Exception
    {
        // The second machine is the first with outputs 0 and 1 renamed a and b, so the two suites
        // must use the same input sequences.
        ArrayList digits = suite(machine("0 a/0 1  0 b/1 0  1 a/0 2  1 b/0 0  2 a/1 2  2 b/0 1"));
        ArrayList letters = suite(machine("0 a/a 1  0 b/b 0  1 a/a 2  1 b/a 0  2 a/b 2  2 b/a 1"));
        assertEquals(13, letters.size());
        assertEquals(inputs(letters), inputs(digits));
    }

    private static HashSet inputs(ArrayList tests)
    {
        HashSet inputs = new HashSet();
        for (Iterator it = tests.iterator(); it.hasNext();)
            inputs.add(((String) it.next()).replaceAll("/[^)]*\\)", ")"));
        return inputs;
    }

    @Test(timeout = 20000)
    public void comparesEveryRowOfAnEntryThatSplits() throws Exception
    {
        String m = "0 a/a 3  0 b/b 1  1 a/a 0  1 b/a 2  2 a/a 2  2 b/b 0  3 a/a 0  3 b/b 2";
        assertFindsEveryFault(m, suite(machine(m)));
    }

    @Test(timeout = 20000)
    public void aSymbolThatBeginsAnotherIsNoPrefixOfIt() throws Exception
    {
        // The input x is a string prefix of the input xy, so the suite must treat them as separate
        // symbols.
        String m = "0 x/x 0  0 xy/x 1  1 x/x 2  1 xy/xy 2  2 x/xy 1  2 xy/x 1";
        assertFindsEveryFault(m, suite(machine(m)));
    }

    @Test
    public void closingTheOverwriteQuestionWritesNothing() throws Exception
    {
        // The file already exists with the content "old"; closing the overwrite question with the
        // close box must leave that content unchanged.
        File file = TestSupport.write(folder.newFile("old.tests.tcg"), "old");
        Universe.CHOOSER = new TestSupport.Chooser(file);
        Thread wp = click(new EnvironmentFrame(new Environment(machine(EXAMPLE), null)),
            "Test case generation", "Wp-method");
        JOptionPane pane = awaitPane();
        assertEquals("Overwrite old.tests.tcg?", pane.getMessage());
        close(SwingUtilities.getWindowAncestor(pane));
        finish(wp);
        assertEquals(Arrays.asList(new String[] {"old"}), read(file));
    }

    @Test
    public void namesAFileItCannotOpen() throws Exception
    {
        // The directory "none" is never created, so the file cannot be opened and the message must
        // name it.
        Universe.CHOOSER = new TestSupport.Chooser(new File(folder.getRoot(), "none/suite"));
        Thread wp = click(new EnvironmentFrame(new Environment(machine(EXAMPLE), null)),
            "Test case generation", "Wp-method");
        JOptionPane pane = awaitPane();
        assertTrue((String) pane.getMessage(), ((String) pane.getMessage()).contains("suite"));
        close(SwingUtilities.getWindowAncestor(pane));
        finish(wp);
    }

    @Test
    public void aNewModelWalksFromItsOwnInitialState()
    {
        // The first model walks before the second is built, so the second must not start from
        // where the first one ended. In the one-state machine, input a loops on state 0, and the
        // check expects hashCode 0.
        new MealyMachineModel(machine("0 a/x 1  1 a/x 0")).getStateAfterInput("a");
        assertEquals(0, new MealyMachineModel(machine("0 a/x 0")).getStateAfterInput("a:a")
            .hashCode());
    }
}

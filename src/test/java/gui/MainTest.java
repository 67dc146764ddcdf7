/*
 * Starts the program through Main.main before each test, finds the window titled "untitled", and
 * drives its menus with clicks that TestSupport runs on the event thread. The shared static
 * Universe.CHOOSER is replaced by a TestSupport.Chooser, so Open and Save dialogs return a preset
 * file without showing. When an action shows a modal dialog, the test waits for it, closes it, and
 * only then joins the click's thread, because that thread stays blocked until the dialog goes.
 * After each test every window is disposed.
 */
package gui;

import automata.mm.MealyMachine;

import file.XMLCodec;

import gui.environment.EnvironmentFrame;
import gui.environment.Universe;

import java.io.File;
import java.security.Permission;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static gui.TestSupport.awaitPane;
import static gui.TestSupport.click;
import static gui.TestSupport.close;
import static gui.TestSupport.find;
import static gui.TestSupport.finish;
import static gui.TestSupport.frame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
   The program as gui.Main starts it: its window, the File and Help menus.
*/

public class MainTest
{
    /**
     * Gives each test a fresh directory that is deleted afterwards, so files saved in one test are
     * never seen by another.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The window opened by Main.main, found by its title.
     */
    private JFrame untitled;

    @Before
    public void start() throws Exception
    {
        // The window may appear after main returns, so frame polls for it: 100 tries, 50 ms apart,
        // about 5 seconds in all.
        Main.main(new String[0]);
        untitled = frame("untitled");
    }

    @After
    public void disposeAll()
    {
        // Disposed windows stop showing, so frame("untitled") in the next test can only find the
        // window that test's own start opened.
        TestSupport.disposeAll();
    }

    /**
     * Takes the first JTextArea in a depth-first search; in a machine window it holds the listing
     * of states and transitions.
     */
    private static String text(JFrame frame)
    {
        return ((JTextArea) find(frame, JTextArea.class)).getText();
    }

    @Test
    public void startOpensOneEmptyWindowWithTheMenus()
    {
        assertTrue(Universe.CHOOSER.getFileFilter() instanceof XMLCodec);
        assertEquals(0, ((MealyMachine) ((EnvironmentFrame) untitled).getEnvironment()
            .getObject()).getStates().length);
        // Each row is a menu title followed by its items in order; the count checks below also
        // rule out extra menus or items.
        String[][] menus = {
            {"File", "New", "Open...", "Save", "Save As...", "Close", "Close Window",
                "Print...", "Quit"},
            {"Test case generation", "Wp-method"},
            {"Help", "Help...", "About..."}};
        assertEquals(menus.length, untitled.getJMenuBar().getMenuCount());
        for (int i = 0; i < menus.length; i++)
        {
            JMenu menu = untitled.getJMenuBar().getMenu(i);
            assertEquals(menus[i][0], menu.getText());
            assertEquals(menus[i].length - 1, menu.getItemCount());
            for (int j = 1; j < menus[i].length; j++)
                assertEquals(menus[i][j], menu.getItem(j - 1).getText());
        }
    }

    @Test
    public void fileMenuOpensSavesAndCloses() throws Exception
    {
        // The path is relative, so the tests must run from a directory that holds example.mm.tcg.
        TestSupport.Chooser chooser = new TestSupport.Chooser(new File("example.mm.tcg"));
        Universe.CHOOSER = chooser;
        // finish joins the click's thread for up to 20 s and fails if the action is still running.
        finish(click(untitled, "File", "Open..."));
        JFrame example = frame("example.mm.tcg");
        String shown = text(example);
        assertTrue(shown, shown.startsWith("state 0 (initial)\nstate 1\nstate 2\n"));
        assertTrue(shown, shown.contains("\n0 --a/x--> 1\n"));
        // Two inputs with the same output and target are listed on one line, as "a,b".
        assertTrue(shown, shown.endsWith("\n2 --a,b/x--> 2\n"));

        // Save As adds the suffix; the window takes the new file's name
        chooser.file = new File(folder.getRoot(), "copy");
        finish(click(example, "File", "Save As..."));
        File copy = new File(folder.getRoot(), "copy.mm.tcg");
        assertTrue(copy.exists());
        assertEquals("copy.mm.tcg", example.getTitle());
        // Save writes to that file without asking
        assertTrue(copy.delete());
        // With no file set, a Save that asked the chooser would get no file, so the copy
        // reappearing shows that Save reused the file remembered from Save As.
        chooser.file = null;
        finish(click(example, "File", "Save"));
        assertTrue(copy.exists());

        chooser.file = copy;
        finish(click(untitled, "File", "Open..."));
        JFrame reopened = frame("copy.mm.tcg");
        // Reopening the saved copy must show the same listing, so saving and loading keep the
        // machine as it was.
        assertEquals(shown, text(reopened));

        finish(click(reopened, "File", "Close"));
        assertFalse(reopened.isDisplayable());
        // New opens a second untitled window; once the first is disposed, frame("untitled") can
        // only return the new one.
        finish(click(untitled, "File", "New"));
        finish(click(untitled, "File", "Close Window"));
        assertFalse(untitled.isDisplayable());
        assertTrue(frame("untitled").isShowing());
    }

    @Test
    public void saveWithoutFileAsksForOne() throws Exception
    {
        // The name already has the suffix, so it is kept as it is and becomes the title.
        File file = new File(folder.getRoot(), "empty.mm.tcg");
        Universe.CHOOSER = new TestSupport.Chooser(file);
        finish(click(untitled, "File", "Save"));
        assertTrue(file.exists());
        assertEquals("empty.mm.tcg", untitled.getTitle());
    }

    @Test
    public void openShowsWhyAFileCannotBeRead() throws Exception
    {
        Universe.CHOOSER = new TestSupport.Chooser(
            TestSupport.write(folder.newFile("notes.tcg"), "not XML"));
        // The click's thread blocks while the error pane is up, so joining it before the pane is
        // closed would time out.
        Thread open = click(untitled, "File", "Open...");
        JOptionPane pane = awaitPane();
        assertTrue((String) pane.getMessage(), ((String) pane.getMessage())
            .startsWith("Could not parse XML!"));
        // close dispatches WINDOW_CLOSING through invokeLater, as the window's close box would.
        close(SwingUtilities.getWindowAncestor(pane));
        finish(open);
    }

    @Test
    public void helpAndAboutShowTheirText() throws Exception
    {
        Thread help = click(untitled, "Help", "Help...");
        JOptionPane pane = awaitPane();
        String text = ((JTextArea) find(pane, JTextArea.class)).getText();
        assertTrue(text, text.contains("Wp-method") && text.contains("<structure type=\"mealy\">"));
        close(SwingUtilities.getWindowAncestor(pane));
        finish(help);

        Thread about = click(untitled, "Help", "About...");
        pane = awaitPane();
        assertTrue(((String) pane.getMessage()).contains("Mealy machines"));
        close(SwingUtilities.getWindowAncestor(pane));
        finish(about);
    }

    @Test
    public void printOpensThePrintDialog() throws Exception
    {
        // awaitDialog takes any showing JDialog; the test only checks that one appears and that
        // the action ends once it is closed.
        Thread print = click(untitled, "File", "Print...");
        close(TestSupport.awaitDialog());
        finish(print);
    }

    @Test
    public void quitEndsTheProgram() throws Exception
    {
        // Allows every permission but turns System.exit into a SecurityException that carries the
        // status, so Quit ends this test instead of the JVM. Allowing everything also lets the
        // finally block remove the manager.
        System.setSecurityManager(new SecurityManager()
        {
            public void checkPermission(Permission permission)
            {
            }

            public void checkExit(int status)
            {
                throw new SecurityException("exit " + status);
            }
        });
        try
        {
            // The action is called directly on the test thread with a null event, rather than
            // through click, so that its exception reaches the catch below.
            TestSupport.item(untitled, "File", "Quit").getAction().actionPerformed(null);
            fail("Quit did not end the program");
        }
        catch (SecurityException e)
        {
            assertEquals("exit 0", e.getMessage());
        }
        finally
        {
            // Removes the manager so that later tests run without it.
            System.setSecurityManager(null);
        }
    }
}

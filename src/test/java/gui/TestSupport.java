package gui;

import automata.State;
import automata.mm.MMTransition;
import automata.mm.MealyMachine;

import file.XMLCodec;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

/**
   Drives the program's windows and dialogs in tests.
*/

public class TestSupport
{
    /**
       A file chooser that approves its dialogs at once with the file the
       test sets, and remembers the file proposed to it.
    */
    public static class Chooser extends JFileChooser
    {
        public File file;
        public File proposed;

        public Chooser(File file)
        {
            this.file = file;
            setFileFilter(new XMLCodec());
        }

        public int showOpenDialog(Component parent)
        {
            return choose();
        }

        public int showSaveDialog(Component parent)
        {
            return choose();
        }

        private int choose()
        {
            proposed = getSelectedFile();
            setSelectedFile(file);
            return APPROVE_OPTION;
        }
    }

    /**
       Builds a machine from lines such as "0 a/x 1  1 a/y 0" (from,
       input/output, to); its states are 0 to the highest named, 0 the
       initial one.
    */
    public static MealyMachine machine(String spec)
    {
        String[] t = spec.trim().split("\\s+");
        int n = 0;
        for (int i = 0; i < t.length; i += 3)
            n = Math.max(n, Math.max(Integer.parseInt(t[i]), Integer.parseInt(t[i + 2])) + 1);
        State[] states = new State[n];
        MealyMachine mm = new MealyMachine();
        for (int i = 0; i < n; i++)
        {
            states[i] = new State(i);
            mm.addState(states[i]);
        }
        mm.setInitialState(states[0]);
        for (int i = 0; i < t.length; i += 3)
        {
            String[] io = t[i + 1].split("/");
            mm.addTransition(new MMTransition(states[Integer.parseInt(t[i])],
                states[Integer.parseInt(t[i + 2])], Arrays.asList(new String[] {io[0]}), io[1]));
        }
        return mm;
    }

    /**
       Returns the showing window of the program with this title.
    */
    public static JFrame frame(String title) throws InterruptedException
    {
        for (int k = 0; k < 100; k++)
        {
            Window[] windows = Window.getWindows();
            for (int i = 0; i < windows.length; i++)
            {
                if (windows[i] instanceof JFrame && windows[i].isShowing()
                    && title.equals(((JFrame) windows[i]).getTitle()))
                    return (JFrame) windows[i];
            }
            Thread.sleep(50);
        }
        fail("no window " + title);
        return null;
    }

    /**
       Returns the item of a menu on the window's menu bar, or null.
    */
    public static JMenuItem item(JFrame frame, String menuText, String itemText)
    {
        for (int i = 0; i < frame.getJMenuBar().getMenuCount(); i++)
        {
            JMenu menu = frame.getJMenuBar().getMenu(i);
            for (int j = 0; menu.getText().equals(menuText) && j < menu.getItemCount(); j++)
            {
                if (menu.getItem(j).getText().equals(itemText))
                    return menu.getItem(j);
            }
        }
        return null;
    }

    /**
       Clicks a menu item on the event thread; the thread returned ends
       when the item's action does.
    */
    public static Thread click(JFrame frame, String menuText, String itemText)
    {
        final JMenuItem item = item(frame, menuText, itemText);
        Thread thread = new Thread()
        {
            public void run()
            {
                try
                {
                    EventQueue.invokeAndWait(new Runnable()
                    {
                        public void run()
                        {
                            item.doClick(0);
                        }
                    });
                }
                catch (Exception e)
                {
                    throw new RuntimeException(e);
                }
            }
        };
        thread.start();
        return thread;
    }

    /**
       Waits until the thread of a click has ended.
    */
    public static void finish(Thread thread) throws InterruptedException
    {
        thread.join(20000);
        assertFalse("the action did not end", thread.isAlive());
    }

    /**
       Returns a showing dialog.
    */
    public static JDialog awaitDialog() throws InterruptedException
    {
        for (int k = 0; k < 200; k++)
        {
            Window[] windows = Window.getWindows();
            for (int i = 0; i < windows.length; i++)
            {
                if (windows[i] instanceof JDialog && windows[i].isShowing())
                    return (JDialog) windows[i];
            }
            Thread.sleep(50);
        }
        fail("no dialog");
        return null;
    }

    /**
       Returns the option pane of a showing dialog.
    */
    public static JOptionPane awaitPane() throws InterruptedException
    {
        return (JOptionPane) find(awaitDialog(), JOptionPane.class);
    }

    /**
       Closes the window as its close box does.
    */
    public static void close(final Window window)
    {
        EventQueue.invokeLater(new Runnable()
        {
            public void run()
            {
                window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING));
            }
        });
    }

    /**
       Returns the first component of this type in the container, or null.
    */
    public static Component find(Container container, Class type)
    {
        for (int i = 0; i < container.getComponentCount(); i++)
        {
            Component c = container.getComponent(i);
            if (type.isInstance(c))
                return c;
            Component found = c instanceof Container ? find((Container) c, type) : null;
            if (found != null)
                return found;
        }
        return null;
    }

    /**
       Writes the text into the file and returns the file.
    */
    public static File write(File file, String text) throws IOException
    {
        FileWriter writer = new FileWriter(file);
        writer.write(text);
        writer.close();
        return file;
    }

    /**
       Disposes every window, so that each test starts with none.
    */
    public static void disposeAll()
    {
        Window[] windows = Window.getWindows();
        for (int i = 0; i < windows.length; i++)
            windows[i].dispose();
    }
}

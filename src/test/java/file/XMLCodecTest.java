/*
 * Tests XMLCodec end to end on real files in a temporary folder: the chooser filter, proposed file
 * names, the exact text written for a Mealy machine and reading it back, the renumbering of states
 * on reading, and the message of each encode and decode failure.
 */
package file;

import automata.State;
import automata.Transition;
import automata.mm.MMTransition;
import automata.mm.MealyMachine;
import automata.mm.alphabet.Alphabet;
import automata.mm.alphabet.Form;

import gui.TestSupport;

import java.io.File;
import java.io.Serializable;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The codec behind Open, Save and Save As.
 */
public class XMLCodecTest {

  /**
   * JUnit creates a new temporary folder before each test and deletes it afterwards, so files
   * never carry over between tests.
   */
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  private XMLCodec codec = new XMLCodec();

  @Test
  public void filtersTcgFilesAndFolders() throws Exception {
    assertEquals("TCG File", codec.getDescription());
    // Folders must pass the filter so the chooser can still browse into them.
    assertTrue(codec.accept(folder.getRoot()));
    // An upper-case name passes and an .xml name fails, so the test expects a case-insensitive
    // match on the ending.
    assertTrue(codec.accept(new File("M.MM.TCG")));
    assertFalse(codec.accept(new File("m.xml")));
  }

  @Test
  public void proposesNamesByStructure() {
    MealyMachine mm = new MealyMachine();
    // A bare name, a name ending in .tcg and one already ending in .mm.tcg all give m.mm.tcg, so
    // endings are never doubled.
    assertEquals("m.mm.tcg", codec.proposeFilename("m", mm));
    assertEquals("m.mm.tcg", codec.proposeFilename("m.tcg", mm));
    assertEquals("m.mm.tcg", codec.proposeFilename("m.mm.tcg", mm));
    Form form = new Form();
    form.setNameOfForm("abc");
    // For an alphabet the name comes from its form's name, and the user's name is ignored.
    assertEquals("abc.alpha.tcg", codec.proposeFilename("m", new Alphabet(form)));
    assertEquals("m.tcg", codec.proposeFilename("m", "text"));
    assertEquals("m.tcg", codec.proposeFilename("m.tcg", "text"));
  }

  @Test
  public void writesAMachineOneElementALineAndReadsItBack() throws Exception {
    MealyMachine mm = new MealyMachine();
    State s0 = new State(0);
    State s1 = new State(1);
    mm.addState(s0);
    mm.addState(s1);
    mm.setInitialState(s1);
    mm.addTransition(new MMTransition(s1, s0, Arrays.asList(new String[] {"a", "b"}), "x"));
    File file = folder.newFile("m.mm.tcg");
    codec.encode(mm, file, null);
    // The declaration shares a line with the root because no line break is written before the root
    // element; each level deeper adds four spaces, and attributes appear sorted by name.
    assertEquals(Arrays.asList(new String[] {
        "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"no\"?><structure type=\"mealy\">",
        "    <state id=\"0\"/>",
        "    <state id=\"1\" initial=\"true\"/>",
        "    <transition from=\"1\" output=\"x\" to=\"0\">",
        "        <input>a</input>",
        "        <input>b</input>",
        "    </transition>",
        "</structure>"}), Files.readAllLines(file.toPath()));

    MealyMachine read = (MealyMachine)codec.decode(file, null);
    assertEquals(2, read.getStates().length);
    assertEquals(1, read.getInitialState().getID());
    Transition[] transitions = read.getTransitions();
    assertEquals(1, transitions.length);
    MMTransition t = (MMTransition)transitions[0];
    assertEquals(1, t.getFromState().getID());
    assertEquals(0, t.getToState().getID());
    assertEquals(Arrays.asList(new String[] {"a", "b"}), t.getInputList());
    assertEquals("x", t.getOutputToWrite());
  }

  @Test
  public void numbersStatesInTheirOrderInTheFile() throws Exception {
    // States q5 and q2 get IDs 0 and 1 by their position, so the initial q2 reads as 1 and the
    // transition's target q5 reads as 0.
    MealyMachine read = (MealyMachine)codec.decode(file("<structure type=\"mealy\">"
        + "<state id=\"q5\"/><state id=\"q2\" initial=\"true\"/>"
        + "<transition from=\"q2\" to=\"q5\" output=\"y\"><input>c</input></transition>"
        + "</structure>"), null);
    assertEquals(1, read.getInitialState().getID());
    assertEquals(0, read.getTransitions()[0].getToState().getID());
  }

  @Test
  public void reportsWhatCannotBeWrittenOrRead() throws Exception {
    // A String has no XML transducer, so encoding must fail with this message.
    assertEncodeFails("text", folder.newFile("t.tcg"),
        "No XML transducer available for this structure!");
    // The parent folders of this path do not exist, so the file cannot be opened for writing.
    assertEncodeFails(new MealyMachine(), new File(folder.getRoot(), "no/such/m.mm.tcg"),
        "Could not open file to write!");
    assertDecodeFails(new File(folder.getRoot(), "missing.mm.tcg"),
        "Could not open file to read!");
    assertDecodeFails(file("<structure type=\"alphabet\"/>"), "The file holds no Mealy machine!");
    // The transition leads to state 1, but only state 0 is declared.
    assertDecodeFails(file("<structure type=\"mealy\"><state id=\"0\"/>"
        + "<transition from=\"0\" to=\"1\" output=\"x\"/></structure>"),
        "A transition names a state the file does not hold!");
  }

  private File file(String text) throws Exception {
    return TestSupport.write(folder.newFile(), text);
  }

  private void assertEncodeFails(Serializable ser, File file, String message) {
    try {
      codec.encode(ser, file, null);
      fail("no EncodeException");
    } catch (EncodeException e) {
      assertEquals(message, e.getMessage());
    }
  }

  private void assertDecodeFails(File file, String message) {
    try {
      codec.decode(file, null);
      fail("no ParseException");
    } catch (ParseException e) {
      // Only the start of the message is checked, and the full message is shown if the check
      // fails.
      assertTrue(e.getMessage(), e.getMessage().startsWith(message));
    }
  }

}

/*
 * Tests Alphabet, Form and Symbol through their public methods: a listener counting notifications,
 * form values written to and read back from Swing input fields, parsing of text by field type,
 * refusal of a duplicate field, and a serialization round trip.
 */
package automata.mm.alphabet;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JComponent;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

/**
 * Alphabet, Form and Symbol as a library's caller uses them.
 */
public class AlphabetTest {

  @Test
  public void keepsSymbolsByNameAndTellsItsListeners() throws Exception {
    Alphabet alphabet = new Alphabet();
    // The counters sit in a final array so the anonymous listener can change them; slot 0 counts
    // symbol-list updates, slot 1 counts form updates.
    final int[] calls = new int[2];
    alphabet.addListener(new AlphabetChangeListener() {
      public void updateSymbolList(){
        calls[0]++;
      }
      public void updateForm(){
        calls[1]++;
      }
    });
    Symbol b = new Symbol("b");
    alphabet.addSymbol(new Symbol("a"));
    alphabet.addSymbol(b);
    alphabet.addSymbol(new Symbol("a"));
    // Adding a second symbol named "a" must not grow the alphabet past two symbols.
    assertEquals(2, alphabet.size());
    assertSame(b, alphabet.getSymbol("b"));
    alphabet.removeSymbol("a");
    assertFalse(alphabet.contains("a"));
    alphabet.setForm(new Form());
    // Four symbol-list notifications are expected from the three adds, the remove and the new form
    // taken together, and exactly one form notification.
    assertEquals(4, calls[0]);
    assertEquals(1, calls[1]);
  }

  @Test
  public void formShowsAndReadsItsFieldsInInputFields() throws Exception {
    Form form = new Form();
    form.addField("n", Form.INTEGER);
    form.addField("flag", Form.BOOLEAN);
    form.addField("c", Form.CHARACTER);
    assertEquals(1, form.getIndex("flag"));
    Symbol s = new Symbol("s", form, new ArrayList(Arrays.asList(new Object[] {
        Integer.valueOf(7), Boolean.TRUE, Character.valueOf('c')})));
    for (int i = 0; i < form.size(); i++){
      JComponent field = Form.getInputField(form.getType(i));
      Form.setInputField(s, field, i);
      // Each value is written into a new input field made for its type and must read back equal.
      assertEquals(s.getContent().get(i), Form.readInputField(field, form.getType(i)));
    }
    assertEquals(Integer.valueOf(42), Form.fromString("42", form, 0));
    assertEquals(Boolean.TRUE, Form.fromString("TRUE", form, 1));
    // A character field keeps only the first character of the text, so "xyz" gives 'x'.
    assertEquals(Character.valueOf('x'), Form.fromString("xyz", form, 2));
  }

  @Test
  public void refusesASecondFieldOfTheSameName() throws Exception {
    Form form = new Form();
    form.addField("weight", Form.INTEGER);
    try {
      form.addField("weight", Form.STRING);
      fail("a second field weight was added");
    } catch (Exception e) {
      assertEquals("Field weight already exists", e.getMessage());
    }
    // The refused add leaves the first field and its integer type in place.
    assertEquals(1, form.size());
    assertEquals(Form.INTEGER, form.getType(0));
  }

  @Test
  public void anAlphabetWithSymbolsIsSerialized() throws Exception {
    Alphabet alphabet = new Alphabet();
    alphabet.addSymbol(new Symbol("a", alphabet.getForm(), new ArrayList()));
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    new ObjectOutputStream(bytes).writeObject(alphabet);
    Object read = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
    // The read copy is a different object, so this passes only if Alphabet's equals compares
    // contents.
    assertEquals(alphabet, read);
  }

}

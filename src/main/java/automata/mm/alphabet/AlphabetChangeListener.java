package automata.mm.alphabet;

import java.util.EventListener;

/**
 * Interface of objects that can be told,
 * when something happens in a Alphabet.
 */
public interface AlphabetChangeListener extends EventListener {

  /**
   * Alphabet's list of symbols has changed:
   */
  public void updateSymbolList();

  /**
   * Alphabet's form has changed.
   */
  public void updateForm();

}

package automata.mm.alphabet;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

/**
 * Set of symbols keyed by name, with a Form and listeners that are told after each change. Symbols
 * compare by name, so a name appears at most once.
 */
public class Alphabet implements Serializable {

  private Form baseType;
  private Hashtable symbols;
  private ArrayList listeners;

  /**
   * Creates an empty Alphabet with a new, empty Form.
   */
  public Alphabet(){
    this.baseType = new Form();
    this.symbols = new Hashtable();  // key is the name
    this.listeners = new ArrayList();
  }

  /**
   * The given Form is stored as is, not copied, so later changes to it show through getForm().
   */
  public Alphabet(Form type){
    this.baseType = type;
    this.symbols = new Hashtable();  // key is the name
    this.listeners = new ArrayList();
  }

  /**
   * Returns a symbol from the name.
   * @param name
   * @return Symbol
   */
  public Symbol getSymbol(String name){
    return (Symbol)this.symbols.get(name);
  }

  /**
   * Gets all names of Symbols.
   * @return list of names
   */
  public Collection getSymbolNameList(){
    // Live key view of the table. Removing through it changes the alphabet but notifies no
    // listener.
    return this.symbols.keySet();
  }

  /**
   * Gets all Symbols.
   * @return list of symbols
   */
  public Collection getSymbolList(){
    return this.symbols.values();
  }

  /**
   * Gets the Form of symbols.
   * @return Form
   */
  public Form getForm(){
    return this.baseType;
  }

  /**
   * Registers listener.
   * @param listen
   */
  public void addListener(AlphabetChangeListener listen){
    this.listeners.add(listen);
  }

  /**
   * Deletes a listener.
   * @param listen
   */
  public void removeListener(AlphabetChangeListener listen){
    this.listeners.remove(listen);
  }

  /**
   * Adds new symbol to Alphabet, replacing a symbol with the same name.
   * @param symbol
   */
  public void addSymbol(Symbol symbol) throws Exception{
    // Hashtable takes no null keys, so a symbol with a null name throws NullPointerException here.
    // Listeners are called only after the table has changed.
    this.symbols.put(symbol.getName(), symbol);
    for (Iterator it = this.listeners.iterator(); it.hasNext(); ){
      ((AlphabetChangeListener)it.next()).updateSymbolList();
    }
  }

  /**
   * Deletes a symbol from Alphabet.
   * @param symbol
   */
  public void removeSymbol(Symbol symbol) throws Exception{
    this.symbols.remove(symbol.getName());
    for (Iterator it = this.listeners.iterator(); it.hasNext(); ){
      ((AlphabetChangeListener)it.next()).updateSymbolList();
    }
  }

  /**
   * Deletes a symbol from Alphabet.
   * @param symbolName
   */
  public void removeSymbol(String symbolName) throws Exception{
    this.symbols.remove(symbolName);
    for (Iterator it = this.listeners.iterator(); it.hasNext(); ){
      ((AlphabetChangeListener)it.next()).updateSymbolList();
    }
  }

  /**
   * Constructor for internal use only.
   * @param other
   */
  protected Alphabet(Alphabet other){
    // The table copy is shallow, so both alphabets share the same Symbol objects. The Form is
    // copied through Form.clone. Listeners are not carried over.
    this.symbols = (Hashtable)other.symbols.clone();
    this.baseType = (Form)other.baseType.clone();
    this.listeners = new ArrayList();
  }

  // Collection-like methods:

  /**
   * @see java.lang.Object#clone()
   */
  public Object clone(){
    return new Alphabet(this);
  }

  /**
   * @see java.util.Collection#clear()
   */
  public void clear(){
    this.symbols.clear();
    for (Iterator it = this.listeners.iterator(); it.hasNext(); ){
      ((AlphabetChangeListener)it.next()).updateSymbolList();
    }
  }

  /**
   * @see java.util.Collection#contains(Object)
   */
  public boolean contains(Object obj){
    // Hashtable.contains tests values through Symbol.equals, so any symbol with the same name
    // matches, whatever its content.
    return this.symbols.contains(obj);
  }

  /**
   * Checks whether symbol already exists.
   * @param name
   * @return true if a symbol with this name exists
   */
  public boolean contains(String name){
    return this.symbols.containsKey(name);
  }

  /**
   * @see java.util.Collection#isEmpty()
   */
  public boolean isEmpty(){
    return this.symbols.isEmpty();
  }

  /**
   * @see java.util.Collection#iterator()
   */
  public Iterator iterator(){
    // Yields Map.Entry objects, not Symbols. Callers must take getValue().
    return this.symbols.entrySet().iterator();
  }

  /**
   * @see java.util.Collection#size()
   */
  public int size(){
    return this.symbols.size();
  }

  /**
   * @see java.util.Collection#toArray()
   */
  public Object[] toArray(){
    return this.symbols.entrySet().toArray();
  }

  /**
   * @see java.util.Collection#toArray(Object[])
   */
  public Object[] toArray(Object[] array){
    return this.symbols.entrySet().toArray(array);
  }

  /**
   * @see java.util.Set#equals(Object)
   */
  public boolean equals(Object other){
    // Equal when both hold the same set of names. Content and Form are not compared.
    if (!(other instanceof Alphabet))
      return false;

    Alphabet a = (Alphabet)other;
    for (Iterator it = a.iterator(); it.hasNext(); ){
      if (!this.contains(((Map.Entry)it.next()).getValue()))
        return false;
    }
    for (Iterator it = this.iterator(); it.hasNext(); ){
      if (!a.contains(((Map.Entry)it.next()).getValue()))
        return false;
    }

    return true;
  }

  /**
   * @see java.lang.Object#toString()
   */
  public String toString(){
    // Elements print as map entries. For example, a symbol named a prints as "{a=" followed by the
    // symbol's own string.
    String ret = "{";

    Iterator it = this.iterator();
    if (it.hasNext()){
      ret += it.next();
    }
    while (it.hasNext()){
      ret += ", " + it.next();
    }
    ret += "}";

    return ret;
  }

  /**
   * Changes the Form of Symbols.
   * @param type
   */
  public void setForm(Form type){
    // The Form is replaced, not copied. Existing symbols keep the Form they were built with.
    this.baseType = type;
    for (Iterator it = this.listeners.iterator(); it.hasNext(); ){
      ((AlphabetChangeListener)it.next()).updateForm();
    }
  }

}

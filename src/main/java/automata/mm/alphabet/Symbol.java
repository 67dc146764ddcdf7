/*
 * Holds one alphabet symbol: a name, a Form giving its fields, and a content list with a value per
 * field. Equality and hashing use the name only, which matches Alphabet keying its table by name.
 */
package automata.mm.alphabet;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Symbol implements Cloneable, Serializable {

  String name;
  Form baseType;
  ArrayList content;

  /**
   * Content that is not an ArrayList is copied into one.
   */
  public Symbol(String name, Form baseType, List content){
    this.setBaseType(baseType);
    this.setName(name);
    try {
      // An ArrayList argument is kept and shared with the caller, other lists are copied, and null
      // stays null.
      this.setContent(content == null || content instanceof ArrayList
        ? (ArrayList)content : new ArrayList(content));
    }catch (Exception e){
      e.printStackTrace();
    }
  }

  /**
   * Form and content stay null here.
   */
  public Symbol(String name) {
    this.setName(name);
  }

  public boolean equals(Object obj){
    return obj != null && ((Symbol)obj).getName().equals(this.name);
  }

  public int hashCode(){
    return this.name.hashCode();
  }

  public Form getBaseType() {
    return this.baseType;
  }
  public void setBaseType(Form baseType) {
    this.baseType=baseType;
  }

  public ArrayList getContent() {
    return this.content;
  }
  public void setContent(ArrayList content)
    throws Exception {
    this.content=content;
  }

  public String getName() {
    return this.name;
  }
  public void setName(String name) {
    this.name=name;
  }
}

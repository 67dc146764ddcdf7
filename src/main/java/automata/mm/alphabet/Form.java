package automata.mm.alphabet;

import java.awt.Component;
import java.io.Serializable;
import java.util.ArrayList;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Describes the fields of a symbol. fieldNames and fieldTypes are parallel lists: index i of each
 * belongs to the same field.
 */
public class Form implements Cloneable, Serializable {

  /** name of the Form */
  String name = "newForm";

  /** determines the names of fields */
  ArrayList fieldNames = new ArrayList();

  /** determines the types of fields */
  ArrayList fieldTypes = new ArrayList();

  /** all supported types are listet here */
  public static final int INTEGER = 0;
  public static final int STRING = 1;
  public static final int CHARACTER = 2;
  public static final int BOOLEAN = 3;
  public static final int SET = 4;
  public static final int VARIABLE = 5;
  /**
   * Indexed by the type constants above, so they must stay 0 to 5 and in this order.
   */
  public static final String[] types =
    {"Integer", "String", "Character", "Boolean", "Set", "Variable"};

  /**
   * Adds a new field to the form.
   * @param fieldName
   * @param fieldType
   * @throws Exception if the form already has a field of that name
   */
  public void addField(String fieldName, int fieldType) throws Exception{
    if (this.fieldNames.contains(fieldName)){
      throw new Exception("Field " + fieldName + " already exists");
    }
    this.fieldNames.add(fieldName);
    this.fieldTypes.add(new Integer(fieldType));
  }

  /**
   * Removes a field from the form.
   * @param fieldName
   * @throws Exception if field does not exist
   */
  public void deleteField(String fieldName) throws Exception{
    // A missing name gives -1, and remove(-1) throws IndexOutOfBoundsException. Both lists shrink
    // at the same index, keeping them aligned.
    int index = this.fieldNames.indexOf(fieldName);
    this.fieldNames.remove(index);
    this.fieldTypes.remove(index);
  }

  /**
   * @return number of fields
   */
  public int size(){
    return this.fieldNames.size();
  }

  /**
   * Returns the index of a field from the fieldName.
   * @param fieldName (the name of the field)
   * @return the index of the field, or -1 if no such fieldName exists
   */
  public int getIndex(String fieldName) throws Exception{
    return this.fieldNames.indexOf(fieldName);
  }

  /**
   * Returns the type of a field from the index in the Form.
   * @param fieldIndex
   * @return the type of the field
   */
  public int getType(int fieldIndex){
    return ((Integer)this.fieldTypes.get(fieldIndex)).intValue();
  }

  /**
   * @param fieldIndex
   * @return the name of the field with given index
   */
  public String getName(int fieldIndex){
    return (String)this.fieldNames.get(fieldIndex);
  }

  /**
   * @return list of names of fields
   */
  public ArrayList getFieldNames(){
    // Returns the list itself. Changes to it affect this Form and must be matched in fieldTypes.
    return this.fieldNames;
  }

  /**
   * Sets the names of the fields.
   * @param list of names
   */
  public void setFieldNames(ArrayList list){
    // The list is stored without a copy. The caller must keep it as long as the types list.
    this.fieldNames = list;
  }

  /**
   * @return list of types of fields
   */
  public ArrayList getFieldTypes(){
    return this.fieldTypes;
  }

  /**
   * Sets the types of the fields.
   * @param list
   */
  public void setFieldTypes(ArrayList list){
    this.fieldTypes = list;
  }

  /**
   * Gets the name of the form.
   * @return name of the form
   */
  public String getNameOfForm(){
    return this.name;
  }

  /**
   * Sets the name of the form.
   * @param name
   */
  public void setNameOfForm(String name){
    this.name = name;
  }

  /**
   * Resets a form: no name and no fields.
   */
  public void reset(){
    // The name becomes null. An alphabet saved with this form is then proposed as
    // "null.alpha.tcg".
    this.name = null;
    this.fieldNames = new ArrayList();
    this.fieldTypes = new ArrayList();
  }

  /**
   * Gets the description of a type.
   * @param type
   * @return the description
   */
  public static String getTypeDesc(int type){
    // Any type outside 0 to 5 throws ArrayIndexOutOfBoundsException.
    return types[type];
  }

  /**
   * Returns the correct component for the ype.
   * @param inputType
   * @return Component
   */
  public static JComponent getInputField(int inputType){
    switch(inputType){
    case Form.INTEGER:
      // Text field widths are in columns: 8 for integers, 20 for strings and variables, 2 for
      // characters.
      return new JTextField(8);
    case Form.STRING:
      return new JTextField(20);
    case Form.CHARACTER:
      return new JTextField(2);
    case Form.BOOLEAN:
      return new JCheckBox();
    case Form.SET:
      return new JTextArea();
    case Form.VARIABLE:
      return new JTextField(20);
    }
    // Unknown types give null, so callers must check before adding the component.
    return null;
  }

  /**
   * Sets the content of an inputField.
   * @param symbol
   * @param c
   * @param index
   */
  public static void setInputField(Symbol symbol, Component c, int index){
    // Set fields are left untouched. The other cases need the component built by getInputField for
    // the same type.
    switch(symbol.getBaseType().getType(index)){
    case Form.INTEGER:
    case Form.STRING:
    case Form.CHARACTER:
    case Form.VARIABLE:
      ((JTextField)c).setText(symbol.getContent().get(index).toString());
      break;
    case Form.BOOLEAN:
      ((JCheckBox)c).setSelected(((Boolean)symbol.getContent().get(index)).booleanValue());
      break;
    case Form.SET:
      break;
    }
  }

  /**
   * Gets the content of an inputField
   * @param c
   * @param fieldType
   * @return the read content
   */
  public static Object readInputField(Component c, int fieldType){
    switch(fieldType){
    case Form.INTEGER: {
        String text = ((JTextField)c).getText();
        // Text that is not a number throws NumberFormatException.
        return new Integer(text);
    }
    case Form.STRING:
    case Form.VARIABLE:
      return ((JTextField)c).getText();
    case Form.CHARACTER:
      // Only the first character is kept. Empty text throws ArrayIndexOutOfBoundsException.
      return new Character(((JTextField)c).getText().toCharArray()[0]);
    case Form.BOOLEAN:
      return new Boolean(((JCheckBox)c).isSelected());
    // Set fields, like unknown types, read as null.
    case Form.SET:
    }
    return null;
  }

  /**
   * Returns an Object from a String
   * @param sContent
   * @param form
   * @param i
   * @return the Object
   */
  public static Object fromString(String sContent, Form form, int i){
    switch(form.getType(i)){
    case Form.INTEGER:
      return new Integer(sContent);
    case Form.STRING:
    case Form.VARIABLE:
      return sContent;
    case Form.CHARACTER:
      // An empty string throws StringIndexOutOfBoundsException.
      return new Character(sContent.charAt(0));
    case Form.BOOLEAN:
      // True only for "true", ignoring case. Any other text gives false.
      return new Boolean(sContent);
    case Form.SET:
    }
    return null;
  }

  /**
   * @see java.lang.Cloneable#clone()
   */
  public Object clone(){
    Form ret = new Form();
    ret.setNameOfForm(this.name);
    // Copying the lists is enough because their elements are immutable Strings and Integers.
    ret.setFieldNames((ArrayList)this.fieldNames.clone());
    ret.setFieldTypes((ArrayList)this.fieldTypes.clone());
    return ret;
  }

}

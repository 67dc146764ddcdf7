package file.xml;

import automata.State;
import automata.Transition;
import automata.mm.MMTransition;
import automata.mm.MealyMachine;

import file.EncodeException;
import file.ParseException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * <p>Turns a MealyMachine into a document and back. The root element
 * <code>structure type="mealy"</code> holds a <code>state</code> element per state (<code>id</code>,
 * and <code>initial="true"</code> on the initial one) and a <code>transition</code> element per
 * transition (<code>from</code>, <code>to</code>, <code>output</code>) with an <code>input</code>
 * element per input symbol.</p>
 */
public class MealyMachineTransducer {

  public static final String STRUCTURE = "structure";
  public static final String TYPE = "type";
  public static final String MEALY = "mealy";

  /**
   * @param ser the MealyMachine to write.
   * @return the document holding it.
   */
  public Document toDOM(Serializable ser){
    MealyMachine mm = (MealyMachine)ser;
    Document doc;
    try {
      doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
    } catch (ParserConfigurationException ex) {
      throw new EncodeException("Java could not create the XML document!");
    }
    Element root = doc.createElement(STRUCTURE);
    root.setAttribute(TYPE, MEALY);
    doc.appendChild(root);

    State[] states = mm.getStates();
    for (int i = 0; i < states.length; i++){
      Element state = doc.createElement("state");
      state.setAttribute("id", String.valueOf(states[i].getID()));
      if (states[i] == mm.getInitialState()) state.setAttribute("initial", "true");
      root.appendChild(state);
    }
    Transition[] transitions = mm.getTransitions();
    for (int i = 0; i < transitions.length; i++){
      MMTransition t = (MMTransition)transitions[i];
      Element transition = doc.createElement("transition");
      transition.setAttribute("from", String.valueOf(t.getFromState().getID()));
      transition.setAttribute("to", String.valueOf(t.getToState().getID()));
      transition.setAttribute("output", t.getOutputToWrite());
      for (Iterator it = t.getInputList().iterator(); it.hasNext(); ){
        Element input = doc.createElement("input");
        input.appendChild(doc.createTextNode((String)it.next()));
        transition.appendChild(input);
      }
      root.appendChild(transition);
    }
    return doc;
  }

  /**
   * Reads the machine of a document. The states get the IDs 0 to n-1 in the order they stand in
   * the document, whatever their <code>id</code> there.
   * @param doc the document to read.
   * @return the MealyMachine it holds.
   * @throws ParseException if a transition names a state the document does not hold.
   */
  public Serializable fromDOM(Document doc){
    MealyMachine mm = new MealyMachine();
    Hashtable states = new Hashtable();  // key is the id in the document
    NodeList list = doc.getElementsByTagName("state");
    for (int i = 0; i < list.getLength(); i++){
      Element element = (Element)list.item(i);
      State state = new State(i);
      states.put(element.getAttribute("id"), state);
      mm.addState(state);
      if (element.getAttribute("initial").equals("true")) mm.setInitialState(state);
    }
    list = doc.getElementsByTagName("transition");
    for (int i = 0; i < list.getLength(); i++){
      Element element = (Element)list.item(i);
      State from = (State)states.get(element.getAttribute("from"));
      State to = (State)states.get(element.getAttribute("to"));
      if (from == null || to == null)
        throw new ParseException("A transition names a state the file does not hold!");
      ArrayList inputs = new ArrayList();
      NodeList inputList = element.getElementsByTagName("input");
      for (int j = 0; j < inputList.getLength(); j++){
        inputs.add(inputList.item(j).getTextContent());
      }
      mm.addTransition(new MMTransition(from, to, inputs, element.getAttribute("output")));
    }
    return mm;
  }

}

package file.xml;

import automata.mm.MealyMachine;

import file.ParseException;

import java.io.Serializable;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * <p>Gives the XML transducer for a structure or for a document.</p>
 */
public class TransducerFactory {

  /**
   * @param ser the structure to write.
   * @return the transducer that writes it.
   * @throws IllegalArgumentException if no transducer writes this structure.
   */
  public static MealyMachineTransducer getTransducer(Serializable ser){
    if (ser instanceof MealyMachine) return new MealyMachineTransducer();
    throw new IllegalArgumentException("No XML transducer for " + ser);
  }

  /**
   * @param doc the document to read.
   * @return the transducer that reads it.
   * @throws ParseException if the document holds no structure a transducer reads.
   */
  public static MealyMachineTransducer getTransducer(Document doc){
    Element root = doc.getDocumentElement();
    if (root.getTagName().equals(MealyMachineTransducer.STRUCTURE)
        && root.getAttribute(MealyMachineTransducer.TYPE).equals(MealyMachineTransducer.MEALY))
      return new MealyMachineTransducer();
    throw new ParseException("The file holds no Mealy machine!");
  }

}

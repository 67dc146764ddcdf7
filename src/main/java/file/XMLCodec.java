package file;

import automata.mm.MealyMachine;
import automata.mm.alphabet.Alphabet;

import file.xml.DOMPrettier;
import file.xml.TransducerFactory;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
 * <p>Encoder / Decoder for XML.</p>
 */
public class XMLCodec extends Codec {

  /** Accepted suffix. */
  public static final String SUFFIX = ".tcg";
  /** Encoding of automaton: infix */
  public static final String MM_INFIX = ".mm";
  /** Encoding of alphabet: infix */
  public static final String ALPHABET_INFIX = ".alpha";

  public XMLCodec() {}

  /**
   * Returns a file description.
   * @return overall description for JFileChooser.
   */
  public String getDescription() {return "TCG File";}

  /**
   * Creates a filter that accepts
   * files if the filename ends with the suffix.
   * @param f the file to check for.
   * @return true if and only if the file is a directory
   * or the name ends with .suffix
   */
  public boolean accept(File f) {
    // Returning true lets the load and save dialogs open folders.
    if(f.isDirectory()) return true; //load and save dialogs can enter dirs
    // Lowercasing makes a name like A.TCG match.
    String filename=f.getName().toLowerCase();
    return filename.endsWith(SUFFIX);
  }

  /**
   * Proposes a file name for saving the object.
   * <ul>
   * <li><b>MealyMachine:</b> <i>filename</i>.mm.tcg</li>
   * <li><b>Alphabet:</b> <i>FORMNAME</i>.alpha.tcg</li>
   * <li><b>other:</b> <i>filename</i>.tcg</li>
   * </ul>
   * @param userFile suggested filename.
   * @param ser the serializable to propose for.
   * @return the propsed file name.
   */
  public String proposeFilename(String userFile, Serializable ser) {
    String ret;
    if (ser instanceof MealyMachine) {
      // This check is case sensitive. For example, "m" and "m.tcg" both become "m.mm.tcg", and
      // "m.mm.tcg" is kept.
      if (userFile.endsWith(MM_INFIX + SUFFIX)) ret=userFile;
      else {
        if (userFile.endsWith(SUFFIX))
          userFile=userFile.subSequence(0,userFile.length()-SUFFIX.length()).toString();
        ret=userFile+MM_INFIX+SUFFIX;
      }
    } else if (ser instanceof Alphabet) {
      // The user's name is ignored. An alphabet whose form is named abc becomes "abc.alpha.tcg".
      ret=((Alphabet)ser).getForm().getNameOfForm()+ALPHABET_INFIX+SUFFIX;
    } else {
      if (userFile.endsWith(SUFFIX)) ret=userFile;
      else ret=userFile+SUFFIX;
    }
    return ret;
  }

  /**
   * Writes the Serializable into the file.
   * Uses the appropriate XML-transducer.
   * @param ser the object to save.
   * @param file the file to write into.
   * @param options Parameters to hand over to the transducer.
   * No parameters are used for now.
   * @return the file written into (the same as the parameter)
   */
  public File encode(Serializable ser, File file, Map options) {
    Document doc=null;
    try {
      // Any IllegalArgumentException raised in this block is reported as a missing transducer.
      doc=TransducerFactory.getTransducer(ser).toDOM(ser);
      DOMPrettier.makePretty(doc);
      //write doc
      Source src=new DOMSource(doc);
      Result result=new StreamResult(file);
      // A transformer with no stylesheet copies the DOM unchanged into the file.
      Transformer transformer = TransformerFactory.newInstance().newTransformer();
      transformer.transform(src,result);
    } catch (IllegalArgumentException ex) {
      throw new EncodeException("No XML transducer available for this structure!");
    } catch (TransformerConfigurationException ex) {
      throw new EncodeException("Could not open file to write!");
    } catch (TransformerException ex) {
      throw new EncodeException("Could not open file to write!");
    }
    return file;
  }

  /**
   * Reads an TCG XML-file into a Serializable.
   * Uses the appropriate XML-transducer.
   * @param fileToRead the file to read from.
   * @param options Parameters to hand over to the transducer.
   * No parameters are used for now.
   * @return the decoded Serializable.
   */
  public Serializable decode(File fileToRead, Map options) {
    DocumentBuilderFactory factory=DocumentBuilderFactory.newInstance();
    try {
      // do not resolve external entities
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      DocumentBuilder builder=factory.newDocumentBuilder();
      Document doc=builder.parse(fileToRead);
      return TransducerFactory.getTransducer(doc).fromDOM(doc);
    } catch (ParserConfigurationException ex) {
      throw new ParseException("Java could not create the parser!");
    } catch (IOException ex) {
      throw new ParseException("Could not open file to read!");
    } catch (SAXException e) {
      throw new ParseException("Could not parse XML!\n"+e.getMessage());
    } catch (ExceptionInInitializerError e) {
      // The cause of the failed static initialiser is printed to stderr before the generic
      // ParseException hides it.
      System.err.println("STATIC INIT:");
      e.getException().printStackTrace();

      throw new ParseException("Unexpected Error!");
    }
  }

  /**
   * @return always true.
   */
  public boolean canEncode(Serializable ser) {
    return true;
  }

}

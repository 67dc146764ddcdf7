package file.xml;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * <p>Adds line breaks and indentation to a document, so that a plain Transformer writes one
 * element a line, indented by its depth.</p>
 */
public class DOMPrettier {

  /** Indentation of one level. */
  public static final String INDENT = "    ";

  /**
   * Puts a line break and indentation before every element that has a parent element, and before
   * the end tag of every element that holds elements.
   * @param doc the document to change.
   */
  public static void makePretty(Document doc){
    makePretty(doc.getDocumentElement(), "\n");
  }

  private static void makePretty(Element element, String lineStart){
    // The child list is live, so it is copied before text nodes go in.
    NodeList list = element.getChildNodes();
    Node[] children = new Node[list.getLength()];
    for (int i = 0; i < children.length; i++){
      children[i] = list.item(i);
    }
    Document doc = element.getOwnerDocument();
    boolean hasElements = false;
    for (int i = 0; i < children.length; i++){
      if (children[i] instanceof Element){
        element.insertBefore(doc.createTextNode(lineStart + INDENT), children[i]);
        makePretty((Element)children[i], lineStart + INDENT);
        hasElements = true;
      }
    }
    if (hasElements){
      element.appendChild(doc.createTextNode(lineStart));
    }
  }

}

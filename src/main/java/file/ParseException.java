package file;

/**
 * Thrown when a file could not be read into a structure. The message is shown to the user.
 */
public class ParseException extends RuntimeException {

  /**
   * @param message what went wrong
   */
  public ParseException(String message){
    super(message);
  }

}

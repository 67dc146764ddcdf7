package file;

/**
 * Thrown when a structure could not be written to a file. The message is shown to the user.
 */
public class EncodeException extends RuntimeException {

  /**
   * @param message what went wrong
   */
  public EncodeException(String message){
    super(message);
  }

}

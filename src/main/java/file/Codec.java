package file;

import java.io.File;
import java.io.Serializable;
import java.util.Map;

import javax.swing.filechooser.FileFilter;

/**
 * <p>Encoder / Decoder of structures to and from files. As a FileFilter it tells the file chooser
 * which files it reads.</p>
 */
public abstract class Codec extends FileFilter {

  /**
   * Writes the Serializable into the file.
   * @param ser the object to save.
   * @param file the file to write into.
   * @param options Parameters to hand over to the encoder.
   * @return the file written into
   * @throws EncodeException if the object could not be written
   */
  public abstract File encode(Serializable ser, File file, Map options);

  /**
   * Reads a file into a Serializable.
   * @param fileToRead the file to read from.
   * @param options Parameters to hand over to the decoder.
   * @return the decoded Serializable.
   * @throws ParseException if the file could not be read
   */
  public abstract Serializable decode(File fileToRead, Map options);

  /**
   * Proposes a file name for saving the object.
   * @param userFile suggested filename.
   * @param ser the serializable to propose for.
   * @return the proposed file name.
   */
  public abstract String proposeFilename(String userFile, Serializable ser);

  /**
   * @param ser the object to save.
   * @return true if this codec can write the object.
   */
  public abstract boolean canEncode(Serializable ser);

}

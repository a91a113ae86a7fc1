// Stand-in written for this project for the QuickTime player, a media renderer that can't be had
// here: holds only the members that its code calls.
package quicktime.io;

import java.io.FileNotFoundException;

public class OpenMovieFile {
  private OpenMovieFile() {}

  /** Throws when the file can't be read, as its callers expect. */
  public static OpenMovieFile asRead(QTFile f) throws FileNotFoundException {
    if (!f.file.canRead()) throw new FileNotFoundException(f.file.getPath());
    return new OpenMovieFile();
  }
}

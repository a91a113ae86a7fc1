// Stand-in written for this project for the QuickTime player, a media renderer that can't be had
// here: holds only the members that its code calls.
package quicktime.io;

import java.io.File;

public class QTFile {
  final File file;

  public QTFile(File file) { this.file = file; }
}

// Stand-in written for this project for the QuickTime player, a media renderer that can't be had
// here: holds only the members that its code calls, and plays nothing.
package quicktime;

public class QTSession {
  public static void open() throws Exception {}

  public static void close() {}
}

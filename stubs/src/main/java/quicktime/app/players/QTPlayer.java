// Stand-in written for this project for the QuickTime player, a media renderer that can't be had
// here: holds only the members that its code calls.
package quicktime.app.players;

import quicktime.app.display.QTDrawable;
import quicktime.std.movies.MovieController;

public class QTPlayer implements QTDrawable {
  public QTPlayer(MovieController mc) {}
}

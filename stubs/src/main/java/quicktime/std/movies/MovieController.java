// Stand-in written for this project for the QuickTime player, a media renderer that can't be had
// here: holds only the members that its code calls, and plays nothing.
package quicktime.std.movies;

public class MovieController {
  public MovieController(Movie m) {}

  public void setKeysEnabled(boolean enabled) {}

  public void play(float rate) {}
}

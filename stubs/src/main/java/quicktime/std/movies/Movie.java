// Stand-in written for this project for the QuickTime player, a media renderer that can't be had
// here: holds only the members that its code calls.
package quicktime.std.movies;

import quicktime.io.OpenMovieFile;

public class Movie {
  private Movie() {}

  public static Movie fromFile(OpenMovieFile f) { return new Movie(); }
}

// Stand-in written for this project for the QuickTime player, a media renderer that can't be had
// here: holds only the members that its code calls. It shows no picture.
package quicktime.app.display;

import java.awt.Canvas;
import java.awt.Dimension;

public class QTCanvas extends Canvas {
  private static final Dimension SIZE = new Dimension(320, 240);

  public QTCanvas() { setPreferredSize(SIZE); }

  public void setClient(QTDrawable client, boolean layout) {}

  public Dimension getBestSize() { return new Dimension(SIZE); }
}

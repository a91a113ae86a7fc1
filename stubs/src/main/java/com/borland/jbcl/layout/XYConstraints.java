// Replacement written for this project: holds only the members that its code calls.
package com.borland.jbcl.layout;

/** Position and size of a child of an XYLayout; -1 as width or height means its preferred size. */
public class XYConstraints {
  int x, y, width, height;

  public XYConstraints(int x, int y, int width, int height) {
    this.x = x;
    this.y = y;
    this.width = width;
    this.height = height;
  }
}

// Replacement written for this project: holds only the members that its code calls.
package com.borland.dbswing;

/** A font chooser; the editor only creates one. */
public class FontChooser {
  public FontChooser() {}
}

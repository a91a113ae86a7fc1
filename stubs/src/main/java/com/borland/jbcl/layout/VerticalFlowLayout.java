// Replacement written for this project: holds only the members that its code calls.
package com.borland.jbcl.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/** Stacks the visible children top to bottom, each as wide as the container, vgap above, between and below. */
public class VerticalFlowLayout implements LayoutManager {
  private int vgap = 5;

  public void setVgap(int vgap) { this.vgap = vgap; }

  public void addLayoutComponent(String name, Component comp) {}

  public void removeLayoutComponent(Component comp) {}

  public void layoutContainer(Container parent) {
    synchronized (parent.getTreeLock()) {
      Insets in = parent.getInsets();
      int w = parent.getWidth() - in.left - in.right;
      int y = in.top + vgap;
      for (Component c : parent.getComponents()) {
        if (!c.isVisible()) continue;
        int h = c.getPreferredSize().height;
        c.setBounds(in.left, y, w, h);
        y += h + vgap;
      }
    }
  }

  public Dimension preferredLayoutSize(Container parent) {
    Insets in = parent.getInsets();
    int w = 0, h = vgap;
    for (Component c : parent.getComponents()) {
      if (!c.isVisible()) continue;
      Dimension d = c.getPreferredSize();
      w = Math.max(w, d.width);
      h += d.height + vgap;
    }
    return new Dimension(w + in.left + in.right, h + in.top + in.bottom);
  }

  public Dimension minimumLayoutSize(Container parent) { return preferredLayoutSize(parent); }
}

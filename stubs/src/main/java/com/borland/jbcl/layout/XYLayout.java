// Replacement written for this project: holds only the members that its code calls.
package com.borland.jbcl.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.HashMap;
import java.util.Map;

/** Places each child at its XYConstraints. */
public class XYLayout implements LayoutManager2 {
  private int width = -1, height = -1;
  private final Map<Component, XYConstraints> constraints = new HashMap<Component, XYConstraints>();

  public void setWidth(int width) { this.width = width; }

  public void setHeight(int height) { this.height = height; }

  public void addLayoutComponent(Component comp, Object constr) {
    if (constr instanceof XYConstraints) constraints.put(comp, (XYConstraints) constr);
  }

  public void addLayoutComponent(String name, Component comp) {}

  public void removeLayoutComponent(Component comp) { constraints.remove(comp); }

  private Dimension size(Component c, XYConstraints xy) {
    Dimension pref = c.getPreferredSize();
    return new Dimension(xy.width < 0 ? pref.width : xy.width, xy.height < 0 ? pref.height : xy.height);
  }

  public void layoutContainer(Container parent) {
    synchronized (parent.getTreeLock()) {
      Insets in = parent.getInsets();
      for (Component c : parent.getComponents()) {
        XYConstraints xy = constraints.get(c);
        if (xy == null) xy = new XYConstraints(0, 0, -1, -1);
        Dimension d = size(c, xy);
        c.setBounds(in.left + xy.x, in.top + xy.y, d.width, d.height);
      }
    }
  }

  public Dimension preferredLayoutSize(Container parent) {
    Insets in = parent.getInsets();
    int w = 0, h = 0;
    for (Component c : parent.getComponents()) {
      XYConstraints xy = constraints.get(c);
      if (xy == null || !c.isVisible()) continue;
      Dimension d = size(c, xy);
      w = Math.max(w, xy.x + d.width);
      h = Math.max(h, xy.y + d.height);
    }
    return new Dimension((width < 0 ? w : width) + in.left + in.right,
                         (height < 0 ? h : height) + in.top + in.bottom);
  }

  public Dimension minimumLayoutSize(Container parent) { return preferredLayoutSize(parent); }

  public Dimension maximumLayoutSize(Container parent) {
    return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
  }

  public float getLayoutAlignmentX(Container parent) { return 0.5f; }

  public float getLayoutAlignmentY(Container parent) { return 0.5f; }

  public void invalidateLayout(Container parent) {}
}

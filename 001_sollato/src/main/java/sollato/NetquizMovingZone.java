/*
 * A plain label that can also hold and return a Point set by its callers.
 */
package sollato;

import java.awt.Point;

import javax.swing.JLabel;

public class NetquizMovingZone extends JLabel
{
    private Point origin;
    public NetquizMovingZone()
    {
    }

    public void setOrigin(Point originRef)
    {
      origin = originRef;
    }

    public Point getOrigin()
    {
      return origin;
    }
}

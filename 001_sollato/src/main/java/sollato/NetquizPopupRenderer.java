/*
 * Implements a list cell renderer that keeps a white colour and a slate highlight, and returns
 * null for every cell.
 */
package sollato;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class NetquizPopupRenderer
        implements ListCellRenderer
{

    Color colOff = Color.white;
    /**
     * The same RGB 94, 103, 117 is used for the popup borders of the combo boxes.
     */
    Color colHighlight = new Color(94, 103, 117);

    public NetquizPopupRenderer()
    {
    }

    public Component getListCellRendererComponent(JList list,
                                                  Object value,
                                                  int index,
                                                  boolean isSelected,
                                                  boolean cellHasFocus)
    {
        return null;
    }

}

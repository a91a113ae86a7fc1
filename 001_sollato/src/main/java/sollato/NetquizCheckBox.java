/*
 * Turns a label into a checkbox that shows one of two GIF images loaded from a directory prefix
 * and flips its selected state on each mouse click while enabled. The constructor stores the
 * prefix and then calls init, which loads both icons, shows the initial unchecked state and
 * attaches the click listener. setSelected is the one place that keeps the flag and the icon in
 * step.
 */
package sollato;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

class NetquizCheckBox extends JLabel
{

    private ImageIcon imgChecked = null;
    private ImageIcon imgNChecked = null;
    private boolean bSelected = false;
    private String rep = "";
    /**
     * Gates only mouse clicks; setSelected and toogleCheckBox still work when this is false.
     */
    private boolean bEnable = true;

    public NetquizCheckBox(String repRef)
    {
        rep = repRef;
        init();
    }

    public boolean isSelected()
    {
        return bSelected;
    }

    public void setSelected(boolean b)
    {
        bSelected = b;
        setIcon(bSelected ? imgChecked : imgNChecked);
    }

    /**
     * Replaces the JLabel method without calling it, so the label's look does not change when
     * disabled.
     */
    public void setEnabled(boolean b)
    {
        bEnable = b;
    }

    public void toogleCheckBox()
    {
        setSelected(!isSelected());
    }

    private void init()
    {
        // The prefix is joined directly to the file name, so it needs a trailing separator: "img/"
        // gives "img/cb_checked.gif".
        imgChecked = new ImageIcon(rep + "cb_checked.gif");
        imgNChecked = new ImageIcon(rep + "cb_nchecked.gif");
        // Must run after both icons are loaded, since setSelected picks one of them.
        setSelected(bSelected);
        addMouseListener(new CheckBoxListener());
    }

    private class CheckBoxListener
            implements MouseListener
    {

        public void mouseClicked(MouseEvent e)
        {
            if (bEnable)
            {
                toogleCheckBox();
            }
        }

        public void mouseEntered(MouseEvent e)
        {
        }

        public void mouseExited(MouseEvent e)
        {
        }

        public void mousePressed(MouseEvent e)
        {
        }

        public void mouseReleased(MouseEvent e)
        {
        }

    }

}

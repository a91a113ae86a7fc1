/*
 * Makes a label act as a radio button, showing a checked or unchecked GIF loaded from a directory
 * prefix. Selecting it, by a click while enabled or by a call, tells its group, which unselects
 * every other member. Until it is added to a shared group, it belongs to a group of its own.
 */
package sollato;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

class NetquizRadioButton extends JLabel
{

    private ImageIcon imgChecked = null;
    private ImageIcon imgNChecked = null;
    private boolean bSelected = false;
    private String rep = "";
    private boolean bEnable = true;
    /**
     * A private default group lets setSelected work before the button is added to a shared group.
     */
    private NetquizRadioButtonGroup group = new NetquizRadioButtonGroup();

    public NetquizRadioButton(String repRef)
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
        // Only selecting notifies the group; the group unselects the others with
        // setSelected(false), which does not call back.
        if (b)
        {
            group.selectedChanged(this);
        }
    }

    public void setEnabled(boolean b)
    {
        bEnable = b;
    }

    public void setGroup(NetquizRadioButtonGroup groupRef)
    {
        group = groupRef;
    }

    private void init()
    {
        imgChecked = new ImageIcon(rep + "rb_checked.gif");
        imgNChecked = new ImageIcon(rep + "rb_nchecked.gif");
        // The initial unselected state does not reach the group.
        setSelected(bSelected);
        addMouseListener(new RadioButtonListener());
    }

    private class RadioButtonListener
            implements MouseListener
    {

        public void mouseClicked(MouseEvent e)
        {
            if (bEnable)
            {
                // A click always selects; clicking a selected button leaves it selected.
                setSelected(true);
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

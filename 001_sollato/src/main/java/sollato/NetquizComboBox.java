/*
 * Draws a fixed-size 143 by 17 drop-down list from images and plain labels, and opens a popup menu
 * of its string items when the text or the arrow zone is pressed. Choosing a menu item calls
 * setSelectedIndex, which updates the label and fires an "Index Changed" action event to every
 * registered listener. The item list, the selected index and the label text are shared state that
 * setList, addItem and removeItem change. The list must be filled before init runs for a first
 * item to be selected at construction.
 */
package sollato;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

class NetquizComboBox extends JPanel
{

    /**
     * Holds the items as strings, so getList and showPopup can cast each element to String.
     */
    private Vector list = new Vector();
    private Vector actionListeners = new Vector();
    private JLabel bg = new JLabel();
    private JLabel zone = new JLabel();
    private JLabel lblText = new JLabel();
    private JPopupMenu popup = new JPopupMenu();
    private ImageIcon imgBG = null;
    private ImageIcon imgOV = null;
    private ImageIcon imgDN = null;
    /**
     * Stays -1, meaning nothing is selected, while the list is empty.
     */
    private int selectedIndex = -1;
    private String rep = "";
    private boolean bEnable = true;

    public NetquizComboBox(String repRef)
    {
        rep = repRef;
        init();
    }

    /**
     * setList runs before init so that init's setSelectedIndex(0) finds an item and shows it.
     */
    public NetquizComboBox(String repRef, String[] s)
    {
        rep = repRef;
        setList(s);
        init();
    }

    public int getSelectedIndex()
    {
        return selectedIndex;
    }

    public void setSelectedIndex(int newIndex)
    {
        // Out-of-range indexes are ignored silently; selecting the index already selected still
        // fires an event.
        if (newIndex > -1 && newIndex < list.size())
        {
            selectedIndex = newIndex;
            lblText.setText((String) list.get(newIndex));
            fireActionEvent(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "Index Changed"));
        }
    }

    public void addItem(Object s)
    {
        // Stores the text form of the argument, so a null argument throws NullPointerException.
        list.addElement(s.toString());
    }

    public void setList(String[] s)
    {
        // Leaves selectedIndex and the shown text as they were; call setSelectedIndex afterwards
        // to show an item of the new list.
        list.removeAllElements();
        for (int i = 0; i < s.length; i++)
        {
            list.addElement(s[i]);
        }
    }

    /**
     * As in DefaultComboBoxModel, the selected item stays selected; when it is the one removed,
     * the item before it is selected (the new first one when it was first), and nothing once the
     * list is empty.
     */
    public void removeItem(int index)
    {
        // An index outside the list throws ArrayIndexOutOfBoundsException before the selection is
        // touched.
        list.remove(index);
        // With A, B, C and C selected at 2, removing 0 moves C to index 1, and selecting 2 - 1 = 1
        // keeps C shown.
        if (index <= selectedIndex)
        {
            int ancien = selectedIndex;
            // Clearing first means that when the list is now empty, the following
            // setSelectedIndex(0) is ignored and the box shows nothing.
            selectedIndex = -1;
            lblText.setText("");
            setSelectedIndex(Math.max(ancien - 1, 0));
        }
    }

    public String[] getList()
    {
        String[] toReturn = new String[list.size()];
        for (int i = 0; i < list.size(); i++)
        {
            toReturn[i] = (String) list.get(i);
        }
        return toReturn;
    }

    public void showPopup()
    {
        // The menu is rebuilt from the current list on every opening, so items added since the
        // last opening appear.
        popup.removeAll();
        for (int i = 0; i < list.size(); i++)
        {
            JMenuItem newItem = new JMenuItem();
            newItem.setText((String) list.get(i));
            // Each menu item keeps its own index and selects it when chosen.
            newItem.addActionListener(new PopupItemListener(i));
            popup.add(newItem);
        }
        // Opens 18 pixels down, just under the 17-pixel-high box.
        popup.show(this, 0, 18);
    }

    public void setEnabled(boolean b)
    {
        bEnable = b;
        // Greys the text to RGB 202, 202, 202 and blocks the mouse handlers through bEnable; the
        // JPanel method is not called.
        lblText.setForeground(b ? Color.black : new Color(202, 202, 202));
    }

    public void addActionListener(ActionListener listener)
    {
        actionListeners.addElement(listener);
    }

    public void removeActionListener(ActionListener listener)
    {
        actionListeners.removeElement(listener);
    }

    /**
     * Listeners run one after another, in the order they were added, on the caller's thread.
     */
    private void fireActionEvent(ActionEvent e)
    {
        for (int i = 0; i < actionListeners.size(); i++)
        {
            ((ActionListener) actionListeners.get(i)).actionPerformed(e);
        }
    }

    /**
     * A null layout places each child at the absolute bounds set below.
     */
    private void init()
    {
        imgBG = new ImageIcon(rep + "combobox.GIF");
        imgDN = new ImageIcon(rep + "btn_dn.gif");
        setSize(143, 17);
        setLayout(null);
        bg.setIcon(imgBG);
        bg.setBounds(0, 0, 143, 17);
        // The arrow zone is the rightmost 14 pixels, from x 129 to 143.
        zone.setBounds(129, 0, 14, 17);
        zone.addMouseListener(new ZoneListener());
        lblText.setBounds(11, 1, 118, 15);
        lblText.addMouseListener(new ZoneListener());
        // The text and the zone are added before the background so that they are painted on top of
        // it.
        add(lblText);
        add(zone);
        add(bg);
        popup.setBorder(BorderFactory.createLineBorder(new Color(94, 103, 117), 1));
        // Does nothing when the box was built without a list.
        setSelectedIndex(0);
    }

    private class ZoneListener
            implements MouseListener
    {

        public void mouseClicked(MouseEvent e)
        {
        }

        public void mouseEntered(MouseEvent e)
        {
        }

        public void mouseExited(MouseEvent e)
        {
            // Only the arrow zone carries a pressed icon, so leaving it restores the plain look.
            if (e.getSource().equals(zone))
            {
                zone.setIcon(null);
            }
        }

        public void mousePressed(MouseEvent e)
        {
            if (!bEnable)
            {
                return;
            }
            // Pressing the text or the zone opens the popup, but only the zone shows the pressed
            // icon.
            showPopup();
            if (e.getSource().equals(zone))
            {
                zone.setIcon(imgDN);
            }
        }

        public void mouseReleased(MouseEvent e)
        {
            if (!bEnable)
            {
                return;
            }
            if (e.getSource().equals(zone))
            {
                zone.setIcon(null);
            }
        }

    }

    private class PopupItemListener
            implements ActionListener
    {

        private int index = -1;

        public PopupItemListener(int indexRef)
        {
            index = indexRef;
        }

        public void actionPerformed(ActionEvent e)
        {
            setSelectedIndex(index);
        }

    }

}

/*
 * Keeps a set of radio buttons in which selecting one unselects all the others; each button
 * reports its own selection through selectedChanged.
 */
package sollato;

import java.util.Vector;

public class NetquizRadioButtonGroup
{

    private Vector radioButtons = new Vector();

    public NetquizRadioButtonGroup()
    {
    }

    public void add(NetquizRadioButton btn)
    {
        // A button already in the group is not added twice.
        if (!radioButtons.contains(btn))
        {
            radioButtons.addElement(btn);
            btn.setGroup(this);
        }
    }

    public void selectedChanged(NetquizRadioButton btn)
    {
        // Buttons that were never added are ignored.
        if (radioButtons.contains(btn))
        {
            for (int i = 0; i < radioButtons.size(); i++)
            {
                NetquizRadioButton temp = (NetquizRadioButton) radioButtons.get(i);
                // Components use identity equals, so only the very button that was selected keeps
                // its state.
                if (!temp.equals(btn))
                {
                    temp.setSelected(false);
                }
            }
        }
    }

}

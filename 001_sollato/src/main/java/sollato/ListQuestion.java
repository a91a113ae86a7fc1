/*
 * Shows a vertical list of items inside a fixed-width frame built from stacked image labels, with
 * a separate scroll bar that appears only when the items outgrow the middle panel. Items live in a
 * DefaultListModel shown by a QList, and every method that changes the item count calls
 * adjustListHeight, so the scroll pane height and the bar's visibility follow the count. Each row
 * is drawn by an inner renderer that pairs a numbered box image with a zero-padded index and the
 * item's text. init must run before setList, because it creates the list and the scroll bar that
 * the height logic uses.
 */
package sollato;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.io.File;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;

class ListQuestion extends JPanel
{
    private QList list = null;
    private NetquizScrollBar scrollBar = null;
    private JScrollPane  scrollPane = new JScrollPane();  
    private JPanel panelUp=new JPanel() ,
                   panelMid=new JPanel(),
                   panelDown=new JPanel();
    private JLabel labelUp=new JLabel(),
                   labelMid=new JLabel(),
                   labelDown=new JLabel(),
                   labelUpBar=new JLabel(),
                   labelDownBar=new JLabel();
    private ImageIcon   imgUp=null,
                        imgMid=null,
                        imgDown=null,
                        imgBar=null;  
    /**
     * Directory prefix for every image path; it is joined to file names with no separator, so it
     * must already end with one.
     */
    private String  rep="";        
    private Quiz quiz = null;
    private QuizFrame owner = null;
    private DefaultListModel listModel = new DefaultListModel();

    public ListQuestion(String repRef,Quiz quizRef,QuizFrame ownerRef)
    {
        this(repRef,quizRef,ownerRef,null);
    }
    public ListQuestion(String repRef,Quiz quizRef,QuizFrame ownerRef,Object[] data)
    {
        rep = repRef;
        quiz = quizRef;
        owner = ownerRef;
        init();
        setList(data);
    }
    public void setList(Object[] data)
    {
        listModel.removeAllElements();
        if(data != null)
            for(int i=0;i<data.length;i++)
                listModel.addElement(data[i]);
        adjustListHeight();
    }
    public void addElement(Object obj)
    {
        listModel.addElement(obj);
        adjustListHeight();
    }
    public int getSelectedIndex()
    {
        return list.getSelectedIndex();
    }
    public Object getSelectedValue()
    {
        return list.getSelectedValue();
    }
    public QList getList()
    {
        return list;
    }
    public void setSelectedIndex(int index)
    {
        // Selection goes through the value, not the index, and JList selects the first element
        // equal to that value, so with duplicate items a later index selects the earlier equal
        // row; the true argument scrolls the row into view.
        setSelectedValue(((DefaultListModel)list.getModel()).elementAt(index));
        adjustListHeight();
    }
    public void setSelectedValue(Object value)
    {
        list.setSelectedValue(value,true);
    }
    public void clearSelection()
    {
        list.clearSelection();
    }
    public void setLastElementSelected()
    {
        // Size minus one is -1 on an empty list, so the list must hold at least one element.
        setSelectedIndex( listModel.size() - 1 );
    }
    public Object getElementAt(int index)
    {
        return listModel.getElementAt(index);
    }    
    public void removeElementAt(int index)
    {
        listModel.remove(index);
        adjustListHeight();
    }
    public void removeElement(Object toDelete)
    {
        listModel.removeElement(toDelete);
        adjustListHeight();
    }
    public void changeBgColor(Color col)
    {
        panelUp.setBackground(col);
        panelMid.setBackground(col);
        panelDown.setBackground(col);
    }
    public void adjustListHeight()
    {
        // Rows have a fixed 19-pixel height, so the full height grows linearly with the count, and
        // the visible height is capped two pixels below the middle panel's height. For example, 30
        // items give 570; a 500-pixel panel caps that at 498, so the bar shows and the bottom rule
        // moves to y 499. With 10 items, 190 fits, and both are hidden.
        int fullHeight = listModel.size() * 19;
        int visibleHeight = Math.min(
                                    fullHeight,
                                    (int)panelMid.getSize().getHeight() - 2
                                );
        scrollPane.setSize(170,visibleHeight);    
        if(fullHeight > visibleHeight)
        {
            scrollBar.setVisible(true);
            labelDownBar.setLocation(0,visibleHeight + 1);
            labelDownBar.setVisible(true);
        }
        else
        {
            scrollBar.setVisible(false);
            labelDownBar.setVisible(false);
        }
        revalidate();
    }
    private void init()
    {
        setLayout(new BorderLayout());
        setSize(183,500);
        list=new QList(owner,quiz,this);
        list.setCellRenderer(new CustomCellRenderer());
        // Must match the 19 used in adjustListHeight, or the computed heights stop matching the
        // drawn rows.
        list.setFixedCellHeight(19);
        list.setModel(listModel);
        scrollPane.setLocation(0,1);
        scrollPane.getViewport().add(list);
        scrollPane.setBorder(null);
        // Both built-in scroll bars are turned off; vertical scrolling is left to the
        // NetquizScrollBar placed at x 170, just right of the 170-pixel-wide scroll pane.
        scrollPane.setVerticalScrollBarPolicy(
                                                JScrollPane.VERTICAL_SCROLLBAR_NEVER
                                              );        
        scrollPane.setHorizontalScrollBarPolicy(
                                                    JScrollPane.HORIZONTAL_SCROLLBAR_NEVER
                                               );                                              
        scrollBar = new NetquizScrollBar(    rep + "Scroll" + File.separator,
                                        scrollPane
                                     );  
                                          
        scrollBar.setLocation(170,0);
        scrollBar.setVisible(false);                              
        imgUp=new ImageIcon(rep +"listquestion_up.gif" );
        imgDown=new ImageIcon(rep +"listquestion_down.gif" );
        imgMid=new ImageIcon(rep +"listquestion_mid.gif" );
        imgBar=new ImageIcon(rep +"listquestion_bar.gif" );
        
        labelUp.setIcon(imgUp);            
        labelUp.setBounds(0,0,157,34);
        labelUpBar.setIcon(imgBar);
        labelUpBar.setBounds(0,0,170,1);
        labelMid.setIcon(imgMid);
        labelMid.setBounds(0,0,157,1000);
        labelDown.setIcon(imgDown);
        labelDown.setBounds(0,0,157,35);
        labelDownBar.setIcon(imgBar);
        // The bottom rule starts at y 501, below the 500-pixel middle panel, until
        // adjustListHeight moves it under the last visible row.
        labelDownBar.setBounds(0,501,170,1);

        Dimension uDms=new Dimension(157,34);   
        panelUp.setLayout(null);          
        panelUp.setMinimumSize(uDms);
        panelUp.setMaximumSize(uDms);
        panelUp.setPreferredSize(uDms);
        panelUp.add(labelUp);       
        panelUp.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        panelMid.setLayout(null);
        panelMid.setSize(183,500);
        
        // The middle panel uses absolute positions, and with a null layout the children added
        // earlier paint over later ones, so the two bars and the scroll pane draw on top of the
        // tall labelMid background image.
        panelMid.add(labelUpBar);        
        panelMid.add(labelDownBar);        
        panelMid.add(scrollPane);
        panelMid.add(labelMid);            
        panelMid.add(scrollBar);
        
        panelMid.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));        
        Dimension dDms=new Dimension(157,34);   
        panelDown.setMinimumSize(dDms);
        panelDown.setMaximumSize(dDms);
        panelDown.setPreferredSize(dDms);        
        panelDown.setLayout(null);          
        panelDown.add(labelDown);
        panelDown.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));    
        add(panelUp,BorderLayout.NORTH);
        add(panelMid,BorderLayout.CENTER);
        add(panelDown,BorderLayout.SOUTH);
        // Sizes the empty list once the middle panel and the scroll bar exist.
        adjustListHeight();
    }
    /**
     * Builds a fresh label for each row instead of reusing one, so no text, icon or color carries
     * over between rows.
     */
    private class CustomCellRenderer implements ListCellRenderer
    {
        public CustomCellRenderer(){}
        public Component getListCellRendererComponent( JList list,
                                                        Object value, 
                                                        int index,
                                                        boolean isSelected,
                                                        boolean cellHasFocus
                                                     )
        {
            ImageIcon icon=null;
            JLabel image=new JLabel();
            Color textColor = null;
            
            if(isSelected)
                textColor = Color.black;
            else
                textColor = new Color(110,110,110);
            
            int ind = index ;
            ind++;              
            // The box image number is the one-based row number capped at 44 and padded to two
            // digits: index 0 uses left_menu_01.gif, index 9 uses 10, and any index from 43 up
            // reuses 44.
            ind = Math.min(44,ind);                
            String strIndex = ( ind < 10 )? "0" + ind : "" + ind;  
            
            icon = new ImageIcon(
                                 rep 
                                 + "left_boxes" 
                                 + File.separator 
                                 + "left_menu_"
                                 + strIndex 
                                 + ".gif"
                                );
                                
            String prefix=new String();
            // The text prefix uses the zero-based index, so index 0 reads "00" while its box image
            // is number 01.
            strIndex = ( index < 10 )? "0" + index : "" + index;
            prefix = strIndex + "    ";            
            image.setIcon(icon);
            image.setText(prefix + value.toString());
            // A negative gap pulls the text 168 pixels back across the icon, so it sits over the
            // box image.
            image.setIconTextGap(-168);
            image.setForeground(textColor);
            return image;
        }
    }
}

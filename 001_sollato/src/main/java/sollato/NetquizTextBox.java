/*
 * Builds an absolutely positioned panel for a text box, given an image directory prefix and one of
 * the SMALL, MEDIUM or LARGE type codes; init uses a switch with only a default branch, so every
 * type code takes the same path.
 */
package sollato;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;

public class NetquizTextBox extends JPanel {
    
    private String rep = "";
    
    private int type = 0;
    
    private JLabel lblBackground = new JLabel();
    private JTextPane txt = new JTextPane();
    
    private JScrollPane scollPane = new JScrollPane();

    private NetquizScrollBar  scollBar = null;
    
    private ImageIcon imgBG = null;
    
    public static int SMALL = 0;
    public static int MEDIUM = 1;
    public static int LARGE = 2;
    
    public NetquizTextBox(String repRef,int typeRef) {
        rep = repRef;
        type = typeRef;
        init();
    }

    private void init() {
        setLayout(null);
        
        switch(type) {
            
            default:
            lblBackground.setIcon(imgBG);
        }
    }
}

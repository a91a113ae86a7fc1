/*
 * Modal dialog that edits the image scale and the image source text of a Mediaable. The
 * constructor builds the controls, loads the current values through initDialog, centres the dialog
 * and shows it. Because the dialog is modal, the constructor only returns once the dialog is
 * closed. The slider and the percent field are kept in step through setNewFormat, which clamps
 * every value to the slider range of 1 to 200. OK writes the slider value and the source text back
 * to the Mediaable, calls actualiserAffichage on the owner of panelMedia, then disposes; Annuler
 * disposes without writing anything.
 */
package sollato;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;

public class ImageResizer extends JDialog {
    frmPrincipal parent=null;
    /**
     * Target whose scale and source are read in initDialog and written in btnOk_actionPerformed;
     * the no-argument constructor leaves it null.
     */
    Mediaable mediaable=null;
    PanelMedia panelMedia=null;

    XYLayout xYLayout1 = new XYLayout();
    JSlider slidFormat = new JSlider();
    JLabel jLabel1 = new JLabel();
    JButton btnOk = new JButton();
    JButton btnAnnuler = new JButton();
    JTextField txtPourFormat = new JTextField();
    JLabel jLabel3 = new JLabel();
    JTextField txtSource = new JTextField();
    JLabel jLabel2 = new JLabel();

    public ImageResizer(frmPrincipal parentRef, Mediaable mediaableRef, PanelMedia panelMediaRef) {
        // Passing true makes the dialog modal, so the show() call at the end blocks until OK,
        // Annuler or the close box disposes it.
        super(parentRef,true);
        parent=parentRef;
        mediaable=mediaableRef;
        panelMedia=panelMediaRef;

        try  {
            // An exception from jbInit is only printed, and construction goes on with whatever
            // controls were already set up.
            jbInit();
        }
        catch(Exception e)  {
            e.printStackTrace();
        }
        //initialize data here.
        initDialog();

        //center the dialog on the screen using its fixed size.
        Dimension dmScreenSize=Toolkit.getDefaultToolkit().getScreenSize();
        // Example: on a 1024 by 768 screen the corner lands at (354, 302). These numbers match the
        // preferred size set below, not the 366 by 267 given to the layout.
        setLocation((dmScreenSize.width-316)/2,(dmScreenSize.height-164)/2);

        //the panel, the buttons and the slider share the dialog background color.
        Color bg=Global.dialogBG;

        panelMain.setBackground(bg);
        btnOk.setBackground(bg);
        btnAnnuler.setBackground(bg);
        slidFormat.setBackground(bg);

        // pack takes the dialog size from this preferred size, because an explicitly set preferred
        // size overrides the one the layout would report.
        panelMain.setPreferredSize(new Dimension(316, 164));

        // Enter pressed in the dialog triggers OK through the root pane.
        getRootPane().setDefaultButton(btnOk);
        pack();
        show();
    }

    /**
     * Leaves every reference null and runs neither jbInit nor initDialog, so the instance has no
     * layout, no listeners and no loaded values.
     */
    public ImageResizer() {
    }

    private void jbInit() throws Exception  {
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // panelMain is a field declared further down, but field initializers run before any
        // constructor body, so it already exists at this point.
        panelMain.setLayout(xYLayout1);
        xYLayout1.setWidth(366);
        xYLayout1.setHeight(267);
        jLabel1.setText("Dimension de l'image");
        btnOk.setText("OK");
        btnOk.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    btnOk_actionPerformed(e);
                }
        });
        btnAnnuler.setText("Annuler");
        btnAnnuler.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                btnAnnuler_actionPerformed(e);
                }
        });
        jLabel3.setText("%");
        jLabel2.setText("Information à propos de l\'image");
        // The slider range of 1 to 200 is the same range that setNewFormat clamps to.
        slidFormat.setMaximum( 200 );
        slidFormat.setMinimum(1);
        // The text field follows the slider only on mouse drag and mouse release, through this
        // listener and the motion listener below.
        slidFormat.addMouseListener( new java.awt.event.MouseAdapter() {
                public void mouseReleased( MouseEvent e ) {
                slidFormat_mouseReleased(e);
                }
        }
        );
        slidFormat.addMouseMotionListener( new java.awt.event.MouseMotionAdapter() {
                public void mouseDragged( MouseEvent e ) {
                slidFormat_mouseDragged(e);
                }
        }
        );
        txtPourFormat.addFocusListener( new java.awt.event.FocusAdapter() {
                public void focusLost( FocusEvent e ) {
                txtPourFormat_focusLost(e);
                }
        }
        );
        txtPourFormat.addKeyListener( new java.awt.event.KeyAdapter() {
                public void keyPressed( KeyEvent e ) {
                txtPourFormat_keyPressed(e);
                }
                public void keyTyped( KeyEvent e ) {
                txtPourFormat_keyTyped(e);
                }
        }
        );
        panelMain.add(jLabel1, new XYConstraints(15, 17, -1, -1));
        panelMain.add(txtPourFormat, new XYConstraints(246, 41, 39, -1));
        panelMain.add(jLabel3, new XYConstraints(287, 42, 21, -1));
        panelMain.add(txtSource, new XYConstraints(15, 89, 289, -1));
        panelMain.add(jLabel2, new XYConstraints(15, 67, 178, 24));
        panelMain.add(slidFormat, new XYConstraints(11, 39, 230, -1));
        panelMain.add(btnAnnuler, new XYConstraints(219, 124, 85, 25));
        panelMain.add(btnOk, new XYConstraints(153, 124, 55, 25));
        getContentPane().add(panelMain, java.awt.BorderLayout.CENTER);
    }

    //initialize the data in the dialog controls.
    private void initDialog()  {
        // The cast truncates, so a stored scale of 150.7 shows as 150; setNewFormat then clamps
        // the result into range.
        setNewFormat((int)mediaable.getImageScale());
        setTitle(mediaable.getImage());
        txtSource.setText(mediaable.getImageSource());
        txtPourFormat.setBorder(Global.dialogBorder);
        txtSource.setBorder(Global.dialogBorder);
    }


    JPanel panelMain = new JPanel();

    void btnOk_actionPerformed(ActionEvent e) {
        // Only the slider value is stored. Text typed in txtPourFormat counts only after Enter or
        // a focus loss has pushed it into the slider through setNewFormat.
        mediaable.setImageScale(slidFormat.getValue());
        mediaable.setImageSource(txtSource.getText());
        // The redraw comes after both setters, so the owner sees the new scale and the new source
        // together.
        panelMedia.owner.actualiserAffichage();
        dispose();
    }

    void slidFormat_mouseDragged(MouseEvent e) {
        setNewFormat(slidFormat.getValue());
    }

    void btnAnnuler_actionPerformed(ActionEvent e) {
        dispose();
    }

    void slidFormat_mouseReleased(MouseEvent e) {
        setNewFormat(slidFormat.getValue());
    }

    void txtPourFormat_focusLost(FocusEvent e) {
        // Falls back to 100 when parsing fails, for example on an empty field or on digits beyond
        // the int range such as 99999999999. The error box is shown and the field is reset to 100.
        int format=100;
        try {
            format=Integer.parseInt(txtPourFormat.getText());
            } catch(Exception exc) {
            javax.swing.JOptionPane.showMessageDialog(this,
                   "La dimension est invalide.",
                           "Erreur", JOptionPane.ERROR_MESSAGE);
        }
        setNewFormat(format);
    }

    //detect the enter pressed here.
    void txtPourFormat_keyPressed(KeyEvent e) {
        //enter applies the value; the editing keys pass through.
        if (e.getKeyCode()==e.VK_ENTER) {
            // Uses the same parse and the same fallback to 100 as a focus loss.
            int format=100;
            try {
                format=Integer.parseInt(txtPourFormat.getText());
                } catch(Exception exc) {
                javax.swing.JOptionPane.showMessageDialog(this,
                       "La dimension est invalide.",
                               "Erreur", JOptionPane.ERROR_MESSAGE);
            }
            setNewFormat(format);
        }
    }

    //allow digits only: any other character typed is refused.
    void txtPourFormat_keyTyped(KeyEvent e) {
        if (!Character.isDigit(e.getKeyChar())) e.consume();
    }

    private void setNewFormat(int newFormat) {
        // Clamping keeps the text and the slider on the same number: 0 becomes 1 and 250 becomes
        // 200 in both.
        if (newFormat<1) {
            newFormat=1;
            } else if (newFormat>200) {
            newFormat=200;
            }
        slidFormat.setValue(newFormat);
        txtPourFormat.setText(String.valueOf(newFormat));
    }

}

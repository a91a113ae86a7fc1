/*
 * Modal editor for a closure with a single answer: one field for the answer and a pane for its
 * feedback, both bound to option 0 of the closure. showThis loads option 0 into the fields and
 * blocks until the dialog is hidden. OK writes both fields back to option 0, while Annuler hides
 * the dialog without touching the closure. No working copy is needed, since nothing reaches the
 * closure before OK.
 */
package sollato;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;

//closure avec une seule option
public class DialogClosureSimple extends JDialog {
    //r?f?rence au cadre principal, utile pour le centrage de fen?tres
    private QuizFrame owner = null;
    /**
     * Closure being edited. It is replaced on every showThis, so one dialog instance can serve
     * several closures.
     */
    private Closure closure = null;

    JPanel panelMain = new JPanel();
    XYLayout xYLayout1 = new XYLayout();
    JTextField txtChoix = new JTextField();
    JLabel jLabel1 = new JLabel();
    JLabel jLabel2 = new JLabel();
    JScrollPane scrRetroaction = new JScrollPane();
    JTextPane txtRetroaction = new JTextPane();
    JButton btnOk = new JButton();
    JButton btnAnnuler = new JButton();

    //class constructor
    public DialogClosureSimple(QuizFrame ownerRef) {
        // Modal dialog owned by the main frame behind the quiz frame, the same frame that
        // centerFrame measures.
        super (ownerRef.parent, "Closure sans option", true);
        owner = ownerRef;
        try {
            jbInit();
        }
        catch(Exception e) {
            // A failure while building the layout is only printed, and construction goes on.
            e.printStackTrace();
        }
        //d?finit la couleur d'arri?re-plan de la fen?tre
        Color bg = Global.dialogBG;
        // Preferred size of 296 by 217, which pack turns into the dialog size to match the XY
        // positions set in jbInit.
        panelMain.setPreferredSize(new Dimension(296, 217));
        panelMain.setBackground(bg);
        btnOk.setBackground(bg);
        btnAnnuler.setBackground(bg);
        txtChoix.setBorder(Global.dialogBorder);
        txtRetroaction.setBorder(null); //zone de texte sans bordure
        scrRetroaction.setBorder(Global.dialogBorder);
        scrRetroaction.setBackground(Color.white);
        pack();
        // Centering uses the packed size, so it must come after pack.
        centerFrame(); 
        this.setResizable(false);
        panelMain.doLayout();
    }

    //d?marrer l'interface utilisateur
    private void jbInit() throws Exception {
        jLabel1.setText("R\u00e9ponse");
        jLabel2.setText("R\u00e9troaction");
        btnOk.setText("OK");
        btnOk.addActionListener(new ActionListener() { 
            public void actionPerformed(ActionEvent e) {
                btnOk_actionPerformed(e);
            }
        });
        btnAnnuler.setText("Annuler");
        btnAnnuler.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnAnnuler_actionPerformed(e);
            }
        });
        panelMain.setLayout(xYLayout1);
        panelMain.add(jLabel1, new XYConstraints(15, 17, -1, -1));
        this.getContentPane().add(panelMain, BorderLayout.CENTER);
        panelMain.add(txtChoix, new XYConstraints(14, 35, 260, -1));
        panelMain.add(scrRetroaction, new XYConstraints(15, 84, 262, 79));
        panelMain.add(jLabel2, new XYConstraints(15, 66, -1, -1));
        panelMain.add(btnOk, new XYConstraints(15, 172, 125, 25));
        panelMain.add(btnAnnuler, new XYConstraints(151, 172, 125, 25));
        scrRetroaction.getViewport().add(txtRetroaction, null);
    }
    
    public void showThis(Closure closureRef) {
        closure = closureRef;
        getClosureProp();
        // Because the dialog is modal, show returns only once OK or Annuler hides it.
        show();
    }
    
    final void btnOk_actionPerformed(ActionEvent e) {
        saveClosureProp();
        setVisible(false);
    }
    
    final void btnAnnuler_actionPerformed(ActionEvent e) {
        // Hiding keeps the dialog for reuse; the next showThis replaces the field contents.
        setVisible(false);
    }
    
    //d?finit la position de la fen?tre
    void centerFrame() {
        frmPrincipal masterFrame = owner.parent;
        // With the main frame 800 wide at x 100 and this dialog 300 wide, x = (800 - 300) / 2 +
        // 100 = 350. y is worked out from the heights in the same way.
        int x = (masterFrame.getSize().width - getSize().width) / 2 + (int)masterFrame.getLocation().getX();
        int y = (masterFrame.getSize().height - getSize().height) / 2 + (int)masterFrame.getLocation().getY();
        setLocation(x, y);
    }

    //retourne les propri?t?s de la closure
    private void getClosureProp() {
        txtChoix.setText(closure.getChoix(0));
        txtRetroaction.setText(closure.getFeedback(0));
    }

    //enregistre les propri?t?s de la closure
    private void saveClosureProp() {
        // Only option 0 is written; any other options the closure holds are left as they are.
        closure.setChoix(0, txtChoix.getText());
        closure.setFeedback(0, txtRetroaction.getText());
    }
}

/*
 * Modal form for editing a link's text, address and title. showThis fills the three fields from
 * the given Link and blocks until the dialog closes. OK copies the fields back into that Link and
 * disposes the dialog, while Annuler disposes it without saving.
 */
package sollato;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class DialogLink extends JDialog {
    /**
     * Link being edited; showThis sets it and save writes to it on OK.
     */
    private Link currentLink = null;
    JPanel jPanel1 = new JPanel();
    JLabel jLabel1 = new JLabel();
    JTextField txtTexte = new JTextField();
    XYLayout xYLayout1 = new XYLayout();
    JTextField txtLink = new JTextField();
    JLabel jLabel2 = new JLabel();
    JTextField txtTitre = new JTextField();
    JLabel jLabel3 = new JLabel();
    JButton btnOk = new JButton();
    JButton btnAnnuler = new JButton();
    private QuizFrame owner = null;

    public DialogLink(QuizFrame ownerRef) {
        // Modal dialog owned by the main frame behind the quiz frame, with no title given.
        super(ownerRef.parent, true);
        owner = ownerRef;
        init();
    }

    public void showThis(Link link) {
        currentLink = link;
        //remplir les champs
        txtTexte.setText(currentLink.getTexte());
        txtLink.setText(currentLink.getLink());
        txtTitre.setText(currentLink.getTitre());
        show();
    }

    private void jbInit() throws Exception {
        jPanel1.setLayout(xYLayout1);
        jLabel1.setText("Texte");
        jLabel2.setText("Adresse");
        jLabel3.setText("Titre");
        btnOk.setText("Ok");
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
        getContentPane().add(jPanel1, BorderLayout.CENTER);
        jPanel1.add(jLabel2, new XYConstraints(18, 66, -1, -1));
        jPanel1.add(txtTexte, new XYConstraints(18, 38, 337, -1));
        jPanel1.add(txtLink, new XYConstraints(18, 86, 337, -1));
        jPanel1.add(jLabel3, new XYConstraints(18, 116, -1, -1));
        jPanel1.add(txtTitre, new XYConstraints(18, 136, 337, -1));
        jPanel1.add(jLabel1, new XYConstraints(18, 18, -1, -1));
        jPanel1.add(btnAnnuler, new XYConstraints(275, 199, -1, -1));
        // OK and Annuler sit side by side at y 199, each at its natural size.
        jPanel1.add(btnOk, new XYConstraints(222, 199, -1, -1));
    }

    //m?morise les propri?t?s du lien
    private void save() {
        currentLink.setTexte(txtTexte.getText());
        currentLink.setLink(txtLink.getText());
        currentLink.setTitre(txtTitre.getText());
    }

    private void init() {
        try {
            jbInit();
        }
        catch(Exception e) {
            // A failure while building the layout is only printed, and the size is still applied.
            e.printStackTrace();
        }
        // Fixed size of 375 by 275, set directly rather than packed from a preferred size as the
        // closure dialogs do.
        setSize(375, 275);
    }

    void btnOk_actionPerformed(ActionEvent e) {
        save();
        // The fields are copied into the Link before dispose releases the window.
        dispose();
    }
    
    void btnAnnuler_actionPerformed(ActionEvent e) {
        // Closing without save leaves the Link as it was.
        dispose();
    }
}

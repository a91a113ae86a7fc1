/*
 * A modal dialog that edits an image question's name, weighting, number of answer choices from 3
 * to 10, and solution display. The constructor builds the widgets, fills the choice combo, loads
 * the question's values, then packs, centers and shows itself, returning only after the dialog
 * closes. OK runs saveQuestionProp, which writes the values into the shared Question and refreshes
 * the owning QuizFrame; Cancel disposes without writing. The combo's index and the stored count
 * differ by an offset of 3 in both directions.
 */
package sollato;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.text.DecimalFormat;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class DialogProprieteImage extends JDialog {
    QuizFrame owner = null;
    Question question = null;

    JPanel panelMain = new JPanel();
    XYLayout xYLayout1 = new XYLayout();
    JLabel jLabel1 = new JLabel();
    JComboBox cboNbChoix = new JComboBox();
    ButtonGroup rdoGroupeType = new ButtonGroup();
    JLabel jLabel3 = new JLabel();
    JTextField txtPonderation = new JTextField();
    JCheckBox chkReponse = new JCheckBox();
    JButton btnOk = new JButton();
    JButton btnAnnuler = new JButton();
    JTextField txtShortTitle = new JTextField();
    JLabel jLabel5 = new JLabel();

    public DialogProprieteImage(QuizFrame ownerRef,Question questionRef) {
        super(ownerRef.parent, true);
        owner = ownerRef;
        question = questionRef;
        enableEvents(java.awt.AWTEvent.WINDOW_EVENT_MASK);
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        ((DefaultComboBoxModel)cboNbChoix.getModel()).addElement("  3");
        ((DefaultComboBoxModel)cboNbChoix.getModel()).addElement("  4");
        ((DefaultComboBoxModel)cboNbChoix.getModel()).addElement("  5");
        ((DefaultComboBoxModel)cboNbChoix.getModel()).addElement("  6");
        ((DefaultComboBoxModel)cboNbChoix.getModel()).addElement("  7");
        ((DefaultComboBoxModel)cboNbChoix.getModel()).addElement("  8");
        ((DefaultComboBoxModel)cboNbChoix.getModel()).addElement("  9");
        ((DefaultComboBoxModel)cboNbChoix.getModel()).addElement("  10");

        getQuestionProp();
        setTitle(question.getShortTitle());
        Color bg = Global.dialogBG;
        panelMain.setPreferredSize(new Dimension(300, 250));

        panelMain.setBackground(bg);
        btnOk.setBackground(bg);
        btnAnnuler.setBackground(bg);
        chkReponse.setBackground(bg);
        txtShortTitle.requestFocus();
        txtShortTitle.setBorder(Global.dialogBorder);
        txtPonderation.setBorder(Global.dialogBorder);

        this.getRootPane().setDefaultButton(btnOk);
        // Packs to the 300x250 preferred panel size before centerFrame reads the dialog size.
        pack();
        setResizable(false);
        centerFrame();
        this.doLayout();
        this.show();
    }

    private void jbInit() throws Exception {
        panelMain.setLayout(xYLayout1);
        btnOk.setMnemonic('0');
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
        jLabel5.setText("Nom de la question");
        jLabel1.setText("Nombre de choix");
        jLabel3.setText("Pondération");
        chkReponse.setText(" Afficher la solution");
        panelMain.add(txtShortTitle, new XYConstraints(15, 34, 146, -1));
        panelMain.add(txtPonderation, new XYConstraints(185, 34, 67, -1));
        panelMain.add(jLabel5, new XYConstraints(15, 17, -1, -1));
        panelMain.add(jLabel3, new XYConstraints(185, 17, -1, -1));
        panelMain.add(jLabel1, new XYConstraints(15, 65, -1, -1));
        panelMain.add(cboNbChoix, new XYConstraints(15, 82, 59, -1));
        panelMain.add(chkReponse, new XYConstraints(15, 113, -1, -1));
        panelMain.add(btnOk, new XYConstraints(137, 205, 55, 25));
        panelMain.add(btnAnnuler, new XYConstraints(203, 205, 85, 25));
        this.getContentPane().add(panelMain, BorderLayout.CENTER);
    }

    private void getQuestionProp(){
        chkReponse.setSelected(question.isReponseShowing());
        DecimalFormat df = new DecimalFormat("##0.00");
        String strPond =  df.format(question.getPonderation());
        strPond = strPond.replace('.',owner.quiz.isDotDelimiteur()?'.':',');
        strPond = strPond.replace(',',owner.quiz.isDotDelimiteur()?'.':',');
        txtPonderation.setText(strPond);
        // The index is the count minus 3, so 5 choices selects index 2. A count of 2 gives -1,
        // which clears the selection; a count below 2 or above 10 makes setSelectedIndex throw
        // IllegalArgumentException.
        cboNbChoix.setSelectedIndex(question.getNbChoixReponses()-3);
        txtShortTitle.setText(question.getShortTitle());
    }

    private boolean saveQuestionProp() {
        try{
            // Clamped to 0.01..50, so "0" saves 0.01 and "99" saves 50. Empty or non-numeric text
            // returns false before anything is written.
            double pond = Double.parseDouble(txtPonderation.getText().replace(',','.'));
            pond = Math.max(pond,0.01);
            pond = Math.min(pond,50);
            question.setPonderation(pond);
        }
        catch(java.lang.NumberFormatException ne){
            return false;
        }
        catch(Exception e){ } //on ne doit pas passer par la....
        // Written only after the weighting parsed, because a NumberFormatException has already
        // returned false.
        question.setReponseShowing(chkReponse.isSelected());
        // Reverses the offset used when loading: index 2 saves 5 choices, and with no selection
        // the index -1 saves 2.
        question.setNbChoixReponses(cboNbChoix.getSelectedIndex() + 3);
        question.setShortTitle(txtShortTitle.getText());
        // Refreshes the owner's display; the OK handler then makes this the current question and
        // revalidates.
        owner.actualiserAffichage();
        return true;
    }


    void btnOk_actionPerformed(ActionEvent e) {
        // On false the dialog stays open so the weighting can be corrected.
        if (saveQuestionProp()){
            owner.setQuestActuelle(question);
            owner.revalidate();
            this.dispose();
        }
        else{
            JOptionPane.showMessageDialog(this,"La pondération est incorrecte.","Erreur",JOptionPane.ERROR_MESSAGE);
        }
    }

    void btnAnnuler_actionPerformed(ActionEvent e) {
        // Closes without saving, so the question keeps its earlier values.
        this.dispose();
    }


    /**
     * Centers on the main frame as (frame width - dialog width)/2 plus the frame's x; for example
     * (900-300)/2 + 50 = 350. The y position is computed the same way.
     */
    void centerFrame(){
        frmPrincipal masterFrame = owner.parent;
        int posX = ((masterFrame.getSize().width  - this.getSize().width) /2) +
                    (int)masterFrame.getLocation().getX();
        int posY = ((masterFrame.getSize().height -this.getSize().height)/2) +
                   (int)masterFrame.getLocation().getY();
        this.setLocation(posX,posY);
    }
}

/*
 * A modal dialog that edits a closure question's name, weighting, solution display, answer-list
 * display and its type: with options (CHOIX_MULTIPLE) or without. The constructor builds the
 * widgets in jbInit, copies the question's current values into them with getQuestionProp, then
 * packs, centers and shows itself. Because the dialog is modal, the constructor returns only after
 * the dialog is closed. OK runs saveQuestionProp, which writes the fields back into the shared
 * Question and refreshes the owning QuizFrame; Cancel disposes without writing anything.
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
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.text.StyledDocument;

public class DialogProprieteClosure extends JDialog {
    /**
     * Makes the two type radio buttons mutually exclusive, although getQuestionProp still sets
     * both of them explicitly.
     */
    ButtonGroup groupType = new ButtonGroup();
    JPanel panelMain = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    XYLayout xYLayout1 = new XYLayout();
    JRadioButton rdoMultiple = new JRadioButton();
    JRadioButton rdoSimple = new JRadioButton();
    JLabel jLabel1 = new JLabel();
    JButton btnAnnuler = new JButton();
    JButton btnOk = new JButton();
    JCheckBox chkReponse = new JCheckBox();
    JTextField txtPonderation = new JTextField();
    JTextField txtShortTitle = new JTextField();
    JLabel jLabel5 = new JLabel();
    JLabel jLabel3 = new JLabel();
    /**
     * The question is held by reference and edited in place, so each setter in saveQuestionProp
     * changes the caller's object directly; owner supplies the parent frame, the quiz's separator
     * choice and the refresh calls.
     */
    QuizFrame owner;
    Question question;
    JCheckBox chkListe = new JCheckBox();

    public DialogProprieteClosure(QuizFrame ownerRef,Question questionRef) {
        // Modal on the owner's parent frame, so show() at the end of the constructor blocks the
        // caller until dispose() runs.
        super(ownerRef.parent, true);
        owner = ownerRef;
        question = questionRef;
        enableEvents(java.awt.AWTEvent.WINDOW_EVENT_MASK);
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Loads the question's values before pack(), so the packed size reflects the filled
        // widgets; the title comes from the stored short title, not from the text field.
        getQuestionProp();
        setTitle(question.getShortTitle());
        Color bg = Global.dialogBG;
        panelMain.setPreferredSize(new Dimension(288, 208));

        panelMain.setBackground(bg);
        btnOk.setBackground(bg);
        btnAnnuler.setBackground(bg);
        chkReponse.setBackground(bg);
        txtShortTitle.setBorder(Global.dialogBorder);
        txtPonderation.setBorder(Global.dialogBorder);
        txtShortTitle.requestFocus();
        rdoMultiple.setBackground(bg);
        rdoSimple.setBackground(bg);
        chkListe.setBackground(bg);
        // Pressing Enter in any field triggers OK, which validates and saves.
        this.getRootPane().setDefaultButton(btnOk);
        // pack() must come before centerFrame, which reads this dialog's size to compute its
        // position.
        pack();

        centerFrame();
        this.doLayout();
        this.show();
    }

    /**
     * Places the dialog in the middle of the main frame: for an 800-wide frame at x=100 and a
     * 300-wide dialog, posX = (800-300)/2 + 100 = 350; posY uses the same formula.
     */
    void centerFrame(){
        frmPrincipal masterFrame = owner.parent;
        int posX = ((masterFrame.getSize().width  - this.getSize().width) /2) +
                    (int)masterFrame.getLocation().getX();
        int posY = ((masterFrame.getSize().height -this.getSize().height)/2) +
                   (int)masterFrame.getLocation().getY();
        this.setLocation(posX,posY);
    }

    private void getQuestionProp(){
        chkReponse.setSelected(question.isReponseShowing());
        // Always two decimals and at least one integer digit: 1.5 gives "1.50" and 0.25 gives
        // "0.25", with the separator taken from the default locale.
        DecimalFormat df = new DecimalFormat("##0.00");
        String strPond =  df.format(question.getPonderation());
        // The two replaces force the quiz's chosen separator whatever the locale produced: with
        // the dot option, "1,50" becomes "1.50" on the second pass; otherwise "1.50" becomes
        // "1,50" on the first pass and the second pass leaves it unchanged.
        strPond = strPond.replace('.',owner.quiz.isDotDelimiteur()?'.':',');
        strPond = strPond.replace(',',owner.quiz.isDotDelimiteur()?'.':',');
        txtPonderation.setText(strPond);
        txtShortTitle.setText(question.getShortTitle());
        chkListe.setSelected(question.isAnswerListDisplayed());
        // Any aux type other than CHOIX_MULTIPLE is shown as the without-options choice.
        if (question.getTypeAux() == Closure.CHOIX_MULTIPLE){
            rdoMultiple.setSelected(true);
            rdoSimple.setSelected(false);
        }
        else {
            rdoMultiple.setSelected(false);
            rdoSimple.setSelected(true);
        }
    }

    /**
     * Returns false only when the weighting does not parse, and then nothing is written.
     */
    private boolean saveQuestionProp() {
        try{
            // Either separator is accepted and the value is clamped to 0.01..50, so "0" saves 0.01
            // and "75" saves 50; empty or non-numeric text returns false before any write.
            double pond = Double.parseDouble(txtPonderation.getText().replace(',','.'));
            pond = Math.max(pond,0.01);
            pond = Math.min(pond,50);
            question.setPonderation(pond);
        }
        catch(java.lang.NumberFormatException ne){
            return false;
        }
        catch(Exception e){ } //on ne doit pas passer par la....
        // A NumberFormatException has already returned, so these fields are not written when the
        // weighting is rejected.
        question.setReponseShowing(chkReponse.isSelected());
        question.setShortTitle(txtShortTitle.getText());
        //modification de la consigne si l'utilisateur a change le type.
        String nouvelleConsigne = "";
        boolean changeConsigne = false;
        // Compares the stored type, before setTypeAux below, with the radio choice; only a real
        // change in either direction replaces the instruction, so an instruction the user edited
        // survives when the type is kept.
        if (question.getTypeAux() == Closure.CHOIX_MULTIPLE && !rdoMultiple.isSelected()){
            nouvelleConsigne =
              "Complétez chacun des champs de saisie en tenant compte des accents.";
            changeConsigne = true;
        }
        else
        if (question.getTypeAux() != Closure.CHOIX_MULTIPLE && rdoMultiple.isSelected()){
            nouvelleConsigne =
                "Sélectionnez une expression dans chaque liste déroulante du texte.";
                changeConsigne = true;
        }
        if (changeConsigne) {
            try {
                StyledDocument doc = question.getConsigne();
                // Empties the whole instruction document and inserts the new sentence with no
                // attributes; if either call throws, the old instruction stays but the type is
                // still switched below.
                doc.remove(0,doc.getLength());
                doc.insertString(0,nouvelleConsigne,null);
                question.setConsigne(doc);
            }
            catch(Exception ex){}
        }
        // Must follow the comparison above: setting the type first would hide the change, and the
        // instruction would never be rewritten.
        question.setTypeAux(rdoMultiple.isSelected() ? Closure.CHOIX_MULTIPLE : Closure.CHOIX_SIMPLE);
        question.setDisplayAnswerList(chkListe.isSelected());
        owner.actualiserAffichage();
        return true;
    }

    private void jbInit() throws Exception {
        this.getContentPane().setLayout(borderLayout1);
        panelMain.setLayout(xYLayout1);
        rdoMultiple.setText("Avec options");
        rdoSimple.setText("Sans options");
        jLabel1.setText("Type de closure");
        btnAnnuler.setText("Annuler");
        btnAnnuler.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                btnAnnuler_actionPerformed(e);
            }
        });
        btnOk.setMnemonic('0');
        btnOk.setText("OK");
        btnOk.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                btnOk_actionPerformed(e);
            }
        });
        chkReponse.setText(" Afficher la solution");
        jLabel5.setText("Nom de la question");
        jLabel3.setText("Pondération");
        chkListe.setText(" Avec liste de réponses");
        panelMain.add(jLabel5, new XYConstraints(15, 17, -1, -1));
        panelMain.add(txtShortTitle, new XYConstraints(15, 34, 146, -1));
        panelMain.add(txtPonderation, new XYConstraints(185, 34, 67, -1));
        panelMain.add(chkReponse, new XYConstraints(15, 64, -1, -1));
        panelMain.add(jLabel3, new XYConstraints(185, 17, -1, -1));
        panelMain.add(jLabel1, new XYConstraints(15, 94, -1, -1));
        panelMain.add(rdoSimple, new XYConstraints(15, 133, -1, -1));
        panelMain.add(rdoMultiple, new XYConstraints(15, 111, -1, -1));
        panelMain.add(btnOk, new XYConstraints(125, 163, 55, 25));
        panelMain.add(btnAnnuler, new XYConstraints(191, 163, 85, 25));
        panelMain.add(chkListe, new XYConstraints(125, 133, -1, -1));
        groupType.add(rdoMultiple);
        groupType.add(rdoSimple);
        this.getContentPane().add(panelMain, BorderLayout.CENTER);
    }

    /**
     * Closes without calling saveQuestionProp, so the question keeps its previous values.
     */
    void btnAnnuler_actionPerformed(ActionEvent e) {
        this.dispose();
    }

    void btnOk_actionPerformed(ActionEvent e) {
        // On a bad weighting the dialog stays open with the entered text so the user can correct
        // it.
        if (saveQuestionProp()){
            owner.setQuestActuelle(question);
            owner.revalidate();
            this.dispose();
        }
        else{
            JOptionPane.showMessageDialog(this,"La pondération est incorrecte.","Erreur",JOptionPane.ERROR_MESSAGE);
        }
    }

}

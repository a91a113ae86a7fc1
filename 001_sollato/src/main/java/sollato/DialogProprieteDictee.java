/*
 * A modal dialog that edits a dictation question's name, weighting, a second weighting stored
 * through setPondOrthographe, solution display, and whether punctuation and letter case count. The
 * constructor builds the widgets in jbInit, loads the question's values with getQuestionProp, then
 * packs, centers and shows itself, returning only once the dialog is closed. OK calls
 * saveQuestionProp, which parses and clamps both weightings, writes every field into the shared
 * Question and refreshes the owning QuizFrame. Cancel only disposes.
 */
package sollato;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.text.DecimalFormat;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class DialogProprieteDictee extends JDialog {
    QuizFrame owner;
    Question question;
    JPanel panelMain = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    XYLayout xYLayout1 = new XYLayout();
    JButton btnAnnuler = new JButton();
    JTextField txtShortTitle = new JTextField();
    JTextField txtPonderation = new JTextField();
    JCheckBox chkReponse = new JCheckBox();
    JLabel jLabel5 = new JLabel();
    JLabel jLabel3 = new JLabel();
    JButton btnOk = new JButton();
    JTextField txtOrthographe = new JTextField();
    JLabel jLabel2 = new JLabel();
    JCheckBox chkPonctuation = new JCheckBox();
    JCheckBox chkCaseSensitive = new JCheckBox();

    public DialogProprieteDictee(QuizFrame ownerRef,Question questionRef) {
        // Modal, so show() at the end of the constructor blocks until OK succeeds or Cancel
        // disposes.
        super(ownerRef.parent, true);
        owner = ownerRef;
        question = questionRef;
        enableEvents(java.awt.AWTEvent.WINDOW_EVENT_MASK);
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }

        getQuestionProp();
        setTitle(question.getShortTitle());
        Color bg = Global.dialogBG;

        panelMain.setPreferredSize(new Dimension(300, 225));
        panelMain.setBackground(bg);
        btnOk.setBackground(bg);
        btnAnnuler.setBackground(bg);
        chkReponse.setBackground(bg);
        txtOrthographe.setBorder(Global.dialogBorder);
        chkCaseSensitive.setBackground(bg);
        chkPonctuation.setBackground(bg);
        txtShortTitle.setBorder(Global.dialogBorder);
        txtPonderation.setBorder(Global.dialogBorder);

        this.getRootPane().setDefaultButton(btnOk);
        // This second preferred size replaces the one set above and is the one pack() uses.
        panelMain.setPreferredSize(new Dimension(299, 221));
        pack();

        setResizable(false);
        // Must follow pack() so that centerFrame reads the final dialog size.
        centerFrame();
        this.doLayout();
        this.show();
    }
    private void jbInit() throws Exception {
        this.getContentPane().setLayout(borderLayout1);
        panelMain.setLayout(xYLayout1);
        btnAnnuler.setText("Annuler");
        btnAnnuler.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnAnnuler_actionPerformed(e);
            }
        });
        chkReponse.setText(" Afficher la solution");
        jLabel5.setText("Nom de la question");
        jLabel3.setText("Pondération");
        btnOk.setText("OK");
        btnOk.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnOk_actionPerformed(e);
            }
        });
        jLabel2.setText("Mot mal orthographié :");
        chkPonctuation.setText("Tenir compte de la ponctuation");
        chkCaseSensitive.setText("Tenir compte des majuscules");
        panelMain.add(txtShortTitle, new XYConstraints(15, 34, 146, -1));
        panelMain.add(txtPonderation, new XYConstraints(185, 34, 67, -1));
        panelMain.add(chkReponse, new XYConstraints(15, 64, -1, -1));
        panelMain.add(jLabel5, new XYConstraints(15, 17, -1, -1));
        panelMain.add(jLabel3, new XYConstraints(185, 17, -1, -1));
        panelMain.add(txtOrthographe, new XYConstraints(177, 94, 39, -1));
        panelMain.add(chkCaseSensitive, new XYConstraints(15, 146, -1, -1));
        panelMain.add(chkPonctuation, new XYConstraints(15, 124, 249, 19));
        panelMain.add(jLabel2, new XYConstraints(15, 94, -1, -1));
        panelMain.add(btnOk, new XYConstraints(137, 176, 55, 25));
        panelMain.add(btnAnnuler, new XYConstraints(203, 176, 85, 25));
        this.getContentPane().add(panelMain, BorderLayout.CENTER);
    }
    void btnAnnuler_actionPerformed(ActionEvent e) {
        this.dispose();
    }
    void btnOk_actionPerformed(ActionEvent e) {
        // A false return leaves the dialog open with the typed text so it can be corrected.
        if (saveQuestionProp()){
            owner.setQuestActuelle(question);
            owner.revalidate();
            this.dispose();
        }
        else{
            JOptionPane.showMessageDialog(this,"La pondération est incorrecte.","Erreur",JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Centers on the main frame: a 1000x700 frame at (0,0) and a 300x250 dialog give the position
     * (350, 225).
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
        DecimalFormat df = new DecimalFormat("##0.00");
        String strPond =  df.format(question.getPonderation());
        // Forces the quiz's separator regardless of the locale used by DecimalFormat: with the
        // comma option "2.00" becomes "2,00"; with the dot option "2,00" becomes "2.00".
        strPond = strPond.replace('.',owner.quiz.isDotDelimiteur()?'.':',');
        strPond = strPond.replace(',',owner.quiz.isDotDelimiteur()?'.':',');
        txtPonderation.setText(strPond);
        txtShortTitle.setText(question.getShortTitle());
        // The second weighting goes through the same two-decimal format and separator fix as the
        // first.
        String strOrtho =  df.format(question.getPondOrthographe());
        strOrtho = strOrtho.replace('.',owner.quiz.isDotDelimiteur()?'.':',');
        strOrtho = strOrtho.replace(',',owner.quiz.isDotDelimiteur()?'.':',');
        txtOrthographe.setText(strOrtho);
        chkPonctuation.setSelected(question.isPonctuationEnabled());
        chkCaseSensitive.setSelected(question.isCaseSensitive());
    }

    /**
     * Both values are parsed before anything is written, so nothing is set when false is
     * returned.
     */
    private boolean saveQuestionProp() {
        try{
            // Both values are clamped to 0.01..50.
            double pond = Double.parseDouble(txtPonderation.getText().replace(',','.'));
            pond = Math.max(pond,0.01);
            pond = Math.min(pond,50);
            // A comma is turned into a dot before parsing, so "1,5" and "1.5" both read as 1.5,
            // while text such as "1,5,0" still fails and returns false.
            double pondOrtho = Double.parseDouble(txtOrthographe.getText().replace(',','.'));
            pondOrtho = Math.max(pondOrtho,0.01);
            pondOrtho = Math.min(pondOrtho,50);
            question.setPonderation(pond);
            question.setPondOrthographe(pondOrtho);
        }
        catch(java.lang.NumberFormatException ne){
            return false;
        }
        catch(Exception e){ } //on ne doit pas passer par la....
        // These checkbox values and the title are written only after both weightings have parsed.
        question.setIsPonctuationEnabled(chkPonctuation.isSelected());
        question.setIsCaseSensitive(chkCaseSensitive.isSelected());
        question.setReponseShowing(chkReponse.isSelected());
        question.setShortTitle(txtShortTitle.getText());
        // Refreshes the owner's display; btnOk_actionPerformed then sets the current question and
        // revalidates.
        owner.actualiserAffichage();
        return true;
    }

}

/*
 * A modal dialog that edits one question's properties: its name, its weight, whether the solution
 * is shown, the number of answer choices (3 to 10), whether choices are images or text, and
 * whether the user must check all correct answers or just one. The constructor builds the controls
 * and fills the choice combo, then copies the question into them with getQuestionProp. It then
 * sizes, centres and shows the dialog, which blocks the caller until it is disposed. OK runs
 * saveQuestionProp, which writes the controls straight into the shared Question object and
 * refreshes the owner frame; Cancel closes without writing anything.
 */
package sollato;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.AWTEvent;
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
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.text.StyledDocument;

public class DialogProprieteRM extends JDialog {
/**
 * Editor frame that opened the dialog; its parent window owns the dialog and centres it, and its
 * quiz decides which decimal separator the weight shows.
 */
QuizFrame owner = null;
/**
 * Question edited in place: saving changes this object directly, with no copy kept for undo.
 */
Question question = null;
JPanel panelMain = new JPanel();
XYLayout xYLayout1 = new XYLayout();
JLabel jLabel1 = new JLabel();
/**
 * Index i stands for i + 3 choices; the items added in the constructor fix that mapping.
 */
JComboBox cboNbChoix = new JComboBox();
ButtonGroup rdoGroupeType = new ButtonGroup();
ButtonGroup rdoGroupeMustCheckAll = new ButtonGroup();
JLabel jLabel3 = new JLabel();
JTextField txtPonderation = new JTextField();
JCheckBox chkReponse = new JCheckBox();
JButton btnOk = new JButton();
JButton btnAnnuler = new JButton();
JTextField txtShortTitle = new JTextField();
JLabel jLabel5 = new JLabel();
JRadioButton rdoImage = new JRadioButton();
JRadioButton rdoTexte = new JRadioButton();
JLabel jLabel2 = new JLabel();
JLabel jLabel4 = new JLabel();
JRadioButton rdoToutReponses = new JRadioButton();
JRadioButton rdoUneReponse = new JRadioButton();

  public DialogProprieteRM(QuizFrame ownerRef, Question questionRef) {
    // Modal on the main window, so show() at the end of this constructor does not return until
    // dispose() is called.
    super(ownerRef.parent, true);
    owner = ownerRef;
    question = questionRef;
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    try {
      jbInit();
    }
    catch (Exception e) {
      // A layout failure is only printed; construction goes on with whatever controls were set up.
      e.printStackTrace();
    }
    ((DefaultComboBoxModel) cboNbChoix.getModel()).addElement("  3");
    ((DefaultComboBoxModel) cboNbChoix.getModel()).addElement("  4");
    ((DefaultComboBoxModel) cboNbChoix.getModel()).addElement("  5");
    ((DefaultComboBoxModel) cboNbChoix.getModel()).addElement("  6");
    ((DefaultComboBoxModel) cboNbChoix.getModel()).addElement("  7");
    ((DefaultComboBoxModel) cboNbChoix.getModel()).addElement("  8");
    ((DefaultComboBoxModel) cboNbChoix.getModel()).addElement("  9");
    ((DefaultComboBoxModel) cboNbChoix.getModel()).addElement("  10");

    // Only a default; getQuestionProp overwrites it from the question straight after.
    rdoTexte.setSelected(true);
    // Must come after the combo is filled, or selecting the question's choice count would have no
    // item to select.
    getQuestionProp();
    setTitle(question.getShortTitle());
    Color bg = Global.dialogBG;
    // With pack() and setResizable(false) this preferred size sets the fixed size of the dialog.
    panelMain.setPreferredSize(new Dimension(310, 277));
    panelMain.setBackground(bg);
    btnOk.setBackground(bg);
    btnAnnuler.setBackground(bg);
    rdoImage.setBackground(bg);
    rdoTexte.setBackground(bg);
    rdoToutReponses.setBackground(bg);
    rdoUneReponse.setBackground(bg);
    chkReponse.setBackground(bg);
    txtShortTitle.setBorder(Global.dialogBorder);
    txtPonderation.setBorder(Global.dialogBorder);
    getRootPane().setDefaultButton(btnOk);
    // Packing before centerFrame gives getSize() the final dialog size that the centring
    // arithmetic needs.
    pack();
    setResizable(false);
    centerFrame();
    doLayout();
    show();
  }

  private void jbInit() throws Exception  {
    panelMain.setLayout(xYLayout1);
    btnOk.setMnemonic('0');
    btnOk.setText("OK");
    btnOk.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e) {
        btnOk_actionPerformed(e);
      }
    });
    btnAnnuler.setText("Annuler");
    btnAnnuler.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e) {
        btnAnnuler_actionPerformed(e);
      }
    });
    jLabel5.setText("Nom de la question");
    jLabel1.setText("Nombre de choix");
    jLabel3.setText("Pondération");
    chkReponse.setText(" Afficher la solution");
    rdoImage.setText(" Image");
    rdoTexte.setText(" Texte");
    jLabel2.setText("Choix de réponses");
    jLabel4.setText("L'usager doit indiquer");
    rdoToutReponses.setText(" Toutes les bonne réponses");
    rdoUneReponse.setText(" Une des bonnes réponses");
    // Each XYConstraints gives x, y, width and height in pixels; -1 keeps the component's
    // preferred size.
    panelMain.add(txtShortTitle, new XYConstraints(15, 34, 146, -1));
    panelMain.add(txtPonderation, new XYConstraints(185, 34, 67, -1));
    panelMain.add(chkReponse, new XYConstraints(15, 64, -1, -1));
    panelMain.add(cboNbChoix, new XYConstraints(15, 111, 59, -1));
    panelMain.add(rdoToutReponses, new XYConstraints(15, 180, -1, -1));
    panelMain.add(rdoUneReponse, new XYConstraints(15, 202, -1, -1));
    panelMain.add(jLabel5, new XYConstraints(15, 17, -1, -1));
    panelMain.add(jLabel3, new XYConstraints(185, 17, -1, -1));
    panelMain.add(rdoTexte, new XYConstraints(185, 111, -1, -1));
    panelMain.add(rdoImage, new XYConstraints(185, 133, -1, -1));
    panelMain.add(jLabel4, new XYConstraints(15, 163, -1, -1));
    panelMain.add(btnOk, new XYConstraints(137, 232, 55, 25));
    panelMain.add(btnAnnuler, new XYConstraints(203, 232, 85, 25));
    panelMain.add(jLabel1, new XYConstraints(15, 94, -1, -1));
    panelMain.add(jLabel2, new XYConstraints(185, 94, -1, -1));

    getContentPane().add(panelMain, BorderLayout.CENTER);


    // Each group keeps its two radio buttons exclusive, so selecting one clears the other.
    rdoGroupeType.add(rdoImage);
    rdoGroupeType.add(rdoTexte);
    rdoGroupeMustCheckAll.add(rdoToutReponses);
    rdoGroupeMustCheckAll.add(rdoUneReponse);
  }

  private void getQuestionProp()  {
    chkReponse.setSelected(question.isReponseShowing());
    // The weight is always shown with two decimals, for example 2.5 becomes "2.50" or "2,50",
    // depending on the default locale's separator.
    DecimalFormat df = new DecimalFormat("##0.00");
    String strPond = df.format(question.getPonderation());
    // Both replaces map whichever separator the locale produced onto the quiz's choice, so "2,50"
    // shows as "2.50" when the quiz uses a dot and as "2,50" otherwise.
    strPond = strPond.replace('.', owner.quiz.isDotDelimiteur() ? '.' : ',');
    strPond = strPond.replace(',', owner.quiz.isDotDelimiteur() ? '.' : ',');
    txtPonderation.setText(strPond);
    (question.isMustCheckAllAnswers() ? rdoToutReponses : rdoUneReponse).setSelected(true);
    // The question's count must be 3 to 10; a count of 5 selects index 2, "  5", and a count
    // outside that range has no matching item.
    cboNbChoix.setSelectedIndex(question.getNbChoixReponses() - 3);
    txtShortTitle.setText(question.getShortTitle());
    rdoImage.setSelected(question.isImage());
    rdoTexte.setSelected(!question.isImage());
  }

  /**
   * Writes the controls back into the question. It returns false only when the weight is not a
   * number, and then nothing is written.
   */
  private boolean saveQuestionProp() {
    // verifie si la ponderation est valide et l'enregistre
    try {
      // Either separator is accepted, since a comma is turned into a dot before parsing: "2,5" and
      // "2.5" both give 2.5.
      double pond = Double.parseDouble(txtPonderation.getText().replace(',', '.'));
      // The weight is clamped to 0.01–50: 0 is stored as 0.01 and 75 as 50.
      pond = Math.max(pond, 0.01);
      pond = Math.min(pond, 50);
      question.setPonderation(pond);
    }
    catch (NumberFormatException e) {
      // le format n'est pas un nombre
      return false;
    }
    catch (Exception e)  {
      // autre erreur : ne pas tenir compte de la ponderation
    }
    // These fields are written only after the weight was accepted, so a rejected weight leaves the
    // question untouched.
    question.setReponseShowing(chkReponse.isSelected());
    // Index 0 is stored as 3 choices and index 7 as 10.
    question.setNbChoixReponses(cboNbChoix.getSelectedIndex() + 3);
    question.setShortTitle(txtShortTitle.getText());
    question.setIsImage(rdoImage.isSelected());
    // vérifie si on doit changer la consigne
    String nouvelleConsigne = "";
    boolean changeConsigne = false;
    // This compares the stored mode before setMustCheckAllAnswers below overwrites it. The
    // instruction text is replaced only when the mode actually changes, so a custom instruction
    // survives otherwise.
    if (question.isMustCheckAllAnswers() == true && rdoToutReponses.isSelected() == false)  {
    	nouvelleConsigne = "Cliquez sur un des boutons radio pour indiquer une réponse.";
    	changeConsigne = true;
    }
    else if (question.isMustCheckAllAnswers() == false && rdoToutReponses.isSelected() == true)  {
      nouvelleConsigne = "Cliquez sur une ou plusieurs cases à cocher pour indiquer une réponse.";
      changeConsigne = true;
    }
    if (changeConsigne)  {
      try {
        // The existing instruction document is emptied and refilled with the new text; any
        // exception is swallowed and the save goes on.
        StyledDocument doc = question.getConsigne();
        doc.remove(0, doc.getLength());
        doc.insertString(0, nouvelleConsigne,null);
        question.setConsigne(doc);
      }
      catch (Exception e) {}
    }
    // Must come after the mode comparison above, which reads the old value.
    question.setMustCheckAllAnswers(rdoToutReponses.isSelected());

    // Lets the editor frame redraw with the new properties.
    owner.actualiserAffichage();
    return true;
  }

  void btnOk_actionPerformed(ActionEvent e) {
    // On a rejected weight the dialog stays open and shows an error, so the user can correct the
    // value.
    if (saveQuestionProp()) {
      owner.setQuestActuelle(question);
      owner.revalidate();
      dispose();
    }
    else {
      // affiche erreur pondération
      JOptionPane.showMessageDialog(this, "La pondération est incorrecte.", "Erreur", JOptionPane.ERROR_MESSAGE);
    }
  }

  void btnAnnuler_actionPerformed(ActionEvent e) {
    // Nothing needs undoing here, because the question is only written when OK is pressed.
    dispose();
  }

  void centerFrame()
  {
      frmPrincipal masterFrame = owner.parent;
      // Centres the dialog on the main window: a 310-pixel-wide dialog on an 800-pixel-wide window
      // at x = 100 lands at (800 − 310) / 2 + 100 = 345.
      int x = ((masterFrame.getSize().width - getSize().width) / 2) + (int)masterFrame.getLocation().getX();
      int y = ((masterFrame.getSize().height - getSize().height) / 2) + (int)masterFrame.getLocation().getY();
      setLocation(x,y);
  }

}

/*
 * A modal dialog that edits only a question's name, weight and solution-display flag. It works
 * like the multiple-choice properties dialog: the constructor lays out the controls and copies the
 * question into them with getQuestionProp. It then packs, centres and shows the dialog, blocking
 * the caller until it is disposed. OK saves through saveQuestionProp into the shared Question
 * object and closes only if the weight parses; Cancel just disposes.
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

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class DialogProprieteVraiFaux extends JDialog {
  JButton btnAnnuler = new JButton();
  JButton btnOk = new JButton();
  JPanel panelMain = new JPanel();
  JLabel jLabel5 = new JLabel();
  JTextField txtShortTitle = new JTextField();
  XYLayout xYLayout1 = new XYLayout();
  JCheckBox chkReponse = new JCheckBox();
  JTextField txtPonderation = new JTextField();
  JLabel jLabel3 = new JLabel();
  /**
   * Editor frame that opened the dialog; supplies the owner window, the quiz's decimal separator
   * and the display refresh after saving.
   */
  QuizFrame owner = null;
  Question question = null;

  public DialogProprieteVraiFaux(QuizFrame ownerRef, Question questionRef) {
    // Modal, so show() at the end of the constructor blocks until OK succeeds or Cancel is
    // pressed.
    super(ownerRef.parent, true);
    owner = ownerRef;
    question = questionRef;
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }

    getQuestionProp();
    setTitle(question.getShortTitle());
    Color bg = Global.dialogBG;
    // With pack() and setResizable(false) this sets the fixed dialog size.
    panelMain.setPreferredSize(new Dimension(265, 140));
    panelMain.setBackground(bg);
    btnOk.setBackground(bg);
    btnAnnuler.setBackground(bg);
    chkReponse.setBackground(bg);
    txtShortTitle.setBorder(Global.dialogBorder);
    txtPonderation.setBorder(Global.dialogBorder);
    // Requests focus for the name field before the dialog is shown.
    txtShortTitle.requestFocus();
    setResizable(false);
    pack();
    // centerFrame reads getSize(), so it must follow pack().
    centerFrame();
    doLayout();
    show();
  }

  private void jbInit() throws Exception {
    panelMain.setLayout(xYLayout1);
    btnOk.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e) {
        btnOk_actionPerformed(e);
      }
    });
    btnOk.setText("OK");
    btnOk.setMnemonic('0');
    btnAnnuler.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e) {
        btnAnnuler_actionPerformed(e);
      }
    });
    btnAnnuler.setText("Annuler");
    jLabel5.setText("Nom de la question");
    chkReponse.setText(" Afficher la solution");
    jLabel3.setText("Pondération");
    panelMain.add(txtShortTitle, new XYConstraints(15, 33, 146, -1));
    panelMain.add(jLabel5, new XYConstraints(15, 17, -1, -1));
    panelMain.add(jLabel3, new XYConstraints(185, 17, -1, -1));
    panelMain.add(txtPonderation, new XYConstraints(185, 33, 67, -1));
    panelMain.add(chkReponse, new XYConstraints(15, 65, -1, -1));
    panelMain.add(btnOk, new XYConstraints(102, 95, 55, 25));
    panelMain.add(btnAnnuler, new XYConstraints(168, 95, 85, 25));
    getContentPane().add(panelMain, BorderLayout.CENTER);
  }

  void btnAnnuler_actionPerformed(ActionEvent e) {
    dispose();
  }

  void btnOk_actionPerformed(ActionEvent e) {
    if (saveQuestionProp()) {
      // Only reached after a successful save, so the frame is made current with a question already
      // holding the new values.
      owner.setQuestActuelle(question);
      owner.revalidate();
      dispose();
    }
    else {
      // affiche erreur pondération
      JOptionPane.showMessageDialog(this, "La pondération est incorrecte.", "Erreur", JOptionPane.ERROR_MESSAGE);
    }
  }

  private void getQuestionProp() {
    chkReponse.setSelected(question.isReponseShowing());
    DecimalFormat df = new DecimalFormat("##0.00");
    String strPond = df.format(question.getPonderation());
    // The two replaces turn whichever separator DecimalFormat produced into the quiz's separator,
    // so a weight of 2.5 shows as "2.50" with a dot quiz or "2,50" otherwise.
    strPond = strPond.replace('.', owner.quiz.isDotDelimiteur() ? '.' : ',');
    strPond = strPond.replace(',', owner.quiz.isDotDelimiteur() ? '.' : ',');
    txtPonderation.setText(strPond);
    txtShortTitle.setText(question.getShortTitle());
  }

  /**
   * Returns false only for a non-numeric weight, and then nothing is saved.
   */
  private boolean saveQuestionProp() {
    // verifie si la ponderation est valide et l'enregistre
    try {
      // A comma is made a dot before parsing, so "1,25" is read as 1.25; text such as "abc" throws
      // and makes the method return false.
      double pond = Double.parseDouble(txtPonderation.getText().replace(',', '.'));
      // Clamped to 0.01–50: a negative weight becomes 0.01 and 60 becomes 50.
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
    // The solution flag and the name are saved only after the weight is accepted.
    question.setReponseShowing(chkReponse.isSelected());
    question.setShortTitle(txtShortTitle.getText());
    // Redraws the editor with the saved values.
    owner.actualiserAffichage();
    return true;
  }

  void centerFrame()
  {
      frmPrincipal masterFrame = owner.parent;
      // Centres on the main window: a 600-pixel-tall window at y = 50 and a 140-pixel-tall dialog
      // give y = (600 − 140) / 2 + 50 = 280.
      int x = ((masterFrame.getSize().width - getSize().width) / 2) + (int)masterFrame.getLocation().getX();
      int y = ((masterFrame.getSize().height - getSize().height) / 2) + (int)masterFrame.getLocation().getY();
      setLocation(x,y);
  }
}

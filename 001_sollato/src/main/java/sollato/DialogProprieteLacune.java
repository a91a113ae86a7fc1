/*
 * Shows a modal dialog that edits one question's display name, weighting, number of choices (3 to
 * 10) and whether its solution is shown. The constructor fills the combo box and copies the
 * question's current values into the fields through getQuestionProp. It then sizes, centres and
 * shows the dialog. OK runs saveQuestionProp, which writes the fields back into the same Question
 * object and refreshes the owning QuizFrame; the dialog closes only if the weighting text parses
 * as a number.
 */
package sollato;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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

public class DialogProprieteLacune extends JDialog {
  QuizFrame owner = null;
  /**
   * Edited in place: saveQuestionProp calls its setters directly, so nothing is copied back later,
   * and Annuler simply disposes before any setter has run.
   */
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

  public DialogProprieteLacune(QuizFrame ownerRef, Question questionRef) {
    super(ownerRef.parent,true);
    owner = ownerRef;
    question = questionRef;
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    try  {
      jbInit();
    }
    catch(Exception e) {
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
    // appliquer les propriétés de la question à la boîte de dialogue:
    getQuestionProp();

    setTitle(question.getShortTitle());
    // appliquer la décoration:
    Color bg = Global.dialogBG;
    panelMain.setPreferredSize(new Dimension(300,250));
    panelMain.setBackground(bg);
    btnOk.setBackground(bg);
    btnAnnuler.setBackground(bg);
    chkReponse.setBackground(bg);
    txtShortTitle.requestFocus();
    txtShortTitle.setBorder(Global.dialogBorder);
    txtPonderation.setBorder(Global.dialogBorder);
    getRootPane().setDefaultButton(btnOk);
    // pack() must come before centerFrame, which reads this dialog's own size to compute its
    // position.
    pack();
    setResizable(false);
    centerFrame();
    doLayout();
    // Because the dialog was created modal (the true passed to super), this call blocks until OK
    // or Annuler disposes it, so the constructor returns only after editing ends.
    show();    
  }
  /**
   * Places every widget at fixed pixel coordinates through XYLayout and wires both buttons to
   * their handlers; if it throws, the constructor only prints the stack trace and carries on.
   */
  private void jbInit() throws Exception
  {
    panelMain.setLayout(xYLayout1);
    btnOk.setMnemonic('0');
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
    jLabel5.setText("Nom de la question");
    jLabel1.setText("Nombre de choix");
    jLabel3.setText("Pond\u00E9ration");
    chkReponse.setText(" Afficher la solution");
    panelMain.add(txtShortTitle,  new XYConstraints(15, 34, 146, -1));
    panelMain.add(txtPonderation, new XYConstraints(185, 34, 67, -1));
    panelMain.add(jLabel5,      new XYConstraints(15, 17, -1, -1));
    panelMain.add(jLabel3,          new XYConstraints(185, 17, -1, -1));
    panelMain.add(btnAnnuler,          new XYConstraints(203, 205, 85, 25));
    panelMain.add(btnOk,       new XYConstraints(137, 205, 55, 25));
    panelMain.add(cboNbChoix,   new XYConstraints(15, 82, 59, -1));
    panelMain.add(jLabel1,    new XYConstraints(15, 65, -1, -1));
    panelMain.add(chkReponse,    new XYConstraints(15, 112, -1, -1));
    this.getContentPane().add(panelMain, BorderLayout.CENTER);
  }
  /**
   * The combo index is the number of choices minus 3 (3 gives index 0, 10 gives index 7), so a
   * question whose count is outside 3 to 10 makes setSelectedIndex throw.
   */
  private void getQuestionProp() {
    // regarder les propriétés de la question choisie et les appliquer
    // à la boîte de dialogue ...
    // ... réponse:
    chkReponse.setSelected(question.isReponseShowing());
    // ... pondération:
    DecimalFormat df = new DecimalFormat("##0.00");
    // DecimalFormat uses the default locale's separator, so 1.5 may come out as "1.50" or "1,50";
    // the two replaces below force the quiz's chosen separator.
    String strPond = df.format(question.getPonderation());
    strPond = strPond.replace('.', owner.quiz.isDotDelimiteur()?'.':',');
    // Matters only when isDotDelimiteur is true, turning "1,50" into "1.50"; otherwise the
    // previous replace has already made every separator a comma.
    strPond = strPond.replace(',', owner.quiz.isDotDelimiteur()?'.':',');
    txtPonderation.setText(strPond);
    // ... nombre de choix:
    cboNbChoix.setSelectedIndex(question.getNbChoixReponses()-3);
    // ... nom de la question:
    txtShortTitle.setText(question.getShortTitle());
  }
  /**
   * Returns false only when the weighting text is not a number, in which case no question field
   * has been changed yet.
   */
  private boolean saveQuestionProp() {
    // mettre à jour les propriété de la question à partir celles stockées
    // dans la boîte de dialogue ...
     // ... pondération:
    try {
      // Both separators are accepted on input: "2,5" becomes "2.5" before parsing.
      double pond = Double.parseDouble(txtPonderation.getText().replace(',','.'));
      //valeur entre 0.01 et 50
      pond= Math.max(pond, 0.01);
      // Clamps into 0.01 to 50, so "75" is stored as 50 and "0" or "-3" as 0.01.
      pond= Math.min(pond, 50);
      question.setPonderation(pond);
    }
    catch (NumberFormatException e)
    {//Erreur(NumberFormat)
      return false;
    }
    catch (Exception e)
    {//Erreur
      //on laisse entrer
    }
    // Any other exception skips setPonderation but still reaches this point, so the dialog closes
    // with the old weighting kept.
    // ... réponse:
    question.setReponseShowing(chkReponse.isSelected());
    // ... nombre de choix:
    question.setNbChoixReponses(cboNbChoix.getSelectedIndex()+3);
    // ... nom de la question:
    question.setShortTitle(txtShortTitle.getText());
    owner.actualiserAffichage();
    return true;
  }
  /**
   * On success the edited question is handed back to the owner as the current one before closing;
   * on failure the dialog stays open so the weighting can be corrected.
   */
  void btnOk_actionPerformed(ActionEvent e) {
      if (saveQuestionProp()) {
          owner.setQuestActuelle(question);
          owner.revalidate();
          this.dispose();
      }else{
          //afficher une erreur et ne pas fermer la boite de dialogue
          JOptionPane.showMessageDialog(this,"La pond\u00E9ration est incorrecte.","Erreur",JOptionPane.ERROR_MESSAGE);
      }
  }
  void btnAnnuler_actionPerformed(ActionEvent e) {
    this.dispose();
  }
  /**
   * Centres the dialog on the main frame: an 800-pixel-wide frame at x=100 and a 300-pixel-wide
   * dialog give x = (800-300)/2 + 100 = 350; y is computed the same way from the heights.
   */
  void centerFrame()
  {
    frmPrincipal masterFrame = this.owner.parent;
    int x = (masterFrame.getSize().width - this.getSize().width)/2 +
        (int)masterFrame.getLocation().getX();
    int y = (masterFrame.getSize().height - this.getSize().height)/2 +
        (int)masterFrame.getLocation().getY();
    this.setLocation(x,y);        
  }
}

/*
 * Shows a modal dialog that edits an ordering question: its name, weighting, solution display,
 * number of choices (3 to 10), and whether choices are presented at random or in a fixed order
 * typed as letters. The constructor loads the question's values through getQuestionProp, then
 * blocks in show() until OK or Annuler disposes the dialog. On OK, saveQuestionProp writes the
 * fields back into the same Question. It turns the typed letters into an index array through
 * insertSorted, decal and insertLast, which share two parallel arrays in which -1 marks a free
 * slot.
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
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class DialogProprieteMiseEnOrdre extends JDialog {
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel panelMain = new JPanel();
  XYLayout xYLayout1 = new XYLayout();
  JButton btnAnnuler = new JButton();
  JTextField txtShortTitle = new JTextField();
  JTextField txtPonderation = new JTextField();
  JCheckBox chkReponse = new JCheckBox();
  JLabel jLabel5 = new JLabel();
  JLabel jLabel3 = new JLabel();
  JButton btnOk = new JButton();
  // remet l'ordre de présentation par défaut quand le nombre de choix change
  private class CustomActionListener implements ActionListener {
    public void actionPerformed(ActionEvent e) {
      String newText = "";      
      // Writes the first n letters for n choices, so picking 5 gives "A B C D E ", the identity
      // order; whatever order was typed before is replaced.
      for (int i=0; i<cboNbChoix.getSelectedIndex()+3;i++)
        newText += getAlphaValue(i) + " ";
      txtPresOrder.setText(newText);
    }
  }
  QuizFrame owner;
  Question question;
  int[] actualPresOrder = new int[5];
  JComboBox cboNbChoix = new JComboBox();
  JLabel jLabel1 = new JLabel();
  ButtonGroup rdoGroupeType = new ButtonGroup();
  ButtonGroup rdoGroupePres = new ButtonGroup();
  JLabel jLabel4 = new JLabel();
  JTextField txtPresOrder = new JTextField();
  JRadioButton rdoDeterminer = new JRadioButton();
  JRadioButton rdoAleatoire = new JRadioButton();
  CustomActionListener actionListener = new CustomActionListener();
  public DialogProprieteMiseEnOrdre(QuizFrame ownerRef, Question questionRef) {
    super(ownerRef.parent, true);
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
   
    // A default only; getQuestionProp below overrides it with the question's own setting.
    rdoAleatoire.setSelected(true);

    // appliquer les propriétés de la question à la boîte de dialogue:
    getQuestionProp();

    setTitle(question.getShortTitle());
    // appliquer la décoration:
    Color bg = Global.dialogBG;
    panelMain.setPreferredSize(new Dimension(352,276));
    panelMain.setBackground(bg);
    btnOk.setBackground(bg);
    btnAnnuler.setBackground(bg);
    chkReponse.setBackground(bg);
    rdoAleatoire.setBackground(bg);
    rdoDeterminer.setBackground(bg);
    txtShortTitle.requestFocus();
    txtShortTitle.setBorder(Global.dialogBorder);
    txtPonderation.setBorder(Global.dialogBorder);
    txtPresOrder.setBorder(Global.dialogBorder);
    getRootPane().setDefaultButton(btnOk);
    pack();
    setResizable(false);
    centerFrame();
    doLayout();
    // Blocks until the dialog is disposed, because it was created modal.
    show();
  }
  private void jbInit() throws Exception
  {
    this.getContentPane().setLayout(borderLayout1);
    panelMain.setLayout(xYLayout1);
    btnAnnuler.setText("Annuler");
    btnAnnuler.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        btnAnnuler_actionPerformed(e);
      }
    });
    chkReponse.setText(" Afficher la solution");
    jLabel5.setToolTipText("");
    jLabel5.setText("Nom de la question");
    jLabel3.setText("Pond\u00E9ration");
    btnOk.setMnemonic('0');
    btnOk.setText("OK");
    btnOk.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        btnOk_actionPerformed(e);
      }
    });
    jLabel1.setText("Nombre de choix");
    jLabel4.setText("Ordre de pr\u00E9sentation");
    rdoDeterminer.setText(" D\u00E9termin\u00E9");
    rdoAleatoire.setText(" Al\u00E9atoire");
    this.getContentPane().add(panelMain, BorderLayout.CENTER);
    panelMain.add(txtShortTitle, new XYConstraints(15, 34, 146, -1));
    panelMain.add(txtPonderation,  new XYConstraints(185, 34, 67, -1));
    panelMain.add(chkReponse,       new XYConstraints(15, 64, -1, -1));
    panelMain.add(cboNbChoix,         new XYConstraints(15, 111, 59, -1));
    panelMain.add(jLabel5,     new XYConstraints(15, 17, -1, -1));
    panelMain.add(jLabel3,      new XYConstraints(185, 17, -1, -1));
    panelMain.add(jLabel1,    new XYConstraints(15, 94, -1, -1));
    panelMain.add(rdoAleatoire,           new XYConstraints(15, 165, -1, -1));
    panelMain.add(rdoDeterminer,           new XYConstraints(15, 187, -1, -1));
    panelMain.add(txtPresOrder,         new XYConstraints(185, 187, 147, -1));
    panelMain.add(btnOk,             new XYConstraints(189, 232, 55, 25));
    panelMain.add(btnAnnuler,             new XYConstraints(255, 231, 85, 25));
    panelMain.add(jLabel4,    new XYConstraints(15, 143, -1, -1));
    // Grouping the two radio buttons means selecting one clears the other, so saveQuestionProp can
    // read the choice from rdoAleatoire alone.
    rdoGroupePres.add(rdoAleatoire);
    rdoGroupePres.add(rdoDeterminer);
  }
  void btnAnnuler_actionPerformed(ActionEvent e) {
    this.dispose();
  }

  /**
   * Closes only when saveQuestionProp succeeds; otherwise the error is shown and the dialog stays
   * open for correction.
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
  /**
   * Uses half the size difference between the main frame and the dialog plus the frame's origin on
   * each axis; it needs pack() to have run first.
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
  /**
   * The combo index is the number of choices minus 3, so the question must hold 3 to 10 choices
   * for setSelectedIndex to accept it.
   */
  private void getQuestionProp() {
    // regarder les propriétés de la question choisie et les appliquer
    // à la boîte de dialogue ...
    // ... réponse:
    chkReponse.setSelected(question.isReponseShowing());
    // ... nombre de choix:
    cboNbChoix.setSelectedIndex(question.getNbChoixReponses()-3);
    // ... aléatoire ?
    rdoAleatoire.setSelected(question.isAleatoire());
    rdoDeterminer.setSelected(!question.isAleatoire());

   // ... pondération:
    DecimalFormat df = new DecimalFormat("##0.00");
    String strPond = df.format(question.getPonderation());
    // These two replaces force the quiz's chosen separator; the first handles comma quizzes and
    // the second dot quizzes.
    strPond = strPond.replace('.', owner.quiz.isDotDelimiteur()?'.':',');
    strPond = strPond.replace(',', owner.quiz.isDotDelimiteur()?'.':',');
    txtPonderation.setText(strPond);
    // ... nom de la question:
    txtShortTitle.setText(question.getShortTitle());

    // ... ordre de présentation
    int[] presOrder = question.getPresOrder();
    // Appends one letter per stored index, so a stored order {2, 0, 1} shows as "C A B "; each
    // index must lie in 0 to 9 for getAlphaValue.
    for (int i = 0; i < presOrder.length;i++)
      txtPresOrder.setText(txtPresOrder.getText() + getAlphaValue(presOrder[i]) + " ");
    // The listener is added only now, so selecting the stored choice count above did not fire it
    // and the loaded order is kept; only later changes by the user reset the text.
    cboNbChoix.addActionListener(actionListener);
  }
  /**
   * Returns false only when the weighting text is not a number; all other settings and the order
   * are written after that check.
   */
  private boolean saveQuestionProp() {
    // mettre à jour les propriété de la question à partir celles stockées
    // dans la boîte de dialogue ...
    // ... pondération:
    try {
      double pond = Double.parseDouble(txtPonderation.getText().replace(',','.'));
      //valeur entre 0.01 et 50
      pond= Math.max(pond, 0.01);
      // Clamps into 0.01 to 50: "75" is stored as 50 and "0" as 0.01.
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
    // ... réponse:
    question.setReponseShowing(chkReponse.isSelected());
    // ... nom de la question:
    question.setShortTitle(txtShortTitle.getText());
    // ... nombre de choix:
    question.setNbChoixReponses(cboNbChoix.getSelectedIndex()+3);
    question.setIsAleatoire(rdoAleatoire.isSelected());

    // ... ordre de présentation
    int[] presOrder = new int[question.getNbChoixReponses()];
    // All three arrays use the newly chosen count, so only letters A up to that count are looked
    // for in the text, and any further letters are ignored.
    int[] letterPositions = new int[question.getNbChoixReponses()];
    int[] indexSorted = new int[question.getNbChoixReponses()];
    String unsortedOrder = txtPresOrder.getText();

    // -1 marks an empty slot; the insertion helpers find the end of the filled part by scanning
    // for it.
    for (int i = 0;i < indexSorted.length; i++){
      indexSorted[i] = -1;
      presOrder[i] = -1;
    }
    for (int i = 0;i < question.getNbChoixReponses();i++) {
      // Position of the first occurrence of each letter in the typed text, ignoring case, or -1 if
      // absent; a repeated letter counts only where it first appears.
      letterPositions[i] = unsortedOrder.toLowerCase().indexOf(Character.toLowerCase(getAlphaValue(i)));
    }
    // trier les choix selon la position de leur lettre dans le texte saisi
    for (int i = 0; i < question.getNbChoixReponses(); i++)
      insertSorted(i, letterPositions[i], presOrder, indexSorted);
    // Example with 3 choices and text "c a b": positions are a=2, b=4, c=0; inserting them in turn
    // gives {0}, then {0,1}, then c goes in front to give {2,0,1}, which getQuestionProp would
    // show again as "C A B ".
    question.setPresOrder(presOrder);
    owner.actualiserAffichage();
    return true;
  }
  /**
   * Inserts the choice value at the slot that keeps indexs ascending, shifting later entries right
   * in both arrays so they stay parallel; a letter missing from the text (index -1) goes to the
   * first free slot through insertLast instead.
   */
  private void insertSorted(int value, int index, int[] values,
      int[] indexs) {
      int pos;

      if (index == -1) {
        insertLast(value, values);
        insertLast(index, indexs);
        return;
      }
      // Stops at the first stored position not smaller than index, or at the first empty slot.
      for (pos = 0; index > indexs[pos] && indexs[pos] != -1; pos++);
      decal(pos, indexs);
      decal(pos, values);
      indexs[pos] = index;
      values[pos] = value;
  }
  /**
   * Moves the entries from index up to the last filled slot one place right, opening slot index;
   * the array must still have a -1 slot for this.
   */
  private void decal(int index, int[] in) {
    int i;

    for (i = 0; in[i] != -1 && i<in.length; i++);
    for ( ; i > index; i--) {
      in[i] = in[i - 1];
    }
  }
  /**
   * Writes value into the first -1 slot of the array.
   */
  private void insertLast(int value, int[] in) {
    int i;

    for (i = 0; in[i] != -1 && i<in.length; i++);
    in[i] = value;
  }
  /**
   * Maps 'a' to 'j' in either case to 0 to 9, and any other character to -1.
   */
  private int getNumericValue(char c) {
    int toReturn = 0;
    String alpha = "abcdefghij";

    toReturn = alpha.indexOf(Character.toLowerCase(c));
    return toReturn;
  }
  /**
   * Maps 0 to 'A' up to 9 to 'J'; any other i makes charAt throw StringIndexOutOfBoundsException,
   * which limits the letters to ten.
   */
  private char getAlphaValue(int i) {
    char toReturn = 'A';
    String alpha = "ABCDEFGHIJ";

    toReturn = alpha.charAt(i);
    return toReturn;
  }
}

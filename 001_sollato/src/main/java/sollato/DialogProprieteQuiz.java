/*
 * Edits a quiz's settings in a modal dialog: quiz type, background colour, site font, ABC labels,
 * decimal delimiter, how results are handled and how many questions are generated. The constructor
 * builds the widgets, calls showPropriete to copy the quiz's values into them and to list each
 * question's weighting with a total. The radio buttons update the enabled controls and the total
 * label as the user changes them. On OK the input is checked first, then written back to the quiz,
 * the owning quiz frame refreshes its display and the dialog closes; Cancel closes without writing
 * anything.
 */
package sollato;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.text.StyledDocument;

public class DialogProprieteQuiz extends JDialog
{
  JPanel panelMain = new JPanel();
  XYLayout xYLayout1 = new XYLayout();
  JRadioButton rdoFormatif = new JRadioButton();
  JRadioButton rdoSommatif = new JRadioButton();
  JLabel jLabel1 = new JLabel();
  JButton btnOk = new JButton();
  JButton btnAnnuler = new JButton();
  
  /**
   * Sum of all question weightings, computed in showPropriete and reused by the radio-button
   * handlers to rebuild the total label.
   */
  double total=0;
  /**
   * Becomes true when two consecutive questions have different weightings; it is set in
   * showPropriete and never reset afterwards.
   */
  boolean trouve=false;
  private frmPrincipal owner=null;
  Quiz quiz=null;
  QuizFrame frame=null;
  JLabel jLabel2 = new JLabel();
  JButton btnChangeColor = new JButton();
  JLabel lblCouleur = new JLabel();
  JLabel jLabel3 = new JLabel();
  JCheckBox chkABC = new JCheckBox();
  ButtonGroup groupType=new ButtonGroup();
  JLabel jLabel4 = new JLabel();
  JRadioButton rdoVirgule = new JRadioButton();
  ButtonGroup groupDecimal=new ButtonGroup();
  JRadioButton rdoPoint = new JRadioButton();
  JLabel jLabel5 = new JLabel();
  JCheckBox chkSendEmail = new JCheckBox();
  JCheckBox chkDisplayResult = new JCheckBox();
  JLabel jLabel6 = new JLabel();
  JCheckBox chkRandomQuiz = new JCheckBox();
  JRadioButton rdoAllQuestions = new JRadioButton();
  JRadioButton rdoSpecificNumber = new JRadioButton();
  JTextField txtNumberQuestions = new JTextField();
  ButtonGroup groupNumberQuestion=new ButtonGroup();
  JScrollPane jScrollPane1 = new JScrollPane();
  JList lstPonderation = new JList(new DefaultListModel());
  JLabel lblTotalPonderation = new JLabel();
  /**
   * The combo box is built from Quiz.strFonts, so the selected index is the value stored with
   * quiz.setFont.
   */
  JComboBox cboFont = new JComboBox(Quiz.strFonts);
  JLabel jLabel7 = new JLabel();

  public DialogProprieteQuiz(frmPrincipal ownerRef, Quiz quizRef, QuizFrame frameRef)
  {
    super(ownerRef, "", true);
    owner=ownerRef;
    quiz=quizRef;
    frame=frameRef;
    try
    {
      // The dialog title is the plain text of the quiz's welcome title; a blank or whitespace-only
      // title falls back to "Netquiz".
      StyledDocument doc=quiz.getInfoAccueil().getTitre();
      String strTitre=doc.getText(0, doc.getLength());
      if (strTitre.trim().equals("")) strTitre="Netquiz";
      setTitle(strTitre);
      // Any exception from reading the title or laying out the widgets is only printed, so the
      // dialog is still coloured and filled in afterwards.
      jbInit();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }

    Color bg=Global.dialogBG;
    
    panelMain.setBackground(bg);
    btnOk.setBackground(bg);
    btnAnnuler.setBackground(bg);
    rdoAllQuestions.setBackground(bg);
    rdoFormatif.setBackground(bg);
    rdoSommatif.setBackground(bg);
    rdoSpecificNumber.setBackground(bg);
    chkABC.setBackground(bg);
    chkDisplayResult.setBackground(bg);
    chkRandomQuiz.setBackground(bg);
    chkSendEmail.setBackground(bg);
    btnChangeColor.setBackground(bg);
    rdoVirgule.setBackground(bg);
    rdoPoint.setBackground(bg);
    jScrollPane1.setBackground(bg);

    txtNumberQuestions.setBorder(Global.dialogBorder);
    
    getRootPane().setDefaultButton(btnOk);

    // This must run after jbInit, because it writes into the components that jbInit has placed.
    showPropriete();

    panelMain.setPreferredSize(new Dimension(339,400));
    // pack comes after the preferred size is set, and centring comes after pack, because
    // centerFrame needs the dialog's final size.
    pack();

    centerFrame();
    setResizable(false);
  }

  private void jbInit() throws Exception
  {
    panelMain.setLayout(xYLayout1);
    jLabel5.setText("Traitement des résultats");
    chkSendEmail.setText(" Soumettre (ASP)");
    chkDisplayResult.setText(" Afficher après évaluation");
    chkDisplayResult.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        chkDisplayResult_actionPerformed(e);
      }
    });
    lblCouleur.setBorder(BorderFactory.createEtchedBorder());
    btnAnnuler.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        btnAnnuler_actionPerformed(e);
      }
    });
    btnOk.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        btnOk_actionPerformed(e);
      }
    });
    btnChangeColor.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        btnChangeColor_actionPerformed(e);
      }
    });
    rdoFormatif.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        rdoFormatif_actionPerformed(e);
      }
    });
    rdoSommatif.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        rdoSommatif_actionPerformed(e);
      }
    });
    jLabel6.setText("Génération des questions");
    chkRandomQuiz.setText(" Ordre aléatoire ");
    rdoAllQuestions.setText(" Toutes les questions");
    rdoAllQuestions.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        rdoAllQuestions_actionPerformed(e);
      }
    });
    rdoSpecificNumber.setText(" Seulement");
    rdoSpecificNumber.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        rdoSpecificNumber_actionPerformed(e);
      }
    });
    lblTotalPonderation.setText("");
    jScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    jLabel7.setText("Police du site");
    panelMain.add(jLabel1, new XYConstraints(15, 17, 100, 20));
    panelMain.add(rdoFormatif, new XYConstraints(15, 37, 100, 20));
    panelMain.add(rdoSommatif, new XYConstraints(15, 59, 160, 20));
    panelMain.add(jLabel2, new XYConstraints(190, 17, 100, 20));
    panelMain.add(btnChangeColor, new XYConstraints(220, 40, 85, 25));
    panelMain.add(lblCouleur, new XYConstraints(190, 40, 24, 24));
    panelMain.add(jLabel3, new XYConstraints(190, 85, 100, 20));
    chkABC.setText(" Étiquettes ABC");
    jLabel4.setText("Délimiteur");
    rdoVirgule.setText(" Virgule");
    rdoPoint.setText(" Point");
    btnOk.setText("OK");
    btnAnnuler.setText("Annuler");
    rdoSommatif.setText(" Sommatif (version ASP)");
    rdoFormatif.setText(" Formatif");
    jLabel1.setText("Type de quiz");
    jLabel2.setText("Couleur de fond");
    btnChangeColor.setText("Modifier");
    jLabel3.setText("Affichage");
    groupType.add(rdoFormatif);
    groupType.add(rdoSommatif);
    getContentPane().add(panelMain, BorderLayout.CENTER);
    groupDecimal.add(rdoVirgule);
    groupDecimal.add(rdoPoint);
    panelMain.add(jLabel5, new XYConstraints(15, 135, 160, 20));
    panelMain.add(chkSendEmail, new XYConstraints(15, 177, 160, 20));
    panelMain.add(chkDisplayResult, new XYConstraints(15, 155, 160, 20));
    panelMain.add(jLabel6, new XYConstraints(15, 207, 160, 20));
    panelMain.add(chkABC, new XYConstraints(190, 105, -1, 20));
    panelMain.add(chkRandomQuiz, new XYConstraints(15, 227, -1, 20));
    panelMain.add(rdoAllQuestions, new XYConstraints(15, 249, 160, 20));
    panelMain.add(jLabel4, new XYConstraints(190, 135, 100, 20));
    panelMain.add(rdoVirgule, new XYConstraints(190, 155, 100, 20));
    panelMain.add(rdoPoint, new XYConstraints(190, 177, 100, 20));
    panelMain.add(jScrollPane1, new XYConstraints(190, 228, 110, 105));
    jScrollPane1.getViewport().add(lstPonderation, null);
    groupNumberQuestion.add(rdoAllQuestions);
    groupNumberQuestion.add(rdoSpecificNumber);
    panelMain.add(lblTotalPonderation, new XYConstraints(190, 207, 80, 20));
    panelMain.add(txtNumberQuestions, new XYConstraints(102, 271, 55, 20));
    panelMain.add(rdoSpecificNumber, new XYConstraints(15, 271, 86, 20));
    panelMain.add(cboFont, new XYConstraints(15, 105, -1, -1));
    panelMain.add(jLabel7, new XYConstraints(15, 85, -1, -1));
    panelMain.add(btnAnnuler, new XYConstraints(242, 355, 85, 25));
    panelMain.add(btnOk, new XYConstraints(176, 355, 55, 25));
  }

  private void showPropriete()
  {
    //affiche le type de quiz
    switch(quiz.getType())
    {
      case Quiz.FORMATIF: rdoFormatif.setSelected(true); break;
      case Quiz.SOMMATIF: rdoSommatif.setSelected(true); break;
    }

    //affiche la couleur de fond
    lblCouleur.setBackground(quiz.getBgColor());
    lblCouleur.setOpaque(true);

    chkDisplayResult.setSelected(quiz.isDisplayingResults());
    chkSendEmail.setSelected(quiz.isSendingResultByEmail());
    cboFont.setSelectedIndex(quiz.getFont());
    chkABC.setSelected(quiz.isABCLabelsShowing());
    rdoPoint.setSelected(quiz.isDotDelimiteur());
    rdoVirgule.setSelected(!quiz.isDotDelimiteur());
    // A stored count of zero or less means all questions; any positive count selects the
    // specific-number option.
    rdoAllQuestions.setSelected(quiz.getShowingQuestion()>0?false:true);
    rdoSpecificNumber.setSelected(!rdoAllQuestions.isSelected());
    chkRandomQuiz.setSelected(quiz.isRandomQuiz());
    // The number field is left empty when all questions are used.
    txtNumberQuestions.setText(rdoAllQuestions.isSelected()?"":String.valueOf(quiz.getShowingQuestion()));
    // Sets the enabled state of the results checkbox and the number field to match the type and
    // count that were just loaded.
    enableChkRdo();

    //liste des questions
    Vector questions=quiz.getQuestions();

    //affiche la pondération dans la liste
    total=0;
    String strIndex="";
    double pond=0, pond0=pond;
    for(int i=0; i<questions.size(); ++i)
    {
      // Pads the one-based index to two digits, so question 1 shows as "01" and question 12 as
      // "12".
      strIndex=(i+1<10)?"0"+String.valueOf(i+1):String.valueOf(i+1);
      pond0=pond;
      pond=((Question)questions.get(i)).getPonderation();
      // Compares each weighting with the one before it. A single difference anywhere in the list
      // marks the weightings as mixed.
      if(i>0 && pond!=pond0) {trouve=true; }
      ((DefaultListModel)lstPonderation.getModel()).addElement("  "+strIndex+"        "+adjustPond(pond));
      total+=pond;
    }

    // When weightings are uniform, the subset total is count times the last weighting: with 3
    // questions at 2.0 and a count of 2, it shows 4.00. When weightings differ, the total is fixed
    // only if the count equals the full question count. With an empty question list, pond stays 0
    // and the total shows 0.00.
    if(quiz.getShowingQuestion()>0) //sous-échantillon de questions
    {
      if(!trouve)
      {
        lblTotalPonderation.setText("Total : "+adjustPond(quiz.getShowingQuestion()*pond));
      }
      else
      if(quiz.getShowingQuestion()==quiz.getQuestionCount()) //des ponds diverses mais contient toutes les questions
      {
        lblTotalPonderation.setText("Total : "+adjustPond(total));
      }
      else //des ponds diverses et un sous-échantillon
      {
        lblTotalPonderation.setText("Total : variable");
      }
    }
    else //tout est là
    {
      lblTotalPonderation.setText("Total : "+adjustPond(total));
    }

  }

  /**
   * Formats to at least one integer digit and exactly two decimals, for example 2.5 becomes
   * "2.50". The two replace calls then force the separator to the quiz's chosen delimiter,
   * whichever separator the default locale produced. With the comma delimiter, "2.50" becomes
   * "2,50".
   */
  private String adjustPond(double d)
  {
    DecimalFormat df=new DecimalFormat("##0.00");
    String strPond=df.format(d);
    strPond=strPond.replace('.', quiz.isDotDelimiteur()?'.':',');
    strPond=strPond.replace(',', quiz.isDotDelimiteur()?'.':',');

    return strPond;
  }

///////////////ACTIONS////////////////
  void btnAnnuler_actionPerformed(ActionEvent e)
  {
    // Closes without writing to the quiz. A colour picked with the colour chooser is discarded
    // too, because it was only applied to the preview label.
    this.dispose();
  }

  void btnOk_actionPerformed(ActionEvent e)
  {
    // Nothing is saved unless every check passes. This order also lets saveSettings parse the
    // number field without its own error handling.
    if(checkSettings())
    {
      saveSettings();
      // The quiz frame redraws only after the new values have been stored in the quiz.
      frame.actualiserAffichage();
      this.dispose();
    }
  }

  private boolean checkSettings()
  {
    //un quiz sommatif doit avoir au moins une opt de result.
    if(rdoSommatif.isSelected() && !chkDisplayResult.isSelected() && !chkSendEmail.isSelected())
    {
      JOptionPane.showMessageDialog(this, "Il faut sélectionner au moins une option de traitement des résultats.",
                                    "Erreur", JOptionPane.ERROR_MESSAGE);
      return false;
    }
    //le nombre de questions doit etre valide
    if(rdoSpecificNumber.isSelected())
    {
      try
      {
        // The count must parse as an integer from 1 to the quiz's question count. Empty or
        // non-numeric text lands in the catch and shows the same message.
        int nbq=Integer.parseInt(txtNumberQuestions.getText());
        if(nbq<=0 || nbq>quiz.getQuestionCount())
        {
          JOptionPane.showMessageDialog(this, "Le nombre de questions est invalide.",
                                       "Erreur", JOptionPane.ERROR_MESSAGE);
          return false;
        }
      }
      catch(Exception e)
      {
        JOptionPane.showMessageDialog(this, "Le nombre de questions est invalide.",
                                       "Erreur", JOptionPane.ERROR_MESSAGE);
        return false;
      }
    }

    return true;
  }

  private void saveSettings()
  {
    // If neither type button is selected, the quiz type is left unchanged.
    if(rdoFormatif.isSelected()) quiz.setType(Quiz.FORMATIF);
    else
    if(rdoSommatif.isSelected()) quiz.setType(Quiz.SOMMATIF);

    quiz.setBgColor(lblCouleur.getBackground());
    // The preview label's colour is both stored in the quiz and applied at once to the frame that
    // the owner reports as selected.
    owner.getSelectedFrame().changeBgColor(lblCouleur.getBackground());

    quiz.setDisplayingResults(chkDisplayResult.isSelected());
    quiz.setSendingResultByEmail(chkSendEmail.isSelected());
    quiz.setABCLabelsShowing(chkABC.isSelected());
    quiz.setDotDelimiteur(rdoPoint.isSelected());
    quiz.setFont(cboFont.getSelectedIndex());
    quiz.setRandomQuiz(chkRandomQuiz.isSelected());
    // All questions is stored as -1, which showPropriete reads back as all because it is not
    // greater than zero.
    quiz.setShowingQuestions(rdoAllQuestions.isSelected()?-1:Integer.parseInt(txtNumberQuestions.getText()));
  }

  void btnChangeColor_actionPerformed(ActionEvent e)
  {
    Color col=JColorChooser.showDialog(this, "Choisir la couleur", quiz.getBgColor());
    // A null return means the chooser was cancelled, so the preview colour stays as it was.
    if(col!=null) lblCouleur.setBackground(col);
  }

  void rdoFormatif_actionPerformed(ActionEvent e) {enableChkRdo(); }

  void rdoSommatif_actionPerformed(ActionEvent e) {enableChkRdo(); }

  private void enableChkRdo()
  {
    // A formative quiz always displays its results: the checkbox is forced on and locked.
    // Switching to summative unlocks it but leaves its current state.
    if(rdoFormatif.isSelected())
    {
      chkDisplayResult.setSelected(true);
      chkDisplayResult.setEnabled(false);
    }
    else chkDisplayResult.setEnabled(true);

    if(rdoSpecificNumber.isSelected())
    {
      txtNumberQuestions.setEnabled(true);
    }
    else
    {
      txtNumberQuestions.setEnabled(false);
    }
  }

  void chkDisplayResult_actionPerformed(ActionEvent e)
  {
  }

  void rdoSpecificNumber_actionPerformed(ActionEvent e)
  {
    if(rdoSpecificNumber.isSelected())
    {
      txtNumberQuestions.setEnabled(true);
    }
    else
    {
      txtNumberQuestions.setEnabled(false);
    }

    // The total label depends on the count stored in the quiz, not on the number typed in the
    // field. It shows a figure when the weightings are uniform or the stored count covers every
    // question, and "variable" otherwise.
    if(quiz.getShowingQuestion()==quiz.getQuestionCount() || !trouve)
    {
      lblTotalPonderation.setText("Total : "+adjustPond(total));
    }
    else
    {
      lblTotalPonderation.setText("Total : variable");
    }
  }

  void rdoAllQuestions_actionPerformed(ActionEvent e)
  {
    // Reuses the specific-number handler to disable the number field, which is now unselected. It
    // then overrides that handler's label with the full total.
    rdoSpecificNumber_actionPerformed(e);
    lblTotalPonderation.setText("Total : "+adjustPond(total));
  }

  void centerFrame()
  {
    frmPrincipal masterFrame=owner;
    // Centres the dialog over the owner, using integer division. For example, an owner 800 wide at
    // x=100 with a dialog 340 wide gives (800-340)/2+100 = 330.
    int x=(masterFrame.getSize().width-this.getSize().width)/2 + (int)(masterFrame.getLocation().getX());
    int y=(masterFrame.getSize().height-this.getSize().height)/2 + (int)(masterFrame.getLocation().getY());
    this.setLocation(x, y);
  }
}

/*
 * Editor panel for a fill-in-the-blank question. It holds ten fixed rows, each with an answer pane
 * and a feedback pane, plus an instruction pane, all placed at absolute positions. The constructor
 * builds the layout, gathers the rows into index-aligned arrays and attaches the shared key and
 * focus listeners. showThis binds a Question's styled documents to the panes, shows only as many
 * rows as the question has choices, relabels them and resizes the panel. save writes the documents
 * back to the question, and delete detaches the undo handler. save and changeBgColor read the
 * question field, which stays null until showThis has run.
 */
package sollato;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.Color;
import java.io.File;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;

public class PanelLacune extends JPanel implements CustomPanel
{
  /**
   * The question whose documents are currently bound to the panes; it is set only by showThis.
   */
  Question question = null;

  Quiz quiz = null;

  XYLayout xYLayout1 = new XYLayout();

  JTextPane txtChoixReponseA = new JTextPane();

  ButtonGroup buttonGroup = new ButtonGroup();

  JTextPane txtFeedbackA = new JTextPane();

  JLabel lblQuestLetterA = new JLabel();

  JTextPane txtFeedbackB = new JTextPane();

  JTextPane txtChoixReponseB = new JTextPane();

  JLabel lblQuestLetterB = new JLabel();

  JTextPane txtFeedbackC = new JTextPane();

  JTextPane txtChoixReponseC = new JTextPane();

  JLabel lblQuestLetterC = new JLabel();

  JTextPane txtFeedbackD = new JTextPane();

  JTextPane txtChoixReponseD = new JTextPane();

  JLabel lblQuestLetterD = new JLabel();

  JTextPane txtFeedbackE = new JTextPane();

  JTextPane txtChoixReponseE = new JTextPane();

  JLabel lblQuestLetterE = new JLabel();

  JLabel lblQuestLetterJ = new JLabel();

  JLabel lblQuestLetterI = new JLabel();

  JLabel lblQuestLetterG = new JLabel();

  JTextPane txtChoixReponseF = new JTextPane();

  JTextPane txtChoixReponseJ = new JTextPane();

  JTextPane txtChoixReponseI = new JTextPane();

  JTextPane txtChoixReponseH = new JTextPane();

  JTextPane txtFeedbackF = new JTextPane();

  JTextPane txtChoixReponseG = new JTextPane();

  JLabel lblQuestLetterF = new JLabel();

  JTextPane txtFeedbackJ = new JTextPane();

  JTextPane txtFeedbackI = new JTextPane();

  JTextPane txtFeedbackH = new JTextPane();

  JTextPane txtFeedbackG = new JTextPane();

  JTextPane txtConsigne = new JTextPane();

  JLabel lblConsigne = new JLabel();

  /**
   * Index-aligned views of the lettered fields, filled by initMyPanel: index i of each of the next
   * five arrays is the same row, from A at 0 to J at 9, so every loop can address a row by one
   * number.
   */
  JTextPane[] txtChoixReponse;

  JTextPane[] txtFeedback;

  JScrollPane[] scrChoixReponse;

  JScrollPane[] scrFeedBack;

  JLabel[] lblQuestLetter;

  /**
   * The focus, undo and key listeners come from the caller, and the same instances are attached to
   * every pane of this panel.
   */
  QuizFrame.ModifiedFocusListener focusListener = null;

  QuizFrame.UndoHandler undoHandler = null;

  CustomKeyListenner keyListener = null;

  JScrollPane scrChoixReponseA = new JScrollPane();

  JScrollPane scrChoixReponseB = new JScrollPane();

  JScrollPane scrChoixReponseC = new JScrollPane();

  JScrollPane scrChoixReponseD = new JScrollPane();

  JScrollPane scrChoixReponseE = new JScrollPane();

  JScrollPane scrChoixReponseF = new JScrollPane();

  JScrollPane scrChoixReponseG = new JScrollPane();

  JScrollPane scrChoixReponseH = new JScrollPane();

  JScrollPane scrChoixReponseI = new JScrollPane();

  JScrollPane scrChoixReponseJ = new JScrollPane();

  JScrollPane scrFeedBackA = new JScrollPane();

  JScrollPane scrFeedBackB = new JScrollPane();

  JScrollPane scrFeedBackC = new JScrollPane();

  JScrollPane scrFeedBackD = new JScrollPane();

  JScrollPane scrFeedBackE = new JScrollPane();

  JScrollPane scrFeedBackF = new JScrollPane();

  JScrollPane scrFeedBackG = new JScrollPane();

  JScrollPane scrFeedBackH = new JScrollPane();

  JScrollPane scrFeedBackI = new JScrollPane();

  JScrollPane scrFeedBackJ = new JScrollPane();

  JScrollPane scrConsigne = new JScrollPane();

  JLabel lblQuestLetterA1 = new JLabel();

  JLabel lblQuestLetterI1 = new JLabel();

  JLabel lblQuestLetterH = new JLabel();

  JLabel jLabel1 = new JLabel();

  JLabel jLabel2 = new JLabel();

  JLabel jLabel3 = new JLabel();

  /**
   * The references are stored before jbInit and initMyPanel run, because jbInit reads quiz and
   * initMyPanel attaches the listeners. If jbInit throws, the stack trace is printed and
   * initMyPanel still runs on whatever was built.
   */
  public PanelLacune(QuizFrame.ModifiedFocusListener focusListenerRef, QuizFrame.UndoHandler undoHandlerRef, CustomKeyListenner keyListenerRef, Quiz quizRef)
  {
    focusListener = focusListenerRef;
    undoHandler = undoHandlerRef;
    keyListener = keyListenerRef;
    quiz = quizRef;
    try
    {
      jbInit();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    initMyPanel();
  }

  /**
   * Component initialization.
   *
   * @throws java.lang.Exception
   */
  private void jbInit() throws Exception
  {
    String.valueOf(this.quiz.getFichier().getParent() + File.separator + this.quiz.getShortName() + File.separator + "divers" + File.separator);
    this.xYLayout1.setWidth(601);
    this.xYLayout1.setHeight(904);
    this.setLayout(this.xYLayout1);
    this.txtChoixReponseA.setBorder(null);
    this.txtChoixReponseB.setBorder(null);
    this.txtChoixReponseC.setBorder(null);
    this.txtChoixReponseD.setBorder(null);
    this.txtChoixReponseE.setBorder(null);
    this.txtChoixReponseF.setBorder(null);
    this.txtChoixReponseG.setBorder(null);
    this.txtChoixReponseH.setBorder(null);
    this.txtChoixReponseI.setBorder(null);
    this.txtChoixReponseJ.setBorder(null);
    this.txtFeedbackA.setBorder(null);
    this.txtFeedbackB.setBorder(null);
    this.txtFeedbackC.setBorder(null);
    this.txtFeedbackD.setBorder(null);
    this.txtFeedbackE.setBorder(null);
    this.txtFeedbackF.setBorder(null);
    this.txtFeedbackG.setBorder(null);
    this.txtFeedbackH.setBorder(null);
    this.txtFeedbackI.setBorder(null);
    this.txtFeedbackJ.setBorder(null);
    this.lblConsigne.setForeground(Global.textColor);
    this.lblConsigne.setText("Consigne");
    this.txtConsigne.setBorder(null);
    this.jLabel1.setText("Inscriptions ");
    this.jLabel2.setText("R\u00e9troactions");
    this.jLabel3.setText("(pas de mise en forme permise)");
    this.add(this.lblQuestLetterA, new XYConstraints(0, 44, 160, 52));
    this.add(this.lblQuestLetterJ, new XYConstraints(0, 764, 166, 52));
    this.add(this.lblQuestLetterB, new XYConstraints(0, 124, 133, 52));
    this.add(this.lblQuestLetterC, new XYConstraints(0, 204, 143, 52));
    this.add(this.lblQuestLetterD, new XYConstraints(0, 284, 157, 52));
    this.add(this.lblQuestLetterE, new XYConstraints(0, 364, 150, 52));
    this.add(this.lblQuestLetterF, new XYConstraints(0, 444, 137, 52));
    this.add(this.lblQuestLetterG, new XYConstraints(0, 524, 144, 52));
    this.add(this.scrChoixReponseA, new XYConstraints(50, 41, 230, 70));
    this.add(this.scrChoixReponseB, new XYConstraints(50, 121, 230, 70));
    this.add(this.scrChoixReponseC, new XYConstraints(50, 201, 230, 70));
    this.add(this.scrChoixReponseD, new XYConstraints(50, 281, 230, 70));
    this.add(this.scrChoixReponseE, new XYConstraints(50, 364, 230, 70));
    this.add(this.scrChoixReponseF, new XYConstraints(50, 441, 230, 70));
    this.add(this.scrChoixReponseG, new XYConstraints(50, 521, 230, 70));
    this.add(this.scrChoixReponseH, new XYConstraints(50, 601, 230, 70));
    this.add(this.scrChoixReponseI, new XYConstraints(50, 681, 230, 70));
    this.add(this.scrChoixReponseJ, new XYConstraints(50, 761, 230, 70));
    this.add(this.scrFeedBackA, new XYConstraints(300, 41, 230, 70));
    this.add(this.scrFeedBackB, new XYConstraints(300, 121, 230, 70));
    this.add(this.scrFeedBackC, new XYConstraints(300, 201, 230, 70));
    this.add(this.scrFeedBackD, new XYConstraints(300, 281, 230, 70));
    this.add(this.scrFeedBackE, new XYConstraints(300, 364, 230, 70));
    this.add(this.scrFeedBackF, new XYConstraints(300, 441, 230, 70));
    this.add(this.scrFeedBackG, new XYConstraints(300, 521, 230, 70));
    this.add(this.scrFeedBackH, new XYConstraints(300, 601, 230, 70));
    this.add(this.scrFeedBackI, new XYConstraints(300, 681, 230, 70));
    this.add(this.scrFeedBackJ, new XYConstraints(300, 761, 230, 70));
    this.add(this.lblQuestLetterH, new XYConstraints(0, 604, 144, 52));
    this.add(this.lblQuestLetterI, new XYConstraints(0, 684, 142, 52));
    this.add(this.jLabel2, new XYConstraints(300, 20, -1, -1));
    this.add(this.jLabel3, new XYConstraints(50, 23, -1, -1));
    this.add(this.jLabel1, new XYConstraints(50, 7, -1, -1));
    // Each text pane goes inside its scroll pane's viewport, so long text scrolls within the fixed
    // 230 by 70 box rather than growing the row.
    this.scrFeedBackJ.getViewport().add(this.txtFeedbackJ, null);
    this.scrFeedBackI.getViewport().add(this.txtFeedbackI, null);
    this.scrFeedBackH.getViewport().add(this.txtFeedbackH, null);
    this.scrFeedBackG.getViewport().add(this.txtFeedbackG, null);
    this.scrFeedBackF.getViewport().add(this.txtFeedbackF, null);
    this.scrFeedBackE.getViewport().add(this.txtFeedbackE, null);
    this.scrFeedBackD.getViewport().add(this.txtFeedbackD, null);
    this.scrFeedBackC.getViewport().add(this.txtFeedbackC, null);
    this.scrFeedBackB.getViewport().add(this.txtFeedbackB, null);
    this.scrFeedBackA.getViewport().add(this.txtFeedbackA, null);
    this.scrChoixReponseJ.getViewport().add(this.txtChoixReponseJ, null);
    this.scrChoixReponseI.getViewport().add(this.txtChoixReponseI, null);
    this.scrChoixReponseH.getViewport().add(this.txtChoixReponseH, null);
    this.scrChoixReponseG.getViewport().add(this.txtChoixReponseG, null);
    this.scrChoixReponseF.getViewport().add(this.txtChoixReponseF, null);
    this.scrChoixReponseE.getViewport().add(this.txtChoixReponseE, null);
    this.scrChoixReponseD.getViewport().add(this.txtChoixReponseD, null);
    this.scrChoixReponseC.getViewport().add(this.txtChoixReponseC, null);
    this.scrChoixReponseB.getViewport().add(this.txtChoixReponseB, null);
    this.scrChoixReponseA.getViewport().add(this.txtChoixReponseA, null);
    this.scrConsigne.getViewport().add(this.txtConsigne, null);
  }

  /**
   * Sub-component initialization and other initialization stuff.
   */
  private void initMyPanel()
  {
    // The arrays must list rows in the same A to J order, since showThis, save and delete use one
    // index across all of them.
    this.txtChoixReponse = new JTextPane[]{this.txtChoixReponseA, this.txtChoixReponseB, this.txtChoixReponseC, this.txtChoixReponseD,
      this.txtChoixReponseE, this.txtChoixReponseF, this.txtChoixReponseG, this.txtChoixReponseH,
      this.txtChoixReponseI, this.txtChoixReponseJ};
    this.scrChoixReponse = new JScrollPane[]{this.scrChoixReponseA, this.scrChoixReponseB, this.scrChoixReponseC, this.scrChoixReponseD,
      this.scrChoixReponseE, this.scrChoixReponseF, this.scrChoixReponseG, this.scrChoixReponseH,
      this.scrChoixReponseI, this.scrChoixReponseJ};
    this.txtFeedback = new JTextPane[]{
      this.txtFeedbackA, this.txtFeedbackB, this.txtFeedbackC,
      this.txtFeedbackD, this.txtFeedbackE, this.txtFeedbackF,
      this.txtFeedbackG, this.txtFeedbackH, this.txtFeedbackI,
      this.txtFeedbackJ
    };
    this.scrFeedBack = new JScrollPane[]{
      this.scrFeedBackA, this.scrFeedBackB,
      this.scrFeedBackC, this.scrFeedBackD,
      this.scrFeedBackE, this.scrFeedBackF,
      this.scrFeedBackG, this.scrFeedBackH,
      this.scrFeedBackI, this.scrFeedBackJ
    };
    this.lblQuestLetter = new JLabel[]{
      this.lblQuestLetterA, this.lblQuestLetterB,
      this.lblQuestLetterC, this.lblQuestLetterD,
      this.lblQuestLetterE, this.lblQuestLetterF,
      this.lblQuestLetterG, this.lblQuestLetterH,
      this.lblQuestLetterI, this.lblQuestLetterJ
    };


    // The loop bound of 10 matches the ten lettered rows, so every row gets its listeners once,
    // whether or not a later question shows it.
    for (int i = 0; i < 10; i++)
    {
      this.txtFeedback[i].addKeyListener(this.keyListener);
      this.txtChoixReponse[i].addKeyListener(this.keyListener);

      // Each pane gets its own focus listener from getListenerFor. Answer panes pass false and
      // feedback panes pass true.
      this.txtChoixReponse[i].addFocusListener(this.focusListener.getListenerFor(this.txtChoixReponse[i], false));
      this.txtFeedback[i].addFocusListener(this.focusListener.getListenerFor(this.txtFeedback[i], true));
      this.scrFeedBack[i].setBorder(Global.defaultBorder);
      this.scrChoixReponse[i].setBorder(Global.defaultBorder);

      this.lblQuestLetter[i].setForeground(Global.textColor);
    }
    this.jLabel1.setForeground(Global.textColor);
    this.jLabel2.setForeground(Global.textColor);
    this.jLabel3.setForeground(Global.textColor);
    this.scrConsigne.setBorder(Global.defaultBorder);
    // Only row 0 gets a fixed label. showThis sets it again, and the labels of the other rows,
    // each time a question is shown.
    this.lblQuestLetterA.setText("R\u00e9ponse");

    this.txtConsigne.addKeyListener(this.keyListener);
    this.txtConsigne.addFocusListener(this.focusListener.getListenerFor(this.txtConsigne, true));
  }

  /**
   * Show the contents of a Question on this panel.
   *
   * @param questRef the question to show
   */
  public void showThis(Question questRef)
  {
    // Requires at least one and at most ten choices. With zero choices, the index count minus 1 is
    // -1 and the hiding step below throws. With more than ten, the loop runs past the arrays.
    this.question = questRef;

    // Row 0 is shown again with its own label, since a question with one choice hides its answer
    // box and relabels it below. Rows 1 to 9 are hidden first so that rows left over from a
    // question with more choices do not stay on screen.
    this.scrChoixReponseA.setVisible(true);
    this.lblQuestLetterA.setText("R\u00e9ponse");
    for (int i = 1; i < 10; i++)
    {
      this.scrChoixReponse[i].setVisible(false);
      this.scrFeedBack[i].setVisible(false);
      this.lblQuestLetter[i].setVisible(false);
    }
    // Row 0 is bound outside the loop because the loop starts at row 1.
    this.txtChoixReponseA.setStyledDocument(this.question.getChoixReponse(0));
    this.txtFeedbackA.setStyledDocument(this.question.getFeedback(0));
    // Only rows 1 to count minus 1 are made visible again. With 3 choices, rows 1 and 2 show as
    // "Erreur 1" and "Erreur 2", and rows 3 to 9 stay hidden from the step above.
    for (int i = 1; i < this.question.getNbChoixReponses(); i++)
    {
      this.scrChoixReponse[i].setVisible(true);
      this.scrFeedBack[i].setVisible(true);
      this.lblQuestLetter[i].setVisible(true);
      this.txtChoixReponse[i].setStyledDocument(this.question.getChoixReponse(i));
      this.txtFeedback[i].setStyledDocument(this.question.getFeedback(i));
      boolean reponse = false;
      if (this.question.getReponse(i) == 1)
        reponse = true;

      // The undo handler is attached to the documents just bound, so edits in these panes reach
      // the frame's undo support. delete later removes the handler from every row.
      this.txtFeedback[i].getStyledDocument().addUndoableEditListener(this.undoHandler);
      this.txtChoixReponse[i].getStyledDocument().addUndoableEditListener(this.undoHandler);

      this.lblQuestLetter[i].setText("Erreur ".concat(String.valueOf(i)));
    }
    // The last row is the "unknown error" one: it has a feedback but no text choice.
    this.scrChoixReponse[this.question.getNbChoixReponses() - 1].setVisible(false);
    this.lblQuestLetter[this.question.getNbChoixReponses() - 1].setText("Erreur inconnue.");

    this.lblConsigne.setVisible(this.question.isConsigneShowing());
    this.scrConsigne.setVisible(this.question.isConsigneShowing());
    // The instruction document is bound and tracked for undo even when it is hidden, so save can
    // still write it back.
    this.txtConsigne.setStyledDocument(this.question.getConsigne());
    this.txtConsigne.getStyledDocument().addUndoableEditListener(this.undoHandler);
    if (this.question.isConsigneShowing())
    {
      // Adding an instruction component that already belongs to this panel moves it rather than
      // duplicating it, so each call just updates its position. With 3 choices, the label goes at
      // y 79*3+50 = 287 and the 70-high pane at 312.
      this.add(this.lblConsigne, new XYConstraints(50, 79 * this.question.getNbChoixReponses() + 50, 75, -1));
      this.add(this.scrConsigne, new XYConstraints(50, 79 * this.question.getNbChoixReponses() + 75, 480, 70));
      // The height steps by 79 per row plus one extra row of margin. With 3 choices, it is 75+79*4
      // = 391 with the instruction shown, and 25+316 = 341 without.
      int h = 75 + 79 * (this.question.getNbChoixReponses() + 1);
      this.setSize(570, h);
    } else
    {
      int h = 25 + 79 * (this.question.getNbChoixReponses() + 1);
      this.setSize(570, h);
    }
    this.setVisible(true);
  }

  /**
   * Change the data of a Question when the user makes changes to the data showing on this panel.
   */
  public void save()
  {
    System.out.println("panelLacune.save()");
    // Only rows below the choice count are written back. Panes of hidden rows still hold documents
    // from an earlier question, and copying them here would assign choices the question does not
    // have.
    for (int i = 0; i < this.question.getNbChoixReponses(); i++)
    {
      this.question.setChoixReponse(i, this.txtChoixReponse[i].getStyledDocument());
      this.question.setFeedback(i, this.txtFeedback[i].getStyledDocument());
    }
    // The instruction document is saved whether or not the instruction is showing.
    this.question.setConsigne(this.txtConsigne.getStyledDocument());
  }

  /**
   * Change the background color of all the containers of this CustomPanel.
   */
  public void changeBgColor(Color colRef)
  {
    // Relies on showThis having set question, since the loop bound reads its choice count.
    this.setBackground(colRef);

    // Only rows in use are recolored. Hidden rows keep their old color until a question with more
    // choices is shown and this method is called again.
    for (int i = 0; i < this.question.getNbChoixReponses(); i++)
    {
      this.txtChoixReponse[i].setBackground(colRef);
      this.txtFeedback[i].setBackground(colRef);
      this.scrChoixReponse[i].setBackground(colRef);
      this.scrFeedBack[i].setBackground(colRef);
      this.lblQuestLetter[i].setBackground(colRef);
    }
    this.txtConsigne.setBackground(colRef);
    this.scrConsigne.setBackground(colRef);
  }

  /**
   * Remove all un-needed references (Mainly undoHandler).
   */
  public void delete()
  {
    // Walks all ten rows, not just the current choice count, because a pane may still hold a
    // document that had the handler attached while an earlier, longer question was shown. Removing
    // a listener that was never added has no effect.
    for (int i = 0; i < 10; i++)
    {
      this.txtFeedback[i].getStyledDocument().removeUndoableEditListener(this.undoHandler);
      this.txtChoixReponse[i].getStyledDocument().removeUndoableEditListener(this.undoHandler);
    }
    this.txtConsigne.getStyledDocument().removeUndoableEditListener(this.undoHandler);
    this.setVisible(false);
  }

  /**
   * Returns a fixed 50, the same x at which jbInit and showThis place the answer column and the
   * instruction.
   */
  public int getEnonceDecal()
  {
    return 50;
  }

}

/*
 * Edits an ordering question: up to ten rows, each pairing an item text pane with a feedback pane
 * and a numbered icon, plus an optional instruction box under the rows. The constructor builds and
 * places every component with absolute XY coordinates. It then gathers the rows into parallel
 * arrays indexed 0 to 9 and attaches the shared key and focus listeners. showThis binds a
 * question's styled documents into the panes and registers the undo handler. save, changeBgColor
 * and delete all read the question set by showThis, so showThis must run first; delete unregisters
 * the handler and hides the panel.
 */
package sollato;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.Color;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;

/**Panel d'édition pour une question de mise en ordre.
 */

public class PanelMiseEnOrdre extends JPanel implements CustomPanel {
    XYLayout xYLayout1 = new XYLayout();
    JTextPane txtChoixReponseG = new JTextPane();
    JScrollPane scrChoixReponseE = new JScrollPane();
    JTextPane txtChoixReponseF = new JTextPane();
    JScrollPane scrChoixReponseD = new JScrollPane();
    JScrollPane scrChoixReponseC = new JScrollPane();
    JTextPane txtChoixReponseE = new JTextPane();
    JScrollPane scrChoixReponseB = new JScrollPane();
    JTextPane txtChoixReponseD = new JTextPane();
    JScrollPane scrChoixReponseA = new JScrollPane();
    JTextPane txtChoixReponseC = new JTextPane();
    JTextPane txtChoixReponseB = new JTextPane();
    JTextPane txtChoixReponseA = new JTextPane();
    JLabel jLabel2 = new JLabel();
    JScrollPane scrChoixReponseJ = new JScrollPane();
    JScrollPane scrChoixReponseI = new JScrollPane();
    JScrollPane scrChoixReponseH = new JScrollPane();
    JTextPane txtChoixReponseJ = new JTextPane();
    JTextPane txtChoixReponseI = new JTextPane();
    JScrollPane scrChoixReponseG = new JScrollPane();
    JScrollPane scrChoixReponseF = new JScrollPane();
    JTextPane txtChoixReponseH = new JTextPane();
    JLabel lblQuestLetterA = new JLabel();
    JLabel lblQuestLetterB = new JLabel();
    JLabel lblQuestLetterC = new JLabel();
    JLabel lblQuestLetterD = new JLabel();
    JLabel lblQuestLetterE = new JLabel();
    JLabel lblQuestLetterF = new JLabel();
    JLabel lblQuestLetterG = new JLabel();
    JLabel lblQuestLetterH = new JLabel();
    JLabel lblQuestLetterI = new JLabel();
    JLabel lblQuestLetterJ = new JLabel();
    /**
     * Supplied by the owning frame; getListenerFor builds one listener per text pane, called with
     * false for item panes and true for feedback and instruction panes.
     */
    QuizFrame.ModifiedFocusListener focusListener = null;
    QuizFrame.UndoHandler undoHandler = null;
    /**
     * Stays null until showThis runs, so calling save, changeBgColor or delete before it throws a
     * NullPointerException.
     */
    Question question = null;
    Quiz quiz = null;

    /**
     * These arrays are parallel: index i of each array belongs to the same row, so index 0 is row
     * A and index 9 is row J. initMyPanel fills them after jbInit.
     */
    JTextPane[] txtChoixReponse;
    JTextPane[] txtFeedback;
    JScrollPane[] scrChoixReponse;
    JScrollPane[] scrFeedBack;
    JLabel[] lblQuestLetter;
    JLabel lblConsigne = new JLabel();
    JScrollPane scrConsigne = new JScrollPane();
    JTextPane txtConsigne = new JTextPane();
    JTextPane txtFeedbackJ = new JTextPane();
    JTextPane txtFeedbackI = new JTextPane();
    JTextPane txtFeedbackH = new JTextPane();
    JTextPane txtFeedbackG = new JTextPane();
    JTextPane txtFeedbackF = new JTextPane();
    JTextPane txtFeedbackE = new JTextPane();
    JTextPane txtFeedbackD = new JTextPane();
    JTextPane txtFeedbackC = new JTextPane();
    JTextPane txtFeedbackB = new JTextPane();
    JTextPane txtFeedbackA = new JTextPane();
    JScrollPane scrFeedBackJ = new JScrollPane();
    JScrollPane scrFeedBackI = new JScrollPane();
    JScrollPane scrFeedBackH = new JScrollPane();
    JScrollPane scrFeedBackG = new JScrollPane();
    JScrollPane scrFeedBackF = new JScrollPane();
    JScrollPane scrFeedBackE = new JScrollPane();
    JScrollPane scrFeedBackD = new JScrollPane();
    JScrollPane scrFeedBackC = new JScrollPane();
    JScrollPane scrFeedBackB = new JScrollPane();
    JScrollPane scrFeedBackA = new JScrollPane();
    JLabel jLabel3 = new JLabel();
    /**
     * One shared key listener added to every text pane of the panel.
     */
    CustomKeyListenner keyListener = null;
    JLabel jLabel1 = new JLabel();

		/**
			 * Constructeur.
			 *
			 * @param	focusListenerRef Le listener à mettre sur les jTextpane
			 * @param	undoHandlerRef Le gestionnaire d'undo
       * @param	keyListenerRef Custom keylistener à mettre sur les composantes
       * @param	quizRef Le quiz propriétaire
			 */
    public PanelMiseEnOrdre(QuizFrame.ModifiedFocusListener focusListenerRef,
      QuizFrame.UndoHandler undoHandlerRef, CustomKeyListenner keyListenerRef,
      Quiz quizRef) {
        // References are stored before jbInit and initMyPanel run, because initMyPanel reads
        // keyListener and focusListener; a null focusListenerRef makes initMyPanel throw.
        focusListener = focusListenerRef;
        undoHandler = undoHandlerRef;
        keyListener = keyListenerRef;
        quiz = quizRef;

				//initialise les composantes
        try {
            // Any exception is only printed and construction goes on, so initMyPanel still runs on
            // whatever jbInit managed to build.
            jbInit();
        }
        catch(Exception e) {
            e.printStackTrace();
        }

        //initialise les tableaux
        initMyPanel();
    }

		//Initialise les composantes.
    private void jbInit() throws Exception {

			//Identifie le repertoire des images.
      String classPath = System.getProperty("java.class.path");
      // The images directory is taken from the first class path entry only; for a class path
      // "classes:lib/x.jar" on a ':' system, the result is "classes/images/".
      int sepIndex = classPath.indexOf(File.pathSeparator);
      // With no separator the whole class path is a single entry and is used as is.
      if (sepIndex >= 0) {
        classPath = classPath.substring(0, sepIndex);
      }
      classPath = classPath + File.separator;
      String repDivers = classPath + "images" + File.separator;
      txtChoixReponseG.setBorder(null);
      this.setLayout(xYLayout1);
      txtChoixReponseF.setBorder(null);
      txtChoixReponseE.setBorder(null);
      txtChoixReponseD.setBorder(null);
      txtChoixReponseC.setBorder(null);
      txtChoixReponseB.setBorder(null);
      txtChoixReponseA.setBorder(null);
      jLabel2.setForeground(Global.textColor);
      jLabel1.setForeground(Global.textColor);
      jLabel2.setText("Inscription des éléments dans l'ordre  ");
      txtChoixReponseJ.setBorder(null);
      txtChoixReponseI.setBorder(null);
      txtChoixReponseH.setBorder(null);
      // A preferred size of 590 by 852 fits all ten rows: the last row starts at y 763 and is 70
      // high, ending at 833.
      xYLayout1.setWidth(590);
      xYLayout1.setHeight(852);
      txtFeedbackJ.setBorder(null);
      txtFeedbackI.setBorder(null);
      txtFeedbackH.setBorder(null);
      txtFeedbackG.setBorder(null);
      txtFeedbackF.setBorder(null);
      txtFeedbackE.setBorder(null);
      txtFeedbackD.setBorder(null);
      txtFeedbackC.setBorder(null);
      txtFeedbackB.setBorder(null);
      txtFeedbackA.setBorder(null);
      // Each row's icon is loaded from a file in the images directory computed above; rows A to J
      // get icons one to ten.
      lblQuestLetterA.setIcon(new ImageIcon(repDivers + "un.gif"));
      lblQuestLetterB.setIcon(new ImageIcon(repDivers + "deux.gif"));
      lblQuestLetterC.setIcon(new ImageIcon(repDivers + "trois.gif"));
      lblQuestLetterD.setIcon(new ImageIcon(repDivers + "quatre.gif"));
      lblQuestLetterE.setIcon(new ImageIcon(repDivers + "cinq.gif"));
      lblQuestLetterF.setIcon(new ImageIcon(repDivers + "six.gif"));
      lblQuestLetterG.setIcon(new ImageIcon(repDivers + "sept.gif"));
      lblQuestLetterH.setIcon(new ImageIcon(repDivers + "huit.gif"));
      lblQuestLetterI.setIcon(new ImageIcon(repDivers + "neuf.gif"));
      lblQuestLetterJ.setIcon(new ImageIcon(repDivers + "dix.gif"));
      jLabel3.setText("Rétroactions");
      jLabel3.setForeground(Global.textColor);
      jLabel1.setText("(pas de mise en forme permise)");
      // Rows are spaced 80 pixels apart, with icons at x 0, item panes at x 58 and feedback panes
      // at x 334. Row E sits at 366 instead of 363.
      this.add(lblQuestLetterA, new XYConstraints(0, 44, 44, 52));
      this.add(lblQuestLetterI, new XYConstraints(0, 684, 44, 52));
      this.add(lblQuestLetterJ, new XYConstraints(0, 764, 44, 52));
      this.add(lblQuestLetterH, new XYConstraints(0, 604, 44, 52));
      this.add(lblQuestLetterB, new XYConstraints(0, 124, 44, 52));
      this.add(lblQuestLetterC, new XYConstraints(0, 204, 44, 52));
      this.add(lblQuestLetterD, new XYConstraints(0, 284, 44, 52));
      this.add(lblQuestLetterE, new XYConstraints(0, 364, 44, 52));
      this.add(lblQuestLetterF, new XYConstraints(0, 444, 44, 52));
      this.add(lblQuestLetterG, new XYConstraints(0, 524, 44, 52));
      this.add(scrChoixReponseE, new XYConstraints(58, 366, 230, 70));
      this.add(scrChoixReponseD, new XYConstraints(58, 283, 230, 70));
      this.add(scrChoixReponseC, new XYConstraints(58, 203, 230, 70));
      this.add(scrChoixReponseB, new XYConstraints(58, 123, 230, 70));
      this.add(scrChoixReponseA, new XYConstraints(58, 43, 230, 70));
      this.add(scrChoixReponseJ, new XYConstraints(58, 763, 230, 70));
      this.add(scrChoixReponseI, new XYConstraints(58, 683, 230, 70));
      this.add(scrChoixReponseH, new XYConstraints(58, 603, 230, 70));
      this.add(scrChoixReponseG, new XYConstraints(58, 523, 230, 70));
      this.add(scrChoixReponseF, new XYConstraints(58, 443, 230, 70));
      this.add(scrFeedBackF, new XYConstraints(334, 443, 230, 70));
      this.add(scrFeedBackG, new XYConstraints(334, 523, 230, 70));
      this.add(scrFeedBackH, new XYConstraints(334, 603, 230, 70));
      this.add(scrFeedBackI, new XYConstraints(334, 683, 230, 70));
      this.add(scrFeedBackJ, new XYConstraints(334, 763, 230, 70));
      this.add(scrFeedBackA, new XYConstraints(334, 43, 230, 70));
      this.add(scrFeedBackB, new XYConstraints(334, 123, 230, 70));
      this.add(scrFeedBackC, new XYConstraints(334, 203, 230, 70));
      this.add(scrFeedBackD, new XYConstraints(334, 283, 230, 70));
      this.add(scrFeedBackE, new XYConstraints(334, 366, 230, 70));
      this.add(jLabel3, new XYConstraints(334, 22, -1, 24));
      this.add(jLabel1, new XYConstraints(59, 22, -1, -1));
      this.add(jLabel2, new XYConstraints(59, 1, -1, 24));
      // Each text pane becomes the view of its scroll pane, so scroll panes, not text panes, are
      // what the layout positions and what showThis hides or shows.
      scrFeedBackE.getViewport().add(txtFeedbackE, null);
      scrFeedBackD.getViewport().add(txtFeedbackD, null);
      scrFeedBackC.getViewport().add(txtFeedbackC, null);
      scrFeedBackB.getViewport().add(txtFeedbackB, null);
      scrFeedBackA.getViewport().add(txtFeedbackA, null);
      scrFeedBackJ.getViewport().add(txtFeedbackJ, null);
      scrFeedBackI.getViewport().add(txtFeedbackI, null);
      scrFeedBackH.getViewport().add(txtFeedbackH, null);
      scrFeedBackG.getViewport().add(txtFeedbackG, null);
      scrFeedBackF.getViewport().add(txtFeedbackF, null);
      scrChoixReponseF.getViewport().add(txtChoixReponseF, null);
      scrChoixReponseG.getViewport().add(txtChoixReponseG, null);
      scrChoixReponseH.getViewport().add(txtChoixReponseH, null);
      scrChoixReponseI.getViewport().add(txtChoixReponseI, null);
      scrChoixReponseJ.getViewport().add(txtChoixReponseJ, null);
      scrChoixReponseA.getViewport().add(txtChoixReponseA, null);
      scrChoixReponseB.getViewport().add(txtChoixReponseB, null);
      scrChoixReponseC.getViewport().add(txtChoixReponseC, null);
      scrChoixReponseD.getViewport().add(txtChoixReponseD, null);
      scrChoixReponseE.getViewport().add(txtChoixReponseE, null);
      lblConsigne.setForeground(Global.textColor);
      lblConsigne.setText("Consigne");
      // The instruction scroll pane is not added to the panel here; showThis adds it at a height
      // that depends on the number of choices.
      scrConsigne.getViewport().add(txtConsigne, null);
    }

		/**
			 * Initialise les tableaux et ajoute les compoantes aux listeners.
			 *
			 */
    private void initMyPanel() {

			//Remplir les tableaux avec les composantes et placer les listeners.
      txtChoixReponse = new JTextPane[] {txtChoixReponseA, txtChoixReponseB,
        txtChoixReponseC, txtChoixReponseD, txtChoixReponseE, txtChoixReponseF,
        txtChoixReponseG, txtChoixReponseH, txtChoixReponseI, txtChoixReponseJ};
      scrChoixReponse = new JScrollPane[] {scrChoixReponseA, scrChoixReponseB,
        scrChoixReponseC, scrChoixReponseD, scrChoixReponseE, scrChoixReponseF,
        scrChoixReponseG, scrChoixReponseH, scrChoixReponseI, scrChoixReponseJ};
      txtFeedback = new JTextPane[] {txtFeedbackA, txtFeedbackB, txtFeedbackC,
        txtFeedbackD, txtFeedbackE, txtFeedbackF, txtFeedbackG, txtFeedbackH,
        txtFeedbackI, txtFeedbackJ};
      scrFeedBack = new JScrollPane[] {scrFeedBackA, scrFeedBackB,
        scrFeedBackC, scrFeedBackD, scrFeedBackE, scrFeedBackF, scrFeedBackG,
        scrFeedBackH, scrFeedBackI, scrFeedBackJ};
      lblQuestLetter = new JLabel[] {lblQuestLetterA, lblQuestLetterB,
        lblQuestLetterC, lblQuestLetterD, lblQuestLetterE, lblQuestLetterF,
        lblQuestLetterG, lblQuestLetterH, lblQuestLetterI, lblQuestLetterJ};
      // The bound 10 matches the length of every array built above.
      for (int i = 0; i < 10; i++) {
        txtChoixReponse[i].addKeyListener(keyListener);
        // Item panes pass false and feedback panes pass true to getListenerFor.
        txtChoixReponse[i].addFocusListener(focusListener.getListenerFor(
          txtChoixReponse[i], false));
        txtFeedback[i].addKeyListener(keyListener);
        txtFeedback[i].addFocusListener(focusListener.getListenerFor(
          txtFeedback[i], true));
        // The visible border is set on the scroll panes because jbInit cleared the borders of the
        // text panes.
        scrChoixReponse[i].setBorder(Global.defaultBorder);
        scrFeedBack[i].setBorder(Global.defaultBorder);
      }
      // The instruction pane gets the same listeners as the rows, with true like the feedback
      // panes.
      txtConsigne.addKeyListener(keyListener);
      txtConsigne.addFocusListener(focusListener.getListenerFor(txtConsigne,
        true));
    }

/**
* Active le panel de cet objet aux énoncé et choix de réponses de la question
* de référence, ainsi qu'à l'encadré de rétroaction.
*
* @param	questRef La question dont les données seront affichées.
*
*/
 public void showThis(Question questRef) {

     question = questRef;

     // Every row is hidden first so that rows left over from a previous question with more choices
     // do not stay on screen.
     for (int i = 0; i < 10; i++) {
       scrChoixReponse[i].setVisible(false);
       scrFeedBack[i].setVisible(false);
       lblQuestLetter[i].setVisible(false);
     }

     // Assumes at most ten choices; a larger count runs past the arrays and throws
     // ArrayIndexOutOfBoundsException.
     for (int i = 0; i < question.getNbChoixReponses(); i++) {
       scrChoixReponse[i].setVisible(true);
       txtChoixReponse[i].setStyledDocument(question.getChoixReponse(i));
       // The undo handler is added on each call; delete removes it for the same rows.
       txtChoixReponse[i].getStyledDocument().addUndoableEditListener(
         undoHandler);
       scrFeedBack[i].setVisible(true);
       txtFeedback[i].setStyledDocument(question.getFeedback(i));
       txtFeedback[i].getStyledDocument().addUndoableEditListener(undoHandler);
     }

     // Numbered icons appear only when the quiz has its letter labels turned on, and only for the
     // rows in use.
     if (quiz.isABCLabelsShowing()) {
       for (int i = 0; i < question.getNbChoixReponses(); i++) {
         lblQuestLetter[i].setVisible(true);
       }
     }
     lblConsigne.setVisible(question.isConsigneShowing());
     scrConsigne.setVisible(question.isConsigneShowing());
     txtConsigne.setStyledDocument(question.getConsigne());
     txtConsigne.getStyledDocument().addUndoableEditListener(undoHandler);
     if (question.isConsigneShowing()) {
       // The instruction box goes under the last row. With 4 choices the label is at y 79*4+50 =
       // 366 and the box at 391, ending at 461. Adding a component already in this panel re-places
       // it with the new constraints.
       this.add(lblConsigne, new XYConstraints(87,
       79 * question.getNbChoixReponses() + 50, 75, -1));
       this.add(scrConsigne, new XYConstraints(87,
       79 * question.getNbChoixReponses() + 75, 480, 70));
       // With 4 choices the height is 75 + 79*5 = 470, enough to hold the instruction box ending
       // at 461.
       int h = 75 + 79 * (question.getNbChoixReponses() + 1);
       this.setSize(570, h);
     }
     else {
       // Without instructions, 4 choices give 25 + 79*5 = 420 pixels.
       int h = 25 + 79 * (question.getNbChoixReponses() + 1);
       this.setSize(570, h);
     }

     this.setVisible(true);
 }

/**
* Copie les données de ce panel dans la question référencée par la variable
 * membre<br>
* <em>question</em>.
*/
 public void save() {
     // Only the rows in use are written back; hidden rows are never copied into the question.
     for (int i = 0; i < question.getNbChoixReponses(); i++) {
       question.setChoixReponse(i, txtChoixReponse[i].getStyledDocument());
       question.setFeedback(i, txtFeedback[i].getStyledDocument());
     }
     question.setConsigne(txtConsigne.getStyledDocument());
 }

/**
* Modifie la couleur de fond des composantes de ce panel.
*
* @param	colRef La nouvelle couleur
*
*/
 public void changeBgColor(Color colRef) {
     // Only the rows in use and the instruction box are recoloured; hidden rows keep their old
     // colour.
     this.setBackground(colRef);
     for (int i = 0; i < question.getNbChoixReponses(); i++) {
       this.scrChoixReponse[i].setBackground(colRef);
       this.txtChoixReponse[i].setBackground(colRef);
       this.scrFeedBack[i].setBackground(colRef);
       this.txtFeedback[i].setBackground(colRef);
     }
     txtConsigne.setBackground(colRef);
     scrConsigne.setBackground(colRef);
 }

    /**
 		* Elimine le panel.
 		*/
    public void delete() {
      // Removes the listeners added by showThis; it loops over the same count, so it must see the
      // same question that showThis was given.
      for (int i = 0; i < question.getNbChoixReponses(); i++) {
        txtChoixReponse[i].getStyledDocument().removeUndoableEditListener(
          undoHandler);
        txtFeedback[i].getStyledDocument().removeUndoableEditListener(
          undoHandler);
      }
      txtConsigne.getStyledDocument().removeUndoableEditListener(undoHandler);
      this.setVisible(false);
    }

/**
 * Cette composante Panel ne possède pas d'encadré d'énoncé.
* @return La quantité de pixel de décalage du texte vers la droite relativement
* à son emplacement par défaut.
*/
public int getEnonceDecal() {
    // 58 is the x position of the item column set in jbInit, which is how far text is pushed
    // right.
    return 58;
}

} //Fin de la classe PanelMiseEnOrdre

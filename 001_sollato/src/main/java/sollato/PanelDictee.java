/*
 * Provides the editing panel for a dictation question, with three text panes for the expected
 * answer text, the feedback and the instruction. showThis hands the question's slot-0 answer,
 * slot-0 feedback and instruction documents to the panes and attaches the shared undo listener,
 * and save writes the three pane documents back into the same slots. delete detaches the undo
 * listener and hides the panel. Focus and key listeners come from the owning frame and are
 * attached once, in the constructor.
 */
package sollato;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;

public class PanelDictee extends JPanel implements CustomPanel{
	XYLayout xYLayout1 = new XYLayout();
	QuizFrame.ModifiedFocusListener focusListener;
	QuizFrame.UndoHandler undoHandler;
	Quiz quiz;
	Question question;
	JScrollPane jScrollPane1 = new JScrollPane();
	JTextPane txtTexte = new JTextPane();
	JScrollPane scrConsigne = new JScrollPane();
	JTextPane txtConsigne = new JTextPane();
	JLabel jLabel1 = new JLabel();
	JLabel lblConsigne = new JLabel();
	JScrollPane scrRetroaction = new JScrollPane();
	JTextPane txtRetroaction = new JTextPane();
	JLabel lblRetroaction = new JLabel();
	
	CustomKeyListenner keyListener = null;

	/**
	 * The quiz reference is stored; the other three arguments are wired to the panes by
	 * initMyPanel.
	 */
	public PanelDictee(QuizFrame.ModifiedFocusListener focusListenerRef,
					  			QuizFrame.UndoHandler undoHandlerRef,
                                                                        CustomKeyListenner keyListenerRef,
					  			Quiz quizRef) {

		focusListener = focusListenerRef;
		undoHandler = undoHandlerRef;
                keyListener=keyListenerRef;
                
                quiz = quizRef;

		// jbInit builds the layout first, and initMyPanel then adds listeners and replaces the
		// borders set here.
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		initMyPanel();

	}

	private void jbInit() throws Exception {
		xYLayout1.setWidth(570);
		xYLayout1.setHeight(448);
		setLayout(xYLayout1);
		
		jLabel1.setForeground(Global.textColor);
		jLabel1.setToolTipText("");
		jLabel1.setText("Solution de la dictée (pas de mise en forme permise)");

		lblConsigne.setText("Consigne");
		lblConsigne.setToolTipText("");
		lblConsigne.setForeground(Global.textColor);

		lblRetroaction.setText("Rétroaction");
		lblRetroaction.setToolTipText("");
		lblRetroaction.setForeground(Global.textColor);

          // Top to bottom: answer pane at y = 44, feedback label and pane from y = 235,
          // instruction label and pane from y = 340, all at x = 50.
          add(jScrollPane1,    new XYConstraints(50, 44, 480, 180));
          add(lblConsigne,  new XYConstraints(50, 340, -1, -1));
          add(scrConsigne,  new XYConstraints(50, 362, 480, 65));
          add(scrRetroaction,   new XYConstraints(50, 257, 480, 65));
          add(lblRetroaction,   new XYConstraints(50, 235, -1, -1));
          add(jLabel1,  new XYConstraints(50, 20, -1, -1));
          scrRetroaction.getViewport().add(txtRetroaction, null);                                           
          scrRetroaction.setBorder(BorderFactory.createEtchedBorder());
          scrConsigne.getViewport().add(txtConsigne, null);
          scrConsigne.setBorder(BorderFactory.createEtchedBorder()); 
          jScrollPane1.getViewport().add(txtTexte, null);
          jScrollPane1.setBorder(BorderFactory.createEtchedBorder());
          
	}
/**
 *
 * @see CustomPanel
 */
    public void save() {
		// Each pane's document is written back to the slot it was loaded from in showThis.
		question.setChoixReponse(0, txtTexte.getStyledDocument());
		question.setConsigne(txtConsigne.getStyledDocument());
		question.setFeedback(0, txtRetroaction.getStyledDocument());
	}
/**
 *
 * @see CustomPanel
 */
    public void showThis(Question questionRef) {
		question = questionRef;
		// Unlike PanelClosure, no copy is made through StyledDocumentToolKit; each pane receives
		// the document as returned by the question.
		txtTexte.setStyledDocument(question.getChoixReponse(0));
		txtConsigne.setStyledDocument(question.getConsigne());
		txtRetroaction.setStyledDocument(question.getFeedback(0));
		
 		// The undo listener is attached after the documents are swapped, so it goes on the newly
 		// shown documents.
 		txtTexte.getStyledDocument().addUndoableEditListener(undoHandler);
		txtRetroaction.getStyledDocument().addUndoableEditListener(undoHandler);
		txtConsigne.getStyledDocument().addUndoableEditListener(undoHandler);
		setSize(570, 450);
		setVisible(true);
	}
/**
 *
 * @see CustomPanel
 */

    public void changeBgColor(Color colRef) {
		setBackground(colRef);
		txtTexte.setBackground(colRef);
		txtConsigne.setBackground(colRef);
		txtRetroaction.setBackground(colRef);
		jScrollPane1.setBackground(colRef);
		scrConsigne.setBackground(colRef);
		scrRetroaction.setBackground(colRef);
		
	}
/**
 *
 * @see CustomPanel
 */

    public void delete() {
		// Removes the listener from the documents currently shown, which are the ones showThis
		// attached it to.
		txtTexte.getStyledDocument().removeUndoableEditListener(undoHandler);
		txtRetroaction.getStyledDocument().removeUndoableEditListener(undoHandler);
		txtConsigne.getStyledDocument().removeUndoableEditListener(undoHandler);
		setVisible(false);
	}
/**
 *
 * @see CustomPanel
 */

    public int getEnonceDecal() {
		// Equals the x offset of 50 shared by every component in jbInit.
		return 50;
	}
/**ajoute des écouteurs de focus et de clavier aux zones de texte
 *
 */
    private void initMyPanel(){
		// The instruction and feedback panes ask the focus listener for a listener with true; the
		// answer pane below asks with false.
		txtConsigne.addFocusListener(focusListener.getListenerFor(txtConsigne, true));
		txtConsigne.addKeyListener(keyListener);
		txtConsigne.setBorder(null);
          txtRetroaction.addFocusListener(focusListener.getListenerFor(txtRetroaction, true));
		txtRetroaction.addKeyListener(keyListener);
		
		txtRetroaction.setBorder(null);
		txtTexte.addKeyListener(keyListener);
          txtTexte.setBorder(null);
          txtTexte.addFocusListener(focusListener.getListenerFor(txtTexte, false));

		// Overwrites the etched borders set in jbInit with the shared default border.
		jScrollPane1.setBorder(Global.defaultBorder);
		
		scrRetroaction.setBorder(Global.defaultBorder);
		scrConsigne.setBorder(Global.defaultBorder);
	}

}

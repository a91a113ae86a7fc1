/*
 * Provides the editing panel for a fill-in-the-blank question: one styled text pane holds the
 * passage with embedded Closure components, and a second pane holds the instruction text. showThis
 * loads a question's slot-0 answer document and its instruction into the panes, and save writes
 * them back. The insert button and clicks on an embedded Closure open one of two dialogs, chosen
 * by the closure's type. The question field is set by showThis and must be set before save or an
 * insertion runs. The panes share the focus, key and undo listeners handed in by the owning
 * QuizFrame.
 */
package sollato;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.text.Element;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

/**
 * Swing panel whose components are placed at fixed pixel positions by XYLayout; the owning frame
 * drives it through the CustomPanel methods.
 */
public class PanelClosure extends JPanel implements CustomPanel {
	XYLayout xYLayout1 = new XYLayout();
	JScrollPane jScrollPane1 = new JScrollPane();
	JTextPane txtTexte = new JTextPane();
	JButton btnInsert = new JButton();
	QuizFrame owner;
        
	Quiz quiz = null;
	/**
	 * Null until the first showThis call; save and ajouterClosure both dereference it.
	 */
	Question question = null;
	QuizFrame.ModifiedFocusListener focusListener = null;
	QuizFrame.UndoHandler undoHandler = null;
        CustomKeyListenner keyListenner= null;
	/**
	 * Both dialogs are created once per panel with the owning frame as parent and are reused for
	 * every closure edited.
	 */
	DialogClosureMultiple dialogClosureMultiple;
	DialogClosureSimple dialogClosureSimple;
	/**
	 * One shared listener instance, so delete can detach it from every closure that showThis
	 * attached it to.
	 */
	CustomComponentListener customComponentListener = new CustomComponentListener();
	JScrollPane jScrollPane2 = new JScrollPane();
	JTextPane txtConsigne = new JTextPane();
	JLabel jLabel1 = new JLabel();
	JLabel jLabel2 = new JLabel();

	/**Constructeur
	 *
	 * @param focusListenerRef objet QuizFrame.ModifiedFocusListener provenant de QuizFrame
	 * @param undoHandlerRef objet QuizFrame.UndoHandler provenant de QuizFrame
	 * @param quizRef objet Quiz provenant de QuizFrame
	 * @param ownerRef références sur QuizFrame.this
	 */
	public PanelClosure(QuizFrame.ModifiedFocusListener focusListenerRef,
											QuizFrame.UndoHandler undoHandlerRef,
                                                                                        Quiz quizRef, CustomKeyListenner keyListennerRef, QuizFrame ownerRef) {
		
		focusListener = focusListenerRef;
		undoHandler = undoHandlerRef;
                keyListenner=keyListennerRef;
		quiz = quizRef;
		owner = ownerRef;
		// The dialogs need the owner, so owner must be assigned before these two lines.
		dialogClosureMultiple = new DialogClosureMultiple(owner);
		dialogClosureSimple = new DialogClosureSimple(owner);

		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Replaces the pane's default document with one from StyledDocumentToolKit before any
		// question is shown.
		txtTexte.setStyledDocument(StyledDocumentToolKit.getNew());
		txtTexte.addFocusListener(focusListener.getListenerFor(txtTexte, true));
                txtTexte.addKeyListener(keyListenner);
		// Runs after jbInit, so these borders replace the etched borders that jbInit set on both
		// scroll panes.
		jScrollPane1.setBorder(Global.defaultBorder);
          jScrollPane2.setBorder(Global.defaultBorder);
          txtConsigne.addKeyListener(keyListenner); 

		txtConsigne.addFocusListener(focusListener.getListenerFor(txtConsigne, true));

		btnInsert.setBackground(Global.dialogBG);


	}

	/**
	 * Fixed layout: both panes and both labels start at x = 50, with the passage pane above the
	 * insert button and the instruction pane below it.
	 */
	private void jbInit() throws Exception {
		xYLayout1.setWidth(550);
		xYLayout1.setHeight(458);
		setLayout(xYLayout1);
		btnInsert.setText("Insérer un choix");
		btnInsert.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btnInsert_actionPerformed(e);
			}
		});
		
		jLabel1.setForeground(Global.textColor);
		jLabel1.setText("Consigne");
		jLabel2.setText("Texte avec closures");
		jLabel2.setForeground(Global.textColor);
          add(jScrollPane1,  new XYConstraints(50, 37, 480, 250));
          add(jScrollPane2,  new XYConstraints(50, 333, 480, 80));
		txtConsigne.setBorder(null);
          jScrollPane2.getViewport().add(txtConsigne, null);
          jScrollPane2.setBorder(BorderFactory.createEtchedBorder());
		txtTexte.setBorder(null);
          jScrollPane1.getViewport().add(txtTexte, null);
          jScrollPane1.setBorder(BorderFactory.createEtchedBorder());
         add(jLabel1,   new XYConstraints(50, 312, -1, -1));
          add(jLabel2,  new XYConstraints(50, 16, -1, -1));
		add(btnInsert, new XYConstraints(405, 296, -1, -1));

          
          
	}
/**
 *
 * @see CustomPanel
 */
    public void save() {
      // Counter used to number closures in document order.
      int intCompteur=0;
      StyledDocument doc= txtTexte.getStyledDocument();
      Element element;
      Object obj;
      // Walks each character offset; an embedded component takes one character whose attributes
      // carry it under ComponentAttribute, so each closure is met once. With three closures they
      // are named lacune0, lacune1 and lacune2 from top to bottom.
      for (int i=0; i<doc.getLength(); i++){
         element=doc.getCharacterElement(i);
         obj=element.getAttributes().getAttribute(StyleConstants.ComponentAttribute);
         if (obj instanceof Closure){
            ((Closure) obj).setClosureName("lacune".concat(String.valueOf(intCompteur++)));
         }
      }   
      // Closures are renamed before the document is stored, so the saved passage carries the new
      // names.
      question.setChoixReponse(0, txtTexte.getStyledDocument());
      question.setConsigne(txtConsigne.getStyledDocument());
    }
/**
 *
 * @see CustomPanel
 */
    public void showThis(Question questionRef) {
		question = questionRef;
          // Detaches listeners from the document shown so far and hides the panel before the new
          // question is loaded.
          delete();
          // With no answer document the method returns early and the panel stays hidden from the
          // delete call above.
          if (question.getChoixReponse(0)==null){
             return;
          }
          // The pane gets a copy made by StyledDocumentToolKit, not the question's own document.
          txtTexte.setStyledDocument(StyledDocumentToolKit.getStyledDocumentCopy(question.getChoixReponse(0)));
          // Each child of the pane is read as a container whose first child is a Closure; each
          // closure gets the click listener, the question's type and a hand cursor.
          for (int i = 0; i < txtTexte.getComponentCount(); i++){
             Container  closureCont=(Container) txtTexte.getComponent(i);
             Closure closure= (Closure) closureCont.getComponent(0);
             closure.addMouseListener(customComponentListener);
             closure.setType(question.getTypeAux());
             closure.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
          }
          // Undo listeners go on the newly set documents; delete removes them from the same
          // documents before the next switch.
          txtTexte.getStyledDocument().addUndoableEditListener(undoHandler);
          txtConsigne.setStyledDocument(question.getConsigne());
          txtConsigne.getStyledDocument().addUndoableEditListener(undoHandler);
          // The revalidation is queued on the event thread, so it runs after the current event has
          // finished.
          Runnable runnerRevalidate=new Runnable(){
                public void run(){
                    txtTexte.revalidate();
                    }
          };
          SwingUtilities.invokeLater(runnerRevalidate);
          setSize(570, 450);
		setVisible(true);
	}
/**
 *
 * @see CustomPanel
 */
    public void changeBgColor(Color colRef) {
          txtTexte.setBackground(colRef);
          setBackground(colRef);
          txtConsigne.setBackground(colRef);
          jScrollPane1.setBackground(colRef);
          jScrollPane2.setBackground(colRef);
	}
/**
 *
 * @see CustomPanel
 */
    public void delete() {
      StyledDocument doc= txtTexte.getStyledDocument();
      Element element;
      Object obj;
      // Same offset walk as save, removing the click listener from each embedded closure.
      for (int i=0; i<doc.getLength(); i++){
         element=doc.getCharacterElement(i);
         obj=element.getAttributes().getAttribute(StyleConstants.ComponentAttribute);
         if (obj instanceof Closure){
            ((Closure) obj).removeMouseListener(customComponentListener);
         }
      }  
		txtTexte.getStyledDocument().removeUndoableEditListener(undoHandler);                             
		txtConsigne.getStyledDocument().removeUndoableEditListener(undoHandler);
		setVisible(false);
	}
/**
 *
 * @see CustomPanel
 */
    public int getEnonceDecal() {
		// Equals the x offset of 50 used by every component placed in jbInit.
		return 50;
	}
/**
 *
 * @see Closure
 */
    void btnInsert_actionPerformed(ActionEvent e) {
		ajouterClosure();
	}
/**appelle la fenêtre appropriée pour éditer une clôture
 *
 * @param closure objet Closure à modifier
 */
    private void afficherClosure(Closure closure) {
		// A CHOIX_MULTIPLE closure opens the multiple-choice dialog; any other type opens the
		// simple dialog.
		if (closure.getType() == Closure.CHOIX_MULTIPLE){
          dialogClosureMultiple.showThis(closure);
        }
        else {
          dialogClosureSimple.showThis(closure);
        }
	}
/**crée une closure du bon type
 *
 */
    private void ajouterClosure(){
          // The new closure takes the question's type and the caret offset at the time of the
          // click.
          Closure newClosure=new Closure(question.getTypeAux(), txtTexte.getCaretPosition());
          // Edited before insertion: the pane then shows a copy of the document, with its own
          // closures.
          afficherClosure(newClosure);
          ajouterClosure(newClosure);
    }
/**insère la closure passée en paramètre, sauvegarde le document comme la question courante, puis réaffiche la question
 *
 * @param closureToInsert objet Closure à insérer
 */
    private void ajouterClosure(Closure closureToInsert) {
          // Inserts the closure at the caret of txtTexte.
          txtTexte.insertComponent(closureToInsert);
          // Stores the pane's document, new closure included, into slot 0 so that showThis reloads
          // it.
          question.setChoixReponse(0, txtTexte.getStyledDocument());
          // Reloading detaches listeners from the old document, installs a fresh copy and attaches
          // listeners to the closures in it.
          showThis(question);
	}
/**Ajoute un double-espace au document
 *
 * @param doc étant le document
 */
    private void doubleSpace(StyledDocument doc){
          SimpleAttributeSet sas = new SimpleAttributeSet();
          StyleConstants.setLineSpacing(sas, 40.0f);
          // Sets 40-point line spacing on every paragraph; the final true replaces the existing
          // paragraph attributes rather than merging with them.
          doc.setParagraphAttributes(0, doc.getLength(), sas, true);
  }
/**écoute les évéments souris dans le document texte
 *
 */
    private class CustomComponentListener implements MouseListener{
      /**
       * The event source is the clicked Closure, since this listener is attached only to closures
       * in showThis.
       */
      public void mouseClicked(MouseEvent e) {
         Closure closure= (Closure) e.getSource();
         afficherClosure(closure);
    }
      public void mouseEntered(MouseEvent e) {
      }

      public void mouseExited(MouseEvent e) {
      }

      public void mousePressed(MouseEvent e) {
      }

      public void mouseReleased(MouseEvent e) {
      }

   }

    private class CustomKeyListener implements KeyListener{
      public void keyPressed(KeyEvent e) {
      }

      public void keyReleased(KeyEvent e) {
      }

      /**
       * Revalidates the passage pane on each typed key so that its layout is recomputed.
       */
      public void keyTyped(KeyEvent e) {
         txtTexte.revalidate();
      }
   }
}

/*
 * Drives the Question menu on a new quiz: renaming through a dialog answered by a helper thread,
 * then copying, pasting, cutting and deleting. It checks question counts, order, which question is
 * current, and that answer marks travel with a copied or cut question. A second test moves a
 * question by calling the list's drag gesture handler with an event whose startDrag drops straight
 * away onto the list's own drop target.
 */
package sollato;

import static org.junit.Assert.*;

import java.awt.Cursor;
import java.awt.Image;
import java.awt.Point;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureRecognizer;
import java.awt.dnd.DragSourceListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.Collections;

import javax.swing.UIManager;

import org.junit.Test;

/** The question list: Question > Renommer, Copier, Coller, Couper, Supprimer, and dragging a question. */
public class ListeQuestionsTest {

  @Test(timeout = 120000)
  public void renommerCopierCollerCouperSupprimer() throws Exception {
    frmPrincipal f = Editeur.demarrer();
    QuizFrame q = Editeur.nouveau(f, Editeur.dossier(), "liste");
    Question premiere = q.questActuelle;

    // Started before the menu click, so it finds the rename dialog once it shows.
    Thread t = Gestes.agir("Renommer", d -> {
      ((NetquizDialogRename) d).txtName.setText("Premiere");
      ((NetquizDialogRename) d).btnOk.doClick();
    });
    Editeur.surEDT(() -> f.mnuQRenommer.doClick());
    t.join(20000);
    assertEquals("Premiere", premiere.getShortTitle());

    // the answer B is marked, then the question is copied and pasted above itself
    Editeur.surEDT(() -> {
      Gestes.clic(q.pcm.chkReponseB);
      f.mnuQCopier.doClick();
      // Copy and paste run in one event-thread call; the paste lands above the current question
      // and makes the copy current.
      f.mnuQColler.doClick();
    });
    Question copie = q.questActuelle;
    assertNotSame(premiere, copie);
    assertEquals(2, q.quiz.getQuestionCount());
    assertSame(copie, q.quiz.getQuestion(0));
    assertEquals("Premiere", copie.getShortTitle());
    assertEquals(1, premiere.getReponse(1));
    assertEquals(1, copie.getReponse(1));

    // the copy gets the answer C, then is cut and pasted back
    Editeur.surEDT(() -> {
      Gestes.clic(q.pcm.chkReponseC);
      f.mnuQCouper.doClick();
    });
    assertEquals(1, q.quiz.getQuestionCount());
    assertSame(premiere, q.questActuelle);
    Editeur.surEDT(() -> f.mnuQColler.doClick());
    assertEquals(2, q.quiz.getQuestionCount());
    // Answer C, marked before the cut, is still set on the pasted question.
    assertEquals(1, q.questActuelle.getReponse(2));

    // Delete removes the current question, which is the pasted one, and leaves the first.
    t = Editeur.repondre("supprimer cette question", UIManager.getString("OptionPane.yesButtonText"));
    Editeur.surEDT(() -> f.mnuQSupprimer.doClick());
    t.join(20000);
    assertEquals(1, q.quiz.getQuestionCount());
    assertSame(premiere, q.quiz.getQuestion(0));

    // cutting the only question leaves a new one, as deleting it does
    Editeur.surEDT(() -> f.mnuQCouper.doClick());
    assertEquals(1, q.quiz.getQuestionCount());
    assertNotSame(premiere, q.quiz.getQuestion(0));
    assertSame(q.quiz.getQuestion(0), q.questActuelle);
  }

  @Test(timeout = 120000)
  public void glisserUneQuestionLaDeplace() throws Exception {
    frmPrincipal f = Editeur.demarrer();
    QuizFrame q = Editeur.nouveau(f, Editeur.dossier(), "glisser");
    Editeur.surEDT(() -> {
      q.toolBar.cboType.setSelectedIndex(Question.LACUNE);
      q.toolBar.cboType.setSelectedIndex(Question.DICTEE);
      QList l = q.lstQuestion.getList();
      // the last question is dragged from its row and dropped on the first one
      DragGestureRecognizer geste = new DragGestureRecognizer(l.dragSource, l, DnDConstants.ACTION_MOVE) {
        protected void registerListeners() {}

        protected void unregisterListeners() {}
      };
      // Rows are 19 pixels high and row 0 is the welcome page. So y 62 falls in row 3, the Dictée,
      // and the drop at y 19 hits row 1, the first question; this gives the order checked below.
      l.dragGestureRecognized(new DragGestureEvent(geste, DnDConstants.ACTION_MOVE, new Point(5, 62), Collections.<InputEvent>singletonList(
          new MouseEvent(l, MouseEvent.MOUSE_DRAGGED, 0, 0, 5, 62, 1, false)) ) {
        public void startDrag(Cursor c, Image i, Point p, Transferable question, DragSourceListener source) {
          Gestes.deposer(l, l.dropTarget, new Point(5, 19), question);
          // After the drop, the dragged element is removed from its old row, which completes the
          // move on the source side.
          l.removeElementFromList();
        }
      });
    });
    String ordre = "";
    for (Object question : q.quiz.getQuestions()) ordre += question + ", ";
    assertEquals("Dictée, Choix multiple, Lacune, ", ordre);
  }
}

/*
 * Opens two quizzes and checks that the Fenêtre menu lists them by title in the order they were
 * opened. Clicking an item selects that quiz's frame, and restores the frame first when it was
 * iconified.
 */
package sollato;

import static org.junit.Assert.*;

import java.io.File;

import org.junit.Test;

/** The Fenêtre menu lists the open quizzes; choosing one brings it to the front. */
public class FenetresTest {

  @Test(timeout = 60000)
  public void fenetreAmeneLeQuizChoisiDevant() throws Exception {
    frmPrincipal f = Editeur.demarrer();
    File dossier = Editeur.dossier();
    QuizFrame a = Editeur.nouveau(f, dossier, "alpha");
    QuizFrame b = Editeur.nouveau(f, dossier, "beta");
    Editeur.surEDT(() -> {
      assertEquals(2, f.mnuFenetre.getItemCount());
      assertEquals("alpha", f.mnuFenetre.getItem(0).getText());
      assertEquals("beta", f.mnuFenetre.getItem(1).getText());
      try {
        // setIcon throws a checked PropertyVetoException, which this event-thread lambda can't
        // throw, so it is rethrown unchecked.
        a.setIcon(true);
      } catch (java.beans.PropertyVetoException e) {
        throw new RuntimeException(e);
      }
      f.mnuFenetre.getItem(0).doClick();
      assertSame(a, f.getSelectedFrame());
      assertFalse(a.isIcon());
      f.mnuFenetre.getItem(1).doClick();
      assertSame(b, f.getSelectedFrame());
    });
  }
}

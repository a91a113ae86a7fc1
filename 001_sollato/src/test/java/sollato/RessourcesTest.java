/*
 * Saves a quiz with a gap question and checks that the saved folder's divers/ holds the shipped
 * images, then reopens the quiz to find the gap's choice. It also opens the help dialog, checks
 * that its page comes from aide/index.html, and follows the page's link to credits.html.
 */
package sollato;

import static org.junit.Assert.*;

import java.io.File;
import java.util.Vector;

import javax.swing.JEditorPane;
import javax.swing.event.HyperlinkEvent;

import org.junit.Test;

/** The images and help pages that the editor ships are found where the program reads them. */
public class RessourcesTest {

  @Test
  public void quizAvecLacuneEnregistreEtRouvert() throws Exception {
    frmPrincipal f = Editeur.demarrer();
    File dossier = Editeur.dossier();
    QuizFrame q = Editeur.nouveau(f, dossier, "lacune");
    // Adds a gap-test question after the first one; it is read back below as question 1.
    Editeur.surEDT(() -> q.toolBar.cboType.setSelectedIndex(Question.TEST_DE_CLOSURE));

    // Insérer un choix, then the choice dialog answered as a user would
    Thread t = Gestes.agir("Choix de r\u00e9ponse", d -> {
      DialogClosureMultiple c = (DialogClosureMultiple) d;
      c.btnAjouter.doClick();
      c.txtChoix.setText("rouge");
      c.btnOk.doClick();
    });
    Editeur.surEDT(() -> q.pc.btnInsert.doClick());
    t.join(20000);
    Editeur.surEDT(() -> q.enregistrerQuiz());

    // the saved quiz's divers/ holds the label, marker and page images
    for (String s : new String[] {"a.gif", "sa.gif", "spacer.gif"})
      assertTrue(s, new File(dossier, "lacune/divers/" + s).isFile());

    // The close confirmation is answered Non; the reopened quiz must still hold what was saved
    // just before.
    Editeur.repondre("Confirmation", javax.swing.UIManager.getString("OptionPane.noButtonText"));
    Editeur.surEDT(() -> q.doDefaultCloseAction());
    Editeur.surEDT(() -> f.ouvrirQuiz(new File(dossier, "lacune.nq3")));
    Quiz relu = f.getSelectedFrame().quiz;
    Question lacune = (Question) relu.getQuestion(1);
    assertEquals(Question.TEST_DE_CLOSURE, lacune.getType());
    // getClosures gathers the gap components of the choice document; exactly one is expected, with
    // the choice rouge.
    Vector closures = HTML1Converter.getClosures(lacune.getChoixReponse(0));
    assertEquals(1, closures.size());
    assertEquals("rouge", ((Closure) closures.get(0)).getChoix(0));
  }

  @Test
  public void aideSuitSonLienVersLesCredits() throws Exception {
    frmPrincipal f = Editeur.demarrer();
    JEditorPane[] page = new JEditorPane[1];
    Thread t = Gestes.agir("Aide", d -> {
      // Only a DialogAide is kept, in case another showing dialog also contains the word.
      if (d instanceof DialogAide) page[0] = ((DialogAide) d).txtAide;
    });
    // Posted without waiting, so this thread can go on to join the dialog thread.
    javax.swing.SwingUtilities.invokeLater(() -> f.mnuAAide.doClick());
    t.join(20000);
    Gestes.attendre(() -> page[0] != null, 5000);
    DialogAide d = (DialogAide) javax.swing.SwingUtilities.getWindowAncestor(page[0]);
    assertTrue(d.fileToURL.getPath().endsWith("aide" + File.separator + "index.html"));
    // the page loads in the background
    assertTrue(Gestes.attendre(() -> page[0].getText().contains("credits.html"), 10000));

    // credits.html is resolved against the loaded page's URL, and an ACTIVATED hyperlink event on
    // the pane must then load that page.
    java.net.URL credits = new java.net.URL(page[0].getPage(), "credits.html");
    Editeur.surEDT(() -> page[0].fireHyperlinkUpdate(
        new HyperlinkEvent(page[0], HyperlinkEvent.EventType.ACTIVATED, credits)));
    Gestes.attendre(() -> page[0].getPage().equals(credits), 10000);
    assertEquals(credits, page[0].getPage());
    Editeur.surEDT(() -> d.setVisible(false));
  }
}

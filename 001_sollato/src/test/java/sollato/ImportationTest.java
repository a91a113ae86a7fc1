/*
 * Writes an old-format quiz text to a temporary folder and opens it through
 * frmPrincipal.ouvrirQuiz, while a helper thread answers the save dialog that follows. The
 * converted quiz is then checked: titles, statements, choices, answers and feedback, and for the
 * second format a gap holding its choices. The importer helper waits until a frame is open and the
 * target file is non-empty. It then checks whether the medias folder was copied into the new
 * library.
 */
package sollato;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JInternalFrame;
import javax.swing.SwingUtilities;
import javax.swing.text.Document;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import org.junit.Test;

/**
 * Fichier > Ouvrir on an older quiz file: each of the three old formats, with its medias folder,
 * becomes an opened quiz saved where the user answers the save dialog.
 */
public class ImportationTest {

  /**
   * The first format, one field per line. The test expects the three centered parts to become
   * three lines of the author, with auml read as ä. The statement, the second choice and its
   * feedback are expected in the first question.
   */
  static final String PREMIER = "Fichier Netquiz\nVieux quiz\n<center>auml</center><center>b</center><center>c</center>\nNA\nNA\nNA\n\n1\n"
      + "2\n2\n1\n0\n0\n\nb\naucun\naucun\naucun\nLa Terre est plate.\nOui\nNon\n\n\n\nFaux.\nJuste.\n\n\n\n\n\n";

  @Test
  public void premierFormat() throws Exception {
    Quiz quiz = importer(PREMIER);
    assertEquals("Vieux quiz", texte(quiz.getInfoAccueil().getTitre()));
    assertEquals("\u00e4\nb\nc", texte(quiz.getInfoAccueil().getAuteur()));
    Question q = (Question) quiz.getQuestion(0);
    assertEquals(Question.VRAI_OU_FAUX, q.getType());
    assertEquals("Vrai ou faux", q.getShortTitle());
    assertEquals("La Terre est plate.", texte(q.getTexte()));
    assertEquals("Non", texte(q.getChoixReponse(1)));
    assertEquals(1, q.getReponse(1));
    assertEquals("Juste.", texte(q.getFeedback(1)));
  }

  @Test
  public void deuxiemeFormat() throws Exception {
    // Thirty fields of 1, then oui, then 149 empty fields and finally the text, all separated by
    // <BR>. The test expects oui as the first choice of the gap that <lacune1> becomes.
    String lacunes = "1<BR>".repeat(30) + "oui<BR>" + "<BR>".repeat(149) + "Il dit <lacune1>.";
    Quiz quiz = importer("Fichier Netquiz 2,0\n2\n0\n0\n\n0\n1\nVieux quiz\nMoi\nNA\nNA\nNA\nNA\n0\n1\n1\n"
        + "\n6\n1\n2\n1\n0\n0\n0\naucun\n0\n\n\n2\naucun\naucun\naucun\nCompletez.\n" + "\n".repeat(12)
        + lacunes + "\nNA\n" + "\n".repeat(16));
    Question q = (Question) quiz.getQuestion(0);
    assertEquals(Question.TEST_DE_CLOSURE, q.getType());
    assertEquals("Test de closure", q.getShortTitle());
    assertEquals(1, q.getTypeAux());
    assertTrue(q.isAnswerListDisplayed());
    assertEquals(2.0, q.getPonderation(), 0);
    assertEquals("Completez.", texte(q.getTexte()));
    StyledDocument doc = q.getChoixReponse(0);
    // The gap comes right after "Il dit " (7 characters), so character 7 carries the Closure
    // component. That character reads as a space in the text, hence the two spaces.
    assertEquals("Il dit  .", texte(doc));
    Closure c = (Closure) doc.getCharacterElement(7).getAttributes().getAttribute(StyleConstants.ComponentAttribute);
    assertEquals("oui", c.getChoix(0));
  }

  /** An old quiz with no medias folder beside it is converted all the same. */
  @Test
  public void premierFormatSansMedias() throws Exception {
    assertEquals("Vieux quiz", texte(importer(PREMIER, false).getInfoAccueil().getTitre()));
  }

  /** Every dictation keeps the title the file gives it. */
  @Test
  public void dialogos() throws Exception {
    Quiz quiz = importer("Fichier Dialogos\nDictees\nMoi\nNA\nNA\nNA\n\n\naucun\n2\n"
        + "Le chat\nson.wav\naucun\nLe chat dort.\nLe chien\naucun\naucun\nLe chien court.\n");
    assertEquals(2, quiz.getQuestionCount());
    Question q = (Question) quiz.getQuestion(0);
    assertEquals(Question.DICTEE, q.getType());
    assertEquals("Le chat", q.getShortTitle());
    assertEquals("son.wav", q.getSon());
    assertEquals("Le chat dort.", texte(q.getChoixReponse(0)));
    assertEquals("Le chien", ((Question) quiz.getQuestion(1)).getShortTitle());
  }

  /**
   * Trimmed so that whitespace at either end of a document doesn't count in comparisons.
   */
  static String texte(Document doc) throws Exception {
    return doc.getText(0, doc.getLength()).trim();
  }

  /**
   * Fichier > Ouvrir on dossier/ancien.txt, holding contenu, with ancien/medias/son.wav beside
   * it (if avecMedias); the save dialog answered with dossier/essai.nq3. Gives the quiz of the
   * window opened.
   */
  static Quiz importer(String contenu) throws Exception {
    return importer(contenu, true);
  }

  static Quiz importer(String contenu, boolean avecMedias) throws Exception {
    File dossier = Editeur.dossier();
    File medias = new File(dossier, "ancien" + File.separator + "medias");
    // Files.createDirectories returns the folder's path, so son.wav is written inside it; one byte
    // is enough for the file to exist.
    if (avecMedias) Files.write(Files.createDirectories(medias.toPath()).resolve("son.wav"), new byte[] {1});
    File source = new File(dossier, "ancien.txt");
    Files.write(source.toPath(), contenu.getBytes());
    File cible = new File(dossier, "essai.nq3");

    frmPrincipal f = Editeur.demarrer();
    Thread t = Gestes.repondreFichier(cible);
    // Posted without waiting, so this thread can go on to join the dialog thread while the open
    // call is still running on the event thread.
    SwingUtilities.invokeLater(() -> f.ouvrirQuiz(source));
    t.join(30000);
    // Polls every 100 ms for up to 20 seconds. File.length is 0 while the target doesn't exist
    // yet, so the loop needs both an open frame and a written file.
    for (long fin = System.currentTimeMillis() + 20000; System.currentTimeMillis() < fin; Thread.sleep(100)) {
      JInternalFrame[] fenetres = Editeur.surEDT(() -> f.contentPane.getAllFrames());
      if (fenetres.length > 0 && cible.length() > 0) {
        assertEquals(avecMedias, new File(dossier, "essai" + File.separator + "librairie" + File.separator + "son.wav").isFile());
        return ((QuizFrame) fenetres[0]).quiz;
      }
    }
    fail("aucun quiz ouvert");
    return null;
  }
}

/*
 * Drives the Fichier menu of the editor from start to finish. A quiz gets a question and, in one
 * case, a library image; it is saved, then closed through the save-before-closing question, which
 * a helper thread answers. The quiz is then reopened from its .nq3 file to check what was kept.
 * Opening a file whose serialized content is not a quiz must show a read error and open no frame.
 * The fermer helper starts its answering thread before clicking the menu item, because the
 * question appears during that click.
 */
package sollato;

import static org.junit.Assert.*;

import java.io.File;
import java.util.Arrays;

import javax.swing.UIManager;

import org.junit.Test;

/** Fichier > Enregistrer sous, Fermer (Oui / Non / Annuler), Quitter (Annuler) and Ouvrir. */
public class FichiersTest {

  @Test(timeout = 60000)
  public void enregistrerSousCopieLaLibrairieEtSeRouvre() throws Exception {
    frmPrincipal f = Editeur.demarrer();
    File dossier = Editeur.dossier();
    QuizFrame q = Editeur.nouveau(f, dossier, "avant");
    File image = Gestes.image("carte.png");
    Editeur.surEDT(() -> {
      // Choosing a type in the toolbar combo adds a question of that type after the first one, so
      // the reopened quiz holds two questions and index 1 is the Lacune.
      q.toolBar.cboType.setSelectedIndex(Question.LACUNE);
      q.frmLibrairie.ajouterMedia(image);
    });
    // The library list is polled for up to 10 seconds rather than checked once right after the
    // add.
    assertTrue(Gestes.attendre(() -> q.frmLibrairie.lstMedias.getModel().getSize() == 1, 10000));

    // Saved under a name with no extension; the quiz folder apres/ gets its own copy of the
    // library.
    Editeur.surEDT(() -> q.enregistrerQuizSous(new File(dossier, "apres")));
    assertEquals("apres", q.getTitle());
    assertTrue(new File(dossier, "apres/librairie/carte.png").isFile());
    // again under the same name, as the dialog proposes it: the library stays
    Editeur.surEDT(() -> q.enregistrerQuizSous(new File(dossier, "apres.nq3")));
    assertTrue(new File(dossier, "apres/librairie/carte.png").isFile());

    fermer(f, f.mnuFFermer, "noButtonText");
    assertEquals(0, f.contentPane.getAllFrames().length);
    QuizFrame rouvert = Editeur.surEDT(() -> {
      f.ouvrirQuiz(new File(dossier, "apres.nq3"));
      return f.getSelectedFrame();
    });
    assertEquals(2, rouvert.quiz.getQuestionCount());
    assertEquals(Question.LACUNE, ((Question) rouvert.quiz.getQuestion(1)).getType());
    assertEquals("carte.png", rouvert.frmLibrairie.lstMedias.list.get(0).toString());
  }

  @Test(timeout = 60000)
  public void fermerDemandeDEnregistrer() throws Exception {
    frmPrincipal f = Editeur.demarrer();
    File dossier = Editeur.dossier();
    QuizFrame q = Editeur.nouveau(f, dossier, "fermer");
    Editeur.surEDT(() -> q.toolBar.cboType.setSelectedIndex(Question.DICTEE));

    // Annuler, on either Fermer or Quitter, must leave the quiz open and selected.
    fermer(f, f.mnuFFermer, "cancelButtonText");
    fermer(f, f.mnuFQuitter, "cancelButtonText");
    assertEquals(Arrays.asList(q), Arrays.asList(f.contentPane.getAllFrames()));
    assertSame(q, f.getSelectedFrame());

    fermer(f, f.mnuFFermer, "yesButtonText");
    assertEquals(0, f.contentPane.getAllFrames().length);
    QuizFrame rouvert = Editeur.surEDT(() -> {
      f.ouvrirQuiz(new File(dossier, "fermer.nq3"));
      return f.getSelectedFrame();
    });
    assertEquals(Question.DICTEE, ((Question) rouvert.quiz.getQuestion(1)).getType());
  }

  @Test(timeout = 120000)
  public void ouvrirNeLitQueCeQuUnQuizContient() throws Exception {
    frmPrincipal f = Editeur.demarrer();
    File dossier = Editeur.dossier();
    QuizFrame q = Editeur.nouveau(f, dossier, "etranger");
    // a quiz whose statement holds an object of a class no quiz holds, then a file holding a text
    Editeur.surEDT(() -> {
      javax.swing.text.SimpleAttributeSet a = new javax.swing.text.SimpleAttributeSet();
      a.addAttribute("date", new java.util.Date());
      q.txtTexte.replaceSelection("date");
      q.txtTexte.getStyledDocument().setCharacterAttributes(0, 4, a, false);
      q.enregistrerQuiz();
    });
    fermer(f, f.mnuFFermer, "noButtonText");
    // A file that holds a serialized String rather than a quiz, under a .nq3 name.
    try (java.io.ObjectOutputStream o = new java.io.ObjectOutputStream(new java.io.FileOutputStream(new File(dossier, "texte.nq3")))) {
      o.writeObject("texte");
    }
    for (String nom : new String[] {"etranger.nq3", "texte.nq3"}) {
      // The answering thread starts before the open call, so it is already watching when the error
      // dialog shows; neither file may leave a frame open.
      Thread t = Editeur.repondre("Erreur de lecture", UIManager.getString("OptionPane.okButtonText"));
      Editeur.surEDT(() -> f.ouvrirQuiz(new File(dossier, nom)));
      t.join(20000);
      assertEquals(nom, 0, f.contentPane.getAllFrames().length);
    }
  }

  /** Fichier > Fermer or Quitter, the question "Enregistrer ... avant de ... ?" answered with the button. */
  static void fermer(frmPrincipal f, javax.swing.JMenuItem menu, String bouton) throws Exception {
    Thread t = Editeur.repondre("avant de", UIManager.getString("OptionPane." + bouton));
    Editeur.surEDT(() -> menu.doClick());
    t.join(20000);
  }
}

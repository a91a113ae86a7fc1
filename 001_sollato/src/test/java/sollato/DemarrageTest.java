package sollato;

import static org.junit.Assert.*;

import java.io.File;

import org.junit.Test;

/** The editor starts with its six menus, and Fichier > Nouveau writes a quiz and shows it. */
public class DemarrageTest {

  @Test
  public void nouveauQuizEcritLeFichierEtSonDossier() throws Exception {
    frmPrincipal f = Editeur.demarrer();
    assertEquals(6, f.mnuBar.getMenuCount());
    assertEquals("Fichier", f.mnuBar.getMenu(0).getText());

    File dossier = Editeur.dossier();
    QuizFrame q = Editeur.nouveau(f, dossier, "essai");

    assertTrue(new File(dossier, "essai.nq3").isFile());
    for (String s : new String[] {"librairie", "divers", "dossier_asp"})
      assertTrue(s, new File(dossier, "essai" + File.separator + s).isDirectory());
    assertTrue(q.isShowing());
  }

  @Test
  public void classPathDUneSeuleEntree() throws Exception {
    frmPrincipal f = Editeur.demarrer();
    QuizFrame q = Editeur.nouveau(f, Editeur.dossier(), "seule");
    Editeur.son(q, "cloche.wav");
    String classPath = System.getProperty("java.class.path");
    String premiere = classPath.substring(0, classPath.indexOf(File.pathSeparator));
    // as when the program is started with its classes folder alone: Global loaded afresh, the
    // library's media, a question list and a quiz window built
    System.setProperty("java.class.path", premiere);
    try (java.net.URLClassLoader l = new java.net.URLClassLoader(new java.net.URL[] {new File(premiere).toURI().toURL()}, ClassLoader.getPlatformClassLoader())) {
      Class.forName("sollato.Global", true, l);
      Editeur.surEDT(() -> {
        q.frmLibrairie.updateList();
        assertEquals(1, q.frmLibrairie.lstMedias.getModel().getSize());
        new ListQuestion("", q.quiz, q);
      });
      // a whole quiz window, its panels, and the association question shown
      QuizFrame entiere = Editeur.nouveau(f, Editeur.dossier(), "entiere");
      Editeur.surEDT(() -> entiere.toolBar.cboType.setSelectedIndex(Question.ASSOCIATION));
    } finally {
      System.setProperty("java.class.path", classPath);
    }
  }
}

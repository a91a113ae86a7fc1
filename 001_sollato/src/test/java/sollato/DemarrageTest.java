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
}

package sollato;

import static org.junit.Assert.*;

import java.awt.Point;
import java.io.File;
import java.util.zip.ZipFile;

import org.junit.Test;

/**
 * The media library: Ajouter copies a file into librairie/ and lists it, Consulter shows an image,
 * an image dragged from it onto the media panel goes to the question, and Fichier > Enregistrer
 * et compresser writes the quiz folder to a zip.
 */
public class LibrairieTest {

  @Test(timeout = 120000)
  public void ajouterConsulterGlisserCompresser() throws Exception {
    frmPrincipal f = Editeur.demarrer();
    File dossier = Editeur.dossier();
    QuizFrame q = Editeur.nouveau(f, dossier, "medias");
    File image = Gestes.image("carte.png");
    Librairie l = q.frmLibrairie;

    Editeur.surEDT(() -> l.ajouterMedia(image));
    File copie = new File(dossier, "medias/librairie/carte.png");
    assertTrue(Gestes.attendre(() -> l.lstMedias.getModel().getSize() == 1, 10000));
    assertEquals(image.length(), copie.length());
    assertEquals("carte.png", l.lstMedias.list.get(0).toString());

    Editeur.surEDT(() -> {
      l.lstMedias.setSelectedIndex(0);
      l.btnAction.doClick();
      assertTrue(l.frameImage.isShowing());
      assertEquals("carte.png", l.frameImage.getTitle());
      l.frameImage.dispose();

      Gestes.clic(q.toolBar.btnMedia.lblImage);
      assertTrue(q.panelMedia.isShowing());
      Gestes.deposer(q.panelMedia, q.panelMedia.dropSite1, new Point(5, 5), l.lstMedias.getSelectedMedia());
    });
    assertEquals("carte.png", q.questActuelle.getImage());
    assertNotNull(q.panelMedia.lblImage.getIcon());

    // the web quiz needs an answer to each question before it is written and compressed
    File zip = new File(dossier, "medias.zip");
    Editeur.surEDT(() -> Gestes.clic(q.pcm.chkReponseA));
    Thread t = Gestes.repondreFichier("Enregistrer sous", zip);
    Editeur.surEDT(() -> f.mnuFEnregistrerAgora.doClick());
    t.join(30000);
    try (ZipFile z = new ZipFile(zip)) {
      assertNotNull(z.getEntry("librairie/carte.png"));
      assertNotNull(z.getEntry("question01.html"));
    }
  }
}

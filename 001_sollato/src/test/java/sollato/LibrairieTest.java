/*
 * Exercises the media library of an opened quiz through its own methods and widgets. Adding a file
 * copies it into the quiz's librairie folder and lists it; Consulter opens an image frame; a
 * listed media dropped on a panel becomes the current question's image. The compress menu item is
 * driven by a thread that answers the native file dialog. This runs once to check the zip, and
 * once with a dangling link in the quiz folder to check that an error dialog appears. Other cases
 * cover deleting a media in use, a real mouse drag, a very wide image and an MP3.
 */
package sollato;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.InputEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.zip.ZipFile;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.UIManager;

import org.junit.Test;

/**
 * The media library: Ajouter copies a file into librairie/ and lists it, Consulter shows an image,
 * an image dragged from it onto the media panel goes to the question, and Fichier > Enregistrer
 * et compresser writes the quiz folder to a zip; removing a media, dropping a sound on an image,
 * importing an MP3.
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
    // The copy in medias/librairie has the same size as the source image.
    assertEquals(image.length(), copie.length());
    assertEquals("carte.png", l.lstMedias.list.get(0).toString());

    Editeur.surEDT(() -> {
      l.lstMedias.setSelectedIndex(0);
      // With the row selected, the action button opens an image frame titled with the media's
      // name; the frame is disposed so it doesn't stay over the quiz.
      l.btnAction.doClick();
      assertTrue(l.frameImage.isShowing());
      assertEquals("carte.png", l.frameImage.getTitle());
      l.frameImage.dispose();

      Gestes.clic(q.toolBar.btnMedia.lblImage);
      assertTrue(q.panelMedia.isShowing());
      // Gestes.deposer calls the panel's drop handler directly with a MOVE event whose
      // transferable is the selected media.
      Gestes.deposer(q.panelMedia, q.panelMedia.dropSite1, new Point(5, 5), l.lstMedias.getSelectedMedia());
    });
    assertEquals("carte.png", q.questActuelle.getImage());
    assertNotNull(q.panelMedia.lblImage.getIcon());

    // the web quiz needs an answer to each question before it is written and compressed
    File zip = new File(dossier, "medias.zip");
    // Marks answer A of the first question.
    Editeur.surEDT(() -> Gestes.clic(q.pcm.chkReponseA));
    // The dialog thread starts before the menu click that shows the native save dialog; join
    // limits the wait to 30 seconds.
    Thread t = Gestes.repondreFichier(zip);
    Editeur.surEDT(() -> f.mnuFEnregistrerAgora.doClick());
    t.join(30000);
    try (ZipFile z = new ZipFile(zip)) {
      assertNotNull(z.getEntry("librairie/carte.png"));
      assertNotNull(z.getEntry("question01.html"));
    }
    // a file of the quiz folder that can't be read (a link to nothing) is an error told to the user
    java.nio.file.Files.createSymbolicLink(new File(dossier, "medias/perdu.gif").toPath(), new File(dossier, "nulle-part.gif").toPath());
    java.util.concurrent.atomic.AtomicBoolean erreur = new java.util.concurrent.atomic.AtomicBoolean();
    Gestes.agir("Erreur au moment", d -> {
      erreur.set(true);
      d.dispose();
    });
    // A different zip name for the second attempt.
    t = Gestes.repondreFichier(new File(dossier, "medias2.zip"));
    Editeur.surEDT(() -> f.mnuFEnregistrerAgora.doClick());
    t.join(30000);
    assertTrue(erreur.get());
  }

  @Test
  public void supprimerRetireUnMediaUtilise() throws Exception {
    frmPrincipal f = Editeur.demarrer();
    QuizFrame q = Editeur.nouveau(f, Editeur.dossier(), "medias");
    File son = Editeur.son(q, "cloche.wav");
    Librairie lib = q.frmLibrairie;
    Editeur.surEDT(() -> {
      // The question's sound refers to the media, so deleting it asks for confirmation. Answering
      // Oui must delete the file, empty the list and reset the question's sound to an empty
      // string.
      q.questActuelle.setSon("cloche.wav");
      lib.updateList();
      lib.lstMedias.setSelectedIndex(0);
    });
    Editeur.repondre("Ce média est utilisé", UIManager.getString("OptionPane.yesButtonText"));
    Editeur.surEDT(() -> Editeur.bouton(lib, "Supprimer").doClick());
    assertFalse(son.exists());
    assertEquals(0, lib.lstMedias.getModel().getSize());
    assertEquals("", q.questActuelle.getSon());
  }

  @Test
  public void unSonLacheSurUneImageNeFaitRien() throws Exception {
    frmPrincipal f = Editeur.demarrer();
    QuizFrame q = Editeur.nouveau(f, Editeur.dossier(), "zone");
    Editeur.son(q, "cloche.wav");
    AtomicReference<RuntimeException> erreur = new AtomicReference<RuntimeException>();
    CountDownLatch lache = new CountDownLatch(1);
    Point[] trajet = Editeur.surEDT(() -> {
      q.toolBar.cboType.setSelectedIndex(Question.IMAGE);
      // Opens the library so that its list rows have screen positions for the robot.
      q.toolBar.btnLibrairie_OnClick(null);
      ImageZone zone = (ImageZone) trouver(q, ImageZone.class);
      // the zone's own drop handler, given the event of a real drag; only its outcome is noted
      new DropTarget(zone, zone) {
        // DropTarget's own drop forwards the event to the zone as its listener. Any
        // RuntimeException it throws is kept, and the latch is released either way, so the test
        // never waits on a failed drop.
        public synchronized void drop(DropTargetDropEvent e) {
          try {
            super.drop(e);
          } catch (RuntimeException x) {
            erreur.set(x);
          }
          lache.countDown();
        }
      };
      Rectangle ligne = q.frmLibrairie.lstMedias.getCellBounds(0, 0);
      // From 20 pixels into the first list row, at half its height, to the centre of the zone;
      // both points are converted to screen coordinates for the robot.
      Point de = new Point(ligne.x + 20, ligne.y + ligne.height / 2), a = new Point(zone.getWidth() / 2, zone.getHeight() / 2);
      javax.swing.SwingUtilities.convertPointToScreen(de, q.frmLibrairie.lstMedias);
      javax.swing.SwingUtilities.convertPointToScreen(a, zone);
      return new Point[] {de, a};
    });
    Robot robot = new Robot();
    robot.waitForIdle();
    robot.mouseMove(trajet[0].x, trajet[0].y);
    robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
    for (int i = 1; i <= 20; i++) {
      // Twenty steps of 30 ms along a straight line, step i lying i/20 of the way; for example,
      // moving from x 100 to x 300, step 5 is at x 150.
      robot.mouseMove(trajet[0].x + (trajet[1].x - trajet[0].x) * i / 20, trajet[0].y + (trajet[1].y - trajet[0].y) * i / 20);
      robot.delay(30);
    }
    robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
    assertTrue("no drop", lache.await(10, TimeUnit.SECONDS));
    assertNull(erreur.get());
  }

  @Test
  public void uneImageTresLargeTientDansSaZone() throws Exception {
    frmPrincipal f = Editeur.demarrer();
    QuizFrame q = Editeur.nouveau(f, Editeur.dossier(), "bande");
    File image = new File(q.quiz.getLibrairieFolder(), "bande.png");
    javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(2000, 2, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", image);
    Editeur.surEDT(() -> {
      q.toolBar.cboType.setSelectedIndex(Question.ASSOCIATION);
      ImageZone zone = q.pa.imagesZone[0];
      Gestes.deposer(zone, zone.dropSite1, new Point(5, 5), new NQMedia(image));
      // The test expects a 2000-pixel-wide image to be shown 230 pixels wide in the zone.
      assertEquals(230, zone.getIcon().getIconWidth());
    });
  }

  @Test
  public void unMp3EntreCommeSon() throws Exception {
    frmPrincipal f = Editeur.demarrer();
    QuizFrame q = Editeur.nouveau(f, Editeur.dossier(), "sons");
    File mp3 = new File(Editeur.dossier(), "chant.mp3");
    // A file of 2048 zero bytes with an .mp3 name.
    Files.write(mp3.toPath(), new byte[2048]);
    Librairie lib = q.frmLibrairie;
    assertNotNull(Editeur.surEDT(() -> lib.ajouterMedia(mp3)));
    assertTrue(Gestes.attendre(() -> !lib.lstMedias.list.isEmpty(), 10000));
    assertEquals(NQMedia.SON, ((NQMedia) lib.lstMedias.list.get(0)).getType());
  }

  private static Component trouver(Container c, Class<?> classe) {
    // Searches depth first, in component order, so a child's match is returned before later
    // siblings are looked at. Hidden components are searched too, and null means there was no
    // match.
    for (Component e : c.getComponents()) {
      Component trouve = classe.isInstance(e) ? e : e instanceof Container ? trouver((Container) e, classe) : null;
      if (trouve != null) return trouve;
    }
    return null;
  }
}

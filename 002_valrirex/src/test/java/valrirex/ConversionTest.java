/*
 * Saves quizzes through the sollato editor classes, runs the valrirex_2 converter on them in a
 * separate Java process, and checks what it leaves in the working directory. Each test works in
 * fresh temporary folders. lancer starts the process and returns its exit code. convertir also
 * requires exit code 0, then reads converted.txt as ISO-8859-1.
 */
package valrirex;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import org.junit.Test;

import sollato.FrameVideo;
import sollato.Question;
import sollato.Quiz;
import sollato.QuizFrame;
import sollato.frmPrincipal;

/** A quiz saved by the editor converts to converted.txt and conv-lib/, as the start command runs it. */
public class ConversionTest {

  @Test
  public void quizDeDeuxQuestionsConverti() throws Exception {
    File dossier = Files.createTempDirectory("conv").toFile();
    File fichier = new File(dossier, "essai.nq3");
    Quiz quiz = new Quiz();
    quiz.setFichier(fichier);
    ((Question) quiz.getQuestion(0)).setType(Question.VRAI_OU_FAUX);
    quiz.nouvelleQuestion("").setType(Question.DICTEE);
    // The editor frame is built and used on the event dispatch thread. invokeAndWait blocks until
    // both saves finish, so conversion sees the final file.
    SwingUtilities.invokeAndWait(() -> {
      QuizFrame q = new QuizFrame(quiz, new frmPrincipal(new java.awt.Font("Dialog", 0, 12)), new FrameVideo());
      q.writeQuizToFile(fichier, quiz, false, true);
      try {
        // This relies on the first save having created the essai/librairie folder beside the .nq3
        // file, or the write fails. That failure is rethrown unchecked and surfaces from
        // invokeAndWait.
        Files.write(new File(dossier, "essai/librairie/photo.gif").toPath(), new byte[] {1, 2, 3});
      } catch (Exception e) {
        throw new RuntimeException(e);
      }
      ((Question) quiz.getQuestion(0)).setImage("photo.gif");
      // The second save stores the image reference, which the converter must list and copy.
      q.writeQuizToFile(fichier, quiz, false, true);
    });

    File travail = Files.createTempDirectory("travail").toFile();
    // The working folder differs from the quiz folder, so conv-lib/photo.gif can only come from
    // the converter copying it.
    String texte = convertir(fichier, travail);
    assertTrue(texte, texte.contains("Q1" + valrirex_2.sColSeperator + "obj-question-vrai-faux"));
    assertTrue(texte, texte.contains("Q2" + valrirex_2.sColSeperator + "obj-question-dictee"));
    assertTrue(texte, texte.contains("photo.gif"));
    assertTrue(new File(travail, "conv-lib/photo.gif").isFile());
  }

  @Test
  public void listeDesReponsesSansSolution() throws Exception {
    File dossier = Files.createTempDirectory("conv").toFile();
    File fichier = new File(dossier, "lacunes.nq3");
    SwingUtilities.invokeAndWait(() -> {
      Quiz quiz = new Quiz();
      quiz.setFichier(fichier);
      Question q = (Question) quiz.getQuestion(0);
      q.setType(Question.TEST_DE_CLOSURE);
      q.setTypeAux(1);
      q.setDisplayAnswerList(true);
      q.setReponseShowing(false);
      frmPrincipal f = new frmPrincipal(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
      new QuizFrame(quiz, f, null).enregistrerQuizSous(fichier);
    });

    String sortie = convertir(fichier, dossier);
    assertTrue(sortie, sortie.contains(":lacune-sans-choix?\tt"));
    assertTrue(sortie, sortie.contains(":liste-reponse?\tt"));
    // The two flags set true appear as t, and setReponseShowing(false) appears as ().
    assertTrue(sortie, sortie.contains(":affichier-solution?\t()"));
  }

  @Test
  public void fichierAbsentSignale() throws Exception {
    File dossier = Files.createTempDirectory("conv").toFile();
    // For a missing file, the converter is expected to exit with IOERROR and still write its error
    // file in the working folder.
    assertEquals(valrirex_2.IOERROR, lancer(new File(dossier, "absent.nq3"), dossier));
    assertTrue(new File(dossier, valrirex_2.sErrorFile).isFile());
  }

  /** Runs the converter in its own JVM (it ends with System.exit) and gives back converted.txt. */
  private static String convertir(File fichier, File travail) throws Exception {
    assertEquals(0, lancer(fichier, travail));
    return new String(Files.readAllBytes(new File(travail, "converted.txt").toPath()), "ISO-8859-1");
  }

  /** Runs the converter in its own JVM and gives back its exit code. */
  private static int lancer(File fichier, File travail) throws Exception {
    // These paths resolve against the test's current directory, so this expects to run from the
    // 002_valrirex module folder.
    String cp = String.join(File.pathSeparator, new File("target/classes").getAbsolutePath(),
        new File("../001_sollato/target/classes").getAbsolutePath(), new File("../stubs/target/classes").getAbsolutePath());
    Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp", cp,
        "valrirex.valrirex_2", fichier.getPath()).directory(travail).inheritIO().start();
    boolean fini = p.waitFor(60, TimeUnit.SECONDS);
    // This kills a process that is still running after the timeout, so a hung converter does not
    // outlive the test. The assert then fails before exitValue is read.
    p.destroyForcibly();
    assertTrue(fini);
    return p.exitValue();
  }
}

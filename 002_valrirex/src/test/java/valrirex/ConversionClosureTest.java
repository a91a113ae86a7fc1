package valrirex;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import org.junit.Test;

import sollato.Question;
import sollato.Quiz;
import sollato.QuizFrame;
import sollato.frmPrincipal;

/** The converter, started as its start command starts it, on a gap question saved by the editor. */
public class ConversionClosureTest {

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

    File module = new File(System.getProperty("user.dir"));
    String cp = String.join(File.pathSeparator, new File(module, "target/classes").getPath(),
        new File(module, "../001_sollato/target/classes").getPath(), new File(module, "../stubs/target/classes").getPath());
    Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", cp, "valrirex.valrirex_2",
        fichier.getPath()).directory(dossier).inheritIO().start();
    boolean fini = p.waitFor(60, TimeUnit.SECONDS);
    p.destroyForcibly();
    assertTrue(fini);
    assertEquals(0, p.exitValue());

    String sortie = new String(Files.readAllBytes(new File(dossier, "converted.txt").toPath()));
    assertTrue(sortie, sortie.contains(":lacune-sans-choix?\tt"));
    assertTrue(sortie, sortie.contains(":liste-reponse?\tt"));
    assertTrue(sortie, sortie.contains(":affichier-solution?\t()"));
  }
}

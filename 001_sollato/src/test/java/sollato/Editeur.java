package sollato;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

/**
 * Drives the editor in tests as a user would: started as frmPrincipal.main starts it, acted on
 * from the event thread, its modal dialogs answered from another thread.
 */
class Editeur {

  /** Runs the call on the event thread and gives back its result. */
  static <T> T surEDT(Callable<T> appel) throws Exception {
    AtomicReference<T> resultat = new AtomicReference<T>();
    AtomicReference<Exception> erreur = new AtomicReference<Exception>();
    SwingUtilities.invokeAndWait(() -> {
      try {
        resultat.set(appel.call());
      } catch (Exception e) {
        erreur.set(e);
      }
    });
    if (erreur.get() != null) throw erreur.get();
    return resultat.get();
  }

  static void surEDT(Runnable action) throws Exception {
    SwingUtilities.invokeAndWait(action);
  }

  /** The main window, shown as the start command shows it. */
  static frmPrincipal demarrer() throws Exception {
    return surEDT(() -> {
      frmPrincipal f = new frmPrincipal(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
      f.setVisible(true);
      return f;
    });
  }

  static File dossier() throws Exception {
    return Files.createTempDirectory("quiz").toFile();
  }

  /** Fichier > Nouveau, the file dialog answered with dossier/nom.nq3. */
  static QuizFrame nouveau(frmPrincipal f, File dossier, String nom) throws Exception {
    File fichier = new File(dossier, nom + ".nq3");
    return surEDT(() -> {
      f.nouveauQuiz(new Quiz(), fichier);
      for (javax.swing.JInternalFrame i : f.contentPane.getAllFrames())
        if (((QuizFrame) i).quiz.getFichier().equals(fichier)) return (QuizFrame) i;
      return null;
    });
  }

  /**
   * Waits, in another thread, for a dialog whose text holds the given words and clicks its button
   * labelled bouton; returns that thread, so the test can join it.
   */
  static Thread repondre(String texte, String bouton) {
    return Gestes.agir(texte, d -> bouton(d, bouton).doClick());
  }

  static boolean contient(Component c, String texte) {
    if (c instanceof JDialog && String.valueOf(((JDialog) c).getTitle()).contains(texte)) return true;
    if (c instanceof javax.swing.JLabel && String.valueOf(((javax.swing.JLabel) c).getText()).contains(texte)) return true;
    if (c instanceof javax.swing.text.JTextComponent && ((javax.swing.text.JTextComponent) c).getText().contains(texte)) return true;
    if (c instanceof Container)
      for (Component e : ((Container) c).getComponents())
        if (contient(e, texte)) return true;
    return false;
  }

  static AbstractButton bouton(Component c, String texte) {
    if (c instanceof AbstractButton && texte.equals(((AbstractButton) c).getText())) return (AbstractButton) c;
    if (c instanceof Container)
      for (Component e : ((Container) c).getComponents()) {
        AbstractButton b = bouton(e, texte);
        if (b != null) return b;
      }
    return null;
  }

  /** A short sound file put straight into the quiz's library folder. */
  static File son(QuizFrame q, String nom) throws Exception {
    File f = new File(q.quiz.getLibrairieFolder(), nom);
    Files.write(f.toPath(), new byte[200]);
    return f;
  }
}

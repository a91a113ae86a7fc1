/*
 * Checks quiz-window behaviour through the editor driven by Editeur. A second new quiz must become
 * the selected frame, and a saved sound reference must survive moving the .nq3 file and its folder
 * together. A pasted cloze question must get its own gap component and presentation order, and
 * Édition > Annuler must undo typing on the welcome page. Each step runs on the event thread
 * through Editeur.surEDT, and message boxes are answered by threads that Editeur.repondre started
 * before the step that raises them.
 */
package sollato;

import static org.junit.Assert.*;

import java.io.File;

import javax.swing.UIManager;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import org.junit.Test;

/** The quiz window: a new quiz comes in front, a renamed quiz keeps its media, paste, undo. */
public class EditionTest {

  @Test
  public void nouveauQuizPasseDevant() throws Exception {
    frmPrincipal f = Editeur.demarrer();
    File dossier = Editeur.dossier();
    Editeur.nouveau(f, dossier, "premier");
    QuizFrame second = Editeur.nouveau(f, dossier, "second");
    assertSame(second, Editeur.surEDT(() -> f.getSelectedFrame()));
  }

  @Test
  public void quizRenommeGardeSesMedias() throws Exception {
    frmPrincipal f = Editeur.demarrer();
    File dossier = Editeur.dossier();
    QuizFrame q = Editeur.nouveau(f, dossier, "essai");
    Editeur.son(q, "cloche.wav");
    Editeur.surEDT(() -> {
      q.questActuelle.setSon("cloche.wav");
      q.enregistrerQuiz();
    });
    // The .nq3 file and the folder of the same name are renamed as a pair, so the sound is still
    // in the library folder under the new name.
    new File(dossier, "essai.nq3").renameTo(new File(dossier, "autre.nq3"));
    new File(dossier, "essai").renameTo(new File(dossier, "autre"));

    // Opening the renamed quiz raises a message holding "introuvable"; it is answered with OK, and
    // the thread is not joined.
    Editeur.repondre("introuvable", UIManager.getString("OptionPane.okButtonText"));
    Editeur.surEDT(() -> f.ouvrirQuiz(new File(dossier, "autre.nq3")));
    assertEquals("cloche.wav", Editeur.surEDT(() -> f.getSelectedFrame().questActuelle.getSon()));
  }

  @Test
  public void questionColleeASesPropresLacunes() throws Exception {
    frmPrincipal f = Editeur.demarrer();
    QuizFrame q = Editeur.nouveau(f, Editeur.dossier(), "lacunes");
    Editeur.surEDT(() -> q.toolBar.cboType.setSelectedIndex(Question.TEST_DE_CLOSURE));
    // Two waiters are set up before the click: the options dialog answered with Ajouter, then the
    // new option's dialog with OK.
    Editeur.repondre("Closure avec options", "Ajouter");
    Editeur.repondre("Nouvelle option", "OK");
    Editeur.surEDT(() -> Editeur.bouton(q, "Insérer un choix").doClick());

    Question original = Editeur.surEDT(() -> {
      // The current question is saved before Copier so that the copied question holds the gap just
      // inserted.
      q.enregistrerQuestionActuelle();
      return q.questActuelle;
    });
    Question copie = Editeur.surEDT(() -> {
      f.mnuQCopier.doClick();
      f.mnuQColler.doClick();
      return q.questActuelle;
    });
    // Each first choice is a styled document whose gap is found as an embedded component.
    Closure lacune = lacune(original.getChoixReponse(0)), lacuneCopie = lacune(copie.getChoixReponse(0));
    assertEquals("Nouvelle option", lacune.getChoix(0));
    // Different gap objects with equal text show the paste copied the gap instead of sharing it.
    assertNotSame(lacune, lacuneCopie);
    assertEquals("Nouvelle option", lacuneCopie.getChoix(0));
    assertNotSame(original.getPresOrder(), copie.getPresOrder());
  }

  @Test
  public void annulerSurLaPageAccueil() throws Exception {
    frmPrincipal f = Editeur.demarrer();
    QuizFrame q = Editeur.nouveau(f, Editeur.dossier(), "accueil");
    PanelInfoAccueil accueil = Editeur.surEDT(() -> {
      // List entry 0 is the welcome page; refreshing the display puts its panel first in
      // panelContenu.
      q.lstQuestion.getList().setSelectedIndex(0);
      q.actualiserAffichage();
      return (PanelInfoAccueil) q.panelContenu.getComponent(0);
    });
    Editeur.surEDT(() -> accueil.txtTitre.replaceSelection("Bonjour"));
    Editeur.surEDT(() -> f.mnuEUndo.doClick());
    // One Annuler must remove the whole "Bonjour" insertion and leave the title empty.
    assertEquals("", Editeur.surEDT(() -> accueil.txtTitre.getText()));
  }

  /**
   * Scans each character's attributes and returns the first Closure embedded as a component, or
   * null when the document holds none.
   */
  private static Closure lacune(StyledDocument doc) {
    for (int i = 0; i < doc.getLength(); i++) {
      Object o = doc.getCharacterElement(i).getAttributes().getAttribute(StyleConstants.ComponentAttribute);
      if (o instanceof Closure) return (Closure) o;
    }
    return null;
  }
}

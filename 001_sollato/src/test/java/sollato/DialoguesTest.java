/*
 * Drives the Propriétés and Préférences dialogs of a running editor as a user would. A menu item
 * is clicked on the event thread while a thread started beforehand by Gestes.agir waits for the
 * dialog's words and acts on it, and the test then joins that thread. The proprietes(Question)
 * helper packs a question's short title, weight, solution flag and number of choices into one
 * pipe-separated string, so a single comparison shows whether a dialog changed anything. remplir
 * and champ reach the dialog's declared fields by reflection, which ties them to the field names
 * txtShortTitle, txtPonderation, chkReponse and cboNbChoix.
 */
package sollato;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.AbstractButton;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.UIManager;

import org.junit.Test;

/**
 * Question > Propriétés for each type, Quiz > Propriétés and Quiz > Préférences (under the quiz's
 * title), and the image's dimension.
 */
public class DialoguesTest {

  @Test(timeout = 180000)
  public void proprietesDeChaqueType() throws Exception {
    frmPrincipal f = Editeur.demarrer();
    QuizFrame q = Editeur.nouveau(f, Editeur.dossier(), "proprietes");
    // Nine types, 0 to 8, picked by their index in the toolbar combo. Each selection adds and
    // shows a question of that type, and its properties dialog is then opened three times:
    // cancelled, given a bad weight, and accepted.
    for (int t = 0; t < 9; t++) {
      int type = t;
      Question question = Editeur.surEDT(() -> {
        q.toolBar.cboType.setSelectedIndex(type);
        return q.questActuelle;
      });
      // Snapshot taken before any dialog, compared after the Annuler and bad-weight rounds.
      String avant = proprietes(question);

      // Annuler leaves the question as it was
      proprietes(f, d -> {
        remplir(d, "2,5");
        clic(d, "Annuler");
      });
      assertEquals(avant, proprietes(question));

      // a weight that is no number gives the dialog's own message, and the dialog stays open;
      // Annuler then leaves the question as it was
      AtomicBoolean message = new AtomicBoolean();
      proprietes(f, d -> {
        remplir(d, "abc");
        // The waiter for the error message is started before OK is clicked, so it is already
        // watching when the message box appears.
        Gestes.agir("La pondération est incorrecte.", e -> {
          message.set(true);
          clic(e, UIManager.getString("OptionPane.okButtonText"));
        });
        clic(d, "OK");
        // Annuler is clicked only if the dialog is still showing after the message, so a dialog
        // that closed on its own is not clicked a second time.
        if (d.isShowing()) clic(d, "Annuler");
      });
      // Fails with the type's name when no message containing the expected words was answered
      // within the join.
      assertTrue(Question.strTypes[t], message.get());
      assertEquals(Question.strTypes[t], avant, proprietes(question));

      // OK changes the name, the weight, the solution flag and the number of choices
      proprietes(f, d -> {
        remplir(d, "2,5");
        clic(d, "OK");
      });
      // remplir picks the last entry of cboNbChoix, which must give 10 choices. True/false, cloze
      // and dictation have no such combo, so their count must stay as it was.
      boolean choix = type != Question.VRAI_OU_FAUX && type != Question.TEST_DE_CLOSURE && type != Question.DICTEE;
      // The weight typed as "2,5" must come back as 2.5, and one click on chkReponse must leave
      // the flag false. For type 3, for example, the expected string is "Nom 3|2.5|false|10".
      assertEquals(Question.strTypes[t], "Nom " + type + "|2.5|false|" + (choix ? 10 : question.getNbChoixReponses()), proprietes(question));
    }
  }

  /**
   * The welcome page's title is set to "Géographie" first, and both quiz dialogs must then carry
   * it as their window title.
   */
  @Test(timeout = 60000)
  public void proprietesEtPreferencesDuQuiz() throws Exception {
    frmPrincipal f = Editeur.demarrer();
    QuizFrame q = Editeur.nouveau(f, Editeur.dossier(), "quiz");
    Editeur.surEDT(() -> {
      q.toolBar.cboType.setSelectedIndex(Question.LACUNE);
      Gestes.choisir(q, 0);
      ((PanelInfoAccueil) q.panelContenu.getComponent(0)).txtTitre.replaceSelection("Géographie");
    });
    // A Vector, because the dialog threads add to it while the test thread reads it afterwards.
    List<String> titres = new java.util.Vector<String>();
    Thread t = Gestes.agir("Type de quiz", d -> {
      DialogProprieteQuiz p = (DialogProprieteQuiz) d;
      titres.add(p.getTitle());
      // The colour chooser's waiter is started before btnChangeColor is clicked, because that
      // click opens a modal chooser that has to be answered from yet another thread.
      Gestes.agir("Choisir la couleur", c -> {
        Gestes.composants(c, JColorChooser.class).get(0).setColor(Color.orange);
        clic(c, UIManager.getString("ColorChooser.okText"));
      });
      p.btnChangeColor.doClick();
      p.rdoSpecificNumber.doClick();
      p.txtNumberQuestions.setText("1");
      p.btnOk.doClick();
    });
    Editeur.surEDT(() -> f.mnuQProprieteQuiz.doClick());
    // The join has a 20-second limit, so a dialog that never opens ends in failing assertions
    // rather than a stuck test.
    t.join(20000);
    assertEquals(Color.orange, q.quiz.getBgColor());
    assertEquals(Color.orange, q.jPanel2.getBackground());
    // Choosing a specific number of questions and typing 1 must make the quiz show one question.
    assertEquals(1, q.quiz.getShowingQuestion());

    t = Gestes.agir("Navigation dans le site", d -> {
      DialogPreferenceQuiz p = (DialogPreferenceQuiz) d;
      titres.add(p.getTitle());
      p.txtlien_valider.setText("Vérifier");
      p.txtalerteNom.setText("Votre nom ?");
      p.btnOk.doClick();
    });
    Editeur.surEDT(() -> f.mnuQPref.doClick());
    t.join(20000);
    assertEquals("Vérifier", q.quiz.getPreference().lien_valider);
    assertEquals("Votre nom ?", q.quiz.getPreference().alerteNom);
    assertEquals(java.util.Arrays.asList("Géographie", "Géographie"), titres);
  }

  @Test(timeout = 60000)
  public void dimensionDeLImage() throws Exception {
    frmPrincipal f = Editeur.demarrer();
    QuizFrame q = Editeur.nouveau(f, Editeur.dossier(), "dimension");
    Question question = Editeur.surEDT(() -> q.questActuelle);
    List<String> textes = new java.util.Vector<String>();
    // in the percent field, 100 at first: Backspace, then a letter and a digit typed
    Gestes.agir("Dimension de l'image", d -> {
      // The percent field holds 100 at first. Backspace leaves "10", the letter must be refused
      // and the digit accepted, which gives "105".
      JTextField t = ((ImageResizer) d).txtPourFormat;
      t.dispatchEvent(new KeyEvent(t, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_BACK_SPACE, '\b'));
      for (char c : "a5".toCharArray()) t.dispatchEvent(new KeyEvent(t, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, c));
      textes.add(t.getText());
      clic(d, "Annuler");
    });
    Editeur.surEDT(() -> {
      // Constructing the resizer on the event thread opens the dialog that the waiter registered
      // above answers with Annuler.
      new ImageResizer(f, question, q.panelMedia);
    });
    assertEquals(java.util.Arrays.asList("105"), textes);
  }

  /**
   * Any change to the title, weight, flag or choice count shows as a different string.
   */
  static String proprietes(Question q) {
    return q.getShortTitle() + "|" + q.getPonderation() + "|" + q.isReponseShowing() + "|" + q.getNbChoixReponses();
  }

  /** Question > Propriétés, the dialog answered by the given action. */
  static void proprietes(frmPrincipal f, java.util.function.Consumer<JDialog> action) throws Exception {
    // The waiter must be running before the menu click, since the dialog is answered from that
    // thread.
    Thread t = Gestes.agir("Nom de la question", action);
    Editeur.surEDT(() -> f.mnuQPropriete.doClick());
    t.join(20000);
  }

  /** Fills the fields every type's dialog has, and the number of choices where there is one. */
  static void remplir(JDialog d, String ponderation) {
    // The dialog's question field gives the type used in the new name, for example "Nom 4".
    Question question = champ(d, "question", Question.class);
    champ(d, "txtShortTitle", JTextField.class).setText("Nom " + question.getType());
    champ(d, "txtPonderation", JTextField.class).setText(ponderation);
    champ(d, "chkReponse", AbstractButton.class).doClick();
    // Only types whose dialog declares cboNbChoix get a choice count; champ's
    // IllegalArgumentException marks the others.
    try {
      JComboBox nombre = champ(d, "cboNbChoix", JComboBox.class);
      nombre.setSelectedIndex(nombre.getItemCount() - 1);
    } catch (IllegalArgumentException e) {
      // this type has no number of choices
    }
  }

  static void clic(JDialog d, String bouton) {
    Editeur.bouton(d, bouton).doClick();
  }

  /**
   * getDeclaredField sees only fields declared on the object's own class, not inherited ones. A
   * missing field becomes an IllegalArgumentException carrying its name, while a field of the
   * wrong type fails in type.cast.
   */
  static <T> T champ(Object o, String nom, Class<T> type) {
    try {
      java.lang.reflect.Field c = o.getClass().getDeclaredField(nom);
      c.setAccessible(true);
      return type.cast(c.get(o));
    } catch (ReflectiveOperationException e) {
      throw new IllegalArgumentException(nom);
    }
  }
}

package sollato;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTextPane;

import org.junit.Test;

/**
 * The nine question types: the toolbar's type combo adds a question of each type and shows its
 * panel; what is typed in it and its answer marks stay in the question.
 */
public class TypesQuestionTest {

  @Test(timeout = 120000)
  public void chaqueTypeGardeCeQuiEstSaisi() throws Exception {
    frmPrincipal f = Editeur.demarrer();
    QuizFrame q = Editeur.nouveau(f, Editeur.dossier(), "types");
    Object[] panneaux = Editeur.surEDT(() -> new Object[] {q.pcm, q.prm, q.pvf, q.pc, q.pl, q.pd, q.pmeo, q.pa, q.pi});
    List<List<Object>> saisies = new ArrayList<List<Object>>();
    for (int t = 0; t < 9; t++) {
      int type = t;
      saisies.add(Editeur.surEDT(() -> {
        q.toolBar.cboType.setSelectedIndex(type);
        assertEquals(type + 3, q.lstQuestion.getList().getModel().getSize());
        assertEquals(type, q.questActuelle.getType());
        assertSame(panneaux[type], q.panelContenu.getComponent(0));
        // statement, choices, feedback and instruction, as far as the type shows them
        List<JTextPane> textes = Gestes.composants(q.jPanel2, JTextPane.class);
        assertTrue(textes.size() >= 3);
        for (JTextPane texte : textes) texte.replaceSelection("saisie " + type);
        List<JLabel> marques = marques(q);
        assertEquals(type <= 2, !marques.isEmpty());
        if (!marques.isEmpty()) Gestes.clic(marques.get(marques.size() - 1));
        return etat(q);
      }));
    }
    for (int t = 0; t < 9; t++) {
      int ligne = t + 2;
      assertEquals(Question.strTypes[t], saisies.get(t), Editeur.surEDT(() -> {
        Gestes.choisir(q, ligne);
        return etat(q);
      }));
      assertTrue(saisies.get(t).contains("saisie " + t) && (t > 2 || saisies.get(t).contains(true)));
    }
  }

  /**
   * A question whose instruction is hidden (as a saved quiz may hold it), chosen after one of the
   * same type whose instruction shows: the hidden one is not on screen, the other shows again, and
   * each keeps its own instruction.
   */
  @Test(timeout = 120000)
  public void consigneCacheeResteCelleDeSaQuestion() throws Exception {
    frmPrincipal f = Editeur.demarrer();
    QuizFrame q = Editeur.nouveau(f, Editeur.dossier(), "consignes");
    for (int type : new int[] {0, 1, 2, 4, 6, 7}) {
      String nom = Question.strTypes[type];
      Editeur.surEDT(() -> {
        q.toolBar.cboType.setSelectedIndex(type);
        Question a = q.questActuelle;
        q.toolBar.cboType.setSelectedIndex(type);
        Question b = q.questActuelle;
        b.setConsigneShowing(false);
        b.getConsigne().insertString(0, "consigne de b", null);
        int ligneB = q.lstQuestion.getList().getModel().getSize() - 1;
        Gestes.choisir(q, ligneB - 1);
        Gestes.choisir(q, ligneB);
        assertFalse(nom, montre(q, a.getConsigne()));
        Gestes.choisir(q, ligneB - 1);
        assertTrue(nom, montre(q, a.getConsigne()));
        assertTrue(nom, b.getConsigne().getText(0, b.getConsigne().getLength()).startsWith("consigne de b"));
        return null;
      });
    }
  }

  /** Whether a text pane on screen shows the document. */
  static boolean montre(QuizFrame q, Object document) {
    for (JTextPane texte : Gestes.composants(q.jPanel2, JTextPane.class))
      if (texte.getDocument() == document) return true;
    return false;
  }

  /** The answer marks shown (radio buttons and check boxes of the editor). */
  static List<JLabel> marques(QuizFrame q) {
    List<JLabel> marques = Gestes.composants(q.jPanel2, JLabel.class);
    marques.removeIf(m -> !(m instanceof NetquizRadioButton || m instanceof NetquizCheckBox));
    return marques;
  }

  /** The texts shown, then the answer marks, of the question on screen. */
  static List<Object> etat(QuizFrame q) {
    List<Object> etat = new ArrayList<Object>();
    for (JTextPane texte : Gestes.composants(q.jPanel2, JTextPane.class)) etat.add(texte.getText());
    for (JLabel m : marques(q))
      etat.add(m instanceof NetquizCheckBox ? ((NetquizCheckBox) m).isSelected() : ((NetquizRadioButton) m).isSelected());
    return etat;
  }
}

/*
 * Types into the welcome page, the hint and the reading text through the toolbar, then checks that
 * the quiz model holds the text and that the panels show it again when reopened. List entries are
 * one ahead of quiz questions: entry 0 is the welcome page, entry 1 shows quiz question 0 and
 * entry 2 question 1. A second test runs bold, copy, cut, paste, undo and redo on the statement
 * pane from the menus and checks the text and clipboard after each.
 */
package sollato;

import static org.junit.Assert.*;

import java.util.List;

import javax.swing.JButton;
import javax.swing.JTextPane;
import javax.swing.text.StyleConstants;

import org.junit.Test;

/**
 * The welcome page, the hint (Indice) and the reading text (Texte) keep what is typed in them;
 * bold from the toolbar and Édition's cut, copy, paste, undo and redo act on the focused text.
 */
public class EditionTexteTest {

  @Test(timeout = 60000)
  public void accueilIndiceEtTexteGardentLaSaisie() throws Exception {
    frmPrincipal f = Editeur.demarrer();
    QuizFrame q = Editeur.nouveau(f, Editeur.dossier(), "pages");
    List<String> saisie = Editeur.surEDT(() -> {
      // Adds a true/false question after the default first one, so entry 2 of the list shows it.
      q.toolBar.cboType.setSelectedIndex(Question.VRAI_OU_FAUX);
      Gestes.choisir(q, 0);
      List<JTextPane> accueil = Gestes.composants(q.panelContenu, JTextPane.class);
      // The welcome page has six text panes. Each gets a distinct text, "accueil 0" to "accueil
      // 5", so that the quiz title can later be found among them.
      assertEquals(6, accueil.size());
      for (JTextPane texte : accueil) texte.replaceSelection("accueil " + accueil.indexOf(texte));
      List<String> textes = textes(q);
      Gestes.choisir(q, 1);
      Object[] source = new Object[1];
      // The listener records the event source, to prove that clicking the hint's label fires the
      // button's own action.
      q.toolBar.btnIndice.addActionListener(e -> source[0] = e.getSource());
      Gestes.clic(q.toolBar.btnIndice.lblImage);
      assertSame(q.toolBar.btnIndice, source[0]);
      PanelIndice indice = (PanelIndice) q.panelContenu.getComponent(0);
      indice.txtTitre.setText("Aide");
      indice.txtTexte.replaceSelection("Relire la question.");
      Gestes.choisir(q, 2);
      Gestes.clic(q.toolBar.btnAnnexe.lblImage);
      PanelAnnexe annexe = (PanelAnnexe) q.panelContenu.getComponent(0);
      annexe.txtTitre.setText("Lecture");
      annexe.txtTexte.replaceSelection("Il était une fois.");
      // The Texte label is clicked a second time before the texts are collected from the model.
      Gestes.clic(q.toolBar.btnAnnexe.lblImage);
      return textes;
    });
    // Quiz questions 0 and 1 are the ones shown at list entries 1 and 2.
    Question premiere = (Question) q.quiz.getQuestion(0), vraiFaux = (Question) q.quiz.getQuestion(1);
    assertEquals("Aide", premiere.getIndice().getTitre());
    assertEquals("Relire la question.", texte(premiere.getIndice().getTexte()));
    assertEquals("Lecture", vraiFaux.getAnnexe().getTitre());
    assertEquals("Il était une fois.", texte(vraiFaux.getAnnexe().getTexte()));
    assertTrue(saisie.contains(texte(q.quiz.getInfoAccueil().getTitre())));
    Editeur.surEDT(() -> {
      Gestes.choisir(q, 0);
      // Reopening the welcome page must show the same six texts, in the same order, as were typed.
      assertEquals(saisie, textes(q));
      Gestes.choisir(q, 1);
      Gestes.clic(q.toolBar.btnIndice.lblImage);
      assertEquals("Aide", ((PanelIndice) q.panelContenu.getComponent(0)).txtTitre.getText());
    });
  }

  @Test(timeout = 60000)
  public void grasCouperCopierCollerAnnulerRefaire() throws Exception {
    frmPrincipal f = Editeur.demarrer();
    QuizFrame q = Editeur.nouveau(f, Editeur.dossier(), "edition");
    JTextPane enonce = q.txtTexte;
    Editeur.surEDT(() -> {
      Gestes.focus(enonce);
      enonce.replaceSelection("abcdef");
      enonce.select(0, 3);
      // btnBold is reached by reflection through DialoguesTest.champ.
      DialoguesTest.champ(q.toolBar, "btnBold", JButton.class).doClick();
      // With "abc" selected, character 1 must be bold and character 4 must not.
      assertTrue(StyleConstants.isBold(enonce.getStyledDocument().getCharacterElement(1).getAttributes()));
      assertFalse(StyleConstants.isBold(enonce.getStyledDocument().getCharacterElement(4).getAttributes()));

      enonce.select(3, 6);
      f.mnuECopier.doClick();
      // Copier on "def" fills the editor's clipboard without changing the text; Couper on "abc"
      // then leaves "def".
      assertEquals("def", frmPrincipal.getClipboard());
      enonce.select(0, 3);
      f.mnuECouper.doClick();
      assertEquals("abc", frmPrincipal.getClipboard());
      assertEquals("def", enonce.getText());
      // The caret at 3 is the end of "def", so pasting gives "defabc".
      enonce.setCaretPosition(3);
      f.mnuEColler.doClick();
      assertEquals("defabc", enonce.getText());

      // Annuler must undo only the paste, and Refaire must restore it.
      f.mnuEUndo.doClick();
      assertEquals("def", enonce.getText());
      f.mnuERedo.doClick();
      assertEquals("defabc", enonce.getText());
    });
  }

  /**
   * Text of every JTextPane in panelContenu, in Gestes.composants order, which the reopening check
   * compares against.
   */
  static List<String> textes(QuizFrame q) {
    List<String> textes = new java.util.ArrayList<String>();
    for (JTextPane texte : Gestes.composants(q.panelContenu, JTextPane.class)) textes.add(texte.getText());
    return textes;
  }

  static String texte(javax.swing.text.StyledDocument d) throws Exception {
    return d.getText(0, d.getLength());
  }
}

/*
 * Builds one quiz holding a question of each of the nine types once for the class, exports it
 * through QuizFrame.generePreview, and checks the written files as text or by running their
 * JavaScript in node. exporterNeufTypes fills each question through the widgets and dialogs a user
 * would touch; dialogs are opened with invokeLater and found by polling the open windows. noeud
 * prepends HARNAIS, which loads parent.js into a frameset context P and offers page(nom), to run a
 * page's scripts against a stub document, and valider, to submit an answer and print the score,
 * the attempt count and the message. The tests share f and neuf from the @BeforeClass setup, and
 * those that need their own quiz build and export it themselves.
 */
package sollato;

import static org.junit.Assert.*;

import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import javax.swing.SwingUtilities;
import javax.swing.text.StyledDocument;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Fichier > Enregistrer au format HTML: the web quiz written into the quiz folder, its scripts run
 * in node with the frameset (parent.js) and the page's own scripts.
 */
public class ExportWebTest {

  /**
   * Main window shared by every test; quiz() and the menu handlers act through it.
   */
  static frmPrincipal f;
  /** Questions 1 to 9 are of types 0 to 8: 5 a short answer with 3 answers, 6 a dictation. */
  static QuizFrame neuf;

  /**
   * Question i+1 gets type i: the first comes from quiz(), and ajouter adds types 1 to 8. Type 3
   * is therefore written as question04 and the dictation, type 5, as question06.
   */
  @BeforeClass
  public static void exporterNeufTypes() throws Exception {
    f = Editeur.demarrer();
    neuf = quiz("neuf");
    // ã and ä in the first statement; after export ã must stay a character while ä must become an
    // entity.
    Editeur.surEDT(() -> neuf.txtTexte.setText("\u00e3 \u00e4")); // statement of question 1
    ajouter(neuf, 1);
    Editeur.surEDT(() -> neuf.prm.chkReponse[0].setSelected(true));
    ajouter(neuf, 2);
    ajouter(neuf, 3);
    // The menu choice mixes a quote, angle brackets and an ampersand, so the export must escape
    // each of them in question04.html.
    dialogue(neuf.pc.btnInsert::doClick, DialogClosureMultiple.class, d -> { // Insérer un choix
      d.btnAjouter.doClick();
      d.txtChoix.setText("a\"b<c>&d");
      d.btnReponse.doClick();
      d.btnOk.doClick();
    });
    ajouter(neuf, 4);
    // Index 0 of the choice combo gives the short answer 3 answers.
    dialogue(neuf::showPropFrame, DialogProprieteLacune.class, d -> { // Question > Propriétés: 3 answers
      d.cboNbChoix.setSelectedIndex(0);
      d.btnOk.doClick();
    });
    Editeur.surEDT(() -> {
      neuf.pl.txtChoixReponse[0].setText("Paris");
      neuf.pl.txtChoixReponse[1].setText("Lyon");
      // Only the third answer is left empty and given the feedback "Inconnue", which a wrong
      // answer must then show.
      neuf.pl.txtFeedback[2].setText("Inconnue");
    });
    ajouter(neuf, 5);
    Editeur.surEDT(() -> {
      // The sentence scored word by word in dicteeCompteLesFautesMotAMot; its guillemets must also
      // reach code06.js as single bytes.
      neuf.pd.txtTexte.setText("Le petit chat dort sur le tapis. \u00abOui\u00bb");
      neuf.pd.txtRetroaction.setText("Bravo");
    });
    // These three labels head the lists of misspelled, missing and extra words in the dictation's
    // message.
    dialogue(() -> f.mnuQPref_actionPerformed(null), DialogPreferenceQuiz.class, d -> {
      d.txtmotsMalOrthographies.setText("Fautes :");
      d.txtmotsManquants.setText("Manquent :");
      d.txtmotsEnTrop.setText("En trop :");
      d.btnOk.doClick();
    });
    ajouter(neuf, 6);
    Editeur.surEDT(() -> neuf.pmeo.txtChoixReponseA.setText("\u00e4\u00bf\u00a1"));
    ajouter(neuf, 7);
    // The image zones: an image of the library and each zone's marker placed on it, shown again.
    Question image = ajouter(neuf, 8);
    // A 200 by 100 PNG written straight into the library folder becomes the image for the zones.
    javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(200, 100, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", new File(neuf.quiz.getLibrairieFolder(), "carte.png"));
    Editeur.surEDT(() -> {
      image.setAux(texte("carte.png"));
      // Zone i gets its marker at x = 10 + 30·i, y = 10: zone 0 at "10,10", zone 2 at "70,10".
      for (int i = 0; i < image.getNbChoixReponses(); i++) image.setChoixReponse(i, texte((10 + 30 * i) + ",10"));
      neuf.actualiserAffichage();
    });
    exporter(neuf);
  }

  /** Fichier > Nouveau; the window selected, its first question (a multiple choice) gets answer A. */
  static QuizFrame quiz(String nom) throws Exception {
    // The new window is selected before its first question, a multiple choice, gets answer A.
    QuizFrame q = Editeur.nouveau(f, Editeur.dossier(), nom);
    return Editeur.surEDT(() -> {
      q.setSelected(true);
      q.pcm.chkReponse[0].setSelected(true);
      return q;
    });
  }

  /** Picks a type in the toolbar's combo, which adds a question of that type and shows it. */
  static Question ajouter(QuizFrame q, int type) throws Exception {
    return Editeur.surEDT(() -> {
      q.toolBar.cboType.setSelectedIndex(type);
      return q.questActuelle;
    });
  }

  /** Opens a modal dialog and, once it shows, acts on it from the event thread. */
  static <T extends Window> void dialogue(Runnable ouvrir, Class<T> classe, Consumer<T> agir) throws Exception {
    // invokeLater rather than invokeAndWait, because a modal dialog would keep the call from
    // returning until it closes. The loop then looks at every open window every 50 ms, for up to
    // 20 seconds.
    SwingUtilities.invokeLater(ouvrir);
    for (long fin = System.currentTimeMillis() + 20000; System.currentTimeMillis() < fin; Thread.sleep(50))
      for (Window w : Window.getWindows())
        if (classe.isInstance(w) && w.isShowing()) {
          // Acting through invokeAndWait works while the modal dialog is open, because that dialog
          // keeps dispatching events.
          Editeur.surEDT(() -> agir.accept(classe.cast(w)));
          return;
        }
    // Reached only when no showing window of that class turned up in 20 seconds.
    fail(classe.getSimpleName() + " ne s'ouvre pas");
  }

  static StyledDocument texte(String s) {
    // A plain document with the text inserted without attributes, used to set a question's image
    // name and zone positions directly.
    StyledDocument d = StyledDocumentToolKit.getNew();
    try {
      d.insertString(0, s, null);
    } catch (javax.swing.text.BadLocationException e) {
      throw new RuntimeException(e);
    }
    return d;
  }

  /** Fichier > Enregistrer au format HTML. */
  static void exporter(QuizFrame q) throws Exception {
    // The export runs on the event thread as a FutureTask. Its Boolean result must be true within
    // 60 seconds, or get throws a timeout.
    FutureTask<Boolean> t = new FutureTask<Boolean>(q::generePreview);
    SwingUtilities.invokeLater(t);
    assertTrue(t.get(60, TimeUnit.SECONDS));
  }

  static File dossier(QuizFrame q) {
    // The export folder sits beside the .nq3 file and takes the quiz's short name, as created by
    // Fichier > Nouveau.
    return new File(q.quiz.getFichier().getParentFile(), q.quiz.getShortName());
  }

  /** A written file, read in the charset its pages declare. */
  static String lire(QuizFrame q, String nom) throws Exception {
    // ISO-8859-1 maps each byte to one char, so a test can look for a character such as ã by its
    // single byte.
    return new String(Files.readAllBytes(new File(dossier(q), nom).toPath()), StandardCharsets.ISO_8859_1);
  }

  /**
   * P is the frameset, with parent.js and the conversion table already built; page(nom) loads a
   * page's scripts, its SRC ones included, in order, with a small document and P as parent.
   */
  static final String HARNAIS = """
      const vm = require('vm'), fs = require('fs')
      const lire = f => fs.readFileSync(f, 'latin1')
      const P = vm.createContext({})
      vm.runInContext(lire('parent.js'), P)
      P.parent = P
      P.conversionaFaire = false
      P.documentWrite = m => { P.messa = m }
      function page(nom) {
        const C = vm.createContext({parent: P, location: {reload() {}}, ecrit: ''})
        C.document = {write: s => { C.ecrit += s }, question: {reset() {}, champ_saisie: {value: '', focus() {}}, score: {value: ''}}}
        for (const s of lire(nom).match(/<SCRIPT[^>]*>[\\s\\S]*?<\\/SCRIPT>/gi)) {
          const src = /SRC="([^"]*)"/i.exec(s)
          vm.runInContext(src ? lire(src[1]) : s.replace(/<\\/?SCRIPT[^>]*>/gi, ''), C)
        }
        return C
      }
      function valider(C, texte) {
        C.document.question.champ_saisie.value = texte
        C.evaluation(true)
        const e = P.exercice[C.indicedelapage]
        console.log(e.nbpt.toFixed(2) + ' ' + e.nbEssais + ' ' + P.messa)
      }
      """;

  /** Runs code after HARNAIS in node, in the quiz folder, and gives back what it printed. */
  static String noeud(QuizFrame q, String code) throws Exception {
    // Checking for node first gives a plain failure message when it is not installed, rather than
    // an IOException from start.
    Process which = new ProcessBuilder("which", "node").start();
    assertTrue("node est introuvable (which node)", which.waitFor(10, TimeUnit.SECONDS) && which.exitValue() == 0);
    // The working directory is the export folder, so lire('parent.js') and the pages' SRC names
    // resolve. Error output is merged so that a script error appears in the exit-code assertion.
    Process p = new ProcessBuilder("node", "-e", HARNAIS + code).directory(dossier(q)).redirectErrorStream(true).start();
    assertTrue("node ne finit pas", p.waitFor(30, TimeUnit.SECONDS));
    String sortie = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim();
    // A non-zero exit fails with everything node printed as the message.
    assertEquals(sortie, 0, p.exitValue());
    return sortie;
  }

  @Test
  public void neufTypesEcriventLeursPagesEtCodedictee() throws Exception {
    // Shared files first, then a page and a script per question. The "0" + i names hold for
    // questions 1 to 9 only.
    for (String nom : new String[] {"abc.html", "netquiz.html", "navig.html", "parent.js", "codecommun.js", "codedictee.js"})
      assertTrue(nom, new File(dossier(neuf), nom).isFile());
    for (int i = 1; i <= 9; i++) {
      assertTrue(new File(dossier(neuf), "question0" + i + ".html").isFile());
      assertTrue(new File(dossier(neuf), "code0" + i + ".js").isFile());
    }
    // Only the dictation page is loaded; its four entry points must exist as functions.
    assertEquals("function function function function",
        noeud(neuf, "const C = page('question06.html'); console.log(['memoire', 'vider', 'sortie', 'evaluation'].map(n => typeof C[n]).join(' '))"));
  }

  @Test
  public void dicteeCompteLesFautesMotAMot() throws Exception {
    // Four answers to the same page, in order; each valider prints the score, the attempt count
    // and the message.
    String[] l = noeud(neuf, "const C = page('question06.html')\n"
        + "valider(C, 'le petit chien dort le tapis rouge oui')\n"
        + "valider(C, ' ... ! ')\n"
        + "valider(C, 'Le petit chat dort sur le tapis, oui !')\n"
        + "valider(C, '')").split("\n");
    // chien misspelled, sur missing and rouge extra must give 0.70 on the first attempt.
    assertEquals("0.70 1 R&eacute;ponse incompl&egrave;te.<BR><BR>"
        + "Fautes :<BR>chien <BR><BR>Manquent :<BR>sur <BR><BR>En trop :<BR>rouge <BR><BR>", l[0]);
    // Punctuation alone gives 0 and the message built from Global.dicteenoncorrige, and the
    // attempt count stays at 1.
    assertEquals("0.00 1 Mauvaise r&eacute;ponse.<BR><BR>" + HTML1Converter.convertirISOLatin(Global.dicteenoncorrige), l[1]);
    // Case and punctuation differences are ignored, so the full sentence scores 1.00, now on
    // attempt 2.
    assertEquals("1.00 2 Bonne r&eacute;ponse.<BR><BR>Bravo", l[2]);
    // An empty answer scores 0 and does not add an attempt.
    assertTrue(l[3], l[3].startsWith("0.00 2 "));
  }

  @Test
  public void aTildeEtATremaGardentChacunLeurCaractere() throws Exception {
    // Read as Latin-1: ã kept as its byte and ä written as its entity.
    assertTrue(lire(neuf, "question01.html").contains("\u00e3 &auml;"));
  }

  @Test
  public void choixDuMenuEchappePourLeHtml() throws Exception {
    // Both the option's value and its shown text must carry the escaped form.
    assertTrue(lire(neuf, "question04.html").contains("<OPTION VALUE=\"a&quot;b&lt;c&gt;&amp;d\">a&quot;b&lt;c&gt;&amp;d<"));
  }

  @Test
  public void miseEnOrdreGardeLeCodeDeChaqueCaractere() throws Exception {
    // Each character of the ordering answer must appear written as its code.
    assertTrue(lire(neuf, "question07.html").contains("uu00e4uu00bfuu00a1"));
  }

  @Test
  public void deuxExportsNeDoublentPasPassageAsp() throws Exception {
    QuizFrame q = quiz("asp");
    ajouter(q, 4);
    // The summative mode is what makes the export write passage.asp.
    dialogue(() -> f.mnuQProprieteQuiz_OnClick(null), DialogProprieteQuiz.class, d -> {
      d.rdoSommatif.doClick();
      d.btnOk.doClick();
    });
    exporter(q);
    String premier = lire(q, "passage.asp");
    exporter(q);
    // The second export must leave passage.asp with as many lines as the first, not appended to
    // it.
    assertEquals(premier.split("\n").length, lire(q, "passage.asp").split("\n").length);
  }

  @Test
  public void reponseBreveATroisReponsesDonneLaRetroactionInconnue() throws Exception {
    // "Marseille" matches neither Paris nor Lyon, so the message must carry the empty third
    // answer's feedback.
    assertEquals("Mauvaise r&eacute;ponse.<BR><BR>Inconnue",
        noeud(neuf, "const C = page('question05.html'); C.document.question.champ_saisie.value = 'Marseille'; C.evaluation(true); console.log(P.messa)"));
  }

  @Test
  public void lienSolutionSuitLaQuestionAffichee() throws Exception {
    // Random order: the first page shown is question 2, which gives its solution; question 1 doesn't.
    assertEquals("true", noeud(neuf, "P.tableauQuestions[0] = 2; P.tableauQuestions[1] = 1; P.donnerSolution[1] = false\n"
        + "console.log(page('navig.html').ecrit.indexOf('parent.contenu.solution()') >= 0)"));
  }

  @Test
  public void convertirRendLesGuillemets() throws Exception {
    // The test fills two entries of the conversion table with escaped guillemets; convertir must
    // then turn the numeric entities back into them.
    assertEquals("\u00abOui\u00bb", noeud(neuf, "P.car[46] = escape('\\u00ab'); P.car[47] = escape('\\u00bb')\n"
        + "console.log(unescape(P.convertir(escape('&#171;Oui&#187;'))))"));
  }

  @Test
  public void guillemetsEtBarresObliquesGardesDansLesScripts() throws Exception {
    QuizFrame q = quiz("echappe");
    ajouter(q, 3);
    // Feedback holding quotes and a trailing backslash must come out unchanged as a JavaScript
    // string in code02.js.
    Thread t = Gestes.agir("Choix de r\u00e9ponse", d -> { // Insérer un choix: the answer and its feedback
      DialogClosureMultiple c = (DialogClosureMultiple) d;
      c.btnAjouter.doClick();
      c.txtRetroaction.setText("Dis \"oui\" \\");
      c.btnReponse.doClick();
      c.btnOk.doClick();
    });
    Editeur.surEDT(() -> q.pc.btnInsert.doClick());
    t.join(20000);
    Editeur.surEDT(() -> { // the instruction in red, centred
      javax.swing.text.SimpleAttributeSet a = new javax.swing.text.SimpleAttributeSet();
      javax.swing.text.StyleConstants.setForeground(a, java.awt.Color.red);
      javax.swing.text.StyleConstants.setAlignment(a, javax.swing.text.StyleConstants.ALIGN_CENTER);
      q.pc.txtConsigne.setText("Le \"bon\" mot");
      q.pc.txtConsigne.getStyledDocument().setCharacterAttributes(0, 13, a, false);
      q.pc.txtConsigne.getStyledDocument().setParagraphAttributes(0, 13, a, false);
    });
    ajouter(q, 5);
    Editeur.surEDT(() -> q.pd.txtTexte.setText("un\\deux\\"));
    // setTypeAux(1) makes the gap one typed in, so Insérer opens the simple dialog asking for its
    // answer.
    ajouter(q, 3).setTypeAux(1); // a gap typed in: its answer
    t = Gestes.agir("R\u00e9troaction", d -> {
      ((DialogClosureSimple) d).txtChoix.setText("\"oui\" \\");
      ((DialogClosureSimple) d).btnOk.doClick();
    });
    Editeur.surEDT(() -> q.pc.btnInsert.doClick());
    t.join(20000);
    exporter(q);
    // Each script runs in its own context after codecommun.js. The dictation text must appear
    // unchanged in both compar and reponseComplete, and the red, centred instruction as the shown
    // HTML.
    assertEquals("Dis \"oui\" \\|<FONT COLOR=\"#ff0000\"><P style=\"width:100%;text-align:center;\" align=\"center\">Le \"bon\" mot</FONT></p>"
        + "|un\\deux\\|un\\deux\\|\"oui\" \\", noeud(q, "const js = f => { const X = vm.createContext({parent: P}); for (const g of ['codecommun.js', f]) vm.runInContext(lire(g), X); return X }\n"
        + "const C = js('code02.js'), D = js('code03.js'); console.log([C.rtr0[0], C.infoclic, D.compar, D.reponseComplete, js('code04.js').rlacune0].join('|'))"));
  }

  @Test
  public void pagesEcritesEnIso88591() throws Exception {
    // The dictation's guillemets must be written as ISO-8859-1 bytes in the script too.
    assertTrue(lire(neuf, "code06.js").contains("\u00abOui\u00bb"));
  }
}

package sollato;

public class HTML2Converter
{
	/**
	 * Every generated line ends with CR. Most emitted statements have no semicolon, so these
	 * breaks are what separate them in JavaScript, and dropping CR would merge statements.
	 */
	private static String	CR				= new String(HTML2Converter.charCR);

	/**
	 * Writes codechoix.js. The script expects nbChoix, repNum and accept1 to be defined by the
	 * page that loads it. It keeps checkbox states in etat0 to etat9, so only choices 0 to 9 are
	 * saved and restored.
	 */
	private static void codeChoix(Quiz quiz, QuizFrame owner) {
		String contenu = "";
		// memoire restores the checkboxes from the etat flags that sortie saves. The two lists
		// must stay in step when choices are added.
		contenu += ("function memoire() {".concat(String.valueOf(String.valueOf(CR))));
		// Choices 0 to 2 are read with no guard, so the page must always have at least three choix
		// inputs.
		contenu += ("  if (parent.exercice[indicedelapage].etat0 == 1) document.question.choix[0].checked = true".concat(String.valueOf(String.valueOf(CR))));
		contenu += ("  if (parent.exercice[indicedelapage].etat1 == 1) document.question.choix[1].checked = true".concat(String.valueOf(String.valueOf(CR))));
		contenu += ("  if (parent.exercice[indicedelapage].etat2 == 1) document.question.choix[2].checked = true".concat(String.valueOf(String.valueOf(CR))));
		// Choices 3 to 9 are read only when nbChoix is larger than the index, because those inputs
		// are absent on pages with fewer choices.
		contenu += ("  if (nbChoix > 3) {".concat(String.valueOf(String.valueOf(CR))));
		contenu += ("    if (parent.exercice[indicedelapage].etat3 == 1) document.question.choix[3].checked = true;".concat(String.valueOf(String.valueOf(CR))));
		contenu += ("  }".concat(String.valueOf(String.valueOf(CR))));
		contenu += ("  if (nbChoix > 4) {".concat(String.valueOf(String.valueOf(CR))));
		contenu += ("    if (parent.exercice[indicedelapage].etat4 == 1) document.question.choix[4].checked = true;".concat(String.valueOf(String.valueOf(CR))));
		contenu += ("  }".concat(String.valueOf(String.valueOf(CR))));
		contenu += ("  if (nbChoix > 5) {".concat(String.valueOf(String.valueOf(CR))));
		contenu += ("    if (parent.exercice[indicedelapage].etat5 == 1) document.question.choix[5].checked = true;".concat(String.valueOf(String.valueOf(CR))));
		contenu += ("  }".concat(String.valueOf(String.valueOf(CR))));
		contenu += ("  if (nbChoix > 6) {".concat(String.valueOf(String.valueOf(CR))));
		contenu += ("    if (parent.exercice[indicedelapage].etat6 == 1) document.question.choix[6].checked = true;".concat(String.valueOf(String.valueOf(CR))));
		contenu += ("  }".concat(String.valueOf(String.valueOf(CR))));
		contenu += ("  if (nbChoix > 7) {".concat(String.valueOf(String.valueOf(CR))));
		contenu += ("    if (parent.exercice[indicedelapage].etat7 == 1) document.question.choix[7].checked = true;".concat(String.valueOf(String.valueOf(CR))));
		contenu += ("  }".concat(String.valueOf(String.valueOf(CR))));
		contenu += ("  if (nbChoix > 8) {".concat(String.valueOf(String.valueOf(CR))));
		contenu += ("    if (parent.exercice[indicedelapage].etat8 == 1) document.question.choix[8].checked = true;".concat(String.valueOf(String.valueOf(CR))));
		contenu += ("  }".concat(String.valueOf(String.valueOf(CR))));
		contenu += ("  if (nbChoix > 9) {".concat(String.valueOf(String.valueOf(CR))));
		contenu += ("    if (parent.exercice[indicedelapage].etat9 == 1) document.question.choix[9].checked = true;".concat(String.valueOf(String.valueOf(CR))));
		contenu += ("  }".concat(String.valueOf(String.valueOf(CR))));
		// The text from troisLignes is placed inside memoire, before its closing brace, so it must
		// be JavaScript statements.
		contenu += (troisLignes(quiz));
		contenu += ("}".concat(String.valueOf(String.valueOf(CR))));
		contenu += ("function vider() {".concat(String.valueOf(String.valueOf(CR))));
		contenu += ("  document.question.reset()".concat(String.valueOf(String.valueOf(CR))));
		contenu += ("  effacer()".concat(String.valueOf(String.valueOf(CR))));
		// The flag is cleared before the reload so that the next vider call does not reload again.
		contenu += ("  if (parent.exercice[indicedelapage].toggle_indice) {".concat(String.valueOf(String.valueOf(CR))));
		contenu += ("    parent.exercice[indicedelapage].toggle_indice = false".concat(String.valueOf(String.valueOf(CR))));
		contenu += ("    location.reload(true)".concat(String.valueOf(String.valueOf(CR))));
		contenu += ("    return".concat(String.valueOf(String.valueOf(CR))));
		contenu += ("  }".concat(String.valueOf(String.valueOf(CR))));
		contenu += ("}".concat(String.valueOf(String.valueOf(CR))));
		contenu += ("function evaluation(compteEssais) {".concat(String.valueOf(String.valueOf(CR))));
		// The text from eval1 runs before the local variables below are declared.
		contenu += (eval1());
		contenu += ("  var i = 0".concat(String.valueOf(String.valueOf(CR))));
		contenu += ("  var rep = \"\"".concat(String.valueOf(String.valueOf(CR))));
		contenu += ("  var erreur = false".concat(String.valueOf(String.valueOf(CR))));
		// The score restarts at zero on each evaluation, so repeated evaluations do not add up.
		contenu += ("  parent.exercice[indicedelapage].nbpt = 0.0".concat(String.valueOf(String.valueOf(CR))));
		contenu += ("  while (i < nbChoix) {".concat(String.valueOf(String.valueOf(CR))));
		contenu += ("    if (document.question.choix[i].checked == true) {".concat(String.valueOf(String.valueOf(CR))));
		contenu += ("      if (repNum[i] == false) {".concat(String.valueOf(String.valueOf(CR))));
		contenu += ("        erreur = true".concat(String.valueOf(String.valueOf(CR))));
		contenu += ("      } else {".concat(String.valueOf(String.valueOf(CR))));
		// When accept1 is false, every choice that matches repNum earns ponderation/nbChoix,
		// whether it is checked and right or unchecked and wrong. For example, ponderation 10 with
		// nbChoix 4 and three matching choices gives 7.5. When accept1 is true, any checked right
		// choice sets the full ponderation.
		contenu += ("        if (accept1 == false) {".concat(String.valueOf(String.valueOf(CR))));
		contenu += ("          parent.exercice[indicedelapage].nbpt += parent.ponderation[indicedelapage]/nbChoix".concat(String.valueOf(String.valueOf(CR))));
		contenu += ("        } else {".concat(String.valueOf(String.valueOf(CR))));
		contenu += ("          parent.exercice[indicedelapage].nbpt = parent.ponderation[indicedelapage]".concat(String.valueOf(String.valueOf(CR))));
		contenu += ("        }".concat(String.valueOf(String.valueOf(CR))));
		contenu += ("      }".concat(String.valueOf(String.valueOf(CR))));
		// Feedback texts of the checked choices are joined with <BR>, and no break comes before
		// the first one.
		contenu += ("      if (rep != \"\") {".concat(String.valueOf(String.valueOf(CR))));
		contenu += ("        retour = \"<BR>\"".concat(String.valueOf(String.valueOf(CR))));
		contenu += ("      } else {".concat(String.valueOf(String.valueOf(CR))));
		contenu += ("        retour = \"\"".concat(String.valueOf(String.valueOf(CR))));
		contenu += ("      }".concat(String.valueOf(String.valueOf(CR))));
		contenu += ("      rep = rep + retour + parent.retroTexte[i]".concat(String.valueOf(String.valueOf(CR))));
		contenu += ("      reponse = rep".concat(String.valueOf(String.valueOf(CR))));
		contenu += ("    } else {".concat(String.valueOf(String.valueOf(CR))));
		// When accept1 is true, leaving a right choice unchecked is not an error. A checked wrong
		// choice sets erreur in both modes.
		contenu += ("      if (repNum[i] == true) {".concat(String.valueOf(String.valueOf(CR))));
		contenu += ("        if (accept1 == false) {".concat(String.valueOf(String.valueOf(CR))));
		contenu += ("          erreur = true".concat(String.valueOf(String.valueOf(CR))));
		contenu += ("        }".concat(String.valueOf(String.valueOf(CR))));
		contenu += ("      } else {".concat(String.valueOf(String.valueOf(CR))));
		contenu += ("        if (accept1 == false) {".concat(String.valueOf(String.valueOf(CR))));
		contenu += ("          parent.exercice[indicedelapage].nbpt += parent.ponderation[indicedelapage]/nbChoix".concat(String.valueOf(String.valueOf(CR))));
		contenu += ("        }".concat(String.valueOf(String.valueOf(CR))));
		contenu += ("      }".concat(String.valueOf(String.valueOf(CR))));
		contenu += ("    }".concat(String.valueOf(String.valueOf(CR))));
		contenu += ("    i++".concat(String.valueOf(String.valueOf(CR))));
		contenu += ("  }".concat(String.valueOf(String.valueOf(CR))));
		// The text from eval2 is placed after the loop, inside the same function, so it sees the
		// final nbpt, erreur and rep.
		contenu += (eval2(quiz));
		contenu += ("}".concat(String.valueOf(String.valueOf(CR))));
		contenu += ("function sortie() {".concat(String.valueOf(String.valueOf(CR))));
		// All ten flags are zeroed first so that a choice unchecked since the last save, or a slot
		// past nbChoix, is not left at 1.
		contenu += ("  parent.exercice[indicedelapage].etat0 = 0".concat(String.valueOf(String.valueOf(CR))));
		contenu += ("  parent.exercice[indicedelapage].etat1 = 0".concat(String.valueOf(String.valueOf(CR))));
		contenu += ("  parent.exercice[indicedelapage].etat2 = 0".concat(String.valueOf(String.valueOf(CR))));
		contenu += ("  parent.exercice[indicedelapage].etat3 = 0".concat(String.valueOf(String.valueOf(CR))));
		contenu += ("  parent.exercice[indicedelapage].etat4 = 0".concat(String.valueOf(String.valueOf(CR))));
		contenu += ("  parent.exercice[indicedelapage].etat5 = 0".concat(String.valueOf(String.valueOf(CR))));
		contenu += ("  parent.exercice[indicedelapage].etat6 = 0".concat(String.valueOf(String.valueOf(CR))));
		contenu += ("  parent.exercice[indicedelapage].etat7 = 0".concat(String.valueOf(String.valueOf(CR))));
		contenu += ("  parent.exercice[indicedelapage].etat8 = 0".concat(String.valueOf(String.valueOf(CR))));
		contenu += ("  parent.exercice[indicedelapage].etat9 = 0".concat(String.valueOf(String.valueOf(CR))));
		contenu += ("  if (document.question.choix[0].checked == true) parent.exercice[indicedelapage].etat0 = 1".concat(String.valueOf(String.valueOf(CR))));
		contenu += ("  if (document.question.choix[1].checked == true) parent.exercice[indicedelapage].etat1 = 1".concat(String.valueOf(String.valueOf(CR))));
		contenu += ("  if (document.question.choix[2].checked == true) parent.exercice[indicedelapage].etat2 = 1".concat(String.valueOf(String.valueOf(CR))));
		contenu += ("  if (nbChoix > 3) {".concat(String.valueOf(String.valueOf(CR))));
		contenu += ("    if (document.question.choix[3].checked == true) parent.exercice[indicedelapage].etat3 = 1".concat(String.valueOf(String.valueOf(CR))));
		contenu += ("  }".concat(String.valueOf(String.valueOf(CR))));
		contenu += ("  if (nbChoix > 4) {".concat(String.valueOf(String.valueOf(CR))));
		contenu += ("    if (document.question.choix[4].checked == true) parent.exercice[indicedelapage].etat4 = 1".concat(String.valueOf(String.valueOf(CR))));
		contenu += ("  }".concat(String.valueOf(String.valueOf(CR))));
		contenu += ("  if (nbChoix > 5) {".concat(String.valueOf(String.valueOf(CR))));
		contenu += ("    if (document.question.choix[5].checked == true) parent.exercice[indicedelapage].etat5 = 1".concat(String.valueOf(String.valueOf(CR))));
		contenu += ("  }".concat(String.valueOf(String.valueOf(CR))));
		contenu += ("  if (nbChoix > 6) {".concat(String.valueOf(String.valueOf(CR))));
		contenu += ("    if (document.question.choix[6].checked == true) parent.exercice[indicedelapage].etat6 = 1".concat(String.valueOf(String.valueOf(CR))));
		contenu += ("  }".concat(String.valueOf(String.valueOf(CR))));
		contenu += ("  if (nbChoix > 7) {".concat(String.valueOf(String.valueOf(CR))));
		contenu += ("    if (document.question.choix[7].checked == true) parent.exercice[indicedelapage].etat7 = 1".concat(String.valueOf(String.valueOf(CR))));
		contenu += ("  }".concat(String.valueOf(String.valueOf(CR))));
		contenu += ("  if (nbChoix > 8) {".concat(String.valueOf(String.valueOf(CR))));
		contenu += ("    if (document.question.choix[8].checked == true) parent.exercice[indicedelapage].etat8 = 1".concat(String.valueOf(String.valueOf(CR))));
		contenu += ("  }".concat(String.valueOf(String.valueOf(CR))));
		contenu += ("  if (nbChoix > 9) {".concat(String.valueOf(String.valueOf(CR))));
		contenu += ("    if (document.question.choix[9].checked == true) parent.exercice[indicedelapage].etat9 = 1".concat(String.valueOf(String.valueOf(CR))));
		contenu += ("  }".concat(String.valueOf(String.valueOf(CR))));
		contenu += ("}".concat(String.valueOf(String.valueOf(CR))));
		// The conversion runs once, on the whole script, after every part has been appended, so it
		// also covers the text from troisLignes, eval1 and eval2.
		contenu = HTML1Converter.convertirISOLatin(contenu);
		HTML1Converter.ecrireFichier(contenu, "codechoix.js", quiz, owner);
	}
}

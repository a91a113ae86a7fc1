/*
 * Generates the shared and per-question-type JavaScript of a quiz and writes each piece as its own
 * file. creerCodes writes codecommun.js first, then one script per question type, then the helper
 * page pchoix.html. Each text is built as one String, line by line with CR endings, passed once
 * through HTML1Converter.convertirISOLatin and saved with HTML1Converter.ecrireFichier. Each type
 * script defines memoire, evaluation(compteEssais) and sortie, and four of them also define vider;
 * each works on the page's entry in parent.exercice[indicedelapage]. Every evaluation body has the
 * same frame: eval1 opens it, the type-specific grading sets erreur, nbpt and reponse, and eval2
 * closes it. The quiz type decides, at generation time, whether score and feedback lines are
 * emitted.
 */
package sollato;

/**
 * Holds no state besides the CR constants: each generator builds its text in a local String and
 * writes exactly one file.
 */
public class HTML2Converter {

    // ================================================
    //  Retour chariot (pour HTML de questions)
    // ================================================

    private static char[] charCR = new char[]{'\r', '\n'};
    /**
     * Two characters, carriage return then line feed, so generated question HTML uses CRLF line
     * breaks.
     *
     * Appended after every generated script line, so the line ending of the whole file is set in
     * this one place.
     *
     * Every generated line ends with CR. Most emitted statements have no semicolon, so these
     * breaks are what separate them in JavaScript, and dropping CR would merge statements.
     */
    private static String CR = new String(charCR);


    // ===============================================
    //    CREATION DES HTML DES QUESTIONS
    // ===============================================
                               
    // Crée les codes pour une quiz
    public static void creerCodes(QuizFrame owner, Quiz quiz) {

        // commun
        codeCommun(quiz, owner);

        // en fonction du type
        codeChoix(quiz, owner);
        // Each type's file is written on every call, whatever types the quiz's questions actually
        // use.
        codeVF(quiz, owner);
        codeLacune(quiz, owner);
        codeMiseenordre(quiz, owner);
        codeAssociations(quiz, owner);
        codeDictee(quiz, owner);
        codeImage(quiz, owner);
        codePChoix(quiz, owner);

    }




    //---------
    // création du fichier codecommun.js
    private static void codeCommun(Quiz quiz, QuizFrame owner) {
        // toggleAnnexe, toggleIndice and doKeyCheckSaisie call sortie or evaluation, which only
        // the type files define, so these functions work only on a page that also loads one of
        // those files.
        String contenu = "";

        // création de la chaîne messa
        contenu = contenu + "var messa = \"\"" + CR;

        //--------------------------------------------------------------
        // blocage du clavier
        contenu = contenu + "function doKeyCheck(evt) {" + CR;
        // Reads window.event rather than the evt argument, so it relies on a browser that exposes
        // the current event there.
        contenu = contenu + "  window.event.keyCode = null" + CR;
        contenu = contenu + "}" + CR;
        //fonction de gestion de la touche 'Return'
        contenu = contenu + "function doKeyCheckSaisie(evt) {" + CR;
        // Enter (key code 13) grades with compteEssais true, so it counts as a try. Any other key
        // clears the shown evaluation through effacer, but only once: effacer sets
        // champ_saisie_vide, so later keys return early until eval1 clears that flag on the next
        // grading.
        contenu = contenu + "  if (window.event.keyCode == 13) {" + CR;
        contenu = contenu + "    evaluation(true)" + CR;
        contenu = contenu + "    return" + CR;
        contenu = contenu + "  }" + CR;
        contenu = contenu + "  if (champ_saisie_vide) return" + CR;
        contenu = contenu + "  effacer()" + CR;
        contenu = contenu + "}" + CR;
        //--------------------------------------------------------------
        // déplace le curseur à la fin du texte existant
        contenu = contenu + "function setCaretAtEnd(field) {" + CR;
        // Acts only in browsers whose fields offer createTextRange; elsewhere the caret stays
        // where it is. For a 12-character value the range starts at 12, and collapsing it leaves
        // an empty selection there, which places the caret at the end.
        contenu = contenu + "  if (field.createTextRange) {" + CR;
        contenu = contenu + "    var r = field.createTextRange()" + CR;
        contenu = contenu + "    r.moveStart('character', field.value.length)" + CR;
        contenu = contenu + "    r.collapse()" + CR;
        contenu = contenu + "    r.select()" + CR;
        contenu = contenu + "  }" + CR;
        contenu = contenu + "}" + CR;
        //--------------------------------------------------------------
        // Mémorisation de l'état de la fenêtre de l'annexe
        contenu = contenu + "function toggleAnnexe() {" + CR;
        // Flips the stored flag, then calls sortie so the type file saves the current entries into
        // parent.exercice before location.reload(true) rebuilds the page.
        contenu = contenu + "  if (parent.exercice[indicedelapage].toggle_annexe == true)" + CR;
        contenu = contenu + "    parent.exercice[indicedelapage].toggle_annexe = false" + CR;
        contenu = contenu + "  else " + CR;
        contenu = contenu + "    parent.exercice[indicedelapage].toggle_annexe = true" + CR;
        contenu = contenu + "  sortie()" + CR;
        contenu = contenu + "  location.reload(true)" + CR;
        contenu = contenu + "}" + CR;
        contenu = contenu + CR;
        //--------------------------------------------------------------
        // Mémorisation de l'état de la fenêtre de l'indice
        contenu = contenu + "function toggleIndice() {" + CR;
        // Same steps as toggleAnnexe, for the hint panel; sortie runs before the reload so the
        // entries are already in parent.exercice when the page is rebuilt.
        contenu = contenu + "  if (parent.exercice[indicedelapage].toggle_indice == true)" + CR;
        contenu = contenu + "    parent.exercice[indicedelapage].toggle_indice = false" + CR;
        contenu = contenu + "  else " + CR;
        contenu = contenu + "    parent.exercice[indicedelapage].toggle_indice = true" + CR;
        contenu = contenu + "  sortie()" + CR;
        contenu = contenu + "  location.reload(true)" + CR;
        contenu = contenu + "}" + CR;
        contenu = contenu + CR;
        //--------------------------------------------------------------
        // fonction trim
        contenu = contenu + "function trim(inputString) {" + CR;
        // Non-strings come back unchanged. Only the space character is stripped, not tabs or line
        // breaks, and inner runs of spaces shrink to one. "  a   b " loses two leading spaces and
        // one trailing space, giving "a   b"; each pass of the last loop then drops one space of
        // the first double, giving "a  b" and then "a b".
        contenu = contenu + "  if (typeof inputString != \"string\") { return inputString }" + CR;
        contenu = contenu + "    var retValue = inputString" + CR;
        contenu = contenu + "    var ch = retValue.substring(0, 1)" + CR;
        contenu = contenu + "    while (ch == \" \") {" + CR;
        contenu = contenu + "      retValue = retValue.substring(1, retValue.length)" + CR;
        contenu = contenu + "      ch = retValue.substring(0, 1)" + CR;
        contenu = contenu + "    }" + CR;
        contenu = contenu + "    ch = retValue.substring(retValue.length-1, retValue.length)" + CR;
        contenu = contenu + "    while (ch == \" \") {" + CR;
        contenu = contenu + "      retValue = retValue.substring(0, retValue.length-1)" + CR;
        contenu = contenu + "      ch = retValue.substring(retValue.length-1, retValue.length)" + CR;
        contenu = contenu + "    }" + CR;
        contenu = contenu + "    while (retValue.indexOf(\"  \") != -1) {" + CR;
        contenu = contenu + "      retValue = retValue.substring(0, retValue.indexOf(\"  \")) + retValue.substring(retValue.indexOf(\"  \")+1, retValue.length)" + CR;
        contenu = contenu + "    }" + CR;
        contenu = contenu + "  return retValue" + CR;
        contenu = contenu + "}" + CR;
        //--------------------------------------------------------------
        // fonction fenetreLien()
        contenu = contenu + "function fenetreLien(lien) {" + CR;
        // Centres a 700 by 470 window and raises it by 50 pixels. On a 1024 by 768 screen, left is
        // (1024-700)/2 = 162 and top is (768-470)/2 - 50 = 99. Screens smaller than the window
        // give negatives, which are clamped to 0. The fixed name lien_www makes later links reuse
        // the same window.
        contenu = contenu + "  var largeur = 700" + CR;
        contenu = contenu + "  var hauteur = 470" + CR;
        contenu = contenu + "  var winl = (screen.width-largeur)/2" + CR;
        contenu = contenu + "  var wint = (screen.height-hauteur)/2 - 50" + CR;
        contenu = contenu + "  if (winl < 0) winl = 0" + CR;
        contenu = contenu + "  if (wint < 0) wint = 0" + CR;
        contenu = contenu + "  var settings = \"status,scrollbars,menubar,resizable,width=\"+largeur+\",height=\"+hauteur+\",top=\"+wint+\",left=\"+winl" + CR;
        contenu = contenu + "  window.open(lien, \"lien_www\", settings)" + CR;
        contenu = contenu + "}" + CR;
        //--------------------------------------------------------------
        // Fonctions de création des tableaux
        contenu = contenu + CR;
        // The four makeArray functions differ only in the value put in each of the n slots: false,
        // an empty string, 0 and a single space. Each sets length and the indexes on this and
        // returns it.
        contenu = contenu + "function makeArray1(n) {" + CR;
        contenu = contenu + "  this.length = n" + CR;
        contenu = contenu + "  for (var i = 0; i < n; i++) this[i] = false" + CR;
        contenu = contenu + "  return this" + CR;
        contenu = contenu + "}" + CR;
        //--------------------------------------------------------------
        contenu = contenu + "function makeArray2(n) {" + CR;
        contenu = contenu + "  this.length = n" + CR;
        contenu = contenu + "  for (var i = 0; i < n; i++) this[i] = \"\"" + CR;
        contenu = contenu + "  return this" + CR;
        contenu = contenu + "}" + CR;
        //--------------------------------------------------------------
        contenu = contenu + "function makeArray3(n) {" + CR;
        contenu = contenu + "  this.length = n" + CR;
        contenu = contenu + "  for (var i = 0; i < n; i++) this[i] = 0" + CR;
        contenu = contenu + "  return this" + CR;
        contenu = contenu + "}" + CR;
        //--------------------------------------------------------------
        contenu = contenu + "function makeArray4(n) {" + CR;
        contenu = contenu + "  this.length = n" + CR;
        contenu = contenu + "  for (var i = 0; i < n; i++) this[i] = \" \"" + CR;
        contenu = contenu + "  return this" + CR;
        contenu = contenu + "}" + CR;
        //--------------------------------------------------------------
        // Affiche la solution
        contenu = contenu + "function solution() {" + CR;
        // The complete answer is written only when parent.donnerSolution allows it for this page.
        // The flags below are set either way, so memoire replays solution() after a reload.
        contenu = contenu + "  if (parent.donnerSolution[indicedelapage] == true) parent.documentWrite(reponseComplete)" + CR;
        contenu = contenu + "  parent.exercice[indicedelapage].solAffichee = true" + CR;
        contenu = contenu + "  parent.exercice[indicedelapage].evalAffichee = false" + CR;
        contenu = contenu + "  parent.exercice[indicedelapage].info = false" + CR;
        contenu = contenu + "  if (parent.exercice[indicedelapage].typeQuestion == 10) {" + CR;
        // The Java loop emits one assignment per slot up to HTML4Converter.static_maxNbChoix,
        // giving slot i the value i + 1 (etat0 = 1, etat1 = 2, and so on), before the contenu
        // frame is reloaded.
        for (int i = 0; i < HTML4Converter.static_maxNbChoix; i++) {
            contenu = contenu + "  parent.exercice[indicedelapage].etat" + i + " = " + (i + 1) + CR;
        }
        contenu = contenu + "    parent.contenu.location.reload(true)" + CR;
        contenu = contenu + "  }" + CR;
        contenu = contenu + "}" + CR;
        //--------------------------------------------------------------
        // Effacement de la réponse et de la pondération
        contenu = contenu + "function effacer() {" + CR;
        // Returns the page to its unanswered state. champ_saisie_vide true stops doKeyCheckSaisie
        // from calling effacer again, nbpt is zeroed, mots is emptied, and the score field shows
        // only " / " and the weight.
        contenu = contenu + "  champ_saisie_vide = true" + CR;
        contenu = contenu + "  parent.exercice[indicedelapage].solAffichee = false" + CR;
        contenu = contenu + "  parent.exercice[indicedelapage].evalAffichee = false" + CR;
        contenu = contenu + "  parent.exercice[indicedelapage].info = true" + CR;
        contenu = contenu + "  parent.exercice[indicedelapage].nbpt = 0.0" + CR;
        contenu = contenu + "  parent.exercice[indicedelapage].mots = \"\"" + CR;
        // diag is reset to the aFaire preference text. troisLignes compares diag with that same
        // text to decide whether the score stays blank, so both places must use the same
        // preference value.
        contenu = contenu + "  parent.exercice[indicedelapage].diag = \"" + quiz.getPreference().aFaire + "\"" + CR;
        contenu = contenu + "  document.question.score.value = \" / \" + parent.formatNombre(parent.ponderation[indicedelapage])" + CR;
        contenu = contenu + "  messa = infoclic" + CR;
        contenu = contenu + "  parent.documentWrite(messa)" + CR;
        contenu = contenu + "}" + CR;
        //--------------------------------------------------------------
        contenu = contenu + "function effacer_post() {" + CR;
        contenu = contenu + "  parent.exercice[indicedelapage].solAffichee = false" + CR;
        contenu = contenu + "  parent.exercice[indicedelapage].evalAffichee = false" + CR;
        contenu = contenu + "  parent.exercice[indicedelapage].info = false" + CR;
        contenu = contenu + "  parent.exercice[indicedelapage].nbpt = 0.0" + CR;
        contenu = contenu + "  parent.exercice[indicedelapage].diag = \"" + quiz.getPreference().aFaire + "\"" + CR;
        contenu = contenu + "  document.question.score.value = \" / \" + parent.formatNombre(parent.ponderation[indicedelapage])" + CR;
        if (quiz.getType() == Quiz.SOMMATIF) {
            contenu = contenu + "  parent.documentWrite(infoclic)" + CR;
        }
        contenu = contenu + "}" + CR;

        // codes Latin à écrire dans le fichier
        contenu = HTML1Converter.convertirISOLatin(contenu);

        HTML1Converter.ecrireFichier(contenu, "codecommun.js", quiz, owner);
    }


	/**
	 * Writes codechoix.js for pages whose boxes are document.question.choix[0..nbChoix-1] and
	 * whose correct flags are in repNum. Checked states persist in etat0 to etat9, one field per
	 * box, so at most ten boxes are remembered.
	 */
	private static void codeChoix(Quiz quiz, QuizFrame owner) {
		String contenu = "";
		contenu += "function memoire() {".concat(CR);
		// Boxes 0 to 2 are restored without a test, so the form needs at least three choix
		// entries. Each higher box is touched only when nbChoix exceeds its index.
		contenu += "  if (parent.exercice[indicedelapage].etat0 == 1) document.question.choix[0].checked = true".concat(CR);
		contenu += "  if (parent.exercice[indicedelapage].etat1 == 1) document.question.choix[1].checked = true".concat(CR);
		contenu += "  if (parent.exercice[indicedelapage].etat2 == 1) document.question.choix[2].checked = true".concat(CR);
		contenu += "  if (nbChoix > 3) {".concat(CR);
		contenu += "    if (parent.exercice[indicedelapage].etat3 == 1) document.question.choix[3].checked = true;".concat(CR);
		contenu += "  }".concat(CR);
		contenu += "  if (nbChoix > 4) {".concat(CR);
		contenu += "    if (parent.exercice[indicedelapage].etat4 == 1) document.question.choix[4].checked = true;".concat(CR);
		contenu += "  }".concat(CR);
		contenu += "  if (nbChoix > 5) {".concat(CR);
		contenu += "    if (parent.exercice[indicedelapage].etat5 == 1) document.question.choix[5].checked = true;".concat(CR);
		contenu += "  }".concat(CR);
		contenu += "  if (nbChoix > 6) {".concat(CR);
		contenu += "    if (parent.exercice[indicedelapage].etat6 == 1) document.question.choix[6].checked = true;".concat(CR);
		contenu += "  }".concat(CR);
		contenu += "  if (nbChoix > 7) {".concat(CR);
		contenu += "    if (parent.exercice[indicedelapage].etat7 == 1) document.question.choix[7].checked = true;".concat(CR);
		contenu += "  }".concat(CR);
		contenu += "  if (nbChoix > 8) {".concat(CR);
		contenu += "    if (parent.exercice[indicedelapage].etat8 == 1) document.question.choix[8].checked = true;".concat(CR);
		contenu += "  }".concat(CR);
		contenu += "  if (nbChoix > 9) {".concat(CR);
		contenu += "    if (parent.exercice[indicedelapage].etat9 == 1) document.question.choix[9].checked = true;".concat(CR);
		contenu += "  }".concat(CR);
		// troisLignes closes memoire by replaying solution, evaluation(false) or the info message
		// as the flags say, so a reload shows the same state without counting a try.
		contenu += troisLignes(quiz);
		contenu += "}".concat(CR);
		// Clears the form and the evaluation. If the hint was open, its flag is cleared and the
		// page reloaded, returning at once.
		contenu += "function vider() {".concat(CR);
		contenu += "  document.question.reset()".concat(CR);
		contenu += "  effacer()".concat(CR);
		contenu += "  if (parent.exercice[indicedelapage].toggle_indice) {".concat(CR);
		contenu += "    parent.exercice[indicedelapage].toggle_indice = false".concat(CR);
		contenu += "    location.reload(true)".concat(CR);
		contenu += "    return".concat(CR);
		contenu += "  }".concat(CR);
		contenu += "}".concat(CR);
		contenu += "function evaluation(compteEssais) {".concat(CR);
		// eval1 sets reponse to infoclic. It keeps that value only if no box is checked, which
		// eval2 treats as no answer.
		contenu += eval1();
		contenu += "  var i = 0".concat(CR);
		contenu += "  var rep = \"\"".concat(CR);
		contenu += "  var erreur = false".concat(CR);
		contenu += "  parent.exercice[indicedelapage].nbpt = 0.0".concat(CR);
		// With accept1 false, each box handled rightly (checked and correct, or unchecked and
		// wrong) earns ponderation/nbChoix. With weight 4, repNum [true, false, false, true] and
		// boxes 0 and 2 checked, boxes 0 and 1 earn 1 each and boxes 2 and 3 set erreur, so nbpt
		// is 2 and eval2 shows texteInc. With accept1 true, any checked correct box gives the full
		// weight, and an unchecked correct box is no error.
		contenu += "  while (i < nbChoix) {".concat(CR);
		contenu += "    if (document.question.choix[i].checked == true) {".concat(CR);
		contenu += "      if (repNum[i] == false) {".concat(CR);
		contenu += "        erreur = true".concat(CR);
		contenu += "      } else {".concat(CR);
		contenu += "        if (accept1 == false) {".concat(CR);
		contenu += "          parent.exercice[indicedelapage].nbpt += parent.ponderation[indicedelapage]/nbChoix".concat(CR);
		contenu += "        } else {".concat(CR);
		contenu += "          parent.exercice[indicedelapage].nbpt = parent.ponderation[indicedelapage]".concat(CR);
		contenu += "        }".concat(CR);
		contenu += "      }".concat(CR);
		// The feedback is the retroTexte[i] of each checked box, with <BR> placed before every one
		// after the first.
		contenu += "      if (rep != \"\") {".concat(CR);
		contenu += "        retour = \"<BR>\"".concat(CR);
		contenu += "      } else {".concat(CR);
		contenu += "        retour = \"\"".concat(CR);
		contenu += "      }".concat(CR);
		contenu += "      rep = rep + retour + parent.retroTexte[i]".concat(CR);
		contenu += "      reponse = rep".concat(CR);
		contenu += "    } else {".concat(CR);
		contenu += "      if (repNum[i] == true) {".concat(CR);
		contenu += "        if (accept1 == false) {".concat(CR);
		contenu += "          erreur = true".concat(CR);
		contenu += "        }".concat(CR);
		contenu += "      } else {".concat(CR);
		contenu += "        if (accept1 == false) {".concat(CR);
		contenu += "          parent.exercice[indicedelapage].nbpt += parent.ponderation[indicedelapage]/nbChoix".concat(CR);
		contenu += "        }".concat(CR);
		contenu += "      }".concat(CR);
		contenu += "    }".concat(CR);
		contenu += "    i++".concat(CR);
		contenu += "  }".concat(CR);
		contenu += eval2(quiz);
		contenu += "}".concat(CR);
		contenu += "function sortie() {".concat(CR);
		// All ten slots are zeroed first, so a box unchecked since the last save, or a slot beyond
		// nbChoix, holds 0 rather than an old 1.
		contenu += "  parent.exercice[indicedelapage].etat0 = 0".concat(CR);
		contenu += "  parent.exercice[indicedelapage].etat1 = 0".concat(CR);
		contenu += "  parent.exercice[indicedelapage].etat2 = 0".concat(CR);
		contenu += "  parent.exercice[indicedelapage].etat3 = 0".concat(CR);
		contenu += "  parent.exercice[indicedelapage].etat4 = 0".concat(CR);
		contenu += "  parent.exercice[indicedelapage].etat5 = 0".concat(CR);
		contenu += "  parent.exercice[indicedelapage].etat6 = 0".concat(CR);
		contenu += "  parent.exercice[indicedelapage].etat7 = 0".concat(CR);
		contenu += "  parent.exercice[indicedelapage].etat8 = 0".concat(CR);
		contenu += "  parent.exercice[indicedelapage].etat9 = 0".concat(CR);
		contenu += "  if (document.question.choix[0].checked == true) parent.exercice[indicedelapage].etat0 = 1".concat(CR);
		contenu += "  if (document.question.choix[1].checked == true) parent.exercice[indicedelapage].etat1 = 1".concat(CR);
		contenu += "  if (document.question.choix[2].checked == true) parent.exercice[indicedelapage].etat2 = 1".concat(CR);
		contenu += "  if (nbChoix > 3) {".concat(CR);
		contenu += "    if (document.question.choix[3].checked == true) parent.exercice[indicedelapage].etat3 = 1".concat(CR);
		contenu += "  }".concat(CR);
		contenu += "  if (nbChoix > 4) {".concat(CR);
		contenu += "    if (document.question.choix[4].checked == true) parent.exercice[indicedelapage].etat4 = 1".concat(CR);
		contenu += "  }".concat(CR);
		contenu += "  if (nbChoix > 5) {".concat(CR);
		contenu += "    if (document.question.choix[5].checked == true) parent.exercice[indicedelapage].etat5 = 1".concat(CR);
		contenu += "  }".concat(CR);
		contenu += "  if (nbChoix > 6) {".concat(CR);
		contenu += "    if (document.question.choix[6].checked == true) parent.exercice[indicedelapage].etat6 = 1".concat(CR);
		contenu += "  }".concat(CR);
		contenu += "  if (nbChoix > 7) {".concat(CR);
		contenu += "    if (document.question.choix[7].checked == true) parent.exercice[indicedelapage].etat7 = 1".concat(CR);
		contenu += "  }".concat(CR);
		contenu += "  if (nbChoix > 8) {".concat(CR);
		contenu += "    if (document.question.choix[8].checked == true) parent.exercice[indicedelapage].etat8 = 1".concat(CR);
		contenu += "  }".concat(CR);
		contenu += "  if (nbChoix > 9) {".concat(CR);
		contenu += "    if (document.question.choix[9].checked == true) parent.exercice[indicedelapage].etat9 = 1".concat(CR);
		contenu += "  }".concat(CR);
		contenu += "}".concat(CR);
		contenu = HTML1Converter.convertirISOLatin(contenu);
		HTML1Converter.ecrireFichier(contenu, "codechoix.js", quiz, owner);
	}


  /**
   * Writes codevf.js for a page with two radio buttons. repNum is the index, 0 or 1, of the right
   * button, and etat0 and etat1 remember the selection.
   */
  private static void codeVF(Quiz quiz, QuizFrame owner) {
    String contenu="";
    contenu+="function memoire() {"+CR;
    contenu+="  if (parent.exercice[indicedelapage].etat0 == 1) document.question.boutonradio[0].checked = true"+CR;
    contenu+="  if (parent.exercice[indicedelapage].etat1 == 1) document.question.boutonradio[1].checked = true"+CR;
    contenu+=troisLignes(quiz);
    contenu+="}"+CR;    
    contenu+="function vider() {"+CR;
    contenu+="  document.question.reset()"+CR;
    contenu+="  effacer()"+CR;
    contenu+="  if (parent.exercice[indicedelapage].toggle_indice) {"+CR;
    contenu+="    parent.exercice[indicedelapage].toggle_indice = false"+CR;
    contenu+="    location.reload(true)"+CR;
    contenu+="    return"+CR;
    contenu+="  }"+CR;
    contenu+="}"+CR;    
    contenu+="function evaluation(compteEssais) {"+CR;
    contenu+=eval1();
    contenu+="  var rep = \"\""+CR;
    contenu+="  var erreur = false"+CR;
    contenu+="  parent.exercice[indicedelapage].nbpt = 0.0"+CR;
    // Each button is tested both ways, so picking the wrong one and leaving the right one unpicked
    // each set erreur. With repNum 0 and button 1 picked, both blocks set erreur and nbpt stays 0.
    // With nothing picked, reponse stays infoclic, so eval2 treats it as no answer even though
    // erreur is set.
    contenu+="  if (document.question.boutonradio[0].checked == true) {"+CR;
    contenu+="    rep = rep + parent.retroTexte[0]"+CR;
    contenu+="    reponse = rep"+CR;
    contenu+="    if (repNum == 1) erreur = true"+CR;
    contenu+="  } else {"+CR;
    contenu+="    if (repNum == 0) erreur = true"+CR;
    contenu+="  }"+CR;
    contenu+="  if (document.question.boutonradio[1].checked == true) {"+CR;
    contenu+="    rep = rep + parent.retroTexte[1]"+CR;
    contenu+="    reponse = rep"+CR;
    contenu+="    if (repNum == 0) erreur = true"+CR;
    contenu+="  } else {"+CR;
    contenu+="    if (repNum == 1) erreur = true"+CR;
    contenu+="  }"+CR;
    // Scoring is all or nothing: the full weight is given only when neither block found an error.
    contenu+="  if (erreur == false) parent.exercice[indicedelapage].nbpt = parent.ponderation[indicedelapage]"+CR;
    contenu+=eval2(quiz);
    contenu+="}"+CR;
    contenu+="function sortie() {"+CR;
    contenu+="  parent.exercice[indicedelapage].etat0 = 0"+CR;
    contenu+="  parent.exercice[indicedelapage].etat1 = 0"+CR;
    contenu+="  if (document.question.boutonradio[0].checked == true) parent.exercice[indicedelapage].etat0 = 1"+CR;
    contenu+="  if (document.question.boutonradio[1].checked == true) parent.exercice[indicedelapage].etat1 = 1"+CR;
    contenu+="}"+CR;
    contenu = HTML1Converter.convertirISOLatin(contenu);
    HTML1Converter.ecrireFichier(contenu,"codevf.js",quiz,owner);
  }
  
  /**
   * Writes codelacune.js for a typed answer. A match with cache1 counts as right; cache2 to cache4
   * only choose which feedback a wrong answer gets.
   */
  private static void codeLacune(Quiz quiz, QuizFrame owner) {
    String contenu="";
    contenu+=champSaisie(quiz);
    contenu+="function evaluation(compteEssais) {"+CR;
    // mots is stored before grading, so memoire can restore the text the grade was given on.
    contenu+="  parent.exercice[indicedelapage].mots = document.question.champ_saisie.value"+CR;
    contenu+=eval1();
    contenu+="  var erreur = false"+CR;
    contenu+="  parent.exercice[indicedelapage].nbpt = 0.0"+CR;
    contenu+="  var lireentree = document.question.champ_saisie.value"+CR;
    // Each comparison text goes through escape, parent.convertir and unescape before parent.lacune
    // matches it against the raw entry; the same three steps are repeated for cache2 to cache4.
    contenu+="  var compar = cache1"+CR;
    contenu+="  compar = escape(compar)"+CR;
    contenu+="  compar = parent.convertir(compar)"+CR;
    contenu+="  compar = unescape(compar)"+CR;
    contenu+="  repOK = parent.lacune(lireentree, compar)"+CR;
    contenu+="  if (repOK == true) {"+CR;
    contenu+="    reponse = parent.retroTexte[0]"+CR;
    contenu+="    outputEval = parent.texteBon + \"<BR><BR>\""+CR;
    contenu+="  } else {"+CR;
    // A wrong non-empty answer gets retroTexte[4] by default. cache2, cache3 and cache4 are then
    // all tested in that order, and each match replaces reponse with retroTexte[1], [2] or [3], so
    // when several match the last one wins. erreur is set whatever matched.
    contenu+="    if (document.question.champ_saisie.value != \"\") {"+CR;
    contenu+="      reponse = parent.retroTexte[4]"+CR;
    contenu+="      var compar = cache2"+CR;
    contenu+="      compar = escape(compar)"+CR;
    contenu+="      compar = parent.convertir(compar)"+CR;
    contenu+="      compar = unescape(compar)"+CR;
    contenu+="      repOK = parent.lacune(lireentree, compar)"+CR;
    contenu+="      if (repOK == true) reponse = parent.retroTexte[1]"+CR;
    contenu+="      var compar = cache3"+CR;
    contenu+="      compar = escape(compar)"+CR;
    contenu+="      compar = parent.convertir(compar)"+CR;
    contenu+="      compar = unescape(compar)"+CR;
    contenu+="      repOK = parent.lacune(lireentree, compar)"+CR;
    contenu+="      if (repOK == true) reponse = parent.retroTexte[2]"+CR;
    contenu+="      var compar = cache4"+CR;
    contenu+="      compar = escape(compar)"+CR;
    contenu+="      compar = parent.convertir(compar)"+CR;
    contenu+="      compar = unescape(compar)"+CR;
    contenu+="      repOK = parent.lacune(lireentree, compar)"+CR;
    contenu+="      if (repOK == true) reponse = parent.retroTexte[3]"+CR;
    contenu+="      erreur = true"+CR;
    contenu+="    }"+CR;
    contenu+="  }"+CR;
    // The non-empty test keeps an empty field from scoring even if parent.lacune accepts it
    // against cache1. An empty field that lacune rejects leaves reponse as infoclic, so eval2
    // treats it as no answer.
    contenu+="  if (erreur == false && document.question.champ_saisie.value != \"\") parent.exercice[indicedelapage].nbpt = parent.ponderation[indicedelapage]"+CR;
    contenu+=eval2(quiz);
    contenu+="}"+CR;
    contenu = HTML1Converter.convertirISOLatin(contenu);
    HTML1Converter.ecrireFichier(contenu,"codelacune.js",quiz,owner);
  }


  /**
   * memoire, vider and sortie of a page whose answer is typed in champ_saisie: the typed text is
   * kept in mots.
   */
  static String champSaisie(Quiz quiz) {
    // Shared by codelacune.js and codedictee.js. vider also gives the focus back to the field
    // after the reset.
    String contenu="";
    contenu+="function memoire() {"+CR;
    contenu+="  document.question.champ_saisie.value = parent.exercice[indicedelapage].mots"+CR;
    contenu+=troisLignes(quiz);
    contenu+="}"+CR;    
    contenu+="function vider() {"+CR;
    contenu+="  document.question.reset()"+CR;
    contenu+="  effacer()"+CR;
    contenu+="  document.question.champ_saisie.focus()"+CR;
    contenu+="  if (parent.exercice[indicedelapage].toggle_indice) {"+CR;
    contenu+="    parent.exercice[indicedelapage].toggle_indice = false"+CR;
    contenu+="    location.reload(true)"+CR;
    contenu+="    return"+CR;
    contenu+="  }"+CR;
    contenu+="}"+CR;    
    contenu+="function sortie() {"+CR;
    contenu+="  parent.exercice[indicedelapage].mots = document.question.champ_saisie.value"+CR;
    contenu+="}"+CR;
    return contenu;
  }

  /**
   * Writes codedictee.js. The typed text is kept in mots, as in codelacune.js, and compared word
   * by word with compar, which the question's own script declares.
   */
  private static void codeDictee(Quiz quiz, QuizFrame owner) {
    // accept1 is declared false at file level so eval2's partial branch can show texteInc when
    // some points remain despite faults.
    String contenu="";
    contenu+="var accept1 = false"+CR;
    // The punctuation that codeJS7 takes out of compar when it is ignored.
    contenu+="var ponctuation = \",.;:!?"+(quiz.getType() == Quiz.FORMATIF ? "\\u00ab\\u00bb" : "")+"\""+CR;
    contenu+=champSaisie(quiz);
    // Cuts a text into its words, at spaces and line breaks, and also at punctuation if asked.
    contenu+="function decouper(texte, sansPonctuation) {"+CR;
    // Each punctuation character becomes a space, so "chat,dort" splits into two words instead of
    // staying one.
    contenu+="  if (sansPonctuation) {"+CR;
    contenu+="    for (var i = 0; i < ponctuation.length; i++) texte = texte.split(ponctuation.charAt(i)).join(\" \")"+CR;
    contenu+="  }"+CR;
    contenu+="  texte = texte.replace(/^\\s+|\\s+$/g, \"\")"+CR;
    // A blank text gives an empty array here, because splitting an empty string would give one
    // empty word.
    contenu+="  if (texte == \"\") return new Array()"+CR;
    contenu+="  return texte.split(/\\s+/)"+CR;
    contenu+="}"+CR;
    // Word equality used both by the fault table and by the walk back; case is ignored unless
    // minmajCompte is true.
    contenu+="function pareil(mot1, mot2) {"+CR;
    contenu+="  if (minmajCompte == false) return mot1.toLowerCase() == mot2.toLowerCase()"+CR;
    contenu+="  return mot1 == mot2"+CR;
    contenu+="}"+CR;
    contenu+="function evaluation(compteEssais) {"+CR;
    contenu+="  parent.exercice[indicedelapage].mots = document.question.champ_saisie.value"+CR;
    contenu+=eval1();
    contenu+="  var erreur = false"+CR;
    contenu+="  parent.exercice[indicedelapage].nbpt = 0.0"+CR;
    contenu+="  var lireentree = document.question.champ_saisie.value"+CR;
    // compar gets the same escape, parent.convertir and unescape steps as the cache texts in
    // codelacune.js; the typed text is not converted.
    contenu+="  var texte = escape(compar)"+CR;
    contenu+="  texte = parent.convertir(texte)"+CR;
    contenu+="  texte = unescape(texte)"+CR;
    // Punctuation is taken out of both sides only when poncCompte is false. With poncCompte true,
    // "dort." and "dort" are different words.
    contenu+="  var saisie = decouper(lireentree, poncCompte == false)"+CR;
    contenu+="  var attendus = decouper(texte, poncCompte == false)"+CR;
    // Text with no word in it is not corrected and counts no try. An empty field leaves reponse
    // equal to infoclic, so eval2 treats it as empty.
    contenu+="  if (lireentree != \"\" && decouper(lireentree, true).length == 0) {"+CR;
    contenu+="    reponse = \""+Global.dicteenoncorrige+"\""+CR;
    contenu+="    compteEssais = false"+CR;
    // erreur with nbpt still 0 makes eval2 pick texteMau for this message.
    contenu+="    erreur = true"+CR;
    contenu+="  } else if (lireentree != \"\") {"+CR;
    // fautes[i][j] is the least number of faults between the first i typed words and the first j
    // expected ones: a misspelled, a missing or an extra word each count one.
    contenu+="    var fautes = new Array(saisie.length + 1)"+CR;
    contenu+="    for (var i = 0; i <= saisie.length; i++) {"+CR;
    contenu+="      fautes[i] = new Array(attendus.length + 1)"+CR;
    contenu+="      for (var j = 0; j <= attendus.length; j++) {"+CR;
    // Row 0 and column 0 hold i + j, since with no words on one side every word on the other is a
    // fault. Every other cell takes the cheapest of three moves: a match or misspelling on the
    // diagonal, an extra typed word, or a missing expected word.
    contenu+="        if (i == 0 || j == 0) fautes[i][j] = i + j"+CR;
    contenu+="        else fautes[i][j] = Math.min(fautes[i-1][j-1] + (pareil(saisie[i-1], attendus[j-1]) ? 0 : 1), fautes[i-1][j] + 1, fautes[i][j-1] + 1)"+CR;
    contenu+="      }"+CR;
    contenu+="    }"+CR;
    // Walks back from the end to tell which words are misspelled, missing or extra.
    contenu+="    var malOrthographies = \"\""+CR;
    contenu+="    var manquants = \"\""+CR;
    contenu+="    var enTrop = \"\""+CR;
    contenu+="    i = saisie.length"+CR;
    contenu+="    j = attendus.length"+CR;
    contenu+="    while (i > 0 || j > 0) {"+CR;
    // Ties are broken in a fixed order: the diagonal first, then a missing word, then an extra
    // one. Expected "le chat dort" against typed "le chien dort bien" gives 2 faults: the walk
    // puts bien in enTrop, matches dort, puts chien in malOrthographies and matches le. Words are
    // prepended, so each list keeps text order.
    contenu+="      if (i > 0 && j > 0 && fautes[i][j] == fautes[i-1][j-1] + (pareil(saisie[i-1], attendus[j-1]) ? 0 : 1)) {"+CR;
    contenu+="        if (pareil(saisie[i-1], attendus[j-1]) == false) malOrthographies = saisie[i-1] + \" \" + malOrthographies"+CR;
    contenu+="        i--"+CR;
    contenu+="        j--"+CR;
    contenu+="      } else if (j > 0 && fautes[i][j] == fautes[i][j-1] + 1) {"+CR;
    contenu+="        manquants = attendus[j-1] + \" \" + manquants"+CR;
    contenu+="        j--"+CR;
    contenu+="      } else {"+CR;
    contenu+="        enTrop = saisie[i-1] + \" \" + enTrop"+CR;
    contenu+="        i--"+CR;
    contenu+="      }"+CR;
    contenu+="    }"+CR;
    contenu+="    var nbFautes = fautes[saisie.length][attendus.length]"+CR;
    // Each fault costs fautePond, and the mark never drops below 0. With weight 10 and fautePond
    // 2, two faults leave 6 and six faults leave 0.
    contenu+="    parent.exercice[indicedelapage].nbpt = Math.max(0, parent.ponderation[indicedelapage] - nbFautes * parent.exercice[indicedelapage].fautePond)"+CR;
    contenu+="    if (nbFautes == 0) {"+CR;
    contenu+="      reponse = parent.retroTexte[0]"+CR;
    contenu+="    } else {"+CR;
    contenu+="      erreur = true"+CR;
    contenu+="      reponse = \"\""+CR;
    // Each non-empty list appears under its preference heading, followed by its words and two line
    // breaks; empty lists add nothing.
    contenu+="      if (malOrthographies != \"\") reponse = reponse + \""+quiz.getPreference().motsMalOrthographies+"<BR>\" + malOrthographies + \"<BR><BR>\""+CR;
    contenu+="      if (manquants != \"\") reponse = reponse + \""+quiz.getPreference().motsManquants+"<BR>\" + manquants + \"<BR><BR>\""+CR;
    contenu+="      if (enTrop != \"\") reponse = reponse + \""+quiz.getPreference().motsEnTrop+"<BR>\" + enTrop + \"<BR><BR>\""+CR;
    contenu+="    }"+CR;
    contenu+="  }"+CR;
    contenu+=eval2(quiz);
    contenu+="}"+CR;
    contenu = HTML1Converter.convertirISOLatin(contenu);
    HTML1Converter.ecrireFichier(contenu,"codedictee.js",quiz,owner);
  }

  // Writes codemo.js, the memory and evaluation script for an ordering exercise.
  private static void codeMiseenordre(final Quiz quiz, final QuizFrame owner) {
    // The item order is read only from the etat fields of parent.exercice, which pchoix.html
    // writes. So memoire only replays the flags and sortie has nothing to save.
    String contenu = "";
    contenu = contenu + "function memoire() {" + CR;
    contenu = contenu + troisLignes(quiz);
    contenu = contenu + "}" + CR;
    contenu = contenu + "function evaluation(compteEssais) {" + CR;
    contenu = contenu + eval1();
    contenu = contenu + "  var i = 0" + CR;
    // reponse is redeclared as an empty string, replacing the infoclic value set by eval1, so
    // eval2's no-answer branch is not reached through that default.
    contenu = contenu + "  var reponse = \"\"" + CR;
    contenu = contenu + "  var erreur = false" + CR;
    contenu = contenu + "  parent.exercice[indicedelapage].nbpt = 0.0" + CR;
    // The Java loop emits one case per slot below HTML4Converter.static_maxNbChoix, each naming
    // its own etat field. An index at or above that count matches no case and is neither scored
    // nor flagged.
    contenu = contenu + "  while (i < nbChoix) {" + CR;
    contenu = contenu + "    switch(i) {" + CR;
    for (int i = 0; i < HTML4Converter.static_maxNbChoix; i++) {
      contenu = contenu + "      case " + i + ":" + CR;
      // Both sides go through parseInt, so a stored "2" string equals the number 2. A wrong slot
      // flags the feedback of item ordre[i]; a right one adds ponderation/nbChoix, for example 1.5
      // per item with weight 6 and four items.
      contenu = contenu + "        if (parseInt(parent.exercice[indicedelapage].etat" +
                          i + ") != parseInt(repNum[i])) {" + CR;
      contenu = contenu + "          erreur = true" + CR;
      contenu = contenu + "          ordreRetro[parseInt(ordre[i])] = true" + CR;
      contenu = contenu + "        } else {" + CR;
      contenu = contenu + "          parent.exercice[indicedelapage].nbpt += parent.ponderation[indicedelapage]/nbChoix" + CR;
      contenu = contenu + "          ordreRetro[parseInt(ordre[i])] = false" + CR;
      contenu = contenu + "        }" + CR;
      contenu = contenu + "      break" + CR;
    }
    contenu = contenu + "    }" + CR;
    contenu = contenu + "    i++" + CR;
    contenu = contenu + "  }" + CR;
    // Lists retroTexte[k] for every flagged item k, or for every item once none is wrong.
    contenu = contenu + "  for (var i = 0; i < nbChoix; i++) {" + CR;
    contenu = contenu + "    if (ordreRetro[i] || erreur == false) reponse = reponse + parent.retroTexte[i]" + CR;
    contenu = contenu + "  }" + CR;
    contenu = contenu + eval2(quiz);
    contenu = contenu + "}" + CR;
    contenu = contenu + "function sortie() {" + CR;
    contenu = contenu + "}" + CR;

    contenu = HTML1Converter.convertirISOLatin(contenu);
    HTML1Converter.ecrireFichier(contenu, "codemo.js", quiz, owner);
  }

  // Writes pchoix.html, which reads two index/value pairs from its URL and stores them in the exercise state.
  private static void codePChoix(Quiz quiz, QuizFrame owner) {
    // Written as a complete page that declares an ISO-8859-1 charset, not as a script file; it is
    // reached through its URL.
    String contenu = "";
    contenu = contenu + "<HTML>" + CR;
    contenu = contenu + "<HEAD>" + CR;
    contenu = contenu + "<META http-equiv=\"Content-Type\" content=\"text/html; " +
                        "charset=iso-8859-1\">" + CR;
    contenu = contenu + "<TITLE></TITLE>" + CR;
    contenu = contenu + "</HEAD>" + CR;
    // The background colour is the quiz colour, with each RGB component formatted by
    // HTML1Converter.toPaddedHex.
    contenu = contenu + "<BODY BACKGROUND=\"divers/retro.gif\" BGCOLOR=\"#" +
              HTML1Converter.toPaddedHex(quiz.getBgColor().getRed()) + HTML1Converter.toPaddedHex(quiz.getBgColor().getGreen()) +
              HTML1Converter.toPaddedHex(quiz.getBgColor().getBlue()) + "\" MARGINWIDTH=\"0\" MARGINHEIGHT=\"0\" " +
              "LEFTMARGIN=\"0\" TOPMARGIN=\"0\">" + CR;
    contenu = contenu + "<CENTER>" + CR;
    contenu = contenu + "<SCRIPT LANGUAGE=\"JAVASCRIPT\"><!--" + CR;
    contenu = contenu + "  var url = document.location.toString()" + CR;
    // Parsing assumes exactly ?index=value&index=value, since the first = and the first & in the
    // whole URL mark where each part ends. For ...pchoix.html?3=2&5=1, slot 3 gets "2" and slot 5
    // gets "1", both stored as strings.
    contenu = contenu + "  var variableachanger1 = url.substring(url.indexOf(\"?\")+1, url.indexOf(\"=\"))" + CR;
    contenu = contenu + "  var nouvellevaleur1 = url.substring(url.indexOf(\"=\")+1, url.indexOf(\"&\"))" + CR;
    contenu = contenu + "  var partie2 = url.substring(url.indexOf(\"&\")+1, url.length)" + CR;
    contenu = contenu + "  var variableachanger2 = partie2.substring(0, partie2.indexOf(\"=\"))" + CR;
    contenu = contenu + "  var nouvellevaleur2 = partie2.substring(partie2.indexOf(\"=\")+1, partie2.length)" + CR;
    // parseInt turns the index text into a number for the generated cases. An index with no case
    // leaves every etat field as it was.
    contenu = contenu + "  switch(parseInt(variableachanger1)){" + CR;
    for (int i = 0; i < HTML4Converter.static_maxNbChoix; i++) {
      contenu = contenu + "    case " + i + ":" + CR;
      contenu = contenu + "      parent.exercice[parent.contenu.indicedelapage].etat" + i + " = nouvellevaleur1" + CR;
      contenu = contenu + "    break" + CR;
    }
    contenu = contenu + "  }" + CR;
    contenu = contenu + "  switch(parseInt(variableachanger2)){" + CR;
    for (int i = 0; i < HTML4Converter.static_maxNbChoix; i++) {
      contenu = contenu + "    case " + i + ":" + CR;
      contenu = contenu + "      parent.exercice[parent.contenu.indicedelapage].etat" + i + " = nouvellevaleur2" + CR;
      contenu = contenu + "    break" + CR;
    }
    contenu = contenu + "  }" + CR;
    // effacer_post then drops any verdict still shown, since the stored states have just changed.
    contenu = contenu + "  parent.contenu.effacer_post()" + CR;
    contenu = contenu + "-->" + CR;
    contenu = contenu + "</SCRIPT>" + CR;
    contenu = contenu + "</CENTER>" + CR;
    contenu = contenu + "</BODY>" + CR;
    contenu = contenu + "</HTML>" + CR;

    contenu = HTML1Converter.convertirISOLatin(contenu);
    HTML1Converter.ecrireFichier(contenu, "pchoix.html", quiz, owner);
  }

  // Writes codeassoc.js, the memory and evaluation script for an associations exercise.
  private static void codeAssociations(final Quiz quiz, final QuizFrame owner) {
    // The generated text matches codeMiseenordre's, line for line; only the file name codeassoc.js
    // differs.
    String contenu = "";

    contenu = contenu + "function memoire() {" + CR;
    contenu = contenu + troisLignes(quiz);
    contenu = contenu + "}" + CR;
    contenu = contenu + "function evaluation(compteEssais) {" + CR;
    contenu = contenu + eval1();
    contenu = contenu + "  var i = 0" + CR;
    contenu = contenu + "  var reponse = \"\"" + CR;
    contenu = contenu + "  var erreur = false" + CR;
    contenu = contenu + "  parent.exercice[indicedelapage].nbpt = 0.0" + CR;
    contenu = contenu + "  while (i < nbChoix) {" + CR;
    contenu = contenu + "    switch(i) {" + CR;
    for (int i = 0; i < HTML4Converter.static_maxNbChoix; i++) {
      contenu = contenu + "      case " + i + ":" + CR;
      contenu = contenu + "        if (parseInt(parent.exercice[indicedelapage].etat" + i + ") != parseInt(repNum[i])) {" + CR;
      contenu = contenu + "          erreur = true" + CR;
      contenu = contenu + "          ordreRetro[parseInt(ordre[i])] = true" + CR;
      contenu = contenu + "        } else {" + CR;
      contenu = contenu + "          parent.exercice[indicedelapage].nbpt += parent.ponderation[indicedelapage]/nbChoix" + CR;
      contenu = contenu + "          ordreRetro[parseInt(ordre[i])] = false" + CR;
      contenu = contenu + "        }" + CR;
      contenu = contenu + "      break" + CR;
    }
    contenu = contenu + "    }" + CR;
    contenu = contenu + "    i++" + CR;
    contenu = contenu + "  }" + CR;
    contenu = contenu + "  for (var i = 0; i < nbChoix; i++) {" + CR;
    contenu = contenu + "    if (ordreRetro[i] || erreur == false) reponse = reponse + parent.retroTexte[i]" + CR;
    contenu = contenu + "  }" + CR;
    contenu = contenu + eval2(quiz);
    contenu = contenu + "}" + CR;
    contenu = contenu + "function sortie() {" + CR;
    contenu = contenu + "}" + CR;

    contenu = HTML1Converter.convertirISOLatin(contenu);
    HTML1Converter.ecrireFichier(contenu, "codeassoc.js", quiz, owner);
  }

	
	/**
	 * Writes codeimage.js. Unlike troisLignes, its memoire neither replays solution() nor updates
	 * the score field.
	 */
	private static void codeImage(Quiz quiz, QuizFrame racine) {
		// Fichier javascript avec les fonctions pour image cliquable
		
		String contenu = "";
		contenu += "function memoire() {" + CR;
		contenu += "  if (parent.exercice[indicedelapage].evalAffichee == true) evaluation(false)" + CR;
		contenu += "  if (parent.exercice[indicedelapage].info == true) parent.documentWrite(infoclic)" + CR;
		contenu += "}" + CR;
		contenu += "function evaluation(compteEssais) {" + CR;
		contenu += eval1();
		// Each wrong slot adds its own retroTexte[i], with no ordre mapping, and each right slot
		// adds ponderation/nbChoix. With no wrong slot reponse stays empty, so a FORMATIF quiz
		// shows only the verdict.
		contenu += "  var i = 0" + CR;
		contenu += "  var reponse = \"\"" + CR;
		contenu += "  var erreur = false" + CR;
		contenu += "  parent.exercice[indicedelapage].nbpt = 0.0" + CR;
		contenu += "  while (i < nbChoix) {" + CR;
		contenu += "    switch(i) {" + CR;
		for (int i = 0; i < HTML4Converter.static_maxNbChoix; i++) {
			contenu += "      case " + i + ":" + CR;
			contenu += "        if (parseInt(parent.exercice[indicedelapage].etat" + i + ") != parseInt(repNum[i])) {" + CR;
			contenu += "          erreur = true" + CR;
			contenu += "          reponse = reponse + parent.retroTexte[i]" + CR;
			contenu += "        } else {" + CR;
			contenu += "          parent.exercice[indicedelapage].nbpt += parent.ponderation[indicedelapage]/nbChoix" + CR;
			contenu += "        }" + CR;		
			contenu += "      break" + CR;
		}
		contenu += "    }" + CR;
		contenu += "    i++" + CR;
		contenu += "  }" + CR;
		contenu += eval2(quiz);
		contenu += "}" + CR;
		contenu += "function sortie() {" + CR;
		contenu += "}" + CR;
		contenu = HTML1Converter.convertirISOLatin(contenu);
		HTML1Converter.ecrireFichier(contenu, "codeimage.js", quiz, racine);
	}

	/**
	 * Emits the tail of memoire for every type file except codeimage.js. evaluation(false) redraws
	 * a graded page without adding to nbEssais. For FORMATIF only, the score field shows " /
	 * weight" while diag still holds aFaire, and nbpt otherwise.
	 */
	static String troisLignes(Quiz quiz) {
	    String contenu = "";
		contenu += "  if (parent.exercice[indicedelapage].solAffichee == true) solution()" + CR;
		contenu += "  if (parent.exercice[indicedelapage].evalAffichee == true) evaluation(false)" + CR;
		contenu += "  if (parent.exercice[indicedelapage].info == true) parent.documentWrite(infoclic)" + CR;
		if (quiz.getType() == Quiz.FORMATIF) {
			contenu += "  if (parent.exercice[indicedelapage].diag == \"" + quiz.getPreference().aFaire + "\") {" + CR;
			contenu += "    document.question.score.value = \" / \" + parent.formatNombre(parent.ponderation[indicedelapage])" + CR;
			contenu += "  } else {" + CR;
			contenu += "    document.question.score.value = parent.formatNombre(parent.exercice[indicedelapage].nbpt) + \" / \" + parent.formatNombre(parent.ponderation[indicedelapage])" + CR;
			contenu += "  }" + CR;
		}
		return contenu;
    }

    /**
     * Emitted right after the opening line of evaluation, so its var declarations are locals of
     * that function. reponse = infoclic is the marker eval2 reads as no answer. champ_saisie_vide
     * false lets the next key pressed in the field call effacer.
     */
    static String eval1() {
       	String contenu = "";
		contenu += "  var outputEval = parent.texteMau + \"<BR><BR>\"" + CR;
		contenu += "  var reponse = infoclic" + CR;
		contenu += "  parent.exercice[indicedelapage].solAffichee = false" + CR;
		contenu += "  parent.exercice[indicedelapage].evalAffichee = true" + CR;
		contenu += "  parent.exercice[indicedelapage].info = false" + CR;
		contenu += "  champ_saisie_vide = false" + CR;
        return contenu;
	}
	
	/**
	 * Reads erreur, reponse, outputEval and compteEssais, so it only works at the end of an
	 * evaluation body that eval1 opened and the grading code filled.
	 */
	static String eval2(Quiz quiz) {
	    String contenu = "";
       	contenu += "  if (reponse == infoclic) {" + CR;
		contenu += "    champ_saisie_vide = true" + CR;
		contenu += "    parent.exercice[indicedelapage].evalAffichee = false" + CR;
		contenu += "    parent.exercice[indicedelapage].info = true" + CR;
		contenu += "    parent.documentWrite(infoclic)" + CR;
		contenu += "  } else {" + CR;
		// compteEssais is false when memoire replays a grade, so a reload adds no try.
		contenu += "    if (compteEssais == true) {" + CR;
		contenu += "      parent.exercice[indicedelapage].nbEssais = parent.exercice[indicedelapage].nbEssais + 1" + CR;
		contenu += "    }" + CR;
		contenu += "    if (erreur == false) {" + CR;
		contenu += "      outputEval = parent.texteBon + \"<BR><BR>\"" + CR;
		contenu += "    } else {" + CR;
		// The partial verdict texteInc needs accept1 false and some points earned; otherwise any
		// error gives texteMau.
		contenu += "      if (accept1 == false && parent.exercice[indicedelapage].nbpt > 0.0)" + CR;
		contenu += "        outputEval = parent.texteInc + \"<BR><BR>\"" + CR;
		contenu += "      else" + CR;
		contenu += "        outputEval = parent.texteMau + \"<BR><BR>\"" + CR;
		contenu += "    }" + CR;
		if (quiz.getType() == Quiz.FORMATIF) {
			contenu += "    document.question.score.value = parent.formatNombre(parent.exercice[indicedelapage].nbpt) + \" / \" + parent.formatNombre(parent.ponderation[indicedelapage])" + CR;
		}
		// The 0.001 margin absorbs rounding in summed shares. Ten shares of 1/10 add up to
		// 0.9999999999999999 in double arithmetic, which still counts as reaching a weight of 1.
		contenu += "    if (parent.exercice[indicedelapage].nbpt > (parent.ponderation[indicedelapage] - 0.001)) {" + CR;
		contenu += "      parent.exercice[indicedelapage].diag = \"" + quiz.getPreference().reussie + "\"" + CR;
		contenu += "    } else {" + CR;
		contenu += "      parent.exercice[indicedelapage].diag = \"" + quiz.getPreference().aReprendre + "\"" + CR;
		contenu += "    }" + CR;
		// A FORMATIF quiz shows the verdict followed by the feedback. Other quizzes show only
		// infoclic, so the grade is stored without being shown.
		if (quiz.getType() == Quiz.FORMATIF) {
			contenu += "    messa = outputEval + reponse" + CR;
		} else {
			contenu += "    messa = infoclic" + CR;
		}
		contenu += "    parent.documentWrite(messa)" + CR;
		contenu += "  }" + CR;
        return contenu;
	}
}

package sollato;

/**
 * Builds the JavaScript files for the true/false and fill-in question pages; each method writes
 * its script as one string.
 */
public class HTML2Converter {
  /**
   * Generated statements have no semicolons, so CR must be a JavaScript line terminator or the
   * scripts will not parse.
   */
  private static String CR = new String(HTML2Converter.charCR);

  /**
   * Writes codevf.js. The states etat0 and etat1 record which of the two radio buttons was
   * checked, so memoire can restore it.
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
    // A button that is checked but is not repNum, or repNum left unchecked, sets erreur. With no
    // button checked, the answer is always wrong.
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
    // Scoring is all or nothing: either the full ponderation or 0.0.
    contenu+="  if (erreur == false) parent.exercice[indicedelapage].nbpt = parent.ponderation[indicedelapage]"+CR;
    contenu+=eval2(quiz);
    contenu+="}"+CR;
    contenu+="function sortie() {"+CR;
    contenu+="  parent.exercice[indicedelapage].etat0 = 0"+CR;
    contenu+="  parent.exercice[indicedelapage].etat1 = 0"+CR;
    contenu+="  if (document.question.boutonradio[0].checked == true) parent.exercice[indicedelapage].etat0 = 1"+CR;
    contenu+="  if (document.question.boutonradio[1].checked == true) parent.exercice[indicedelapage].etat1 = 1"+CR;
    contenu+="}"+CR;
    // Applied to the whole script before writing, so the French text in retroTexte lines is
    // encoded once.
    contenu = HTML1Converter.convertirISOLatin(contenu);
    HTML1Converter.ecrireFichier(contenu,"codevf.js",quiz,owner);
  }
  
  /**
   * Writes codelacune.js. The typed text is kept in mots so that sortie and evaluation both
   * preserve it.
   */
  private static void codeLacune(Quiz quiz, QuizFrame owner) {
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
    contenu+="function evaluation(compteEssais) {"+CR;
    contenu+="  parent.exercice[indicedelapage].mots = document.question.champ_saisie.value"+CR;
    contenu+=eval1();
    contenu+="  var erreur = false"+CR;
    contenu+="  parent.exercice[indicedelapage].nbpt = 0.0"+CR;
    contenu+="  var lireentree = document.question.champ_saisie.value"+CR;
    // Each expected answer goes through escape, convertir and unescape before parent.lacune
    // compares it to the raw input.
    contenu+="  var compar = cache1"+CR;
    contenu+="  compar = escape(compar)"+CR;
    contenu+="  compar = parent.convertir(compar)"+CR;
    contenu+="  compar = unescape(compar)"+CR;
    contenu+="  repOK = parent.lacune(lireentree, compar)"+CR;
    contenu+="  if (repOK == true) {"+CR;
    contenu+="    reponse = parent.retroTexte[0]"+CR;
    contenu+="    outputEval = parent.texteBon + \"<BR><BR>\""+CR;
    contenu+="  } else {"+CR;
    contenu+="    if (document.question.champ_saisie.value != \"\") {"+CR;
    // Fallback feedback. cache2 to cache4 are tested in order, so the last match decides which
    // retroTexte is shown.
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
    // Set even when a partial answer matches, so only cache1 earns points.
    contenu+="      erreur = true"+CR;
    contenu+="    }"+CR;
    contenu+="  }"+CR;
    // An empty field leaves erreur false, but this check still scores it 0.
    contenu+="  if (erreur == false && document.question.champ_saisie.value != \"\") parent.exercice[indicedelapage].nbpt = parent.ponderation[indicedelapage]"+CR;
    contenu+=eval2(quiz);
    contenu+="}"+CR;
    contenu = HTML1Converter.convertirISOLatin(contenu);
    HTML1Converter.ecrireFichier(contenu,"codelacune.js",quiz,owner);
  }
}

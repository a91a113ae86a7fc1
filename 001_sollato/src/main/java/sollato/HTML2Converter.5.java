package sollato;

public class HTML2Converter {
  /**
   * Every generated line of script or HTML ends with CR, so the output's line endings all come
   * from this one constant.
   */
  private static String CR = new String(HTML2Converter.charCR);

  // Writes codemo.js, the memory and evaluation script for an ordering exercise.
  private static void codeMiseenordre(final Quiz quiz, final QuizFrame owner) {
    String contenu = "";
    contenu = contenu + "function memoire() {" + CR;
    contenu = contenu + troisLignes(quiz);
    contenu = contenu + "}" + CR;
    contenu = contenu + "function evaluation(compteEssais) {" + CR;
    contenu = contenu + eval1();
    contenu = contenu + "  var i = 0" + CR;
    contenu = contenu + "  var reponse = \"\"" + CR;
    contenu = contenu + "  var erreur = false" + CR;
    // nbpt is reset on every evaluation so that repeated attempts do not add up.
    contenu = contenu + "  parent.exercice[indicedelapage].nbpt = 0.0" + CR;
    contenu = contenu + "  while (i < nbChoix) {" + CR;
    contenu = contenu + "    switch(i) {" + CR;
    // The exercise state lives in separate properties etat0, etat1, …, so each index needs its own
    // case. Cases at or beyond nbChoix are emitted but never reached, because the loop stops at
    // nbChoix.
    for (int i = 0; i < HTML4Converter.static_maxNbChoix; i++) {
      contenu = contenu + "      case " + i + ":" + CR;
      contenu = contenu + "        if (parseInt(parent.exercice[indicedelapage].etat" +
                          i + ") != parseInt(repNum[i])) {" + CR;
      contenu = contenu + "          erreur = true" + CR;
      // The feedback flag is stored at position ordre[i], not i, so the loop below pairs it with
      // the matching retroTexte entry.
      contenu = contenu + "          ordreRetro[parseInt(ordre[i])] = true" + CR;
      contenu = contenu + "        } else {" + CR;
      // Each correct item earns an equal share of the weight. For example, ponderation 10 with
      // nbChoix 4 and 3 correct items gives nbpt 7.5.
      contenu = contenu + "          parent.exercice[indicedelapage].nbpt += parent.ponderation[indicedelapage]/nbChoix" + CR;
      contenu = contenu + "          ordreRetro[parseInt(ordre[i])] = false" + CR;
      contenu = contenu + "        }" + CR;
      contenu = contenu + "      break" + CR;
    }
    contenu = contenu + "    }" + CR;
    contenu = contenu + "    i++" + CR;
    contenu = contenu + "  }" + CR;
    contenu = contenu + "  for (var i = 0; i < nbChoix; i++) {" + CR;
    // With no error at all, every feedback text is appended. Otherwise only the texts of the wrong
    // items are appended.
    contenu = contenu + "    if (ordreRetro[i] || erreur == false) reponse = reponse + parent.retroTexte[i]" + CR;
    contenu = contenu + "  }" + CR;
    contenu = contenu + eval2(quiz);
    contenu = contenu + "}" + CR;
    contenu = contenu + "function sortie() {" + CR;
    contenu = contenu + "}" + CR;

    // Accented text is converted only after the whole script is assembled, just before it is
    // written.
    contenu = HTML1Converter.convertirISOLatin(contenu);
    HTML1Converter.ecrireFichier(contenu, "codemo.js", quiz, owner);
  }

  // Writes pchoix.html, which reads two index/value pairs from its URL and stores them in the exercise state.
  private static void codePChoix(Quiz quiz, QuizFrame owner) {
    String contenu = "";
    contenu = contenu + "<HTML>" + CR;
    contenu = contenu + "<HEAD>" + CR;
    contenu = contenu + "<META http-equiv=\"Content-Type\" content=\"text/html; " +
                        "charset=iso-8859-1\">" + CR;
    contenu = contenu + "<TITLE></TITLE>" + CR;
    contenu = contenu + "</HEAD>" + CR;
    contenu = contenu + "<BODY BACKGROUND=\"divers/retro.gif\" BGCOLOR=\"#" +
              HTML1Converter.m10(quiz.getBgColor().getRed()) + HTML1Converter.m10(quiz.getBgColor().getGreen()) +
              HTML1Converter.m10(quiz.getBgColor().getBlue()) + "\" MARGINWIDTH=\"0\" MARGINHEIGHT=\"0\" " +
              "LEFTMARGIN=\"0\" TOPMARGIN=\"0\">" + CR;
    contenu = contenu + "<CENTER>" + CR;
    contenu = contenu + "<SCRIPT LANGUAGE=\"JAVASCRIPT\"><!--" + CR;
    contenu = contenu + "  var url = document.location.toString()" + CR;
    // Expects a query of exactly two pairs, as in "?2=3&0=1", which sets etat2 to "3" and etat0 to
    // "1". The first "=" and "&" in the whole URL are taken as the separators.
    contenu = contenu + "  var variableachanger1 = url.substring(url.indexOf(\"?\")+1, url.indexOf(\"=\"))" + CR;
    contenu = contenu + "  var nouvellevaleur1 = url.substring(url.indexOf(\"=\")+1, url.indexOf(\"&\"))" + CR;
    contenu = contenu + "  var partie2 = url.substring(url.indexOf(\"&\")+1, url.length)" + CR;
    contenu = contenu + "  var variableachanger2 = partie2.substring(0, partie2.indexOf(\"=\"))" + CR;
    contenu = contenu + "  var nouvellevaleur2 = partie2.substring(partie2.indexOf(\"=\")+1, partie2.length)" + CR;
    // An index outside 0 to static_maxNbChoix-1 matches no case and leaves the state unchanged.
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
    // Called only after both state values have been stored.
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
}

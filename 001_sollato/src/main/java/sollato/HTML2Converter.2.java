package sollato;

public class HTML2Converter {

    /**
     * Appended after every generated script line, so the line ending of the whole file is set in
     * this one place.
     */
    private static String CR = new String(HTML2Converter.charCR);

    //---------
    // création du fichier codecommun.js
    private static void codeCommun(Quiz quiz, QuizFrame owner) {
        // The whole script is assembled in memory and only written once, after the Latin
        // conversion below.
        String contenu = "";

        // création de la chaîne messa
        contenu = contenu + "var messa = \"\"" + CR;

        //--------------------------------------------------------------
        // blocage du clavier
        contenu = contenu + "function doKeyCheck(evt) {" + CR;
        // This reads window.event rather than its evt argument, so it only acts where the browser
        // exposes window.event.
        contenu = contenu + "  window.event.keyCode = null" + CR;
        contenu = contenu + "}" + CR;
        //fonction de gestion de la touche 'Return'
        contenu = contenu + "function doKeyCheckSaisie(evt) {" + CR;
        contenu = contenu + "  if (window.event.keyCode == 13) {" + CR;
        contenu = contenu + "    evaluation(true)" + CR;
        contenu = contenu + "    return" + CR;
        contenu = contenu + "  }" + CR;
        // Any key other than Return clears the previous evaluation. Because effacer() sets
        // champ_saisie_vide to true, later keys return early here and the clearing runs only once
        // until that flag is reset.
        contenu = contenu + "  if (champ_saisie_vide) return" + CR;
        contenu = contenu + "  effacer()" + CR;
        contenu = contenu + "}" + CR;
        //--------------------------------------------------------------
        // déplace le curseur à la fin du texte existant
        contenu = contenu + "function setCaretAtEnd(field) {" + CR;
        // Where the field has no createTextRange, this function does nothing.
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
        contenu = contenu + "  if (parent.exercice[indicedelapage].toggle_annexe == true)" + CR;
        contenu = contenu + "    parent.exercice[indicedelapage].toggle_annexe = false" + CR;
        contenu = contenu + "  else " + CR;
        contenu = contenu + "    parent.exercice[indicedelapage].toggle_annexe = true" + CR;
        // The toggle flag lives in the parent frame's exercice entry, so it survives the reload of
        // this page. sortie() runs before the reload.
        contenu = contenu + "  sortie()" + CR;
        contenu = contenu + "  location.reload(true)" + CR;
        contenu = contenu + "}" + CR;
        contenu = contenu + CR;
        //--------------------------------------------------------------
        // Mémorisation de l'état de la fenêtre de l'indice
        contenu = contenu + "function toggleIndice() {" + CR;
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
        // Non-strings come back unchanged. Only spaces are handled (not tabs). Inner runs are
        // collapsed, so "  a   b " becomes "a b".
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
        // Each pass drops one space from the first double space, so a run of three spaces takes
        // two passes.
        contenu = contenu + "    while (retValue.indexOf(\"  \") != -1) {" + CR;
        contenu = contenu + "      retValue = retValue.substring(0, retValue.indexOf(\"  \")) + retValue.substring(retValue.indexOf(\"  \")+1, retValue.length)" + CR;
        contenu = contenu + "    }" + CR;
        contenu = contenu + "  return retValue" + CR;
        contenu = contenu + "}" + CR;
        //--------------------------------------------------------------
        // fonction fenetreLien()
        contenu = contenu + "function fenetreLien(lien) {" + CR;
        contenu = contenu + "  var largeur = 700" + CR;
        contenu = contenu + "  var hauteur = 470" + CR;
        // This centres the window and lifts it 50 px. For example, on a 1024x768 screen, left =
        // 162 and top = 149 - 50 = 99. Negative results on small screens are clamped to 0 below.
        contenu = contenu + "  var winl = (screen.width-largeur)/2" + CR;
        contenu = contenu + "  var wint = (screen.height-hauteur)/2 - 50" + CR;
        contenu = contenu + "  if (winl < 0) winl = 0" + CR;
        contenu = contenu + "  if (wint < 0) wint = 0" + CR;
        contenu = contenu + "  var settings = \"status,scrollbars,menubar,resizable,width=\"+largeur+\",height=\"+hauteur+\",top=\"+wint+\",left=\"+winl" + CR;
        // The fixed name "lien_www" makes every link open in the same window.
        contenu = contenu + "  window.open(lien, \"lien_www\", settings)" + CR;
        contenu = contenu + "}" + CR;
        //--------------------------------------------------------------
        // Fonctions de création des tableaux
        contenu = contenu + CR;
        // The four makeArray functions differ only in their fill value: false, "", 0 and " ". They
        // set this, so they are meant to be called with new.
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
        // The answer text is shown only if donnerSolution allows it, but the state flags below are
        // set either way.
        contenu = contenu + "  if (parent.donnerSolution[indicedelapage] == true) parent.documentWrite(reponseComplete)" + CR;
        contenu = contenu + "  parent.exercice[indicedelapage].solAffichee = true" + CR;
        contenu = contenu + "  parent.exercice[indicedelapage].evalAffichee = false" + CR;
        contenu = contenu + "  parent.exercice[indicedelapage].info = false" + CR;
        contenu = contenu + "  if (parent.exercice[indicedelapage].typeQuestion == 10) {" + CR;
        // This loop runs in Java, so the count is fixed in the file. With a maximum of 3, it
        // writes etat0 = 1, etat1 = 2 and etat2 = 3.
        for (int i = 0; i < HTML4Converter.static_maxNbChoix; i++) {
            contenu = contenu + "  parent.exercice[indicedelapage].etat" + i + " = " + (i + 1) + CR;
        }
        contenu = contenu + "    parent.contenu.location.reload(true)" + CR;
        contenu = contenu + "  }" + CR;
        contenu = contenu + "}" + CR;
        //--------------------------------------------------------------
        // Effacement de la réponse et de la pondération
        contenu = contenu + "function effacer() {" + CR;
        contenu = contenu + "  champ_saisie_vide = true" + CR;
        contenu = contenu + "  parent.exercice[indicedelapage].solAffichee = false" + CR;
        contenu = contenu + "  parent.exercice[indicedelapage].evalAffichee = false" + CR;
        contenu = contenu + "  parent.exercice[indicedelapage].info = true" + CR;
        contenu = contenu + "  parent.exercice[indicedelapage].nbpt = 0.0" + CR;
        contenu = contenu + "  parent.exercice[indicedelapage].mots = \"\"" + CR;
        // The preference text is inserted as is between double quotes. The generated script stays
        // valid only if that text holds no double quote or line break.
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
        if (quiz.getType() == 1) {
            contenu = contenu + "  parent.documentWrite(infoclic)" + CR;
        }
        contenu = contenu + "}" + CR;

        // codes Latin à écrire dans le fichier
        contenu = HTML1Converter.convertirISOLatin(contenu);

        HTML1Converter.ecrireFichier(contenu, "codecommun.js", quiz, owner);
    }
}

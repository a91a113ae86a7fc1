package sollato;

import java.awt.Color;
import javax.swing.text.Element;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

/**
 * Builds the frame-based quiz shell: netquiz.html (or netquiz.asp), four style sheets, parent.js
 * and, for type 0 only, rediriger.html. Each file is assembled as one string and passed to
 * HTML1Converter.ecrireFichier with its file name.
 */
public class HTML4Converter {

    /**
     * Appended after every generated line, so all written files share the same line ending.
     */
    private static String CR = new String(charCR);
    public static int static_maxNbChoix; // Le nombre maximum de choix de reponse

    /**
     * Stays "temp" until a type 1 quiz is generated. After that it holds the code from the last
     * type 1 run, because other quiz types leave it unchanged.
     */
    public static String code_random = "temp";

    static {

        // Default used until netquizFrames runs. Each run overwrites it with the size computed for
        // that quiz.
        static_maxNbChoix = 10;
    }

    // Genere les pages HTML, CSS et JavaScript du quiz et les ecrit
    private static void netquizFrames(Quiz quiz, QuizFrame quizFenetre) {

        // The same contenu buffer is reused for every file. Each section starts by reassigning it,
        // so the text of one file never carries into the next.
        String contenu = "";
        StyledDocument doc; // Document contenant le texte a convertir
        Color couleur; // Couleur a convertir
        String texteAconvertir; // Texte a convertir en HTML
        String texteNbChoix = ""; // Lignes exercice[i].nbChoix de parent.js
        String policeDef = ", Arial, Helvetica;"; // Police default secondaire
        String couleurB; // Couleur de fond en hexadecimal
        int bordure; // Largeur de la bordure du frameset
        Question quest; // Une question
        double pointsAlloues; // Valeur de la question
        StyledDocument doci; // Document des choix de reponse
        int maxNbChoix; // Est utilise pour definir la grandeur des tableaux
                        // dans parent.js
        int maxNbChoixMultiples;

        int nombreAafficher;
        char delimiteur;

        // Compute number to show
        nombreAafficher = quiz.getShowingQuestion();

        // Clamp first, then map -1 to all questions. With 12 questions, a setting of 15 becomes 12
        // and -1 becomes 12. Only -1 means "all". The clamp also keeps the random draw in
        // parent.js able to finish, since it needs at least as many questions as it picks.
        if (nombreAafficher > quiz.getQuestionCount())
            nombreAafficher = quiz.getQuestionCount();

        nombreAafficher = nombreAafficher == -1 ? quiz.getQuestionCount()
                : nombreAafficher;

        // Generer les fichiers
        // * netquiz.html (ou netquiz.asp)
        // * netquiz.css
        // * navig.css
        // * accueil.css
        // * resultats.css
        // * parent.js

        // *********************************************
        // ***************** netquiz.html **************
        // *********************************************

        // Double frame servant a contenir les questions et la grille de
        // retroaction.

        // Quiz de type 1 : page ASP avec code de session
        if (quiz.getType() == 1) {
            // Type 1 output opens with a server-side block that stores a fresh random code in the
            // session. This is why that output is written as netquiz.asp, not netquiz.html.
            contenu = contenu
                    + ("<%" + CR);

            // Code aleatoire
            double randomValue = Math.random();
            // Kept in the static field so the value written into this page can be read after this
            // method returns.
            code_random = String.valueOf(randomValue);
            contenu = contenu + ("Session(\"CODE_ENTREE\") = "
                    + "\"" + code_random + "\"" + CR);

            contenu = contenu + ("%>" + CR);
        }

        contenu = contenu + ("<HTML>" + CR);
        contenu = contenu + ("<HEAD>" + CR);
        contenu = contenu
                + ("<META http-equiv=\"Content-Type\" content=\"text/html; charset=iso-8859-1\">"
                        + CR);

        doc = quiz.getInfoAccueil().getTitre();

        texteAconvertir = "";

        // Reads the title one character at a time. An exception on a position is swallowed, so
        // that character is skipped and the rest of the title is still read.
        for (int i = 0; i < doc.getLength(); i++) {

            try {

                texteAconvertir = texteAconvertir
                        + (doc.getText(i, 1));
            } catch (Exception e) {
            }
        }

        // A title that is empty or only whitespace falls back to "Netquiz", so the TITLE element
        // is never blank.
        if (texteAconvertir.trim().equals("") == true
                || texteAconvertir.trim().length() == 0) {

            texteAconvertir = "Netquiz";
        }

        contenu = contenu
                + ("<TITLE>"
                + HTML1Converter.convertirISOLatin(texteAconvertir)
                + "</TITLE>" + CR);
        contenu = contenu + (CR);
        contenu = contenu
                + ("<SCRIPT LANGUAGE=\"JAVASCRIPT\" SRC=\"parent.js\"><!--"
                        + CR);
        contenu = contenu + ("-->" + CR);
        contenu = contenu + ("</SCRIPT>" + CR + CR);
        contenu = contenu + ("</HEAD>" + CR);
        contenu = contenu
                + ("<SCRIPT LANGUAGE=\"JAVASCRIPT\"><!--" + CR);
        // Netscape and Mac browsers always get a visible frame border of 1. Other browsers get a
        // border only when the background is white (see below).
        contenu = contenu
                + ("  if (navigator.appName == \"Netscape\" || navigator.userAgent.indexOf('Mac') > 0)"
                        + CR);

        if (quiz.getType() == 0) {
            // The bottom feedback row is 110 pixels high for type 0 quizzes and 75 for all other
            // types. The same heights appear in the else branch below and must be kept in step
            // with these.
            contenu = contenu
                    + ("    document.write('<frameset rows=\"*,110\" border=\"1\">')"
                            + CR);
        } else {
            contenu = contenu
                    + ("    document.write('<frameset rows=\"*,75\" border=\"1\">')"
                            + CR);
        }

        contenu = contenu + ("  else" + CR);

        couleur = quiz.getBgColor();
        // The three channel strings are concatenated and compared to "ffffff" below.
        couleurB = HTML1Converter.m10(couleur.getRed())
                + HTML1Converter.m10(couleur.getGreen())
                + HTML1Converter.m10(couleur.getBlue());

        bordure = 0;

        // Only an exact "ffffff" turns the border on. Any other background gives border 0.
        if (couleurB.equals("ffffff")) {
            bordure = 1;
        }

        if (quiz.getType() == 0) {
            contenu = contenu + ("    document.write('<frameset rows=\"*,110\" border=\""
                            + bordure + "\">')" + CR);
        } else {
            contenu = contenu + ("    document.write('<frameset rows=\"*,75\" border=\""
                            + bordure + "\">')" + CR);
        }

        // The frame names "navig", "contenu" and "retroaction" are relied on by parent.js, which
        // writes feedback into parent.retroaction. Renaming a frame here breaks that script.
        contenu = contenu
                + ("  document.write('<frameset cols=\"150,*\" border=\"0\">')" + CR);
        contenu = contenu
                + ("  document.write('<frame src=\"retro.html\" name=\"navig\" scrolling=\"no\">')"
                        + CR);

        // Type 0 starts in rediriger.html, which is only written for type 0 at the end of this
        // method. Other types start in passage.asp instead.
        if (quiz.getType() == 0) {
            contenu = contenu
                    + ("  document.write('<frame src=\"rediriger.html\" name=\"contenu\">')"
                            + CR);
        } else {
            contenu = contenu
                    + ("  document.write('<frame src=\"passage.asp\" name=\"contenu\">')"
                            + CR);
        }

        contenu = contenu + ("  document.write('</frameset>')" + CR);

        contenu = contenu
                + ("  document.write('<frame src=\"retro.html\" name=\"retroaction\">')"
                        + CR);
        contenu = contenu + ("  document.write('</frameset>')" + CR);

        contenu = contenu + ("-->" + CR);
        contenu = contenu + ("</SCRIPT>" + CR + CR);
        contenu = contenu + ("</HTML>" + CR);

        // Every type other than 0 is written as netquiz.asp, though only type 1 adds the session
        // block.
        if (quiz.getType() == 0) {

            HTML1Converter.ecrireFichier(contenu, "netquiz.html", quiz, quizFenetre);
        } else {

            HTML1Converter.ecrireFichier(contenu, "netquiz.asp", quiz, quizFenetre);
        }

        // When the chosen font is Arial, the fallback list drops Arial so it is not named twice.
        // Example: "Arial, Helvetica;" instead of "Arial, Arial, Helvetica;". This must run before
        // the style sheets below, which all use policeDef.
        if (Quiz.strFonts[quiz.getFont()].equals("Arial")) {

            policeDef = ", Helvetica;";
        }

        // *********************************************
        // ***************** netquiz.css ***************
        // *********************************************

        contenu = "H1" + CR;
        contenu = contenu + ("{" + CR);
        contenu = contenu + ("    FONT-WEIGHT: normal;" + CR);
        contenu = contenu + ("    FONT-SIZE: 24pt;" + CR);
        contenu = contenu
                + ("    FONT-FAMILY: Century Gothic, Arial, Helvetica;"
                        + CR);
        contenu = contenu + ("    TEXT-DECORATION: none" + CR);
        contenu = contenu + ("}" + CR);

        contenu = contenu + ("H2" + CR);
        contenu = contenu + ("{" + CR);
        contenu = contenu + ("    FONT-WEIGHT: normal;" + CR);
        contenu = contenu + ("    FONT-SIZE: 10pt;" + CR);
        contenu = contenu
                + ("    FONT-FAMILY: " + Quiz.strFonts[quiz.getFont()]
                        + policeDef + CR);
        contenu = contenu + ("    TEXT-DECORATION: none" + CR);
        contenu = contenu + ("}" + CR);

        contenu = contenu + ("H3" + CR);
        contenu = contenu + ("{" + CR);
        contenu = contenu + ("    FONT-WEIGHT: normal;" + CR);
        contenu = contenu + ("    FONT-SIZE: 8pt;" + CR);
        contenu = contenu
                + ("    FONT-FAMILY: " + Quiz.strFonts[quiz.getFont()]
                        + policeDef + CR);
        contenu = contenu + ("    TEXT-DECORATION: none" + CR);
        contenu = contenu + ("}" + CR);

        contenu = contenu + ("H4" + CR);
        contenu = contenu + ("{" + CR);
        contenu = contenu + ("    FONT-WEIGHT: normal;" + CR);
        contenu = contenu + ("    COLOR: #666666;" + CR);
        contenu = contenu + ("    FONT-SIZE: 8pt;" + CR);
        contenu = contenu
                + ("    FONT-FAMILY: " + Quiz.strFonts[quiz.getFont()]
                        + policeDef + CR);
        contenu = contenu + ("    TEXT-DECORATION: none" + CR);
        contenu = contenu + ("}" + CR);

        contenu = contenu + ("A" + CR);
        contenu = contenu + ("{" + CR);
        contenu = contenu + ("    FONT-WEIGHT: normal;" + CR);
        contenu = contenu + ("    FONT-SIZE: 10pt;" + CR);
        contenu = contenu + ("    COLOR: #515f70;" + CR);
        contenu = contenu
                + ("    FONT-FAMILY: " + Quiz.strFonts[quiz.getFont()]
                        + policeDef + CR);
        contenu = contenu + ("    TEXT-DECORATION: none" + CR);
        contenu = contenu + ("}" + CR);

        contenu = contenu + ("A:hover" + CR);
        contenu = contenu + ("{" + CR);
        contenu = contenu + ("    FONT-WEIGHT: normal;" + CR);
        contenu = contenu + ("    FONT-SIZE: 10pt;" + CR);
        contenu = contenu + ("    COLOR: #9c6200;" + CR);
        contenu = contenu
                + ("    FONT-FAMILY: " + Quiz.strFonts[quiz.getFont()]
                        + policeDef + CR);
        contenu = contenu + ("    TEXT-DECORATION: none" + CR);
        contenu = contenu + ("}" + CR);

        // netquiz.css is also linked by the feedback page that documentWrite in parent.js builds.
        HTML1Converter.ecrireFichier(contenu, "netquiz.css", quiz, quizFenetre);

        // *********************************************
        // ***************** accueil.css ***************
        // *********************************************

        contenu = "H1" + CR;
        contenu = contenu + ("{" + CR);
        contenu = contenu + ("    FONT-WEIGHT: normal;" + CR);
        contenu = contenu + ("    COLOR: #666666;" + CR);
        contenu = contenu + ("    FONT-SIZE: 24pt;" + CR);
        contenu = contenu
                + ("    FONT-FAMILY: Century Gothic, Arial, Helvetica;"
                        + CR);
        contenu = contenu + ("    TEXT-DECORATION: none" + CR);
        contenu = contenu + ("}" + CR);

        contenu = contenu + ("H2" + CR);
        contenu = contenu + ("{" + CR);
        contenu = contenu + ("    FONT-WEIGHT: normal;" + CR);
        contenu = contenu + ("    COLOR: #666666;" + CR);
        contenu = contenu + ("    FONT-SIZE: 10pt;" + CR);
        contenu = contenu
                + ("    FONT-FAMILY: " + Quiz.strFonts[quiz.getFont()]
                        + policeDef + CR);
        contenu = contenu + ("    TEXT-DECORATION: none" + CR);
        contenu = contenu + ("}" + CR);

        contenu = contenu + ("H3" + CR);
        contenu = contenu + ("{" + CR);
        contenu = contenu + ("    FONT-WEIGHT: normal;" + CR);
        contenu = contenu + ("    COLOR: #666666;" + CR);
        contenu = contenu + ("    FONT-SIZE: 8pt;" + CR);
        contenu = contenu
                + ("    FONT-FAMILY: " + Quiz.strFonts[quiz.getFont()]
                        + policeDef + CR);
        contenu = contenu + ("    TEXT-DECORATION: none" + CR);
        contenu = contenu + ("}" + CR);

        contenu = contenu + ("A" + CR);
        contenu = contenu + ("{" + CR);
        contenu = contenu + ("    FONT-WEIGHT: normal;" + CR);
        contenu = contenu + ("    FONT-SIZE: 20pt;" + CR);
        contenu = contenu + ("    COLOR: #666666;" + CR);
        contenu = contenu
                + ("    FONT-FAMILY: Century Gothic, Arial, Helvetica;"
                        + CR);
        contenu = contenu + ("    TEXT-DECORATION: none" + CR);
        contenu = contenu + ("}" + CR);

        contenu = contenu + ("A:hover" + CR);
        contenu = contenu + ("{" + CR);
        contenu = contenu + ("    FONT-WEIGHT: normal;" + CR);
        contenu = contenu + ("    FONT-SIZE: 20pt;" + CR);
        contenu = contenu + ("    COLOR: #9c6200;" + CR);
        contenu = contenu
                + ("    FONT-FAMILY: Century Gothic, Arial, Helvetica;"
                        + CR);
        contenu = contenu + ("    TEXT-DECORATION: none" + CR);
        contenu = contenu + ("}" + CR);

        HTML1Converter.ecrireFichier(contenu, "accueil.css", quiz, quizFenetre);

        // *********************************************
        // ************** resultats.css ****************
        // *********************************************

        contenu = "H1" + CR;
        contenu = contenu + ("{" + CR);
        contenu = contenu + ("    FONT-WEIGHT: normal;" + CR);
        contenu = contenu + ("    COLOR: #666666;" + CR);
        contenu = contenu + ("    FONT-SIZE: 18pt;" + CR);
        contenu = contenu
                + ("    FONT-FAMILY: Century Gothic, Arial, Helvetica;"
                        + CR);
        contenu = contenu + ("    TEXT-DECORATION: none" + CR);
        contenu = contenu + ("}" + CR);

        contenu = contenu + ("H2" + CR);
        contenu = contenu + ("{" + CR);
        contenu = contenu + ("    FONT-WEIGHT: normal;" + CR);
        contenu = contenu + ("    FONT-SIZE: 10pt;" + CR);
        contenu = contenu
                + ("    FONT-FAMILY: " + Quiz.strFonts[quiz.getFont()]
                        + policeDef + CR);
        contenu = contenu + ("    TEXT-DECORATION: none" + CR);
        contenu = contenu + ("}" + CR);

        contenu = contenu + ("H3" + CR);
        contenu = contenu + ("{" + CR);
        contenu = contenu + ("    FONT-WEIGHT: normal;" + CR);
        contenu = contenu + ("    COLOR: #666666;" + CR);
        contenu = contenu + ("    FONT-SIZE: 10pt;" + CR);
        contenu = contenu
                + ("    FONT-FAMILY: " + Quiz.strFonts[quiz.getFont()]
                        + policeDef + CR);
        contenu = contenu + ("    TEXT-DECORATION: none" + CR);
        contenu = contenu + ("}" + CR);

        contenu = contenu + ("A" + CR);
        contenu = contenu + ("{" + CR);
        contenu = contenu + ("    FONT-WEIGHT: normal;" + CR);
        contenu = contenu + ("    FONT-SIZE: 10pt;" + CR);
        contenu = contenu + ("    COLOR: #666666;" + CR);
        contenu = contenu
                + ("    FONT-FAMILY: " + Quiz.strFonts[quiz.getFont()]
                        + policeDef + CR);
        contenu = contenu + ("    TEXT-DECORATION: underline"
                + CR);
        contenu = contenu + ("}" + CR);

        contenu = contenu + ("A:hover" + CR);
        contenu = contenu + ("{" + CR);
        contenu = contenu + ("    FONT-WEIGHT: normal;" + CR);
        contenu = contenu + ("    FONT-SIZE: 10pt;" + CR);
        contenu = contenu + ("    COLOR: #9c6200;" + CR);
        contenu = contenu
                + ("    FONT-FAMILY: " + Quiz.strFonts[quiz.getFont()]
                        + policeDef + CR);
        contenu = contenu + ("    TEXT-DECORATION: underline"
                + CR);
        contenu = contenu + ("}" + CR);

        HTML1Converter.ecrireFichier(contenu, "resultats.css", quiz, quizFenetre);

        // *********************************************
        // ****************** navig.css ****************
        // *********************************************

        contenu = "A" + CR;
        contenu = contenu + ("{" + CR);
        contenu = contenu + ("    FONT-WEIGHT: normal;" + CR);
        contenu = contenu + ("    FONT-SIZE: 8pt;" + CR);
        contenu = contenu + ("    COLOR: #666666;" + CR);
        contenu = contenu
                + ("    FONT-FAMILY: " + Quiz.strFonts[quiz.getFont()]
                        + policeDef + CR);
        contenu = contenu + ("    TEXT-DECORATION: none" + CR);
        contenu = contenu + ("}" + CR);

        contenu = contenu + ("A:hover" + CR);
        contenu = contenu + ("{" + CR);
        contenu = contenu + ("    FONT-WEIGHT: normal;" + CR);
        contenu = contenu + ("    FONT-SIZE: 8pt;" + CR);
        contenu = contenu + ("    COLOR: #9c6200;" + CR);
        contenu = contenu
                + ("    FONT-FAMILY: " + Quiz.strFonts[quiz.getFont()]
                        + policeDef + CR);
        contenu = contenu + ("    TEXT-DECORATION: none" + CR);
        contenu = contenu + ("}" + CR);

        HTML1Converter.ecrireFichier(contenu, "navig.css", quiz, quizFenetre);

        // *********************************************
        // ****************** parent.js ****************
        // *********************************************

        // Creation de tablea nommes qui serviront a construire l exercice...

        contenu = "  var indicePage = 0" + CR;
        // nombreQuestions is the full question count. nombreAafficher is the clamped number
        // actually shown, so it is never larger.
        contenu = contenu + ("  var nombreQuestions = "
                + quiz.getQuestionCount() + CR);
        contenu = contenu + ("  var nombreAafficher = "
                + nombreAafficher + CR);

        contenu = contenu + ("  var racineQuest = \"question\"" + CR);
        contenu = contenu + ("  var tableauQuestions = new makeArray(nombreAafficher)"
                + CR);

        // Random order: each slot draws a question number from Math.ceil(Math.random() *
        // nombreQuestions). It redraws until the number is not already in an earlier slot. The
        // loop ends only because nombreAafficher never exceeds nombreQuestions.
        if (quiz.isRandomQuiz() == true) {
            contenu = contenu + ("  for (var i = 0; i < nombreAafficher; i++) {" + CR);
            contenu = contenu + ("    var trouve = true" + CR);
            contenu = contenu + ("    while (trouve) {" + CR);
            contenu = contenu + ("      var temp = Math.random() * nombreQuestions" + CR);
            contenu = contenu + ("      tableauQuestions[i] = Math.ceil(temp)   // retourne integer >= temp" + CR);
            contenu = contenu + ("      trouve2 = false" + CR);
            contenu = contenu + ("      for (var j = 0; j < i; j++) {" + CR);
            contenu = contenu + ("        if (tableauQuestions[i] == tableauQuestions[j]) trouve2 = true" + CR);
            contenu = contenu + ("      }" + CR);
            contenu = contenu + ("      if (trouve2 == false) trouve = false" + CR);
            contenu = contenu + ("    }" + CR);
            contenu = contenu + ("  }" + CR);
        }

        else {

            // Fixed order: slots hold question numbers 1 to nombreAafficher. Numbers are 1-based
            // to match the exercice array and the page names.
            contenu = contenu + ("  for (var i = 0; i < nombreAafficher; i++) {"
                    + CR);
            contenu = contenu + ("      tableauQuestions[i] = i + 1" + CR);
            contenu = contenu + ("  }" + CR);

        }

        // Question pages are named with a two-digit number below 10. Example: question 7 gives
        // question07.html and question 12 gives question12.html. Numbers of 100 or more get no
        // padding.
        contenu = contenu + ("  if (tableauQuestions[0] < 10) {" + CR);
        contenu = contenu + ("    var pageActuelle = racineQuest + \"0\" + eval(tableauQuestions[0]) + \".html\""
                + CR);
        contenu = contenu + ("  } else {" + CR);
        contenu = contenu + ("    var pageActuelle= racineQuest + eval(tableauQuestions[0]) + \".html\""
                + CR);
        contenu = contenu + ("  }" + CR);
        contenu = contenu + ("  var conversionaFaire = true" + CR);

        // The decimal separator chosen here is used by formatNombre in parent.js when it displays
        // scores.
        if (quiz.isDotDelimiteur() == true)
            delimiteur = '.';
        else
            delimiteur = ',';

        contenu = contenu + ("  var delimiteur = \"" + delimiteur
                + "\"" + CR);

        contenu = contenu + ("  var page_score = false" + CR);

        // Only type 0 quizzes get the good, incomplete and wrong feedback texts. Other types set
        // them to empty strings.
        if (quiz.getType() == 0) {
            contenu = contenu
                    + ("  var texteBon = \""
                            + HTML1Converter.convertirISOLatin(quiz.getPreference().bonneReponse)
                            + "\"" + CR);
            contenu = contenu
                    + ("  var texteInc = \""
                            + HTML1Converter.convertirISOLatin(quiz.getPreference().incompleteReponse)
                            + "\"" + CR);
            contenu = contenu
                    + ("  var texteMau = \""
                            + HTML1Converter.convertirISOLatin(quiz.getPreference().mauvaiseReponse)
                            + "\"" + CR);
        } else {
            contenu = contenu + ("  var texteBon = \"\"" + CR);
            contenu = contenu + ("  var texteInc = \"\"" + CR);
            contenu = contenu + ("  var texteMau = \"\"" + CR);
        }

        contenu = contenu + ("  var nomUsager = \"\"" + CR);
        contenu = contenu + ("  var nomCourriel = \"\"" + CR);
        contenu = contenu + ("  var coordonnees = \"\"" + CR);
        contenu = contenu + (CR);

        // Fonction pour creer les tableaux

        contenu = contenu + ("  function makeArray(n) {" + CR);
        contenu = contenu + ("    this.length = n" + CR);
        contenu = contenu + ("    for (var i = 0; i < n; i++)" + CR);
        contenu = contenu + ("      this[i] = null" + CR);
        contenu = contenu + ("    return this" + CR);
        contenu = contenu + ("  }" + CR);
        contenu = contenu + (CR);

        // *********** Variables globales *****************

        contenu = contenu + ("  var car = new makeArray(50)" + CR);
        contenu = contenu + ("  var car0 = new makeArray(50)" + CR);

        contenu = contenu + (CR);

        // These entries are in escaped form, with %26 and %3B around a name. This is because
        // convertir is applied to the output of escape() in documentWrite.
        contenu = contenu
                + ("  car0 [1] = \"%26agrave%3B\"" + CR);
        contenu = contenu
                + ("  car0 [2] = \"%26aacute%3B\"" + CR);
        contenu = contenu
                + ("  car0 [3] = \"%26acirc%3B\"" + CR);
        contenu = contenu
                + ("  car0 [4] = \"%26auml%3B\"" + CR);
        contenu = contenu
                + ("  car0 [5] = \"%26ccedil%3B\"" + CR);
        contenu = contenu
                + ("  car0 [6] = \"%26egrave%3B\"" + CR);
        contenu = contenu
                + ("  car0 [7] = \"%26eacute%3B\"" + CR);
        contenu = contenu
                + ("  car0 [8] = \"%26ecirc%3B\"" + CR);
        contenu = contenu
                + ("  car0 [9] = \"%26euml%3B\"" + CR);
        contenu = contenu
                + ("  car0 [10] = \"%26igrave%3B\"" + CR);
        contenu = contenu
                + ("  car0 [11] = \"%26iacute%3B\"" + CR);
        contenu = contenu
                + ("  car0 [12] = \"%26icirc%3B\"" + CR);
        contenu = contenu
                + ("  car0 [13] = \"%26iuml%3B\"" + CR);
        contenu = contenu
                + ("  car0 [14] = \"%26ntilde%3B\"" + CR);
        contenu = contenu
                + ("  car0 [15] = \"%26ograve%3B\"" + CR);
        contenu = contenu
                + ("  car0 [16] = \"%26oacute%3B\"" + CR);
        contenu = contenu
                + ("  car0 [17] = \"%26ocirc%3B\"" + CR);
        contenu = contenu
                + ("  car0 [18] = \"%26ouml%3B\"" + CR);
        contenu = contenu
                + ("  car0 [19] = \"%26ugrave%3B\"" + CR);
        contenu = contenu
                + ("  car0 [20] = \"%26uacute%3B\"" + CR);
        contenu = contenu
                + ("  car0 [21] = \"%26ucirc%3B\"" + CR);
        contenu = contenu
                + ("  car0 [22] = \"%26uuml%3B\"" + CR);

        // ************************ Majuscules

        contenu = contenu
                + ("  car0 [23] = \"%26Agrave%3B\"" + CR);
        contenu = contenu
                + ("  car0 [24] = \"%26Aacute%3B\"" + CR);
        contenu = contenu
                + ("  car0 [25] = \"%26Acirc%3B\"" + CR);
        contenu = contenu
                + ("  car0 [26] = \"%26Auml%3B\"" + CR);
        contenu = contenu
                + ("  car0 [27] = \"%26Ccedil%3B\"" + CR);
        contenu = contenu
                + ("  car0 [28] = \"%26Egrave%3B\"" + CR);
        contenu = contenu
                + ("  car0 [29] = \"%26Eacute%3B\"" + CR);
        contenu = contenu
                + ("  car0 [30] = \"%26Ecirc%3B\"" + CR);
        contenu = contenu
                + ("  car0 [31] = \"%26Euml%3B\"" + CR);
        contenu = contenu
                + ("  car0 [32] = \"%26Igrave%3B\"" + CR);
        contenu = contenu
                + ("  car0 [33] = \"%26Iacute%3B\"" + CR);
        contenu = contenu
                + ("  car0 [34] = \"%26Icirc%3B\"" + CR);
        contenu = contenu
                + ("  car0 [35] = \"%26Iuml%3B\"" + CR);
        contenu = contenu
                + ("  car0 [36] = \"%26Ntilde%3B\"" + CR);
        contenu = contenu
                + ("  car0 [37] = \"%26Ograve%3B\"" + CR);
        contenu = contenu
                + ("  car0 [38] = \"%26Oacute%3B\"" + CR);
        contenu = contenu
                + ("  car0 [39] = \"%26Ocirc%3B\"" + CR);
        contenu = contenu
                + ("  car0 [40] = \"%26Ouml%3B\"" + CR);
        contenu = contenu
                + ("  car0 [41] = \"%26Ugrave%3B\"" + CR);
        contenu = contenu
                + ("  car0 [42] = \"%26Uacute%3B\"" + CR);
        contenu = contenu
                + ("  car0 [43] = \"%26Ucirc%3B\"" + CR);
        contenu = contenu
                + ("  car0 [44] = \"%26Uuml%3B\"" + CR);

        // 48 is the last index, and convertir loops while i < 49. An entry added past 48 would
        // need that loop bound raised as well.
        contenu = contenu
                + ("  car0 [45] = \"%26szlig%3B\"" + CR);
        contenu = contenu
                + ("  car0 [46] = \"%26#171%3B\"" + CR);
        contenu = contenu
                + ("  car0 [47] = \"%26#187%3B\"" + CR);
        contenu = contenu + ("  car0 [48] = \"%26quot%3B\""
                + CR);

        contenu = contenu + (CR);
        contenu = contenu
                + ("  function construireExercice() {" + CR);

        // maxNbChoix becomes the number of per-choice fields every exercice object gets, so it
        // must be the largest count over all questions.
        maxNbChoix = 0;
        maxNbChoixMultiples = 0;

        for (int i = 0; i < quiz.getQuestionCount(); i++) {

            quest = (Question) quiz.getQuestion(i);

            switch (quest.getType()) {

                // Type 3 questions count the Closure components embedded in the first answer
                // document. That count is used as the number of choices.
                case 3:

                    doci = quest.getChoixReponse(0);

                    int nbClosures = 0;

                    for (int j = 0; j < doci.getLength(); j++) {

                        Element element = doci.getCharacterElement(j);
                        Object obj = element.getAttributes().
                                getAttribute(StyleConstants.ComponentAttribute);

                        if (obj instanceof Closure) {

                            nbClosures++;
                        }
                    }

                    // Example: questions with 4 and 3 choices plus a type 3 question with 6
                    // closures give maxNbChoix 6.
                    maxNbChoix = Math.max(maxNbChoix, nbClosures);

                    // These nbChoix lines are collected here and emitted later, after the exercice
                    // objects are created. Assigning them earlier would target objects that do not
                    // exist yet.
                    texteNbChoix = texteNbChoix
                            + ("  exercice[" + (i + 1) + "].nbChoix = "
                                    + nbClosures + CR);

                    break;

                default:

                    maxNbChoix = Math.max(maxNbChoix,
                            quest.getNbChoixReponses());

                    maxNbChoixMultiples = Math.max(maxNbChoixMultiples,
                            quest.getNbChoixReponses());

                    texteNbChoix = texteNbChoix
                            + ("  exercice[" + (i + 1) + "].nbChoix = "
                                    + quest.getNbChoixReponses() + CR);
            }
        }

        // The floor of 2 means every exercice gets at least etat0/etat1 and retroTexte has at
        // least two entries, even if no question has any choices.
        if (maxNbChoix < 2)
            maxNbChoix = 2;

        // Overwrites the shared static field, so it reflects the last quiz generated.
        static_maxNbChoix = maxNbChoix;

        // Emits etat0 to etat(n-1) and then booleen, numero and chaine for the same indices. With
        // maxNbChoix 6, that gives etat0 to etat5 on every question.
        for (int i = 0; i < static_maxNbChoix; i++) {
            contenu = contenu + ("    this.etat" + i + " = 0" + CR);
        }

        for (int i = 0; i < static_maxNbChoix; i++) {
            contenu = contenu
                    + ("    this.booleen" + i + " = false" + CR);
            contenu = contenu
                    + ("    this.numero" + i + " = 0" + CR);
            contenu = contenu
                    + ("    this.chaine" + i + " = \"\"" + CR);
        }

        contenu = contenu + ("    this.nbChoix = \"\"" + CR);
        contenu = contenu + ("    this.mots = \"\"" + CR);
        contenu = contenu + ("    this.typeQuestion = \"\"" + CR);
        contenu = contenu + ("    this.solAffichee = false" + CR);
        contenu = contenu + ("    this.evalAffichee = false"
                + CR);
        contenu = contenu + ("    this.info = true" + CR);
        contenu = contenu + ("    this.nbEssais = 0" + CR);
        contenu = contenu + ("    this.diag = \""
                + HTML1Converter.convertirISOLatin(quiz.getPreference().aFaire)
                + "\"" + CR);
        contenu = contenu + ("    this.nbpt = 0" + CR);
        contenu = contenu + ("    this.fautePond = 0" + CR);
        contenu = contenu + ("    this.poncPond = 0" + CR);
        contenu = contenu + ("    this.toggle_annexe = false"
                + CR);
        contenu = contenu + ("    this.toggle_indice = false"
                + CR);
        contenu = contenu + ("  }" + CR);
        contenu = contenu + (CR);

        // Sized nombreQuestions+1 because questions are addressed 1 to nombreQuestions. Index 0
        // stays unused in exercice, ponderation and donnerSolution.
        contenu = contenu
                + ("  var exercice = new makeArray(nombreQuestions+1)" + CR);
        contenu = contenu + (CR);
        contenu = contenu
                + ("  for (var i = 1; i < nombreQuestions+1; i++) {" + CR);
        contenu = contenu
                + ("    exercice[i] = new construireExercice()    // [0] pas utilise"
                        + CR);
        contenu = contenu + ("  }" + CR);

        contenu = contenu + (CR);
        contenu = contenu
                + ("  var ponderation = new makeArray(nombreQuestions+1)" + CR);
        contenu = contenu + ("  ponderation[0] = 0.0  // Pas utilise"
                + CR);
        contenu = contenu
                + ("  var donnerSolution = new makeArray(nombreQuestions+1)"
                        + CR);
        contenu = contenu + ("  donnerSolution[0] = false" + CR);

        for (int j = 0; j < quiz.getQuestionCount(); j++) {

            // Java index j maps to 1-based index iQ in the generated arrays. Example: the first
            // question, j = 0, becomes exercice[1].
            int iQ = j + 1;

            Question q = (Question) quiz.getQuestion(j);

            pointsAlloues = q.getPonderation();

            contenu = contenu + ("  ponderation[" + iQ + "] = "
                    + pointsAlloues + CR);

            // A solution can be shown only in type 0 quizzes, and only for questions that enable
            // it. All other cases write false.
            if (q.isReponseShowing() == true
                    && quiz.getType() == 0) {

                contenu = contenu
                        + ("  donnerSolution[" + iQ + "] = true" + CR);
            } else {

                contenu = contenu
                        + ("  donnerSolution[" + iQ + "] = false" + CR);
            }

            // Maps the editor's question type to the script's typeQuestion code: 0→1, 1→2, 2→3,
            // 4→4, 6→5, 7→6, 3→7 or 8, 5→9, 8→10. A type not listed writes no line, so
            // typeQuestion keeps its initial "".
            if (q.getType() == 0) {

                contenu = contenu
                        + ("  exercice[" + iQ + "].typeQuestion = 1" + CR);
            }

            if (q.getType() == 1) {

                contenu = contenu
                        + ("  exercice[" + iQ + "].typeQuestion = 2" + CR);
            }

            if (q.getType() == 2) {

                contenu = contenu
                        + ("  exercice[" + iQ + "].typeQuestion = 3" + CR);
            }

            if (q.getType() == 4) {

                contenu = contenu
                        + ("  exercice[" + iQ + "].typeQuestion = 4" + CR);
            }

            if (q.getType() == 6) {

                contenu = contenu
                        + ("  exercice[" + iQ + "].typeQuestion = 5" + CR);
            }

            if (q.getType() == 7) {

                contenu = contenu
                        + ("  exercice[" + iQ + "].typeQuestion = 6" + CR);
            }

            if (q.getType() == 3) {

                // Type 3 splits on getTypeAux. The non-zero variant also resets every etat field
                // from 0 to an empty string.
                if (q.getTypeAux() == 0) {

                    contenu = contenu
                            + ("  exercice[" + iQ + "].typeQuestion = 7" + CR);
                } else {

                    contenu = contenu
                            + ("  exercice[" + iQ + "].typeQuestion = 8" + CR);

                    for (int i = 0; i < static_maxNbChoix; i++) {

                        contenu = contenu
                                + ("  exercice[" + iQ + "].etat" + i + " = \"\"" + CR);
                    }
                }
            }

            if (q.getType() == 5) {

                contenu = contenu
                        + ("  exercice[" + iQ + "].typeQuestion = 9" + CR);
            }

            if (q.getType() == 8) {

                contenu = contenu
                        + ("  exercice[" + iQ + "].typeQuestion = 10" + CR);
            }
        }

        // Placed after the loop above so every exercice[i] already exists when its nbChoix is
        // assigned.
        contenu = contenu + (texteNbChoix);
        contenu = contenu + (CR);

        // Sized to static_maxNbChoix, so it has one feedback slot per possible choice of the
        // largest question.
        contenu = contenu + ("  var retroTexte = new makeArray("
                + static_maxNbChoix + ")" + CR);

        contenu = contenu + ("  for (var i = 0; i < "
                + static_maxNbChoix + "; i++) {" + CR);
        contenu = contenu + ("    retroTexte[i] = \"\""
                + CR);
        contenu = contenu + ("  }" + CR);
        contenu = contenu + (CR);

        // Rebuilds the whole retroaction frame on each call with texteMsg as the message. Quote
        // escaping is layered: \\\" in Java becomes \" inside the single-quoted writeln string,
        // which becomes " in the written script.
        contenu = contenu
                + ("  function documentWrite(texteMsg) {" + CR);
        contenu = contenu + ("    parent.retroaction.document.open()"
                + CR);
        contenu = contenu
                + ("    parent.retroaction.document.writeln('<HTML>')" + CR);
        contenu = contenu
                + ("    parent.retroaction.document.writeln('<META http-equiv=\"Content-Type\" content=\"text/html; charset=iso-8859-1\">')"
                        + CR);
        contenu = contenu
                + ("    parent.retroaction.document.writeln('<LINK REL=\"stylesheet\" HREF=\"netquiz.css\" TYPE=\"text/css\">')"
                        + CR);
        contenu = contenu
                + ("    parent.retroaction.document.writeln('<SCRIPT LANGUAGE=\\\"JavaScript\\\"><!--')"
                        + CR);

        // The question title and a space come first in the text; the running question number is
        // added by the written script as parent.indicePage+1.
        String t = quiz.getPreference().questionTitre + " ";

        contenu = contenu
                + ("    parent.retroaction.document.writeln('  var retourTxt = \\\""
                        + t + "\\\" + (parent.indicePage+1)')" + CR);
        // The text goes through escape(), then convertir, then unescape(). convertir can only
        // match car0 entries because they are stored in the escaped form.
        contenu = contenu
                + ("    parent.retroaction.document.writeln('  retourTxt = escape(retourTxt)')"
                        + CR);
        contenu = contenu
                + ("    parent.retroaction.document.writeln('  retourTxt = parent.convertir(retourTxt)')"
                        + CR);
        contenu = contenu
                + ("    parent.retroaction.document.writeln('  retourTxt = unescape(retourTxt)')"
                        + CR);
        contenu = contenu
                + ("    parent.retroaction.document.writeln('  var rien = \\\" \\\"')"
                        + CR);
        contenu = contenu
                + ("    parent.retroaction.document.writeln('  window.status = rien')"
                        + CR);
        contenu = contenu
                + ("    parent.retroaction.document.writeln('  function movepic(img_name, img_src) {')"
                        + CR);
        contenu = contenu
                + ("    parent.retroaction.document.writeln('    img_name.src = img_src')"
                        + CR);
        contenu = contenu
                + ("    parent.retroaction.document.writeln('  }')" + CR);
        contenu = contenu
                + ("    parent.retroaction.document.writeln('-->')" + CR);
        contenu = contenu
                + ("    parent.retroaction.document.writeln('</SCRIPT>')"
                        + CR);
        contenu = contenu
                + ("    parent.retroaction.document.writeln('</HEAD>')" + CR);
        contenu = contenu
                + ("    parent.retroaction.document.writeln('<BODY BACKGROUND=\"divers/retro.gif\" BGCOLOR=\"#"
                        + HTML1Converter.m10(quiz.getBgColor().getRed())
                        + HTML1Converter.m10(quiz.getBgColor().getGreen())
                        + HTML1Converter.m10(quiz.getBgColor().getBlue())
                        + "\" MARGINWIDTH=\"0\" MARGINHEIGHT=\"0\" LEFTMARGIN=\"0\" TOPMARGIN=\"0\">')"
                        + CR);
        contenu = contenu
                + ("    parent.retroaction.document.writeln('<CENTER>')" + CR);
        contenu = contenu + ("    parent.retroaction.document.writeln('<BR>')"
                + CR);
        // Netscape gets a first column of 141 pixels and other browsers 142.
        contenu = contenu + ("    if (navigator.appName == \"Netscape\")"
                + CR);
        contenu = contenu
                + ("      parent.retroaction.document.writeln('<TABLE CELLPADDING=\"0\" CELLSPACING=\"0\" WIDTH=\"70%\" BORDER=\"0\"><TR HEIGHT=\"7\"><TD WIDTH=\"141\"></TD><TD></TD></TR><TR><TD WIDTH=\"141\"></TD><TD>')"
                        + CR);
        contenu = contenu + ("    else" + CR);
        contenu = contenu
                + ("      parent.retroaction.document.writeln('<TABLE CELLPADDING=\"0\" CELLSPACING=\"0\" WIDTH=\"70%\" BORDER=\"0\"><TR HEIGHT=\"7\"><TD WIDTH=\"142\"></TD><TD></TD></TR><TR><TD WIDTH=\"142\"></TD><TD>')"
                        + CR);
        contenu = contenu
                + ("    parent.retroaction.document.writeln('<H2>')" + CR);
        contenu = contenu + ("    parent.retroaction.document.writeln(texteMsg)"
                + CR);
        contenu = contenu
                + ("    parent.retroaction.document.writeln('</TD></TR></TABLE></CENTER></BODY></HTML>')"
                        + CR);
        contenu = contenu
                + ("    parent.retroaction.document.close()" + CR);
        contenu = contenu + ("  }" + CR);

        contenu = contenu
                + ("  function formatNombre(nombreRef) {" + CR);

        // Rounds to two decimals, pads with zeros, then cuts to exactly two decimals, replacing
        // the point with delimiteur. Example with ",": 3.5 gives "3.5000000", then "3,50". 7 gives
        // "7.000000", then "7,00".
        contenu = contenu
                + ("    nombreRef = Math.round(nombreRef*100) / 100" + CR);
        contenu = contenu
                + ("    nombre = nombreRef.toString()" + CR);
        contenu = contenu
                + ("    var posPoint = nombre.indexOf(\".\")" + CR);
        contenu = contenu
                + ("    if (posPoint == -1) {" + CR);
        contenu = contenu
                + ("      nombre = nombre + \".\"" + CR);
        contenu = contenu + ("    }" + CR);
        contenu = contenu + ("    nombre = nombre + \"000000\""
                + CR);
        contenu = contenu
                + ("    posPoint = nombre.indexOf(\".\")" + CR);
        contenu = contenu
                + ("    nombre = nombre.substring(0, posPoint) + delimiteur + nombre.substring(posPoint+1, posPoint+3)"
                        + CR);
        contenu = contenu + ("    return nombre" + CR);
        contenu = contenu + ("  }" + CR);

        contenu = contenu + (CR);
        // Tries every car0 entry from 1 to 48 and replaces it with car at the same index. The
        // indexOf test skips entries that do not occur.
        contenu = contenu + ("  function convertir(chaine) {" + CR);
        contenu = contenu + ("    var caraca = \"\"" + CR);
        contenu = contenu + ("    var caracb = \"\"" + CR);

        contenu = contenu + ("    for (var i = 1; i < 49; i++)  {"
                + CR);
        contenu = contenu + ("      caraca = car0[i]" + CR);
        contenu = contenu
                + ("      if (chaine.indexOf(caraca) >= 0) {" + CR);
        contenu = contenu + ("        caracb = car[i]" + CR);
        contenu = contenu
                + ("        chaine = caractere(chaine, caraca, caracb)" + CR);
        contenu = contenu + ("      }" + CR);
        contenu = contenu + ("    }" + CR);
        contenu = contenu + ("    return(chaine)" + CR);
        contenu = contenu + ("  }" + CR);
        contenu = contenu + (CR);
        // Replaces every occurrence of caraca with caracb. The loop repeats until indexOf finds
        // none. If caracb contains caraca, the loop never ends.
        contenu = contenu
                + ("  function caractere(chaine, caraca, caracb) {" + CR);
        contenu = contenu + ("    var y = -1" + CR);
        contenu = contenu + ("    var n = chaine.length" + CR);
        contenu = contenu + ("    var chaineNew = chaine" + CR);
        contenu = contenu + ("    var longueur = caraca.length" + CR);
        contenu = contenu + ("    while (chaine.indexOf(caraca) >= 0) {"
                + CR);
        contenu = contenu + ("      y = chaine.indexOf(caraca)" + CR);
        // A match at position 0 needs its own branch because there is no prefix to keep. Both
        // branches rebuild the string and recompute its length.
        contenu = contenu + ("      if (y > 0) {" + CR);
        contenu = contenu
                + ("        chaineNew = chaine.substring(0,y) + caracb + chaine.substring(y+longueur, n)"
                        + CR);
        contenu = contenu + ("        n = chaineNew.length" + CR);
        contenu = contenu + ("        chaine = chaineNew" + CR);
        contenu = contenu + ("      } else {" + CR);
        contenu = contenu + ("        if (y == 0) {" + CR);
        contenu = contenu
                + ("          chaineNew = caracb + chaine.substring(y+longueur, n)"
                        + CR);
        contenu = contenu + ("          n = chaineNew.length" + CR);
        contenu = contenu + ("          chaine = chaineNew" + CR);
        contenu = contenu + ("        }" + CR);
        contenu = contenu + ("      }" + CR);
        contenu = contenu + ("    }" + CR);
        contenu = contenu + ("    return(chaine)" + CR);
        contenu = contenu + ("  }" + CR);
        contenu = contenu + (CR);

        // Compares an answer to the expected text, ignoring case. An exact match is accepted at
        // once. Otherwise both sides are split into words on space, CR and LF and compared word by
        // word. Example: "  Le  chat\n" matches "le chat".
        contenu = contenu
                + ("  function lacune(lireentree, compar) {" + CR);
        contenu = contenu + ("    var repOK = false" + CR);
        contenu = contenu + ("    lireentree = lireentree.toLowerCase()"
                + CR);
        contenu = contenu + ("    compar = compar.toLowerCase()"
                + CR);

        contenu = contenu + ("    if (lireentree == compar) {"
                + CR);
        contenu = contenu + ("      repOK = true" + CR);
        contenu = contenu + ("    } else {" + CR);
        // An empty answer is rejected unless the expected text is also empty, in which case the
        // exact-match test above already accepted it.
        contenu = contenu + ("      if (lireentree != \"\") {"
                + CR);

        contenu = contenu + ("        var nbMots = 0" + CR);
        contenu = contenu + ("        var trouve = 0" + CR);
        contenu = contenu + ("        var l1 = 0" + CR);
        contenu = contenu + ("        var l2 = 0" + CR);

        // First pass only counts words, so tab1 can be sized before the second pass fills it.
        contenu = contenu
                + ("        for (var i = 0; i < lireentree.length; i++) {" + CR);
        contenu = contenu + ("          if (trouve == 1) {" + CR);
        contenu = contenu
                + ("            if (lireentree.charAt(i) == ' ' || lireentree.charAt(i) == '\\r' || lireentree.charAt(i) == '\\n') {"
                        + CR);
        contenu = contenu + ("              trouve = 0" + CR);
        contenu = contenu + ("            }" + CR);
        contenu = contenu + ("          } else  {" + CR);
        contenu = contenu
                + ("            if (lireentree.charAt(i) != ' ' && lireentree.charAt(i) != '\\r' && lireentree.charAt(i) != '\\n' && trouve == 0) {"
                        + CR);
        contenu = contenu + ("              nbMots = nbMots + 1" + CR);
        contenu = contenu + ("              trouve = 1" + CR);
        contenu = contenu + ("            }" + CR);
        contenu = contenu + ("          }" + CR);
        contenu = contenu + ("        }" + CR);

        contenu = contenu + ("        if (nbMots > 0)  {" + CR);
        contenu = contenu + ("          var tab1 = new makeArray(nbMots)"
                + CR);
        contenu = contenu + ("          var indiceTab = 0" + CR);
        contenu = contenu + ("          trouve = 0" + CR);
        contenu = contenu
                + ("          for (var j = 0; j < lireentree.length; j++) {" + CR);
        contenu = contenu
                + ("            if (lireentree.substring(j,j+1) == \" \" || lireentree.substring(j,j+1) == \"\\r\" || lireentree.substring(j,j+1) == \"\\n\") {"
                        + CR);
        contenu = contenu + ("              if (trouve == 1) {"
                + CR);
        contenu = contenu + ("                indiceTab++" + CR);
        contenu = contenu + ("                trouve = 0" + CR);
        contenu = contenu + ("              }" + CR);
        contenu = contenu + ("            } else {" + CR);
        // Entries start as null from makeArray, so each word is built as "null" followed by its
        // letters. Both sides build their words the same way, so the word-by-word comparison still
        // holds.
        contenu = contenu
                + ("                tab1[indiceTab] = tab1[indiceTab] + lireentree.substring(j,j+1)"
                        + CR);
        contenu = contenu + ("                trouve = 1" + CR);
        contenu = contenu + ("            }" + CR);
        contenu = contenu + ("          }" + CR);
        contenu = contenu + ("          l1 = tab1.length" + CR);
        contenu = contenu + ("        }" + CR);

        contenu = contenu + ("        nbMots = 0" + CR);
        contenu = contenu + ("        trouve = 0" + CR);

        contenu = contenu
                + ("        for (i = 0; i < compar.length; i++) {" + CR);
        contenu = contenu + ("          if (trouve == 1) {" + CR);
        contenu = contenu
                + ("            if (compar.charAt(i) == ' ' || compar.charAt(i) == '\\r' || compar.charAt(i) == '\\n') {"
                        + CR);
        contenu = contenu + ("              trouve = 0" + CR);
        contenu = contenu + ("            }" + CR);
        contenu = contenu + ("          } else {" + CR);
        contenu = contenu
                + ("            if (compar.charAt(i) != ' ' && compar.charAt(i) != '\\r' && compar.charAt(i) != '\\n' && trouve == 0) {"
                        + CR);
        contenu = contenu + ("              nbMots = nbMots + 1" + CR);
        contenu = contenu + ("              trouve = 1" + CR);
        contenu = contenu + ("            }" + CR);
        contenu = contenu + ("          }" + CR);
        contenu = contenu + ("        }" + CR);

        contenu = contenu + ("        if (nbMots > 0)  {" + CR);
        contenu = contenu + ("          var tab2 = new makeArray(nbMots)"
                + CR);
        contenu = contenu + ("          indiceTab = 0" + CR);
        contenu = contenu + ("          trouve = 0" + CR);
        contenu = contenu
                + ("          for (j = 0; j < compar.length; j++) {" + CR);
        contenu = contenu
                + ("            if (compar.substring(j,j+1) == \" \" || compar.substring(j,j+1) == \"\\r\" || compar.substring(j,j+1) == \"\\n\") {"
                        + CR);
        contenu = contenu + ("              if (trouve == 1) {"
                + CR);
        contenu = contenu + ("                indiceTab++" + CR);
        contenu = contenu + ("                trouve = 0" + CR);
        contenu = contenu + ("              }" + CR);
        contenu = contenu + ("            } else {" + CR);
        contenu = contenu
                + ("              tab2[indiceTab] = tab2[indiceTab] + compar.substring(j,j+1)"
                        + CR);
        contenu = contenu + ("              trouve = 1" + CR);
        contenu = contenu + ("            }" + CR);
        contenu = contenu + ("          }" + CR);
        contenu = contenu + ("          l2 = tab2.length" + CR);
        contenu = contenu + ("        }" + CR);

        // Word counts must match and be non-zero. An answer made only of separators gives l1 = 0
        // and is rejected.
        contenu = contenu
                + ("        if (l1 == l2 && l1 != 0 && l2 != 0) {" + CR);
        contenu = contenu + ("          repOK = true" + CR);
        contenu = contenu + ("          for (j = 0; j < l2; j++) {"
                + CR);
        contenu = contenu + ("            if (tab1[j] != tab2[j] ) {"
                + CR);
        contenu = contenu + ("              repOK = false" + CR);
        contenu = contenu + ("            }" + CR);
        contenu = contenu + ("          }" + CR);
        contenu = contenu + ("        } else {" + CR);
        contenu = contenu + ("          repOK = false" + CR);
        contenu = contenu + ("        }" + CR);
        contenu = contenu + ("      } else {" + CR);
        contenu = contenu + ("        repOK = false" + CR);
        contenu = contenu + ("      }" + CR);
        contenu = contenu + ("    }" + CR);
        contenu = contenu + ("    return(repOK)" + CR);
        contenu = contenu + ("  }" + CR);

        contenu = contenu + (CR);

        HTML1Converter.ecrireFichier(contenu, "parent.js", quiz, quizFenetre);

        // *********************************************
        // **************** rediriger.html *************
        // *********************************************
        // Seulement pour les quiz de type 0

        contenu = "";

        // Only type 0 framesets load rediriger.html. It sends the content frame to
        // parent.pageActuelle, which parent.js sets to the first question's page. parent.js is
        // loaded in the HEAD before the frameset is written, so that value exists when this page
        // runs.
        if (quiz.getType() == 0) {
            contenu = contenu + ("<HTML>" + CR);
            contenu = contenu + ("<HEAD>" + CR);
            contenu = contenu
                    + ("<META http-equiv=\"Content-Type\" content=\"text/html; charset=iso-8859-1\">"
                            + CR);
            contenu = contenu
                    + ("<SCRIPT LANGUAGE=\"JavaScript\"><!--" + CR);
            contenu = contenu
                    + ("  location.href = parent.pageActuelle" + CR);
            contenu = contenu + ("-->" + CR);
            contenu = contenu + ("</SCRIPT>" + CR);
            contenu = contenu + ("</HEAD>" + CR);
            contenu = contenu + ("<BODY BGCOLOR=\"#"
                    + HTML1Converter.m10(quiz.getBgColor().getRed())
                    + HTML1Converter.m10(quiz.getBgColor().getGreen())
                    + HTML1Converter.m10(quiz.getBgColor().getBlue())
                    + "\" MARGINWIDTH=\"20\" MARGINHEIGHT=\"10\" LEFTMARGIN=\"20\" TOPMARGIN=\"10\">"
                    + CR);
            contenu = contenu + ("</BODY>" + CR);
            contenu = contenu + ("</HTML>" + CR);

            HTML1Converter.ecrireFichier(contenu, "rediriger.html", quiz, quizFenetre);
        }
    }
}

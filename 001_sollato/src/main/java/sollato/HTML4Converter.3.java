package sollato;

public class HTML4Converter {
  private static String CR = new String(charCR);  //on a 2 façons d'insérer le caractère de saut de ligne

    //Cette méthode crée le fichier correspondant au code de conversion
    //d'accents
    private static void creerCodeConversion(Quiz quiz, QuizFrame f) {
        String contenu = "";
        contenu += "if (parent.conversionaFaire == true) {" + CR;
        contenu += "  parent.navig.location.href = \"navig.html\"" + CR;
        contenu += "  var compare = document.invisible.accents.value" + CR;
        contenu += "  compare = escape(compare)" + CR;
        contenu += "  var j = 1" + CR;
        // escape() turns each accented character into a three-character code such as "%E9", so the
        // loop steps by 3 and stores one code per slot of parent.car, starting at index 1.
        contenu += "  for (var i = 0; i < compare.length; i=i+3) {" + CR;
        contenu += "    parent.car[j] = compare.substring(i, i+3)" + CR;
        contenu += "    j++" + CR;
        contenu += "  }" + CR;
        // Clearing the flag makes later runs of this script skip rebuilding the table until the
        // parent sets it again.
        contenu += "  parent.conversionaFaire = false" + CR;
        contenu += "  parent.documentWrite(infoclic)" + CR;
        contenu += "}" + CR;


        HTML1Converter.ecrireFichier(contenu, "codeconversion.js",quiz,f);

    }

    //Cette méthode crée les fichiers des crédits et de la fenêtre rétro
    private static void creerRetroCredits(Quiz quiz, QuizFrame f) {
        String contenu;

        //Création du fichier credits
        contenu = "<HTML>" + CR;
        contenu += "<HEAD>" + CR;
        contenu += "<META http-equiv=\"Content-Type\" content=\"text/html; charset=iso-8859-1\">" + CR;
        contenu += "<TITLE>Cr&eacute;dits</TITLE>" + CR;
        contenu += "<LINK REL=\"stylesheet\" HREF=\"netquiz.css\" TYPE=\"text/css\">" + CR;
        contenu += "</HEAD>" + CR;

        contenu += "<BODY BGCOLOR=\"WHITE\" MARGINWIDTH=\"0\" MARGINHEIGHT=\"0\" LEFTMARGIN=\"0\" TOPMARGIN=\"0\" onLoad=\"self.focus()\">" + CR;
        contenu += "<IMG SRC=\"divers/credits.gif\" BORDER=\"0\" usemap=\"#credits160e0c\"><map name=\"credits160e0c\"><area shape=\"rect\" coords=\"89,132,229,147\" target=\"_blank\" href=\"http://www.studio.example\"><area shape=\"rect\" coords=\"71,83,182,98\" href=\"http://www.publisher.example\" target=\"_blank\"></map>" + CR;
        contenu += "</BODY>" + CR;
        contenu += "</HTML>" + CR;

        HTML1Converter.ecrireFichier(contenu,"credits.html",quiz,f);

        //Création du fichier retro
        contenu = "<HTML>" + CR;
        contenu += "<HEAD>" + CR;
        contenu += "<LINK REL=\"stylesheet\" HREF=\"netquiz.css\" TYPE=\"text/css\">";
        contenu += "</HEAD>" + CR;

        // The colour is written as hex, red then green then blue, so this window matches the quiz
        // background.
        contenu += "<BODY BGCOLOR=\"#" + HTML1Converter.hexByte(quiz.getBgColor().getRed()) + HTML1Converter.hexByte(quiz.getBgColor().getGreen()) + HTML1Converter.hexByte(quiz.getBgColor().getBlue()) + "\" MARGINWIDTH=\"0\" MARGINHEIGHT=\"0\" LEFTMARGIN=\"0\" TOPMARGIN=\"0\">" + CR;
        contenu += "</BODY>" + CR;
        contenu += "</HTML>" + CR;

        // Only this page goes through convertirISOLatin; the credits page already writes its
        // accent as an HTML entity.
        contenu = HTML1Converter.convertirISOLatin(contenu);
        HTML1Converter.ecrireFichier(contenu,"retro.html",quiz,f);

    }

}

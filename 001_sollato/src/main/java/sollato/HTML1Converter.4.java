package sollato;

public class HTML1Converter {

    private static String CR = new String(charCR);

    /**
     * This collects the ASP lines across all questions that are converted.
     */
    private static String contenuASP = "";
    private static int compteur = 0;

    /**
     * Only choices 0 and 1 can be marked correct here; any further choice is ignored.
     */
    private static void codeJS2(Quiz quiz, Question question, int noRef, QuizFrame owner)
    {
        String laReponse = "";
        for (int i = 0; i < question.getNbChoixReponses(); i++)
            if (question.getReponse(i) == 1)
                switch (i)
                {
                case 0:
                    laReponse = laReponse + "A";
                    break;

                case 1:
                    laReponse = laReponse + "B";
                    break;
                }

        String contenu = "";

        contenu = contenu + codeEntete(question, noRef, quiz);

        if (quiz.getType() == 0)
        {
            for (int i = 0; i < 2; i++)
            {
                String temp = StyledDocumentToHTML(question.getFeedback(i), true);

                // Single quotes become an HTML entity, then double quotes become single quotes
                for (int y = temp.indexOf("'"); y >= 0; y = temp.indexOf("'"))
                {
                    String debut = temp.substring(0, y);
                    String fin = temp.substring(y + 1);
                    temp = debut + "&#39;" + fin;
                }

                for (int y = temp.indexOf("\""); y >= 0; y = temp.indexOf("\""))
                {
                    String debut = temp.substring(0, y);
                    String fin = temp.substring(y + 1);
                    temp = debut + "'" + fin;
                }

                // The feedback holds no double quote after the loops above, so it cannot end this
                // JavaScript string early.
                contenu = contenu + "parent.retroTexte[" + i + "] = \"" + temp + "\"" + CR;
            }

        }

        if (quiz.getType() == 0)
        {
            // If both choices are marked correct, both lines are written and the script ends with
            // repNum equal to 1.
            if (laReponse.indexOf("A") >= 0)
                contenu = contenu + "var repNum = 0" + CR;
            if (laReponse.indexOf("B") >= 0)
                contenu = contenu + "var repNum = 1" + CR;
        } else
        {
            // For quiz types other than 0, the answer is not put in the JavaScript file. It goes
            // into the shared ASP text, under a variable a0, a1, and so on, numbered by compteur.
            if (laReponse.indexOf("A") >= 0)
                contenuASP = contenuASP + "a" + compteur + " = \"parent.exercice[" + (noRef + 1) + "].numero0 = 0\" & Chr(13) & Chr(10)" + CR;
            if (laReponse.indexOf("B") >= 0)
                contenuASP = contenuASP + "a" + compteur + " = \"parent.exercice[" + (noRef + 1) + "].numero0 = 1\" & Chr(13) & Chr(10)" + CR;

            // compteur grows with every ASP line so that no two lines reuse a variable name. It is
            // static and is never reset here.
            compteur++;
            contenu = contenu + "repNum = parent.exercice[indicedelapage].numero0" + CR;
        }
        contenu = contenu + "var accept1 = false" + CR;

        String tempBR = "";
        String retour = "";
        if (laReponse.indexOf("A") >= 0)
        {
            // <BR> goes only between two non-blank pieces, so there is never a leading break.
            retour = tempBR.trim().equals("") ? "" : "<BR>";
            tempBR = tempBR + retour + StyledDocumentToHTML(question.getChoixReponse(0), true);
        }

        if (laReponse.indexOf("B") >= 0)
        {
            retour = tempBR.trim().equals("") ? "" : "<BR>";
            tempBR = tempBR + retour + StyledDocumentToHTML(question.getChoixReponse(1), true);
        }

        // Single quotes become an HTML entity, double quotes end up as escaped double quotes
        for (int y = tempBR.indexOf("'"); y >= 0; y = tempBR.indexOf("'"))
        {
            String debut = tempBR.substring(0, y);
            String fin = tempBR.substring(y + 1);
            tempBR = debut + "&#39;" + fin;
        }

        for (int y = tempBR.indexOf("\""); y >= 0; y = tempBR.indexOf("\""))
        {
            String debut = tempBR.substring(0, y);
            String fin = tempBR.substring(y + 1);
            tempBR = debut + "'" + fin;
        }

        // By now every single quote came from a double quote, since the original single quotes are
        // already entities. Running this loop before the first one would turn original single
        // quotes into escaped double quotes too.
        for (int y = tempBR.indexOf("'"); y >= 0; y = tempBR.indexOf("'"))
        {
            String debut = tempBR.substring(0, y);
            String fin = tempBR.substring(y + 1);
            tempBR = debut + "\\\"" + fin;
        }

        if (quiz.getType() == 0)
            contenu = contenu + "var reponseComplete = \"" + tempBR + "\"" + CR;
        else
            contenu = contenu + "var reponseComplete = \"\"" + CR;
        String no = "";
        // The number is 1-based and zero-padded to two digits: noRef 0 gives code01.js, noRef 9
        // gives code10.js, and noRef 99 gives code100.js.
        if (noRef + 1 < 10)
            no = "0" + (noRef + 1);
        else
            no = "" + (noRef + 1);

        contenu = convertirISOLatin(contenu);
        ecrireFichier(contenu, "code" + no + ".js", quiz, owner);
    }

    private static void codeJS3(Quiz quiz, Question question, int noRef, QuizFrame owner)
    {
        String contenu = "";
        contenu = contenu + codeEntete(question, noRef, quiz);
        if (quiz.getType() == 0)
            for (int i = 0; i < 5; i++)
            {
                String temp = StyledDocumentToHTML(question.getFeedback(i), true);
                for (int y = temp.indexOf("'"); y >= 0; y = temp.indexOf("'"))
                {
                    String debut = temp.substring(0, y);
                    String fin = temp.substring(y + 1);
                    temp = debut + "&#39;" + fin;
                }

                for (int y = temp.indexOf("\""); y >= 0; y = temp.indexOf("\""))
                {
                    String debut = temp.substring(0, y);
                    String fin = temp.substring(y + 1);
                    temp = debut + "'" + fin;
                }

                contenu = contenu + "parent.retroTexte[" + i + "] = \"" + temp + "\"" + CR;
            }

        String tempBR = StyledDocumentToHTML(question.getChoixReponse(0), false);

        for (int y = tempBR.indexOf("'"); y >= 0; y = tempBR.indexOf("'"))
        {
            String debut = tempBR.substring(0, y);
            String fin = tempBR.substring(y + 1);
            tempBR = debut + "&#39;" + fin;
        }

        for (int y = tempBR.indexOf("\""); y >= 0; y = tempBR.indexOf("\""))
        {
            String debut = tempBR.substring(0, y);
            String fin = tempBR.substring(y + 1);
            tempBR = debut + "'" + fin;
        }

        for (int y = tempBR.indexOf("'"); y >= 0; y = tempBR.indexOf("'"))
        {
            String debut = tempBR.substring(0, y);
            String fin = tempBR.substring(y + 1);
            tempBR = debut + "\\\"" + fin;
        }

        if (quiz.getType() == 0)
        {
            contenu = contenu + "var reponseComplete = \"" + tempBR + "\"" + CR;
            contenu = contenu + "var cache1 = \"" + StyledDocumentToHTML(question.getChoixReponse(0), false) + "\"" + CR;
            // This loop runs from choice 1 to the second-to-last choice. With 4 choices, cache2
            // and cache3 come from choices 1 and 2, and choice 3 is never written.
            for (int i = 1; i < question.getNbChoixReponses() - 1; i++)
                contenu = contenu + "var cache" + (i + 1) + " = \"" + StyledDocumentToHTML(question.getChoixReponse(i), false) + "\"" + CR;
        } else
        {
            contenu = contenu + "var reponseComplete = \"\"" + CR;
            // Chr(34) wraps the answer in double quotes inside the generated assignment.
            contenuASP = contenuASP + "a" + compteur + " = \"parent.exercice[" + (noRef + 1) + "].chaine0 = \" & Chr(34) & \"" + StyledDocumentToHTML(question.getChoixReponse(0), false) + "\" & Chr(34) & Chr(13) & Chr(10)" + CR;
            compteur++;
            contenu = contenu + "var cache1 = parent.exercice[indicedelapage].chaine0" + CR;
            contenu = contenu + "var cache2 = \"\"" + CR;
            contenu = contenu + "var cache3 = \"\"" + CR;
            contenu = contenu + "var cache4 = \"\"" + CR;
        }
        contenu = contenu + "var accept1 = true" + CR;
        String no = "";
        if (noRef + 1 < 10)
            no = "0" + (noRef + 1);
        else
            no = "" + (noRef + 1);

        contenu = convertirISOLatin(contenu);
        ecrireFichier(contenu, "code" + no + ".js", quiz, owner);
    }

}

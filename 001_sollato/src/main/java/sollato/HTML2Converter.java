package sollato;

public class HTML2Converter {

    // ================================================
    //  Retour chariot (pour HTML de questions)
    // ================================================

    private static char[] charCR = new char[]{'\r', '\n'};
    /**
     * Two characters, carriage return then line feed, so generated question HTML uses CRLF line
     * breaks.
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
        // Every type generator runs for every quiz, whatever its type, always after the common
        // code.
        codeVF(quiz, owner);
        codeLacune(quiz, owner);
        codeMiseenordre(quiz, owner);
        codeAssociations(quiz, owner);
        codeDictee(quiz, owner);
        codeImage(quiz, owner);
        codePChoix(quiz, owner);

    }

}

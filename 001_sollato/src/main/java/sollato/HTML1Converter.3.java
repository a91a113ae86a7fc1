package sollato;

public class HTML1Converter {
    private static String CR = new String(charCR);

    /**
     * Static, so it gathers lines from every call to codeJS1 rather than from one question.
     */
    private static String contenuASP = "";
    /**
     * Counts every line added to contenuASP across all questions, giving each line a distinct name
     * a0, a1, a2 and so on.
     */
    private static int compteur = 0;

    // Writes the script file codeNN.js holding the answer data of one question
    private static void codeJS1(Quiz quiz, Question question, int noRef, QuizFrame owner) {
        // Letters of the correct choices in choice order; for example, choices 0 and 2 marked 1
        // give "AC". Only indexes 0 to 9 get a letter.
        String laReponse = "";
        for (int i = 0; i < question.getNbChoixReponses(); i++) {
            if (question.getReponse(i) == 1) {
                switch (i) {
                case 0:
                    laReponse += "A";
                    break;
                case 1:
                    laReponse += "B";
                    break;
                case 2:
                    laReponse += "C";
                    break;
                case 3:
                    laReponse += "D";
                    break;
                case 4:
                    laReponse += "E";
                    break;
                case 5:
                    laReponse += "F";
                    break;
                case 6:
                    laReponse += "G";
                    break;
                case 7:
                    laReponse += "H";
                    break;
                case 8:
                    laReponse += "I";
                    break;
                case 9:
                    laReponse += "J";
                    break;
                }
                
            }
        }
        
        String contenu = "";
        contenu += codeEntete(question, noRef, quiz);
        
        contenu +=  "var nbChoix = " + question.getNbChoixReponses() + CR;
        if (quiz.getType()==0) {
            for (int i=0;i<question.getNbChoixReponses();i++) {
                String temp = StyledDocumentToHTML(question.getFeedback(i),true);
                // Apostrophes are turned into &#39; before double quotes are turned into
                // apostrophes, so the new apostrophes are not entity-encoded. Example: "ok" it's
                // becomes 'ok' it&#39;s, which can sit inside the double-quoted string written
                // below.
                int y=temp.indexOf("'");
                while (y>=0) {
                     temp = temp.substring(0,y) + "&#39;" + temp.substring(y+1);
                     y=temp.indexOf("'");
                }
                y=temp.indexOf("\"");
                while (y>=0) {
                    temp = temp.substring(0,y) + "'" + temp.substring(y+1);
                    y=temp.indexOf("\"");
                }
                contenu += "parent.retroTexte[" + i + "] = \"" + temp + "\"" + CR;
            }
        }
        // accept1 is true for question type 0, and for type 1 when not every answer must be
        // checked. All other cases give false.
        if (!(question.getType() == 0 
            || (question.getType() == 1 && !question.isMustCheckAllAnswers()))) {
                contenu += "var accept1 = false" + CR;
        } else {
            contenu += "var accept1 = true" + CR;
        }
        // Indexed by choice number, so the loops below expect no more than ten choices.
        String lettres[] = {"A","B","C","D","E","F","G","H","I","J"};
        contenu += "var repNum = new makeArray1(nbChoix)" + CR;
        if (quiz.getType()==0) {
            for (int i=0;i<question.getNbChoixReponses();i++) {
                if (laReponse.indexOf(lettres[i])>=0)
                    contenu += "repNum[" + i + "] = true" + CR;
                else contenu += "repNum[" + i + "] = false" + CR;
            }
        } else {
            // For quiz types other than 0, the correct flags are not written into the script. Each
            // flag is appended to the shared contenuASP as a line a<compteur> =
            // "parent.exercice[noRef+1].booleenI = true|false" & Chr(13) & Chr(10). The script
            // reads them back from parent.exercice[indicedelapage].
            for (int i = 0; i < question.getNbChoixReponses(); i++) {
                if (laReponse.indexOf(lettres[i])>=0) {
                    contenuASP += "a" + compteur + " = \"parent.exercice[" + (noRef + 1)
                        + "].booleen" + i + " = true\" & Chr(13) & Chr(10)" + CR;
                } else {
                    contenuASP += "a" + compteur + " = \"parent.exercice[" + (noRef + 1)
                        + "].booleen" + i + " = false\" & Chr(13) & Chr(10)" + CR;
                }
                compteur++;
                contenu += "repNum[" + i + "] = parent.exercice[indicedelapage].booleen" + i + CR;
            }
        }
        // Each correct choice is appended in letter order, with a <BR> before it only when
        // something is already there.
        String tempBR = "";
        String retour = "";
        String textetC = "";
        if (question.isImage()) { // the choice text is the name of an image file
            // Each image entry already ends in <BR>, so a second image also gets the separating
            // <BR>. A choice whose name is blank adds nothing.
            if (laReponse.indexOf("A") >= 0) {
                if (!tempBR.trim().equals("")) retour = "<BR>";
                else retour = "";
                try {
                    textetC = question.getChoixReponse(0).getText(0,question.getChoixReponse(0).getLength());
                } catch (Exception ex) {
                }
                if (!textetC.trim().equals("")) tempBR += retour + "<IMG SRC=\"librairie/"+textetC+"\"><BR>";
            }
            if (laReponse.indexOf("B") >= 0) {
                if (!tempBR.trim().equals("")) retour = "<BR>";
                else retour = "";
                try {
                    textetC = question.getChoixReponse(1).getText(0,question.getChoixReponse(1).getLength());
                } catch (Exception ex1) {
                }
                if (!textetC.trim().equals("")) tempBR += retour + "<IMG SRC=\"librairie/"+textetC+"\"><BR>";
            }
            if (laReponse.indexOf("C") >= 0) {
                if (!tempBR.trim().equals("")) retour = "<BR>";
                else retour = "";
                try {
                    textetC = question.getChoixReponse(2).getText(0,
                                                           question.getChoixReponse(2).getLength());
                } catch (Exception ex2) {
                }
                if (!textetC.trim().equals("")) tempBR += retour + "<IMG SRC=\"librairie/"+textetC+"\"><BR>";
            }
            if (laReponse.indexOf("D") >= 0) {
                if (!tempBR.trim().equals("")) retour = "<BR>";
                else retour = "";
                try {
                    textetC = question.getChoixReponse(3).getText(0,question.getChoixReponse(3).getLength());
                } catch (Exception ex3) {
                }
                if (!textetC.trim().equals("")) tempBR += retour + "<IMG SRC=\"librairie/"+textetC+"\"><BR>";
            }
            if (laReponse.indexOf("E") >= 0) {
                if (!tempBR.trim().equals("")) retour = "<BR>";
                else retour = "";
                try {
                    textetC = question.getChoixReponse(4).getText(0, question.getChoixReponse(4).getLength());
                } catch (Exception ex4) {
                }
                if (!textetC.trim().equals("")) tempBR += retour + "<IMG SRC=\"librairie/"+textetC+"\"><BR>";
            }
            if (laReponse.indexOf("F") >= 0) {
                if (!tempBR.trim().equals("")) retour = "<BR>";
                else retour = "";
                try {
                    textetC = question.getChoixReponse(5).getText(0,question.getChoixReponse(5).getLength());
                } catch (Exception ex5) {
                }
                if (!textetC.trim().equals("")) tempBR += retour + "<IMG SRC=\"librairie/"+textetC+"\"><BR>";
            }
            if (laReponse.indexOf("G") >= 0) {
                if (!tempBR.trim().equals("")) retour = "<BR>";
                else retour = "";
                try {
                    textetC = question.getChoixReponse(6).getText(0, question.getChoixReponse(6).getLength());
                } catch (Exception ex6) {
                }
                if (!textetC.trim().equals("")) tempBR += retour + "<IMG SRC=\"librairie/"+textetC+"\"><BR>";
            }
            if (laReponse.indexOf("H") >= 0) {
                if (!tempBR.trim().equals("")) retour = "<BR>";
                else retour = "";
                try {
                    textetC = question.getChoixReponse(7).getText(0,
                                                           question.getChoixReponse(7).getLength());
                } catch (Exception ex7) {
                }
                if (!textetC.trim().equals("")) tempBR += retour + "<IMG SRC=\"librairie/"+textetC+"\"><BR>";
            }
            if (laReponse.indexOf("I") >= 0) {
                if (!tempBR.trim().equals("")) retour = "<BR>";
                else retour = "";
                try {
                    textetC = question.getChoixReponse(8).getText(0,
                                                           question.getChoixReponse(8).getLength());
                } catch (Exception ex8) {
                }
                if (!textetC.trim().equals("")) tempBR += retour + "<IMG SRC=\"librairie/"+textetC+"\"><BR>";
            }
            if (laReponse.indexOf("J") >= 0) {
                if (!tempBR.trim().equals("")) retour = "<BR>";
                else retour = "";
                try {
                    textetC = question.getChoixReponse(9).getText(0,
                                                           question.getChoixReponse(9).getLength());
                } catch (Exception ex9) {
                }
                if (!textetC.trim().equals("")) tempBR += retour + "<IMG SRC=\"librairie/"+textetC+"\"><BR>";
            }
        } else {
            if (laReponse.indexOf("A")>=0) {
                if (!tempBR.trim().equals("")) retour = "<BR>";
                else retour = "";
                tempBR += retour + (StyledDocumentToHTML(question.getChoixReponse(0),true));
            }
            if (laReponse.indexOf("B")>=0) {
                if (!tempBR.trim().equals("")) retour = "<BR>";
                else retour = "";
                tempBR += retour + (StyledDocumentToHTML(question.getChoixReponse(1),true));
            }
            if (laReponse.indexOf("C")>=0) {
                if (!tempBR.trim().equals("")) retour = "<BR>";
                else retour = "";
                tempBR += retour + (StyledDocumentToHTML(question.getChoixReponse(2),true));
            }
            if (laReponse.indexOf("D")>=0) {
                if (!tempBR.trim().equals("")) retour = "<BR>";
                else retour = "";
                tempBR += retour + (StyledDocumentToHTML(question.getChoixReponse(3),true));
            }
            if (laReponse.indexOf("E")>=0) {
                if (!tempBR.trim().equals("")) retour = "<BR>";
                else retour = "";
                tempBR += retour + (StyledDocumentToHTML(question.getChoixReponse(4),true));
            }
            if (laReponse.indexOf("F")>=0) {
                if (!tempBR.trim().equals("")) retour = "<BR>";
                else retour = "";
                tempBR += retour + (StyledDocumentToHTML(question.getChoixReponse(5),true));
            }
            if (laReponse.indexOf("G")>=0) {
                if (!tempBR.trim().equals("")) retour = "<BR>";
                else retour = "";
                tempBR += retour + (StyledDocumentToHTML(question.getChoixReponse(6),true));
            }
            if (laReponse.indexOf("H")>=0) {
                if (!tempBR.trim().equals("")) retour = "<BR>";
                else retour = "";
                tempBR += retour + (StyledDocumentToHTML(question.getChoixReponse(7),true));
            }
            if (laReponse.indexOf("I")>=0) {
                if (!tempBR.trim().equals("")) retour = "<BR>";
                else retour = "";
                tempBR += retour + (StyledDocumentToHTML(question.getChoixReponse(8),true));
            }
            if (laReponse.indexOf("J")>=0) {
                if (!tempBR.trim().equals("")) retour = "<BR>";
                else retour = "";
                tempBR += retour + (StyledDocumentToHTML(question.getChoixReponse(9),true));
            }
        }
        // Three passes make the answer text fit inside a double-quoted JavaScript string.
        // Apostrophes become &#39;, then double quotes become apostrophes, then those apostrophes
        // become \". The order matters: by the last pass, the only apostrophes left are former
        // double quotes. Example: say "hi", it's becomes say \"hi\", it&#39;s.
        int y=tempBR.indexOf("'");
        while (y>=0) {
            tempBR = tempBR.substring(0, y) + "&#39;"
                + tempBR.substring(y + 1);
            y = tempBR.indexOf("'");
        }
        y=tempBR.indexOf("\"");
        while (y>=0) {
            tempBR = tempBR.substring(0,y) + "'" + tempBR.substring(y+1);
            y=tempBR.indexOf("\"");
        }
        y=tempBR.indexOf("'");
        while (y>=0) {
            tempBR = tempBR.substring(0,y) + "\\\"" + tempBR.substring(y+1);
            y=tempBR.indexOf("'");
        }
        // The answer text is written only for quiz type 0; other types get an empty string.
        if (quiz.getType()==0) {
            contenu += "var reponseComplete = \"" + tempBR + "\"" + CR;
        } else contenu += "var reponseComplete = \"\"" + CR;
        
        String no1= "";
        // Pads the one-based question number to at least two digits. noRef 0 gives code01.js,
        // noRef 9 gives code10.js, and noRef 120 gives code121.js.
        if ((noRef + 1) < 10) {
            no1 = "0" + (noRef + 1);
        } else no1 = "" + (noRef + 1);

        contenu = convertirISOLatin(contenu);
        ecrireFichier(contenu,"code" + no1 + ".js",quiz,owner);
    }
    
}

package sollato;
import java.util.Vector;
import javax.swing.text.Element;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

public class HTML1Converter {
    private static String CR = new String(charCR);  // Sequence de fin de ligne
    private static String contenuASP = "";
    private static int compteur = 0;

    //   Cette méthode produit la section JavaScript
    //   de la page Web qui contient la question.

    private static void codeJS6(Quiz quiz, Question question, int noRef, QuizFrame owner) {
        String contenu = "";

        contenu += (codeEntete(question, noRef, quiz));

        Vector closures=getClosures(question.getChoixReponse(0));

        int nombreLacunes = closures.size(); // Nombre de lacunes dans question
        int[] nboptionsMenu = new int[nombreLacunes];  // Nombre d'options dans chaque menu
        for (int i=0; i<nombreLacunes; i++) {
            nboptionsMenu[i] = ((Closure)closures.elementAt(i)).getChoixCount();
        }

        //   var nbChoix = nombre de lacunes

        contenu += "var nbChoix = " + nombreLacunes + CR;

        //   Bonne reponse de chaque lacune

        if (quiz.getType() == 0) {
            for (int i=0; i<nombreLacunes; i++) {
                if (question.getTypeAux()==0){
                    // Menu entry 0 is the empty choice, so option n of the closure is menu index
                    // n+1.
                    int reponse = ((Closure)closures.elementAt(i)).getBonneReponse()+1;
                    contenu += "var rlacune" + i + " = " + reponse + CR;
                }
                else {
                    contenu += "var rlacune" + i + " = \"" + ((Closure) closures.get(i)).getChoix(0)+"\"" + CR;

                }
            }
        }
        else {
            for (int i=0; i<nombreLacunes; i++) {
                if (question.getTypeAux()==0) {
                    int reponse = ((Closure)closures.elementAt(i)).getBonneReponse()+1;
                    // For the other quiz type the answers are not written into this file. They are
                    // appended to the static contenuASP as numbered lines a0, a1, … using the
                    // static compteur, which keeps counting across questions. The page then reads
                    // them from parent.exercice at run time. noRef+1 is the 1-based exercise
                    // index.
                    contenuASP+="a" + compteur + " = \"parent.exercice[" + String.valueOf(noRef+1) + "].numero" + i + " = " + reponse + "\" & Chr(13) & Chr(10)" + CR;
                    compteur += 1;
                    contenu += "var rlacune" + i + " = parent.exercice[indicedelapage].numero" + i + CR;
                }
                else {
                    contenuASP+="a" + compteur + " = \"parent.exercice[" + String.valueOf(noRef+1) + "].chaine" + i + " = \" & Chr(34) & \"" + ((Closure)closures.get(i)).getChoix(0) + "\" & Chr(34) & Chr(13) & Chr(10)" + CR;
                    compteur += 1;
                    contenu += "var rlacune" + i + " = parent.exercice[indicedelapage].chaine" + i + CR;
                }
            }
        }

        //   Matrice des reponses associees a chaque reponse saisie
        //   (ou selectionnee). La reponse nulle ne recoit pas de reponse
        //   associee. La matrice est definie de telle sorte que l'axe des
        //   abscisses correspond à l'index des options, tandis que l'axe
        //   des ordonnees correspond à l'index des lacunes (contre-intuitif).
        //   Ceci facilite la composition du message de remediation (voir eval)

        //   Trouver la lacune avec le plus de reponses possibles

        int nbMaxChoix = 0;
        for (int i=0; i<closures.size(); i++) {
            nbMaxChoix = Math.max(nbMaxChoix, ((Closure)closures.elementAt(i)).getChoixCount());
        }

        // One rtrJ array per option index, each sized to the gap count. Every gap writes a value
        // for every option index up to nbMaxChoix.
        for (int i=0; i<nbMaxChoix; i++) {
            contenu += "var rtr" + i + " = new makeArray2("+nombreLacunes+")" + CR;
        }

        for (int i=0; i<nombreLacunes; i++) {
            for (int j=0; j<nbMaxChoix; j++) {
                // Line breaks would end the JS string literal, so they are turned into spaces.
                contenu += "rtr" + j + "[" + i + "] = \"" + ((Closure)closures.elementAt(i)).getFeedback(j).replace('\n', ' ').replace('\r', ' ') + "\"" + CR;
            }
        }

        if (quiz.getType() == 0) {
            StyledDocument doc = question.getChoixReponse(0);
            doc = StyledDocumentToolKit.getStyledDocumentCopy(doc);
            // Each closure character is replaced in place with plain text that has no attributes,
            // so later passes of this scan skip it. getLength() is re-read every pass because the
            // document grows. The work is done on the copy, so the question's own document is
            // unchanged.
            for (int i=0; i<doc.getLength(); i++) {
                Element element = doc.getCharacterElement(i);

                Object obj = element.getAttributes().getAttribute(StyleConstants.ComponentAttribute);

                if (obj instanceof Closure) {
                    Closure closure = (Closure)obj;
                    try {
                        doc.remove(i, 1);
                        if (question.getTypeAux()==0)
                            doc.insertString(i, "<B>" + closure.getReponse() + "</B>", null);
                        else {
                            String temptxt= closure.getChoix(0);
                            // An empty expected text is shown in the solution as an underlined
                            // blank.
                            if (temptxt.length()==0  || temptxt.equals(""))
                                doc.insertString(i, "<U>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</U>", null);
                            else
                                doc.insertString(i, "<B>" + temptxt + "</B>", null);
                        }
                    }
                    catch (Exception e) {
                    }
                }
            }
            // Apostrophes become entities first, so the only ' left after the next pass are former
            // double quotes; those then become \" inside the JS string literal. Example: a"b'c
            // gives a"b&#39;c, then a'b&#39;c, then a\"b&#39;c.
            String texteSol = StyledDocumentToHTML(doc, true);
            int y = texteSol.indexOf("'");
            while (y>=0) {
                texteSol = texteSol.substring(0, y) + "&#39;" + texteSol.substring(y+1);
                y = texteSol.indexOf("'");

            }
            y = texteSol.indexOf("\"");
            while (y>=0) {
                texteSol = texteSol.substring(0, y) + "'" + texteSol.substring(y+1);
                y = texteSol.indexOf("\"");
            }
            y = texteSol.indexOf("'");
            while (y>=0) {
                texteSol = texteSol.substring(0, y) + "\\\"" + texteSol.substring(y+1);
                y = texteSol.indexOf("'");
            }
            contenu+= "var reponseComplete = \"" + texteSol + "\"" + CR;
        }
        else {
            contenu+= "var reponseComplete = \"\"" + CR;
        }

        //    Verifie valeur des menus deroulants ou champs de saisie

        contenu+= "function sortie() {" + CR;
        for (int i=0; i<nombreLacunes; i++) {
            if (question.getTypeAux()==0) {
                // The bound is <=, so menu indices 0..n are covered, including the empty entry 0.
                // State 0 therefore means no choice was made.
                for (int j=0; j<=nboptionsMenu[i]; j++) {
                    contenu+= "  if (document.question.lacune" + i + "[" + j + "].selected == true) parent.exercice[indicedelapage].etat" + i + " = " + j + CR;
                }
            }
            else {
                contenu+="  parent.exercice[indicedelapage].etat" + i + " = document.question.lacune" + i + ".value" + CR;
            }
        }
        contenu+= "}" + CR;

        //   Restaure les menus ou champs selon les etats sauvegardes

        contenu+= "function memoire() {" + CR;
        for (int i=0; i<nombreLacunes; i++) {
            if (question.getTypeAux()==0) {
                for (int j=0; j<=nboptionsMenu[i]; j++) {
                    contenu+= "  if (parseInt(parent.exercice[indicedelapage].etat" + i + ") == " + j + ") document.question.lacune" + i + "[" + j + "].selected = true" + CR;
                }
            }
            else {
                contenu+="  document.question.lacune" + i + ".value = parent.exercice[indicedelapage].etat" + i + "" + CR;
            }
        }
        contenu+= HTML2Converter.troisLignes(quiz);
        contenu+= "}" + CR;

        //    Evalue la saisie de l'eleve et affiche un message de diagnostic

        contenu+= "function evaluation(compteEssais) {" + CR;
        contenu+= "  champ_saisie_vide = false" + CR;

        String sommeO = "";   // = o0 + o1 + o2 + ...
        for (int i=0; i<nombreLacunes; i++) {
            sommeO += ("o" + i + " + ");
        }
        // Drops the trailing " + ". Example: two gaps give "o0 + o1 + ", which becomes "o0 + o1".
        // With no gaps the result is empty.
        if (sommeO.length() > 3)
            sommeO = sommeO.substring(0, sommeO.length()-3);
        else
            sommeO = "";

        int j = 0;

        String sommeR = "";
        for (int i=0; i<nombreLacunes; i++) {
            j = i+1;
            contenu+= "  var o" + i + " = \"" + j + ". \"" + CR;
            contenu+= "  var r" + i + " = 0.0" + CR;
            sommeR += ("r" + i + " + ");
        }
        if (sommeR.length() > 3)
            sommeR = sommeR.substring(0, sommeR.length()-3);
        else
            sommeR = "";

        contenu += HTML2Converter.eval1();

        j = 1;

        contenu+= "  parent.exercice[indicedelapage].mots = \"\"" + CR;
        for (int i=0; i<nombreLacunes; i++) {
            if (question.getTypeAux()==0) {
                contenu+= "  parent.exercice[indicedelapage].mots += \"- \" + document.question.lacune" + i + ".value + \"<BR>\"" + CR;
                contenu+= "  var fb = \"\"" + CR;
                contenu+= "  var sel = \"\"" + CR;
                // A non-empty choice counts as an answer, and so does any choice when rlacune is
                // 0.
                contenu+= "  if (document.question.lacune" + i + "[0].selected == false && rlacune" + i + " > 0) {" + CR;
                contenu+= "    reponse = \"---\"" + CR;
                contenu+= "  }" + CR;
                String tempBR="";  // separateur
                for (int kk=0; kk<nboptionsMenu[i]; kk++) {
                    // k is the menu index and kk is the option index, so rtr is read with the
                    // option as the first axis and the gap as the second.
                    int k = kk+1;
                    contenu+= "  if (document.question.lacune" + i + "[" + k + "].selected == true) {" + CR;
                    contenu+= "    sel = document.question.lacune" + i + "[" + k + "].text" + CR;
                    contenu+= "    fb = rtr" + kk + "[" + i + "]" + CR;
                    contenu+= "  }" + CR;
                }
                contenu+= "  if (document.question.lacune" + i + "[rlacune" + i + "].selected == true) {" + CR;
                contenu+= "    o" + i + " = o" + i + " + sel + \"&nbsp;: \" + parent.texteBon.toLowerCase() + \"<UL>\" + fb + \"</UL>\"" + CR;
                contenu+= "    r" + i + " = parent.ponderation[indicedelapage]" + CR;
                contenu+= "  } else {" + CR;
                contenu+= "    o" + i + " = o" + i + " + sel + \"&nbsp;: \" + parent.texteMau.toLowerCase() + \"<UL>\" + fb + \"</UL>\"" + CR;
                contenu+= "    r" + i + " = 0.0" + CR;
                contenu+= "  }" + CR;
            }
            else {

                //   Texte entre par l'eleve

                contenu+= "  var lireentree = document.question.lacune" + i + ".value" + CR;
                contenu+= "  var compar = rlacune"+i+""+CR;

                contenu+= "  compar = escape(compar)"+CR;
                contenu+= "  compar = parent.convertir(compar)"+CR;
                contenu+= "  compar = unescape(compar)"+CR;

                // An empty expected answer is compared as "nil", so parent.lacune never receives
                // an empty string.
                contenu+= "  if (compar.toString() == \"\" || compar.length == 0) compar = \"nil\"" + CR;

                contenu+= "  repOK = parent.lacune(lireentree, compar)" + CR;

                contenu+= "  if (repOK == true) {" + CR;
                contenu+= "    reponse = \"---\"" + CR;
                contenu+= "    o" + i + " = o" + i + " + lireentree +  \"&nbsp;: \" + parent.texteBon.toLowerCase() + \"<UL>\" + rtr0[" + i + "] + \"</UL>\"" + CR;
                contenu+= "    r" + i + " = parent.ponderation[indicedelapage]" + CR;
                contenu+= "  } else {" + CR;
                contenu+= "    if (lireentree != \"\") {" + CR;
                contenu+= "      reponse = \"---\"" + CR;
                contenu+= "      o" + i + " = o" + i + " + lireentree + \"&nbsp;: \" + parent.texteMau.toLowerCase() + \"<UL>\" + rtr0[" + i + "] + \"</UL>\"" + CR;
                contenu+= "    } else {" + CR;
                contenu+= "      o" + i + " = o" + i + " + \"<UL></UL>\"" + CR;
                contenu+= "    }" + CR;
                contenu+= "    r" + i + " = 0" + CR;
                contenu+= "  }" + CR;
            }
            j++;
        }



        // If no gap changed reponse away from its earlier value, the info message is shown and no
        // score or attempt is recorded.
        contenu+= "  if (reponse == infoclic) {" + CR;
        contenu+= "    champ_saisie_vide = true" + CR;
        contenu+= "    parent.exercice[indicedelapage].evalAffichee = false" + CR;
        contenu+= "    parent.exercice[indicedelapage].info = true" + CR;
        contenu+= "    parent.documentWrite(infoclic)" + CR;
        contenu+= "  } else {" + CR;
        contenu+= "    if (compteEssais == true) {" + CR;
        contenu+= "      parent.exercice[indicedelapage].nbEssais = parent.exercice[indicedelapage].nbEssais + 1" + CR;
        contenu+= "    }" + CR;
        //     Calculer total des points
        if (sommeR.trim().equals(""))
            sommeR = "0.0";
        // Each r is either the full weight or 0, so nbpt is the weight times the share of correct
        // gaps. Example: weight 1 with 2 of 3 gaps correct gives 2/3.
        contenu+= "    parent.exercice[indicedelapage].nbpt = (" + sommeR + ")/nbChoix" + CR;
        if (quiz.getType() == 0){
            contenu+= "    document.question.score.value = parent.formatNombre(parent.exercice[indicedelapage].nbpt) + \" / \" + parent.formatNombre(parent.ponderation[indicedelapage])" + CR;
        }
        // The 0.001 margin absorbs floating-point error. Example: three correct gaps of weight 1
        // sum to 3, and 3/3 counts as success.
        contenu+= "    if (parent.exercice[indicedelapage].nbpt > (parent.ponderation[indicedelapage] - 0.001)) {" + CR;
        contenu+= "      parent.exercice[indicedelapage].diag = \"" + quiz.getPreference().reussie + "\"" + CR;
        contenu+= "    } else {" + CR;
        contenu+= "      parent.exercice[indicedelapage].diag = \"" + quiz.getPreference().aCompleter + "\"" + CR;
        contenu+= "    }" + CR;

        if (sommeO.trim().equals(""))
            sommeO = "\"\"";

        if (quiz.getType() == 0){
            contenu+= "    messa = " + sommeO + CR;
            contenu+= "    parent.documentWrite(messa)" + CR;
        }
        else {
            contenu+= "    messa = infoclic" + CR;
            contenu+= "    parent.documentWrite(messa)" + CR;
        }

        contenu+= "  }" + CR;
        contenu+= "}" + CR;

        //    Vider les champs de saisie ou reinitialiser les menus deroulants

        contenu+= "function vider() {" + CR;
        contenu+= "  document.question.reset()" + CR;
        contenu+= "  effacer()" + CR;
        // Only menus need their saved state reset to 0. Text fields are cleared by the form reset.
        for (int i=0; i<nombreLacunes; i++) {
            if (question.getTypeAux()==0) {
                contenu+= "  parent.exercice[indicedelapage].etat" + i + " = 0" + CR;
                contenu+= "  document.question.lacune" + i + "[0].selected = true" + CR;
            }
        }
        contenu+= "  if (parent.exercice[indicedelapage].toggle_indice) {" + CR;
        contenu+= "    parent.exercice[indicedelapage].toggle_indice = false" + CR;
        contenu+= "    location.reload(true)" + CR;
        contenu+= "    return" + CR;
        contenu+= "  }" + CR;
        contenu+= "}" + CR;

        String no = "";

        // The number is padded to two digits. Example: noRef 0 writes code01.js and noRef 11
        // writes code12.js.
        if (noRef+1<10) {
            no = "0" + String.valueOf(noRef+1);
        }
        else {
            no = String.valueOf(noRef+1);
        }

        contenu = convertirISOLatin(contenu);
        ecrireFichier(contenu, "code"+no+".js", quiz, owner);
    }

}

package sollato;

public class HTML2Converter {
	private static String CR = new String(charCR);
	
	private static void codeImage(Quiz quiz, QuizFrame racine) {
		// Fichier javascript avec les fonctions pour image cliquable
		
		String contenu = "";
		contenu += "function memoire() {" + CR;
		contenu += "  if (parent.exercice[indicedelapage].evalAffichee == true) evaluation(false)" + CR;
		contenu += "  if (parent.exercice[indicedelapage].info == true) parent.documentWrite(infoclic)" + CR;
		contenu += "}" + CR;
		contenu += "function evaluation(compteEssais) {" + CR;
		// eval1 declares outputEval and reponse, so it must come before any generated line that
		// uses them.
		contenu += eval1();
		contenu += "  var i = 0" + CR;
		contenu += "  var reponse = \"\"" + CR;
		contenu += "  var erreur = false" + CR;
		contenu += "  parent.exercice[indicedelapage].nbpt = 0.0" + CR;
		contenu += "  while (i < nbChoix) {" + CR;
		contenu += "    switch(i) {" + CR;
		// One case is emitted per possible choice because the state is held in separate etat0,
		// etat1… properties. The runtime loop stops at nbChoix, so the extra cases are never
		// reached.
		for (int itc = 0; itc < HTML4Converter.static_maxNbChoix; itc++) {
			contenu += "      case " + itc + ":" + CR;
			contenu += "        if (parseInt(parent.exercice[indicedelapage].etat" + itc + ") != parseInt(repNum[i])) {" + CR;
			contenu += "          erreur = true" + CR;
			contenu += "          reponse = reponse + parent.retroTexte[i]" + CR;
			contenu += "        } else {" + CR;
			// Each matching choice earns an equal share: a weight of 10 with 4 choices gives 2.5
			// per match.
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

	static String troisLignes(Quiz quiz) {
	    String contenu = "";
		contenu += "  if (parent.exercice[indicedelapage].solAffichee == true) solution()" + CR;
		contenu += "  if (parent.exercice[indicedelapage].evalAffichee == true) evaluation(false)" + CR;
		contenu += "  if (parent.exercice[indicedelapage].info == true) parent.documentWrite(infoclic)" + CR;
		if (quiz.getType() == 0) {
			contenu += "  if (parent.exercice[indicedelapage].diag == \"" + quiz.getPreference().aFaire + "\") {" + CR;
			contenu += "    document.question.score.value = \" / \" + parent.formatNombre(parent.ponderation[indicedelapage])" + CR;
			contenu += "  } else {" + CR;
			contenu += "    document.question.score.value = parent.formatNombre(parent.exercice[indicedelapage].nbpt) + \" / \" + parent.formatNombre(parent.ponderation[indicedelapage])" + CR;
			contenu += "  }" + CR;
		}
		return contenu;
    }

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
	 * The calling script must already declare reponse, erreur, outputEval and the compteEssais
	 * parameter.
	 */
	static String eval2(Quiz quiz) {
	    String contenu = "";
       	// If reponse still equals infoclic, the input counts as empty: the info text is shown and
       	// no attempt is counted.
       	contenu += "  if (reponse == infoclic) {" + CR;
		contenu += "    champ_saisie_vide = true" + CR;
		contenu += "    parent.exercice[indicedelapage].evalAffichee = false" + CR;
		contenu += "    parent.exercice[indicedelapage].info = true" + CR;
		contenu += "    parent.documentWrite(infoclic)" + CR;
		contenu += "  } else {" + CR;
		contenu += "    if (compteEssais == true) {" + CR;
		contenu += "      parent.exercice[indicedelapage].nbEssais = parent.exercice[indicedelapage].nbEssais + 1" + CR;
		contenu += "    }" + CR;
		contenu += "    if (erreur == false) {" + CR;
		contenu += "      outputEval = parent.texteBon + \"<BR><BR>\"" + CR;
		contenu += "    } else {" + CR;
		// The partial-credit message appears only when accept1 is false and some points were
		// earned.
		contenu += "      if (accept1 == false && parent.exercice[indicedelapage].nbpt > 0.0)" + CR;
		contenu += "        outputEval = parent.texteInc + \"<BR><BR>\"" + CR;
		contenu += "      else" + CR;
		contenu += "        outputEval = parent.texteMau + \"<BR><BR>\"" + CR;
		contenu += "    }" + CR;
		if (quiz.getType() == 0) {
			contenu += "    document.question.score.value = parent.formatNombre(parent.exercice[indicedelapage].nbpt) + \" / \" + parent.formatNombre(parent.ponderation[indicedelapage])" + CR;
		}
		// The 0.001 margin still counts as a full score when the summed shares fall just short of
		// the weight, as 10/3 added three times can.
		contenu += "    if (parent.exercice[indicedelapage].nbpt > (parent.ponderation[indicedelapage] - 0.001)) {" + CR;
		contenu += "      parent.exercice[indicedelapage].diag = \"" + quiz.getPreference().reussie + "\"" + CR;
		contenu += "    } else {" + CR;
		contenu += "      parent.exercice[indicedelapage].diag = \"" + quiz.getPreference().aReprendre + "\"" + CR;
		contenu += "    }" + CR;
		// For any type other than 0, only infoclic is shown and the evaluation text is hidden.
		if (quiz.getType() == 0) {
			contenu += "    messa = outputEval + reponse" + CR;
		} else {
			contenu += "    messa = infoclic" + CR;
		}
		contenu += "    parent.documentWrite(messa)" + CR;
		contenu += "  }" + CR;
        return contenu;
	}
}

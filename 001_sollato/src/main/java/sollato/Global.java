package sollato;

import java.awt.Color;
import java.awt.Toolkit;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

/**
 * Classe contenant des données globales accessibles simultannément par l'éditeur et l'analyseur
 */
public class Global {

	/** Largeur du numéro de question */
	static final int intQNoWidth = 23;
	
	/** Répertoire du premier élément du classpath */
	final static String classPath = (System.getProperty("java.class.path").indexOf(File.pathSeparator) < 0 ? System.getProperty("java.class.path") : System.getProperty("java.class.path").substring(0, System.getProperty("java.class.path").indexOf(File.pathSeparator)))+File.separator;
	/**
	 * Resources are looked up in this folder under the first classpath entry.
	 */
	final static String strNq3FilesFolderName = "nq3_files";
	
	/**
	 * The icon path is the first classpath entry, then nq3_files, then netquiz3icon3232.gif.
	 * Toolkit.createImage raises no error here for a missing file.
	 */
	final static ImageIcon defaultIcon = new ImageIcon(Toolkit.getDefaultToolkit().createImage(classPath+strNq3FilesFolderName+File.separator+"netquiz3icon3232.gif"));

	/** Information de compatibilité */
	static final String strAvertissement = "Ce questionnaire a \u00e9t\u00e9 con\u00e7u pour fonctionner avec Explorer 6,0 ou Netscape 7,0.";
	/** Demande de coche */
	static final String strCocherReponse = "Veuillez cocher une r\u00e9ponse \u00e0 la question ";
	/** Demande de remplissage de closure à choix simple */
	static final String strRemplirClosureSimple = "Veuillez inscrire une r\u00e9ponse pour chaque closure \u00e0 la question ";
	/** Demande de remplissage de closure à choix multiple */
	static final String strRemplirClosureMultiple = "Veuillez d\u00e9finir une bonne r\u00e9ponse pour chaque closure \u00e0 la question ";
	/** Alerte */
	static final String strNombreAafficher = "Sous-ensemble de questions sup\u00e9rieur au nombre de questions.";

	//////////////////////////// PANELS: BORDER et COULEURS /////////////////////////////////////////////

	private static final Border bordurePanel = BorderFactory.createEtchedBorder();
	private static final Border bordureDialog = BorderFactory.createBevelBorder(BevelBorder.LOWERED);
	/**
	 * EmptyBorder takes top, left, bottom, right, so this adds 3 pixels on the left only.
	 */
	private static final Border marges = new EmptyBorder(0,3,0,0);

	/** Bordure des panneaux Swing */
	static final Border defaultBorder = new CompoundBorder(bordurePanel, marges);
	/**
	 * Same 3-pixel left margin as defaultBorder, with a lowered bevel instead of an etched line.
	 */
	static final Border dialogBorder = new CompoundBorder(bordureDialog, marges);


	/** Couleur de texte du questionnaire */
	static final Color textColor = new Color(94, 103, 117);//gris-bleu
	/** Couleur de fond des fenêtres de dialogue */
	static final Color dialogBG = new Color(182, 190, 201);

	/** Informations relatives à la correction des réponses */
//	***** Les caractères <br> et tous les paragraphes doivent être en lower-case pour l'analyseur

	static final String bonneReponse = "Bonne r\u00e9ponse.";
	static final String incompleteReponse = "R\u00e9ponse incompl\u00e8te.";
	static final String mauvaiseReponse = "Mauvaise r\u00e9ponse.";
	/**
	 * The non-breaking space keeps the colon on the same line as the preceding word.
	 */
	static final String motsMalOrthographies = "Mot (s) mal orthographi\u00e9 (s)\u00a0:";
	/**
	 * The underlined run of five non-breaking spaces shows the blank that marks a missing word.
	 */
	static final String motsManquants = "Mot (s) manquant (s) <u>\u00a0\u00a0\u00a0\u00a0\u00a0</u>\u00a0:";
	/**
	 * The brackets are the mark used for extra words.
	 */
	static final String motsEnTrop = "Mot (s) en trop []\u00a0:";

	/** États possibles d'un sujet au cours de sa navigation */
	static final String aFaire = "\u00c0 faire";
	static final String reussie = "R\u00e9ussie";
	static final String aReprendre = "\u00c0 reprendre";
	static final String aCompleter = "\u00c0 compl\u00e9ter";
	static final String validee = "\u00c0 r\u00e9viser (s'il y a lieu)";

	static final String nb_questions = "questions";
	static final String prep_de = "de";

	/** Titre des liens (valider > soumettre > envoyer) */
	static final String lien_valider = "Valider";
	static final String lien_vider = "Reprendre";
	static final String lien_resultats = "R\u00e9sultats";
	static final String lien_reponse = "Solution";
	static final String lien_texte = "Texte \u00e0 lire";
	static final String lien_indice = "Indice";
	static final String lien_soumettre = "Soumettre";
	static final String lien_imprimer = "Imprimer";

/////////////////////////// LES TYPES DE QUESTIONS ///////////////////////////////////////////////////

	static final String clic1_1 = "Cliquez sur un des boutons radio pour indiquer une r\u00e9ponse.";
	static final String clic1_2 = "Cliquez sur une ou plusieurs cases \u00e0 cocher pour indiquer une r\u00e9ponse.";
	static final String clic3 = "Tapez votre r\u00e9ponse dans le champ de saisie qui suit la question en tenant compte des accents.";
	static final String clic4 = "Pour mettre les \u00e9l\u00e9ments dans le bon ordre, glissez et rel\u00e2chez chacun d'eux sur la case appropri\u00e9e.";
	static final String clic5 = "Pour associer correctement les \u00e9l\u00e9ments de droite avec ceux de gauche, glissez et rel\u00e2chez chacun des \u00e9l\u00e9ments de droite sur la case appropri\u00e9e.";
	static final String clic6_1 = "S\u00e9lectionnez une expression dans chaque liste d\u00e9roulante du texte.";
	static final String clic6_2 = "Compl\u00e9tez chacun des champs de saisie en tenant compte des accents.";
	static final String clic7_1 = "Faites jouer le son pour entendre le texte et tapez celui-ci en tenant compte des accents.";
	static final String clic8 = "Pour associer correctement les \u00e9l\u00e9ments du bas, glissez et rel\u00e2chez chacun de ces \u00e9l\u00e9ments sur la case appropri\u00e9e dans l'image.";

	static final String dicteenoncorrige = "Aucune correction n'a pu \u00eatre effectu\u00e9e car aucun mot n'a \u00e9t\u00e9 d\u00e9tect\u00e9. Essayez \u00e0 nouveau.";

	static final String erreur_inconnue = "Erreur inconnue.";

	/** Étiquettes des champs obligatoires */
	static final String nom = "Nom, pr\u00e9nom";
	static final String email = "Courrier \u00e9lectronique";
	static final String coordonnees = "Coordonn\u00e9es";

	/** Titre des colonnes et étiquettes des boutons du tableau de résultats. */
	static final String resultatsTitre = "R\u00e9sultats";
	static final String questionTitre = "Question";
	static final String diagnosticTitre = "Statut";
	static final String essaisTitre = "Nombre d'essais";
	static final String pointsTitre = "Points";
	static final String finquest = "Fin du questionnaire.";
	static final String alerteNom = "Entrez votre nom dans le champ correspondant.";
	static final String soumissionq = "Le questionnaire se ferme apr\u00e8s soumission. Voulez-vous vraiment soumettre le questionnaire ?";

	/**
	 * Message de consigne pour un type de question spécifié.
	 */
	public static String getConsigneMsgForType(int intRef){
		// CHOIX_MULTIPLE and VRAI_OU_FAUX share the radio-button instruction.
		switch (intRef){
			case Question.CHOIX_MULTIPLE: return clic1_1;
			case Question.REPONSE_MULTIPLE: return clic1_2;
			case Question.VRAI_OU_FAUX: return clic1_1;
			case Question.TEST_DE_CLOSURE: return clic6_1;
			case Question.LACUNE: return clic3;
			case Question.DICTEE: return clic7_1;
			case Question.MISE_EN_ORDRE: return clic4;
			case Question.ASSOCIATION: return clic5;
			case Question.IMAGE: return clic8;
		}
		// Any value outside 0 to 8, negative ones included, gets the empty string instead of an
		// error.
		return "";
	}
}

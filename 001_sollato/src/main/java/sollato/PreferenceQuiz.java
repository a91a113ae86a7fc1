/*
 * Holds the default French wording for a quiz's navigation links, feedback messages, results-table
 * headings and submission prompts as public mutable string fields. The class implements
 * Serializable, so an instance can be written out together with whatever values it holds.
 */
package sollato;

import java.io.Serializable;

public class PreferenceQuiz implements Serializable
{
    public String lien_resultats = "R\u00e9sultats";
    public String lien_reponse = "Solution";
    public String lien_vider = "Reprendre";
    public String lien_valider = "Valider";
    public String prep_de = "de";
    public String lien_soumettre = "Soumettre";
    public String lien_texte = "Texte \u00e0 lire";
    public String lien_indice = "Indice";
    public String lien_imprimer = "Imprimer";
    public String finquest = "Fin du questionnaire.";
    public String bonneReponse = "Bonne r\u00e9ponse.";
    public String mauvaiseReponse = "Mauvaise r\u00e9ponse.";
    public String incompleteReponse = "R\u00e9ponse incompl\u00e8te.";
    public String motsMalOrthographies = "Mot (s) mal orthographi\u00e9 (s)\u00a0:";
    /**
     * Wraps non-breaking spaces in HTML underline tags, so where this text is shown as HTML it
     * renders as an underlined blank.
     */
    public String motsManquants = "Mot (s) manquant (s) <u>\u00a0\u00a0\u00a0\u00a0\u00a0</u>\u00a0:";
    public String motsEnTrop = "Mot (s) en trop []\u00a0:";
    public String validee = "\u00c0 r\u00e9viser (s'il y a lieu)";
    public String resultatsTitre = "R\u00e9sultats";
    public String questionTitre = "Question";
    public String diagnosticTitre = "Statut";
    public String essaisTitre = "Nombre d'essais";
    public String pointsTitre = "Points";
    public String reussie = "R\u00e9ussie";
    public String aReprendre = "\u00c0 reprendre";
    public String aFaire = "\u00c0 faire";
    public String aCompleter = "\u00c0 compl\u00e9ter";
    public String nom = "Nom, pr\u00e9nom";
    public String email = "Courrier \u00e9lectronique";
    public String coordonnees = "Coordonn\u00e9es";
    public String soumissionq = "Le questionnaire se ferme apr\u00e8s soumission. Voulez-vous vraiment soumettre le questionnaire ?";
    public String alerteNom = "Entrez votre nom dans le champ correspondant.";

    public PreferenceQuiz()
    {
    }
}

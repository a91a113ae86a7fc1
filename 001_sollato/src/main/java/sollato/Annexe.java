package sollato;

import java.io.Serializable;

import javax.swing.text.StyledDocument;

/**
 * Représente un texte supplémentaire à afficher dans la simulation.
 * <p>
 * <code>Annexe</code> est un texte supplémentaire facultatif pouvant être
 * affiché dans la simulation, il peut avoir un titre.
 * 
 */
public class Annexe implements Serializable{

    /**
     * A new annex starts with this document and title until setTexte or setTitre replaces them.
     */
    private StyledDocument styTexte = StyledDocumentToolKit.getNew();
    private String titre = "Texte à lire";

    /**
     * Constructeur d'un annexe facultatif.
     */
    public Annexe() {
    }

    /**
     * Défini le texte de l'annexe.
     *
     * @param doc - le texte en tant que <code>StyledDocument</code>
     */
    public void setTexte(StyledDocument doc) {
        // The caller's document is kept as given, not copied; a null here makes isEmpty throw.
        this.styTexte = doc;
    }

    /**
     * Défini le titre de l'annexe s'il y a lieu.
     *
     * @param str - le titre
     */
    public void setTitre(String str) {
        this.titre = str;
    }

    /**
     * Retourne le texte.
     *
     * @return le texte de l'annexe en tant que <code>StyledDocument</code>
     */
    public StyledDocument getTexte() {
        return styTexte;
    }

    /**
     * Retourne le titre de l'annexe s'il y a lieu.
     *
     * @return le titre
     */
    public String getTitre() {
        return titre;
    }

    /**
     * Vérifie si l'annexe est vide.
     *
     * @return <code>boolean</code> - true si l'annexe est vide, sinon false.
     */
    public boolean isEmpty() {
        // Only the text length counts, so an annex with a title but no text is still empty.
        boolean toReturn = true;
        if (styTexte.getLength() > 0) {
            toReturn = false;
        }
        return toReturn;
    } 
}

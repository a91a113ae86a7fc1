package sollato;

import java.awt.Dimension;
import java.io.File;
import java.io.Serializable;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

/**
 * Composant pouvant être placé dans une question permettant la récuperation d'une réponse.
 * <p>
 * <code>Closure</code> représente les composants pouvant être placé dans une question et ainsi
 * permettant à l'utilisateur de donner une réponse au question posé.
 * Un composant de type <code>CHOIX_MULTIPLE</code> est donc une liste déroulante pouvany
 * contenir un nombre variable de réponses et un composant de type <code>CHOIX_SIMPLE</code>
 * est un champ de saisie.
 *
 */

public class Closure extends JLabel implements Serializable, NeedsCloning {

    /**
     * Constante indiquant un composant permettant un choix multiple.
     */
    public static final int CHOIX_MULTIPLE = 0;

    /**
     * Constante indiquant un composant permettant un choix simple.
     */
    public static final int CHOIX_SIMPLE = 1;

    /**
     * A type other than CHOIX_MULTIPLE is treated as a text field everywhere in this class.
     */
    private int intType = Closure.CHOIX_MULTIPLE;
    private int intPosition = 0;
    /**
     * strChoix and strRetroaction are read by the same index: the feedback for choice i is at
     * position i.
     */
    private Vector strChoix = new Vector();
    private Vector strRetroaction = new Vector();
    /**
     * -1 means no correct answer is set, and getReponse throws until a valid index is given.
     */
    private int intBonneReponse = -1;

    String classPath = "";
    String strName = "";

    /**
     * Constructeur d'un composant de récupération.
     *
     * @param intTypeRef
     *            - le type du composant
     * @param intPositionRef -
     *            la position prévu du composant dans la question
     */
    public Closure(int intTypeRef, int intPositionRef) {
        this.resetClassPath();
        this.setType(intTypeRef);
        this.setPosition(intPositionRef);

        // This runs after setType, so a new closure ends up 80x20 rather than the type's size.
        // Only a later setType call applies 90x16 or 105x16.
        this.setAllSize(new Dimension(80, 20));
    }

    /**
     * Défini le nom du composant.
     *
     * @param strNameRef - le nom du composant
     */
    public void setClosureName(String strNameRef) {
        this.strName = strNameRef;
    }

    /**
     * Défini le type du composant.
     *
     * @param intTypeRef
     *            - Soit <code>CHOIX_MULTIPLE</code> ou
     *            <code>CHOIX_SIMPLE</code>
     */
    public void setType(int intTypeRef) {
        this.intType = intTypeRef;

        this.resetClassPath();

        // Both icons are loaded from nq3_files/closure under the first classpath entry, so they
        // only show when run from that folder layout.
        if (this.intType == Closure.CHOIX_MULTIPLE) {
            this.setIcon(new ImageIcon(this.classPath + "nq3_files" +
                File.separator + "closure" + File.separator + "comboBox.gif"));
            this.setAllSize(new Dimension(90, 16));
        } else {
            this.setIcon(new ImageIcon(this.classPath + "nq3_files" +
                File.separator + "closure" + File.separator + "textBox.gif"));
            this.setAllSize(new Dimension(105, 16));
        }
    }

    /**
     * Définis la position possible du composant.
     *
     * @param intPositionRef
     *            - La position possible du composant dans le texte de l'énoncé
     */
    public void setPosition(int intPositionRef) {
        this.intPosition = intPositionRef;
    }

    /**
     * Définis un choix alternatif parmi les choix de réponses.
     *
     * @param index - position du choix de réponse l'index
     * @param strChoixRef - Le choix de réponse
     */
    public void setChoix(int index, String strChoixRef) {
        // An index past the end appends at the end rather than at the index. For example, with 2
        // choices, setChoix(5, "x") stores "x" at index 2.
        if (index >= this.strChoix.size()) {
            int newSize;
            newSize = this.strChoix.size() + 1;
            this.strChoix.setSize(newSize);
            this.strChoix.setElementAt(strChoixRef, newSize - 1);

            // Feedback is resized to match the choices, and the new slot gets "". Feedback entries
            // beyond the new size are dropped.
            this.strRetroaction.setSize(newSize);
            this.strRetroaction.setElementAt("", newSize - 1);
        } else {
            this.strChoix.setElementAt(strChoixRef, index);
        }
    }

    /**
     * Défini le message de rétroaction pour une réponse spécifique.
     *
     * @param index - L'index de la réponse a modifier
     * @param strFeedbackRef - le message de rétroaction
     */
    public void setFeedback(int index, String strFeedbackRef) {
        // Appending feedback does not add a choice, so the two lists can differ in length after
        // this.
        if (index >= this.strRetroaction.size()) {
            int newSize;
            newSize = this.strRetroaction.size() + 1;
            this.strRetroaction.setSize(newSize);
            this.strRetroaction.setElementAt(strFeedbackRef, newSize - 1);
        } else {
            this.strRetroaction.setElementAt(strFeedbackRef, index);
        }
    }

    /**
     * Défini la bonne réponse du composant.
     *
     * @param intBonneReponseRef - la position de la bonne réponse
     */
    public void setBonneReponse(int intBonneReponseRef) {
        this.intBonneReponse = intBonneReponseRef;
    }

    /**
     * Retourne le nom du composant.
     *
     * @return Le String correspondant au nom du composant
     */
    public String getClosureName() {
        return this.strName;
    }

    /**
     * Retourne le nombre de choix possible pour ce composant.
     *
     * @return le nombre entier de choix possible
     */
    public int getChoixCount() {
        return this.strChoix.size();
    }

    /**
     * Retourne l'index de la bonne réponse dans le composant.
     * 
     * <p> Ceci est donc la position du bon choix de réponse dans le cas
     * d'un choix multiple        
     *
     * @return l'index de la bonne réponse
     */
    public int getBonneReponse() {
        return this.intBonneReponse;
    }

    /**
     * Retourne l'option spécifié.
     *
     * @param index - L'index de l'option (choix de réponse)
     * @return Le String correspondant à la valeur de l'option sélectionné (<code>option</code>)
     */
    public String getChoix(int index) {
        // An out-of-range or negative index, or a non-String element, gives "" instead of an
        // exception.
        try {
            return (String) this.strChoix.get(index);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Retourne le message de rétroaction pour la réponse spécifié.
     *
     * @param index - La position de la réponse
     * @return la rétroaction spéciifiée ou un String vide
     */
    public String getFeedback(int index) {
        try {
            return (String) this.strRetroaction.get(index);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Retourne la position du composant.
     *
     * @return la position du composant dans le texte de la question
     */
    public int getPosition() {
        return this.intPosition;
    }

    /**
     * Retourne le type du composant.
     *
     * @return le type du composant
     */
    public int getType() {
        return this.intType;
    }

    /**
     * Retourne la valeur de la bonne réponse.
     *
     * @return
     *      <code>String</code> correspondant a la valeur (l'option) de la bonne réponse.
     */
    public String getReponse() {
        // Unlike getChoix, this does not catch errors: with intBonneReponse at -1 or past the end,
        // elementAt throws.
        return (String) this.strChoix.elementAt(this.getBonneReponse());
    }

    /**
     * Repositionne le composant.
     *
     * @param position - la position une de la lettre entré dans le texte de la question
     * @param delta - l'incrémentation a apporter
     */
    public void positionUpdated(int position, int delta) {
        // An edit at or before the closure moves it by delta; a negative delta covers deletions.
        // For example, at position 10, inserting 3 characters at 10 gives 13.
        int actualPos = this.getPosition();
        if (position <= actualPos) {
            this.setPosition(actualPos + delta);
        }
    }

    /**
     * Enleve le choix spécifié.
     *
     * @param index - La position du choix
     */
    public void removeChoix(int index) {
        // The matching feedback and intBonneReponse are left as they are, so later indexes shift
        // against them unless removeFeedback gets the same index.
        this.strChoix.remove(index);
    }

    /**
     * Enleve le feedback spécifié.
     *
     * @param index - La position du feedback
     */
    public void removeFeedback(int index) {
        this.strRetroaction.remove(index);
    }

    /**
     * Ajouter un choix de réponse.
     *
     * @param str - Le string représentant la réponse
     */
    public void addChoix(String str) {
        this.strChoix.addElement(str);
    }

    /**
     * Ajouter un feedback.
     *
     * @param str - le texte de rétroaction
     */
    public void addFeedback(String str) {
        this.strRetroaction.addElement(str);
    }

    /**
     * Efface tout les informations du composants.
     */
    public void reset() {
        // Type, position, name and intBonneReponse are kept.
        this.strRetroaction.clear();
        this.strChoix.clear();
    }

    /**
     * Retourne la sortie HTML du composant.
     * <p>
     * Retourne la sortie HTML du composant incluant ses choix de composant
     * pour une réponse à choix multiple ou le champ de saisie pour une
     * réponse libre.
     * <br><i>Exemple:</i>
     * <pre>
     *   &#60;SELECT NAME="closure3" &#62;
     *   &#60;OPTION VALUE="Voici la réponse"&#62;<i>Voici la réponse</i>
     *   &#60;OPTION VALUE="Autre réponse"&#62;<i>Autre réponse</i>
     *   .....
     *   &#60;OPTION VALUE="Dernière réponse"&#62;<i>Dernière réponse</i>
     *   &#60;/SELECT&#62;
     * </pre>
     *
     * @return le String représentant la sortie HTML du composant
     */
    public String toString() {
        String toReturn = "";

        if (this.getType() == Closure.CHOIX_MULTIPLE) {
            toReturn = toReturn + "<SELECT " +
                "NAME=\"" + this.getClosureName() + "\" SIZE=\"1\" " +
                "onClick=\"effacer()\">";
            // A blank first option means nothing is preselected, so choice i is option i + 1 in
            // the page.
            toReturn = toReturn +
                "<OPTION VALUE=\" \">&nbsp;&nbsp;&nbsp;";
            for (int i = 0; i < this.getChoixCount(); i++) {
                // The choice is escaped for HTML; the browser gives it back whole as value and text.
                String choix = this.getChoix(i).replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
                toReturn = toReturn +
                    ("<OPTION VALUE=" + "\"" + choix + "\">" + choix);
            }
            toReturn = toReturn + "</SELECT>";

        } else {
            // The text field always starts empty; choices are not written to the page for this
            // type.
            toReturn = toReturn +
                "<INPUT TYPE=\"TEXT\" NAME=\"" +
                this.getClosureName() + "\" VALUE=\"" +
                "" + "\" SIZE=\"25\" " +
                "onKeyDown=\"doKeyCheckSaisie(event)\">";
        }

        return toReturn;
    }

    /**
     * Retourne une copie du composant, avec ses propres choix et rétroactions.
     *
     * @return la nouvelle <code>Closure</code>
     */
    public Object clone() {
        Closure copie = new Closure(this.intType, this.intPosition);
        copie.strName = this.strName;
        copie.strChoix = (Vector) this.strChoix.clone();
        copie.strRetroaction = (Vector) this.strRetroaction.clone();
        copie.intBonneReponse = this.intBonneReponse;
        return copie;
    }

    /**
     * Reset le classPath afin d'être sur de trouver les images.
     */
    private void resetClassPath() {
        // Keeps only the first classpath entry plus a separator. For example, "/opt/nq:lib/x.jar"
        // with ':' gives "/opt/nq/".
        this.classPath = System.getProperty("java.class.path");
        // Un classpath à une seule entrée ne contient pas de séparateur
        int firstEntryEnd = classPath.indexOf(File.pathSeparator);
        if (firstEntryEnd < 0) {
            firstEntryEnd = classPath.length();
        }
        this.classPath = classPath.substring(0, firstEntryEnd) + File.separator;
    }

    /**
     * Défini la taille du composant.
     *
     * @param dms - la nouvelle dimension
     */
    private void setAllSize(Dimension dms) {
        this.setSize(dms);
        this.setMinimumSize(dms);
        this.setPreferredSize(dms);
        this.setMaximumSize(dms);
    }

}

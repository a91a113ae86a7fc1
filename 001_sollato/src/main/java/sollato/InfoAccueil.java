/*
 * Holds the start page documents of a quiz together with its Mediaable values, in a form that can
 * be serialized. The constructor fills the date document with today's date and the avertissement
 * document with a default notice; the other four documents start empty. Getters return the stored
 * documents themselves, so editing one of them changes this object directly. Setters replace a
 * document object rather than copying its content. The image scale starts at 100 and the media
 * names and the source start empty.
 */
package sollato;

import java.io.File;
import java.io.Serializable;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

import javax.swing.text.StyledDocument;

/**
 * Contains all information concerning the start page i.e. the titre, auteur, institution, date, introduction and avertissement.
 */
public class InfoAccueil implements Serializable, Mediaable {
    private StyledDocument styTitre = StyledDocumentToolKit.getNew();
    private StyledDocument styAuteur = StyledDocumentToolKit.getNew();
    private StyledDocument styInstitution = StyledDocumentToolKit.getNew();
    private StyledDocument styDate = StyledDocumentToolKit.getNew();
    private StyledDocument styIntroduction = StyledDocumentToolKit.getNew();
    private StyledDocument styAvertissement = StyledDocumentToolKit.getNew();
    private double dImageScale = 100;
    private String strImageSource = "";

    //variables for mediaable.
    private String image = "";
    private String son = "";
    private String video = "";
    private File repMedias = null;

    private Quiz quiz = null;

    public InfoAccueil(Quiz quizRef) {
        quiz = quizRef;

        //Initialize the date document.
        java.util.Date aujourdhuiDate = new java.util.Date();

        // The date is formatted in the medium style of the French Canadian locale, using the
        // default time zone.
        Locale locale = new Locale("fr", "CA");
        String chaineDate = DateFormat.getDateInstance(DateFormat.MEDIUM, locale).format(aujourdhuiDate);
        //on veut substituer un "/" au "-" de la date
        chaineDate = chaineDate.replace('-', '/');

        // Any failure to insert is swallowed, which leaves the affected document empty. A failure
        // in the first insert also skips the date, since both inserts share this try block.
        try {
            styAvertissement.insertString(0, "Ce questionnaire a été conçu pour fonctionner avec Explorer 6,0 ou Netscape 7,0.", null);
            styDate.insertString(0, chaineDate, null);
            } catch(Exception e) {
        }
    }

    public StyledDocument getTitre() {
        return styTitre;
    }

    public StyledDocument getAuteur() {
        return styAuteur;
    }

    public StyledDocument getInstitution() {
        return styInstitution;
    }

    public StyledDocument getDate() {
        return styDate;
    }

    public StyledDocument getIntroduction() {
        return styIntroduction;
    }

    public StyledDocument getAvertissement() {
        return styAvertissement;
    }

    public void setTitre(StyledDocument styTitreRef) {
        styTitre = styTitreRef;
    }

    public void setAuteur(StyledDocument styAuteurRef) {
        styAuteur = styAuteurRef;
    }

    public void setInstitution(StyledDocument styInstitutionRef) {
        styInstitution = styInstitutionRef;
    }

    public void setDate(StyledDocument styDateRef) {
        styDate = styDateRef;
    }

    public void setIntroduction(StyledDocument styIntroductionRef) {
        styIntroduction = styIntroductionRef;
    }

    public void setAvertissement(StyledDocument styAvertissementRef) {
        styAvertissement = styAvertissementRef;
    }

    public String toString() {
        // The label is fixed and does not depend on any document, so every instance shows the same
        // text wherever it is turned into a string.
        return "Accueil";
    }

    public void setImage(String imageRef) {
        image = imageRef;
    }

    public void setSon(String sonRef) {
        son = sonRef;
    }

    public void setVideo(String videoRef) {
        video = videoRef;
    }

    public void setImageScale(double dImageScaleRef) {
        // The value is stored as given; nothing here clamps it to the 1 to 200 range that the
        // resizer dialog uses.
        dImageScale = dImageScaleRef;
    }

    public void setImageSource(String strImageSourceRef) {
        strImageSource = strImageSourceRef;
    }

    public String getImageSource() {
        return strImageSource;
    }

    public double getImageScale() {
        return dImageScale;
    }

    public String getImage() {
        return image;
    }

    public String getSon() {
        return son;
    }

    public String getVideo() {
        return video;
    }

}

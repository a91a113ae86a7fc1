/*
 * Serializable holder for a hint: a styled text, a title that starts as "Indice", and the
 * Mediaable values, which are the image, sound and video names plus an image scale and an image
 * source. The scale starts at 100, and the media names and the source start empty.
 */
package sollato;

import java.io.File;
import java.io.Serializable;

import javax.swing.text.StyledDocument;

public class Indice implements Serializable, Mediaable {
    private StyledDocument styTexte = StyledDocumentToolKit.getNew();
    private double dImageScale = 100;
    private String strImageSource = "";
    private String titre = "Indice";
    private String image = "";
    private String son = "";
    private String video = "";
    private File repMedias = null;

    public void setTexte(StyledDocument doc) {
        styTexte = doc;
    }

    public void setTitre(String str) {
        titre = str;
    }

    public StyledDocument getTexte() {
        return styTexte;
    }

    public String getTitre() {
        return titre;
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

    /**
     * Returns true only when all three media names are empty and the text has no characters.
     * Title, scale and source are not checked, so a hint whose only change is its title still
     * counts as empty.
     */
    public boolean isEmpty() {
        boolean toReturn = true;
        if (!getImage().equals("")) {
            toReturn = false;
        }
        if (!getSon().equals("")) {
            toReturn = false;
        }
        if (!getVideo().equals("")) {
            toReturn = false;
        }
        if (styTexte.getLength() > 0) {
            toReturn = false;
        }
        return toReturn;
    }
}

/*
 * A Swing label showing the fixed text "link" that carries four plain properties: a position, a
 * text, a link target and a title, each with a getter and a setter. toString returns a constant
 * class name rather than any of these values.
 */
package sollato;

import java.io.Serializable;

import javax.swing.JLabel;

public class Link extends JLabel implements Serializable
{
    private int position = 0;
    private String texte = "";
    private String link = "";
    private String titre = "";
    
    public Link() 
    {
        this.setText("link");
    }
    
    public String toString()
    {
        return "sollato.Link";
    }
    
    public void setPosition(int posRef)
    {
        this.position = posRef;
    }
    
    public void setTexte(String texteRef)
    {
        this.texte = texteRef;
    }
    
    public void setLink(String linkRef)
    {
        this.link = linkRef;
    }
    
    public void setTitre(String titreRef)
    {
        this.titre = titreRef;
    }
    
    public int getPosition()
    {
        return this.position;
    }
    
    public String getTexte()
    {
        return this.texte;
    }
    
    public String getLink()
    {
        return this.link;
    }
    
    public String getTitre()
    {
        return this.titre;
    }
}

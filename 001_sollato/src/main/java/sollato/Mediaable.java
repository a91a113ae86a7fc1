/*
 * Declares getter and setter pairs for a media holder's image, son and video references, plus an
 * image scale and an image source.
 */
package sollato;

public interface Mediaable 
{
    public void setImage(String imageRef);
    public void setSon(String sonRef);
    public void setVideo(String videoRef);
    public void setImageScale(double scaleRef);
    public void setImageSource(String strImageSourceRef);
    public String getImageSource();
    public double getImageScale();
    public String getImage();
    public String getSon();
    public String getVideo();
}

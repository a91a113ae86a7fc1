package sollato;

/**
 * Media settings of an item: image, sound and video names, plus image scale and source.
 */
public interface Mediaable 
{
    public void setImage(String bool);
    public void setSon(String bool);
    public void setVideo(String bool);
    public void setImageScale(double scaleRef);
    public void setImageSource(String intRef);
    public String getImageSource();
    public double getImageScale();
    public String getImage();
    public String getSon();
    public String getVideo();
}

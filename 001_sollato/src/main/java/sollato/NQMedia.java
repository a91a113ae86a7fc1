/*
 * Wraps a media file and classifies it once, at construction, as video, image or sound by asking
 * NQMediaFilter, then picks a matching icon from an nq3_files folder beside the first class path
 * entry. It implements Transferable with one custom MIME flavor and returns itself as the transfer
 * data, so drag and drop carries the object itself.
 */
package sollato;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.File;
import java.io.IOException;
import java.io.Serializable;

import javax.swing.ImageIcon;

public class NQMedia implements Serializable,Transferable
{
    static final int QUICKTIME=1;
    static final int IMAGE=2;
    static final int SON=3;
    /**
     * Stays 0, and the icon stays null, when none of the three checks accepts the file.
     */
    private int intMediaType=0;
    private File fichier=null;
    ImageIcon icon=null;
    String classPath = System.getProperty("java.class.path");
    public static final String MIME_TYPE = "application/x-netquiz-media";
    private static final DataFlavor[] flavors;
    static  
    {
        flavors = new DataFlavor[1];     
        flavors[0] = new DataFlavor(MIME_TYPE,"media");
    }
    public NQMedia(File fichierRef  )
    {
        // Keeps only the first class path entry plus a separator as the base for icon paths. A
        // single entry, with no path separator, is kept whole.
        classPath =  (classPath.indexOf(File.pathSeparator) < 0 ? classPath : classPath.substring(
                                            0,
                                            classPath.indexOf(File.pathSeparator)
                                        ))
                                        + File.separator;

        fichier = fichierRef;       
        String strExt=fichier.getName().substring(
                                                            fichier.getName().lastIndexOf(".") + 1
                                                       ).toLowerCase();
        // The checks run in the order video, image, sound, and the first match wins; each one
        // probes the file again through NQMediaFilter.
        if(NQMediaFilter.isVideoType(fichier))
        {
            intMediaType=NQMedia.QUICKTIME;
            icon=new ImageIcon(classPath 
            + "nq3_files" 
            + File.separator 
            + "quicktime.gif");
        }
        else if(NQMediaFilter.isImageType(fichier))
        {
            intMediaType=NQMedia.IMAGE;
            icon=new ImageIcon(classPath 
            + "nq3_files"
            + File.separator  
            + "image.gif");
        }
        else if(NQMediaFilter.isAudioType(fichier))
        {
            intMediaType=NQMedia.SON;
            icon=new ImageIcon(classPath 
            + "nq3_files" 
            + File.separator 
            + "son.gif");
        }
    }
    public String toString()
    {
        return fichier.getName();
    }
    public int getType()
    {
        return intMediaType;
    }
    public File getFile()
    {
        return fichier;
    }
    public ImageIcon getIcon()
    {
        return icon;
    }
    /**
     * Replaces only the file; the type and the icon keep the values computed for the earlier file.
     */
    public void setFile(File fichierRef)
    {
        fichier = fichierRef;
    }
    public DataFlavor[] getTransferDataFlavors()
    {
        return flavors;
    }
    public boolean isDataFlavorSupported(DataFlavor flavorRef)
    {
        for(int i = 0; i < flavors.length; i++)
          if(flavorRef.equals(flavors[i]))
            return true;
        return false; 
    }
    public Object getTransferData(DataFlavor flavorRef)
      throws IOException, UnsupportedFlavorException
    {
      // Any flavor other than the single custom one is refused; on a match the object returns
      // itself, not a copy.
      if (!isDataFlavorSupported(flavorRef))
        throw new UnsupportedFlavorException(flavorRef);
      return this; 
    }      
}

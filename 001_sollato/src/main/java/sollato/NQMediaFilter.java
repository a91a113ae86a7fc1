/*
 * Classifies files by the content type the JDK reports for their file URL, matched against fixed
 * lists of video, audio and image MIME types. When the reported type is content/unknown and the
 * list being checked holds that entry, it compares fixed byte values at the start and near the end
 * of the file, and falls back to an .mp3 name ending.
 */
package sollato;

import java.io.File;
import java.io.FileInputStream;
import java.io.RandomAccessFile;

public class NQMediaFilter
{
    static final String[] acceptedTypes={"video/quicktime",
                                       "video/mpeg",
                                       "content/unknown","audio/x-wav","audio/mpeg",
                                       "image/jpeg",
                                       "image/gif",
                                       "image/png"};
    static final String[] videoTypes={"video/quicktime","video/mpeg"};
    /**
     * Only audioTypes and acceptedTypes list content/unknown, so only checks against those lists
     * reach the byte comparisons.
     */
    static final String[] audioTypes={"content/unknown","audio/x-wav","audio/mpeg"};
    static final String[] imageTypes={"image/jpeg","image/gif","image/png"};
        
    public static boolean accept(File fichier)
    {
        return accept(fichier,acceptedTypes);
    }
    public static boolean accept (File fichier,String [] types)
    { 
        String contentType="";
        try
        {
            // Any failure leaves the type empty, which matches none of the entries.
            contentType=fichier.toURL().openConnection().getContentType();
        }
        catch(Exception e)
        {                   
        }
        
        for(int i=0;i<types.length;i++)
        {
            if (contentType.equals(types[i]) && !types[i].equals("content/unknown"))
                return true;  
            else
            if (types[i].equals("content/unknown") && contentType.equals("content/unknown"))
            {           
                try 
                {
                    byte[] buf;
                    FileInputStream in = new FileInputStream(fichier);
                    buf = new byte[2]; 
                    in.read(buf);
                    in.close();
                    RandomAccessFile raf = new RandomAccessFile(fichier,"r");                    
                    byte[] buf2 = new byte[128];                    
                    // Files shorter than 128 bytes make this seek fail; the exception is printed,
                    // and the loop goes on to any remaining types.
                    raf.seek(raf.length() - 128);
                    raf.read(buf2);
                    raf.close();
                    
                    if ( buf[0] == -1 && buf[1] == -5 )
                       return true;
                    else if( (buf2[0] == 84) && (buf2[1] == 65) && (buf2[2] == 71) )
                        return true; 
                    else if(fichier.getName().endsWith(".mp3"))
                        return true;
                }
                catch(Exception e)
                {
                    System.out.println("NQMediaFilter :: " + e + "\nFichier = " + fichier);
                }
            }                       
        }
        return false;
    }

    public String getExtension(File f)
    {
        String ext = null;
        String s = f.getName();
        int i = s.lastIndexOf('.');

        // A leading dot, a trailing dot or no dot yields null: "Clip.MOV" gives "mov", while
        // ".hidden" and "clip." give null.
        if (i > 0 &&  i < s.length() - 1) 
        {
            ext = s.substring(i+1).toLowerCase();
        }
        return ext;
    }
    public static boolean isVideoType(File fichier)
    {
        return accept(fichier,videoTypes);
    }
    public static boolean isAudioType(File fichier)
    {
      return accept(fichier,audioTypes);
    }
    public static boolean isImageType(File fichier)
    {
      return accept(fichier,imageTypes);
    }
}

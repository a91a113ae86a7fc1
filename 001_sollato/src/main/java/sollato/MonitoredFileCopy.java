/*
 * Copies one file to a target path on a background thread while a Swing progress monitor, owned by
 * the given frame, shows how many kilobytes have been written. startCopy creates and starts a
 * CopyThread, which reaches the source, target, frame and copyThread fields through its outer
 * reference. Whatever the outcome, the thread refreshes the given library's list and clears
 * copyThread when it ends.
 */
package sollato;

import java.awt.BorderLayout;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InterruptedIOException;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.ProgressMonitorInputStream;

public class MonitoredFileCopy
{
    File source, target;
    JLabel lblMessage = new JLabel();
    JProgressBar progressBar = new JProgressBar();
    JLabel lblStatus = new JLabel();
    BorderLayout borderLayout1 = new BorderLayout();
    /**
     * Set just before the thread starts and reset to null by that thread when it finishes, so a
     * non-null value means a copy is running.
     */
    Thread copyThread = null;
    frmPrincipal parent = null;
    Librairie lib = null;

    public MonitoredFileCopy(frmPrincipal parentRef,File sourceRef, File targetRef,Librairie libRef) {
                           source = sourceRef;
                           target = targetRef;
                           parent = parentRef;
                           lib = libRef;
    }
    void startCopy() {
       copyThread = new CopyThread(this,lib);
       copyThread.start();
    }
    static class CopyThread extends Thread {
         Librairie lib = null;
         private final MonitoredFileCopy outer;

         public CopyThread(MonitoredFileCopy outer,Librairie libRef) { 
                           this.outer=outer; lib = libRef;
         }
    
         public void run()
         {
            ProgressMonitorInputStream fis = null;
            FileOutputStream fos = null;
            try
            {
                fis =
                                               new ProgressMonitorInputStream( outer.parent,
                                                                               "Copie de " + outer.source.getName(),
                                                                                new FileInputStream(outer.source)
                                           );                                    
                fos = new FileOutputStream(outer.target);                              
    
                int i= 0;
                byte buf[] = new byte[1024];
                int progress = 0;
                // Whole kilobytes in the source, truncated: a 2500-byte file gives 2.
                int max = (int)outer.source.length()/1024;
                while((i = fis.read(buf)) != -1)
                {
                    fos.write(buf,0,i);
                    // Counts read calls, each of up to 1024 bytes, and shows that count against
                    // max in the monitor's note.
                    progress++;
                    fis.getProgressMonitor().setNote(  progress
                                                                  + " de "
                                                                  + max
                                                                  + " Kb copi\u00e9es"
                                                     );  
                } 
                // The streams are closed here only on success; the failure path closes them in the
                // catch block.
                fos.flush();
                fos.close();
                fis.close();
            }
            catch (Exception e)
            {
                // Cancelling the monitor makes read throw an InterruptedIOException; any other
                // failure is shown. The partial target is closed and removed either way.
                try { fis.close(); fos.close(); } catch (Exception x) {}
                outer.target.delete();
                if (!(e instanceof InterruptedIOException))
                    JOptionPane.showMessageDialog(outer.parent, "Erreur au moment de l'acc\u00e8s au fichier\n\n" + e,
                                                  "Erreur", JOptionPane.ERROR_MESSAGE);
            }
                // The list shows the library as it is now, whether the copy succeeded or not.
                lib.updateList();
                // Cleared last, so the field turns null only after the list refresh.
                outer.copyThread = null;
         } 
    }
  
}

/*
 * Modal dialog that shows either the help index page or the credits page, loaded as HTML from an
 * aide folder beside the first classpath entry, and follows links clicked inside it. The
 * constructor picks the page and window size from the boolean, builds the components in jbInit,
 * then shows itself. Because the dialog is modal, that call blocks until it closes.
 */
package sollato;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.File;
import java.io.IOException;

import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * Fenêtre d'aide.
 * 
 */
public class DialogAide extends JDialog {
    //  Références
    frmPrincipal owner;

    //  Autres
    JScrollPane jScrollPane1 = new JScrollPane();
    JEditorPane txtAide = new JEditorPane();
    String classPath = System.getProperty("java.class.path");
    String pathToURL = "";
    File fileToURL = null;
    
    /**
     * Constructeur.
     */
    public DialogAide(frmPrincipal ownerRef, boolean aide) {
        super(ownerRef, "Aide", true);
        if (!aide){
            this.setTitle("Crédits");
        }
        this.owner = ownerRef;
        //  Définir le chemin du classpath afin d'avoir accès aux fichiers d'aide
        //  dans le sous-répertoire aide
        int firstEntryEnd = this.classPath.indexOf(File.pathSeparator);
        if (firstEntryEnd < 0) {
            firstEntryEnd = this.classPath.length();
        }
        this.classPath = this.classPath.substring(0,firstEntryEnd) + File.separator;
        
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();        
         if (aide){
            this.pathToURL =  this.classPath + "aide/index.html";
            this.fileToURL = new File(pathToURL);
            // Centres a 700 by 500 window: on a 1920 by 1080 screen the origin is (610, 290).
            this.setLocation((screenSize.width-700)/2, (screenSize.height-500)/2);
            this.setSize(700,500);
        }
        else{
            this.pathToURL =  this.classPath + "aide/credits.html";
            this.fileToURL = new File(pathToURL);
            this.setLocation((screenSize.width-589)/2, (screenSize.height-400)/2);
            this.setSize(589,400);
        }
        
        // A page that fails to load is only printed; the dialog is still shown, possibly without
        // its content.
        try {
            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        
        this.show();
    }

    /**
     * Initialisation des paramètres de la fenêtre.
     *
     * @exception	Exception
     */
    private void jbInit() throws Exception {
        txtAide.setCaretColor(Color.black);
        txtAide.setEditable(false);
        // setPage throws IOException when the file is missing, which skips the remaining layout
        // steps before the pane is added.
        txtAide.setPage(fileToURL.toURL());
        txtAide.addHyperlinkListener(new LinkListener());
         
        jScrollPane1.setBorder(new EmptyBorder(0, 0, 0, 0));        
        txtAide.setBorder(new EmptyBorder(0, 0, 0, 0));

        getContentPane().add(jScrollPane1, BorderLayout.CENTER);

        jScrollPane1.getViewport().add(txtAide, null);        
    }
    
    /**
     * Listener pour la gestion des liens hyperTexte.
     */    
    class LinkListener implements HyperlinkListener{
        public void hyperlinkUpdate(HyperlinkEvent event){
            // Only activation, such as a click, navigates; if the target fails to load, the
            // current page stays in place.
            if(event.getEventType() == HyperlinkEvent.EventType.ACTIVATED){
                try{
                    txtAide.setPage(event.getURL());
                }
                catch(IOException ioException){}
            }
        }
    }
    
}

/*
 * Shows an image file in a fixed-size, centred preview window. The constructor stores the file,
 * then jbInit nests a label inside a scroll pane, a panel and the content pane. initFrame then
 * loads the image, sizes the scroll pane and shows the window.
 */
package sollato;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Affichage en mode aperçu d'un fichier image
 */

public class FrameImage extends JFrame {

    ImageIcon image;
    File fichier;
    JPanel panel = new JPanel();
    JScrollPane jScrollPane1 = new JScrollPane();
    JLabel picture = new JLabel();
    BorderLayout borderLayout1 = new BorderLayout();
    BorderLayout borderLayout2 = new BorderLayout();

  /**
   * Construction de la fenetre
   */
    public FrameImage(File fichierRef) {

        fichier = fichierRef;

        try {
            jbInit();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        // Runs even when jbInit fails, after that failure's stack trace is printed.
        initFrame();
    }

// Définition du GUI /////////////////////////////////////////////////////////////////////////////

  /**
   * Chargement et affichage de l'image, taille limitée à 750x550
   */
    private void initFrame(){
        image = new ImageIcon(fichier.getPath());
        picture.setIcon(image);
        // The label takes the full image size, so a capped scroll pane scrolls over larger images.
        picture.setPreferredSize(new Dimension(image.getIconWidth(), image.getIconHeight()));
        setTitle(fichier.getName());

        Dimension dimension = new Dimension();
        // Each side is capped, or padded by 6 pixels. A 400x300 image gives 406x306, and a
        // 1000x600 one gives 750x550.
        if(image.getIconHeight()>550){
            dimension.height = 550;
        }
        else{
            dimension.height = image.getIconHeight()+6;
        }
        if(image.getIconWidth()>750){
            dimension.width = 750;
        }
        else{
            dimension.width = image.getIconWidth()+6;
        }
        jScrollPane1.setMaximumSize(dimension);
        jScrollPane1.setPreferredSize(dimension);

        setResizable(false);

        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // On a 1280-pixel-wide screen, a 406-wide view starts at x = (1280-406)/2 = 437.
        setLocation((screenSize.width-dimension.width)/2, (screenSize.height-dimension.height)/2);

        pack();
		show();
    }

  /**
   * Layout du panel de presentation de l'image
   */
    private void jbInit() throws Exception {
        getContentPane().setLayout(borderLayout1);
        panel.setLayout(borderLayout2);
        getContentPane().add(panel, BorderLayout.CENTER);
        panel.add(jScrollPane1, BorderLayout.CENTER);
        jScrollPane1.getViewport().add(picture, null);
    }
}

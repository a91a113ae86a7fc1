/*
 * Runs the non-modal dialog that manages a quiz's media library: it lists the files in the quiz's
 * "librairie" folder that NQMediaFilter accepts, copies new files in, deletes selected ones and
 * opens them in a viewer. updateList rebuilds the list from disk and sets repMedias, which
 * ajouterMedia needs to build its copy target, so updateList has to run before any media is added.
 * Removal asks the quiz whether the file is in use before deleting it, then tells the owning
 * QuizFrame to refresh. The dialog's position is recorded on every move and reapplied by
 * initLibrairie on each refresh.
 */
package sollato;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

public class Librairie extends JDialog
{
    /**
     * Main frame that the dialog, the file chooser and the copy monitor are attached to.
     */
    frmPrincipal parent;
    JPanel panelMain = new JPanel();
    JToolBar toolBar = new JToolBar();
    JButton btnAjouter = new JButton();
    JButton btnSupprimer = new JButton();
    JScrollPane jScrollPane1 = new JScrollPane();
    ListMedia lstMedias = null;
    BorderLayout borderLayout1 = new BorderLayout();
    JLabel jLabel5 = new JLabel();
    JButton btnAction = new JButton(); //bouton contextuel: consulter

    FrameVideo frameVideo;
    FrameImage frameImage;

    Quiz quiz = null;

    /**
     * Quiz media folder, built by updateList as <quiz file's folder>/<quiz short name>/librairie;
     * null until updateList first runs.
     */
    File repMedias = null;

    JLabel lblQuizName = new JLabel();

    QuizFrame owner = null;

    /**
     * Gives the anonymous component listener below a direct reference to the dialog.
     */
    final Librairie librairie = this;

    /**
     * Last known location, starting at (10,10), which initLibrairie reapplies.
     */
    Point position = new Point(10,10);

    public Librairie( Quiz quizRef, frmPrincipal parentRef, QuizFrame ownerRef, FrameVideo frameVideoRef  )
    {
        // The false flag makes the dialog non-modal, so the quiz window stays usable while it is
        // open.
        super(parentRef, "Librairie", false );
        this.quiz = quizRef;
        this.parent = parentRef;
        this.owner = ownerRef;
        this.frameVideo = frameVideoRef;
        // Must be created before jbInit, which attaches a mouse listener to the list and places it
        // in the scroll pane.
        lstMedias = new ListMedia( owner );
        try
        {
            jbInit();
        }
        catch(Exception e)
        {
            // A failure while building the components is only printed, and construction carries on
            // with whatever was built.
            e.printStackTrace();
        }
        initLibrairie();

        //listeners
        addComponentListener( new ComponentListener() {
          public void componentHidden(ComponentEvent e) {
          }

          public void componentMoved(ComponentEvent e) {
            // Saving the location here lets a later updateList put the dialog back where the user
            // moved it.
            position = librairie.getLocation();
          }

          public void componentResized(ComponentEvent e) {
          }

          public void componentShown(ComponentEvent e) {
          }
        });

        Color bg = Global.dialogBG;

        panelMain.setBackground( bg );
        toolBar.setBackground( bg );
        btnAjouter.setBackground( bg );
        btnSupprimer.setBackground( bg );
        btnAction.setBackground( bg );
        jScrollPane1.setBackground( bg );
        lblQuizName.setBackground( bg );
        lblQuizName.setOpaque(true);

        // pack runs after initLibrairie, so the dialog first takes its preferred size; the fixed
        // 290 by 310 size comes back when updateList calls initLibrairie again.
        this.pack();
    }

    private void jbInit() throws Exception
    {
        // Closing only hides the dialog, so the same instance and its list can be shown again.
        this.setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
        this.setTitle("Librairie");
        btnAjouter.setText("Ajouter");
        btnAjouter.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                btnAjouter_OnClick(e);
            }
        });
        btnAjouter.setMaximumSize(new Dimension(93, 21));
        btnAjouter.setMinimumSize(new Dimension(93, 21));
        btnAjouter.setPreferredSize(new Dimension(93, 21));
        btnSupprimer.setText("Supprimer");
        btnSupprimer.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                btnSupprimer_OnClick(e);
            }
        });
        btnSupprimer.setMaximumSize(new Dimension(93, 21));
        btnSupprimer.setMinimumSize(new Dimension(93, 21));
        btnSupprimer.setPreferredSize(new Dimension(93, 21));

        panelMain.setPreferredSize(new Dimension(34, 34));
        panelMain.setLayout(borderLayout1);
        // jLabel5 is a 3-pixel-wide spacer between the first two toolbar buttons.
        jLabel5.setPreferredSize(new Dimension(3, 0));
        jLabel5.setMaximumSize(new Dimension(3, 0));

        btnAction.setPreferredSize(new Dimension(93, 21));
        btnAction.setText("Consulter");
        btnAction.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                btnAction_OnClick(e);
            }
        });
        btnAction.setMinimumSize(new Dimension(93, 21));
        btnAction.setMaximumSize(new Dimension(93, 21));

        lblQuizName.setHorizontalAlignment( SwingConstants.CENTER );

        lstMedias.addMouseListener( new MouseAdapter() {
          public void mouseClicked(MouseEvent e) {
            lstMedias_mouseClicked(e);
          }
        });

        toolBar.setFloatable(false);
        this.getContentPane().add(panelMain, BorderLayout.CENTER);
        panelMain.add(jScrollPane1, BorderLayout.CENTER);
        jScrollPane1.getViewport().add(lstMedias, null);
        this.getContentPane().add(toolBar, BorderLayout.SOUTH);
        toolBar.add(btnAjouter, null);
        toolBar.add(jLabel5, null);
        toolBar.add(btnAction, null);
        toolBar.addSeparator(new Dimension(3, 0));
        toolBar.add(btnSupprimer, null);
        // The top label shows the quiz short name, which updateList sets.
        this.getContentPane().add(lblQuizName, BorderLayout.NORTH);
    }

    /**
     * Reapplies the saved position and a fixed, non-resizable 290 by 310 size. Each updateList
     * calls this again, so a refresh restores both.
     */
    private void initLibrairie()
    {
      setLocation( this.position );
      setSize( 290, 310 );
      setResizable( false );
    }

    void btnAjouter_OnClick(ActionEvent e)
    {
        ajouterMedia();
    }

     private void ajouterMedia()
     {
          //si l'utilisateur veut ajouter un média non pris en charge alors
          //cela ne fonctionne pas...
          FileDialog fileChooser = new FileDialog( this.parent );
          fileChooser.setMode( fileChooser.LOAD );
          fileChooser.setTitle( "Ouvrir" );

          // show blocks until the user picks a file or cancels; a cancel leaves getFile null.
          fileChooser.show();
          if ( fileChooser.getFile() == null )
          {
              return;
          }
          File fichier = new File( fileChooser.getDirectory() + fileChooser.getFile() );

          this.ajouterMedia(fichier);
      }

      //ajoute le média à la librairie si le média n'existe pas déjà
      public File ajouterMedia( File fichier )
      {
          if (!NQMediaFilter.accept(fichier))
          {
              return null;
          }
          File fichierCopier = new File(this.repMedias + File.separator + fichier.getName());
          if(fichierCopier.exists())
          {
              return fichierCopier;
          }
          MonitoredFileCopy mfc = new MonitoredFileCopy(this.parent, fichier, fichierCopier, this);
          mfc.startCopy();
          return fichierCopier;
      }

    void btnSupprimer_OnClick(ActionEvent e)
    {
        supprimerMedia();
    }

    //supprime le média sélectionné de la librairie
    private void supprimerMedia()
    {
        // With no selection, getSelectedMedia would fail, so the method stops here.
        if(this.lstMedias.getSelectedIndex() == -1)
        {
          return;
        }

        NQMedia selectedMedia = this.lstMedias.getSelectedMedia();
        File fichier = selectedMedia.getFile();
        // The in-use check matches on the file name only.
        if(this.quiz.isMediaInUse(fichier.getName()))
        {
            int reponse = JOptionPane.showConfirmDialog(this.owner, "Ce média est utilisé dans votre quiz.\nVoulez-vous vraiment le retirer ?", "Confirmation", javax.swing.JOptionPane.YES_NO_OPTION);
            // No or closing the box cancels the whole removal, leaving the file and the list
            // untouched.
            if(reponse != JOptionPane.YES_OPTION)
            {
                return;
            }
            // The quiz drops its references to the media before the file itself is deleted.
            this.quiz.removeMedia( selectedMedia );
        }
        if(fichier.exists())
        {
            fichier.delete();
        }

        // The list entry is removed even if the file was already missing from disk.
        this.lstMedias.removeMedia(this.lstMedias.getSelectedIndex());
        owner.actualiserAffichage();
    }

    void btnAction_OnClick(ActionEvent e)
    {
      afficherMedia();
    }

    /**
     * Clears the list and rebuilds it from the folder contents. For example, a quiz file
     * /q/demo.nq with short name demo reads /q/demo/librairie. If that folder does not exist, the
     * list stays empty but the label and dialog geometry are still updated. The order of entries
     * follows listFiles, which guarantees no order.
     */
    public void updateList()
    {
      lstMedias.removeAllMedias();

      this.repMedias = new File( (this.quiz.getFichier().getParent()) + File.separator + quiz.getShortName() + File.separator +"librairie");

      if(this.repMedias.isDirectory())
      {
          File [] mediasFile = this.repMedias.listFiles();
          for(int i = 0; i < mediasFile.length; i++)
          {
              if( NQMediaFilter.accept(mediasFile[i]) )
              {
                  lstMedias.addMedia( new NQMedia( mediasFile[i] ) );
              }
          }
      }

      lblQuizName.setText( quiz.getShortName() );
      initLibrairie();
    }

    public void afficherMedia()
    {
        // Without a selection there is nothing to display.
        if(lstMedias.getSelectedIndex() == -1)
        {
        return;
        }
        //ajout des visionneuses multimedia pour afficher les medias
        NQMedia selectedMedia = this.lstMedias.getSelectedMedia();

        // QuickTime and sound media go to the shared video frame, images to an image frame, and any
        // other type does nothing.
        switch( selectedMedia.getType() )
        {
            case NQMedia.QUICKTIME:
            case NQMedia.SON:
                // Sound and video share the single FrameVideo passed in at construction.
                this.frameVideo.play( selectedMedia.getFile() );
                break;
            case NQMedia.IMAGE:
                // Disposing the previous image window keeps at most one image viewer open from
                // this dialog.
                if( frameImage != null ) frameImage.dispose();
                frameImage = new FrameImage( selectedMedia.getFile() );
                break;
        }
    }

    //affiche le média lorsqu'il est double-cliqué
    void lstMedias_mouseClicked(MouseEvent e)
    {
        if(lstMedias.getSelectedIndex() == -1)
        {
            return;
        }
        // Only a click count of exactly 2 opens the media, so a third rapid click does not open it
        // again.
        if(e.getClickCount() == 2)
        {
            afficherMedia();
        }
    }

}

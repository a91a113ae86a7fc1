/*
 * Provides the editing window for one quiz inside the main window. It shows a question list, a
 * toolbar and a scrolling area with a media panel, a statement field and one content panel, chosen
 * by question type or by the hint, annex and welcome views. Every switch of question goes through
 * setQuestActuelle and actualiserAffichage, and callers first call enregistrerQuestionActuelle to
 * store the edits on screen. Saving serializes the quiz to a .nq3 file and builds the folder
 * beside it that holds its library and support files. The inner listeners track the focused text
 * pane, feed one shared undo manager and repack the layout on resize.
 */
package sollato;

import com.borland.dbswing.FontChooser;
import com.borland.jbcl.layout.VerticalFlowLayout;
import com.borland.jbcl.layout.XYLayout;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.filechooser.FileSystemView;
import javax.swing.text.JTextComponent;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;
import javax.swing.undo.UndoManager;
import javax.swing.undo.UndoableEdit;

/**
 * QuizFrame est un JInternalFrame enfant de frmPrincipal servant à éditer un quiz.
 */

public class QuizFrame
    extends JInternalFrame {

  //Variables statiques;
  static int OK_TO_CLOSE = 0;
  /**
   * Together with OK_TO_CLOSE just above, these are the two codes fermer returns, and setVisible
   * compares against them.
   */
  static int CANCEL_CLOSE = 1;
  /**
   * Attribute codes for changeSelectedTextAttribute. Any other value leaves the attribute set
   * empty, so the selection keeps its formatting.
   */
  public static final int BOLD = 1;
  public static final int ITALIC = 2;
  public static final int SUBSCRIPT = 3;
  public static final int SUPERSCRIPT = 4;
  public static final int CHANGE_COLOR = 5;

  //Variables de cette instance
  frmPrincipal parent;
  JPanel jPanel1 = new JPanel();
  /**
   * Stored through setCanSave and read through canSave. Nothing else in this class reads or writes
   * it.
   */
  boolean bCanSave = true;

  int oldType = -1;

  int intNbLabelsDisp = 0;
  /**
   * Listens to the type combo. actualiserAffichage and cboType_actionPerformed detach it while
   * they set the combo from code, so that only a user's choice reaches cboType_actionPerformed.
   */
  ActionPerformedAdapter cboTypeAdapter = new ActionPerformedAdapter();
  /**
   * Attached to each content panel and to jPanel2, so a resize of any of them recomputes the
   * scroll area through packJpanel2.
   */
  CustomComponentAdapter componentAdapter = new CustomComponentAdapter(this);

  CustomKeyListenner keyListener = null;
  /**
   * Set to the statement field once actualiserAffichage has queued its focus request.
   */
  Component focusComponent = null;
  /**
   * Shared with every content panel. It records the last focused text component, which font,
   * attribute, cut, copy and paste act on.
   */
  ModifiedFocusListener focusListener = new ModifiedFocusListener();
  /**
   * Shared by the statement field and every content panel. It feeds undoManager, which undo and
   * redo use.
   */
  UndoHandler undoHandler = new UndoHandler();
  Quiz quiz = null;
  /**
   * The question on screen. Most methods dereference it without a check, so it must be set before
   * they run, as initFrame does.
   */
  public Question questActuelle = null;
  /**
   * Emptied at each actualiserAffichage call, so undo never reaches edits made to a question that
   * is no longer shown.
   */
  UndoManager undoManager = new UndoManager();

  public Librairie frmLibrairie = null;

  ImageIcon image = null;
  FrameVideo frameVideo;

  /**
   * One panel per question type, built once in initFrame and reused. actualiserAffichage puts the
   * one matching the current type into panelContenu.
   */
  PanelChoixMultiple pcm = null;
  PanelReponseMultiple prm = null;
  PanelVraiFaux pvf = null;
  PanelClosure pc = null;
  PanelDictee pd = null;
  PanelLacune pl = null;
  PanelMiseEnOrdre pmeo = null;
  PanelAssociation pa = null;
  PanelImage pi = null;

  /**
   * The working directory with a trailing separator.
   */
  String currentPath = System.getProperty("user.dir") + File.separator;
  /**
   * Holds the full class path until initFrame cuts it to its first entry plus a separator.
   * getClassPath and the support file copy in writeQuizToFile use the cut form.
   */
  String classPath = System.getProperty("java.class.path");

  TitledBorder titledBorder1;
  TitledBorder titledBorder2;
  JScrollPane jScrollPane3 = new JScrollPane();
  TitledBorder titledBorder3;
  TitledBorder titledBorder4;
  FontChooser fontChooser = new FontChooser();
  JPanel jPanel2 = new JPanel();
  /**
   * Holds exactly one child when a view is shown. Code below reads getComponent(0) and casts it to
   * CustomPanel.
   */
  JPanel panelContenu = new JPanel();
  JPanel panelQuestion = new JPanel();
  /**
   * Created in jbInit, after parent is set, because its constructor receives the main window.
   */
  PanelMedia panelMedia;
  JLabel lblEnonce = new JLabel();
  JLabel lblImage = new JLabel();
  BorderLayout borderLayout4 = new BorderLayout();
  BorderLayout borderLayout1 = new BorderLayout();

  /**
   * The last properties dialog built by showPropFrame.
   */
  JDialog propFrame = null;

  FlowLayout flowLayout1 = new FlowLayout();
  VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
  /**
   * The statement editor. Its document is swapped for each question's text in actualiserAffichage.
   */
  JTextPane txtTexte = new JTextPane();
  FlowLayout flowLayout2 = new FlowLayout();
  BorderLayout borderLayout2 = new BorderLayout();
  XYLayout xYLayout1 = new XYLayout();
  JScrollPane scrTexte = new JScrollPane();
  JLabel jLabel7 = new JLabel();

  /**
   * This holds the first class path entry, with no trailing separator, which is why the toolbar
   * and list paths add one. A single entry, with no path separator, is kept whole.
   */
  String classPathF = classPath.indexOf(File.pathSeparator) < 0 ? classPath :
      classPath.substring(0, classPath.indexOf(File.pathSeparator));

  //Variables Globales
  public ListQuestion lstQuestion = null;
  /**
   * Built in jbInit with the toolbar image folder under the first class path entry.
   */
  NetquizToolBar toolBar = null;

  //Constructeurs
  /**
   * Constructeur par défaut
   * @param parentRef Le frmPrincipal parent.
   * @param frameVideoRef Instance de FrameVideo déjà créé
   */
  public QuizFrame(frmPrincipal parentRef, FrameVideo frameVideoRef) {
    // A new window starts on an empty Quiz.
    this(new Quiz(), parentRef, frameVideoRef);
  }

  /**
   * Constructeur avec paramètre
   * @param quizRef Le quiz à associer avec cette instance
   * @param parentRef Le frmPrincipal parent.
   * @param frameVideoRef Instance de FrameVideo déjà créé
   */
  public QuizFrame(Quiz quizRef, frmPrincipal parentRef, FrameVideo frameVideoRef) {
    // The references are stored before initFrame because jbInit reads parent and quiz.
    quiz = quizRef;
    parent = parentRef;
    frameVideo = frameVideoRef;
    initFrame();
  }

  /*
   * Methode d'initialisation
   */
  private void initFrame() {
    try {
      // jbInit builds toolBar and lstQuestion. An exception is printed and setup continues.
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    keyListener = new CustomKeyListenner(this);
    // Enables window-type events on this frame.
    this.enableEvents(AWTEvent.WINDOW_EVENT_MASK);

    // The welcome info takes list index 0, and question i takes index i + 1.
    lstQuestion.addElement(quiz.getInfoAccueil());
    for (int i = 0; i < quiz.getQuestionCount(); i++) {
      lstQuestion.addElement(quiz.getQuestion(i));
    }

    // Each type panel gets the shared focus, undo and key listeners and the quiz, plus the resize
    // adapter. pc also gets this frame.
    pcm = new PanelChoixMultiple(focusListener, undoHandler, keyListener, quiz);
    pcm.addComponentListener(componentAdapter);
    prm = new PanelReponseMultiple(focusListener, undoHandler,
                                         keyListener, quiz);
    prm.addComponentListener(componentAdapter);
    pvf = new PanelVraiFaux(focusListener, undoHandler, keyListener, quiz);
    pvf.addComponentListener(componentAdapter);
    pc = new PanelClosure(focusListener, undoHandler, quiz, keyListener, this);
    pc.addComponentListener(componentAdapter);
    pd = new PanelDictee(focusListener, undoHandler, keyListener, quiz);
    pd.addComponentListener(componentAdapter);
    pl = new PanelLacune(focusListener, undoHandler, keyListener, quiz);
    pl.addComponentListener(componentAdapter);
    pmeo = new PanelMiseEnOrdre(focusListener, undoHandler, keyListener, quiz);
    pmeo.addComponentListener(componentAdapter);
    pa = new PanelAssociation(focusListener, undoHandler, keyListener, quiz);
    pa.addComponentListener(componentAdapter);
    pi = new PanelImage(focusListener, undoHandler, keyListener, quiz);
    pi.addComponentListener(componentAdapter);

    // Attached only now, after the panels exist, so the combo's handler never runs against a
    // half-built frame.
    toolBar.cboType.addActionListener(cboTypeAdapter);

    //Déterminer qui a le focus
    txtTexte.addFocusListener(focusListener.getListenerFor(txtTexte, true));
    // The first question is selected in the list before display. actualiserAffichage checks the
    // list selection for the welcome entry, so this makes it show the question view. The quiz
    // needs at least one question here.
    lstQuestion.setSelectedValue(quiz.getQuestion(0));
    setQuestActuelle( (Question) quiz.getQuestion(0));
    // Cleared after the first display, so a freshly opened quiz counts as unchanged when fermer
    // checks it.
    quiz.setDirty(false);
    // Runs after setQuestActuelle because changeBgColor paints panelContenu's first child, which
    // only exists once a view has been shown.
    changeBgColor(quiz.getBgColor());
    //Frame pour la librairie de média
    frmLibrairie = new Librairie(quiz, parent, this, frameVideo);
    // The library list is filled next. Right after, classPath is cut to its first entry with a
    // separator added: "/opt/nq" followed by a path separator and "lib.jar" becomes "/opt/nq/".
    frmLibrairie.updateList();

    //Obtenir le path des divers
    classPath = (classPath.indexOf(File.pathSeparator) < 0 ? classPath :
                 classPath.substring(0, classPath.indexOf(File.pathSeparator))) +
        File.separator;
    txtTexte.addKeyListener(keyListener);

    jPanel2.addComponentListener(componentAdapter);
    // One step of the mouse wheel or arrow moves the editing area 13 pixels.
    jScrollPane3.getVerticalScrollBar().setUnitIncrement(13);
  }

  /**
   * Builds the component tree. Here toolBar, lstQuestion and panelMedia are created, and initFrame
   * relies on them.
   */
  private void jbInit() throws Exception {
    // Each resize of the window lets the question list adjust its height.
    this.addComponentListener(new java.awt.event.ComponentListener() {
      public void componentHidden(ComponentEvent e) {}

      public void componentMoved(ComponentEvent e) {}

      public void componentResized(ComponentEvent e) {
        lstQuestion.adjustListHeight();
      }

      public void componentShown(ComponentEvent e) {}
    });
    // The frame icon is the main window's icon.
    this.setFrameIcon(new ImageIcon(parent.getIconImage()));
    this.setIconifiable(true);
    this.setClosable(true);
    this.setResizable(true);
    this.setMaximizable(true);
    this.setTitle(quiz.getShortName());
    this.setLocation(0, 0);
    // The frame opens and stays at least 790 by 490 pixels.
    this.setMinimumSize(new Dimension(790, 490));
    this.setSize(790, 490);

    // With classPathF "/opt/nq", the toolbar reads its images from "/opt/nq/nq3_files/Toolbar/".
    toolBar = new NetquizToolBar(classPathF + File.separator +
                                 "nq3_files" + File.separator + "Toolbar" +
                                 File.separator, this);
    lstQuestion = new ListQuestion(classPathF + File.separator +
                                   "nq3_files" + File.separator +
                                   "ListQuestion" + File.separator, quiz,
                                   this);
    lstQuestion.setMaximumSize(new Dimension(183, 3000));
    lstQuestion.setMinimumSize(new Dimension(183, 75));
    lstQuestion.setPreferredSize(new Dimension(183, 500));

    //Partie "stable" du panel1 après le JScrollPane

    lblEnonce.setForeground(Global.textColor);
    // The statement label and field sit at fixed spots. ajustPanelContenu later shifts them
    // sideways to follow the content panel.
    lblEnonce.setText("Énoncé");
    lblEnonce.setBounds(new Rectangle(50, 20, 84, 20));
    txtTexte.setBackground(new Color(224, 223, 227));
    scrTexte.setBounds(50, 45, 480, 70);
    scrTexte.setBorder(Global.defaultBorder);
    panelMedia = new PanelMedia(parent, this);
    panelQuestion.setMaximumSize(new Dimension(23453453, 120));
    panelQuestion.setMinimumSize(new Dimension(475, 120));
    panelQuestion.setPreferredSize(new Dimension(590, 120));
    // Absolute layout: children keep the bounds set on them, which ajustPanelContenu relies on.
    panelQuestion.setLayout(null);
    panelContenu.setMaximumSize(new Dimension(345342523, 2352345));
    panelContenu.setMinimumSize(new Dimension(300, 10));
    panelContenu.setPreferredSize(new Dimension(590, 500));
    // Absolute layout as well, so ajustPanelContenu places the single content panel by hand.
    panelContenu.setLayout(null);
    // Stacks media, statement and content vertically with 15-pixel gaps, which are set below.
    jPanel2.setLayout(verticalFlowLayout1);
    jPanel2.setAlignmentX(0);
    jPanel2.setAlignmentY(0);
    jPanel2.setMinimumSize(new Dimension(10, 30));
    jPanel2.setPreferredSize(new Dimension(590, 720));
    jPanel2.add(panelMedia);
    jPanel2.add(panelQuestion);
    jPanel2.add(panelContenu);

    // The whole stacked panel scrolls. packJpanel2 sets its preferred height so the scroll range
    // matches the content.
    jScrollPane3.getViewport().add(jPanel2, null);
    jScrollPane3.setHorizontalScrollBarPolicy(ScrollPaneConstants.
                                              HORIZONTAL_SCROLLBAR_AS_NEEDED);
    jScrollPane3.setAlignmentX(0);
    jScrollPane3.setAlignmentY(0);
    jScrollPane3.setMaximumSize(new Dimension(32767, 460));
    jScrollPane3.setPreferredSize(new Dimension(610, 450));
    jScrollPane3.setBorder(null);
    jPanel1.setLayout(borderLayout1);

    // The toolbar goes on top, the list on the left and the scrolling editor fills the rest.
    jPanel1.add(toolBar, BorderLayout.NORTH);
    jPanel1.add(lstQuestion, BorderLayout.WEST);
    jPanel1.add(jScrollPane3, BorderLayout.CENTER);

    this.getContentPane().add(jPanel1, BorderLayout.CENTER);
    // A close request hides the frame, and the setVisible override below then asks whether to
    // save.
    this.setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
    jPanel1.setPreferredSize(new Dimension(742, 440));
    verticalFlowLayout1.setVgap(15);
    flowLayout2.setAlignment(FlowLayout.RIGHT);
    jLabel7.setPreferredSize(new Dimension(5, 0));
    jLabel7.setMaximumSize(new Dimension(5, 0));

    panelQuestion.add(scrTexte, null);
    panelQuestion.add(lblEnonce, null);
    scrTexte.getViewport().add(txtTexte, null);

  }

  /**
   * Enregistre le Quiz associé à la frame.
   */
  public void enregistrerQuiz() {
    // The on-screen edits are stored before anything is written.
    enregistrerQuestionActuelle();
    // A quiz with no file yet goes through the Save As dialog.
    if (quiz.getFichier() == null) {
      enregistrerQuizSous();
    }
    else {
      // A resave to the same file copies no library files (createMedias false) but still adds
      // missing support files.
      this.writeQuizToFile(quiz.getFichier(), quiz, false, true);
    }
  }

  /**
   * Enregistre le quiz sous un nom déterminé à l'aide d'un dialogue de sauvegarde.
   */
  public void enregistrerQuizSous() {
    // Edits are stored before the dialog, since the dialog may be cancelled after that.
    enregistrerQuestionActuelle();
    FileDialog fileChooser = new FileDialog(parent);
    fileChooser.setMode(FileDialog.SAVE);
    fileChooser.setTitle("Enregistrer sous");

    // The current file name is offered as the default.
    if (quiz.getFichier() != null)
      fileChooser.setFile(quiz.getFichier().getName());
    fileChooser.show();
    // A null file means the dialog was cancelled, so nothing is written.
    if (fileChooser.getFile() == null)
      return;
    // The directory string from FileDialog already ends with a separator, so simple concatenation
    // gives the full path.
    File fichier = new File(fileChooser.getDirectory() +
                            fileChooser.getFile());
    enregistrerQuizSous(fichier);
  }

  /**
   * Écrit le fichier selon les paramètres établis par le fichier File.
   * @param fichier Fichier à créer.
   */
  public void enregistrerQuizSous(File fichier) {
    // The name is forced to end with ".nq3", so the indexOf below finds it.
    fichier = arrangeFileExt(fichier);
    // The short name is everything before the first ".nq3": "test.nq3" gives "test". The window
    // title and the quiz folder name both use it.
    quiz.setShortName(fichier.getName().substring(0, fichier.getName().indexOf(".nq3")));
    setTitle(quiz.getShortName());
    revalidate();

    // createMedias is true, so the library of the old file's folder is carried over to the new
    // folder.
    writeQuizToFile(fichier, quiz, true, true);
    actualiserAffichage();
  }

  /**
   * Écrit le quiz dans un fichier et crée les dossiers qui l'accompagnent.
   * @param fichier Fichier dans lequel écrire le quiz.
   * @param quizWrite Quiz à écrire.
   * @param createMedias Si true met à jour les médias de la librairie
   * @param createDivers Si true met à jour les fichiers supplémentaires
   */
  public void writeQuizToFile(File fichier, Quiz quizWrite, boolean
                              createMedias, boolean createDivers) {
    // Read before the write, because a successful write replaces the quiz's file. The library copy
    // below compares the two.
    File oldFile = quiz.getFichier();
    try {
      // The quiz is stored as one serialized object that overwrites the target file.
      ObjectOutputStream sortie = new ObjectOutputStream(new
          FileOutputStream(fichier));
      sortie.writeObject(quizWrite);
      // The file and clean state are set only when writeObject returns. On an exception they keep
      // their previous values.
      quiz.setFichier(fichier);
      quiz.setDirty(false);
      sortie.flush();
      sortie.close();

    }
    catch (NumberFormatException nfe) {
      // Each failure is reported in a dialog. The folder work below runs in any case.
      JOptionPane.showMessageDialog(this,
                                    "Erreur dans le format des données numériques",
                                    "Erreur", JOptionPane.ERROR_MESSAGE);

    }
    catch (FileNotFoundException fnfe) {
      JOptionPane.showMessageDialog(this,
                                    "Fichier introuvable ou en lecture seulement",
                                    "Erreur", JOptionPane.ERROR_MESSAGE);

    }
    catch (IOException ioe) {
      JOptionPane.showMessageDialog(this,
                                    "Erreur au moment de l'accès au fichier\n\n" +
                                    ioe, "Erreur", JOptionPane.ERROR_MESSAGE);
    }

    // Next to "/data/test.nq3" the layout becomes "/data/test/" with the subfolders librairie,
    // divers and dossier_asp.
    File repParent = fichier.getParentFile();

    try {
      FileSystemView fsv = FileSystemView.getFileSystemView();

      // The quiz folder is named after the short name.
      File newNetquizFolder = new File(repParent.getPath() +
                                       File.separator + quiz.getShortName());
      // A missing folder is made by FileSystemView.createNewFolder, which picks its own new name,
      // and is then renamed to the wanted one.
      if (!newNetquizFolder.isDirectory()) {
        File newFolder = fsv.createNewFolder(repParent);
        newFolder.renameTo(newNetquizFolder);
      }
      // From here on, subfolders are created inside the quiz folder and not beside the file.
      repParent = newNetquizFolder;

      // Holds the quiz's media files.
      File newMediasFolder = new File(repParent.getPath() +
                                      File.separator + "librairie");
      if (!newMediasFolder.isDirectory()) {
        File newFolder = fsv.createNewFolder(repParent);
        newFolder.renameTo(newMediasFolder);
      }

      /* Partie diverse du code */
      File newDiversFolder = new File(repParent.getPath() +
                      File.separator + "divers");

      // The divers folder receives the support files copied below.
      if(!newDiversFolder.isDirectory()){
        File newFolder =  fsv.createNewFolder(repParent);
        newFolder.renameTo(newDiversFolder);
      }

       // Target of the files copied from the dossier_asp folder under the class path.
       File newDossierASPFolder = new File(repParent.getPath() +
                      File.separator + "dossier_asp");

      if(!newDossierASPFolder.isDirectory()){
        File newFolder =  fsv.createNewFolder(repParent);
        newFolder.renameTo(newDossierASPFolder);
      }



      if (createMedias && !fichier.equals(oldFile)) {
        // The new library folder is emptied first, then refilled with every file from the old
        // quiz's library folder; under the same file, it is that folder and stays as it is.
        File[] mediasToDel = newMediasFolder.listFiles();
        // Every entry of the new library folder is deleted, including entries the old folder
        // doesn't have.
        for (int i = 0; i < mediasToDel.length; i++) {
          mediasToDel[i].delete();
        }
        // On a first save there is no old folder, so the new library stays empty.
        if (oldFile != null) {
          // The old library path comes from the old file name: "/data/old.nq3" gives
          // "/data/old/librairie/".
          File oldMediasRep = new File(oldFile.getParent() + File.separator +
                                       oldFile.getName().substring(0,
              oldFile.getName().indexOf(".nq3")) + File.separator +
                                       "librairie" + File.separator);
          // Each file of the old library is recreated under the same name and its bytes copied.
          File[] mediasToCopy = oldMediasRep.listFiles();
          for (int i = 0; i < mediasToCopy.length; i++) {
            File newMediaFile = new File(newMediasFolder + File.separator +
                                         mediasToCopy[i].getName());
            newMediaFile.createNewFile();
            copyFiletoFile(mediasToCopy[i], newMediaFile);

          }
        }
      }

      // Support files come from the images folder under the first class path entry. applets.jar
      // goes to the quiz folder root and every other file goes to divers. A file that already
      // exists is never overwritten.
      if (createDivers) {
        // With classPath "/opt/nq/" this reads "/opt/nq/images".
        File netquizDiversRep = new File(classPath +
            "images");
        File[] mediasToCopy = netquizDiversRep.listFiles();
        for (int i = 0; i < mediasToCopy.length; i++) {
          File newMediaFile = null;
          // applets.jar is placed in the quiz folder itself, and every other file goes to divers.
          if(mediasToCopy[i].getName().equals("applets.jar"))
          newMediaFile = new File(newNetquizFolder + File.separator +
                                         mediasToCopy[i].getName());
          else
          newMediaFile = new File(newDiversFolder + File.separator +
                                         mediasToCopy[i].getName());

          // An existing target is left alone, so repeated saves only add missing support files.
          if(!newMediaFile.exists())
          {
            newMediaFile.createNewFile();
            copyFiletoFile(mediasToCopy[i], newMediaFile);
          }
        }
      }

        // The dossier_asp files, when shipped, are copied whatever the two flags say. Files already
        // present are kept.
        File netquizDossierASPRep = new File(classPath +
            "dossier_asp");
        // listFiles gives null when the folder is absent, and the loop guard below then copies
        // nothing.
        File[] filesToCopy = netquizDossierASPRep.listFiles();


        // Same rule as the support files: only missing targets are created and filled.
        for (int i = 0; filesToCopy != null && i < filesToCopy.length; i++) {
          File newMediaFile = null;

          newMediaFile = new File(newDossierASPFolder + File.separator +
                                       filesToCopy[i].getName());

          if(!newMediaFile.exists())
          {
            newMediaFile.createNewFile();
            copyFiletoFile(filesToCopy[i], newMediaFile);
          }
        }
    }
    catch (Exception e) {}

    //Après copie de toutes les images de la librairie, on reload la liste de path (local) d'images
    frmLibrairie.updateList();

    File currentDir = new File(quiz.getFichier().getParent() + File.separator +
                               quiz.getShortName() + File.separator +
                               "divers" + File.separator);
  }

  //============================================================================
  //Méthodes d'intéractions avec les accessoires (menu, listes, panneaux, etc...)
  //============================================================================
  void lstQuestions_mouseReleased(MouseEvent e) {
    // The outgoing question is stored even when nothing is selected. With no selection (-1) the
    // same question stays on screen.
    enregistrerQuestionActuelle();
    if (lstQuestion.getSelectedIndex() == -1)
      return;
    setQuestActuelle( (Question) lstQuestion.getSelectedValue());
  }

  //============================================================================
//  Methodes utilitaires
  //============================================================================

  public void showPropFrame() {
    // Edits are stored first, so the dialog works on up-to-date question data.
    enregistrerQuestionActuelle();
    // The type codes match the combo indices and the switch in actualiserAffichage.
    switch (questActuelle.getType()) {
      case Question.CHOIX_MULTIPLE:
        propFrame = new DialogProprieteCM(this, questActuelle);
        break;
      case Question.REPONSE_MULTIPLE:
        propFrame = new DialogProprieteRM(this, questActuelle);
        break;
      case Question.VRAI_OU_FAUX:
        propFrame = new DialogProprieteVraiFaux(this, questActuelle);
        break;
      case Question.TEST_DE_CLOSURE:
        propFrame = new DialogProprieteClosure(this, questActuelle);
        break;
      case Question.LACUNE:
        propFrame = new DialogProprieteLacune(this, questActuelle);
        break;
      case Question.DICTEE:
        propFrame = new DialogProprieteDictee(this, questActuelle);
        break;
      case Question.MISE_EN_ORDRE:
        propFrame = new DialogProprieteMiseEnOrdre(this, questActuelle);
        break;
      case Question.ASSOCIATION:
        propFrame = new DialogProprieteAssociation(this, questActuelle);
        break;
      case Question.IMAGE:
        propFrame = new DialogProprieteImage(this, questActuelle);
        break;
    }
  }

  public void actualiserAffichage() {
    // Undo history is dropped each time the view is rebuilt.
    undoManager.discardAllEdits();

    // An open hint or annex panel is saved before it goes away. Every current panel then has
    // delete called on it. Question panels are saved by enregistrerQuestionActuelle, which callers
    // run before switching.
    if (panelContenu.getComponentCount() > 0) {
      if (panelContenu.getComponent(0) instanceof PanelAnnexe ||
          panelContenu.getComponent(0) instanceof PanelIndice) {
        ( (CustomPanel) panelContenu.getComponent(0)).save();
      }
      ( (CustomPanel) panelContenu.getComponent(0)).delete();
    }

    // Restores the captions that afficherIndice and afficherAnnexe change to "Retour".
    toolBar.btnAnnexe.setText("Texte");
    toolBar.btnIndice.setText("Indice");

    // The hint view wins over the annex view, and both win over the welcome view.
    // enregistrerQuestionActuelle, run first in each of those views, clears both flags.
    if (questActuelle.isIndicePanelShowing()) {
      afficherIndice();
      return;
    }
    if (questActuelle.isAnnexePanelShowing()) {
      afficherAnnexe();
      return;
    }
    // The welcome view is chosen from the list selection, not from questActuelle.
    if (lstQuestion.getSelectedValue() instanceof InfoAccueil) {
      afficherInfoAccueil();
      return;
    }

    // Below this point the question view is rebuilt: the controls that the other views turn off
    // are turned back on.
    panelMedia.reset();

    toolBar.cboType.setEnabled(true);
    toolBar.btnMedia.setEnabled(true);
    toolBar.btnIndice.setEnabled(true);
    toolBar.btnAnnexe.setEnabled(true);

    parent.mnuQPropriete.setEnabled(true);
    parent.mnuQCouper.setEnabled(true);
    parent.mnuQCopier.setEnabled(true);
    parent.mnuQColler.setEnabled(true);
    parent.mnuQRenommer.setEnabled(true);
    parent.mnuQSupprimer.setEnabled(true);
    // The listener is detached while the combo is set from code. Otherwise setting the index would
    // fire cboType_actionPerformed and create a question. Combo index and type code are the same
    // number.
    toolBar.cboType.removeActionListener(cboTypeAdapter);
    toolBar.cboType.setSelectedIndex(questActuelle.getType());
    toolBar.cboType.addActionListener(cboTypeAdapter);
    panelQuestion.setVisible(true);

    panelContenu.removeAll();

    // The undo listener leaves the outgoing document and is added again after the new document is
    // in place, so only edits of the shown statement are recorded.
    txtTexte.getStyledDocument().removeUndoableEditListener(undoHandler);
    System.gc();
    System.runFinalization();

    // The type must be one of these nine codes. Otherwise panelContenu stays empty and
    // getComponent(0) below throws ArrayIndexOutOfBoundsException.
    switch (questActuelle.getType()) {
      case Question.CHOIX_MULTIPLE:
        panelContenu.add(pcm);
        break;
      case Question.REPONSE_MULTIPLE:
        panelContenu.add(prm);
        break;
      case Question.VRAI_OU_FAUX:
        panelContenu.add(pvf);
        break;
      case Question.TEST_DE_CLOSURE:
        panelContenu.add(pc);
        break;
      case Question.LACUNE:
        panelContenu.add(pl);
        break;
      case Question.DICTEE:
        panelContenu.add(pd);
        break;
      case Question.MISE_EN_ORDRE:
        panelContenu.add(pmeo);
        break;
      case Question.ASSOCIATION:
        panelContenu.add(pa);
        break;
      case Question.IMAGE:
        panelContenu.add(pi);
        break;
    }

    ( (CustomPanel) panelContenu.getComponent(0)).showThis(questActuelle);
    ( (CustomPanel) panelContenu.getComponent(0)).changeBgColor(quiz.getBgColor());

    ( (JPanel) panelContenu.getComponent(0)).setCursor(Cursor.getPredefinedCursor(Cursor.
        DEFAULT_CURSOR));

    // The media panel is shown only for questions whose flag asks for it, and packJpanel2 counts
    // its height only when it is visible.
    if (questActuelle.isPanelMediaShowing() == true) {
      panelMedia.showThis(questActuelle);
      panelMedia.changeBgColor(quiz.getBgColor());
      panelMedia.setVisible(true);
    }
    else {
      panelMedia.setVisible(false);
    }
    // The scroll area is sized after the content panel has been filled and laid out for this
    // question.
    packJpanel2();
    txtTexte.setStyledDocument(questActuelle.getTexte());
    txtTexte.getStyledDocument().addUndoableEditListener(undoHandler);
    // Each newly shown question starts scrolled to the top.
    jScrollPane3.getVerticalScrollBar().setValue(0);

    // The focus request is deferred until the events already queued have run, so it lands on the
    // statement field of the rebuilt view.
    Runnable runner = new Runnable() {
      public void run() {
        txtTexte.requestFocus();
        txtTexte.validate();
        focusComponent = txtTexte;

        lstQuestion.repaint();
        toolBar.repaint();
      }
    };
    SwingUtilities.invokeLater(runner);
  }

  public void ajustPanelContenu() {
    // Needs a shown view, because it reads the first child of panelContenu.
    JPanel panelBuffer = ( (JPanel) panelContenu.getComponent(0));

    // The container takes the child's current size as its preferred size, which packJpanel2 then
    // uses.
    panelContenu.setPreferredSize(panelBuffer.getSize());
    int w = (int) panelBuffer.getSize().getWidth();
    int pw = (int) panelContenu.getSize().getWidth();
    int x;
    // The panel is centred horizontally: a 600-wide panel in an 800-wide container gets x = 100. A
    // panel wider than its container is pinned to x = 0.
    if (pw < w) {
      x = 0;
    }
    else {
      x = (pw - w) / 2;
    }

    panelBuffer.setLocation(x, 0);

    // Each panel gives a sideways offset, so the statement label and field line up with its own
    // layout, shifted by the same x.
    int decal = ( (CustomPanel) panelContenu.getComponent(0)).
        getEnonceDecal();
    scrTexte.setLocation(x + decal, 50);
    lblEnonce.setLocation(x + decal, 20);
    this.revalidate();
    panelContenu.revalidate();
  }

  public void nouvelleQuestion() {

    // No question is created when the JVM reports less than 750000 bytes free.
    // cboType_actionPerformed checks for this by comparing the current question before and after.
    if(Runtime.getRuntime().freeMemory() < 750000)
    {
      JOptionPane.showMessageDialog(this,
                "Mémoire insuffisante.",
                "Erreur",JOptionPane.ERROR_MESSAGE);
      return;
    }


    Question questBuffer = null;
    // The outgoing question is stored, with its type taken from the combo, before the new one is
    // created.
    enregistrerQuestionActuelle();

    // The quiz builds the question named "Question". It is appended to the list, displayed, and
    // the list's last entry is selected.
    questBuffer = quiz.nouvelleQuestion("Question");
    lstQuestion.addElement(questBuffer);
    setQuestActuelle(questBuffer);
    lstQuestion.setLastElementSelected();
  }

  public void enregistrerQuestionActuelle() {
    // Everything is read back from the screen: the statement document, the type from the combo
    // index, and the content panel's own save.
    questActuelle.setTexte(txtTexte.getStyledDocument());
    // The view flags are cleared, so the next display of this question shows the question view.
    questActuelle.setIndicePanelShowing(false);
    questActuelle.setAnnexePanelShowing(false);
    questActuelle.setType(toolBar.cboType.getSelectedIndex());

    if (panelContenu.getComponentCount() > 0) {
      ( (CustomPanel) panelContenu.getComponent(0)).save();
    }
  }

  public int fermer(String msg) {
    // A quiz without unsaved changes closes without any prompt.
    if (quiz.isDirty() == true) {
      // msg completes the prompt: "fermer" gives "Enregistrer "test.nq3" avant de fermer ?".
      // Cancel returns CANCEL_CLOSE and leaves the frame as it is.
      int intReponse = JOptionPane.showConfirmDialog(this,
          "Enregistrer \"" + quiz.getShortName() + ".nq3\" avant de " + msg +
          " ?", "Confirmation", JOptionPane.YES_NO_CANCEL_OPTION);
      if (intReponse == JOptionPane.YES_OPTION) {
        // After Yes, the window closes once enregistrerQuiz returns, unless the Save As dialog
        // was cancelled and the quiz still has no file.
        enregistrerQuiz();
        if (quiz.getFichier() == null) {
          return CANCEL_CLOSE;
        }
        parent.closeChild(this);
        return OK_TO_CLOSE;
      }
      else if (intReponse == JOptionPane.NO_OPTION) {
        parent.closeChild(this);
        return OK_TO_CLOSE;
      }
      else {
        return CANCEL_CLOSE;
      }
    }
    else {
      parent.closeChild(this);
      return OK_TO_CLOSE;
    }
  }

  public boolean isPanelIndiceShowing() {
    // True only when the hint panel is the shown view. It needs panelContenu to have a child.
    return panelContenu.getComponent(0) instanceof PanelIndice;
  }

  public boolean isPanelAnnexeShowing() {
    return panelContenu.getComponent(0) instanceof PanelAnnexe;
  }

  void lstQuestions_keyPressed(KeyEvent e) {
    // Keyboard navigation follows the same store-then-switch steps as a mouse click.
    enregistrerQuestionActuelle();
    if (lstQuestion.getSelectedIndex() == -1)
      return;
    setQuestActuelle( (Question) lstQuestion.getSelectedValue());
  }

  public File arrangeFileExt(File f) {
    String fileName = f.getName();
    // The check is case-sensitive: "quiz" becomes "quiz.nq3", and "quiz.NQ3" becomes
    // "quiz.NQ3.nq3".
    if (!fileName.endsWith(".nq3"))
      f = new File(f.getPath() + ".nq3");
    return f;
  }

  public String getClassPath() {
    // After initFrame this is the first class path entry with a trailing separator.
    return classPath;
  }

  public void changeFont(Font font) {
    // getSelectedTextPane falls back to an off-screen pane, so the change may land there and not
    // on screen.
    JTextPane selectedTextPane = getSelectedTextPane();
    if (selectedTextPane == null)
      return;
    changeFont(font, selectedTextPane);
  }

  public void changeFont(Font font, JTextPane textPane) {
    StyledDocument doc = textPane.getStyledDocument();
    SimpleAttributeSet sas = new SimpleAttributeSet();
    // Family and size are applied to the whole document, not to the selection. replace false keeps
    // the other attributes, such as bold and colour.
    StyleConstants.setFontFamily(sas, font.getFontName());
    StyleConstants.setFontSize(sas, font.getSize());
    textPane.getStyledDocument().setCharacterAttributes(0, doc.getLength(),
        sas, false);
    textPane.repaint();
    textPane.revalidate();
    textPane.requestFocus();
  }

  public JTextPane getSelectedTextPane() {
    return focusListener.getSelectedTextPane();
  }

  public JTextPane getSelectedTextPaneForPaste() {
    return focusListener.getSelectedTextPaneForPaste();
  }

  public void changeBgColor() {
    // A null colour means the chooser was cancelled, and then nothing changes.
    Color col = JColorChooser.showDialog(this, "Choisir la couleur",
                                         quiz.getBgColor());
    if (col != null)changeBgColor(col);
  }

  public void changeBgColor(Color colRef) {
    // The colour is stored in the quiz, so later views and panels read it back from there.
    quiz.setBgColor(colRef);
    jPanel2.setBackground(colRef);
    scrTexte.setBackground(colRef);
    txtTexte.setBackground(colRef);
    panelQuestion.setBackground(colRef);
    panelMedia.changeBgColor(colRef);
    panelContenu.setBackground(colRef);
    ( (CustomPanel) panelContenu.getComponent(0)).changeBgColor(colRef);
    lstQuestion.changeBgColor(colRef);
  }

  /**
   * Toggles BOLD, ITALIC, SUBSCRIPT or SUPERSCRIPT on the selected text, or gives it the colour
   * chosen for CHANGE_COLOR.
   */
  public void changeSelectedTextAttribute(int intAttribute) {
    JTextPane selectedTextPane = getSelectedTextPane();
    if (selectedTextPane == null)
      return;
    // With the caret moved to the selection start, each toggle reads the attribute of the first
    // selected character. The whole selection then takes the opposite: in a selection "ab" with
    // only "a" bold, both become plain.
    int selStart = selectedTextPane.getSelectionStart();
    int selEnd = selectedTextPane.getSelectionEnd();
    int selLength = selEnd - selStart;
    selectedTextPane.setCaretPosition(selStart);
    SimpleAttributeSet sas = new SimpleAttributeSet();
    switch (intAttribute) {
      case BOLD:
        StyleConstants.setBold(sas, !StyleConstants.isBold(selectedTextPane.
            getCharacterAttributes()));
        break;
      case ITALIC:
        StyleConstants.setItalic(sas, !StyleConstants.isItalic(
            selectedTextPane.getCharacterAttributes()));
        break;
      case SUBSCRIPT:
        StyleConstants.setSubscript(sas, !StyleConstants.isSubscript(
            selectedTextPane.getCharacterAttributes()));
        break;
      case SUPERSCRIPT:
        StyleConstants.setSuperscript(sas, !StyleConstants.isSuperscript(
            selectedTextPane.getCharacterAttributes()));
        break;
      case CHANGE_COLOR:
        Color colorBuffer = JColorChooser.showDialog(this, "Couleur de texte",
            StyleConstants.getForeground(this.getSelectedTextPane().
                                         getCharacterAttributes()));
        // When the chooser is cancelled the set stays empty, and applying it changes nothing.
        if (colorBuffer != null) {
          StyleConstants.setForeground(sas, colorBuffer);
        }
    }

    // Moving the caret cleared the selection, so it is restored after the attributes are applied.
    StyledDocument doc = selectedTextPane.getStyledDocument();
    doc.setCharacterAttributes(selStart, selLength, sas, false);
    selectedTextPane.setSelectionStart(selStart);
    selectedTextPane.setSelectionEnd(selEnd);
    selectedTextPane.requestFocus();
  }

  public void undo() {
    // After an undo, focus returns to the selected text pane. redo leaves focus where it is.
    if (undoManager.canUndo()) {
      undoManager.undo();
      this.getSelectedTextPane().requestFocus();
    }
  }

  public void redo() {
    if (undoManager.canRedo()) {
      undoManager.redo();
    }
  }

  //============================================================================
  //get et set
  //============================================================================

  public void setQuestActuelle(Question questRef) {
    // Every change of the shown question goes through here, so each switch rebuilds the view and
    // clears the undo history.
    questActuelle = questRef;
    actualiserAffichage();
  }

  //============================================================================
  //Traitement lors de la fermeture de l'instance
  //============================================================================

  public void disposeAnyway() {
    // With parent null, a later setVisible(false), such as the one dispose makes, returns without
    // asking again. The library frame is disposed along with this one.
    parent = null;
    frmLibrairie.dispose();
    super.dispose();
  }

  public void setVisible(boolean b) {
    // Showing the frame passes straight through. Hiding it asks through fermer first, and the
    // frame is hidden and disposed only on OK_TO_CLOSE.
    if (b) {
      super.setVisible(b);
      return;
    }
    else {
      if (parent == null) {
        return;
      }
      int reponse = fermer("fermer");
      if (reponse == OK_TO_CLOSE) {
        super.setVisible(false);
        disposeAnyway();
      }
    }
  }

  //============================================================================
  //Outils
  //============================================================================

  void copyFiletoFile(File source, File target) {
    try {
      FileInputStream fis = new FileInputStream(source);
      FileOutputStream fos = new FileOutputStream(target);
      // Copies in 1024-byte blocks until read returns -1. Exceptions are caught here and not
      // passed to the caller.
      byte[] buf = new byte[1024];
      int i = 0;
      while ( (i = fis.read(buf)) != -1) {
        fos.write(buf, 0, i);
      }
      fos.flush();
      fos.close();
      fis.close();
    }
    catch (Exception e) {}
  }

  public String cut() {
    JTextPane selectedTextPane = getSelectedTextPane();
    if (selectedTextPane != null) {
      // Returns the removed text. It is null when there is no selection, or when no pane is found.
      String str = selectedTextPane.getSelectedText();
      selectedTextPane.replaceSelection("");
      return str;
    }
    return null;

  }

  public String copy() {
    JTextPane selectedTextPane = getSelectedTextPane();
    if (selectedTextPane != null) {
      return selectedTextPane.getSelectedText();
    }
    return null;

  }
  public void paste(String strPaste) {

    // Characters above 255 are filtered before insertion, except the typographic apostrophe, which
    // cleanString turns into a plain one.
    strPaste = cleanString(strPaste);
    JTextPane selectedTextPane = getSelectedTextPaneForPaste();
    if (selectedTextPane != null) {
      try {
        //Sur le bon textPane
        StyledDocument doc = selectedTextPane.getStyledDocument();
        // The selection is replaced: it is removed, then the text is inserted at its start with no
        // attributes.
        doc.remove(selectedTextPane.getSelectionStart(),
                   selectedTextPane.getSelectionEnd() - selectedTextPane.getSelectionStart()
                   );
        doc.insertString(selectedTextPane.getSelectionStart(), strPaste, null);
      }
      catch (Exception e) {}

    }
  }

  //============================================================================
  //Générer les codes html  (convertir)
  //============================================================================
  public boolean generePreview() {
    boolean trouve = false;
    int noref = 0;
    // The quiz is saved first, which can open the Save As dialog.
    this.enregistrerQuiz();
    //Vérifier le nombre de questions à afficher par rapport au nombre de questions
    int n = quiz.getQuestionCount();
    int nombreAafficher = quiz.getShowingQuestion();

    // The number of questions to show cannot exceed the quiz size: 5 to show out of 3 questions
    // stops here.
    if (nombreAafficher > n) {
      JOptionPane.showMessageDialog(this,
                                    "Sous-ensemble de questions supérieur au nombre de questions.",
                                    "Erreur", JOptionPane.ERROR_MESSAGE);
      return false;
    }

    //Vérifier que chaque question ait au moins une réponse cochée.
    String laReponse = "";
    Question question = null;
    // Questions are checked in order, and the loop stops at the first one that fails. noref holds
    // its 1-based number for the message.
    for (int j = 0; j < quiz.getQuestionCount(); j++) {
      trouve = false;
      question = (Question) quiz.getQuestion(j);
      switch (question.getType()) {
        case Question.CHOIX_MULTIPLE:
        case Question.REPONSE_MULTIPLE:
        case Question.VRAI_OU_FAUX:
          // These three types need at least one choice whose answer value is 1.
          for (int i = 0; i < question.getNbChoixReponses(); i++) {
            if (question.getReponse(i) == 1) {
              trouve = true;
              // A correct choice at index 0 to 9 adds the letter A to J to laReponse. Higher
              // indices add nothing.
              switch (i) {
                case 0:
                  laReponse = laReponse + "A";
                  break;
                case 1:
                  laReponse = laReponse + "B";
                  break;
                case 2:
                  laReponse = laReponse + "C";
                  break;
                case 3:
                  laReponse = laReponse + "D";
                  break;
                case 4:
                  laReponse = laReponse + "E";
                  break;
                case 5:
                  laReponse = laReponse + "F";
                  break;
                case 6:
                  laReponse = laReponse + "G";
                  break;
                case 7:
                  laReponse = laReponse + "H";
                  break;
                case 8:
                  laReponse = laReponse + "I";
                  break;
                case 9:
                  laReponse = laReponse + "J";
                  break;
              }
            }
          }
          break;
        case Question.TEST_DE_CLOSURE:
          // A closure question with no closures passes. Otherwise it passes only if every closure
          // meets the rule below.
          trouve = true;
          Vector closures = HTML1Converter.getClosures(question.getChoixReponse(0));
          for (int i = 0; i < closures.size(); i++) {
            // For CHOIX_MULTIPLE closures, every closure needs a right answer other than -1.
            // Otherwise, every closure's first choice must be non-blank.
            if (question.getTypeAux() == Closure.CHOIX_MULTIPLE) {
              int reponse = ( (Closure) closures.elementAt(i)).getBonneReponse();
              if (reponse == -1) {
                trouve = false;
                break;

              }
            }
            else {
              String reponse = ( (Closure) closures.get(i)).getChoix(0).trim();
              if(reponse.equals(""))
              {
                trouve = false;
                break;
              }
            }
          }
          break;
        case Question.LACUNE:
        case Question.DICTEE:
        case Question.MISE_EN_ORDRE:
        case Question.ASSOCIATION:
          // These four types are not checked.
          trouve = true;
          break;
        case Question.IMAGE:
          // An image question needs non-empty image text and a non-empty position for every answer
          // zone. An exception while reading leaves it failing.
          boolean isCorrect=true;
          try
          {
            StyledDocument doc = question.getAux();
            String imageFile = doc.getText(0,doc.getLength());

            if(imageFile.equals(""))
              isCorrect = false;

            for(int i=0; i < question.getNbChoixReponses(); i++)
            {
              doc = question.getChoixReponse(i);
              String pos = doc.getText(0,doc.getLength());
              if(pos.equals(""))
                isCorrect = false;
            }
            if(isCorrect)
              trouve = true;
           }
           catch(Exception e)
           {   }
      }
      if (trouve == false) {
        noref = j + 1;
        j = question.getNbChoixReponses() + 1;
        break;
      }

    }

    // Conversion starts only when every question passed. It runs in order: accessoires, then
    // question conversion, then code creation.
    if (trouve == true) {
      //Appeler les méthodes pour convertir les questions
      HTML4Converter.accessoires(this, quiz);
      HTML1Converter.convertirQuestions(this, quiz);
      HTML2Converter.creerCodes(this, quiz);
    }
    else {
      // The message is picked from the failing question's type. For closures it also depends on
      // whether the closure type is simple choice.
      if (question.getType() == Question.TEST_DE_CLOSURE) {
        if (question.getTypeAux() == Closure.CHOIX_SIMPLE) {
          JOptionPane.showMessageDialog(this,
                                        "Veuillez inscrire une réponse pour chaque closure à la question " +
                                        noref + ".",
                                        "Erreur", JOptionPane.ERROR_MESSAGE);
        }
        else {
          JOptionPane.showMessageDialog(this,
                                        "Veuillez définir une bonne réponse pour chaque closure à la question " +
                                        noref + ".",
                                        "Erreur", JOptionPane.ERROR_MESSAGE);
        }
      }
      else if(question.getType() != Question.IMAGE)
      {
        JOptionPane.showMessageDialog(this,
                                        "Veuillez cocher une réponse à la question " +
                                        noref + ".",
                                        "Erreur", JOptionPane.ERROR_MESSAGE);
      }
      else
      {
          // For an image question the message tells whether the image or some zone is missing.
          try
          {
            StyledDocument doc = question.getAux();
            String imageFile = doc.getText(0,doc.getLength());
            if(imageFile.equals(""))
            {
              JOptionPane.showMessageDialog(this,
                                        "Veuillez placer une image à la question " +
                                        noref + ".",
                                        "Erreur", JOptionPane.ERROR_MESSAGE);
            }
            else
            {
              JOptionPane.showMessageDialog(this,
                                        "Veuillez placer toutes les zones à la question " +
                                        noref + ".",
                                        "Erreur", JOptionPane.ERROR_MESSAGE);
            }
          }
          catch(Exception e)
          { }

      }
    }
    return trouve;
  }

  public String toString() {
    return this.getTitle();
  }

  public void packJpanel2() {
    // The content panel is centred and sized first, because its preferred size feeds the height
    // below.
    ajustPanelContenu();
    int h = 0;

    // Height is the sum of the visible panels plus 60: media 100, statement 120 and content 500
    // give 780. Width follows the content panel.
    h += (panelMedia.isVisible() ? panelMedia.getPreferredSize().height : 0);
    h += (panelQuestion.isVisible() ? panelQuestion.getPreferredSize().height : 0);
    h += panelContenu.getPreferredSize().height + 60;
    jPanel2.setPreferredSize(new Dimension(panelContenu.getPreferredSize()
                                           .width, h));
    jPanel2.revalidate();
  }

  public void zipQuiz() {
    FileDialog fileChooser = new FileDialog(parent);
    fileChooser.setMode(FileDialog.SAVE);
    fileChooser.setTitle("Enregistrer sous");
    // Needs a quiz that has already been saved, since it reads the file name. "test.nq3" suggests
    // "test.zip".
    File quizFile = quiz.getFichier();
    fileChooser.setFile(quizFile.getName().substring(0, quizFile.getName().
                                                     lastIndexOf(".")) + ".zip");
    fileChooser.show();
    if (fileChooser.getFile() == null)
      return;
    File quizZip = new File(fileChooser.getDirectory() +
                            fileChooser.getFile());

    // The folder zipped is the one writeQuizToFile built beside the .nq3 file.
    String quizFileName = quiz.getFichier().getName();
    String strFolder = quizFile.getParent() + File.separator +
        quizFileName.substring(0, quizFileName.indexOf(".nq3"));
    File quizFolder = new File(strFolder);

    try {
      Zip.zip(quizFolder, quizZip);
    }
    catch (IOException ioe) {
      JOptionPane.showMessageDialog(this,
                                    "Erreur au moment de l'acc\u00e8s au fichier\n\n" +
                                    ioe, "Erreur", JOptionPane.ERROR_MESSAGE);
    }

  }

  public boolean canSave() {
    return bCanSave;
  }

  public void setCanSave(boolean bCanSaveRef) {
    bCanSave = bCanSaveRef;
  }

  void jLabel13_mouseReleased(MouseEvent e) {
    // Only the left mouse button opens the welcome view.
    if (SwingUtilities.isLeftMouseButton(e)) {
      afficherInfoAccueil();
    }
  }

  private void afficherInfoAccueil() {
    // The welcome view has no question, so question menus and type, media, hint and annex controls
    // are turned off.
    enregistrerQuestionActuelle();
    parent.mnuQPropriete.setEnabled(false);
    parent.mnuQCouper.setEnabled(false);
    parent.mnuQCopier.setEnabled(false);
    parent.mnuQColler.setEnabled(false);
    parent.mnuQRenommer.setEnabled(false);
    parent.mnuQSupprimer.setEnabled(false);

    toolBar.cboType.setEnabled(false);
    toolBar.btnMedia.setEnabled(false);
    toolBar.btnIndice.setEnabled(false);
    toolBar.btnAnnexe.setEnabled(false);
    panelQuestion.setVisible(false);
    panelMedia.setVisible(true);
    panelMedia.reset();
    panelMedia.showThis(quiz.getInfoAccueil());

    panelContenu.removeAll();
    // A new welcome panel is built each time, filled from the quiz's welcome info and painted in
    // the quiz colour.
    PanelInfoAccueil temp = new PanelInfoAccueil(focusListener, undoHandler,
        keyListener, quiz.getInfoAccueil());
    panelContenu.add(temp);
    temp.update();
    temp.changeBgColor(quiz.getBgColor());

    packJpanel2();
  }

  private void afficherIndice() {
    enregistrerQuestionActuelle();
    // The hint button now reads "Retour". Type and media controls are off while the hint and its
    // media are edited.
    toolBar.btnIndice.setText("Retour");
    toolBar.cboType.setEnabled(false);
    toolBar.btnMedia.setEnabled(false);
    panelQuestion.setVisible(false);
    panelMedia.setVisible(true);
    panelMedia.reset();
    panelMedia.showThis(questActuelle.getIndice());
    panelContenu.removeAll();
    PanelIndice temp = new PanelIndice(focusListener, undoHandler,
                                            keyListener, questActuelle.getIndice());
    panelContenu.add(temp);
    jScrollPane3.getVerticalScrollBar().setValue(0);
    temp.changeBgColor(quiz.getBgColor());
    packJpanel2();
  }

  private void afficherAnnexe() {
    enregistrerQuestionActuelle();
    // Like the hint view, but without the media panel.
    toolBar.btnAnnexe.setText("Retour");
    toolBar.cboType.setEnabled(false);
    toolBar.btnMedia.setEnabled(false);
    panelQuestion.setVisible(false);
    panelMedia.setVisible(false);
    panelContenu.removeAll();
    PanelAnnexe temp = new PanelAnnexe(focusListener, undoHandler,
                                            keyListener, questActuelle.getAnnexe());
    panelContenu.add(temp);
    temp.changeBgColor(quiz.getBgColor());
    jScrollPane3.getVerticalScrollBar().setValue(0);
    packJpanel2();
  }

  void cboType_actionPerformed(ActionEvent e) {
    //Sauvegarder l'ancien type
    int ancienType = questActuelle.getType();
    int nouveauType = toolBar.cboType.getSelectedIndex();

    // The combo is put back on the old type before nouvelleQuestion runs, so
    // enregistrerQuestionActuelle stores the left question with its own type.
    toolBar.cboType.removeActionListener(cboTypeAdapter);
    toolBar.cboType.setSelectedIndex(ancienType);
    toolBar.cboType.addActionListener(cboTypeAdapter);

    Question questionQuittee = questActuelle;
    nouvelleQuestion();
    // Without enough memory no question is added, and the current one keeps its type.
    if (questActuelle != questionQuittee) {
      // The new question takes the chosen type, and the view is then rebuilt so the matching panel
      // appears.
      questActuelle.setType(nouveauType);
    }
    actualiserAffichage();
  }

  public String getLibrairieFolder() {
    // Asks the quiz for its library folder.
    return quiz.getLibrairieFolder();
  }

  private String cleanString(String str) {
    String toReturn = "";
    for (int i = 0; i < str.length(); i++) {
      // Characters up to 255 are kept. "l’été" becomes "l'été", and a character such as the euro
      // sign is dropped.
      if (str.charAt(i) <= 255) {
        toReturn += str.charAt(i);
      }
      else {
        if (str.charAt(i) == '\u2019') { //Si on a un apostrophe...
          toReturn += "'";
        } //char(8217) == apostrophe spécial
      }
    }
    return toReturn;
  }

  //============================================================================
//  Classes éditeurs
  //============================================================================

  public class ModifiedFocusListener
      implements FocusListener {
    private JTextPane dummy = new JTextPane();
    /**
     * Panes registered through getListenerFor with edit true. Only these can be returned as the
     * selected pane.
     */
    private Vector editable = new Vector();
    /**
     * Components added through banThisComponent, which are never returned as the selected pane.
     */
    private Vector banned = new Vector();
    private JTextComponent focusComponent = dummy;

    public ModifiedFocusListener() {}

    public FocusListener getListenerFor(JTextPane txt, boolean edit) {
      // Callers add the returned listener to the pane themselves, as initFrame does for the
      // statement field.
      if (edit)
        editable.addElement(txt);
      return this;
    }

    public JTextPane getSelectedTextPane() {
      if (banned.contains(focusComponent))
        return dummy;
      // Returns the focused pane only when it is registered as editable and not banned.
      if (editable.contains( (JTextPane) focusComponent))
        return( (JTextPane) focusComponent);
      return dummy;
    }

    public JTextPane getSelectedTextPaneForPaste() {
      // Returns the last focused component without the editable or banned checks.
      return( (JTextPane) focusComponent);
    }

    public FocusListener banThisComponent(JTextComponent txt) {
      banned.addElement(txt);
      return this;
    }

    public void focusGained(FocusEvent e) {
      // Focus on a component that is not a text component fails the cast, and the previous
      // component is kept.
      try{
      focusComponent = ( (JTextComponent) e.getSource());
    }
    catch(Exception e1){}
    }

    public void focusLost(FocusEvent e) {}
  }

  public class UndoHandler
      implements UndoableEditListener {
    private UndoableEdit lastEdit = null;

    public UndoHandler() {}

    public void undoableEditHappened(UndoableEditEvent e) {
      // An edit equal to the last one recorded is not added again to the shared undo manager.
      if (!e.getEdit().equals(lastEdit)) {
        undoManager.addEdit(e.getEdit());
        lastEdit = e.getEdit();
      }
    }
  }

  //============================================================================
//  Classes adaptteurs
  //============================================================================

  class ActionPerformedAdapter
      implements ActionListener {

    public void actionPerformed(ActionEvent e) {
      // Forwards each combo selection that the user makes.
      cboType_actionPerformed(e);
    }
  }

  static class CustomComponentAdapter
      extends java.awt.event.ComponentAdapter {
    private final QuizFrame quizFrame;

    CustomComponentAdapter(QuizFrame quizFrame) {
      this.quizFrame = quizFrame;
    }

    public void componentResized(ComponentEvent e) {
      // Any resize of a watched panel recomputes the scroll area's size.
      quizFrame.packJpanel2();
    }
  }


}

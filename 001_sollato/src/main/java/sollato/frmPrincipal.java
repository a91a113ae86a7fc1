/*
 * Builds the main Netquiz window and manages the quiz editor windows inside it. Each open quiz
 * gets its own QuizFrame on a JDesktopPane, and every frame is registered through addChild so that
 * the childs list, intOpenFrameCount, menu enabling and the Fenêtre menu stay in step. Opening a
 * file goes one of two ways. Older formats go through one of three converters, and the result is
 * written back as a native quiz. Native .nq3 files are read by filtered Java deserialization. Menu
 * handlers act on whatever getSelectedFrame returns; they rely on enableMenus having disabled
 * quiz-specific items when no frame is open.
 */
package sollato;

import java.awt.AWTEvent;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyVetoException;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.WindowConstants;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/**
 * Frame principale du logiciel. Possède la gestion des fenêtres filles
 * et des informations s'y rapportant, tels les fichiers et les menus.
 */
public class frmPrincipal extends JFrame {
  ///// Propriétés de l'interface
  // l'icône ...
  public ImageIcon defaultIcon = null;
  // panneau courant
  JDesktopPane contentPane;
  // barre de tâches
  JMenuBar mnuBar = new JMenuBar();
  // menu fichier
  JMenu mnuFichier = new JMenu();
  /**
   * The File menu items are built here and wired to their handlers in jbInit; enableMenus turns
   * most of them off when no quiz frame is open.
   */
  JMenuItem mnuFNouveau = new JMenuItem();
  JMenuItem mnuFOuvrir = new JMenuItem();
  JMenuItem mnuFEnregistrer = new JMenuItem();
  JMenuItem mnuFEnregistrerSous = new JMenuItem();
  JMenuItem mnuFFermer = new JMenuItem();
  JMenuItem mnuFQuitter = new JMenuItem();
  // menu question
  JMenu mnuQuestion = new JMenu();
  // menu propriétés du quiz
  JMenu mnuQuiz = new JMenu();
  // propriétés du menu quiz
  JMenuItem mnuQProprieteQuiz = new JMenuItem();
  // propriétés du menu fichier
  JMenuItem mnuFEnregistrerHTML = new JMenuItem();
  // menu édition
  JMenu mnuEdition = new JMenu();
  ///// Fin propriétés de l'interface

  int intOpenFrameCount = 0;
  // Classes qu'un quiz enregistré contient; la lecture d'un .nq3 refuse toute autre classe.
  public static final ObjectInputFilter filtreQuiz = ObjectInputFilter.Config.createFilter(
      "sollato.*;java.lang.Object;java.lang.Boolean;java.lang.Integer;java.lang.Number;" +
      "java.util.Vector;java.util.Hashtable;java.util.Map$Entry;java.util.Locale;java.io.File;" +
      "java.awt.Color;java.awt.Font;java.awt.font.TextAttribute;" +
      "java.text.AttributedCharacterIterator$Attribute;" +
      "java.awt.Component;java.awt.Container;java.awt.ComponentOrientation;java.awt.Cursor;" +
      "java.awt.Dimension;java.beans.PropertyChangeSupport;javax.swing.JComponent;" +
      "javax.swing.JLabel;javax.swing.ImageIcon;javax.swing.event.EventListenerList;" +
      "javax.swing.plaf.ColorUIResource;javax.swing.plaf.FontUIResource;" +
      "javax.swing.text.AbstractDocument;javax.swing.text.AbstractDocument$AbstractElement;" +
      "javax.swing.text.AbstractDocument$BranchElement;javax.swing.text.AbstractDocument$LeafElement;" +
      "javax.swing.text.DefaultStyledDocument;javax.swing.text.DefaultStyledDocument$ElementBuffer;" +
      "javax.swing.text.DefaultStyledDocument$SectionElement;javax.swing.text.GapContent;" +
      "javax.swing.text.GapVector;javax.swing.text.StyleContext;" +
      "javax.swing.text.StyleContext$NamedStyle;!*");
  /**
   * Every QuizFrame registered through addChild, in the order used to build the Fenêtre menu. A
   * FenetreMenuItemListenner reaches its frame by its index in this list.
   */
  Vector childs = new Vector();
  /**
   * The JMenuItems currently placed in mnuFenetre, kept so that actualiserMenuFenetre can remove
   * exactly those items before it rebuilds the menu.
   */
  Vector showedChilds = new Vector();

  // Items du menu édition
  JMenuItem mnuERedo = new JMenuItem();
  JMenuItem mnuEUndo = new JMenuItem();
  // Chemin de sauvegarde et de lecture par défaut pour les Dialog
  String currentPath = System.getProperty("user.home") +
      File.separator;
  JMenuItem mnuEColler = new JMenuItem();
  JMenuItem mnuECopier = new JMenuItem();
  JMenuItem mnuECouper = new JMenuItem();
  JMenu mnuFenetre = new JMenu();
  // Proriété du menu question
  public JMenuItem mnuQPropriete = new JMenuItem();
  // Police du programme
  Font menuFont = null;
  // Référence vers la fenêtre vidéo
  FrameVideo frameVideo = new FrameVideo();
  /**
   * Replaced by a new dialog each time the quiz properties item is chosen; only the most recent
   * one is referenced.
   */
  DialogProprieteQuiz dialogQuiz = null;

  // enregistrer et compresser
  JMenuItem mnuFEnregistrerAgora = new JMenuItem();
  JMenu mnuAide = new JMenu();
  JMenuItem mnuAAide = new JMenuItem();
  // Question à coller
  public Question questionToPaste = null;
  JMenuItem mnuQPref = new JMenuItem();
  JMenuItem mnuACredit = new JMenuItem();
  public JMenuItem mnuQCouper = new JMenuItem();
  public JMenuItem mnuQCopier = new JMenuItem();
  public JMenuItem mnuQColler = new JMenuItem();
  public JMenuItem mnuQSupprimer = new JMenuItem();
  public JMenuItem mnuQRenommer = new JMenuItem();
  JMenuItem jMenuItem1 = new JMenuItem();

  /**
   * Constructeur par défaut.
   *
   * @param menuFontRef La police par défaut du programme.
   */
  public frmPrincipal(Font menuFontRef) {
    // The font must be stored before jbInit runs, because jbInit passes menuFont to every menu and
    // item.
    menuFont = menuFontRef;

    //Enregistement des évenemments
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);

    //Initialisation de la fenetre
    try {
      // If initialisation throws, the stack trace is printed and construction carries on, so the
      // frame may end up only partly built.
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    // Active et désactive les menus appropriés lorsque aucune
    // fenêtre n'est active.
    enableMenus();

  }

  /**
   * Starts the application with a 12-point plain Dialog font and shows the main window; the window
   * only closes through confQuitter.
   */
  public static void main(String[] args) {
    new frmPrincipal(new Font("Dialog", Font.PLAIN, 12)).setVisible(true);
  }

  /**
   * Loads the icon from a folder next to the first classpath entry. Menus, accelerators and
   * listeners are then configured, and everything is assembled into the menu bar.
   */
  private void jbInit() throws Exception { //Récupération du premier élément du classpath.
    String fullClassPath = System.getProperty("java.class.path");
    int separatorIndex = fullClassPath.indexOf(File.pathSeparator);
    // Keeps only the text before the first path separator. For example, "app.jar:lib/x.jar" on a
    // ':' platform gives "app.jar" plus the file separator, so the icon is looked up under
    // "app.jar/nq3_files/".
    String classPath = (separatorIndex < 0 ? fullClassPath :
        fullClassPath.substring(0, separatorIndex)) +
        File.separator;
    //Chargement de l'icone du quiz.
    defaultIcon = new ImageIcon(classPath + "nq3_files" + File.separator +
                                "netquiz3icon.png");
    // ImageIcon does not throw when the file is missing, so a wrong path only leaves an empty icon
    // image.
    setIconImage(defaultIcon.getImage());

    //Assemblage des menus.
    contentPane = new JDesktopPane();
    contentPane.setBackground(new java.awt.Color(128, 128, 128));
    setContentPane(contentPane);
    // Closing the window does nothing by itself; processWindowEvent routes WINDOW_CLOSING to
    // confQuitter, which lets each quiz cancel the exit.
    setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    setJMenuBar(mnuBar);
    setSize(new Dimension(797, 550));
    setTitle("Netquiz 3");
    //Police utilisée pour les menus.
    setFont(menuFont);
    //Configuration du menu Fichier.
    mnuFichier.setText("Fichier");
    mnuFichier.setFont(menuFont);
    // The Enregistrer item is re-enabled or disabled each time the File menu opens, because
    // whether saving is allowed depends on the frame selected at that moment.
    mnuFichier.addMenuListener(new MenuListener() {
      public void menuSelected(MenuEvent e) {
        mnuFichier_menuSelected(e);
      }

      public void menuDeselected(MenuEvent e) {}

      public void menuCanceled(MenuEvent e) {}
    });

    mnuFNouveau.setText("Nouveau ...");
    mnuFNouveau.setFont(menuFont);
    mnuFNouveau.setAccelerator(javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_N,
        InputEvent.CTRL_MASK, false));
    mnuFNouveau.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        mnuFNouveau_OnClick(e);
      }
    });

    mnuFOuvrir.setText("Ouvrir ...");
    mnuFOuvrir.setFont(menuFont);
    mnuFOuvrir.setAccelerator(javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_O,
        InputEvent.CTRL_MASK, false));
    mnuFOuvrir.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        mnuFOuvrir_OnClick(e);
      }
    });

    mnuFEnregistrer.setText("Enregistrer");
    mnuFEnregistrer.setFont(menuFont);
    mnuFEnregistrer.setAccelerator(javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_S,
        InputEvent.CTRL_MASK, false));
    mnuFEnregistrer.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        mnuFEnregistrer_OnClick(e);
      }
    });

    mnuFEnregistrerSous.setText("Enregistrer sous ...");
    mnuFEnregistrerSous.setFont(menuFont);
    mnuFEnregistrerSous.setAccelerator(javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_S,
        InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK, false));
    mnuFEnregistrerSous.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        mnuFEnregistrerSous_OnClick(e);
      }
    });

    mnuFFermer.setText("Fermer");
    mnuFFermer.setFont(menuFont);
    mnuFFermer.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        mnuFFermer_OnClick(e);
      }
    });

    mnuFQuitter.setText("Quitter");
    mnuFQuitter.setFont(menuFont);
    mnuFQuitter.setAccelerator(javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_Q,
        InputEvent.CTRL_MASK, false));
    mnuFQuitter.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        mnuFQuitter_OnClick(e);
      }
    });

    mnuQuestion.setText("Question");
    mnuQuestion.setFont(menuFont);
    //Configuration du menu Quiz.
    mnuQuiz.setText("Quiz");
    mnuQuiz.setFont(menuFont);
    mnuQProprieteQuiz.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        mnuQProprieteQuiz_OnClick(e);
      }
    });
    mnuFEnregistrerHTML.setText("Enregistrer au format HTML");
    mnuFEnregistrerHTML.setFont(menuFont);
    mnuFEnregistrerHTML.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        mnuFEnregistrerHTML_actionPerformed(e);
      }

    });
    // With a null layout, internal frames keep their own bounds instead of being placed by a
    // layout manager.
    contentPane.setLayout(null);
    //Configuration du menu Edition.
    mnuEdition.setText("Édition");
    mnuEdition.setFont(menuFont);
    mnuEUndo.setText("Annuler");
    mnuEUndo.setFont(menuFont);
    mnuEUndo.setAccelerator(javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_Z,
        InputEvent.CTRL_MASK, false));
    mnuEUndo.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        mnuEUndo_actionPerformed(e);
      }
    });

    mnuERedo.setText("Refaire");
    mnuERedo.setFont(menuFont);
    mnuERedo.setAccelerator(javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_Z,
        InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK, false));
    mnuERedo.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        mnuERedo_actionPerformed(e);
      }
    });

    mnuECouper.setText("Couper");
    mnuECouper.setFont(menuFont);
    mnuECouper.setAccelerator(javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_X,
        InputEvent.CTRL_MASK, false));
    mnuECouper.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        mnuECouper_actionPerformed(e);
      }
    });

    mnuECopier.setText("Copier");
    mnuECopier.setFont(menuFont);
    mnuECopier.setAccelerator(javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_C,
        InputEvent.CTRL_MASK, false));
    mnuECopier.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        mnuECopier_actionPerformed(e);
      }
    });

    mnuEColler.setText("Coller");
    mnuEColler.setFont(menuFont);
    mnuEColler.setAccelerator(javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_V,
        InputEvent.CTRL_MASK, false));
    mnuEColler.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        mnuEColler_actionPerformed(e);
      }
    });

    mnuFenetre.setText("Fenêtre");
    mnuFenetre.setFont(menuFont);
    // Propriétés Question
    mnuQPropriete.setText("Propriétés ...");
    mnuQPropriete.setFont(menuFont);
    mnuQPropriete.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        mnuQPropriete_OnClick(e);
      }
    });
    mnuQProprieteQuiz.setFont(menuFont);

    mnuQProprieteQuiz.setText("Propriétés ...");
    // enregistrer et compresser
    mnuFEnregistrerAgora.setText("Enregistrer et compresser ...");
    mnuFEnregistrerAgora.setFont(menuFont);
    mnuFEnregistrerAgora.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        mnuFEnregistrerAgora_OnClick(e);
      }
    });
    mnuAide.setText("?");
    mnuAide.setFont(menuFont);
    mnuAAide.setText("Aide");
    mnuAAide.setFont(menuFont);
    mnuAAide.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        mnuAAide_actionPerformed(e);
      }
    });
    mnuQPref.setText("Préférences ...");
    mnuQPref.setFont(menuFont);
    mnuQPref.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        mnuQPref_actionPerformed(e);
      }
    });
    mnuACredit.setText("Crédits");
    mnuACredit.setFont(menuFont);
    mnuACredit.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        mnuACredit_actionPerformed(e);
      }
    });
    mnuQCouper.setText("Couper");
    mnuQCouper.setFont(menuFont);
    mnuQCouper.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        mnuQCouper_actionPerformed(e);
      }
    });
    mnuQCopier.setText("Copier");
    mnuQCopier.setFont(menuFont);
    mnuQCopier.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        mnuQCopier_actionPerformed(e);
      }
    });
    mnuQColler.setText("Coller");
    mnuQColler.setFont(menuFont);
    mnuQColler.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        mnuQColler_actionPerformed(e);
      }
    });
    mnuQSupprimer.setText("Supprimer");
    mnuQSupprimer.setFont(menuFont);
    mnuQSupprimer.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        mnuQSupprimer_actionPerformed(e);
      }
    });
    mnuQRenommer.setText("Renommer ...");
    mnuQRenommer.setFont(menuFont);
    mnuQRenommer.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        mnuQRenommer_actionPerformed(e);
      }
    });
    // A disabled item is used only to show the version text in the Help menu.
    jMenuItem1.setEnabled(false);
    jMenuItem1.setText("Version 3.0.2");
    // Menu order on the bar follows the order of these add calls; the separators split each menu
    // into groups.
    mnuBar.add(mnuFichier);
    mnuBar.add(mnuEdition);
    mnuBar.add(mnuQuiz);
    mnuBar.add(mnuQuestion);
    mnuBar.add(mnuFenetre);
    mnuBar.add(mnuAide);
    mnuFichier.add(mnuFNouveau);
    mnuFichier.add(mnuFOuvrir);
    mnuFichier.addSeparator();
    mnuFichier.add(mnuFFermer);
    mnuFichier.add(mnuFEnregistrer);
    mnuFichier.add(mnuFEnregistrerSous);
    mnuFichier.add(mnuFEnregistrerHTML);
    // enregistrer et compresser
    mnuFichier.add(mnuFEnregistrerAgora);
    mnuFichier.addSeparator();
    mnuFichier.add(mnuFQuitter);
    mnuQuestion.add(mnuQPropriete);
    mnuQuestion.add(mnuQRenommer);
    mnuQuestion.addSeparator();
    mnuQuestion.add(mnuQCouper);
    mnuQuestion.add(mnuQCopier);
    mnuQuestion.add(mnuQColler);
    mnuQuestion.addSeparator();
    mnuQuestion.add(mnuQSupprimer);
    mnuQuiz.add(mnuQProprieteQuiz);
    mnuQuiz.add(mnuQPref);
    mnuEdition.add(mnuEUndo);
    mnuEdition.add(mnuERedo);
    mnuEdition.addSeparator();
    mnuEdition.add(mnuECouper);
    mnuEdition.add(mnuECopier);
    mnuEdition.add(mnuEColler);
    mnuAide.add(mnuAAide);
    mnuAide.add(mnuACredit);
    mnuAide.add(jMenuItem1);
  }

  //Réécriture de la méthode processWindowEvent
  protected void processWindowEvent(WindowEvent e) {
    // Default handling runs first; the constructor's enableEvents call is what makes window events
    // reach this method at all.
    super.processWindowEvent(e);

    if (e.getID() == WindowEvent.WINDOW_CLOSING) {
      confQuitter();
    }
  }

  /**
   * Crée une nouvelle instance de quiz vide appelant
   * nouveauQuiz(Quiz newQuiz).
   */
  void nouveauQuiz() {
    // Starts from an empty Quiz and lets the user choose where it will be saved.
    this.nouveauQuiz(new Quiz());
  }

  //Création d'un nouveau quiz.
  void nouveauQuiz(Quiz newQuiz) {
    File fichier;
    // The save-mode dialog proposes "sanstitre.nq3". A null file name means the user cancelled,
    // and nothing is created.
    FileDialog fileChooser = new FileDialog(this);
    fileChooser.setMode(java.awt.FileDialog.SAVE);
    fileChooser.setTitle("Nouveau quiz");
    fileChooser.setFile("sanstitre.nq3");
    fileChooser.show();
    if (fileChooser.getFile() == null) {
      return;
    }
    // The directory from the dialog already ends with a separator, so plain string joining gives
    // the full path.
    fichier = new File(fileChooser.getDirectory() + fileChooser.getFile());
    // Adds ".nq3" when the chosen name lacks it, before the duplicate check. This way "quiz" and
    // "quiz.nq3" both count as the same open file.
    fichier = arrangeFileExt(fichier);

    // Refuses to overwrite a file that is being edited in another frame. Such a write would leave
    // two frames tied to one file.
    if (this.isAlreadyOpen(fichier)) {
      JOptionPane.showMessageDialog(frmPrincipal.this,
                                    "Impossible d'écraser, ce quiz est ouvert.",
                                    "Erreur", JOptionPane.ERROR_MESSAGE);
      return;
    }
    // The quiz is written to disk at once by enregistrerQuizSous, so the new file exists before
    // the frame is shown.
    this.nouveauQuiz(newQuiz, fichier);
  }

  void nouveauQuiz(Quiz newQuiz, File fichier) {
    // The file must be set before the frame is built, since isAlreadyOpen and the read-only logic
    // later read it through quiz.getFichier().
    newQuiz.setFichier(fichier);
    QuizFrame newFrame = new QuizFrame(newQuiz, this, frameVideo);
    newFrame.enregistrerQuizSous(fichier);
    addChild(newFrame);
    this.contentPane.add(newFrame);
    // The frame is registered with addChild and added to the desktop before being shown, so the
    // menus are enabled by the time it appears.
    newFrame.show();
    try {
      // A vetoed selection is ignored; the frame stays open without focus.
      newFrame.setSelected(true);
    }
    catch (PropertyVetoException ex) {
    }
  }

  void ouvrirQuiz() {
    File fichier;
    // Load-mode dialog; cancelling gives a null file name and nothing is opened.
    FileDialog fileChooser = new FileDialog(this);
    fileChooser.setMode(java.awt.FileDialog.LOAD);
    fileChooser.show();
    if (fileChooser.getFile() == null) {
      return;
    }
    fichier = new File(fileChooser.getDirectory() + fileChooser.getFile());

    this.ouvrirQuiz(fichier);
  }

  /**
   * Reads a quiz file and opens it in a new frame. It tries the Netquiz 1.5, Netquiz 2 and
   * Dialogos converters in that order before falling back to native .nq3 deserialization. Every
   * failure path shows a message and returns without registering a frame.
   */
  void ouvrirQuiz(File fichier) {
    ObjectInputStream entree = null;
    Quiz quizRead = null;
    // Paths are compared as plain strings in isAlreadyOpen, so the same file reached through a
    // different path spelling is not detected here.
    if (this.isAlreadyOpen(fichier)) {
      JOptionPane.showMessageDialog(frmPrincipal.this,
                                    "Ce quiz est déjà ouvert.", "Erreur",
                                    JOptionPane.ERROR_MESSAGE);
      return;
    }

    // Each converter returns null when conversion fails or is abandoned; in that case nothing is
    // opened.
    if (Netquiz15Converter.isNetquiz15File(fichier)) {
      Quiz convertedQuiz = Netquiz15Converter.convert(fichier, this);
      if (convertedQuiz == null) {
        return;
      }
      // Media checking is skipped for converted quizzes. The selected frame right after this call
      // is the new one, which is why getSelectedFrame is used to save it.
      this.ouvrirQuiz(convertedQuiz, false);
      // The converted quiz is saved at once so that the file on disk matches the native format
      // being edited.
      this.getSelectedFrame().enregistrerQuiz();
      this.getSelectedFrame().writeQuizToFile(convertedQuiz.getFichier(),
                                              convertedQuiz, false, true);
      return;
    }

    if (Netquiz2Converter.isNetquiz2File(fichier)) {
      Quiz convertedQuiz = Netquiz2Converter.convert(fichier, this);
      if (convertedQuiz == null) {
        return;
      }
      this.ouvrirQuiz(convertedQuiz, false);
      this.getSelectedFrame().enregistrerQuiz();
      this.getSelectedFrame().writeQuizToFile(convertedQuiz.getFichier(),
                                              convertedQuiz, false, true);
      return;
    }

    if (DialogosConverter.isDialogosFile(fichier)) {
      Quiz convertedQuiz = DialogosConverter.convert(fichier, this);
      if (convertedQuiz == null) {
        return;
      }
      this.ouvrirQuiz(convertedQuiz, false);
      this.getSelectedFrame().enregistrerQuiz();
      this.getSelectedFrame().writeQuizToFile(convertedQuiz.getFichier(),
                                              convertedQuiz, false, true);
      return;
    }

    // Native format: a single serialized Quiz object. It gets its file reference and a clean state
    // before being opened with media checking.
    try {
      entree = new ObjectInputStream(new FileInputStream(fichier));
      // The filter must be installed before readObject; once set, any class outside filtreQuiz
      // makes the read fail with an IOException, which is reported as a read error.
      entree.setObjectInputFilter(filtreQuiz);
      // If the top-level object is not a Quiz, the ClassCastException is caught by the multi-catch
      // below.
      quizRead = (Quiz) entree.readObject();
      // The file is set from the path actually opened rather than from whatever was serialized, so
      // moving a file keeps saves pointed at its new location.
      quizRead.setFichier(fichier);
      quizRead.setDirty(false);
      ouvrirQuiz(quizRead, true);
    }
    catch (EOFException eofex) {
      JOptionPane.showMessageDialog(frmPrincipal.this,
                                    "Fin des enregistrements du fichier",
                                    "Fin du fichier",
                                    JOptionPane.ERROR_MESSAGE);
      return;
    }
    catch (ClassNotFoundException cnfex) {
      JOptionPane.showMessageDialog(frmPrincipal.this,
                                    "Impossible de créer l'objet",
                                    "Classe introuvable",
                                    JOptionPane.ERROR_MESSAGE);
      return;
    }
    catch (IOException | ClassCastException ioex) {
      // Covers I/O failures, rejected classes and a top-level object of the wrong type with one
      // message.
      JOptionPane.showMessageDialog(frmPrincipal.this,
                                    "Erreur de lecture du fichier",
                                    "Erreur de lecture",
                                    JOptionPane.ERROR_MESSAGE);
      return;
    }
    finally {
      // This runs on every path, including when the stream constructor failed and entree is still
      // null; any exception from close is swallowed here.
      try {
        entree.close();
      }
      catch (Exception ex) {}
      entree = null;
      fichier = null;
    }
  }

  /**
   * Opens an already built quiz in a new frame. Saving is allowed unless the quiz's file is not
   * writable, in which case the user is warned and saving is turned off.
   */
  void ouvrirQuiz(Quiz quizRef, boolean checkMedias) {
    if (checkMedias) {
      quizRef.checkAllMedias(this);
    }
    QuizFrame newFrame = new QuizFrame(quizRef, this, frameVideo);
    addChild(newFrame);
    this.contentPane.add(newFrame);
    // canSave starts true and is cleared below for read-only files; mnuFichier_menuSelected reads
    // it to enable Enregistrer.
    newFrame.setCanSave(true);
    // lecture seulement
    if (!quizRef.getFichier().canWrite()) {
      JOptionPane.showMessageDialog(frmPrincipal.this,
                                    "Ce fichier est en lecture seulement.\n" +
                                    "Impossible d'enregistrer.", "Attention",
                                    JOptionPane.ERROR_MESSAGE);
      newFrame.setCanSave(false);
    }

    newFrame.show();
    try {
      newFrame.setSelected(true);
    }
    catch (PropertyVetoException ex) {
    }

  }

  /**
   * Saves the selected frame to its current file. The File menu is disabled when no frame is open,
   * so a frame is expected here.
   */
  void enregistrerQuiz() {
    this.getSelectedFrame().enregistrerQuiz();

  }

  /**
   * After Save As the frame's title can change, so the frame is removed and re-added to rebuild
   * the Fenêtre menu text. As a side effect, it moves to the end of that menu.
   */
  void enregistrerQuizSous() {
    QuizFrame selectedFrame = this.getSelectedFrame();
    selectedFrame.enregistrerQuizSous();
    // pour mettre à jour la liste
    closeChild(selectedFrame);
    addChild(selectedFrame);
  }

  /**
   * Gère l'évènement click pour le menu "Nouveau".
   *
   * @param e ActionEvent.
   */
  void mnuFNouveau_OnClick(ActionEvent e) {
    nouveauQuiz();
  }

  /**
   * Gère l'évènement click pour le menu "Ouvrir".
   *
   * @param e ActionEvent.
   */
  void mnuFOuvrir_OnClick(ActionEvent e) {
    ouvrirQuiz();
  }

  void mnuFEnregistrer_OnClick(ActionEvent e) {
    enregistrerQuiz();
  }

  /**
   * Gère l'évènement click pour le menu "Enregistrer sous ...".
   *
   * @param e ActionEvent.
   */
  void mnuFEnregistrerSous_OnClick(ActionEvent e) {
    enregistrerQuizSous();
  }

  /**
   * Gère l'évènement click pour le menu "Fermer".
   *
   * @param e ActionEvent.
   */
  void mnuFFermer_OnClick(ActionEvent e) {
    // Disposes of the frame only if fermer reports OK_TO_CLOSE; any other result leaves it open.
    QuizFrame frameBuffer = this.getSelectedFrame();
    if (frameBuffer.fermer("fermer") == QuizFrame.OK_TO_CLOSE) {
      frameBuffer.disposeAnyway();
    }
  }

  /**
   * Gère l'évènement click pour le menu "Quitter".
   *
   * @param e ActionEvent.
   */
  void mnuFQuitter_OnClick(ActionEvent e) {
    confQuitter();
  }

  void mnuQProprieteQuiz_OnClick(ActionEvent e) {
    // Builds a new quiz properties dialog on the selected frame's quiz each time the item is
    // chosen.
    dialogQuiz = new DialogProprieteQuiz(this,
                                         this.getSelectedFrame().quiz, this.getSelectedFrame());
    dialogQuiz.show();
  }

  /**
   * Asks every quiz frame to close and exits the JVM only if none cancels. For example, with three
   * frames where the second cancels, the first and third are disposed, the second stays, and the
   * application keeps running.
   */
  void confQuitter() {
    boolean OK_TO_CLOSE = true;
    QuizFrame frameBuffer;
    JInternalFrame frames[] = contentPane.getAllFrames();
    // Non-QuizFrame internal frames, such as other windows on the desktop, are skipped and do not
    // block exit.
    for (int i = 0; i < frames.length; i++) {
      if (! (frames[i] instanceof QuizFrame)) {
        continue;
      }
      frameBuffer = (QuizFrame) frames[i];
      // demande la fermeture; l'utilisateur peut annuler
      if (frameBuffer.fermer("quitter") == QuizFrame.CANCEL_CLOSE) {
        OK_TO_CLOSE = false;
      }
      else {
        frameBuffer.disposeAnyway();
      }
    }
    // Check if closing succeeded
    if (OK_TO_CLOSE) {
      // Reached only when no frame returned CANCEL_CLOSE, including the case where no quiz is open
      // at all.
      System.exit(0);
    }
  }

  /**
   * Gère l'évènement click pour le menu "Annuler".
   *
   * @param e ActionEvent.
   */
  void mnuEUndo_actionPerformed(ActionEvent e) {
    this.getSelectedFrame().undo();
  }

  /**
   * Gère l'évènement click pour le menu "Refaire".
   *
   * @param e ActionEvent.
   */
  void mnuERedo_actionPerformed(ActionEvent e) {
    this.getSelectedFrame().redo();
  }

  /**
   * Rajoute l'extension nq3 au fichier si cette dernière n'est pas valide.
   *
   * @param f fichier à vérifier.
   * @return File path valide.
   */
  public File arrangeFileExt(File f) {
    // The suffix check is case-sensitive. For example, "quiz" becomes "quiz.nq3", while "quiz.NQ3"
    // becomes "quiz.NQ3.nq3".
    String fileName = f.getName();
    if (!fileName.endsWith(".nq3")) {
      f = new File(f.getPath() + ".nq3");
    }
    return f;
  }

  /**
   * Active et désactive les menu approprier lorsque aucune
   * fenetre n'est active.
   */
  public void enableMenus() { // The default value
    // The menus depend only on intOpenFrameCount. They are all on when at least one quiz frame is
    // registered, and all off otherwise, whichever frame is selected.
    boolean value = true;
    // aucune fenêtre ouverte
    if (intOpenFrameCount == 0) {
      value = false;
    }
    // Edition menu
    mnuEdition.setEnabled(value);
    mnuQuiz.setEnabled(value);
    mnuEColler.setEnabled(value);
    mnuECopier.setEnabled(value);
    mnuECouper.setEnabled(value);
    mnuEUndo.setEnabled(value);
    mnuERedo.setEnabled(value);
    // Menu propre au quiz
    mnuQProprieteQuiz.setEnabled(value);
    mnuQPref.setEnabled(value);
    // menu propre a la question
    mnuQCouper.setEnabled(value);
    mnuQCopier.setEnabled(value);
    mnuQColler.setEnabled(value);
    mnuQSupprimer.setEnabled(value);
    mnuQPropriete.setEnabled(value);
    mnuQRenommer.setEnabled(value);
    mnuQuestion.setEnabled(value);
    // menu fichier
    mnuFEnregistrer.setEnabled(value);
    mnuFEnregistrerSous.setEnabled(value);
    mnuFFermer.setEnabled(value);
    mnuFEnregistrerHTML.setEnabled(value);
    mnuFEnregistrerAgora.setEnabled(value);
    // fenetres
    mnuFenetre.setEnabled(value);
  }

  /**
   * Récupère la fenêtre fille courante.
   *
   * @return QuizFrame une fenêtre fille.
   */
  public QuizFrame getSelectedFrame() {
    // Returns null when nothing is registered or the desktop holds no frames. Callers in the menu
    // handlers rely on enableMenus having disabled their items in that state.
    if (childs.size() == 0) {
      return null;
    }
    if (this.contentPane.getAllFrames().length == 0) {
      return null;
    }
    // The desktop's own selection is preferred when it is a QuizFrame.
    if ( (this.contentPane.getSelectedFrame() instanceof QuizFrame)) {
      return (QuizFrame) this.contentPane.getSelectedFrame();
    }
    else {
      // la première fenêtre de quiz devient la fenêtre courante
      JInternalFrame frames[] = this.contentPane.getAllFrames();
      // Otherwise the first QuizFrame in desktop order is made current and returned. Null is
      // returned only if none of the internal frames is a QuizFrame.
      for (int i = 0; i < frames.length; i++) {
        if (frames[i] instanceof QuizFrame) {
          this.contentPane.setSelectedFrame(frames[i]);
          return (QuizFrame) frames[i];
        }
      }
      return null;
    }
  }

  /**
   * Activated the cut routine in the current selected frame
   *
   * @param e ActionEvent
   */
  void mnuECouper_actionPerformed(ActionEvent e) {
    this.cut();
  }

  /**
   * Activated the copy routine in the current selected frame
   *
   * @param e ActionEvent
   */
  void mnuECopier_actionPerformed(ActionEvent e) {
    this.copy();
  }

  /**
   * Activated the paste routine in the current selected frame
   *
   * @param e ActionEvent
   */
  void mnuEColler_actionPerformed(ActionEvent e) {
    this.paste();
  }

  /**
   * The frame returns the text it removed, or null; only non-null text is placed on the system
   * clipboard.
   */
  void cut() {
    String str = this.getSelectedFrame().cut();
    if (str != null) {
      setClipboard(str);
    }
  }

  void copy() {
    String str = this.getSelectedFrame().copy();
    if (str != null) {
      setClipboard(str);
    }
  }

  void paste() {
    // Pastes only plain string content; getClipboard returns null for empty or non-text
    // clipboards, and nothing is pasted then.
    String str = this.getClipboard();
    if (str != null) {
      this.getSelectedFrame().paste(str);
    }
  }

  /**
   * gets and returns the string contents fo the clipboard
   */
  public static String getClipboard() {
    // Passing null as the requestor is allowed by the clipboard API. The result is checked for the
    // string flavor before it is read.
    Transferable t = Toolkit.getDefaultToolkit().getSystemClipboard().
        getContents(null);
    try {
      // Flavor and I/O failures are swallowed so that callers see only a string or null.
      if (t != null && t.isDataFlavorSupported(DataFlavor.stringFlavor)) {
        return (String) t.getTransferData(DataFlavor.stringFlavor);
      }
    }
    catch (UnsupportedFlavorException e) {}
    catch (
        java.io.IOException e) {}
    return null;
  }

  /**
   * sets the clipboard with new contents
   */
  public static void setClipboard(String str) {
    // The clipboard contents are replaced with the plain string; with a null owner, no callback
    // runs when they are later overwritten.
    StringSelection ss = new StringSelection(str);
    Toolkit.getDefaultToolkit().getSystemClipboard().setContents(ss, null);
  }

  /**
   * Generates the preview
   */
  boolean preview() {
    // Returns the result of the frame's HTML generation. The Agora export uses it to decide
    // whether to continue.
    return this.getSelectedFrame().generePreview();
  }

  /**
   * Decrements the count only if the frame was actually in the list, so closing the same frame
   * twice does not drive intOpenFrameCount below the list size.
   */
  void closeChild(QuizFrame child) {
    if (childs.remove(child)) {
      intOpenFrameCount--;
    }
    // eneble or disable menus
    enableMenus();
    // actualize the menu "Fenetre"
    actualiserMenuFenetre();
  }

  /**
   * Each registration adds one entry and one to the count, even for a frame already present;
   * callers pair it with closeChild to keep them equal.
   */
  void addChild(QuizFrame child) {
    childs.addElement(child);
    intOpenFrameCount++;
    enableMenus();
    actualiserMenuFenetre();
  }

  /**
   * Rebuilds the Fenêtre menu from scratch. The items added last time are removed, then one item
   * is created per registered frame, in childs order.
   */
  void actualiserMenuFenetre() {
    int i = 0;
    JMenuItem newItem = null;
    // remove activated items
    for (i = 0; i < this.showedChilds.size(); i++) {
      // Only items tracked in showedChilds are removed, so anything else placed in mnuFenetre is
      // left alone.
      mnuFenetre.remove( (JMenuItem) this.showedChilds.get(i));
    }
    this.showedChilds.removeAllElements();
    for (i = 0; i < childs.size(); i++) {
      newItem = new JMenuItem();
      newItem.setFont(menuFont);
      newItem.setText( ( (QuizFrame) childs.get(i)).toString());
      this.showedChilds.addElement(newItem);
      mnuFenetre.add(newItem);
      // Each listener stores its position i. Because the whole menu is rebuilt on every add or
      // close, these indices match childs until the next change.
      newItem.addActionListener(new FenetreMenuItemListenner(i));
    }
  }

  /**
   * Menu listener that brings the frame at a fixed index of childs to front and restores it if it
   * was iconified.
   */
  class FenetreMenuItemListenner
      implements ActionListener {
    int no = 0;
    public FenetreMenuItemListenner(int noRef) {
      no = noRef;
    }

    public void actionPerformed(ActionEvent e) {
      try {
        // An index that no longer matches, or a vetoed selection, throws and is silently ignored.
        QuizFrame frameToPopup = (QuizFrame) childs.get(no);
        frameToPopup.setSelected(true);
        frameToPopup.setIcon(false);
      }
      catch (Exception ex) {
      }

    }
  }

  void mnuQPropriete_OnClick(ActionEvent e) {
    this.getSelectedFrame().showPropFrame();
  }

  /**
   * Verifies if the file is already open or not
   */
  private boolean isAlreadyOpen(File fichier) {
    // Linear scan over registered frames comparing getPath strings exactly. For example, "a/q.nq3"
    // and "./a/q.nq3" count as different files.
    for (int i = 0; i < childs.size(); i++) {
      QuizFrame temp = ( (QuizFrame) childs.get(i));
      if (temp.quiz.getFichier().getPath().equals(fichier.getPath())) {
        return true;
      }
    }
    return false;
  }

  /**
   * Enregistrer stays enabled only when a frame is selected and that frame allows saving, such as
   * when its file is writable.
   */
  void mnuFichier_menuSelected(MenuEvent e) {
    if (this.getSelectedFrame() == null) {
      this.mnuFEnregistrer.setEnabled(false);
      return;
    }
    if (this.getSelectedFrame().canSave()) {
      this.mnuFEnregistrer.setEnabled(true);
    }
    else {
      this.mnuFEnregistrer.setEnabled(false);
    }
  }

  void mnuFEnregistrerHTML_actionPerformed(ActionEvent e) {
    this.preview();
  }

  /**
   * Compresses the quiz only after HTML generation reports success; if preview returns false,
   * nothing is zipped.
   */
  void mnuFEnregistrerAgora_OnClick(ActionEvent e) {
    if (this.preview()) {
      this.getSelectedFrame().zipQuiz();
    }
  }

  void mnuAAide_actionPerformed(ActionEvent e) {
    afficherAide();
  }

  private void afficherAide() {
    // The same dialog class is used for help and credits, selected by the boolean flag.
    new DialogAide(this, true);
  }

  private void afficherCredits() {
    new DialogAide(this, false);
  }

  void mnuQPref_actionPerformed(ActionEvent e) {
    // Opens a preferences dialog on the selected frame's quiz.
    new DialogPreferenceQuiz(this, this.getSelectedFrame().
        quiz);

  }

  void mnuACredit_actionPerformed(ActionEvent e) {
    afficherCredits();
  }

  void mnuQSupprimer_actionPerformed(ActionEvent e) {
    // All question menu actions go through the question list of the selected frame, passing the
    // original event along.
    QList list = this.getSelectedFrame().lstQuestion.getList();
    list.supprimerQuestion(e);
  }

  void mnuQRenommer_actionPerformed(ActionEvent e) {
    QList list = this.getSelectedFrame().lstQuestion.getList();
    list.renommerQuestion(e);
  }

  void mnuQCouper_actionPerformed(ActionEvent e) {
    QList list = this.getSelectedFrame().lstQuestion.getList();
    list.couper(e);
  }

  void mnuQCopier_actionPerformed(ActionEvent e) {
    QList list = this.getSelectedFrame().lstQuestion.getList();
    list.copier(e);
  }

  void mnuQColler_actionPerformed(ActionEvent e) {
    QList list = this.getSelectedFrame().lstQuestion.getList();
    list.coller(e);
  }

}

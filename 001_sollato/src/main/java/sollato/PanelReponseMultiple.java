/*
 * Provides the editing panel for a multiple-choice question, with ten fixed rows (A to J) placed
 * at absolute positions. Each row has a letter icon, a checkbox marking the choice as correct, a
 * feedback editor, and either a text answer editor or an image zone that share the same bounds.
 * The constructor runs init, which calls jbInit to create and place the components, then gathers
 * them into arrays indexed 0 to 9 and attaches the frame's focus and key listeners. showThis must
 * bind a Question before save, changeBgColor or delete are called, because all three read the
 * question field. showThis loads the question's documents into the first getNbChoixReponses()
 * rows, save writes them back, and delete detaches the undo handler.
 */
package sollato;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.Color;
import java.io.File;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.text.DefaultStyledDocument;

/**
 * Ce panel permet d'avoir une interface d'edition pour une question de type
 * reponse multiple. Il est compose de la ligne type suivante:<br>
 * <p>
 * []  -  Zone connexe d'edition de reponse  -  zone connexe d'edition de la retroaction
 * </p>
 */
public class PanelReponseMultiple extends JPanel
implements CustomPanel{

  /**
   * Listeners shared with the owning frame; init uses them, so they must be assigned before it
   * runs and must not be null.
   */
  QuizFrame.ModifiedFocusListener focusListener = null;
  QuizFrame.UndoHandler undoHandler = null;
  CustomKeyListenner keyListener = null;
  /**
   * Read only in showThis, to decide whether the A to J letter icons are shown.
   */
  Quiz quiz = null;
  /**
   * Set by showThis; save, changeBgColor and delete all dereference it, so showThis must run
   * first.
   */
  Question question = null;

  /**
   * Absolute layout: every child is added with explicit x, y, width and height constraints, so
   * there is no automatic reflow.
   */
  XYLayout xYLayout1 = new XYLayout();
  ButtonGroup buttonGroup = new ButtonGroup();
  JLabel jLabel2 = new JLabel();
  JLabel jLabel3 = new JLabel();
  JLabel jLabel4 = new JLabel();
  JLabel lblQuestLetterA = new JLabel();
  JLabel lblQuestLetterB = new JLabel();
  JLabel lblQuestLetterC = new JLabel();
  JLabel lblQuestLetterD = new JLabel();
  JLabel lblQuestLetterE = new JLabel();
  JLabel lblQuestLetterF = new JLabel();
  JLabel lblQuestLetterG = new JLabel();
  JLabel lblQuestLetterH = new JLabel();
  JLabel lblQuestLetterI = new JLabel();
  JLabel lblQuestLetterJ = new JLabel();
  JLabel lblConsigne = new JLabel();
  JTextPane txtConsigne = new JTextPane();
  JTextPane txtChoixReponseA = new JTextPane();
  JTextPane txtChoixReponseB = new JTextPane();
  JTextPane txtChoixReponseC = new JTextPane();
  JTextPane txtChoixReponseD = new JTextPane();
  JTextPane txtChoixReponseE = new JTextPane();
  JTextPane txtChoixReponseF = new JTextPane();
  JTextPane txtChoixReponseG = new JTextPane();
  JTextPane txtChoixReponseH = new JTextPane();
  JTextPane txtChoixReponseI = new JTextPane();
  JTextPane txtChoixReponseJ = new JTextPane();
  JTextPane txtFeedbackA = new JTextPane();
  JTextPane txtFeedbackB = new JTextPane();
  JTextPane txtFeedbackC = new JTextPane();
  JTextPane txtFeedbackD = new JTextPane();
  JTextPane txtFeedbackE = new JTextPane();
  JTextPane txtFeedbackF = new JTextPane();
  JTextPane txtFeedbackG = new JTextPane();
  JTextPane txtFeedbackH = new JTextPane();
  JTextPane txtFeedbackI = new JTextPane();
  JTextPane txtFeedbackJ = new JTextPane();
  JScrollPane scrChoixReponseA = new JScrollPane();
  JScrollPane scrChoixReponseB = new JScrollPane();
  JScrollPane scrChoixReponseC = new JScrollPane();
  JScrollPane scrChoixReponseD = new JScrollPane();
  JScrollPane scrChoixReponseE = new JScrollPane();
  JScrollPane scrChoixReponseF = new JScrollPane();
  JScrollPane scrChoixReponseG = new JScrollPane();
  JScrollPane scrChoixReponseH = new JScrollPane();
  JScrollPane scrChoixReponseI = new JScrollPane();
  JScrollPane scrChoixReponseJ = new JScrollPane();
  JScrollPane scrFeedBackA = new JScrollPane();
  JScrollPane scrFeedBackB = new JScrollPane();
  JScrollPane scrFeedBackC = new JScrollPane();
  JScrollPane scrFeedBackD = new JScrollPane();
  JScrollPane scrFeedBackE = new JScrollPane();
  JScrollPane scrFeedBackF = new JScrollPane();
  JScrollPane scrFeedBackG = new JScrollPane();
  JScrollPane scrFeedBackH = new JScrollPane();
  JScrollPane scrFeedBackI = new JScrollPane();
  JScrollPane scrFeedBackJ = new JScrollPane();
  // Checkbox des reponses
  NetquizCheckBox chkReponseA = null;
  NetquizCheckBox chkReponseB = null;
  NetquizCheckBox chkReponseC = null;
  NetquizCheckBox chkReponseD = null;
  NetquizCheckBox chkReponseE = null;
  NetquizCheckBox chkReponseF = null;
  NetquizCheckBox chkReponseG = null;
  NetquizCheckBox chkReponseH = null;
  NetquizCheckBox chkReponseI = null;
  NetquizCheckBox chkReponseJ = null;

  //ImageZones
  ImageZone imageZoneA = null;
  ImageZone imageZoneB = null;
  ImageZone imageZoneC = null;
  ImageZone imageZoneD = null;
  ImageZone imageZoneE = null;
  ImageZone imageZoneF = null;
  ImageZone imageZoneG = null;
  ImageZone imageZoneH = null;
  ImageZone imageZoneI = null;
  ImageZone imageZoneJ = null;
  /**
   * Filled in init in letter order (index 0 is A, index 9 is J), so index i matches choice i of
   * the question; loops bounded by getNbChoixReponses() require that count to be at most 10.
   */
  JTextPane[] txtChoixReponse;
  JTextPane[] txtFeedback;
  JScrollPane[] scrChoixReponse;
  JScrollPane[] scrFeedBack;
  ImageZone[] imageZones;
  NetquizCheckBox[] chkReponse;
  JLabel[] lblQuestLetter;
  /**
   * Unlike the row components, this scroll pane is not added in jbInit; showThis adds it, and only
   * when the instruction is shown.
   */
  JScrollPane scrConsigne = new JScrollPane();

  //Construct the panel
  public PanelReponseMultiple(QuizFrame.ModifiedFocusListener focusListenerRef, QuizFrame.UndoHandler undoHandlerRef, CustomKeyListenner keyListenerRef, Quiz quizRef)
  {
  	focusListener = focusListenerRef;
  	undoHandler = undoHandlerRef;
  	keyListener = keyListenerRef;
  	quiz = quizRef;
    // Must stay after the assignments above, because init registers focusListener and keyListener
    // on every text pane.
    init();
  }
  //Component initialization
  private void jbInit() throws Exception  {
  	// Only the first class path entry is kept (or the whole class path if it has one entry). The
  	// image and checkbox folders are resolved relative to it.
  	String classPath = System.getProperty("java.class.path");
    int sepIndex = classPath.indexOf(File.pathSeparator);
    if (sepIndex >= 0)
      classPath = classPath.substring(0, sepIndex);
    // With a class path of "classes" followed by the path separator and "lib.jar", the base
    // becomes "classes/", giving icons under "classes/images/" and checkbox images under
    // "classes/nq3_files/checkbox/".
    classPath = classPath+File.separator;
    // Nomme les repertoires de reference aux icones
    String repDivers = classPath+"images"+File.separator;
    String repToCheckBox = classPath+"nq3_files"+File.separator+"checkbox"+File.separator;
    // Preferred size covers all ten rows; the lowest answer area starts at y=761 and is 70 high,
    // ending at 831.
    xYLayout1.setWidth(601);
    xYLayout1.setHeight(904);
    setLayout(xYLayout1);
    // Icones
    lblQuestLetterA.setIcon(new ImageIcon(repDivers+"a.gif"));
    lblQuestLetterB.setIcon(new ImageIcon(repDivers+"b.gif"));
    lblQuestLetterC.setIcon(new ImageIcon(repDivers+"c.gif"));
    lblQuestLetterD.setIcon(new ImageIcon(repDivers+"d.gif"));
    lblQuestLetterE.setIcon(new ImageIcon(repDivers+"e.gif"));
    lblQuestLetterF.setIcon(new ImageIcon(repDivers+"f.gif"));
    lblQuestLetterG.setIcon(new ImageIcon(repDivers+"g.gif"));
    lblQuestLetterH.setIcon(new ImageIcon(repDivers+"h.gif"));
    lblQuestLetterI.setIcon(new ImageIcon(repDivers+"i.gif"));
    lblQuestLetterJ.setIcon(new ImageIcon(repDivers+"j.gif"));
    // Bordures des zones de texte
    txtChoixReponseA.setBorder(null);
    txtChoixReponseB.setBorder(null);
    txtChoixReponseC.setBorder(null);
    txtChoixReponseD.setBorder(null);
    txtChoixReponseE.setBorder(null);
    txtChoixReponseF.setBorder(null);
    txtChoixReponseG.setBorder(null);
    txtChoixReponseH.setBorder(null);
    txtChoixReponseI.setBorder(null);
    txtChoixReponseJ.setBorder(null);
    txtFeedbackA.setBorder(null);
    txtFeedbackB.setBorder(null);
    txtFeedbackC.setBorder(null);
    txtFeedbackD.setBorder(null);
    txtFeedbackE.setBorder(null);
    txtFeedbackF.setBorder(null);
    txtFeedbackG.setBorder(null);
    txtFeedbackH.setBorder(null);
    txtFeedbackI.setBorder(null);
    txtFeedbackJ.setBorder(null);
    // Image zones
    imageZoneA = new ImageZone();
    imageZoneB = new ImageZone();
    imageZoneC = new ImageZone();
    imageZoneD = new ImageZone();
    imageZoneE = new ImageZone();
    imageZoneF = new ImageZone();
    imageZoneG = new ImageZone();
    imageZoneH = new ImageZone();
    imageZoneI = new ImageZone();
    imageZoneJ = new ImageZone();
    // Checkbox
    chkReponseA = new NetquizCheckBox(repToCheckBox);
    chkReponseB = new NetquizCheckBox(repToCheckBox);
    chkReponseC = new NetquizCheckBox(repToCheckBox);
    chkReponseD = new NetquizCheckBox(repToCheckBox);
    chkReponseE = new NetquizCheckBox(repToCheckBox);
    chkReponseF = new NetquizCheckBox(repToCheckBox);
    chkReponseG = new NetquizCheckBox(repToCheckBox);
    chkReponseH = new NetquizCheckBox(repToCheckBox);
    chkReponseI = new NetquizCheckBox(repToCheckBox);
    chkReponseJ = new NetquizCheckBox(repToCheckBox);
    // Texte
    jLabel3.setText("Réponse (s)");
    jLabel3.setForeground(Global.textColor);
    jLabel3.setHorizontalAlignment(SwingConstants.LEFT);
    jLabel3.setHorizontalTextPosition(SwingConstants.RIGHT);
    jLabel4.setText("Rétroactions");
    jLabel4.setForeground(Global.textColor);
    jLabel2.setForeground(Global.textColor);
    jLabel2.setText("Choix de réponses");
    lblConsigne.setForeground(Global.textColor);
    lblConsigne.setText("Consigne");
    txtConsigne.setBorder(null);
    // Construit le panel
    this.add(chkReponseH, new XYConstraints(41, 624, -1, -1));
    this.add(chkReponseB, new XYConstraints(41, 144, -1, -1));
    this.add(chkReponseE, new XYConstraints(41, 384, -1, -1));
    this.add(chkReponseA, new XYConstraints(41, 64, -1, -1));
    this.add(chkReponseC, new XYConstraints(41, 224, -1, -1));
    this.add(chkReponseJ, new XYConstraints(41, 784, -1, -1));
    this.add(chkReponseG, new XYConstraints(41, 544, -1, -1));
    this.add(chkReponseI, new XYConstraints(41, 704, -1, -1));
    this.add(chkReponseD, new XYConstraints(41, 304, -1, -1));
    this.add(chkReponseF, new XYConstraints(41, 464, -1, -1));
    this.add(jLabel3, new XYConstraints(2, 17, 85, 24));
    this.add(jLabel2, new XYConstraints(88, 17, 124, 24));
    this.add(jLabel4, new XYConstraints(339, 17, 94, 24));
    this.add(lblQuestLetterA, new XYConstraints(0, 44, 44, 52));
    this.add(lblQuestLetterI, new XYConstraints(0, 684, 44, 52));
    this.add(lblQuestLetterJ, new XYConstraints(0, 764, 44, 52));
    this.add(lblQuestLetterH, new XYConstraints(0, 604, 44, 52));
    this.add(lblQuestLetterB, new XYConstraints(0, 124, 44, 52));
    this.add(lblQuestLetterC, new XYConstraints(0, 204, 44, 52));
    this.add(lblQuestLetterD, new XYConstraints(0, 284, 44, 52));
    this.add(lblQuestLetterE, new XYConstraints(0, 364, 44, 52));
    this.add(lblQuestLetterF, new XYConstraints(0, 444, 44, 52));
    this.add(lblQuestLetterG, new XYConstraints(0, 524, 44, 52));
    // Answer column at x=87, feedback column at x=337, both 230x70; getEnonceDecal reports the 87.
    this.add(scrChoixReponseA, new XYConstraints(87, 41, 230, 70));
    this.add(scrChoixReponseB, new XYConstraints(87, 121, 230, 70));
    this.add(scrChoixReponseC, new XYConstraints(87, 201, 230, 70));
    this.add(scrChoixReponseD, new XYConstraints(87, 281, 230, 70));
    this.add(scrChoixReponseE, new XYConstraints(87, 364, 230, 70));
    this.add(scrChoixReponseF, new XYConstraints(87, 441, 230, 70));
    this.add(scrChoixReponseG, new XYConstraints(87, 521, 230, 70));
    this.add(scrChoixReponseH, new XYConstraints(87, 601, 230, 70));
    this.add(scrChoixReponseI, new XYConstraints(87, 681, 230, 70));
    this.add(scrChoixReponseJ, new XYConstraints(87, 761, 230, 70));
    this.add(scrFeedBackA, new XYConstraints(337, 41, 230, 70));
    this.add(scrFeedBackB, new XYConstraints(337, 121, 230, 70));
    this.add(scrFeedBackC, new XYConstraints(337, 201, 230, 70));
    this.add(scrFeedBackD, new XYConstraints(337, 281, 230, 70));
    this.add(scrFeedBackE, new XYConstraints(337, 364, 230, 70));
    this.add(scrFeedBackF, new XYConstraints(337, 441, 230, 70));
    this.add(scrFeedBackG, new XYConstraints(337, 521, 230, 70));
    this.add(scrFeedBackH, new XYConstraints(337, 601, 230, 70));
    this.add(scrFeedBackI, new XYConstraints(337, 681, 230, 70));
    this.add(scrFeedBackJ, new XYConstraints(337, 761, 230, 70));
    // Image zones use exactly the same bounds as the answer scroll panes, so a row shows one or
    // the other; showThis and switchToImageMode pick which one is visible.
    this.add(imageZoneA, new XYConstraints(87, 41, 230, 70));
    this.add(imageZoneB, new XYConstraints(87, 121, 230, 70));
    this.add(imageZoneC, new XYConstraints(87, 201, 230, 70));
    this.add(imageZoneD, new XYConstraints(87, 281, 230, 70));
    this.add(imageZoneE, new XYConstraints(87, 364, 230, 70));
    this.add(imageZoneF, new XYConstraints(87, 441, 230, 70));
    this.add(imageZoneG, new XYConstraints(87, 521, 230, 70));
    this.add(imageZoneH, new XYConstraints(87, 601, 230, 70));
    this.add(imageZoneI, new XYConstraints(87, 681, 230, 70));
    this.add(imageZoneJ, new XYConstraints(87, 761, 230, 70));
    // Each text pane goes into its scroll pane's viewport, including the instruction pane, whose
    // scroll pane is placed later by showThis.
    scrFeedBackJ.getViewport().add(txtFeedbackJ, null);
    scrFeedBackI.getViewport().add(txtFeedbackI, null);
    scrFeedBackH.getViewport().add(txtFeedbackH, null);
    scrFeedBackG.getViewport().add(txtFeedbackG, null);
    scrFeedBackF.getViewport().add(txtFeedbackF, null);
    scrFeedBackE.getViewport().add(txtFeedbackE, null);
    scrFeedBackD.getViewport().add(txtFeedbackD, null);
    scrFeedBackC.getViewport().add(txtFeedbackC, null);
    scrFeedBackB.getViewport().add(txtFeedbackB, null);
    scrFeedBackA.getViewport().add(txtFeedbackA, null);
    scrChoixReponseJ.getViewport().add(txtChoixReponseJ, null);
    scrChoixReponseI.getViewport().add(txtChoixReponseI, null);
    scrChoixReponseH.getViewport().add(txtChoixReponseH, null);
    scrChoixReponseG.getViewport().add(txtChoixReponseG, null);
    scrChoixReponseF.getViewport().add(txtChoixReponseF, null);
    scrChoixReponseE.getViewport().add(txtChoixReponseE, null);
    scrChoixReponseD.getViewport().add(txtChoixReponseD, null);
    scrChoixReponseC.getViewport().add(txtChoixReponseC, null);
    scrChoixReponseB.getViewport().add(txtChoixReponseB, null);
    scrChoixReponseA.getViewport().add(txtChoixReponseA, null);
    scrConsigne.getViewport().add(txtConsigne, null);
  }
  //Component initialization
  private void init()  {
    // If jbInit throws, the stack trace is printed and the rest of init still runs on whatever
    // components were created.
    try  {
        jbInit();
    }  catch(Exception e)  {
      e.printStackTrace();
    }
    // Cree les vecteurs des composants pour automatiser l'action sur ces composants
    txtChoixReponse = new JTextPane[] {txtChoixReponseA, txtChoixReponseB, txtChoixReponseC, txtChoixReponseD, txtChoixReponseE, txtChoixReponseF, txtChoixReponseG, txtChoixReponseH, txtChoixReponseI, txtChoixReponseJ};
    scrChoixReponse = new JScrollPane[] {scrChoixReponseA, scrChoixReponseB, scrChoixReponseC, scrChoixReponseD, scrChoixReponseE, scrChoixReponseF, scrChoixReponseG, scrChoixReponseH, scrChoixReponseI, scrChoixReponseJ};
    txtFeedback = new JTextPane[] {txtFeedbackA, txtFeedbackB, txtFeedbackC, txtFeedbackD, txtFeedbackE, txtFeedbackF, txtFeedbackG, txtFeedbackH, txtFeedbackI, txtFeedbackJ};
    scrFeedBack = new JScrollPane[] {scrFeedBackA, scrFeedBackB, scrFeedBackC, scrFeedBackD, scrFeedBackE, scrFeedBackF, scrFeedBackG, scrFeedBackH, scrFeedBackI, scrFeedBackJ};
    chkReponse = new NetquizCheckBox[] {chkReponseA, chkReponseB, chkReponseC, chkReponseD, chkReponseE, chkReponseF, chkReponseG, chkReponseH, chkReponseI, chkReponseJ};
    lblQuestLetter = new JLabel[] {lblQuestLetterA, lblQuestLetterB, lblQuestLetterC, lblQuestLetterD, lblQuestLetterE, lblQuestLetterF, lblQuestLetterG, lblQuestLetterH, lblQuestLetterI, lblQuestLetterJ};
    imageZones = new ImageZone[] {imageZoneA, imageZoneB, imageZoneC, imageZoneD, imageZoneE, imageZoneF, imageZoneG, imageZoneH, imageZoneI, imageZoneJ};
    // Ajoute les listeners
    for (int i=0; i<10; i++){
    	// Text panes receive the focus listener returned by getListenerFor for that component,
    	// while checkboxes (below) receive focusListener itself.
    	txtFeedback[i].addFocusListener(focusListener.getListenerFor(txtFeedback[i],true));
    	txtFeedback[i].addKeyListener(keyListener);
    	txtChoixReponse[i].addFocusListener(focusListener.getListenerFor(txtChoixReponse[i],true));
    	txtChoixReponse[i].addKeyListener(keyListener);
    	// Change les bordures
    	scrFeedBack[i].setBorder(Global.defaultBorder);
    	scrChoixReponse[i].setBorder(Global.defaultBorder);
    	chkReponse[i].addFocusListener(focusListener);
    }
		scrConsigne.setBorder(Global.defaultBorder);
		// Ajoute les listeners
		txtConsigne.addKeyListener(keyListener);
		// The instruction pane gets the same key and focus listener setup as the row text panes.
		txtConsigne.addFocusListener(focusListener.getListenerFor(txtConsigne,true));

  }


  /**
   * Binds a question to the panel: it hides and resets all ten rows, loads the answer, feedback
   * and instruction documents, shows only the rows in use, and resizes the panel to fit them.
   */
  public void showThis(Question questRef){
  	question = questRef;
  	// Rend invisible tous les composants
  	for (int i=0; i<10; i++){
    	chkReponse[i].setVisible(false);
  		scrChoixReponse[i].setVisible(false);
  		scrFeedBack[i].setVisible(false);
  		lblQuestLetter[i].setVisible(false);
      imageZones[i].setVisible(false);
      // Met les imagezones dans l'etat
      imageZones[i].setQuestion(question);
      imageZones[i].take("");
      // Restores the 230x70 size used in the layout constraints.
      imageZones[i].setSize(230,70);
  	}
  	// Rechercher si la question est en format image
  	if (question.isImage()){
	    // In image mode the answer documents go to the image zones, and the answer text panes are
	    // not given new documents.
	    for (int i=0; i<question.getNbChoixReponses(); i++)
		    imageZones[i].show(question.getChoixReponse(i));
  	}
  	else {
  		// Format texte simple
	    for (int i=0; i<question.getNbChoixReponses(); i++)
		    txtChoixReponse[i].setStyledDocument(question.getChoixReponse(i));
  	}
    // Rend visible les champs necessaires et ajuste les donnees
    for (int i=0; i<question.getNbChoixReponses(); i++){
      chkReponse[i].setVisible(true);
    	scrChoixReponse[i].setVisible(true);
    	scrFeedBack[i].setVisible(true);
    	txtFeedback[i].setStyledDocument(question.getFeedback(i));
    	// The stored answer is an int: only 1 checks the box, so 0 or any other value leaves it
    	// unchecked.
    	boolean reponse = false;
    	if (question.getReponse(i)==1) reponse = true;
    	chkReponse[i].setSelected(reponse);
    	// These registrations are undone by delete, which removes the handler from the documents
    	// the panes hold at that time.
    	txtFeedback[i].getStyledDocument().addUndoableEditListener(undoHandler);
    	txtChoixReponse[i].getStyledDocument().addUndoableEditListener(undoHandler);
    }
    // Letter icons appear only when the quiz-level option is on; otherwise they stay hidden from
    // the reset loop.
    if (quiz.isABCLabelsShowing()){
    	for (int i=0; i<question.getNbChoixReponses(); i++)
	    	lblQuestLetter[i].setVisible(true);
    }
    // Must come after the visibility loop, which has just made every answer scroll pane visible;
    // switchToImageMode hides them again and shows the image zones in their place.
    if (question.isImage()){
    	switchToImageMode();
    }
    // When the instruction is not shown, its components are hidden; they are not re-added and
    // keep their last position.
    lblConsigne.setVisible(question.isConsigneShowing());
    scrConsigne.setVisible(question.isConsigneShowing());
    txtConsigne.setStyledDocument(question.getConsigne());
    txtConsigne.getStyledDocument().addUndoableEditListener(undoHandler);
    if (question.isConsigneShowing()){
    	// The instruction sits under the last used row. With 4 choices the label is at
    	// y=79*4+50=366, the pane at y=391, and the panel height is 75+79*5=470. Without the
    	// instruction it would be 25+395=420. Adding the label and pane again on each call moves
    	// them, because Swing detaches a component from its current parent before adding it.
    	this.add(lblConsigne, new XYConstraints(87, 79*question.getNbChoixReponses()+50, 75, -1));
      this.add(scrConsigne, new XYConstraints(87, 79*question.getNbChoixReponses()+75, 480, 70));
      int h = 75+79*(question.getNbChoixReponses()+1);
      setSize(570,h);
    }
    else{
    	int h = 25+79*(question.getNbChoixReponses()+1);
      setSize(570,h);
    }
    // Shown only after contents and size are set.
    this.setVisible(true);
  }

  // Bascule dans le mode image
  private void switchToImageMode(){
  	for (int i=0; i<question.getNbChoixReponses(); i++){
  		scrChoixReponse[i].setVisible(false);
  		imageZones[i].setVisible(true);
  	}
  }

  // Enregistre la derniere question manipulee
  public void save(){
  	// Rechercher si la question est en format image
		if (question.isImage()){
			// In image mode each answer is saved as a new document whose only text is the image
			// zone's icon file name. The remove call empties whatever text getNew's document
			// starts with before that name is inserted.
			for (int i=0; i<question.getNbChoixReponses(); i++){
				DefaultStyledDocument doc = StyledDocumentToolKit.getNew();
				try{
					doc.remove(0,doc.getLength());
					doc.insertString(0, imageZones[i].getIconFileName(), null);
				}catch(Exception e){System.out.println("erreur");}
			// If the insertion throws, "erreur" is printed and the document is still stored in
			// whatever state it reached.
			question.setChoixReponse(i, doc);
			}
		}
		else {
			// Enregistre le contenu des champs
			for (int i=0; i<question.getNbChoixReponses(); i++)
	    	question.setChoixReponse(i, txtChoixReponse[i].getStyledDocument());
		}
    // Reverses the mapping from showThis: a checked box is saved as 1 and an unchecked box as 0,
    // in the same order as the choices.
    for (int i=0; i<question.getNbChoixReponses(); i++){
      int reponse = 0;
      if (chkReponse[i].isSelected()) reponse = 1;
      question.setReponse(i, reponse);
    	question.setFeedback(i, txtFeedback[i].getStyledDocument());
    }
    // The instruction is saved whether or not it is shown.
    question.setConsigne(txtConsigne.getStyledDocument());
  }

  /**
   * Only the rows in use and the instruction are recolored; hidden rows and the image zones keep
   * their previous background, so this should follow showThis.
   */
  public void changeBgColor(Color colRef){
    setBackground(colRef);
    // Applique la clouleur de fond a tous les composants adequats
    for (int i=0; i<question.getNbChoixReponses(); i++){
  		chkReponse[i].setBackground(colRef);
      txtChoixReponse[i].setBackground(colRef);
      txtFeedback[i].setBackground(colRef);
      scrChoixReponse[i].setBackground(colRef);
      scrFeedBack[i].setBackground(colRef);
      lblQuestLetter[i].setBackground(colRef);
    }
    txtConsigne.setBackground(colRef);
    scrConsigne.setBackground(colRef);
  }

  /**
   * Detaches the undo handler from the current row and instruction documents, then hides the
   * panel; the components themselves stay in place for reuse.
   */
  public void delete(){
  	// Supprime les liens avec le panel
  	for (int i=0; i<question.getNbChoixReponses(); i++){
      txtFeedback[i].getStyledDocument().removeUndoableEditListener(undoHandler);
    	txtChoixReponse[i].getStyledDocument().removeUndoableEditListener(undoHandler);
  	}
  	txtConsigne.getStyledDocument().removeUndoableEditListener(undoHandler);
  	setVisible(false);
  }

  /**
   * Returns the x offset of the answer and instruction columns, matching the x=87 used in their
   * layout constraints.
   */
  public int getEnonceDecal(){
    return 87;
  }

}

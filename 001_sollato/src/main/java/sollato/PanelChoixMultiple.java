/*
 * Edits one multiple-choice question in a fixed grid of ten rows lettered A to J. Each row has a
 * radio button, a letter icon, an answer cell and a feedback pane, and an instruction pane sits
 * under the last row in use; the answer cell is a styled text pane in a scroll pane, or an image
 * zone placed at the same spot. The constructor stores the shared focus, undo and key listeners
 * and the quiz, then init builds and places every component and gathers them into parallel arrays
 * indexed 0 to 9. showThis loads a Question into the first getNbChoixReponses rows and hides the
 * others, save copies the edits back into that same Question, and delete detaches the undo handler
 * and hides the panel. showThis must run before save or changeBgColor, because it sets the
 * question they read, and a question may use at most ten choices since every array holds ten
 * entries.
 */
package sollato;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.Color;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.text.DefaultStyledDocument;

public class  PanelChoixMultiple extends JPanel implements CustomPanel
{
	/**
	 * The question being edited; null until showThis runs, and read afterwards by save and
	 * changeBgColor.
	 */
	Question question =null;
	/**
	 * Only its ABC-label setting is read, in showThis, to decide whether the letter icons appear.
	 */
	Quiz quiz=null;
	/**
	 * Absolute layout: each child is placed at a fixed x, y position given by its XYConstraints.
	 */
	XYLayout xYLayout1 = new XYLayout();
	/**
	 * All ten radio buttons are added to this group in init.
	 */
	NetquizRadioButtonGroup buttonGroup= new NetquizRadioButtonGroup();
	
	JLabel jLabel2 = new JLabel();
	JLabel jLabel3 = new JLabel();
	JLabel jLabel4 = new JLabel();

	/**
	 * Letter icons for rows A to J, loaded in jbInit from a.gif to j.gif.
	 */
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
	
	/**
	 * Created in jbInit rather than here, because each one needs the radio-button image folder
	 * built from the class path.
	 */
	NetquizRadioButton chkReponseA= null;
	NetquizRadioButton chkReponseB= null;
	NetquizRadioButton chkReponseC= null;
	NetquizRadioButton chkReponseD= null;
	NetquizRadioButton chkReponseE= null;
	NetquizRadioButton chkReponseF= null;
	NetquizRadioButton chkReponseG= null;
	NetquizRadioButton chkReponseH= null;
	NetquizRadioButton chkReponseI= null;
	NetquizRadioButton chkReponseJ= null;

	/**
	 * Created in jbInit and laid over the same bounds as the matching answer scroll pane, so
	 * showThis and switchToImageMode show only one of the two at a time.
	 */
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
	 * Parallel arrays filled in init: index 0 is row A through index 9 is row J, so one loop index
	 * reaches every part of a row.
	 */
	JTextPane[] txtChoixReponse ;
	JTextPane[] txtFeedback ;
	JScrollPane[] scrChoixReponse ;
	JScrollPane[] scrFeedBack ;
	ImageZone[] imageZones;
	NetquizRadioButton[] chkReponse ;
	JLabel[] lblQuestLetter;
	
	/**
	 * Shared listeners handed in by the constructor and attached to the text panes and radio
	 * buttons in init and showThis.
	 */
	QuizFrame.ModifiedFocusListener focusListener=null;
	QuizFrame.UndoHandler undoHandler=null;
	CustomKeyListenner keyListener = null;
	
	/**
	 * Holds the instruction pane; it is added to the panel only by showThis, and only when the
	 * question shows its instruction.
	 */
	JScrollPane scrConsigne = new JScrollPane();



	/**
	 * CONSTRUCTEUR
	 */
	public PanelChoixMultiple(QuizFrame.ModifiedFocusListener focusListenerRef,
							QuizFrame.UndoHandler undoHandlerRef,
							CustomKeyListenner keyListenerRef,
							Quiz quizRef) 
	{
		this.focusListener=focusListenerRef;
		this.undoHandler=undoHandlerRef;
		this.keyListener=keyListenerRef;
		this.quiz=quizRef;
		// The listener fields must be set before this call, since init registers them on the
		// components.
		init();
	}

     
	/**
	 * INITILISATION DU PANEL
	 */
	private void jbInit() throws Exception	// Composants générés automatiquement
	{ 	    	
		// Image folders are resolved from the first class-path entry, not from the working
		// directory.
		String classPath = System.getProperty("java.class.path");

			/* sur Linux le séparateur de chemin est ":" et non ";"
			 * => utilisation de File.pathSeparator
			 */
		// on garde la première entrée du classpath (ou le classpath entier s'il n'y en a qu'une)
		int sepIndex = classPath.indexOf(File.pathSeparator);
		// With "app.jar:lib/x.jar" on Linux this keeps "app.jar", which then becomes "app.jar/".
		// With no separator the whole classpath is used.
		if (sepIndex >= 0) classPath = classPath.substring(0, sepIndex);
		classPath= classPath+File.separator;
			
		// For example, a class path of app.jar gives app.jar/images/ here and
		// app.jar/nq3_files/radiobutton/ below on Linux.
		String repDivers=classPath+"images"+File.separator;
		String repToRadioButton=classPath+"nq3_files"
			+File.separator+"radiobutton"+File.separator;
	
		// Design size only; showThis later sets the panel's real size from the number of rows
		// shown.
		xYLayout1.setWidth(601);
		xYLayout1.setHeight(904);
		this.setLayout(xYLayout1);
        
		lblQuestLetterA.setIcon(new ImageIcon(repDivers +"a.gif"));
		lblQuestLetterB.setIcon(new ImageIcon(repDivers +"b.gif"));
		lblQuestLetterC.setIcon(new ImageIcon(repDivers +"c.gif"));
		lblQuestLetterD.setIcon(new ImageIcon(repDivers +"d.gif"));
		lblQuestLetterE.setIcon(new ImageIcon(repDivers +"e.gif"));
		lblQuestLetterF.setIcon(new ImageIcon(repDivers +"f.gif"));
		lblQuestLetterG.setIcon(new ImageIcon(repDivers +"g.gif"));
		lblQuestLetterH.setIcon(new ImageIcon(repDivers +"h.gif"));
		lblQuestLetterI.setIcon(new ImageIcon(repDivers +"i.gif"));
		lblQuestLetterJ.setIcon(new ImageIcon(repDivers +"j.gif"));
		
		// Borders are removed from the text panes themselves; init puts the visible border on
		// their scroll panes instead.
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
		
		
		// Each radio button receives the folder holding its images.
		chkReponseA= new NetquizRadioButton(repToRadioButton);
		chkReponseB= new NetquizRadioButton(repToRadioButton);
		chkReponseC= new NetquizRadioButton(repToRadioButton);
		chkReponseD= new NetquizRadioButton(repToRadioButton);
		chkReponseE= new NetquizRadioButton(repToRadioButton);
		chkReponseF= new NetquizRadioButton(repToRadioButton);
		chkReponseG= new NetquizRadioButton(repToRadioButton);
		chkReponseH= new NetquizRadioButton(repToRadioButton);
		chkReponseI= new NetquizRadioButton(repToRadioButton);
		chkReponseJ= new NetquizRadioButton(repToRadioButton);


		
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

		// Rows are about 80 pixels apart, starting at y=64 for A up to y=784 for J; the buttons
		// sit at x=41, between the letter icons and the answer column.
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

		// Column headers sit along the top, at y=17, above the answer and feedback columns.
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

		// The answer column starts at x=87, the value getEnonceDecal reports, and the feedback
		// column starts at x=337; both cells are 230 by 70.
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
		
		//lorsqu'il y a ajout d'images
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


		// Each text pane becomes the view of its scroll pane, so the scroll pane is what the
		// layout positions and shows.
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

		// Only the viewport is filled here; placing scrConsigne in the panel is left to showThis,
		// because its y depends on the number of choices.
		scrConsigne.getViewport().add(this.txtConsigne, null);
		
	}

	/**
	 * INIT A LA MAIN
	 */
	private void init()
	{
		try
		{
			// A failure is only printed; the arrays below are still built from whatever jbInit
			// managed to create before it stopped.
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		txtChoixReponse = new JTextPane[] {
			 txtChoixReponseA	
			,txtChoixReponseB	
			,txtChoixReponseC	
			,txtChoixReponseD	
			,txtChoixReponseE	
			,txtChoixReponseF	
			,txtChoixReponseG	
			,txtChoixReponseH	
			,txtChoixReponseI	
			,txtChoixReponseJ	
		};
		
		scrChoixReponse = new JScrollPane[] {
			 this.scrChoixReponseA	
			,this.scrChoixReponseB
			,this.scrChoixReponseC
			,this.scrChoixReponseD
			,this.scrChoixReponseE
			,this.scrChoixReponseF
			,this.scrChoixReponseG
			,this.scrChoixReponseH
			,this.scrChoixReponseI
			,this.scrChoixReponseJ
		};
		
		txtFeedback = new JTextPane[] {
			 txtFeedbackA	
			,txtFeedbackB	
			,txtFeedbackC	
			,txtFeedbackD	
			,txtFeedbackE	
			,txtFeedbackF	
			,txtFeedbackG	
			,txtFeedbackH	
			,txtFeedbackI	
			,txtFeedbackJ	
		};

		scrFeedBack = new JScrollPane[] {
			 this.scrFeedBackA
			,this.scrFeedBackB
			,this.scrFeedBackC
			,this.scrFeedBackD
			,this.scrFeedBackE
			,this.scrFeedBackF
			,this.scrFeedBackG
			,this.scrFeedBackH
			,this.scrFeedBackI
			,this.scrFeedBackJ
		};

		chkReponse = new NetquizRadioButton[] {
			 chkReponseA
			,chkReponseB
			,chkReponseC
			,chkReponseD
			,chkReponseE
			,chkReponseF
			,chkReponseG
			,chkReponseH
			,chkReponseI
			,chkReponseJ
		};
		
		lblQuestLetter = new JLabel[] {
			 lblQuestLetterA
			,lblQuestLetterB
			,lblQuestLetterC
			,lblQuestLetterD
			,lblQuestLetterE
			,lblQuestLetterF
			,lblQuestLetterG
			,lblQuestLetterH
			,lblQuestLetterI
			,lblQuestLetterJ
		};
		
		imageZones = new ImageZone[] {
			 imageZoneA
			,imageZoneB
			,imageZoneC
			,imageZoneD
			,imageZoneE
			,imageZoneF
			,imageZoneG
			,imageZoneH
			,imageZoneI
			,imageZoneJ
		};
		
		
		// Listeners are wired once for all ten rows, shown or not, so rows that showThis reveals
		// later need no extra setup.
		for (int i=0;i<10;i++)
		{
			txtFeedback[i].addFocusListener(focusListener.getListenerFor(txtFeedback[i],true));
			txtFeedback[i].addKeyListener(keyListener);

			txtChoixReponse[i].addFocusListener(focusListener.getListenerFor(txtChoixReponse[i],true));
			txtChoixReponse[i].addKeyListener(keyListener);
	
			//ajout des bordures aux JScrollPane
			scrFeedBack[i].setBorder(Global.defaultBorder);
			scrChoixReponse[i].setBorder(Global.defaultBorder);
		
			// The radio buttons get the shared focus listener itself, while each text pane gets
			// the one getListenerFor returns for it.
			chkReponse[i].addFocusListener(focusListener);
			
			buttonGroup.add(chkReponse[i]);
		}
		
		scrConsigne.setBorder(Global.defaultBorder);
		txtConsigne.addKeyListener(keyListener);
		txtConsigne.addFocusListener(focusListener.getListenerFor(txtConsigne,true));

	}

	
	
	/**
	* AFFICHAGE
	*/
	public void showThis(Question questRef)
	{
		// Detaches the undo handler from the documents shown until now, so it is never attached
		// twice. This also hides the panel until the end of this method.
		delete();
		// Stored first so that the image zones reset below receive the new question.
		question=questRef;
		
		// Every row is hidden and its image zone emptied and resized first, so rows beyond the new
		// choice count keep nothing from the previous question.
		for (int i=0;i<10;i++)
		{
			chkReponse[i].setVisible(false);
			scrChoixReponse[i].setVisible(false);
			scrFeedBack[i].setVisible(false);
			lblQuestLetter[i].setVisible(false);
			//remise à zéro des imageZones
			imageZones[i].setVisible(false);
			imageZones[i].setQuestion(question);
			imageZones[i].take("");
			imageZones[i].setSize(230,70);
		}
		
		
		//on remplit les JTextPane des items de réponse,
		//et toutes les informations correspondantes
		if (question.isImage())
		{
			// In image mode each choice document goes to its image zone, and the answer text panes
			// keep the documents they already had.
			for (int i=0;i<question.getNbChoixReponses();i++)
			{
				imageZones[i].show(question.getChoixReponse(i));
			}
		}
		else
		{
			for (int i=0;i<question.getNbChoixReponses();i++)
				txtChoixReponse[i].setStyledDocument(question.getChoixReponse(i));
		}

		// Only rows 0 to getNbChoixReponses minus one are shown; a count above 10 would run past
		// the ten-entry arrays.
		for (int i=0;i<question.getNbChoixReponses();i++)
		{
			chkReponse[i].setVisible(true);
			scrChoixReponse[i].setVisible(true);
			scrFeedBack[i].setVisible(true);
			
			txtFeedback[i].setStyledDocument(question.getFeedback(i));
			boolean reponse=false;
			// Only the value 1 marks a correct answer and any other value leaves the button
			// cleared; save writes back 1 or 0.
			if (question.getReponse(i)==1) reponse=true;
			chkReponse[i].setSelected(reponse);
			// The undo handler is attached after setStyledDocument, so it listens to the
			// question's own documents just installed rather than to the previous ones.
			txtFeedback[i].getStyledDocument().addUndoableEditListener(undoHandler);
			txtChoixReponse[i].getStyledDocument().addUndoableEditListener(undoHandler);
		}
		//On initialise l'affichage des lettres a, b, c, etc 
		if (quiz.isABCLabelsShowing())
			for (int i=0;i<question.getNbChoixReponses();i++)
				lblQuestLetter[i].setVisible(true);

		// Runs after the rows are made visible, because it hides the answer scroll panes the loop
		// above just showed and shows the image zones in their place.
		if (question.isImage()) switchToImageMode();


		// The label and its pane follow the question's flag, and the instruction document is
		// loaded and given the undo handler whether or not it is shown.
		lblConsigne.setVisible(question.isConsigneShowing());
		scrConsigne.setVisible(question.isConsigneShowing());
		txtConsigne.setStyledDocument(question.getConsigne());
		txtConsigne.getStyledDocument().addUndoableEditListener(undoHandler);
		if (question.isConsigneShowing())
		{
			// The instruction goes below the last row in use: with 4 choices the label sits at
			// y=4*79+50=366 and its pane at 391. Adding a component already in the panel re-adds
			// it with the new constraints instead of duplicating it.
			this.add(lblConsigne, new XYConstraints(87, (question.getNbChoixReponses())*79+50, 75, -1));
			this.add(scrConsigne, new XYConstraints(87, (question.getNbChoixReponses())*79+75, 480, 70	));
			
			// With 4 choices this is 75+79*5=470 pixels with the instruction, and the branch below
			// gives 25+79*5=420 without it.
			int h=75+79*(question.getNbChoixReponses()+1);
			this.setSize(570,h);
		}
		else
		{
			int h=25+79*(question.getNbChoixReponses()+1);
			this.setSize(570,h);
		}

		// Shows the panel again, since delete hid it at the start of this method.
		this.setVisible(true);
	}


	/*
	 * Si la question est de type image, on bascule sur la gestion des images:
	   on affiche les zones d'images
	 */
	private void switchToImageMode()
	{
		// Only rows in use are switched, because the others were already hidden by showThis.
		for (int i=0;i<question.getNbChoixReponses();i++)
		{
			scrChoixReponse[i].setVisible(false);
			imageZones[i].setVisible(true);
		}
	}
	
	
	
	/**
	* SAUVE LE PANNEL
	*/
	public void save()
	{
		// Image questions store a file name per choice; text questions store the pane documents
		// directly.
		if (question.isImage())
		{
			for (int i=0;i<question.getNbChoixReponses();i++)
			{
				// Each image choice is saved as a new document whose only text is the icon file
				// name; on an exception "erreur" is printed and the document is stored anyway.
				DefaultStyledDocument doc=StyledDocumentToolKit.getNew();
				try{
					
					// Clears whatever the new document holds, so its text ends up exactly the file
					// name.
					doc.remove(0,doc.getLength());
					doc.insertString(0,imageZones[i].getIconFileName(),null);
				}catch(Exception e){System.out.println("erreur");}
				question.setChoixReponse(i,doc);
			}
		}
		else
			for (int i=0;i<question.getNbChoixReponses();i++)
				question.setChoixReponse(i,txtChoixReponse[i].getStyledDocument());

		// Hidden rows beyond the choice count are not written back.
		for (int i=0;i<question.getNbChoixReponses();i++)
		{

			int reponse=0;
			if (chkReponse[i].isSelected()) reponse=1;
			question.setReponse(i,reponse);

			question.setFeedback(i,txtFeedback[i].getStyledDocument());

		}

		question.setConsigne(txtConsigne.getStyledDocument());
		
	}


	/*
	 * Changement de la couleur de fond du panel
	 */
	public void changeBgColor(Color colRef)
	{
		// Only the rows in use are recoloured, so question must already be set by showThis.
		this.setBackground(colRef);
		for (int i=0;i<question.getNbChoixReponses();i++)
		{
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
	* Méthode appelée si l'on supprime ce panel de Qcm
	* cela nous permet de supprimer les referénces du panel sur l'UndoHandler
	*/
	public void delete()
	{
		// Covers all ten rows, not just those in use, since removing a listener that was never
		// added leaves a Swing document unchanged.
		for (int i=0;i<10;i++)
		{
			txtFeedback[i].getStyledDocument().removeUndoableEditListener(undoHandler);
			txtChoixReponse[i].getStyledDocument().removeUndoableEditListener(undoHandler);
		}
		txtConsigne.getStyledDocument().removeUndoableEditListener(undoHandler);
		// Hidden until showThis makes the panel visible again.
		this.setVisible(false);
	}


	//renvoi la largeur de la zone réservé à la saisie des choix proposés (colonne) 
	//en partant de la gauche (position x=0)
	public int getEnonceDecal()
	{
		// Matches the x=87 used in the layout for the answer column, the instruction label and the
		// instruction pane.
		return 87;
	}
	
}

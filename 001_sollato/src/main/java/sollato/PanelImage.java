/*
 * Provides the editor panel for an image question: a picture, up to ten rows each holding an
 * answer choice pane and a feedback pane, a statement pane, and one draggable letter marker per
 * choice that is dropped onto the picture. showThis binds the Question's documents to the panes,
 * loads and centres the picture, hides every row, then calls placeChoix. placeChoix lays out and
 * shows only as many rows as the question has choices, and puts each marker back at its stored
 * position. save writes the pane contents back, stores each marker's position as "x,y" text
 * relative to the picture's top-left corner (empty when the marker is off the picture), and stores
 * the picture's file name in the aux document. Resizing the picture clears every stored position
 * and lays the panel out again.
 */
package sollato;

import java.awt.Color;
import java.awt.Point;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.text.StyledDocument;

public class PanelImage extends JPanel implements CustomPanel {
	
	/**
	 * Stays null until showThis runs; save, placeChoix and resetChoix all dereference it, so
	 * showThis must be called first.
	 */
	Question question = null;
	
	Quiz quiz = null;
	
	private ImageZone image = new ImageZone();
	private JScrollPane scrChoixA = new JScrollPane();
	private JScrollPane scrChoixB = new JScrollPane();
	private JScrollPane scrChoixC = new JScrollPane();
	private JScrollPane scrChoixD = new JScrollPane();
	private JScrollPane scrChoixE = new JScrollPane();
	private JScrollPane scrChoixF = new JScrollPane();
	private JScrollPane scrChoixG = new JScrollPane();
	private JScrollPane scrChoixH = new JScrollPane();
	private JScrollPane scrChoixI = new JScrollPane();
	private JScrollPane scrChoixJ = new JScrollPane();
	private JScrollPane scrFeedbackA = new JScrollPane();
	private JScrollPane scrFeedbackB = new JScrollPane();
	private JScrollPane scrFeedbackC = new JScrollPane();
	private JScrollPane scrFeedbackD = new JScrollPane();
	private JScrollPane scrFeedbackE = new JScrollPane();
	private JScrollPane scrFeedbackF = new JScrollPane();
	private JScrollPane scrFeedbackG = new JScrollPane();
	private JScrollPane scrFeedbackH = new JScrollPane();
	private JScrollPane scrFeedbackI = new JScrollPane();
	private JScrollPane scrFeedbackJ = new JScrollPane();
	private JScrollPane scrConsigne = new JScrollPane();
	
	private JTextPane txtChoixA = new JTextPane();
	private JTextPane txtChoixB = new JTextPane();
	private JTextPane txtChoixC = new JTextPane();
	private JTextPane txtChoixD = new JTextPane();
	private JTextPane txtChoixE = new JTextPane();
	private JTextPane txtChoixF = new JTextPane();
	private JTextPane txtChoixG = new JTextPane();
	private JTextPane txtChoixH = new JTextPane();
	private JTextPane txtChoixI = new JTextPane();
	private JTextPane txtChoixJ = new JTextPane();
	private JTextPane txtFeedbackA = new JTextPane();
	private JTextPane txtFeedbackB = new JTextPane();
	private JTextPane txtFeedbackC = new JTextPane();
	private JTextPane txtFeedbackD = new JTextPane();
	private JTextPane txtFeedbackE = new JTextPane();
	private JTextPane txtFeedbackF = new JTextPane();
	private JTextPane txtFeedbackG = new JTextPane();
	private JTextPane txtFeedbackH = new JTextPane();
	private JTextPane txtFeedbackI = new JTextPane();
	private JTextPane txtFeedbackJ = new JTextPane();
	private JTextPane txtConsigne = new JTextPane();
	
	private NetquizMovingZone movingLabelA = new NetquizMovingZone();
	private NetquizMovingZone movingLabelB = new NetquizMovingZone();
	private NetquizMovingZone movingLabelC = new NetquizMovingZone();
	private NetquizMovingZone movingLabelD = new NetquizMovingZone();
	private NetquizMovingZone movingLabelE = new NetquizMovingZone();
	private NetquizMovingZone movingLabelF = new NetquizMovingZone();
	private NetquizMovingZone movingLabelG = new NetquizMovingZone();
	private NetquizMovingZone movingLabelH = new NetquizMovingZone();
	private NetquizMovingZone movingLabelI = new NetquizMovingZone();
	private NetquizMovingZone movingLabelJ = new NetquizMovingZone();
	private JLabel fixedLabelA = new JLabel();
	private JLabel fixedLabelB = new JLabel();
	private JLabel fixedLabelC = new JLabel();
	private JLabel fixedLabelD = new JLabel();
	private JLabel fixedLabelE = new JLabel();
	private JLabel fixedLabelF = new JLabel();
	private JLabel fixedLabelG = new JLabel();
	private JLabel fixedLabelH = new JLabel();
	private JLabel fixedLabelI = new JLabel();
	private JLabel fixedLabelJ = new JLabel();
	private JLabel fixedLabel2A = new JLabel();
	private JLabel fixedLabel2B = new JLabel();
	private JLabel fixedLabel2C = new JLabel();
	private JLabel fixedLabel2D = new JLabel();
	private JLabel fixedLabel2E = new JLabel();
	private JLabel fixedLabel2F = new JLabel();
	private JLabel fixedLabel2G = new JLabel();
	private JLabel fixedLabel2H = new JLabel();
	private JLabel fixedLabel2I = new JLabel();
	private JLabel fixedLabel2J = new JLabel();
	
	JLabel jLabel1 = new JLabel();
	JLabel jLabel2 = new JLabel();
	JLabel jLabel3 = new JLabel();
	
	QuizFrame.ModifiedFocusListener focusListener = null;
	QuizFrame.UndoHandler undoHandler = null;
	CustomKeyListenner keyListenner = null;
	/**
	 * A single listener instance serves all ten markers; it records in affectedZone which marker
	 * the current press and drag act on.
	 */
	MovableZoneListener zoneListener = new MovableZoneListener();
	/**
	 * Built in init; showThis detaches it while a new picture is loaded and sized, then attaches
	 * it again.
	 */
	ComponentAdapter componentListener = null;
	
	/**
	 * Parallel arrays indexed by choice number 0 to 9, filled in init so the loops can treat row i
	 * uniformly instead of naming each field.
	 */
	private JTextPane[] txtChoix;
	private JTextPane[] txtFeedbacks;
	private JScrollPane[] scrChoix;
	private JScrollPane[] scrFeedbacks;
	private NetquizMovingZone[] movingLabels;
	private JLabel[] fixedLabels;
	private JLabel[] fixedLabels2;
	
	public PanelImage(QuizFrame.ModifiedFocusListener focusListener, QuizFrame.UndoHandler undoHandler,
		CustomKeyListenner keyListener, Quiz quiz) {
		this.focusListener = focusListener;
		this.undoHandler = undoHandler;
		this.keyListenner = keyListener;
		this.quiz = quiz;
		this.init();
	}

	private void init() {
		//chemin d'accès aux images
		String classPath = System.getProperty("java.class.path");
		// Keeps only the first class path entry, or the whole class path if it has a single entry.
		int sepIndex = classPath.indexOf(File.pathSeparator);
		if (sepIndex >= 0)
			classPath = classPath.substring(0, sepIndex);
		classPath = classPath + File.separator;
		// Icons are looked up under the first class path entry; for example, a class path of
		// "/opt/q/classes:/opt/q/lib.jar" on a system using ':' gives "/opt/q/classes/images/".
		String imageFolder = classPath + "images" + File.separator;
		
		//listes de référence des composants
		this.txtChoix = new JTextPane[]{txtChoixA, txtChoixB, txtChoixC, txtChoixD, 
			txtChoixE, txtChoixF, txtChoixG, txtChoixH, txtChoixI, txtChoixJ};
		this.txtFeedbacks = new JTextPane[]{txtFeedbackA, txtFeedbackB, txtFeedbackC, txtFeedbackD, 
			txtFeedbackE, txtFeedbackF, txtFeedbackG, txtFeedbackH, txtFeedbackI, txtFeedbackJ};
		this.scrChoix = new JScrollPane[]{scrChoixA, scrChoixB, scrChoixC, scrChoixD, 
			scrChoixE, scrChoixF, scrChoixG, scrChoixH, scrChoixI, scrChoixJ};
		this.scrFeedbacks = new JScrollPane[]{scrFeedbackA, scrFeedbackB, scrFeedbackC,
			scrFeedbackD, scrFeedbackE, scrFeedbackF, scrFeedbackG, scrFeedbackH, scrFeedbackI,
			scrFeedbackJ};
		this.movingLabels = new NetquizMovingZone[]{movingLabelA, movingLabelB, movingLabelC,
			movingLabelD, movingLabelE, movingLabelF, movingLabelG, movingLabelH, movingLabelI,
			movingLabelJ};
		this.fixedLabels = new JLabel[] {fixedLabelA, fixedLabelB, fixedLabelC,
			fixedLabelD, fixedLabelE, fixedLabelF, fixedLabelG, fixedLabelH, fixedLabelI,
			fixedLabelJ};
		this.fixedLabels2 = new JLabel[] {fixedLabel2A, fixedLabel2B, fixedLabel2C,
			fixedLabel2D, fixedLabel2E, fixedLabel2F, fixedLabel2G, fixedLabel2H, fixedLabel2I,
			fixedLabel2J};
		
		//mise en place
		this.movingLabelA.setIcon(new ImageIcon(imageFolder + "sa.gif"));
		this.movingLabelB.setIcon(new ImageIcon(imageFolder + "sb.gif"));
		this.movingLabelC.setIcon(new ImageIcon(imageFolder + "sc.gif"));
		this.movingLabelD.setIcon(new ImageIcon(imageFolder + "sd.gif"));
		this.movingLabelE.setIcon(new ImageIcon(imageFolder + "se.gif"));
		this.movingLabelF.setIcon(new ImageIcon(imageFolder + "sf.gif"));
		this.movingLabelG.setIcon(new ImageIcon(imageFolder + "sg.gif"));
		this.movingLabelH.setIcon(new ImageIcon(imageFolder + "sh.gif"));
		this.movingLabelI.setIcon(new ImageIcon(imageFolder + "si.gif"));
		this.movingLabelJ.setIcon(new ImageIcon(imageFolder + "sj.gif"));
		// The row markers beside each choice pane use the same letter icons as the draggable
		// markers, so row i and marker i show the same image; fixedLabels receive no icon and only
		// mark each marker's home slot.
		this.fixedLabel2A.setIcon(new ImageIcon(imageFolder + "sa.gif"));
		this.fixedLabel2B.setIcon(new ImageIcon(imageFolder + "sb.gif"));
		this.fixedLabel2C.setIcon(new ImageIcon(imageFolder + "sc.gif"));
		this.fixedLabel2D.setIcon(new ImageIcon(imageFolder + "sd.gif"));
		this.fixedLabel2E.setIcon(new ImageIcon(imageFolder + "se.gif"));
		this.fixedLabel2F.setIcon(new ImageIcon(imageFolder + "sf.gif"));
		this.fixedLabel2G.setIcon(new ImageIcon(imageFolder + "sg.gif"));
		this.fixedLabel2H.setIcon(new ImageIcon(imageFolder + "sh.gif"));
		this.fixedLabel2I.setIcon(new ImageIcon(imageFolder + "si.gif"));
		this.fixedLabel2J.setIcon(new ImageIcon(imageFolder + "sj.gif"));
		
		this.jLabel1.setText("Choix de r\u00e9ponses");
		this.jLabel1.setForeground(Global.textColor);
		this.jLabel2.setText("R\u00e9troaction");
		this.jLabel2.setForeground(Global.textColor);
		this.jLabel3.setText("Consigne");
		this.jLabel3.setForeground(Global.textColor);

		//image seule
		this.componentListener = new ComponentAdapter() {
			// resetChoix runs before placeChoix, so any size change of the picture empties the
			// stored coordinates and every marker goes back to its home slot.
			public void componentResized(ComponentEvent e) {
				resetChoix();
				placeChoix();
			}
		};
		this.image.setLocation(10, 10);
		this.image.addComponentListener(componentListener);
		
		// With no layout manager, every child keeps the bounds set in placeChoix, and children
		// left without bounds stay at zero size.
		this.setLayout(null);
		// All ten rows are wired here whatever the question holds; showThis hides them, and
		// placeChoix shows only the first getNbChoixReponses() rows.
		for(int i = 0; i < 10; i ++) {
						
			//active le KeyListener, pour la barre de sauvegarde automatique
			this.txtChoix[i].addKeyListener(this.keyListenner);
			
			this.txtChoix[i].setBorder(null);
			//active le FocusListener, pour la barre de sauvegarde automatique
			this.txtChoix[i].addFocusListener(this.focusListener.getListenerFor(this.txtChoix[i], true));
			//scroll pane
			this.scrChoix[i].getViewport().add(this.txtChoix[i]);
			this.scrChoix[i].setBorder(Global.defaultBorder);

			//active le KeyListener, pour la barre de sauvegarde automatique
			this.txtFeedbacks[i].addKeyListener(this.keyListenner);
			
			this.txtFeedbacks[i].setBorder(null);
			this.txtFeedbacks[i].addFocusListener(this.focusListener.getListenerFor(this.txtFeedbacks[i], true));
			this.scrFeedbacks[i].getViewport().add(this.txtFeedbacks[i]);
			this.scrFeedbacks[i].setBorder(Global.defaultBorder);
			
			//labels mobiles
			this.add(this.movingLabels[i]);
			this.add(this.scrChoix[i]);
			this.add(this.scrFeedbacks[i]);
			//label fixe
			this.add(this.fixedLabels[i]);
			this.add(this.fixedLabels2[i]);
			
			// Press and drag events must reach the same listener, because mousePressed stores the
			// grab offset that mouseDragged reads.
			this.movingLabels[i].addMouseListener(this.zoneListener);
			this.movingLabels[i].addMouseMotionListener(this.zoneListener);
			this.movingLabels[i].setBorder(null);
			this.movingLabels[i].setHorizontalAlignment(SwingConstants.CENTER);
			
			this.fixedLabels[i].setBorder(BorderFactory.createLineBorder(Color.lightGray, 1));
			this.fixedLabels[i].setBorder(null);
		}
		
		//énoncé
		this.txtConsigne.addFocusListener(this.focusListener.getListenerFor(this.txtConsigne, true));
		this.scrConsigne.getViewport().add(this.txtConsigne);
		
		// The picture is added after the markers, so it gets a higher z-order index, and Swing
		// paints the markers over it when they are dragged onto it.
		this.add(this.image);
		
		this.add(this.jLabel1);
		this.add(this.jLabel2);
		this.add(this.jLabel3);
		this.add(this.scrConsigne);
	}

	/**
	 * Requires showThis to have set the question; only the first getNbChoixReponses() rows are
	 * written back, and rows past that count are ignored.
	 */
	public void save() {
		this.question.setConsigne(this.txtConsigne.getStyledDocument());
		for(int i = 0; i < this.question.getNbChoixReponses(); i ++) {
			StyledDocument doc = this.txtChoix[i].getStyledDocument();
			this.question.setChoixReponse2(i, doc);
		}
		
		//stockage des coordonnes dans la question
		//réinitialisé si les déplacements sont annulés
		for(int i = 0; i < this.question.getNbChoixReponses(); i ++) {
			// The choice document reached through getChoixReponse holds the marker position, not
			// the choice text (that goes through setChoixReponse2). A marker at (150, 80) over a
			// picture placed at (100, 10) is stored as "50,70".
			StyledDocument doc = this.question.getChoixReponse(i);
			try {
				doc.remove(0, doc.getLength());
				// Only the marker's top-left corner is tested, so a marker whose corner lies off
				// the picture leaves its document empty even if most of it overlaps.
				if(this.isOverImage(this.movingLabels[i].getLocation())) {
					int x = (this.movingLabels[i].getLocation().x - this.image.getX());
					int y = (this.movingLabels[i].getLocation().y - this.image.getY());
					doc.insertString(0, x + "," + y, null);
				}
				this.question.setChoixReponse(i, doc);
			}
            catch(Exception e) {}
		}
	
		for(int i = 0; i < this.question.getNbChoixReponses(); i ++) {
			StyledDocument doc = this.txtFeedbacks[i].getStyledDocument();
			this.question.setFeedback(i, doc);
		}

		//stockage du nom de l'image dans le document aux
		StyledDocument doc = this.question.getAux();
		try {
			doc.remove(0, doc.getLength());
			doc.insertString(0, this.image.getIconFileName(), null);
			this.question.setAux(doc);
		}
        catch(Exception e) {}
	}

	/**
	 * The order matters: the picture must be sized and centred before placeChoix, because every
	 * row and marker position is computed from the picture's size and location.
	 */
	public void showThis(Question question) {
		this.question = question;
		
		//connection des documents de texte à leurs zones
		//les documents sont continuellement sauvegardés en mémoire
		this.txtConsigne.setStyledDocument(this.question.getConsigne());
		//active le UndoManager et TextChanged
		this.txtConsigne.getStyledDocument().addUndoableEditListener(this.undoHandler);
		
		// The resize handler clears stored marker positions. It is detached while the picture is
		// loaded and resized to fit, then attached again.
		this.image.removeComponentListener(this.componentListener);
		this.image.setQuestion(this.question);
		this.image.setAutoAdjusting(true);
		this.image.show(this.question.getAux());
		this.image.adjustToImageSize();
		this.image.addComponentListener(this.componentListener);
		this.centrerImage();
		
		//avant placeChoix, marque les composants comme invisibles
		for(int i = 0; i < 10; i ++) {
			this.scrChoix[i].setVisible(false);
			this.scrFeedbacks[i].setVisible(false);
			this.movingLabels[i].setVisible(false);
			this.fixedLabels[i].setVisible(false);
			this.fixedLabels2[i].setVisible(false);
		}
		//avant setVisible
		this.placeChoix();
		
		//on montre
		this.setVisible(true);
	}

	/**
	 * Only the panel, the statement and the choice and feedback panes are recoloured; the picture,
	 * the markers and the headings keep their own colours.
	 */
	public void changeBgColor(Color color) {
		this.setBackground(color);		
		this.scrConsigne.setBackground(color);
		this.txtConsigne.setBackground(color);
		for(int i = 0; i < 10; i ++) {
			this.txtChoix[i].setBackground(color);
			this.txtFeedbacks[i].setBackground(color);
			this.scrChoix[i].setBackground(color);
			this.scrFeedbacks[i].setBackground(color);	
		}
	}
	
	/**
	 * Detaching the undo handler from all 21 documents stops edits made to them after this point
	 * from reaching the undo history.
	 */
	public void delete() {
		for(int i = 0; i < 10; i ++) {
			//désactive le UndoManager et TextChanged
			this.txtChoix[i].getStyledDocument().removeUndoableEditListener(this.undoHandler);
			this.txtFeedbacks[i].getStyledDocument().removeUndoableEditListener(this.undoHandler);
		}
		this.txtConsigne.getStyledDocument().removeUndoableEditListener(this.undoHandler);
		
		this.setVisible(false);
	}

	public int getEnonceDecal() {
		return 20;
	}
	
	/**
	 * Rebuilds the whole layout from the question and the picture's current size and location, so
	 * it is safe to call again after a resize. Marker size comes from "sa.gif" in the quiz's
	 * "divers" folder; if that file cannot be loaded, ImageIcon reports -1 for both width and
	 * height, and those values flow into every setBounds below.
	 */
	final void placeChoix() {
		//chemin d'accès aux images
		String quizFolder = this.quiz.getFichier().getParent();
		
		String imageFolder = quizFolder + File.separator + this.quiz.getShortName() + 
			File.separator + 
			"divers" + File.separator;
		
		ImageIcon imageIcon = new ImageIcon(imageFolder + "sa.gif");
		int iw = imageIcon.getIconWidth();
		int ih = imageIcon.getIconHeight();		
		
		// startx is used as a vertical coordinate here: the first row starts 90 px below the
		// picture's height. A picture 300 px high puts the headings at y 360 and row 0 at y 390.
		int startx = this.image.getSize().height + 90;

		this.jLabel1.setBounds(60, startx - 30, 100, 20);
		this.jLabel2.setBounds(310, startx - 30, 100, 20);		

		// Row i sits at y = startx + 70i and is 60 px high, which leaves a 10 px gap. The choice
		// pane starts at x 60 and the feedback pane at x 310, each 230 px wide.
		for(int i = 0; i < this.question.getNbChoixReponses(); i ++) {
			try {
				this.txtChoix[i].setStyledDocument(this.question.getChoixReponse2(i));
				// Removing the undo handler before adding it keeps it registered only once when
				// placeChoix runs again on the same document, as it does after each resize.
				this.txtChoix[i].getStyledDocument().removeUndoableEditListener(this.undoHandler);
				this.txtChoix[i].getStyledDocument().addUndoableEditListener(this.undoHandler);
				this.scrChoix[i].setBounds(60, i*70 + startx, 230, 60);
				this.scrChoix[i].setVisible(true);

				this.txtFeedbacks[i].setStyledDocument(this.question.getFeedback(i));
				this.txtFeedbacks[i].getStyledDocument().removeUndoableEditListener(this.undoHandler);
				this.txtFeedbacks[i].getStyledDocument().addUndoableEditListener(this.undoHandler);

				this.scrFeedbacks[i].setBounds(310, i*70 + startx, 230, 60);
				this.scrFeedbacks[i].setVisible(true);

				this.fixedLabels2[i].setVisible(true);
				this.fixedLabels2[i].setBounds(10, i*70 + startx + 10, iw, ih);
			}
			catch(Exception e) {}
		}

		// The statement goes below the last row; with rows starting at 390 and three choices, its
		// heading is at y 600 and its pane spans y 630 to 700.
		startx += this.question.getNbChoixReponses() * 70;
		this.jLabel3.setBounds(60, startx, 100, 20);
		this.scrConsigne.setBounds(60, startx + 30, 480, 70);
		
		//ajustement de la taille
		int w = Math.max(540, 20 + this.image.getSize().width);
		int h = 210 + this.image.getSize().height + 70 * this.question.getNbChoixReponses();
		this.setSize(w,h);

		// Home slots form a row 10 px below the picture's bottom edge (the picture sits at y 10),
		// centred on the picture. For a picture 400 px wide at x 70 with four 20 px markers,
		// startx = (400 - 120) / 2 + 70 = 210, and the max call keeps it from going negative.
		int starty = 20 + this.image.getSize().height;
		startx = (this.image.getSize().width - (this.question.getNbChoixReponses() * (iw + 10)))/2;
		startx += this.image.getLocation().x;
		startx = Math.max(startx, 0);
		//on place les icones
		
		for(int i = 0; i < this.question.getNbChoixReponses(); i ++) {
			StyledDocument doc = this.question.getChoixReponse(i);
			String pos = "";
			try {
				pos = doc.getText(0, doc.getLength());
			}
            catch(Exception e) {}
			
			// Only text with at least one character before the comma is read as a stored "x,y"
			// position relative to the picture; an empty document sends the marker to its home row
			// instead.
			if(!pos.trim().equals("") && pos.indexOf(",") > 0) {
				int x = Integer.parseInt(pos.substring(0, pos.indexOf(",")));
				int y = Integer.parseInt(pos.substring(pos.indexOf(",") + 1));
				this.movingLabels[i].setBounds(x + this.image.getX(), 
					y + this.image.getY(), 
					iw, ih);
			}
			else 
				this.movingLabels[i].setBounds(startx + i*30, starty, iw, ih); 
			//utilise pour déterminer la position d'origine
			this.movingLabels[i].setOrigin(new Point(startx + i*(iw + 10), starty)); 
			// Markers are shown here only for existing choices; the rest stay hidden from the loop
			// in showThis.
			this.movingLabels[i].setVisible(true);
			
			// The fixed label has no icon, but its bounds mark the same home slot that setOrigin
			// gives the marker.
			this.fixedLabels[i].setBounds(startx + i*(iw + 10), starty, iw, ih);
		}
	}
	
	/**
	 * The bounds test includes the edges, and it always fails when the picture has no icon, so
	 * markers cannot be placed and no position is saved until a picture is loaded.
	 */
	private boolean isOverImage(Point p) {
		boolean toReturn = false;
		
		int x = this.image.getX();
		int y = this.image.getY();
		int w = this.image.getWidth();
		int h = this.image.getHeight();
		
		if(p.x >= x && p.x <= x + w && p.y >= y && p.y <= y + h && this.image.getIcon() != null) 
			toReturn = true;
		
		return toReturn;
	}

	/**
	 * After recentring the picture, each choice's position document is emptied, so the next
	 * placeChoix sends every marker back to its home slot.
	 */
	final void resetChoix() {
		this.centrerImage();
		//on vide les coordonnees dans les choix de reponses
		for(int i = 0; i < this.question.getNbChoixReponses(); i ++) {
			StyledDocument doc = this.question.getChoixReponse(i);
			try {
				doc.remove(0, doc.getLength());
				this.question.setChoixReponse(i, doc);
			}
            catch(Exception e) {}
		}
	}
	
	/**
	 * A picture narrower than 540 px is centred in that width; for example, a width of 400 gives x
	 * = 70. Wider pictures are placed at x 10, and both cases use y 10.
	 */
	private void centrerImage() {
		if(this.image.getWidth() < 540) {
			int x = (540 - this.image.getWidth())/2;
			this.image.setLocation(x, 10);
		}
		else
			this.image.setLocation(10,10);
	}
	
	/**
	 * One instance handles every marker. The press fixes which marker later drag and release
	 * events move, since those events read affectedZone rather than their own source.
	 */
	private class MovableZoneListener implements MouseListener, MouseMotionListener {

		NetquizMovingZone affectedZone;
		/**
		 * xdiff and ydiff hold the press point inside the marker, so the point that was grabbed
		 * stays under the cursor while dragging.
		 */
		int xdiff;
		int ydiff;
		int initialX;
		int initialY;

		public void mouseClicked(MouseEvent e) {
		}

		public void mouseEntered(MouseEvent e) {
		}

		public void mouseExited(MouseEvent e) {
		}

		public void mousePressed(MouseEvent e) {
			this.affectedZone = (NetquizMovingZone)e.getSource();
			
			//position initiale
			this.xdiff = e.getX();
			this.ydiff = e.getY();
		}

		/**
		 * A marker dropped with its top-left corner off the picture goes back to the home slot set
		 * by placeChoix.
		 */
		public void mouseReleased(MouseEvent e) {
			//si le label n'est pas dans l'image
			//on le replace à son emplacement
			if(!isOverImage(this.affectedZone.getLocation()))
				this.affectedZone.setLocation(this.affectedZone.getOrigin());
		}

		public void mouseDragged(MouseEvent e) {
			int x = affectedZone.getLocation().x;
				int y = affectedZone.getLocation().y;
				int ex = e.getX();
				int ey = e.getY();
				// The expression reduces to x + ex - xdiff, because event coordinates are relative
				// to the marker. For example, a marker at x 100 grabbed at 5, with the event at
				// 12, moves to x 107.
				int newx = x + (x + ex - (x + xdiff));
				int newy = y + (y + ey - (y + ydiff));

				//le label est contraint à rester dans les coordonnées positives
				newx = newx < 0 ? 0 : newx;
				newy = newy < 0 ? 0 : newy;

				this.affectedZone.setLocation(newx, newy);
				
				// The whole panel is repainted, not just the marker, so the area the marker leaves
				// behind is redrawn.
				PanelImage.this.repaint();
		}

		public void mouseMoved(MouseEvent e) {
		}
	}
}

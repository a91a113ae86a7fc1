/*
 * Edits one association-type question: up to ten rows, each pairing a left item (styled text or an
 * image) with a right text and a feedback text, plus an optional instruction box below the rows.
 * The constructor stores the shared focus, undo and key listeners and the quiz, jbInit builds and
 * places every component on a fixed XY grid, and initMyPanel gathers the lettered fields into
 * index-aligned arrays and attaches the listeners. showThis binds the question's own
 * StyledDocuments to the panes and shows only as many rows as the question has choices; save
 * writes those documents, or the chosen image file names, back into the question; delete detaches
 * the undo handler and hides the panel. showThis must run before save, changeBgColor or
 * switchToImageMode, since they read the question it stores.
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
import javax.swing.text.StyledDocument;

/**
 * type "association"
 */
public class PanelAssociation extends JPanel implements CustomPanel {

    //------------------------ gestion graphique auto --------------
    XYLayout xYLayout1 = new XYLayout();
    /**
     * Left-column text panes; the letters A to J become indices 0 to 9 once initMyPanel puts them
     * in txtChoixReponse.
     */
    JTextPane txtChoixReponseG = new JTextPane();
    JScrollPane scrChoixReponseE = new JScrollPane();
    JTextPane txtChoixReponseF = new JTextPane();
    JScrollPane scrChoixReponseD = new JScrollPane();
    JScrollPane scrChoixReponseC = new JScrollPane();
    JTextPane txtChoixReponseE = new JTextPane();
    JScrollPane scrChoixReponseB = new JScrollPane();
    JTextPane txtChoixReponseD = new JTextPane();
    JScrollPane scrChoixReponseA = new JScrollPane();
    JTextPane txtChoixReponseC = new JTextPane();
    JTextPane txtChoixReponseB = new JTextPane();
    JTextPane txtChoixReponseA = new JTextPane();
    JLabel jLabel2 = new JLabel();
    JScrollPane scrChoixReponseJ = new JScrollPane();
    JScrollPane scrChoixReponseI = new JScrollPane();
    JScrollPane scrChoixReponseH = new JScrollPane();
    JTextPane txtChoixReponseJ = new JTextPane();
    JTextPane txtChoixReponseI = new JTextPane();
    JScrollPane scrChoixReponseG = new JScrollPane();
    JScrollPane scrChoixReponseF = new JScrollPane();
    JTextPane txtChoixReponseH = new JTextPane();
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

    /**
     * Must be non-null before initMyPanel runs, since that method asks it for one focus listener
     * per pane.
     */
    QuizFrame.ModifiedFocusListener focusListener = null;
    /**
     * Added to each bound document by showThis and removed again by delete.
     */
    QuizFrame.UndoHandler undoHandler = null;
    /**
     * Stays null until showThis is called; save, changeBgColor and switchToImageMode all
     * dereference it.
     */
    Question question = null; // la question actuelle
    Quiz quiz = null;

    // ------------------------ gestion graphique "manuelle" ---------------------
    JTextPane[] txtChoixReponse; // les 10 textPanes
    /**
     * Right-column panes (the AA to JJ fields), index-aligned with txtChoixReponse so row i pairs
     * txtChoixReponse[i] with txtChoixReponse2[i].
     */
    JTextPane[] txtChoixReponse2;
    JScrollPane[] scrChoixReponse; // les 10 scroll panes
    JScrollPane[] scrChoixReponse2;
    /**
     * Feedback panes for each row, aligned with the same indices as the two choice columns.
     */
    JTextPane[] txtFeedback;
    JScrollPane[] scrFeedback;
    /**
     * Each image zone sits at the same bounds as the left scroll pane of its row, and showThis
     * makes only one of the two visible.
     */
    ImageZone[] imagesZone; // les 10 images
    JLabel[] lblQuestLetter;
    JLabel lblConsigne = new JLabel();
    JScrollPane scrConsigne = new JScrollPane();
    JTextPane txtConsigne = new JTextPane();

    JTextPane txtChoixReponseJJ = new JTextPane();
    JTextPane txtChoixReponseII = new JTextPane();
    JTextPane txtChoixReponseHH = new JTextPane();
    JTextPane txtChoixReponseGG = new JTextPane();
    JTextPane txtChoixReponseFF = new JTextPane();
    JTextPane txtChoixReponseEE = new JTextPane();
    JTextPane txtChoixReponseDD = new JTextPane();
    JTextPane txtChoixReponseCC = new JTextPane();
    JTextPane txtChoixReponseBB = new JTextPane();
    JTextPane txtChoixReponseAA = new JTextPane();
    JScrollPane scrChoixReponseJJ = new JScrollPane();
    JScrollPane scrChoixReponseII = new JScrollPane();
    JScrollPane scrChoixReponseHH = new JScrollPane();
    JScrollPane scrChoixReponseGG = new JScrollPane();
    JScrollPane scrChoixReponseFF = new JScrollPane();
    JScrollPane scrChoixReponseEE = new JScrollPane();
    JScrollPane scrChoixReponseDD = new JScrollPane();
    JScrollPane scrChoixReponseCC = new JScrollPane();
    JScrollPane scrChoixReponseBB = new JScrollPane();
    JScrollPane scrChoixReponseAA = new JScrollPane();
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
    JScrollPane scrFeedbackA = new JScrollPane();
    JScrollPane scrFeedbackB = new JScrollPane();
    JScrollPane scrFeedbackC = new JScrollPane();
    JScrollPane scrFeedbackD = new JScrollPane();
    JScrollPane scrFeedbackE = new JScrollPane();
    JScrollPane scrFeedbackF = new JScrollPane();
    JScrollPane scrFeedbackG = new JScrollPane();
    JScrollPane scrFeedbackH = new JScrollPane();
    JScrollPane scrFeedbackI = new JScrollPane();
    JScrollPane scrFeedbackJ = new JScrollPane();
    /**
     * The image zones are created in jbInit, not at declaration.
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
    JLabel jLabel1 = new JLabel();
    JLabel jLabel3 = new JLabel();
    /**
     * One key listener instance is shared by every text pane in the panel.
     */
    CustomKeyListenner keyListener = null;

    /**
     * The references are stored before jbInit and initMyPanel run because initMyPanel reads them;
     * an exception from jbInit is only printed, so initMyPanel still runs on whatever was built.
     */
    public PanelAssociation(QuizFrame.ModifiedFocusListener focusListenerRef,
            QuizFrame.UndoHandler undoHandlerRef, CustomKeyListenner keyListenerRef, Quiz quizRef) {

        focusListener = focusListenerRef;
        undoHandler = undoHandlerRef;
        keyListener = keyListenerRef;
        quiz = quizRef;
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        initMyPanel(); // initialisations necessaires...
    }

    /**
     * Component initialization.
     *
     * @throws java.lang.Exception
     */
    private void jbInit() throws Exception {

        //------------------------- gestion du repertoire divers ---------------------------
        String classPath = System.getProperty("java.class.path");
        // Only the first class-path entry is kept, and the images folder is looked up under it.
        // For example, "app:lib" gives "app/images/" on Unix; a single entry is kept whole.
        int sepIndex = classPath.indexOf(File.pathSeparator);
        if (sepIndex >= 0)
            classPath = classPath.substring(0, sepIndex);
        classPath = classPath + File.separator;

        // Folder holding the letter icons, e.g. "app/images/" from the example above, so row A
        // uses "app/images/a.gif".
        String repDivers = classPath + "images" + File.separator;

        // on enleve les tatouages...
        txtChoixReponseG.setBorder(null);

        // --------------------- fin de la gestion du repertoire divers-----------------------

        xYLayout1.setWidth(860);
        // The 852-pixel height fits ten rows: the last row starts at y 763 and its panes are 70
        // high, ending at 833.
        xYLayout1.setHeight(852);
        this.setLayout(xYLayout1);
        // Text-pane borders are dropped here; the enclosing scroll panes receive
        // Global.defaultBorder in initMyPanel instead.
        txtChoixReponseF.setBorder(null);


        txtChoixReponseE.setBorder(null);

        txtChoixReponseD.setBorder(null);


        txtChoixReponseC.setBorder(null);

        txtChoixReponseB.setBorder(null);

        txtChoixReponseA.setBorder(null);

        txtChoixReponseJ.setBorder(null);

        txtChoixReponseI.setBorder(null);

        txtChoixReponseH.setBorder(null);

        txtChoixReponseJJ.setBorder(null);

        txtChoixReponseII.setBorder(null);

        txtChoixReponseHH.setBorder(null);

        txtChoixReponseGG.setBorder(null);

        txtChoixReponseFF.setBorder(null);

        txtChoixReponseEE.setBorder(null);

        txtChoixReponseDD.setBorder(null);

        txtChoixReponseCC.setBorder(null);

        txtChoixReponseBB.setBorder(null);

        txtChoixReponseAA.setBorder(null);

        // The ten image zones are built before being added to the layout below.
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

        // The letter labels get their icons now but stay hidden until showThis shows them for the
        // used rows.
        lblQuestLetterA.setIcon(new ImageIcon(repDivers + "a.gif"));
        lblQuestLetterB.setIcon(new ImageIcon(repDivers + "b.gif"));
        lblQuestLetterC.setIcon(new ImageIcon(repDivers + "c.gif"));
        lblQuestLetterD.setIcon(new ImageIcon(repDivers + "d.gif"));
        lblQuestLetterE.setIcon(new ImageIcon(repDivers + "e.gif"));
        lblQuestLetterF.setIcon(new ImageIcon(repDivers + "f.gif"));
        lblQuestLetterG.setIcon(new ImageIcon(repDivers + "g.gif"));
        lblQuestLetterH.setIcon(new ImageIcon(repDivers + "h.gif"));
        lblQuestLetterI.setIcon(new ImageIcon(repDivers + "i.gif"));
        lblQuestLetterJ.setIcon(new ImageIcon(repDivers + "j.gif"));
        jLabel1.setForeground(Global.textColor);
        jLabel1.setText("Éléments à associer (pas de mise en forme permise)");
        jLabel3.setForeground(Global.textColor);
        jLabel3.setText("Rétroactions");
        jLabel2.setForeground(Global.textColor);
        jLabel2.setText("Choix (pas de mise en forme permise)");


        // Letter labels sit at x 0, one per row, each 80 pixels below the previous one (44, 124,
        // ..., 764).
        add(lblQuestLetterA, new XYConstraints(0, 44, 44, 52));

        add(lblQuestLetterI, new XYConstraints(0, 684, 44, 52));

        add(lblQuestLetterJ, new XYConstraints(0, 764, 44, 52));

        add(lblQuestLetterH, new XYConstraints(0, 604, 44, 52));

        add(lblQuestLetterB, new XYConstraints(0, 124, 44, 52));

        add(lblQuestLetterC, new XYConstraints(0, 204, 44, 52));

        add(lblQuestLetterD, new XYConstraints(0, 284, 44, 52));

        add(lblQuestLetterE, new XYConstraints(0, 364, 44, 52));

        add(lblQuestLetterF, new XYConstraints(0, 444, 44, 52));

        add(lblQuestLetterG, new XYConstraints(0, 524, 44, 52));
        // Left column: x 58, 230 by 70 pixels per row.
        add(scrChoixReponseA, new XYConstraints(58, 43, 230, 70));

        add(scrChoixReponseB, new XYConstraints(58, 123, 230, 70));

        add(scrChoixReponseC, new XYConstraints(58, 203, 230, 70));

        add(scrChoixReponseD, new XYConstraints(58, 283, 230, 70));

        add(scrChoixReponseE, new XYConstraints(58, 366, 230, 70));

        add(scrChoixReponseF, new XYConstraints(58, 443, 230, 70));

        add(scrChoixReponseG, new XYConstraints(58, 523, 230, 70));

        add(scrChoixReponseH, new XYConstraints(58, 603, 230, 70));

        add(scrChoixReponseI, new XYConstraints(58, 683, 230, 70));

        add(scrChoixReponseJ, new XYConstraints(58, 763, 230, 70));

        // Added with the very same bounds as the left scroll panes, so a row shows either text or
        // an image in the same spot.
        add(imageZoneA, new XYConstraints(58, 43, 230, 70));

        add(imageZoneB, new XYConstraints(58, 123, 230, 70));

        add(imageZoneC, new XYConstraints(58, 203, 230, 70));

        add(imageZoneD, new XYConstraints(58, 283, 230, 70));

        add(imageZoneE, new XYConstraints(58, 366, 230, 70));

        add(imageZoneF, new XYConstraints(58, 443, 230, 70));

        add(imageZoneG, new XYConstraints(58, 523, 230, 70));

        add(imageZoneH, new XYConstraints(58, 603, 230, 70));

        add(imageZoneI, new XYConstraints(58, 683, 230, 70));

        add(imageZoneJ, new XYConstraints(58, 763, 230, 70));

        // Right column of the association, at x 334.
        add(scrChoixReponseAA, new XYConstraints(334, 43, 230, 70));

        add(scrChoixReponseBB, new XYConstraints(334, 123, 230, 70));

        add(scrChoixReponseCC, new XYConstraints(334, 203, 230, 70));

        add(scrChoixReponseDD, new XYConstraints(334, 283, 230, 70));

        add(scrChoixReponseEE, new XYConstraints(334, 366, 230, 70));

        add(scrChoixReponseFF, new XYConstraints(334, 443, 230, 70));

        add(scrChoixReponseGG, new XYConstraints(334, 523, 230, 70));

        add(scrChoixReponseHH, new XYConstraints(334, 603, 230, 70));

        add(scrChoixReponseII, new XYConstraints(334, 683, 230, 70));

        add(scrChoixReponseJJ, new XYConstraints(334, 763, 230, 70));

        // Feedback column, at x 610, with the same row heights as the other columns.
        add(scrFeedbackA, new XYConstraints(610, 43, 230, 70));

        add(scrFeedbackB, new XYConstraints(610, 123, 230, 70));

        add(scrFeedbackC, new XYConstraints(610, 203, 230, 70));

        add(scrFeedbackD, new XYConstraints(610, 283, 230, 70));

        add(scrFeedbackE, new XYConstraints(610, 366, 230, 70));

        add(scrFeedbackF, new XYConstraints(610, 443, 230, 70));

        add(scrFeedbackG, new XYConstraints(610, 523, 230, 70));

        add(scrFeedbackH, new XYConstraints(610, 603, 230, 70));

        add(scrFeedbackI, new XYConstraints(610, 683, 230, 70));

        add(scrFeedbackJ, new XYConstraints(610, 763, 230, 70));
        // Column headings sit just above the first row; width and height -1 let the layout use
        // their preferred size.
        add(jLabel2, new XYConstraints(59, 18, -1, -1));
        add(jLabel1, new XYConstraints(334, 18, -1, -1));
        add(jLabel3, new XYConstraints(610, 17, -1, -1));
        // Each text pane goes into its scroll pane's viewport so text longer than 70 pixels can
        // scroll.
        scrChoixReponseEE.getViewport().add(txtChoixReponseEE, null);

        scrChoixReponseDD.getViewport().add(txtChoixReponseDD, null);

        scrChoixReponseCC.getViewport().add(txtChoixReponseCC, null);

        scrChoixReponseBB.getViewport().add(txtChoixReponseBB, null);

        scrChoixReponseAA.getViewport().add(txtChoixReponseAA, null);

        scrChoixReponseJJ.getViewport().add(txtChoixReponseJJ, null);

        scrChoixReponseII.getViewport().add(txtChoixReponseII, null);

        scrChoixReponseHH.getViewport().add(txtChoixReponseHH, null);

        scrChoixReponseGG.getViewport().add(txtChoixReponseGG, null);

        scrChoixReponseFF.getViewport().add(txtChoixReponseFF, null);

        scrChoixReponseF.getViewport().add(txtChoixReponseF, null);

        scrChoixReponseG.getViewport().add(txtChoixReponseG, null);

        scrChoixReponseH.getViewport().add(txtChoixReponseH, null);

        scrChoixReponseI.getViewport().add(txtChoixReponseI, null);

        scrChoixReponseJ.getViewport().add(txtChoixReponseJ, null);

        scrChoixReponseA.getViewport().add(txtChoixReponseA, null);

        scrChoixReponseB.getViewport().add(txtChoixReponseB, null);

        scrChoixReponseC.getViewport().add(txtChoixReponseC, null);

        scrChoixReponseD.getViewport().add(txtChoixReponseD, null);

        scrChoixReponseE.getViewport().add(txtChoixReponseE, null);

        scrFeedbackA.getViewport().add(txtFeedbackA, null);

        scrFeedbackB.getViewport().add(txtFeedbackB, null);

        scrFeedbackC.getViewport().add(txtFeedbackC, null);

        scrFeedbackD.getViewport().add(txtFeedbackD, null);

        scrFeedbackE.getViewport().add(txtFeedbackE, null);

        scrFeedbackF.getViewport().add(txtFeedbackF, null);

        scrFeedbackG.getViewport().add(txtFeedbackG, null);

        scrFeedbackH.getViewport().add(txtFeedbackH, null);

        scrFeedbackI.getViewport().add(txtFeedbackI, null);

        scrFeedbackJ.getViewport().add(txtFeedbackJ, null);
        // lblConsigne and scrConsigne are not added here; showThis adds them at a height that
        // depends on the number of choices.
        lblConsigne.setForeground(Global.textColor);
        lblConsigne.setText("Consigne");
        scrConsigne.getViewport().add(txtConsigne, null);

    }

    /**
     * Builds the parallel arrays so every later loop can address row i across all columns by one
     * index.
     */
    private void initMyPanel() {

        // gestion graphique manuelle
        txtChoixReponse = new JTextPane[]{txtChoixReponseA, txtChoixReponseB, txtChoixReponseC, txtChoixReponseD, txtChoixReponseE, txtChoixReponseF, txtChoixReponseG, txtChoixReponseH, txtChoixReponseI, txtChoixReponseJ,};
        scrChoixReponse = new JScrollPane[]{scrChoixReponseA, scrChoixReponseB, scrChoixReponseC, scrChoixReponseD, scrChoixReponseE, scrChoixReponseF, scrChoixReponseG, scrChoixReponseH, scrChoixReponseI, scrChoixReponseJ,};
        txtChoixReponse2 = new JTextPane[]{txtChoixReponseAA, txtChoixReponseBB, txtChoixReponseCC, txtChoixReponseDD, txtChoixReponseEE, txtChoixReponseFF, txtChoixReponseGG, txtChoixReponseHH, txtChoixReponseII, txtChoixReponseJJ,};
        scrChoixReponse2 = new JScrollPane[]{scrChoixReponseAA, scrChoixReponseBB, scrChoixReponseCC, scrChoixReponseDD, scrChoixReponseEE, scrChoixReponseFF, scrChoixReponseGG, scrChoixReponseHH, scrChoixReponseII, scrChoixReponseJJ,};
        txtFeedback = new JTextPane[]{txtFeedbackA, txtFeedbackB, txtFeedbackC, txtFeedbackD, txtFeedbackE, txtFeedbackF, txtFeedbackG, txtFeedbackH, txtFeedbackI, txtFeedbackJ,};
        scrFeedback = new JScrollPane[]{scrFeedbackA, scrFeedbackB, scrFeedbackC, scrFeedbackD, scrFeedbackE, scrFeedbackF, scrFeedbackG, scrFeedbackH, scrFeedbackI, scrFeedbackJ,};
        imagesZone = new ImageZone[]{imageZoneA, imageZoneB, imageZoneC, imageZoneD, imageZoneE, imageZoneF, imageZoneG, imageZoneH, imageZoneI, imageZoneJ,};
        lblQuestLetter = new JLabel[]{lblQuestLetterA, lblQuestLetterB, lblQuestLetterC, lblQuestLetterD, lblQuestLetterE, lblQuestLetterF, lblQuestLetterG, lblQuestLetterH, lblQuestLetterI, lblQuestLetterJ,};

        // pour ce type de questions, il y a un max de 10 choix, quelle que soit
        // la question
        for (int i = 0; i < 10; i++) {
            // ajout des listenners dans les textPanes
            txtChoixReponse[i].addKeyListener(keyListener);
            // Both choice columns ask for a focus listener with false, while feedback panes and
            // the instruction pane pass true.
            txtChoixReponse[i].addFocusListener(focusListener.getListenerFor(txtChoixReponse[i], false));

            txtChoixReponse2[i].addKeyListener(keyListener);
            txtChoixReponse2[i].addFocusListener(focusListener.getListenerFor(txtChoixReponse2[i], false));

            txtFeedback[i].addKeyListener(keyListener);
            txtFeedback[i].addFocusListener(focusListener.getListenerFor(txtFeedback[i], true));

            // parametrage des tatouages
            this.scrChoixReponse[i].setBorder(Global.defaultBorder);
            this.scrChoixReponse2[i].setBorder(Global.defaultBorder);
            this.scrFeedback[i].setBorder(Global.defaultBorder);
        }

        // la consigne
        txtConsigne.addKeyListener(keyListener);
        // The instruction pane gets the same key listener and a focus listener with the flag set
        // to true, like the feedback panes.
        txtConsigne.addFocusListener(focusListener.getListenerFor(txtConsigne, true));
        txtConsigne.setBorder(null); // parametrage du tatouage
        scrConsigne.setBorder(Global.defaultBorder);
    }

    /*
     * permet d'afficher les componentes effectifs de la question (ainsi le
     * format de la question dans le tree n'a pas d'importance
     */
    public void showThis(Question questRef) {
        // Every array here holds ten entries, so getNbChoixReponses must not exceed 10.
        question = questRef;

        //----------raz/initialisations----
        for (int i = 0; i < 10; i++) {
            // All ten rows are hidden first so that rows left over from a question with more
            // choices do not stay on screen.
            scrChoixReponse[i].setVisible(false);
            scrChoixReponse2[i].setVisible(false);
            scrFeedback[i].setVisible(false);
            imagesZone[i].setVisible(false);
            imagesZone[i].setQuestion(question);
            imagesZone[i].take("");
            // Each image zone is given the current question, emptied and returned to the 230 by 70
            // row size before any row is shown.
            imagesZone[i].setSize(230, 70);
            lblQuestLetter[i].setVisible(false); // les lettres a b c d ...
        }
        //-------------------------------

        // affichage a gauche (texte ou image)
        if (question.isImage()) { // on affiche des images...
            // In image mode the left column shows only image zones and its text panes stay hidden;
            // in text mode the reverse.
            for (int i = 0; i < question.getNbChoixReponses(); i++) {
                this.imagesZone[i].setVisible(true); // image Zone
                // The choice document is handed to the image zone; save later fills such documents
                // with the image file name.
                this.imagesZone[i].show(question.getChoixReponse(i));
            }
        } else {
            for (int i = 0; i < question.getNbChoixReponses(); i++) {
                scrChoixReponse[i].setVisible(true); // scroll pane
                // The question's own document is bound, so typing edits the question directly;
                // save then stores the same document back.
                txtChoixReponse[i].setStyledDocument(question.getChoixReponse(i)); //txt pane
                txtChoixReponse[i].getStyledDocument().addUndoableEditListener(undoHandler);
            }
        }
        // verticalement, en fct du nb de choix
        for (int i = 0; i < question.getNbChoixReponses(); i++) {
            // le choix 2 correspond a la deuxieme partie de l'association
            scrChoixReponse2[i].setVisible(true);
            // The right column and feedback are always text, whatever the mode of the left column.
            txtChoixReponse2[i].setStyledDocument(question.getChoixReponse2(i)); //txt pane
            txtChoixReponse2[i].getStyledDocument().addUndoableEditListener(undoHandler);

            scrFeedback[i].setVisible(true);
            txtFeedback[i].setStyledDocument(question.getFeedback(i));
            txtFeedback[i].getStyledDocument().addUndoableEditListener(undoHandler);
        }

        // Letters are shown only when the quiz asks for them, and only for rows in use.
        if (quiz.isABCLabelsShowing()) {
            for (int i = 0; i < question.getNbChoixReponses(); i++) {
                // affichage en fonction du nb de choix...
                this.lblQuestLetter[i].setVisible(true);
            }
        }

        // --------------------------------------
        // ---------- la consigne------------------
        // --------------------------------------
        lblConsigne.setVisible(question.isConsigneShowing());
        // The instruction document is bound and listened to even when hidden, so delete can always
        // remove the listener from it.
        scrConsigne.setVisible(question.isConsigneShowing());
        txtConsigne.setStyledDocument(question.getConsigne());
        txtConsigne.getStyledDocument().addUndoableEditListener(undoHandler);
        if (question.isConsigneShowing()) {
            // on se situe en bas de la question...
            this.add(lblConsigne, new XYConstraints(87, 79 * question.getNbChoixReponses() + 50, 75, -1));
            this.add(scrConsigne, new XYConstraints(87, 79 * question.getNbChoixReponses() + 75, 480, 70));

            // on ajuste la taille reelle
            int h = 75 + 79 * (question.getNbChoixReponses() + 1);
            this.setSize(858, h);
        } else {// on ajuste la taille sans la consigne
            // Without the instruction, 4 choices give 25 + 79*5 = 420.
            int h = 25 + 79 * (question.getNbChoixReponses() + 1);
            this.setSize(858, h);
        }
        this.setVisible(true);

    }

    /**
     * Copies the panel's content back into the question, row by row, for the rows in use only.
     */
    public void save() {
        if (question.isImage()) { // image...
            for (int i = 0; i < question.getNbChoixReponses(); i++) {
                // In image mode the choice document's whole text is replaced by the file name held
                // by the image zone; if this fails, "erreur" is printed and the document is still
                // stored.
                StyledDocument doc = question.getChoixReponse(i);
                try {
                    doc.remove(0, doc.getLength());
                    doc.insertString(0, this.imagesZone[i].getIconFileName(), null);
                } catch (Exception e) {
                    System.out.println("erreur");
                }
                question.setChoixReponse(i, doc);
            }
        } else { // tout "normal"
            for (int i = 0; i < question.getNbChoixReponses(); i++) {
                // In text mode the same documents bound in showThis are written back.
                question.setChoixReponse(i, txtChoixReponse[i].getStyledDocument());
            }
        }

        // Right-column and feedback documents are stored in both modes.
        for (int i = 0; i < question.getNbChoixReponses(); i++) {
            // question
            question.setChoixReponse2(i, txtChoixReponse2[i].getStyledDocument());
            // feedback
            question.setFeedback(i, txtFeedback[i].getStyledDocument());

        }
        question.setConsigne(txtConsigne.getStyledDocument());
    }

    /**
     * Only the rows in use and the instruction are recoloured; hidden rows and the image zones
     * keep their previous background.
     */
    public void changeBgColor(Color colRef) {
        this.setBackground(colRef);
        for (int i = 0; i < question.getNbChoixReponses(); i++) {
            scrChoixReponse[i].setBackground(colRef);
            txtChoixReponse[i].setBackground(colRef);

            scrChoixReponse2[i].setBackground(colRef);
            txtChoixReponse2[i].setBackground(colRef);

            scrFeedback[i].setBackground(colRef);
            txtFeedback[i].setBackground(colRef);
        }
        txtConsigne.setBackground(colRef);
        scrConsigne.setBackground(colRef);
    }

    /*
     * fonction a appeler lorsque le panneau ne doit plus
     * etre affiche (i.e.: le noeud de l'arbre correspondant n'est pas
     * selectionne). On dit au panneau de s'effacer...
     */
    public void delete() {
        // Runs over all ten rows, not just the used ones; removing a listener that was never added
        // to a document leaves that document unchanged.
        for (int i = 0; i < 10; i++) {
            txtChoixReponse2[i].getStyledDocument().removeUndoableEditListener(undoHandler);
            txtChoixReponse[i].getStyledDocument().removeUndoableEditListener(undoHandler);
            txtFeedback[i].getStyledDocument().removeUndoableEditListener(undoHandler);
        }
        txtConsigne.getStyledDocument().removeUndoableEditListener(undoHandler);
        // Only hides the panel; the components stay added and can be reused by a later showThis.
        this.setVisible(false);
    }

    /**
     * Constant 58, the same x at which the left column and the column headings start.
     */
    public int getEnonceDecal() {
        return 58; // suffisant ici
    }

    /**
     * Shows the image zones in place of the text panes for the rows in use, without changing the
     * question itself.
     */
    private void switchToImageMode() {
        for (int i = 0; i < question.getNbChoixReponses(); i++) {
            scrChoixReponse[i].setVisible(false);
            this.imagesZone[i].setVisible(true);
        }
    }
 
}

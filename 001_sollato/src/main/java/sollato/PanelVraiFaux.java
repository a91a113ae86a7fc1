/*
 * Edits a true/false question in a Swing panel laid out at fixed pixel positions: two
 * answer-choice text panes, two feedback panes, an instruction pane and a radio-button pair
 * marking the correct choice. The constructor stores the shared focus, key and undo helpers, then
 * builds the components and wires their listeners. showThis binds the panes to the question's
 * styled documents and registers the undo handler on them. save writes the documents and the
 * selected choice back into that same question, so showThis must run before save. delete detaches
 * the undo handler and hides the panel.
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

public class PanelVraiFaux extends JPanel implements CustomPanel
{
    XYLayout xYLayout1 = new XYLayout();
    QuizFrame.ModifiedFocusListener focusListener = null;
    QuizFrame.UndoHandler undoHandler = null;
    Question question=null;
    Quiz quiz=null;
    JLabel jLabel2 = new JLabel();
    NetquizRadioButton rdoVrai = null;
    NetquizRadioButton rdoFaux = null;
    NetquizRadioButtonGroup btnGroup = new NetquizRadioButtonGroup();
    JLabel jLabel3 = new JLabel();
    JTextPane txtVraiFB=new JTextPane();
    JTextPane txtFauxFB=new JTextPane();
    JLabel jLabel4 = new JLabel();
    JTextPane txtVraiTexte=new JTextPane();
    JTextPane txtFauxTexte=new JTextPane();
    CustomKeyListenner keyListener = null;
    JScrollPane scrVraiTexte = new JScrollPane();
    JScrollPane scrFauxTexte = new JScrollPane();
    JScrollPane scrVraiFB = new JScrollPane();
    JScrollPane scrFauxFB = new JScrollPane();
    JScrollPane scrConsigne = new JScrollPane();
    JTextPane txtConsigne=new JTextPane();
    JLabel lblConsigne = new JLabel();
    JLabel lblQuestLetterB = new JLabel();
    JLabel lblQuestLetterB1 = new JLabel();
    JLabel lblQuestLetterB2 = new JLabel();
    JLabel lblQuestLetterB3 = new JLabel();
    JLabel lblVrai=new JLabel();
    JLabel lblFaux=new JLabel();


    /**
     * The references are stored before initMyPanel runs because that method dereferences
     * focusListener and keyListener when it attaches listeners.
     */
    public PanelVraiFaux(QuizFrame.ModifiedFocusListener focusListenerRef, QuizFrame.UndoHandler undoHandlerRef,CustomKeyListenner keyListenerRef,Quiz quizRef) {
        focusListener = focusListenerRef;
        undoHandler = undoHandlerRef;
        keyListener = keyListenerRef;
        quiz = quizRef;
        initMyPanel();
    }

    private void initMyPanel()
    {
        // Image folders come from the first class-path entry. With the class path "build:lib" and
        // ':' as the separator, classPath becomes "build/", which gives "build/images/" and
        // "build/nq3_files/radiobutton/".
        String classPath = System.getProperty("java.class.path");
        //Premier élément du classpath (ou le classpath entier s'il n'y en a qu'un)
        int sepIndex = classPath.indexOf(File.pathSeparator);
        if (sepIndex >= 0)
            classPath = classPath.substring(0,sepIndex);
        classPath = classPath + File.separator;

        String repDivers=classPath+"images"+File.separator;
        String repToRadioButton = classPath + "nq3_files" + File.separator + "radiobutton" + File.separator;

        // The radio buttons need the folder path computed above, so they are created here, before
        // jbInit places them.
        rdoVrai = new NetquizRadioButton(repToRadioButton) ;
        rdoFaux = new NetquizRadioButton(repToRadioButton) ;
        btnGroup.add(rdoVrai) ;
        btnGroup.add(rdoFaux) ;
        // A failure while building the layout is only printed. Construction continues, so the
        // icons and listeners below are still attached to a partly built panel.
        try
        {
            jbInit();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        lblVrai.setIcon(new ImageIcon(repDivers+"a.gif"));
        lblFaux.setIcon(new ImageIcon(repDivers+"b.gif"));

        //Ajoute les listeners qui appellent les boutons d'outils
        //lorsqu'un objet va avoir le focus
        txtVraiTexte.addFocusListener(focusListener.getListenerFor(txtVraiTexte,true));
        txtFauxTexte.addFocusListener(focusListener.getListenerFor(txtFauxTexte,true));
        txtVraiTexte.addKeyListener(keyListener);
        txtFauxTexte.addKeyListener(keyListener);

        txtVraiFB.addFocusListener(focusListener.getListenerFor(txtVraiFB,true));
        txtFauxFB.addFocusListener(focusListener.getListenerFor(txtFauxFB,true));
        txtVraiFB.addKeyListener(keyListener);
        txtFauxFB.addKeyListener(keyListener);
        rdoVrai.addFocusListener(focusListener);
        rdoFaux.addFocusListener(focusListener);

        // Borders go on the scroll panes, and jbInit sets the inner text-pane borders to null, so
        // each field shows a single border.
        scrVraiTexte.setBorder(Global.defaultBorder);
        scrFauxTexte.setBorder(Global.defaultBorder);
        scrVraiFB.setBorder(Global.defaultBorder);
        scrFauxFB.setBorder(Global.defaultBorder);
        scrConsigne.setBorder(Global.defaultBorder);
        txtConsigne.addKeyListener(keyListener);
        txtConsigne.addFocusListener(focusListener.getListenerFor(txtConsigne,true));
    }



    //Sauvegarde l'information présente à l'écran dans la question
    public void save()
    {
        // Needs question to have been set by showThis. The panes' document objects are handed to
        // the question rather than their plain text.
        question.setChoixReponse(0,txtVraiTexte.getStyledDocument());
        question.setChoixReponse(1,txtFauxTexte.getStyledDocument());
        question.setFeedback(0, txtVraiFB.getStyledDocument());
        question.setFeedback(1, txtFauxFB.getStyledDocument());
        // The answer is stored as one flag per choice. Choosing Vrai writes 1 for choice 0 and 0
        // for choice 1; any other state writes the reverse, so each save marks exactly one choice.
        if (rdoVrai.isSelected())
        {
            question.setReponse(0,1);
            question.setReponse(1,0);
        }
        else
        {
            question.setReponse(0,0);
            question.setReponse(1,1);
        }
        question.setConsigne(txtConsigne.getStyledDocument());
    }
    //Montre le contenu de la question à l'écran
    public void showThis(Question questRef)
    {
        question=questRef;
        txtVraiTexte.setStyledDocument(question.getChoixReponse(0));
        txtFauxTexte.setStyledDocument(question.getChoixReponse(1));
        txtVraiFB.setStyledDocument(question.getFeedback(0));
        txtFauxFB.setStyledDocument(question.getFeedback(1));
        // The handler is added to each newly bound document. delete removes it from whatever
        // documents are bound at that moment, so each showThis pairs with a later delete.
        txtVraiTexte.getStyledDocument().addUndoableEditListener(undoHandler);
        txtFauxTexte.getStyledDocument().addUndoableEditListener(undoHandler);
        txtVraiFB.getStyledDocument().addUndoableEditListener(undoHandler);
        txtFauxFB.getStyledDocument().addUndoableEditListener(undoHandler);
        // Only choice 1 is checked. A question whose two flags are both 0 is shown with Vrai
        // selected, and the next save then stores Vrai as correct.
        if (question.getReponse(1)==1)
        {
            rdoVrai.setSelected(false);
            rdoFaux.setSelected(true);
        }
        else
        {
            rdoVrai.setSelected(true);
            rdoFaux.setSelected(false);
        }
        txtConsigne.setStyledDocument(question.getConsigne());
        txtConsigne.getStyledDocument().addUndoableEditListener(undoHandler);
        // The instruction pane and its label follow the question's isConsigneShowing flag, so one
        // panel serves questions with and without an instruction.
        scrConsigne.setVisible(question.isConsigneShowing());
        lblConsigne.setVisible(question.isConsigneShowing());
        setSize(570,380);
        setVisible(true);
    }

    //Change la couleur de fond
    public void changeBgColor(Color colRef)
    {
        this.setBackground(colRef);
        txtVraiTexte.setBackground(colRef);
        txtFauxTexte.setBackground(colRef);
        txtVraiFB.setBackground(colRef);
        txtFauxFB.setBackground(colRef);
        rdoVrai.setBackground(colRef);
        rdoFaux.setBackground(colRef);
        scrVraiTexte.setBackground(colRef);
        scrFauxTexte.setBackground(colRef);
        scrVraiFB.setBackground(colRef);
        scrFauxFB.setBackground(colRef);
        scrConsigne.setBackground(colRef);
        txtConsigne.setBackground(colRef);
    }

    public void delete()
    {
        // These are the five documents that showThis registered the handler on. This must run
        // while those documents are still bound, because the next showThis replaces them.
        txtVraiTexte.getStyledDocument().removeUndoableEditListener(undoHandler);
        txtFauxTexte.getStyledDocument().removeUndoableEditListener(undoHandler);
        txtVraiFB.getStyledDocument().removeUndoableEditListener(undoHandler);
        txtFauxFB.getStyledDocument().removeUndoableEditListener(undoHandler);
        txtConsigne.getStyledDocument().removeUndoableEditListener(undoHandler);
        setVisible(false);
    }

    public int getEnonceDecal()
    {
        // Returns a fixed 87, the same x coordinate that jbInit uses for the left edge of the
        // choice and instruction panes.
        return 87;
    }

    private void jbInit() throws Exception
    {
        // Every position is an absolute pixel rectangle in XYLayout, and nothing is computed from
        // neighbouring sizes. The radio buttons at y 64 and 144 sit beside the 70-pixel-high
        // choice panes that start at y 41 and 121, so moving a pane means moving its button and
        // letter icon too.
        this.setLayout(xYLayout1);
        xYLayout1.setWidth(673);
        xYLayout1.setHeight(377);
        jLabel2.setForeground(Global.textColor);
        jLabel2.setText("Choix de r\u00e9ponses");
        jLabel3.setText("R\u00e9ponse (s)");
        jLabel3.setForeground(Global.textColor);
        jLabel3.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel3.setHorizontalTextPosition(SwingConstants.RIGHT);
        jLabel4.setText("R\u00e9troactions");
        jLabel4.setForeground(Global.textColor);
        jLabel4.setDisplayedMnemonic('0');
        lblConsigne.setText("Consigne");
        lblConsigne.setForeground(Global.textColor);
        txtVraiTexte.setBorder(null);
        txtFauxTexte.setBorder(null);
        txtConsigne.setBorder(null);
        txtVraiFB.setBorder(null);
        txtFauxFB.setBorder(null);
        this.add(rdoVrai,new XYConstraints(41, 64, 14,16));
        this.add(rdoFaux,new XYConstraints(41, 144, 14,16));
        this.add(jLabel3,new XYConstraints(2, 17, 85, 24));
        this.add(jLabel4,new XYConstraints(339, 17, 94, 24));
        this.add(scrVraiTexte,new XYConstraints(87, 41, 230, 70));
        this.add(scrFauxTexte,new XYConstraints(87, 121, 230, 70));
        this.add(scrVraiFB,new XYConstraints(337, 41, 230, 70));
        this.add(scrFauxFB,new XYConstraints(337, 121, 230, 70));
        this.add(scrConsigne,new XYConstraints(87, 225, 480, 70));
        scrConsigne.getViewport().add(txtConsigne,null);
        scrFauxFB.getViewport().add(txtFauxFB,null);
        scrVraiFB.getViewport().add(txtVraiFB,null);
        scrFauxTexte.getViewport().add(txtFauxTexte,null);
        scrVraiTexte.getViewport().add(txtVraiTexte,null);
        this.add(lblConsigne,  new XYConstraints(87, 200, 124, 24));
        this.add(jLabel2,   new XYConstraints(87, 17, 124, 24));
        this.add(lblVrai,  new XYConstraints(0, 44, 44, 52));
        this.add(lblFaux,  new XYConstraints(0, 124, 44, 52));
    }
}

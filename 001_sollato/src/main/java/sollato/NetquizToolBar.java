/*
 * Builds a fixed 1400 by 44 pixel editing toolbar with absolute positioning: a question-type combo
 * box, four labelled buttons, and nine icon buttons. Each icon button swaps among up, rollover and
 * pressed images loaded from subfolders of the resource directory. Every click is forwarded to a
 * handler that does one of two things: it edits the text pane the owning QuizFrame reports as
 * selected (non-breaking space, paragraph alignment), or it hands the work to the owner by passing
 * a QuizFrame style constant or by toggling a panel flag on the current question and calling
 * actualiserAffichage. The constructor stores the directory and the owner before init runs,
 * because init builds every path from the directory and the handlers later read the owner.
 */
package sollato;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

public class NetquizToolBar extends JPanel
{

    /**
     * Public so other classes can reach the question-type choice; its items are the entries of
     * Question.strTypes.
     */
    public NetquizComboBox cboType = null;
    /**
     * Icons come in three sets per button, up, over and down, which init wires to setIcon,
     * setRolloverIcon and setPressedIcon respectively.
     */
    private ImageIcon imgUpBold = null;
    private ImageIcon imgUpItalic = null;
    private ImageIcon imgUpExp = null;
    private ImageIcon imgUpSub = null;
    private ImageIcon imgUpLeft = null;
    private ImageIcon imgUpCenter = null;
    private ImageIcon imgUpRight = null;
    private ImageIcon imgUpColor = null;
    private ImageIcon imgUpNBSP = null;
    private ImageIcon imgUpLink = null;
    private ImageIcon imgUpMedia = null;
    private ImageIcon imgUpLibrairie = null;
    private ImageIcon imgUpIndice = null;
    private ImageIcon imgUpAnnexe = null;
    private ImageIcon imgOverBold = null;
    private ImageIcon imgOverItalic = null;
    private ImageIcon imgOverExp = null;
    private ImageIcon imgOverSub = null;
    private ImageIcon imgOverLeft = null;
    private ImageIcon imgOverCenter = null;
    private ImageIcon imgOverRight = null;
    private ImageIcon imgOverColor = null;
    private ImageIcon imgOverNBSP = null;
    private ImageIcon imgOverLink = null;
    private ImageIcon imgOverMedia = null;
    private ImageIcon imgOverLibrairie = null;
    private ImageIcon imgOverIndice = null;
    private ImageIcon imgOverAnnexe = null;
    private ImageIcon imgDnBold = null;
    private ImageIcon imgDnItalic = null;
    private ImageIcon imgDnExp = null;
    private ImageIcon imgDnSub = null;
    private ImageIcon imgDnLeft = null;
    private ImageIcon imgDnCenter = null;
    private ImageIcon imgDnRight = null;
    private ImageIcon imgDnColor = null;
    private ImageIcon imgDnNBSP = null;
    private ImageIcon imgDnLink = null;
    private ImageIcon imgDnMedia = null;
    private ImageIcon imgDnLibrairie = null;
    private ImageIcon imgDnIndice = null;
    private ImageIcon imgDnAnnexe = null;

    // Buttons de la TOOLBAR
    private javax.swing.JButton btnBold = new javax.swing.JButton();
    private javax.swing.JButton btnItalic = new javax.swing.JButton();
    private javax.swing.JButton btnExp = new javax.swing.JButton();
    private javax.swing.JButton btnSub = new javax.swing.JButton();
    private javax.swing.JButton btnLeft = new javax.swing.JButton();
    private javax.swing.JButton btnCenter = new javax.swing.JButton();
    private javax.swing.JButton btnRight = new javax.swing.JButton();
    private javax.swing.JButton btnColor = new javax.swing.JButton();
    private javax.swing.JButton btnNBSP = new javax.swing.JButton();
    private javax.swing.JButton btnLink = new javax.swing.JButton();
    /**
     * These four NetquizButtons are created in init rather than here because their constructor
     * needs the resource directory, which field initializers would only see as the empty default.
     */
    public NetquizButton btnMedia = null;
    private NetquizButton btnLibrairie = null;
    public NetquizButton btnIndice = null;
    public NetquizButton btnAnnexe = null;

    private ImageIcon imgBg = null;
    /**
     * Shows toolbar.gif across the whole panel and is placed behind every other control.
     */
    private JLabel lblBackGround = new JLabel();
    /**
     * Every handler dereferences this reference, so it must be non-null before any button is
     * clicked.
     */
    private QuizFrame owner = null;
    /**
     * Resource directory prefix; paths are joined to it by plain concatenation, so it needs a
     * trailing separator for files to be looked up inside it, e.g. "res/" gives "res/toolbar.gif".
     */
    private String rep = "";

    /**
     * Field initializers have already run when this body starts, so rep is still empty until
     * assigned here; init must come after both assignments.
     */
    public NetquizToolBar(String repRef, QuizFrame ownerRef)
    {
        rep = repRef;
        owner = ownerRef;
        init();
    }

    /**
     * Creates the child components, loads their images, sets their fixed positions and adds them
     * in the stacking order that keeps the background at the back.
     */
    private void init()
    {

        // The combo box takes its own image subfolder of rep, joined with the platform separator.
        cboType = new NetquizComboBox(rep + "ComboBoxType" + File.separator);
        cboType.setLocation(15, 9);
        // Items are added in array order, so index i of the combo starts out matching
        // Question.strTypes[i].
        for (int i = 0; i < Question.strTypes.length; i++)
        {
            cboType.addItem(Question.strTypes[i]);
        }

        // Only a location is set for these buttons; no size is given in this class. From left to
        // right they sit at x 462 (library), 519 (text), 564 (hint) and 609 (media), which is not
        // the order they are created in.
        btnMedia = new NetquizButton(rep + "btnMedia" + File.separator);
        btnMedia.setText("M\u00e9dia");
        btnMedia.setLocation(609, 9);
        // Each anonymous listener only forwards the event to a handler method below; none of the
        // handlers reads the event argument.
        btnMedia.addActionListener(new ActionListener() {
            @Override public void actionPerformed(ActionEvent e)
            {
                btnMedia_OnClick(e);
            }
        });

        btnLibrairie = new NetquizButton(rep + "btnLibrairie" + File.separator);
        btnLibrairie.setText("Librairie");
        btnLibrairie.setLocation(462, 9);
        btnLibrairie.addActionListener(new ActionListener() {
            @Override public void actionPerformed(ActionEvent e)
            {
                btnLibrairie_OnClick(e);
            }
        });

        btnIndice = new NetquizButton(rep + "btnIndice" + File.separator);
        btnIndice.setText("Indice");
        btnIndice.setLocation(564, 9);
        btnIndice.addActionListener(new ActionListener() {
            @Override public void actionPerformed(ActionEvent e)
            {
                btnIndice_OnClick(e);
            }
        });

        // The text button loads its images from the btnTexte folder while its field and handler
        // use the name Annexe.
        btnAnnexe = new NetquizButton(rep + "btnTexte" + File.separator);
        btnAnnexe.setText("Texte");
        btnAnnexe.setLocation(519, 9);
        btnAnnexe.addActionListener(new ActionListener() {
            @Override public void actionPerformed(ActionEvent e)
            {
                btnAnnexe_OnClick(e);
            }
        });

        // ImageIcon does not throw when a file is missing, so a wrong rep shows up as buttons
        // without images rather than as an exception.
        imgUpBold = new ImageIcon(rep + "up" + File.separator + "buttons_up_05.gif");
        imgUpItalic = new ImageIcon(rep + "up" + File.separator + "buttons_up_07.gif");
        imgUpExp = new ImageIcon(rep + "up" + File.separator + "buttons_up_09.gif");
        imgUpSub = new ImageIcon(rep + "up" + File.separator + "buttons_up_11.gif");
        imgUpLeft = new ImageIcon(rep + "up" + File.separator + "buttons_up_13.gif");
        imgUpCenter = new ImageIcon(rep + "up" + File.separator + "buttons_up_15.gif");
        imgUpRight = new ImageIcon(rep + "up" + File.separator + "buttons_up_17.gif");
        imgUpColor = new ImageIcon(rep + "up" + File.separator + "buttons_up_19.gif");
        imgUpNBSP = new ImageIcon(rep + "up" + File.separator + "buttons_up_21.gif");

        // Rollover images, shown while the pointer is over a button; each file number matches the
        // up image of the same button.
        imgOverBold = new ImageIcon(rep + "over" + File.separator + "buttons_ov_05.gif");
        imgOverItalic = new ImageIcon(rep + "over" + File.separator + "buttons_ov_07.gif");
        imgOverExp = new ImageIcon(rep + "over" + File.separator + "buttons_ov_09.gif");
        imgOverSub = new ImageIcon(rep + "over" + File.separator + "buttons_ov_11.gif");
        imgOverLeft = new ImageIcon(rep + "over" + File.separator + "buttons_ov_13.gif");
        imgOverCenter = new ImageIcon(rep + "over" + File.separator + "buttons_ov_15.gif");
        imgOverRight = new ImageIcon(rep + "over" + File.separator + "buttons_ov_17.gif");
        imgOverColor = new ImageIcon(rep + "over" + File.separator + "buttons_ov_19.gif");
        imgOverNBSP = new ImageIcon(rep + "over" + File.separator + "buttons_ov_21.gif");

        // Pressed images, shown while the mouse button is held down on a button.
        imgDnBold = new ImageIcon(rep + "down" + File.separator + "buttons_dn_05.gif");
        imgDnItalic = new ImageIcon(rep + "down" + File.separator + "buttons_dn_07.gif");
        imgDnExp = new ImageIcon(rep + "down" + File.separator + "buttons_dn_09.gif");
        imgDnSub = new ImageIcon(rep + "down" + File.separator + "buttons_dn_11.gif");
        imgDnLeft = new ImageIcon(rep + "down" + File.separator + "buttons_dn_13.gif");
        imgDnCenter = new ImageIcon(rep + "down" + File.separator + "buttons_dn_15.gif");
        imgDnRight = new ImageIcon(rep + "down" + File.separator + "buttons_dn_17.gif");
        imgDnColor = new ImageIcon(rep + "down" + File.separator + "buttons_dn_19.gif");
        imgDnNBSP = new ImageIcon(rep + "down" + File.separator + "buttons_dn_21.gif");

        btnBold.setIcon(imgUpBold);
        btnBold.setRolloverIcon(imgOverBold);
        btnBold.setPressedIcon(imgDnBold);
        // The icon buttons are 24 by 17 and step 27 pixels apart from x 190, leaving a 3 pixel
        // gap; for example the ninth, btnNBSP, sits at 190 + 8 × 27 = 406.
        btnBold.setBounds(190, 9, 24, 17);
        // With no border and no focus ring drawn, only the three state images mark the button.
        btnBold.setBorder(null);
        btnBold.setFocusPainted(false);
        btnBold.addActionListener(new ActionListener() {
            @Override public void actionPerformed(ActionEvent e)
            {
                btnBold_OnClick(e);
            }
        });

        btnItalic.setIcon(imgUpItalic);
        btnItalic.setRolloverIcon(imgOverItalic);
        btnItalic.setPressedIcon(imgDnItalic);
        btnItalic.setBounds(217, 9, 24, 17);
        btnItalic.setBorder(null);
        btnItalic.setFocusPainted(false);
        btnItalic.addActionListener(new ActionListener() {
            @Override public void actionPerformed(ActionEvent e)
            {
                btnItalic_OnClick(e);
            }
        });

        btnExp.setIcon(imgUpExp);
        btnExp.setRolloverIcon(imgOverExp);
        btnExp.setPressedIcon(imgDnExp);
        btnExp.setBounds(244, 9, 24, 17);
        btnExp.setBorder(null);
        btnExp.setFocusPainted(false);
        btnExp.addActionListener(new ActionListener() {
            @Override public void actionPerformed(ActionEvent e)
            {
                btnExp_OnClick(e);
            }
        });

        btnSub.setIcon(imgUpSub);
        btnSub.setRolloverIcon(imgOverSub);
        btnSub.setPressedIcon(imgDnSub);
        btnSub.setBounds(271, 9, 24, 17);
        btnSub.setBorder(null);
        btnSub.setFocusPainted(false);
        btnSub.addActionListener(new ActionListener() {
            @Override public void actionPerformed(ActionEvent e)
            {
                btnSub_OnClick(e);
            }
        });

        btnLeft.setIcon(imgUpLeft);
        btnLeft.setRolloverIcon(imgOverLeft);
        btnLeft.setPressedIcon(imgDnLeft);
        btnLeft.setBounds(298, 9, 24, 17);
        btnLeft.setBorder(null);
        btnLeft.setFocusPainted(false);
        btnLeft.addActionListener(new ActionListener() {
            @Override public void actionPerformed(ActionEvent e)
            {
                btnLeft_OnClick(e);
            }
        });

        btnCenter.setIcon(imgUpCenter);
        btnCenter.setRolloverIcon(imgOverCenter);
        btnCenter.setPressedIcon(imgDnCenter);
        btnCenter.setBounds(325, 9, 24, 17);
        btnCenter.setBorder(null);
        btnCenter.setFocusPainted(false);
        btnCenter.addActionListener(new ActionListener() {
            @Override public void actionPerformed(ActionEvent e)
            {
                btnCenter_OnClick(e);
            }
        });

        btnRight.setIcon(imgUpRight);
        btnRight.setRolloverIcon(imgOverRight);
        btnRight.setPressedIcon(imgDnRight);
        btnRight.setBounds(352, 9, 24, 17);
        btnRight.setBorder(null);
        btnRight.setFocusPainted(false);
        btnRight.addActionListener(new ActionListener() {
            @Override public void actionPerformed(ActionEvent e)
            {
                btnRight_OnClick(e);
            }
        });

        btnColor.setIcon(imgUpColor);
        btnColor.setRolloverIcon(imgOverColor);
        btnColor.setPressedIcon(imgDnColor);
        btnColor.setBounds(379, 9, 24, 17);
        btnColor.setBorder(null);
        btnColor.setFocusPainted(false);
        btnColor.addActionListener(new ActionListener() {
            @Override public void actionPerformed(ActionEvent e)
            {
                btnColor_OnClick(e);
            }
        });

        btnNBSP.setIcon(imgUpNBSP);
        btnNBSP.setRolloverIcon(imgOverNBSP);
        btnNBSP.setPressedIcon(imgDnNBSP);
        btnNBSP.setBounds(406, 9, 24, 17);
        btnNBSP.setBorder(null);
        btnNBSP.setFocusPainted(false);
        btnNBSP.addActionListener(new ActionListener() {
            @Override public void actionPerformed(ActionEvent e)
            {
                btnNBSP_OnClick(e);
            }
        });

        // The background spans 1400 by 44, the same as the panel, so it fills the area behind
        // every control.
        imgBg = new ImageIcon(rep + "toolbar.gif");
        lblBackGround.setIcon(imgBg);
        lblBackGround.setBounds(0, 0, 1400, 44);

        // Giving the same size as minimum, maximum and preferred asks a parent layout manager to
        // keep the toolbar at exactly 1400 by 44.
        Dimension dms = new Dimension(1400, 44);
        this.setMinimumSize(dms);
        this.setMaximumSize(dms);
        this.setPreferredSize(dms);
        // With a null layout, the setLocation and setBounds calls above are the only positioning;
        // nothing is moved or resized when the panel changes size.
        this.setLayout(null);
        this.add(cboType);
        this.add(btnBold);
        this.add(btnItalic);
        this.add(btnExp);
        this.add(btnSub);
        this.add(btnLeft);
        this.add(btnCenter);
        this.add(btnRight);
        this.add(btnColor);
        this.add(btnNBSP);
        this.add(btnLink);
        this.add(btnMedia);
        this.add(btnLibrairie);
        this.add(btnIndice);
        this.add(btnAnnexe);
        // Swing paints children added earlier on top of those added later, so the background label
        // has to be added after every control to stay behind them.
        this.add(lblBackGround);
        // Marks the panel for a new layout pass after the batch of additions.
        this.revalidate();
    }

    /**
     * Does nothing when the owner reports no selected text pane.
     */
    final void btnNBSP_OnClick(ActionEvent e)
    {
        JTextPane selectedTextPane = owner.getSelectedTextPane();
        if (selectedTextPane == null) return;
        // Replaces any selected text with one U+00A0 non-breaking space, or inserts it at the
        // caret when nothing is selected.
        selectedTextPane.replaceSelection("\u00A0");
        // Clicking the button takes keyboard focus from the pane, so focus is handed back and
        // typing can continue.
        selectedTextPane.requestFocus();
    }

    /**
     * Sets left alignment on every paragraph touched by the selection in the selected text pane,
     * and does nothing when there is no such pane.
     */
    final void btnLeft_OnClick(ActionEvent e)
    {
        JTextPane selectedTextPane = owner.getSelectedTextPane();
        if (selectedTextPane == null) return;
        StyledDocument doc = selectedTextPane.getStyledDocument();
        SimpleAttributeSet sas = new SimpleAttributeSet();
        StyleConstants.setAlignment(sas, StyleConstants.ALIGN_LEFT);
        // The length is end minus start: a selection from 10 to 25 passes offset 10 and length 15.
        // A bare caret gives length 0, which still targets the paragraph holding the caret. The
        // replace flag true removes the paragraph's other paragraph attributes and keeps only the
        // alignment.
        doc.setParagraphAttributes(selectedTextPane.getSelectionStart(),
                                   selectedTextPane.getSelectionEnd() - selectedTextPane.getSelectionStart(), sas, true);
        selectedTextPane.requestFocus();
        selectedTextPane.revalidate();
    }

    /**
     * Same steps as btnLeft_OnClick with ALIGN_CENTER, including replacing all paragraph
     * attributes of the touched paragraphs.
     */
    final void btnCenter_OnClick(ActionEvent e)
    {
        JTextPane selectedTextPane = owner.getSelectedTextPane();
        if (selectedTextPane == null) return;
        StyledDocument doc = selectedTextPane.getStyledDocument();
        SimpleAttributeSet sas = new SimpleAttributeSet();
        StyleConstants.setAlignment(sas, StyleConstants.ALIGN_CENTER);
        doc.setParagraphAttributes(selectedTextPane.getSelectionStart(),
                                   selectedTextPane.getSelectionEnd() - selectedTextPane.getSelectionStart(), sas, true);
        selectedTextPane.requestFocus();
        selectedTextPane.revalidate();
    }

    /**
     * Same steps as btnLeft_OnClick with ALIGN_RIGHT.
     */
    final void btnRight_OnClick(ActionEvent e)
    {
        JTextPane selectedTextPane = owner.getSelectedTextPane();
        if (selectedTextPane == null) return;
        StyledDocument doc = selectedTextPane.getStyledDocument();
        SimpleAttributeSet sas = new SimpleAttributeSet();
        StyleConstants.setAlignment(sas, StyleConstants.ALIGN_RIGHT);
        doc.setParagraphAttributes(selectedTextPane.getSelectionStart(),
                                   selectedTextPane.getSelectionEnd() - selectedTextPane.getSelectionStart(), sas, true);
        selectedTextPane.requestFocus();
        selectedTextPane.revalidate();
    }

    /**
     * The five character-style handlers pass only a QuizFrame constant; finding the target pane
     * and applying the change are left to changeSelectedTextAttribute.
     */
    final void btnBold_OnClick(ActionEvent e)
    {
        owner.changeSelectedTextAttribute(QuizFrame.BOLD);
    }

    final void btnItalic_OnClick(ActionEvent e)
    {
        owner.changeSelectedTextAttribute(QuizFrame.ITALIC);
    }

    final void btnSub_OnClick(ActionEvent e)
    {
        owner.changeSelectedTextAttribute(QuizFrame.SUBSCRIPT);
    }

    final void btnExp_OnClick(ActionEvent e)
    {
        owner.changeSelectedTextAttribute(QuizFrame.SUPERSCRIPT);
    }

    final void btnColor_OnClick(ActionEvent e)
    {
        owner.changeSelectedTextAttribute(QuizFrame.CHANGE_COLOR);
    }

    /**
     * Toggles the hint panel: the opposite of what the owner reports as showing is written to the
     * current question, and the flag is set before actualiserAffichage so the refresh sees the new
     * value.
     */
    final void btnIndice_OnClick(ActionEvent e)
    {
        owner.questActuelle.setIndicePanelShowing(!owner.isPanelIndiceShowing());
        owner.actualiserAffichage();
    }

    /**
     * Calls enregistrerQuestionActuelle before flipping the media flag, so the save happens while
     * the previous panel state is still in place; the new value is the inverse of the question's
     * own flag, not of a state reported by the owner.
     */
    void btnMedia_OnClick(ActionEvent e)
    {
        owner.enregistrerQuestionActuelle();
        owner.questActuelle.setPanelMediaShowing(!owner.questActuelle.isPanelMediaShowing());
        owner.actualiserAffichage();
    }

    /**
     * updateList runs before setVisible each time the button is pressed, including when the
     * library window is already showing.
     */
    void btnLibrairie_OnClick(ActionEvent e)
    {
        owner.frmLibrairie.updateList();
        owner.frmLibrairie.setVisible(true);
    }

    /**
     * bouton btnTexte (Annexe texte)
     */
    void btnAnnexe_OnClick(ActionEvent e)
    {
        // Same toggle pattern as the hint button: the inverse of owner.isPanelAnnexeShowing() is
        // stored on the current question before the display refresh.
        owner.questActuelle.setAnnexePanelShowing(!owner.isPanelAnnexeShowing());
        owner.actualiserAffichage();
    }

}

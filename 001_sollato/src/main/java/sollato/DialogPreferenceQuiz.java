/*
 * A modal dialog for editing the text strings stored in a quiz's PreferenceQuiz: link captions,
 * feedback messages, results-page column titles, diagnostic labels, submission-form field names
 * and alert texts. The constructor builds the fixed-position layout in jbInit, then showPropriete
 * copies each preference field into its text component, then the dialog is packed, centred over
 * the owner frame and shown. Because the dialog is modal, show blocks until one of the buttons
 * disposes it. OK runs save, which writes every component's text back into the same PreferenceQuiz
 * object; Annuler disposes without writing, so the preferences stay as they were.
 */
package sollato;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.text.StyledDocument;

/**
 * Each editable preference string has one text component here, filled by showPropriete and read
 * back by save; the two methods must cover the same set of fields or edits will be lost or never
 * shown.
 */
public class DialogPreferenceQuiz
    extends JDialog {
  /**
   * Read by centerFrame to position the dialog, so it must be non-null by the time the constructor
   * reaches centerFrame.
   */
  private frmPrincipal owner = null;
  /**
   * Supplies the window title and the PreferenceQuiz object that this dialog reads from and writes
   * back to.
   */
  Quiz quiz = null;

  JPanel panelMain = new JPanel();
  XYLayout xYLayout1 = new XYLayout();
  JScrollPane jScrollPane1 = new JScrollPane();
  JPanel jPanel2 = new JPanel();
  XYLayout xYLayout2 = new XYLayout();
  JLabel jLabel1 = new JLabel();
  JTextField txtlien_resultats = new JTextField();
  JLabel jLabel3 = new JLabel();
  JLabel jLabel4 = new JLabel();
  JTextField txtlien_reponse = new JTextField();
  JLabel jLabel5 = new JLabel();
  JTextField txtlien_vider = new JTextField();
  JLabel jLabel6 = new JLabel();
  JTextField txtlien_valider = new JTextField();
  JLabel jLabel7 = new JLabel();
  JTextField txtprep_de = new JTextField();
  JLabel jLabel8 = new JLabel();
  JTextField txtlien_soumettre = new JTextField();
  JLabel jLabel9 = new JLabel();
  JTextField txtincompleteReponse = new JTextField();
  JTextField txtfinquest = new JTextField();
  JTextField txtmauvaiseReponse = new JTextField();
  JTextField txtbonneReponse = new JTextField();
  JLabel jLabel11 = new JLabel();
  JLabel jLabel12 = new JLabel();
  JLabel jLabel13 = new JLabel();
  JLabel jLabel14 = new JLabel();
  JLabel jLabel15 = new JLabel();
  JTextField txtpointsTitre = new JTextField();
  JTextField txtessaisTitre = new JTextField();
  JTextField txtresultatsTitre = new JTextField();
  JTextField txtdiagnosticTitre = new JTextField();
  JLabel jLabel16 = new JLabel();
  JLabel jLabel17 = new JLabel();
  JTextField txtquestionTitre = new JTextField();
  JLabel jLabel18 = new JLabel();
  JLabel jLabel19 = new JLabel();
  JLabel jLabel20 = new JLabel();
  JLabel jLabel21 = new JLabel();
  JLabel jLabel110 = new JLabel();
  JLabel jLabel111 = new JLabel();
  JTextField txtaCompleter = new JTextField();
  JTextField txtaFaire = new JTextField();
  JTextField txtaReprendre = new JTextField();
  JTextField txtreussie = new JTextField();
  JLabel jLabel112 = new JLabel();
  JLabel jLabel113 = new JLabel();
  JTextField txtemail = new JTextField();
  JTextField txtcoordonnees = new JTextField();
  JLabel jLabel114 = new JLabel();
  JLabel jLabel115 = new JLabel();
  JLabel jLabel116 = new JLabel();
  JTextField txtnom = new JTextField();
  JLabel jLabel22 = new JLabel();
  JLabel jLabel119 = new JLabel();
  JScrollPane jScrollPane3 = new JScrollPane();
  JTextPane txtalerteNom = new JTextPane();
  JLabel jLabel24 = new JLabel();
  JLabel jLabel25 = new JLabel();
  JScrollPane jScrollPane4 = new JScrollPane();
  JLabel jLabel26 = new JLabel();
  JTextPane txtsoumissionq = new JTextPane();
  JTextPane txtsoumissionq3 = new JTextPane();
  JButton btnOk = new JButton();
  JButton btnAnnuler = new JButton();
  JTextField txtmotsMalOrthographies = new JTextField();
  JTextField txtmotsManquants = new JTextField();
  JTextField txtmotsEnTrop = new JTextField();
  JLabel jLabel117 = new JLabel();
  JLabel jLabel118 = new JLabel();
  JLabel jLabel1110 = new JLabel();
  JLabel jLabel10 = new JLabel();
  JTextField txtlien_imprimer = new JTextField();
  JLabel jLabel120 = new JLabel();
  /**
   * Declared alongside txtincompleteReponse but neither added to the panel by jbInit nor read by
   * showPropriete or save.
   */
  JTextField txtincompleteReponse1 = new JTextField();
  JTextField txtvalidee = new JTextField();

  /**
   * The title is set twice: first to quizRef.getTitre(), then replaced by the plain text of the
   * welcome-page title; if that text is blank, "Netquiz" is used, and if reading it throws, the
   * first title stays.
   */
  public DialogPreferenceQuiz(frmPrincipal ownerRef, Quiz quizRef) {

    // The true flag makes the dialog modal, which is why the show call at the end of this
    // constructor does not return until the dialog is disposed.
    super(ownerRef, true); // modalite activee
    owner = ownerRef;
    quiz = quizRef;
    try {
      // A failure inside jbInit is only printed, so construction continues with whatever part of
      // the layout was built.
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    // Pressing Enter fires btnOk, which saves and closes just like clicking OK.
    this.getRootPane().setDefaultButton(btnOk);
    this.setTitle(quizRef.getTitre());

    try {
      StyledDocument doc = quiz.getInfoAccueil().getTitre();
      // getText over the whole length extracts the plain characters of the styled document and
      // drops its formatting.
      String strTitre = doc.getText(0, doc.getLength());
      // trim makes a title made only of spaces count as empty too.
      if (strTitre.trim().equals(""))
        strTitre = "Netquiz";
      setTitle(strTitre);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    // couleurs
    Color bg = Global.dialogBG;
    // Every container and both buttons get the shared dialog colour, so the scroll panes and
    // panels blend into one background.
    panelMain.setBackground(bg);
    jPanel2.setBackground(bg);
    btnOk.setBackground(bg);
    btnAnnuler.setBackground(bg);
    jScrollPane3.setBackground(bg);
    jScrollPane4.setBackground(bg);

    // Runs before pack so the filled texts and borders are in place when sizes are computed.
    showPropriete();
    // The main panel holds a scroll pane spanning x 6 to 506 and y 7 to 427, and buttons reaching
    // y 465, so 517 by 480 leaves a small margin around them.
    this.panelMain.setPreferredSize(new Dimension(517, 480));
    // pack must come before centerFrame, which reads this dialog's size; without it the size would
    // still be zero and the dialog would sit at the owner's centre point instead of being centred
    // on it.
    this.pack();
    this.centerFrame();
    this.setResizable(false);
    // Blocks here until OK or Annuler calls dispose, so the caller regains control only after the
    // preferences have been saved or left unchanged.
    show();
  }

  private void showPropriete() {
    // p is the live object held by the quiz, not a copy, so save later writes into the same
    // instance.
    PreferenceQuiz p = quiz.getPreference();

    // liens du site
    txtlien_resultats.setBorder(Global.dialogBorder);
    txtlien_reponse.setBorder(Global.dialogBorder);
    txtlien_vider.setBorder(Global.dialogBorder);
    txtlien_valider.setBorder(Global.dialogBorder);
    txtlien_soumettre.setBorder(Global.dialogBorder);
    txtlien_imprimer.setBorder(Global.dialogBorder);
    txtprep_de.setBorder(Global.dialogBorder);
    txtlien_resultats.setText(p.lien_resultats);
    txtlien_reponse.setText(p.lien_reponse);
    txtlien_vider.setText(p.lien_vider);
    txtlien_valider.setText(p.lien_valider);
    txtlien_soumettre.setText(p.lien_soumettre);
    txtlien_imprimer.setText(p.lien_imprimer);
    txtprep_de.setText(p.prep_de);

    // messages
    txtbonneReponse.setBorder(Global.dialogBorder);
    txtmauvaiseReponse.setBorder(Global.dialogBorder);
    txtincompleteReponse.setBorder(Global.dialogBorder);
    txtmotsMalOrthographies.setBorder(Global.dialogBorder);
    txtmotsManquants.setBorder(Global.dialogBorder);
    txtmotsEnTrop.setBorder(Global.dialogBorder);
    txtfinquest.setBorder(Global.dialogBorder);
    txtbonneReponse.setText(p.bonneReponse);
    txtmauvaiseReponse.setText(p.mauvaiseReponse);
    txtincompleteReponse.setText(p.incompleteReponse);
    txtmotsMalOrthographies.setText(p.motsMalOrthographies);
    txtmotsManquants.setText(p.motsManquants);
    txtmotsEnTrop.setText(p.motsEnTrop);
    txtfinquest.setText(p.finquest);

    // titres page resultats
    txtresultatsTitre.setBorder(Global.dialogBorder);
    txtquestionTitre.setBorder(Global.dialogBorder);
    txtdiagnosticTitre.setBorder(Global.dialogBorder);
    txtessaisTitre.setBorder(Global.dialogBorder);
    txtpointsTitre.setBorder(Global.dialogBorder);
    txtresultatsTitre.setText(p.resultatsTitre);
    txtquestionTitre.setText(p.questionTitre);
    txtdiagnosticTitre.setText(p.diagnosticTitre);
    txtessaisTitre.setText(p.essaisTitre);
    txtpointsTitre.setText(p.pointsTitre);

    // diagnostics
    txtreussie.setBorder(Global.dialogBorder);
    txtaReprendre.setBorder(Global.dialogBorder);
    txtaFaire.setBorder(Global.dialogBorder);
    txtaCompleter.setBorder(Global.dialogBorder);
    txtvalidee.setBorder(Global.dialogBorder);
    txtreussie.setText(p.reussie);
    txtaReprendre.setText(p.aReprendre);
    txtaFaire.setText(p.aFaire);
    txtaCompleter.setText(p.aCompleter);
    txtvalidee.setText(p.validee);

    // formulaire de soumission
    txtnom.setBorder(Global.dialogBorder);
    txtemail.setBorder(Global.dialogBorder);
    txtcoordonnees.setBorder(Global.dialogBorder);
    txtnom.setText(p.nom);
    txtemail.setText(p.email);
    txtcoordonnees.setText(p.coordonnees);

    // alertes
    txtsoumissionq.setBorder(Global.dialogBorder);
    txtalerteNom.setBorder(Global.dialogBorder);
    txtsoumissionq.setText(p.soumissionq);
    txtalerteNom.setText(p.alerteNom);
  } // showPropriete

  /**
   * Copies every component's text straight into the preference object with no validation, so an
   * empty field stores an empty string; this is the only place edits are committed.
   */
  private void save() {
    PreferenceQuiz p = quiz.getPreference();

    p.lien_resultats = txtlien_resultats.getText();
    p.lien_reponse = txtlien_reponse.getText();
    p.lien_vider = txtlien_vider.getText();
    p.lien_valider = txtlien_valider.getText();
    p.lien_soumettre = txtlien_soumettre.getText();
    p.lien_imprimer = txtlien_imprimer.getText();
    // The field shown beside the "1 de 10" sample label.
    p.prep_de= txtprep_de.getText();

    p.bonneReponse = txtbonneReponse.getText();
    p.mauvaiseReponse = txtmauvaiseReponse.getText();
    p.incompleteReponse = txtincompleteReponse.getText();
    p.motsMalOrthographies= txtmotsMalOrthographies.getText();
    p.motsManquants= txtmotsManquants.getText();
    p.motsEnTrop= txtmotsEnTrop.getText();
    p.finquest = txtfinquest.getText();

    p.resultatsTitre = txtresultatsTitre.getText();
    p.questionTitre = txtquestionTitre.getText();
    p.diagnosticTitre = txtdiagnosticTitre.getText();
    p.essaisTitre = txtessaisTitre.getText();
    p.pointsTitre = txtpointsTitre.getText();

    p.reussie = txtreussie.getText();
    p.aReprendre = txtaReprendre.getText();
    p.aFaire = txtaFaire.getText();
    p.aCompleter = txtaCompleter.getText();
    p.validee= txtvalidee.getText();

    p.nom = txtnom.getText();
    p.email = txtemail.getText();
    p.coordonnees = txtcoordonnees.getText();

    // Text panes return their plain text here, including any line breaks the user typed.
    p.soumissionq = txtsoumissionq.getText();
    p.alerteNom = txtalerteNom.getText();

  } // save



  /**
   * Centres this dialog on the owner frame: for an owner of 800 by 600 at (100, 50) and a dialog
   * of 520 by 510, x = (800 - 520) / 2 + 100 = 240 and y = (600 - 510) / 2 + 50 = 95. If the
   * dialog is larger than the owner, the offset goes negative and the dialog starts above or left
   * of the owner's corner.
   */
  void centerFrame() { // plac au centre de frmPrincipal

    frmPrincipal masterFrame = owner;
    int x = (masterFrame.getSize().width - this.getSize().width) / 2 +
        (int) masterFrame.getLocation().getX();
    int y = (masterFrame.getSize().height - this.getSize().height) / 2 +
        (int) masterFrame.getLocation().getY();
    this.setLocation(x, y);
  }

  //Component initialization
  private void jbInit() throws Exception {
    // Both panels use absolute XYLayout positioning, so every component below is placed by an
    // XYConstraints of x, y, width and height, where -1 means the component's preferred size.
    panelMain.setLayout(xYLayout1);
    jPanel2.setLayout(xYLayout2);
    // Labels are right-aligned so their text ends just before the field column they describe, at x
    // 100, 183 or 328.
    jLabel3.setHorizontalTextPosition(SwingConstants.LEADING);
    jLabel4.setHorizontalTextPosition(SwingConstants.LEADING);
    jLabel5.setHorizontalTextPosition(SwingConstants.LEADING);
    jLabel6.setHorizontalTextPosition(SwingConstants.LEADING);
    jLabel7.setHorizontalTextPosition(SwingConstants.LEADING);
    jLabel8.setHorizontalTextPosition(SwingConstants.LEADING);
    jLabel10.setHorizontalTextPosition(SwingConstants.LEADING);
    jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel6.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel7.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel8.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel10.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel11.setHorizontalTextPosition(SwingConstants.LEADING);
    jLabel12.setHorizontalTextPosition(SwingConstants.LEADING);
    jLabel13.setHorizontalTextPosition(SwingConstants.LEADING);
    jLabel14.setHorizontalTextPosition(SwingConstants.LEADING);
    jLabel117.setHorizontalTextPosition(SwingConstants.LEADING);
    jLabel118.setHorizontalTextPosition(SwingConstants.LEADING);
    jLabel1110.setHorizontalTextPosition(SwingConstants.LEADING);
    jLabel11.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel12.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel13.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel14.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel117.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel118.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel1110.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel16.setHorizontalTextPosition(SwingConstants.LEADING);
    jLabel17.setHorizontalTextPosition(SwingConstants.LEADING);
    jLabel18.setHorizontalTextPosition(SwingConstants.LEADING);
    jLabel19.setHorizontalTextPosition(SwingConstants.LEADING);
    jLabel20.setHorizontalTextPosition(SwingConstants.LEADING);
    jLabel16.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel17.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel18.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel19.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel20.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel110.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel111.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel112.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel113.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel120.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel110.setHorizontalTextPosition(SwingConstants.LEADING);
    jLabel111.setHorizontalTextPosition(SwingConstants.LEADING);
    jLabel112.setHorizontalTextPosition(SwingConstants.LEADING);
    jLabel113.setHorizontalTextPosition(SwingConstants.LEADING);
    jLabel120.setHorizontalTextPosition(SwingConstants.LEADING);
    jLabel114.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel115.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel116.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel114.setHorizontalTextPosition(SwingConstants.LEADING);
    jLabel115.setHorizontalTextPosition(SwingConstants.LEADING);
    jLabel116.setHorizontalTextPosition(SwingConstants.LEADING);
    jLabel24.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel26.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel24.setHorizontalTextPosition(SwingConstants.LEADING);
    jLabel26.setHorizontalTextPosition(SwingConstants.LEADING);
    btnOk.setText("OK");
    // OK and Annuler are routed through the two handler methods at the end of the class.
    btnOk.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        BtnOk_actionPerformed(e);
      }
    });
    btnAnnuler.setText("Annuler");
    btnAnnuler.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        btnAnnuler_actionPerformed(e);
      }
    });
    // The scroll pane shows a 500 by 420 window onto jPanel2, whose content runs to about y 1017,
    // so the vertical scrollbar is what gives access to the lower sections.
    panelMain.add(jScrollPane1, new XYConstraints(6, 7, 500, 420));
    // Adding to the viewport makes jPanel2 the scrolled view.
    jScrollPane1.getViewport().add(jPanel2);
    jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.
                                            VERTICAL_SCROLLBAR_AS_NEEDED);
    jLabel1.setText("Navigation dans le site");
    // Each section heading sits about 35 pixels above its first row, and rows are spaced 30 pixels
    // apart, with fields placed 3 pixels higher than their labels.
    jPanel2.add(jLabel1, new XYConstraints(12, 8, -1, -1));
    jLabel3.setText("R\u00e9sultats");
    jLabel4.setText("Solution");
    jLabel5.setText("Reprendre");
    jLabel6.setText("Valider");
    jLabel8.setText("Soumettre");
    jLabel10.setText("Imprimer");
    // Static sample text used as the caption for txtprep_de rather than a section title.
    jLabel7.setText("1 de 10");
    jPanel2.add(jLabel3, new XYConstraints(12, 43, 77, -1));
    jPanel2.add(jLabel4, new XYConstraints(12, 73, 77, -1));
    jPanel2.add(jLabel5, new XYConstraints(12, 103, 77, -1));
    jPanel2.add(jLabel6, new XYConstraints(12, 133, 77, -1));
    // The navigation section has two columns: labels at x 12 with fields at x 100, and labels at x
    // 240 with fields at x 328.
    jPanel2.add(jLabel8, new XYConstraints(240, 43, 77, -1));
    jPanel2.add(jLabel10, new XYConstraints(240, 73, 77, -1));
    jPanel2.add(jLabel7, new XYConstraints(240, 103, 77, -1));
    jPanel2.add(txtlien_resultats, new XYConstraints(100, 40, 127, -1));
    jPanel2.add(txtlien_reponse, new XYConstraints(100, 70, 127, -1));
    jPanel2.add(txtlien_vider, new XYConstraints(100, 100, 127, -1));
    jPanel2.add(txtlien_valider, new XYConstraints(100, 130, 127, -1));
    jPanel2.add(txtlien_soumettre, new XYConstraints(328, 40, 127, -1));
    jPanel2.add(txtlien_imprimer, new XYConstraints(328, 70, 127, -1));
    jPanel2.add(txtprep_de, new XYConstraints(328, 100, 127, -1));
    jLabel9.setText("Messages dans le site");
    jPanel2.add(jLabel9, new XYConstraints(12, 180, -1, -1));
    jLabel13.setText("Bonne r\u00e9ponse");
    jLabel12.setText("Mauvaise r\u00e9ponse");
    jLabel11.setText("R\u00e9ponse incompl\u00e8te");
    jLabel117.setText("Mots mal orthographi\u00e9s (dict\u00e9e)");
    jLabel118.setText("Mots manquants (dict\u00e9e)");
    jLabel1110.setText("Mots en trop (dict\u00e9e)");
    jLabel14.setText("Fin du questionnaire");
    // Message labels are 160 wide because these captions are longer, so the message fields start
    // further right at x 183.
    jPanel2.add(jLabel13, new XYConstraints(12, 215, 160, -1));
    jPanel2.add(jLabel12, new XYConstraints(12, 245, 160, -1));
    jPanel2.add(jLabel11, new XYConstraints(12, 275, 160, -1));
    jPanel2.add(jLabel117, new XYConstraints(12, 305, 160, -1));
    jPanel2.add(jLabel118, new XYConstraints(12, 335, 160, -1));
    jPanel2.add(jLabel1110, new XYConstraints(12, 365, 160, -1));
    jPanel2.add(jLabel14, new XYConstraints(12, 395, 160, -1));
    jPanel2.add(txtbonneReponse, new XYConstraints(183, 212, 200, -1));
    jPanel2.add(txtmauvaiseReponse, new XYConstraints(183, 242, 200, -1));
    jPanel2.add(txtincompleteReponse, new XYConstraints(183, 272, 200, -1));
    jPanel2.add(txtmotsMalOrthographies, new XYConstraints(183, 302, 200, -1));
    jPanel2.add(txtmotsManquants, new XYConstraints(183, 332, 200, -1));
    jPanel2.add(txtmotsEnTrop, new XYConstraints(183, 362, 200, -1));
    jPanel2.add(txtfinquest, new XYConstraints(183, 392, 200, -1));
    jLabel15.setText("Page des r\u00e9sultats");
    jPanel2.add(jLabel15, new XYConstraints(12, 442, -1, -1));
    jLabel20.setText("Titre");
    jLabel19.setText("Colonne 1");
    jLabel18.setText("Colonne 2");
    jLabel17.setText("Colonne 3");
    jLabel16.setText("Colonne 4");
    jPanel2.add(jLabel20, new XYConstraints(12, 475, 77, -1));
    jPanel2.add(jLabel19, new XYConstraints(12, 505, 77, -1));
    // Added out of order, but the y values still place Colonne 2 at 535 and Colonne 3 at 565,
    // matching the fields at 532 and 562.
    jPanel2.add(jLabel17, new XYConstraints(12, 565, 77, -1));
    jPanel2.add(jLabel18, new XYConstraints(12, 535, 77, -1));
    jPanel2.add(jLabel16, new XYConstraints(12, 595, 77, -1));
    jPanel2.add(txtresultatsTitre, new XYConstraints(100, 472, 127, -1));
    jPanel2.add(txtquestionTitre, new XYConstraints(100, 502, 127, -1));
    jPanel2.add(txtdiagnosticTitre, new XYConstraints(100, 532, 127, -1));
    jPanel2.add(txtessaisTitre, new XYConstraints(100, 562, 127, -1));
    jPanel2.add(txtpointsTitre, new XYConstraints(100, 592, 127, -1));
    jLabel21.setText("Diagnostics");
    jPanel2.add(jLabel21, new XYConstraints(240, 442, -1, -1));
    jLabel110.setText("\u00c0 faire");
    jLabel111.setText("\u00c0 compl\u00e9ter");
    jLabel113.setText("\u00c0 reprendre");
    jLabel120.setText("\u00c0 r\u00e9viser");
    jLabel112.setText("R\u00e9ussie");
    jPanel2.add(jLabel110, new XYConstraints(240, 475, 77, -1));
    jPanel2.add(jLabel111, new XYConstraints(240, 505, 77, -1));
    jPanel2.add(jLabel113, new XYConstraints(240, 535, 77, -1));
    // "À réviser" lines up with txtvalidee at y 562, not with a field named after revision.
    jPanel2.add(jLabel120, new XYConstraints(240, 565, 77, -1));
    jPanel2.add(jLabel112, new XYConstraints(240, 595, 77, -1));
    jPanel2.add(txtaFaire, new XYConstraints(328, 472, 127, -1));
    jPanel2.add(txtaCompleter, new XYConstraints(328, 502, 127, -1));
    jPanel2.add(txtaReprendre, new XYConstraints(328, 532, 127, -1));
    jPanel2.add(txtvalidee, new XYConstraints(328, 562, 127, -1));
    jPanel2.add(txtreussie, new XYConstraints(328, 592, 127, -1));
    jLabel22.setText("Formulaire de soumission");
    jPanel2.add(jLabel22, new XYConstraints(12, 642, -1, -1));
    jLabel115.setText("Nom");
    jLabel116.setText("Courriel");
    jLabel114.setText("Coordonn\u00e9es");
    jPanel2.add(jLabel115, new XYConstraints(12, 675, 77, -1));
    jPanel2.add(jLabel114, new XYConstraints(12, 735, 77, -1));
    jPanel2.add(jLabel116, new XYConstraints(12, 705, 77, -1));
    jPanel2.add(txtnom, new XYConstraints(100, 672, 127, -1));
    jPanel2.add(txtemail, new XYConstraints(100, 702, 127, -1));
    jPanel2.add(txtcoordonnees, new XYConstraints(100, 732, 127, -1));
    jLabel119.setText("Alertes");
    jPanel2.add(jLabel119, new XYConstraints(12, 782, -1, -1));
    jLabel24.setText("Nom absent");
    jLabel26.setText("Confirmation de soumission");
    jPanel2.add(jLabel24, new XYConstraints(12, 815, 160, -1));
    jPanel2.add(jLabel26, new XYConstraints(12, 920, 160, -1));
    // Alert panes are 286 by 75 and sit in their own scroll panes, so long alert texts scroll
    // inside the dialog rather than growing it.
    jPanel2.add(jScrollPane3, new XYConstraints(183, 812, 286, 75));
    jPanel2.add(jScrollPane4, new XYConstraints(183, 917, 286, 75));
    jScrollPane4.getViewport().add(txtsoumissionq, null);
    jScrollPane3.getViewport().add(txtalerteNom, null);
    // A blank label placed below the last alert pane, which ends at y 992, extends the laid-out
    // area of jPanel2 so the scroll pane can scroll a little past the final section.
    jLabel25.setText("   ");
    jPanel2.add(jLabel25, new XYConstraints(12, 1017, 77, -1));
    // Buttons sit on panelMain at y 440, below the scroll pane that ends at y 427, so they stay
    // visible while the preferences scroll.
    panelMain.add(btnAnnuler, new XYConstraints(412, 440, 85, 25));
    panelMain.add(btnOk, new XYConstraints(346, 440, 55, 25));
    this.getContentPane().add(panelMain, BorderLayout.CENTER);
  } // jbInit

  /**
   * save runs before dispose so every edited string is written into the quiz preferences before
   * the modal dialog releases its caller.
   */
  void BtnOk_actionPerformed(ActionEvent e) {
    save();
    this.dispose();
  }

  /**
   * Closes without calling save, so anything typed in the fields is discarded and the preference
   * object keeps its previous values.
   */
  void btnAnnuler_actionPerformed(ActionEvent e) {
    this.dispose();
  }
}

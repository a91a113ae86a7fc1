/*
 * Edits the welcome information of an InfoAccueil through six styled text panes: title, authors,
 * institution, date, introduction and warning. The constructor builds a fixed-position column of
 * labelled panes inside panelMain and attaches the shared focus and key listeners, but it does not
 * load the model. update must be called to install the model's six documents and hook the undo
 * handler to them. save copies the panes' current documents back into the model, and delete
 * unhooks the undo handler from the same six documents.
 */
package sollato;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;

public class PanelInfoAccueil extends JPanel implements CustomPanel
{
  /**
   * Source and target of update and save; it is set before jbInit runs and never replaced.
   */
  InfoAccueil infoAccueil = null;
  BorderLayout borderLayout1 = new BorderLayout();
  XYLayout xYLayout1 = new XYLayout();
  JScrollPane scrAvertissement = new JScrollPane();
  JScrollPane scrIntroduction = new JScrollPane();
  JScrollPane scrDate = new JScrollPane();
  JScrollPane scrInstitution = new JScrollPane();
  JScrollPane scrAuteur = new JScrollPane();
  JPanel panelMain = new JPanel();
  JLabel jLabel1 = new JLabel();
  JLabel jLabel2 = new JLabel();
  JLabel jLabel3 = new JLabel();
  JLabel jLabel4 = new JLabel();
  JLabel jLabel5 = new JLabel();
  JTextPane txtAuteur = new JTextPane();
  JTextPane txtInstitution = new JTextPane();
  JTextPane txtDate = new JTextPane();
  JTextPane txtIntroduction = new JTextPane();
  JTextPane txtAvertissement = new JTextPane();
  JScrollPane scrTitre = new JScrollPane();
  JTextPane txtTitre = new JTextPane();
  JLabel jLabel6 = new JLabel();
  QuizFrame.ModifiedFocusListener focusListener = null;
  QuizFrame.UndoHandler undoHandler = null;
  CustomKeyListenner keyListener = null;

  /**
   * Only builds and wires the panes; it does not call update, so the panes show empty documents
   * until update runs.
   */
  public PanelInfoAccueil(QuizFrame.ModifiedFocusListener focusListenerRef,
  QuizFrame.UndoHandler undoHandlerRef, CustomKeyListenner keyListenerRef,
  InfoAccueil infoAccueilRef)
  {
    infoAccueil = infoAccueilRef;
    focusListener = focusListenerRef;
    undoHandler = undoHandlerRef;
    keyListener = keyListenerRef;

    try
    {
      jbInit();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }

    // The height fits the column: the last pane starts at y 621 and is 70 high, so it ends at 691,
    // inside 710.
    this.setSize(490, 710);
    initPanel();
  }

  /**
   * panelMain uses absolute XY positions and fills the CENTER of this panel's BorderLayout. Each
   * label sits just above its pane. For example, "Titre" is at y 19 and 30 high, its pane spans y
   * 53 to 123, and "Auteur (s)" follows at y 125.
   */
  private void jbInit() throws Exception
  {
    panelMain.setLayout(xYLayout1);
    this.setLayout(borderLayout1);
    jLabel1.setForeground(Global.textColor);
    jLabel1.setText("Institution");
    jLabel2.setForeground(Global.textColor);
    jLabel2.setText("Auteur (s)");
    jLabel3.setForeground(Global.textColor);
    jLabel3.setText("Date");
    jLabel4.setForeground(Global.textColor);
    jLabel4.setText("Introduction");
    jLabel5.setForeground(Global.textColor);
    jLabel5.setText("Avertissement");
    jLabel6.setForeground(Global.textColor);
    jLabel6.setText("Titre");
    txtTitre.setBorder(null);
    txtAuteur.setBorder(null);
    txtInstitution.setBorder(null);
    txtDate.setBorder(null);
    txtIntroduction.setBorder(null);
    txtAvertissement.setBorder(null);
    // The order of the add calls does not matter for placement; each component's constraints alone
    // fix its position.
    panelMain.add(scrDate, new XYConstraints(20, 395, 440, 70));
    panelMain.add(scrIntroduction, new XYConstraints(20, 509, 440, 70));
    panelMain.add(scrAvertissement, new XYConstraints(20, 621, 440, 70));
    panelMain.add(scrAuteur, new XYConstraints(20, 157, 440, 70));
    panelMain.add(scrInstitution, new XYConstraints(20, 274, 440, 70));
    panelMain.add(scrTitre, new XYConstraints(20, 53, 440, 70));
    panelMain.add(jLabel3, new XYConstraints(20, 364, 145, 25));
    panelMain.add(jLabel4, new XYConstraints(20, 480, 145, 25));
    panelMain.add(jLabel5, new XYConstraints(20, 590, 145, 25));
    panelMain.add(jLabel2, new XYConstraints(20, 125, 105, 30));
    panelMain.add(jLabel1, new XYConstraints(20, 244, 145, 25));
    panelMain.add(jLabel6, new XYConstraints(20, 19, 105, 30));
    scrTitre.getViewport().add(txtTitre, null);
    scrInstitution.getViewport().add(txtInstitution, null);

    scrAuteur.getViewport().add(txtAuteur, null);

    scrAvertissement.getViewport().add(txtAvertissement, null);
    scrIntroduction.getViewport().add(txtIntroduction, null);

    scrDate.getViewport().add(txtDate, null);
    this.add(panelMain, BorderLayout.CENTER);
  }

  /**
   * Each document must be installed before the listener is added, so the undo handler listens to
   * the model's documents rather than to the panes' default ones.
   */
  public void update()
  {
    txtTitre.setStyledDocument( infoAccueil.getTitre() );
    txtAuteur.setStyledDocument( infoAccueil.getAuteur() );
    txtInstitution.setStyledDocument( infoAccueil.getInstitution() );
    txtDate.setStyledDocument( infoAccueil.getDate() );
    txtIntroduction.setStyledDocument( infoAccueil.getIntroduction() );
    txtAvertissement.setStyledDocument( infoAccueil.getAvertissement() );
    txtTitre.getStyledDocument().addUndoableEditListener(undoHandler);
    txtAuteur.getStyledDocument().addUndoableEditListener(undoHandler);
    txtInstitution.getStyledDocument().addUndoableEditListener(undoHandler);
    txtDate.getStyledDocument().addUndoableEditListener(undoHandler);
    txtIntroduction.getStyledDocument().addUndoableEditListener(undoHandler);
    txtAvertissement.getStyledDocument().addUndoableEditListener(undoHandler);
  }

  /**
   * Runs from the constructor after jbInit. Every pane gets its own focus listener from
   * getListenerFor with true, and all six share the single key listener.
   */
  private void initPanel()
  {
    txtTitre.addFocusListener(focusListener.getListenerFor(txtTitre, true));
    txtAuteur.addFocusListener(focusListener.getListenerFor(txtAuteur, true));
    txtInstitution.addFocusListener(
      focusListener.getListenerFor(txtInstitution, true));
    txtDate.addFocusListener(focusListener.getListenerFor(txtDate, true));
    txtIntroduction.addFocusListener(
      focusListener.getListenerFor(txtIntroduction, true));
    txtAvertissement.addFocusListener(
      focusListener.getListenerFor(txtAvertissement, true));
    txtTitre.addKeyListener(keyListener);
    txtAuteur.addKeyListener(keyListener);
    txtInstitution.addKeyListener(keyListener);
    txtDate.addKeyListener(keyListener);
    txtIntroduction.addKeyListener(keyListener);
    txtAvertissement.addKeyListener(keyListener);
    scrTitre.setBorder(Global.defaultBorder);
    scrAuteur.setBorder(Global.defaultBorder);
    scrInstitution.setBorder(Global.defaultBorder);
    scrDate.setBorder(Global.defaultBorder);
    scrIntroduction.setBorder(Global.defaultBorder);
    scrAvertissement.setBorder(Global.defaultBorder);
  }

  /**
   * Stores whatever document each pane holds. If update has not run, these are the panes' default
   * documents rather than the model's.
   */
  public void save()
  {
    infoAccueil.setTitre(txtTitre.getStyledDocument());
    infoAccueil.setAuteur(txtAuteur.getStyledDocument());
    infoAccueil.setInstitution(txtInstitution.getStyledDocument());
    infoAccueil.setDate(txtDate.getStyledDocument());
    infoAccueil.setIntroduction(txtIntroduction.getStyledDocument());
    infoAccueil.setAvertissement(txtAvertissement.getStyledDocument());
  }

  /**
   * Does nothing; this panel has no use for a Question.
   */
  public void showThis(Question questionRef)
  {
    ;
  }

  /**
   * Colours panelMain rather than this outer panel; panelMain fills the centre, so it is the area
   * that shows the colour.
   */
  public void changeBgColor(Color colRef)
  {
    panelMain.setBackground(colRef);
    scrAuteur.setBackground(colRef);
    scrTitre.setBackground(colRef);
    scrInstitution.setBackground(colRef);
    scrDate.setBackground(colRef);
    scrIntroduction.setBackground(colRef);
    scrAvertissement.setBackground(colRef);
    txtAuteur.setBackground(colRef);
    txtTitre.setBackground(colRef);
    txtInstitution.setBackground(colRef);
    txtDate.setBackground(colRef);
    txtIntroduction.setBackground(colRef);
    txtAvertissement.setBackground(colRef);
  }

  /**
   * Removes the handler from the documents currently installed, matching the six that update
   * hooked. It must run before those documents are replaced to take effect on them.
   */
  public void delete()
  {
    txtTitre.getStyledDocument().removeUndoableEditListener(undoHandler);
    txtAuteur.getStyledDocument().removeUndoableEditListener(undoHandler);
    txtInstitution.getStyledDocument().removeUndoableEditListener(undoHandler);
    txtDate.getStyledDocument().removeUndoableEditListener(undoHandler);
    txtIntroduction.getStyledDocument().removeUndoableEditListener(undoHandler);
    txtAvertissement.getStyledDocument().removeUndoableEditListener(undoHandler);
  }

  public int getEnonceDecal()
  {
    //no offset for this panel
    return 0;
  }

}

/*
 * Edits one Indice in a two-field form: a plain text field for its heading and a styled text pane
 * for its body. The constructor builds the layout, attaches the shared listeners, then calls
 * showThis to load the model. save writes both fields back to the Indice. delete detaches the undo
 * handler from the document shown at that moment.
 */
package sollato;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;

public class PanelIndice extends JPanel implements CustomPanel
{
  /**
   * Set by showThis and read by save; the constructor always calls showThis, so it is set before
   * save can run.
   */
  Indice indice = null;
  QuizFrame.ModifiedFocusListener focusListener = null;
  QuizFrame.UndoHandler undoHandler = null;
  JTextPane txtTexte = new JTextPane();
  JScrollPane scrollPane = new JScrollPane();
  XYLayout xYLayout1 = new XYLayout();
  CustomKeyListenner keyListener = null;
  JTextField txtTitre = new JTextField();
  JLabel jLabel2 = new JLabel();
  JLabel jLabel1 = new JLabel();

  public PanelIndice(QuizFrame.ModifiedFocusListener focusListenerRef,
                     QuizFrame.UndoHandler undoHandlerRef,
                     CustomKeyListenner keyListenerRef,
                     Indice indiceRef)
  {
    focusListener = focusListenerRef;
    undoHandler = undoHandlerRef;
    keyListener = keyListenerRef;

    try
    {
      // A layout failure is only printed, so construction goes on with whatever components were
      // added.
      jbInit();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }

    // The pane gets a fresh document first; showThis, called at the end of the constructor,
    // replaces it with the model's document.
    txtTexte.setStyledDocument( StyledDocumentToolKit.getNew() );
    txtTexte.addFocusListener( focusListener.getListenerFor(txtTexte, true) );
    txtTexte.addKeyListener(keyListener);
    scrollPane.setBorder(Global.defaultBorder);
    txtTitre.setBorder(Global.defaultBorder);
    // Unlike the text pane, which uses getListenerFor, the heading field is registered through
    // banThisComponent.
    txtTitre.addFocusListener( focusListener.banThisComponent(txtTitre) );
    showThis(indiceRef);
  }

  private void jbInit() throws Exception
  {
    this.setLayout(xYLayout1);
    txtTexte.setBorder(null);
    xYLayout1.setWidth(551);
    xYLayout1.setHeight(458);
    jLabel2.setText("Texte");
    jLabel1.setText("Entête (pas de mise en forme permise)");
    this.add(scrollPane, new XYConstraints(20, 86, 443, 330));
    this.add(txtTitre, new XYConstraints(20, 34, 443, -1));
    this.add(jLabel2, new XYConstraints(20, 64, 37, -1));
    this.add(jLabel1, new XYConstraints(20, 9, 238, 19));
    scrollPane.getViewport().add(txtTexte);
  }

  public void save()
  {
    indice.setTexte( txtTexte.getStyledDocument() );
    indice.setTitre( txtTitre.getText() );
  }

  public void showThis(Question q)
  {

  }

  public void showThis(Indice indiceRef)
  {
    indice = indiceRef;
    // The undo handler attaches to this newly installed document, not the one it replaces; delete
    // removes it from whichever document is current when it runs.
    txtTexte.setStyledDocument( indice.getTexte() );
    txtTexte.getStyledDocument().addUndoableEditListener(undoHandler);
    txtTitre.setText( indice.getTitre() );

    setSize(490, 420);
  }

  public void changeBgColor(Color colRef)
  {
    txtTexte.setBackground(colRef);
    this.setBackground(colRef);
    scrollPane.setBackground(colRef);
    txtTitre.setBackground(colRef);
  }

  public void delete()
  {
    txtTexte.getStyledDocument().removeUndoableEditListener(undoHandler);
  }

  public int getEnonceDecal()
  {
    //no offset for this panel
    return 0;
  }

}

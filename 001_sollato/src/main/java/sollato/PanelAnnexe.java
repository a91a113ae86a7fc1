/*
 * Edits one Annexe through a title field and a styled text pane inside a scroll pane, both placed
 * at fixed XY positions. The constructor builds the layout, wires the focus, key and undo
 * handlers, and then loads the annexe with showThis. save writes the pane's document and the title
 * back into whichever annexe showThis last loaded.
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

public class PanelAnnexe extends JPanel implements CustomPanel {
    
    Annexe annexe = null;

    QuizFrame.ModifiedFocusListener focusListener = null;
    QuizFrame.UndoHandler undoHandler = null;

    JTextPane txtTexte = new JTextPane();
    JScrollPane scrollPane = new JScrollPane();

    XYLayout xYLayout1 = new XYLayout();

    CustomKeyListenner keyListenner = null;

    JTextField txtTitre = new JTextField();
    JLabel jLabel1 = new JLabel();
    JLabel jLabel2 = new JLabel();
    
    public PanelAnnexe(QuizFrame.ModifiedFocusListener focusListenerRef, QuizFrame.UndoHandler undoHandlerRef, CustomKeyListenner keyListenerRef, Annexe annexeRef) {
        focusListener = focusListenerRef;
        undoHandler = undoHandlerRef;
        keyListenner = keyListenerRef;
        try {
            jbInit();
        } catch(Exception e) {
            e.printStackTrace();
        }
        
        txtTexte.setStyledDocument(StyledDocumentToolKit.getNew());
        txtTexte.addFocusListener(focusListener.getListenerFor(txtTexte, true));
        txtTexte.addKeyListener(keyListenner);
        
        scrollPane.setBorder(Global.defaultBorder);
        
        txtTitre.setBorder(Global.defaultBorder);
        txtTitre.addFocusListener(focusListener.banThisComponent(txtTitre));
        
        showThis(annexeRef);
    }

    private void jbInit() throws Exception {
        this.setLayout(xYLayout1);
        txtTexte.setBorder(null);
        xYLayout1.setWidth(621);
        xYLayout1.setHeight(514);
        jLabel1.setText("Ent\u00eate (pas de mise en forme permise)");
        jLabel2.setText("Texte");
        this.add(scrollPane, new XYConstraints(24, 86, 443, 330));
        // A height of -1 lets XYLayout use the component's preferred height.
        this.add(txtTitre, new XYConstraints(24, 34, 443, -1));
        this.add(jLabel1, new XYConstraints(24, 9, 217, 19));
        this.add(jLabel2, new XYConstraints(24, 64, 37, -1));
        scrollPane.getViewport().add(txtTexte);
    }
    
    /**
     * Depends on showThis having set annexe; the constructor always calls it before returning.
     */
    public void save() {
        annexe.setTexte(txtTexte.getStyledDocument());
        annexe.setTitre(txtTitre.getText());
    }

    /**
     * This panel only edits annexes, so the Question overload is left empty.
     */
    public void showThis(Question q) {}

    public void showThis(Annexe annexeRef) {
        annexe = annexeRef;
        
        // The undo listener belongs to the document, not the pane, so it is taken off the document
        // shown before and attached to each document shown.
        delete();
        txtTexte.setStyledDocument(annexe.getTexte());
        txtTexte.getStyledDocument().addUndoableEditListener(undoHandler);
        txtTitre.setText(annexe.getTitre());
        
        // The panel is given a fixed size each time an annexe is shown, apart from the 621 by 514
        // layout size.
        setSize(490,420);
    }
    
    public void changeBgColor(Color colRef) {
        txtTexte.setBackground(colRef);
        setBackground(colRef);
        scrollPane.setBackground(colRef);
        txtTitre.setBackground(colRef);
    }
    
    /**
     * Detaches the undo handler from whichever document the pane holds now, so it must run before
     * that document is replaced.
     */
    public void delete() {
        txtTexte.getStyledDocument().removeUndoableEditListener(undoHandler);
    }

    /**
     * Always returns 0 for this panel.
     */
    public int getEnonceDecal() {
        return 0;
    }
}

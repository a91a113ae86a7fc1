/*
 * Modal editor for a closure with several answer options: a list of choices, a field and a
 * feedback pane for the selected option, and a button that marks the correct answer. showThis
 * copies the closure's choices, feedback and correct index into a working Closure, and every edit
 * goes to that copy. Only OK writes it back, so Cancel leaves the closure as it was. The index
 * field tracks which option the text boxes show, and its text is saved into the copy before any
 * switch, add or delete. The dialog turns the list listener off around its own list updates so
 * they don't re-run the save-and-select path.
 */
package sollato;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

//closure, avec plus d'une option
public class DialogClosureMultiple extends JDialog {
    //r?f?rence au cadre principal, utile pour le centrage de fen?tres
    private QuizFrame owner = null;
    private Closure closure = null;
    /**
     * Working copy that the dialog edits. It is rebuilt on each showThis and reaches closure only
     * through OK.
     */
    private Closure temp = null;
    /**
     * Stays -1 until an option is selected; enregistrerChoixActuel skips -1 and any value past the
     * option count.
     */
    private int index = -1; //index de l'option en cours d'?dition

    //permet de d?tecter un click sur la liste
    private CustomListListener listListener = new CustomListListener();

    JPanel panelMain = new JPanel();
    XYLayout xYLayout1 = new XYLayout();
    JScrollPane scrChoix = new JScrollPane();
    //DefaultListModel pour stocker les choix possibles
    DefaultListModel model = new DefaultListModel();
    JList lstChoix = new JList(model);
    JButton btnAjouter = new JButton();
    JButton btnSupprimer = new JButton();
    JTextField txtChoix = new JTextField();
    JLabel jLabel1 = new JLabel();
    JLabel jLabel2 = new JLabel();
    JScrollPane scrRetroaction = new JScrollPane();
    JTextPane txtRetroaction = new JTextPane();
    JButton btnReponse = new JButton();
    JButton btnOk = new JButton();
    JButton btnAnnuler = new JButton();

    //class constructor
    public DialogClosureMultiple(QuizFrame ownerRef) {
        // Modal dialog owned by the main frame, which is reached through the quiz frame;
        // centerFrame measures the same frame.
        super (ownerRef.parent, "Closure avec options", true);
        owner = ownerRef;
        try {
            jbInit();
        }
        catch(Exception e) {
            // A failure while building the layout is only printed, and the dialog is still styled
            // and sized.
            e.printStackTrace();
        }
        //d?finit la couleur d'arri?re-plan de la fen?tre
        Color bg = Global.dialogBG;
        // Preferred size of 296 by 395, which pack turns into the dialog size to fit the XY
        // positions set in jbInit.
        panelMain.setPreferredSize(new Dimension(296, 395));
        panelMain.setBackground(bg);
        btnOk.setBackground(bg);
        btnAnnuler.setBackground(bg);
        btnAjouter.setBackground(bg);
        btnReponse.setBackground(bg);
        btnSupprimer.setBackground(bg);
        txtChoix.setBorder(Global.dialogBorder);
        txtRetroaction.setBorder(null); //zone de texte sans bordure
        //annuler la touche TAB dans la zone de r?troaction
        txtRetroaction.addKeyListener(new KeyAdapter () { 
            public void keyPressed(KeyEvent e) { 
                // Consuming Tab stops the feedback pane from handling the key itself.
                if(e.getKeyCode() == KeyEvent.VK_TAB) 
                    e.consume(); 
            } 
        }); 
        scrRetroaction.setBorder(Global.dialogBorder);
        scrRetroaction.setBackground(Color.white);
        //d?finir le click sur OK comme d?faut
        this.getRootPane().setDefaultButton(btnOk);
        pack();
        // Centering has to follow pack, because centerFrame reads the packed size.
        centerFrame(); 
        this.setResizable(false);
        panelMain.doLayout();
    }

    //d?marrer l'interface utilisateur
    private void jbInit() throws Exception {
        jLabel1.setText("Choix de r\u00e9ponse");
        jLabel2.setText("R\u00e9troaction");
        btnReponse.setText("D\u00e9finir comme bonne r\u00e9ponse");
        btnReponse.addActionListener(new ActionListener() {
                 public void actionPerformed(ActionEvent e) {
                     btnReponse_actionPerformed(e);
                 }
             });
        btnOk.setText("OK");
        btnOk.addActionListener(new ActionListener() { 
            public void actionPerformed(ActionEvent e) {
                btnOk_actionPerformed(e);
            }
        });
        btnAnnuler.setText("Annuler");
        btnAnnuler.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnAnnuler_actionPerformed(e);
            }
        });
        btnAjouter.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnAjouter_actionPerformed(e);
            }
        });
        btnSupprimer.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnSupprimer_actionPerformed(e);
            }
        });
        // List clicks go through CustomListListener, which saves the current option before it
        // shows the clicked one.
        lstChoix.addListSelectionListener(listListener);
        panelMain.setLayout(xYLayout1);
        panelMain.add(jLabel1, new XYConstraints(15, 17, -1, -1));
        btnAjouter.setText("Ajouter");
        btnSupprimer.setText("Supprimer");
        this.getContentPane().add(panelMain, BorderLayout.CENTER);
        panelMain.add(scrChoix, new XYConstraints(15, 35, 262, 101));
        panelMain.add(btnAjouter, new XYConstraints(15, 147, 125, 25));
        panelMain.add(btnSupprimer, new XYConstraints(151, 147, 125, 25));
        panelMain.add(txtChoix, new XYConstraints(16, 182, 260, -1));
        panelMain.add(btnReponse, new XYConstraints(16, 212, 260, 25));
        panelMain.add(jLabel2, new XYConstraints(15, 247, -1, -1));
        panelMain.add(btnOk, new XYConstraints(15, 350, 125, 25));
        panelMain.add(btnAnnuler, new XYConstraints(151, 350, 125, 25));
        panelMain.add(scrRetroaction, new XYConstraints(15, 265, 262, 79));
        scrRetroaction.getViewport().add(txtRetroaction, null);
        scrChoix.getViewport().add(lstChoix, null);
    }
    
    //affiche la fen?tre
    public void showThis(Closure closureRef) {
        closure = closureRef;
        //copier les choix actuels dans "temp"
        temp = new Closure(closure.getType(), closure.getPosition());
        getClosureProp();
        show();
    }
    
    //boutons
    final void btnOk_actionPerformed(ActionEvent e) {
        // Saves the text still in the fields for the selected option, then copies the whole
        // working state into the closure.
        enregistrerChoixActuel();
        saveClosureProp();
        setVisible(false);
    }

    final void btnAnnuler_actionPerformed(ActionEvent e) {
        // Cancel only hides the dialog. temp is dropped and rebuilt at the next showThis, so the
        // closure keeps its earlier content.
        setVisible(false);
    }
    
    private void btnApply_actionPerformed(ActionEvent e) {
        enregistrerChoixActuel();
        select(index);
    }

    final void btnReponse_actionPerformed(ActionEvent e) {
        // Marks the selected option as correct and stores its edited text. It then reselects the
        // option so that refreshList moves the " [réponse]" tag onto it.
        temp.setBonneReponse(index);
        enregistrerChoixActuel();
        select(index);
    }
    
    final void btnAjouter_actionPerformed(ActionEvent e) {
        nouveauChoix();
    }

    final void btnSupprimer_actionPerformed(ActionEvent e) {
        //si on supprime le seul item
        if (model.getSize() == 1) {
            temp.removeChoix(index);
            temp.removeFeedback(index);
            temp.setBonneReponse(-1);
            refreshList();
            txtChoix.setEnabled(false);
            txtChoix.setText("");
            return;
        }
        temp.removeChoix(index);
        temp.removeFeedback(index);
        // Keeps the correct-answer index on the same option after the shift. Deleting the correct
        // option falls back to option 0, and deleting an earlier one moves the index down; e.g.
        // with the answer at 2, deleting 1 makes it 1, while deleting 3 leaves it at 2.
        if (index == temp.getBonneReponse()) temp.setBonneReponse(0);
        if (index < temp.getBonneReponse()) temp.setBonneReponse(temp.getBonneReponse()-1);
        refreshList();
        //si l'item supprim? ?tait le dernier, diminuer l'index
        index = Math.min(index, temp.getChoixCount() - 1);
        //s?lectionner l'index suivant
        txtChoix.setText(temp.getChoix(index));
        txtRetroaction.setText(temp.getFeedback(index));
        // The selection is changed with the listener off so it doesn't save the fields over the
        // option that now sits at index.
        listListener.setActif(false);
        lstChoix.setSelectedIndex(index);
        listListener.setActif(true);
    }

    //d?finit la position de la fen?tre
    void centerFrame() {
        frmPrincipal masterFrame = owner.parent;
        // Centers the dialog on the main frame: with the frame at x 100 and 800 wide and a dialog
        // 300 wide, x = (800 - 300) / 2 + 100 = 350. y is worked out the same way from the
        // heights.
        int x = (masterFrame.getSize().width - getSize().width) / 2 + (int)masterFrame.getLocation().getX();
        int y = (masterFrame.getSize().height - getSize().height) / 2 + (int)masterFrame.getLocation().getY();
        setLocation(x, y);
    }

    //retourne les propri?t?s de la closure au?objet temporaire
    private void getClosureProp() {
        // Clears the list first; select(0) rebuilds it from temp when there is at least one
        // option.
        model.removeAllElements();
        // Copies the choice text and feedback into temp one option at a time, so edits never touch
        // the closure before OK.
        for (int i = 0; i < closure.getChoixCount(); i++) {
            temp.setChoix(i, closure.getChoix(i));
            temp.setFeedback(i, closure.getFeedback(i));
        }
        temp.setBonneReponse(closure.getBonneReponse());
        //afficher le premier choix de r?ponse possible
        txtChoix.setText(temp.getChoix(0));
        txtRetroaction.setText(temp.getFeedback(0));
        // With no options the choice field stays disabled until Ajouter adds one.
        if (temp.getChoixCount() == 0)
            txtChoix.setEnabled(false);
        else select(0);
    }

    //enregistre les propri?t?s de la closure
    private void saveClosureProp() {
        // Resets the closure, then rewrites each option from temp in order, followed by the
        // correct index. It is the only place where the dialog changes the closure.
        closure.reset();
        for (int i = 0; i < temp.getChoixCount(); i++) {
            closure.setChoix(i, temp.getChoix(i));
            closure.setFeedback(i, temp.getFeedback(i));
        }
        closure.setBonneReponse(temp.getBonneReponse());
    }

    //ajoute un nouveau choix
    private void nouveauChoix() {
        //m?moriser les changements
        enregistrerChoixActuel();
        // refreshList sizes the list model to temp's option count, so the model size is the
        // position just past the last option.
        int newIndex = model.getSize();
        temp.setChoix(newIndex, "Nouvelle option");
        temp.setFeedback(newIndex, "");
        // Selecting the new option rebuilds the list, highlights the option and loads its default
        // text into the fields for editing.
        select(newIndex);
    }

    //rafra?chit le listModel
    private void refreshList() {
        // The listener is off while the model is emptied and refilled, because those changes can
        // fire selection events that would save and reselect in the middle of the rebuild.
        listListener.setActif(false);
        model.removeAllElements();
        // Sizing the model first lets each row be set in place by index.
        model.setSize(temp.getChoixCount());
        for (int i = 0; i < temp.getChoixCount(); i++) {
            // The correct option gets the " [réponse]" suffix only in the list display; temp keeps
            // the plain text.
            String suffix = (i == temp.getBonneReponse()) ? " [r\u00e9ponse]" : "";
            model.setElementAt(temp.getChoix(i) + suffix, i);
        }
        lstChoix.revalidate();
        lstChoix.repaint();
        listListener.setActif(true);
    }

    //s?lectionne le i-?me ?l?ment de la liste
    private void select(int i) {
        // An out-of-range request or an empty option list leaves index and the display unchanged.
        if (i >= temp.getChoixCount()) return;
        if (temp.getChoixCount() == 0) return;
        index = i;
        refreshList();
        txtChoix.setEnabled(true);
        // The selection is set with the listener off so it doesn't re-enter select.
        listListener.setActif(false);
        lstChoix.setSelectedIndex(i);
        listListener.setActif(true);
        //affiche les propri?t?s du i-?me choix
        afficherChoix(i);
    }

    //affiche les propri?t?s du i-?me choix
    private void afficherChoix(int i) {
        index = i;
        txtChoix.setText(temp.getChoix(i));
        txtRetroaction.setText(temp.getFeedback(i));
    }

    //enregistre les propri?t?s de l'?l?ment s?lectionn? en cours d'?dition
    private void enregistrerChoixActuel() {
        // -1 means no option has been selected yet. An index at or past the count is skipped so
        // that stale field text overwrites no option.
        if (index == -1) return;
        if (index >= temp.getChoixCount()) return;
        temp.setChoix(index, txtChoix.getText());
        temp.setFeedback(index, txtRetroaction.getText());
    }

    //classe pour la d?tection du click sur la liste
    private class CustomListListener implements ListSelectionListener {
        /**
         * While false, selection events are ignored; the dialog sets it false around its own list
         * updates.
         */
        private boolean actif = true;
        public void valueChanged(ListSelectionEvent e) {
            if (actif) {
                // A user click first saves the fields into the option they belonged to, then loads
                // the clicked option.
                enregistrerChoixActuel();
                select(lstChoix.getSelectedIndex());
            }
        }
        public void setActif(boolean b) {
            actif = b;
        }
    }
}

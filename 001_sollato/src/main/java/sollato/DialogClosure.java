/*
 * Builds a fixed-position dialog for editing a closure's answer choices and their feedback, with
 * the choice list and feedback pane inside scroll panes. The owner constructor delegates to the
 * no-argument one, so the layout is built before the owner is stored.
 */
package sollato;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;

public class DialogClosure extends JDialog {

  // Propriétés locales
  private QuizFrame owner = null;

  JPanel panelMain = new JPanel();
  XYLayout xYLayout1 = new XYLayout();
  JScrollPane scrChoix = new JScrollPane();
  JList lstChoix = new JList();
  JButton btnAjouter = new JButton();
  JButton jButton2 = new JButton();
  JTextField txtChoix = new JTextField();
  JLabel jLabel1 = new JLabel();
  JLabel jLabel2 = new JLabel();
  JScrollPane scrRetroaction = new JScrollPane();
  JTextPane jTextPane1 = new JTextPane();
  JButton btnReponse = new JButton();
  JButton jButton1 = new JButton();
  JButton jButton3 = new JButton();

  // Constructeurs
  public DialogClosure(QuizFrame ownerRef) {
    // this() must be the first statement, so jbInit runs before owner is set and cannot use it.
    this();
    this.owner = ownerRef;
  }

  public DialogClosure() {
    try {
      jbInit();
    }
    catch (Exception e) {
      // A layout failure is only printed, leaving a partly built dialog.
      e.printStackTrace();
    }
  }

  // Contructeur & Initialisations
  private void jbInit() throws Exception {
    jLabel1.setText("Choix de réponse");
    jLabel2.setText("Rétroaction");
    btnReponse.setText("jButton1");
    jButton1.setText("jButton1");
    jButton3.setText("jButton3");
    panelMain.add(jButton2, new XYConstraints(151, 153, 125, 25));
    // XYConstraints take x, y, width and height; -1 leaves that dimension at the preferred size.
    panelMain.add(txtChoix, new XYConstraints(16, 188, 260, -1));
    panelMain.add(btnAjouter, new XYConstraints(15, 153, 125, 25));
    panelMain.add(scrChoix, new XYConstraints(15, 41, 262, 101));
    panelMain.add(scrRetroaction, new XYConstraints(15, 276, 262, 79));
    panelMain.add(btnReponse, new XYConstraints(16, 218, 262, 25));
    panelMain.add(jLabel2, new XYConstraints(15, 253, -1, -1));
    panelMain.add(jLabel1, new XYConstraints(15, 18, -1, -1));
    // Components go into each scroll pane's viewport so the list and text pane scroll inside their
    // fixed boxes.
    scrRetroaction.getViewport().add(jTextPane1, null);
    scrChoix.getViewport().add(lstChoix, null);
    panelMain.setLayout(xYLayout1);
    btnAjouter.setText("Ajouter");
    jButton2.setText("Supprimer");
    getContentPane().add(panelMain, BorderLayout.CENTER);
    // The bottom buttons sit at y 361, just below the feedback box, which ends at 276 plus 79, or
    // 355.
    panelMain.add(jButton1, new XYConstraints(15, 361, 125, 25));
    panelMain.add(jButton3, new XYConstraints(151, 361, 125, 25));
  }
}

/*
 * Lays out a search dialog with a keyword text area and three options: whole word, case-sensitive
 * and search from the start. The constructor only builds the layout; no listeners or buttons are
 * attached, so the dialog simply holds the user's input in its fields.
 */
package sollato;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class DialogRechercher extends JDialog {
  JPanel panelMain = new JPanel();
  XYLayout xYLayout1 = new XYLayout();
  JTextArea txtMotCle = new JTextArea();
  JLabel jLabel1 = new JLabel();
  JCheckBox chkMotEntie = new JCheckBox();
  JCheckBox chkMajMin = new JCheckBox();
  JCheckBox chkDebut = new JCheckBox();

  public DialogRechercher() {
    try {
      jbInit();
    }
    catch (Exception e) {
      // A layout failure is only printed, leaving a partly built dialog.
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    panelMain.setLayout(xYLayout1);
    jLabel1.setText("Chercher :");
    txtMotCle.setBorder(BorderFactory.createEtchedBorder());
    chkMotEntie.setText("Mot entié");
    chkMajMin.setText("Différencier majuscule/minuscule");
    chkDebut.setText("Rechercher depuis le début");
    getContentPane().add(panelMain, BorderLayout.CENTER);
    panelMain.add(jLabel1, new XYConstraints(25, 16, 117, 18));
    panelMain.add(chkMotEntie, new XYConstraints(93, 47, 179, 18));
    panelMain.add(chkMajMin, new XYConstraints(93, 66, 242, 27));
    // Width 240 is fixed and height -1 keeps the text area's preferred height.
    panelMain.add(txtMotCle, new XYConstraints(93, 16, 240, -1));
    panelMain.add(chkDebut, new XYConstraints(93, 93, 205, 19));
  }
}

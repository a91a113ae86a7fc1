/*
 * Shows a modal dialog, centred on the screen, that edits a question's short title. The
 * constructor builds the form, fills the field with the current title and shows itself, so it
 * returns only after OK or Cancel disposes of the dialog. OK writes the field text back to the
 * question; Cancel closes without changing it.
 */
package sollato;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class NetquizDialogRename
        extends JDialog
{

    private QuizFrame owner = null;
    private Question question = null;
    JPanel jPanel1 = new JPanel();
    JTextField txtName = new JTextField();
    JButton btnOk = new JButton();
    JButton btnAnnuler = new JButton();
    XYLayout xYLayout1 = new XYLayout();

    public NetquizDialogRename(QuizFrame ownerRef, Question questionRef)
    {
        // The dialog belongs to the owner's parent window and blocks input to it while open.
        super(ownerRef.parent, "Renommer", true);
        owner = ownerRef;
        question = questionRef;
        init();
        // A modal dialog's show blocks here until dispose is called.
        this.show();
    }

    private void init()
    {
        try
        {
            // Layout errors are only printed, and the dialog is still shown.
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Centres using the literal 244 by 92 size, which matches the preferred size set below.
        setLocation((screenSize.width - 244) / 2, (screenSize.height - 92) / 2);
        setResizable(false);
        Color bg = Global.dialogBG;
        jPanel1.setBackground(bg);
        btnOk.setBackground(bg);
        btnAnnuler.setBackground(bg);
        // Replaces the 244 by 74 set in jbInit, so pack sizes the panel to 92 pixels high.
        jPanel1.setPreferredSize(new Dimension(244, 92));
        // Pressing Enter in the text field triggers OK.
        getRootPane().setDefaultButton(btnOk);
        pack();
        txtName.setText(question.getShortTitle());
    }

    private void jbInit()
            throws Exception
    {
        jPanel1.setLayout(xYLayout1);
        txtName.setBorder(Global.dialogBorder);
        btnOk.setText("OK");
        btnOk.addActionListener(new java.awt.event.ActionListener()
        {

            public void actionPerformed(ActionEvent e)
            {
                btnOk_actionPerformed(e);
            }
        });
        btnAnnuler.setText("Annuler");
        btnAnnuler.addActionListener(new java.awt.event.ActionListener()
        {

            public void actionPerformed(ActionEvent e)
            {
                btnAnnuler_actionPerformed(e);
            }
        });
        getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);
        jPanel1.setPreferredSize(new Dimension(244, 74));
        jPanel1.add(txtName, new XYConstraints(15, 17, 217, -1));
        jPanel1.add(btnAnnuler, new XYConstraints(147, 52, 85, 25));
        jPanel1.add(btnOk, new XYConstraints(81, 52, 55, 25));
    }

    void btnOk_actionPerformed(ActionEvent e)
    {
        // The text is stored as typed, even when empty.
        question.setShortTitle(txtName.getText());
        dispose();
    }

    void btnAnnuler_actionPerformed(ActionEvent e)
    {
        dispose();
    }

}

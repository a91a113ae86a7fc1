/*
 * Modal dialog that edits a question's weight, title, answer-display flag, choice count and
 * text-or-image mode, writing OK changes straight into the same Question object. The constructor
 * builds the controls, fills the combo with counts 3 to 10, loads the question's values and shows
 * the dialog, which blocks until OK or Annuler disposes it. On OK the weight is parsed and clamped
 * first; a weight that does not parse keeps the dialog open with an error. Otherwise the other
 * fields are stored and the question is handed back to the owning QuizFrame.
 */
package sollato;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.text.DecimalFormat;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class DialogProprieteCM extends JDialog
{

   public DialogProprieteCM(QuizFrame ownerRef, Question questionRef)
   {
		// Modal, so show() at the end of the constructor returns only after dispose.
		super(ownerRef.parent, true);
		//keep reference to parent;
		owner = ownerRef;
		//keep handle to question
		question =  questionRef;

		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		try
		{
			jbInit();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		((DefaultComboBoxModel)cboNbChoix.getModel()).addElement("  3");
		((DefaultComboBoxModel)cboNbChoix.getModel()).addElement("  4");
		((DefaultComboBoxModel)cboNbChoix.getModel()).addElement("  5");
		((DefaultComboBoxModel)cboNbChoix.getModel()).addElement("  6");
		((DefaultComboBoxModel)cboNbChoix.getModel()).addElement("  7");
		((DefaultComboBoxModel)cboNbChoix.getModel()).addElement("  8");
		((DefaultComboBoxModel)cboNbChoix.getModel()).addElement("  9");
		((DefaultComboBoxModel)cboNbChoix.getModel()).addElement("  10");

		// Default only; getQuestionProp below overrides it from the question.
		rdoTexte.setSelected(true);

		//set properties values of question
		getQuestionProp();

      setTitle(question.getShortTitle());

		Color bg = Global.dialogBG;
		panelMain.setPreferredSize(new Dimension(300,250));
		panelMain.setBackground(bg);
		btnOk.setBackground(bg);
		btnAnnuler.setBackground(bg);
		rdoImage.setBackground(bg);
		rdoTexte.setBackground(bg);
		chkReponse.setBackground(bg);

		txtShortTitle.requestFocus();

		txtShortTitle.setBorder(Global.dialogBorder);
		txtPonderation.setBorder(Global.dialogBorder);

		getRootPane().setDefaultButton(btnOk);

		// Packing first gives the final size that centerFrame needs.
		pack();
		setResizable(false);
		centerFrame();
		doLayout();
		show();
	}
	//Component initialization
	private void jbInit() throws Exception
	{
		panelMain.setLayout(xYLayout1);
		btnOk.setMnemonic('0');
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
		jLabel5.setText("Nom de la question");
		jLabel1.setText("Nombre de choix");
		jLabel3.setText("Pondération");
		chkReponse.setText(" Afficher la solution");
		rdoImage.setText(" Image");
		rdoTexte.setText(" Texte");
		jLabel2.setText("Choix de réponses");
		panelMain.add(txtShortTitle, new XYConstraints(15, 34, 146, -1));
		panelMain.add(txtPonderation, new XYConstraints(185, 34, 67, -1));
		panelMain.add(jLabel5, new XYConstraints(15, 17, -1, -1));
		panelMain.add(jLabel3, new XYConstraints(185, 17, -1, -1));
		panelMain.add(rdoTexte, new XYConstraints(185, 111, -1, -1));
		panelMain.add(jLabel2, new XYConstraints(185, 94, -1, -1));
		panelMain.add(rdoImage, new XYConstraints(185, 133, -1, -1));
		panelMain.add(cboNbChoix, new XYConstraints(15, 81, 59, -1));
		panelMain.add(jLabel1, new XYConstraints(15, 64, -1, -1));
		panelMain.add(chkReponse, new XYConstraints(15, 109, -1, -1));
		panelMain.add(btnOk, new XYConstraints(137, 205, 55, 25));
		panelMain.add(btnAnnuler, new XYConstraints(203, 205, 85, 25));
		this.getContentPane().add(panelMain, BorderLayout.CENTER);
		rdoGroupeType.add(rdoImage);
		rdoGroupeType.add(rdoTexte);
	}

	private void getQuestionProp()
	{
		chkReponse.setSelected(question.isReponseShowing());
		DecimalFormat df = new DecimalFormat("##0.00");
		String strPond = df.format(question.getPonderation());
		// Forces the quiz's preferred separator whatever the locale produced, so 2.0 shows as
		// "2,00" for a comma quiz.
		strPond = strPond.replace('.', (owner.quiz.isDotDelimiteur()? '.':','));
		strPond = strPond.replace(',', (owner.quiz.isDotDelimiteur()? '.':','));
		txtPonderation.setText(strPond);
		// Counts 3..10 map to indices 0..7, so a 3-choice question selects index 0.
		cboNbChoix.setSelectedIndex(question.getNbChoixReponses()-3);
		txtShortTitle.setText(question.getShortTitle());
		rdoImage.setSelected(question.isImage());
		rdoTexte.setSelected(!question.isImage());
	}

	private boolean saveQuestionProp()
	{
		try
		{
			// Either separator is accepted and the result is clamped to 0.01..50, so "-2" is
			// stored as 0.01 and "80" as 50.0.
			double pond = Double.parseDouble(txtPonderation.getText().replace(',', '.'));
			pond = Math.max(pond,0.01);
			pond = Math.min(pond,50.00);
			question.setPonderation(pond);
		}
		catch (NumberFormatException ex)
		{
			return false;
		}
		catch (Exception ex)
		{}
		// These fields are written only after the weight is accepted, so a rejected weight leaves
		// the question as it was.
		question.setReponseShowing(chkReponse.isSelected());
		// Adding 3 reverses the offset used when loading.
		question.setNbChoixReponses(cboNbChoix.getSelectedIndex()+3);
		question.setShortTitle(txtShortTitle.getText());
		question.setIsImage(rdoImage.isSelected());
		// The owner refreshes its display before the OK handling continues.
		owner.actualiserAffichage();
		return true;
	}

	void btnOk_actionPerformed(ActionEvent e)
	{
		if (saveQuestionProp())
		{
			//set back modified question also all properties
			owner.setQuestActuelle(question);
			owner.revalidate();
			dispose();
		}
		else
			JOptionPane.showMessageDialog(this, "La pondération est incorrecte.", "Erreur", JOptionPane.ERROR_MESSAGE);
	}

	void btnAnnuler_actionPerformed(ActionEvent e)
	{
		dispose();
	}

	void centerFrame()
	{
		// Centres on the main window: for a main window 600 high at y=50 and a dialog 250 high, y
		// = (600-250)/2 + 50 = 225.
		frmPrincipal masterFrame = owner.parent;
		int x = (masterFrame.getSize().width - this.getSize().width)/2 +
		        (int)masterFrame.getLocation().getX();
		int y = (masterFrame.getSize().height - this.getSize().height)/2 +
		        (int)masterFrame.getLocation().getY();
		setLocation(x, y);
	}

	/**
	 * Set once by the constructor; the question is edited in place, not copied.
	 */
	QuizFrame owner = null;
	Question question = null;

	JPanel panelMain = new JPanel();
	XYLayout xYLayout1 = new XYLayout();
	JLabel jLabel1 = new JLabel();
	/**
	 * Holds "  3" to "  10", so the index equals the choice count minus 3.
	 */
	JComboBox cboNbChoix = new JComboBox();
	/**
	 * Keeps Image and Texte mutually exclusive.
	 */
	ButtonGroup rdoGroupeType = new ButtonGroup();
	JLabel jLabel3 = new JLabel();
	JTextField txtPonderation = new JTextField();
	JCheckBox chkReponse = new JCheckBox();
	JButton btnOk = new JButton();
	JButton btnAnnuler = new JButton();
	JTextField txtShortTitle = new JTextField();
	JLabel jLabel5 = new JLabel();
	JRadioButton rdoImage = new JRadioButton();
	JRadioButton rdoTexte = new JRadioButton();
	JLabel jLabel2 = new JLabel();
}

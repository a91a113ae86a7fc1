/*
 * Modal dialog that edits one question's weight, title, answer-display flag, choice count,
 * text-or-image mode, random-or-fixed flag and presentation order, writing OK changes straight
 * into the same Question object. The constructor builds the controls, fills the combo, loads the
 * question, registers the choice-count listener and then shows the dialog, which blocks until OK
 * or Annuler disposes it. Saving parses and clamps the weight first, and only if it parses are the
 * other fields stored. The presentation order is rebuilt from the letters typed in txtPresOrder,
 * then the owning QuizFrame refreshes.
 */
package sollato;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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

public class DialogProprieteAssociation extends JDialog
{
	BorderLayout borderLayout1 = new BorderLayout();
	JPanel panelMain = new JPanel();
	XYLayout xYLayout1 = new XYLayout();
	JButton btnAnnuler = new JButton();
	JTextField txtShortTitle = new JTextField();
	JTextField txtPonderation = new JTextField();
	JCheckBox chkReponse = new JCheckBox();
	JLabel jLabel5 = new JLabel();
	JLabel jLabel3 = new JLabel();
	JButton btnOk = new JButton();
	/**
	 * Frame that opened the dialog: its parent window owns and centres the dialog, and its quiz
	 * supplies the decimal separator used for display.
	 */
	QuizFrame owner;
	/**
	 * Edited in place, since the constructor keeps the reference rather than a copy, so saved
	 * changes are seen by every holder of this object.
	 */
	Question question;

	int[] actualPresOrder = new int[5];

	/**
	 * Entries 3 to 10 are added in order, so a choice count n sits at index n-3; loading and
	 * saving both rely on this offset.
	 */
	JComboBox cboNbChoix = new JComboBox();
	JLabel jLabel1 = new JLabel();
	JLabel jLabel2 = new JLabel();
	JRadioButton rdoImage = new JRadioButton();
	JRadioButton rdoTexte = new JRadioButton();
	ButtonGroup rdoGroupeType = new ButtonGroup();
	ButtonGroup rdoGroupePres = new ButtonGroup();
	JLabel jLabel4 = new JLabel();
	JTextField txtPresOrder = new JTextField();
	JRadioButton rdoDeterminer = new JRadioButton();
	JRadioButton rdoAleatoire = new JRadioButton();
	/**
	 * Rewrites txtPresOrder to the default A B C... sequence whenever the choice count changes.
	 */
	CustomActionListener actionListener = new CustomActionListener();

   public DialogProprieteAssociation(QuizFrame ownerRef, Question questionRef)
   {
		// Modal, so show() at the end of the constructor returns only after the dialog is
		// disposed.
		super(ownerRef.parent, true);
		owner = ownerRef;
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

		rdoTexte.setSelected(true);
		rdoAleatoire.setSelected(true);

		// Runs after the combo is filled, because selecting index count-3 needs those entries; the
		// default radio selections just above are overwritten here.
		getQuestionProp();

      setTitle(question.getShortTitle());

		Color bg = Global.dialogBG;
		panelMain.setPreferredSize(new Dimension(352,299));
		panelMain.setBackground(bg);
		btnOk.setBackground(bg);
		btnAnnuler.setBackground(bg);
		rdoImage.setBackground(bg);
		rdoTexte.setBackground(bg);
		chkReponse.setBackground(bg);
		rdoAleatoire.setBackground(bg);
		rdoDeterminer.setBackground(bg);

		txtShortTitle.requestFocus();

		txtShortTitle.setBorder(Global.dialogBorder);
		txtPonderation.setBorder(Global.dialogBorder);
		txtPresOrder.setBorder(Global.dialogBorder);

		getRootPane().setDefaultButton(btnOk);
		// pack must come before centerFrame, which computes the position from the packed size.
		pack();
		setResizable(false);
		centerFrame();
		doLayout();
		show();
	}
	//Component initialization
	private void jbInit() throws Exception
	{
		this.getContentPane().setLayout(borderLayout1);
		panelMain.setLayout(xYLayout1);
		btnAnnuler.setText("Annuler");
		btnAnnuler.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				btnAnnuler_actionPerformed(e);
			}
		});
		chkReponse.setText(" Afficher la solution");
		jLabel5.setToolTipText("");
		jLabel5.setText("Nom de la question");
		jLabel3.setText("Pondération");
		btnOk.setMnemonic('0');
		btnOk.setText("OK");
		btnOk.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				btnOk_actionPerformed(e);
			}
		});
		jLabel1.setText("Nombre de choix");
		jLabel2.setText("Choix de réponses");
		rdoImage.setText(" Image");
		rdoTexte.setText(" Texte");
		jLabel4.setText("Ordre de présentation");
		rdoDeterminer.setText(" Déterminé");
		rdoAleatoire.setText(" Aléatoire");
		panelMain.add(txtShortTitle, new XYConstraints(15, 34, 146, -1));
		panelMain.add(txtPonderation, new XYConstraints(185, 34, 67, -1));
		panelMain.add(chkReponse, new XYConstraints(15, 64, -1, -1));
		panelMain.add(cboNbChoix, new XYConstraints(15, 111, 59, -1));
		panelMain.add(rdoTexte, new XYConstraints(185, 111, -1, -1));
		panelMain.add(rdoImage, new XYConstraints(185, 133, -1, -1));
		panelMain.add(rdoAleatoire, new XYConstraints(15, 188, -1, -1));
		panelMain.add(rdoDeterminer, new XYConstraints(15, 210, -1, -1));
		panelMain.add(txtPresOrder, new XYConstraints(185, 210, 147, -1));
		panelMain.add(btnOk, new XYConstraints(189, 255, 55, 25));
		panelMain.add(btnAnnuler, new XYConstraints(255, 254, 85, 25));
		panelMain.add(jLabel5, new XYConstraints(15, 17, -1, -1));
		panelMain.add(jLabel3, new XYConstraints(185, 17, -1, -1));
		panelMain.add(jLabel1, new XYConstraints(15, 94, -1, -1));
		panelMain.add(jLabel2, new XYConstraints(185, 94, -1, -1));
		panelMain.add(jLabel4, new XYConstraints(15, 166, -1, -1));
		rdoGroupeType.add(rdoTexte);
		rdoGroupeType.add(rdoImage);
		rdoGroupePres.add(rdoAleatoire);
		rdoGroupePres.add(rdoDeterminer);
		this.getContentPane().add(panelMain, BorderLayout.CENTER);
	}

	void btnAnnuler_actionPerformed(ActionEvent e)
	{
		dispose();
	}

	/**
	 * When the weight fails to parse, the dialog stays open with an error and the question is left
	 * untouched.
	 */
	void btnOk_actionPerformed(ActionEvent e)
	{
		if (saveQuestionProp())
		{
			owner.setQuestActuelle(question);
			owner.revalidate();
			dispose();
		}
		else
			JOptionPane.showMessageDialog(this, "La pondération est incorrecte.", "Erreur", JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * Centres over the main window: for a main window 800 wide at x=100 and a dialog 352 wide, x =
	 * (800-352)/2 + 100 = 324.
	 */
	void centerFrame()
	{
		frmPrincipal masterFrame = owner.parent;
		int x = (masterFrame.getSize().width - this.getSize().width)/2 +
		        (int)masterFrame.getLocation().getX();
		int y = (masterFrame.getSize().height - this.getSize().height)/2 +
		        (int)masterFrame.getLocation().getY();
		setLocation(x, y);
	}

	private void getQuestionProp()
	{
		chkReponse.setSelected(question.isReponseShowing());
		// A 5-choice question selects "  5" at index 2.
		cboNbChoix.setSelectedIndex(question.getNbChoixReponses()-3);
		rdoImage.setSelected(question.isImage());
		rdoTexte.setSelected(!question.isImage());
		rdoAleatoire.setSelected(question.isAleatoire());
		rdoDeterminer.setSelected(!question.isAleatoire());

		// The format uses the default locale's separator; the two replace calls then force the
		// quiz's preferred one, so 1.5 shows as "1,50" for a comma quiz.
		DecimalFormat df = new DecimalFormat("##0.00");
		String strPond = df.format(question.getPonderation());
		strPond = strPond.replace('.', (owner.quiz.isDotDelimiteur()? '.':','));
		strPond = strPond.replace(',', (owner.quiz.isDotDelimiteur()? '.':','));
		txtPonderation.setText(strPond);

		txtShortTitle.setText(question.getShortTitle());

		// Shows the stored order as letters followed by spaces, so {2,0,3,1} gives "C A D B "; the
		// text is appended to the field, which is empty when this runs from the constructor.
		int[] presOrder = question.getPresOrder();
		for (int i=0; i<presOrder.length; i++)
		{
		txtPresOrder.setText(txtPresOrder.getText()+getAlphaValue(presOrder[i])+" ");
		}


		// Registered only after loading, so the setSelectedIndex call above does not replace the
		// stored order with the default sequence.
		cboNbChoix.addActionListener(actionListener);
	}

	private boolean saveQuestionProp()
	{
		try
		{
			// Either separator is accepted and the value is clamped to 0.01..50, so "0" becomes
			// 0.01 and "75,5" becomes 50.0.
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

		question.setReponseShowing(chkReponse.isSelected());
		question.setShortTitle(txtShortTitle.getText());
		// Stored before the arrays below are sized, so they use the newly chosen count.
		question.setNbChoixReponses(cboNbChoix.getSelectedIndex()+3);
		question.setIsImage(rdoImage.isSelected());
		question.setIsAleatoire(rdoAleatoire.isSelected());

		// presOrder receives choice indices in display order, and indexSorted holds the text
		// positions of the letters placed so far in ascending order; -1 marks unused slots in
		// both.
		int[] presOrder = new int[question.getNbChoixReponses()];
		int[] letterPositions = new int[question.getNbChoixReponses()];
		int[] indexSorted = new int[question.getNbChoixReponses()];
		String unsortedOrder = txtPresOrder.getText();



		for(int i = 0; i < question.getNbChoixReponses(); i++)
		{
			indexSorted[i] = -1;
			presOrder[i] = -1;
		}

		// position of each choice letter in the typed order, -1 when absent
		for(int i = 0; i < question.getNbChoixReponses(); i++)
		{
			// Matching ignores case and uses the first occurrence, so a repeated letter counts
			// once and letters past the chosen count are ignored.
			letterPositions[i] = (unsortedOrder.toLowerCase().indexOf(Character.toLowerCase(getAlphaValue(i))));
		}
		for(int i = 0; i < question.getNbChoixReponses(); i++)
		{
			// With 4 choices and the text "C A D", the positions are A=2, B=-1, C=0, D=4, and the
			// inserts give presOrder {2,0,3,1}: typed letters come first in text order and the
			// omitted B goes last.
			insertSorted(i, letterPositions[i], presOrder, indexSorted);
		}

		question.setPresOrder(presOrder);

		// The owner refreshes its display with the new properties before the OK handling
		// continues.
		owner.actualiserAffichage();
		return true;
	}


	// Inserts value ordered by its text position; absent letters go to the end
	private void insertSorted(int value, int index, int[] values, int[] indexs)
	{
		// An absent letter is appended to values only; insertLast writes -1 into the first -1 slot
		// of indexs, leaving it unchanged, so indexs tracks present letters alone.
		if(index == -1)
		{
			insertLast(value, values);
			insertLast(index, indexs);
		}
		else
		{
			// Stops at the first slot whose position is not below index, or at the first empty
			// slot. Present letters always come before absent ones in values, so the same pos fits
			// both arrays, and the shift pushes absent letters already appended one place right.
			int pos = 0;
			while (index > indexs[pos] && indexs[pos] != -1)
			{
				pos++;
			}

			decal(pos, indexs);
			decal(pos, values);

			indexs[pos] = index;
			values[pos] = value;

		}

	}

	 // Shifts the filled entries from index one slot to the right
	 private void decal(int index, int[] in)
	 {
			// Finds the first -1 slot, then copies each entry one place right, back down to index,
			// overwriting that -1.
			int i = 0;
			while (in[i] != -1 && i<in.length)
				i++;
			while (i>index)
			{
				in[i] = in[i-1];
				i--;
			}
	 }

	 private void insertLast(int value, int[] in)
	 {
			// Writes value into the first slot that holds -1.
			int i = 0;
			while(in[i] != -1 && i<in.length) i++;

			in[i] = value;

	 }


   private int getNumericValue(char c)
   {
    	int toReturn = 0;
    	String alpha = "abcdefghij";
		toReturn = alpha.indexOf(Character.toLowerCase(c));
		return toReturn;
   }

   private char getAlphaValue(int i)
   {
   	char toReturn = 'A';
   	String alpha = "ABCDEFGHIJ";
   	toReturn = alpha.charAt(i);
   	return toReturn;



   }


	private class CustomActionListener implements ActionListener
	{
		/**
		 * Builds the default order for the new count, so index 2 (5 choices) gives "A B C D E "
		 * and discards any order typed before.
		 */
		public void actionPerformed(ActionEvent e)
		{
			String newText = "";
			for(int i = 0; i < cboNbChoix.getSelectedIndex()+3; i++)
			{
				newText = newText.concat("" + getAlphaValue(i)).concat(" ");
			}
			txtPresOrder.setText(newText);

		}

	}

}

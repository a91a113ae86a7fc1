package sollato;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Vector;
import javax.swing.JOptionPane;
import javax.swing.text.Element;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

public class HTML1Converter
{
	private static String CR = new String(charCR);
	
	private static String contenuASP = "";
	private static int compteur = 0;
	
	private static void codeJS7(Quiz quiz, Question question, int noRef, QuizFrame owner)
	{
		String contenu = "";
		
		contenu += codeEntete(question, noRef, quiz);
		
		contenu += "parent.exercice[indicedelapage].fautePond = " +
			question.getPondOrthographe() + CR;
		
		String reponse = StyledDocumentToHTML(question.getChoixReponse(0), false);
		
		if (question.isCaseSensitive())
		{
			// "Respecter la casse"
			contenu += "var minmajCompte = true" + CR;
		}
		else
		{
			// "Ignorer la casse"
			contenu += "var minmajCompte = false" + CR;
		}
		// Type 0 puts the expected answer straight into the script. Other types read it at run
		// time from parent.exercice[...].chaine0, which the ASP lines define.
		if (quiz.getType() == 0)
		{
			if (question.isPonctuationEnabled())
			{
				// "Respecter la ponctuation"
				contenu += "var poncCompte = true" + CR;
				contenu += "var compar = \"" + reponse + "\"" + CR;
			}
			else
			{
				// "Ignorer la ponctuation"
				reponse = reponse.replace(',', ' ');
				reponse = reponse.replace('.', ' ');
				reponse = reponse.replace(';', ' ');
				reponse = reponse.replace(':', ' ');
				reponse = reponse.replace('!', ' ');
				reponse = reponse.replace('?', ' ');
				reponse = reponse.replace('\u00ab', ' ');
				reponse = reponse.replace('\u00bb', ' ');
				reponse = reponse.replace((char) (160), ' ');
				
				contenu += "var poncCompte = false" + CR;
				
				contenu += "var compar = \"" + reponse + "\"" + CR;
			}
		}
		else
		{
			if (question.isPonctuationEnabled())
			{
				// "Respecter la ponctuation"
				contenu += "var poncCompte = true" + CR;
				
				// contenuASP and compteur are static and not reset here, so lines a0, a1, … build
				// up across questions. The index noRef + 1 matches indicedelapage. For example,
				// noRef 0 writes parent.exercice[1].chaine0, and Chr(34) puts the double quotes
				// around the answer.
				contenuASP += "a" + compteur + " = \"parent.exercice[" +
					(noRef + 1) + "].chaine0 = \" & Chr(34) & " + "\"" + reponse +
					"\" & Chr(34) & Chr(13) & Chr(10)" + CR;
				compteur++;
				
				contenu += "var compar = parent.exercice[indicedelapage].chaine0" + CR;
			}
			else
			{
				// "Ignorer la ponctuation"
				reponse = reponse.replace(',', ' ');
				reponse = reponse.replace('.', ' ');
				reponse = reponse.replace(';', ' ');
				reponse = reponse.replace(':', ' ');
				reponse = reponse.replace('!', ' ');
				reponse = reponse.replace('?', ' ');
				
				contenu += "var poncCompte = false" + CR;
				
				contenuASP += "a" + compteur + " = \"parent.exercice[" +
					(noRef + 1) + "].chaine0 = \" & Chr(34) & " + "\"" + reponse +
					"\" & Chr(34) & Chr(13) & Chr(10)" + CR;
				compteur++;
				
				contenu += "var compar = parent.exercice[indicedelapage].chaine0" + CR;
			}
		}
		
		// The answer is read again with true for display. compar above was built from the false
		// form and stays unchanged.
		reponse = StyledDocumentToHTML(question.getChoixReponse(0), true);
		// Order matters: original apostrophes become &#39; first, so the next two passes turn only
		// original double quotes into \" and never touch the original apostrophes.
		int y = reponse.indexOf("'");
		// on remplace les apostrophes par l'entite &#39;
		while (y >= 0)
		{
			reponse = reponse.substring(0, y) + "&#39;" + reponse.substring(y + 1);
			y = reponse.indexOf("'");
		}
		y = reponse.indexOf("\"");
		// on remplace les guillemets par des apostrophes
		while (y >= 0)
		{
			reponse = reponse.substring(0, y) + "'" + reponse.substring(y + 1);
			y = reponse.indexOf("\"");
		}
		// Every apostrophe left at this point came from a double quote, so each becomes an escaped
		// \" inside the JavaScript string.
		y = reponse.indexOf("'");
		// on remplace les apostrophes par des guillemets echappes pour javascript
		while (y >= 0)
		{
			reponse = reponse.substring(0, y) + "\\\"" + reponse.substring(y + 1);
			y = reponse.indexOf("'");
		}
		
		if (quiz.getType() == 0)
		{
			contenu += "var reponseComplete = \"" + reponse + "\"" + CR;
		}
		else
		{
			contenu += "var reponseComplete = \"\"" + CR;
		}
		
		if (quiz.getType() == 0)
		{
			String retroDictee = StyledDocumentToHTML(question.getFeedback(0), true);
			
			y = retroDictee.indexOf("'");
			// on remplace les apostrophes par l'entite &#39;
			while (y >= 0)
			{
				retroDictee = retroDictee.substring(0, y) + "&#39;" + retroDictee.substring(y + 1);
				y = retroDictee.indexOf("'");
			}
			// No double quote is left after this pass, so the text cannot close the JavaScript
			// string literal it is placed in.
			y = retroDictee.indexOf("\"");
			// on remplace les guillemets par des apostrophes
			while (y >= 0)
			{
				retroDictee = retroDictee.substring(0, y) + "'" + retroDictee.substring(y + 1);
				y = retroDictee.indexOf("\"");
			}
			
			contenu += "parent.retroTexte[0] = \"" + retroDictee + "\"" + CR;
			
		}
		else
		{
			contenu += "parent.retroTexte[0] = \"\"" + CR;
		}
		
		// Pads to two digits: noRef 0 gives code01.js and noRef 9 gives code10.js. From 100 on,
		// the name has three digits.
		String no = "";
		if (noRef + 1 < 10)
		{
			no = "0" + ((noRef + 1));
		}
		else
		{
			no = String.valueOf(noRef + 1);
		}
		
		contenu = HTML1Converter.convertirISOLatin(contenu);
		
		// Any &#171; or &#187; in the output becomes the literal guillemet again. 6 is the length
		// of the entity.
		for (y = contenu.indexOf("&#171;"); y >= 0; y = contenu.indexOf("&#171;"))
		{
			contenu = contenu.substring(0, y) + "\u00ab" + contenu.substring(y + 6);
		}
		
		for (y = contenu.indexOf("&#187;"); y >= 0; y = contenu.indexOf("&#187;"))
		{
			contenu = contenu.substring(0, y) + "\u00bb" + contenu.substring(y + 6);
		}
		
		ecrireFichier(contenu, "code" + no + ".js", quiz, owner);
	}
	
	private static void codeJS8(Quiz quiz, Question question, int noRef, QuizFrame owner)
	{
		String contenu = "";
		
		contenu += codeEntete(question, noRef, quiz);
		
		contenu += "var nbChoix = " + question.getNbChoixReponses() + CR;
		
		contenu += "var repNum = new makeArray3(nbChoix)" + CR;
		
		if (quiz.getType() == 0)
		{
			for (int i = 0; i < question.getNbChoixReponses(); i++)
			{
				contenu += "repNum[" + i + "] = " + (i + 1) + CR;
			}
		}
		else
		{
			for (int i = 0; i < question.getNbChoixReponses(); i++)
			{
				contenuASP += "a" + compteur + " = \"parent.exercice[" +
					(noRef + 1) + "].numero" + i + " = " + (i + 1) + "\" & Chr(13) & Chr(10)" + CR;
				compteur++;
				
				contenu += "repNum[" + i +
					"] = parent.exercice[indicedelapage].numero" + i + CR;
			}
		}
		
		contenu += "var accept1 = false" + CR;
		
		if (quiz.getType() == 0)
		{
			for (int i = 0; i < question.getNbChoixReponses(); i++)
			{
				// pour les retroactions
				String temp = StyledDocumentToHTML(question.getFeedback(i), true);
				int y = temp.indexOf("'");
				// on remplace les apostrophes par l'entite &#39;
				while (y >= 0)
				{
					temp = temp.substring(0, y) + "&#39;" + temp.substring(y + 1);
					y = temp.indexOf("'");
				}
				y = temp.indexOf("\"");
				// on remplace les guillemets par des apostrophes
				while (y >= 0)
				{
					temp = temp.substring(0, y) + "'" + temp.substring(y + 1);
					y = temp.indexOf("\"");
				}
				// Empty feedback gets "" without the trailing <BR><BR>.
				if (temp.equals("") || temp.length() == 0)
				{
					contenu += "parent.retroTexte[" + i + "] = \"\"" + CR;
				}
				else
				{
					contenu += "parent.retroTexte[" + i + "] = \"" + temp +
						"<BR><BR>\"" + CR;
				}
				
			}
			
		}
		
		contenu += "var reponseComplete = \"\"" + CR;
		
		// Effacer les selections:
		contenu += "function vider() {" + CR;
		contenu += "  effacer()" + CR;
		// Loops to the global maximum, not this question's choice count, so every etat slot is
		// cleared.
		for (int i = 0; i < HTML4Converter.static_maxNbChoix; i++)
		{
			contenu += "  parent.exercice[indicedelapage]" + ".etat" + i + " = 0" + CR;
		}
		// RAZ des vars globales :
		contenu += "  parent.exercice[indicedelapage].toggle_indice = false" + CR;
		// "Nettoyage" visuel du cadre :
		contenu += "  location.reload(true)" + CR;
		contenu += "}" + CR;
		
		String no = "";
		if (noRef + 1 < 10)
		{
			no = "0" + ((noRef + 1));
		}
		else
		{
			no = String.valueOf(noRef + 1);
		}
		
		contenu = HTML1Converter.convertirISOLatin(contenu);
		
		ecrireFichier(contenu, "code" + no + ".js", quiz, owner);
	}
	
	
	/* Remplace chaque caractere accentue ou special du texte par son equivalent de tabCarsEquiv */
	public static String convertirISOLatin(String texte)
	{
		// Entry i is replaced by tabCarsEquiv[i]. The two arrays must stay in the same order, and
		// tabCarsEquiv must be at least as long.
		String[] tabCars =
		{
			String.valueOf('\u00e0'),
			String.valueOf('\u00e1'),
			String.valueOf('\u00e2'),
			String.valueOf('\u00e3'),
			String.valueOf('\u00e7'),
			String.valueOf('\u00e8'),
			String.valueOf('\u00e9'),
			String.valueOf('\u00ea'),
			String.valueOf('\u00eb'),
			String.valueOf('\u00ec'),
			String.valueOf('\u00ed'),
			String.valueOf('\u00ee'),
			String.valueOf('\u00ef'),
			String.valueOf('\u00f1'),
			String.valueOf('\u00f2'),
			String.valueOf('\u00f3'),
			String.valueOf('\u00f4'),
			String.valueOf('\u00f6'),
			String.valueOf('\u00f9'),
			String.valueOf('\u00fa'),
			String.valueOf('\u00fb'),
			String.valueOf('\u00fc'),
			String.valueOf('\u00c0'),
			String.valueOf('\u00c1'),
			String.valueOf('\u00c2'),
			String.valueOf('\u00c3'),
			String.valueOf('\u00c7'),
			String.valueOf('\u00c8'),
			String.valueOf('\u00c9'),
			String.valueOf('\u00ca'),
			String.valueOf('\u00cb'),
			String.valueOf('\u00cc'),
			String.valueOf('\u00cd'),
			String.valueOf('\u00ce'),
			String.valueOf('\u00cf'),
			String.valueOf('\u00d1'),
			String.valueOf('\u00d2'),
			String.valueOf('\u00d3'),
			String.valueOf('\u00d4'),
			String.valueOf('\u00d6'),
			String.valueOf('\u00d9'),
			String.valueOf('\u00da'),
			String.valueOf('\u00db'),
			String.valueOf('\u00dc'),
			String.valueOf('\u00df'),
			String.valueOf('\u00ab'),
			String.valueOf('\u00bb'),
			String.valueOf('\u00a0'),
			String.valueOf(((char) 65263))
		};
		
		String texteAconvertir = texte;
		String lettre = "";
		int y = 0;
		
		for (int i = 0; i < tabCars.length; i++)
		{
			y = 0;
			// This rescans from the start until the character is gone. It would never end if
			// tabCarsEquiv[i] contained tabCars[i]. The four branches all build substring(0, y) +
			// equivalent + substring(y + 1).
			while (y >= 0)
			{
				lettre = tabCars[i];
				y = texteAconvertir.indexOf(lettre);
				if (y >= 0)
				{
					if (y == texteAconvertir.length() - 1)
					{
						// fin de chaine
						if (y == 0)
						{
							// chaine d'un seul caractere
							texteAconvertir = tabCarsEquiv[i];
						}
						else
						{
							texteAconvertir = texteAconvertir.substring(0, y) +
								tabCarsEquiv[i];
						}
					}
					else
					{
						if (y == 0)
						{ // caractere en debut de chaine
							texteAconvertir = tabCarsEquiv[i] +
								texteAconvertir.substring(y + 1);
						}
						else
						{ // caractere a l'interieur
							texteAconvertir = texteAconvertir.substring(0, y) +
								tabCarsEquiv[i] + texteAconvertir.substring(y + 1);
						}
					}
				}
			}
		}
		return texteAconvertir;
	}
	
	static void ecrireFichier(String texte, String nom, Quiz quiz, QuizFrame owner)
	{
		FileWriter out = null;
		
		try
		{
			// The output folder is the quiz file's name cut at ".nq3", next to the file: quiz.nq3
			// in /a gives /a/quiz/. A name without ".nq3" makes substring throw
			// StringIndexOutOfBoundsException, which none of the catches below handle.
			String quizRep = quiz.getFichier().getParent() + File.separator +
				quiz.getFichier().getName().substring(0,
					quiz.getFichier().getName().indexOf(".nq3")) + File.separator;
			
			String chaine = quizRep + nom;
			
			// The folder must already exist. If it does not, the FileNotFoundException dialog is
			// shown.
			out = new FileWriter(new File(chaine));
			out.write(texte);
			out.flush();
			out.close();
			out = null;
		}
		catch (NumberFormatException nfe)
		{
			JOptionPane.showMessageDialog(owner,
				"Erreur dans le format des donn\u00e9es num\u00e9riques",
				"Erreur", JOptionPane.ERROR_MESSAGE);
			out = null;
		}
		catch (FileNotFoundException fnfe)
		{
			JOptionPane.showMessageDialog(owner,
				"Fichier introuvable ou en lecture seulement",
				"Erreur", JOptionPane.ERROR_MESSAGE);
			out = null;
		}
		catch (IOException ioe)
		{
			JOptionPane.showMessageDialog(owner,
				"Erreur au moment de l'acc\u00e8s au fichier",
				"Erreur", JOptionPane.ERROR_MESSAGE);
			out = null;
		}
		finally
		{
			out = null;
		}
	}
	
	static String codeEntete(Question question, int noRef, Quiz quiz)
	{
		String contenu = "";
		contenu += "var indicedelapage = " + String.valueOf(noRef + 1) + CR;
		
		String infoclic = StyledDocumentToHTML(question.getConsigne(), true);
		// A blank instruction is written as &nbsp; so that infoclic is never empty.
		if (infoclic.trim().equals("") || infoclic.trim().length() == 0)
		{
			contenu += "var infoclic = \"&nbsp;\"" + CR;
		}
		else
		{
			contenu += "var infoclic = \"" +
				StyledDocumentToHTML(question.getConsigne(), true) + "\"" + CR;
		}
		
		contenu += "var champ_saisie_vide = true" + CR;
		
		double pointsAlloues = question.getPonderation();
		// Clamps the weight to the range 0.01 to 50: 0 becomes 0.01 and 75 becomes 50.
		if (pointsAlloues < 0.01)
		{
			pointsAlloues = 0.01;
		}
		if (pointsAlloues > 50)
		{
			pointsAlloues = 50;
		}
		
		String strpointsAlloues = "" + pointsAlloues;
		
		// A JavaScript number literal needs a dot as the decimal separator.
		contenu += "parent.ponderation[indicedelapage] = " +
			strpointsAlloues.replace(',', '.') + CR;
		
		return contenu;
	}
	
	public static Vector getClosures(StyledDocument doc)
	{
		Vector toReturn = new Vector();
		
		for (int i = 0; i < doc.getLength(); i++)
		{
			Element element = doc.getCharacterElement(i);
			
			Object obj = element.getAttributes().getAttribute(StyleConstants.ComponentAttribute);
			
			if (obj instanceof Closure)
			{
				((Closure) obj).setPosition(i);
				toReturn.addElement((Closure) obj);
			}
		}
		
		return toReturn;
	}
} // class

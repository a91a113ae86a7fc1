/*
 * Converts a Netquiz 1.5 text quiz into a Quiz. It asks where to save the new .nq3 file and copies
 * the old quiz's media into a library folder beside it. isNetquiz15File checks the first line for
 * either language header. convert then reads the file line by line: header fields first, then a
 * fixed-size block per question that convertQuestion parses. Reading is strictly positional, so
 * each step must consume exactly the lines its section occupies or every later field shifts.
 */
package sollato;

import java.awt.FileDialog;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileSystemView;

public class Netquiz15Converter {


	/**
	 * The first line of an old quiz is one of these two headers; convert gives language 1 for the
	 * French one and 2 for anything else.
	 */
	private static String frHeader = "Fichier Netquiz";
	private static String enHeader = "Netquiz File";
	
	/**
	 * Returns true only when the first line equals one of the headers; an empty or unreadable file
	 * also gives false, since the null line or the I/O failure throws and is caught.
	 */
	public static boolean isNetquiz15File(File file) {
		try (FileInputStream in = new FileInputStream(file)) {
			InputStreamReader isr = new InputStreamReader(in);
			BufferedReader br = new BufferedReader(isr);
			String strHead = br.readLine();
			if(!(strHead.equals(frHeader) || strHead.equals(enHeader))) {
				return false;
			}
		} catch(Exception e) {
			return false;
		}
		return true;
	}
	
	/**
	 * Returns the filled Quiz, or null when the save dialog is cancelled or any step throws, the
	 * latter after showing an error message; files and folders already created are left in place.
	 */
	public static Quiz convert(File file, JFrame owner) {
		Quiz quiz = new Quiz();
		String line = "";
		String		titre = "";
		String		auteur = "";
		String		institution = "";
		String		date = "";
		String		introduction = "";
		int lang = 1;
		try (FileInputStream in = new FileInputStream(file)) {
			InputStreamReader isr = new InputStreamReader(in);
			BufferedReader br = new BufferedReader(isr);
			FileDialog dialog = new FileDialog(owner, "Enregistrer", FileDialog.SAVE);
			dialog.setFile("sanstitre.nq3");
			dialog.show();
			// Cancelling leaves getFile null, and nothing has been written yet at this point.
			if(dialog.getFile() == null) return null;
			File quizFile = new File(dialog.getDirectory(), dialog.getFile());
			// The extension is forced, so choosing "quiz" saves as "quiz.nq3".
			if(!(quizFile.getName().endsWith(".nq3"))) quizFile = new File(quizFile.getPath().concat(".nq3"));
			quiz.setFichier(quizFile);
			quiz.getFichier().createNewFile();
			//Creation des rep du quiz et librairie
			FileSystemView fsv = FileSystemView.getFileSystemView();
			File newFolder = null;
	    	// The short name is the file name before its last dot: "quiz.nq3" gives "quiz", which
	    	// also names the quiz folder.
	    	String quizName = quizFile.getName().substring(0,quizFile.getName().lastIndexOf("."));
	    	quiz.setShortName(quizName);
			File repQuiz = new File(quizFile.getParent() + File.separator + quizName + File.separator);
			if(!(repQuiz.exists())) {
				// A fresh folder is made in the parent directory and then renamed into place.
				newFolder = fsv.createNewFolder(new File(quizFile.getParent()));
				newFolder.renameTo(repQuiz);
			}
			File repLibrairie = new File(repQuiz + File.separator + "librairie" + File.separator);
			if(!(repLibrairie.exists())) {
				newFolder = fsv.createNewFolder(new File(repQuiz.getParent()));
				newFolder.renameTo(repLibrairie);
			} else {
				// An existing library is emptied first, so it ends up holding only the old quiz's
				// media.
				File[] mediasToDelete = repLibrairie.listFiles();
				for(int i=0; i<mediasToDelete.length ; i++) {
					mediasToDelete[i].delete();
				}
			}
			//Copie des medias
			File oldMediasRep = new File(file.getParent() + File.separator + file.getName().substring(0, file.getName().lastIndexOf(".")) + File.separator + "medias" + File.separator);
			File[] mediasToCopy = oldMediasRep.listFiles();
			// With no medias folder beside the old quiz, listFiles gives null and nothing is copied.
			for(int i=0; mediasToCopy != null && i<mediasToCopy.length; i++) {
				File newMediaFile = new File(repLibrairie + File.separator + mediasToCopy[i].getName());
				newMediaFile.createNewFile();
				copyFiletoFile(mediasToCopy[i], newMediaFile);
			}
			// The header line is read again here to decide the language code passed to each
			// question.
			line = br.readLine();
			if(line.equals(frHeader)) lang = 1;
			else lang = 2;
			line = br.readLine();
			// Placeholder lines such as "--Champ vide" leave the field as the empty string.
			if(!isEmpty(line)) {
				titre = line;
			}
			line = br.readLine();
			if(!isEmpty(line)) {
				auteur = line;
			}
			line = br.readLine();
			if(!isEmpty(line)) {
				institution = line;
			}
			line = br.readLine();
			if(!isEmpty(line)) {
				date = line;
			}
			line = br.readLine();
			if(!isEmpty(line)) {
				introduction = line;
			}
			//Messages d'accueil
			InfoAccueil ia = quiz.getInfoAccueil();
			ia.setAuteur(StyledDocumentToolKit.htmlToStyledDocument(auteur));
			ia.setTitre(StyledDocumentToolKit.htmlToStyledDocument(titre));
			ia.setInstitution(StyledDocumentToolKit.htmlToStyledDocument(institution));
			ia.setDate(StyledDocumentToolKit.htmlToStyledDocument(date));
			ia.setIntroduction(StyledDocumentToolKit.htmlToStyledDocument(introduction));
			// One line between the introduction and the question count is skipped.
			br.readLine();
			int nbQuestions = Integer.parseInt(br.readLine());
			//Conversion des questions
			Question question = (Question) quiz.getQuestion(0);
			convertQuestion(br, question, lang);
			Question nouvelleQ = null;
			for(int i=1; i<nbQuestions; i++) {
				nouvelleQ = quiz.nouvelleQuestion("");
				// Errors in later questions are ignored and the partly filled question is kept,
				// but since reading stopped mid-block, the following questions may then be read
				// out of place.
				try {
					convertQuestion(br, nouvelleQ, lang);
				} catch(Exception e) {}
			}
		} catch (Exception e) {
			JOptionPane.showMessageDialog(owner, "Une erreur s'est produite durant la conversion.");
			return null;
		}
		return quiz;
	}
	
	/**
	 * Matches the placeholders written for blank fields exactly and case-sensitively; a null line
	 * throws.
	 */
	private static boolean isEmpty(String str) {
		if((str.equals("--Champ vide")) || (str.equals("--Field empty")) || (str.equals("NA"))) return true;
		else return false;
	}
	
	//Conversion du type de question Netquiz 1.5 vers le type courant
	private static int getConvertTypeQuestion(int lang, int t) {
		// Codes outside 1 to 5 fall back to multiple choice.
		switch(t) {
			case 1:
				return Question.CHOIX_MULTIPLE;
			case 2:
				return Question.VRAI_OU_FAUX;
			case 3:
				return Question.LACUNE;
			case 4:
				return Question.MISE_EN_ORDRE;
			case 5:
				return Question.ASSOCIATION;
		}
		return Question.CHOIX_MULTIPLE;
	}
	
	/**
	 * Each question occupies 23 lines: five settings, an order line, an answer line, image, sound,
	 * video, text, five choice lines and seven feedback lines. Every branch reads its full share
	 * even for unused slots, so the next question starts on the right line.
	 */
	private static void convertQuestion(BufferedReader br, Question question, int lang) throws Exception {
		String line = "";
		//type de question
		question.setType(getConvertTypeQuestion(lang, Integer.parseInt(br.readLine())));
		//nb choix
		int nbChoix = Integer.parseInt(br.readLine());
		question.setNbChoixReponses(nbChoix);
		question.setFeedbackShowing((Integer.parseInt(br.readLine()) != 0));
		question.setReponseShowing((Integer.parseInt(br.readLine()) != 0));
		//ordre
		String strIfOrdre = br.readLine();
		switch(question.getType()) {
			case Question.MISE_EN_ORDRE:
			case Question.ASSOCIATION:
				// Flag "1" means a fixed order given as letters, so "c a b" becomes 2, 0, 1;
				// otherwise the order line is skipped and the order is random.
				if(strIfOrdre.equals("1")) {
					line = br.readLine();
					String[] strOrdre = split(line," ",-1);
					int[] presOrder = question.getPresOrder();
					// The loop runs over the existing array's length, so the line needs at least
					// that many tokens or it throws.
					for(int i=0; i<presOrder.length; i++) {
						presOrder[i] = getNumericValue(strOrdre[i]);
					}
					question.setPresOrder(presOrder);
					question.setIsAleatoire(false);
				} else {
					br.readLine();
					question.setIsAleatoire(true);
				}
				break;
			default:
				br.readLine();
				break;
		}
		//reponse
		switch(question.getType()) {
			case Question.CHOIX_MULTIPLE:
			case Question.REPONSE_MULTIPLE:
			case Question.VRAI_OU_FAUX:
				// Each letter marks that choice correct, so "a c" sets choices 0 and 2 to 1; other
				// types skip the line.
				String[] strReponse = split(br.readLine(),' ');
				for(int i=0; i<strReponse.length; i++) {
					question.setReponse(getNumericValue(strReponse[i]), 1);
				}
				break;
			default:
				br.readLine();
				break;
		}
		//image
		line = br.readLine();
		// Any line other than a "none" placeholder names the media file and turns on the media
		// panel.
		if(!(isNull(line))) {
			question.setImage(line);
			question.setPanelMediaShowing(true);
		}	
		//son
		line = br.readLine();
		if(!(isNull(line))) {
			question.setSon(line);
			question.setPanelMediaShowing(true);
		}
		//Video
		line = br.readLine();
		if(!(isNull(line))) {
			question.setVideo(line);
			question.setPanelMediaShowing(true);
		}
		//texte question
		line = br.readLine();
		if(!isEmpty(line)) {
			try {question.setTexte(StyledDocumentToolKit.htmlToStyledDocument(line));} catch(Exception e) {}
		}	
		//choix reponse
		switch(question.getType()) {
			case Question.ASSOCIATION:
				// Five choice lines are always consumed; only the first nbChoix are stored, and a
				// conversion failure here aborts the question.
				for(int i=0; i<5; i++) {
					if(i<question.getNbChoixReponses()) {
						question.setChoixReponse(i, StyledDocumentToolKit.htmlToStyledDocument(br.readLine()));
					} else {
						br.readLine();
					}
				}
				break;
			default:
				for(int i=0; i<5; i++) {
					if(i<question.getNbChoixReponses()) {
						// Unlike association, a failure converting one choice is ignored here.
						try {
							question.setChoixReponse(i, StyledDocumentToolKit.htmlToStyledDocument(br.readLine()));
						} catch(Exception e) {}
					} else {
						br.readLine();
					}
				}
		}
		//feedbacks
		switch(question.getType()) {
			case Question.MISE_EN_ORDRE:
				// An ordering question keeps only the sixth of its seven feedback lines.
				for(int i=0; i<5; i++) br.readLine();
				question.setFeedback(0, StyledDocumentToolKit.htmlToStyledDocument(br.readLine()));
				// The seventh line is read and dropped to keep the block aligned.
				br.readLine();
				break;
			case Question.ASSOCIATION:
				for(int i=0; i<7; i++) {
					// For association the leading lines hold the matching right-hand items, stored
					// as second choices; slot 6 is the general feedback when there are at most six
					// pairs.
					if(i<question.getNbChoixReponses()) {
						line = br.readLine();
						if(!isEmpty(line)) question.setChoixReponse2(i, StyledDocumentToolKit.htmlToStyledDocument(line));
					} else if(i==6) {
						line = br.readLine();
						if(!isEmpty(line)) question.setFeedback(0, StyledDocumentToolKit.htmlToStyledDocument(line));
					} else {
						br.readLine();
					}
				}
				break;
			default:
				for(int i=0; i<7; i++) {
					if(i<question.getNbChoixReponses()) {
						line = br.readLine();
						if(!isEmpty(line)) question.setFeedback(i, StyledDocumentToolKit.htmlToStyledDocument(line));
					} else {
						br.readLine();
					}
				}
				break;
		}
	}
	
	/**
	 * Maps answer letters a to f, in either case, to indexes 0 to 5; any other token yields 0.
	 */
	private static int getNumericValue(String str) {
		int toReturn = 0;
		if(str.toLowerCase().equals("a")) toReturn = 0;
		else if(str.toLowerCase().equals("b")) toReturn = 1;
		else if(str.toLowerCase().equals("c")) toReturn = 2;
		else if(str.toLowerCase().equals("d")) toReturn = 3;
		else if(str.toLowerCase().equals("e")) toReturn = 4;
		else if(str.toLowerCase().equals("f")) toReturn = 5;
		return toReturn;
	}
	
	private static String[] split(String toSplitRef, char d) {
		Vector splitted = new Vector();
		String toSplit = toSplitRef;
		int di = 0;
		// Appending the delimiter makes the last piece end in one, so "a b" yields "a" and "b";
		// two delimiters in a row give an empty piece.
		toSplit = toSplit.concat(d+"");
		while((di = toSplit.indexOf(d)) != -1) {
			splitted.addElement(toSplit.substring(0,di));
			toSplit = toSplit.substring(di + 1);
		}
		String[] toReturn = new String[splitted.size()];
		for(int i=0; i<splitted.size(); i++) {
			toReturn[i] = (String) splitted.elementAt(i);
		}
		return toReturn;
	}
	
	/**
	 * Copies in 1 KB chunks; any failure is swallowed, leaving the target as it stands.
	 */
	private static void copyFiletoFile(File source, File target) {
		try {
			FileInputStream fis = new FileInputStream(source);
			FileOutputStream fos = new FileOutputStream(target);
			byte buf[] = new byte[1024];
			int i = 0;
			while ((i = fis.read(buf)) != -1) fos.write(buf, 0, i);
			fos.flush();
			fos.close();
			fis.close();
		} catch(Exception e) {}
   }
	
	private static boolean isNull(String str) {
		// Recognizes the French and English "no media" words regardless of case.
		if(str.toLowerCase().equals("aucun")) return true;
		else if(str.toLowerCase().equals("aucune")) return true;
		else if(str.toLowerCase().equals("none")) return true;
		else return false;
	}
	
	private static String[] split(String toSplitRef, String d, int stopAt) {
		Vector splitted = new Vector();
		String toSplit = toSplitRef;
		int di = 0;
		int nbf = 0;
		// With -1, nbf starts at -2 and never grows, so the loop runs until no delimiter remains.
		// With a limit n, at most n pieces are cut and any non-blank rest is added without its
		// trailing delimiter, so "a b c" with n of 1 gives "a" and "b c".
		if(stopAt == -1) nbf = -2;
		toSplit = toSplit.concat(d);
		while(((di = toSplit.indexOf(d)) != -1) && (nbf<stopAt)) {
			splitted.addElement(toSplit.substring(0,di));
			toSplit = toSplit.substring(di + d.length());
			if(stopAt != -1) nbf++;
		}
		if(!(toSplit.trim().equals(""))) splitted.addElement(toSplit.substring(0,toSplit.lastIndexOf(d)));
		String[] toReturn = new String[splitted.size()];
		for(int i=0; i<splitted.size(); i++) {
			toReturn[i] = (String) splitted.elementAt(i);
		}
		return toReturn;
	}
	
}

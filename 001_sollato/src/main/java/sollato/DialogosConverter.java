/*
 * Converts a Dialogos text file into a Net-Quiz quiz. The user picks where to save the .nq3 file
 * through a save dialog. A quiz folder is created beside that file, with a "librairie" subfolder
 * that is emptied if it already exists, and media from the Dialogos folder are copied into it. The
 * reader then walks a fixed line order: header, five welcome fields, two skipped lines, the
 * welcome sound, the question count, then four lines for each question. Cancelling returns null,
 * and any exception shows one error message and also returns null.
 */
package sollato;

import java.awt.FileDialog;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileSystemView;

/**
 * Conversion des fichiers Dialogos en questionnaires Net-Quiz
 */

public class DialogosConverter {

	/**
	 * Exact first lines that mark a Dialogos file; the French header also selects lang 1.
	 */
	private static String frHeader = "Fichier Dialogos";
	private static String enHeader = "Dialogos File";

	/**
	 * Détermine si un File est un fichier Dialogos
	 */
    public static boolean isDialogosFile(File file){
        try (FileInputStream in = new FileInputStream(file)){
			InputStreamReader isr = new InputStreamReader(in);
		    BufferedReader br = new BufferedReader(isr);
		    String strHead = br.readLine();
		    // An empty file makes readLine return null, so equals throws; the catch turns that
		    // into false.
		    if (strHead.equals(frHeader) || strHead.equals(enHeader)) return true;
      		else return false;
      	} catch(Exception e){
      		return false;
      	}
    }

	/**
	 * Conversion d'un fichier de questionnaire Dialogos en objet Quiz de Net-Quiz
	 */
    public static Quiz convert(File file, JFrame owner){
        Quiz quiz = new Quiz();
        String line = "";
        int lang = 1;
        String titre = "";
        String auteur = "";
        String institution = "";
        String date = "";
        String introduction = "";

        try (FileInputStream in = new FileInputStream(file)){

			InputStreamReader isr = new InputStreamReader(in);
	        BufferedReader br = new BufferedReader(isr);

	        //récupérer le nom du quiz
	        FileDialog dialog = new FileDialog(owner, "Enregistrer", FileDialog.SAVE);
			dialog.setFile("sanstitre.nq3");
			dialog.show();
			// A null file name means the user cancelled the save dialog.
			if (dialog.getFile() != null){
				File quizFile = new File(dialog.getDirectory(), dialog.getFile());
				// A chosen name without the extension gets it appended, so "exam" becomes
				// "exam.nq3".
				if (!quizFile.getName().endsWith(".nq3")){
					quizFile = new File(quizFile.getPath() + ".nq3");
				}
				quiz.setFichier(quizFile);
				quiz.getFichier().createNewFile();

				//Préparer les répertoires
				FileSystemView fsv = FileSystemView.getFileSystemView();
				File newFolder = null;

				// The quiz name is the file name without its extension: "exam.nq3" gives "exam",
				// and the quiz folder is "<dir>/exam/".
				String quizName = quizFile.getName().substring(0, quizFile.getName().lastIndexOf("."));
				quiz.setShortName(quizName);
				File repQuiz = new File(quizFile.getParent()+File.separator+quizName+File.separator);

				if(!repQuiz.exists()){
					// FileSystemView makes a fresh folder under a default name, and renameTo then
					// moves it to the wanted path.
					newFolder = fsv.createNewFolder(new File(quizFile.getParent()));
					newFolder.renameTo(repQuiz);
				}

				File repLibrairie = new File(repQuiz+File.separator+"librairie"+File.separator);
				if(!repLibrairie.exists()){
					newFolder = fsv.createNewFolder(new File(repQuiz.getParent()));
					newFolder.renameTo(repLibrairie);
				}
				else{//librairie existe déjà
					// Each entry directly inside an existing library is deleted, so media from an
					// earlier conversion do not stay mixed in.
					File[] mediasToDelete = repLibrairie.listFiles();
					for(int i=0; i<mediasToDelete.length; i++){
						mediasToDelete[i].delete();
					}
				}

				// Media come from the "medias" folder inside a folder named after the Dialogos
				// file: "a/quiz.txt" gives "a/quiz/medias/". If that folder is absent, listFiles
				// gives null and nothing is copied.
				File oldMediasRep = new File(file.getParent()+File.separator+file.getName().substring(0, file.getName().lastIndexOf("."))+File.separator+"medias"+File.separator);
				File[] mediasToCopy = oldMediasRep.listFiles();
				for(int i=0; mediasToCopy != null && i<mediasToCopy.length; i++){
					File newMediaFile = new File(repLibrairie+File.separator+mediasToCopy[i].getName());
					newMediaFile.createNewFile();
					copyFiletoFile(mediasToCopy[i], newMediaFile);
				}

				//Lecture du fichier Dialogos
				line = br.readLine();
				// Any header other than the French one gives lang 2.
				lang = line.equals(frHeader)?1:2;

				line = br.readLine();
				// A field holding an empty-field marker keeps its "" default. If the file ends
				// early, isEmpty throws and the outer catch reports the error.
				if(!isEmpty(line)) titre = line;

				line = br.readLine();
				if(!isEmpty(line)) auteur = line;

				line = br.readLine();
				if(!isEmpty(line)) institution = line;

				line = br.readLine();
				if(!isEmpty(line)) date = line;

				line = br.readLine();
				if(!isEmpty(line)) introduction = line;

				//lignes ignorées
				line = br.readLine();

				line = br.readLine();

				String sonInfoAccueil = "";
				line = br.readLine();//son d'accueil
				sonInfoAccueil = line;

				//Accueil
				InfoAccueil ia = quiz.getInfoAccueil();
				ia.setAuteur(StyledDocumentToolKit.htmlToStyledDocument(auteur));
				ia.setTitre(StyledDocumentToolKit.htmlToStyledDocument(titre));
				ia.setInstitution(StyledDocumentToolKit.htmlToStyledDocument(institution));
				ia.setDate(StyledDocumentToolKit.htmlToStyledDocument(date));
				ia.setIntroduction(StyledDocumentToolKit.htmlToStyledDocument(introduction));
				if(!isNull(sonInfoAccueil)) ia.setSon(sonInfoAccueil);


				line = br.readLine();
				// A count that is not a number throws, and the outer catch handles it.
				int nbQuestions = Integer.parseInt(line);

				// Question 0 is taken from the quiz instead of created. Errors while converting it
				// are swallowed, so the loop still runs.
				Question question = (Question) quiz.getQuestion(0);
				try{
					convertQuestion(br, question, lang);
				}catch(Exception ee){}

				// The loop starts at 1 because question 0 is already done. A count of 3 converts
				// questions 0, 1 and 2, and a count of 0 or 1 converts only question 0.
				for(int i=1; i<nbQuestions; i++){
					question = quiz.nouvelleQuestion("");
					convertQuestion(br, question, lang);
				}
				return quiz;
			}
			else{//dialog.getFile()==null
				return null;
			}
		}catch(Exception e){
			JOptionPane.showMessageDialog(owner, "Une erreur s'est produite durant la conversion.");
			return null;
		}
    }

	/**
	 * Conversion d'une question de questionnaire
	 */
    private static void convertQuestion(BufferedReader br, Question question, int lang) throws Exception{

    	// Type 5 is the dictation type; Global.getConsigneMsgForType gives its instruction. It is
    	// set first, since setType gives the question its type's default title.
    	question.setType(Question.DICTEE);

    	// Each question takes exactly four lines in this order: title, sound, image and answer
    	// text.
    	String line = br.readLine();
    	question.setShortTitle(line);

    	String son = br.readLine();
    	// "aucun", "aucune" or "none" in any case means no sound. Any other value is stored and
    	// the media panel is shown.
    	if(!isNull(son)){
    		question.setSon(son);
    		question.setPanelMediaShowing(true);
    	}

    	String image = br.readLine();
		if(!isNull(image)){
			question.setImage(image);
			question.setPanelMediaShowing(true);
		}

		line = br.readLine();
		// The answer text becomes choice 0 of the dictation.
		question.setChoixReponse(0, StyledDocumentToolKit.htmlToStyledDocument(line));
    }


    //faudrait ajouter "null" à isEmpty?
    private static boolean isEmpty(String str){
    	// Only these three exact markers count as an empty field. A null argument throws.
    	if(str.equals("--Champ vide") || //Français
    			str.equals("--Field empty") || //Anglais
    			str.equals("NA")) return true; //Old version
    	else return false;
    }

    private static boolean isNull(String str){
    	// The text is compared in lower case, so "None" and "AUCUN" also mean no media.
    	if(str.toLowerCase().equals("aucun") ||
    			str.toLowerCase().equals("aucune") ||
    			str.toLowerCase().equals("none")) return true;
    	else return false;
    }

	/**
	 * Copies in 1024-byte chunks until read returns -1. Errors are swallowed, so the caller gets
	 * no sign of a failed copy.
	 */
	private static void copyFiletoFile(File source, File target){
		try{
			FileInputStream fis = new FileInputStream(source);
			FileOutputStream fos = new FileOutputStream(target);
			byte[] buf = new byte[1024];
			int i = 0;
			while((i=fis.read(buf))!=-1){
				fos.write(buf, 0, i);
			}
			fos.flush();
			fos.close();
			fis.close();
		}
		catch(Exception e){
		}
	}
}

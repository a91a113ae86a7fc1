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
import javax.swing.JTextPane;
import javax.swing.filechooser.FileSystemView;

public class Netquiz2Converter {

	private static String frHeader = "Fichier Netquiz 2,0";
	private static String enHeader = "Netquiz File 2.0";
	
	/**
	 * Only an exact first line matching the French or English header counts. An empty file gives a
	 * null line, and that or any read error yields false.
	 */
	public static boolean isNetquiz2File(File file){
		try (FileInputStream in = new FileInputStream(file)){
			InputStreamReader isr = new InputStreamReader(in);
			BufferedReader br = new BufferedReader(isr);
			String header = br.readLine();
			if(header.equals(frHeader) || header.equals(enHeader))
				return true;
			else return false;
		}catch(Exception e){return false;}
	}
	
	/**
	 * The user picks the target before anything is read, and cancelling returns null. Folders and
	 * media are set up first, then the source is read line by line in a fixed order, so every read
	 * below must stay in step with the old layout.
	 */
	public static Quiz convert(File file, JFrame owner){
		Quiz quiz = new Quiz();
		String line = "";
		String titre = "";
		String auteur = "";
		String institution = "";
		String date = "";
		String introduction = "";
		// on ouvre le fichier en lecture
		try (FileInputStream in = new FileInputStream(file)){
			InputStreamReader isr = new InputStreamReader(in);
			BufferedReader br = new BufferedReader(isr);			
			FileDialog dialog = new FileDialog(owner,"Enregistrer",FileDialog.SAVE);
			dialog.setFile("sanstitre.nq3");
			dialog.show();
			if (dialog.getFile() == null) return null;
			File quizFile = new File (dialog.getDirectory(), dialog.getFile());
			// A name chosen without the extension gets it appended, so "quiz" becomes "quiz.nq3".
			if(!quizFile.getName().endsWith(".nq3")){
			    quizFile = new File(quizFile.getPath()+".nq3");
			}
			quiz.setFichier(quizFile);						
			// Creation du fichier quiz avec le nom choisi par l'utilisateur + l'extension
			quiz.getFichier().createNewFile();
			// on utilise le FileSystemView pour les creations de repertoires
			FileSystemView fsv = FileSystemView.getFileSystemView();
			File newFolder = null;
			// Creation du repertoire Quiz
			String quizName = quizFile.getName().substring(0,quizFile.getName().lastIndexOf("."));
			quiz.setShortName(quizName);
			File repQuiz = new File(quizFile.getParent()+File.separator+quizName+File.separator);
			if(!repQuiz.exists()){
				// FileSystemView creates a folder with a default name in the parent, which is then
				// renamed to the quiz folder.
				newFolder = fsv.createNewFolder(new File(quizFile.getParent()));
				newFolder.renameTo(repQuiz);
			}
			// Creation du repertoire Librairie
			File repLibrairie = new File(repQuiz+File.separator+"librairie"+File.separator);
			if(!repLibrairie.exists()){
				newFolder = fsv.createNewFolder(new File(repQuiz.getParent()));
				newFolder.renameTo(repLibrairie);
			}else{
			    // An existing library is emptied so media from an earlier conversion do not mix
			    // with the new ones.
			    File[] mediasToDelete = repLibrairie.listFiles();
				for(int i=0;i<mediasToDelete.length;i++) mediasToDelete[i].delete();
			}
			// Media are expected in "<source name without extension>/medias" beside the source
			// file. If that folder is missing, listFiles returns null and nothing is copied.
			File oldMediasRep = new File(file.getParent()+File.separator+file.getName().substring(0,file.getName().lastIndexOf("."))+File.separator+"medias"+File.separator);
			File[] mediasToCopy = oldMediasRep.listFiles();
			for(int i=0;mediasToCopy != null && i<mediasToCopy.length;i++){
			    File newMediaFile = new File(repLibrairie+File.separator+mediasToCopy[i].getName());
				newMediaFile.createNewFile();
				copyFiletoFile(mediasToCopy[i], newMediaFile);
			}			
			// debut de la lecture
			line = br.readLine();
			// lecture du type
			line = br.readLine();
			// Old type 1 becomes formative and any other value summative. Only a formative quiz later
			// receives the instructions.
			quiz.setType(Integer.parseInt(line)==1?Quiz.FORMATIF:Quiz.SOMMATIF);
			// lecture du sending result By Email
			line = br.readLine();
			// Flags here follow 0 = false, anything else = true.
			quiz.setSendingResultByEmail(Integer.parseInt(line)==0?false:true);
			// lecture du displaying result at the end
			line = br.readLine();
			quiz.setDisplayingResults(Integer.parseInt(line)==0?false:true);
			// lecture de la reference
			line = br.readLine();
			// lecture du show abscis or ordonnees
			line = br.readLine();
			quiz.setABCLabelsShowing(Integer.parseInt(line)==0?false:true);
			// lecture du delimiteur
			line = br.readLine();
			// Inverted: 1 gives false, any other value gives true.
			quiz.setDotDelimiteur(Integer.parseInt(line)==1?false:true);
			// lecture du titre
			line = br.readLine();
			// Placeholder markers leave the field as an empty string.
			if(!isEmpty(line))
				titre = line;
			// lecture du author
			line = br.readLine();
			if(!isEmpty(line))
				auteur = line;
			// lecture de l'institution
			line = br.readLine();
			if(!isEmpty(line))
				institution = line;
			// lecture de la date
			line = br.readLine();
			if(!isEmpty(line))
				date = line;
			// lecture de l'introduction
			line = br.readLine();
			if(!isEmpty(line))
				introduction = line;
			//	on remplit l'information d'accueil
			InfoAccueil ia = quiz.getInfoAccueil();
			ia.setAuteur(StyledDocumentToolKit.htmlToStyledDocument(auteur));
			ia.setTitre(StyledDocumentToolKit.htmlToStyledDocument(titre));
			ia.setInstitution(StyledDocumentToolKit.htmlToStyledDocument(institution));
			ia.setDate(StyledDocumentToolKit.htmlToStyledDocument(date));
			ia.setIntroduction(StyledDocumentToolKit.htmlToStyledDocument(introduction));
			// lecture du courriel pour l'envoi des resultats
			line = br.readLine();
			if(!isEmpty(line))
				quiz.setEmailResult(line);
			// lecture du delay before quizz
			line = br.readLine();
			// lecture du langage
			line = br.readLine();
			// Value 2 makes convertQuestion look for "<blank_" tags instead of "<lacune" in
			// gap-fill text.
			int lang = Integer.parseInt(line);
			// lecture de la nbr total de questions;
			line = br.readLine();
			int nbQuestions = Integer.parseInt(line);			
			//	on convertit la premiere question deja presente dans le quiz
			Question question = (Question)quiz.getQuestion(0);
			try{
			    convertQuestion(br, question, lang);
			}catch(Exception e){
			}
			//	les autres questions
			for(int i=1;i<nbQuestions;i++){
			    Question nouvelleQ = quiz.nouvelleQuestion("");
			    convertQuestion(br, nouvelleQ, lang);
			}
			//	lecture des infos pour base de donnees
			br.readLine();//	page_indice_image
			br.readLine();//	page_indice_texte
			br.readLine();//	page_avertissement
			br.readLine();//	page_offre_lecteur
			br.readLine();//	page_offre_lecteur_codeclient
			br.readLine();//	page_offre_lecteur
			br.readLine();//	page_offre_lecteur_codeclient
			br.readLine();//	page_report_mail
			br.readLine();//	page_offre_lecteur_codeclient
			String consigneCM1 = br.readLine();//	page_consigne_cm1
			String consigneCM2 = br.readLine();//	page_consigne_cmn
			String consigneLacune = br.readLine();//	page_consigne_lacune
			br.readLine();//	page_consigne_closure_Simple1
			br.readLine();//	page_consigne_closure_Simple2
			String consigneClosureMultiple = br.readLine();//	page_consigne_closure_Multiple
			String consigneClosureSimple = br.readLine();//	page_consigne_closure_Simple
			// Instructions go by the new question type: multiple choice and true or false share the
			// first text, multiple answer gets the second, a cloze test depends on typeAux, and a gap
			// question gets the gap one. Ordering and matching questions get none.
			if(quiz.getType() == Quiz.FORMATIF){
			    for(int i=0;i<quiz.getQuestionCount();i++){
			        Question q = (Question)quiz.getQuestion(i);
			        switch(q.getType()){
				        case Question.CHOIX_MULTIPLE: q.setConsigne(StyledDocumentToolKit.htmlToStyledDocument(consigneCM1));
				        						break;
				        case Question.REPONSE_MULTIPLE: q.setConsigne(StyledDocumentToolKit.htmlToStyledDocument(consigneCM2));
				        						break;
				        case Question.VRAI_OU_FAUX: q.setConsigne(StyledDocumentToolKit.htmlToStyledDocument(consigneCM1));
												break;
				        case Question.TEST_DE_CLOSURE: if(q.getTypeAux() == Closure.CHOIX_MULTIPLE)
				        							    q.setConsigne(StyledDocumentToolKit.htmlToStyledDocument(consigneClosureMultiple));							
				        							else
				        							    q.setConsigne(StyledDocumentToolKit.htmlToStyledDocument(consigneClosureSimple));
				        							break;
				        case Question.LACUNE: 	q.setConsigne(StyledDocumentToolKit.htmlToStyledDocument(consigneLacune));
				        							break;
			        }//	fin du switch
			    }//	fin du for
			}//	fin du if
		}catch(Exception e){
		    JOptionPane.showMessageDialog(owner,"Une erreur s'est produite durant la conversion.");
		    e.printStackTrace();
		    return null;
		}
		return quiz;
	}
		
	// Methode qui retourne true si le string donne est vide, c'est a dire s'il est egal à "NA", "--Champ vide" ou "--Field empty"
	private static boolean isEmpty(String str){
		// Exact, case-sensitive match; a null line throws.
		if(str.equals("--Champ vide") ||str.equals("--Field empty") || str.equals("NA"))
			return true;
		return false;
	}	
	
	// Methode qui retourne true si le string donne est NULL, c'est a dire s'il est egal à "aucun", "aucune" ou "none"
	private static boolean isNull(String str){
		// Case-insensitive, unlike isEmpty.
		if(str.toLowerCase().equals("aucun") || str.toLowerCase().equals("aucune") || str.toLowerCase().equals("none"))
			return true;
		return false;
	}
	
	// methode qui retourne le type de question de l'ancien vers le nouveau type
	private static int getConvertTypeQuestion(int lang, int t){
		// Old codes 1 to 6; any other code falls back to 0.
		switch(t){
			case 1: return Question.CHOIX_MULTIPLE;
			
			case 2: return Question.VRAI_OU_FAUX;
			case 3: return Question.LACUNE;
			case 4: return Question.MISE_EN_ORDRE;
			case 5: return Question.ASSOCIATION;
			case 6: return Question.TEST_DE_CLOSURE;
		}
		return Question.CHOIX_MULTIPLE;
	}
	
	//	methode qui convertie une question
	private static void convertQuestion(BufferedReader br, Question question, int lang) throws Exception{
	    int i=0;
		String line = "";
		// segment identifiant
		line = br.readLine();
		// type de question
		line = br.readLine();
		question.setType(getConvertTypeQuestion(lang, Integer.parseInt(line)));
		// nombre de reponses possibles
		line = br.readLine();
		int nbChoix = Integer.parseInt(line);
		question.setNbChoixReponses(nbChoix);
		switch(question.getType()){
			// An old multiple choice with a value other than 1 becomes a multiple-answer question.
			case Question.CHOIX_MULTIPLE : line = br.readLine();
					if(Integer.parseInt(line)!=1){
					    question.setType(Question.REPONSE_MULTIPLE);
						question.setNbChoixReponses(nbChoix);
					}
					break;
			case Question.TEST_DE_CLOSURE : line = br.readLine();
					// 1 gives typeAux 0. 2 and 3 give typeAux 1, with or without the answer list.
					// Other values leave typeAux as is.
					int determine = Integer.parseInt(line);
					if(determine == 1)
						question.setTypeAux(Closure.CHOIX_MULTIPLE);
					if(determine == 2){
						question.setTypeAux(Closure.CHOIX_SIMPLE);
						question.setDisplayAnswerList(true);
					}
					if(determine == 3){
						question.setTypeAux(Closure.CHOIX_SIMPLE);
						question.setDisplayAnswerList(false);
					}
					break;
			default: line = br.readLine(); break;
		}		
		// is media avertissement image ou text?
		line = br.readLine();
		// 1 means text, so isImage becomes false.
		question.setIsImage(Integer.parseInt(line)==1?false:true);
		// is feedback
		line = br.readLine();
		question.setFeedbackShowing(Integer.parseInt(line)==0?false:true);
		// is reponse
		line = br.readLine();
		question.setReponseShowing(Integer.parseInt(line)==0?false:true);
		// is indice
		line = br.readLine();
		question.setIndiceShowing(Integer.parseInt(line)==0?false:true);
		// le media indice
		line = br.readLine();
		if(!isNull(line))
		    question.getIndice().setImage(line);
		// est le quiz aleatoire ou ordonne == 2: Aleatoire; ==1 Ordonne
		String strIfOrdre = br.readLine();
		// est ce que les questions sont aleatoire
		switch(question.getType()){
			case Question.MISE_EN_ORDRE:
			case Question.ASSOCIATION: if(strIfOrdre.equals("1")){
						line = br.readLine();
						// The last token is dropped. A line "b a c " splits into b, a, c and an
						// empty token, giving {1, 0, 2}.
						String[] strOrdre = split(line," ", -1);
						int[] presOrder = new int[strOrdre.length-1];
						for(i=0;i<presOrder.length;i++) presOrder[i] = getNumericValue(strOrdre[i]);
						question.setPresOrder(presOrder);
						question.setIsAleatoire(false);
					}else{
						line = br.readLine();
						question.setIsAleatoire(true);
					}
					break;
			default : line = br.readLine(); break;
		}		
		// correction des questions (reponses)
		switch(question.getType()){
			case Question.CHOIX_MULTIPLE :
			case Question.REPONSE_MULTIPLE : line = br.readLine();
					 // Each character is an answer letter, so "ac" marks answers 0 and 2.
					 for(i=0;i<line.length();i++)
					    question.setReponse(getNumericValue(line.substring(i,i+1)),1);
					break;
			case Question.VRAI_OU_FAUX : line = br.readLine();
					question.setReponse(getNumericValue(line),1);
					break;	
			default: line = br.readLine();
		}
		// la ponderation
		line = br.readLine();
		// A comma decimal is accepted, and the weight is clamped to 0.01–50: "0" gives 0.01 and
		// "75,5" gives 50.
		double pond=Double.parseDouble(line.replace(',','.'));
		pond=Math.max(pond,0.01);
		pond=Math.min(pond,50);
		question.setPonderation(pond);
		// le media de la question dans :  image
		line = br.readLine();
		if(!isNull(line)){
		    question.setImage(line);
			question.setPanelMediaShowing(true);
		}
		// le media de la question dans :  son
		line = br.readLine();
		if(!isNull(line)){
		    question.setSon(line);
			question.setPanelMediaShowing(true);
		}
		// le media de la question dans :  video
		line = br.readLine();
		if(!isNull(line)){
		    question.setVideo(line);
			question.setPanelMediaShowing(true);
		}
		// libelle de la question
		line = br.readLine();
		if(!isEmpty(line))
			question.setTexte(StyledDocumentToolKit.htmlToStyledDocument(line));
		// Reponses possibles a fournir
		switch(question.getType()){
			case Question.CHOIX_MULTIPLE :
			case Question.REPONSE_MULTIPLE :
			case Question.VRAI_OU_FAUX : { 
				// Five choice lines are always read, but only the first nbChoix are stored. A
				// choice that fails to convert is skipped.
				for(i=0;i<5;i++)
					if(i<question.getNbChoixReponses()){
						try{question.setChoixReponse(i,StyledDocumentToolKit.htmlToStyledDocument(br.readLine()));}catch(Exception e){}
					}else
						line = br.readLine();
			} break;
			case Question.LACUNE : {
				for(i=0;i<5;i++)
					if(i<question.getNbChoixReponses()){
						try{question.setChoixReponse(i,StyledDocumentToolKit.htmlToStyledDocument(br.readLine()));}catch(Exception e){}						
					}else
						line = br.readLine();
			} break;
			case Question.MISE_EN_ORDRE: {
				for(i=0;i<5;i++)
					if(i<question.getNbChoixReponses()){
					    try{question.setChoixReponse(i,StyledDocumentToolKit.htmlToStyledDocument(br.readLine()));}catch(Exception e){}						
					}else
						line = br.readLine();					
			} break;
			case Question.ASSOCIATION: {
				for(i=0;i<5;i++)
					if(i<question.getNbChoixReponses()){
						// Unlike the other types, a failing choice here aborts the question.
						question.setChoixReponse(i,StyledDocumentToolKit.htmlToStyledDocument(br.readLine()));
					}else
						line = br.readLine();					
			} break;
			default : for(i=0;i<5;i++) line = br.readLine(); break;
		}
		// Feedback
		switch(question.getType()){
			case Question.CHOIX_MULTIPLE :
			case Question.REPONSE_MULTIPLE :
			case Question.VRAI_OU_FAUX :
			case Question.LACUNE : {		
				// Seven feedback lines are always read, but only the first nbChoix are stored.
				for(i=0;i<7;i++)
					if(i<question.getNbChoixReponses()){
						line = br.readLine();
						if(!isEmpty(line))
							question.setFeedback(i,StyledDocumentToolKit.htmlToStyledDocument(line));
					}else
						line = br.readLine();
			} break;
			// Only the sixth of the seven lines is kept, as the single feedback.
			case Question.MISE_EN_ORDRE: {
				for(i=0;i<5;i++)
					line = br.readLine();
				// on met que le premier element de l'array, au lieu de 5
				line = br.readLine();
				question.setFeedback(0,StyledDocumentToolKit.htmlToStyledDocument(line));
				line = br.readLine();
			} break;
			// The first nbChoix lines go to the second column of choices. Line 7, when not taken
			// by a choice, is the general feedback.
			case Question.ASSOCIATION: {
				for(i=0;i<7;i++)
				if(i<question.getNbChoixReponses()){
					line = br.readLine();
					if(!isEmpty(line))
						question.setChoixReponse2(i,StyledDocumentToolKit.htmlToStyledDocument(line));
				}else
					if(i == 6){
						line = br.readLine();
						if(!isEmpty(line))
							question.setFeedback(0,StyledDocumentToolKit.htmlToStyledDocument(line));
					}else
						line = br.readLine();
			} break;
			default:  for(i=0;i<7;i++) line = br.readLine(); break;
		}
		switch(question.getType()){
			case Question.TEST_DE_CLOSURE : line = br.readLine();
					 Closure[] closures = new Closure[15];
					 for(i=0;i<15;i++) closures[i] = new Closure(question.getTypeAux(),-1);
					 // Pieces 0–14 are correct answers numbered from 1, and 15–29 are skipped.
					 // Pieces 30–104 are choices (gap i of group j at 30+15j+i) and 105–179 are
					 // feedbacks. The remainder after 180 pieces is the text, even if it holds
					 // more <BR>.
					 String[] str = split(line,"<BR>",180); // on le split jusqu'a concurrence de 180 elements
					 int d = 0;
					 // On lit la bonne Reponse de chaque lacune
					 for(i=0;i<15;i++) closures[i].setBonneReponse(Integer.parseInt(str[i+d])-1);
					 d+=15;
					 // On lit les choix de chaque lacune
					 for(int j=0;j<5;j++){d+=15;for(i=0;i<15;i++){String txt = str[i+d];if(!txt.trim().equals("")) closures[i].addChoix(StyledDocumentToolKit.htmlToString(txt));}}					 
					 // on lit les feedbacks pour chaque lacune
					 for(int j=0;j<5;j++){d+=15;for(i=0;i<15;i++){String txt = str[i+d];if(!txt.trim().equals("")) closures[i].addFeedback(StyledDocumentToolKit.htmlToString(txt));}}
					 // On lit le texte
					  String texte = str[str.length-1];
					  question.setChoixReponse(0,StyledDocumentToolKit.htmlToStyledDocument(texte));
					  // Tags are searched in the plain text of the document, so positions are
					  // character offsets in it.
					  texte = question.getChoixReponse(0).getText(0,question.getChoixReponse(0).getLength());
					 // on recherche les tags <lacunei>
					  int p = 0;
					  Vector<Closure> vecClosure = new Vector<Closure>();
					  String tagToSearch = "<lacune";
					  if(lang == 2)
					      tagToSearch = "<blank_";
					  // Each pass searches from the start after earlier tags are removed, so a
					  // position is an offset in the untagged text. "<lacune3>" fills gap index 2,
					  // and a number outside 1 to 15 throws.
					  while((p = texte.indexOf(tagToSearch))>=0){
					  	String tag = texte.substring(p,texte.indexOf(">",p)+1);
						int noClosure = Integer.parseInt(tag.substring(tagToSearch.length(),tag.length()-1))-1;
						closures[noClosure].setPosition(p);
						vecClosure.addElement(closures[noClosure]);
						// Every copy of this tag is removed, so a duplicate number yields one gap
						// only.
						texte = replace(texte,tag,"");
					  }
					  // On enregistre le texte en supprimant les tags
					  question.setChoixReponse(0,StyledDocumentToolKit.htmlToStyledDocument(texte));
					  // on place les lacune dans le texte
					  JTextPane textPane = new JTextPane(question.getChoixReponse(0));
					  int compteClosure = 0;
					  Closure clo;
					  for(i=0;i<vecClosure.size();i++){
					      clo = vecClosure.get(i);
						  clo.setClosureName("lacune".concat(String.valueOf(i)));
						  // Each inserted component takes one character, so later positions shift
						  // by the count already inserted. Names follow text order: lacune0,
						  // lacune1, and so on.
						  textPane.setCaretPosition(clo.getPosition()+compteClosure);
						  textPane.insertComponent(clo);
						  compteClosure++;
					  }
					  break;
				 default: line = br.readLine(); break;
		}
		// indice
		line = br.readLine();
		if(!isEmpty(line))
			question.getIndice().setTexte(StyledDocumentToolKit.htmlToStyledDocument(line));
	}
	
	private static int getNumericValue(String str) {
	    int toReturn = 0;
		// Letters a to f in either case give 0 to 5. Anything else gives 0, the same as "a".
		if(str.toLowerCase().equals("a")) 		toReturn = 0;
		else if(str.toLowerCase().equals("b")) 	toReturn = 1;
		else if(str.toLowerCase().equals("c")) 	toReturn = 2;
		else if(str.toLowerCase().equals("d")) 	toReturn = 3;
		else if(str.toLowerCase().equals("e")) 	toReturn = 4;
		else if(str.toLowerCase().equals("f")) 	toReturn = 5;
		return toReturn;
	}

	/**
	 * stopAt -1 means no limit, since nbf stays at -2. Otherwise at most stopAt pieces are cut,
	 * and the non-blank remainder, without the appended delimiter, becomes the last element. For
	 * example, split("x<BR>y<BR>z", "<BR>", 1) gives "x" and "y<BR>z".
	 */
	private static String[] split(String toSplitRef, String d, int stopAt) {
		Vector<String> splitted = new Vector<String>();
		String toSplit = toSplitRef;		
		int di = 0;
		int nbf = 0;
		if(stopAt == -1)  nbf = -2;
		// The appended delimiter makes the last piece end with one, so it is cut like the others.
		toSplit = toSplit.concat(d);
		while(((di=toSplit.indexOf(d))!=-1) && (nbf < stopAt)){
			splitted.addElement(toSplit.substring(0,di));
		    toSplit = toSplit.substring(di+d.length());
			if(stopAt != -1) nbf++;
		}
		if(!toSplit.trim().equals(""))
			splitted.addElement(toSplit.substring(0,toSplit.lastIndexOf(d)));
		String[] toReturn = new String[splitted.size()];
		for(int i=0;i<splitted.size();i++) toReturn[i] = splitted.elementAt(i);
		return toReturn;
	}	

	private static String replace(String s, String one, String another) {
		// Replaces every non-overlapping occurrence, scanning left to right.
		if (s.equals("")) return "";
		String res = "";
		int i = s.indexOf(one,0);
		int lastpos = 0;
		while (i != -1) {
			res += s.substring(lastpos,i).concat(another);
			lastpos = i + one.length();
			i = s.indexOf(one,lastpos);
		}
		res += s.substring(lastpos);
		return res;
	}
	
	/**
	 * Copies in 1 KB chunks. Any error is swallowed, and the conversion goes on with the target
	 * possibly empty or partial.
	 */
	private static void copyFiletoFile(File source, File target){
	    try{
			FileInputStream fis = new FileInputStream(source);
			FileOutputStream fos = new FileOutputStream(target);
			byte[] buf = new byte[1024];
			int i = 0;
			while((i = fis.read(buf)) != -1) fos.write(buf, 0, i);
			fos.flush();
			fos.close();
			fis.close();
		}catch (Exception e){}
	}	
}

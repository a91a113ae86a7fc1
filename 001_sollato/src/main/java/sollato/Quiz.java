/*
 * Holds one quiz: its title, its Vector of questions, the file it is bound to and its display and
 * result preferences. Both constructors start the quiz with one multiple-choice question on a
 * white background, built on an empty Arial document from StyledDocumentToolKit.getNew. setFichier
 * derives a short name from the file and builds a library folder path from it (parent folder, then
 * short name, then "librairie"). setQuestions and nouvelleQuestion also pass that path to every
 * question, so they need a file to be set first. Media checks and removals are delegated to each
 * Question in turn.
 */
package sollato;

import java.awt.Color;
import java.io.File;
import java.io.Serializable;
import java.util.Vector;

public class Quiz implements Serializable{
	//FONTS
	public final static String[] strFonts = {"Arial","Courier new", "Georgia", "Times new roman", "Verdana"};
	private int font = 0;
	private String strTitre = ""; 
	private Vector questions;
	private File fichier = null;
	private boolean bDirty = true;
	private String strShortName = null;
	/**
	 * Holds FORMATIF (0) or SOMMATIF (1); setType stores any int without checking it.
	 */
	private int intType = FORMATIF; //FORMATIF ou SOMMATIF
	//Préférences:
	private Color bgColor = null;
	private boolean bABCLabelsShowing = true;
	private boolean bDotDecimal = false;
	private boolean bSendEmailResult = false;
	private String strEmailResult = "";
	private boolean bDisplayResult = true;
	private boolean bRandomQuiz = false;
	private boolean bConsigneShowing = true;
	private int intShowedQuestions = -1;
	/**
	 * Stays null until the first setFichier call creates it for this quiz; later calls keep that
	 * same instance.
	 */
	InfoAccueil infoAccueil = null;
	PreferenceQuiz preference = new PreferenceQuiz();
	//Fin préférences
	public final static int FORMATIF = 0;
	public final static int SOMMATIF = 1;
	public Quiz(){
		setTitre("Sans titre");
		// Both constructors end here. No library folder is given to the first question, because no
		// file exists yet to derive it from.
		quizInit();
	}
	public Quiz(String strTitreRef){
		setTitre(strTitreRef);
		quizInit();
	}
	public void setFichier(File fichierRef){
		// The file and the short name are stored before the library folder is refreshed, because
		// getLibrairieFolder reads them.
		fichier = fichierRef;
		if (infoAccueil==null) infoAccueil = new InfoAccueil(this);
		// Cuts the name at its last dot, so "quiz1.nq" gives "quiz1" and "a.b.nq" gives "a.b". A
		// name with no dot makes lastIndexOf return -1, and substring then throws.
		String strNewShortName = fichier.getName().substring(0, fichier.getName().lastIndexOf("."));
		setShortName(strNewShortName);
		//Mettre a jour le dossier librairie
		updateLibrairieFolder();
	}
	public void setDirty(boolean bDirtyRef){
		bDirty = bDirtyRef;
	}
	public void setTitre(String strTitreRef){
		strTitre = strTitreRef;
	}
	public void setBgColor(Color colBgRef){
		bgColor = colBgRef;
	}
	/**
	 * The Vector is kept by reference, so later changes made by the caller show up here. The
	 * folder update dereferences the file, so setFichier must have been called before this.
	 */
	public void setQuestions(Vector questionsRef){
		questions=questionsRef;
		//Update the Librairie folder of all the questions
		updateLibrairieFolder();
	}
	public void setShortName(String strRef){
		strShortName = strRef;
	}
	public void setType(int intTypeRef){
		intType = intTypeRef;
	}
	public void setABCLabelsShowing(boolean bABCLabelsShowingRef){
		bABCLabelsShowing = bABCLabelsShowingRef;
	}
	public void setDotDelimiteur(boolean bDotDecimalRef){
		bDotDecimal = bDotDecimalRef;
	}
	public void setSendingResultByEmail(boolean bSendEmailResultRef){
		bSendEmailResult = bSendEmailResultRef;
	}
	public void setEmailResult(String strEmailResultRef){
		strEmailResult=strEmailResultRef;
	}
	public void setDisplayingResults(boolean bDisplayResultRef){
		bDisplayResult = bDisplayResultRef;
	}
	public void setRandomQuiz(boolean bRandomQuizRef){
		bRandomQuiz = bRandomQuizRef;
	}
	public void setShowingQuestions(int intShowedQuestionsRef){
		intShowedQuestions = intShowedQuestionsRef;
	}
	public void setConsigneShowing(boolean bConsigneShowingRef){
		bConsigneShowing = bConsigneShowingRef;
	}
	public void setFont(int fontRef){
		font = fontRef;
	}
	public int getFont(){
		return font;
	}
	public PreferenceQuiz getPreference(){
		return preference;
	}
	public int getShowingQuestion(){
		return intShowedQuestions;
	}
	public String getEmailResult(){
		return strEmailResult;
	}
	public int getType(){
		return intType;
	}
	public String getShortName(){
		return strShortName;
	}
	public Color getBgColor(){
		return bgColor;
	}
	public Object getQuestion(int intNumeroRef){
		return questions.elementAt(intNumeroRef);
	}
	public String getTitre(){
		return strTitre;
	}
	public int getQuestionCount(){
		// Returns the first index of the last element plus one. With three distinct questions at
		// 0, 1 and 2, this gives 2+1 = 3.
		if (questions.isEmpty()) return 0;
		else return questions.indexOf(questions.lastElement())+1;
	}
	public File getFichier(){
		return fichier;
	}
	public Vector getQuestions(){
		return questions;
	}
	public InfoAccueil getInfoAccueil(){
		return infoAccueil;
	}
	/**
	 * Retourne le dossier de la librairie associe au quiz, avec le file separator final
	 */
	public String getLibrairieFolder(){
		// Needs setFichier to have run first, because it calls methods on the file. For the file
		// "quiz1.nq" in folder "/cours", with "/" as separator, the result is
		// "/cours/quiz1/librairie/".
		String toReturn = getFichier().getParentFile()+File.separator;
		toReturn+=getShortName()+File.separator;
		toReturn+="librairie"+File.separator;
		return toReturn;
	}
	public String toString(){
		return strTitre;
	}
	//Tests d'états
	public boolean isConsigneShowing(){
		return bConsigneShowing;
	}
	public boolean isRandomQuiz(){
		return bRandomQuiz;
	}
	public boolean isDisplayingResults(){
		return bDisplayResult;
	}
	public boolean isSendingResultByEmail(){
		return bSendEmailResult;
	}
	public boolean isDotDelimiteur(){
		return bDotDecimal;
	}
	public boolean isDirty(){
		//Toujours considere comme modifie
		return true;
	}
	/**
	 * Asks every question without stopping at the first match, and returns false when the Vector
	 * is empty.
	 */
	public boolean isMediaInUse(String media){
		boolean value = false;
		for (int i=0;i<questions.size();i++){
			if (((Question)questions.get(i)).isMediaInUse(media)){
				value = true;
			}
		}
		return value;
	}
	public boolean isABCLabelsShowing(){
		return bABCLabelsShowing;
	}
	/**
	 * Each question also receives this quiz, along with the parent frame.
	 */
	public void checkAllMedias(frmPrincipal parent){
		for (int i = 0;i<questions.size();i++){
			((Question)questions.get(i)).checkAllMedias(parent, this);
		}
	}
	private void quizInit(){
		questions = new Vector();
		// The loops in this class cast every element to Question, so only Question objects may be
		// put in the Vector.
		questions.addElement(new Question(Question.CHOIX_MULTIPLE,StyledDocumentToolKit.getNew()));
		setBgColor(java.awt.Color.white);
	}
	public Question nouvelleQuestion(String strShortTitleRef){
		Question newQuestion = new Question(Question.CHOIX_MULTIPLE,StyledDocumentToolKit.getNew());
		questions.addElement(newQuestion);
		// The folder is assigned right after the question is added, so nouvelleQuestion needs a
		// file to be set already.
		newQuestion.setLibrairieFolder(getLibrairieFolder());
		return newQuestion;
	}
	public void removeMedia(NQMedia media){
		for (int i = 0; i<questions.size(); i++)
			((Question)questions.get(i)).removeMedia(media);
	}
	private void updateLibrairieFolder(){
		// The path is computed once and passed to each question. It is called after the file or
		// the question list changes, so each question holds the current path.
		String librairieFolder = getLibrairieFolder();
		for (int i=0;i<questions.size();i++)
			((Question)questions.get(i)).setLibrairieFolder(librairieFolder);
	}
}

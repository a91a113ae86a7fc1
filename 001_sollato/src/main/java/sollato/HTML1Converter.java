/*
 * Exports a quiz as static web files: for each question a questionNN.html page and a codeNN.js
 * script, then a navig.html navigation bar, plus a passage.asp page for summative quizzes.
 * convertirQuestions drives the export. For each question it may shuffle the shared ordre array,
 * then calls the codeJS method that matches the question type to write the script, then builds the
 * page HTML, using StyledDocumentToHTML for styled text. In summative quizzes the codeJS methods
 * do not put the correct answers in the scripts. They append them as numbered ASP lines to the
 * static contenuASP, counted by compteur, and convertirQuestions writes these into passage.asp
 * after the loop. Every file goes through convertirISOLatin and then ecrireFichier, which writes
 * it into a folder named after the quiz file.
 */
package sollato;

import java.awt.Color;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Label;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.text.Element;
import quicktime.QTSession;
import quicktime.app.display.QTCanvas;
import quicktime.app.players.QTPlayer;
import quicktime.io.OpenMovieFile;
import quicktime.io.QTFile;
import quicktime.std.movies.Movie;
import quicktime.std.movies.MovieController;

/**
 * Every member is static. The fields ordre, contenuASP and compteur carry state from
 * convertirQuestions into the codeJS methods and back during one export, and every export shares
 * them.
 */
public class HTML1Converter {
  /**
   * Presentation order of the current question, taken from question.getPresOrder() on each pass of
   * convertirQuestions and read by codeJS4 and codeJS5 in the same pass. ordre[i] is the 0-based
   * index of the choice shown at slot i, so it must be set before those methods run; they have no
   * other source for it.
   */
  private static int ordre[];
  /**
   * Collects the ASP lines of every question of one export; convertirQuestions empties it when
   * it begins.
   */
  private static String contenuASP = "";
  /**
   * Number of aN lines appended to contenuASP so far. Each codeJS method names its next line a
   * followed by compteur and then increments it, so the lines are numbered a0, a1 and so on in the
   * order they are appended. passage.asp loops from 0 to compteur - 1 both to blank the variables
   * and to print them, so the count has to match the lines written.
   */
  private static int compteur = 0;
  /**
   * The two characters CR and LF. CR below joins them into the line ending written after every
   * generated line, in pages, scripts and ASP alike.
   */
  private static char charCR[] = {'\r', '\n'};
  // Sequence de fin de ligne
  private static String CR = new String(charCR);
  /**
   * HTML entities that convertirISOLatin puts in place of the characters in its local tabCars
   * array, matched by index: entry 0 replaces tabCars[0], and so on. Both arrays hold 49 entries
   * and must stay aligned, and the last two entries here are both &nbsp;. convertirQuestions also
   * copies entries 0 to 46 into each page's hidden accents field.
   */
  private static String tabCarsEquiv[] = {"&agrave;", "&aacute;", "&acirc;", "&auml;", "&ccedil;", "&egrave;",
      "&eacute;", "&ecirc;", "&euml;", "&igrave;", "&iacute;", "&icirc;", "&iuml;", "&ntilde;", "&ograve;",
      "&oacute;", "&ocirc;", "&ouml;", "&ugrave;", "&uacute;", "&ucirc;", "&uuml;", "&Agrave;", "&Aacute;",
      "&Acirc;", "&Auml;", "&Ccedil;", "&Egrave;", "&Eacute;", "&Ecirc;", "&Euml;", "&Igrave;", "&Iacute;",
      "&Icirc;", "&Iuml;", "&Ntilde;", "&Ograve;", "&Oacute;", "&Ocirc;", "&Ouml;", "&Ugrave;", "&Uacute;",
      "&Ucirc;", "&Uuml;", "&szlig;", "&#171;", "&#187;", "&nbsp;", "&nbsp;"};

  ///<summary>
  ///Current function:
  ///Converts a Styled Document to HTML
  ///</summary>
  public static String StyledDocumentToHTML(StyledDocument doc, boolean htmlTags) {
    // Builds the result in one pass over the characters, reading each one with getText(i, 1). A
    // character whose read throws is skipped without any trace. With htmlTags false the text is
    // flattened to one line: CR, LF and char 160 become spaces and double quotes are dropped.
    // Example: the two lines Il dit "oui" and fin give Il dit oui fin.
    String strConverted = "";
    //if the user chose non html tags format
    if (htmlTags == false) {
      for (int i = 0; i < doc.getLength(); i++) {
        try {
          if(doc.getText(i, 1).charAt(0) == '\n')
          {
            strConverted += " ";
          }
          else if(doc.getText(i, 1).charAt(0) == '\r')
          {
            strConverted += " ";
          }
          else if(doc.getText(i, 1).charAt(0) == '\"')
          {
            // Because double quotes are dropped, the plain form never contains one. This is what
            // lets codeJS3 and codeJS7 place it between double quotes in JS and ASP strings
            // without escaping quotes.
            strConverted += "";
          }
          else
          if(doc.getText(i, 1).charAt(0) == ((char)(160)))
        strConverted += " ";
          else {
            strConverted += doc.getText(i, 1);
         }
        }
        catch (Exception e) {
        }
      }
      try {
        return strConverted;
      }
      catch (Exception e) {
        return "";
      }
    }
    //if the user did choose the html tags format
    boolean wasB, wasI, wasSup, wasSub;
    Color lastColor;
    boolean bFirstColor;
    boolean wasLeft, wasCenter, wasRight;
    javax.swing.text.Element element;
    // In HTML mode these flags, together with lastColor, remember the state of the previous
    // character. A tag is therefore written only where a style starts or stops, not around every
    // character. Example: the text abc with only b in bold gives a<b>b</b>c.
    wasB = false;
    wasI = false;
    wasSup = false;
    wasSub = false;
    // Starting from black means text that is black throughout gets no FONT tag at all. bFirstColor
    // records that no colour change has been seen yet, so the first change writes no closing tag.
    lastColor = Color.black;
    bFirstColor = true;
    wasLeft = false;
    wasCenter = false;
    wasRight = false;
    element = null;
    // Each character is tested first against its character element for bold, italic, subscript,
    // superscript and colour, then against its paragraph element for alignment. All tag changes
    // are written before the character itself.
    for (int i = 0; i < doc.getLength(); i++) {
      //gives an element to the current character
      element = doc.getCharacterElement(i);
      //is this character bold?
      if (StyleConstants.isBold(element.getAttributes())) {
        //if only the previous wasn't bold
        if (wasB == false) {
          strConverted += "<b>";
          wasB = true;
        }
      }
      else {
        //if previous was bold
        if (wasB == true) {
          strConverted += "</b>";
          wasB = false;
        }
      }
      //is this character italic?
      if (StyleConstants.isItalic(element.getAttributes())) {
        //if only the previous wasn't italic
        if (wasI == false) {
          strConverted += "<i>";
          wasI = true;
        }
      }
      else {
        //if previous was italic
        if (wasI == true) {
          strConverted += "</i>";
          wasI = false;
        }
      }
      //is this character sub?
      if (StyleConstants.isSubscript(element.getAttributes())) {
        //if only the previous wasn't sub
        if (wasSub == false) {
          strConverted += "<sub>";
          wasSub = true;
        }
      }
      else {
        //if previous was sub
        if (wasSub == true) {
          strConverted += "</sub>";
          wasSub = false;
        }
      }
      //end of subscript
      //is this character sup?
      if (StyleConstants.isSuperscript(element.getAttributes())) {
        //if only the previous wasn't sup
        if (wasSup == false) {
          strConverted += "<sup>";
          wasSup = true;
        }
      }
      else {
        //if previous was sup
        if (wasSup == true) {
          strConverted += "</sup>";
          wasSup = false;
        }
      }
      //end of superscript
      //get the color of the current char and add the FONT tag
      if (StyleConstants.getForeground(element.getAttributes()).getRGB() !=
          lastColor.getRGB()) {
        // A foreground different from the last one closes the previous FONT, except on the first
        // change. A new FONT opens only when the new colour is not black, its hex built from three
        // toPaddedHex pairs. Example: red 255,0,0 opens <FONT COLOR="#ff0000">, and a later return
        // to black writes </FONT> without opening another.
        if (!bFirstColor)
          strConverted += "</FONT>";
        lastColor = StyleConstants.getForeground(element.getAttributes());
        if (lastColor.getRGB() != Color.black.getRGB()) {
          strConverted += "<FONT COLOR=\"#" + toPaddedHex(lastColor.getRed()) +
              toPaddedHex(lastColor.getGreen()) + toPaddedHex(lastColor.getBlue()) +
              "\">";
        }
        bFirstColor = false;
      }
      //end of color
      //alignment
      element = doc.getParagraphElement(i);
      // Alignment is read from the paragraph element, so element is reassigned here. Centred and
      // right paragraphs each open a P carrying both a CSS text-align and an align attribute, and
      // left alignment writes no tag. Going from a centred to a right paragraph writes </p> and
      // then the right P, in that order, because the centre test runs first.
      if (StyleConstants.getAlignment(element.getAttributes()) ==
          StyleConstants.ALIGN_CENTER) {
        //if only the previous wasn't center
        if (wasCenter == false) {
          strConverted += "<P style=\"width:100%;text-align:center;\" align=\"center\">";
          wasCenter = true;
        }
      }
      else {
        //if previous was center
        if (wasCenter == true) {
          strConverted += "</p>";
          wasCenter = false;
        }
      }
      if (StyleConstants.getAlignment(element.getAttributes()) ==
          StyleConstants.ALIGN_RIGHT) {
        //if only the previous wasn't right
        if (wasRight == false) {
          strConverted += "<P style=\"width:100%;text-align:right;\" align=\"right\">";
          wasRight = true;
        }
      }
      else {
        //if previous was right
        if (wasRight == true) {
          strConverted += "</p>";
          wasRight = false;
        }
      }
      //Add the current character
      try {
        // CR and LF each become <BR>, so a CRLF pair produces two line breaks. Char 160 is written
        // as &nbsp;.
        if(doc.getText(i, 1).charAt(0) == '\n')
        {
          strConverted += "<BR>";
        }
        else if(doc.getText(i, 1).charAt(0) == '\r')
        {
          strConverted += "<BR>";
        }
        else if(doc.getText(i, 1).charAt(0) == '\"')
        {
          // Inside HTML output the double quote is kept as it is. Callers that place this output
          // in JS string literals escape it or turn it into \" afterwards.
          strConverted += "\"";
        }
        else 
          if(doc.getText(i, 1).charAt(0) == ((char)(160)))
          strConverted += "&nbsp;";
          else
          strConverted += doc.getText(i, 1);
      }
      catch (Exception e) {
      }
    }
    //end of converting, close unclosed tags!
    if (wasB == true)
      strConverted += "</b>";
    if (wasI == true)
      strConverted += "</i>";
    if (wasSub == true)
      strConverted += "</sub>";
    if (wasSup == true)
      strConverted += "</sup>";
    // A FONT tag is open while the last colour is not black, a P tag while centred or right.
    if (lastColor.getRGB() != Color.black.getRGB())
      strConverted += "</FONT>";
    if (wasCenter == true || wasRight == true)
      strConverted += "</p>";
    // An empty document gives an empty string, since the loop never runs and no flag or colour
    // changes, so no closing tag is written either.
    return strConverted;
  }

  ///<summary>
  ///Returns the hex representation of a number in pairs
  ///</summary>
  public static String toPaddedHex(int number) {
    // Pads colour components to two hex digits. Values 0 to 15 get a leading zero, so 10 gives 0a
    // and 0 gives 00, while 16 to 255 already have two digits, as 200 gives c8.
    // Integer.toHexString writes lowercase letters. Every caller shown passes a getRed, getGreen
    // or getBlue value, all between 0 and 255.
    String toReturn = "";
    if (number <= 15) {
      if (number == 0) {
        toReturn = "00";
      }
      else {
        toReturn = "0" + Integer.toHexString(number);
      }
    }
    else {
      toReturn = Integer.toHexString(number);
    }
    return toReturn;
  }





	public static void convertirQuestions(QuizFrame oQuizFrame, Quiz quiz)
	{
		// Setting compteur to 0 starts the ASP line numbering at a0 for this export. The codeJS
		// methods then add lines in quiz order, and the summative block after the loop uses them.
		// noQuestion is the 0-based question index. Page and script names, and the indicedelapage
		// written by codeEntete, all use noQuestion + 1.
		int noQuestion = 0;
		Question question = null;
		contenuASP = "";
		compteur = 0;

		// Each pass writes two files for one question: codeNN.js through the codeJS method, then
		// questionNN.html at the end of the pass, both numbered noQuestion + 1.
		for (int iQuestion=0 ; iQuestion<quiz.getQuestionCount() ; iQuestion++)
		{
			noQuestion = iQuestion;
			question = (Question)quiz.getQuestion(noQuestion);

			// ordre refers to the array returned by question.getPresOrder(). For shuffled ordering
			// and association questions, its first getNbChoixReponses() entries are written again
			// below.
			ordre = question.getPresOrder();

			// tirage aléatoire de l'ordre de présentation, sans doublon
			if (((question.getType() == Question.MISE_EN_ORDRE) || (question.getType() == Question.ASSOCIATION)) && (question.isAleatoire()))
			{
				for (int i=0; i<question.getNbChoixReponses(); i++)
				{
					boolean condition = true;
					int j = 0;

					// Uses rejection sampling. Slot i gets a random index from 0 to n - 1, then
					// the earlier slots are scanned. On a repeat a new index is drawn and the scan
					// restarts at slot 0, so the while ends only when no earlier slot holds the
					// same value. The first n entries thus become a permutation of 0 to n - 1.
					// Example with n = 3: slot 0 draws 2, slot 1 draws 2 and redraws 0, then slot
					// 2 keeps drawing until it gets 1.
					double d = Math.random()*question.getNbChoixReponses();
					ordre[i] = (int)d;

					while((condition) && (j<i))
					{
						if ((j!=i) && (ordre[i] == ordre[j]))
						{
							d = Math.random()*question.getNbChoixReponses();
							ordre[i] = (int)d;

							j = 0;
						}
						else
						{
							j++;
						}
					}
				}
			}

			// The script is written before the page. Each codeJS method writes codeNN.js itself
			// and, in summative quizzes, appends that question's ASP lines. A type with no case
			// here gets no script file.
			switch (question.getType())
			{
			case Question.CHOIX_MULTIPLE :
			case Question.REPONSE_MULTIPLE :
				codeJS1(quiz, question, noQuestion, oQuizFrame);
				break;
			case Question.VRAI_OU_FAUX :
				codeJS2(quiz, question, noQuestion, oQuizFrame);
				break;
			case Question.TEST_DE_CLOSURE :
				codeJS6(quiz, question, noQuestion, oQuizFrame);
				break;
			case Question.LACUNE :
				codeJS3(quiz, question, noQuestion, oQuizFrame);
				break;
			case Question.DICTEE :
				codeJS7(quiz, question, noQuestion, oQuizFrame);
				break;
			case Question.MISE_EN_ORDRE :
				codeJS4(quiz, question, noQuestion, oQuizFrame);
				break;
			case Question.ASSOCIATION :
				codeJS5(quiz, question, noQuestion, oQuizFrame);
				break;
			case Question.IMAGE :
				codeJS8(quiz, question, noQuestion, oQuizFrame);
				break;
			default :
				break;
			}

			// The page is built as one string. Its head loads codecommun.js, then this question's
			// codeNN.js, then a shared script chosen by question type, then the netquiz.css
			// stylesheet, in that order.
			String contenu = "";

			// The head declares ISO-8859-1, the charset that ecrireFichier writes with.
			// convertirISOLatin has already turned the accented characters into entities by then.
			contenu = contenu.concat("<HTML>" + CR);
			contenu = contenu.concat("<HEAD>" + CR);
			contenu = contenu.concat("<META http-equiv=\"Content-Type\" content=\"text/html; charset=iso-8859-1\">" + CR);
			contenu = contenu.concat("<TITLE></TITLE>" + CR + CR);
			contenu = contenu.concat(CR);

			String nomJS = "code";

			// Numbers below 10 get a leading zero: index 0 loads code01.js and index 11 loads
			// code12.js. The same padding names questionNN.html below, and it matches how the
			// navigation scripts in navig.html build page names.
			if ((noQuestion + 1) < 10)
				nomJS = nomJS.concat("0" + String.valueOf(noQuestion + 1) + ".js");
			else
				nomJS = nomJS.concat(String.valueOf(noQuestion + 1) + ".js");

			contenu = contenu.concat("<SCRIPT LANGUAGE=\"JAVASCRIPT\" SRC=\"codecommun.js\"><!--" + CR);
			contenu = contenu.concat("-->" + CR);
			contenu = contenu.concat("</SCRIPT>" + CR + CR);

			contenu = contenu.concat("<SCRIPT LANGUAGE=\"JAVASCRIPT\" SRC=\"" + nomJS + "\"><!--" + CR);
			contenu = contenu.concat("-->" + CR);
			contenu = contenu.concat("</SCRIPT>" + CR + CR);

			// TEST_DE_CLOSURE has no case in this switch, so cloze pages load only codecommun.js
			// and their own codeNN.js.
			switch (question.getType())
			{
			case Question.CHOIX_MULTIPLE :
			case Question.REPONSE_MULTIPLE :
				contenu = contenu.concat("<SCRIPT LANGUAGE=\"JAVASCRIPT\" SRC=\"codechoix.js\"><!--" + CR);
				contenu = contenu.concat("-->" + CR);
				contenu = contenu.concat("</SCRIPT>" + CR + CR);
				break;
			case Question.VRAI_OU_FAUX :
				contenu = contenu.concat("<SCRIPT LANGUAGE=\"JAVASCRIPT\" SRC=\"codevf.js\"><!--" + CR);
				contenu = contenu.concat("-->" + CR);
				contenu = contenu.concat("</SCRIPT>" + CR + CR);
				break;
			case Question.LACUNE :
				contenu = contenu.concat("<SCRIPT LANGUAGE=\"JAVASCRIPT\" SRC=\"codelacune.js\"><!--" + CR);
				contenu = contenu.concat("-->" + CR);
				contenu = contenu.concat("</SCRIPT>" + CR + CR);
				break;
			case Question.DICTEE :
				contenu = contenu.concat("<SCRIPT LANGUAGE=\"JAVASCRIPT\" SRC=\"codedictee.js\"><!--" + CR);
				contenu = contenu.concat("-->" + CR);
				contenu = contenu.concat("</SCRIPT>" + CR + CR);
				break;
			case Question.MISE_EN_ORDRE :
				contenu = contenu.concat("<SCRIPT LANGUAGE=\"JAVASCRIPT\" SRC=\"codemo.js\"><!--" + CR);
				contenu = contenu.concat("-->" + CR);
				contenu = contenu.concat("</SCRIPT>" + CR + CR);
				break;
			case Question.ASSOCIATION :
				contenu = contenu.concat("<SCRIPT LANGUAGE=\"JAVASCRIPT\" SRC=\"codeassoc.js\"><!--" + CR);
				contenu = contenu.concat("-->" + CR);
				contenu = contenu.concat("</SCRIPT>" + CR + CR);
				break;
			case Question.IMAGE :
				contenu = contenu.concat("<SCRIPT LANGUAGE=\"JAVASCRIPT\" SRC=\"codeimage.js\"><!--" + CR);
				contenu = contenu.concat("-->" + CR);
				contenu = contenu.concat("</SCRIPT>" + CR + CR);
				break;
			default :
				break;
			}

			contenu = contenu.concat("<LINK REL=\"stylesheet\" HREF=\"netquiz.css\" TYPE=\"text/css\">" + CR);
			contenu = contenu.concat("</HEAD>" + CR);

			// Only fill-in and dictation pages focus the answer field champ_saisie on load. They
			// do so only while neither the hint nor the annex panel is toggled open in the
			// parent's state for this page.
			switch (question.getType())
			{
			case Question.LACUNE :
			case Question.DICTEE :
				contenu = contenu.concat("<BODY BGCOLOR=\"#" + toPaddedHex(quiz.getBgColor().getRed()) + toPaddedHex(quiz.getBgColor().getGreen()) + toPaddedHex(quiz.getBgColor().getBlue()) + "\" MARGINWIDTH=\"20\" MARGINHEIGHT=\"30\" LEFTMARGIN=\"20\" TOPMARGIN=\"30\" onLoad=\"if (parent.exercice[indicedelapage].toggle_indice == false && parent.exercice[indicedelapage].toggle_annexe == false) document.question.champ_saisie.focus();\">" + CR);
				break;
			default :
				contenu = contenu.concat("<BODY BGCOLOR=\"#" + toPaddedHex(quiz.getBgColor().getRed()) + toPaddedHex(quiz.getBgColor().getGreen()) + toPaddedHex(quiz.getBgColor().getBlue()) + "\" MARGINWIDTH=\"20\" MARGINHEIGHT=\"30\" LEFTMARGIN=\"20\" TOPMARGIN=\"30\">" + CR);
				break;
			}

			contenu = contenu.concat("<FORM NAME=\"invisible\">" + CR);

			// The hidden "accents" field holds the first 47 entries of tabCarsEquiv followed by
			// &quot;, so the array must have at least 47 entries.
			String chaineCar = "";
			for (int j=0; j<47; j++)
			{
				chaineCar = chaineCar.concat(tabCarsEquiv[j]);
			}
			chaineCar = chaineCar.concat("&quot;");

			// The hidden value holds the entities exactly as listed, from &agrave; through &#187;,
			// followed by &quot;. codeconversion.js is loaded right after this form.
			contenu = contenu.concat("<INPUT TYPE=\"HIDDEN\" NAME=\"accents\" VALUE=\"" + chaineCar + "\">" + CR);

			contenu = contenu.concat("</FORM>" + CR);
			contenu = contenu.concat("<SCRIPT LANGUAGE=\"JAVASCRIPT\" SRC=\"codeconversion.js\"><!--" + CR);
			contenu = contenu.concat("-->" + CR);
			contenu = contenu.concat("</SCRIPT>" + CR);
			// The page body is one outer table cell that holds the annex, the hint and the
			// question form. This cell is closed at the very end of the page.
			contenu = contenu.concat("<TABLE CELLPADDING=\"0\" CELLSPACING=\"0\" WIDTH=\"100%\" BORDER=\"0\">" + CR);
			contenu = contenu.concat("<TR VALIGN=\"top\">" + CR);
			contenu = contenu.concat("<TD>" + CR);

			// The annex block is written only when the question has an annex. A blank title falls
			// back to Texte à lire.
			if (!question.getAnnexe().isEmpty())
			{
				String titreLien = question.getAnnexe().getTitre();
				if (titreLien.trim().length() == 0)
				{
					titreLien = "Texte \u00e0 lire";
				}

				// titrettemp keeps the raw title for the double-quoted JS variable lientexte,
				// which appears in the status bar. titreLien gets the &#39; encoding below for the
				// single-quoted document.write calls.
				String titrettemp = titreLien;

				// Every apostrophe becomes &#39; because titreLien is later placed inside
				// document.write('...') single-quoted strings, where a raw apostrophe would end
				// the literal. The search restarts from the beginning each time, and it stops
				// because the replacement contains no apostrophe.
				int y = titreLien.indexOf("'");
				while(y>=0)
				{
					titreLien = titreLien.substring(0, y) + "&#39;" + titreLien.substring(y+1);
					y = titreLien.indexOf("'");
				}

				// The generated script writes the annex block when the page loads. If
				// parent.exercice[indicedelapage].toggle_annexe is true, it writes the open toggle
				// image, the link and the annex text; otherwise only the closed toggle and the
				// link. In the browser, the status text passes through escape, parent.convertir
				// and unescape.
				contenu = contenu.concat("<SCRIPT LANGUAGE=\"JAVASCRIPT\"><!--" + CR);
				contenu = contenu.concat("  var rien = \" \"" + CR);
				contenu = contenu.concat("  var lientexte = \"" + titrettemp + "\"" + CR);

				contenu = contenu.concat("  lientexte = escape(lientexte)" + CR);
				contenu = contenu.concat("  lientexte = parent.convertir(lientexte)" + CR);
				contenu = contenu.concat("  lientexte = unescape(lientexte)" + CR);

				contenu = contenu.concat("  if (parent.exercice[indicedelapage].toggle_annexe == true) {" + CR);

				contenu = contenu.concat("    document.write('<TABLE CELLPADDING=\"0\" CELLSPACING=\"0\" WIDTH=\"90%\">')" + CR);
				contenu = contenu.concat("    document.write('<TR HEIGHT=\"6\"><TD COLSPAN=\"3\"></TD></TR>')" + CR);
				contenu = contenu.concat("    document.write('<TR><TD WIDTH=\"9\"><IMG SRC=\"divers/bloc.gif\" BORDER=\"0\"></TD><TD BACKGROUND=\"divers/fil_vert.gif\" WIDTH=\"1\"></TD><TD><IMG SRC=\"divers/toggle_on.gif\" BORDER=\"0\"><A STYLE=\"FONT-SIZE=8pt; COLOR:#666666\" HREF=\"javascript:toggleAnnexe()\" onMouseover=\"window.status=lientexte; return(true)\" onMouseout=\"window.status=rien; return(true)\">" + titreLien + "</A></TD></TR>')" + CR);
				contenu = contenu.concat("    document.write('<TR><TD WIDTH=\"9\"></TD><TD BACKGROUND=\"divers/fil_vert.gif\" WIDTH=\"1\"></TD><TD><BR>')" + CR);
				contenu = contenu.concat("    document.write('<TABLE CELLPADDING=\"0\" CELLSPACING=\"0\" WIDTH=\"90%\"')" + CR);
				contenu = contenu.concat("    document.write('<TR><TD WIDTH=\"10\"></TD><TD><H2>')" + CR);

				// The annex text is rendered with tags and gets the same &#39; pass as the title,
				// because it also lands in a single-quoted document.write string.
				String texteAnnexe =  StyledDocumentToHTML(question.getAnnexe().getTexte(), true);

				y = texteAnnexe.indexOf("'");

				while(y>=0)
				{
					texteAnnexe = texteAnnexe.substring(0, y) + "&#39;" + texteAnnexe.substring(y+1);
					y = texteAnnexe.indexOf("'");
				}

				contenu = contenu.concat("    document.write('" + texteAnnexe + "')" + CR);

				contenu = contenu.concat("    document.write('</TD></TR></TABLE>')" + CR);
				contenu = contenu.concat("    document.write('<TR HEIGHT=\"6\"><TD WIDTH=\"9\"><IMG SRC=\"divers/spacer.gif\" BORDER=\"0\" HEIGHT=\"6\"></TD><TD BACKGROUND=\"divers/fil_vert.gif\" WIDTH=\"1\"></TD><TD></TD></TR>')" + CR);
				contenu = contenu.concat("    document.write('<TR HEIGHT=\"2\"><TD WIDTH=\"9\"></TD><TD WIDTH=\"1\"><IMG SRC=\"divers/fil_hori.gif\" BORDER=\"0\" width=\"1\" height=\"1\"></TD><TD><IMG SRC=\"divers/fil_hori.gif\" BORDER=\"0\" width=\"100%\" height=\"1\"></TD></TR>')" + CR);
				contenu = contenu.concat("  } else {" + CR);

				contenu = contenu.concat("    document.write('<TABLE CELLPADDING=\"0\" CELLSPACING=\"0\" WIDTH=\"90%\">')" + CR);
				contenu = contenu.concat("    document.write('<TR HEIGHT=\"6\"><TD COLSPAN=\"3\"></TD></TR>')" + CR);
				contenu = contenu.concat("    document.write('<TR><TD WIDTH=\"9\"><IMG SRC=\"divers/bloc.gif\" BORDER=\"0\"></TD><TD BACKGROUND=\"divers/fil_vert.gif\" WIDTH=\"1\"></TD><TD><IMG SRC=\"divers/toggle_off.gif\" BORDER=\"0\"><A STYLE=\"FONT-SIZE=8pt; COLOR:#666666\" HREF=\"javascript:toggleAnnexe()\" onMouseover=\"window.status=lientexte; return(true)\" onMouseout=\"window.status=rien; return(true)\">" + titreLien + "</A></TD></TR>')" + CR);
				contenu = contenu.concat("    document.write('<TR HEIGHT=\"3\"><TD WIDTH=\"9\"><IMG SRC=\"divers/spacer.gif\" BORDER=\"0\" HEIGHT=\"3\"></TD><TD BACKGROUND=\"divers/fil_vert.gif\" WIDTH=\"1\"></TD><TD></TD></TR>')" + CR);
				contenu = contenu.concat("    document.write('<TR HEIGHT=\"2\"><TD WIDTH=\"9\"></TD><TD WIDTH=\"1\"><IMG SRC=\"divers/fil_hori.gif\" BORDER=\"0\" width=\"1\" height=\"1\"></TD><TD><IMG SRC=\"divers/fil_hori.gif\" BORDER=\"0\" width=\"100%\" height=\"1\"></TD></TR>')" + CR);

				contenu = contenu.concat("  }" + CR);
				contenu = contenu.concat("    document.write('</TABLE>')" + CR);
				contenu = contenu.concat("-->" + CR);
				contenu = contenu.concat("</SCRIPT>" + CR + CR);
			}

			// These three names are used first for the hint media and then again for the question
			// media below.
			String imageName = "";
			String sonName = "";
			String videoName = "";


			// The hint block mirrors the annex block. It depends on toggle_indice, falls back to
			// the title Indice, and is preceded by a <BR> when an annex block exists. When open,
			// it can also show an image, a sound player and a video player before the hint text.
			if (!question.getIndice().isEmpty())
			{
				String titreLien = question.getIndice().getTitre();
				if (titreLien.trim().length() == 0)
				{
					titreLien = "Indice";
				}

				String titrettemp = titreLien;

				int y = titreLien.indexOf("'");
				while(y>=0)
				{
					titreLien = titreLien.substring(0, y) + "&#39;" + titreLien.substring(y+1);
					y = titreLien.indexOf("'");
				}

				if (!question.getAnnexe().isEmpty())
					contenu = contenu.concat("<BR>" + CR);

				contenu = contenu.concat("<SCRIPT LANGUAGE=\"JAVASCRIPT\"><!--" + CR);
				contenu = contenu.concat("  var rien = \" \"" + CR);
				contenu = contenu.concat("  var lienindice = \"" + titrettemp + "\"" + CR);
				contenu = contenu.concat("  lienindice = escape(lienindice)" + CR);
				contenu = contenu.concat("  lienindice = parent.convertir(lienindice)" + CR);
				contenu = contenu.concat("  lienindice = unescape(lienindice)" + CR);

				contenu = contenu.concat("  if (parent.exercice[indicedelapage].toggle_indice == true) {" + CR);

				contenu = contenu.concat("    document.write('<TABLE CELLPADDING=\"0\" CELLSPACING=\"0\" WIDTH=\"90%\">')" + CR);
				contenu = contenu.concat("    document.write('<TR HEIGHT=\"6\"><TD COLSPAN=\"3\"></TD></TR>')" + CR);
				contenu = contenu.concat("    document.write('<TR><TD WIDTH=\"9\"><IMG SRC=\"divers/bloc.gif\" BORDER=\"0\"></TD><TD BACKGROUND=\"divers/fil_vert.gif\" WIDTH=\"1\"></TD><TD><IMG SRC=\"divers/toggle_on.gif\" BORDER=\"0\"><A STYLE=\"FONT-SIZE=8pt; COLOR:#666666\" HREF=\"javascript:toggleIndice()\" onMouseover=\"window.status=lienindice; return(true)\" onMouseout=\"window.status=rien; return(true)\">" + titreLien + "</A></TD></TR>')" + CR);
				contenu = contenu.concat("    document.write('<TR><TD WIDTH=\"9\"></TD><TD BACKGROUND=\"divers/fil_vert.gif\" WIDTH=\"1\"></TD><TD><BR>')" + CR);

				imageName = question.getIndice().getImage();
				if (!imageName.trim().equals(""))
				{
					// The hint image is sized with the question's image scale, a percentage: a 400
					// x 300 image at scale 50 is written as 200 x 150. ImageIcon reads the file
					// only to learn its size. The page then refers to the image by file name under
					// librairie/.
					File fileImage = new File(question.getLibrairieFolder() + imageName);
					ImageIcon image = new ImageIcon(fileImage.getPath());
					double scale = question.getImageScale();
					scale = scale/100;

					long w = Math.round(image.getIconWidth() * scale);
					long h = Math.round(image.getIconHeight() * scale);

					contenu = contenu.concat("    document.write('<TABLE CELLPADDING=\"0\" CELLSPACING=\"0\" WIDTH=\"90%\"')" + CR);
					contenu = contenu.concat("    document.write('<TR><TD WIDTH=\"10\"></TD><TD>')" + CR);
					contenu = contenu.concat("    document.write('<IMG SRC=\"librairie/" + fileImage.getName() + "\" WIDTH=\"" + w + "\" HEIGHT=\"" + h + "\">')" + CR);
					contenu = contenu.concat("    document.write('</TD></TR></TABLE>')" + CR);
				}

				sonName = question.getIndice().getSon();
				if (!sonName.trim().equals(""))
				{
					// The hint sound gets a player with a fixed size of 250 x 15, and its file
					// name is placed under librairie/ as given.
					contenu = contenu.concat("    document.write('<TABLE CELLPADDING=\"0\" CELLSPACING=\"0\" WIDTH=\"90%\"')" + CR);
					contenu = contenu.concat("    document.write('<TR><TD WIDTH=\"10\"></TD><TD>')" + CR);
					contenu = contenu.concat("    document.write('<OBJECT CLASSID=\"clsid:02BF25D5-8C17-4B23-BC80-D3488ABDDC6B\" WIDTH=\"250\" HEIGHT=\"15\" CODEBASE=\"http://www.apple.com/qtactivex/qtplugin.cab\">')" + CR);
					contenu = contenu.concat("    document.write('<PARAM NAME=\"SRC\" VALUE=\"librairie/" + sonName + "\">')" + CR);
					contenu = contenu.concat("    document.write('<PARAM NAME=\"autoplay\" VALUE=\"false\">')" + CR);
					contenu = contenu.concat("    document.write('<PARAM NAME=\"controller\" VALUE=\"true\">')" + CR);
					contenu = contenu.concat("    document.write('<EMBED SRC=\"librairie/" + sonName + "\" WIDTH=\"250\" HEIGHT=\"15\" AUTOPLAY=\"false\" CONTROLLER=\"true\" PLUGINSPAGE=\"http://www.apple.com/quicktime/download/\">')" + CR);
					contenu = contenu.concat("    document.write('</EMBED>')" + CR);
					contenu = contenu.concat("    document.write('</OBJECT>')" + CR);
					contenu = contenu.concat("    document.write('</TD></TR></TABLE>')" + CR);
				}

				videoName = question.getIndice().getVideo();
				if (!videoName.trim().equals(""))
				{
					File fileVideo = new File(question.getLibrairieFolder() + videoName);

					// 100 x 100 is the size written when the movie cannot be opened or measured,
					// since every exception in the block is ignored. QTSession.close runs in
					// finally, so the QuickTime session opened here is closed however the block
					// ends.
					int w = 100;
					int h = 100;

					// taille réelle de la vidéo, si QuickTime peut l'ouvrir
					try
					{
						QTSession.open();
						QTFile qtf = new QTFile(fileVideo);
						OpenMovieFile movieFile = OpenMovieFile.asRead (qtf);
						Movie m = Movie.fromFile (movieFile);
						QTCanvas myQTCanvas = new QTCanvas();
						MovieController mc = new MovieController(m);
						QTPlayer myPlayer = new QTPlayer(mc);
						myQTCanvas.setClient(myPlayer, true);
						w = myQTCanvas.getBestSize().width;
						h = myQTCanvas.getBestSize().height;
					}
					catch (Exception e)
					{
					}
					finally
					{
						QTSession.close();
					}

					contenu = contenu.concat("    document.write('<TABLE CELLPADDING=\"0\" CELLSPACING=\"0\" WIDTH=\"90%\"')" + CR);
					contenu = contenu.concat("    document.write('<TR><TD WIDTH=\"10\"></TD><TD>')" + CR);
					contenu = contenu.concat("    document.write('<OBJECT CLASSID=\"clsid:02BF25D5-8C17-4B23-BC80-D3488ABDDC6B\" WIDTH=\"" + w + "\" HEIGHT=\"" + h + "\" CODEBASE=\"http://www.apple.com/qtactivex/qtplugin.cab\">')" + CR);
					contenu = contenu.concat("    document.write('<PARAM NAME=\"SRC\" value=\"librairie/" + fileVideo.getName() + "\">')" + CR);
					contenu = contenu.concat("    document.write('<PARAM NAME=\"autoplay\" VALUE=\"false\">')" + CR);
					contenu = contenu.concat("    document.write('<PARAM NAME=\"controller\" VALUE=\"true\">')" + CR);
					contenu = contenu.concat("    document.write('<EMBED SRC=\"librairie/" + fileVideo.getName() + "\" WIDTH=\"" + w + "\" HEIGHT=\"" + h + "\" AUTOPLAY=\"false\" CONTROLLER=\"true\" PLUGINSPAGE=\"http://www.apple.com/quicktime/download/\">')" + CR);
					contenu = contenu.concat("    document.write('</EMBED>')" + CR);
					contenu = contenu.concat("    document.write('</OBJECT>')" + CR);
					contenu = contenu.concat("    document.write('</TD></TR></TABLE>')" + CR);
				}

				contenu = contenu.concat("    document.write('<TABLE CELLPADDING=\"0\" CELLSPACING=\"0\" WIDTH=\"90%\"')" + CR);
				contenu = contenu.concat("    document.write('<TR><TD WIDTH=\"10\"></TD><TD><H2>')" + CR);

				// The hint text is rendered with tags and goes through the same &#39; pass, since
				// it too is written inside a single-quoted document.write.
				String texteIndice = StyledDocumentToHTML(question.getIndice().getTexte(), true);

				y = texteIndice.indexOf("'");

				while(y>=0)
				{
					texteIndice = texteIndice.substring(0, y) + "&#39;" + texteIndice.substring(y+1);
					y = texteIndice.indexOf("'");
				}

				contenu = contenu.concat("    document.write('" + texteIndice + "')" + CR);
				contenu = contenu.concat("    document.write('</TD></TR></TABLE>')" + CR);
				contenu = contenu.concat("    document.write('<TR HEIGHT=\"6\"><TD WIDTH=\"9\"><IMG SRC=\"divers/spacer.gif\" BORDER=\"0\" HEIGHT=\"6\"></TD><TD BACKGROUND=\"divers/fil_vert.gif\" WIDTH=\"1\"></TD><TD></TD></TR>')" + CR);
				contenu = contenu.concat("    document.write('<TR HEIGHT=\"2\"><TD WIDTH=\"9\"></TD><TD WIDTH=\"1\"><IMG SRC=\"divers/fil_hori.gif\" BORDER=\"0\" width=\"1\" height=\"1\"></TD><TD><IMG SRC=\"divers/fil_hori.gif\" BORDER=\"0\" width=\"100%\" height=\"1\"></TD></TR>')" + CR);
				contenu = contenu.concat("  } else {" + CR);

				contenu = contenu.concat("    document.write('<TABLE CELLPADDING=\"0\" CELLSPACING=\"0\" WIDTH=\"90%\">')" + CR);
				contenu = contenu.concat("    document.write('<TR HEIGHT=\"6\"><TD COLSPAN=\"3\"></TD></TR>')" + CR);
				contenu = contenu.concat("    document.write('<TR><TD WIDTH=\"9\"><IMG SRC=\"divers/bloc.gif\" BORDER=\"0\"></TD><TD BACKGROUND=\"divers/fil_vert.gif\" WIDTH=\"1\"></TD><TD><IMG SRC=\"divers/toggle_off.gif\" BORDER=\"0\"><A STYLE=\"FONT-SIZE=8pt; COLOR:#666666\" HREF=\"javascript:toggleIndice()\" onMouseover=\"window.status=lienindice; return(true)\" onMouseout=\"window.status=rien; return(true)\">" + titreLien + "</A></TD></TR>')" + CR);
				contenu = contenu.concat("    document.write('<TR HEIGHT=\"3\"><TD WIDTH=\"9\"><IMG SRC=\"divers/spacer.gif\" BORDER=\"0\" HEIGHT=\"3\"></TD><TD BACKGROUND=\"divers/fil_vert.gif\" WIDTH=\"1\"></TD><TD></TD></TR>')" + CR);
				contenu = contenu.concat("    document.write('<TR HEIGHT=\"2\"><TD WIDTH=\"9\"></TD><TD WIDTH=\"1\"><IMG SRC=\"divers/fil_hori.gif\" BORDER=\"0\" width=\"1\" height=\"1\"></TD><TD><IMG SRC=\"divers/fil_hori.gif\" BORDER=\"0\" width=\"100%\" height=\"1\"></TD></TR>')" + CR);

				contenu = contenu.concat("  }" + CR);
				contenu = contenu.concat("    document.write('</TABLE>')" + CR);
				contenu = contenu.concat("-->" + CR);
				contenu = contenu.concat("</SCRIPT>" + CR + CR);
			}

			// The answer form is named question, which is why the generated scripts refer to its
			// fields as document.question.
			contenu = contenu.concat("<FORM NAME=\"question\">" + CR);

			contenu = contenu.concat("<CENTER>" + CR);

			// The question image uses the same percentage scale as the hint image. Here the scaled
			// width also sets the width of the table around it. A non-blank image source credit is
			// added as a right-aligned H4 row under the picture.
			imageName = question.getImage();
			if (!imageName.trim().equals(""))
			{
				File fileImage = new File(question.getLibrairieFolder() + question.getImage());
				ImageIcon image = new ImageIcon(fileImage.getPath());
				double scale = question.getImageScale();

				scale = scale/100;

				long w = Math.round(image.getIconWidth() * scale);
				long h = Math.round(image.getIconHeight() * scale);

				contenu = contenu.concat("<TABLE CELLPADDING=\"0\" CELLSPACING=\"0\" WIDTH=\"" + w + "\" BORDER=\"0\">" + CR);
				contenu = contenu.concat("<TR HEIGHT=\"6\"><TD><IMG SRC=\"divers/spacer.gif\" BORDER=\"0\"></TD></TR>" + CR);
				contenu = contenu.concat("<TR HEIGHT=\"" + h + "\">" + CR);
				contenu = contenu.concat("<TD>" + CR);
				contenu = contenu.concat("<IMG SRC=\"librairie/" + fileImage.getName() + "\" WIDTH=\"" + w + "\" HEIGHT=\"" + h + "\" BORDER=\"0\">" + CR);
				contenu = contenu.concat("</TD></TR>" + CR);

				if (question.getImageSource().trim().length() > 0)
				{
					contenu = contenu.concat("<TR VALIGN=\"top\">" + CR);
					contenu = contenu.concat("<TD ALIGN=\"right\">" + CR);
					contenu = contenu.concat("<H4>" + question.getImageSource() + CR);
					contenu = contenu.concat("</TD></TR>" + CR);
				}

				contenu = contenu.concat("</TABLE>" + CR);
			}

			// The question sound uses the same fixed 250 x 15 player as the hint sound, but
			// written straight into the page rather than through document.write.
			sonName = question.getSon();
			if (!sonName.trim().equals(""))
			{
				contenu = contenu.concat("<BR><BR>" + CR);
				contenu = contenu.concat("<OBJECT CLASSID=\"clsid:02BF25D5-8C17-4B23-BC80-D3488ABDDC6B\" WIDTH=\"250\" HEIGHT=\"15\" CODEBASE=\"http://www.apple.com/qtactivex/qtplugin.cab\">" + CR);
				contenu = contenu.concat("<PARAM NAME=\"SRC\" VALUE=\"librairie/" + sonName + "\">" + CR);
				contenu = contenu.concat("<PARAM NAME=\"autoplay\" VALUE=\"false\">" + CR);
				contenu = contenu.concat("<PARAM NAME=\"controller\" VALUE=\"true\">" + CR);
				contenu = contenu.concat("<EMBED SRC=\"librairie/" + sonName + "\" WIDTH=\"250\" HEIGHT=\"15\" AUTOPLAY=\"false\" CONTROLLER=\"true\" PLUGINSPAGE=\"http://www.apple.com/quicktime/download/\">" + CR);
				contenu = contenu.concat("</EMBED>" + CR);
				contenu = contenu.concat("</OBJECT>" + CR);
			}

			// The question video is measured the same way as the hint video, with the same 100 x
			// 100 fallback when QuickTime cannot open it.
			videoName = question.getVideo();
			if (!videoName.trim().equals(""))
			{
				File fileVideo = new File(question.getLibrairieFolder() + question.getVideo());

				int w = 100;
				int h = 100;

				// taille réelle de la vidéo, si QuickTime peut l'ouvrir
				try
				{
					QTSession.open();
					QTFile qtf = new QTFile(fileVideo);
					OpenMovieFile movieFile = OpenMovieFile.asRead (qtf);
					Movie m = Movie.fromFile (movieFile);
					QTCanvas myQTCanvas = new QTCanvas();
					MovieController mc = new MovieController(m);
					QTPlayer myPlayer = new QTPlayer(mc);
					myQTCanvas.setClient(myPlayer, true);
					w = myQTCanvas.getBestSize().width;
					h = myQTCanvas.getBestSize().height;
				}
				catch (Exception e)
				{
				}
				finally
				{
					QTSession.close();
				}

				contenu = contenu.concat("<BR><BR>" + CR);
				contenu = contenu.concat("<OBJECT CLASSID=\"clsid:02BF25D5-8C17-4B23-BC80-D3488ABDDC6B\" WIDTH=\"" + w + "\" HEIGHT=\"" + h + "\" CODEBASE=\"http://www.apple.com/qtactivex/qtplugin.cab\">" + CR);
				contenu = contenu.concat("<PARAM NAME=\"SRC\" value=\"librairie/" + fileVideo.getName() + "\">" + CR);
				contenu = contenu.concat("<PARAM NAME=\"autoplay\" VALUE=\"false\">" + CR);
				contenu = contenu.concat("<PARAM NAME=\"controller\" VALUE=\"true\">" + CR);
				contenu = contenu.concat("<EMBED SRC=\"librairie/" + fileVideo.getName() + "\" WIDTH=\"" + w + "\" HEIGHT=\"" + h + "\" AUTOPLAY=\"false\" CONTROLLER=\"true\" PLUGINSPAGE=\"http://www.apple.com/quicktime/download/\">" + CR);
				contenu = contenu.concat("</EMBED>" + CR);
				contenu = contenu.concat("</OBJECT>" + CR);
			}

			// The score line sits in a table 70 percent wide, with 15 px spacer rows above and
			// below it.
			contenu = contenu.concat("<TABLE CELLPADDING=\"0\" CELLSPACING=\"0\" WIDTH=\"70%\" BORDER=\"0\">" + CR);
			contenu = contenu.concat("<TR HEIGHT=\"15\"><TD COLSPAN=\"2\"><IMG SRC=\"divers/spacer.gif\" BORDER=\"0\"></TD></TR>" +CR);
			contenu = contenu.concat("<TR VALIGN=\"TOP\"><TD WIDTH=\"70%\">&nbsp;</TD>" + CR);
			contenu = contenu.concat("<TD WIDTH=\"30%\" ALIGN=\"RIGHT\">" + CR);
			// The score field takes the quiz background colour as a six-digit hex from
			// toPaddedHex. Its value is set at load to " / " followed by the weight, formatted by
			// parent.formatNombre.
			contenu = contenu.concat("<INPUT TYPE=\"TEXT\" NAME=\"score\" SIZE=\"15\" VALUE=\"\" READONLY onKeyDown=\"doKeyCheck(event)\" STYLE=\"FONT-FAMILY: Arial, Helvetica; FONT-SIZE: 10pt; FONT-WEIGHT: normal; BORDER-RIGHT: 0px;BORDER-TOP:0px; BORDER-LEFT:0px; BORDER-BOTTOM:1px; BACKGROUND-COLOR:#" + toPaddedHex(quiz.getBgColor().getRed()) + toPaddedHex(quiz.getBgColor().getGreen()) + toPaddedHex(quiz.getBgColor().getBlue()) + "; TEXT-ALIGN:right;\">" + CR);
			contenu = contenu.concat("<SCRIPT LANGUAGE=\"JAVASCRIPT\"><!--" + CR);
			contenu = contenu.concat("  document.question.score.value = \" / \" + parent.formatNombre(parent.ponderation[indicedelapage])" + CR);
			contenu = contenu.concat("-->" + CR);
			contenu = contenu.concat("</SCRIPT>" + CR);
			contenu = contenu.concat("</TD></TR>" + CR);
			contenu = contenu.concat("<TR HEIGHT=\"15\" COLSPAN=\"2\"><TD><IMG SRC=\"divers/spacer.gif\" BORDER=\"0\"></TD></TR>" + CR);
			contenu = contenu.concat("</TABLE>" + CR);

			contenu = contenu.concat("<TABLE CELLPADDING=\"0\" CELLSPACING=\"0\" WIDTH=\"70%\" BORDER=\"0\">" + CR);
			contenu = contenu.concat("<TR VALIGN=\"TOP\">" + CR);

			// A question text that converts to nothing but spaces is replaced by &nbsp;, so the H2
			// cell is never empty.
			String texteQuestion = StyledDocumentToHTML(question.getTexte(), true);
			if ((texteQuestion.trim().length() == 0) || (texteQuestion.trim().equals("")))
			{
				texteQuestion = "&nbsp;";
			}
			// The question text is wrapped in H2 inside its own table, which comes before the
			// answer table.
			contenu = contenu.concat("<TD><H2>" + texteQuestion + "</TD>");
			contenu = contenu.concat("</TABLE>" + CR);
			contenu = contenu.concat("<BR>" + CR);

			// Image questions open their own tables in the type switch below, so only the other
			// types open the answer table here. The </TABLE> written after the switch is added for
			// every type.
			if (question.getType() != Question.IMAGE)
				contenu = contenu.concat("<TABLE CELLPADDING=\"0\" CELLSPACING=\"0\" WIDTH=\"70%\" BORDER=\"0\">" + CR);

			// The values below are shared by the type cases. etiquettes tells the applets whether
			// ABC labels are shown (1) or not (0). The Arial 12 metrics measure choice texts for
			// applet widths, and the label image width comes from a.gif in the quiz's divers
			// folder.
			String textetC = "";
			String nom = "";
			int etiquettes = 0;
			etiquettes = (quiz.isABCLabelsShowing()) ? 1 : 0;
			int largeurEtiquettes = 0;
			Font font = new Font ("Arial",Font.PLAIN,12);
			// Measuring text needs a Graphics from the quiz frame, so the frame must be able to
			// provide one while the export runs.
			Graphics graph = oQuizFrame.getGraphics ();
			FontMetrics fm = graph.getFontMetrics (font);
			// repDivers is a file-system path used only to read label image sizes. The pages
			// themselves refer to divers/ relative to their own folder.
			String repDivers = quiz.getFichier().getParent() + File.separator + quiz.getShortName() + File.separator + "divers" + File.separator;
			ImageIcon etiq = new ImageIcon(repDivers + "a.gif");
			int largeur_etiq = etiq.getIconWidth ();

			switch (question.getType())
			{
			case Question.CHOIX_MULTIPLE :
			case Question.REPONSE_MULTIPLE :
				textetC = "";
				nom = "";
				// Writes one table row per choice: the label image, the input, then the choice
				// text or image. Label images a.gif to j.gif cover choices 0 to 9. Every input is
				// named choix and carries its 0-based index as value.
				for (int i=0;i<question.getNbChoixReponses();i++)
				{
					if (quiz.isABCLabelsShowing())
					{
						switch(i)
						{
						case 0 :
							nom = "a.gif";
							break;
						case 1 :
							nom = "b.gif";
							break;
						case 2 :
							nom = "c.gif";
							break;
						case 3 :
							nom = "d.gif";
							break;
						case 4 :
							nom = "e.gif";
							break;
						case 5 :
							nom = "f.gif";
							break;
						case 6 :
							nom = "g.gif";
							break;
						case 7 :
							nom = "h.gif";
							break;
						case 8 :
							nom = "i.gif";
							break;
						case 9 :
							nom = "j.gif";
							break;
						default :
							break;
						}

						contenu = contenu.concat("<TR><TD WIDTH=\"50\"><H2>" + "<IMG SRC=\"divers/" + nom + "\" BORDER=\"0\"></TD>" + CR);
					}
					else
					{
						contenu = contenu.concat("<TD WIDTH=\"50\"></TD>" + CR);
					}

					// Single-answer questions get radio buttons, and so do multiple-answer
					// questions that do not require every correct answer, so only one can be
					// picked. A multiple-answer question that requires all answers gets checkboxes
					// instead.
					if (question.getType() == Question.CHOIX_MULTIPLE)
					{
						contenu = contenu.concat("<TD WIDTH=\"40\"><H2>" + "<INPUT TYPE=\"RADIO\" VALUE=\"" + String.valueOf(i) + "\" NAME=\"choix\" onClick=\"effacer()\"></TD>" + CR);
					}
					else
					{
						if (!question.isMustCheckAllAnswers())
						{
							contenu = contenu.concat("<TD WIDTH=\"40\"><H2>" + "<INPUT TYPE=\"RADIO\" VALUE=\"" + String.valueOf(i) + "\" NAME=\"choix\" onClick=\"effacer()\"></TD>" + CR);
						}
						else
						{
							contenu = contenu.concat("<TD WIDTH=\"40\"><H2>" + "<INPUT TYPE=\"CHECKBOX\" VALUE=\"" + String.valueOf(i) + "\" NAME=\"choix\" onClick=\"effacer()\"></TD>" + CR);
						}
					}

					contenu = contenu.concat("<TD ALIGN=\"LEFT\"> " + CR);

					// For image choices, the document's plain text is the image file name under
					// librairie/, and a blank name writes no image. Otherwise the choice is
					// rendered with tags inside H2.
					if (question.isImage())
					{
						try
						{
							textetC = question.getChoixReponse(i).getText(0, question.getChoixReponse(i).getLength());
						}
						catch(Exception e)
						{
						}

						if (!textetC.trim().equals(""))
						{
							contenu = contenu.concat("&nbsp;&nbsp;&nbsp;<IMG SRC=\"librairie/" + textetC + "\"><BR>" + CR);
						}
					}
					else
					{
						textetC = StyledDocumentToHTML(question.getChoixReponse(i), true);
						contenu = contenu.concat("<H2>" + textetC + CR);
					}

					contenu = contenu.concat("</TD></TR>" + CR);
					// Spacer rows between choices are 15 px high without labels and 5 px high with
					// them.
					if ((quiz.isABCLabelsShowing()) == false)
					{
						contenu = contenu.concat("<TR HEIGHT=\"15\"><TD><IMG SRC=\"divers/spacer.gif\" BORDER=\"0\"></TD><TD></TD><TD></TD></TR>" + CR);
					}
					else
					{
						contenu = contenu.concat("<TR HEIGHT=\"5\"><TD><IMG SRC=\"divers/spacer.gif\" BORDER=\"0\"></TD><TD></TD><TD></TD></TR>" + CR);
					}
				}
				break;

			case Question.VRAI_OU_FAUX :
				textetC = "";
				nom = "";
				// True/false always writes exactly two rows, for choices 0 and 1. Their radio
				// buttons are named boutonradio instead of choix.
				for (int i=0;i<2;i++) {
					contenu = contenu.concat("<TR>" + CR);
					if (quiz.isABCLabelsShowing())
					{
						switch(i)
						{
						case 0 :
							nom = "a.gif";
							break;
						case 1 :
							nom = "b.gif";
							break;
						default :
							break;
						}

						contenu = contenu.concat("<TD WIDTH=\"50\"><H2>" + "<IMG SRC=\"divers/" + nom + "\" BORDER=\"0\"></TD>" + CR);
					}
					else
					{
						contenu = contenu.concat("<TD WIDTH=\"50\"></TD>" + CR);
					}
					textetC = StyledDocumentToHTML(question.getChoixReponse(i), true);
					contenu = contenu.concat("<TD WIDTH=\"40\"><H2>" + "<INPUT TYPE=\"RADIO\" VALUE=\"" + String.valueOf(i) + "\" NAME=\"boutonradio\" onClick=\"effacer()\">" + CR);
					contenu = contenu.concat("</TD>" + CR);
					contenu = contenu.concat("<TD ALIGN=\"LEFT\"><H2>" + textetC + "</TD></TR>" + CR);
					contenu = contenu.concat("</TD></TR>" + CR);
					if ((quiz.isABCLabelsShowing()) == false) contenu = contenu.concat("<TR HEIGHT=\"15\"><TD><IMG SRC=\"divers/spacer.gif\" BORDER=\"0\"></TD><TD></TD><TD></TD></TR>" + CR);
				}
				break;

			case Question.TEST_DE_CLOSURE :
			{
				contenu = contenu.concat("<TR><TD>" + CR);

				contenu = contenu.concat("<H2>" + CR);

				// nombreLacunes is the number of gaps that getClosures finds in choice 0. That
				// call also sets each gap's position to its character offset.
				Vector closures = getClosures(question.getChoixReponse(0));
				int nombreLacunes = closures.size();

				StyledDocument doc = question.getChoixReponse(0);

				doc = StyledDocumentToolKit.getStyledDocumentCopy(doc);

				// remplace chaque lacune par son texte dans la copie
				for (int i=0; i<doc.getLength(); i++)
				{
					Element element = doc.getCharacterElement(i);
					Object obj = element.getAttributes ().getAttribute(StyleConstants.ComponentAttribute);
					if (obj instanceof Closure)
					{
						Closure closure  = (Closure)obj;
						try
						{
							// Each gap is one character whose component attribute is a Closure. It
							// is removed and closure.toString() is inserted at the same offset
							// with no attributes. The loop bound reads getLength() again on each
							// pass, so the loop covers the longer document and carries on through
							// the inserted text.
							doc.remove (i, 1);
							doc.insertString (i, closure.toString(), null);
						}
						catch(Exception e)
						{
						}
					}
				}

				String texteavecLacunes = StyledDocumentToHTML(doc, true);

				// For single-choice gaps with the answer list enabled, the expected answers are
				// listed under the text, sorted and joined by " - ". They pass through one
				// ;-separated string and a StringTokenizer, which splits any answer containing ;
				// and drops empty ones. Collections.sort uses String order, so uppercase sorts
				// before lowercase. Example: chat and arbre give arbre - chat.
				if (question.getTypeAux() == Closure.CHOIX_SIMPLE && question.isAnswerListDisplayed())
				{
					Vector vecClosures = getClosures(question.getChoixReponse(0));
					String[] reptest = new String[vecClosures.size()];

					for (int j=0; j<vecClosures.size(); j++)
					{
						Closure closure = (Closure)vecClosures.get(j);
						reptest[j] = closure.getChoix(0);
					}

					String jetonsRep = "";

					for (int j=0; j<nombreLacunes; j++)
					{
						jetonsRep = jetonsRep + reptest[j] + ";";
					}

					StringTokenizer jetons = new StringTokenizer (jetonsRep, ";");
					Vector v = new Vector();

					while (jetons.hasMoreTokens())
					{
						v.add(jetons.nextToken());
					}

					Collections.sort(v);

					Enumeration e = v.elements();

					String temp = "";

					while (e.hasMoreElements())
					{
						temp = temp + e.nextElement().toString() + " - ";
					}

					// The three characters removed are the trailing " - ". An empty list leaves
					// temp empty, and only the two <BR> are added.
					if (temp.length() > 0)
						temp = temp.substring(0, temp.length()-3);

					texteavecLacunes = texteavecLacunes + "<BR><BR>" + CR + temp + CR;
				}

				contenu = contenu.concat(texteavecLacunes + CR);

				contenu = contenu.concat("</TD></TR> " + CR);
				break;
			}

			case Question.LACUNE :
				contenu = contenu.concat("<TR><TD ALIGN=\"CENTER\">" + CR);
				contenu = contenu.concat("<INPUT TYPE=\"TEXT\" NAME=\"champ_saisie\" onKeyDown=\"doKeyCheckSaisie(event)\" onFocus=\"setCaretAtEnd(this)\" SIZE=\"40\">" + CR);
				contenu = contenu.concat("</TD></TR> " + CR);
				break;

			case Question.DICTEE :
				contenu = contenu.concat("<TR><TD ALIGN=\"CENTER\">" + CR);
				contenu = contenu.concat("<TEXTAREA NAME=\"champ_saisie\" ROWS=\"10\" COLS=\"60\" WRAP=\"VIRTUAL\">" + CR);
				contenu = contenu.concat("</TEXTAREA>" + CR);
				contenu = contenu.concat("</TD></TR> " + CR);
				break;

			case Question.MISE_EN_ORDRE :
			{
				// Ordering questions measure their labels from un.gif instead of a.gif. When
				// labels are shown, 10 px is added to that width.
				etiq = new ImageIcon(repDivers + "un.gif");
				largeur_etiq = etiq.getIconWidth ();
				if (quiz.isABCLabelsShowing())
				{
					largeurEtiquettes = largeur_etiq + 10;
				}
				else
				{
					largeurEtiquettes = 0;
				}

				// largeur de l'applet : plus long des choix
				int appletW = 0;
				// The applet width is the widest choice in Arial 12 plus 30, the label width and
				// 10, and never less than 300. The height gives each choice 50 px plus 20.
				// Example: a widest choice of 180 px with labels from a 20 px un.gif gives 180 +
				// 30 + 30 + 10 = 250, raised to 300, and four choices give a height of 220. A
				// choice whose text cannot be read adds nothing to the width.
				for (int i=0; i<question.getNbChoixReponses(); i++)
				{
					Label label_largeur = new Label();
					try
					{
						StyledDocument doc = question.getChoixReponse(i);
						label_largeur.setText(doc.getText(0, doc.getLength()));
						label_largeur.setFont(font);
						int larg = fm.stringWidth(label_largeur.getText());
						appletW = Math.max(appletW, larg);
					}
					catch (Exception e)
					{
					}
				}
				appletW += 30 + largeurEtiquettes + 10;
				appletW = Math.max(appletW, 300);
				int appletH = question.getNbChoixReponses() * 50 + 20;

				contenu = contenu.concat("<TR><TD ALIGN=\"CENTER\">" + CR);
				contenu = contenu.concat("<SCRIPT LANGUAGE=\"JAVASCRIPT\"><!--" + CR);
				// The applet tag is written through document.write, so the pchoix parameters can
				// include the live etat values from parent.exercice, joined into the string when
				// the page loads.
				contenu = contenu.concat("document.write('<APPLET ARCHIVE=\"applets.jar\" CODE=\"Glisser_Relacher.class\" WIDTH=\"" + appletW + "\" HEIGHT=\"" + appletH + "\">')" + CR);
				contenu = contenu.concat("document.write('<PARAM NAME = nbchoix VALUE =\"" + question.getNbChoixReponses() + "\">')" + CR);
				contenu = contenu.concat("document.write('<PARAM NAME = couleur VALUE =\"" + quiz.getBgColor().getRed() + "," + quiz.getBgColor().getGreen() + "," + quiz.getBgColor().getBlue() + "\">')" + CR);
				contenu = contenu.concat("document.write('<PARAM NAME = largeur VALUE = \"" + appletW + "\">')" + CR);
				contenu = contenu.concat("document.write('<PARAM NAME = hauteur VALUE = \"" + appletH + "\">')" + CR);
				contenu = contenu.concat("document.write('<PARAM NAME = etiquettes VALUE = \"" + etiquettes + "\">')" + CR);
				contenu = contenu.concat("document.write('<PARAM NAME = type_applet VALUE = \"1\">')" + CR);
				contenu = contenu.concat("document.write('<PARAM NAME = texte_images VALUE = \"0\">')" + CR);

				// The try wraps the whole loop: a choice that cannot be read ends the list.
				try
				{
					// Parameter names are 1-based (fixe1, choix1, pchoix1), while ordre and the
					// etat fields are 0-based. Slot i shows choice ordre[i], and fixeN is always
					// ---VIDE--- for ordering. Each choice text goes through
					// StyledDocumentToolKit.stringToStringUnicode before it is quoted.
					for (int i=0; i<question.getNbChoixReponses(); i++)
					{
						StyledDocument doc = question.getChoixReponse(ordre[i]);
						contenu = contenu.concat("document.write('<PARAM NAME = \"fixe" + (i + 1) + "\" VALUE =\"---VIDE---\">')" + CR);
						contenu = contenu.concat("document.write('<PARAM NAME = \"choix" + (i + 1) + "\" VALUE =\"" + StyledDocumentToolKit.stringToStringUnicode(doc.getText(0, doc.getLength())) + "\">')" + CR);
						contenu = contenu.concat("document.write('<PARAM NAME = \"pchoix" + (i + 1) + "\" VALUE =\"' + parent.exercice[indicedelapage].etat" + i + " + '\">')" + CR);
					}
				}
				catch (Exception e)
				{
				}

				// These closing lines are written after the try, whatever happened inside it.
				contenu = contenu.concat("document.write('</APPLET>')" + CR);
				contenu = contenu.concat("-->" + CR);
				contenu = contenu.concat("</SCRIPT>" + CR);
				contenu = contenu.concat("</TD></TR> " + CR);
				break;
			}

			case Question.ASSOCIATION :
			{
				int appletW = 0;
				int appletH = 0;
				int largeurFixe = 0;
				// Association applets are always at least as tall as the ordering layout: 50 px
				// per pair plus 20.
				int appletHmin = question.getNbChoixReponses() * 50 + 20;

				// colonne fixe : images ou textes
				if (question.isImage())
				{
					// When the fixed column holds images, each file named by a choice's text under
					// quiz.getLibrairieFolder() is measured. The widest image sets the column
					// width, and each image adds its height plus 12 to the applet height. Example:
					// images 100 and 80 px high give 204, then raised to at least appletHmin.
					for (int i=0; i<question.getNbChoixReponses(); i++)
					{
						try
						{
							StyledDocument doc = question.getChoixReponse(i);
							ImageIcon ic = new ImageIcon(quiz.getLibrairieFolder() + doc.getText(0, doc.getLength()));
							int larg = ic.getIconWidth();
							largeurFixe = Math.max(largeurFixe, larg);
							appletH += ic.getIconHeight() + 12;
						}
						catch (Exception e)
						{
						}
					}
				}
				else
				{
					for (int i=0; i<question.getNbChoixReponses(); i++)
					{
						Label label_largeur = new Label();
						try
						{
							StyledDocument doc = question.getChoixReponse(i);
							label_largeur.setText(doc.getText(0, doc.getLength()));
							label_largeur.setFont(font);
							int larg = fm.stringWidth(label_largeur.getText());
							largeurFixe = Math.max(largeurFixe, larg);
						}
						catch (Exception e)
						{
						}
					}
					appletH = question.getNbChoixReponses() * 50 + 20;
				}
				appletH = Math.max(appletH, appletHmin);

				// colonne mobile
				for (int i=0; i<question.getNbChoixReponses(); i++)
				{
					Label label_largeur = new Label();
					try
					{
						StyledDocument doc = question.getChoixReponse2(i);
						label_largeur.setText(doc.getText(0, doc.getLength()));
						label_largeur.setFont(font);
						int larg = fm.stringWidth(label_largeur.getText());
						appletW = Math.max(appletW, larg);
					}
					catch (Exception e)
					{
					}
				}
				// The width adds the widest mobile text, the fixed column width, the label width
				// and fixed margins of 30, 30, 10 and 50, with a minimum of 300. Example with no
				// label width: a 120 px fixed column and mobile texts up to 150 px give 150 + 30 +
				// 120 + 30 + 10 + 50 = 390.
				appletW += 30 + largeurEtiquettes + largeurFixe + 30 + 10 + 50;
				appletW = Math.max(appletW, 300);
				// texte_images tells the applet whether the fixed items are image file names (1)
				// or texts (0).
				int texte_images = question.isImage() ? 1 : 0;

				contenu = contenu.concat("<TR><TD ALIGN=\"CENTER\">" + CR);
				contenu = contenu.concat("<SCRIPT LANGUAGE=\"JAVASCRIPT\"><!--" + CR);
				contenu = contenu.concat("document.write('<APPLET ARCHIVE=\"applets.jar\" CODE=\"Glisser_Relacher.class\" WIDTH=\"" + appletW + "\" HEIGHT=\"" + appletH + "\">')" + CR);
				contenu = contenu.concat("document.write('<PARAM NAME = nbchoix VALUE =\"" + question.getNbChoixReponses() + "\">')" + CR);
				contenu = contenu.concat("document.write('<PARAM NAME = couleur VALUE =\"" + quiz.getBgColor().getRed() + "," + quiz.getBgColor().getGreen() + "," + quiz.getBgColor().getBlue() + "\">')" + CR);
				contenu = contenu.concat("document.write('<PARAM NAME = largeur VALUE = \"" + appletW + "\">')" + CR);
				contenu = contenu.concat("document.write('<PARAM NAME = hauteur VALUE = \"" + appletH + "\">')" + CR);
				contenu = contenu.concat("document.write('<PARAM NAME = etiquettes VALUE = \"" + etiquettes + "\">')" + CR);
				contenu = contenu.concat("document.write('<PARAM NAME = type_applet VALUE = \"2\">')" + CR);
				contenu = contenu.concat("document.write('<PARAM NAME = texte_images VALUE = \"" + texte_images + "\">')" + CR);

				try
				{
					// Fixed items keep the authored order, while the mobile item at slot i is
					// choice2 number ordre[i]. The shuffle therefore moves only the mobile column.
					for (int i=0; i<question.getNbChoixReponses(); i++)
					{
						StyledDocument doc = question.getChoixReponse(i);
						StyledDocument doc2 = question.getChoixReponse2(ordre[i]);
						contenu = contenu.concat("document.write('<PARAM NAME = \"fixe" + (i + 1) + "\" VALUE =\"" + StyledDocumentToolKit.stringToStringUnicode(doc.getText(0, doc.getLength())) + "\">')" + CR);
						contenu = contenu.concat("document.write('<PARAM NAME = \"choix" + (i + 1) + "\" VALUE =\"" + StyledDocumentToolKit.stringToStringUnicode(doc2.getText(0, doc2.getLength())) + "\">')" + CR);
						contenu = contenu.concat("document.write('<PARAM NAME = \"pchoix" + (i + 1) + "\" VALUE =\"' + parent.exercice[indicedelapage].etat" + i + " + '\">')" + CR);
					}
				}
				catch (Exception e)
				{
				}

				contenu = contenu.concat("document.write('</APPLET>')" + CR);
				contenu = contenu.concat("-->" + CR);
				contenu = contenu.concat("</SCRIPT>" + CR);
				contenu = contenu.concat("</TD></TR> " + CR);
				break;
			}

			case Question.IMAGE :
			{
				int appletW = 0;
				int appletH = 0;

				try
				{
					// The image question stores its picture's file name as the plain text of
					// getAux(). The applet is at least 320 px wide and at least 30 px per zone,
					// and 50 px taller than the picture. Example: a 400 x 300 picture with 5 zones
					// gives an applet of 400 x 350 in a table 700 px wide. The lines after the try
					// are written whatever happens inside it.
					StyledDocument doc = question.getAux();
					String strImg = doc.getText(0, doc.getLength());
					ImageIcon img = new ImageIcon(quiz.getLibrairieFolder() + strImg);
					appletW = Math.max(img.getIconWidth(), question.getNbChoixReponses() * 30);
					appletW = Math.max(appletW, 320);
					appletH = img.getIconHeight() + 50;
					int tabWidth = appletW + 300;

					contenu = contenu.concat("<CENTER>" + CR);
					contenu = contenu.concat("<TABLE CELLPADDING=\"0\" CELLSPACING=\"0\" WIDTH=\"" + tabWidth + "\" BORDER=\"0\">" + CR);
					contenu = contenu.concat("<TR><TD ALIGN=\"CENTER\">" + CR);
					contenu = contenu.concat("<SCRIPT LANGUAGE=\"JAVASCRIPT\"><!--" + CR);
					contenu = contenu.concat("document.write('<APPLET ARCHIVE=\"applets.jar\" CODE=\"GRImage.class\" WIDTH=\"" + appletW + "\" HEIGHT=\"" + appletH + "\">')" + CR);
					contenu = contenu.concat("document.write('<PARAM NAME = nbchoix VALUE =\"" + question.getNbChoixReponses() + "\">')" + CR);
					contenu = contenu.concat("document.write('<PARAM NAME = couleur VALUE =\"" + quiz.getBgColor().getRed() + "," + quiz.getBgColor().getGreen() + "," + quiz.getBgColor().getBlue() + "\">')" + CR);
					contenu = contenu.concat("document.write('<PARAM NAME = largeur VALUE = \"" + appletW + "\">')" + CR);
					contenu = contenu.concat("document.write('<PARAM NAME = hauteur VALUE = \"" + appletH + "\">')" + CR);
					contenu = contenu.concat("document.write('<PARAM NAME = image VALUE = \"librairie/" + strImg + "\">')" + CR);

					for (int i=0; i<question.getNbChoixReponses(); i++)
					{
						doc = question.getChoixReponse(i);
						// pzone i carries the zone's definition as the choice's raw text,
						// unconverted, and pchoix i carries the live etat value. These names are
						// 0-based, unlike the ordering and association parameters.
						contenu = contenu.concat("document.write('<PARAM NAME = pzone" + i + " VALUE = \"" + doc.getText(0, doc.getLength()) + "\">')" + CR);
						contenu = contenu.concat("document.write('<PARAM NAME = pchoix" + i + " VALUE = \"' + parent.exercice[indicedelapage].etat" + i + " + '\">')" + CR);
					}
				}
				catch (Exception e)
				{
				}

				contenu = contenu.concat("document.write('</APPLET>')" + CR);
				contenu = contenu.concat("-->" + CR);
				contenu = contenu.concat("</SCRIPT>" + CR);
				// A 10 px cell separates the applet from the 250 px legend table.
				contenu = contenu.concat("</TD><TD WIDTH=\"10\">&nbsp;</TD><TD>" + CR);
				contenu = contenu.concat("<TABLE CELLPADDING=\"0\" CELLSPACING=\"0\" WIDTH=\"250\" BORDER=\"0\">" + CR);
				contenu = contenu.concat("<TR HEIGHT=\"15\"><TD><IMG SRC=\"divers/spacer.gif\" BORDER=\"0\"></TD><TD></TD></TR>" + CR);

				nom = "";
				// The legend lists the zone answers with the letters (A) to (J) for the first ten,
				// each one rendered with tags from getChoixReponse2.
				for (int i=0; i<question.getNbChoixReponses(); i++)
				{
					switch(i)
					{
					case 0 :
						nom = "(A) ";
						break;
					case 1 :
						nom = "(B) ";
						break;
					case 2 :
						nom = "(C) ";
						break;
					case 3 :
						nom = "(D) ";
						break;
					case 4 :
						nom = "(E) ";
						break;
					case 5 :
						nom = "(F) ";
						break;
					case 6 :
						nom = "(G) ";
						break;
					case 7 :
						nom = "(H) ";
						break;
					case 8 :
						nom = "(I) ";
						break;
					case 9 :
						nom = "(J) ";
						break;
					default :
						break;
					}

					contenu = contenu.concat("<TR><TD WIDTH=\"30\"><H2>" + nom + "</TD>" + CR);
					contenu = contenu.concat("<TD ALIGN=\"LEFT\"> " + CR);
					contenu = contenu.concat("<H2>" + StyledDocumentToHTML(question.getChoixReponse2(i), true) + CR);
					contenu = contenu.concat("</TD></TR>" + CR);
					contenu = contenu.concat("<TR HEIGHT=\"15\"><TD><IMG SRC=\"divers/spacer.gif\" BORDER=\"0\"></TD><TD></TD></TR>" + CR);
				}

				contenu = contenu.concat("</TD></TR>" + CR);
				contenu = contenu.concat("</TABLE>" + CR);
				contenu = contenu.concat("</CENTER>" + CR);
				break;
			}

			default :
				break;
			}
			// These lines close the answer table and the CENTER opened before the type switch.
			contenu = contenu.concat("</TABLE> " + CR);
			contenu = contenu.concat("</CENTER>" + CR);

			contenu = contenu.concat("</FORM>" + CR);

			contenu = contenu.concat("<SCRIPT LANGUAGE=\"JAVASCRIPT\"><!--" + CR);

			// Only the first question's page makes memoire() depend on parent.conversionaFaire
			// being false; every other page calls it without a condition. In both cases an empty
			// message is first written through parent.documentWrite.
			if (noQuestion+1 == 1)
			{
				contenu = contenu.concat("  if (parent.conversionaFaire == false) {" + CR);
			}
			contenu = contenu.concat("      var messvide = \"\"" + CR);
			contenu = contenu.concat("      parent.documentWrite(messvide)" + CR);
			contenu = contenu.concat("      memoire()" + CR);
			if (noQuestion+1 == 1)
			{
				contenu = contenu.concat("}" + CR);
			}
			contenu = contenu.concat("-->" + CR);
			contenu = contenu.concat("</SCRIPT>" + CR);

			contenu = contenu.concat("</TD></TR>" + CR);
			contenu = contenu.concat("</TABLE> " + CR);
			contenu = contenu.concat("</BODY>" + CR);
			contenu = contenu.concat("</HTML>");

			// The page is named like its script, with the same two-digit padding. It is converted
			// to entities just before it is written.
			String nomHTML = "question";
			if ((noQuestion + 1) < 10)
				nomHTML = nomHTML.concat("0" + String.valueOf(noQuestion + 1) + ".html");
			else
				nomHTML = nomHTML.concat(String.valueOf(noQuestion + 1) + ".html");

			contenu = convertirISOLatin(contenu);

			ecrireFichier(contenu, nomHTML, quiz, oQuizFrame);
		}

		// page de passage ASP
		if (quiz.getType() == Quiz.SOMMATIF)
		{
			// contenuASP and compteur hold the lines of this export's questions, emptied above. The
			// redirect line "red" is appended after everything already collected.
			contenuASP = contenuASP.concat("red = Chr(13) & Chr(10) & \"location.href = parent.pageActuelle\" & Chr(13) & Chr(10)" + CR);

			// passage.asp opens with an ASP block that defines a0 to a(compteur - 1) and red. When
			// the session value CODE_ENTREE equals HTML4Converter.code_random, they hold the
			// collected JS lines; otherwise each holds only a line break. In that case the page
			// writes no answers and no redirect.
			String contenu = "";

			contenu = contenu.concat("<%" + CR);
			contenu = contenu.concat("  If (Session(\"CODE_ENTREE\") = \"" + HTML4Converter.code_random + "\") Then " + CR);
			contenu = contenu.concat(contenuASP + CR);
			contenu = contenu.concat("  Else" + CR);
			for (int i=0; i<compteur; i++)
			{
				contenu = contenu.concat("    a" + i + " = \"" + "\" & Chr(13) & Chr(10)" + CR);
			}
			contenu = contenu.concat("    red = \"\" & Chr(13) & Chr(10)" + CR);
			contenu = contenu.concat("  End If" + CR);
			contenu = contenu.concat("%>" + CR);

			contenu = contenu.concat("<HTML>" + CR);
			contenu = contenu.concat("<HEAD>" + CR);
			contenu = contenu.concat("<META http-equiv=\"Content-Type\" content=\"text/html; charset=iso-8859-1\">" + CR);
			contenu = contenu.concat("</HEAD>" + CR);
			contenu = contenu.concat("<BODY BGCOLOR=\"#" + toPaddedHex(quiz.getBgColor().getRed()) + toPaddedHex(quiz.getBgColor().getGreen()) + toPaddedHex(quiz.getBgColor().getBlue()) + "\" MARGINWIDTH=\"20\" MARGINHEIGHT=\"10\" LEFTMARGIN=\"20\" TOPMARGIN=\"10\">" + CR);
			contenu = contenu.concat("<SCRIPT LANGUAGE=\"JavaScript\"><!--" + CR);

			// Inside the page's script element, the ASP writes each aN and then red. The browser
			// thus runs the answer assignments and, when they are set, the jump to
			// parent.pageActuelle. Example: with compteur = 2 this writes response.write a0,
			// response.write a1, then response.write red.
			contenu = contenu.concat("<%" + CR);
			for (int i=0; i<compteur; i++)
			{
				contenu = contenu.concat("response.write a" + i + CR);
			}
			contenu = contenu.concat("response.write red %>" + CR);
			contenu = contenu.concat("-->" + CR);
			contenu = contenu.concat("</SCRIPT>" + CR);
			contenu = contenu.concat("</BODY>" + CR);
			contenu = contenu.concat("</HTML>" + CR);
			// After the page content, CODE_ENTREE is set to an empty string in the session.
			contenu = contenu.concat("<%" + CR);
			contenu = contenu.concat("  Session(\"CODE_ENTREE\") = \"" + "\"" + CR);
			contenu = contenu.concat("%>" + CR);

			ecrireFichier(contenu, "passage.asp", quiz, oQuizFrame);
		}

		// barre de navigation
		String contenu = "";

		// navig.html is the navigation frame. Its page-changing functions all build a page name
		// the same way: parent.racineQuest, then the question number in
		// parent.tableauQuestions[parent.indicePage] padded to two digits, then .html. For
		// example, number 7 gives the root followed by 07.html. In summative quizzes each of them
		// first calls parent.contenu.evaluation(false).
		contenu = contenu.concat("<HTML>" + CR);
		contenu = contenu.concat("<HEAD>" + CR);
		contenu = contenu.concat("<META http-equiv=\"Content-Type\" content=\"text/html; charset=iso-8859-1\">" + CR);
		contenu = contenu.concat("<TITLE></TITLE>" + CR + CR);
		contenu = contenu.concat("<SCRIPT LANGUAGE=\"JavaScript\"><!--" + CR);
		contenu = contenu.concat(CR);
		// racineNom copies parent.racineQuest when navig.html loads. changerNo reads
		// parent.racineQuest directly instead.
		contenu = contenu.concat("  var racineNom = parent.racineQuest" + CR);
		contenu = contenu.concat(CR);
		// pageResultats stores the current question page in parent.pageActuelle, which is the
		// target of passage.asp's redirect. It then shows resultats.html in the content frame and
		// reloads this frame, so its links are written again with page_score true.
		contenu = contenu.concat("  function pageResultats() {" + CR);

		if (quiz.getType() == Quiz.SOMMATIF)
		{
			contenu = contenu.concat("    parent.contenu.evaluation(false)" + CR);
		}

		contenu = contenu.concat("    parent.page_score = true" + CR);
		contenu = contenu.concat("    parent.contenu.sortie()" + CR);

		contenu = contenu.concat("    if (parent.tableauQuestions[parent.indicePage] < 10) {" + CR);
		contenu = contenu.concat("      parent.pageActuelle = racineNom + \"0\" + eval(parent.tableauQuestions[parent.indicePage]) + \".html\"" + CR);
		contenu = contenu.concat("    } else {" + CR);
		contenu = contenu.concat("      parent.pageActuelle = racineNom + eval(parent.tableauQuestions[parent.indicePage]) + \".html\"" + CR);
		contenu = contenu.concat("    }" + CR);
		contenu = contenu.concat("    parent.contenu.location.href = \"resultats.html\"" + CR);
		contenu = contenu.concat("    location.reload(true)" + CR);
		contenu = contenu.concat("  }" + CR);
		contenu = contenu.concat(CR);
		// The submit confirmation exists only when results are sent by email. Its text is the
		// soumissionq preference with line feeds turned into spaces, so it stays on one line
		// inside the JS string.
		if (quiz.isSendingResultByEmail())
		{
			contenu = contenu.concat("  function confirmerSoumission() {" + CR);
			contenu = contenu.concat("    var questSoum = \"" + quiz.getPreference().soumissionq.replace('\n',' ') + "\"" + CR);
			contenu = contenu.concat("    questSoum = escape(questSoum)" + CR);
			contenu = contenu.concat("    questSoum = parent.convertir(questSoum)" + CR);
			contenu = contenu.concat("    questSoum = unescape(questSoum)" + CR);
			contenu = contenu.concat("    conf = confirm(questSoum)" + CR);
			contenu = contenu.concat("    parent.contenu.soumettre(conf)" + CR);
			contenu = contenu.concat("  }" + CR);
		}

		contenu = contenu.concat(CR);
		// changerNo receives the select's option value. 0 is the top option that shows the current
		// position and does nothing; any other value is a 1-based position in the display order.
		contenu = contenu.concat("  function changerNo(pageNo) {" + CR);
		if (quiz.getType() == Quiz.SOMMATIF)
		{
			contenu = contenu.concat("    parent.contenu.evaluation(false)" + CR);
		}
		// parseInt turns the option's string value into a number. indicePage becomes pageNo - 1, a
		// 0-based position in tableauQuestions.
		contenu = contenu.concat("    pageNo = parseInt(pageNo)" + CR);
		contenu = contenu.concat("    if (pageNo == 0) return" + CR);
		contenu = contenu.concat("    parent.contenu.sortie()" + CR);
		contenu = contenu.concat("    parent.indicePage = pageNo - 1" + CR);

		contenu = contenu.concat("    if (parent.tableauQuestions[parent.indicePage] < 10) {" + CR);
		contenu = contenu.concat("      var pageEncours = parent.racineQuest + \"0\" + eval(parent.tableauQuestions[parent.indicePage]) + \".html\"" + CR);
		contenu = contenu.concat("    } else {" + CR);
		contenu = contenu.concat("      var pageEncours = parent.racineQuest + eval(parent.tableauQuestions[parent.indicePage]) + \".html\"" + CR);
		contenu = contenu.concat("    }" + CR);

		contenu = contenu.concat("    parent.contenu.location.href = pageEncours" + CR);
		contenu = contenu.concat("    location.reload(true)" + CR);
		contenu = contenu.concat("  }" + CR);
		contenu = contenu.concat(CR);
		// pageDebut jumps to position 0, and pageFin jumps to position parent.nombreAafficher - 1.
		contenu = contenu.concat("  function pageDebut() {" + CR);
		if (quiz.getType() == Quiz.SOMMATIF)
		{
			contenu = contenu.concat("    parent.contenu.evaluation(false)" + CR);
		}
		contenu = contenu.concat("    parent.contenu.sortie()" + CR);
		contenu = contenu.concat("    parent.indicePage = 0" + CR);

		contenu = contenu.concat("    if (parent.tableauQuestions[parent.indicePage] < 10) {" + CR);
		contenu = contenu.concat("      var pageEncours = racineNom + \"0\" + eval(parent.tableauQuestions[parent.indicePage]) + \".html\"" + CR);
		contenu = contenu.concat("    } else {" + CR);
		contenu = contenu.concat("      var pageEncours = racineNom + eval(parent.tableauQuestions[parent.indicePage]) + \".html\"" + CR);
		contenu = contenu.concat("    }" + CR);

		contenu = contenu.concat("    parent.contenu.location.href = pageEncours" + CR);
		contenu = contenu.concat("    location.reload(true)" + CR);
		contenu = contenu.concat("  }" + CR);
		contenu = contenu.concat(CR);
		contenu = contenu.concat("  function pageFin() {" + CR);
		if (quiz.getType() == Quiz.SOMMATIF)
		{
			contenu = contenu.concat("    parent.contenu.evaluation(false)" + CR);
		}
		contenu = contenu.concat("    parent.contenu.sortie()" + CR);
		contenu = contenu.concat("    parent.indicePage = parent.nombreAafficher-1" + CR);

		contenu = contenu.concat("    if (parent.tableauQuestions[parent.indicePage] < 10) {" + CR);
		contenu = contenu.concat("      var pageEncours = racineNom + \"0\" + eval(parent.tableauQuestions[parent.indicePage]) + \".html\"" + CR);
		contenu = contenu.concat("    } else {" + CR);
		contenu = contenu.concat("      var pageEncours = racineNom + eval(parent.tableauQuestions[parent.indicePage]) + \".html\"" + CR);
		contenu = contenu.concat("    }" + CR);

		contenu = contenu.concat("    parent.contenu.location.href = pageEncours" + CR);
		contenu = contenu.concat("    location.reload(true)" + CR);
		contenu = contenu.concat("  }" + CR);
		contenu = contenu.concat(CR);
		// pagePrecedente does not move at the first position, and pageSuivante shows the finquest
		// message at the last one. indicePage therefore stays within 0 to nombreAafficher - 1.
		contenu = contenu.concat("  function pagePrecedente() {" + CR);
		if (quiz.getType() == Quiz.SOMMATIF)
		{
			contenu = contenu.concat("    parent.contenu.evaluation(false)" + CR);
		}
		contenu = contenu.concat("    parent.contenu.sortie()" + CR);

		contenu = contenu.concat("    if (parent.indicePage > 0) {" + CR);
		contenu = contenu.concat("      parent.indicePage = parent.indicePage - 1" + CR);

		contenu = contenu.concat("      if (parent.tableauQuestions[parent.indicePage] < 10) {" + CR);
		contenu = contenu.concat("        var pageEncours = racineNom + \"0\" + eval(parent.tableauQuestions[parent.indicePage]) + \".html\"" + CR);
		contenu = contenu.concat("      } else {" + CR);
		contenu = contenu.concat("        var pageEncours = racineNom + eval(parent.tableauQuestions[parent.indicePage]) + \".html\"" + CR);
		contenu = contenu.concat("      }" + CR);

		contenu = contenu.concat("      parent.contenu.location.href = pageEncours" + CR);
		contenu = contenu.concat("      location.reload(true)" + CR);
		contenu = contenu.concat("    }" + CR);

		contenu = contenu.concat("  }" + CR);
		contenu = contenu.concat(CR);
		contenu = contenu.concat("  function pageSuivante() {" + CR);
		if (quiz.getType() == Quiz.SOMMATIF)
		{
			contenu = contenu.concat("    parent.contenu.evaluation(false)" + CR);
		}
		contenu = contenu.concat("    parent.contenu.sortie()" + CR);

		contenu = contenu.concat("    if (parent.indicePage < parent.nombreAafficher-1) {" + CR);
		contenu = contenu.concat("      parent.indicePage++" + CR);

		contenu = contenu.concat("      if (parent.tableauQuestions[parent.indicePage] < 10) {" + CR);
		contenu = contenu.concat("        var pageEncours = racineNom + \"0\" + eval(parent.tableauQuestions[parent.indicePage]) + \".html\"" + CR);
		contenu = contenu.concat("      } else {" + CR);
		contenu = contenu.concat("        var pageEncours = racineNom + eval(parent.tableauQuestions[parent.indicePage]) + \".html\"" + CR);
		contenu = contenu.concat("      }" + CR);

		contenu = contenu.concat("      parent.contenu.location.href = pageEncours" + CR);
		contenu = contenu.concat("      location.reload(true)" + CR);
		contenu = contenu.concat("    } else {" + CR);
		// At the last position no page changes. The finquest preference is shown in an alert after
		// passing through escape, parent.convertir and unescape.
		contenu = contenu.concat("      var finquiz = \"" + quiz.getPreference().finquest + "\"" + CR);
		contenu = contenu.concat("      finquiz = escape(finquiz)" + CR);
		contenu = contenu.concat("      finquiz = parent.convertir(finquiz)" + CR);
		contenu = contenu.concat("      finquiz = unescape(finquiz)" + CR);
		contenu = contenu.concat("      alert(finquiz)" + CR);
		contenu = contenu.concat("    }" + CR);

		contenu = contenu.concat("  }" + CR);

		// The print window is 700 x 350, centred and raised by 60 px, with both offsets clamped at
		// 0. Example: on a 1024 x 768 screen, left is 162 and top is 209 - 60 = 149.
		// parent.contenu.identification() runs before the window opens.
		contenu = contenu.concat("  function fenetreImpression() {" + CR);
		contenu = contenu.concat("    parent.contenu.identification()" + CR);
		contenu = contenu.concat("    var winl = (screen.width-700)/2" + CR);
		contenu = contenu.concat("    var wint = (screen.height-350)/2 - 60" + CR);
		contenu = contenu.concat("    if (winl < 0) winl = 0" + CR);
		contenu = contenu.concat("    if (wint < 0) wint = 0" + CR);
		contenu = contenu.concat("    var settings = \"menubar,scrollbars,resizable,status,width=700,height=350,top=\"+wint+\",left=\" +winl" + CR);
		contenu = contenu.concat("    window.open(\"imprimer.html\", \"imp\", settings)" + CR);
		contenu = contenu.concat("  }" + CR);

		// movepic swaps an image's source. The arrow images use it to switch between their _on and
		// _off versions on mouse over and mouse out.
		contenu = contenu.concat("  function movepic(img_name, img_src) {" + CR);
		contenu = contenu.concat("    img_name.src = img_src" + CR);
		contenu = contenu.concat("  }" + CR);

		contenu = contenu.concat("-->" + CR);
		contenu = contenu.concat("</SCRIPT>" + CR);

		contenu = contenu.concat("<LINK REL=\"stylesheet\" HREF=\"navig.css\" TYPE=\"text/css\">" + CR);

		contenu = contenu.concat("</HEAD>" + CR);
		contenu = contenu.concat("<BODY BGCOLOR=\"#" + toPaddedHex(quiz.getBgColor().getRed()) + toPaddedHex(quiz.getBgColor().getGreen()) + toPaddedHex(quiz.getBgColor().getBlue()) + "\" MARGINWIDTH=\"20\" MARGINHEIGHT=\"20\" LEFTMARGIN=\"20\" TOPMARGIN=\"20\">" + CR);

		// A showing count of -1 means all questions. nAafficher is the total written in the
		// select's first option.
		int nAafficher = quiz.getShowingQuestion();

		nAafficher = (nAafficher == -1) ? quiz.getQuestionCount() : nAafficher;

		// The bar is a column of right-aligned link rows, 19 px high, over palette.gif. A row
		// whose link does not apply to this quiz type or page state gets an empty cell.
		contenu = contenu.concat("  <TABLE BORDER=\"0\" CELLPADDING=\"0\" CELLSPACING=\"0\" WIDTH=\"101\">" + CR);
		contenu = contenu.concat("   <TR>" + CR);
		contenu = contenu.concat("   <TD HEIGHT=\"75\"></TD>" + CR);
		contenu = contenu.concat("   </TR>" + CR);
		contenu = contenu.concat("   </TABLE>" + CR);

		contenu = contenu.concat("  <TABLE BORDER=\"0\" CELLPADDING=\"0\" CELLSPACING=\"0\" WIDTH=\"101\" BACKGROUND=\"divers/palette.gif\">" + CR);
		contenu = contenu.concat("   <TR>" + CR);
		contenu = contenu.concat("   <TD HEIGHT=\"6\"></TD>" + CR);
		contenu = contenu.concat("   </TR>" + CR);
		contenu = contenu.concat("   <TR>" + CR);
		contenu = contenu.concat("   <TD HEIGHT=\"19\" ALIGN=\"RIGHT\"></TD>" + CR);
		contenu = contenu.concat("   </TR>" + CR);
		contenu = contenu.concat("   <TR>" + CR);
		contenu = contenu.concat("   <SCRIPT LANGUAGE=\"JAVASCRIPT\"><!--" + CR);
		// On the score page, the first row offers the email submit link when that option is
		// enabled. On other pages it offers the results link.
		contenu = contenu.concat("     if (parent.page_score == true) {" + CR);
		if (quiz.isSendingResultByEmail())
		{
			contenu = contenu.concat("       var rien = \" \"" + CR);
			contenu = contenu.concat("       var liensoumettre = \"" + quiz.getPreference().lien_soumettre + "\"" + CR);
			contenu = contenu.concat("       liensoumettre = escape(liensoumettre)" + CR);
			contenu = contenu.concat("       liensoumettre = parent.convertir(liensoumettre)" + CR);
			contenu = contenu.concat("       liensoumettre = unescape(liensoumettre)" + CR);
			// Each link text appears twice: in the JS variable used for the status bar, and in the
			// document.write that shows it, followed by three non-breaking spaces.
			contenu = contenu.concat("       document.write('<TD HEIGHT=\"19\" ALIGN=\"RIGHT\"><A HREF=\"javascript:confirmerSoumission()\" onMouseover=\"window.status=liensoumettre; return(true)\" onMouseout=\"window.status=rien; return(true)\">" + quiz.getPreference().lien_soumettre + "&nbsp;&nbsp;&nbsp;</A></TD>')" + CR);
		}
		else
		{
			contenu = contenu.concat("       document.write('<TD HEIGHT=\"19\" ALIGN=\"RIGHT\"></TD>')" + CR);
		}

		contenu = contenu.concat("     } else {" + CR);
		contenu = contenu.concat("       var rien = \" \"" + CR);
		contenu = contenu.concat("       var lienresultats = \"" + quiz.getPreference().lien_resultats + "\"" + CR);
		contenu = contenu.concat("       lienresultats = escape(lienresultats)" + CR);
		contenu = contenu.concat("       lienresultats = parent.convertir(lienresultats)" + CR);
		contenu = contenu.concat("       lienresultats = unescape(lienresultats)" + CR);
		contenu = contenu.concat("       document.write('<TD HEIGHT=\"19\" ALIGN=\"RIGHT\"><A HREF=\"javascript:pageResultats()\" onMouseover=\"window.status=lienresultats; return(true)\" onMouseout=\"window.status=rien; return(true)\">" + quiz.getPreference().lien_resultats + "&nbsp;&nbsp;&nbsp;</A></TD>')" + CR);
		contenu = contenu.concat("     }" + CR);
		contenu = contenu.concat("   -->" + CR);
		contenu = contenu.concat("   </SCRIPT>" + CR);
		contenu = contenu.concat("   </TR>" + CR);

		// Formative quizzes get a print link on the score page and an empty cell elsewhere.
		// Summative quizzes get an empty row.
		if (quiz.getType() == Quiz.FORMATIF)
		{
			contenu = contenu.concat("   <SCRIPT LANGUAGE=\"JAVASCRIPT\"><!--" + CR);
			contenu = contenu.concat("     if (parent.page_score == true) {" + CR);
			contenu = contenu.concat("       var rien = \" \"" + CR);
			contenu = contenu.concat("       var lienimprimer = \"" + quiz.getPreference().lien_imprimer + "\"" + CR);
			contenu = contenu.concat("       lienimprimer = escape(lienimprimer)" + CR);
			contenu = contenu.concat("       lienimprimer = parent.convertir(lienimprimer)" + CR);
			contenu = contenu.concat("       lienimprimer = unescape(lienimprimer)" + CR);
			contenu = contenu.concat("       document.write('<TD HEIGHT=\"19\" ALIGN=\"RIGHT\"><A HREF=\"javascript:fenetreImpression()\" onMouseover=\"window.status=lienimprimer; return(true)\" onMouseout=\"window.status=rien; return(true)\">" + quiz.getPreference().lien_imprimer + "&nbsp;&nbsp;&nbsp;</A></TD>')" + CR);
			contenu = contenu.concat("     } else" + CR);
			contenu = contenu.concat("       document.write('<TD HEIGHT=\"19\" ALIGN=\"RIGHT\"></TD>')" + CR);
			contenu = contenu.concat("   -->" + CR);
			contenu = contenu.concat("   </SCRIPT>" + CR);
		}
		else
		{
			contenu = contenu.concat("   <TR>" + CR);
			contenu = contenu.concat("   <TD HEIGHT=\"19\" ALIGN=\"RIGHT\"></TD>" + CR);
			contenu = contenu.concat("   </TR>" + CR);
		}

		// The clear link calls parent.contenu.vider() and is written for every quiz type and page
		// state.
		contenu = contenu.concat("   <TR>" + CR);
		contenu = contenu.concat("   <SCRIPT LANGUAGE=\"JAVASCRIPT\"><!--" + CR);
		contenu = contenu.concat("       var rien = \" \"" + CR);
		contenu = contenu.concat("       var lienvider = \"" + quiz.getPreference().lien_vider + "\"" + CR);
		contenu = contenu.concat("       lienvider = escape(lienvider)" + CR);
		contenu = contenu.concat("       lienvider = parent.convertir(lienvider)" + CR);
		contenu = contenu.concat("       lienvider = unescape(lienvider)" + CR);
		contenu = contenu.concat("   -->" + CR);
		contenu = contenu.concat("   </SCRIPT>" + CR);
		contenu = contenu.concat("   <TD HEIGHT=\"19\" ALIGN=\"RIGHT\"><A HREF=\"javascript:parent.contenu.vider()\" onMouseover=\"window.status=lienvider; return(true)\" onMouseout=\"window.status=rien; return(true)\">" + quiz.getPreference().lien_vider + "&nbsp;&nbsp;&nbsp;</A></TD>" + CR);
		contenu = contenu.concat("   </TR>" + CR);
		contenu = contenu.concat("   <TR>" + CR);

		// Only formative quizzes can show the solution link, which calls
		// parent.contenu.solution(). Summative quizzes get an empty cell.
		if (quiz.getType() == Quiz.FORMATIF)
		{
			contenu = contenu.concat("   <SCRIPT LANGUAGE=\"JAVASCRIPT\"><!--" + CR);
			// donnerSolution is indexed by question number: the page shown is question
			// tableauQuestions[indicePage], as in a random-order quiz.
			contenu = contenu.concat("     if (parent.donnerSolution[parent.tableauQuestions[parent.indicePage]] == true && parent.page_score == false) {" + CR);
			contenu = contenu.concat("       var rien = \" \"" + CR);
			contenu = contenu.concat("       var lienreponse = \"" + quiz.getPreference().lien_reponse + "\"" + CR);
			contenu = contenu.concat("       lienreponse = escape(lienreponse)" + CR);
			contenu = contenu.concat("       lienreponse = parent.convertir(lienreponse)" + CR);
			contenu = contenu.concat("       lienreponse = unescape(lienreponse)" + CR);
			contenu = contenu.concat("       document.write('<TD HEIGHT=\"19\" ALIGN=\"RIGHT\"><A HREF=\"javascript:parent.contenu.solution()\" onMouseover=\"window.status=lienreponse; return(true)\" onMouseout=\"window.status=rien; return(true)\">" + quiz.getPreference().lien_reponse + "&nbsp;&nbsp;&nbsp;</A></TD>')" + CR);
			contenu = contenu.concat("     } else" + CR);
			contenu = contenu.concat("       document.write('<TD HEIGHT=\"19\" ALIGN=\"RIGHT\"></TD>')" + CR);
			contenu = contenu.concat("   -->" + CR);
			contenu = contenu.concat("   </SCRIPT>" + CR);
		}
		else
		{
			contenu = contenu.concat("   <TD HEIGHT=\"19\" ALIGN=\"RIGHT\"></TD>" + CR);
		}

		contenu = contenu.concat("   </TR>" + CR);

		contenu = contenu.concat("   <TR>" + CR);
		// Formative quizzes show the validate link, which calls parent.contenu.evaluation(true),
		// on every page except the score page. Summative quizzes get an empty cell. The script
		// opened in the first if is continued by the else in the second, so both conditions must
		// stay identical.
		if (quiz.getType() == Quiz.FORMATIF)
		{
			contenu = contenu.concat("   <SCRIPT LANGUAGE=\"JAVASCRIPT\"><!--" + CR);
			contenu = contenu.concat("     if (parent.page_score == true)" + CR);
			contenu = contenu.concat("       document.write('<TD HEIGHT=\"19\" ALIGN=\"RIGHT\"></TD>')" + CR);
		}

		if (quiz.getType() == Quiz.FORMATIF)
		{
			contenu = contenu.concat("     else {" + CR);
			contenu = contenu.concat("       var rien = \" \"" + CR);
			contenu = contenu.concat("       var lienvalider = \"" + quiz.getPreference().lien_valider + "\"" + CR);
			contenu = contenu.concat("       lienvalider = escape(lienvalider)" + CR);
			contenu = contenu.concat("       lienvalider = parent.convertir(lienvalider)" + CR);
			contenu = contenu.concat("       lienvalider = unescape(lienvalider)" + CR);
			contenu = contenu.concat("       document.write('<TD HEIGHT=\"19\" ALIGN=\"RIGHT\"><A HREF=\"javascript:parent.contenu.evaluation(true)\" onMouseover=\"window.status=lienvalider; return(true)\" onMouseout=\"window.status=rien; return(true)\">" + quiz.getPreference().lien_valider + "&nbsp;&nbsp;&nbsp;</A></TD>')" + CR);
			contenu = contenu.concat("     }" + CR);
			contenu = contenu.concat("   -->" + CR);
			contenu = contenu.concat("   </SCRIPT>" + CR);
		}
		else
		{
			contenu = contenu.concat("   <TD HEIGHT=\"19\" ALIGN=\"RIGHT\"></TD>" + CR);
		}

		contenu = contenu.concat("   </TR>" + CR);

		contenu = contenu.concat("   <TR HEIGHT=\"29\"><TD>" + CR);
		contenu = contenu.concat("   <TABLE BORDER=\"0\" CELLPADDING=\"0\" CELLSPACING=\"0\">" + CR);
		contenu = contenu.concat("      <TR HEIGHT=\"40\">" + CR);
		contenu = contenu.concat("      <TD WIDTH=\"6\"></TD>" + CR);

		contenu = contenu.concat("   <SCRIPT LANGUAGE=\"JAVASCRIPT\"><!--" + CR);
		contenu = contenu.concat("      var rien = \" \"" + CR);
		contenu = contenu.concat("      var questNo = \"" + quiz.getPreference().questionTitre + " \"" + CR);
		contenu = contenu.concat("      questNo = escape(questNo)" + CR);
		contenu = contenu.concat("      questNo = parent.convertir(questNo)" + CR);
		contenu = contenu.concat("      questNo = unescape(questNo)" + CR);
		contenu = contenu.concat("   -->" + CR);
		contenu = contenu.concat("   </SCRIPT>" + CR);

		// val is the first position, shown in the status bar of the first-page arrow; the
		// last-page arrow shows parent.nombreAafficher instead. The previous and next arrows show
		// the neighbouring 1-based position, or nothing at either end.
		int val = 1;
		contenu = contenu.concat("      <TD HEIGHT=\"40\" WIDTH=\"22\" ALIGN=\"LEFT\"><A HREF=\"javascript:pageDebut()\" onMouseOver='window.status=questNo+\"" + val + "\"; return(true)' onMouseOut='window.status=rien; return(true)'><IMG SRC=\"divers/debut_off.gif\" onMouseOver=\"javascript:movepic(this, 'divers/debut_on.gif')\" onMouseOut=\"javascript:movepic(this, 'divers/debut_off.gif')\" BORDER=\"0\"></A></TD>" + CR);
		contenu = contenu.concat("      <TD HEIGHT=\"40\" WIDTH=\"22\" ALIGN=\"CENTER\"><A HREF=\"javascript:pageFin()\" onMouseOver='window.status=questNo+parent.nombreAafficher; return(true)' onMouseOut='window.status=rien; return(true)'><IMG SRC=\"divers/fin_off.gif\" onMouseOver=\"javascript:movepic(this, 'divers/fin_on.gif')\" onMouseOut=\"javascript:movepic(this, 'divers/fin_off.gif')\" BORDER=\"0\"></A></TD>" + CR);
		contenu = contenu.concat("      <TD HEIGHT=\"40\" WIDTH=\"2\"></TD>" + CR);
		contenu = contenu.concat("      <TD HEIGHT=\"40\" WIDTH=\"22\" ALIGN=\"CENTER\"><A HREF=\"javascript:pagePrecedente()\" onMouseOver='var t = questNo+(parent.indicePage); if (parent.indicePage == 0) t=rien; window.status=t; return(true)' onMouseOut='window.status=rien; return(true)'><IMG SRC=\"divers/gauche_off.gif\" onMouseOver=\"javascript:movepic(this, 'divers/gauche_on.gif')\" onMouseOut=\"javascript:movepic(this, 'divers/gauche_off.gif')\" BORDER=\"0\"></A></TD>" + CR);
		contenu = contenu.concat("      <TD HEIGHT=\"40\" WIDTH=\"22\" ALIGN=\"RIGHT\"><A HREF=\"javascript:pageSuivante()\" onMouseOver='var t = questNo+(parent.indicePage+2); if (parent.indicePage == parent.nombreAafficher-1) t=rien; window.status=t; return(true)' onMouseOut='window.status=rien; return(true)'><IMG SRC=\"divers/droite_off.gif\" onMouseOver=\"javascript:movepic(this, 'divers/droite_on.gif')\" onMouseOut=\"javascript:movepic(this, 'divers/droite_off.gif')\" BORDER=\"0\"></A></TD>" + CR);
		contenu = contenu.concat("      </TR>" + CR);
		contenu = contenu.concat("    </TABLE>" + CR);
		contenu = contenu.concat("    </TD>" + CR);
		contenu = contenu.concat("    </TR>" + CR);
		contenu = contenu.concat("    <TR>" + CR);
		contenu = contenu.concat("    <TD HEIGHT=\"33\" ALIGN=\"CENTER\">" + CR);
		contenu = contenu.concat("    <SCRIPT LANGUAGE=\"JAVASCRIPT\"><!--" + CR);
		// The select's first option, with value 0, shows the current position as n, then the
		// prep_de preference, then the total. The options after it list positions 1 up to the
		// showing count.
		contenu = contenu.concat("      var pageQ = parseInt(parent.indicePage) + 1" + CR);
		contenu = contenu.concat("      document.write('<SELECT onChange=\"changerNo(this.options[selectedIndex].value)\">')" + CR);
		contenu = contenu.concat("      document.write('<OPTION SELECTED VALUE=\"0\">')" + CR);
		contenu = contenu.concat("      document.write(pageQ + \" " + quiz.getPreference().prep_de + " " + String.valueOf(nAafficher) + "\")" + CR);
		contenu = contenu.concat("      document.write('</OPTION>')" + CR);
		// nombreAafficher is computed the same way as nAafficher, with -1 meaning all questions,
		// and sets how many numbered options are written.
		int nombreAafficher = quiz.getShowingQuestion();
		nombreAafficher = (nombreAafficher == -1) ? quiz.getQuestionCount() : nombreAafficher;
		for (int i=1; i<=nombreAafficher; i++)
		{
			contenu = contenu.concat("      document.write('<OPTION VALUE=\"" + i + "\">" + i + "</OPTION>')" + CR);
		}
		contenu = contenu.concat("      document.write('</SELECT>')" + CR);
		contenu = contenu.concat("    -->" + CR);
		contenu = contenu.concat("    </SCRIPT>" + CR);
		contenu = contenu.concat("    </TR>" + CR);
		contenu = contenu.concat("  </TABLE>" + CR);
		contenu = contenu.concat("</BODY>" + CR);
		contenu = contenu.concat("</HTML>");

		contenu = convertirISOLatin(contenu);

		ecrireFichier(contenu, "navig.html", quiz, oQuizFrame);
	}



    // Writes the script file codeNN.js holding the answer data of one question
    private static void codeJS1(Quiz quiz, Question question, int noRef, QuizFrame owner) {
        // laReponse lists the letters of the correct choices in index order, where getReponse(i)
        // == 1 marks choice i as correct; only indices 0 to 9 have letters. Example: choices 0 and
        // 2 correct give AC. The steps below test it with indexOf, using it as a set.
        String laReponse = "";
        for (int i = 0; i < question.getNbChoixReponses(); i++) {
            if (question.getReponse(i) == 1) {
                switch (i) {
                case 0:
                    laReponse += "A";
                    break;
                case 1:
                    laReponse += "B";
                    break;
                case 2:
                    laReponse += "C";
                    break;
                case 3:
                    laReponse += "D";
                    break;
                case 4:
                    laReponse += "E";
                    break;
                case 5:
                    laReponse += "F";
                    break;
                case 6:
                    laReponse += "G";
                    break;
                case 7:
                    laReponse += "H";
                    break;
                case 8:
                    laReponse += "I";
                    break;
                case 9:
                    laReponse += "J";
                    break;
                }
                
            }
        }
        
        String contenu = "";
        // codeEntete writes indicedelapage, infoclic and the weight first. Every codeJS method
        // starts its script this way.
        contenu += codeEntete(question, noRef, quiz);
        
        contenu +=  "var nbChoix = " + question.getNbChoixReponses() + CR;
        // In formative quizzes, each choice's feedback is rendered with tags and stored as
        // parent.retroTexte[i].
        if (quiz.getType()==Quiz.FORMATIF) {
            for (int i=0;i<question.getNbChoixReponses();i++) {
                String temp = StyledDocumentToHTML(question.getFeedback(i),true);
                // Apostrophes are turned into &#39; before double quotes are turned into
                // apostrophes, so the new apostrophes are not entity-encoded. Example: "ok" it's
                // becomes 'ok' it&#39;s, which can sit inside the double-quoted string written
                // below.
                int y=temp.indexOf("'");
                while (y>=0) {
                     temp = temp.substring(0,y) + "&#39;" + temp.substring(y+1);
                     y=temp.indexOf("'");
                }
                y=temp.indexOf("\"");
                while (y>=0) {
                    temp = temp.substring(0,y) + "'" + temp.substring(y+1);
                    y=temp.indexOf("\"");
                }
                contenu += "parent.retroTexte[" + i + "] = \"" + temp + "\"" + CR;
            }
        }
        // accept1 is true for single-choice questions and for multiple-answer questions that do
        // not require all answers. It is false only for multiple-answer questions that require
        // them all.
        if (!(question.getType() == Question.CHOIX_MULTIPLE 
            || (question.getType() == Question.REPONSE_MULTIPLE && !question.isMustCheckAllAnswers()))) {
                contenu += "var accept1 = false" + CR;
        } else {
            contenu += "var accept1 = true" + CR;
        }
        String lettres[] = {"A","B","C","D","E","F","G","H","I","J"};
        contenu += "var repNum = new makeArray1(nbChoix)" + CR;
        // Formative scripts hold the correct flags as literals. Summative scripts read them from
        // parent.exercice[indicedelapage].booleenN, set in passage.asp by one aN line per choice.
        // Example: question index 4, choice 0 correct and compteur at 7 give a7 =
        // "parent.exercice[5].booleen0 = true" & Chr(13) & Chr(10). The lettres lookup covers at
        // most ten choices.
        if (quiz.getType()==Quiz.FORMATIF) {
            for (int i=0;i<question.getNbChoixReponses();i++) {
                if (laReponse.indexOf(lettres[i])>=0)
                    contenu += "repNum[" + i + "] = true" + CR;
                else contenu += "repNum[" + i + "] = false" + CR;
            }
        } else {
            for (int i = 0; i < question.getNbChoixReponses(); i++) {
                if (laReponse.indexOf(lettres[i])>=0) {
                    contenuASP += "a" + compteur + " = \"parent.exercice[" + (noRef + 1)
                        + "].booleen" + i + " = true\" & Chr(13) & Chr(10)" + CR;
                } else {
                    contenuASP += "a" + compteur + " = \"parent.exercice[" + (noRef + 1)
                        + "].booleen" + i + " = false\" & Chr(13) & Chr(10)" + CR;
                }
                compteur++;
                contenu += "repNum[" + i + "] = parent.exercice[indicedelapage].booleen" + i + CR;
            }
        }
        // tempBR collects the correct choices for the full-answer display. retour becomes <BR>
        // once tempBR holds something, so no break comes first. With image choices each correct
        // one becomes an IMG under librairie/; otherwise its text is rendered with tags.
        String tempBR = "";
        String retour = "";
        String textetC = "";
        if (question.isImage()) { // the choice text is the name of an image file
            if (laReponse.indexOf("A") >= 0) {
                if (!tempBR.trim().equals("")) retour = "<BR>";
                else retour = "";
                try {
                    textetC = question.getChoixReponse(0).getText(0,question.getChoixReponse(0).getLength());
                } catch (Exception ex) {
                }
                if (!textetC.trim().equals("")) tempBR += retour + "<IMG SRC=\"librairie/"+textetC+"\"><BR>";
            }
            if (laReponse.indexOf("B") >= 0) {
                if (!tempBR.trim().equals("")) retour = "<BR>";
                else retour = "";
                try {
                    textetC = question.getChoixReponse(1).getText(0,question.getChoixReponse(1).getLength());
                } catch (Exception ex1) {
                }
                if (!textetC.trim().equals("")) tempBR += retour + "<IMG SRC=\"librairie/"+textetC+"\"><BR>";
            }
            if (laReponse.indexOf("C") >= 0) {
                if (!tempBR.trim().equals("")) retour = "<BR>";
                else retour = "";
                try {
                    textetC = question.getChoixReponse(2).getText(0,
                                                           question.getChoixReponse(2).getLength());
                } catch (Exception ex2) {
                }
                if (!textetC.trim().equals("")) tempBR += retour + "<IMG SRC=\"librairie/"+textetC+"\"><BR>";
            }
            if (laReponse.indexOf("D") >= 0) {
                if (!tempBR.trim().equals("")) retour = "<BR>";
                else retour = "";
                try {
                    textetC = question.getChoixReponse(3).getText(0,question.getChoixReponse(3).getLength());
                } catch (Exception ex3) {
                }
                if (!textetC.trim().equals("")) tempBR += retour + "<IMG SRC=\"librairie/"+textetC+"\"><BR>";
            }
            if (laReponse.indexOf("E") >= 0) {
                if (!tempBR.trim().equals("")) retour = "<BR>";
                else retour = "";
                try {
                    textetC = question.getChoixReponse(4).getText(0, question.getChoixReponse(4).getLength());
                } catch (Exception ex4) {
                }
                if (!textetC.trim().equals("")) tempBR += retour + "<IMG SRC=\"librairie/"+textetC+"\"><BR>";
            }
            if (laReponse.indexOf("F") >= 0) {
                if (!tempBR.trim().equals("")) retour = "<BR>";
                else retour = "";
                try {
                    textetC = question.getChoixReponse(5).getText(0,question.getChoixReponse(5).getLength());
                } catch (Exception ex5) {
                }
                if (!textetC.trim().equals("")) tempBR += retour + "<IMG SRC=\"librairie/"+textetC+"\"><BR>";
            }
            if (laReponse.indexOf("G") >= 0) {
                if (!tempBR.trim().equals("")) retour = "<BR>";
                else retour = "";
                try {
                    textetC = question.getChoixReponse(6).getText(0, question.getChoixReponse(6).getLength());
                } catch (Exception ex6) {
                }
                if (!textetC.trim().equals("")) tempBR += retour + "<IMG SRC=\"librairie/"+textetC+"\"><BR>";
            }
            if (laReponse.indexOf("H") >= 0) {
                if (!tempBR.trim().equals("")) retour = "<BR>";
                else retour = "";
                try {
                    textetC = question.getChoixReponse(7).getText(0,
                                                           question.getChoixReponse(7).getLength());
                } catch (Exception ex7) {
                }
                if (!textetC.trim().equals("")) tempBR += retour + "<IMG SRC=\"librairie/"+textetC+"\"><BR>";
            }
            if (laReponse.indexOf("I") >= 0) {
                if (!tempBR.trim().equals("")) retour = "<BR>";
                else retour = "";
                try {
                    textetC = question.getChoixReponse(8).getText(0,
                                                           question.getChoixReponse(8).getLength());
                } catch (Exception ex8) {
                }
                if (!textetC.trim().equals("")) tempBR += retour + "<IMG SRC=\"librairie/"+textetC+"\"><BR>";
            }
            if (laReponse.indexOf("J") >= 0) {
                if (!tempBR.trim().equals("")) retour = "<BR>";
                else retour = "";
                try {
                    textetC = question.getChoixReponse(9).getText(0,
                                                           question.getChoixReponse(9).getLength());
                } catch (Exception ex9) {
                }
                if (!textetC.trim().equals("")) tempBR += retour + "<IMG SRC=\"librairie/"+textetC+"\"><BR>";
            }
        } else {
            // Example: correct choices A and C with the texts Paris and Lyon give Paris<BR>Lyon,
            // before the quote passes below.
            if (laReponse.indexOf("A")>=0) {
                if (!tempBR.trim().equals("")) retour = "<BR>";
                else retour = "";
                tempBR += retour + (StyledDocumentToHTML(question.getChoixReponse(0),true));
            }
            if (laReponse.indexOf("B")>=0) {
                if (!tempBR.trim().equals("")) retour = "<BR>";
                else retour = "";
                tempBR += retour + (StyledDocumentToHTML(question.getChoixReponse(1),true));
            }
            if (laReponse.indexOf("C")>=0) {
                if (!tempBR.trim().equals("")) retour = "<BR>";
                else retour = "";
                tempBR += retour + (StyledDocumentToHTML(question.getChoixReponse(2),true));
            }
            if (laReponse.indexOf("D")>=0) {
                if (!tempBR.trim().equals("")) retour = "<BR>";
                else retour = "";
                tempBR += retour + (StyledDocumentToHTML(question.getChoixReponse(3),true));
            }
            if (laReponse.indexOf("E")>=0) {
                if (!tempBR.trim().equals("")) retour = "<BR>";
                else retour = "";
                tempBR += retour + (StyledDocumentToHTML(question.getChoixReponse(4),true));
            }
            if (laReponse.indexOf("F")>=0) {
                if (!tempBR.trim().equals("")) retour = "<BR>";
                else retour = "";
                tempBR += retour + (StyledDocumentToHTML(question.getChoixReponse(5),true));
            }
            if (laReponse.indexOf("G")>=0) {
                if (!tempBR.trim().equals("")) retour = "<BR>";
                else retour = "";
                tempBR += retour + (StyledDocumentToHTML(question.getChoixReponse(6),true));
            }
            if (laReponse.indexOf("H")>=0) {
                if (!tempBR.trim().equals("")) retour = "<BR>";
                else retour = "";
                tempBR += retour + (StyledDocumentToHTML(question.getChoixReponse(7),true));
            }
            if (laReponse.indexOf("I")>=0) {
                if (!tempBR.trim().equals("")) retour = "<BR>";
                else retour = "";
                tempBR += retour + (StyledDocumentToHTML(question.getChoixReponse(8),true));
            }
            if (laReponse.indexOf("J")>=0) {
                if (!tempBR.trim().equals("")) retour = "<BR>";
                else retour = "";
                tempBR += retour + (StyledDocumentToHTML(question.getChoixReponse(9),true));
            }
        }
        // Three passes make the answer text fit inside a double-quoted JavaScript string.
        // Apostrophes become &#39;, then double quotes become apostrophes, then those apostrophes
        // become \". The order matters: by the last pass, the only apostrophes left are former
        // double quotes. Example: say "hi", it's becomes say \"hi\", it&#39;s.
        int y=tempBR.indexOf("'");
        while (y>=0) {
            tempBR = tempBR.substring(0, y) + "&#39;"
                + tempBR.substring(y + 1);
            y = tempBR.indexOf("'");
        }
        y=tempBR.indexOf("\"");
        while (y>=0) {
            tempBR = tempBR.substring(0,y) + "'" + tempBR.substring(y+1);
            y=tempBR.indexOf("\"");
        }
        y=tempBR.indexOf("'");
        while (y>=0) {
            tempBR = tempBR.substring(0,y) + "\\\"" + tempBR.substring(y+1);
            y=tempBR.indexOf("'");
        }
        // Only formative scripts carry the full answer; summative ones get an empty
        // reponseComplete.
        if (quiz.getType()==Quiz.FORMATIF) {
            contenu += "var reponseComplete = \"" + tempBR + "\"" + CR;
        } else contenu += "var reponseComplete = \"\"" + CR;
        
        // no1 is the two-digit question number, so the file name matches the script tag that
        // convertirQuestions writes into the page.
        String no1= "";
        if ((noRef + 1) < 10) {
            no1 = "0" + (noRef + 1);
        } else no1 = "" + (noRef + 1);

        contenu = convertirISOLatin(contenu);
        ecrireFichier(contenu,"code" + no1 + ".js",quiz,owner);
    }
    




    private static void codeJS2(Quiz quiz, Question question, int noRef, QuizFrame owner)
    {
        // Only choices 0 and 1 are checked: A stands for the first true/false choice marked
        // correct, and B for the second.
        String laReponse = "";
        for (int i = 0; i < question.getNbChoixReponses(); i++)
            if (question.getReponse(i) == 1)
                switch (i)
                {
                case 0:
                    laReponse = laReponse + "A";
                    break;

                case 1:
                    laReponse = laReponse + "B";
                    break;
                }

        String contenu = "";

        contenu = contenu + codeEntete(question, noRef, quiz);

        // Feedback is written for exactly two choices, with the same two quote passes as codeJS1.
        if (quiz.getType() == Quiz.FORMATIF)
        {
            for (int i = 0; i < 2; i++)
            {
                String temp = StyledDocumentToHTML(question.getFeedback(i), true);

                // Single quotes become an HTML entity, then double quotes become single quotes
                for (int y = temp.indexOf("'"); y >= 0; y = temp.indexOf("'"))
                {
                    String debut = temp.substring(0, y);
                    String fin = temp.substring(y + 1);
                    temp = debut + "&#39;" + fin;
                }

                for (int y = temp.indexOf("\""); y >= 0; y = temp.indexOf("\""))
                {
                    String debut = temp.substring(0, y);
                    String fin = temp.substring(y + 1);
                    temp = debut + "'" + fin;
                }

                contenu = contenu + "parent.retroTexte[" + i + "] = \"" + temp + "\"" + CR;
            }

        }

        // Formative scripts set repNum to the literal 0 or 1. When both choices are marked
        // correct, both lines are written and the later one leaves repNum at 1. Summative scripts
        // read it from numero0, set by one aN line in passage.asp.
        if (quiz.getType() == Quiz.FORMATIF)
        {
            if (laReponse.indexOf("A") >= 0)
                contenu = contenu + "var repNum = 0" + CR;
            if (laReponse.indexOf("B") >= 0)
                contenu = contenu + "var repNum = 1" + CR;
        } else
        {
            if (laReponse.indexOf("A") >= 0)
                contenuASP = contenuASP + "a" + compteur + " = \"parent.exercice[" + (noRef + 1) + "].numero0 = 0\" & Chr(13) & Chr(10)" + CR;
            if (laReponse.indexOf("B") >= 0)
                contenuASP = contenuASP + "a" + compteur + " = \"parent.exercice[" + (noRef + 1) + "].numero0 = 1\" & Chr(13) & Chr(10)" + CR;

            compteur++;
            contenu = contenu + "repNum = parent.exercice[indicedelapage].numero0" + CR;
        }
        // accept1 is always false for true/false questions.
        contenu = contenu + "var accept1 = false" + CR;

        // The full answer is the rendered text of the correct choice, or of both choices separated
        // by <BR> when both are marked.
        String tempBR = "";
        String retour = "";
        if (laReponse.indexOf("A") >= 0)
        {
            retour = tempBR.trim().equals("") ? "" : "<BR>";
            tempBR = tempBR + retour + StyledDocumentToHTML(question.getChoixReponse(0), true);
        }

        if (laReponse.indexOf("B") >= 0)
        {
            retour = tempBR.trim().equals("") ? "" : "<BR>";
            tempBR = tempBR + retour + StyledDocumentToHTML(question.getChoixReponse(1), true);
        }

        // Single quotes become an HTML entity, double quotes end up as escaped double quotes
        for (int y = tempBR.indexOf("'"); y >= 0; y = tempBR.indexOf("'"))
        {
            String debut = tempBR.substring(0, y);
            String fin = tempBR.substring(y + 1);
            tempBR = debut + "&#39;" + fin;
        }

        for (int y = tempBR.indexOf("\""); y >= 0; y = tempBR.indexOf("\""))
        {
            String debut = tempBR.substring(0, y);
            String fin = tempBR.substring(y + 1);
            tempBR = debut + "'" + fin;
        }

        for (int y = tempBR.indexOf("'"); y >= 0; y = tempBR.indexOf("'"))
        {
            String debut = tempBR.substring(0, y);
            String fin = tempBR.substring(y + 1);
            tempBR = debut + "\\\"" + fin;
        }

        if (quiz.getType() == Quiz.FORMATIF)
            contenu = contenu + "var reponseComplete = \"" + tempBR + "\"" + CR;
        else
            contenu = contenu + "var reponseComplete = \"\"" + CR;
        String no = "";
        if (noRef + 1 < 10)
            no = "0" + (noRef + 1);
        else
            no = "" + (noRef + 1);

        contenu = convertirISOLatin(contenu);
        ecrireFichier(contenu, "code" + no + ".js", quiz, owner);
    }

    private static void codeJS3(Quiz quiz, Question question, int noRef, QuizFrame owner)
    {
        // Fill-in questions store their accepted answers as choices, written to the script as
        // cache1 to cache4.
        String contenu = "";
        contenu = contenu + codeEntete(question, noRef, quiz);
        // Formative scripts always get five feedback slots, retroTexte[0] to retroTexte[4]. Slots
        // 0 to 3 take feedback 0 to 3.
        if (quiz.getType() == Quiz.FORMATIF)
            for (int i = 0; i < 5; i++)
            {
                // retroTexte[4], codelacune.js's fallback, is the last feedback ("Erreur inconnue").
                String temp = StyledDocumentToHTML(question.getFeedback(i == 4 ? question.getNbChoixReponses() - 1 : i), true);
                for (int y = temp.indexOf("'"); y >= 0; y = temp.indexOf("'"))
                {
                    String debut = temp.substring(0, y);
                    String fin = temp.substring(y + 1);
                    temp = debut + "&#39;" + fin;
                }

                for (int y = temp.indexOf("\""); y >= 0; y = temp.indexOf("\""))
                {
                    String debut = temp.substring(0, y);
                    String fin = temp.substring(y + 1);
                    temp = debut + "'" + fin;
                }

                contenu = contenu + "parent.retroTexte[" + i + "] = \"" + temp + "\"" + CR;
            }

        // The full answer uses the plain form of choice 0. That form has no double quotes, so of
        // the three passes below only the &#39; pass changes anything.
        String tempBR = StyledDocumentToHTML(question.getChoixReponse(0), false);

        for (int y = tempBR.indexOf("'"); y >= 0; y = tempBR.indexOf("'"))
        {
            String debut = tempBR.substring(0, y);
            String fin = tempBR.substring(y + 1);
            tempBR = debut + "&#39;" + fin;
        }

        for (int y = tempBR.indexOf("\""); y >= 0; y = tempBR.indexOf("\""))
        {
            String debut = tempBR.substring(0, y);
            String fin = tempBR.substring(y + 1);
            tempBR = debut + "'" + fin;
        }

        for (int y = tempBR.indexOf("'"); y >= 0; y = tempBR.indexOf("'"))
        {
            String debut = tempBR.substring(0, y);
            String fin = tempBR.substring(y + 1);
            tempBR = debut + "\\\"" + fin;
        }

        // Example with three choices: cache1 gets choice 0, cache2 gets choice 1, and cache3 and
        // cache4 are empty; choice 2 is not written as an accepted answer. With five choices,
        // cache1 to cache4 hold choices 0 to 3. The plain form goes inside the quotes and holds no
        // double quote.
        if (quiz.getType() == Quiz.FORMATIF)
        {
            contenu = contenu + "var reponseComplete = \"" + tempBR + "\"" + CR;
            contenu = contenu + "var cache1 = \"" + StyledDocumentToHTML(question.getChoixReponse(0), false) + "\"" + CR;
            for (int i = 1; i < question.getNbChoixReponses() - 1; i++)
                contenu = contenu + "var cache" + (i + 1) + " = \"" + StyledDocumentToHTML(question.getChoixReponse(i), false) + "\"" + CR;
            // codelacune.js reads cache2 to cache4: those the question lacks are empty.
            for (int i = question.getNbChoixReponses() - 1; i < 4; i++)
                contenu = contenu + "var cache" + (i + 1) + " = \"\"" + CR;
        } else
        {
            // Summative scripts carry only the first answer, as chaine0 set in passage.asp, where
            // Chr(34) puts the double quotes around it. cache2 to cache4 stay empty.
            contenu = contenu + "var reponseComplete = \"\"" + CR;
            contenuASP = contenuASP + "a" + compteur + " = \"parent.exercice[" + (noRef + 1) + "].chaine0 = \" & Chr(34) & \"" + StyledDocumentToHTML(question.getChoixReponse(0), false) + "\" & Chr(34) & Chr(13) & Chr(10)" + CR;
            compteur++;
            contenu = contenu + "var cache1 = parent.exercice[indicedelapage].chaine0" + CR;
            contenu = contenu + "var cache2 = \"\"" + CR;
            contenu = contenu + "var cache3 = \"\"" + CR;
            contenu = contenu + "var cache4 = \"\"" + CR;
        }
        // accept1 is always true for fill-in questions.
        contenu = contenu + "var accept1 = true" + CR;
        String no = "";
        if (noRef + 1 < 10)
            no = "0" + (noRef + 1);
        else
            no = "" + (noRef + 1);

        contenu = convertirISOLatin(contenu);
        ecrireFichier(contenu, "code" + no + ".js", quiz, owner);
    }



 
    
    private static void codeJS4(Quiz quiz, Question question, int noRef, QuizFrame owner)
    {
        // Writes the ordering script. ordre must already hold the presentation order that
        // convertirQuestions set for this question.
        String contenu = "";
        String temp;
        
        contenu += codeEntete(question,noRef,quiz);
        contenu += "var nbChoix = "+question.getNbChoixReponses()+CR;
        contenu += "var ordre = new makeArray2(nbChoix)"+CR;
        // For each slot i, ordre[i] is written as a string. etat i, the slot's applet state in
        // parent.exercice, is set to i + 1 only while it is still 0, so a state saved earlier
        // survives a reload. Example: ordre {2, 0, 1} writes ordre[0] = "2", and further down
        // repNum 3, 1, 2.
        for (int i=0;i<ordre.length;i++)
        {
            contenu += "ordre["+i+"] = "+"\""+ordre[i]+"\""+CR;
            contenu += "if (parent.exercice[indicedelapage].etat" + i + " == 0) {"+CR;
            contenu += "  parent.exercice[indicedelapage].etat" + i + " = " + (i+1) +CR;
            contenu += "}"+CR;
        }    
        contenu += "var ordreRetro = new makeArray1(nbChoix)"+CR;        
        contenu += "var repNum = new makeArray3(nbChoix)"+CR;        
        // Summative scripts take each expected value from numeroN, set in passage.asp by one aN
        // line per choice.
        if (quiz.getType() == Quiz.FORMATIF) 
        {
           for (int i=0; i<question.getNbChoixReponses(); i++)
           {
             contenu += "repNum["+i+"] = "+(ordre[i]+1)+CR;        
           }
        }          
        else
        {
           for (int i=0; i<question.getNbChoixReponses(); i++)
           {
             contenuASP += "a"+compteur+" = \"parent.exercice[" + (noRef+1) +"].numero"+i+" = "+(ordre[i]+1)+"\" & Chr(13) & Chr(10)"+CR;
             compteur++; 
             contenu += "repNum["+i+"] = parent.exercice[indicedelapage].numero"+i+CR;
           }
        }
        contenu += "var accept1 = false"+CR;
        // Non-empty feedback gets <BR><BR> appended. Empty feedback is written as an empty string,
        // so it adds no blank lines.
        if (quiz.getType() == Quiz.FORMATIF) 
	        {
                 for (int i=0; i<question.getNbChoixReponses(); i++)
                 {
                temp = StyledDocumentToHTML(question.getFeedback(i),true);
                 // Apostrophes become &#39; before double quotes become apostrophes; reversed,
                 // quotes would end up as &#39;. No double quote may remain inside the JS "..."
                 // literal.
                 int y = temp.indexOf("'");
                 while (y >= 0)
                 {
                   temp = temp.substring(0,y) + "&#39;" + temp.substring(y+1);
                   y = temp.indexOf("'");
                 }
                 y = temp.indexOf("\"");
                 while (y >= 0)
                 {
                   temp = temp.substring(0,y) + "'" + temp.substring(y+1);
                   y = temp.indexOf("\"");
                 }
                 if ((temp.equals(""))||(temp.length()==0))
                 { 
                    contenu += "parent.retroTexte["+i+"] = \"\""+CR;
                 } 
                 else
                 { 
                 contenu += "parent.retroTexte["+i+"] = \""+temp+"<BR><BR>"+"\""+CR;
                 }
                 }
	        }  
        //la bonne reponse complete 
        if (quiz.getType() == Quiz.FORMATIF)
        {
           // The full answer lists the choices in authored order, each followed by <BR>. A read
           // failure ends the list where it happens.
           String tempBR = "";
         try
         {
          for (int i=0; i<question.getNbChoixReponses(); i++)
          {
           
           StyledDocument doc = question.getChoixReponse(i);
           tempBR += doc.getText(0, doc.getLength())+"<BR>";  
          }
         }
         catch(Exception z) {}  
         int y=tempBR.indexOf("'");
         while (y >= 0)
         {
           tempBR = tempBR.substring(0,y) + "&#39;" + tempBR.substring(y+1);
           y = tempBR.indexOf("'");
         }
         y = tempBR.indexOf("\"");
         while (y >= 0)
         {
           tempBR = tempBR.substring(0,y) + "'" + tempBR.substring(y+1);
           y = tempBR.indexOf("\"");
         }
         // Third pass: apostrophes left over from double quotes become \". Example: It's "x"
         // becomes It&#39;s \"x\". It must run after the &#39; pass, or original apostrophes would
         // also turn into \".
         y = tempBR.indexOf("'");
         while (y >= 0)
         {
           tempBR = tempBR.substring(0,y) + "\\\"" + tempBR.substring(y+1);
           y = tempBR.indexOf("'");
         }                                           
         contenu += "var reponseComplete = \""+tempBR+"\""+CR;
         }   
         else
         {
          contenu += "var reponseComplete = \"\""+CR;  	    
         }
        // vider resets the states of all HTML4Converter.static_maxNbChoix slots to 1, 2, 3 and so
        // on, not just this question's choices. It then closes the hint and reloads the page.
        contenu += "function vider() {"+CR;
        contenu += "  effacer()"+CR;
        for (int i=0;i<HTML4Converter.static_maxNbChoix;i++)
        {
          contenu += "  parent.exercice[indicedelapage].etat" + i + " = " + (i+1) +CR;
        } 
        contenu += "  parent.exercice[indicedelapage].toggle_indice = false"+CR;
        contenu += "  location.reload(true)"+CR;
        contenu += "}"+CR;
        String no = "";
        if ((noRef+1) < 10) no = "0"+ (noRef+1);
        else no = "" + (noRef+1);
        contenu = convertirISOLatin(contenu);
        ecrireFichier(contenu,"code"+no+".js",quiz,owner);
    }


    private static void codeJS5(Quiz quiz, Question question, int noRef, QuizFrame owner)
    { 
        // Writes the association script. It follows codeJS4 for ordre, the initial states, repNum,
        // feedback and vider, and differs only in the full answer.
        String contenu = "";
        String temp;
        
        contenu += codeEntete(question,noRef,quiz);
        contenu += "var nbChoix = "+question.getNbChoixReponses()+CR;
        contenu += "var ordre = new makeArray2(nbChoix)"+CR;
        for (int i=0;i<ordre.length;i++)
        {
            contenu += "ordre["+i+"] = "+"\""+ordre[i]+"\""+CR;
            contenu += "if (parent.exercice[indicedelapage].etat" + i + " == 0) {"+CR;
            contenu += "  parent.exercice[indicedelapage].etat" + i + " = " + (i+1) +CR;
            contenu += "}"+CR;
        }  
        contenu += "var ordreRetro = new makeArray1(nbChoix)"+CR; 
        contenu += "var repNum = new makeArray3(nbChoix)"+CR;
        if (quiz.getType() == Quiz.FORMATIF) 
        {
           for (int i=0; i<question.getNbChoixReponses(); i++)
           {
             contenu += "repNum["+i+"] = "+(ordre[i]+1)+CR;        
           }
        }          
        else
        {
           for (int i=0; i<question.getNbChoixReponses(); i++)
           {
             contenuASP += "a"+compteur+" = \"parent.exercice[" + (noRef+1) +"].numero"+i+" = "+(ordre[i]+1)+"\" & Chr(13) & Chr(10)"+CR;
             compteur++; 
             contenu += "repNum["+i+"] = parent.exercice[indicedelapage].numero"+i+CR;
           }
        }
        contenu += "var accept1 = false"+CR; 
        if (quiz.getType() == Quiz.FORMATIF) 
	        {
             for (int i=0; i<question.getNbChoixReponses(); i++)
             {
	         temp = StyledDocumentToHTML(question.getFeedback(i),true);
                 int y = temp.indexOf("'");
                 while (y >= 0)
                 {
                   temp = temp.substring(0,y) + "&#39;" + temp.substring(y+1);
                   y = temp.indexOf("'");
                 }
                 y = temp.indexOf("\"");
                 while (y >= 0)
                 {
                   temp = temp.substring(0,y) + "'" + temp.substring(y+1);
                   y = temp.indexOf("\"");
                 }
	         if ((temp.equals(""))||(temp.length()==0))
	         { 
	            contenu += "parent.retroTexte["+i+"] = \"\""+CR;
	         } 
	         else
	         { 
	         contenu += "parent.retroTexte["+i+"] = \""+temp+"<BR><BR>"+"\""+CR;
	         }
	             }
            }  
        //la bonne reponse complete 
        if (quiz.getType() == Quiz.FORMATIF)
         {
          String tempBR = "";
          String textetC = "";
          //si image=true
          if (question.isImage())
          {
            // With images, the full answer is a table with one row per pair in authored order: the
            // fixed image, in a cell whose width is the widest image found by the first pass, then
            // a 10 px spacer, then the mobile text. Without images, it is each mobile text
            // followed by <BR>.
            tempBR += "<TABLE WIDTH=100% BORDER=0>";
            int largeurMax=0;
            ImageIcon image = null;
            try 
	        {
		         for (int i=0; i<question.getNbChoixReponses(); i++)
		         {
			         String fileName = "";
			         StyledDocument doc = question.getChoixReponse(i);
			         fileName = doc.getText(0, doc.getLength());
                     image = new ImageIcon(question.getLibrairieFolder()+fileName);
			         largeurMax = Math.max(largeurMax,image.getIconWidth());
                 }
                 }
            catch (Exception e) {}
         try 
	        {
		         for (int i=0; i<question.getNbChoixReponses(); i++)
		         {

			         textetC = question.getChoixReponse(i).getText(0,question.getChoixReponse(i).getLength());
			         // The row is always opened; the image cell is written only when the file name is
			         // not blank.
               tempBR += "<TR>";
			         if (!textetC.trim().equals(""))
               {
                 tempBR += "<TD WIDTH=\""+largeurMax+"\"><IMG SRC=\"librairie/"+textetC+"\"></TD>";
               }
               StyledDocument doc1 = question.getChoixReponse2(i);
               tempBR += "<TD WIDTH=10></TD><TD><H2>"+doc1.getText(0, doc1.getLength())+"</TD></TR>";
			        
         
                 }
                 }
            catch (Exception e) {}  
            tempBR+="</TABLE>";
          }
          else
          {
          try 
	        {
		         for (int i=0; i<question.getNbChoixReponses(); i++)
		         {

			         StyledDocument doc1 = question.getChoixReponse2(i);
               tempBR += doc1.getText(0, doc1.getLength())+"<BR>";  
			        
         
                 }
                 }
            catch (Exception e) {}                     
          }
          // These are the same three passes as in codeJS4. The table's own attribute quotes also
          // become \" here, which keeps them inside the JS string.
          int y=tempBR.indexOf("'");
          while (y >= 0)
          {
           tempBR = tempBR.substring(0,y) + "&#39;" + tempBR.substring(y+1);
           y = tempBR.indexOf("'");
          }
          y = tempBR.indexOf("\"");
          while (y >= 0)
          {
           tempBR = tempBR.substring(0,y) + "'" + tempBR.substring(y+1);
           y = tempBR.indexOf("\"");
          }
           y = tempBR.indexOf("'");
          while (y >= 0)
          {
           tempBR = tempBR.substring(0,y) + "\\\"" + tempBR.substring(y+1);
           y = tempBR.indexOf("'");
          }
         contenu += "var reponseComplete = \""+tempBR+"\""+CR;
         }   
         else
         {
          contenu += "var reponseComplete = \"\""+CR;  	    
         }       
        contenu += "function vider() {"+CR;
        contenu += "  effacer()"+CR;
        for (int i=0;i<HTML4Converter.static_maxNbChoix;i++)
        {
          contenu += "  parent.exercice[indicedelapage].etat" + i + " = " + (i+1) +CR;
        } 
        contenu += "  parent.exercice[indicedelapage].toggle_indice = false"+CR;
        contenu += "  location.reload(true)"+CR;
        contenu += "}"+CR;
        String no = "";
        if ((noRef+1) < 10) no = "0"+ (noRef+1);
        else no = "" + (noRef+1);
        contenu = convertirISOLatin(contenu);
        ecrireFichier(contenu,"code"+no+".js",quiz,owner);
    }



    //   Cette méthode produit la section JavaScript
    //   de la page Web qui contient la question.

    private static void codeJS6(Quiz quiz, Question question, int noRef, QuizFrame owner) {
        // The cloze script holds the answers, the feedback matrix and four functions for the page:
        // sortie saves the gaps, memoire restores them, evaluation scores them and vider clears
        // them. The gap kind comes from question.getTypeAux(). Closure.CHOIX_MULTIPLE gaps are
        // drop-down menus; any other kind uses a text field.
        String contenu = "";

        contenu += (codeEntete(question, noRef, quiz));

        Vector closures=getClosures(question.getChoixReponse(0));

        int nombreLacunes = closures.size(); // Nombre de lacunes dans question
        int[] nboptionsMenu = new int[nombreLacunes];  // Nombre d'options dans chaque menu
        // nboptionsMenu[i] is the number of choices in gap i. The generated menu code addresses
        // options 0 to that count, and option 0 is the one that vider selects.
        for (int i=0; i<nombreLacunes; i++) {
            nboptionsMenu[i] = ((Closure)closures.elementAt(i)).getChoixCount();
        }

        //   var nbChoix = nombre de lacunes

        contenu += "var nbChoix = " + nombreLacunes + CR;

        //   Bonne reponse de chaque lacune

        if (quiz.getType() == Quiz.FORMATIF) {
            // Menu answers are 1-based menu indices, getBonneReponse() + 1, which skips option 0;
            // a correct second choice gives rlacune0 = 2. Text answers are the first choice, with
            // backslashes and double quotes escaped for the JS literal.
            for (int i=0; i<nombreLacunes; i++) {
                if (question.getTypeAux()==Closure.CHOIX_MULTIPLE){
                    int reponse = ((Closure)closures.elementAt(i)).getBonneReponse()+1;
                    contenu += "var rlacune" + i + " = " + reponse + CR;
                }
                else {
                    contenu += "var rlacune" + i + " = \"" + ((Closure) closures.get(i)).getChoix(0).replace("\\", "\\\\").replace("\"", "\\\"")+"\"" + CR;

                }
            }
        }
        else {
            // Summative scripts read the answers from numeroN for menus and from chaineN for text
            // gaps, set in passage.asp by one aN line per gap.
            for (int i=0; i<nombreLacunes; i++) {
                if (question.getTypeAux()==Closure.CHOIX_MULTIPLE) {
                    int reponse = ((Closure)closures.elementAt(i)).getBonneReponse()+1;
                    contenuASP+="a" + compteur + " = \"parent.exercice[" + String.valueOf(noRef+1) + "].numero" + i + " = " + reponse + "\" & Chr(13) & Chr(10)" + CR;
                    compteur += 1;
                    contenu += "var rlacune" + i + " = parent.exercice[indicedelapage].numero" + i + CR;
                }
                else {
                    contenuASP+="a" + compteur + " = \"parent.exercice[" + String.valueOf(noRef+1) + "].chaine" + i + " = \" & Chr(34) & \"" + ((Closure)closures.get(i)).getChoix(0) + "\" & Chr(34) & Chr(13) & Chr(10)" + CR;
                    compteur += 1;
                    contenu += "var rlacune" + i + " = parent.exercice[indicedelapage].chaine" + i + CR;
                }
            }
        }

        //   Matrice des reponses associees a chaque reponse saisie
        //   (ou selectionnee). La reponse nulle ne recoit pas de reponse
        //   associee. La matrice est definie de telle sorte que l'axe des
        //   abscisses correspond à l'index des options, tandis que l'axe
        //   des ordonnees correspond à l'index des lacunes (contre-intuitif).
        //   Ceci facilite la composition du message de remediation (voir eval)

        //   Trouver la lacune avec le plus de reponses possibles

        int nbMaxChoix = 0;
        // Example: gaps with 3 and 2 options give nbMaxChoix 3, so rtr0 to rtr2 are each created
        // with a length of 2, one entry per gap.
        for (int i=0; i<closures.size(); i++) {
            nbMaxChoix = Math.max(nbMaxChoix, ((Closure)closures.elementAt(i)).getChoixCount());
        }

        for (int i=0; i<nbMaxChoix; i++) {
            contenu += "var rtr" + i + " = new makeArray2("+nombreLacunes+")" + CR;
        }

        for (int i=0; i<nombreLacunes; i++) {
            for (int j=0; j<nbMaxChoix; j++) {
                // Line breaks would end the JS string literal, so they are turned into spaces;
                // backslashes and double quotes are escaped.
                contenu += "rtr" + j + "[" + i + "] = \"" + ((Closure)closures.elementAt(i)).getFeedback(j).replace('\n', ' ').replace('\r', ' ').replace("\\", "\\\\").replace("\"", "\\\"") + "\"" + CR;
            }
        }

        // For the formative solution text, each gap in a copy is replaced. Menus show the
        // Closure's answer in bold; text gaps show their first choice in bold, or a ten-space
        // underline when it is empty. The inserted tags are plain characters, which
        // StyledDocumentToHTML copies as they are, so they act as markup in the result.
        if (quiz.getType() == Quiz.FORMATIF) {
            StyledDocument doc = question.getChoixReponse(0);
            doc = StyledDocumentToolKit.getStyledDocumentCopy(doc);
            for (int i=0; i<doc.getLength(); i++) {
                Element element = doc.getCharacterElement(i);

                Object obj = element.getAttributes().getAttribute(StyleConstants.ComponentAttribute);

                if (obj instanceof Closure) {
                    Closure closure = (Closure)obj;
                    try {
                        doc.remove(i, 1);
                        if (question.getTypeAux()==Closure.CHOIX_MULTIPLE)
                            doc.insertString(i, "<B>" + closure.getReponse() + "</B>", null);
                        else {
                            String temptxt= closure.getChoix(0);
                            if (temptxt.length()==0  || temptxt.equals(""))
                                doc.insertString(i, "<U>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</U>", null);
                            else
                                doc.insertString(i, "<B>" + temptxt + "</B>", null);
                        }
                    }
                    catch (Exception e) {
                    }
                }
            }
            // Apostrophes become entities first, so the only ' left after the next pass are former
            // double quotes; those then become \" inside the JS string literal. Example: a"b'c
            // gives a"b&#39;c, then a'b&#39;c, then a\"b&#39;c.
            String texteSol = StyledDocumentToHTML(doc, true);
            int y = texteSol.indexOf("'");
            while (y>=0) {
                texteSol = texteSol.substring(0, y) + "&#39;" + texteSol.substring(y+1);
                y = texteSol.indexOf("'");

            }
            y = texteSol.indexOf("\"");
            while (y>=0) {
                texteSol = texteSol.substring(0, y) + "'" + texteSol.substring(y+1);
                y = texteSol.indexOf("\"");
            }
            y = texteSol.indexOf("'");
            while (y>=0) {
                texteSol = texteSol.substring(0, y) + "\\\"" + texteSol.substring(y+1);
                y = texteSol.indexOf("'");
            }
            contenu+= "var reponseComplete = \"" + texteSol + "\"" + CR;
        }
        else {
            contenu+= "var reponseComplete = \"\"" + CR;
        }

        //    Verifie valeur des menus deroulants ou champs de saisie

        contenu+= "function sortie() {" + CR;
        // sortie stores the state of each gap. For a menu, it tests every option from 0 to
        // nboptionsMenu[i] and stores the selected index into etat i; for a text field, it stores
        // the value.
        for (int i=0; i<nombreLacunes; i++) {
            if (question.getTypeAux()==Closure.CHOIX_MULTIPLE) {
                for (int j=0; j<=nboptionsMenu[i]; j++) {
                    contenu+= "  if (document.question.lacune" + i + "[" + j + "].selected == true) parent.exercice[indicedelapage].etat" + i + " = " + j + CR;
                }
            }
            else {
                contenu+="  parent.exercice[indicedelapage].etat" + i + " = document.question.lacune" + i + ".value" + CR;
            }
        }
        contenu+= "}" + CR;

        //   Restaure les menus ou champs selon les etats sauvegardes

        contenu+= "function memoire() {" + CR;
        // memoire restores the same states. For a menu, it compares parseInt of the saved state
        // with each option index. It then appends the lines from HTML2Converter.troisLignes(quiz).
        for (int i=0; i<nombreLacunes; i++) {
            if (question.getTypeAux()==Closure.CHOIX_MULTIPLE) {
                for (int j=0; j<=nboptionsMenu[i]; j++) {
                    contenu+= "  if (parseInt(parent.exercice[indicedelapage].etat" + i + ") == " + j + ") document.question.lacune" + i + "[" + j + "].selected = true" + CR;
                }
            }
            else {
                contenu+="  document.question.lacune" + i + ".value = parent.exercice[indicedelapage].etat" + i + "" + CR;
            }
        }
        contenu+= HTML2Converter.troisLignes(quiz);
        contenu+= "}" + CR;

        //    Evalue la saisie de l'eleve et affiche un message de diagnostic

        contenu+= "function evaluation(compteEssais) {" + CR;
        // evaluation builds one message oN and one score rN per gap. sommeO and sommeR are the JS
        // sums of these names. Example: three gaps give o0 + o1 + o2 and r0 + r1 + r2; with no
        // gaps they become "" and 0.0 further down.
        contenu+= "  champ_saisie_vide = false" + CR;

        String sommeO = "";   // = o0 + o1 + o2 + ...
        for (int i=0; i<nombreLacunes; i++) {
            sommeO += ("o" + i + " + ");
        }
        if (sommeO.length() > 3)
            sommeO = sommeO.substring(0, sommeO.length()-3);
        else
            sommeO = "";

        int j = 0;

        String sommeR = "";
        for (int i=0; i<nombreLacunes; i++) {
            j = i+1;
            // oN starts as the gap's 1-based number and a dot, such as 1. for gap 0, and rN starts
            // at 0.0.
            contenu+= "  var o" + i + " = \"" + j + ". \"" + CR;
            contenu+= "  var r" + i + " = 0.0" + CR;
            sommeR += ("r" + i + " + ");
        }
        if (sommeR.length() > 3)
            sommeR = sommeR.substring(0, sommeR.length()-3);
        else
            sommeR = "";

        // The lines from HTML2Converter.eval1() are placed between these declarations and the
        // per-gap checks.
        contenu += HTML2Converter.eval1();

        j = 1;

        // mots collects the chosen menu values as one "- value<BR>" line per menu gap; text gaps
        // add nothing to it.
        contenu+= "  parent.exercice[indicedelapage].mots = \"\"" + CR;
        for (int i=0; i<nombreLacunes; i++) {
            // For a menu gap, any selected option other than 0 marks an answer as given when
            // rlacune is above 0. The gap takes the feedback of the selected option from rtr, and
            // selecting option rlacune counts as correct and sets rN to the full weight.
            if (question.getTypeAux()==Closure.CHOIX_MULTIPLE) {
                contenu+= "  parent.exercice[indicedelapage].mots += \"- \" + document.question.lacune" + i + ".value + \"<BR>\"" + CR;
                contenu+= "  var fb = \"\"" + CR;
                contenu+= "  var sel = \"\"" + CR;
                contenu+= "  if (document.question.lacune" + i + "[0].selected == false && rlacune" + i + " > 0) {" + CR;
                contenu+= "    reponse = \"---\"" + CR;
                contenu+= "  }" + CR;
                String tempBR="";  // separateur
                // Menu option k maps to feedback row k - 1, since option 0 has no feedback.
                for (int kk=0; kk<nboptionsMenu[i]; kk++) {
                    int k = kk+1;
                    contenu+= "  if (document.question.lacune" + i + "[" + k + "].selected == true) {" + CR;
                    contenu+= "    sel = document.question.lacune" + i + "[" + k + "].text" + CR;
                    contenu+= "    fb = rtr" + kk + "[" + i + "]" + CR;
                    contenu+= "  }" + CR;
                }
                contenu+= "  if (document.question.lacune" + i + "[rlacune" + i + "].selected == true) {" + CR;
                contenu+= "    o" + i + " = o" + i + " + sel + \"&nbsp;: \" + parent.texteBon.toLowerCase() + \"<UL>\" + fb + \"</UL>\"" + CR;
                contenu+= "    r" + i + " = parent.ponderation[indicedelapage]" + CR;
                contenu+= "  } else {" + CR;
                contenu+= "    o" + i + " = o" + i + " + sel + \"&nbsp;: \" + parent.texteMau.toLowerCase() + \"<UL>\" + fb + \"</UL>\"" + CR;
                contenu+= "    r" + i + " = 0.0" + CR;
                contenu+= "  }" + CR;
            }
            else {

                //   Texte entre par l'eleve

                contenu+= "  var lireentree = document.question.lacune" + i + ".value" + CR;
                // A text gap compares the entered value with rlacune through parent.lacune. The
                // expected text first passes through escape, parent.convertir and unescape, and an
                // empty one becomes nil. A wrong non-empty entry still counts as an answer; an
                // empty entry adds no message text and no points. Text gaps always use feedback
                // row rtr0.
                contenu+= "  var compar = rlacune"+i+""+CR;

                contenu+= "  compar = escape(compar)"+CR;
                contenu+= "  compar = parent.convertir(compar)"+CR;
                contenu+= "  compar = unescape(compar)"+CR;

                contenu+= "  if (compar.toString() == \"\" || compar.length == 0) compar = \"nil\"" + CR;

                contenu+= "  repOK = parent.lacune(lireentree, compar)" + CR;

                contenu+= "  if (repOK == true) {" + CR;
                contenu+= "    reponse = \"---\"" + CR;
                contenu+= "    o" + i + " = o" + i + " + lireentree +  \"&nbsp;: \" + parent.texteBon.toLowerCase() + \"<UL>\" + rtr0[" + i + "] + \"</UL>\"" + CR;
                contenu+= "    r" + i + " = parent.ponderation[indicedelapage]" + CR;
                contenu+= "  } else {" + CR;
                contenu+= "    if (lireentree != \"\") {" + CR;
                contenu+= "      reponse = \"---\"" + CR;
                contenu+= "      o" + i + " = o" + i + " + lireentree + \"&nbsp;: \" + parent.texteMau.toLowerCase() + \"<UL>\" + rtr0[" + i + "] + \"</UL>\"" + CR;
                contenu+= "    } else {" + CR;
                contenu+= "      o" + i + " = o" + i + " + \"<UL></UL>\"" + CR;
                contenu+= "    }" + CR;
                contenu+= "    r" + i + " = 0" + CR;
                contenu+= "  }" + CR;
            }
            j++;
        }



        // When reponse equals infoclic at this point, the instruction is shown again, the page is
        // marked as not evaluated and no attempt is counted.
        contenu+= "  if (reponse == infoclic) {" + CR;
        contenu+= "    champ_saisie_vide = true" + CR;
        contenu+= "    parent.exercice[indicedelapage].evalAffichee = false" + CR;
        contenu+= "    parent.exercice[indicedelapage].info = true" + CR;
        contenu+= "    parent.documentWrite(infoclic)" + CR;
        contenu+= "  } else {" + CR;
        // Attempts are counted only when evaluation is called with true. The navigation functions
        // in navig.html call it with false.
        contenu+= "    if (compteEssais == true) {" + CR;
        contenu+= "      parent.exercice[indicedelapage].nbEssais = parent.exercice[indicedelapage].nbEssais + 1" + CR;
        contenu+= "    }" + CR;
        //     Calculer total des points
        if (sommeR.trim().equals(""))
            sommeR = "0.0";
        // The score is the mean of the gap scores, and each correct gap contributes the full
        // weight. Example: 2 correct gaps out of 3 with weight 3 give (3 + 3 + 0) / 3 = 2. The
        // success message needs the score to be within 0.001 of the weight, so rounding in the
        // division still counts as full marks.
        contenu+= "    parent.exercice[indicedelapage].nbpt = (" + sommeR + ")/nbChoix" + CR;
        if (quiz.getType() == Quiz.FORMATIF){
            contenu+= "    document.question.score.value = parent.formatNombre(parent.exercice[indicedelapage].nbpt) + \" / \" + parent.formatNombre(parent.ponderation[indicedelapage])" + CR;
        }
        contenu+= "    if (parent.exercice[indicedelapage].nbpt > (parent.ponderation[indicedelapage] - 0.001)) {" + CR;
        contenu+= "      parent.exercice[indicedelapage].diag = \"" + quiz.getPreference().reussie + "\"" + CR;
        contenu+= "    } else {" + CR;
        contenu+= "      parent.exercice[indicedelapage].diag = \"" + quiz.getPreference().aCompleter + "\"" + CR;
        contenu+= "    }" + CR;

        if (sommeO.trim().equals(""))
            sommeO = "\"\"";

        // Formative pages show the per-gap messages; summative pages show only the instruction.
        if (quiz.getType() == Quiz.FORMATIF){
            contenu+= "    messa = " + sommeO + CR;
            contenu+= "    parent.documentWrite(messa)" + CR;
        }
        else {
            contenu+= "    messa = infoclic" + CR;
            contenu+= "    parent.documentWrite(messa)" + CR;
        }

        contenu+= "  }" + CR;
        contenu+= "}" + CR;

        //    Vider les champs de saisie ou reinitialiser les menus deroulants

        contenu+= "function vider() {" + CR;
        contenu+= "  document.question.reset()" + CR;
        contenu+= "  effacer()" + CR;
        // Only menu gaps have their states reset here. Text-gap states are left as they are, while
        // document.question.reset() empties the fields.
        for (int i=0; i<nombreLacunes; i++) {
            if (question.getTypeAux()==Closure.CHOIX_MULTIPLE) {
                contenu+= "  parent.exercice[indicedelapage].etat" + i + " = 0" + CR;
                contenu+= "  document.question.lacune" + i + "[0].selected = true" + CR;
            }
        }
        // If the hint panel is open, vider closes it and reloads the page, so the hint is written
        // again in its closed state.
        contenu+= "  if (parent.exercice[indicedelapage].toggle_indice) {" + CR;
        contenu+= "    parent.exercice[indicedelapage].toggle_indice = false" + CR;
        contenu+= "    location.reload(true)" + CR;
        contenu+= "    return" + CR;
        contenu+= "  }" + CR;
        contenu+= "}" + CR;

        String no = "";

        if (noRef+1<10) {
            no = "0" + String.valueOf(noRef+1);
        }
        else {
            no = String.valueOf(noRef+1);
        }

        contenu = convertirISOLatin(contenu);
        ecrireFichier(contenu, "code"+no+".js", quiz, owner);
    }


	
	
	private static void codeJS7(Quiz quiz, Question question, int noRef, QuizFrame owner)
	{
		// The dictation script carries the spelling weight fautePond, the case and punctuation
		// switches, the comparison text compar and the display answer reponseComplete.
		String contenu = "";
		
		contenu += codeEntete(question, noRef, quiz);
		
		// fautePond is written to parent.exercice directly, not through passage.asp, even in
		// summative quizzes.
		contenu += "parent.exercice[indicedelapage].fautePond = " +
			question.getPondOrthographe() + CR;
		
		// The plain form has no double quote left; its backslashes are escaped for the JS strings
		// (compar here, chaine0 through the ASP page).
		String reponse = StyledDocumentToHTML(question.getChoixReponse(0), false).replace("\\", "\\\\");
		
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
		// When punctuation is ignored, each , . ; : ! and ? in compar becomes a space, and the
		// formative branch also replaces the guillemets and char 160. Example: Oui, merci. becomes
		// Oui  merci followed by a trailing space.
		if (quiz.getType() == Quiz.FORMATIF)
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
			// Summative scripts take compar from chaine0, set in passage.asp by one aN line, with
			// Chr(34) around the text.
			if (question.isPonctuationEnabled())
			{
				// "Respecter la ponctuation"
				contenu += "var poncCompte = true" + CR;
				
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
		// form and stays unchanged. Backslashes are escaped before the double quotes become \".
		reponse = StyledDocumentToHTML(question.getChoixReponse(0), true).replace("\\", "\\\\");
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
		y = reponse.indexOf("'");
		// on remplace les apostrophes par des guillemets echappes pour javascript
		while (y >= 0)
		{
			reponse = reponse.substring(0, y) + "\\\"" + reponse.substring(y + 1);
			y = reponse.indexOf("'");
		}
		
		// Example of the three display passes before convertirISOLatin: l'air "chaud" gives
		// l&#39;air \"chaud\".
		if (quiz.getType() == Quiz.FORMATIF)
		{
			contenu += "var reponseComplete = \"" + reponse + "\"" + CR;
		}
		else
		{
			contenu += "var reponseComplete = \"\"" + CR;
		}
		
		// Only the first feedback entry is used, written as retroTexte[0].
		if (quiz.getType() == Quiz.FORMATIF)
		{
			String retroDictee = StyledDocumentToHTML(question.getFeedback(0), true);
			
			y = retroDictee.indexOf("'");
			// on remplace les apostrophes par l'entite &#39;
			while (y >= 0)
			{
				retroDictee = retroDictee.substring(0, y) + "&#39;" + retroDictee.substring(y + 1);
				y = retroDictee.indexOf("'");
			}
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
		
		String no = "";
		if (noRef + 1 < 10)
		{
			no = "0" + (noRef + 1);
		}
		else
		{
			no = String.valueOf(noRef + 1);
		}
		
		// convertirISOLatin turns the guillemets into &#171; and &#187;, and the two loops below
		// turn them back, so the script keeps them as literal characters.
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
		// The image-zone script expects zone i to receive answer i, so repNum[i] is i + 1, read
		// from numeroN in summative quizzes. Feedback follows codeJS4, with <BR><BR> added to
		// non-empty entries, and reponseComplete is always empty.
		String contenu = "";
		
		contenu += codeEntete(question, noRef, quiz);
		
		contenu += "var nbChoix = " + question.getNbChoixReponses() + CR;
		
		contenu += "var repNum = new makeArray3(nbChoix)" + CR;
		
		if (quiz.getType() == Quiz.FORMATIF)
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
		
		if (quiz.getType() == Quiz.FORMATIF)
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
		// vider sets the states of all HTML4Converter.static_maxNbChoix slots to 0. The ordering
		// and association scripts reset them to 1, 2, 3 and so on instead.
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
			no = "0" + (noRef + 1);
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
		String[] tabCars =
		{
			String.valueOf('\u00e0'),
			String.valueOf('\u00e1'),
			String.valueOf('\u00e2'),
			String.valueOf('\u00e4'),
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
			String.valueOf('\u00c4'),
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
		// Text that contains none of the listed characters comes back unchanged.
		return texteAconvertir;
	}
	
	static void ecrireFichier(String texte, String nom, Quiz quiz, QuizFrame owner)
	{
		// The target folder sits next to the quiz file and is named after it up to .nq3, so the
		// file name must contain .nq3. Example: a quiz file cours.nq3 sends navig.html into a
		// cours folder beside it. FileWriter replaces any existing file with the same name.
		FileWriter out = null;
		
		try
		{
			String quizRep = quiz.getFichier().getParent() + File.separator +
				quiz.getFichier().getName().substring(0,
					quiz.getFichier().getName().indexOf(".nq3")) + File.separator;
			
			String chaine = quizRep + nom;
			
			// The folder must already exist. If it does not, the FileNotFoundException dialog is
			// shown. The files are written in ISO-8859-1, the charset every page declares.
			out = new FileWriter(new File(chaine), java.nio.charset.StandardCharsets.ISO_8859_1);
			out.write(texte);
			out.flush();
			out.close();
			out = null;
		}
		catch (NumberFormatException nfe)
		{
			// Each failure is reported in a dialog over owner and is not rethrown, so the caller
			// goes on to write its next file.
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
		// indicedelapage is the 1-based question number. Every generated script uses it as its
		// index into the parent's exercice and ponderation arrays.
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
			// Backslashes and double quotes (those of FONT and P tags too) are escaped for the
			// JS string literal.
			contenu += "var infoclic = \"" +
				StyledDocumentToHTML(question.getConsigne(), true).replace("\\", "\\\\").replace("\"", "\\\"") + "\"" + CR;
		}
		
		contenu += "var champ_saisie_vide = true" + CR;
		
		// The weight is clamped to the range 0.01 to 50: 0 becomes 0.01, 75 becomes 50.0, and 2.5
		// stays 2.5. It is written in Double's string form, such as 50.0.
		double pointsAlloues = question.getPonderation();
		if (pointsAlloues < 0.01)
		{
			pointsAlloues = 0.01;
		}
		if (pointsAlloues > 50)
		{
			pointsAlloues = 50;
		}
		
		String strpointsAlloues = "" + pointsAlloues;
		
		contenu += "parent.ponderation[indicedelapage] = " +
			strpointsAlloues.replace(',', '.') + CR;
		
		return contenu;
	}
	
	public static Vector getClosures(StyledDocument doc)
	{
		// Collects the gap components in document order, one for each character whose component
		// attribute is a Closure. It also calls setPosition with that character's offset, so every
		// call updates the positions stored in the Closure objects.
		Vector toReturn = new Vector();
		
		for (int i = 0; i < doc.getLength(); i++)
		{
			Element element = doc.getCharacterElement(i);
			
			Object obj = element.getAttributes().getAttribute(StyleConstants.ComponentAttribute);
			
			if (obj instanceof Closure)
			{
				((Closure) obj).setPosition(i);
				toReturn.addElement(obj);
			}
		}
		
		return toReturn;
	}
  // class
}

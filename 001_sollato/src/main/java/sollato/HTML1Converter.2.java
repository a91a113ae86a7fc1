package sollato;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Label;
import java.io.File;
import java.util.Collections;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.text.Element;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import quicktime.QTSession;
import quicktime.app.display.QTCanvas;
import quicktime.app.players.QTPlayer;
import quicktime.io.OpenMovieFile;
import quicktime.io.QTFile;
import quicktime.std.movies.Movie;
import quicktime.std.movies.MovieController;

/**
 * Writes the static pages of an exported quiz. There is one questionNN.html per question,
 * passage.asp for quiz type 1, and navig.html for navigation.
 */
public class HTML1Converter
{
	private static String CR = new String(HTML1Converter.charCR);

	private static int[] ordre;

	private static String contenuASP = "";
	private static int compteur = 0;

	/**
	 * Builds and writes every question page, then the ASP page for type 1 quizzes, then the
	 * navigation bar. oQuizFrame must be displayable, because its Graphics object is used to
	 * measure text.
	 */
	public static void convertirQuestions(QuizFrame oQuizFrame, Quiz quiz)
	{
		int noQuestion = 0;
		Question question = null;

		for (int iQuestion=0 ; iQuestion<quiz.getQuestionCount() ; iQuestion++)
		{
			noQuestion = iQuestion;
			question = (Question)quiz.getQuestion(noQuestion);

			// ordre is static and is replaced for every question. The applet parameters in cases 6
			// and 7 read it by index, so it must be assigned before the body of this question is
			// built.
			ordre = question.getPresOrder();

			// tirage aléatoire de l'ordre de présentation, sans doublon
			if (((question.getType() == 6) || (question.getType() == 7)) && (question.isAleatoire()))
			{
				for (int i=0; i<question.getNbChoixReponses(); i++)
				{
					boolean condition = true;
					int j = 0;

					double d = Math.random()*question.getNbChoixReponses();
					ordre[i] = (int)d;

					// A repeated value sets j back to 0, so the new draw is checked against every
					// earlier slot again. When the loop ends, slots 0 to i are all distinct. The
					// loop can take many draws before that happens, but each draw is independent.
					// The j!=i test is always true here, because j < i.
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

			// The codeJS method is chosen by question type. Types 0 and 1 share codeJS1.
			switch (question.getType())
			{
			case 0 :
			case 1 :
				codeJS1(quiz, question, noQuestion, oQuizFrame);
				break;
			case 2 :
				codeJS2(quiz, question, noQuestion, oQuizFrame);
				break;
			case 3 :
				codeJS6(quiz, question, noQuestion, oQuizFrame);
				break;
			case 4 :
				codeJS3(quiz, question, noQuestion, oQuizFrame);
				break;
			case 5 :
				codeJS7(quiz, question, noQuestion, oQuizFrame);
				break;
			case 6 :
				codeJS4(quiz, question, noQuestion, oQuizFrame);
				break;
			case 7 :
				codeJS5(quiz, question, noQuestion, oQuizFrame);
				break;
			case 8 :
				codeJS8(quiz, question, noQuestion, oQuizFrame);
				break;
			default :
				break;
			}

			String contenu = "";

			contenu = contenu.concat("<HTML>" + CR);
			contenu = contenu.concat("<HEAD>" + CR);
			contenu = contenu.concat("<META http-equiv=\"Content-Type\" content=\"text/html; charset=iso-8859-1\">" + CR);
			contenu = contenu.concat("<TITLE></TITLE>" + CR + CR);
			contenu = contenu.concat(CR);

			String nomJS = "code";

			// Pads the question number to two digits: index 0 gives code01.js and index 11 gives
			// code12.js. From 100 on, the number has three digits. The navigation script builds
			// page names with the same rule (values under 10 get a leading "0"), so both sides
			// must change together.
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

			// Each type also loads its own shared script. Type 3 loads none of them.
			switch (question.getType())
			{
			case 0 :
			case 1 :
				contenu = contenu.concat("<SCRIPT LANGUAGE=\"JAVASCRIPT\" SRC=\"codechoix.js\"><!--" + CR);
				contenu = contenu.concat("-->" + CR);
				contenu = contenu.concat("</SCRIPT>" + CR + CR);
				break;
			case 2 :
				contenu = contenu.concat("<SCRIPT LANGUAGE=\"JAVASCRIPT\" SRC=\"codevf.js\"><!--" + CR);
				contenu = contenu.concat("-->" + CR);
				contenu = contenu.concat("</SCRIPT>" + CR + CR);
				break;
			case 4 :
				contenu = contenu.concat("<SCRIPT LANGUAGE=\"JAVASCRIPT\" SRC=\"codelacune.js\"><!--" + CR);
				contenu = contenu.concat("-->" + CR);
				contenu = contenu.concat("</SCRIPT>" + CR + CR);
				break;
			case 5 :
				contenu = contenu.concat("<SCRIPT LANGUAGE=\"JAVASCRIPT\" SRC=\"codedictee.js\"><!--" + CR);
				contenu = contenu.concat("-->" + CR);
				contenu = contenu.concat("</SCRIPT>" + CR + CR);
				break;
			case 6 :
				contenu = contenu.concat("<SCRIPT LANGUAGE=\"JAVASCRIPT\" SRC=\"codemo.js\"><!--" + CR);
				contenu = contenu.concat("-->" + CR);
				contenu = contenu.concat("</SCRIPT>" + CR + CR);
				break;
			case 7 :
				contenu = contenu.concat("<SCRIPT LANGUAGE=\"JAVASCRIPT\" SRC=\"codeassoc.js\"><!--" + CR);
				contenu = contenu.concat("-->" + CR);
				contenu = contenu.concat("</SCRIPT>" + CR + CR);
				break;
			case 8 :
				contenu = contenu.concat("<SCRIPT LANGUAGE=\"JAVASCRIPT\" SRC=\"codeimage.js\"><!--" + CR);
				contenu = contenu.concat("-->" + CR);
				contenu = contenu.concat("</SCRIPT>" + CR + CR);
				break;
			default :
				break;
			}

			contenu = contenu.concat("<LINK REL=\"stylesheet\" HREF=\"netquiz.css\" TYPE=\"text/css\">" + CR);
			contenu = contenu.concat("</HEAD>" + CR);

			// Only types 4 and 5 render a field named champ_saisie (see cases 4 and 5 below), so
			// only they get the onLoad focus call. The focus is skipped while the hint or the
			// annex is expanded.
			switch (question.getType())
			{
			case 4 :
			case 5 :
				contenu = contenu.concat("<BODY BGCOLOR=\"#" + m10(quiz.getBgColor().getRed()) + m10(quiz.getBgColor().getGreen()) + m10(quiz.getBgColor().getBlue()) + "\" MARGINWIDTH=\"20\" MARGINHEIGHT=\"30\" LEFTMARGIN=\"20\" TOPMARGIN=\"30\" onLoad=\"if (parent.exercice[indicedelapage].toggle_indice == false && parent.exercice[indicedelapage].toggle_annexe == false) document.question.champ_saisie.focus();\">" + CR);
				break;
			default :
				contenu = contenu.concat("<BODY BGCOLOR=\"#" + m10(quiz.getBgColor().getRed()) + m10(quiz.getBgColor().getGreen()) + m10(quiz.getBgColor().getBlue()) + "\" MARGINWIDTH=\"20\" MARGINHEIGHT=\"30\" LEFTMARGIN=\"20\" TOPMARGIN=\"30\">" + CR);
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

			contenu = contenu.concat("<INPUT TYPE=\"HIDDEN\" NAME=\"accents\" VALUE=\"" + chaineCar + "\">" + CR);

			contenu = contenu.concat("</FORM>" + CR);
			contenu = contenu.concat("<SCRIPT LANGUAGE=\"JAVASCRIPT\" SRC=\"codeconversion.js\"><!--" + CR);
			contenu = contenu.concat("-->" + CR);
			contenu = contenu.concat("</SCRIPT>" + CR);
			contenu = contenu.concat("<TABLE CELLPADDING=\"0\" CELLSPACING=\"0\" WIDTH=\"100%\" BORDER=\"0\">" + CR);
			contenu = contenu.concat("<TR VALIGN=\"top\">" + CR);
			contenu = contenu.concat("<TD>" + CR);

			// Both toggled states of the annex are written into the script. The one shown is
			// chosen at load time by parent.exercice[indicedelapage].toggle_annexe, so the page
			// does not need to be regenerated to open or close the annex.
			if (!question.getAnnexe().isEmpty())
			{
				String titreLien = question.getAnnexe().getTitre();
				if (titreLien.trim().length() == 0)
				{
					titreLien = "Texte \u00e0 lire";
				}

				// This keeps the title before the apostrophes are replaced. It is used inside a
				// double-quoted script string and in the status bar text, where an apostrophe does
				// not end the literal.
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

				String texteAnnexe =  StyledDocumentToHTML(question.getAnnexe().getTexte(), true);

				// The annex text is escaped the same way because it goes into a single-quoted
				// document.write. Without this, any apostrophe in the rich text would break the
				// generated script.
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

			String imageName = "";
			String sonName = "";
			String videoName = "";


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

				// A line break separates the hint block from the annex block only when both are
				// present.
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

				// The hint image uses the question's own image scale, the same one as the main
				// image.
				imageName = question.getIndice().getImage();
				if (!imageName.trim().equals(""))
				{
					File fileImage = new File(question.getLibrairieFolder() + imageName);
					ImageIcon image = new ImageIcon(fileImage.getPath());
					double scale = question.getImageScale();
					// getImageScale is a percentage. For example, 150 becomes 1.5, and a 200x100
					// image is written as 300x150. Math.round returns a long, so w and h are long
					// values.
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
					contenu = contenu.concat("    document.write('<TABLE CELLPADDING=\"0\" CELLSPACING=\"0\" WIDTH=\"90%\"')" + CR);
					contenu = contenu.concat("    document.write('<TR><TD WIDTH=\"10\"></TD><TD>')" + CR);
					// The sound player is a fixed 250x15 controller bar. Autoplay is off, so the
					// sound plays only when the user starts it.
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

			contenu = contenu.concat("<FORM NAME=\"question\">" + CR);

			contenu = contenu.concat("<CENTER>" + CR);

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
					// The image source credit is shown right-aligned below the image, only when it
					// is not blank.
					contenu = contenu.concat("<H4>" + question.getImageSource() + CR);
					contenu = contenu.concat("</TD></TR>" + CR);
				}

				contenu = contenu.concat("</TABLE>" + CR);
			}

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

				contenu = contenu.concat("<BR><BR>" + CR);
				contenu = contenu.concat("<OBJECT CLASSID=\"clsid:02BF25D5-8C17-4B23-BC80-D3488ABDDC6B\" WIDTH=\"" + w + "\" HEIGHT=\"" + h + "\" CODEBASE=\"http://www.apple.com/qtactivex/qtplugin.cab\">" + CR);
				contenu = contenu.concat("<PARAM NAME=\"SRC\" value=\"librairie/" + fileVideo.getName() + "\">" + CR);
				contenu = contenu.concat("<PARAM NAME=\"autoplay\" VALUE=\"false\">" + CR);
				contenu = contenu.concat("<PARAM NAME=\"controller\" VALUE=\"true\">" + CR);
				contenu = contenu.concat("<EMBED SRC=\"librairie/" + fileVideo.getName() + "\" WIDTH=\"" + w + "\" HEIGHT=\"" + h + "\" AUTOPLAY=\"false\" CONTROLLER=\"true\" PLUGINSPAGE=\"http://www.apple.com/quicktime/download/\">" + CR);
				contenu = contenu.concat("</EMBED>" + CR);
				contenu = contenu.concat("</OBJECT>" + CR);
			}

			contenu = contenu.concat("<TABLE CELLPADDING=\"0\" CELLSPACING=\"0\" WIDTH=\"70%\" BORDER=\"0\">" + CR);
			contenu = contenu.concat("<TR HEIGHT=\"15\"><TD COLSPAN=\"2\"><IMG SRC=\"divers/spacer.gif\" BORDER=\"0\"></TD></TR>" +CR);
			contenu = contenu.concat("<TR VALIGN=\"TOP\"><TD WIDTH=\"70%\">&nbsp;</TD>" + CR);
			contenu = contenu.concat("<TD WIDTH=\"30%\" ALIGN=\"RIGHT\">" + CR);
			contenu = contenu.concat("<INPUT TYPE=\"TEXT\" NAME=\"score\" SIZE=\"15\" VALUE=\"\" READONLY onKeyDown=\"doKeyCheck(event)\" STYLE=\"FONT-FAMILY: Arial, Helvetica; FONT-SIZE: 10pt; FONT-WEIGHT: normal; BORDER-RIGHT: 0px;BORDER-TOP:0px; BORDER-LEFT:0px; BORDER-BOTTOM:1px; BACKGROUND-COLOR:#" + m10(quiz.getBgColor().getRed()) + m10(quiz.getBgColor().getGreen()) + m10(quiz.getBgColor().getBlue()) + "; TEXT-ALIGN:right;\">" + CR);
			contenu = contenu.concat("<SCRIPT LANGUAGE=\"JAVASCRIPT\"><!--" + CR);
			// The score field starts as " / " followed by the question's weight formatted by the
			// parent frame.
			contenu = contenu.concat("  document.question.score.value = \" / \" + parent.formatNombre(parent.ponderation[indicedelapage])" + CR);
			contenu = contenu.concat("-->" + CR);
			contenu = contenu.concat("</SCRIPT>" + CR);
			contenu = contenu.concat("</TD></TR>" + CR);
			contenu = contenu.concat("<TR HEIGHT=\"15\" COLSPAN=\"2\"><TD><IMG SRC=\"divers/spacer.gif\" BORDER=\"0\"></TD></TR>" + CR);
			contenu = contenu.concat("</TABLE>" + CR);

			contenu = contenu.concat("<TABLE CELLPADDING=\"0\" CELLSPACING=\"0\" WIDTH=\"70%\" BORDER=\"0\">" + CR);
			contenu = contenu.concat("<TR VALIGN=\"TOP\">" + CR);

			String texteQuestion = StyledDocumentToHTML(question.getTexte(), true);
			if ((texteQuestion.trim().length() == 0) || (texteQuestion.trim().equals("")))
			{
				texteQuestion = "&nbsp;";
			}
			contenu = contenu.concat("<TD><H2>" + texteQuestion + "</TD>");
			contenu = contenu.concat("</TABLE>" + CR);
			contenu = contenu.concat("<BR>" + CR);

			// Type 8 builds its own centered table in its case below, so the shared 70% table is
			// not opened for it.
			if (question.getType() != 8)
				contenu = contenu.concat("<TABLE CELLPADDING=\"0\" CELLSPACING=\"0\" WIDTH=\"70%\" BORDER=\"0\">" + CR);

			String textetC = "";
			String nom = "";
			// Passed to the applets as 1 or 0 depending on whether ABC labels are shown.
			int etiquettes = 0;
			etiquettes = (quiz.isABCLabelsShowing()) ? 1 : 0;
			// Reset to 0 for every question and set only in case 6, so case 7 always adds 0 for
			// labels.
			int largeurEtiquettes = 0;
			// Widths are measured in Arial 12 with the frame's font metrics, so the applet sizes
			// depend on the fonts installed on the machine that generates the quiz. AWT's
			// getGraphics returns null when the frame is not displayable, so oQuizFrame must be
			// shown when this runs.
			Font font = new Font ("Arial",Font.PLAIN,12);
			Graphics graph = oQuizFrame.getGraphics ();
			FontMetrics fm = graph.getFontMetrics (font);
			// The path is <folder of the quiz file>/<short name>/divers/. a.gif and un.gif are
			// read from there only to get their widths.
			String repDivers = quiz.getFichier().getParent() + File.separator + quiz.getShortName() + File.separator + "divers" + File.separator;
			ImageIcon etiq = new ImageIcon(repDivers + "a.gif");
			int largeur_etiq = etiq.getIconWidth ();

			switch (question.getType())
			{
			case 0 :
			case 1 :
				textetC = "";
				nom = "";
				for (int i=0;i<question.getNbChoixReponses();i++)
				{
					if (quiz.isABCLabelsShowing())
					{
						// Label images run from a.gif to j.gif. From the eleventh choice on, nom
						// keeps the last name assigned.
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

					// Type 0 always uses radio buttons. Type 1 uses checkboxes only when every
					// correct answer must be checked. All inputs share the name "choix", with the
					// choice index as their value.
					if (question.getType() == 0)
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

					// For image choices, the choice text is a file name under librairie/. If the
					// text cannot be read, textetC keeps its previous value.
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

			case 2 :
				textetC = "";
				nom = "";
				// True/false always has exactly two rows, which use the separate radio name
				// "boutonradio".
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

			case 3 :
			{
				contenu = contenu.concat("<TR><TD>" + CR);

				contenu = contenu.concat("<H2>" + CR);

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
							doc.remove (i, 1);
							doc.insertString (i, closure.toString(), null);
						}
						catch(Exception e)
						{
						}
					}
				}

				String texteavecLacunes = StyledDocumentToHTML(doc, true);

				// For gap-fill questions with typeAux 1 and the answer list turned on, the first
				// accepted answer of each gap is listed below the text, sorted and separated by "
				// - ".
				if (question.getTypeAux() == 1 && question.isAnswerListDisplayed())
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

					// StringTokenizer drops empty tokens, so an empty answer is left out. An
					// answer containing ";" is split into several entries.
					StringTokenizer jetons = new StringTokenizer (jetonsRep, ";");
					Vector v = new Vector();

					while (jetons.hasMoreTokens())
					{
						v.add(jetons.nextToken());
					}

					// The sort is the natural String order, which is case-sensitive. For example,
					// "chat" and "arbre" give "arbre - chat".
					Collections.sort(v);

					Enumeration e = v.elements();

					String temp = "";

					while (e.hasMoreElements())
					{
						temp = temp + e.nextElement().toString() + " - ";
					}

					// Removes the final " - ". An empty list leaves temp empty, and no substring
					// is taken.
					if (temp.length() > 0)
						temp = temp.substring(0, temp.length()-3);

					texteavecLacunes = texteavecLacunes + "<BR><BR>" + CR + temp + CR;
				}

				contenu = contenu.concat(texteavecLacunes + CR);

				contenu = contenu.concat("</TD></TR> " + CR);
				break;
			}

			case 4 :
				contenu = contenu.concat("<TR><TD ALIGN=\"CENTER\">" + CR);
				contenu = contenu.concat("<INPUT TYPE=\"TEXT\" NAME=\"champ_saisie\" onKeyDown=\"doKeyCheckSaisie(event)\" onFocus=\"setCaretAtEnd(this)\" SIZE=\"40\">" + CR);
				contenu = contenu.concat("</TD></TR> " + CR);
				break;

			case 5 :
				contenu = contenu.concat("<TR><TD ALIGN=\"CENTER\">" + CR);
				contenu = contenu.concat("<TEXTAREA NAME=\"champ_saisie\" ROWS=\"10\" COLS=\"60\" WRAP=\"VIRTUAL\">" + CR);
				contenu = contenu.concat("</TEXTAREA>" + CR);
				contenu = contenu.concat("</TD></TR> " + CR);
				break;

			case 6 :
			{
				etiq = new ImageIcon(repDivers + "un.gif");
				largeur_etiq = etiq.getIconWidth ();
				if (quiz.isABCLabelsShowing())
				{
					// With labels shown, the width of un.gif plus 10 px is reserved for them. For
					// example, a 20 px image reserves 30 px.
					largeurEtiquettes = largeur_etiq + 10;
				}
				else
				{
					largeurEtiquettes = 0;
				}

				// largeur de l'applet : plus long des choix
				int appletW = 0;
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
				// Applet width is the widest choice plus 30, plus the label width, plus 10, with a
				// minimum of 300. For example, 180 + 30 + 30 + 10 = 250, which is raised to 300.
				// Height is 50 px per choice plus 20, so 4 choices give 220.
				appletW += 30 + largeurEtiquettes + 10;
				appletW = Math.max(appletW, 300);
				int appletH = question.getNbChoixReponses() * 50 + 20;

				contenu = contenu.concat("<TR><TD ALIGN=\"CENTER\">" + CR);
				contenu = contenu.concat("<SCRIPT LANGUAGE=\"JAVASCRIPT\"><!--" + CR);
				contenu = contenu.concat("document.write('<APPLET ARCHIVE=\"applets.jar\" CODE=\"Glisser_Relacher.class\" WIDTH=\"" + appletW + "\" HEIGHT=\"" + appletH + "\">')" + CR);
				contenu = contenu.concat("document.write('<PARAM NAME = nbchoix VALUE =\"" + question.getNbChoixReponses() + "\">')" + CR);
				contenu = contenu.concat("document.write('<PARAM NAME = couleur VALUE =\"" + quiz.getBgColor().getRed() + "," + quiz.getBgColor().getGreen() + "," + quiz.getBgColor().getBlue() + "\">')" + CR);
				contenu = contenu.concat("document.write('<PARAM NAME = largeur VALUE = \"" + appletW + "\">')" + CR);
				contenu = contenu.concat("document.write('<PARAM NAME = hauteur VALUE = \"" + appletH + "\">')" + CR);
				contenu = contenu.concat("document.write('<PARAM NAME = etiquettes VALUE = \"" + etiquettes + "\">')" + CR);
				contenu = contenu.concat("document.write('<PARAM NAME = type_applet VALUE = \"1\">')" + CR);
				contenu = contenu.concat("document.write('<PARAM NAME = texte_images VALUE = \"0\">')" + CR);

				// The same try-wraps-the-loop rule applies here.
				try
				{
					for (int i=0; i<question.getNbChoixReponses(); i++)
					{
						StyledDocument doc = question.getChoixReponse(ordre[i]);
						// Parameter names are 1-based (fixe1, choix1) while etat is 0-based. The
						// fixed slot is the literal ---VIDE---, and the choices are written in the
						// order given by ordre.
						contenu = contenu.concat("document.write('<PARAM NAME = \"fixe" + (i + 1) + "\" VALUE =\"---VIDE---\">')" + CR);
						contenu = contenu.concat("document.write('<PARAM NAME = \"choix" + (i + 1) + "\" VALUE =\"" + StyledDocumentToolKit.stringToStringUnicode(doc.getText(0, doc.getLength())) + "\">')" + CR);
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

			case 7 :
			{
				int appletW = 0;
				int appletH = 0;
				int largeurFixe = 0;
				int appletHmin = question.getNbChoixReponses() * 50 + 20;

				// colonne fixe : images ou textes
				if (question.isImage())
				{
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
				// The height is never below 50 px per choice plus 20, even when the images are
				// short.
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
				// The width is the widest mobile text plus 30, the label width (always 0 here),
				// the fixed column, and 30 + 10 + 50. For example, 120 + 30 + 0 + 100 + 90 = 340.
				// The minimum is 300.
				appletW += 30 + largeurEtiquettes + largeurFixe + 30 + 10 + 50;
				appletW = Math.max(appletW, 300);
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
					for (int i=0; i<question.getNbChoixReponses(); i++)
					{
						// Case 7 keeps the fixed column in its natural order and takes the mobile
						// column in the order given by ordre.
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

			case 8 :
			{
				int appletW = 0;
				int appletH = 0;

				try
				{
					StyledDocument doc = question.getAux();
					String strImg = doc.getText(0, doc.getLength());
					ImageIcon img = new ImageIcon(quiz.getLibrairieFolder() + strImg);
					// Width is the largest of the image width, 30 px per zone, and 320. Height is
					// the image height plus 50. For example, a 400x300 image with 5 zones gives
					// 400x350, inside a table 700 wide.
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
						// Zone parameters are 0-based (pzone0, pchoix0), unlike the 1-based names
						// in cases 6 and 7. The zone text is written as it is, without
						// stringToStringUnicode.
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
				contenu = contenu.concat("</TD><TD WIDTH=\"10\">&nbsp;</TD><TD>" + CR);
				contenu = contenu.concat("<TABLE CELLPADDING=\"0\" CELLSPACING=\"0\" WIDTH=\"250\" BORDER=\"0\">" + CR);
				contenu = contenu.concat("<TR HEIGHT=\"15\"><TD><IMG SRC=\"divers/spacer.gif\" BORDER=\"0\"></TD><TD></TD></TR>" + CR);

				nom = "";
				for (int i=0; i<question.getNbChoixReponses(); i++)
				{
					// Labels (A) to (J) match zone index i. From the eleventh zone on, the label
					// keeps the last value assigned, "(J) ".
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

					// The label column is 30 px wide, and each choice is followed by a 15 px
					// spacer row.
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
			contenu = contenu.concat("</TABLE> " + CR);
			contenu = contenu.concat("</CENTER>" + CR);

			contenu = contenu.concat("</FORM>" + CR);

			contenu = contenu.concat("<SCRIPT LANGUAGE=\"JAVASCRIPT\"><!--" + CR);

			// Only the first question's page wraps the documentWrite/memoire call in a test of
			// parent.conversionaFaire. Every other page runs the call unconditionally.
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

			String nomHTML = "question";
			// The file name here uses the same two-digit padding as the script name and as the
			// navigation functions below. For example, question index 6 is written as
			// question07.html.
			if ((noQuestion + 1) < 10)
				nomHTML = nomHTML.concat("0" + String.valueOf(noQuestion + 1) + ".html");
			else
				nomHTML = nomHTML.concat(String.valueOf(noQuestion + 1) + ".html");

			// Applied to the finished page as a whole, just before it is written.
			contenu = convertirISOLatin(contenu);

			ecrireFichier(contenu, nomHTML, quiz, oQuizFrame);
		}

		// page de passage ASP
		if (quiz.getType() == 1)
		{
			// contenuASP and compteur are static and persist across calls. Nothing in this method
			// resets them. The redirect line "red" is appended after everything already collected.
			contenuASP = contenuASP.concat("red = Chr(13) & Chr(10) & \"location.href = parent.pageActuelle\" & Chr(13) & Chr(10)" + CR);

			String contenu = "";

			// If the session code matches HTML4Converter.code_random, the collected assignments of
			// a0 to a(compteur-1) and red run. Otherwise each of these variables is set to an
			// empty line, so the page writes no script content and does not redirect.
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
			contenu = contenu.concat("<BODY BGCOLOR=\"#" + m10(quiz.getBgColor().getRed()) + m10(quiz.getBgColor().getGreen()) + m10(quiz.getBgColor().getBlue()) + "\" MARGINWIDTH=\"20\" MARGINHEIGHT=\"10\" LEFTMARGIN=\"20\" TOPMARGIN=\"10\">" + CR);
			contenu = contenu.concat("<SCRIPT LANGUAGE=\"JavaScript\"><!--" + CR);

			contenu = contenu.concat("<%" + CR);
			// Writes a0 to a(compteur-1), then red, into the script block. The count must match
			// the assignments in both branches above.
			for (int i=0; i<compteur; i++)
			{
				contenu = contenu.concat("response.write a" + i + CR);
			}
			contenu = contenu.concat("response.write red %>" + CR);
			contenu = contenu.concat("-->" + CR);
			contenu = contenu.concat("</SCRIPT>" + CR);
			contenu = contenu.concat("</BODY>" + CR);
			contenu = contenu.concat("</HTML>" + CR);
			// Clears the session code after the page is sent. A second load without a newly set
			// code therefore takes the Else branch.
			contenu = contenu.concat("<%" + CR);
			contenu = contenu.concat("  Session(\"CODE_ENTREE\") = \"" + "\"" + CR);
			contenu = contenu.concat("%>" + CR);

			ecrireFichier(contenu, "passage.asp", quiz, oQuizFrame);
		}

		// barre de navigation
		String contenu = "";

		contenu = contenu.concat("<HTML>" + CR);
		contenu = contenu.concat("<HEAD>" + CR);
		contenu = contenu.concat("<META http-equiv=\"Content-Type\" content=\"text/html; charset=iso-8859-1\">" + CR);
		contenu = contenu.concat("<TITLE></TITLE>" + CR + CR);
		contenu = contenu.concat("<SCRIPT LANGUAGE=\"JavaScript\"><!--" + CR);
		contenu = contenu.concat(CR);
		contenu = contenu.concat("  var racineNom = parent.racineQuest" + CR);
		contenu = contenu.concat(CR);
		contenu = contenu.concat("  function pageResultats() {" + CR);

		// For quiz type 1, every navigation function first calls evaluation(false) on the content
		// frame.
		if (quiz.getType() == 1)
		{
			contenu = contenu.concat("    parent.contenu.evaluation(false)" + CR);
		}

		contenu = contenu.concat("    parent.page_score = true" + CR);
		contenu = contenu.concat("    parent.contenu.sortie()" + CR);

		// This test mirrors the Java naming of the question pages: a number below 10 gets a "0"
		// prefix, so 7 becomes racineNom + "07.html". It must agree with nomHTML, or navigation
		// loads a page that does not exist.
		contenu = contenu.concat("    if (parent.tableauQuestions[parent.indicePage] < 10) {" + CR);
		contenu = contenu.concat("      parent.pageActuelle = racineNom + \"0\" + eval(parent.tableauQuestions[parent.indicePage]) + \".html\"" + CR);
		contenu = contenu.concat("    } else {" + CR);
		contenu = contenu.concat("      parent.pageActuelle = racineNom + eval(parent.tableauQuestions[parent.indicePage]) + \".html\"" + CR);
		contenu = contenu.concat("    }" + CR);
		contenu = contenu.concat("    parent.contenu.location.href = \"resultats.html\"" + CR);
		// Reloads the navigation frame so that its document.write branches, which depend on
		// page_score and indicePage, are evaluated again.
		contenu = contenu.concat("    location.reload(true)" + CR);
		contenu = contenu.concat("  }" + CR);
		contenu = contenu.concat(CR);
		if (quiz.isSendingResultByEmail())
		{
			contenu = contenu.concat("  function confirmerSoumission() {" + CR);
			// Line breaks in the submission question are turned into spaces because the text is
			// placed inside a one-line script string literal.
			contenu = contenu.concat("    var questSoum = \"" + quiz.getPreference().soumissionq.replace('\n',' ') + "\"" + CR);
			contenu = contenu.concat("    questSoum = escape(questSoum)" + CR);
			contenu = contenu.concat("    questSoum = parent.convertir(questSoum)" + CR);
			contenu = contenu.concat("    questSoum = unescape(questSoum)" + CR);
			contenu = contenu.concat("    conf = confirm(questSoum)" + CR);
			contenu = contenu.concat("    parent.contenu.soumettre(conf)" + CR);
			contenu = contenu.concat("  }" + CR);
		}

		contenu = contenu.concat(CR);
		contenu = contenu.concat("  function changerNo(pageNo) {" + CR);
		if (quiz.getType() == 1)
		{
			contenu = contenu.concat("    parent.contenu.evaluation(false)" + CR);
		}
		contenu = contenu.concat("    pageNo = parseInt(pageNo)" + CR);
		// Option 0 is the "n of N" header entry, so choosing it does nothing. Page numbers are
		// 1-based while indicePage is 0-based.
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
		contenu = contenu.concat("  function pageDebut() {" + CR);
		if (quiz.getType() == 1)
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
		if (quiz.getType() == 1)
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
		contenu = contenu.concat("  function pagePrecedente() {" + CR);
		if (quiz.getType() == 1)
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
		if (quiz.getType() == 1)
		{
			contenu = contenu.concat("    parent.contenu.evaluation(false)" + CR);
		}
		contenu = contenu.concat("    parent.contenu.sortie()" + CR);

		// On the last page, Next does not navigate. It shows the end-of-quiz message instead.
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
		contenu = contenu.concat("      var finquiz = \"" + quiz.getPreference().finquest + "\"" + CR);
		contenu = contenu.concat("      finquiz = escape(finquiz)" + CR);
		contenu = contenu.concat("      finquiz = parent.convertir(finquiz)" + CR);
		contenu = contenu.concat("      finquiz = unescape(finquiz)" + CR);
		contenu = contenu.concat("      alert(finquiz)" + CR);
		contenu = contenu.concat("    }" + CR);

		contenu = contenu.concat("  }" + CR);

		contenu = contenu.concat("  function fenetreImpression() {" + CR);
		contenu = contenu.concat("    parent.contenu.identification()" + CR);
		// Centers a 700x350 window, 60 px above the middle. For example, on a 1024x768 screen this
		// gives left 162 and top 149. Negative values are clamped to 0.
		contenu = contenu.concat("    var winl = (screen.width-700)/2" + CR);
		contenu = contenu.concat("    var wint = (screen.height-350)/2 - 60" + CR);
		contenu = contenu.concat("    if (winl < 0) winl = 0" + CR);
		contenu = contenu.concat("    if (wint < 0) wint = 0" + CR);
		contenu = contenu.concat("    var settings = \"menubar,scrollbars,resizable,status,width=700,height=350,top=\"+wint+\",left=\" +winl" + CR);
		contenu = contenu.concat("    window.open(\"imprimer.html\", \"imp\", settings)" + CR);
		contenu = contenu.concat("  }" + CR);

		contenu = contenu.concat("  function movepic(img_name, img_src) {" + CR);
		contenu = contenu.concat("    img_name.src = img_src" + CR);
		contenu = contenu.concat("  }" + CR);

		contenu = contenu.concat("-->" + CR);
		contenu = contenu.concat("</SCRIPT>" + CR);

		contenu = contenu.concat("<LINK REL=\"stylesheet\" HREF=\"navig.css\" TYPE=\"text/css\">" + CR);

		contenu = contenu.concat("</HEAD>" + CR);
		contenu = contenu.concat("<BODY BGCOLOR=\"#" + m10(quiz.getBgColor().getRed()) + m10(quiz.getBgColor().getGreen()) + m10(quiz.getBgColor().getBlue()) + "\" MARGINWIDTH=\"20\" MARGINHEIGHT=\"20\" LEFTMARGIN=\"20\" TOPMARGIN=\"20\">" + CR);

		quiz.getQuestionCount();
		int nAafficher = quiz.getShowingQuestion();

		// A value of -1 means every question is shown. For example, 20 questions with -1 give 20.
		nAafficher = (nAafficher == -1) ? quiz.getQuestionCount() : nAafficher;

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
		// On the results page, the first row offers submission by email when it is turned on.
		// Otherwise it holds the results link.
		contenu = contenu.concat("     if (parent.page_score == true) {" + CR);
		if (quiz.isSendingResultByEmail())
		{
			contenu = contenu.concat("       var rien = \" \"" + CR);
			contenu = contenu.concat("       var liensoumettre = \"" + quiz.getPreference().lien_soumettre + "\"" + CR);
			contenu = contenu.concat("       liensoumettre = escape(liensoumettre)" + CR);
			contenu = contenu.concat("       liensoumettre = parent.convertir(liensoumettre)" + CR);
			contenu = contenu.concat("       liensoumettre = unescape(liensoumettre)" + CR);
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

		// Only quiz type 0 gets the print link, the solution link and the validate link. Other
		// types get empty rows in their place.
		if (quiz.getType() == 0)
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

		if (quiz.getType() == 0)
		{
			contenu = contenu.concat("   <SCRIPT LANGUAGE=\"JAVASCRIPT\"><!--" + CR);
			// donnerSolution is indexed from 1, which is why indicePage + 1 is used.
			contenu = contenu.concat("     if (parent.donnerSolution[parent.indicePage+1] == true && parent.page_score == false) {" + CR);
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
		if (quiz.getType() == 0)
		{
			// The opening "if (page_score)" and its "else" are written by two separate Java blocks
			// under the same type 0 test. They must stay adjacent and use the same condition, or
			// the generated script ends up with an if that has no else, or an else that has no if.
			contenu = contenu.concat("   <SCRIPT LANGUAGE=\"JAVASCRIPT\"><!--" + CR);
			contenu = contenu.concat("     if (parent.page_score == true)" + CR);
			contenu = contenu.concat("       document.write('<TD HEIGHT=\"19\" ALIGN=\"RIGHT\"></TD>')" + CR);
		}

		if (quiz.getType() == 0)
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

		int val = 1;
		// Status texts: First shows "1", Last shows parent.nombreAafficher, Previous shows
		// indicePage (the 1-based number of the previous page) and Next shows indicePage + 2.
		// Previous and Next are left blank on the first and last pages.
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
		contenu = contenu.concat("      var pageQ = parseInt(parent.indicePage) + 1" + CR);
		contenu = contenu.concat("      document.write('<SELECT onChange=\"changerNo(this.options[selectedIndex].value)\">')" + CR);
		contenu = contenu.concat("      document.write('<OPTION SELECTED VALUE=\"0\">')" + CR);
		// The total N is fixed when the page is generated, while the current page number is read
		// at runtime.
		contenu = contenu.concat("      document.write(pageQ + \" " + quiz.getPreference().prep_de + " " + String.valueOf(nAafficher) + "\")" + CR);
		contenu = contenu.concat("      document.write('</OPTION>')" + CR);
		// Recomputed the same way as nAafficher, with -1 meaning all questions.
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
}

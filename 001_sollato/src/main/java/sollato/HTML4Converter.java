/*
 * Turns a Quiz into the shared web pages, style sheets and scripts that surround its question
 * pages: a home page, the frameset entry page, four style sheets, parent.js, codeconversion.js,
 * credits and feedback pages, a results page and, for FORMATIF quizzes, a redirect page and a
 * print page. accessoires is the only public method; it calls the private builders in a fixed
 * order. Each builder assembles its documents in a String and passes each one to
 * HTML1Converter.ecrireFichier. The builders share state through two static fields: netquizFrames
 * computes static_maxNbChoix, which creerResultats later reads to size its generated JavaScript,
 * and it stores a session code in code_random for SOMMATIF quizzes. At run time the generated
 * pages work together through the frameset window, reached as parent, whose variables and
 * functions come from parent.js.
 */
package sollato;

import java.awt.Color;
import java.io.File;

import javax.swing.ImageIcon;

import quicktime.QTSession;
import quicktime.app.display.QTCanvas;
import quicktime.app.players.QTPlayer;
import quicktime.io.OpenMovieFile;
import quicktime.io.QTFile;
import quicktime.std.movies.Movie;
import quicktime.std.movies.MovieController;
import javax.swing.text.Element;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

/**
 * Holds only static members and no instance state, so every call works from the Quiz passed in
 * plus the two public static fields, which keep their values from one conversion to the next.
 */
public class HTML4Converter{

   /**   
    * Cette classe convertit un quiz en pages HTML  
    */

  // caractères à la fin des lignes
  private static char[] charCR = {(char)13,(char)10};
  /**
   * Every generated line ends with CR+LF (13, 10).
   *
   * Appended after every generated line, so all written files share the same line ending.
   */
  //on a 2 façons d'insérer le caractère de saut de ligne
  private static String CR = new String(charCR);
  /**
   * Starts as "temp" and is replaced only when netquizFrames converts a SOMMATIF quiz, so
   * converting a FORMATIF quiz leaves the value from the previous conversion in place. The value
   * is a Math.random() result turned into text, for example a string such as 0.7391, and it is
   * written into netquiz.asp as the CODE_ENTREE session value.
   */
  public static String code_random = "temp";
  // Le nombre maximum de choix de reponse
  public static int static_maxNbChoix = 10; 

  /**
  * Méthode publique d'appel des méthodes internes
  */
  public static void accessoires(QuizFrame quizFrame, Quiz quiz) {
    // The order matters: netquizFrames must run before creerResultats, because it recomputes
    // static_maxNbChoix for this quiz and creerResultats reads that field to size its answer
    // tests. Run the other way round, the results page would be sized for the previous quiz, or
    // for the starting value of 10. Each of the other calls builds and writes its own files
    // without reading anything the others leave behind.
    creerAccueil(quiz, quizFrame);     
    netquizFrames(quiz,quizFrame);
    creerCodeConversion(quiz, quizFrame);
    creerRetroCredits(quiz,quizFrame);
    creerResultats(quiz, quizFrame);
    // la page d'impression n'est créée que pour le type 0
    if (quiz.getType() == Quiz.FORMATIF)
    creerImpression(quiz,quizFrame);
  }//fin de accessoires()
 
   /**
   * Crée la page d'accueil du quiz (abc.html). Le lien d'entrée pointe vers netquiz.html pour le type 0,
   * sinon vers netquiz.asp
   */  
   
  private static void creerAccueil(Quiz quiz, QuizFrame quizFrame) {
    // Builds the home page, abc.html, in one String that starts empty and grows by one tag and CR
    // at a time. Its clickable title opens the frameset entry page in a separate window, and its
    // logo opens credits.html, which creerRetroCredits writes; the page links accueil.css, which
    // netquizFrames writes. Optional image, sound and video blocks are added only when their file
    // name is not blank after trim.
    String balise = "";

    balise += "<HTML>" + CR;
    balise += "<HEAD>" + CR;
    balise += "<META http-equiv=\"Content-Type\" content=\"text/html; charset=iso-8859-1\">" + CR;
    balise += "<META NAME=\"Anne Exemple, Paul Modele\" CONTENT=\"Studio Exemple; Atelier Demo\">" + CR;
    balise += "<TITLE>Netquiz</TITLE>" + CR;
   
//javascripts
    balise += "<SCRIPT LANGUAGE=\"JavaScript\"><!--" + CR;
    // Generated script: maPage keeps the quiz window, so a second click only focuses it while it
    // is still open and opens a new one after it has been closed. The size follows the screen with
    // minimums: on a 1024 by 768 screen the window is 1014 wide and 568 high; on 800 by 600 both
    // minimums apply, giving 790 by 400. The window sits at the left edge, 30 pixels from the top.
    balise += "  var maPage;" + CR;
    balise += "  function fenetreQuiz() {" + CR;
    balise += "    if (!maPage || maPage.closed){" + CR;
    balise += "      var largeur = screen.width-10" + CR;
    balise += "      var hauteur = screen.height-200" + CR;
    balise += "      if (largeur < 790) largeur = 790" + CR;
    balise += "      if (hauteur < 400) hauteur = 400" + CR;
    balise += "      var winl = 0" + CR;
    balise += "      var wint = 30" + CR;
    balise += "      var settings = \"status,scrollbars,menubar,resizable,width=\"+largeur+\",height=\"+hauteur+\",top=\"+wint+\",left=\"+winl" + CR;
    if (quiz.getType() == Quiz.FORMATIF)
       balise += "      maPage = window.open(\"netquiz.html\",\"entree_netquiz\",settings)" + CR;
    else
       balise += "      maPage = window.open(\"netquiz.asp\",\"entree_netquiz\",settings)" + CR;
    balise += "    } else {" + CR;
    balise += "      maPage.focus()" + CR;
    balise += "    }" + CR;
    balise += "  }" + CR;
    balise += "" + CR;
    // Credits popup of fixed 550 by 360 size, centred horizontally and raised 50 pixels above the
    // vertical centre, with both offsets clamped at 0. On a 1024 by 768 screen the left offset is
    // (1024 − 550) / 2 = 237 and the top is (768 − 360) / 2 − 50 = 154; on any screen shorter than
    // 460 pixels the top becomes 0.
    balise += "  function fenetreCredits() {" + CR;
    balise += "    var largeur = 550" + CR;
    balise += "    var hauteur = 360" + CR;
    balise += "    var winl = (screen.width-largeur)/2" + CR;
    balise += "    var wint = (screen.height-hauteur)/2 - 50" + CR;
    balise += "    if (winl < 0) winl = 0" + CR;
    balise += "    if (wint < 0) wint = 0" + CR;
    balise += "    var settings = \"width=\"+largeur+\",height=\"+hauteur+\",top=\"+wint+\",left=\"+winl" + CR;
    balise += "    window.open(\"credits.html\",\"credits\",settings)" + CR;
    balise += "  }" + CR;
    balise += "" + CR;
    balise += "-->" + CR;
    balise += "</SCRIPT>" + CR;
//fin javascripts       
    balise += "<LINK REL=\"stylesheet\" HREF=\"accueil.css\" TYPE=\"text/css\">";
    balise += "</HEAD>" + CR;
    
    Color couleur = quiz.getBgColor();
    // The background colour is the quiz's red, green and blue components, each passed through toPaddedHex
    // and joined after "#".
    balise += "<BODY BACKGROUND=\"divers/bg_accueil.gif\" BGCOLOR=\"#" + HTML1Converter.toPaddedHex(couleur.getRed()) +HTML1Converter.toPaddedHex(couleur.getGreen())+HTML1Converter.toPaddedHex(couleur.getBlue()) + "\" MARGINWIDTH=\"20\" MARGINHEIGHT=\"10\" LEFTMARGIN=\"20\" TOPMARGIN=\"10\">" + CR;
    balise += "<CENTER>" + CR;
    balise += "<BR><BR><BR>" + CR;
    balise += "<TABLE WIDTH=\"773\" BORDER=\"0\">" + CR;
    balise += "<TR>" + CR;
    
    String texteAconvertir;   
   // titre, "Netquiz" par défaut
    texteAconvertir = HTML1Converter.StyledDocumentToHTML(quiz.getInfoAccueil().getTitre(),true);
    // The title goes through StyledDocumentToHTML, so it keeps its formatting markup, and a title
    // that is blank after trimming is shown as the word Netquiz. netquizFrames, creerImpression
    // and creerResultats apply the same fallback, so all four places show the same default title.
    if (texteAconvertir.trim().equals("") || texteAconvertir.trim().length()==0)
      texteAconvertir = "Netquiz";
      
    // The title is the clickable text that opens the quiz window, and it passes through
    // convertirISOLatin before insertion; the status-bar text shown on hover is the fixed word
    // Netquiz, whatever the title says.
    balise +="<TD WIDTH=\"84\"></TD><TD><A HREF=\"javascript:fenetreQuiz()\" onMouseover=\"window.status='Netquiz'; return(true)\" " +
             "onMouseout=\"window.status=' '; return(true)\">" + HTML1Converter.convertirISOLatin(texteAconvertir) +"</A></TD>" + CR;
     balise += "</TR>" + CR;
    balise += "<TR HEIGHT=\"15\"><TD COLSPAN=\"3\"></TD>" + CR;
    balise += "</TR></TABLE>" + CR;
    balise += "<TABLE WIDTH=\"773\" BORDER=\"0\">" + CR;
    balise += "<TR>" + CR;
    
    // avertissement
    texteAconvertir = HTML1Converter.StyledDocumentToHTML(quiz.getInfoAccueil().getAvertissement(),true);
    
    // The warning row gets the bullet image, the warning text and the credits logo only when the
    // converted warning is non-empty; with no warning only the logo cell is written, so the
    // credits link is present either way. Unlike the title, the warning is not trimmed before the
    // test, so a converted warning made only of spaces still takes the first branch.
    if (texteAconvertir.length() > 0) {
      balise += "<TD WIDTH=\"84\"></TD><TD WIDTH=\"9\"><IMG SRC=\"divers/bloc.gif\" BORDER=\"0\"></TD>" + CR;
      balise += "<TD><H3>"+HTML1Converter.convertirISOLatin(texteAconvertir)+"</TD>" + CR;
      balise += "<TD ALIGN=\"RIGHT\"><A HREF=\"javascript:fenetreCredits()\" onMouseover=\"window.status='Cr&eacute;dits'; return(true)\" " +
                "onMouseout=\"window.status=' '; return(true)\"><IMG SRC=\"divers/net_logov3.gif\" BORDER=\"0\"></A></TD>" + CR;
      balise += "</TR>" + CR;
      balise += "</TABLE>" + CR;
    }
    else {
     balise += "<TD ALIGN=\"RIGHT\"><A HREF=\"javascript:fenetreCredits()\" onMouseover=\"window.status='Cr&eacute;dits'; return(true)\" " +
                "onMouseout=\"window.status=' '; return(true)\"><IMG SRC=\"divers/net_logov3.gif\" BORDER=\"0\"></A></TD>" + CR;
      balise += "</TR>" + CR;
      balise += "</TABLE>" + CR;
    }
    
    // séparateur
    balise += "<TABLE WIDTH=\"773\" BORDER=\"0\">" + CR;
    balise += "<TR><TD><IMG SRC=\"divers/separateur1.gif\" BORDER=\"0\"></TD>" + CR;
    balise += "<TR HEIGHT=\"10\"><TD></TD>" + CR;
    balise += "</TR>" + CR;
    balise += "</TABLE>" + CR;
    
    balise += "<TABLE WIDTH=\"773\" CELLSPACING=\"0\" CELLPADDING=\"0\" BORDER=\"0\">" + CR;   
    
    // auteur et introduction
    String texteAconvertir2;  
     // Author, institution and date fill the 170-pixel middle column over three rows, each framed
     // by one-pixel rule cells, while the introduction sits in the right column with ROWSPAN 3 so
     // it spans all three rows. The empty 300-pixel first cell indents the block, and each text
     // goes through StyledDocumentToHTML and then convertirISOLatin, as the title does.
     texteAconvertir = HTML1Converter.StyledDocumentToHTML(quiz.getInfoAccueil().getAuteur(),true);
     texteAconvertir2 = HTML1Converter.StyledDocumentToHTML(quiz.getInfoAccueil().getIntroduction(), true);
        balise += "<TR><TD WIDTH=\"300\"></TD><TD BACKGROUND=\"divers/fil_vert.gif\" WIDTH=\"1\"></TD>" +
                  "<TD WIDTH=\"10\"></TD><TD WIDTH=\"170\"><H2>"+HTML1Converter.convertirISOLatin(texteAconvertir) +"</TD>" +
                   "<TD WIDTH=\"10\"></TD><TD BACKGROUND=\"divers/fil_vert.gif\" WIDTH=\"1\"></TD>"+
                   "<TD WIDTH=\"10\"></TD><TD WIDTH=\"271\" ROWSPAN=\"3\"><H2>"+HTML1Converter.convertirISOLatin(texteAconvertir2) + "</TD>"+CR;
        balise += "</TR>" + CR;
     // institution
    texteAconvertir = HTML1Converter.StyledDocumentToHTML(quiz.getInfoAccueil().getInstitution(),true);
        balise += "<TR><TD WIDTH=\"300\"></TD><TD BACKGROUND=\"divers/fil_vert.gif\" WIDTH=\"1\"></TD>" +
                  "<TD WIDTH=\"10\"></TD><TD WIDTH=\"170\"><H2>"+HTML1Converter.convertirISOLatin(texteAconvertir) +"</TD>" +
                   "<TD WIDTH=\"10\"></TD><TD BACKGROUND=\"divers/fil_vert.gif\" WIDTH=\"1\"></TD>"+
                   "<TD WIDTH=\"10\"></TD>"+CR;
        balise += "</TR>" + CR;
     //  date
    texteAconvertir = HTML1Converter.StyledDocumentToHTML(quiz.getInfoAccueil().getDate(),true);
        balise += "<TR><TD WIDTH=\"300\"></TD><TD BACKGROUND=\"divers/fil_vert.gif\" WIDTH=\"1\"></TD>" +
                  "<TD WIDTH=\"10\"></TD><TD WIDTH=\"170\"><H2>"+HTML1Converter.convertirISOLatin(texteAconvertir) +"</TD>" +
                   "<TD WIDTH=\"10\"></TD><TD BACKGROUND=\"divers/fil_vert.gif\" WIDTH=\"1\"></TD>"+
                   "<TD WIDTH=\"10\"></TD>"+CR;
        balise += "</TR></TABLE>" + CR;
     
     // Image / son / vidéo
     
      // image
    String imageName = quiz.getInfoAccueil().getImage();
    // The image file is opened here only to learn its pixel size; its path is the quiz file's
    // parent folder, then the quiz short name, then librairie, then the image name. The page
    // itself refers to librairie/ plus the name, so the generated page expects the librairie
    // folder beside abc.html.
    if (!imageName.trim().equals("")) {
      ImageIcon image = new ImageIcon(quiz.getFichier().getParent()+File.separator+quiz.getShortName()+File.separator+"librairie"+File.separator+quiz.getInfoAccueil().getImage());
      double scale = quiz.getInfoAccueil().getImageScale();
      // getImageScale is read as a percentage and divided by 100, so 50 means half size. A 400 by
      // 300 image at 50 gives a factor of 0.5, then WIDTH 200 and HEIGHT 150; at 75, a 333-pixel
      // width gives 249.75, which Math.round turns into 250.
      scale /= 100;
      long w =  Math.round(image.getIconWidth()*scale);
      long h =  Math.round(image.getIconHeight()*scale);
        balise += "<BR>"+CR;
        balise += "<A HREF=\"javascript:fenetreQuiz()\" onMouseover=\"window.status='Netquiz'; return(true)\" " +
             "onMouseout=\"window.status=' '; return(true)\"><IMG SRC=\"librairie/"+imageName+"\" BORDER=\"0\" WIDTH=\""+w+"\" HEIGHT=\""+h+"\"></A>"+CR;
     }
     //son
     String sonName = quiz.getInfoAccueil().getSon();
     // Sound is embedded as a QuickTime player 250 wide and 15 high that shows its controller and
     // does not start on its own. The OBJECT element carries the settings as PARAM children and
     // the nested EMBED repeats them as attributes for browsers that use plug-ins, so a change to
     // the source or an option has to be made in both places.
     if (!sonName.trim().equals("")) {
       balise += "<BR><BR>"+CR;
       balise += "<OBJECT CLASSID=\"clsid:02BF25D5-8C17-4B23-BC80-D3488ABDDC6B\" WIDTH=\"250\" HEIGHT=\"15\" " +
                 "CODEBASE=\"http://www.apple.com/qtactivex/qtplugin.cab\">"  + CR;
                 
       balise += "<PARAM NAME=\"SRC\" VALUE=\"librairie/"+sonName+"\">" + CR;
       balise += "<PARAM NAME=\"autoplay\" VALUE=\"false\">" + CR;
       balise += "<PARAM NAME=\"controller\" VALUE=\"true\">" + CR;
       balise += "<EMBED SRC=\"librairie/"+sonName+"\" " +
                 "WIDTH=\"250\" HEIGHT=\"15\" AUTOPLAY=\"false\" CONTROLLER=\"true\" " +
                 "PLUGINSPAGE=\"http://www.apple.com/quicktime/download/\">" + CR;
       balise += "</EMBED>" + CR;
       balise += "</OBJECT>" + CR;  
     }
     // vidéo
     String videoName = quiz.getInfoAccueil().getVideo();
     // Video uses the same OBJECT and EMBED pair as sound, but sized to the movie itself; that
     // size is found by loading the file through the QuickTime for Java classes and asking a
     // canvas for its best size.
     if (!videoName.trim().equals("")) {
       balise += "<BR><BR>"+CR;
       // The path is the librairie folder string joined to the video name by plain concatenation,
       // with no separator added; the page itself refers to librairie/ plus fileVideo.getName().
       File fileVideo = new File(quiz.getLibrairieFolder()+videoName);
       // taille par défaut si QuickTime ne peut lire la vidéo
       int w = 100, h = 100;
       // QTSession.open has to come before the other QuickTime calls, and the finally block closes
       // the session whether they succeed or not. Any exception, such as a file QuickTime cannot
       // read, is swallowed, so w and h keep their default and the page is still produced.
       try {
          QTSession.open();
           QTFile qtf = new QTFile(fileVideo);
           OpenMovieFile movieFile = OpenMovieFile.asRead(qtf);
           Movie m = Movie.fromFile(movieFile);
           QTCanvas myQTCanvas = new QTCanvas();
           MovieController mc = new MovieController(m);
           QTPlayer myPlayer = new QTPlayer(mc);
           myQTCanvas.setClient(myPlayer, true); 
           w = myQTCanvas.getBestSize().width;
           h = myQTCanvas.getBestSize().height;
          }  
         catch(Exception e) {}        
         finally { QTSession.close(); }
         
       // w and h go into both the OBJECT and the EMBED, so the player box matches the movie's best
       // size, or the default size when the movie could not be read.
       balise += "<OBJECT CLASSID=\"clsid:02BF25D5-8C17-4B23-BC80-D3488ABDDC6B\" WIDTH=\""+w+"\" HEIGHT=\""+h+"\" " +
                 "CODEBASE=\"http://www.apple.com/qtactivex/qtplugin.cab\">"  + CR;
                 
       balise += "<PARAM NAME=\"SRC\" value=\"librairie/" + fileVideo.getName()+ "\">"+ CR;
       balise += "<PARAM NAME=\"autoplay\" VALUE=\"false\">" + CR;
       balise += "<PARAM NAME=\"controller\" VALUE=\"true\">" + CR;
       balise += "<EMBED SRC=\"librairie/" + fileVideo.getName()+ "\" " +
                 "WIDTH=\"" + w + "\" HEIGHT=\"" + h +"\" " + "" +
                 "AUTOPLAY=\"false\" CONTROLLER=\"true\" " +
                 "PLUGINSPAGE=\"http://www.apple.com/quicktime/download/\">" + CR;
       balise += "</EMBED>" + CR;
       balise += "</OBJECT>" + CR;
    }         
     balise += "</CENTER>" + CR;
    balise += "</BODY>" + CR;
    balise += "</HTML>" + CR;

   
    // Written as abc.html. Unlike retro.html, imprimer.html and resultats.html, this page is not
    // passed through convertirISOLatin as a whole; only the quiz texts inserted into it were
    // converted one by one.
    HTML1Converter.ecrireFichier(balise,"abc.html",quiz,quizFrame);
  } // fin de creerAccueil()
  
  




    static {

        // Sets static_maxNbChoix to 10, the same value as its initializer; that is the value in
        // place until netquizFrames computes one for a quiz, and creerResultats would read it if
        // it ran first.
        static_maxNbChoix = 10;
    }

    // Genere les pages HTML, CSS et JavaScript du quiz et les ecrit
    private static void netquizFrames(Quiz quiz, QuizFrame quizFenetre) {

        // Writes the frameset entry page, four style sheets, parent.js and, for FORMATIF quizzes,
        // rediriger.html. contenu is reset at the start of each file and handed to ecrireFichier
        // before the next file begins. The order of the sections matters only where a value is
        // shared: policeDef must be settled before the style sheets, and static_maxNbChoix is set
        // while parent.js is built.
        String contenu = "";
        StyledDocument doc; // Document contenant le texte a convertir
        Color couleur; // Couleur a convertir
        String texteAconvertir; // Texte a convertir en HTML
        String texteNbChoix = ""; // Lignes exercice[i].nbChoix de parent.js
        String policeDef = ", Arial, Helvetica;"; // Police default secondaire
        String couleurB; // Couleur de fond en hexadecimal
        int bordure; // Largeur de la bordure du frameset
        Question quest; // Une question
        double pointsAlloues; // Valeur de la question
        StyledDocument doci; // Document des choix de reponse
        int maxNbChoix; // Est utilise pour definir la grandeur des tableaux
                        // dans parent.js
        int maxNbChoixMultiples;

        int nombreAafficher;
        char delimiteur;

        // Compute number to show
        nombreAafficher = quiz.getShowingQuestion();

        // nombreAafficher is the number of questions a student sees. A setting above the question
        // count is clamped to it, and −1 means all: with 12 questions a setting of 20 gives 12, −1
        // passes the clamp unchanged and then becomes 12, and 5 stays 5. The result goes into
        // parent.js, where it sizes the question order table.
        if (nombreAafficher > quiz.getQuestionCount())
            nombreAafficher = quiz.getQuestionCount();

        nombreAafficher = nombreAafficher == -1 ? quiz.getQuestionCount()
                : nombreAafficher;

        // Generer les fichiers
        // * netquiz.html (ou netquiz.asp)
        // * netquiz.css
        // * navig.css
        // * accueil.css
        // * resultats.css
        // * parent.js

        // *********************************************
        // ***************** netquiz.html **************
        // *********************************************

        // Double frame servant a contenir les questions et la grille de
        // retroaction.

        // Quiz de type 1 : page ASP avec code de session
        if (quiz.getType() == Quiz.SOMMATIF) {
            // A SOMMATIF quiz gets a server page, netquiz.asp, instead of plain HTML, so its first
            // lines are a server-side block between <% and %> that the server runs before sending
            // the markup; the FORMATIF page has no such block.
            contenu = contenu
                    + ("<%" + CR);

            // Code aleatoire
            // Kept in the static field so the value written into this page can be read after this
            // method returns.
            code_random = String.valueOf(Math.random());
            // Each SOMMATIF conversion draws a new random value, and the page assigns that same
            // quoted string to Session("CODE_ENTREE") on every visit.
            contenu = contenu + ("Session(\"CODE_ENTREE\") = "
                    + "\"" + code_random + "\"" + CR);

            contenu = contenu + ("%>" + CR);
        }

        contenu = contenu + ("<HTML>" + CR);
        contenu = contenu + ("<HEAD>" + CR);
        contenu = contenu
                + ("<META http-equiv=\"Content-Type\" content=\"text/html; charset=iso-8859-1\">"
                        + CR);

        doc = quiz.getInfoAccueil().getTitre();

        texteAconvertir = "";

        // The page title uses the plain text of the title document, read one character at a time
        // with getText(i, 1); an exception at any position is ignored and that character is
        // skipped. Unlike the home page title, no styling markup is kept, which a TITLE element
        // could not show anyway. A blank result falls back to Netquiz.
        for (int i = 0; i < doc.getLength(); i++) {

            try {

                texteAconvertir = texteAconvertir
                        + (doc.getText(i, 1));
            } catch (Exception e) {
            }
        }

        if (texteAconvertir.trim().equals("") == true
                || texteAconvertir.trim().length() == 0) {

            texteAconvertir = "Netquiz";
        }

        contenu = contenu
                + ("<TITLE>"
                + HTML1Converter.convertirISOLatin(texteAconvertir)
                + "</TITLE>" + CR);
        contenu = contenu + (CR);
        contenu = contenu
                + ("<SCRIPT LANGUAGE=\"JAVASCRIPT\" SRC=\"parent.js\"><!--"
                        + CR);
        contenu = contenu + ("-->" + CR);
        contenu = contenu + ("</SCRIPT>" + CR + CR);
        contenu = contenu + ("</HEAD>" + CR);
        contenu = contenu
                + ("<SCRIPT LANGUAGE=\"JAVASCRIPT\"><!--" + CR);
        // The frameset is written by script so its border can depend on the browser: when
        // navigator.appName matches the tested name, or the user agent holds the tested platform
        // string after its first character, the outer border is 1; otherwise it depends on the
        // background colour. The bottom row, which holds the retroaction frame, is 110 pixels high
        // for FORMATIF quizzes and 75 otherwise.
        contenu = contenu
                + ("  if (navigator.appName == \"Netscape\" || navigator.userAgent.indexOf('Mac') > 0)"
                        + CR);

        if (quiz.getType() == Quiz.FORMATIF) {
            contenu = contenu
                    + ("    document.write('<frameset rows=\"*,110\" border=\"1\">')"
                            + CR);
        } else {
            contenu = contenu
                    + ("    document.write('<frameset rows=\"*,75\" border=\"1\">')"
                            + CR);
        }

        contenu = contenu + ("  else" + CR);

        couleur = quiz.getBgColor();
        couleurB = HTML1Converter.toPaddedHex(couleur.getRed())
                + HTML1Converter.toPaddedHex(couleur.getGreen())
                + HTML1Converter.toPaddedHex(couleur.getBlue());

        bordure = 0;

        // bordure becomes 1 only when the joined red, green and blue hex digits read ffffff, so a
        // white page keeps a visible frame border in that branch, while any other colour gives a
        // frameset with border 0.
        if (couleurB.equals("ffffff")) {
            bordure = 1;
        }

        if (quiz.getType() == Quiz.FORMATIF) {
            contenu = contenu + ("    document.write('<frameset rows=\"*,110\" border=\""
                            + bordure + "\">')" + CR);
        } else {
            contenu = contenu + ("    document.write('<frameset rows=\"*,75\" border=\""
                            + bordure + "\">')" + CR);
        }

        // Inside the top row, a 150-pixel column holds the navig frame and the rest holds the
        // contenu frame; retroaction fills the bottom row. The generated scripts refer to these
        // names as parent.navig, parent.contenu and parent.retroaction, so renaming a frame here
        // breaks those references.
        contenu = contenu
                + ("  document.write('<frameset cols=\"150,*\" border=\"0\">')" + CR);
        contenu = contenu
                + ("  document.write('<frame src=\"retro.html\" name=\"navig\" scrolling=\"no\">')"
                        + CR);

        // A FORMATIF quiz starts in rediriger.html, which this method writes last and which jumps
        // to parent.pageActuelle; a SOMMATIF quiz starts in passage.asp.
        if (quiz.getType() == Quiz.FORMATIF) {
            contenu = contenu
                    + ("  document.write('<frame src=\"rediriger.html\" name=\"contenu\">')"
                            + CR);
        } else {
            contenu = contenu
                    + ("  document.write('<frame src=\"passage.asp\" name=\"contenu\">')"
                            + CR);
        }

        contenu = contenu + ("  document.write('</frameset>')" + CR);

        contenu = contenu
                + ("  document.write('<frame src=\"retro.html\" name=\"retroaction\">')"
                        + CR);
        contenu = contenu + ("  document.write('</frameset>')" + CR);

        contenu = contenu + ("-->" + CR);
        contenu = contenu + ("</SCRIPT>" + CR + CR);
        contenu = contenu + ("</HTML>" + CR);

        // The file name follows the same type test as the server block above, so a SOMMATIF quiz
        // produces netquiz.asp, and the home page link, chosen by the same test in creerAccueil,
        // points to it.
        if (quiz.getType() == Quiz.FORMATIF) {

            HTML1Converter.ecrireFichier(contenu, "netquiz.html", quiz, quizFenetre);
        } else {

            HTML1Converter.ecrireFichier(contenu, "netquiz.asp", quiz, quizFenetre);
        }

        // policeDef is the fallback font list appended after the chosen font in each CSS rule, and
        // it avoids naming Arial twice: with a quiz font F the rule reads FONT-FAMILY: F, Arial,
        // Helvetica; and with Arial it reads Arial, Helvetica;. It must be settled before the
        // style sheets below are built. Quiz.strFonts is indexed by quiz.getFont(), so that index
        // must lie within the array.
        if (Quiz.strFonts[quiz.getFont()].equals("Arial")) {

            policeDef = ", Helvetica;";
        }

        // *********************************************
        // ***************** netquiz.css ***************
        // *********************************************

        contenu = "H1" + CR;
        contenu = contenu + ("{" + CR);
        contenu = contenu + ("    FONT-WEIGHT: normal;" + CR);
        contenu = contenu + ("    FONT-SIZE: 24pt;" + CR);
        contenu = contenu
                + ("    FONT-FAMILY: Century Gothic, Arial, Helvetica;"
                        + CR);
        contenu = contenu + ("    TEXT-DECORATION: none" + CR);
        contenu = contenu + ("}" + CR);

        // In netquiz.css only H1 keeps the fixed font list; H2, H3, H4 and links use the quiz
        // font. The 10pt H2 rule is the one that styles feedback text, since documentWrite wraps
        // every message in an H2.
        contenu = contenu + ("H2" + CR);
        contenu = contenu + ("{" + CR);
        contenu = contenu + ("    FONT-WEIGHT: normal;" + CR);
        contenu = contenu + ("    FONT-SIZE: 10pt;" + CR);
        contenu = contenu
                + ("    FONT-FAMILY: " + Quiz.strFonts[quiz.getFont()]
                        + policeDef + CR);
        contenu = contenu + ("    TEXT-DECORATION: none" + CR);
        contenu = contenu + ("}" + CR);

        contenu = contenu + ("H3" + CR);
        contenu = contenu + ("{" + CR);
        contenu = contenu + ("    FONT-WEIGHT: normal;" + CR);
        contenu = contenu + ("    FONT-SIZE: 8pt;" + CR);
        contenu = contenu
                + ("    FONT-FAMILY: " + Quiz.strFonts[quiz.getFont()]
                        + policeDef + CR);
        contenu = contenu + ("    TEXT-DECORATION: none" + CR);
        contenu = contenu + ("}" + CR);

        contenu = contenu + ("H4" + CR);
        contenu = contenu + ("{" + CR);
        contenu = contenu + ("    FONT-WEIGHT: normal;" + CR);
        contenu = contenu + ("    COLOR: #666666;" + CR);
        contenu = contenu + ("    FONT-SIZE: 8pt;" + CR);
        contenu = contenu
                + ("    FONT-FAMILY: " + Quiz.strFonts[quiz.getFont()]
                        + policeDef + CR);
        contenu = contenu + ("    TEXT-DECORATION: none" + CR);
        contenu = contenu + ("}" + CR);

        contenu = contenu + ("A" + CR);
        contenu = contenu + ("{" + CR);
        contenu = contenu + ("    FONT-WEIGHT: normal;" + CR);
        contenu = contenu + ("    FONT-SIZE: 10pt;" + CR);
        contenu = contenu + ("    COLOR: #515f70;" + CR);
        contenu = contenu
                + ("    FONT-FAMILY: " + Quiz.strFonts[quiz.getFont()]
                        + policeDef + CR);
        contenu = contenu + ("    TEXT-DECORATION: none" + CR);
        contenu = contenu + ("}" + CR);

        contenu = contenu + ("A:hover" + CR);
        contenu = contenu + ("{" + CR);
        contenu = contenu + ("    FONT-WEIGHT: normal;" + CR);
        contenu = contenu + ("    FONT-SIZE: 10pt;" + CR);
        contenu = contenu + ("    COLOR: #9c6200;" + CR);
        contenu = contenu
                + ("    FONT-FAMILY: " + Quiz.strFonts[quiz.getFont()]
                        + policeDef + CR);
        contenu = contenu + ("    TEXT-DECORATION: none" + CR);
        contenu = contenu + ("}" + CR);

        // netquiz.css is linked by credits.html, retro.html and the feedback page that
        // documentWrite rebuilds in the retroaction frame.
        HTML1Converter.ecrireFichier(contenu, "netquiz.css", quiz, quizFenetre);

        // *********************************************
        // ***************** accueil.css ***************
        // *********************************************

        contenu = "H1" + CR;
        contenu = contenu + ("{" + CR);
        contenu = contenu + ("    FONT-WEIGHT: normal;" + CR);
        contenu = contenu + ("    COLOR: #666666;" + CR);
        contenu = contenu + ("    FONT-SIZE: 24pt;" + CR);
        contenu = contenu
                + ("    FONT-FAMILY: Century Gothic, Arial, Helvetica;"
                        + CR);
        contenu = contenu + ("    TEXT-DECORATION: none" + CR);
        contenu = contenu + ("}" + CR);

        contenu = contenu + ("H2" + CR);
        contenu = contenu + ("{" + CR);
        contenu = contenu + ("    FONT-WEIGHT: normal;" + CR);
        contenu = contenu + ("    COLOR: #666666;" + CR);
        contenu = contenu + ("    FONT-SIZE: 10pt;" + CR);
        contenu = contenu
                + ("    FONT-FAMILY: " + Quiz.strFonts[quiz.getFont()]
                        + policeDef + CR);
        contenu = contenu + ("    TEXT-DECORATION: none" + CR);
        contenu = contenu + ("}" + CR);

        contenu = contenu + ("H3" + CR);
        contenu = contenu + ("{" + CR);
        contenu = contenu + ("    FONT-WEIGHT: normal;" + CR);
        contenu = contenu + ("    COLOR: #666666;" + CR);
        contenu = contenu + ("    FONT-SIZE: 8pt;" + CR);
        contenu = contenu
                + ("    FONT-FAMILY: " + Quiz.strFonts[quiz.getFont()]
                        + policeDef + CR);
        contenu = contenu + ("    TEXT-DECORATION: none" + CR);
        contenu = contenu + ("}" + CR);

        contenu = contenu + ("A" + CR);
        contenu = contenu + ("{" + CR);
        contenu = contenu + ("    FONT-WEIGHT: normal;" + CR);
        contenu = contenu + ("    FONT-SIZE: 20pt;" + CR);
        contenu = contenu + ("    COLOR: #666666;" + CR);
        contenu = contenu
                + ("    FONT-FAMILY: Century Gothic, Arial, Helvetica;"
                        + CR);
        contenu = contenu + ("    TEXT-DECORATION: none" + CR);
        contenu = contenu + ("}" + CR);

        contenu = contenu + ("A:hover" + CR);
        contenu = contenu + ("{" + CR);
        contenu = contenu + ("    FONT-WEIGHT: normal;" + CR);
        contenu = contenu + ("    FONT-SIZE: 20pt;" + CR);
        contenu = contenu + ("    COLOR: #9c6200;" + CR);
        contenu = contenu
                + ("    FONT-FAMILY: Century Gothic, Arial, Helvetica;"
                        + CR);
        contenu = contenu + ("    TEXT-DECORATION: none" + CR);
        contenu = contenu + ("}" + CR);

        // accueil.css is the sheet linked from abc.html; its 20pt link rule is what styles the
        // clickable quiz title on that page.
        HTML1Converter.ecrireFichier(contenu, "accueil.css", quiz, quizFenetre);

        // *********************************************
        // ************** resultats.css ****************
        // *********************************************

        contenu = "H1" + CR;
        contenu = contenu + ("{" + CR);
        contenu = contenu + ("    FONT-WEIGHT: normal;" + CR);
        contenu = contenu + ("    COLOR: #666666;" + CR);
        contenu = contenu + ("    FONT-SIZE: 18pt;" + CR);
        contenu = contenu
                + ("    FONT-FAMILY: Century Gothic, Arial, Helvetica;"
                        + CR);
        contenu = contenu + ("    TEXT-DECORATION: none" + CR);
        contenu = contenu + ("}" + CR);

        contenu = contenu + ("H2" + CR);
        contenu = contenu + ("{" + CR);
        contenu = contenu + ("    FONT-WEIGHT: normal;" + CR);
        contenu = contenu + ("    FONT-SIZE: 10pt;" + CR);
        contenu = contenu
                + ("    FONT-FAMILY: " + Quiz.strFonts[quiz.getFont()]
                        + policeDef + CR);
        contenu = contenu + ("    TEXT-DECORATION: none" + CR);
        contenu = contenu + ("}" + CR);

        contenu = contenu + ("H3" + CR);
        contenu = contenu + ("{" + CR);
        contenu = contenu + ("    FONT-WEIGHT: normal;" + CR);
        contenu = contenu + ("    COLOR: #666666;" + CR);
        contenu = contenu + ("    FONT-SIZE: 10pt;" + CR);
        contenu = contenu
                + ("    FONT-FAMILY: " + Quiz.strFonts[quiz.getFont()]
                        + policeDef + CR);
        contenu = contenu + ("    TEXT-DECORATION: none" + CR);
        contenu = contenu + ("}" + CR);

        contenu = contenu + ("A" + CR);
        contenu = contenu + ("{" + CR);
        contenu = contenu + ("    FONT-WEIGHT: normal;" + CR);
        contenu = contenu + ("    FONT-SIZE: 10pt;" + CR);
        contenu = contenu + ("    COLOR: #666666;" + CR);
        contenu = contenu
                + ("    FONT-FAMILY: " + Quiz.strFonts[quiz.getFont()]
                        + policeDef + CR);
        contenu = contenu + ("    TEXT-DECORATION: underline"
                + CR);
        contenu = contenu + ("}" + CR);

        contenu = contenu + ("A:hover" + CR);
        contenu = contenu + ("{" + CR);
        contenu = contenu + ("    FONT-WEIGHT: normal;" + CR);
        contenu = contenu + ("    FONT-SIZE: 10pt;" + CR);
        contenu = contenu + ("    COLOR: #9c6200;" + CR);
        contenu = contenu
                + ("    FONT-FAMILY: " + Quiz.strFonts[quiz.getFont()]
                        + policeDef + CR);
        contenu = contenu + ("    TEXT-DECORATION: underline"
                + CR);
        contenu = contenu + ("}" + CR);

        // resultats.css is linked from resultats.html and imprimer.html, and it is the only sheet
        // here that underlines links, as used by the question-number links in the results table.
        HTML1Converter.ecrireFichier(contenu, "resultats.css", quiz, quizFenetre);

        // *********************************************
        // ****************** navig.css ****************
        // *********************************************

        contenu = "A" + CR;
        contenu = contenu + ("{" + CR);
        contenu = contenu + ("    FONT-WEIGHT: normal;" + CR);
        contenu = contenu + ("    FONT-SIZE: 8pt;" + CR);
        contenu = contenu + ("    COLOR: #666666;" + CR);
        contenu = contenu
                + ("    FONT-FAMILY: " + Quiz.strFonts[quiz.getFont()]
                        + policeDef + CR);
        contenu = contenu + ("    TEXT-DECORATION: none" + CR);
        contenu = contenu + ("}" + CR);

        contenu = contenu + ("A:hover" + CR);
        contenu = contenu + ("{" + CR);
        contenu = contenu + ("    FONT-WEIGHT: normal;" + CR);
        contenu = contenu + ("    FONT-SIZE: 8pt;" + CR);
        contenu = contenu + ("    COLOR: #9c6200;" + CR);
        contenu = contenu
                + ("    FONT-FAMILY: " + Quiz.strFonts[quiz.getFont()]
                        + policeDef + CR);
        contenu = contenu + ("    TEXT-DECORATION: none" + CR);
        contenu = contenu + ("}" + CR);

        // navig.css defines only link styles at 8pt; none of the pages built in this class link
        // it.
        HTML1Converter.ecrireFichier(contenu, "navig.css", quiz, quizFenetre);

        // *********************************************
        // ****************** parent.js ****************
        // *********************************************

        // Creation de tablea nommes qui serviront a construire l exercice...

        contenu = "  var indicePage = 0" + CR;
        // parent.js is loaded by the frameset page, so its top-level variables and functions
        // belong to the frameset window, which every frame reaches as parent. indicePage is the
        // 0-based position of the question on screen within tableauQuestions; nombreQuestions is
        // the full count and nombreAafficher the count actually shown.
        contenu = contenu + ("  var nombreQuestions = "
                + quiz.getQuestionCount() + CR);
        contenu = contenu + ("  var nombreAafficher = "
                + nombreAafficher + CR);

        contenu = contenu + ("  var racineQuest = \"question\"" + CR);
        contenu = contenu + ("  var tableauQuestions = new makeArray(nombreAafficher)"
                + CR);

        // tableauQuestions holds 1-based question numbers in display order. The random version
        // draws Math.ceil(Math.random() * nombreQuestions) and draws again while that number
        // already appears earlier in the table, so the entries it keeps are distinct. With 5
        // questions and 3 shown, one possible table is 4, 1, 5.
        if (quiz.isRandomQuiz() == true) {
            contenu = contenu + ("  for (var i = 0; i < nombreAafficher; i++) {" + CR);
            contenu = contenu + ("    var trouve = true" + CR);
            contenu = contenu + ("    while (trouve) {" + CR);
            contenu = contenu + ("      var temp = Math.random() * nombreQuestions" + CR);
            contenu = contenu + ("      tableauQuestions[i] = Math.ceil(temp)   // retourne integer >= temp" + CR);
            contenu = contenu + ("      trouve2 = false" + CR);
            contenu = contenu + ("      for (var j = 0; j < i; j++) {" + CR);
            contenu = contenu + ("        if (tableauQuestions[i] == tableauQuestions[j]) trouve2 = true" + CR);
            contenu = contenu + ("      }" + CR);
            contenu = contenu + ("      if (trouve2 == false) trouve = false" + CR);
            contenu = contenu + ("    }" + CR);
            contenu = contenu + ("  }" + CR);
        }

        else {

            // Without random order the table is simply 1, 2, … up to nombreAafficher, so with 12
            // questions and 5 shown only the first five questions are used.
            contenu = contenu + ("  for (var i = 0; i < nombreAafficher; i++) {"
                    + CR);
            contenu = contenu + ("      tableauQuestions[i] = i + 1" + CR);
            contenu = contenu + ("  }" + CR);

        }

        // pageActuelle is the first page to show, named question plus a number padded to two
        // digits below 10: question 3 gives question03.html and question 12 gives question12.html.
        // changerNo in resultats.html builds page names with the same rule, so both must change
        // together with the names of the question pages.
        contenu = contenu + ("  if (tableauQuestions[0] < 10) {" + CR);
        contenu = contenu + ("    var pageActuelle = racineQuest + \"0\" + eval(tableauQuestions[0]) + \".html\""
                + CR);
        contenu = contenu + ("  } else {" + CR);
        contenu = contenu + ("    var pageActuelle= racineQuest + eval(tableauQuestions[0]) + \".html\""
                + CR);
        contenu = contenu + ("  }" + CR);
        contenu = contenu + ("  var conversionaFaire = true" + CR);

        // delimiteur is the decimal separator that formatNombre puts into every displayed score:
        // when isDotDelimiteur is false, 2.5 is shown as 2,50.
        if (quiz.isDotDelimiteur() == true)
            delimiteur = '.';
        else
            delimiteur = ',';

        contenu = contenu + ("  var delimiteur = \"" + delimiteur
                + "\"" + CR);

        contenu = contenu + ("  var page_score = false" + CR);

        // Only FORMATIF quizzes get feedback texts for right, incomplete and wrong answers;
        // SOMMATIF quizzes get empty strings, so the same variables exist in both cases. The texts
        // go through convertirISOLatin and are placed between double quotes in the script.
        if (quiz.getType() == Quiz.FORMATIF) {
            contenu = contenu
                    + ("  var texteBon = \""
                            + HTML1Converter.convertirISOLatin(quiz.getPreference().bonneReponse)
                            + "\"" + CR);
            contenu = contenu
                    + ("  var texteInc = \""
                            + HTML1Converter.convertirISOLatin(quiz.getPreference().incompleteReponse)
                            + "\"" + CR);
            contenu = contenu
                    + ("  var texteMau = \""
                            + HTML1Converter.convertirISOLatin(quiz.getPreference().mauvaiseReponse)
                            + "\"" + CR);
        } else {
            contenu = contenu + ("  var texteBon = \"\"" + CR);
            contenu = contenu + ("  var texteInc = \"\"" + CR);
            contenu = contenu + ("  var texteMau = \"\"" + CR);
        }

        // nomUsager, nomCourriel and coordonnees hold the student's identification between visits
        // to resultats.html: that page copies its form fields into them and back, and
        // imprimer.html reads them through opener.parent.
        contenu = contenu + ("  var nomUsager = \"\"" + CR);
        contenu = contenu + ("  var nomCourriel = \"\"" + CR);
        contenu = contenu + ("  var coordonnees = \"\"" + CR);
        contenu = contenu + (CR);

        // Fonction pour creer les tableaux

        contenu = contenu + ("  function makeArray(n) {" + CR);
        contenu = contenu + ("    this.length = n" + CR);
        contenu = contenu + ("    for (var i = 0; i < n; i++)" + CR);
        contenu = contenu + ("      this[i] = null" + CR);
        contenu = contenu + ("    return this" + CR);
        contenu = contenu + ("  }" + CR);
        contenu = contenu + (CR);

        // *********** Variables globales *****************

        contenu = contenu + ("  var car = new makeArray(50)" + CR);
        contenu = contenu + ("  var car0 = new makeArray(50)" + CR);

        contenu = contenu + (CR);

        contenu = contenu
                + ("  car0 [1] = \"%26agrave%3B\"" + CR);
        contenu = contenu
                + ("  car0 [2] = \"%26aacute%3B\"" + CR);
        contenu = contenu
                + ("  car0 [3] = \"%26acirc%3B\"" + CR);
        contenu = contenu
                + ("  car0 [4] = \"%26auml%3B\"" + CR);
        contenu = contenu
                + ("  car0 [5] = \"%26ccedil%3B\"" + CR);
        contenu = contenu
                + ("  car0 [6] = \"%26egrave%3B\"" + CR);
        contenu = contenu
                + ("  car0 [7] = \"%26eacute%3B\"" + CR);
        contenu = contenu
                + ("  car0 [8] = \"%26ecirc%3B\"" + CR);
        contenu = contenu
                + ("  car0 [9] = \"%26euml%3B\"" + CR);
        contenu = contenu
                + ("  car0 [10] = \"%26igrave%3B\"" + CR);
        contenu = contenu
                + ("  car0 [11] = \"%26iacute%3B\"" + CR);
        contenu = contenu
                + ("  car0 [12] = \"%26icirc%3B\"" + CR);
        contenu = contenu
                + ("  car0 [13] = \"%26iuml%3B\"" + CR);
        contenu = contenu
                + ("  car0 [14] = \"%26ntilde%3B\"" + CR);
        contenu = contenu
                + ("  car0 [15] = \"%26ograve%3B\"" + CR);
        contenu = contenu
                + ("  car0 [16] = \"%26oacute%3B\"" + CR);
        contenu = contenu
                + ("  car0 [17] = \"%26ocirc%3B\"" + CR);
        contenu = contenu
                + ("  car0 [18] = \"%26ouml%3B\"" + CR);
        contenu = contenu
                + ("  car0 [19] = \"%26ugrave%3B\"" + CR);
        contenu = contenu
                + ("  car0 [20] = \"%26uacute%3B\"" + CR);
        contenu = contenu
                + ("  car0 [21] = \"%26ucirc%3B\"" + CR);
        contenu = contenu
                + ("  car0 [22] = \"%26uuml%3B\"" + CR);

        // ************************ Majuscules

        contenu = contenu
                + ("  car0 [23] = \"%26Agrave%3B\"" + CR);
        contenu = contenu
                + ("  car0 [24] = \"%26Aacute%3B\"" + CR);
        contenu = contenu
                + ("  car0 [25] = \"%26Acirc%3B\"" + CR);
        contenu = contenu
                + ("  car0 [26] = \"%26Auml%3B\"" + CR);
        contenu = contenu
                + ("  car0 [27] = \"%26Ccedil%3B\"" + CR);
        contenu = contenu
                + ("  car0 [28] = \"%26Egrave%3B\"" + CR);
        contenu = contenu
                + ("  car0 [29] = \"%26Eacute%3B\"" + CR);
        contenu = contenu
                + ("  car0 [30] = \"%26Ecirc%3B\"" + CR);
        contenu = contenu
                + ("  car0 [31] = \"%26Euml%3B\"" + CR);
        contenu = contenu
                + ("  car0 [32] = \"%26Igrave%3B\"" + CR);
        contenu = contenu
                + ("  car0 [33] = \"%26Iacute%3B\"" + CR);
        contenu = contenu
                + ("  car0 [34] = \"%26Icirc%3B\"" + CR);
        contenu = contenu
                + ("  car0 [35] = \"%26Iuml%3B\"" + CR);
        contenu = contenu
                + ("  car0 [36] = \"%26Ntilde%3B\"" + CR);
        contenu = contenu
                + ("  car0 [37] = \"%26Ograve%3B\"" + CR);
        contenu = contenu
                + ("  car0 [38] = \"%26Oacute%3B\"" + CR);
        contenu = contenu
                + ("  car0 [39] = \"%26Ocirc%3B\"" + CR);
        contenu = contenu
                + ("  car0 [40] = \"%26Ouml%3B\"" + CR);
        contenu = contenu
                + ("  car0 [41] = \"%26Ugrave%3B\"" + CR);
        contenu = contenu
                + ("  car0 [42] = \"%26Uacute%3B\"" + CR);
        contenu = contenu
                + ("  car0 [43] = \"%26Ucirc%3B\"" + CR);
        contenu = contenu
                + ("  car0 [44] = \"%26Uuml%3B\"" + CR);

        contenu = contenu
                + ("  car0 [45] = \"%26szlig%3B\"" + CR);
        contenu = contenu
                + ("  car0 [46] = \"%26%23171%3B\"" + CR);
        contenu = contenu
                + ("  car0 [47] = \"%26%23187%3B\"" + CR);
        contenu = contenu + ("  car0 [48] = \"%26quot%3B\""
                + CR);

        contenu = contenu + (CR);
        contenu = contenu
                + ("  function construireExercice() {" + CR);

        // Scans every question, not only the ones shown, for the largest number of answer slots.
        // Each question's own count is also saved in texteNbChoix as an exercice[i].nbChoix line,
        // emitted later. The maximum decides how many etatN, booleenN, numeroN and chaineN fields
        // construireExercice declares and how long retroTexte is.
        maxNbChoix = 0;
        maxNbChoixMultiples = 0;

        for (int i = 0; i < quiz.getQuestionCount(); i++) {

            quest = (Question) quiz.getQuestion(i);

            switch (quest.getType()) {

                // A cloze test has no choice list; its slots are the Closure components embedded
                // in its first text document. Each character position is checked for a
                // ComponentAttribute that is a Closure, so a text with 6 embedded blanks gives
                // nbChoix 6.
                case Question.TEST_DE_CLOSURE:

                    doci = quest.getChoixReponse(0);

                    int nbClosures = 0;

                    for (int j = 0; j < doci.getLength(); j++) {

                        Element element = doci.getCharacterElement(j);
                        Object obj = element.getAttributes().
                                getAttribute(StyleConstants.ComponentAttribute);

                        if (obj instanceof Closure) {

                            nbClosures++;
                        }
                    }

                    maxNbChoix = Math.max(maxNbChoix, nbClosures);

                    texteNbChoix = texteNbChoix
                            + ("  exercice[" + (i + 1) + "].nbChoix = "
                                    + nbClosures + CR);

                    break;

                // Every other type uses getNbChoixReponses, both for its nbChoix line and for the
                // maximum: with questions of 4, 2 and 5 choices and a cloze test with 6 blanks,
                // maxNbChoix ends at 6.
                default:

                    maxNbChoix = Math.max(maxNbChoix,
                            quest.getNbChoixReponses());

                    maxNbChoixMultiples = Math.max(maxNbChoixMultiples,
                            quest.getNbChoixReponses());

                    texteNbChoix = texteNbChoix
                            + ("  exercice[" + (i + 1) + "].nbChoix = "
                                    + quest.getNbChoixReponses() + CR);
            }
        }

        // The floor of 2 guarantees the fields etat0 and etat1, which the true-or-false case of
        // returnReponse reads without any test; a quiz whose questions all have one choice or none
        // still gets two slots.
        if (maxNbChoix < 2)
            maxNbChoix = 2;

        // Stored in the static field so creerResultats, called later by accessoires, sizes its
        // generated answer loops and letter tests from the same count that sizes
        // construireExercice here.
        static_maxNbChoix = maxNbChoix;

        // construireExercice is the generated constructor of the per-question state object. With a
        // maximum of 3 it declares etat0 to etat2 set to 0, then booleen, numero and chaine fields
        // for slots 0 to 2.
        for (int i = 0; i < static_maxNbChoix; i++) {
            contenu = contenu + ("    this.etat" + i + " = 0" + CR);
        }

        for (int i = 0; i < static_maxNbChoix; i++) {
            contenu = contenu
                    + ("    this.booleen" + i + " = false" + CR);
            contenu = contenu
                    + ("    this.numero" + i + " = 0" + CR);
            contenu = contenu
                    + ("    this.chaine" + i + " = \"\"" + CR);
        }

        contenu = contenu + ("    this.nbChoix = \"\"" + CR);
        contenu = contenu + ("    this.mots = \"\"" + CR);
        contenu = contenu + ("    this.typeQuestion = \"\"" + CR);
        contenu = contenu + ("    this.solAffichee = false" + CR);
        contenu = contenu + ("    this.evalAffichee = false"
                + CR);
        contenu = contenu + ("    this.info = true" + CR);
        contenu = contenu + ("    this.nbEssais = 0" + CR);
        // diag starts as the quiz's aFaire text for every question. creerResultats checks whether
        // diag still contains that text before listing an ordering, association or zone answer,
        // and its SOMMATIF table shows aFaire or validee according to the same test.
        contenu = contenu + ("    this.diag = \""
                + HTML1Converter.convertirISOLatin(quiz.getPreference().aFaire)
                + "\"" + CR);
        contenu = contenu + ("    this.nbpt = 0" + CR);
        contenu = contenu + ("    this.fautePond = 0" + CR);
        contenu = contenu + ("    this.poncPond = 0" + CR);
        contenu = contenu + ("    this.toggle_annexe = false"
                + CR);
        contenu = contenu + ("    this.toggle_indice = false"
                + CR);
        contenu = contenu + ("  }" + CR);
        contenu = contenu + (CR);

        // exercice, ponderation and donnerSolution are indexed by 1-based question number, so each
        // gets nombreQuestions+1 slots and slot 0 goes unused; with 12 questions, exercice[1] to
        // exercice[12] are built.
        contenu = contenu
                + ("  var exercice = new makeArray(nombreQuestions+1)" + CR);
        contenu = contenu + (CR);
        contenu = contenu
                + ("  for (var i = 1; i < nombreQuestions+1; i++) {" + CR);
        contenu = contenu
                + ("    exercice[i] = new construireExercice()    // [0] pas utilise"
                        + CR);
        contenu = contenu + ("  }" + CR);

        contenu = contenu + (CR);
        contenu = contenu
                + ("  var ponderation = new makeArray(nombreQuestions+1)" + CR);
        contenu = contenu + ("  ponderation[0] = 0.0  // Pas utilise"
                + CR);
        contenu = contenu
                + ("  var donnerSolution = new makeArray(nombreQuestions+1)"
                        + CR);
        contenu = contenu + ("  donnerSolution[0] = false" + CR);

        for (int j = 0; j < quiz.getQuestionCount(); j++) {

            int iQ = j + 1;

            Question q = (Question) quiz.getQuestion(j);

            pointsAlloues = q.getPonderation();

            // pointsAlloues is a Java double, so its text has Java's form, such as 2.0 or 0.5,
            // which is also a valid JavaScript number; the decimal comma setting affects only
            // displayed scores, not these assignments.
            contenu = contenu + ("  ponderation[" + iQ + "] = "
                    + pointsAlloues + CR);

            // Solutions can be shown only in FORMATIF quizzes; in a SOMMATIF quiz every question
            // gets false, whatever its own setting.
            if (q.isReponseShowing() == true
                    && quiz.getType() == Quiz.FORMATIF) {

                contenu = contenu
                        + ("  donnerSolution[" + iQ + "] = true" + CR);
            } else {

                contenu = contenu
                        + ("  donnerSolution[" + iQ + "] = false" + CR);
            }

            // The numeric codes 1 to 10 are shared with verifType and returnReponse in
            // resultats.html, which switch on exercice[m].typeQuestion; a question type that none
            // of these tests matches keeps the empty string from construireExercice and matches
            // none of their cases.
            if (q.getType() == Question.CHOIX_MULTIPLE) {

                contenu = contenu
                        + ("  exercice[" + iQ + "].typeQuestion = 1" + CR);
            }

            if (q.getType() == Question.REPONSE_MULTIPLE) {

                contenu = contenu
                        + ("  exercice[" + iQ + "].typeQuestion = 2" + CR);
            }

            if (q.getType() == Question.VRAI_OU_FAUX) {

                contenu = contenu
                        + ("  exercice[" + iQ + "].typeQuestion = 3" + CR);
            }

            if (q.getType() == Question.LACUNE) {

                contenu = contenu
                        + ("  exercice[" + iQ + "].typeQuestion = 4" + CR);
            }

            if (q.getType() == Question.MISE_EN_ORDRE) {

                contenu = contenu
                        + ("  exercice[" + iQ + "].typeQuestion = 5" + CR);
            }

            if (q.getType() == Question.ASSOCIATION) {

                contenu = contenu
                        + ("  exercice[" + iQ + "].typeQuestion = 6" + CR);
            }

            if (q.getType() == Question.TEST_DE_CLOSURE) {

                // Cloze tests split on their auxiliary type: the multiple-choice variant gets code
                // 7 and any other gets 8. For code 8 every etat slot is reset to an empty string,
                // because those slots then hold typed words instead of numbers, and returnReponse
                // case 8 prints them as text.
                if (q.getTypeAux() == Closure.CHOIX_MULTIPLE) {

                    contenu = contenu
                            + ("  exercice[" + iQ + "].typeQuestion = 7" + CR);
                } else {

                    contenu = contenu
                            + ("  exercice[" + iQ + "].typeQuestion = 8" + CR);

                    for (int i = 0; i < static_maxNbChoix; i++) {

                        contenu = contenu
                                + ("  exercice[" + iQ + "].etat" + i + " = \"\"" + CR);
                    }
                }
            }

            if (q.getType() == Question.DICTEE) {

                contenu = contenu
                        + ("  exercice[" + iQ + "].typeQuestion = 9" + CR);
            }

            if (q.getType() == Question.IMAGE) {

                contenu = contenu
                        + ("  exercice[" + iQ + "].typeQuestion = 10" + CR);
            }
        }

        // The nbChoix lines gathered during the scan are emitted only here, after the loop that
        // builds every exercice object, since each line assigns into exercice[i].
        contenu = contenu + (texteNbChoix);
        contenu = contenu + (CR);

        // retroTexte gets one empty string per answer slot, static_maxNbChoix entries in all.
        contenu = contenu + ("  var retroTexte = new makeArray("
                + static_maxNbChoix + ")" + CR);

        contenu = contenu + ("  for (var i = 0; i < "
                + static_maxNbChoix + "; i++) {" + CR);
        contenu = contenu + ("    retroTexte[i] = \"\""
                + CR);
        contenu = contenu + ("  }" + CR);
        contenu = contenu + (CR);

        // documentWrite replaces the whole retroaction frame: it opens that frame's document,
        // writes a small page with its own script and the message inside an H2 table cell, then
        // closes the document so the browser renders it. Every feedback message goes through it,
        // including the return link that resultats.html writes.
        contenu = contenu
                + ("  function documentWrite(texteMsg) {" + CR);
        contenu = contenu + ("    parent.retroaction.document.open()"
                + CR);
        contenu = contenu
                + ("    parent.retroaction.document.writeln('<HTML>')" + CR);
        contenu = contenu
                + ("    parent.retroaction.document.writeln('<META http-equiv=\"Content-Type\" content=\"text/html; charset=iso-8859-1\">')"
                        + CR);
        contenu = contenu
                + ("    parent.retroaction.document.writeln('<LINK REL=\"stylesheet\" HREF=\"netquiz.css\" TYPE=\"text/css\">')"
                        + CR);
        contenu = contenu
                + ("    parent.retroaction.document.writeln('<SCRIPT LANGUAGE=\\\"JavaScript\\\"><!--')"
                        + CR);

        // retourTxt is the status-bar text for the return link: questionTitre, a space and
        // indicePage + 1, so with indicePage 2 it ends in 3.
        String t = quiz.getPreference().questionTitre + " ";

        contenu = contenu
                + ("    parent.retroaction.document.writeln('  var retourTxt = \\\""
                        + t + "\\\" + (parent.indicePage+1)')" + CR);
        // escape, then parent.convertir, then unescape is the round trip used for any text that
        // may hold character references: escape puts the text in the same form as the car0
        // entries, convertir swaps each match for the escaped character stored in car, and
        // unescape turns the result back into plain text.
        contenu = contenu
                + ("    parent.retroaction.document.writeln('  retourTxt = escape(retourTxt)')"
                        + CR);
        contenu = contenu
                + ("    parent.retroaction.document.writeln('  retourTxt = parent.convertir(retourTxt)')"
                        + CR);
        contenu = contenu
                + ("    parent.retroaction.document.writeln('  retourTxt = unescape(retourTxt)')"
                        + CR);
        contenu = contenu
                + ("    parent.retroaction.document.writeln('  var rien = \\\" \\\"')"
                        + CR);
        contenu = contenu
                + ("    parent.retroaction.document.writeln('  window.status = rien')"
                        + CR);
        contenu = contenu
                + ("    parent.retroaction.document.writeln('  function movepic(img_name, img_src) {')"
                        + CR);
        contenu = contenu
                + ("    parent.retroaction.document.writeln('    img_name.src = img_src')"
                        + CR);
        contenu = contenu
                + ("    parent.retroaction.document.writeln('  }')" + CR);
        contenu = contenu
                + ("    parent.retroaction.document.writeln('-->')" + CR);
        contenu = contenu
                + ("    parent.retroaction.document.writeln('</SCRIPT>')"
                        + CR);
        contenu = contenu
                + ("    parent.retroaction.document.writeln('</HEAD>')" + CR);
        contenu = contenu
                + ("    parent.retroaction.document.writeln('<BODY BACKGROUND=\"divers/retro.gif\" BGCOLOR=\"#"
                        + HTML1Converter.toPaddedHex(quiz.getBgColor().getRed())
                        + HTML1Converter.toPaddedHex(quiz.getBgColor().getGreen())
                        + HTML1Converter.toPaddedHex(quiz.getBgColor().getBlue())
                        + "\" MARGINWIDTH=\"0\" MARGINHEIGHT=\"0\" LEFTMARGIN=\"0\" TOPMARGIN=\"0\">')"
                        + CR);
        contenu = contenu
                + ("    parent.retroaction.document.writeln('<CENTER>')" + CR);
        contenu = contenu + ("    parent.retroaction.document.writeln('<BR>')"
                + CR);
        // When navigator.appName matches the tested name the spacer cell is 141 pixels wide,
        // otherwise 142; the rest of the table is the same.
        contenu = contenu + ("    if (navigator.appName == \"Netscape\")"
                + CR);
        contenu = contenu
                + ("      parent.retroaction.document.writeln('<TABLE CELLPADDING=\"0\" CELLSPACING=\"0\" WIDTH=\"70%\" BORDER=\"0\"><TR HEIGHT=\"7\"><TD WIDTH=\"141\"></TD><TD></TD></TR><TR><TD WIDTH=\"141\"></TD><TD>')"
                        + CR);
        contenu = contenu + ("    else" + CR);
        contenu = contenu
                + ("      parent.retroaction.document.writeln('<TABLE CELLPADDING=\"0\" CELLSPACING=\"0\" WIDTH=\"70%\" BORDER=\"0\"><TR HEIGHT=\"7\"><TD WIDTH=\"142\"></TD><TD></TD></TR><TR><TD WIDTH=\"142\"></TD><TD>')"
                        + CR);
        contenu = contenu
                + ("    parent.retroaction.document.writeln('<H2>')" + CR);
        contenu = contenu + ("    parent.retroaction.document.writeln(texteMsg)"
                + CR);
        contenu = contenu
                + ("    parent.retroaction.document.writeln('</TD></TR></TABLE></CENTER></BODY></HTML>')"
                        + CR);
        contenu = contenu
                + ("    parent.retroaction.document.close()" + CR);
        contenu = contenu + ("  }" + CR);

        // formatNombre rounds to two decimals, makes sure a point exists, pads with zeros and
        // keeps exactly two digits after the point, which is then replaced by delimiteur. With a
        // comma, 3 becomes 3. then 3.000000 and finally 3,00; 2.456 rounds to 2.46 and gives 2,46;
        // 0.5 gives 0,50.
        contenu = contenu
                + ("  function formatNombre(nombreRef) {" + CR);

        contenu = contenu
                + ("    nombreRef = Math.round(nombreRef*100) / 100" + CR);
        contenu = contenu
                + ("    nombre = nombreRef.toString()" + CR);
        contenu = contenu
                + ("    var posPoint = nombre.indexOf(\".\")" + CR);
        contenu = contenu
                + ("    if (posPoint == -1) {" + CR);
        contenu = contenu
                + ("      nombre = nombre + \".\"" + CR);
        contenu = contenu + ("    }" + CR);
        contenu = contenu + ("    nombre = nombre + \"000000\""
                + CR);
        contenu = contenu
                + ("    posPoint = nombre.indexOf(\".\")" + CR);
        contenu = contenu
                + ("    nombre = nombre.substring(0, posPoint) + delimiteur + nombre.substring(posPoint+1, posPoint+3)"
                        + CR);
        contenu = contenu + ("    return nombre" + CR);
        contenu = contenu + ("  }" + CR);

        contenu = contenu + (CR);
        // convertir walks car0 from index 1 to 48 and, for each entry found in the string, has
        // caractere replace every occurrence with car[i]. It expects text that has already been
        // escaped. car is filled by codeconversion.js; until then its slots hold the null set by
        // makeArray.
        contenu = contenu + ("  function convertir(chaine) {" + CR);
        contenu = contenu + ("    var caraca = \"\"" + CR);
        contenu = contenu + ("    var caracb = \"\"" + CR);

        contenu = contenu + ("    for (var i = 1; i < 49; i++)  {"
                + CR);
        contenu = contenu + ("      caraca = car0[i]" + CR);
        contenu = contenu
                + ("      if (chaine.indexOf(caraca) >= 0) {" + CR);
        contenu = contenu + ("        caracb = car[i]" + CR);
        contenu = contenu
                + ("        chaine = caractere(chaine, caraca, caracb)" + CR);
        contenu = contenu + ("      }" + CR);
        contenu = contenu + ("    }" + CR);
        contenu = contenu + ("    return(chaine)" + CR);
        contenu = contenu + ("  }" + CR);
        contenu = contenu + (CR);
        // caractere replaces every occurrence of caraca in chaine with caracb, searching again
        // from the start after each replacement. The y == 0 branch performs the same splice as the
        // y > 0 branch, only without a prefix to keep. With chaine a%26eacute%3Bb and caraca
        // %26eacute%3B, the single match is cut out and caracb is put in its place.
        contenu = contenu
                + ("  function caractere(chaine, caraca, caracb) {" + CR);
        contenu = contenu + ("    var y = -1" + CR);
        contenu = contenu + ("    var n = chaine.length" + CR);
        contenu = contenu + ("    var chaineNew = chaine" + CR);
        contenu = contenu + ("    var longueur = caraca.length" + CR);
        contenu = contenu + ("    while (chaine.indexOf(caraca) >= 0) {"
                + CR);
        contenu = contenu + ("      y = chaine.indexOf(caraca)" + CR);
        contenu = contenu + ("      if (y > 0) {" + CR);
        contenu = contenu
                + ("        chaineNew = chaine.substring(0,y) + caracb + chaine.substring(y+longueur, n)"
                        + CR);
        contenu = contenu + ("        n = chaineNew.length" + CR);
        contenu = contenu + ("        chaine = chaineNew" + CR);
        contenu = contenu + ("      } else {" + CR);
        contenu = contenu + ("        if (y == 0) {" + CR);
        contenu = contenu
                + ("          chaineNew = caracb + chaine.substring(y+longueur, n)"
                        + CR);
        contenu = contenu + ("          n = chaineNew.length" + CR);
        contenu = contenu + ("          chaine = chaineNew" + CR);
        contenu = contenu + ("        }" + CR);
        contenu = contenu + ("      }" + CR);
        contenu = contenu + ("    }" + CR);
        contenu = contenu + ("    return(chaine)" + CR);
        contenu = contenu + ("  }" + CR);
        contenu = contenu + (CR);

        // lacune checks a typed answer against the expected one. The test ignores case; if the
        // strings still differ, both are split into words on spaces, CR and LF, and the answer is
        // accepted when both have the same number of words and the words match in order. So "  Le
        // chat" matches "le chat", "le" does not match "le chat", and an empty answer is refused.
        contenu = contenu
                + ("  function lacune(lireentree, compar) {" + CR);
        contenu = contenu + ("    var repOK = false" + CR);
        contenu = contenu + ("    lireentree = lireentree.toLowerCase()"
                + CR);
        contenu = contenu + ("    compar = compar.toLowerCase()"
                + CR);

        contenu = contenu + ("    if (lireentree == compar) {"
                + CR);
        contenu = contenu + ("      repOK = true" + CR);
        contenu = contenu + ("    } else {" + CR);
        contenu = contenu + ("      if (lireentree != \"\") {"
                + CR);

        contenu = contenu + ("        var nbMots = 0" + CR);
        contenu = contenu + ("        var trouve = 0" + CR);
        contenu = contenu + ("        var l1 = 0" + CR);
        contenu = contenu + ("        var l2 = 0" + CR);

        // The first pass only counts words: trouve is 1 while inside a word, and each step from a
        // separator into a non-separator adds one, so "a  b c" counts 3.
        contenu = contenu
                + ("        for (var i = 0; i < lireentree.length; i++) {" + CR);
        contenu = contenu + ("          if (trouve == 1) {" + CR);
        contenu = contenu
                + ("            if (lireentree.charAt(i) == ' ' || lireentree.charAt(i) == '\\r' || lireentree.charAt(i) == '\\n') {"
                        + CR);
        contenu = contenu + ("              trouve = 0" + CR);
        contenu = contenu + ("            }" + CR);
        contenu = contenu + ("          } else  {" + CR);
        contenu = contenu
                + ("            if (lireentree.charAt(i) != ' ' && lireentree.charAt(i) != '\\r' && lireentree.charAt(i) != '\\n' && trouve == 0) {"
                        + CR);
        contenu = contenu + ("              nbMots = nbMots + 1" + CR);
        contenu = contenu + ("              trouve = 1" + CR);
        contenu = contenu + ("            }" + CR);
        contenu = contenu + ("          }" + CR);
        contenu = contenu + ("        }" + CR);

        // The second pass fills tab1 word by word, moving to the next slot at the first separator
        // after a word, and l1 then takes the slot count; a string of separators alone leaves
        // nbMots at 0, so l1 stays 0.
        contenu = contenu + ("        if (nbMots > 0)  {" + CR);
        contenu = contenu + ("          var tab1 = new makeArray(nbMots)"
                + CR);
        contenu = contenu + ("          var indiceTab = 0" + CR);
        contenu = contenu + ("          trouve = 0" + CR);
        contenu = contenu
                + ("          for (var j = 0; j < lireentree.length; j++) {" + CR);
        contenu = contenu
                + ("            if (lireentree.substring(j,j+1) == \" \" || lireentree.substring(j,j+1) == \"\\r\" || lireentree.substring(j,j+1) == \"\\n\") {"
                        + CR);
        contenu = contenu + ("              if (trouve == 1) {"
                + CR);
        contenu = contenu + ("                indiceTab++" + CR);
        contenu = contenu + ("                trouve = 0" + CR);
        contenu = contenu + ("              }" + CR);
        contenu = contenu + ("            } else {" + CR);
        contenu = contenu
                + ("                tab1[indiceTab] = tab1[indiceTab] + lireentree.substring(j,j+1)"
                        + CR);
        contenu = contenu + ("                trouve = 1" + CR);
        contenu = contenu + ("            }" + CR);
        contenu = contenu + ("          }" + CR);
        contenu = contenu + ("          l1 = tab1.length" + CR);
        contenu = contenu + ("        }" + CR);

        contenu = contenu + ("        nbMots = 0" + CR);
        contenu = contenu + ("        trouve = 0" + CR);

        contenu = contenu
                + ("        for (i = 0; i < compar.length; i++) {" + CR);
        contenu = contenu + ("          if (trouve == 1) {" + CR);
        contenu = contenu
                + ("            if (compar.charAt(i) == ' ' || compar.charAt(i) == '\\r' || compar.charAt(i) == '\\n') {"
                        + CR);
        contenu = contenu + ("              trouve = 0" + CR);
        contenu = contenu + ("            }" + CR);
        contenu = contenu + ("          } else {" + CR);
        contenu = contenu
                + ("            if (compar.charAt(i) != ' ' && compar.charAt(i) != '\\r' && compar.charAt(i) != '\\n' && trouve == 0) {"
                        + CR);
        contenu = contenu + ("              nbMots = nbMots + 1" + CR);
        contenu = contenu + ("              trouve = 1" + CR);
        contenu = contenu + ("            }" + CR);
        contenu = contenu + ("          }" + CR);
        contenu = contenu + ("        }" + CR);

        contenu = contenu + ("        if (nbMots > 0)  {" + CR);
        contenu = contenu + ("          var tab2 = new makeArray(nbMots)"
                + CR);
        contenu = contenu + ("          indiceTab = 0" + CR);
        contenu = contenu + ("          trouve = 0" + CR);
        contenu = contenu
                + ("          for (j = 0; j < compar.length; j++) {" + CR);
        contenu = contenu
                + ("            if (compar.substring(j,j+1) == \" \" || compar.substring(j,j+1) == \"\\r\" || compar.substring(j,j+1) == \"\\n\") {"
                        + CR);
        contenu = contenu + ("              if (trouve == 1) {"
                + CR);
        contenu = contenu + ("                indiceTab++" + CR);
        contenu = contenu + ("                trouve = 0" + CR);
        contenu = contenu + ("              }" + CR);
        contenu = contenu + ("            } else {" + CR);
        contenu = contenu
                + ("              tab2[indiceTab] = tab2[indiceTab] + compar.substring(j,j+1)"
                        + CR);
        contenu = contenu + ("              trouve = 1" + CR);
        contenu = contenu + ("            }" + CR);
        contenu = contenu + ("          }" + CR);
        contenu = contenu + ("          l2 = tab2.length" + CR);
        contenu = contenu + ("        }" + CR);

        // Both word lists must be non-empty and of equal length; repOK then starts as true and any
        // pair of differing words clears it.
        contenu = contenu
                + ("        if (l1 == l2 && l1 != 0 && l2 != 0) {" + CR);
        contenu = contenu + ("          repOK = true" + CR);
        contenu = contenu + ("          for (j = 0; j < l2; j++) {"
                + CR);
        contenu = contenu + ("            if (tab1[j] != tab2[j] ) {"
                + CR);
        contenu = contenu + ("              repOK = false" + CR);
        contenu = contenu + ("            }" + CR);
        contenu = contenu + ("          }" + CR);
        contenu = contenu + ("        } else {" + CR);
        contenu = contenu + ("          repOK = false" + CR);
        contenu = contenu + ("        }" + CR);
        contenu = contenu + ("      } else {" + CR);
        contenu = contenu + ("        repOK = false" + CR);
        contenu = contenu + ("      }" + CR);
        contenu = contenu + ("    }" + CR);
        contenu = contenu + ("    return(repOK)" + CR);
        contenu = contenu + ("  }" + CR);

        contenu = contenu + (CR);

        // parent.js holds bare script with no SCRIPT tags, because the frameset page loads it
        // through a SRC attribute.
        HTML1Converter.ecrireFichier(contenu, "parent.js", quiz, quizFenetre);

        // *********************************************
        // **************** rediriger.html *************
        // *********************************************
        // Seulement pour les quiz de type 0

        contenu = "";

        // rediriger.html is written only for FORMATIF quizzes, matching the contenu frame chosen
        // for them above; its script sends the frame to parent.pageActuelle, so parent.js must
        // already be loaded in the frameset.
        if (quiz.getType() == Quiz.FORMATIF) {
            contenu = contenu + ("<HTML>" + CR);
            contenu = contenu + ("<HEAD>" + CR);
            contenu = contenu
                    + ("<META http-equiv=\"Content-Type\" content=\"text/html; charset=iso-8859-1\">"
                            + CR);
            contenu = contenu
                    + ("<SCRIPT LANGUAGE=\"JavaScript\"><!--" + CR);
            contenu = contenu
                    + ("  location.href = parent.pageActuelle" + CR);
            contenu = contenu + ("-->" + CR);
            contenu = contenu + ("</SCRIPT>" + CR);
            contenu = contenu + ("</HEAD>" + CR);
            contenu = contenu + ("<BODY BGCOLOR=\"#"
                    + HTML1Converter.toPaddedHex(quiz.getBgColor().getRed())
                    + HTML1Converter.toPaddedHex(quiz.getBgColor().getGreen())
                    + HTML1Converter.toPaddedHex(quiz.getBgColor().getBlue())
                    + "\" MARGINWIDTH=\"20\" MARGINHEIGHT=\"10\" LEFTMARGIN=\"20\" TOPMARGIN=\"10\">"
                    + CR);
            contenu = contenu + ("</BODY>" + CR);
            contenu = contenu + ("</HTML>" + CR);

            HTML1Converter.ecrireFichier(contenu, "rediriger.html", quiz, quizFenetre);
        }
    }


    //Cette méthode crée le fichier correspondant au code de conversion
    //d'accents
    private static void creerCodeConversion(Quiz quiz, QuizFrame f) {
        // codeconversion.js is meant to be run by a page holding a form named invisible with an
        // accents field. On its first run it points the navig frame at navig.html, builds car from
        // that field, clears conversionaFaire and shows that page's infoclic value in the feedback
        // frame. conversionaFaire is set back to true only when parent.js loads again, so later
        // pages skip the whole block.
        String contenu = "";
        contenu += "if (parent.conversionaFaire == true) {" + CR;
        contenu += "  parent.navig.location.href = \"navig.html\"" + CR;
        contenu += "  var compare = document.invisible.accents.value" + CR;
        contenu += "  compare = escape(compare)" + CR;
        contenu += "  var j = 1" + CR;
        // escape turns each accented character into a three-character %XX code, so the escaped
        // field is cut in steps of three into car[1], car[2] and onward. This expects every
        // character of the field to escape to exactly three characters and to follow the order of
        // car0; 48 characters fill indices 1 to 48, the range convertir reads.
        contenu += "  for (var i = 0; i < compare.length; i=i+3) {" + CR;
        contenu += "    parent.car[j] = compare.substring(i, i+3)" + CR;
        contenu += "    j++" + CR;
        contenu += "  }" + CR;
        contenu += "  parent.conversionaFaire = false" + CR;
        contenu += "  parent.documentWrite(infoclic)" + CR;
        contenu += "}" + CR;


        HTML1Converter.ecrireFichier(contenu, "codeconversion.js",quiz,f);

    }

    //Cette méthode crée les fichiers des crédits et de la fenêtre rétro
    private static void creerRetroCredits(Quiz quiz, QuizFrame f) {
        // credits.html is the fixed page that fenetreCredits opens from the home page: a credits
        // image with two clickable rectangles, each opening an outside site in a new window, and
        // an onLoad handler that brings the popup to the front.
        String contenu;

        //Création du fichier credits
        contenu = "<HTML>" + CR;
        contenu += "<HEAD>" + CR;
        contenu += "<META http-equiv=\"Content-Type\" content=\"text/html; charset=iso-8859-1\">" + CR;
        contenu += "<TITLE>Cr&eacute;dits</TITLE>" + CR;
        contenu += "<LINK REL=\"stylesheet\" HREF=\"netquiz.css\" TYPE=\"text/css\">" + CR;
        contenu += "</HEAD>" + CR;

        contenu += "<BODY BGCOLOR=\"WHITE\" MARGINWIDTH=\"0\" MARGINHEIGHT=\"0\" LEFTMARGIN=\"0\" TOPMARGIN=\"0\" onLoad=\"self.focus()\">" + CR;
        contenu += "<IMG SRC=\"divers/credits.gif\" BORDER=\"0\" usemap=\"#credits160e0c\"><map name=\"credits160e0c\"><area shape=\"rect\" coords=\"89,132,229,147\" target=\"_blank\" href=\"http://www.studio.example\"><area shape=\"rect\" coords=\"71,83,182,98\" href=\"http://www.publisher.example\" target=\"_blank\"></map>" + CR;
        contenu += "</BODY>" + CR;
        contenu += "</HTML>" + CR;

        HTML1Converter.ecrireFichier(contenu,"credits.html",quiz,f);

        //Création du fichier retro
        contenu = "<HTML>" + CR;
        // retro.html is the page first loaded into both the navig and retroaction frames; it
        // carries only the quiz background colour, and documentWrite later replaces the
        // retroaction copy.
        contenu += "<HEAD>" + CR;
        contenu += "<LINK REL=\"stylesheet\" HREF=\"netquiz.css\" TYPE=\"text/css\">";
        contenu += "</HEAD>" + CR;

        contenu += "<BODY BGCOLOR=\"#" + HTML1Converter.toPaddedHex(quiz.getBgColor().getRed()) + HTML1Converter.toPaddedHex(quiz.getBgColor().getGreen()) + HTML1Converter.toPaddedHex(quiz.getBgColor().getBlue()) + "\" MARGINWIDTH=\"0\" MARGINHEIGHT=\"0\" LEFTMARGIN=\"0\" TOPMARGIN=\"0\">" + CR;
        contenu += "</BODY>" + CR;
        contenu += "</HTML>" + CR;

        // convertirISOLatin runs over the whole markup of retro.html before it is written, as it
        // also does for imprimer.html and resultats.html.
        contenu = HTML1Converter.convertirISOLatin(contenu);
        HTML1Converter.ecrireFichier(contenu,"retro.html",quiz,f);

    }


    
    
    /**
     * Builds imprimer.html, a printable copy of the FORMATIF results. Every script in it reads
     * values through opener.parent, so the page works only when a script in one of the quiz frames
     * opens it, since that frame's parent holds parent.js.
     */
    private static void creerImpression(Quiz quiz, QuizFrame owner) {
        String contenu = "";
        int nombreAafficher = quiz.getShowingQuestion();
        // Here −1 becomes the full question count and any other setting is used as it is for the
        // number of rows.
        nombreAafficher = nombreAafficher==-1?quiz.getQuestionCount():nombreAafficher;
        contenu += "<HTML>" + CR;
        contenu += "<HEAD>" + CR;
        contenu += "<META http-equiv=\"Content-Type\" content=\"text/html; charset=iso-8859-1\">" + CR;
        contenu += "<TITLE>Impression</TITLE>" + CR;
        contenu += "<LINK REL=\"stylesheet\" HREF=\"resultats.css\" TYPE=\"text/css\">" + CR;
        contenu += "</HEAD>" + CR;
        contenu += "<BODY BGCOLOR=\"WHITE\" MARGINWIDTH=\"20\" MARGINHEIGHT=\"10\" LEFTMARGIN=\"20\" TOPMARGIN=\"10\">" + CR;

        contenu += "<CENTER>" + CR;

        contenu += "<TABLE CELLPADDING=\"0\" CELLSPACING=\"10\" WIDTH=\"85%\" BORDER=\"0\">" + CR;
			contenu +="<TR>" + CR;
                        contenu += "<TD ALIGN=\"LEFT\">"+CR;
                        contenu +="<SCRIPT LANGUAGE=\"JAVASCRIPT\"><!--"+CR;
                        // The labels come from the quiz preferences and are placed inside
                        // single-quoted script strings; the values come from the frameset
                        // variables that resultats.html saves.
                        contenu +="  document.write('<H2>"+quiz.getPreference().nom+" : ' + opener.parent.nomUsager)"+CR;
                        contenu +="-->"+CR;
                        contenu +="</SCRIPT>"+CR;
			contenu +="</TD>"+CR;
			contenu += "<TD ALIGN=\"LEFT\" WIDTH=\"30%\"><H2>"+CR;
			contenu +="</TD>"+CR;
		contenu +="</TR>"+CR;
		contenu +="<TR>"+CR;
                contenu += "<TD ALIGN=\"LEFT\">"+CR;
                contenu +="<SCRIPT LANGUAGE=\"JAVASCRIPT\"><!--"+CR;
                contenu +="  document.write('<H2>"+quiz.getPreference().email+" : ' + opener.parent.nomCourriel)"+CR;
                contenu +="-->"+CR;
                contenu +="</SCRIPT>"+CR;
			contenu +="</TD>"+CR;
			contenu +="<TD ALIGN=\"LEFT\"></TD>"+CR;
		contenu +="</TR>"+CR;
		contenu +="<TR>"+CR;
                contenu += "<TD ALIGN=\"LEFT\">"+CR;
                contenu +="<SCRIPT LANGUAGE=\"JAVASCRIPT\"><!--"+CR;
                contenu +="  document.write('<H2>"+quiz.getPreference().coordonnees+" : ' + opener.parent.coordonnees)"+CR;
                contenu +="-->"+CR;
                contenu +="</SCRIPT>"+CR;
			contenu +="</TD>"+CR;
			contenu +="<TD ALIGN=\"LEFT\"></TD>"+CR;
		contenu +="</TR>"+CR;
		contenu +="</TABLE>"+CR;

            contenu +="<BR>"+CR;
            String texteAconvertir = HTML1Converter.StyledDocumentToHTML(quiz.getInfoAccueil().getTitre(),true);
            if (texteAconvertir.trim().equals("") || texteAconvertir.trim().length() ==0)  texteAconvertir = "Netquiz";
        contenu += "<H1>"+HTML1Converter.convertirISOLatin(texteAconvertir)+"</H1>"+CR;
		
		contenu += "<H2><B>"+quiz.getPreference().resultatsTitre+"&nbsp;&nbsp;&nbsp;"+CR;
		contenu +="<SCRIPT LANGUAGE=\"JAVASCRIPT\"><!--"+CR;
		// The total adds nbpt and ponderation over the questions shown only, each found through
		// tableauQuestions, so a question left out of a random draw counts in neither the score
		// nor the maximum. With two questions shown, worth 2 and 3 points and scored 2 and 1.5,
		// the heading reads 3,50 / 5,00 with a comma delimiter.
		contenu +="  var note = 0.0"+CR;
		contenu +="  var denom = 0.0"+CR;
		contenu +="  for (var i = 0; i < opener.parent.nombreAafficher; i++) {"+CR;
		contenu +="    var m = opener.parent.tableauQuestions[i]"+CR;
		contenu +="    note += opener.parent.exercice[m].nbpt"+CR;
		contenu +="    denom += opener.parent.ponderation[m]"+CR;
		contenu +="  }"+CR;
		contenu +="  var messa = opener.parent.formatNombre(note) + \" / \" + opener.parent.formatNombre(denom) + \"</B>\""+CR;
		contenu +="  document.writeln(messa)"+CR;
		contenu +="-->"+CR;
		contenu +="</SCRIPT>"+CR;

            contenu += "<BR><BR>"+CR;
            contenu +="<TABLE CELLPADDING=\"0\" CELLSPACING=\"10\" WIDTH=\"85%\" BORDER=\"0\" ALIGN=\"CENTER\">"+CR;

			contenu +="<TR ALIGN=\"CENTER\">"+CR;
				contenu +="<TD WIDTH=\"20%\"><H2><B>"+quiz.getPreference().questionTitre+"</B></TD>"+CR;
					contenu +="<TD WIDTH=\"30%\"><H2><B>"+quiz.getPreference().diagnosticTitre+"</B></TD>"+CR;
					contenu +="<TD WIDTH=\"25%\"><H2><B>"+quiz.getPreference().essaisTitre+"</B></TD>"+CR;
					contenu +="<TD WIDTH=\"25%\"><H2><B>"+quiz.getPreference().pointsTitre+"</B></TD>"+CR;
				contenu +="</TR>"+CR;
				// One row per display position k: the first cell shows k+1, while the data comes
				// from question tableauQuestions[k], so in a random order row 1 can show the
				// diagnosis, tries and points of question 4.
				for (int k=0; k<nombreAafficher; k++) {
				contenu += "<TR ALIGN=\"CENTER\">"+CR;
					contenu += "<TD><H2>" + (k+1) + "</TD>"+CR;

						contenu += "<TD>"+CR;
							contenu +="<SCRIPT LANGUAGE=\"JAVASCRIPT\"><!--"+CR;
							contenu +="  var m = opener.parent.tableauQuestions["+k+"]"+CR;
							contenu +="  var messa = \"<H2>\" + opener.parent.exercice[m].diag"+CR;
							contenu +="  document.writeln(messa)"+CR;
							contenu +="-->"+CR;
							contenu +="</SCRIPT>"+CR;
						contenu +="</TD>"+CR;

						contenu += "<TD>"+CR;
							contenu +="<SCRIPT LANGUAGE=\"JAVASCRIPT\"><!--"+CR;
							contenu +="  var m = opener.parent.tableauQuestions["+k+"]"+CR;
							contenu +="  var messa = \"<H2>\" + opener.parent.exercice[m].nbEssais"+CR;
							contenu +="  document.writeln(messa)"+CR;
							contenu +="-->"+CR;
							contenu +="</SCRIPT>"+CR;
						contenu +="</TD>"+CR;
						
						contenu += "<TD>"+CR;
							contenu +="<SCRIPT LANGUAGE=\"JAVASCRIPT\"><!--"+CR;
							contenu +="  var m = opener.parent.tableauQuestions["+k+"]"+CR;
							contenu +="  var messa = \"<H2>\" + opener.parent.formatNombre(opener.parent.exercice[m].nbpt) + \" / \" + opener.parent.formatNombre(opener.parent.ponderation[m])"+CR;
							contenu +="  document.writeln(messa)"+CR;
							contenu +="-->"+CR;
							contenu +="</SCRIPT>"+CR;
						contenu +="</TD>"+CR;
				contenu +="</TR>"+CR;
				}
		contenu +="</TABLE>"+CR;

	contenu +="</FORM>"+CR;
	contenu +="</CENTER>"+CR;


	contenu +="<SCRIPT LANGUAGE=\"JAVASCRIPT\"><!--"+CR;
        // The print dialog is requested once the body has been parsed this far, after the row
        // scripts above have written their values.
        contenu +="    window.print()"+CR;
        contenu +="-->"+CR;
        contenu +="</SCRIPT>"+CR;
        contenu +="</BODY>"+CR;
        contenu +="</HTML>"+CR;
        contenu = HTML1Converter.convertirISOLatin(contenu);
        HTML1Converter.ecrireFichier(contenu,"imprimer.html",quiz,owner);
        }


/*
  * Construction de la page des résultats (resultats.html) et remplacement de sous-chaînes.
  */

    
//------------------------ création de la feuille résultats ----------------------------
     private static void creerResultats(Quiz qu, QuizFrame f) {
         // Builds resultats.html, the results and submission page loaded inside the frameset. Its
         // head script defines navigation helpers and two readers of the answer state, verifType
         // and returnReponse; the body then lays out an identification form, the score and one
         // table row per question shown, each row filling hidden fields that the form posts. The
         // answer tests it emits are sized by static_maxNbChoix, so netquizFrames must already
         // have run for the same quiz.
         String contenu = "";
         
         int nombreAafficher = qu.getShowingQuestion();
         // Same clamp as in netquizFrames: a setting above the question count becomes the count
         // and −1 becomes the full count, so the number of rows and field groups matches
         // parent.nombreAafficher.
         if (nombreAafficher > qu.getQuestionCount()) {
            nombreAafficher = qu.getQuestionCount(); 
         }
         nombreAafficher = (nombreAafficher == -1 ? qu.getQuestionCount() : nombreAafficher);
      


      contenu = contenu + "<HTML>"+CR;

      contenu = contenu + "<HEAD>"+CR;
      
      contenu = contenu + "<META http-equiv=\"Content-Type\" content=\"text/html; charset=iso-8859-1\">"+CR;
      
      
      //------------ méthode script--------------------------
      
        contenu = contenu + "<SCRIPT LANGUAGE=\"JAVASCRIPT\"><!--"+CR;
        
        // questNo is the status-bar prefix for the question links, passed through the escape,
        // convertir, unescape round trip of parent.js so that references in questionTitre appear
        // as characters; each row link appends its number to it.
        contenu = contenu + "  var rien = \" \""+CR;
        contenu = contenu + "  var questNo = \"" + qu.getPreference().questionTitre + " "+"\""+CR;
        contenu = contenu + "  questNo = escape(questNo)"+CR;
        contenu = contenu + "  questNo = parent.convertir(questNo)"+CR;
        contenu = contenu + "  questNo = unescape(questNo)"+CR;
        
        // identification de l'utilisateur
        contenu = contenu + "  function identification() {"+CR;
        // identification, sortie and soumettre all copy the three form fields into the frameset
        // variables, so the values outlive this page and are put back by the script placed after
        // the form.
        contenu = contenu + "    parent.nomUsager = document.formul.nom.value"+CR;
        contenu = contenu + "    parent.nomCourriel = document.formul.courriel.value"+CR;
        contenu = contenu + "    parent.coordonnees = document.formul.coordonnees.value"+CR;
        contenu = contenu + "  }"+CR;
        // vider la forme
        contenu = contenu + "  function vider() {"+CR;
        // vider clears both the form and the saved frameset values, so the next visit to this page
        // also starts with empty fields.
        contenu = contenu + "    document.formul.nom.value = \"\""+CR;
        contenu = contenu + "    document.formul.courriel.value = \"\""+CR;
        contenu = contenu + "    document.formul.coordonnees.value = \"\""+CR;
        contenu = contenu + "    parent.nomUsager = \"\""+CR;
        contenu = contenu + "    parent.nomCourriel = \"\""+CR;
        contenu = contenu + "    parent.coordonnees = \"\""+CR;
        contenu = contenu + "  }"+CR;
        // sortie de la page des résultats
        contenu = contenu + "  function sortie() {" +CR;
        // sortie also sets page_score to false, and questionNo and changerNo call it before they
        // navigate away.
        contenu = contenu + "    parent.page_score = false"+CR;
        contenu = contenu + "    parent.nomUsager = document.formul.nom.value"+CR;
        contenu = contenu + "    parent.nomCourriel = document.formul.courriel.value"+CR;
        contenu = contenu + "    parent.coordonnees = document.formul.coordonnees.value"+CR;
        contenu = contenu + "  }"+CR;
        // se poste à la fin du champ
        contenu = contenu + "  function setCaretAtEnd(field) {"+CR;
        // setCaretAtEnd acts only in browsers whose text fields offer createTextRange; elsewhere
        // the test fails and the caret stays where the browser puts it on focus.
        contenu = contenu + "    if (field.createTextRange) {"+CR;
        contenu = contenu + "      var r = field.createTextRange()"+CR;
        contenu = contenu + "      r.moveStart('character', field.value.length)"+CR;
        contenu = contenu + "      r.collapse()"+CR;
        contenu = contenu + "      r.select()"+CR;
        contenu = contenu + "    }"+CR;
        contenu = contenu + "  }"+CR;
        // évaluation (vide)
        contenu = contenu + "  function evaluation(compteEssais) {"+CR;
        contenu = contenu + "  }"+CR;
        // retour au trame contenu
        contenu = contenu + "  function questionNo() {"+CR;
        // questionNo sends the contenu frame back to parent.pageActuelle and reloads navig.html;
        // the return link in the retroaction frame reaches it through parent.contenu.
        contenu = contenu + "    sortie()"+CR;
        contenu = contenu + "    parent.contenu.location.href = parent.pageActuelle"+CR;
        contenu = contenu + "    parent.navig.location.href = \"navig.html\""+CR;
        contenu = contenu + "  }"+CR;
        // aller à une question déjà affichée
        contenu = contenu + "  function changerNo(pageNo) {"+CR;
        // changerNo takes the 1-based row number from a link and ignores 0. A 4 sets
        // parent.indicePage to 3 and loads the page for parent.tableauQuestions[3], for example
        // question07.html when that entry is 7.
        contenu = contenu + "    pageNo = parseInt(pageNo)"+CR;
        contenu = contenu + "    if (pageNo == 0) return"+CR;
        contenu = contenu + "    sortie()"+CR;
        contenu = contenu + "    parent.indicePage = pageNo - 1"+CR;
        contenu = contenu + "    if (parent.tableauQuestions[parent.indicePage] < 10) {"+CR;
        contenu = contenu + "      var pageEncours = parent.racineQuest + \"0\" + eval(parent.tableauQuestions[parent.indicePage]) + \".html\""+CR;
        contenu = contenu + "    } else {"+CR;
        contenu = contenu + "      var pageEncours = parent.racineQuest + eval(parent.tableauQuestions[parent.indicePage]) + \".html\""+CR;
        contenu = contenu + "    }"+CR;
        contenu = contenu + "    parent.contenu.location.href = pageEncours"+CR;
        contenu = contenu + "    parent.navig.location.href = \"navig.html\""+CR;
        contenu = contenu + "  }"+CR;
        // vérification du type de question
        contenu = contenu + "  function verifType(typeRef) {"+CR;
        // verifType maps the typeQuestion codes written in parent.js to the labels posted with the
        // results; for a code outside 1 to 10 the switch assigns nothing, so valeur keeps whatever
        // it held before.
        contenu = contenu + "    switch(typeRef) {"+CR;
        contenu = contenu + "      case 1:  //choix multiple "+CR;
        contenu = contenu + "        valeur = \"Choix multiple\""+CR;
        contenu = contenu + "      break"+CR;
        contenu = contenu + "      case 2: //reponse multiple"+CR;
        contenu = contenu + "        valeur = \"R&eacute;ponse multiple\""+CR;
        contenu = contenu + "      break"+CR;
        contenu = contenu + "      case 3:  //vrai ou faux"+CR;
        contenu = contenu + "        valeur = \"Vrai ou faux\""+CR;
        contenu = contenu + "      break"+CR;
        contenu = contenu + "      case 4: //lacune"+CR;
        contenu = contenu + "        valeur = \"Lacune\""+CR;
        contenu = contenu + "      break"+CR;
        contenu = contenu + "      case 5:  //mise en ordre"+CR;
        contenu = contenu + "        valeur = \"Mise en ordre\""+CR;
        contenu = contenu + "      break"+CR;
        contenu = contenu + "      case 6:  //association"+CR;
        contenu = contenu + "        valeur = \"Association\""+CR;
        contenu = contenu + "      break"+CR;
        contenu = contenu + "      case 7:  //closure avec options"+CR;
        contenu = contenu + "        valeur = \"Closure avec options\""+CR;
        contenu = contenu + "      break"+CR;
        contenu = contenu + "      case 8:  //closure sans options"+CR;
        contenu = contenu + "        valeur = \"Closure sans options\""+CR;
        contenu = contenu + "      break"+CR;        
        contenu = contenu + "      case 9:  //dictee"+CR;
        contenu = contenu + "        valeur = \"Dict&eacute;e\""+CR;
        contenu = contenu + "      break"+CR;
        contenu = contenu + "      case 10:  //image"+CR;
        contenu = contenu + "        valeur = \"Zones &agrave; identifier\""+CR;
        contenu = contenu + "      break"+CR;
        contenu = contenu + "    } "+CR;
        contenu = contenu + "    return valeur"+CR;
        contenu = contenu + "  } "+CR;

        // réponse de l'usager selon le type de question
        contenu = contenu + "  function returnReponse(typeRef) {"+CR;
        // returnReponse turns the stored state of question m into answer text. m is not a
        // parameter but the page-level m that each row script sets just before the call, so the
        // call must follow that assignment.
        contenu = contenu + "        valeur = \"\""+CR;
        contenu = contenu + "    switch(typeRef) {"+CR;
        contenu = contenu + "      case 1:  //choix multiple "+CR;
        // For a single-choice question the last selected slot wins: with etat1 and etat3 both at 1
        // the result is D. The tests stop at static_maxNbChoix, so with a maximum of 4 only A to D
        // are checked.
        if (static_maxNbChoix > 0) {
            contenu = contenu + "        if (parent.exercice[m].etat0 == 1) valeur = \"A\""+CR;
        }
        if (static_maxNbChoix > 1) {
            contenu = contenu + "        if (parent.exercice[m].etat1 == 1) valeur = \"B\""+CR;
        }
        if (static_maxNbChoix > 2) {        
            contenu = contenu + "        if (parent.exercice[m].etat2 == 1) valeur = \"C\""+CR;
        }
        if (static_maxNbChoix > 3) {         
            contenu = contenu + "        if (parent.exercice[m].etat3 == 1) valeur = \"D\""+CR;
        }
        if (static_maxNbChoix > 4) {         
            contenu = contenu + "        if (parent.exercice[m].etat4 == 1) valeur = \"E\""+CR;
        }
        if (static_maxNbChoix > 5) {         
            contenu = contenu + "        if (parent.exercice[m].etat5 == 1) valeur = \"F\""+CR;
        }
        if (static_maxNbChoix > 6) {                 
            contenu = contenu + "        if (parent.exercice[m].etat6 == 1) valeur = \"G\""+CR;
        }
        if (static_maxNbChoix > 7) {                 
            contenu = contenu + "        if (parent.exercice[m].etat7 == 1) valeur = \"H\""+CR;
        }
        if (static_maxNbChoix > 8) {                 
            contenu = contenu + "        if (parent.exercice[m].etat8 == 1) valeur = \"I\""+CR;
        }
        if (static_maxNbChoix > 9) {                 
            contenu = contenu + "        if (parent.exercice[m].etat9 == 1) valeur = \"J\""+CR;
        }
        contenu = contenu + "      break"+CR;
        contenu = contenu + "      case 2: //reponse multiple"+CR;
        // Multiple answers are listed with a trailing space each, so etat0 and etat2 selected give
        // "A C ".
        if (static_maxNbChoix > 0) {        
            contenu = contenu + "        if (parent.exercice[m].etat0 == 1) valeur += \"A \""+CR;
        }
        if (static_maxNbChoix > 1) {        
            contenu = contenu + "        if (parent.exercice[m].etat1 == 1) valeur += \"B \""+CR;
        }
        if (static_maxNbChoix > 2) {        
            contenu = contenu + "        if (parent.exercice[m].etat2 == 1) valeur += \"C \""+CR;
        }
        if (static_maxNbChoix > 3) {        
            contenu = contenu + "        if (parent.exercice[m].etat3 == 1) valeur += \"D \""+CR;
        }
        if (static_maxNbChoix > 4) {        
            contenu = contenu + "        if (parent.exercice[m].etat4 == 1) valeur += \"E \""+CR;
        }
        if (static_maxNbChoix > 5) {        
            contenu = contenu + "        if (parent.exercice[m].etat5 == 1) valeur += \"F \""+CR;
        }
        if (static_maxNbChoix > 6) {        
            contenu = contenu + "        if (parent.exercice[m].etat6 == 1) valeur += \"G \""+CR;
        }
        if (static_maxNbChoix > 7) {        
            contenu = contenu + "        if (parent.exercice[m].etat7 == 1) valeur += \"H \""+CR;
        }
        if (static_maxNbChoix > 8) {        
            contenu = contenu + "        if (parent.exercice[m].etat8 == 1) valeur += \"I \""+CR;
        }
        if (static_maxNbChoix > 9) {        
            contenu = contenu + "        if (parent.exercice[m].etat9 == 1) valeur += \"J\""+CR;
        }
        contenu = contenu + "      break"+CR;
        contenu = contenu + "      case 3:  //vrai ou faux"+CR;
        // True or false reads only etat0 and etat1, mapped to A and B; the floor of 2 on the slot
        // count ensures both fields exist.
        contenu = contenu + "        if (parent.exercice[m].etat0 == 1) valeur = \"A\""+CR;
        contenu = contenu + "        if (parent.exercice[m].etat1 == 1) valeur = \"B\""+CR;
        contenu = contenu + "      break"+CR;
        contenu = contenu + "      case 4: case 7: case 9:  //lacune, closure 1, dictee"+CR;
        // Gap-fill, multiple-choice cloze and dictation answers send the words saved in mots,
        // followed by a space.
        contenu = contenu + "        valeur = parent.exercice[m].mots + \" \""+CR;
        contenu = contenu + "      break"+CR;
        contenu = contenu + "      case 5: case 6: case 10: //image"+CR;
        // aFaire is pasted verbatim into a double-quoted JavaScript literal, as in the rows below.
        contenu = contenu + "        var y = parent.exercice[m].diag.indexOf(\"" + qu.getPreference().aFaire + "\")"+CR;
        contenu = contenu + "        if (y < 0) {"+CR;
        // For ordering, association and zone questions, etatN holds the position given to item N,
        // counted from 1. Positions are listed in turn, each with the letters of the items placed
        // there, or a dash if none. With nbChoix 3, etat0 = 2, etat1 = 3 and etat2 = 1, the answer
        // is "C A B ". Nothing is listed while diag still contains aFaire.
        for (int ik = 0; ik < static_maxNbChoix; ik++) {
            contenu = contenu + "          if (parent.exercice[m].nbChoix > " + ik + ") {"+CR;
            contenu = contenu + "            var trouve = false"+CR;
            contenu = contenu + "            if (parent.exercice[m].etat0 == " + (ik + 1) + ") { valeur += \"A \"; trouve = true }"+CR;
            contenu = contenu + "            if (parent.exercice[m].etat1 == " + (ik + 1) + ") { valeur += \"B \"; trouve = true }"+CR;
            contenu = contenu + "            if (parent.exercice[m].etat2 == " + (ik + 1) + ") { valeur += \"C \"; trouve = true }"+CR;
            contenu = contenu + "            if (parent.exercice[m].etat3 == " + (ik + 1) + ") { valeur += \"D \"; trouve = true }"+CR;
            contenu = contenu + "            if (parent.exercice[m].etat4 == " + (ik + 1) + ") { valeur += \"E \"; trouve = true }"+CR;
            contenu = contenu + "            if (parent.exercice[m].etat5 == " + (ik + 1) + ") { valeur += \"F \"; trouve = true }"+CR;
            contenu = contenu + "            if (parent.exercice[m].etat6 == " + (ik + 1) + ") { valeur += \"G \"; trouve = true }"+CR;
            contenu = contenu + "            if (parent.exercice[m].etat7 == " + (ik + 1) + ") { valeur += \"H \"; trouve = true }"+CR;
            contenu = contenu + "            if (parent.exercice[m].etat8 == " + (ik + 1) + ") { valeur += \"I \"; trouve = true }"+CR;
            contenu = contenu + "            if (parent.exercice[m].etat9 == " + (ik + 1) + ") { valeur += \"J \"; trouve = true }"+CR;
            contenu = contenu + "            if (trouve == false) valeur += \"- \""+CR;
            contenu = contenu + "          }"+CR;
        }
        contenu = contenu + "        }"+CR;
        contenu = contenu + "      break"+CR;
        contenu = contenu + "      case 8: //closures"+CR;
        // For a typed cloze, each blank's text is listed with a leading dash and a line break, up
        // to nbChoix blanks: two blanks holding chat and chien give "- chat<BR>- chien<BR>".
        for (int ik = 0; ik < static_maxNbChoix; ik++) {
            contenu = contenu + "        if (parent.exercice[m].nbChoix > " + (ik) + ")"+CR;
            contenu = contenu + "            valeur += \"- \" + parent.exercice[m].etat" + ik + " + \"<BR>\""+CR;
        }
        contenu = contenu + "      break"+CR;
        contenu = contenu + "    } "+CR;
        contenu = contenu + "    return valeur"+CR;
        contenu = contenu + "  } "+CR;
        
        // soumettre is emitted only when the quiz sends results by email. It saves the fields and
        // then, when conf is true, refuses to submit without a name; otherwise it posts the form
        // and closes the top window 3.5 seconds later.
        if (qu.isSendingResultByEmail()) {
            contenu = contenu + "  function soumettre(conf) {"+CR;
            contenu = contenu + "    parent.nomUsager = document.formul.nom.value"+CR;
            contenu = contenu + "    parent.nomCourriel = document.formul.courriel.value"+CR;
            contenu = contenu + "    parent.coordonnees = document.formul.coordonnees.value"+CR;
            contenu = contenu + "    if (conf == true) {"+CR;
            contenu = contenu + "      if (document.formul.nom.value == \"\") {"+CR;
            // Newlines in alerteNom become spaces so the JavaScript string literal stays on one
            // line; the message then goes through the escape, convertir, unescape round trip
            // before the alert shows it.
            contenu = contenu + "        var messNom = \"" + qu.getPreference().alerteNom.replace('\n', ' ') + "\""+CR;
            contenu = contenu + "        messNom = escape(messNom)"+CR;
            contenu = contenu + "        messNom = parent.convertir(messNom)"+CR;
            contenu = contenu + "        messNom = unescape(messNom)"+CR;
            contenu = contenu + "        alert(messNom)"+CR;
            contenu = contenu + "        document.formul.nom.focus()"+CR;
            contenu = contenu + "        return"+CR;
            contenu = contenu + "      } else {"+CR;
            contenu = contenu + "        document.formul.submit()"+CR;
            contenu = contenu + "        setTimeout(\"top.window.close()\",3500)"+CR;
            contenu = contenu + "      }"+CR;
            contenu = contenu + "    }"+CR;
            contenu = contenu + "  }"+CR;
        }

        contenu = contenu + "-->"+CR;
        contenu = contenu + "</SCRIPT>"+CR;
        contenu = contenu + "<LINK REL=\"stylesheet\" HREF=\"resultats.css\" TYPE=\"text/css\">"+CR;
      contenu = contenu + "</HEAD>"+CR;
      // onLoad puts the cursor in the name field, and that focus runs setCaretAtEnd, so a restored
      // name gets the caret after its last character where the browser supports it.
      contenu = contenu + 
          "<BODY BGCOLOR=\"#" +
          HTML1Converter.toPaddedHex(qu.getBgColor().getRed()) +
          HTML1Converter.toPaddedHex(qu.getBgColor().getGreen()) +
          HTML1Converter.toPaddedHex(qu.getBgColor().getBlue()) +
          "\" MARGINWIDTH=\"20\" MARGINHEIGHT=\"10\" "+
             "LEFTMARGIN=\"20\" TOPMARGIN=\"10\" onLoad=\"document.formul.nom.focus()\">" + CR;
      
      
//----------- le retour--------------------------------
      contenu = contenu + "<CENTER>"+CR;
      
      contenu = contenu + "<SCRIPT LANGUAGE=\"JAVASCRIPT\"><!--"+CR;
           // The return link is written into the retroaction frame through documentWrite; it calls
           // questionNo in this page through parent.contenu and relies on retourTxt and movepic,
           // which the script written by documentWrite defines. The FORMATIF version begins with
           // an extra line break.
           if (qu.getType() == Quiz.FORMATIF) {
               contenu = contenu + "  var messaRes = \"<CENTER><BR><A HREF='javascript:parent.contenu.questionNo()' onMouseOver='; window.status=retourTxt; return(true)' onMouseOut='window.status=rien; return(true)'><IMG SRC=\\\"divers/retour_off.gif\\\" onMouseOver=\\\"javascript:movepic(this, 'divers/retour_on.gif')\\\" onMouseOut=\\\"javascript:movepic(this, 'divers/retour_off.gif')\\\" BORDER=\\\"0\\\"></A>\"" + CR;
           } else {
               contenu = contenu + "  var messaRes = \"<CENTER><A HREF='javascript:parent.contenu.questionNo()' onMouseOver='; window.status=retourTxt; return(true)' onMouseOut='window.status=rien; return(true)'><IMG SRC=\\\"divers/retour_off.gif\\\" onMouseOver=\\\"javascript:movepic(this, 'divers/retour_on.gif')\\\" onMouseOut=\\\"javascript:movepic(this, 'divers/retour_off.gif')\\\" BORDER=\\\"0\\\"></A>\"" + CR;
           }
      contenu = contenu + "  parent.documentWrite(messaRes)"+CR;
      contenu = contenu + "-->"+CR;
      contenu = contenu + "</SCRIPT>"+CR;
      
      
      // The form posts to dossier_asp/ajout_resultat.asp in a new window; the scripts below fill
      // its hidden fields, so it must come before them in the page.
      contenu = contenu + "<FORM NAME=\"formul\" ACTION=\"dossier_asp/ajout_resultat.asp\" METHOD=\"post\" TARGET=\"_new\">"+CR;
      
      contenu = contenu + "<INPUT NAME=\"titre\" TYPE=\"hidden\" VALUE=\"\">"+CR;
      contenu = contenu + "<INPUT NAME=\"note\" TYPE=\"hidden\" VALUE=\"\">"+CR;
      contenu = contenu + "<INPUT NAME=\"aujourdhui\" TYPE=\"hidden\" VALUE=\"\">"+CR;
      // nbQuestions is fixed at generation time to the clamped count, matching the numbered field
      // groups written below, numbered 0 to nbQuestions − 1.
      contenu = contenu + "<INPUT NAME=\"nbQuestions\" TYPE=\"hidden\" VALUE=\"" + nombreAafficher + "\">" + CR;
      // afficher is 0 only for a SOMMATIF quiz set not to display results; every FORMATIF quiz
      // sends 1.
      if ((qu.getType() != Quiz.FORMATIF) && (!qu.isDisplayingResults())) {
          contenu = contenu + "<INPUT NAME=\"afficher\" TYPE=\"hidden\" VALUE=\"0\">"+CR;
      } else {
          contenu = contenu + "<INPUT NAME=\"afficher\" TYPE=\"hidden\" VALUE=\"1\">"+CR;
      }
      
      contenu = contenu + "<TABLE CELLPADDING=\"0\" CELLSPACING=\"10\" WIDTH=\"85%\" BORDER=\"0\">"+CR;
          contenu = contenu + "<TR>"+CR;
              contenu = contenu + "<TD ALIGN=\"RIGHT\">"+CR;
                  contenu = contenu + "<H2>" + qu.getPreference().nom + CR;
              contenu = contenu + "</TD>"+CR;
              contenu = contenu + "<TD><INPUT NAME=\"nom\" TYPE=\"text\" MAXLENGTH=\"40\" onFocus=\"setCaretAtEnd(this)\" SIZE=\"40\"></TD>"+CR;
              contenu = contenu + "<TD ALIGN=\"LEFT\" WIDTH=\"30%\"><H2>"+CR;
              contenu = contenu + "</TD>"+CR;
          contenu = contenu + "</TR>"+CR;
          contenu = contenu + "<TR>"+CR;
              contenu = contenu + "<TD ALIGN=\"RIGHT\">"+CR;
                  contenu = contenu + "<H2>" + qu.getPreference().email + CR;
              contenu = contenu + "</TD>"+CR;
              contenu = contenu + "<TD><INPUT NAME=\"courriel\" TYPE=\"text\" MAXLENGTH=\"40\" SIZE=\"40\"></TD>"+CR;
              contenu = contenu + "<TD ALIGN=\"RIGHT\">"+CR;
              contenu = contenu + "</TD>"+CR;
          contenu = contenu + "</TR>"+CR;
          contenu = contenu + "<TR>"+CR;
              contenu = contenu + "<TD ALIGN=\"RIGHT\">"+CR;
                  contenu = contenu + "<H2>" + qu.getPreference().coordonnees + CR;
              contenu = contenu + "</TD>"+CR;
              contenu = contenu + "<TD><TEXTAREA NAME=\"coordonnees\" ROWS=\"4\" COLS=\"28\"></TEXTAREA></TD>"+CR;
              contenu = contenu + "<TD ALIGN=\"RIGHT\">"+CR;
              contenu = contenu + "</TD>"+CR;
          contenu = contenu + "</TR>"+CR;

      contenu = contenu + "</TABLE>"+CR;
      
      contenu = contenu + "<BR>"+CR;
      
      contenu = contenu + "<SCRIPT LANGUAGE=\"JAVASCRIPT\"><!--"+CR;
          // This script has to follow the form, because document.formul and its fields exist only
          // once the browser has parsed them; it puts back the values saved in the frameset.
          contenu = contenu + "  document.formul.nom.value = parent.nomUsager"+CR;
          contenu = contenu + "  document.formul.courriel.value = parent.nomCourriel"+CR;
          contenu = contenu + "  document.formul.coordonnees.value = parent.coordonnees"+CR;
      contenu = contenu + "-->"+CR;
      contenu = contenu + "</SCRIPT>"+CR;
      

        String texteAconvertir = HTML1Converter.StyledDocumentToHTML(qu.getInfoAccueil().getTitre(), true);

        if (texteAconvertir.trim().equals("") || (texteAconvertir.trim().length()==0)) {
                texteAconvertir = "Netquiz";
        }

        // Used here as element text, so quotes stay as they are, unlike in the titre values below.
        contenu = contenu + "<H1>" + HTML1Converter.convertirISOLatin(texteAconvertir) + "</H1>" + CR;

          // FORMATIF pages show the total score heading and a four-column table; SOMMATIF pages
          // compute the same total only into the hidden note field and show a two-column table.
          if (qu.getType() == Quiz.FORMATIF) {
          
          
      contenu = contenu + "<H2><B>" + qu.getPreference().resultatsTitre + "&nbsp;&nbsp;&nbsp;" + CR;

      contenu = contenu + "<SCRIPT LANGUAGE=\"JAVASCRIPT\"><!--"+CR;
          contenu = contenu + "  var note = 0.0"+CR;
          contenu = contenu + "  var denom = 0.0"+CR;
          // note and denom add the points earned and the points available over the questions
          // shown; messa, for example 3,50 / 5,00, is both written on the page and stored in the
          // note field.
          contenu = contenu + "  for (var i = 0; i < parent.nombreAafficher; i++) {"+CR;
            contenu = contenu + "    var m = parent.tableauQuestions[i]"+CR;
          contenu = contenu + "    note += parent.exercice[m].nbpt"+CR;
          contenu = contenu + "    denom += parent.ponderation[m]"+CR;
        contenu = contenu + "  }"+CR;
          contenu = contenu + "  var messa = parent.formatNombre(note) + \" / \" + parent.formatNombre(denom)"+CR;
          contenu = contenu + "  document.writeln(messa)"+CR;
          contenu = contenu + "  document.formul.note.value = messa"+CR;
          texteAconvertir = HTML1Converter.StyledDocumentToHTML(qu.getInfoAccueil().getTitre(), true);
          // Quotes become &quot; because the title is pasted into a double-quoted JavaScript
          // literal.
          texteAconvertir = replace(texteAconvertir, "\"", "&quot;");
          if (texteAconvertir.trim().equals("") || (texteAconvertir.trim().length()==0)) {
                texteAconvertir = "Netquiz";
          }
          contenu = contenu + "  document.formul.titre.value = \"" + HTML1Converter.convertirISOLatin(texteAconvertir) + "\"" + CR;
      contenu = contenu + "-->"+CR;
      contenu = contenu + "</SCRIPT>"+CR;

      contenu = contenu + "<BR><BR>"+CR;

          contenu = contenu + "<TABLE CELLPADDING=\"0\" CELLSPACING=\"10\" WIDTH=\"70%\" BORDER=\"0\" ALIGN=\"CENTER\">"+CR;
              contenu = contenu + "<TR ALIGN=\"CENTER\">"+CR;
              contenu = contenu + "<TD WIDTH=\"20%\"><H3><B>" + qu.getPreference().questionTitre + "</B></TD>" +CR;
                  contenu = contenu + "<TD WIDTH=\"30%\"><H3><B>" + qu.getPreference().diagnosticTitre + "</B></TD>" +CR;
                  contenu = contenu + "<TD WIDTH=\"25%\"><H3><B>" + qu.getPreference().essaisTitre + "</B></TD>" +CR;
                  contenu = contenu + "<TD WIDTH=\"25%\"><H3><B>" + qu.getPreference().pointsTitre + "</B></TD>" +CR;
      } else {        
      
      // The SOMMATIF branch repeats the total and title code without writing the score on the
      // page, so only the posted note field carries it.
      contenu = contenu + "<SCRIPT LANGUAGE=\"JAVASCRIPT\"><!--"+CR;
          contenu = contenu + "  var note = 0.0"+CR;
          contenu = contenu + "  var denom = 0.0"+CR;
          contenu = contenu + "  for (var i = 0; i < parent.nombreAafficher; i++) {"+CR;
            contenu = contenu + "    var m = parent.tableauQuestions[i]"+CR;
          contenu = contenu + "    note += parent.exercice[m].nbpt"+CR;
          contenu = contenu + "    denom += parent.ponderation[m]"+CR;
        contenu = contenu + "  }"+CR;
          contenu = contenu + "  var messa = parent.formatNombre(note) + \" / \" + parent.formatNombre(denom)"+CR;
          contenu = contenu + "  document.formul.note.value = messa"+CR;
          texteAconvertir = HTML1Converter.StyledDocumentToHTML(qu.getInfoAccueil().getTitre(), true);
          texteAconvertir = replace(texteAconvertir, "\"", "&quot;");
          if (texteAconvertir.trim().equals("") || (texteAconvertir.trim().length()==0)) {
                texteAconvertir = "Netquiz";
          }
          contenu = contenu + "  document.formul.titre.value = \"" + HTML1Converter.convertirISOLatin(texteAconvertir) + "\"" + CR;
      contenu = contenu + "-->"+CR;
      contenu = contenu + "</SCRIPT>"+CR;

          contenu = contenu + "<TABLE CELLPADDING=\"0\" CELLSPACING=\"10\" WIDTH=\"40%\" BORDER=\"0\" ALIGN=\"CENTER\">"+CR;              
              contenu = contenu + "<TR ALIGN=\"CENTER\">"+CR;
                  contenu = contenu + "<TD WIDTH=\"40%\"><H2>" + qu.getPreference().questionTitre + "</TD>" +CR;
                  contenu = contenu + "<TD WIDTH=\"60%\"><H2>" + qu.getPreference().diagnosticTitre + "</TD>" +CR;
      } 
              contenu = contenu + "</TR>"+CR;

          // Rows follow the order of parent.tableauQuestions, and each row's five hidden fields
          // carry the suffix k, so the posted names run correspondance0, correspondance1 and so
          // on.
          for (int k = 0; k < (nombreAafficher); k++) {


              contenu = contenu + "<INPUT NAME=\"correspondance" + k + "\" TYPE=\"hidden\" VALUE=\"\">"+CR;
              contenu = contenu + "<INPUT NAME=\"typeQuestion" + k + "\" TYPE=\"hidden\" VALUE=\"\">"+CR;
              contenu = contenu + "<INPUT NAME=\"detail" + k + "\" TYPE=\"hidden\" VALUE=\"\">"+CR;
              contenu = contenu + "<INPUT NAME=\"champNbEssais" + k + "\" TYPE=\"hidden\" VALUE=\"\">"+CR;
              contenu = contenu + "<INPUT NAME=\"reponse" + k + "\" TYPE=\"hidden\" VALUE=\"\">"+CR;

              contenu = contenu + "<TR ALIGN=\"CENTER\">"+CR;
                  int val = k+1;
                  // The link passes k+1 to changerNo, and its status text is questNo followed by
                  // that number.
                  contenu = contenu + "<TD><A HREF='javascript:changerNo(" + val + ")' onMouseOver='window.status=questNo+\"" + val + "\"; return(true)' onMouseOut='window.status=rien; return(true)'>" + (k+1) + "</A></TD>" + CR;

                  
                  int compteurQuestion = k;
                      
                  contenu = contenu + "<TD>" + CR;
                      contenu = contenu + "<SCRIPT LANGUAGE=\"JAVASCRIPT\"><!--"+CR;
                      // m is set to the question number at position k; every row reuses the same
                      // name and returnReponse reads it, so this assignment must come before the
                      // calls below.
                      contenu = contenu + "  var m = parent.tableauQuestions[" + compteurQuestion + "]" + CR;
                      
                      // Type 0 fills three cells (diagnosis, tries, points). Other types keep this
                      // one cell open and close it at the end of the else branch.
                      if (qu.getType() == Quiz.FORMATIF) {
                      
                      contenu = contenu + "  var messa = \"<H2>\" + parent.exercice[m].diag" + CR;
                      contenu = contenu + "  document.writeln(messa)" + CR;
                      
                      contenu = contenu + "-->"+CR;
                      contenu = contenu + "</SCRIPT>"+CR;
                  contenu = contenu + "</TD>" + CR;
                  contenu = contenu + "<TD>" + CR;
                      contenu = contenu + "<SCRIPT LANGUAGE=\"JAVASCRIPT\"><!--"+CR;
                      contenu = contenu + "  var m = parent.tableauQuestions[" + compteurQuestion + "]" + CR;
                      contenu = contenu + "  var messa = \"<H2>\" + parent.exercice[m].nbEssais" + CR;
                      contenu = contenu + "  document.writeln(messa)" + CR;
                      contenu = contenu + "-->"+CR;
                      contenu = contenu + "</SCRIPT>"+CR;
                  contenu = contenu + "</TD>" + CR;

                  contenu = contenu + "<TD>" + CR;
                      contenu = contenu + "<SCRIPT LANGUAGE=\"JAVASCRIPT\"><!--"+CR;
                      contenu = contenu + "  var m = parent.tableauQuestions[" + compteurQuestion + "]" + CR;
                      contenu = contenu + "  var messa = parent.formatNombre(parent.exercice[m].nbpt) + \" / \" + parent.formatNombre(parent.ponderation[m])" + CR;
                      contenu = contenu + "  document.writeln(\"<H2>\" + messa)" + CR;
                      
                      // The hidden fields receive, for question m, its number, the score text, the
                      // tries, the type label from verifType and the answer text from
                      // returnReponse.
                      contenu = contenu + "  document.formul.correspondance" + compteurQuestion + ".value = parent.tableauQuestions[" + compteurQuestion + "]" + CR;
                      contenu = contenu + "  document.formul.detail" + compteurQuestion + ".value = messa" + CR;
                      contenu = contenu + "  document.formul.champNbEssais" + compteurQuestion + ".value = parent.exercice[m].nbEssais" + CR;
                      contenu = contenu + "  document.formul.typeQuestion" + compteurQuestion + ".value = verifType(parent.exercice[m].typeQuestion)" + CR;
                      contenu = contenu + "  document.formul.reponse" + compteurQuestion + ".value = returnReponse(parent.exercice[m].typeQuestion)" + CR;
                      contenu = contenu + "-->"+CR;
                      contenu = contenu + "</SCRIPT>"+CR;
                  contenu = contenu + "</TD>" + CR;
                  } else {
                      // In SOMMATIF quizzes the single cell shows aFaire while the question's diag
                      // still contains that text and validee otherwise, and the tries field is
                      // sent empty. The preference texts are inserted as they stand inside
                      // double-quoted script strings.
                      contenu = contenu + "  var y = parent.exercice[m].diag.indexOf(\"" + qu.getPreference().aFaire + "\")" + CR;
                      contenu = contenu + "  if (y > -1)" + CR;
                      contenu = contenu + "    var messa = \"<H2>\" + \"" + qu.getPreference().aFaire + "\"" + CR;
                      contenu = contenu + "  else" + CR;
                      contenu = contenu + "    var messa = \"<H2>\" + \"" + qu.getPreference().validee + "\"" + CR;
                      contenu = contenu + "  document.writeln(messa)" + CR;
                      

                      // m is set again to the same value before the score and the form fields, so
                      // these lines match their FORMATIF counterparts.
                      contenu = contenu + "  var m = parent.tableauQuestions[" + compteurQuestion + "]" + CR;
                      contenu = contenu + "  var messa = parent.formatNombre(parent.exercice[m].nbpt) + \" / \" + parent.formatNombre(parent.ponderation[m])" + CR;
                      
                      contenu = contenu + "  document.formul.correspondance" + compteurQuestion + ".value = parent.tableauQuestions[" + compteurQuestion + "]" + CR;
                      contenu = contenu + "  document.formul.detail" + compteurQuestion + ".value = messa" + CR;
                      contenu = contenu + "  document.formul.champNbEssais" + compteurQuestion + ".value = ''" + CR;
                      contenu = contenu + "  document.formul.typeQuestion" + compteurQuestion + ".value = verifType(parent.exercice[m].typeQuestion)" + CR;
                      contenu = contenu + "  document.formul.reponse" + compteurQuestion + ".value = returnReponse(parent.exercice[m].typeQuestion)" + CR;
                      contenu = contenu + "-->"+CR;
                      contenu = contenu + "</SCRIPT>"+CR;
                  contenu = contenu + "</TD>" + CR;
                  }

              contenu = contenu + "</TR>"+CR;
          }
      contenu = contenu + "</TABLE>" + CR;
      
  contenu = contenu + "</FORM>"+CR;
  contenu = contenu + "</CENTER>"+CR;
        
  contenu = contenu + "</BODY>"+CR;
  contenu = contenu + "</HTML>"+CR;
      
        // The whole page, generated script included, goes through convertirISOLatin once before
        // writing, so characters in labels and preference texts are converted too.
        contenu = HTML1Converter.convertirISOLatin(contenu);
        
      
        HTML1Converter.ecrireFichier(contenu, "resultats.html", qu, f);      
    }

    
    /**
     * replace returns s with every non-overlapping occurrence of one replaced by another, scanning
     * left to right; an empty s gives an empty result. With s equal to a"b" and one a double
     * quote, replacing with &quot; gives a&quot;b&quot;. one must not be empty: indexOf finds an
     * empty string at every position, so lastpos would never move forward and the loop would not
     * end.
     */
    private static String replace(String s, String one, String another) {
        // In a string replace one substring with another
        if (s.equals("")) return "";
        String res = "";
        int i = s.indexOf(one,0);
        int lastpos = 0;
        // Each pass copies the text between the end of the previous match and this one, appends
        // another, and resumes the search after the match; once no match is left, the tail is
        // added.
        while (i != -1) {
            res += s.substring(lastpos,i) + another;
            lastpos = i + one.length();
            i = s.indexOf(one,lastpos);
        }
        res += s.substring(lastpos);  // the rest
        return res;
    }
}// fin de HTML4Converter

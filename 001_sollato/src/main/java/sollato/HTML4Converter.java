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

public class HTML4Converter{

   /**   
    * Cette classe convertit un quiz en pages HTML  
    */

  // caractères à la fin des lignes
  private static char[] charCR = {(char)13,(char)10};
  /**
   * Every generated line ends with CR+LF (13, 10).
   */
  private static String CR = new String(charCR);
  public static String code_random = "temp";
  public static int static_maxNbChoix = 10; 

  /**
  * Méthode publique d'appel des méthodes internes
  */
  public static void accessoires(QuizFrame quizFrame, Quiz quiz) {
    creerAccueil(quiz, quizFrame);     
    netquizFrames(quiz,quizFrame);
    creerCodeConversion(quiz, quizFrame);
    creerRetroCredits(quiz,quizFrame);
    creerResultats(quiz, quizFrame);
    // la page d'impression n'est créée que pour le type 0
    if (quiz.getType() == 0)
    creerImpression(quiz,quizFrame);
  }//fin de accessoires()
 
   /**
   * Crée la page d'accueil du quiz (abc.html). Le lien d'entrée pointe vers netquiz.html pour le type 0,
   * sinon vers netquiz.asp
   */  
   
  private static void creerAccueil(Quiz quiz, QuizFrame quizFrame) {
    String balise = "";

    balise += "<HTML>" + CR;
    balise += "<HEAD>" + CR;
    balise += "<META http-equiv=\"Content-Type\" content=\"text/html; charset=iso-8859-1\">" + CR;
    balise += "<META NAME=\"Anne Exemple, Paul Modele\" CONTENT=\"Studio Exemple; Atelier Demo\">" + CR;
    balise += "<TITLE>Netquiz</TITLE>" + CR;
   
//javascripts
    balise += "<SCRIPT LANGUAGE=\"JavaScript\"><!--" + CR;
    balise += "  var maPage;" + CR;
    balise += "  function fenetreQuiz() {" + CR;
    // The quiz window is opened once and reused. A later click only brings the existing window
    // forward, unless the user has closed it.
    balise += "    if (!maPage || maPage.closed){" + CR;
    // The quiz window is the screen minus 10 px wide and 200 px high, with a floor of 790x400. For
    // example, a 1024x768 screen gives 1014x568, and an 800x600 screen gives 790x400.
    balise += "      var largeur = screen.width-10" + CR;
    balise += "      var hauteur = screen.height-200" + CR;
    balise += "      if (largeur < 790) largeur = 790" + CR;
    balise += "      if (hauteur < 400) hauteur = 400" + CR;
    balise += "      var winl = 0" + CR;
    balise += "      var wint = 30" + CR;
    balise += "      var settings = \"status,scrollbars,menubar,resizable,width=\"+largeur+\",height=\"+hauteur+\",top=\"+wint+\",left=\"+winl" + CR;
    if (quiz.getType() == 0)
       balise += "      maPage = window.open(\"netquiz.html\",\"entree_netquiz\",settings)" + CR;
    else
       balise += "      maPage = window.open(\"netquiz.asp\",\"entree_netquiz\",settings)" + CR;
    balise += "    } else {" + CR;
    balise += "      maPage.focus()" + CR;
    balise += "    }" + CR;
    balise += "  }" + CR;
    balise += "" + CR;
    balise += "  function fenetreCredits() {" + CR;
    balise += "    var largeur = 550" + CR;
    balise += "    var hauteur = 360" + CR;
    // The credits window is centred, then raised by 50 px and clamped at 0. For example, an
    // 800x600 screen gives left 125 and top 70.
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
    // The background colour is the quiz's red, green and blue components, each passed through m10
    // and joined after "#".
    balise += "<BODY BACKGROUND=\"divers/bg_accueil.gif\" BGCOLOR=\"#" + HTML1Converter.m10(couleur.getRed()) +HTML1Converter.m10(couleur.getGreen())+HTML1Converter.m10(couleur.getBlue()) + "\" MARGINWIDTH=\"20\" MARGINHEIGHT=\"10\" LEFTMARGIN=\"20\" TOPMARGIN=\"10\">" + CR;
    balise += "<CENTER>" + CR;
    balise += "<BR><BR><BR>" + CR;
    balise += "<TABLE WIDTH=\"773\" BORDER=\"0\">" + CR;
    balise += "<TR>" + CR;
    
    String texteAconvertir;   
   // titre, "Netquiz" par défaut
    texteAconvertir = HTML1Converter.StyledDocumentToHTML(quiz.getInfoAccueil().getTitre(),true);
    // A title that is empty or only whitespace falls back to "Netquiz".
    if (texteAconvertir.trim().equals("") || texteAconvertir.trim().length()==0)
      texteAconvertir = "Netquiz";
      
    // The title link calls fenetreQuiz(), defined in the head script, instead of opening the page
    // directly.
    balise +="<TD WIDTH=\"84\"></TD><TD><A HREF=\"javascript:fenetreQuiz()\" onMouseover=\"window.status='Netquiz'; return(true)\" " +
             "onMouseout=\"window.status=' '; return(true)\">" + HTML1Converter.convertirISOLatin(texteAconvertir) +"</A></TD>" + CR;
     balise += "</TR>" + CR;
    balise += "<TR HEIGHT=\"15\"><TD COLSPAN=\"3\"></TD>" + CR;
    balise += "</TR></TABLE>" + CR;
    balise += "<TABLE WIDTH=\"773\" BORDER=\"0\">" + CR;
    balise += "<TR>" + CR;
    
    // avertissement
    texteAconvertir = HTML1Converter.StyledDocumentToHTML(quiz.getInfoAccueil().getAvertissement(),true);
    
    // The notice row and its bullet image appear only when the converted notice is non-empty. Both
    // branches emit the credits logo cell, so the logo is always present.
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
     texteAconvertir = HTML1Converter.StyledDocumentToHTML(quiz.getInfoAccueil().getAuteur(),true);
     texteAconvertir2 = HTML1Converter.StyledDocumentToHTML(quiz.getInfoAccueil().getIntroduction(), true);
        // The introduction cell spans three rows (ROWSPAN="3") and covers the author, institution
        // and date rows. That is why the next two rows end on a spacer cell and add no
        // introduction cell of their own.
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
    if (!imageName.trim().equals("")) {
      // The image is read from the "librairie" folder under the quiz's short name, next to the
      // quiz file, so its real size can be measured.
      ImageIcon image = new ImageIcon(quiz.getFichier().getParent()+File.separator+quiz.getShortName()+File.separator+"librairie"+File.separator+quiz.getInfoAccueil().getImage());
      double scale = quiz.getInfoAccueil().getImageScale();
      // The stored scale is a percentage. For example, 50 applied to a 400x300 image gives WIDTH
      // 200 and HEIGHT 150.
      scale /= 100;
      long w =  Math.round(image.getIconWidth()*scale);
      long h =  Math.round(image.getIconHeight()*scale);
        balise += "<BR>"+CR;
        balise += "<A HREF=\"javascript:fenetreQuiz()\" onMouseover=\"window.status='Netquiz'; return(true)\" " +
             "onMouseout=\"window.status=' '; return(true)\"><IMG SRC=\"librairie/"+imageName+"\" BORDER=\"0\" WIDTH=\""+w+"\" HEIGHT=\""+h+"\"></A>"+CR;
     }
     //son
     String sonName = quiz.getInfoAccueil().getSon();
     if (!sonName.trim().equals("")) {
       balise += "<BR><BR>"+CR;
       // The OBJECT tag serves the ActiveX control and the nested EMBED tag serves plugin
       // browsers. Both point to the same file with autoplay off. The 15 px height leaves room for
       // the controller bar only.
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
     if (!videoName.trim().equals("")) {
       balise += "<BR><BR>"+CR;
       File fileVideo = new File(quiz.getLibrairieFolder()+videoName);
       // taille par défaut si QuickTime ne peut lire la vidéo
       int w = 100, h = 100;
       // QuickTime is opened here only to measure the movie's best size. Any exception is
       // swallowed, so an unreadable file or a missing QuickTime still yields a page, just with
       // the 100x100 default.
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
         
       balise += "<OBJECT CLASSID=\"clsid:02BF25D5-8C17-4B23-BC80-D3488ABDDC6B\" WIDTH=\""+w+"\" HEIGHT=\""+h+"\" " +
                 "CODEBASE=\"http://www.apple.com/qtactivex/qtplugin.cab\">"  + CR;
                 
       // The SRC uses only the last path component of the video file, while the image and sound
       // keep the name exactly as stored. Any subfolder in the video name therefore does not
       // appear in the page.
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

   
    // The whole page is built in memory and written once, as abc.html.
    HTML1Converter.ecrireFichier(balise,"abc.html",quiz,quizFrame);
  } // fin de creerAccueil()
  
  
}// fin de HTML4Converter

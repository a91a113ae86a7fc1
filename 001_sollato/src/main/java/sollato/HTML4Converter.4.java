package sollato;

public class HTML4Converter {
    private static String CR = new String(charCR);
    
    
    /**
     * Builds a printable results page and writes it as imprimer.html. The page itself holds only
     * labels; names, scores and diagnostics are read at view time from the window that opened it.
     */
    private static void creerImpression(Quiz quiz, QuizFrame owner) {
        String contenu = "";
        int nombreAafficher = quiz.getShowingQuestion();
        // -1 means every question is shown, so the row count falls back to the full question
        // count.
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
                        // nomUsager is read from opener.parent, so the page shows it only when
                        // opened from that window.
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
            // An empty title falls back to "Netquiz".
            if (texteAconvertir.trim().equals("") || texteAconvertir.trim().length() ==0)  texteAconvertir = "Netquiz";
        contenu += "<H1>"+HTML1Converter.convertirISOLatin(texteAconvertir)+"</H1>"+CR;
		
		contenu += "<H2><B>"+quiz.getPreference().resultatsTitre+"&nbsp;&nbsp;&nbsp;"+CR;
		contenu +="<SCRIPT LANGUAGE=\"JAVASCRIPT\"><!--"+CR;
		contenu +="  var note = 0.0"+CR;
		contenu +="  var denom = 0.0"+CR;
		// The total is summed in the browser over opener.parent.nombreAafficher, while the rows
		// below use the Java count; the two must agree for the total to match the rows.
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
				for (int k=0; k<nombreAafficher; k++) {
				contenu += "<TR ALIGN=\"CENTER\">"+CR;
					int val = k+1;
					// The number shown is the display position k+1, not the exercise index.
					contenu += "<TD><H2>" + (k+1) + "</TD>"+CR;

						contenu += "<TD>"+CR;
							contenu +="<SCRIPT LANGUAGE=\"JAVASCRIPT\"><!--"+CR;
							// k is fixed into each script, and tableauQuestions maps the display
							// position to the exercise index. For example, row 1 reads
							// exercice[tableauQuestions[0]].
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
        // Placed last in BODY so the print starts after the preceding document.write scripts have
        // filled the page.
        contenu +="    window.print()"+CR;
        contenu +="-->"+CR;
        contenu +="</SCRIPT>"+CR;
        contenu +="</BODY>"+CR;
        contenu +="</HTML>"+CR;
        // The META tag declares iso-8859-1, and the whole page passes through convertirISOLatin
        // before it is written.
        contenu = HTML1Converter.convertirISOLatin(contenu);
        HTML1Converter.ecrireFichier(contenu,"imprimer.html",quiz,owner);
        }

}

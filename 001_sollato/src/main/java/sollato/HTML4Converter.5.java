package sollato;

/*
 * Construction de la page des résultats (resultats.html) et remplacement de sous-chaînes.
 */
public class HTML4Converter {

    private static String CR = new String (charCR);
    public static int static_maxNbChoix = 10;
    
//------------------------ création de la feuille résultats ----------------------------
     private static void creerResultats(Quiz qu, QuizFrame f) {
         String contenu = "";
         
         // Builds the whole results page as one string, passes it through convertirISOLatin, then
         // writes it out as resultats.html.
         int nombreAafficher = qu.getShowingQuestion();
         // Clamps first, then maps -1 to "all". -1 is never above the count, so it passes the
         // clamp unchanged. Example: with 20 questions, 25 gives 20 and -1 also gives 20.
         if (nombreAafficher > qu.getQuestionCount()) {
            nombreAafficher = qu.getQuestionCount(); 
         }
         nombreAafficher = (nombreAafficher == -1 ? qu.getQuestionCount() : nombreAafficher);
      
      boolean parAdresse = false;
      boolean parScript = true;


      contenu = contenu + "<HTML>"+CR;

      contenu = contenu + "<HEAD>"+CR;
      
      contenu = contenu + "<META http-equiv=\"Content-Type\" content=\"text/html; charset=iso-8859-1\">"+CR;
      
      
      //------------ méthode script--------------------------
      
        contenu = contenu + "<SCRIPT LANGUAGE=\"JAVASCRIPT\"><!--"+CR;
        
        contenu = contenu + "  var rien = \" \""+CR;
        // The text is pasted verbatim into a double-quoted JavaScript literal, so it must not
        // contain a double quote or a line break.
        contenu = contenu + "  var questNo = \"" + qu.getPreference().questionTitre + " "+"\""+CR;
        // Round trip through escape and unescape so that the text passes through parent.convertir,
        // which the parent frame must define.
        contenu = contenu + "  questNo = escape(questNo)"+CR;
        contenu = contenu + "  questNo = parent.convertir(questNo)"+CR;
        contenu = contenu + "  questNo = unescape(questNo)"+CR;
        
        // identification de l'utilisateur
        contenu = contenu + "  function identification() {"+CR;
        // Copies the three fields into the parent frame so they outlive this page. The names nom,
        // courriel and coordonnees must match the inputs of the form formul below.
        contenu = contenu + "    parent.nomUsager = document.formul.nom.value"+CR;
        contenu = contenu + "    parent.nomCourriel = document.formul.courriel.value"+CR;
        contenu = contenu + "    parent.coordonnees = document.formul.coordonnees.value"+CR;
        contenu = contenu + "  }"+CR;
        // vider la forme
        contenu = contenu + "  function vider() {"+CR;
        contenu = contenu + "    document.formul.nom.value = \"\""+CR;
        contenu = contenu + "    document.formul.courriel.value = \"\""+CR;
        contenu = contenu + "    document.formul.coordonnees.value = \"\""+CR;
        contenu = contenu + "    parent.nomUsager = \"\""+CR;
        contenu = contenu + "    parent.nomCourriel = \"\""+CR;
        contenu = contenu + "    parent.coordonnees = \"\""+CR;
        contenu = contenu + "  }"+CR;
        // sortie de la page des résultats
        contenu = contenu + "  function sortie() {" +CR;
        // sortie runs before every navigation away from this page (questionNo, changerNo) so the
        // typed fields are kept in the parent.
        contenu = contenu + "    parent.page_score = false"+CR;
        contenu = contenu + "    parent.nomUsager = document.formul.nom.value"+CR;
        contenu = contenu + "    parent.nomCourriel = document.formul.courriel.value"+CR;
        contenu = contenu + "    parent.coordonnees = document.formul.coordonnees.value"+CR;
        contenu = contenu + "  }"+CR;
        // se poste à la fin du champ
        contenu = contenu + "  function setCaretAtEnd(field) {"+CR;
        // createTextRange is tested before use. Where it does not exist the function does nothing
        // and the caret is left where the browser puts it.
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
        contenu = contenu + "    sortie()"+CR;
        contenu = contenu + "    parent.contenu.location.href = parent.pageActuelle"+CR;
        contenu = contenu + "    parent.navig.location.href = \"navig.html\""+CR;
        contenu = contenu + "  }"+CR;
        // aller à une question déjà affichée
        contenu = contenu + "  function changerNo(pageNo) {"+CR;
        // pageNo is the 1-based number shown in the table. 0 is ignored, and any other value
        // selects tableauQuestions[pageNo - 1].
        contenu = contenu + "    pageNo = parseInt(pageNo)"+CR;
        contenu = contenu + "    if (pageNo == 0) return"+CR;
        contenu = contenu + "    sortie()"+CR;
        contenu = contenu + "    parent.indicePage = pageNo - 1"+CR;
        // Pads question numbers below 10 to two digits. Example: tableauQuestions entry 7 gives
        // racineQuest + "07.html", and 12 gives racineQuest + "12.html".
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
        // The type codes 1 to 10 must stay in step with the cases of returnReponse.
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
        contenu = contenu + "        valeur = \"\""+CR;
        contenu = contenu + "    switch(typeRef) {"+CR;
        contenu = contenu + "      case 1:  //choix multiple "+CR;
        // Each slot test is emitted only below static_maxNbChoix. There are letters only for A to
        // J, so values above 10 add nothing here.
        if (static_maxNbChoix > 0) {
            // Single choice: every slot is tested, so if several are set the last one wins.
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
        // Multiple answers: every selected slot appends its letter, in slot order.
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
        contenu = contenu + "        if (parent.exercice[m].etat0 == 1) valeur = \"A\""+CR;
        contenu = contenu + "        if (parent.exercice[m].etat1 == 1) valeur = \"B\""+CR;
        contenu = contenu + "      break"+CR;
        contenu = contenu + "      case 4: case 7: case 9:  //lacune, closure 1, dictee"+CR;
        contenu = contenu + "        valeur = parent.exercice[m].mots + \" \""+CR;
        contenu = contenu + "      break"+CR;
        // Ranking and matching answers are listed only while diag does not contain the aFaire
        // text. For each rank 1..nbChoix, the letters of the slots holding that rank are appended,
        // or "- " if there are none. Example: nbChoix 3 with etat0=2, etat1=3, etat2=1 gives "C A
        // B ".
        contenu = contenu + "      case 5: case 6: case 10: //image"+CR;
        // aFaire is pasted verbatim into a double-quoted JavaScript literal, as at 460-462.
        contenu = contenu + "        var y = parent.exercice[m].diag.indexOf(\"" + qu.getPreference().aFaire + "\")"+CR;
        contenu = contenu + "        if (y < 0) {"+CR;
        for (int ik = 0; ik < static_maxNbChoix; ik++) {
            // static_maxNbChoix blocks are generated here, and at run time only the first nbChoix
            // of them take effect.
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
        // Each of the first nbChoix slot values is put on its own line, prefixed with "- ".
        for (int ik = 0; ik < static_maxNbChoix; ik++) {
            contenu = contenu + "        if (parent.exercice[m].nbChoix > " + (ik) + ")"+CR;
            contenu = contenu + "            valeur += \"- \" + parent.exercice[m].etat" + ik + " + \"<BR>\""+CR;
        }
        contenu = contenu + "      break"+CR;
        contenu = contenu + "    } "+CR;
        contenu = contenu + "    return valeur"+CR;
        contenu = contenu + "  } "+CR;
        
        // soumettre is generated only when results are sent by e-mail. Anything in the page that
        // calls it must respect the same condition.
        if (qu.isSendingResultByEmail()) {
            contenu = contenu + "  function soumettre(conf) {"+CR;
            contenu = contenu + "    parent.nomUsager = document.formul.nom.value"+CR;
            contenu = contenu + "    parent.nomCourriel = document.formul.courriel.value"+CR;
            contenu = contenu + "    parent.coordonnees = document.formul.coordonnees.value"+CR;
            // With conf true, an empty name blocks the submission: an alert is shown and focus
            // returns to the name field.
            contenu = contenu + "    if (conf == true) {"+CR;
            contenu = contenu + "      if (document.formul.nom.value == \"\") {"+CR;
            // Line breaks are replaced because a raw newline would break the JavaScript string
            // literal it is pasted into.
            contenu = contenu + "        var messNom = \"" + qu.getPreference().alerteNom.replace('\n', ' ') + "\""+CR;
            contenu = contenu + "        messNom = escape(messNom)"+CR;
            contenu = contenu + "        messNom = parent.convertir(messNom)"+CR;
            contenu = contenu + "        messNom = unescape(messNom)"+CR;
            contenu = contenu + "        alert(messNom)"+CR;
            contenu = contenu + "        document.formul.nom.focus()"+CR;
            contenu = contenu + "        return"+CR;
            contenu = contenu + "      } else {"+CR;
            contenu = contenu + "        document.formul.submit()"+CR;
            // Closing is deferred by 3500 ms, not done at once, so the submit started on the line
            // above is not cut off by the window closing.
            contenu = contenu + "        setTimeout(\"top.window.close()\",3500)"+CR;
            contenu = contenu + "      }"+CR;
            contenu = contenu + "    }"+CR;
            contenu = contenu + "  }"+CR;
        }

        contenu = contenu + "-->"+CR;
        contenu = contenu + "</SCRIPT>"+CR;
        contenu = contenu + "<LINK REL=\"stylesheet\" HREF=\"resultats.css\" TYPE=\"text/css\">"+CR;
      contenu = contenu + "</HEAD>"+CR;
      contenu = contenu + 
          "<BODY BGCOLOR=\"#" +
          HTML1Converter.m10(qu.getBgColor().getRed()) +
          HTML1Converter.m10(qu.getBgColor().getGreen()) +
          HTML1Converter.m10(qu.getBgColor().getBlue()) +
          "\" MARGINWIDTH=\"20\" MARGINHEIGHT=\"10\" "+
             "LEFTMARGIN=\"20\" TOPMARGIN=\"10\" onLoad=\"document.formul.nom.focus()\">" + CR;
      
      
//----------- le retour--------------------------------
      contenu = contenu + "<CENTER>"+CR;
      
      // This string goes through three levels of quoting: Java, a double-quoted JavaScript
      // literal, and single-quoted HTML attributes. The image attributes therefore need \" in
      // JavaScript, which is \\\" in Java. retourTxt and movepic are not defined in this page.
      contenu = contenu + "<SCRIPT LANGUAGE=\"JAVASCRIPT\"><!--"+CR;
           // Type 0 differs only by a leading <BR>.
           if (qu.getType() == 0) {
               contenu = contenu + "  var messaRes = \"<CENTER><BR><A HREF='javascript:parent.contenu.questionNo()' onMouseOver='; window.status=retourTxt; return(true)' onMouseOut='window.status=rien; return(true)'><IMG SRC=\\\"divers/retour_off.gif\\\" onMouseOver=\\\"javascript:movepic(this, 'divers/retour_on.gif')\\\" onMouseOut=\\\"javascript:movepic(this, 'divers/retour_off.gif')\\\" BORDER=\\\"0\\\"></A>\"" + CR;
           } else {
               contenu = contenu + "  var messaRes = \"<CENTER><A HREF='javascript:parent.contenu.questionNo()' onMouseOver='; window.status=retourTxt; return(true)' onMouseOut='window.status=rien; return(true)'><IMG SRC=\\\"divers/retour_off.gif\\\" onMouseOver=\\\"javascript:movepic(this, 'divers/retour_on.gif')\\\" onMouseOut=\\\"javascript:movepic(this, 'divers/retour_off.gif')\\\" BORDER=\\\"0\\\"></A>\"" + CR;
           }
      contenu = contenu + "  parent.documentWrite(messaRes)"+CR;
      contenu = contenu + "-->"+CR;
      contenu = contenu + "</SCRIPT>"+CR;
      
      
      // Posts to a new window, so this page stays open until soumettre closes it.
      contenu = contenu + "<FORM NAME=\"formul\" ACTION=\"dossier_asp/ajout_resultat.asp\" METHOD=\"post\" TARGET=\"_new\">"+CR;
      
      // titre and note are filled by the scripts that follow, once the form exists.
      contenu = contenu + "<INPUT NAME=\"titre\" TYPE=\"hidden\" VALUE=\"\">"+CR;
      contenu = contenu + "<INPUT NAME=\"note\" TYPE=\"hidden\" VALUE=\"\">"+CR;
      contenu = contenu + "<INPUT NAME=\"aujourdhui\" TYPE=\"hidden\" VALUE=\"\">"+CR;
      // This is the Java count after clamping. The scripts below loop on parent.nombreAafficher
      // instead.
      contenu = contenu + "<INPUT NAME=\"nbQuestions\" TYPE=\"hidden\" VALUE=\"" + nombreAafficher + "\">" + CR;
      // afficher is 0 only for a non-zero quiz type that does not display results. Every other
      // case gives 1.
      if ((qu.getType() != 0) && (!qu.isDisplayingResults())) {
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
      
      // Placed after the table so the three inputs already exist. It restores what identification
      // or sortie saved in the parent.
      contenu = contenu + "<SCRIPT LANGUAGE=\"JAVASCRIPT\"><!--"+CR;
          contenu = contenu + "  document.formul.nom.value = parent.nomUsager"+CR;
          contenu = contenu + "  document.formul.courriel.value = parent.nomCourriel"+CR;
          contenu = contenu + "  document.formul.coordonnees.value = parent.coordonnees"+CR;
      contenu = contenu + "-->"+CR;
      contenu = contenu + "</SCRIPT>"+CR;
      

        String texteAconvertir = HTML1Converter.StyledDocumentToHTML(qu.getInfoAccueil().getTitre(), true);

        // An empty or blank title falls back to "Netquiz".
        if (texteAconvertir.trim().equals("") || (texteAconvertir.trim().length()==0)) {
                texteAconvertir = "Netquiz";
        }

        // Used here as element text, so quotes are left as they are, unlike at 364 and 393.
        contenu = contenu + "<H1>" + HTML1Converter.convertirISOLatin(texteAconvertir) + "</H1>" + CR;

          if (qu.getType() == 0) {
          
          
      contenu = contenu + "<H2><B>" + qu.getPreference().resultatsTitre + "&nbsp;&nbsp;&nbsp;" + CR;

      contenu = contenu + "<SCRIPT LANGUAGE=\"JAVASCRIPT\"><!--"+CR;
          contenu = contenu + "  var note = 0.0"+CR;
          contenu = contenu + "  var denom = 0.0"+CR;
          // Sums over the displayed questions only. Example: nbpt 2 and 1.5 with ponderation 2 and
          // 2 give note 3.5 and denom 4, before formatNombre.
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

          // One row and five hidden inputs per displayed question. The suffix k must match the
          // names filled by the scripts in the same row.
          for (int k = 0; k < (nombreAafficher); k++) {


              contenu = contenu + "<INPUT NAME=\"correspondance" + k + "\" TYPE=\"hidden\" VALUE=\"\">"+CR;
              contenu = contenu + "<INPUT NAME=\"typeQuestion" + k + "\" TYPE=\"hidden\" VALUE=\"\">"+CR;
              contenu = contenu + "<INPUT NAME=\"detail" + k + "\" TYPE=\"hidden\" VALUE=\"\">"+CR;
              contenu = contenu + "<INPUT NAME=\"champNbEssais" + k + "\" TYPE=\"hidden\" VALUE=\"\">"+CR;
              contenu = contenu + "<INPUT NAME=\"reponse" + k + "\" TYPE=\"hidden\" VALUE=\"\">"+CR;

              contenu = contenu + "<TR ALIGN=\"CENTER\">"+CR;
                  // val is 1-based, matching the pageNo - 1 in changerNo.
                  int val = k+1;
                  contenu = contenu + "<TD><A HREF='javascript:changerNo(" + val + ")' onMouseOver='window.status=questNo+\"" + val + "\"; return(true)' onMouseOut='window.status=rien; return(true)'>" + (k+1) + "</A></TD>" + CR;

                  
                  int compteurQuestion = k;
                      
                  contenu = contenu + "<TD>" + CR;
                      contenu = contenu + "<SCRIPT LANGUAGE=\"JAVASCRIPT\"><!--"+CR;
                      // Declared at page level, this m is global. returnReponse reads it when
                      // called later in the same row.
                      contenu = contenu + "  var m = parent.tableauQuestions[" + compteurQuestion + "]" + CR;
                      
                      // Type 0 fills three cells (diagnosis, tries, points). Other types keep this
                      // one cell open and close it at 478.
                      if (qu.getType() == 0) {
                      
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
                      
                      // correspondance keeps the question's real index, because the row order
                      // follows tableauQuestions.
                      contenu = contenu + "  document.formul.correspondance" + compteurQuestion + ".value = parent.tableauQuestions[" + compteurQuestion + "]" + CR;
                      contenu = contenu + "  document.formul.detail" + compteurQuestion + ".value = messa" + CR;
                      contenu = contenu + "  document.formul.champNbEssais" + compteurQuestion + ".value = parent.exercice[m].nbEssais" + CR;
                      contenu = contenu + "  document.formul.typeQuestion" + compteurQuestion + ".value = verifType(parent.exercice[m].typeQuestion)" + CR;
                      contenu = contenu + "  document.formul.reponse" + compteurQuestion + ".value = returnReponse(parent.exercice[m].typeQuestion)" + CR;
                      contenu = contenu + "-->"+CR;
                      contenu = contenu + "</SCRIPT>"+CR;
                  contenu = contenu + "</TD>" + CR;
                  } else {
                      // A diag containing the aFaire text is shown as aFaire, and anything else is
                      // shown as validee.
                      contenu = contenu + "  var y = parent.exercice[m].diag.indexOf(\"" + qu.getPreference().aFaire + "\")" + CR;
                      contenu = contenu + "  if (y > -1)" + CR;
                      contenu = contenu + "    var messa = \"<H2>\" + \"" + qu.getPreference().aFaire + "\"" + CR;
                      contenu = contenu + "  else" + CR;
                      contenu = contenu + "    var messa = \"<H2>\" + \"" + qu.getPreference().validee + "\"" + CR;
                      contenu = contenu + "  document.writeln(messa)" + CR;
                      

                      contenu = contenu + "  var m = parent.tableauQuestions[" + compteurQuestion + "]" + CR;
                      contenu = contenu + "  var messa = parent.formatNombre(parent.exercice[m].nbpt) + \" / \" + parent.formatNombre(parent.ponderation[m])" + CR;
                      
                      contenu = contenu + "  document.formul.correspondance" + compteurQuestion + ".value = parent.tableauQuestions[" + compteurQuestion + "]" + CR;
                      contenu = contenu + "  document.formul.detail" + compteurQuestion + ".value = messa" + CR;
                      // Tries are not reported for these quiz types.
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
      
        // Applied to the whole page, after the parts already converted above.
        contenu = HTML1Converter.convertirISOLatin(contenu);
        
      
        HTML1Converter.ecrireFichier(contenu, "resultats.html", qu, f);      
    }

    
    /**
     * Replaces every non-overlapping occurrence, scanning left to right. Example: ("aaa", "aa",
     * "b") gives "ba". one must be non-empty: with an empty one the search never moves past
     * lastpos.
     */
    private static String replace(String s, String one, String another) {
        // In a string replace one substring with another
        if (s.equals("")) return "";
        String res = "";
        int i = s.indexOf(one,0);
        int lastpos = 0;
        while (i != -1) {
            res += s.substring(lastpos,i) + another;
            // Resumes after the match, so text just inserted from another is never searched again.
            lastpos = i + one.length();
            i = s.indexOf(one,lastpos);
        }
        res += s.substring(lastpos);  // the rest
        return res;
    }
}

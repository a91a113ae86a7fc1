package sollato;

import javax.swing.ImageIcon;
import javax.swing.text.StyledDocument;

public class HTML1Converter 
{
    private static String CR = new String(charCR); 

 
    /**
     * Must be filled before codeJS4 or codeJS5 runs, with at least getNbChoixReponses() entries,
     * because both loop over ordre.length and index it by choice.
     */
    private static int [] ordre;
    /**
     * Collects ASP lines across every call and is never reset here, so text from earlier questions
     * stays in it.
     */
    private static String contenuASP = ""; 
    /**
     * Numbers the ASP variables a0, a1, ... across all questions, so names stay unique from one
     * question to the next.
     */
    private static int compteur = 0;
    
    private static void codeJS4(Quiz quiz, Question question, int noRef, QuizFrame owner)
    {
        String contenu = "";
        String temp;
        
        contenu += codeEntete(question,noRef,quiz);
        contenu += "var nbChoix = "+question.getNbChoixReponses()+CR;
        contenu += "var ordre = new makeArray2(nbChoix)"+CR;
        // Each etat slot is set to its 1-based rank only while still 0, so a state already stored
        // on the parent page survives a reload.
        for (int i=0;i<ordre.length;i++)
        {
            contenu += "ordre["+i+"] = "+"\""+ordre[i]+"\""+CR;
            contenu += "if (parent.exercice[indicedelapage].etat" + i + " == 0) {"+CR;
            contenu += "  parent.exercice[indicedelapage].etat" + i + " = " + (i+1) +CR;
            contenu += "}"+CR;
        }    
        contenu += "var ordreRetro = new makeArray1(nbChoix)"+CR;        
        contenu += "var repNum = new makeArray3(nbChoix)"+CR;        
        if (quiz.getType() == 0) 
        {
           for (int i=0; i<question.getNbChoixReponses(); i++)
           {
             // Stored 1-based: with ordre[2] = 0, repNum[2] becomes 1.
             contenu += "repNum["+i+"] = "+(ordre[i]+1)+CR;        
           }
        }          
        else
        {
           for (int i=0; i<question.getNbChoixReponses(); i++)
           {
             // For any other quiz type the numbers go to the ASP text, and the page reads them
             // back from parent.exercice. Example: noRef 2, i 0, ordre[0] 3, compteur 5 gives a5 =
             // "parent.exercice[3].numero0 = 4" & Chr(13) & Chr(10).
             contenuASP += "a"+compteur+" = \"parent.exercice[" + (noRef+1) +"].numero"+i+" = "+(ordre[i]+1)+"\" & Chr(13) & Chr(10)"+CR;
             compteur++; 
             contenu += "repNum["+i+"] = parent.exercice[indicedelapage].numero"+i+CR;
           }
        }
        contenu += "var accept1 = false"+CR;
        if (quiz.getType() == 0) 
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
                 // Empty feedback is written as "" with no <BR><BR>.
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
        if (quiz.getType() == 0)
        {
           String tempBR = "";
         try
         {
          for (int i=0; i<question.getNbChoixReponses(); i++)
          {
           
           StyledDocument doc = question.getChoixReponse(i);
           // Only the plain text of each choice is taken; styling is dropped.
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
        contenu += "function vider() {"+CR;
        contenu += "  effacer()"+CR;
        // All static_maxNbChoix slots are reset, not just nbChoix, so states left by a question
        // with more choices are cleared too.
        for (int i=0;i<HTML4Converter.static_maxNbChoix;i++)
        {
          contenu += "  parent.exercice[indicedelapage].etat" + i + " = " + (i+1) +CR;
        } 
        contenu += "  parent.exercice[indicedelapage].toggle_indice = false"+CR;
        contenu += "  location.reload(true)"+CR;
        contenu += "}"+CR;
        String no = "";
        // Page numbers are 1-based and padded to two digits: noRef 0 gives code01.js, noRef 9
        // gives code10.js; from 100 there are three digits.
        if ((noRef+1) < 10) no = "0"+ (noRef+1);
        else no = "" + (noRef+1);
        // Applied once to the whole script, so every part written above is converted.
        contenu = convertirISOLatin(contenu);
        ecrireFichier(contenu,"code"+no+".js",quiz,owner);
    }


    /**
     * Same as codeJS4, but the full answer uses getChoixReponse2 and, for image questions, a table
     * with one row per choice.
     */
    private static void codeJS5(Quiz quiz, Question question, int noRef, QuizFrame owner)
    { 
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
        if (quiz.getType() == 0) 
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
        if (quiz.getType() == 0) 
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
        if (quiz.getType() == 0)
         {
          String tempBR = "";
          String textetC = "";
          //si image=true
          if (question.isImage())
          {
            tempBR += "<TABLE WIDTH=100% BORDER=0>";
            // Widest image in pixels; getIconWidth() gives -1 for an image that did not load, and
            // the max keeps the width at 0 or more.
            int largeurMax=0;
            ImageIcon image = null;
            try 
	        {
		         for (int i=0; i<question.getNbChoixReponses(); i++)
		         {
			         String fileName = "";
			         StyledDocument doc = question.getChoixReponse(i);
			         fileName = doc.getText(0, doc.getLength());
                     // The folder and file name are joined with no separator, so
                     // getLibrairieFolder() must end with one.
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
			         // The image cell is written only when the file name is not blank.
			         if (!textetC.trim().equals(""))
               {
                 tempBR += "<TR><TD WIDTH=\""+largeurMax+"\"><IMG SRC=\"librairie/"+textetC+"\"></TD>";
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

}

/*
 * Converts strings marked with <b>, <i>, <center> and <br> tags, plus the fixed tokens listed in
 * htmlToString, into Swing StyledDocuments. It also makes deep copies of StyledDocuments.
 * htmlToStyledDocument rewrites tokens and line breaks in the string, records where the tags sit
 * and inserts the whole string with its tags. It then applies bold, italic and centering at those
 * offsets, and only after that strips the tags, so Swing shifts the styled runs as the tag text is
 * removed. getStyledDocumentCopy copies the text first, then walks paragraph and character
 * elements and copies their attributes through createCopy. getNew supplies the empty Arial-based
 * document that both this class and Quiz start from.
 */
package sollato;

import java.util.Enumeration;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Element;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

public class StyledDocumentToolKit {
	
	    /** 
	     * Computes the end offset of the Element, bounded by the length 
	     * of its document. 
	     * @param e Element to be computed for bounds. 
	     * @return Adjusted end offset 
	     */ 
	    private static int endOffset(Element e) 
	    {
	        // A DefaultStyledDocument's last element ends one past getLength, covering the
	        // implicit final newline. In "ab\ncd" (length 5), the second paragraph ends at 6 and
	        // is clamped to 5.
	        return Math.min(e.getDocument().getLength(), e.getEndOffset());
	    }
	    
	    private static int boundLength(int from, int length, int max) 
	    {
	    	// Used as a length argument below, with from = start, so it evaluates to
	    	// min(endOffset(element), to - start).
	    	return Math.min(from + length, max);
	    }
	
	    private static int boundStart(int start) 
	    {
	        return Math.max(start, 0);
	    }
	
	    /**
	     * Helper to read all the attributes from <code>attributes</code>
	     * and copy them to a new AttributeSet.
	     * @param attributes The <code>AttributeSet</code> to copy from.
	     * @return The clean <code>AttributeSet</code>.
	     */
	    private static AttributeSet createCopy(AttributeSet attributes)
	    {
	        // Values implementing DontCopy are left out. Values implementing NeedsCloning are
	        // replaced by their clone(). Any other value is shared by reference with the source
	        // set.
	        SimpleAttributeSet copy = new SimpleAttributeSet();
	        Enumeration names = attributes.getAttributeNames();
	        while(names.hasMoreElements())
	        {
	            Object name = names.nextElement();
	            Object value = attributes.getAttribute(name);
	            
	            //Dont copy attributes implementing DontCopy
	            if(value instanceof DontCopy)
	            	continue;
	            
	            //If this attribute implements NeedsCloning, clone it
	            if(value instanceof NeedsCloning)
	                copy.addAttribute(name, ((NeedsCloning) value).clone());
	            else //otherwise, simply reference the attribute
	                copy.addAttribute(name, value);
	        }
	        return copy;
	    }
	
	    /** 
	     * Builds a new <code>StyledDocument</code> holding the text, the 
	     * logical styles, the paragraph attributes and the character 
	     * attributes of <code>documentToCopy</code>. Attributes implementing 
	     * <code>DontCopy</code> are skipped and those implementing 
	     * <code>NeedsCloning</code> are cloned.
	     * 
	     * @param documentToCopy The <code>Document</code> to copy
	     * @return The copy
	     */
	    public static StyledDocument getStyledDocumentCopy(StyledDocument documentToCopy)
	    {
	        int from = 0;
	        // from is fixed at 0, so the whole document is copied, and offsets in the copy equal
	        // the offsets in the source.
	        int to = documentToCopy.getLength();
	
	        StyledDocument result = new DefaultStyledDocument();
	        try
	        {
	        	// The text goes in with no attributes; the paragraph and character passes below
	        	// restyle it.
	        	result.insertString(0, documentToCopy.getText(from, to - from), null);
	        }
	        catch (BadLocationException ex)
	        {
	            // The range 0..length always lies inside the document, so this exception is turned
	            // into an unchecked Error and callers need no throws clause.
	            throw new Error();
	        }
	
	        Element element = documentToCopy.getParagraphElement(from);
	        // The last paragraph serves as the stop marker; the loop compares elements by
	        // identity.
	        Element endElement = documentToCopy.getParagraphElement(to);
	
	        do
	        {
	            int start = Math.max(element.getStartOffset(), from);
	            result.setLogicalStyle(start - from,
	                documentToCopy.getLogicalStyle(start));
	            AttributeSet a = createCopy(element.getAttributes());
	            
	            // With replace set to true, the copied set replaces the default attributes instead
	            // of merging with them. For "ab\ncd", the first paragraph gets the length min(3,
	            // 5) = 3 and the second gets min(5, 5-3) = 2.
	            result.setParagraphAttributes(
	                boundStart(start - from),
	                boundLength(start, endOffset(element) - start, to - start),
	                a,
	                true);
	            if(element == endElement) break; 
	            // Moves on to the paragraph that starts at the clamped end offset. The break above
	            // stops the loop before it could step past the last paragraph.
	            element = documentToCopy.getParagraphElement(endOffset(element));
	        }
	        while(true);
	
	        element = documentToCopy.getCharacterElement(from);
	        endElement = documentToCopy.getCharacterElement(to);
	
	        do
	        {
	            int start = Math.max(element.getStartOffset(), from);
	            AttributeSet a = createCopy(element.getAttributes());
	            
	            // Follows the same walk as the paragraph pass, but over character runs, so a bold
	            // word inside a paragraph keeps its own run.
	            result.setCharacterAttributes(
	                boundStart(start - from),
	                boundLength(start, endOffset(element) - start, to - start),
	                a,
	                true);
	            if(element == endElement) break; 
	            element = documentToCopy.getCharacterElement(endOffset(element));
	        }
	        while (true);
	
	        return result;
	    }
	    
	    public static String htmlToString (String str){
	    	//Liste des lettres a remplacer
	    	String[] tabLettresN ={"à","á","â","ä","ç","è","é","ê","ë","ì","í","î","ï","ñ","ò","ó","ô","ö","ù","ú","û","ü","À","Á","Â","Ä","Ç","È","É","Ê","Ë","Ì","Í","Î","Ï","Ñ","Ò","Ó","Ô","Ö","Ù","Ú","Û","Ü","ß","«","»","?","!","'","\u00a0","\u00a0"};
	    	// The two arrays are parallel: each token in tabEquivN is replaced by the character at
	    	// the same index in tabLettresN. Matching is exact and case-sensitive. "&nbsp;" comes
	    	// before "nbsp;" so that the longer token is consumed whole first.
	    	String[] tabEquivN = {"agrave;","aacute;","acirc;","auml","ccedil;","egrave;","eacute;","ecirc;","euml;","igrave;","iacute;","icirc;","iuml;","ntilde;","ograve;","oacute;","ocirc;","ouml","ugrave;","uacute;","ucirc;","uuml;","Amrave;","Amcute;","Amirc;","Amml","Cmedil;","Emrave;","Emcute;","Emirc;","Emml;","Imrave;","Imcute;","Imirc;","Imml;","Nmilde;","Omrave;","Omcute;","Omirc;","Omml","Umrave;","Umcute;","Umirc;","Umml;","szlig;","guil1;","guil2;","interr;","exclam;","apos;","&nbsp;","nbsp;"};
	    	String temp;
	    	for (int i = 0; i < tabEquivN.length; i++){
	    		temp = tabEquivN[i];
	    		boolean cond = true;
	    		while (cond){
	    			// Each pass searches again from the start of the string, so every occurrence
	    			// is replaced before moving on to the next token.
	    			int y = str.indexOf(temp);
		    		if (y>=0){
		    			str = new StringBuffer(str.substring(0,y)).append(tabLettresN[i]).append(str.substring(y+temp.length())).toString();
		    		} else cond = false;
	    		}
	    	}
	    	return str;
	    }
	    
	    public static String stringToStringUnicode(String str){
	    	// Maps the other way, from each listed character to the token at the same index. The
	    	// loop always ends, because no token contains any listed character, so a replacement
	    	// can never be matched again.
	    	String[] tabLettresN = {"à","á","â","ä","ç","è","é","ê","ë","ì","í","î","ï","ñ","ò","ó","ô","ö","ù","ú","û","ü","À","Á","Â","Ä","Ç","È","É","Ê","Ë","Ì","Í","Î","Ï","Ñ","Ò","Ó","Ô","Ö","Ù","Ú","Û","Ü","ß","«","»","¿","¡","'"};
	    	String[] tabEquivN = {"uu00e0","uu00e1","uu00e2","uu00e4","uu00e7","uu00e8","uu00e9","uu00ea","uu00eb","uu00ec","uu00ed","uu00ee","uu00ef","uu00f1","uu00f2","uu00f3","uu00f4","uu00f6","uu00f9","uu00fa","uu00fb","uu00fc","uu00c0","uu00c1","uu00c2","uu00c4","uu00c7","uu00c8","uu00c9","uu00ca","uu00cb","uu00cc","uu00cd","uu00ce","uu00cf","uu00d1","uu00d2","uu00d3","uu00d4","uu00d6","uu00d9","uu00da","uu00db","uu00dc","uu00df","uu00ab","uu00bb","uu00bf","uu00a1","uu0027"}; 
	    	for (int i = 0; i < tabLettresN.length; i++){
	    		String temp = tabLettresN[i];
	    		boolean cond = true;
	    		while (cond){
	    			int y = str.indexOf(temp);
		    		if (y>=0){
		    			str = new StringBuffer(str.substring(0,y)).append(tabEquivN[i]).append(str.substring(y+temp.length())).toString();
		    		} else cond = false;
	    		}
	    	}
	    	return str;
	    }
	    
	    public static StyledDocument htmlToStyledDocument(String str){
	    	str = htmlToString(str);
	    	int pos=0;
	    	// The search runs on a lowercased copy, so "<BR>" is turned into a newline as well.
	    	while ((pos = str.toLowerCase().indexOf("<br>"))!=-1) 
	    		str = new StringBuffer(str.substring(0,pos)).append("\n").append(str.substring(pos+4)).toString();;
	    	//Getting positions of all occurences...
	    	int[] posLCenter = getTagCoord(str,"</center>");
	    	if (posLCenter != null){
    			for (int i=0;i<posLCenter.length;i++){
    				// Inserts a newline just after each "</center>". Adding i makes up for the
    				// newlines already inserted: tags ending at 9 and 20 get their newlines at 9
    				// and then 21.
    				str = new StringBuffer(str.substring(0,posLCenter[i] + i)).append("\n").append(str.substring(posLCenter[i] + i)).toString();
    			}
    		}
	    	// Offsets are taken after the newline rewrites, so they match the exact string
	    	// inserted into the document below, where the tags are still present.
	    	int[][] posItalique = getTagsCoord(str,"<i>","</i>");
	    	int[][] posGras = getTagsCoord(str,"<b>","</b>");
	    	int[][] posCentrer = getTagsCoord(str,"<center>", "</center>");
	    	
	        DefaultStyledDocument doc = getNew();
	        try {						
	            doc.insertString(0,str,null);
	        }catch(Exception ex){
	        	System.out.println("erreur dans linsert");
	        }
			if (posItalique!=null){
				for (int i=0;i<posItalique.length;i++){
					int selStart = posItalique[i][0];
			        int selLength = posItalique[i][1]-posItalique[i][0];
			        SimpleAttributeSet sas = new SimpleAttributeSet();
			        StyleConstants.setItalic(sas,true);
			        // With replace set to false the attributes merge, so text inside both <b> and
			        // <i> ends up bold and italic.
			        doc.setCharacterAttributes(selStart,selLength,sas,false);
				}
			}
			if (posGras!=null){
				for (int i=0;i<posGras.length;i++){
					int selStart = posGras[i][0];
			        int selLength = posGras[i][1]-posGras[i][0];
			        SimpleAttributeSet sas = new SimpleAttributeSet();
			        StyleConstants.setBold(sas,true);
			        doc.setCharacterAttributes(selStart,selLength,sas,false);
				}
			}
			if (posCentrer!=null){
				for (int i=0;i<posCentrer.length;i++){
					int selStart = posCentrer[i][0];
			        int selLength = posCentrer[i][1]-posCentrer[i][0];
			        SimpleAttributeSet sas = new SimpleAttributeSet();
			        StyleConstants.setAlignment(sas, StyleConstants.ALIGN_CENTER);
			        // Centering is a paragraph attribute, so every paragraph the range touches
			        // becomes centered as a whole.
			        doc.setParagraphAttributes(selStart,selLength,sas,false);
				}
			}
	        //Retrait des balises
	        removeFromDoc(doc,"<b>");
	        // Tags are removed only after the styles have been applied, because the recorded
	        // offsets count the tag text. Removing them first would shift every range.
	        removeFromDoc(doc,"</b>");
	        removeFromDoc(doc,"<i>");
	        removeFromDoc(doc,"</i>");
	        removeFromDoc(doc,"<br>");
	        removeFromDoc(doc,"<center>");
	        removeFromDoc(doc,"</center>");
	        return doc;
	    }
	    /**
	     * Retourne tous les tags (non autofermant) ,
	     * @return les positions de commencement et de fin de chaque balises.
	     */
	    private static int[][] getTagsCoord(String stringToCheck,String startTag, String endTag){
	    	// Both the string and the tags are lowercased, so tags match whatever their case.
	    	String str = stringToCheck.toLowerCase();
	    	startTag=startTag.toLowerCase();
	    	endTag=endTag.toLowerCase();
	    	int numberOfs = countInString(str,startTag);
	    	// The number of pairs is the number of start tags. A missing end tag leaves -1 as its
	    	// end position.
	    	if (numberOfs==0) return null;
	    	int[][] toReturn = new int[numberOfs][2];
	    	// Start positions point just after the start tag, and end positions point at the end
	    	// tag itself. In "a<i>bc</i>" this gives 4 and 6, which selects "bc".
	    	toReturn[0][0]=getTagPosition(0,str,startTag,false);
	    	toReturn[0][1]=getTagPosition(0,str,endTag,true);
	    	for (int i=1;i<numberOfs;i++){
	    		// Each search resumes just past the previous hit, so the i-th start tag is paired
	    		// with the i-th end tag in order, with no regard to nesting.
	    		toReturn[i][0]= getTagPosition(toReturn[i-1][0]+1,str,startTag,false); 
	    		toReturn[i][1]= getTagPosition(toReturn[i-1][1]+1,str,endTag,true);
	    	}
	    	return toReturn;
	    }
	    
	    /**
	     * Retourne tous les tags (non autofermant)
	     * @return les positions de chaque balise.
	     */
	    private static int[] getTagCoord(String stringToCheck, String tag){
	    	String str = stringToCheck.toLowerCase();
	    	tag=tag.toLowerCase();
	    	int numberOfs = countInString(str, tag);
	    	if (numberOfs==0) return null;
	    	int[] toReturn = new int[numberOfs];
	    	toReturn[0] = getTagPosition(0,str,tag,false);
	    	for (int i=1;i<numberOfs;i++){
	    		// The previous value already points past that tag, so the same occurrence is not
	    		// found again.
	    		toReturn[i] = getTagPosition(toReturn[i-1],str,tag,false);
	    	}
	    	return toReturn;
	    }
	    
	    private static int getTagPosition(int offset, String str, String s, boolean posBeforeTag){
	    	// In "ab<i>", searching for "<i>" gives 2 when posBeforeTag is true and 5 when it is
	    	// false. The loop does not run when s is longer than str.
	    	for (int i = offset;i<=str.length()-s.length();i++){
	    		if (str.substring(i,i+s.length()).equals(s))
	    			return (posBeforeTag)?i:i+s.length();
	    	}
	    	return -1;
	    }
	    public static int countInString(String str, String toCount){
	    	int toReturn = 0;
	    	// Counts overlapping matches, so "aaaa" holds "aa" three times. An empty toCount
	    	// matches at every index, giving str.length()+1.
	    	for (int i =0;i<=str.length()-toCount.length();i++){
	    		if (str.substring(i,i+toCount.length()).equals(toCount))
	    				toReturn++;
	    	}
	    	return toReturn;
	    }
	    private static void removeFromDoc(StyledDocument doc,String s){
	    	int i=0;
			try {
				//S'arrete quand getText depasse la fin du document
				boolean runThrough=true;
				while (runThrough){
					// The index stays the same after a removal, so adjacent tags such as "<b><b>"
					// are both caught. The comparison ignores case. The loop ends only when
					// getText throws past the end of the document, and any exception ends it
					// quietly.
					if(doc.getText(i, s.length()).toLowerCase().equals(s.toLowerCase()))
						doc.remove(i, s.length());
					else i++;
				}
			}catch(Exception e){
				return;
			}
	    }
	    public static DefaultStyledDocument getNew(){
	    	DefaultStyledDocument doc = new DefaultStyledDocument();
			SimpleAttributeSet sas = new SimpleAttributeSet();
			StyleConstants.setFontFamily(sas, "Arial");
			// The document is empty, yet the range 0..0 still reaches its single paragraph. With
			// replace set to true, that paragraph is left with Arial as its only attribute.
			doc.setParagraphAttributes(0, doc.getLength(), sas, true);
			return doc;
	    }
}

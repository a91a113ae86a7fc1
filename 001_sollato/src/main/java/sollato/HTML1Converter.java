package sollato;

import java.awt.Color;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

/**
 * Static helpers that turn a StyledDocument into either plain text or an HTML fragment with inline
 * formatting tags.
 */
public class HTML1Converter {
  private static int ordre[];
  private static String contenuASP = "";
  private static int compteur = 0;
  private static char charCR[] = {'\r', '\n'};
  private static String CR = new String(charCR);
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
    String strConverted = "";
    //if the user chose non html tags format
    if (htmlTags == false) {
      // Plain mode: CR and LF become spaces, double quotes are dropped, and char 160 (non-breaking
      // space) becomes an ordinary space. A character whose read fails is skipped.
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
    wasB = false;
    wasI = false;
    wasSup = false;
    wasSub = false;
    lastColor = Color.black;
    bFirstColor = true;
    wasLeft = false;
    wasCenter = false;
    wasRight = false;
    element = null;
    // Each was* flag records whether its tag is open, so a tag is written only when the style
    // changes between characters, not once per character.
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
        // The first colour change has no FONT tag open yet, so nothing is closed before it.
        if (!bFirstColor)
          strConverted += "</FONT>";
        lastColor = StyleConstants.getForeground(element.getAttributes());
        // lastColor starts as black, so leading black text gets no FONT tag.
        if (lastColor.getRGB() != Color.black.getRGB()) {
          // Each channel becomes two hex digits, e.g. Color(255, 8, 0) gives COLOR="#ff0800".
          strConverted += "<FONT COLOR=\"#" + m10(lastColor.getRed()) +
              m10(lastColor.getGreen()) + m10(lastColor.getBlue()) +
              "\">";
        }
        bFirstColor = false;
      }
      //end of color
      //alignment
      element = doc.getParagraphElement(i);
      if (StyleConstants.getAlignment(element.getAttributes()) ==
          StyleConstants.ALIGN_CENTER) {
        //if only the previous wasn't center
        if (wasCenter == false) {
          // Centre and right are tracked separately. Left or unset alignment opens no P tag.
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
    return strConverted;
  }

  ///<summary>
  ///Returns the hex representation of a number in pairs
  ///</summary>
  public static String m10(int number) {
    String toReturn = "";
    // Pads values 0 to 15 with a leading zero, e.g. 10 gives "0a" and 200 gives "c8". The result
    // is two digits only for inputs from 0 to 255.
    if (number <= 15) {
      if (number == 0) {
        toReturn = "00";
      }
      else {
        toReturn = "0" + Integer.toHexString(number);
      }
    }
    else {
      toReturn = "" + Integer.toHexString(number);
    }
    return toReturn;
  }

}

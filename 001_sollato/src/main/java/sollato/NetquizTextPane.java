/*
 * A text pane that keeps the link listener given at construction in a package-visible field; its
 * styled-document getter and setter just hand off to JTextPane.
 */
package sollato;

import javax.swing.JTextPane;
import javax.swing.text.StyledDocument;

public class NetquizTextPane extends JTextPane {

    LinkListener linkListener = null;

    public NetquizTextPane(LinkListener linkListenerRef) {
        linkListener = linkListenerRef;
    }

    public StyledDocument getStyledDocument() {
        return super.getStyledDocument();
    }

    public void setStyledDocument(StyledDocument doc) {
        super.setStyledDocument(doc);
    }
}

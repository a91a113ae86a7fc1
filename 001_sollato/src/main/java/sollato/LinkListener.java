/*
 * Mouse listener that opens a DialogLink, created once per listener for its QuizFrame, on the Link
 * that was clicked and ignores all other mouse events.
 */
package sollato;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

public class LinkListener implements MouseListener {

    private QuizFrame owner = null;
    private DialogLink dialog = null;

    public LinkListener( QuizFrame ownerRef ) {
        this.owner = ownerRef;
        init();
    }

    private void init() {
        this.dialog = new DialogLink( this.owner );
    }

    public void mouseClicked(MouseEvent e) {
        // The cast means this listener may only be attached to Link components; any other source
        // throws ClassCastException.
        this.dialog.showThis( (Link) e.getSource() );
        System.out.println("LinkListener.mouseClicked");
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    public void mousePressed(MouseEvent e) {
    }

    public void mouseReleased(MouseEvent e) {
    }

}

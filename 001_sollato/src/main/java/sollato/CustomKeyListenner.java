/*
 * Intercepts key presses for a QuizFrame: paste shortcuts are redirected to the owner's parent,
 * and Tab presses are swallowed.
 */
package sollato;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

public class CustomKeyListenner extends KeyAdapter {
  // Propriétés locales
  QuizFrame owner = null;

  // Constructeur
  public CustomKeyListenner(QuizFrame ownerRef) {
    this.owner = ownerRef;
  }

  public void keyPressed(KeyEvent e) {
    // Meta covers the Mac shortcut; consuming the event keeps the component's own handling from
    // also acting on it.
    if ( (e.isMetaDown() || e.isControlDown()) && e.getKeyCode() == KeyEvent.VK_V) {
      e.consume();
      owner.parent.paste();
    }
    if (e.getKeyCode() == KeyEvent.VK_TAB) {
        e.consume();
    }
  }

  public void keyReleased(KeyEvent e) {

  }

  public void keyTyped(KeyEvent e) {

  }
}

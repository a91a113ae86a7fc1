package sollato;

import java.awt.Component;
import java.awt.Container;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * The gestures of a user on the editor's own widgets (label buttons, list rows, text panes), and
 * its dialogs answered as a user would, from another thread.
 */
class Gestes {

  /** A small picture, written to a folder of its own, to add to a library. */
  static File image(String nom) throws Exception {
    File image = new File(Editeur.dossier(), nom);
    javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", image);
    return image;
  }

  /** Waits until the condition holds, at most ms milliseconds; tells whether it held. */
  static boolean attendre(BooleanSupplier condition, long ms) throws InterruptedException {
    long fin = System.currentTimeMillis() + ms;
    while (!condition.getAsBoolean()) {
      if (System.currentTimeMillis() > fin) return false;
      Thread.sleep(50);
    }
    return true;
  }

  /**
   * In another thread, waits for a showing dialog whose text holds the given words, then acts on
   * it on the event thread (fills its fields, clicks its buttons).
   */
  static Thread agir(String texte, Consumer<JDialog> action) {
    Thread t = new Thread(() -> {
      JDialog[] vu = new JDialog[1];
      try {
        if (attendre(() -> (vu[0] = dialogue(texte)) != null, 20000))
          SwingUtilities.invokeLater(() -> action.accept(vu[0]));
      } catch (InterruptedException e) {
      }
    });
    t.setDaemon(true);
    t.start();
    return t;
  }

  static JDialog dialogue(String texte) {
    for (Window w : Window.getWindows())
      if (w instanceof JDialog && w.isShowing() && Editeur.contient(w, texte)) return (JDialog) w;
    return null;
  }

  /** The showing components of the given type inside c. */
  static <T> List<T> composants(Container c, Class<T> type) {
    List<T> liste = new ArrayList<T>();
    for (Component e : c.getComponents()) {
      if (!e.isShowing()) continue;
      if (type.isInstance(e)) liste.add(type.cast(e));
      if (e instanceof Container) liste.addAll(composants((Container) e, type));
    }
    return liste;
  }

  /** A click of the mouse on the component, as its own mouse listeners see it. */
  static void clic(Component c) {
    for (int id : new int[] {MouseEvent.MOUSE_ENTERED, MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED})
      c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), 0, 2, 2, 1, false, MouseEvent.BUTTON1));
  }

  /** Gives the text the focus as the editor's focus listener records it. */
  static void focus(JTextComponent t) {
    for (FocusListener l : t.getFocusListeners()) l.focusGained(new FocusEvent(t, FocusEvent.FOCUS_GAINED));
  }

  /** Presses the keys together, then lets them go. */
  static void taper(Robot r, int... touches) {
    for (int k : touches) r.keyPress(k);
    for (int i = touches.length - 1; i >= 0; i--) r.keyRelease(touches[i]);
  }

  /** Drops what is dragged (transfert) on the drop target at the point p. */
  static void deposer(java.awt.dnd.DropTargetListener cible, java.awt.dnd.DropTarget d, java.awt.Point p, java.awt.datatransfer.Transferable transfert) {
    cible.drop(new java.awt.dnd.DropTargetDropEvent(d.getDropTargetContext(), p, java.awt.dnd.DnDConstants.ACTION_MOVE, java.awt.dnd.DnDConstants.ACTION_MOVE) {
      public java.awt.datatransfer.Transferable getTransferable() {
        return transfert;
      }
    });
  }

  /** Clicks the row of the question list (0 is the welcome page). */
  static void choisir(QuizFrame q, int ligne) {
    QList l = q.lstQuestion.getList();
    l.setSelectedIndex(ligne);
    l.dispatchEvent(new MouseEvent(l, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0, 5, ligne * 19 + 5, 1, false, MouseEvent.BUTTON1));
  }

  /**
   * Answers, in another thread, the next native file dialog as a user would: the full path typed
   * in its name field, then Enter. Under Xvfb there is no window manager: a click on the dialog
   * (at its corner) and toFront give it the keyboard. A dialog still open after five tries is
   * cancelled, so the caller never waits forever.
   */
  static Thread repondreFichier(File fichier) {
    Thread t = new Thread(() -> {
      try {
        java.awt.FileDialog[] vu = new java.awt.FileDialog[1];
        if (!attendre(() -> {
          for (Window w : Window.getWindows())
            if (w instanceof java.awt.FileDialog && w.isShowing()) vu[0] = (java.awt.FileDialog) w;
          return vu[0] != null;
        }, 20000)) return;
        java.awt.FileDialog d = vu[0];
        Robot r = new Robot();
        for (int essai = 0; essai < 5 && d.isShowing(); essai++) {
          r.delay(1000);
          r.mouseMove(d.getX() + 5, d.getY() + 5);
          r.mousePress(java.awt.event.InputEvent.BUTTON1_DOWN_MASK);
          r.mouseRelease(java.awt.event.InputEvent.BUTTON1_DOWN_MASK);
          r.delay(200);
          d.toFront();
          r.delay(300);
          taper(r, KeyEvent.VK_CONTROL, KeyEvent.VK_A);
          for (char c : (fichier.getPath() + "\n").toCharArray()) {
            int k = c == '\n' ? KeyEvent.VK_ENTER : c == '_' ? KeyEvent.VK_MINUS : KeyEvent.getExtendedKeyCodeForChar(c);
            if (c == '_' || Character.isUpperCase(c)) taper(r, KeyEvent.VK_SHIFT, k);
            else taper(r, k);
          }
          attendre(() -> !d.isShowing(), 3000);
        }
        if (d.isShowing()) {
          d.setFile(null);
          d.setVisible(false);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    });
    t.setDaemon(true);
    t.start();
    return t;
  }
}

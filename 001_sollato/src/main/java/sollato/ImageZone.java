/*
 * Label that shows one image from the question's library folder and accepts media dropped onto it.
 * A dropped image medium, or a call to take or show, resolves a file name against
 * question.getLibrairieFolder(). The label then either resizes to the image or scales the image
 * down into the label, and registered ActionListeners are notified. A right click or control click
 * on a loaded image opens a popup whose single item clears the image through take(""). setQuestion
 * must be called before any image is taken, because take reads the folder from question.
 */
package sollato;

import java.awt.Color;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.StyledDocument;

public class ImageZone extends JLabel implements DropTargetListener , DragGestureListener {
    DropTarget dropSite1 = null;
    /**
     * MIME type built once in init, which dragOver and drop compare against. If its construction
     * throws, the exception is swallowed and the field stays null.
     */
    DataFlavor flavorMedia = null;
    Question question = null;

    //keep the filename of the icon shown in another variable too.
    String strIcon = "";
    /**
     * When true, take resizes the label to the image; when false, take scales the image to fit the
     * label's current size.
     */
    boolean bAutoAdjusting = false;

    public ImageZone() {
        init();
    }

    public void setQuestion(Question q) {
        question = q;
    }

    public void setAutoAdjusting(boolean b) {
        bAutoAdjusting = b;
    }

    public void show(StyledDocument doc) {
        try {
            // The whole text of the document is used as the file name.
            take(doc.getText(0, doc.getLength()));
            } catch(Exception e) {
            e.printStackTrace();
        }
    }

    //================ ActionListener START ====================
    private Vector actionListeners = new Vector();

    public void addActionListener(ActionListener listener) {
        // Duplicates are allowed, so a listener added twice is called twice, and
        // removeActionListener drops only its first occurrence.
        actionListeners.addElement(listener);
    }

    public void removeActionListener(ActionListener listener) {
        actionListeners.remove(listener);
    }

    private void fireActionPerformed(ActionEvent e) {
        // Listeners are called in the order they were added, on the calling thread.
        for (int i = 0; i < actionListeners.size(); i++) {
            ActionListener listener = (ActionListener)actionListeners.get(i);
            listener.actionPerformed(e);
        }
    }

    //================ ActionListener END ====================

    private void init() {
        // Registers this label as an active drop target, with the label itself as the listener.
        dropSite1 = new DropTarget(this, this);
        try {
            flavorMedia = new DataFlavor("application/x-netquiz-media", "media");
            } catch(Exception e) {
        }
        setHorizontalAlignment(SwingConstants.CENTER);

        setBorder(BorderFactory.createLineBorder(new Color(232, 233, 234), 1));

        //show the popup on right click or control click.
        addMouseListener(new MouseAdapter() {
                public void mouseClicked(MouseEvent e) {
                    if (SwingUtilities.isRightMouseButton(e) || e.isControlDown()) {
                        ImageZone.this.showPopup(e.getX(), e.getY());
                    }
                }
        });

        // popup is declared below init, but field initializers run before the constructor body
        // calls init, so it is already built here.
        popup.setBorder(BorderFactory.createLineBorder(new Color(94, 103, 117), 1));
    }

    private JPopupMenu popup = new JPopupMenu();

    public void dragEnter(DropTargetDragEvent dtde) {
        // Every drag is accepted on entry; dragOver then rejects any drag that does not carry
        // flavorMedia.
        dtde.acceptDrag(DnDConstants.ACTION_MOVE);
    }

    public void dragExit(DropTargetEvent dte) {
    }

    public void dragOver(DropTargetDragEvent dtde) {
        if (!dtde.isDataFlavorSupported(flavorMedia)) {
            dtde.rejectDrag();
        }
    }

    public void drop(DropTargetDropEvent dtde) {
        Transferable transferable = dtde.getTransferable();
        if (transferable.isDataFlavorSupported(flavorMedia)) {
            // The drop is accepted before the data is read, so that getTransferData can be called.
            dtde.acceptDrop(DnDConstants.ACTION_MOVE);
            NQMedia newMedia = null;
            try {
                newMedia = (NQMedia)transferable.getTransferData(flavorMedia);
                } catch (Exception e) {
            }
            //only image media are accepted.
            if (newMedia.getType() != NQMedia.IMAGE) {
                // A medium that is not an image leaves the current icon unchanged.
                dtde.dropComplete(false);
                return;
            }

            // The medium's toString supplies the file name, relative to the library folder.
            take(newMedia.toString());
            dtde.getDropTargetContext().dropComplete(true);
            } else {
            dtde.rejectDrop();
        }
    }

    public void dropActionChanged(DropTargetDragEvent dtde)   {
    }

    public void dragGestureRecognized(DragGestureEvent dge) {
    }

    public void take(String fileName) {
        // The name is stored before the file check, so getIconFileName returns it even when the
        // file is missing and no icon is shown.
        strIcon = fileName;

        // With an empty name the path is the library folder itself, and the directory test then
        // sends it to the else branch.
        File file = new File(question.getLibrairieFolder() + fileName);
        if (file.exists() && !file.isDirectory()) {
            setBorder(null);
            ImageIcon imageBScale = new ImageIcon(question.getLibrairieFolder() + fileName);

            //shrink wrap the label into the icon size.
            if (bAutoAdjusting) {
                setIcon(imageBScale);
                adjustToImageSize();

                } else {
                //scale the image down to fit the label, never up.
                double rateH = (getSize().getHeight() / imageBScale.getIconHeight());
                rateH = Math.min(rateH, 1);
                double rateW = (getSize().getWidth() / imageBScale.getIconWidth());
                rateW = Math.min(rateW, 1);

                double rate = Math.min(rateH, rateW);

                double newH = imageBScale.getIconHeight() * rate;
                double newW = imageBScale.getIconWidth() * rate;

                // At least one pixel each way, since a zero size cannot be scaled to.
                ImageIcon image = new ImageIcon(imageBScale.getImage().getScaledInstance(Math.max((int)newW, 1), Math.max((int)newH, 1), Image.SCALE_FAST));

                setIcon(image);
            }

            //fire event for the container.
            fireActionPerformed(new ActionEvent(this, 1, "Image changed"));
            } else {
            // The border removed for an image comes back when the zone is empty.
            setBorder(BorderFactory.createLineBorder(new Color(232, 233, 234), 1));
            setIcon(null);
            if (bAutoAdjusting) {
                adjustToImageSize();
            }
        }
    }

    public void adjustToImageSize() {
        if (getIcon() == null) {
            // Without an icon the label falls back to 400 by 200; only the icon branch calls
            // revalidate.
            this.setSize(400, 200);
            } else {
            int w = this.getIcon().getIconWidth();
            int h = this.getIcon().getIconHeight();
            this.setSize(w, h);
            this.revalidate();
        }

    }

    public String getIconFileName() {
        return strIcon;
    }

    final void showPopup(int x, int y) {
        // No popup opens for an empty zone, so nothing is offered after removeIcon.
        if (strIcon.equals("")) {
            return;
        }
        // The items are rebuilt on each call, so the menu entry always names the current file.
        popup.removeAll();
        JMenuItem menuItem = new JMenuItem("Retirer " + strIcon);
        menuItem.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    ImageZone.this.removeIcon();
                }
        });
        popup.add(menuItem);
        popup.show(this, x, y);
    }

    final void removeIcon() {
        take("");
    }

    private MediaTracker tracker = new MediaTracker(this);

}

/*
 * Shows a question's answer choices as one-letter items, "A" for index 0, and lets the user
 * reorder them by dragging within the list. The list is both drag source and drop target.
 * dragGestureRecognized records the dragged item's index and the list size, drop inserts a copy at
 * the row under the cursor, and dragDropEnd then removes the original once the list has grown.
 * getPresOrder converts the letters back to indices, so the array it returns is the presentation
 * order.
 */
package sollato;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.io.IOException;

import javax.swing.DefaultListModel;
import javax.swing.JList;

public class PresOrderList extends JList implements DropTargetListener, DragSourceListener, DragGestureListener
{
    /**
     * Read and rewritten by setPresOrder, getPresOrder and the drag code.
     */
    DefaultListModel model = new DefaultListModel();
    DropTarget dropTarget = null;
    DragSource dragSource = null;
    Object objectToDelete = null;
    /**
     * These are set by dragGestureRecognized and drop and read by removeElementFromList after the
     * drop ends, so they describe only the latest drag.
     */
    int intIndexToDelete = 0;
    int intIndexToInsert = 0;
    int countBeforeDrag = 0;


    public PresOrderList(String s)
    {
        super();
        dropTarget = new DropTarget(this,this);

        dragSource = new DragSource();
        // Only move gestures on this list start a drag, and this object receives the gesture.
        dragSource.createDefaultDragGestureRecognizer(this, DnDConstants.ACTION_MOVE,this);

        this.setModel(model);
    }


    public PresOrderList()
    {
        this("bleh");
    }

    //Fixe le nombre de choix de réponse
    public void setCount(int newCount)
    {
        // Builds the identity order; for example, 3 gives {0,1,2}, displayed as A, B, C.
        int[] newPresOrder = new int[newCount];
        for (int i=0;i<newPresOrder.length;i++)
        {
            newPresOrder[i]=i;
        }
        setPresOrder(newPresOrder);

    }

    //Fixe l'ordre des choix de réponse
    public void setPresOrder(int[] presOrder)
    {
        model.removeAllElements();
        for (int i=0;i<presOrder.length;i++)
        {
            model.addElement(getStringValue(presOrder[i]));
        }
    }

    //Retourne le nombre de choix de réponse
    public int getCount()
    {
        return model.size();
    }

    //Retourne l'ordre de présentation des choix de réponse
    public int[] getPresOrder()
    {
        int[] toReturn=new int[model.size()];
        for (int i=0;i<toReturn.length;i++)
        {
            // Reverses getStringValue: "C" gives 67 - 65 = 2.
            toReturn[i]=getNumericValue( ((String)model.getElementAt(i)) );
        }
        return toReturn;
    }

    //Change une lettre en nombre numérique
    private int getNumericValue(String s)
    {
        return (s.charAt(0) - 65);
    }

    //Change un entier en lettre
    private String getStringValue(int i)
    {
        // Adds the index to the character code, so 0 maps to "A" and 2 to "C". Values of 26 and
        // above give characters past "Z".
        return String.valueOf( (char)(i + 65) );
    }




    public void dragEnter(DropTargetDragEvent event)
    {
        if(event.isDataFlavorSupported(DataFlavor.stringFlavor))
        {
            event.acceptDrag(DnDConstants.ACTION_MOVE);
        }
        else event.rejectDrag();

    }


    public void dragExit(DropTargetEvent dropTargetEvent) {
    }

    public void dragOver(DropTargetDragEvent event)
    {
        if(!event.isDataFlavorSupported(DataFlavor.stringFlavor))
        {
            event.rejectDrag();
        }
        double posDouble=(event.getLocation().getY()/19);
        int pos=(int)Math.round(posDouble);
        if (pos>((DefaultListModel)getModel()).getSize())
            pos=((DefaultListModel)getModel()).getSize();
    }

    public void drop(DropTargetDropEvent event)
    {
        Transferable transferable = event.getTransferable();

      // Vérifier si les données correspondent à un pattern connu.
      if(transferable.isDataFlavorSupported(DataFlavor.stringFlavor))
      {
        event.acceptDrop(DnDConstants.ACTION_MOVE);
        String s = null;
        try
        {
          s = (String)transferable.getTransferData(DataFlavor.stringFlavor);
        }
        catch (Exception ex)
        {}

        event.getDropTargetContext().dropComplete(true);

        //Position d'insertion calculée selon une hauteur de ligne de 19 pixels
        double posDouble=(event.getLocation().getY()/19);
        int pos=(int)Math.round(posDouble);
        if (pos>((DefaultListModel)getModel()).getSize())
            pos=((DefaultListModel)this.getModel()).getSize();
        intIndexToInsert=pos;
        addElementInList(s,pos);
      }
      else event.rejectDrop();
    }

    public void dropActionChanged(DropTargetDragEvent dropTargetDragEvent)
    {
    }


    public void dragGestureRecognized(DragGestureEvent dragGestureEvent)
    {
        // These are recorded before the drag starts because removeElementFromList needs the
        // original index and size after the copy has been inserted.
        objectToDelete = this.getSelectedValue();
        intIndexToDelete = this.getSelectedIndex();
        countBeforeDrag=model.getSize();
        String selectedLetter = (String)this.getSelectedValue();
        if(selectedLetter != null)
        {
            dragGestureEvent.startDrag(null, new StringTransferable(selectedLetter),this);
        }
    }


    //après le drop, on supprime la lettre
    public void dragDropEnd(DragSourceDropEvent dragSourceDropEvent)
    {
        // Only a successful drop removes the original; a cancelled drag leaves the list unchanged.
        if(dragSourceDropEvent.getDropSuccess())
          removeElementFromList();
    }

    public void dragEnter(DragSourceDragEvent dragSourceDragEvent)
    {
    }

    public void dragExit(DragSourceEvent dragSourceEvent)
    {
    }

    public void dragOver(DragSourceDragEvent dragSourceDragEvent)
    {
    }

    public void dropActionChanged(DragSourceDragEvent dragSourceDragEvent)
    {
    }

    public void addElementInList(Object s, int pos)
    {
        ((DefaultListModel)this.getModel()).insertElementAt(s,pos);
        this.setSelectedIndex(pos);
        this.revalidate();
    }

    public void removeElementFromList()
    {
        // The size grows only when the drop landed in this list. In A B C, dragging C (index 2) to
        // row 0 gives C A B C; 2 > 0, so index 3 is removed, leaving C A B. Dragging A (index 0)
        // to row 3 gives A B C A; index 0 is removed, leaving B C A.
        if (countBeforeDrag<((DefaultListModel)this.getModel()).getSize())
        {
            //L'original est décalé d'un cran si la copie a été insérée avant lui
            if (intIndexToDelete>intIndexToInsert)
                intIndexToDelete++;
            model.remove(intIndexToDelete);
        }
        this.revalidate();
    }


      public class StringTransferable implements Transferable
      {
        private String s;
        public DataFlavor[] flavors = { DataFlavor.stringFlavor };
        public StringTransferable(String sRef)
        {
          s = sRef;
        }
        public synchronized DataFlavor[] getTransferDataFlavors()
        {
          return flavors;
        }
        /**
         * Only the string flavor is offered. getTransferData raises UnsupportedFlavorException for
         * any other flavor.
         */
        public boolean isDataFlavorSupported(DataFlavor flavor)
        {
          return DataFlavor.stringFlavor.equals(flavor);
        }
        public Object getTransferData(DataFlavor flavor)
          throws IOException, UnsupportedFlavorException
          {
            if(DataFlavor.stringFlavor.equals(flavor))
            {
              return s;
            }
            throw new UnsupportedFlavorException(flavor);
          }
      }
}

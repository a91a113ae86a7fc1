/*
 * Single-selection JList of quiz media that acts as both a drag source and a drop target. Each
 * NQMedia is stored twice at the same index: as a white panel with its icon and name in the list
 * model for display, and as the object itself in a parallel Vector for lookup, so every add and
 * remove updates both. Dragging the selected entry carries the NQMedia itself as the transferred
 * data. Drops of that media flavor or of a file list are forwarded to the owner's library dialog
 * through ajouterMedia.
 */
package sollato;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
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
import java.io.File;
import java.util.List;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

public class ListMedia extends JList implements DragSourceListener, DragGestureListener, DropTargetListener
{
    /**
     * Display panels, kept index-aligned with list below.
     */
    DefaultListModel listModel = new DefaultListModel();
    /**
     * NQMedia objects at the same indexes as the panels in listModel.
     */
    Vector list = new Vector();
    DragSource dragSource = null;

    QuizFrame owner = null;

    /**
     * Registers this list as its own drop listener while fields are initialised, before the
     * constructor body runs.
     */
    DropTarget dropSite = new DropTarget( this, this );

    /**
     * Stays null if the DataFlavor constructor throws, because that exception is swallowed.
     */
    DataFlavor flavorMedia = null;

    private ImageIcon imgDrag = null;

    public ListMedia( QuizFrame ownerRef )
    {
        super();

        this.owner = ownerRef;

        this.setModel( listModel );
        // A fixed height of 20 pixels spares the list from measuring every row's panel.
        super.setFixedCellHeight( 20 );
        this.setCellRenderer( new CustomCellRenderer() );

        dragSource = new DragSource();
        // Drags are started only for the move action, while drops on this list are accepted as
        // copies.
        dragSource.createDefaultDragGestureRecognizer(this, DnDConstants.ACTION_MOVE, this );

        this.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );

        try
        {
            flavorMedia = new DataFlavor( "application/x-netquiz-media", "media" );
        }
        catch (Exception e) {}

        //image de glisser, cherchée dans le répertoire de la première entrée du classpath
        String classPath = System.getProperty("java.class.path");
        // Only the first classpath entry is kept; for example "/opt/nq:/opt/lib/a.jar" gives
        // /opt/nq/nq3_files/draglib.gif.
        int separatorIndex = classPath.indexOf( File.pathSeparator );
        if ( separatorIndex != -1 )
        {
            classPath = classPath.substring( 0, separatorIndex );
        }
        classPath = classPath + File.separator;
        imgDrag = new ImageIcon( classPath + "nq3_files" + File.separator + "draglib.gif" );
    }
    
    public void addMedia( NQMedia media )
    {
        // Each media entry gets its own panel, which the renderer returns as is and only
        // recolours.
        JPanel panelBuffer = new JPanel( new BorderLayout() );
        panelBuffer.setForeground( Color.black );
        panelBuffer.setBackground( Color.white );
        ImageIcon image = media.getIcon();
        JLabel labelIcon = new JLabel( image );
        labelIcon.setHorizontalAlignment( SwingConstants.LEADING );
        labelIcon.setVerticalAlignment( SwingConstants.TOP );
        // The icon is added first, so the text label is child 1, which the renderer depends on.
        panelBuffer.add( labelIcon, BorderLayout.WEST );
        JLabel labelText = new JLabel( media.toString() );
        
        panelBuffer.add( labelText, BorderLayout.CENTER );
        
        listModel.addElement( panelBuffer );
        list.addElement( media );
    }
    
    /**
     * The index must be valid in both collections; removing from only one would break the index
     * alignment.
     */
    public void removeMedia( int index )
    {
        listModel.remove( index );
        list.remove( index );
    }
    
    public void removeAllMedias()
    {
        listModel.removeAllElements();
        list.removeAllElements();
    }
    
    public NQMedia getSelectedMedia()
    {
        // Requires a selection, because an index of -1 makes Vector.get throw; the dialog's
        // callers check for this first.
        return (NQMedia)list.get( getSelectedIndex() );
    }
    
    /**
     * Renders each row by returning the stored panel itself and setting its colours on every
     * paint: light grey with white text when selected, white with black text otherwise.
     */
    class CustomCellRenderer implements ListCellRenderer {

    public CustomCellRenderer() {
    }

    public Component getListCellRendererComponent(
        JList list,
        Object value,
        int index,
        boolean isSelected,
        boolean cellHasFocus) {

            if( value == null ){ return null; }

            Component component = (Component)value;
            JPanel panel = (JPanel)value;
            JLabel label = (JLabel)panel.getComponent(1);

            panel.setBackground( ((isSelected)?Color.lightGray:Color.white) );
            label.setForeground( ((isSelected)?Color.white:Color.black) );

            return component;
    }
  }
    
    public void dragDropEnd(DragSourceDropEvent dsde) {
    }

    public void dragEnter(DragSourceDragEvent dsde) {
    }

    public void dragExit(DragSourceEvent dse) {
    }

    public void dragOver(DragSourceDragEvent dsde) {
    }

    public void dropActionChanged(DragSourceDragEvent dsde) {
    }

    /**
     * The selected NQMedia is cast to Transferable, so it must implement that interface; with a
     * null cursor the default drag cursor is used, and draglib.gif is shown at offset (0,0).
     */
    public void dragGestureRecognized(DragGestureEvent dge) {
        if(this.getSelectedIndex() == -1) return;

        Transferable t = (Transferable)list.get( this.getSelectedIndex() );

        if ( t != null )
        {
            dge.startDrag(null, imgDrag.getImage(), new Point(0,0), t, this );
        }
    }
    
    public void dragEnter(DropTargetDragEvent dtde) {}
    
    public void dragExit(DropTargetEvent dte) {}
    
    public void dragOver(DropTargetDragEvent dtde)
    {
        // Drags offering neither the media flavor nor a file list are refused while they hover.
        if( !( dtde.isDataFlavorSupported(flavorMedia) ||
            dtde.isDataFlavorSupported(DataFlavor.javaFileListFlavor) ) )
        {
            dtde.rejectDrag();
        }
    }
    
    public void drop(DropTargetDropEvent dtde)
    {
        Transferable transferable = dtde.getTransferable();
        // The media flavor is checked first, so a drag offering both flavors is handled as a
        // single media.
        if (transferable.isDataFlavorSupported( flavorMedia ) )
        {
            dtde.acceptDrop(DnDConstants.ACTION_COPY);
            NQMedia newMedia = null;
            try
            {
                newMedia = (NQMedia) transferable.getTransferData(flavorMedia);
            }
            catch (Exception e){}
            
            // Nothing is added when the dragged media could not be read.
            if (newMedia != null) owner.frmLibrairie.ajouterMedia( newMedia.getFile() );
            // The drop is reported complete even when nothing could be read.
            dtde.getDropTargetContext().dropComplete(true);              
        }
        else if ( transferable.isDataFlavorSupported( DataFlavor.javaFileListFlavor ) )
        {
            dtde.acceptDrop( DnDConstants.ACTION_COPY );
            List fileList = null;
            
            try
            {
                fileList = (List) transferable.getTransferData( DataFlavor.javaFileListFlavor );
            }
            catch (Exception e){System.out.println(e);}
            
            // The null check in the loop condition skips the loop when reading the file list
            // failed. ajouterMedia skips files the filter rejects and any name already in the
            // library.
            for(int i = 0; fileList != null && i < fileList.size(); i++)
            {
                owner.frmLibrairie.ajouterMedia( (File)fileList.get( i ) );
            }
            dtde.getDropTargetContext().dropComplete( true );
        }
        else
        {
            // Any other data flavor is refused outright.
            dtde.rejectDrop();
        }
    }
    
    public void dropActionChanged(DropTargetDragEvent dtde) {}
    
}

/*
 * Shows the image, sound and video attached to the current Mediaable as three stacked labels and
 * keeps that object's file names in step with what the labels show. showThis must be called first:
 * it sets the shared mediaable field, which the display methods write to and which drops and
 * popups check before acting. Media dropped on any label is added to the owner's library and then
 * routed by its type to displayImage, displaySon or displayVideo. A right-click or Ctrl-click
 * records the clicked label in clickedComp, and the popup's remove and play actions read that
 * field later.
 */
package sollato;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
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
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;

public class PanelMedia extends JPanel implements DropTargetListener, DragGestureListener{

  BorderLayout borderLayout1 = new BorderLayout();

  JLabel lblImage = new JLabel();
  JLabel lblSon = new JLabel();
  JLabel lblVideo = new JLabel();

  /**
   * Each drop site registers one label with this panel as its listener; all three share the same
   * drag and drop handlers.
   */
  DropTarget dropSite1=null;
  DropTarget dropSite2=null;
  DropTarget dropSite3=null;

  DataFlavor flavorMedia=null;

  /**
   * Stays null until showThis is called; drop and popupEvent do nothing useful while it is null.
   */
  Mediaable mediaable=null;
  QuizFrame owner=null;
  frmPrincipal parent;

  /**
   * Only the first class path entry is kept, in the constructor, and used as the base directory
   * for the icon files.
   */
  String classPath = System.getProperty("java.class.path");

  ImageIcon iconSon=null, iconSonOff=null;
  ImageIcon iconVideo=null, iconVideoOff=null;
  ImageIcon iconImageOff=null;

  // composantes du popup
  JPopupMenu popmenuMedia = new JPopupMenu();
  JMenuItem menuRetirer = null;
  JMenuItem menuRetirerTous = null;
  JMenuItem menuJouer = null;
  JMenuItem menuVisible = null;
  /**
   * Written by popupEvent when the menu is shown, and compared against the three labels by the
   * menu actions.
   */
  Component clickedComp = null;

  /**
   * Cree un nouveau PanelMedia.
   */
  public PanelMedia(frmPrincipal parentRef, QuizFrame ownerRef){
    parent=parentRef;
    owner=ownerRef;

    // Exceptions from jbInit are only printed, so the constructor still registers the drop targets
    // and builds the popup.
    try {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }

    dropSite1=new DropTarget(lblImage, this);
    dropSite2=new DropTarget(lblSon, this);
    dropSite3=new DropTarget(lblVideo, this);

    try {
      flavorMedia=new DataFlavor(NQMedia.MIME_TYPE, "media");
    } catch (Exception e) {}

    // initialisation des icones
    int sepIndex = classPath.indexOf(File.pathSeparator);
    if (sepIndex >= 0)
      classPath = classPath.substring(0, sepIndex);
    classPath = classPath + File.separator;
    iconSon = new ImageIcon(classPath+"nq3_files"+File.separator+"son.gif");
    iconSonOff = new ImageIcon(classPath+"nq3_files"+File.separator+"son_off.gif");
    iconVideo = new ImageIcon(classPath+"nq3_files"+File.separator+"quicktime.gif");
    iconVideoOff = new ImageIcon(classPath+"nq3_files"+File.separator+"quicktime_off.gif");
    iconImageOff = new ImageIcon(classPath+"nq3_files"+File.separator+"image_off.gif");

    // création et ajout des menus du popup
    menuRetirer = new JMenuItem("Retirer <vide>");
    menuRetirer.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        retirerMedia(e);
      }
    });
    popmenuMedia.add(menuRetirer);

    menuRetirerTous = new JMenuItem("Retirer tous les médias");
    menuRetirerTous.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        retirerTousMedia();
      }
    });
    popmenuMedia.add(menuRetirerTous);

    menuJouer = new JMenuItem("Jouer <vide>");
    menuJouer.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jouerMedia(e);
      }
    });
    popmenuMedia.add(menuJouer);

    popmenuMedia.setBorder(BorderFactory.createLineBorder(new Color(94, 103, 117), 1));

    // couleurs du texte
    lblImage.setForeground(Global.textColor);
    lblSon.setForeground(Global.textColor);
    lblVideo.setForeground(Global.textColor);
  }

  /**
   * Fixes each label at 590x33 and stacks them north, center and south; a mouse release on any of
   * them goes to popupEvent.
   */
  private void jbInit() throws Exception{
    lblImage.setMaximumSize(new Dimension(590, 33));
    lblImage.setPreferredSize(new Dimension(590, 33));
    lblImage.setMinimumSize(new Dimension(590, 33));
    lblImage.setHorizontalAlignment(SwingConstants.CENTER);
    lblImage.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mouseReleased(MouseEvent e) {
        popupEvent(e);
      }
    });
    this.setLayout(borderLayout1);
    lblSon.setBackground(Color.white);
    lblSon.setMaximumSize(new Dimension(590, 33));
    lblSon.setPreferredSize(new Dimension(590, 33));
    lblSon.setMinimumSize(new Dimension(590, 33));
    lblSon.setHorizontalAlignment(SwingConstants.CENTER);
    lblSon.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mouseReleased(MouseEvent e) {
        popupEvent(e);
      }
    });
    lblVideo.setMaximumSize(new Dimension(590, 33));
    lblVideo.setPreferredSize(new Dimension(590, 33));
    lblVideo.setMinimumSize(new Dimension(590, 33));
    lblVideo.setHorizontalAlignment(SwingConstants.CENTER);
    lblVideo.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mouseReleased(MouseEvent e) {
        popupEvent(e);
      }
    });
    add(lblImage, BorderLayout.NORTH);
    add(lblSon, BorderLayout.CENTER);
    add(lblVideo, BorderLayout.SOUTH);
  }

  /*
   * Sets the image in this panel
   */
  private void setImage(String mediaName){
    // The path is the library folder and the name joined with no separator added. An empty name or
    // a missing file goes to displayImage(null), which also writes "" back into mediaable.
    File media = new File(owner.getLibrairieFolder()+mediaName);
    if (!mediaName.equals("") && media.exists()){
      displayImage(new NQMedia(media));
    } else {
      displayImage(null);
    }
  }

  /*
   * Sets the automatic sound in this panel
   */
  private void setSon(String mediaName){
    // Same rule as setImage: an empty name or a missing file clears the sound and stores "" in
    // mediaable.
    File media = new File(owner.getLibrairieFolder()+mediaName);
    if (!mediaName.equals("") && media.exists()){
      displaySon(new NQMedia(media));
    } else {
      displaySon(null);
    }
  }

  /*
   * Sets the automatic video in this panel
   */
  private void setVideo(String mediaName){
    // Same rule as setImage, applied to the video label.
    File media = new File(owner.getLibrairieFolder()+mediaName);
    if (!mediaName.equals("") && media.exists()){
      displayVideo(new NQMedia(media));
    } else {
      displayVideo(null);
    }
  }

  /*
   * Displays an image
   * The passed media MUST be an image,
   * if it is not, nothing will happen
   */
  private void displayImage(NQMedia mediaRef){

    // Clearing restores the off icon, sizes the label at 490x33 and the panel at 490x99, which is
    // three 33-pixel rows, and empties the image name in mediaable.
    if (mediaRef==null) {
      lblImage.setIcon(null);
      Dimension dimension=new Dimension(490, 33);
      lblImage.setPreferredSize(dimension);
      setPreferredSize(new Dimension(490, 99));
      lblImage.setIcon(iconImageOff);
      lblImage.setText("Aucune image");
      mediaable.setImage("");
      revalidate();
      return;
    } else {
        // type 2 : image
        if (mediaRef.getType() != NQMedia.IMAGE) {
            return;
        }
    }

        double newH, newW;
        ImageIcon imageBScale = new ImageIcon(mediaRef.getFile().getPath());
        // The scale is a percentage; a 200x100 image at scale 50 becomes 100x50.
        newH = imageBScale.getIconHeight() * (mediaable.getImageScale() / 100.0);
        newW = imageBScale.getIconWidth() * (mediaable.getImageScale() / 100.0);

        // redimentioner l'image (au moins un pixel de chaque côté, une taille nulle ne se redimensionne pas)
        ImageIcon img = new ImageIcon(imageBScale.getImage().getScaledInstance(Math.max((int)newW, 1), Math.max((int)newH, 1), java.awt.Image.SCALE_FAST));
        lblImage.setText(null);
        lblImage.setIcon(img);
        // grandeurs
        int w = img.getIconWidth();
        int h = img.getIconHeight();
        Dimension dimension = new Dimension(w, h);
        // Adds 66 pixels to the image height to leave room for the two 33-pixel sound and video
        // rows.
        setPreferredSize(new Dimension(w, h + 66));
        lblImage.setPreferredSize(dimension);
        revalidate();
        // The owner repacks after revalidate so that its layout takes the panel's new preferred
        // size.
        owner.packJpanel2();
        
        // Only the file name is stored; setImage rebuilds the full path from the library folder.
        mediaable.setImage(mediaRef.getFile().getName());

    }

  /**
   * Remet les labels du PanelMedia à leur état par défaut.
   */
    public void reset() {
        lblImage.setMaximumSize(new Dimension(590, 33));
        lblImage.setPreferredSize(new Dimension(590, 33));
        lblImage.setMinimumSize(new Dimension(590, 33));
        lblImage.setHorizontalAlignment(SwingConstants.CENTER);
        lblImage.setText("Aucune image");
        lblImage.setIcon(iconImageOff);

        lblSon.setMaximumSize(new Dimension(590, 33));
        lblSon.setPreferredSize(new Dimension(590, 33));
        lblSon.setMinimumSize(new Dimension(590, 33));
        lblSon.setHorizontalAlignment(SwingConstants.CENTER);
        lblSon.setText("Aucun son");
        lblSon.setIcon(iconSonOff);

        lblVideo.setMaximumSize(new Dimension(590, 33));
        lblVideo.setPreferredSize(new Dimension(590, 33));
        lblVideo.setMinimumSize(new Dimension(590, 33));
        lblVideo.setHorizontalAlignment(SwingConstants.CENTER);
        lblVideo.setText("Aucun vidéo");
        lblVideo.setIcon(iconVideoOff);
        setPreferredSize(new Dimension(590, 100));
    }

  /*
   * Displays sound
   */
  private void displaySon(NQMedia mediaRef){

    // The media type is not checked here; a non-null media always shows its file name with the
    // sound icon and stores that name.
    if (mediaRef==null){
      lblSon.setText("Aucun son");
      lblSon.setIcon(iconSonOff);
      mediaable.setSon("");
      return;
    } else {
      lblSon.setText(mediaRef.getFile().getName());
      lblSon.setIcon(iconSon);
      mediaable.setSon(mediaRef.getFile().getName());
    }
  }

  /*
   * Displays video
   */
  private void displayVideo(NQMedia mediaRef){

    // Works like displaySon: null clears the label and stores "", anything else shows and stores
    // its file name.
    if (mediaRef==null){
      lblVideo.setText("Aucun vidéo");
      lblVideo.setIcon(iconVideoOff);
      mediaable.setVideo("");
      return;
    } else {
      lblVideo.setText(mediaRef.getFile().getName());
      lblVideo.setIcon(iconVideo);
      mediaable.setVideo(mediaRef.getFile().getName());
    }
  }

  public void save(){
  }

  /*
   * Shows the informations of the Question passed in
   * argument
   */
  public void showThis(Mediaable mediaableRef){
    mediaable=mediaableRef;
    setImage(mediaable.getImage());
    setSon(mediaable.getSon());
    setVideo(mediaable.getVideo());
  }

  public void changeBgColor(Color colRef){
    lblImage.setBackground(colRef);
    lblVideo.setBackground(colRef);
    lblSon.setBackground(colRef);
    this.setBackground(colRef);
  }

  /* Drag'n'Drop related implementations */

  public void dragEnter(DropTargetDragEvent dtde) {
    // Any drag is accepted on entry; dragOver then rejects data that does not carry the media
    // flavor.
    dtde.acceptDrag(DnDConstants.ACTION_MOVE);
  }

  public void dragExit(DropTargetEvent dte) {}

  public void dragOver(DropTargetDragEvent dtde) {
    // Q: Is drag data valid for this drop target?
    if (!dtde.isDataFlavorSupported(flavorMedia)) {
      dtde.rejectDrag();
    }
  }

  public void drop(DropTargetDropEvent dtde) {
    // Q: Is data transferable in required flavors?
    Transferable transferable = dtde.getTransferable();
    // A drop is refused before any question is shown, because the display methods write to
    // mediaable.
    if (!transferable.isDataFlavorSupported(flavorMedia) ||
        mediaable==null) {
      dtde.rejectDrop();
      return;
    }

    dtde.acceptDrop(DnDConstants.ACTION_MOVE);

    NQMedia newMedia=null;
    try {
      // Any failure while reading the transfer data is swallowed here.
      newMedia=(NQMedia)transferable.getTransferData(flavorMedia);
    } catch (Exception e) {
    }

    // ajoute le media a la librairie
    newMedia.setFile(owner.frmLibrairie.ajouterMedia(newMedia.getFile()));
    // select the right method in order to print the media n the gui
    // types : 1 video, 2 image, 3 son
    switch (newMedia.getType()){
      // An image drop resets the scale to 100 and the image source to "" before drawing, so a new
      // image first appears at full size.
      case NQMedia.IMAGE:
        mediaable.setImageScale(100);
        mediaable.setImageSource("");
        displayImage(newMedia);
        break;
      case NQMedia.SON:
        displaySon(newMedia);
        break;
      case NQMedia.QUICKTIME:
        displayVideo(newMedia);
        break;
    }

    // The drop is reported complete even when the type matched no case and nothing was displayed.
    dtde.getDropTargetContext().dropComplete(true);
  }

  public void dropActionChanged(DropTargetDragEvent dtde) {
  }

  public void dragGestureRecognized(DragGestureEvent dge){
    // syntax non utilisee ici
  }

  /**
   * Popup Menu related implementations
   */

  void popupEvent(MouseEvent e){
    // Ctrl held with a click is also accepted as a popup request, alongside the platform popup
    // trigger on release; there is none before a question is shown.
    if ((e.isPopupTrigger() || e.isControlDown()) && mediaable!=null){
      // Texts and enabled states are reset on each popup. Items are enabled again only when the
      // clicked label has a non-empty name. Example: a sound named "a.wav" gives "Retirer a.wav"
      // and "Jouer a.wav".
      Component comp = e.getComponent();

      menuRetirer.setText("Retirer <vide>");
      menuJouer.setText("Jouer <vide>");
      enablePopup(false);
      if (comp.equals(lblImage) && !mediaable.getImage().equals("")){
        menuRetirer.setText("Retirer "+mediaable.getImage());
        // On the image label, the second item opens the resizer through jouerMedia instead of
        // playing anything.
        menuJouer.setText("Modifier "+mediaable.getImage());
        enablePopup(true);
      } else if (comp.equals(lblSon) && !mediaable.getSon().equals("")){
        menuRetirer.setText("Retirer "+mediaable.getSon());
        menuJouer.setText("Jouer "+mediaable.getSon());
        enablePopup(true);
      } else if (comp.equals(lblVideo) && !mediaable.getVideo().equals("")){
        menuRetirer.setText("Retirer "+mediaable.getVideo());
        menuJouer.setText("Jouer "+mediaable.getVideo());
        enablePopup(true);
      }
      // enablePopup(false) also disabled remove-all; it is re-enabled here when any of the three
      // getters returns a non-null name.
      if (mediaable.getImage()!=null || mediaable.getSon()!=null || mediaable.getVideo()!=null){
        menuRetirerTous.setEnabled(true);
      }
      popmenuMedia.show(comp, e.getX(), e.getY());
      // Recorded after the menu is shown, for the action handlers to read.
      clickedComp = comp;
    }
  }

  void enablePopup(boolean enabled){
    // Applies to every popup item, remove-all included.
    for (int i=0; i<popmenuMedia.getComponentCount(); i++)
      popmenuMedia.getComponent(i).setEnabled(enabled);
  }

  /**
   * Clearing goes through the setters with "", which resets the label and empties the matching
   * name in mediaable.
   */
  void retirerMedia(ActionEvent e){
    if (clickedComp.equals(lblImage)) setImage("");
    else if (clickedComp.equals(lblSon)) setSon("");
    else if (clickedComp.equals(lblVideo)) setVideo("");
  }

  /**
   * Clears all three labels and empties all three names in mediaable.
   */
  void retirerTousMedia(){
    setImage("");
    setSon("");
    setVideo("");
  }

  /**
   * The image label opens ImageResizer on the current mediaable; the sound label plays its file;
   * any other label plays the video file through the library's video frame.
   */
  void jouerMedia(ActionEvent e){
    if (clickedComp.equals(lblImage)){
      new ImageResizer(parent,mediaable, this);
    
    } else {
      File fileToPlay;
      if (clickedComp.equals(lblSon)){
        fileToPlay = new File(owner.getLibrairieFolder()+mediaable.getSon());
      } else{
          fileToPlay = new File(owner.getLibrairieFolder()+mediaable.getVideo());
      }
      owner.frmLibrairie.frameVideo.play(fileToPlay);
    }
  }
}

/*
 * A Swing list whose row 0 holds a welcome entry and whose later rows hold Question objects. It is
 * both the drag source and the drop target for moving questions. A drag gesture records the
 * selected question, its row and the list size. A drop inserts a copy at the row under the mouse,
 * and when the drop succeeds the source removes the original. A popup menu offers cut, copy,
 * paste, delete, properties and rename, with the clipboard kept in owner.parent.questionToPaste.
 * After structural changes, refreshQuizVector rebuilds the quiz's question vector from the list
 * model, skipping row 0.
 */
package sollato;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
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
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.text.StyledDocument;

public class QList extends JList implements DropTargetListener, DragSourceListener, DragGestureListener
{
  DropTarget dropTarget = null;
  DragSource dragSource = null;
  DataFlavor flavorQuestion = null;
  Quiz quiz = null;
  QuizFrame owner = null;
  ListQuestion master = null;
  /**
   * Drag state shared between dragGestureRecognized, drop and removeElementFromList: the dragged
   * object and its row, the row where the copy went, and the model size when the drag started.
   */
  Object objectToDelete = null;
  int intIndexToDelete = 0;
  int intIndexToInsert = 0;
  int countBeforeDrag = 0;

  JPopupMenu popmenuQuestion = new JPopupMenu();
  JMenuItem menuSupprimer = null;
  JMenuItem menuPropriete = null;
  JMenuItem menuRenommer = null;
  JMenuItem menuCopier = null;
  JMenuItem menuCouper = null;
  JMenuItem menuColler = null;
  
  private Graphics screengc;
  private Image buffer;  
  private ImageIcon imgDrag = null;
  /**
   * Last row passed to paintLine; starting at -1 lets the first dragOver call repaint.
   */
  private int oldPos = -1;
  private boolean paintLine = false;
  
  public QList(QuizFrame ownerRef, Quiz quizRef, ListQuestion masterRef)
  {
    super();

    quiz = quizRef;
    owner = ownerRef;
    master = masterRef;
    dropTarget = new DropTarget(this, this);
    dragSource = new DragSource();
    dragSource.createDefaultDragGestureRecognizer(this,DnDConstants.ACTION_MOVE,this);
    // Builds the image path from the first class path entry only: "classes:lib/x.jar" on Unix
    // gives "classes/", so the icon is read from "classes/nq3_files/dragquestion.gif".
    String classPath = System.getProperty("java.class.path");
    classPath = (classPath.indexOf(File.pathSeparator) < 0 ? classPath : classPath.substring(0, classPath.indexOf(File.pathSeparator))) + File.separator;
    imgDrag = new ImageIcon(classPath + "nq3_files" + File.separator + "dragquestion.gif");
    // The DataFlavor constructor declares a checked exception; if it is thrown, flavorQuestion
    // stays null.
    try
    {
      flavorQuestion = new DataFlavor("application/x-netquiz-question", "question");
    }
    catch(Exception e){}

    menuCouper = new JMenuItem("Couper");
    menuCouper.addActionListener(new ActionListener(){ public void actionPerformed(ActionEvent e){ couper(e); } });
    popmenuQuestion.add(menuCouper);
    menuCopier = new JMenuItem("Copier");
    menuCopier.addActionListener(new ActionListener(){ public void actionPerformed(ActionEvent e){ copier(e); } });
    popmenuQuestion.add(menuCopier);
    menuColler = new JMenuItem("Coller");
    menuColler.addActionListener(new ActionListener(){ public void actionPerformed(ActionEvent e){ coller(e); } });
    popmenuQuestion.add(menuColler);
    popmenuQuestion.addSeparator();
    menuSupprimer = new JMenuItem("Supprimer");
    menuSupprimer.addActionListener(new ActionListener(){ public void actionPerformed(ActionEvent e){ supprimerQuestion(e); } });
    popmenuQuestion.add(menuSupprimer);
    menuPropriete = new JMenuItem("Propriétés ...");
    menuPropriete.addActionListener(new ActionListener(){ public void actionPerformed(ActionEvent e){ afficherPropriete(e); } });
    popmenuQuestion.add(menuPropriete);
    menuRenommer = new JMenuItem("Renommer ...");
    menuRenommer.addActionListener(new ActionListener(){ public void actionPerformed(ActionEvent e){ renommerQuestion(e); } });
    popmenuQuestion.add(menuRenommer);
    popmenuQuestion.setBorder(BorderFactory.createLineBorder(new Color(94, 103, 117), 1));


    // A plain release switches the current question, a popup trigger or Ctrl-release opens the
    // menu, and selecting the welcome entry only refreshes the owner's display.
    addMouseListener(new MouseAdapter()
                      {
                        public void mouseReleased(MouseEvent e)
                        {
                          if(getSelectedValue() instanceof InfoAccueil)
                          {
                            owner.actualiserAffichage();
                            return;
                          }
                         
                          if(!e.isPopupTrigger() && !e.isControlDown())
                          {
                            // enregistrerQuestionActuelle runs before the new question is set,
                            // while the owner still holds the previous one.
                            owner.enregistrerQuestionActuelle();
                            if(getSelectedIndex() == -1) return;
                            owner.setQuestActuelle((Question)getSelectedValue());
                          }
                          else
                          {
                            popupEvent(e);
                          }
                        }
                      });
  }

  public QList()
  {
  }

  /***
  * DropTargetListener events
  ***/
  public void dragEnter(DropTargetDragEvent event)
  {
    // Only drags carrying the question flavor are accepted, and only as moves.
    if(event.isDataFlavorSupported(flavorQuestion))
    {
      event.acceptDrag(DnDConstants.ACTION_MOVE);
    }
    else
    {
      event.rejectDrag();
    }
  }
  
  public void dragExit(DropTargetEvent event){}
  
  public void dragOver(DropTargetDragEvent event)
  {
    if(!event.isDataFlavorSupported(flavorQuestion))
    {
      event.rejectDrag();
    }
    
    // position de la souris
    double posDouble = event.getLocation().getY()/19;
    int pos = (int)Math.round(posDouble);
    
    if(pos > ((DefaultListModel)getModel()).getSize())
    {
      pos = ((DefaultListModel)getModel()).getSize();
    }
    
    paintLine(pos);
  }
  
  /**
   * Repaints only when the target gap changes, not on every dragOver event.
   */
  private void paintLine(int pos)
  {
    if(pos == oldPos) return;
    oldPos = pos;
    repaint();
  }
  
  public void drop(DropTargetDropEvent event)
  {
    Transferable transferable = event.getTransferable();
    if(transferable.isDataFlavorSupported(flavorQuestion))
    {
      event.acceptDrop(DnDConstants.ACTION_MOVE);
      Question question = null;
      try
      {
        // The list receives a copy made with getCopy, not the transferred object; if the transfer
        // throws, question stays null.
        Question transferred = (Question)transferable.getTransferData(flavorQuestion);
        question = (Question)transferred.getCopy();
      }
      catch(Exception e){}
      event.getDropTargetContext().dropComplete(true);
      
      // position de la souris
      double posDouble = event.getLocation().getY()/19;
      int pos = (int)Math.round(posDouble);
      
      pos = Math.min(pos, ((DefaultListModel)getModel()).getSize());
      pos = Math.max(pos, 1);
      
      intIndexToInsert = pos;
      
      // Registers the question's media files in the owner's library before the question is
      // inserted.
      transferMedias(question);
      addElementInList(question, pos);
    }
    else
    {
      event.rejectDrop();
    }
  }
  
  public void dropActionChanged(DropTargetDragEvent event){}
  
  /**
   * DragGestureListener
   */
  public void dragGestureRecognized(DragGestureEvent event)
  {
    // Only Question rows start a drag; the welcome entry returns early. The row and size are
    // recorded so the end of the drag can tell whether this list grew.
    owner.enregistrerQuestionActuelle();
    objectToDelete = getSelectedValue();    
    if(!(objectToDelete instanceof Question)) return;
    intIndexToDelete = getSelectedIndex();
    countBeforeDrag = ((DefaultListModel)getModel()).getSize();
    Transferable selectedQuestion = (Transferable)getSelectedValue();
    if(selectedQuestion != null)
    {
      try
      {
        // The selected Question itself serves as the Transferable, and the drag image's offset is
        // (0, 0).
        event.startDrag(null, imgDrag.getImage(), new Point(0, 0), selectedQuestion, this);
      }
      catch(Exception e){}
    }
  }

  /**
   * DragSourceListener
   */

  public void dragDropEnd(DragSourceDropEvent event)
  {
    // On a successful drop, the original is removed by removeElementFromList.
    if(event.getDropSuccess())
    {
      removeElementFromList();
    }
  }

  public void dragEnter(DragSourceDragEvent event){}

  public void dragExit(DragSourceEvent event){}

  public void dragOver(DragSourceDragEvent event){}

  public void dropActionChanged(DragSourceDragEvent event){}
  

  /**
   * Clamps pos to [1, size]: with 5 rows, pos 0 becomes 1 and pos 12 becomes 5, which appends. The
   * item is then selected and made current, so it must be a Question.
   */
  public void addElementInList(Object item, int pos)
  {
    pos = Math.max(pos, 1); // jamais au dessus de la page d'accueil

    pos = Math.min(((DefaultListModel)getModel()).getSize(), pos);
    ((DefaultListModel)getModel()).insertElementAt(item, pos);
    setSelectedIndex(pos);
    owner.setQuestActuelle((Question)item);
    master.adjustListHeight();
    revalidate();
    // Paints a fixed 1000×1000 pixel area at once instead of waiting for the repaint queue.
    paintImmediately(0, 0, 1000, 1000);
    refreshQuizVector();
  }
  
  /**
   * Acts only if the list gained a row during the drag, i.e. the copy was dropped into this list.
   * Removal goes by object reference, so the original goes and the copy from drop stays.
   */
  public void removeElementFromList()
  {
    if(countBeforeDrag < ((DefaultListModel)getModel()).getSize())
    {
      // A copy inserted above the original pushes it down one row: original at 4, copy at 2,
      // original now at 5.
      if(intIndexToDelete > intIndexToInsert)
      {
        intIndexToDelete++;
      }
      master.removeElement(objectToDelete);
    }
    revalidate();
    refreshQuizVector();
  }
  
  /**
   * Refresh the Vector.
   */ 
  public void refreshQuizVector()
  {
    // Clears the quiz's vector and refills it from model rows 1 onward, so its order matches the
    // list without the welcome row.
    Vector temp = quiz.getQuestions();
    temp.removeAllElements();
    Object[] questions = ((DefaultListModel)getModel()).toArray();
    for(int i = 1; i < questions.length; i++)
    {
      temp.addElement(questions[i]);
    }
  }

  public void supprimerQuestion(ActionEvent e)
  {
    // Deletion needs a Yes answer; any other answer, including closing the dialog, cancels.
    int intReponse = JOptionPane.showConfirmDialog(owner, "Voulez-vous vraiment supprimer cette question ?", "Confirmation", JOptionPane.YES_NO_OPTION);
    if(intReponse != JOptionPane.YES_OPTION)
    {
      return;
    }
    // This local shadows the drag-state field of the same name, so a delete leaves the drag state
    // unchanged.
    int intIndexToDelete = getSelectedIndex();
    if(intIndexToDelete == -1)
    {
      return;
    }
    master.removeElementAt(intIndexToDelete);
    int intIndexToSelect = intIndexToDelete;
    // The same row is selected again, or the one before it if the last row was deleted: deleting
    // row 4 of 5 leaves size 4, so row 3 is selected. If only the welcome row is left, a new
    // question is created instead.
    if(getModel().getSize() > 1)
    {
      if(intIndexToSelect == getModel().getSize())
      {
        intIndexToSelect--;
      }
      setSelectedIndex(intIndexToSelect);
      owner.setQuestActuelle((Question)getSelectedValue());
      // Keeps the quiz's number of questions shown no larger than its question count after the
      // removal.
      if(owner.quiz.getShowingQuestion() > owner.quiz.getQuestionCount())
      {
        owner.quiz.setShowingQuestions(owner.quiz.getQuestionCount());
      }
    }
    else
    {
      owner.nouvelleQuestion();
    }
    refreshQuizVector();
  }

  final void afficherPropriete(ActionEvent e)
  {
    owner.showPropFrame();
  }

  public void renommerQuestion(ActionEvent e)
  {
    new NetquizDialogRename(owner, owner.questActuelle);
    paintImmediately(0, 0, 1000, 1000);
  }
  
  /**
   * Cut is copy plus removal of the current question; afterward row 1 is selected, creating a new
   * question first if none remain.
   */
  public void couper(ActionEvent e)
  {
    copier(e);
    master.removeElement(owner.questActuelle);
    refreshQuizVector();
    // Cutting the only question leaves a new one, as deleting it does.
    if(getModel().getSize() == 1)
    {
      owner.nouvelleQuestion();
    }
    setSelectedIndex(1);
    owner.setQuestActuelle((Question)getSelectedValue());
  }
  
  public void copier(ActionEvent e)
  {
    owner.enregistrerQuestionActuelle();
    // Stores a reference to the question; coller makes the copy at paste time, so each paste
    // inserts a separate question.
    owner.parent.questionToPaste = owner.questActuelle;
  }
  
  /**
   * Inserts a copy at the selected row, pushing the selected question down. A selection of -1 or 0
   * is clamped to row 1 by addElementInList.
   */
  public void coller(ActionEvent e)
  {
    if(owner.parent.questionToPaste != null)
    {
      owner.enregistrerQuestionActuelle();
      Question questionToPaste = (Question)owner.parent.questionToPaste.getCopy();
      int pos = getSelectedIndex();
      transferMedias(questionToPaste);
      addElementInList(questionToPaste, pos);
      setSelectedValue(questionToPaste, true);
      owner.setQuestActuelle(questionToPaste);
    }
  }
  
  final void popupEvent(MouseEvent e)
  {
    // Truncating division maps y to a row: y=45 gives row 2. Clicks below the last row are
    // ignored.
    long posLong = Math.round(e.getPoint().getY());
    int pos = (int)(posLong/19);
    
    if(pos >= getModel().getSize()) return;
    
    owner.enregistrerQuestionActuelle();
    setSelectedIndex(pos);
    
    if(!(getSelectedValue() instanceof Question))
    {
      owner.actualiserAffichage();
      return;
    }
    
    owner.setQuestActuelle((Question)getSelectedValue());

    // The menu is taken to be 120 pixels tall and is moved up to stay inside the list: with a list
    // height of 300 and y=250, it opens at y=180.
    int lh = getSize().height;
    int ph = 120;
    int py = e.getY();

    if((py+ph>lh))
    {
      py = lh-ph;
    }

    popmenuQuestion.show(this, e.getX(), py);
  }
  
  /**
    * internal question transfer
    *
    * @param question the question to paste
    */
  private void transferMedias(Question question)
  {
    File newMedia = null;
    File mediaToCopy = null;
    if(!question.getImage().equals(""))
    {
      mediaToCopy = new File(question.getLibrairieFolder() + question.getImage());
      owner.frmLibrairie.ajouterMedia(mediaToCopy);
    }
    if(!question.getSon().equals(""))
    {
      mediaToCopy = new File(question.getLibrairieFolder() + question.getSon());
      owner.frmLibrairie.ajouterMedia(mediaToCopy);
    }
    if(!question.getVideo().equals(""))
    {
      mediaToCopy = new File(question.getLibrairieFolder() + question.getVideo());
      owner.frmLibrairie.ajouterMedia(mediaToCopy);
    }
  
    if(question.isImage())
    {
      // Each answer choice's full text is taken as a file name; an exception while reading one
      // choice skips only that choice.
      for(int i = 0 ; i < question.getNbChoixReponses() ; i++)
      {
        try
        {                
          StyledDocument doc = question.getChoixReponse(i);
          String img = doc.getText(0, doc.getLength());
          mediaToCopy = new File(question.getLibrairieFolder() + img);
          owner.frmLibrairie.ajouterMedia(mediaToCopy);
        } 
        catch (Exception e) {}
      }
    }
    // For an image question, the aux document's text is taken as a media file name.
    if(question.getType() == Question.IMAGE)
    {          
      try 
      {                
        StyledDocument doc = question.getAux();
        String img = doc.getText(0, doc.getLength());
        mediaToCopy = new File(question.getLibrairieFolder() + img);
        owner.frmLibrairie.ajouterMedia(mediaToCopy);
      } 
      catch (Exception e) {}                   
    }
    // The hint's image, sound and video names are handled the same way as the question's own.
    if(!question.getIndice().getImage().equals(""))
    {
      mediaToCopy = new File(question.getLibrairieFolder() + question.getIndice().getImage());
      owner.frmLibrairie.ajouterMedia(mediaToCopy);
    }
    if(!question.getIndice().getSon().equals(""))
    {
      mediaToCopy = new File(question.getLibrairieFolder() + question.getIndice().getSon());
      owner.frmLibrairie.ajouterMedia(mediaToCopy);
    }
    if(!question.getIndice().getVideo().equals(""))
    {
      mediaToCopy = new File(question.getLibrairieFolder() + question.getIndice().getVideo());
      owner.frmLibrairie.ajouterMedia(mediaToCopy);
    }
  }
}

/*
 * Holds one quiz question: styled documents for the text, the answer choices, a second set of
 * choices and the feedback, plus scoring, display and media settings. The type code drives the
 * defaults, because setType calls reset to rewrite the instruction text and resize the slots for
 * that type. setNbChoixReponses keeps three parallel vectors the same length, and the getters fill
 * empty slots on demand. getCopy builds a separate question and copies each document through
 * StyledDocumentToolKit. The question also hands itself out for drag and drop or the clipboard
 * under one custom data flavor.
 */
package sollato;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.StyledDocument;

// Classe définissant une structure de données de type "question"
public class Question implements Serializable, Transferable, Cloneable, Mediaable
{
	/**
	 * Custom MIME type; it builds the single DataFlavor that isDataFlavorSupported and
	 * getTransferData accept.
	 */
	public static final String MIME_TYPE = "application/x-netquiz-question";
	private static final DataFlavor[] flavors =
	{
		new DataFlavor(Question.MIME_TYPE, "Question")
	};
	/**
	 * The type codes double as indexes into strTypes, so their order must match that array;
	 * setType uses LACUNE (4) to get the title "Lacune".
	 */
	public final static int CHOIX_MULTIPLE = 0;
	public final static int REPONSE_MULTIPLE = 1;
	public final static int VRAI_OU_FAUX = 2;
	public final static int TEST_DE_CLOSURE = 3;
	public final static int LACUNE = 4;
	public final static int DICTEE = 5;
	public final static int MISE_EN_ORDRE = 6;
	public final static int ASSOCIATION = 7;
	public final static int IMAGE = 8;
	public final static String[] strTypes =
	{
		"Choix multiple",
		"R\u00e9ponse multiple",
		"Vrai ou faux",
		"Test de closure",
		"Lacune",
		"Dict\u00e9e",
		"Mise en ordre",
		"Association",
		"Zones \u00e0 identifier"
	};

	/**
	 * Starts at -1 so the constructor's first setType always counts as a change and runs reset.
	 */
	private int intType = -1;
	private int intTypeAux = -1;

	private StyledDocument styTexte;
	private StyledDocument styAux;
	private String strShortTitle;
	/**
	 * These three vectors are resized together by setNbChoixReponses and always hold
	 * intNbChoixReponses slots; a slot may be null until its getter creates an empty document.
	 */
	private Vector styChoixReponses = new Vector();
	private Vector styChoixReponses2 = new Vector();
	private Vector styFeedback = new Vector();
	/**
	 * initQuestion always sizes this at 15 entries, whatever the choice count, so indexes of 15 or
	 * more throw in setReponse and getReponse.
	 */
	private int[] intReponses;
	private int intNbChoixReponses;
	private double dPonderation = 1.0;
	private boolean bIndiceShowing = true;
	private boolean bReponseShowing = true;
	private boolean bFeedbackShowing = true;
	private boolean bPanelMediaShowing = false;
	private boolean bConsigneShowing = true;
	private boolean bDisplayAnswerList = false;
	/**
	 * Field initializers run before the constructor body, so this document already exists when the
	 * reset triggered by setType writes into it.
	 */
	private StyledDocument styConsigne = StyledDocumentToolKit.getNew();

	private boolean bMustCheckAllAnswers = true;
	private boolean bIsImage = false;
	private boolean bIsAleatoire = true;
	private boolean bIsPonctuationEnabled = false;
	private boolean bIsCaseSensitive = false;

	private String image = "";
	private String son = "";
	private String video = "";
	private double dImageScale = 100.0;
	private String strImageSource = "";
	private double pondOrthographe = 0.1;

	private String strLibrairieFolder ="";

	private Indice indice = new Indice();
	private Annexe annexe = new Annexe();
	private boolean bIndicePanelShowing = false;
	private boolean bAnnexePanelShowing = false;

	/**
	 * reset fills this with the order 0 to 4 for MISE_EN_ORDRE and ASSOCIATION.
	 */
	private int[] presOrder =  new int[5];

	/**
	 * setType runs reset, which leaves four slots, and then the title is replaced by "Nouvelle
	 * question". The last setNbChoixReponses(4) returns at once because the count is already 4.
	 */
	public Question()
	{
		setType(Question.CHOIX_MULTIPLE);
		setTexte(null);
		setShortTitle("Nouvelle question");
		initQuestion();

		setNbChoixReponses(4);

	}
	/**
	 * The title keeps the type name set by setType. reset first sizes the slots for the type, then
	 * the final call sets four; for example, VRAI_OU_FAUX goes 2 → 4 and keeps "Vrai" and "Faux"
	 * in slots 0 and 1.
	 */
	public Question(int intTypeRef, StyledDocument strTexteRef)
	{
		setType(intTypeRef);
		setTexte(strTexteRef);
		initQuestion();

		setNbChoixReponses(4);
	}

	/**
	 * If the type is unchanged, the value is stored and the content is kept. Otherwise the title
	 * becomes the type name and reset clears the content. The field is written before the strTypes
	 * lookup, so an out-of-range code throws after intType has already changed.
	 */
	public void setType(int intRef)
	{
		boolean valueChanged = true;
		if (intType == intRef)
		{
			valueChanged = false;
		}
		intType = intRef;

		if (!valueChanged)
		{
			return;
		}

		setShortTitle(Question.strTypes[intRef]);
		reset();
	}

	public void setTypeAux(int intTypeAuxRef)
	{
		intTypeAux = intTypeAuxRef;
	}



	public void setTexte(StyledDocument strRef)
	{
		styTexte = strRef;
	}

	public void setShortTitle(String strRef)
	{
		strShortTitle = strRef;
	}

	/**
	 * Returns early when the count is unchanged, so existing documents survive. Vector.setSize
	 * cuts off extra slots or pads with nulls.
	 */
	public void setNbChoixReponses(int intNbChoixReponsesRef)
	{
		if (intNbChoixReponses == intNbChoixReponsesRef)
		{
			return;
		}
		intNbChoixReponses = intNbChoixReponsesRef;
		styChoixReponses.setSize(intNbChoixReponses);
		styChoixReponses2.setSize(intNbChoixReponses);
		styFeedback.setSize(intNbChoixReponses);
//      Erreur inconnue
		if (this.getType() == Question.LACUNE)
		{
			try
			{
                StyledDocument doc = this.getFeedback(intNbChoixReponses - 1);
				doc.remove(0,doc.getLength());
				doc.insertString(0, "Erreur inconnue.", null);
			}
			catch (Exception e){}
		}
	}

	/**
	 * An index at or past the count is ignored without an error; a negative index still reaches
	 * the Vector and throws.
	 */
	public void setChoixReponse(int intN, StyledDocument styChoixReponseRef)
	{
		if (intN >= intNbChoixReponses)
		{
			return;
		}
		styChoixReponses.setElementAt(styChoixReponseRef, intN);
	}

	public void setChoixReponse2(int intN, StyledDocument styChoixReponseRef)
	{
		if (intN >= intNbChoixReponses)
		{
			return;
		}
		styChoixReponses2.setElementAt(styChoixReponseRef, intN);
	}

	public void setAux(StyledDocument styAuxRef)
	{
		styAux = styAuxRef;
	}

	/**
	 * The caller's vector is stored as is, not copied, so later edits through either reference
	 * affect both. The other two vectors are then resized to its size, unless the count already
	 * matches.
	 */
	public void setChoixReponses(Vector styChoixReponsesRef)
	{
		styChoixReponses = styChoixReponsesRef;
		setNbChoixReponses(styChoixReponses.size());
	}

	public void setFeedback(int intN, StyledDocument styFeedbackRef)
	{
		if (intN >= intNbChoixReponses)
		{
			return;
		}
		styFeedback.setElementAt(styFeedbackRef, intN);
	}

	/**
	 * Bounded only by the 15-entry array, not by the choice count.
	 */
	public void setReponse(int intN1, int intReponseRef)
	{
		intReponses[intN1] = intReponseRef;
	}

	public void setImage(String imageRef)
	{
		image = imageRef;
		// Clearing the image also puts its scale back to 100.
		if ("".equals(image))
		{
			dImageScale = 100.0;
		}
	}

	public void setSon(String sonRef)
	{
		son = sonRef;
	}

	public void setVideo(String videoRef)
	{
		video = videoRef;
	}

	public void setPonderation(double dPonderationRef)
	{
		dPonderation = dPonderationRef;
	}

	public void setIndiceShowing(boolean bIndiceShowingRef)
	{
		bIndiceShowing = bIndiceShowingRef;
	}

	public void setReponseShowing(boolean bReponseShowingRef)
	{
		bReponseShowing = bReponseShowingRef;
	}

	public void setFeedbackShowing(boolean bFeedbackShowingRef)
	{
		bFeedbackShowing = bFeedbackShowingRef;
	}

	public void setPanelMediaShowing(boolean bPanelMediaShowingRef)
	{
		bPanelMediaShowing = bPanelMediaShowingRef;
	}

	public void setImageScale(double dImageScaleRef)
	{
		dImageScale=dImageScaleRef;
	}

	public void setImageSource(String strImageSourceRef)
	{
		strImageSource=strImageSourceRef;
	}

	public void setConsigne(StyledDocument styConsigneRef)
	{
		styConsigne=styConsigneRef;
	}

	public void setConsigneShowing(boolean bConsigneShowingRef)
	{
		bConsigneShowing=bConsigneShowingRef;
	}

	public void setMustCheckAllAnswers(boolean bMustCheckAllAnswersRef)
	{
		bMustCheckAllAnswers=bMustCheckAllAnswersRef;
	}

	public void setDisplayAnswerList(boolean bDisplayAnswerListRef)
	{
		bDisplayAnswerList=bDisplayAnswerListRef;
	}

	public void setPondOrthographe(double pondOrthographeRef)
	{
		pondOrthographe=pondOrthographeRef;
	}

	public void setLibrairieFolder(String strLibrairieFolderRef)
	{
		strLibrairieFolder=strLibrairieFolderRef;
	}

	/**
	 * This flag and the annex flag exclude each other: either setter clears the other flag, even
	 * when it is passed false.
	 */
	public void setIndicePanelShowing(boolean bIndicePanelShowingRef)
	{
		bAnnexePanelShowing = false;
		bIndicePanelShowing = bIndicePanelShowingRef;
	}

	public void setAnnexePanelShowing(boolean bAnnexePanelShowingRef)
	{
		bIndicePanelShowing = false;
		bAnnexePanelShowing = bAnnexePanelShowingRef;
	}

	public void setPresOrder(int[] presOrderRef)
	{
		// Stores the caller's array itself; getCopy clones it so copies stay independent.
		presOrder = presOrderRef;
	}
	/**
	 * Only a real change of mode acts, and it replaces every choice with an empty document, so all
	 * choice text is lost.
	 */
	public void setIsImage(boolean bIsImageRef)
	{
		if (bIsImage == bIsImageRef)
		{
			return;
		}
		bIsImage = bIsImageRef;
		for (int i=0; i < this.getNbChoixReponses() ; i++)
		{
			this.setChoixReponse(i, StyledDocumentToolKit.getNew());
		}

	}
	public void setIsAleatoire(boolean bIsAleatoireRef)
	{
		bIsAleatoire = bIsAleatoireRef;
	}

	public void setIsPonctuationEnabled(boolean bIsPonctuationEnabledRef)
	{
		bIsPonctuationEnabled = bIsPonctuationEnabledRef;
	}

	public void setIsCaseSensitive(boolean bIsCaseSensitiveRef)
	{
		bIsCaseSensitive = bIsCaseSensitiveRef;
	}

	public int[] getPresOrder()
	{
		return presOrder;
	}

	public Indice getIndice()
	{
		return indice;
	}

	public Annexe getAnnexe()
	{
		return annexe;
	}

	public double getPondOrthographe()
	{
		return pondOrthographe;
	}

 	public int getTypeAux()
	{
		return intTypeAux;
	}

	public StyledDocument getConsigne()
	{
		return styConsigne;
	}

	public String getImageSource()
	{
		return strImageSource;
	}

	public double getImageScale()
	{
		return dImageScale;
	}

	public int getType()
	{
		return intType;
	}

	public StyledDocument getTexte()
	{
		return styTexte;
	}

	public String getShortTitle()
	{
		return strShortTitle;
	}

	public int getNbChoixReponses()
	{
		return intNbChoixReponses;
	}

	/**
	 * With no aux document stored, each call returns a new empty document that is not kept, so
	 * edits to it are lost unless they are passed to setAux.
	 */
	public StyledDocument getAux()
	{
		StyledDocument doc;
		if (styAux == null)
		{
			doc = StyledDocumentToolKit.getNew();
		}
		else
		{
			doc = styAux;
		}
		return doc;
	}

	/**
	 * An index past the count gets a throwaway empty document. A null slot gets a new document
	 * that is stored, so later calls return that same object.
	 */
	public StyledDocument getChoixReponse(int intN)
	{
		if (intN >= intNbChoixReponses)
		{
			return StyledDocumentToolKit.getNew();
		}
		StyledDocument toReturn = null;
		toReturn = (StyledDocument)styChoixReponses.get(intN);
		if (toReturn == null)
		{
			toReturn = StyledDocumentToolKit.getNew();
			this.setChoixReponse(intN, toReturn);
		}
		return toReturn;
	}

	public StyledDocument getChoixReponse2(int intN)
	{
		if (intN >= intNbChoixReponses)
		{
			return StyledDocumentToolKit.getNew();
		}
		StyledDocument toReturn = null;
		toReturn = (StyledDocument)styChoixReponses2.get(intN);
		if (toReturn == null)
		{
			toReturn = StyledDocumentToolKit.getNew();
			this.setChoixReponse2(intN, toReturn);
		}
		return toReturn;
	}

	/**
	 * Returns the live vector, not a copy.
	 */
	public Vector getChoixReponses()
	{
		return styChoixReponses;
	}

	public StyledDocument getFeedback(int intN)
	{
		if (intN >= intNbChoixReponses)
		{
			return StyledDocumentToolKit.getNew();
		}
		StyledDocument toReturn = (StyledDocument)styFeedback.get(intN);
		if (toReturn == null)
		{
			toReturn = StyledDocumentToolKit.getNew();
			this.setFeedback(intN, toReturn);
		}
		return toReturn;
	}

	public int getReponse(int intN1)
	{
		return intReponses[intN1];
	}

	public String getImage()
	{
		return image;
	}

	public String getSon()
	{
		return son;
	}

	public String getVideo()
	{
		return video;
	}

	public double getPonderation()
	{
		return dPonderation;
	}


	/**
	 * The two-argument constructor resets the copy for its type, and setNbChoixReponses then
	 * matches the source count. Documents are copied with StyledDocumentToolKit, and the hint and
	 * annex fields are copied into the copy's own objects.
	 */
	public Object getCopy()
	{
		Question toReturn = new Question(getType(), new DefaultStyledDocument());
		toReturn.setLibrairieFolder(this.getLibrairieFolder());

		toReturn.setTypeAux(intTypeAux);
		toReturn.setShortTitle(strShortTitle);
		toReturn.setNbChoixReponses(intNbChoixReponses);
		for (int i=0; i < intNbChoixReponses; i++)
		{
			toReturn.setReponse(i, intReponses[i]);
		}

		toReturn.setPonderation(dPonderation);
		toReturn.setIndiceShowing(bIndiceShowing);
		toReturn.setReponseShowing(bReponseShowing);
		toReturn.setFeedbackShowing(bFeedbackShowing);
		toReturn.setPanelMediaShowing(bPanelMediaShowing);
		toReturn.setConsigneShowing(bConsigneShowing);
		toReturn.setDisplayAnswerList(bDisplayAnswerList);
		toReturn.setMustCheckAllAnswers(bMustCheckAllAnswers);
		// If this is true it replaces the copy's choices with empty documents, so the choices must
		// be copied later, as the loop below does.
		toReturn.setIsImage(bIsImage);
		toReturn.setIsAleatoire(bIsAleatoire);
		toReturn.setIsPonctuationEnabled(bIsPonctuationEnabled);
		toReturn.setIsCaseSensitive(bIsCaseSensitive);
		toReturn.setPondOrthographe(this.pondOrthographe);
		// Each setter clears the other flag, so the annex one is set only when it is showing.
		toReturn.setIndicePanelShowing(bIndicePanelShowing);
		if (bAnnexePanelShowing)
			toReturn.setAnnexePanelShowing(true);
		// Cloned so that reordering one question never changes the other.
		toReturn.setPresOrder((int[]) presOrder.clone());

		Indice ind = getIndice();

		toReturn.getIndice().setImage(ind.getImage());
		toReturn.getIndice().setImageScale(ind.getImageScale());
		toReturn.getIndice().setImageSource(ind.getImageSource());
		toReturn.getIndice().setSon(ind.getSon());
		toReturn.getIndice().setVideo(ind.getVideo());
		toReturn.getIndice().setTitre(ind.getTitre());
		toReturn.getIndice().setTexte(StyledDocumentToolKit.getStyledDocumentCopy(ind.getTexte()));

		Annexe ann = getAnnexe();

		toReturn.getAnnexe().setTitre(ann.getTitre());
		toReturn.getAnnexe().setTexte(StyledDocumentToolKit.getStyledDocumentCopy(ann.getTexte()));


		// setImage must come before setImageScale, because setImage("") resets the scale to 100
		// and the explicit scale must win.
		toReturn.setImage(getImage());
		toReturn.setImageScale(getImageScale());
		toReturn.setImageSource(getImageSource());
		toReturn.setSon(getSon());
		toReturn.setVideo(getVideo());
		toReturn.setTexte(StyledDocumentToolKit.getStyledDocumentCopy(getTexte()));
		toReturn.setAux(StyledDocumentToolKit.getStyledDocumentCopy(getAux()));
		toReturn.setConsigne(StyledDocumentToolKit.getStyledDocumentCopy(getConsigne()));
		// The vector size equals the count here, because setNbChoixReponses keeps them equal. The
		// getters called on this source may create and store empty documents in its null slots.
		for (int i=0; i < styChoixReponses.size(); i++)
		{
			toReturn.setFeedback(i, StyledDocumentToolKit.getStyledDocumentCopy(getFeedback(i)));
			toReturn.setChoixReponse(i, StyledDocumentToolKit.getStyledDocumentCopy(getChoixReponse(i)));
			toReturn.setChoixReponse2(i, StyledDocumentToolKit.getStyledDocumentCopy(getChoixReponse2(i)));
			toReturn.setConsigne(StyledDocumentToolKit.getStyledDocumentCopy(getConsigne()));
		}
		return toReturn;

	}

	public String getLibrairieFolder()
	{
		return strLibrairieFolder;
	}

	public String toString()
	{
		return strShortTitle;
	}

	public boolean isPonctuationEnabled()
	{
		return bIsPonctuationEnabled;
	}

	public boolean isCaseSensitive()
	{
		return bIsCaseSensitive;
	}

	public boolean isAleatoire()
	{
		return bIsAleatoire;
	}

	public boolean isIndicePanelShowing()
	{
		return bIndicePanelShowing;
	}

	public boolean isAnnexePanelShowing()
	{
		return bAnnexePanelShowing;
	}

	public boolean isAnswerListDisplayed()
	{
		return bDisplayAnswerList;
	}

	public boolean isMustCheckAllAnswers()
	{
		return bMustCheckAllAnswers;
	}

	public boolean isConsigneShowing()
	{
		return bConsigneShowing;
	}

	public boolean isIndiceShowing()
	{
		return bIndiceShowing;
	}

	public boolean isReponseShowing()
	{
		return bReponseShowing;
	}

	public boolean isFeedbackShowing()
	{
		return bFeedbackShowing;
	}

	/**
	 * Compares the name exactly with the image, sound and video fields, skips null fields, and is
	 * true if any of them matches.
	 */
	public boolean isMediaInUse(String media)
	{
		boolean value = false;
		if (image!= null)
		{
			if (image.equals(media))
			{
				value = true;
			}
		}
		if (son!= null)
		{
			if (son.equals(media))
			{
				value = true;
			}
		}
		if (video!= null)
		{
			if (video.equals(media))
			{
				value = true;
			}
		}
		return value;
	}

	public boolean isPanelMediaShowing()
	{
		return bPanelMediaShowing;
	}

	public boolean isImage()
	{
		return bIsImage;
	}

	private void initQuestion()
	{
		intReponses = new int[15];
		for (int i=0; i < 15; i++)
		{
			intReponses[i] = 0;
		}
	}

	/**
	 * Matches on the file name only, then clears just the field that belongs to the media's type.
	 */
	public void removeMedia(NQMedia media)
	{
		if (this.isMediaInUse(media.getFile().getName()))
		{
			if (media.getType() == NQMedia.IMAGE)
			{
				this.setImage("");
			}
			if (media.getType() == NQMedia.QUICKTIME)
			{
				this.setVideo("");
			}
			if (media.getType() == NQMedia.SON)
			{
				this.setSon("");
			}
		}
	}

    /**
     * The instruction text is rewritten for the current type. Each swallowed exception stops only
     * its own try block, so a failure skips the remaining slots of that block.
     */
    public void reset()
    {
        try
		{
            styConsigne.remove(0,styConsigne.getLength());
			styConsigne.insertString(0,Global.getConsigneMsgForType(this.getType()),null);
		}
		catch (Exception e){}

		StyledDocument doc=null;
		try
		{
			// Clears the slots using the count from before the resize; slots added later by
			// setNbChoixReponses start as null and become empty documents on first access.
			for (int i=0; i<this.getNbChoixReponses(); i++)
			{
			    doc=this.getChoixReponse(i);
                doc.remove(0,doc.getLength());
			    doc=this.getChoixReponse2(i);
                doc.remove(0,doc.getLength());
			    doc=this.getFeedback(i);
                doc.remove(0,doc.getLength());

			}
		}
		catch (Exception e){}

        switch (this.getType())
		{
			case Question.CHOIX_MULTIPLE:
			case Question.REPONSE_MULTIPLE:
                this.setNbChoixReponses(4);
				break;
			// True-or-false gets two slots, prefilled with "Vrai" and "Faux".
			case Question.VRAI_OU_FAUX:
				this.setNbChoixReponses(2);
				try
				{
					doc=this.getChoixReponse(0);
					doc.remove(0,doc.getLength());
					doc.insertString(0, "Vrai",null);
                    doc=this.getChoixReponse(1);
					doc.remove(0,doc.getLength());
					doc.insertString(0, "Faux",null);
				}
				catch (Exception e){}
                break;
			case Question.TEST_DE_CLOSURE:
			case Question.DICTEE:
                // Closure and dictation keep one slot and default their aux type to
                // Closure.CHOIX_MULTIPLE.
                this.setTypeAux(Closure.CHOIX_MULTIPLE);
                this.setNbChoixReponses(1);
				break;
			case Question.MISE_EN_ORDRE:
			case Question.ASSOCIATION:
			    // There is no break here: after setting the order 0 to 4, these types fall through
			    // and also get five slots.
			    int[] presOrder = new int[5];
			    presOrder[0]=0;
			    presOrder[1]=1;
			    presOrder[2]=2;
			    presOrder[3]=3;
			    presOrder[4]=4;
			    this.setPresOrder(presOrder);
			case Question.LACUNE:
			case Question.IMAGE:

                this.setNbChoixReponses(5);
				break;

        }

    }

    /**
     * Builds each path by plain string concatenation, so the library folder string must end with a
     * separator; "lib" plus "a.png" gives "liba.png". Each media name that is not empty is
     * checked, and a missing file shows an error and is passed to owner.removeMedia.
     */
    public void checkAllMedias(frmPrincipal parent,Quiz owner)
    {
        if (!getImage().equals(""))
        {
            File image = new File(getLibrairieFolder()+this.getImage());
            if (!image.exists())
            {
                JOptionPane.showMessageDialog(parent, this.getImage()+" est introuvable dans la librairie.", "Fichier introuvable", JOptionPane.ERROR_MESSAGE);
                owner.removeMedia(new NQMedia(image));
            }
        }
        if (!getSon().equals(""))
        {
            File son = new File(getLibrairieFolder()+this.getSon());
            if (!son.exists())
            {
                JOptionPane.showMessageDialog(parent, this.getSon()+" est introuvable dans la librairie.", "Fichier introuvable", JOptionPane.ERROR_MESSAGE);
                owner.removeMedia(new NQMedia(son));
            }
        }
        if (!getVideo().equals(""))
        {
            File video = new File(getLibrairieFolder()+this.getVideo());
            if (!video.exists())
            {
                JOptionPane.showMessageDialog(parent, this.getVideo()+" est introuvable dans la librairie.", "Fichier introuvable", JOptionPane.ERROR_MESSAGE);
                owner.removeMedia(new NQMedia(video));
            }
        }
		try
		{
			// For IMAGE questions the aux document holds an image file name. If that file is
			// missing, the text is cleared, the media is removed from the owner, and the emptied
			// document is stored back. Errors are swallowed.
			if (this.getType() == Question.IMAGE)
			{
				String strImage="";
				StyledDocument doc = this.getAux();
				strImage=doc.getText(0,doc.getLength());
				if (!strImage.trim().equals(""))
				{
					File image = new File(getLibrairieFolder()+strImage);
					if (!image.exists())
					{
						JOptionPane.showMessageDialog(parent, strImage+" est introuvable dans la librairie.", "Fichier introuvable", JOptionPane.ERROR_MESSAGE);
						doc.remove(0,doc.getLength());
						owner.removeMedia(new NQMedia(image));
						this.setAux(doc);
					}
				}
			}
		}
		catch (Exception e){}

	}
    public DataFlavor[] getTransferDataFlavors()
	{
		return flavors;
	}
	public boolean isDataFlavorSupported(DataFlavor flavorRef)
	{
		for (int i=0; i < flavors.length; i++)
		{
			if (flavorRef.equals(flavors[i]))
			{
				return true;
			}
		}
		return false;
	}
	/**
	 * Hands back this very question object for the one supported flavor and throws for any other.
	 */
	public Object getTransferData(DataFlavor flavorRef) throws IOException, UnsupportedFlavorException
	{
		if (!isDataFlavorSupported(flavorRef))
		{
			throw new UnsupportedFlavorException(flavorRef);
		}
		return this;
	}

}

package valrirex;

import java.awt.Color;
import java.awt.FileDialog;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.Calendar;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.text.Element;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import sollato.Closure;
import sollato.Question;
import sollato.Quiz;
import sollato.StyledDocumentToolKit;


public class valrirex_2 extends JFrame {
	
	/**
	* ERR1 - Erreur de lecture/écriture dans un fichier.
	*/
	public static final int IOERROR = 1;
	
	
	/**
	* Les différents types de questions supportés.
	* L'index correspond au type de la question.
	* 
	*/
  public static final String[] sObjQNames = new String[] {
                                              "obj-question-choix-multiples",
                                              "obj-question-reponses-multiples",
                                              "obj-question-vrai-faux",
                                              "obj-question-texte-lacunaire",
                                              "obj-question-reponse-breve",
                                              "obj-question-dictee",
                                              "obj-question-ordre",
                                              "obj-question-association",
                                              "obj-question-zones"  };

	/**
	* Cest l'en-tête des lignes de variables dans les fichier texte.
	* 
	*/
  public static final String sLinePrefix = ":";
	
	/**
	* Le séparateur de colonne dans le fichier texte.
	* 
	*/	
  public static final String sColSeperator = "\t";
	
	/**
	* Le délimiteur de chaîne de caractères.
	* 
	*/	
  public static final String sStringDelimiter = "\"";
	
	/**
	* Le préfixe pour tous les labels des réponses aux questions
	* (à partir de 1)
	* sReponsePrefix + N
	* 
	*/		
  public static final String sReponsePrefix = "reponse";
	
	/**
	* Le préfixe des labels des lacunes
	* (à partir de 0, sur 5 chiffres)
	* sClosurePrefix + N
	* 
	*/		
  public static final String sClosurePrefix = "%input";	
	
	/**
	* Le label de fin d'une lacune
	* sClosureSuffix + N
	* 
	*/		
  public static final String sClosureSuffix = "%FIN%input";	
	
	/**
	* Le préfixe des étiquettes de position des questions à zones
	* (à partir de 1)
	* sCReponsePrefix + N
	* 
	*/		
  public static final String sCReponsePrefix = "creponse";
	
	/**
	* Le nom du dossier contenant les médias du QUIZ.
	* Les images, son, vidéo, etc.
	* 
	*/		
  public static final String sMediasFolderName = "librairie";
	
	/**
	* Le nom du dossier destination des médias
	* 
	*/		
  public static final String sMediasTargetFolderName = "conv-lib";
	
	/**
	* L'extension du nouveau fichier de quiz converti.
	* 
	*/	
  public static final String sTargetFileExt = ".txt";
	
	/**
	* Le nom du nouveau fichier de quiz converti s'il n'y a pas d'erreur.
	* 
	*/	
  public static final String sTargetFileName = "converted";

	/**
	* Le suffixe après le nom du nouveau fichier converti tant qu'il n'est
  * pas terminé.
	* 
	*/	
  public static final String sIncompleteSuffix = "-temp";
	
	/**
	* Le nom du fichier de sortie.
	* 
	*/	
  public static final String sOutputFile = "path.txt";	
	
	/**
	* Le nom du fichier contenant la description des erreurs.
	* 
	*/	
  public static final String sErrorFile = "nq3conv-errors.txt";
	
	/**
	* Le message dans le fichier de sortie si l'utilisateur a annulé.
	* 
	*/		
  public static final String sCancelOutputMsg = "cancel";	
	
	/**
	* Le dossier de travail courant (user.dir).
	* 
	*/		
  public static final String sAppFolder = System.getProperty("user.dir");

	/**
	* Le type d'encodage des caractères dans le fichier de sortie.
	* 
	*/		
  public static final String sEncoding = "ASCII";
	
	
	File fTargetFile = null; // le fichier de sorti tampon (temp)
	File fSourceFile = null; // le fichier source avec l'objet Quiz
  BufferedWriter wTarget = null; // le writer du fichier de sortie

	// une table de caractères équivalents de caractères accentués
  private static String[] tabCarsEquiv = { "&agrave;",
                                           "&aacute;",
                                           "&acirc;",
                                           "&auml;",
                                           "&ccedil;",
                                           "&egrave;",
                                           "&eacute;",
                                           "&ecirc;",
                                           "&euml;",
                                           "&igrave;",
                                           "&iacute;",
                                           "&icirc;",
                                           "&iuml;",
                                           "&ntilde;",
                                           "&ograve;",
                                           "&oacute;",
                                           "&ocirc;",
                                           "&ouml;",
                                           "&ugrave;",
                                           "&uacute;",
                                           "&ucirc;",
                                           "&uuml;",
                                           "&Agrave;",
                                           "&Aacute;",
                                           "&Acirc;",
                                           "&Auml;",
                                           "&Ccedil;",
                                           "&Egrave;",
                                           "&Eacute;",
                                           "&Ecirc;",
                                           "&Euml;",
                                           "&Igrave;",
                                           "&Iacute;",
                                           "&Icirc;",
                                           "&Iuml;",
                                           "&Ntilde;",
                                           "&Ograve;",
                                           "&Oacute;",
                                           "&Ocirc;",
                                           "&Ouml;",
                                           "&Ugrave;",
                                           "&Uacute;",
                                           "&Ucirc;",
                                           "&Uuml;",
                                           "&szlig;",
                                           "&#171;",
                                           "&#187;",
                                           "&nbsp;",
                                           "&nbsp;"  };


	
	///////////////////////////////////////////////////////////////////////////
	// Constructeur - programme principal
	///////////////////////////////////////////////////////////////////////////

		
	/**
	* Constructeur par défaut, appelé quand il n'y a pas d'arguments.
  * Le fichier à convertir est choisi par une fenêtre.
	*
	*/
  public valrirex_2() {
		String sSourceFile = "";
		
    FileDialog fileChooser = new FileDialog( this );
    fileChooser.setMode( FileDialog.LOAD );
    fileChooser.show();
		
    if( fileChooser.getFile() == null )
    {
      writeOutputFile( sCancelOutputMsg );
      System.exit ( 0 );
		}
    // Construction du path au complet.
    sSourceFile = String.valueOf( fileChooser.getDirectory() ).concat( String.valueOf( fileChooser.getFile() ) );
		
		convert( sSourceFile );
	}
  /**
   * Constructeur avec des arguments sous la forme d'un String[]. Les
   * arguments sont joints par des espaces pour former le path.
   *
   * @param args String[]
   */
  public valrirex_2( String[] args )
	{
		String sSourceFile = "";
		
    for( int i=0; i<args.length; i++ )
		{
      sSourceFile = sSourceFile + args[i] + " ";
		}
		sSourceFile = this.trimChar( sSourceFile, " " );		
		convert( sSourceFile );
	}
  /**
   * Constructeur avec le path string du Quiz en argument. La transformation
   * est faite tout de suite et le programme s'éteind.
   *
   * @param sSourceFile String
   */

  public valrirex_2( String sSourceFile )
	{
		convert( sSourceFile );
	} 
  /**
   * Le main du programme. Un constructeur est appelé selon le nombre d'arguments.
   *
   * @param args String[]
   */

  public static void main( String[] args ) {
    valrirex_2 valrirex = null;
		
    if( args.length == 1 )
		{
			// Si un seul argument, on doit le convertir directement
      valrirex = new valrirex_2( args[0] );
		}
    else if( args.length > 1 )
		{
			// Si plus d'un argument, il va falloir formatter le tout
      valrirex = new valrirex_2( args );
		}
		else
		{
			// Sinon, on doit recevoir le nom du fichier par fenêtre.
			valrirex = new valrirex_2( );
		}
	}


	///////////////////////////////////////////////////////////////////////////
	// Conversion du quiz
	///////////////////////////////////////////////////////////////////////////
	
  /**
	* On doit convertir la String en fichier File.
  * Lire toutes les données dans un Quiz.
  * On doit créer le fichier de destination temporaire.
  * On doit convertir le Quiz dans le fichier Temp.
  * On doit copier tous les médias.
  * On doit renommer le fichier temporaire selon le nom final.
	* Le programme s'éteind après la conversion.
	*
	*/
  private void convert( String sSourceFile )
	{
    ObjectInputStream entree = null; // stream pour la lecture de l'objet Quiz
    Quiz qRead = null; // le Quiz à lire et convertir
    String sTargetFileWOExt = "";
    String sTargetFile = "";  // le path du fichier converti temporaire
    String sTargetFileFinal = ""; // le path du fichier converti final
    File fSrcMediasFolder = null; // le dossier existant des médias
    File fDstMediasFolder = null; // la destination du dossier des médias

		fSourceFile = new File( sSourceFile );
    sTargetFileWOExt = sAppFolder + File.separator + sTargetFileName; // cest le path du répertoire de l'application.
    sTargetFile = sTargetFileWOExt + sIncompleteSuffix + sTargetFileExt;
    sTargetFileFinal = sTargetFileWOExt.concat( sTargetFileExt );
    fSrcMediasFolder = new File( fSourceFile.getParent() + File.separator + fSourceFile.getName().substring( 0, fSourceFile.getName().lastIndexOf( "." )  ) + File.separator + sMediasFolderName );
    fDstMediasFolder = new File( sAppFolder + File.separator + sMediasTargetFolderName );
		
		if ( fSourceFile.exists() )
		{ // Si le fichier source existe...
			// ouvre le Stream de lecture de l'objet Quiz.
			try
			{
				entree = new ObjectInputStream( new FileInputStream( fSourceFile ) );
				entree.setObjectInputFilter( sollato.frmPrincipal.filtreQuiz ); // seules les classes d'un quiz sont lues
				qRead = (Quiz)entree.readObject();
			}
			catch ( Exception e )
			{ // une exception est arrive à la lecture : ERR1
        writeError( "Error while trying to read the Quiz object.\nError description :\n\n".concat(e.toString()) );
        System.exit( IOERROR );
			}
			
			/////////////////////////////////////////////
			// INITIALISATION DU FICHIER TEMP DE DESTINATION.
			// On détruit le fichier (temp et final) s'il existe, et on créé le fichier temp.
			/////////////////////////////////////////////
			
			fTargetFile = new File( sTargetFile );
			File fTargetFileFinal = new File( sTargetFileFinal );
			// détruit le fichier de destination temporaire s'il existe
			if (  fTargetFile.exists() )
			{
				try
				{
					 fTargetFile.delete();
				}
				catch( Exception e )
				{
          writeError( "Error while trying to delete the temp target file.\nError description :\n\n".concat(e.toString()) );
          System.exit( IOERROR );
				}
			}
			// détruit le fichier converti existant s'il existe
			if ( fTargetFileFinal.exists() )
			{
				try
				{
					 fTargetFileFinal.delete();
				}
				catch( Exception e )
				{
          writeError( "Error while trying to delete the target file.\nError description :\n\n".concat(e.toString()) );
          System.exit( IOERROR );
				}
			}
			// créé le fichier de destination
			try
			{
				if (  !fTargetFile.createNewFile() )
				{ // si on ne peut pas créer le fichier destination : ERR1
          writeError( "Unable to create the target file." );
          System.exit( IOERROR );
				}
			}
			catch( Exception e )
			{
        writeError( "Error while trying to create the target file.\nError description :\n\n".concat(e.toString()) );
        System.exit( IOERROR );
			}
			
			try
			{
				this.convert( qRead, fTargetFile );
			}
			catch( Exception e )
			{
        writeError( "Error while trying to convert the Quiz.\nError description :\n\n".concat(e.toString()) );
        System.exit( IOERROR );
			}
			finally
			{
				/////////////////////////////////////////////
				// FINALISATION
				/////////////////////////////////////////////
			
				// ferme le fichier de sortie, s'il n'a pas été détruit
				if ( wTarget != null )
				{
					try
					{
						wTarget.close();
					}
					catch( Exception e )
					{
            writeError( "Error while trying to close the target file.\nError description :\n\n".concat(e.toString()) );
            System.exit( IOERROR );
					}
					
					// On copie les médias du dossier source vers la destination (s'il y en a)
					try
					{
						this.copyFolder( fSrcMediasFolder, fDstMediasFolder );						
					}
					catch( Exception e )
					{
            writeError( "Error while trying to copy the medias folder.\nError description :\n\n".concat(e.toString()) );
            System.exit( IOERROR );
					}
					
					// renomme le fichier temp au nom final.
					try
					{
						if ( !fTargetFile.renameTo( new File(sTargetFileFinal) ) )
						{ // Erreur avec le changement du nom
              writeError( "Unable to rename the temp file to final name." );
						}
					}
					catch( Exception e )
					{
            writeError( "Error while trying to rename the target file.\nError description :\n\n".concat(e.toString()) );
            System.exit( IOERROR );
					}
				}				
			}
		}
		else
		{ // le fichier source n'existe pas : ERR1
      writeError( "The source file does not exist." );
      System.exit( IOERROR );
		}
		
    System.exit( 0 );
	}
	

	///////////////////////////////////////////////////////////////////////////
	// Conversion objet QUIZ vers FICHIER TEXTE
	///////////////////////////////////////////////////////////////////////////	
	
  /**
	* Méthode de conversion complète. Cette méthode redirige la conversion
  * selon le type de question.
	*
	*/
  private void convert( Quiz qToConvert, File fTargetFile )
    throws Exception {
		Vector vecQuestions  =null;
		Question qCurrent = null;
		String sQLabel = "";
		FileWriter fw = null;
		

		// On obtient les questions
		vecQuestions = qToConvert.getQuestions();
		
		// on initialise le txt writer
		fw = new FileWriter( fTargetFile );
    wTarget = new BufferedWriter( fw );
		
		
		for( int i=0; i<vecQuestions.size(); i++ )
		{
			qCurrent = (Question)vecQuestions.get(i);
			// On écrit le nom de la question
      sQLabel = "Q" + ( i + 1 );
      writeLine( sQLabel, sObjQNames[qCurrent.getType()], false, false );
		
			// On écrit les informations de la question.
      writeLine( "titre", qCurrent.getShortTitle(), true, true );
      writeLine( "ponderation", String.valueOf(qCurrent.getPonderation()), true, false );
      writeLine( "affichier-solution?", toSpecialBool( qCurrent.isReponseShowing() ), true, false );
      writeLine( "titre-indice", qCurrent.getIndice().getTitre(), true, true );
      writeLine( "indice", toCleanString( qCurrent.getIndice().getTexte() ), true, true );
      writeLine( "titre-source", qCurrent.getAnnexe().getTitre(), true, true );
      writeLine( "source", toCleanString( qCurrent.getAnnexe().getTexte() ), true, true );
      writeLine( "pathname-image", qCurrent.getImage(), true, true );
      writeLine( "pathname-son", qCurrent.getSon(), true, true );
      writeLine( "pathname-video", qCurrent.getVideo(), true, true );
      writeLine( "titre-texte", "", true, true );
      writeLine( "texte", "", true, true );
      writeLine( "enonce", toCleanString( qCurrent.getTexte() ), true, true );


			// On écrit les informations des réponses.
			
			switch ( qCurrent.getType()  )
			{
				case Question.CHOIX_MULTIPLE:
					convertChoixMultiple( qCurrent );
					break;
				case Question.REPONSE_MULTIPLE:
					convertReponsesMultiples( qCurrent );
					break;
				case Question.VRAI_OU_FAUX:
					convertVraiFaux( qCurrent );
					break;	
				case Question.TEST_DE_CLOSURE:
					convertClosure( qCurrent );
					break;	
				case Question.LACUNE:
					convertLacune( qCurrent );
					break;				
				case Question.DICTEE:
					convertDictee( qCurrent );
					break;	
				case Question.MISE_EN_ORDRE:
					convertMiseEnOrdre( qCurrent );
					break;						
				case Question.ASSOCIATION:
					convertAssociation( qCurrent );
					break;		
				case Question.IMAGE:
					convertImage( qCurrent );
					break;		
			}
			// On écrit le nom de la question de fin
      writeLine( "%FIN".concat(sQLabel), "", false, false );
		}		
	}
	
	/**
	* Méthode convertissant une question à choix multiple.
	*
	*/
  private void convertChoixMultiple( Question q ) throws Exception {
		String sRLabel = "";
		
		// On écrit les informations principales de la question
    writeLine("nb-choix", String.valueOf( q.getNbChoixReponses() ), true, false );
    writeLine("type-choix", q.isImage() ? "1" : "0", true, false );
    writeLine("ordre-predetermine", "()", true, false );
    writeLine("type-etiquettes", "1", true, false );
		
		// On écrit les informations des choix.
		for( int i=0; i<q.getNbChoixReponses(); i++ )
		{
      sRLabel = sReponsePrefix.concat(String.valueOf(i+1));
      writeLine( sRLabel, "", false, false );
      writeLine( "reponse", toCleanString( q.getChoixReponse(i) ), true, true );
      writeLine( "retroaction", toCleanString( q.getFeedback( i ) ), true, true );
      writeLine( "bonne-reponse?", toSpecialBool( q.getReponse( i ) ), true, false );
		}
	}
	
	/**
	* Méthode convertissant une question à réponses multiples.
	*
	*/
  private void convertReponsesMultiples( Question q ) throws Exception {
		String sRLabel = "";
		
		// On écrit les informations principales de la question
    writeLine( "nb-choix", String.valueOf( q.getNbChoixReponses() ), true, false );
    writeLine( "type-choix", q.isImage() ? "1" : "0", true, false );
    writeLine( "ordre-predetermine", "()", true, false );
    writeLine( "type-etiquettes", "1", true, false );
    writeLine( "toutes-bonnes-reponses?", toSpecialBool( q.isMustCheckAllAnswers() ), true, false ); // cochée = doit TOUT cochée
		
		// On écrit les informations des choix.
		for( int i=0; i<q.getNbChoixReponses(); i++ )
		{
      sRLabel = sReponsePrefix.concat( String.valueOf( i+1 ) );
      writeLine( sRLabel, "", false, false );
      writeLine( "reponse", toCleanString( q.getChoixReponse(i) ), true, true );
      writeLine( "retroaction", toCleanString( q.getFeedback(i) ), true, true );
      writeLine( "bonne-reponse?", toSpecialBool( q.getReponse(i) ), true, false );
		}
	}
	
	/**
	* Méthode convertissant une question Vrai ou faux.
	*
	*/
  private void convertVraiFaux( Question q ) throws Exception {
		String sRLabel = "";
		
		// On écrit les informations principales de la question
    writeLine( "nb-choix", String.valueOf( q.getNbChoixReponses() ), true, false );
    writeLine( "type-choix", q.isImage() ? "1" : "0", true, false );
    writeLine( "type-etiquettes", "1", true, false );
		
		// On écrit les informations des choix.
		for( int i=0; i<q.getNbChoixReponses(); i++ )
		{
      sRLabel = sReponsePrefix.concat(String.valueOf(i+1));
      writeLine( sRLabel, "", false, false );
      writeLine( "reponse", toCleanString( q.getChoixReponse(i) ), true, true );
      writeLine( "retroaction", toCleanString( q.getFeedback(i) ), true, true );
      writeLine( "bonne-reponse?", toSpecialBool( q.getReponse(i) ), true, false );
		}
	}
	
	/**
	* Méthode convertissant une question à lacunes.
	* 
	*
	*/
  private void convertClosure( Question q ) throws Exception {
    boolean isSimple = q.getTypeAux() == Closure.CHOIX_SIMPLE;
    Vector cClosures = new Vector();
    StyledDocument doc = null;
    Element element = null;
    Object obj = null;
    Closure closure = null;
    int iClosureIndex = 0;
		String sRLabel = "";
		
		// On écrit les informations principales de la question
    writeLine( "lacune-sans-choix?", toSpecialBool( isSimple ), true, false );
    writeLine( "liste-reponse?", toSpecialBool( q.isAnswerListDisplayed() ), true, false );
		
    // On convertit le matériel vers HTML et on substitue les %input
    doc = q.getChoixReponse(0);
    doc = StyledDocumentToolKit.getStyledDocumentCopy(doc);
    for( int i=0; i<doc.getLength(); i++ )
		{
      element = doc.getCharacterElement( i );
      obj = element.getAttributes().getAttribute(StyleConstants.ComponentAttribute);
      if(obj instanceof Closure)
			{
        // il y a une closure
        closure = (Closure)obj;
        try
        {
          doc.remove( i, 1 );
          cClosures.add( closure );
          doc.insertString( i, sClosurePrefix.concat(completeNumber( iClosureIndex, 5 )), null );
          iClosureIndex++;
				}
        catch( Exception e ){}
			}
		}
    writeLine("texte-lacunaire", toCleanString( doc ), true, true);
		
    for( int i=0; i<cClosures.size(); i++ )
		{
      closure = (Closure)cClosures.get(i);
      // On écrit les informations des choix.
      sRLabel = sClosurePrefix.concat(completeNumber( i, 5 ) );
      writeLine( sRLabel, "", false, false );
      if( q.getTypeAux() == Closure.CHOIX_MULTIPLE ){
        for( int j=0; j<closure.getChoixCount(); j++ )
				{
          sRLabel = sReponsePrefix.concat(String.valueOf(j+1));
          writeLine( sRLabel, "", false, false );
          writeLine( "reponse", closure.getChoix(j), true, true );
          writeLine( "retroaction", closure.getFeedback(j), true, true );
          writeLine( "bonne-reponse?", toSpecialBool(closure.getBonneReponse()==j), true, false );
				}
			}
      else{
        // on doit écrire la réponse
        sRLabel = sReponsePrefix.concat("1");
        writeLine( sRLabel, "", false, false );
        writeLine( "reponse", closure.getChoix(0), true, true );
        writeLine( "retroaction", closure.getFeedback(0), true, true );
        writeLine( "bonne-reponse?", toSpecialBool(true), true, false );
        // on doit écrire la fausse réponse
        sRLabel = sReponsePrefix.concat("2");
        writeLine( sRLabel, "", false, false );
        writeLine( "reponse", "", true, true );
        writeLine( "retroaction", "Erreur inconnue", true, true );
        writeLine( "bonne-reponse?", toSpecialBool(false), true, false );
			}
			
      sRLabel = sClosureSuffix.concat(completeNumber( i, 5 ) );
      writeLine( sRLabel, "", false, false );
		}
	}
	
	/**
	* Méthode convertissant une question à réponse brève.
	*
	*/
  private void convertLacune( Question q ) throws Exception {
		String sRLabel = "";
    int iRepIncIndex = q.getNbChoixReponses()-1;
		
		// On écrit les informations principales de la question
    writeLine( "nb-mauvaises-rep", String.valueOf( q.getNbChoixReponses()-2 ), true, false );
		
		// On écrit la bonne réponse = 0
    writeLine( "reponse1", "", false, false );
    writeLine( "reponse", toCleanString(q.getChoixReponse(0)), true, true );
    writeLine( "retroaction", toCleanString(q.getFeedback(0)), true, true );
    writeLine( "bonne-reponse?", toSpecialBool(true), true, false );
		
		// On écrit les mauvaises réponses = q.getNbChoixReponses()-1
    writeLine( "reponse2", "", false, false );
    writeLine( "reponse", toCleanString(q.getChoixReponse(iRepIncIndex)), true, true );
    writeLine( "retroaction", toCleanString(q.getFeedback(iRepIncIndex)), true, true );
    writeLine( "bonne-reponse?", toSpecialBool(false), true, false );
		
		// On écrit les choix
		for( int i=1; i<q.getNbChoixReponses()-1; i++ )
		{
      sRLabel = sReponsePrefix.concat( String.valueOf( i+2 ) );
      writeLine( sRLabel, "", false, false );
      writeLine( "reponse", toCleanString(q.getChoixReponse(i)), true, true );
      writeLine( "retroaction", toCleanString(q.getFeedback(i)), true, true );
      writeLine( "bonne-reponse?", toSpecialBool(false), true, false );
		}		
	}

  /**
   * Méthode qui convertit une question de type dictée.
   *
   * @param q Question
   * @throws Exception
   */
  private void convertDictee( Question q ) throws Exception {

		// On écrit les informations principales de la question
    writeLine( "pts-par-faute", String.valueOf( q.getPondOrthographe() ), true, false );
    writeLine( "faute-ponctuation?", toSpecialBool( q.isPonctuationEnabled() ), true, false );
    writeLine( "faute-majuscule?", toSpecialBool( q.isCaseSensitive() ), true, false );
		
		// On écrit la solution
    writeLine( "solution", toCleanString(q.getChoixReponse(0)), true, true );
    writeLine( "retroaction-positive", toCleanString(q.getFeedback(0)), true, true );
    writeLine( "retroaction-negative", "", true, true );
	}
	
	/**
	* Méthode convertissant une question de mise en ordre.
	*
	*/
  private void convertMiseEnOrdre( Question q ) throws Exception {
		String sRLabel = "";
		
		// On écrit les informations principales de la question
    writeLine( "nb-elements", String.valueOf( q.getNbChoixReponses() ), true, false );
    writeLine( "type-elements", q.isImage()?"1":"0", true, false );
    writeLine( "type-etiquettes", "1", true, false );
		if ( !q.isAleatoire() )
		{
			// Ecris l'ordre prédéterminé
      String sOrdre = "";
			for( int i=0; i<q.getPresOrder().length; i++ )
			{
        sOrdre = sOrdre.concat( String.valueOf( q.getPresOrder()[i] ).concat( " " ) );
			}
			sOrdre = this.trimChar( sOrdre, " " );
      sOrdre = "(" + sOrdre + ")";
      writeLine( "ordre-predetermine", sOrdre, true, false );
		}
		else
		{
			// aucun ordre prédéterminé
      writeLine( "ordre-predetermine", "()", true, false );
		}		
		// On écrit les informations des choix.
		for( int i=0; i<q.getNbChoixReponses(); i++ )
		{
      sRLabel = sReponsePrefix.concat( String.valueOf( i+1 ) );
      writeLine( sRLabel, "", false, false );
      writeLine( "reponse", toCleanString(q.getChoixReponse(i)), true, true );
      writeLine( "retroaction", toCleanString(q.getFeedback(i)), true, true );
		}
	}

	
	/**
	* Méthode convertissant une question d'association.
	*
	*/
  private void convertAssociation( Question q ) throws Exception {
		String sRLabel = "";
		
		// On écrit les informations principales de la question
    writeLine( "nb-paires", String.valueOf( q.getNbChoixReponses() ), true, false );
    writeLine( "type-paires", String.valueOf( q.isImage() ? 2 : 0 ), true, false );
    writeLine( "type-etiquettes", "1", true, false );
		
		
		if ( !q.isAleatoire() )
		{
			// Ecris l'ordre prédéterminé
      String sOrdre = "";
			for( int i=0; i<q.getPresOrder().length; i++ )
			{
        sOrdre = sOrdre.concat( String.valueOf( q.getPresOrder()[i] ).concat( " " ) );
			}
			sOrdre = this.trimChar( sOrdre, " " );
      sOrdre = "(" + sOrdre + ")";
      writeLine( "ordre-predetermine", sOrdre, true, false );
		}
		else
		{
			// aucun ordre prédéterminé
      writeLine( "ordre-predetermine", "()", true, false );
		}
							
		// On écrit les informations des choix.
		for( int i=0; i<q.getNbChoixReponses(); i++ )
		{
      sRLabel = sReponsePrefix.concat(String.valueOf(i+1));
      writeLine( sRLabel, "", false, false );
      writeLine( "reponse", toCleanString(q.getChoixReponse(i)), true, true );
      writeLine( "deuxieme-element", toCleanString(q.getChoixReponse2(i)), true, true );
      writeLine( "retroaction", toCleanString(q.getFeedback(i)), true, true );
		}
	}
	
	/**
	* Méthode convertissant une question à zones sur une image.
	*
	*/
  private void convertImage( Question q ) throws Exception {
    String sListeEtiPos = "";
    String sChoix = "";
		String sRLabel = "";
    String sImagePath = "";
    ImageIcon iImage = null;
		
		// On écrit les informations principales de la question

    writeLine( "nb-elements", String.valueOf( q.getNbChoixReponses() ), true, false );
    writeLine( "type-elements", q.isImage() ? "1" : "0", true, false );
		
		if ( !q.isAleatoire() )
		{
			// Ecris l'ordre prédéterminé
      String sOrdre = "";
			for( int i=0; i<q.getPresOrder().length; i++ )
			{
        sOrdre = sOrdre.concat( String.valueOf( q.getPresOrder()[i] ).concat( " " ) );
			}
			sOrdre = this.trimChar( sOrdre, " " );
      sOrdre = "(" + sOrdre + ")";
      writeLine( "ordre-predetermine", sOrdre, true, false );
		}
		else
		{
			// aucun ordre prédéterminé
      writeLine( "ordre-predetermine", "()", true, false );
		}
		
    writeLine( "type-etiquettes", "1", true, false );
    writeLine( "pathname-image-identifier", this.toCleanString(q.getAux()), true, true );
    // On doit déterminer la grandeur de l'image.
    sImagePath = this.fSourceFile.getParent() + File.separator + this.fSourceFile.getName().substring( 0, this.fSourceFile.getName().lastIndexOf( "." ) ) + File.separator + sMediasFolderName + File.separator + this.toCleanString(q.getAux());
		iImage = new ImageIcon( sImagePath );
    writeLine( "size-image", "(" + iImage.getIconHeight() + " . " + iImage.getIconWidth() + ")", true, false );
    writeLine( "size-etiquettes", "(19 . 19)", true, false );
    writeLine( "color-zones", "0", true, false );
		
    sListeEtiPos = "(";
		// On écrit la liste d'étiquettes positions
		for( int i=0; i<q.getNbChoixReponses(); i++ )
		{
			// exemple : ((creponse1 3 4 t) (creponse1 5 6 t))
      sChoix = this.toCleanString(q.getChoixReponse(i));
      sListeEtiPos = sListeEtiPos + "(" + sCReponsePrefix + ( i+1 ) + " ";
      sListeEtiPos = sListeEtiPos.concat( sChoix.substring( 0, sChoix.indexOf( "," ) ) ).concat( " " );
      sListeEtiPos = sListeEtiPos + sChoix.substring( sChoix.indexOf( "," )+1 ) + " " + this.toSpecialBool(true) + ") ";
	  }
    sListeEtiPos = this.trimChar( sListeEtiPos, " " ).concat( ")" );
    writeLine( "liste-etiquettes-position", sListeEtiPos, true, false );
		
		// On écrit les informations des choix.
		for( int i=0; i<q.getNbChoixReponses(); i++ )
		{
      sRLabel = sReponsePrefix.concat(String.valueOf(i+1));
      writeLine( sRLabel, "", false, false );
      writeLine( "reponse", toCleanString(q.getChoixReponse2(i)), true, true );
      writeLine( "retroaction", toCleanString(q.getFeedback(i)), true, true );
		}				
	}

	///////////////////////////////////////////////////////////////////////////
	// Divers
	///////////////////////////////////////////////////////////////////////////
	
	/**
	* Ecris une ligne dans le fichier de sortie. La ligne est sous la forme :
	* :QuestionLabel	Valeur
	* Le séparateur utilisé est défini dans les constantes.
	*
	*/	
  private void writeLine( String sVar, String sValue, boolean hasPrefix, boolean isValueString )
    throws Exception {
    String toWrite = "";

		
    toWrite = ( hasPrefix ? sLinePrefix : "" ) + sVar;
		
		if ( sValue.length() > 0 ||  isValueString )
		{
      toWrite = toWrite + sColSeperator + ( isValueString ? sStringDelimiter + sValue + sStringDelimiter : sValue );
		}
		
		wTarget.write(  toWrite  );

		wTarget.newLine();
	}
	
	private String toSpecialBool( int i )
	{ // converti le 1 et 0 en t et ()
		return i==1?"t":"()";
	}
	
	
	private String toSpecialBool( boolean b )
	{ // converti le boolean en t et ()
		return b?"t":"()";
	}
	
	private String toCleanString( StyledDocument styDoc )
	{ // converti le styleddocument en string et traite les retours de chariots
		String sToReturn = "";
		// transforme le StyledDocument en HTML
		sToReturn  = StyledDocumentToHTML(styDoc, true);
		return sToReturn;
	}
	
  private void writeError( String sErrorMsg )
  {
    String sErrorFilePath = this.fSourceFile.getParent() + File.separator + sErrorFile;
    File fErrorFile = new File( sErrorFilePath );
    BufferedWriter wError = null;
    Calendar now = Calendar.getInstance();

    try
    {
			if ( fErrorFile.exists() )
			{
				fErrorFile.delete();
				fErrorFile.createNewFile();
      }
      wError = new BufferedWriter( new FileWriter(  sErrorFilePath  ) );
			wError.write( now.getTime().toString() );
			wError.newLine();
      wError.write( "An error as occured while trying to convert this file :" );
			wError.newLine();
      wError.write( this.fSourceFile.getPath() );
			wError.newLine();
			wError.newLine();
			wError.write( sErrorMsg );
      wError.close();
    }
    catch( Exception ioe )
    {

    }
  }
	
	private void writeOutputFile( String sOutput )
	{
    String sOutputFilePath = sAppFolder + File.separator + sOutputFile;
    File fOutputFile = new File( sOutputFilePath );
    BufferedWriter wOutput = null;

		try
		{
			if ( fOutputFile.exists() )
			{
				fOutputFile.delete();
				fOutputFile.createNewFile();
      }
      FileOutputStream fos = new FileOutputStream(fOutputFile);
      OutputStreamWriter osw = new OutputStreamWriter(fos, sEncoding);
      wOutput = new BufferedWriter(osw);

      // on convertir le sOutput vers ISO
      wOutput.write(convertirISOLatin(sOutput));
      wOutput.close();
    }
		catch( Exception ioe )
		{

		}
	}
	
	private void copyFolder( File src, File dst ) throws IOException
	{
		if ( src.exists() && src.isDirectory() )
		{ // on doit copier un dossier
			if ( !dst.exists() )
			{ // le dossier destination n'existe pas, on doit le créer
				if ( !dst.mkdir() )
				{// on ne peut pas créer le dossier !
          writeError( "Unable to create the medias folder." );
          System.exit( IOERROR );
				}
			}
			for( int i=0; i< src.listFiles().length; i++ )
			{
				copyFile( src.listFiles()[i],
						  new File(dst.getPath() + File.separator + src.listFiles()[i].getName())  );
			}				
		}
	}
	
	private void copyFile( File src, File dst ) throws IOException
	{
	   InputStream in = new FileInputStream(src);
       OutputStream out = new FileOutputStream(dst);

       // Transfer bytes from in to out
       byte[] buf = new byte[1024];
       int len;
       while ((len = in.read(buf)) > 0){
           out.write(buf, 0, len);
       }
       in.close();
       out.close();
	}

	private static String StyledDocumentToHTML(StyledDocument doc, boolean htmlTags) {
		String strConverted = "";
		boolean wasBold = false;
		boolean wasItalic = false;
		boolean wasSup = false;
		boolean wasSub = false;
		Color lastColor = Color.black;
		boolean bFirstColor = true;
		boolean wasLeft = false;
		boolean wasCenter = false;
		boolean wasRight = false;
		Element element;
		
		if ( htmlTags == false )
		{
			// on passe tout le document mais on ne formattra pas le texte
			for(int i = 0; i < doc.getLength(); i++) {
				try
				{
					if(doc.getText(i,1).charAt(0) == '\n') {
						strConverted = strConverted.concat(" ");
					} else if(doc.getText(i,1).charAt(0) == '\r') {
						strConverted = strConverted.concat(" ");
					}else if (doc.getText(i,1).charAt(0) == '\"') {
						strConverted = strConverted.concat("\\\"");
					}else if (doc.getText(i,1).charAt(0) == '\u00A0'){
						strConverted = strConverted.concat(" ");
					}else
					{
						strConverted = strConverted.concat(doc.getText(i,1));
					}
				}
				catch ( Exception e ){}
			}				
			try
			{
				return strConverted;
			}
			catch (Exception e)
			{
				return "";
			}
		}
		else
		{
		for(int i = 0; i < doc.getLength(); i++) {
			element = doc.getCharacterElement(i);
			if(StyleConstants.isBold(element.getAttributes())) {
				if (!wasBold) {
					strConverted = strConverted.concat("<b>");
					wasBold = true;
				}
			} else if (wasBold) {
				strConverted = strConverted.concat("</b>");
				wasBold = false;
			}
			if(StyleConstants.isItalic(element.getAttributes())) {
				if (!wasItalic) {
					strConverted = strConverted.concat("<i>");
					wasItalic = true;
				}
			} else if (wasItalic) {
				strConverted = strConverted.concat("</i>");
				wasItalic = false;
			}
			if(StyleConstants.isSubscript(element.getAttributes())) {
				if (!wasSub) {
					strConverted = strConverted.concat("<sub>");
					wasSub = true;
				}
			} else if (wasSub) {
				strConverted = strConverted.concat("</sub>");
				wasSub = false;
			}
			if(StyleConstants.isSuperscript(element.getAttributes())) {
				if (!wasSup) {
					strConverted = strConverted.concat("<sup>");
					wasSup = true;
				}
			} else if (wasSup) {
				strConverted = strConverted.concat("</sup>");
				wasSup = false;
			}
			try
			{
			if(doc.getText(i,1).charAt(0) == '\n') {
				strConverted = strConverted.concat("<BR>");
			} else if(doc.getText(i,1).charAt(0) == '\r') {
				strConverted = strConverted.concat("<BR>");
			} else if (doc.getText(i,1).charAt(0) == '\"') {
				strConverted = strConverted.concat("\\\"");
			} else if (doc.getText(i,1).charAt(0) == '\u00A0'){
				strConverted = strConverted.concat("&nbsp;");
			} else {
				strConverted = strConverted.concat(doc.getText(i,1));
			}
			}
			catch (Exception e)
			{}
		}
		if (wasBold) {
			strConverted = strConverted.concat("</b>");
		}
		if (wasItalic) {
			strConverted = strConverted.concat("</i>");
		}
		if(wasSub) {
			strConverted = strConverted.concat("</sub>");
		}
		if(wasSup) {
			strConverted = strConverted.concat("</sup>");
		}
		
		return strConverted;

		}
	}
	
	/**
   * Convertit un int vers un string hexa dont la valeur est entre 00 et FF.
	*
	* @returns le code hexa en string comme "00" ou "FF".
	*/
	private static String toPaddedHex( int number )
	{ // convertit le nombre int en un code hexadécimal sur 2 digit allant de 00 à FF
		String toReturn = "";
		if ( number <= 15 )
		{ // on doit ajouter un zéro devant si c'est hexa
			if ( number == 0 )
			{
				toReturn = "00";
			}
			else
			{
				toReturn = "0".concat(Integer.toHexString( number ));
			}
		}
		else
		{ // pas besoin de traiter
			toReturn = Integer.toHexString( number );
		}
		return toReturn;
	}


	/**
	* Supprime un ou plusieurs caractères en début ou en fin de string.
	*
	*/	
  private String trimChar( String sString, String sToTrim )
	{
		if ( sString.equals( sToTrim ) )
		{
			return "";
		}		
		if ( sString.length() <= 0 )
		{ // si string plus petit que 0 on ne peut pas couper la string
			return sString;
		}
		
		if ( sString.length() < sToTrim.length() )
		{
			return sString;
		}
		
		String sToReturn = sString;
		
		if (sToReturn.substring( 0, sToTrim.length() ).equals( sToTrim ))
		{ // on enlève à gauche
			sToReturn = sToReturn.substring( sToTrim.length(), sToReturn.length() );
		}

		if ( sToReturn.substring( sToReturn.length() - sToTrim.length(), sToReturn.length() ).equals( sToTrim ) )
		{
			sToReturn = sToReturn.substring( 0, sToReturn.length() - sToTrim.length() );
		}

		return sToReturn;
	}

	/**
	* Complete le nombre par des zéros pour le pad.
	*
	*/	
	private String completeNumber( int i, int nbZ )
	{
    int iLen = String.valueOf(i).length();
		String toReturn = "";
		
		for( int j=0; j < nbZ - iLen; j++ )
		{
			// Ajoute les zéros
      toReturn = toReturn.concat( "0" );
		}
		toReturn = toReturn.concat( String.valueOf( i ) );
		return toReturn;
	}

	/**
	* Convertir un string avec des caractères spéciaux vers
	* l'équivalent ISO Latin 1.
	*
	* @param texte String
	* @return String
	*/
	public static String convertirISOLatin(String texte) {
		// utilise la table Unicode propre à Java
		String[] tabCars = { "\u00E0", "\u00E1", "\u00E2", "\u00E4", "\u00E7",
                         "\u00E8", "\u00E9", "\u00EA", "\u00EB", "\u00EC",
							"\u00ED", "\u00EE", "\u00EF", "\u00F1", "\u00F2",
                         "\u00F3", "\u00F4", "\u00F6", "\u00F9", "\u00FA",
                         "\u00FB", "\u00FC", "\u00C0", "\u00C1", "\u00C2",
							"\u00C4", "\u00C7", "\u00C8", "\u00C9", "\u00CA",
                         "\u00CB", "\u00CC", "\u00CD", "\u00CE", "\u00CF",
							"\u00D1", "\u00D2", "\u00D3", "\u00D4", "\u00D6",
                         "\u00D9", "\u00DA", "\u00DB", "\u00DC", "\u00DF",
                         "\u00AB", "\u00BB", String.valueOf('\u00A0')  , String.valueOf('\uFEEF')          };

		String texteAconvertir = texte;
		String lettre = "";
		int i = 0;
		int y = 0;

		// pour chaque caractère spécial :
		for (i = 0; i < tabCars.length; i++) {
			// vérifier si chaque caractère est dans le texte
			y = 0;
			while (y >= 0) {
				lettre = tabCars[i];
				y = texteAconvertir.indexOf(lettre);
				if (y >= 0) { // si le caractère est présent
					// on construit la sous chaine avant le caractère et le
					// membre de phrase après le caractère
					if (y == texteAconvertir.length() - 1) {
						// si c'est le dernier caractère
						if (y == 0) {
							// s'il n'y a qu'un caractère la chaine
							texteAconvertir = tabCarsEquiv[i];
						} else {
							texteAconvertir = texteAconvertir.substring(0, y)
									.concat(tabCarsEquiv[i]);
						}
					}

					else if (y == 0) {
						//si c'est le premier caractère.
						texteAconvertir = tabCarsEquiv[i]
								.concat(texteAconvertir.substring(y + 1));
					}
					else {
						texteAconvertir = texteAconvertir.substring(0, y)
								+ tabCarsEquiv[i]
								+ texteAconvertir.substring(y + 1);
					}
				}

			}
		}

		return texteAconvertir;

	}

}

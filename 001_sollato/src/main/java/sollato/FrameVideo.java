/*
 * Plays a movie file with QuickTime for Java in one reusable window. Each play call closes the
 * previous session when a controller exists, then opens a session and builds the movie,
 * controller, canvas and player before centring and showing the window.
 */
package sollato;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import quicktime.QTSession;
import quicktime.app.display.QTCanvas;
import quicktime.app.display.QTDrawable;
import quicktime.app.players.QTPlayer;
import quicktime.io.OpenMovieFile;
import quicktime.io.QTFile;
import quicktime.std.movies.Movie;
import quicktime.std.movies.MovieController;

//Playing with QTJ

/**
 * Classe assurant l'accès aux fichiers vidéos
 */

public class FrameVideo extends JFrame{

	private QTDrawable myPlayer;
	private Movie movie;
	private QTCanvas myQTCanvas;

	/**
	 * Non-null only after a movie loaded; play uses this to know an earlier session must be
	 * closed.
	 */
	MovieController mc;

	/**
	 * Constructeur
	 */
	public FrameVideo(){
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			// The window is only hidden, so it can be reused, and play(0) sets the play rate to 0.
			public void windowClosing(WindowEvent e){
				setVisible(false);
				try{
				mc.play(0);
				}catch(Exception ee){}
			}
		});
		this.setResizable(false);
	}

	/**
	 * Lecture
	 */
	public void play(File file){
		this.setTitle(file.getName());
		this.setVisible(false);
		//si fichier existant, le "fermer"
		if(mc!=null){
			try{
				QTSession.close();

				myPlayer=null;
				myQTCanvas=null;
				mc=null;
				getContentPane().removeAll();
			}catch(Exception ee){
				System.out.println(ee);
			}
		}

		try{
			QTSession.open();
			QTFile qtf = new QTFile(file);
			OpenMovieFile movieFile = OpenMovieFile.asRead(qtf);
			movie = Movie.fromFile(movieFile);
			mc = new MovieController(movie);
			mc.setKeysEnabled(true);

			myQTCanvas = new QTCanvas();
			getContentPane().add(myQTCanvas);
			myPlayer = new QTPlayer(mc);
			myQTCanvas.setClient(myPlayer, true);
		}catch(Exception e){
			//problème de fichier non compatible ou autre
			JOptionPane.showMessageDialog(this,
				"Ce fichier m\u00e9dia est incompatible.\nVeuillez consulter l'aide \u00e0 propos des noms de fichiers."
				, "erreur", JOptionPane.ERROR_MESSAGE);
			// On failure the window stays hidden and is not packed or shown.
			return;
		}

		pack();
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		setLocation((screenSize.width-getWidth())/2, (screenSize.height-getHeight())/2);
		show();
		toFront();
	}
}

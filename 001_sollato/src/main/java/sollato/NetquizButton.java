/*
 * An image button built from two stacked labels: it loads up, rollover and pressed icons from the
 * folder prefix rep and draws centred text over the image. A mouse listener on the image label
 * swaps icons as the pointer moves and presses. When the button is released while the pointer is
 * still over it, the listener notifies each registered ActionListener in the order they were
 * added.
 */
package sollato;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class NetquizButton extends JPanel{	
	ImageIcon imgIcon = null;
	ImageIcon imgRollOverIcon = null;
	ImageIcon imgPressedIcon = null;
	JLabel lblText = new JLabel();
	JLabel lblImage = new JLabel();
	Vector<ActionListener> actionListeners = new Vector<ActionListener>();
	/**
	 * Joined directly to the icon file names, so it must end with a path separator.
	 */
	String rep = "";
	private boolean bEnable = true;
	
	public NetquizButton(String repRef){		
		rep = repRef;
		init();
	}	
	
	public void addActionListener(ActionListener listener){		
		actionListeners.addElement(listener);
	}
	
	public void setText(String text){
		lblText.setText(text);		
	}

	private void fireActionPerformed(ActionEvent e){
		for(int i=0;i<actionListeners.size();i++)
			actionListeners.get(i).actionPerformed(e);
	}	
	
	/**
	 * Greys or restores the text and sets the flag that every mouse handler checks first; the icon
	 * and Swing's own enabled state stay unchanged.
	 */
	public void setEnabled(boolean b){		
		bEnable = b;
		if(!b)
			lblText.setForeground(new Color(131, 142, 159));
		else
			lblText.setForeground(Color.black);
	}
	
	private void init(){
		imgIcon = new ImageIcon(rep+"btn_up.gif");
		imgRollOverIcon = new ImageIcon(rep+"btn_ov.gif");
		imgPressedIcon = new ImageIcon(rep+"btn_dn.gif");		
		setLayout(null);
		setBorder(null);
		// la couleur de fond
		setBackground(Color.blue);
		// Panel and label sizes come from the up icon, so all three images are expected to share
		// its size.
		Dimension dms = new Dimension(imgIcon.getIconWidth(),imgIcon.getIconHeight());
		// la taille
		setSize(dms);
		// le JLabel contenant l'image
		lblImage.setLocation(0,0);
		lblImage.setSize(dms);
		lblImage.setOpaque(true);		
		lblImage.setIcon(imgIcon);
		lblImage.addMouseListener(new CustomMouseListener());
		// le JLabel contenant le texte
		lblText.setLocation(0,0);
		lblText.setSize(dms);
		lblText.setHorizontalAlignment(SwingConstants.CENTER);
		// on l'ajoute dans le panel
		add(lblText);
		add(lblImage);
		normal();
		// on re affiche le panel
		revalidate();
		repaint();		
	}
	
	private void changeIcon(ImageIcon icon){
		lblImage.setIcon(icon);
	}	
	
	private void rollover(){
		changeIcon(imgRollOverIcon);
		lblText.setLocation(0,0);		
	}
	
	private void pressed(){
		changeIcon(imgPressedIcon);
		// Shifting the text one pixel left and down makes it look pushed; normal and rollover move
		// it back to the origin.
		lblText.setLocation(-1,1);
	}
	
	private void normal(){
		changeIcon(imgIcon);
		lblText.setLocation(0,0);
	}
	
	private class CustomMouseListener implements MouseListener{
		/**
		 * Remembers whether the button is still held, so re-entering while held shows the pressed
		 * icon.
		 */
		private boolean isReleased = true;
		private boolean isOver = false;
		
		public void mouseClicked(MouseEvent e){
		}
		public void mouseEntered(MouseEvent e){
			if(!bEnable) return;
			if(imgRollOverIcon != null){
				isOver = true;
				if(isReleased) rollover();
				else pressed();				
			}	
		}
		public void mouseExited(MouseEvent e){
			if(!bEnable) return;
			isOver = false;
			if(imgIcon !=null) normal();
		}
		public void mousePressed(MouseEvent e){
			if(!bEnable) return;
			isReleased = false;
			if(imgPressedIcon!=null) pressed();
		}
		public void mouseReleased(MouseEvent e){
			if(!bEnable) return;
			isReleased = true;
			if(imgIcon!=null){
				if(isOver){
					rollover();
					// Fires only when the button is released over it; releasing outside just
					// restores the up icon.
					fireActionPerformed(new ActionEvent(NetquizButton.this, ActionEvent.ACTION_PERFORMED, "Button trigerred"));
				}else normal();					
			}	 
		}
	}
}

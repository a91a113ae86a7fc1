/*
 * Draws a custom vertical scroll bar from six GIF images and uses it to drive the vertical
 * JScrollBar of a given scroll pane. The arrow labels step the real bar by its unit increment:
 * once per click, and repeatedly while held, through a Swing timer. Dragging the thumb or clicking
 * the track turns the thumb's pixel position into a scroll value. Any change to the real bar's
 * value, and any resize of the pane, calls getScrollBarValue, which resizes this panel to the pane
 * and moves the thumb to match, so the two stay in step in both directions.
 */
package sollato;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.Timer;

class NetquizScrollBar extends JPanel {
    
    private ImageIcon imgUp = null;    
    private ImageIcon imgMidA = null;
    private ImageIcon imgMidB = null;
    private ImageIcon imgMidC = null;
    private ImageIcon imgDown = null;
    private ImageIcon imgBtn = null;

    private JLabel lblUp = new JLabel();
    private JLabel lblMidA = new JLabel();
    private JLabel lblMidB = new JLabel();
    private JLabel lblMidC = new JLabel();
    private JLabel lblDown = new JLabel();
    private JLabel lblBtn = new JLabel();

    private JPanel mid = new JPanel();
    private JPanel bar = new JPanel();
    
    private JScrollPane scrollPane = null;
    
    private String rep = "";
    
    int[][] steps;
    
    int currentStep = 0;
    
    JScrollBar scrollBar = null;
    
    boolean scrolling = false;

    /**
     * Holds the repeat timer from the latest arrow press; the matching release stops whichever
     * timer that press created.
     */
    Timer timer = null;
    

    public NetquizScrollBar(String repRef,JScrollPane pane) {
        scrollPane = pane;
        rep = repRef;
        init();
    }

    public void setVisible(boolean b) {
        super.setVisible(b);
    }
    
    private void init() {
        
        // The prefix is joined straight onto the file name, so a directory prefix must end with a
        // path separator.
        imgUp = new ImageIcon(rep+"scroll_up.gif");
        imgMidA = new ImageIcon(rep+"scroll_mid_a.gif");
        imgMidB = new ImageIcon(rep+"scroll_mid_b.gif");
        imgMidC = new ImageIcon(rep+"scroll_mid_c.gif");
        imgDown = new ImageIcon(rep+"scroll_dn.gif");
        imgBtn = new ImageIcon(rep+"scroll_btn.gif");
        
        // Each arrow label is 13 by 17 pixels, and the 34 subtracted from the pane height in
        // getScrollBarValue is these two heights.
        Dimension dmsUD = new Dimension(13,17);
        
        lblUp.setIcon(imgUp);
        lblUp.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                previousStep();
            }
            // Pressing starts auto-repeat after a delay; a quick click releases before the first
            // tick, so mouseClicked supplies the single step.
            public void mousePressed(MouseEvent e) {
                backward();
            }
            public void mouseReleased(MouseEvent e) {
                timer.stop();
            }
        });
        setAllSize(lblUp,dmsUD);
    
        lblDown.setIcon(imgDown);
        lblDown.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                nextStep();
            }
            public void mousePressed(MouseEvent e) {
                foward();
            }
            public void mouseReleased(MouseEvent e) {
                timer.stop();
            }
        });
        setAllSize(lblDown,dmsUD);
        
        // The track's end caps are 5 pixels high, and the centre label stretches between them in
        // the bar's BorderLayout.
        Dimension dmsAB = new Dimension(13,5);
        
        lblMidA.setIcon(imgMidA);
        setAllSize(lblMidA,dmsAB);
        
        lblMidC.setIcon(imgMidC);
        setAllSize(lblMidC,dmsAB);
        
        lblMidB.setIcon(imgMidB);
        lblMidB.addMouseListener(new BarListener(this));
        
        lblBtn.setIcon(imgBtn);
        // The thumb is 8 by 18 pixels, set 2 pixels in from the track edge; its travel is limited
        // to bar height minus 18 everywhere the thumb is placed.
        lblBtn.setBounds(2,0,8,18);
        
        ZoneListener listener = new ZoneListener();
        lblBtn.addMouseListener(listener);
        lblBtn.addMouseMotionListener(listener);
        
        bar.setLocation(0,0);
        bar.setLayout(new BorderLayout());
        bar.add(lblMidA,BorderLayout.NORTH);
        bar.add(lblMidB,BorderLayout.CENTER);
        bar.add(lblMidC,BorderLayout.SOUTH);
        
        // With a null layout the thumb can be placed freely with setLocation, and the bar must be
        // sized by hand in getScrollBarValue.
        mid.setLayout(null);
        mid.add(lblBtn);
        mid.add(bar);
            
        setLayout(new BorderLayout());
        add(lblUp,BorderLayout.NORTH);
        add(mid,BorderLayout.CENTER);
        add(lblDown,BorderLayout.SOUTH);
        
        scrollBar = scrollPane.getVerticalScrollBar();
        
        revalidate();
        
        // Both listeners lead into getScrollBarValue, so resizing the pane or scrolling it by any
        // means redraws the thumb.
        scrollPane.addComponentListener(new ComponentAdapter() {
            public void componentResized(ComponentEvent e) {
                getScrollBarValue();
            }
        });
       
        scrollBar.addAdjustmentListener(new AdjustmentListener() {
            public void adjustmentValueChanged(AdjustmentEvent e) {
                getScrollBarValue();
            }
        });
    
    }

    private void setAllSize(JComponent comp,Dimension dms) {
        comp.setMinimumSize(dms);
        comp.setMaximumSize(dms);
        comp.setPreferredSize(dms);
    }

    private void synchronizeScrollBar() {
        getScrollBarValue();
    }

    /**
     * Replaces the timer field with a new timer that calls nextStep every 8 ms after a 250 ms
     * wait; backward does the same with a 350 ms wait.
     */
    final void foward() {
        ActionListener task = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                nextStep();
            }
        };

        timer = new Timer(8, task);
        timer.setInitialDelay(250);
        timer.start();
    }

    final void backward() {
        ActionListener task = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                previousStep();
            }
        };

        timer = new Timer(8, task);
        timer.setInitialDelay(350);
        timer.start();
    }

    // Resizes the bar and places the thumb according to the scroll bar's current value
    final void getScrollBarValue() {
        // The panel is 2 pixels taller than the pane, and the bar gets the pane height minus the
        // two 17-pixel arrows, plus 2.
        setSize(13,scrollPane.getHeight()+2);
        bar.setSize(13,scrollPane.getHeight()-34+2);
        
        double min = scrollBar.getMinimum();
        double max = scrollBar.getMaximum();
        double value = scrollBar.getValue();
        double extent = scrollBar.getModel().getExtent();

        // Example: min 0, max 1000, extent 200 and value 400 give a rate of 400/800 = 0.5, so on a
        // 200-pixel bar the thumb top lands at (200 - 18) * 0.5 = 91.
        double rate = (value / (max - min - extent));
        double newY = (bar.getHeight() - 18) * rate;
            
        lblBtn.setLocation(2,(int)newY);
        
        revalidate();
        repaint();
    }
    
    // Sets the scroll bar's value from the thumb's position on the bar
    private void setScrollBarValue() {
        // This reverses getScrollBarValue: a thumb at 91 on a 200-pixel bar gives a rate of 91/182
        // = 0.5, and with min 0, max 1000 and extent 200 the value becomes 400. Setting the value
        // fires the adjustment listener, which places the thumb again from the truncated value.
        double y = lblBtn.getLocation().getY();
        double BH = bar.getHeight();
        double rate = y/(BH-18);
        
        double min = scrollBar.getMinimum();
        double max = scrollBar.getMaximum();
        double value = scrollBar.getValue();
        double extent = scrollBar.getModel().getExtent();
        
        double newValue = (max - min - extent) * rate;
        
        scrollBar.setValue((int)newValue);
    }

    final void nextStep() {
        // JScrollBar clamps the value into its range, so stepping past either end stops there; the
        // direct getScrollBarValue call redraws even when the value is unchanged and no event
        // fires.
        scrollBar.setValue(scrollBar.getValue() + scrollBar.getUnitIncrement());
        getScrollBarValue();
    }

    final void previousStep() {
        scrollBar.setValue(scrollBar.getValue() - scrollBar.getUnitIncrement());
        getScrollBarValue();
    }

    /**
     * Drag handler for the thumb: a press records where the pointer sits inside the label, and
     * each drag moves the label and pushes the new position into the scroll bar.
     */
    class ZoneListener implements MouseListener, MouseMotionListener {
        
        JLabel affectedZone;
        
        int xdiff, ydiff;

        public void mouseClicked(MouseEvent e) {
        }
        
        public void mouseEntered(MouseEvent e) {
        }
        
        public void mouseExited(MouseEvent e) {
        }
        
        public void mousePressed(MouseEvent e) {
            affectedZone = (JLabel) e.getSource();
            xdiff = e.getX();
            ydiff = e.getY();
        }
        
        public void mouseReleased(MouseEvent e) {
        }
        
        public void mouseDragged(MouseEvent e) {
            moveZone(e);
            setScrollBarValue();
        }
        
        public void mouseMoved(MouseEvent e) {
        }

        // Moves the dragged thumb vertically, kept within the bar
        private void moveZone(MouseEvent e) {
            int y = (int)affectedZone.getLocation().getY();
            int ey = e.getY();
            
            // This works out to y + (ey - ydiff): ey is measured from the label, which moves with
            // the drag, so only its change from the press offset counts. Example: a thumb at 50,
            // pressed 5 px in, with the pointer now 12 px in, gives 57, which is then clamped to 0
            // through bar height minus 18.
            int newy = y + ((y+ey) - (y+ydiff));
            
            newy = Math.max(0,newy);
            newy = Math.min((int)bar.getSize().getHeight()-18,newy);
            
            affectedZone.setLocation(2,newy);
        }
    }

    /**
     * A click on the track's centre label moves the thumb top to the click's y, capped so the
     * 18-pixel thumb stays inside the bar, and then sets the scroll bar from that position.
     */
    private static class BarListener extends MouseAdapter {
        
        private final NetquizScrollBar owner;

        private BarListener(NetquizScrollBar owner) {
            this.owner = owner;
        }

        public void mouseClicked(MouseEvent e) {
            double newY = Math.min(e.getY(), owner.bar.getHeight() - 18);
            owner.lblBtn.setLocation(2, (int)newY);

            owner.setScrollBarValue();
        }
    }
}

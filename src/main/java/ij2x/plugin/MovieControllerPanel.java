/*
 * Builds a floating ImageJ tool bar of icon-only buttons that step through and animate the slices
 * of the active image stack. run places the panel from controlButton in a PlugInFrame;
 * createButton registers this panel as each button's action, mouse and mouse-motion listener.
 * actionPerformed maps a button to one of the navigation methods, which act on the active image or
 * run ImageJ menu commands by their labels. Two shared flags, startStop and flipflop, record
 * whether an animation was started and choose whether the start button starts or stops it, while
 * mouseReleased swaps the start button's icon between its two images.
 */
package ij2x.plugin;

import ij.IJ;
import ij.ImageJ;
import ij.ImagePlus;
import ij.Prefs;
import ij.plugin.PlugIn;
import ij.plugin.frame.PlugInFrame;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

/**
Create the Contoll Button ... 

 */

public class MovieControllerPanel extends JPanel implements PlugIn, MovieController, MouseListener, MouseMotionListener, ActionListener  {

	private BevelBorder bb;
	/**
	 * Raised bevel with light gray highlight and shadow, framing the bar.
	 */
	private Border lightGrayBorder = BorderFactory.createBevelBorder(BevelBorder.RAISED,Color.lightGray,Color.lightGray);
	/**
	 * Milliseconds of the last press, release or move over any button; all three handlers
	 * overwrite it.
	 */
	private long mouseDownTime;
	/**
	 * startStop is true at first and after stop, false after start, previous or next, and
	 * mouseReleased sets it true for the reverse and forward buttons. flipflop decides in
	 * actionPerformed whether the start button calls stop (true) or start (false); only
	 * mouseReleased on the start button changes it.
	 */
	public boolean startStop=true, flipflop=false;
	/**
	 * With 50, two events 30 ms apart count as close together and two 80 ms apart do not.
	 */
	public static final int DOUBLE_CLICK_THRESHOLD = 50;
	/**
	 * Set by mousePressed and cleared by every mouseReleased, so each press triggers at most one
	 * icon update.
	 */
	private boolean pressed;
              
	/**
	 * The bar that controlButton builds; each call replaces it with a new panel.
	 */
	public JPanel buttons;
	/**
	 * Read when the panel is constructed and again in run.
	 */
	protected ImageJ imageJ = IJ.getInstance();
	/**
	 * Replaced in run by the bar from controlButton.
	 */
	public JPanel controlPanel = new JPanel();	
		
	public JButton draggedButton;
	public JButton closeButton;
	public JButton undecoratedButton;
	
	/**
	 * Last button reported by mousePressed or actionPerformed; mouseReleased and mouseMoved use a
	 * local variable of the same name instead.
	 */
	public JButton action;
	public JButton tobeginnButton;
	public JButton revButton;
	public JButton startButton;
	public JButton stopButton;
	public JButton fwdButton;
	public JButton toendButton;
	public JButton speedButton;
	
	
	/**
	 * ImageJ entry point; arg is not read. pack sizes the frame to the buttons, whose sizes come
	 * from their icons.
	 */
	public void run(String arg) {
//		Get the ImageJ application instance.
		imageJ = IJ.getInstance();

		controlPanel = controlButton();

		PlugInFrame frame = new PlugInFrame("Movie Controller Panel");
		frame.add(controlPanel);
		frame.pack();
		frame.setVisible(true);

	}
						
	public JPanel controlButton() {

		
		buttons = new JPanel();
		buttons.setBorder(lightGrayBorder);
		// Left alignment with zero gaps puts the icon buttons edge to edge.
		FlowLayout buttonsFlowLayout = new FlowLayout(FlowLayout.LEFT,0,0);
		buttons.setLayout(buttonsFlowLayout);
		// create all the buttons 

		revButton = createButton(revButton,"Revue Button");
		revButton.setIcon(createIcon("player_a_03"));
		revButton.setPressedIcon(createIcon("player_a_03_press"));
		revButton.setRolloverIcon(createIcon("player_a_03_rolover"));
			
		tobeginnButton = createButton(tobeginnButton,"Tobeginn Button");
		tobeginnButton.setIcon(createIcon("player_a_05"));
		tobeginnButton.setPressedIcon(createIcon("player_a_05_press"));
		tobeginnButton.setRolloverIcon(createIcon("player_a_05_rolover"));

		// The start button gets no pressed icon here; actionPerformed sets its main icon to a
		// _press image instead, and mouseReleased later replaces it.
		startButton = createButton(startButton,"Start/Stop Button"); 
		startButton.setIcon(createIcon("player_a_01"));
		startButton.setRolloverIcon(createIcon("player_a_01_rolover"));

		fwdButton = createButton(fwdButton,"Forward Button");
		fwdButton.setIcon(createIcon("player_a_04"));
		fwdButton.setPressedIcon(createIcon("player_a_04_press"));
		fwdButton.setRolloverIcon(createIcon("player_a_04_rolover"));

		toendButton = createButton(toendButton,"Toend Button");
		toendButton.setIcon(createIcon("player_a_06"));
		toendButton.setPressedIcon(createIcon("player_a_06_press"));
		toendButton.setRolloverIcon(createIcon("player_a_06_rolover"));

		speedButton = createButton(speedButton,"Speed Button");
		speedButton.setIcon(createIcon("player_a_07"));
		speedButton.setPressedIcon(createIcon("player_a_07_press"));
		speedButton.setRolloverIcon(createIcon("player_a_07_rolover"));

		// These three buttons are built with listeners and icons, and mouseMoved has status text
		// for them, but the bar does not contain them.
		draggedButton = createButton(draggedButton,"Move Button"); 
	 	draggedButton.setIcon(createIcon("player_a_08"));
		draggedButton.setPressedIcon(createIcon("player_a_08_press"));
		draggedButton.setRolloverIcon(createIcon("player_a_08_rolover"));
			
		closeButton = createButton(closeButton,"Decorated Button"); 
	 	closeButton.setIcon(createIcon("player_a_09"));
		closeButton.setPressedIcon(createIcon("player_a_09_press"));
		closeButton.setRolloverIcon(createIcon("player_a_09_rolover"));
			
		undecoratedButton = createButton(undecoratedButton,"Undecorated Button"); 
	 	undecoratedButton.setIcon(createIcon("player_a_10"));
		undecoratedButton.setPressedIcon(createIcon("player_a_10_press"));
		undecoratedButton.setRolloverIcon(createIcon("player_a_10_rolover"));
			
							
		// add the buttons to the container
	 		 	
		buttons.add(tobeginnButton);
		// Screen order is to beginning, reverse, start/stop, forward, to end, speed;
		// tobeginnButton is added before revButton although it is built after it.
		buttons.add(revButton);
		buttons.add(startButton);
		buttons.add(fwdButton);
		buttons.add(toendButton);
		buttons.add(speedButton);

		
		return buttons;
	}

                /**
                 * The passed button is overwritten, so callers must keep the returned one; this
                 * panel receives its clicks, presses and hovers.
                 */
                private JButton createButton (JButton action,String tooltip) {
                    action = new JButton();
                    action.setToolTipText(tooltip);
                    action.addActionListener(this);
                    action.addMouseListener(this);
                    action.addMouseMotionListener(this);
                    setBorderlessButton (action);                                          
                    return action;
                }

    /**
     * Resolves key plus .gif under the dirPlayer preference, default /icons/newplayer/, so
     * player_a_03 becomes /icons/newplayer/player_a_03.gif. Returns null when no such resource
     * exists, which leaves that button state without an image.
     */
    public Icon createIcon(final String key) {
                    
                final String dir = Prefs.getString("dirPlayer", "/icons/newplayer/");
                final String fileName = key + ".gif";
                final String path = dir + fileName;
                final URL url = getClass().getResource(path);

                if (url != null) {
                return new ImageIcon(url);
                }
                return null;
    }
                
                
                /**
                 * Removes margin, border, fill and focus ring so only the icon shows.
                 */
                void setBorderlessButton (JButton button) {
                    button.setMargin(new Insets (0, 0, 0, 0));
                    button.setBorderPainted(false);
                    button.setContentAreaFilled (false);
                    button.setFocusPainted (false);
                }
                
    /**
     * Sets the maximum, preferred and minimum sizes in one call; FlowLayout uses the preferred
     * size.
     */
    void setButtonDim(JButton action, Dimension maxDim, Dimension preDim, Dimension minDim) {
                    action.setMaximumSize(maxDim);
                    action.setPreferredSize(preDim);
                    action.setMinimumSize(minDim);
                }

    
    public	void toBeginn(){
		// Slices are numbered from 1, so this shows the first slice of the active image.
		IJ.getImage().setSlice(1);
		
	} 
	
    public	void toEnd(){
		ImagePlus imp = IJ.getImage();
		// getStackSize is the slice count, so a 20-slice stack jumps to slice 20 and a single
		// image stays at 1.
		imp.setSlice(imp.getStackSize());
	}                    
      
    public	void previous(){
      		// The command runs by its exact menu label, so the string must match ImageJ's menu
      		// text; clearing startStop records that the last action was not a stop.
      		IJ.doCommand("Previous Slice [<]");
      		startStop=false;
      	}

	public	void next(){
      		IJ.doCommand("Next Slice [>]");
      		startStop=false;
      }
        public	void start(){
		// The doubled backslash in Java source yields a single backslash in the command label.
		IJ.doCommand("Start Animation [\\]");
		startStop=false;
		
	} 
	
        public	void stop(){
		IJ.doCommand("Stop Animation");
		// Setting startStop true makes the next start-button release clear flipflop and restore
		// the player_a_01 icon.
		startStop=true;
		
	}
	public void option(){
		IJ.doCommand("Animation Options...");
		
	}

             /**
              * Stores the source in the action field. It also sets pressed so that mouseReleased
              * acts once per press.
              */
             public void mousePressed(MouseEvent e) {

                action = (JButton)e.getSource();

           
                boolean isDbl = System.currentTimeMillis() - mouseDownTime <= DOUBLE_CLICK_THRESHOLD;
                mouseDownTime = System.currentTimeMillis();

                pressed = true;

             }
    public void mouseReleased(MouseEvent e) {

		// A local named action shadows the field, so this handler leaves the field as mousePressed
		// set it.
		JButton action = (JButton)e.getSource();

		boolean isDbl = System.currentTimeMillis() - mouseDownTime <= DOUBLE_CLICK_THRESHOLD;
		mouseDownTime = System.currentTimeMillis();
                
		// Acts only after a press on this panel; pressed is cleared below whether or not a branch
		// ran.
		if (pressed) {
                        	
                        try {
                        
                         // When startStop is false, flipflop becomes true so the next action calls
                         // stop, and the icon becomes player_a_02; when it is true, flipflop
                         // becomes false and player_a_01 returns. From the initial state,
                         // startStop true gives flipflop false.
                         if (action == this.startButton) {
                            if (!startStop) {
                            flipflop=true;
                            this.startButton.setIcon(createIcon("player_a_02"));
                            this.startButton.setRolloverIcon(createIcon("player_a_02_rolover"));   
                            } else {
                            flipflop=false;
                            this.startButton.setIcon(createIcon("player_a_01"));
                            this.startButton.setRolloverIcon(createIcon("player_a_01_rolover"));
                            }
                                	
                          } else if (action == this.revButton || action == this.fwdButton) {                           
                            // Stepping backward or forward sets startStop true and restores the
                            // start icon, so a later start-button release clears flipflop.
                            startStop = true;
                            this.startButton.setIcon(createIcon("player_a_01"));    
                          }
                        } catch (Exception qte) {qte.printStackTrace();}  
                        
                      	}
		
                      	pressed = false;
    }

    public void mouseExited(MouseEvent e) {}
    public void mouseClicked(MouseEvent e) {}
    public void mouseEntered(MouseEvent e) {}
    public void mouseDragged(MouseEvent e) {}   
     
     public void mouseMoved (MouseEvent e) {
		// Local action shadows the field; the cast assumes only buttons carry this listener.
		JButton action = (JButton)e.getSource();

		boolean isDbl = System.currentTimeMillis() - mouseDownTime <= DOUBLE_CLICK_THRESHOLD;
		mouseDownTime = System.currentTimeMillis();
         
       	 // Status text is chosen by identity; an unmatched source leaves the status bar unchanged.
       	 if (action == this.tobeginnButton) {
            IJ.showStatus("Beginn Slice");                               
            } else if (action == this.fwdButton) {
            IJ.showStatus("Next Slice");
            }else if (action == this.startButton) {
            IJ.showStatus("Start/Stop Animation");           	
  
            } else if (action == this.revButton) {
            IJ.showStatus("Previous Slice");
	
            } else if (action == this.toendButton) {
            IJ.showStatus("End Slice");

            } else if (action == this.speedButton) {
            IJ.showStatus("Animation Options...");
	
	    } else if (action == draggedButton) {
               IJ.showStatus("Move...");

            } else if (action == closeButton) {		
              IJ.showStatus("Decorated Frame");
	 
            } else if(action == undecoratedButton){      	                                       						
	        IJ.showStatus("Undecorated Frame");
            }
     }
     
     /**
      * Dispatches on the event source, also for a button activated from the keyboard. Exceptions
      * are printed and not rethrown.
      */
     public void actionPerformed(ActionEvent e) {
        action = (JButton)e.getSource();
 try {   
        if (action == this.tobeginnButton) {
            toBeginn();                               
                                
        } else if (action == this.revButton) {
            previous();
            // After a step, the start button shows player_a_02; its rollover icon is not changed
            // here.
            this.startButton.setIcon(createIcon("player_a_02"));

        } else if (action == this.startButton) {
           // flipflop false means start the animation and true means stop it; start clears
           // startStop and stop sets it, which mouseReleased reads when it next sets flipflop.
           if (!flipflop) {
            start();
            this.startButton.setIcon(createIcon("player_a_01_press"));           	
            } else {
            stop();
            this.startButton.setIcon(createIcon("player_a_02_press"));
            }
		
        } else if (action == this.fwdButton) {
            next(); 
            this.startButton.setIcon(createIcon("player_a_02"));
		
				
        } else if (action == this.toendButton) {
            toEnd();
	
        } else if (action == this.speedButton) {
            option();
	  
	   } 
      		        
        } catch (Exception qte) {qte.printStackTrace();}
		 
                    
     }
						            		 
}

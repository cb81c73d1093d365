/*
 * Builds a floating ImageJ tool bar of icon-only buttons that launch image arithmetic and logic
 * commands. run gets the bar from createControlBar and shows it in a PlugInFrame. Each button is
 * made by createButton, which registers this panel as its action, mouse and mouse-motion listener,
 * and gets its normal, rollover and pressed images from createIcon. Hovering a button shows its
 * command in the ImageJ status bar through mouseMoved, and activating it runs the matching ImageJ
 * plugin in actionPerformed. The handlers tell buttons apart by reference equality against the
 * button fields, so those fields must hold the exact instances placed in the panel.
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
import java.awt.GridBagLayout;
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
Create the Math Panel... 

 */

public class MathPanel extends JPanel implements PlugIn, ActionListener, MouseListener, MouseMotionListener {

	/**
	 * Nothing sets imp; run stores the ImageJ instance in imageJ.
	 */
	protected ImagePlus imp;
	/**
	 * Holds the running ImageJ instance; only run fills it in, so it stays null when the class is
	 * used just as a panel.
	 */
	protected ImageJ imageJ;
	
	/**
	 * Button fields stay null until createControlBar fills them; the listeners compare event
	 * sources against them by identity.
	 */
	public JButton infoButton;
	public JButton draggedButton;
	public JButton closeButton;
	public JButton undecoratedButton;
	
	/**
	 * Operation buttons; actionPerformed maps each of these to one ImageMath operation, except
	 * calculButton, which starts the image calculator plugin.
	 */
	protected JButton addButton,  subButton, mulButton, divButton, orButton, andButton, xorButton, minButton, maxButton, gammaButton,calculButton;
	
	        
	/**
	 * Last button seen by mousePressed or actionPerformed; each handler overwrites it from its
	 * event source before reading it.
	 */
	private JButton action;
	private BevelBorder bb;
	/**
	 * Raised bevel drawn with light gray for both highlight and shadow, framing the whole bar.
	 */
	private Border lightGrayBorder = BorderFactory.createBevelBorder(BevelBorder.RAISED,Color.lightGray,Color.lightGray);
	private int actionCount = 0;
	private static int current = 0;
	/**
	 * Time in milliseconds of the last press or move over any button; mousePressed and mouseMoved
	 * both overwrite it, so a press measures the interval since whichever event came last.
	 */
	private long mouseDownTime;
	/**
	 * Interval in milliseconds under which two events count as close together; with 150, a press
	 * 120 ms after the previous event gives true and one 200 ms after gives false.
	 */
	public static final int DOUBLE_CLICK_THRESHOLD = 150;
	/**
	 * Replaced in run by the panel createControlBar returns, which is the panel field itself, so
	 * after run both fields name the same JPanel.
	 */
	public JPanel controlBarPanel = new JPanel();	
	/**
	 * The bar that createControlBar fills and returns; since it is a field and not built per call,
	 * a second call appends a fresh set of buttons after the first set in the same panel.
	 */
	public JPanel panel = new JPanel();	
	private GridBagLayout gblayout = new GridBagLayout();
	
	/**
	 * ImageJ entry point; arg is not read. The bar is built before the frame so that pack sizes
	 * the frame to the buttons' preferred sizes, which come from their icons.
	 */
	public void run(String arg) {

		// Get the ImageJ application instance.
		imageJ = IJ.getInstance();
		controlBarPanel = createControlBar();

		PlugInFrame frame = new PlugInFrame("Math Panel");
		frame.add(controlBarPanel);
		frame.pack();
		frame.setVisible(true);
		
	}
						
	public JPanel createControlBar() {
		
		// Left alignment with no gaps packs the icon buttons edge to edge, so their images form
		// one continuous strip.
		FlowLayout flayout = new FlowLayout(FlowLayout.LEFT);
		flayout.setHgap(0);
		flayout.setVgap(0);
		panel.setLayout(flayout);
		panel.setBorder(lightGrayBorder);

		// Each button is built in the same steps: createButton wires it to this panel, then the
		// normal, rollover and pressed images are set; a missing image file yields null and leaves
		// that state without an icon.
		infoButton = createButton(infoButton, "Show Info ...");
		infoButton.setIcon(createIcon("s_info"));
		infoButton.setRolloverIcon(createIcon("s_info_ro"));
		infoButton.setPressedIcon(createIcon("s_info_press"));
		
		addButton = createButton(addButton,"Add Dyadic Image");
               	// Operation icon keys carry a subfolder, so with the default directory this
               	// resolves to /icons/mathimages/s_add.gif.
               	addButton.setIcon(createIcon("mathimages/s_add"));
               addButton.setRolloverIcon(createIcon("mathimages/s_add_ro"));
               addButton.setPressedIcon(createIcon("mathimages/s_add_press"));
               
               subButton = createButton(subButton,"Sub Dyadic Image"); 
               subButton.setIcon(createIcon("mathimages/s_sub"));
               subButton.setRolloverIcon(createIcon("mathimages/s_sub_ro"));
               subButton.setPressedIcon(createIcon("mathimages/s_sub_press"));
               
               mulButton = createButton(mulButton,"Mul Dyadic Image");
               mulButton.setIcon(createIcon("mathimages/s_mul"));
               mulButton.setRolloverIcon(createIcon("mathimages/s_mul_ro"));
               mulButton.setPressedIcon(createIcon("mathimages/s_mul_press"));
                              
               divButton = createButton(divButton,"Div Dyadic Image");
               divButton.setIcon(createIcon("mathimages/s_div"));
               divButton.setRolloverIcon(createIcon("mathimages/s_div_ro"));
               divButton.setPressedIcon(createIcon("mathimages/s_div_press"));
               
        	minButton = createButton(minButton,"Min Dyadic Image");
               minButton.setIcon(createIcon("mathimages/s_min"));
               minButton.setRolloverIcon(createIcon("mathimages/s_min_ro"));
               minButton.setPressedIcon(createIcon("mathimages/s_min_press"));
               
               maxButton = createButton(maxButton,"Max Dyadic Image");  
               maxButton.setIcon(createIcon("mathimages/s_max"));
               maxButton.setRolloverIcon(createIcon("mathimages/s_max_ro"));
               maxButton.setPressedIcon(createIcon("mathimages/s_max_press"));
               
               
               gammaButton = createButton(gammaButton,"Gamma Image");
               gammaButton.setIcon(createIcon("mathimages/s_gamma"));
               gammaButton.setRolloverIcon(createIcon("mathimages/s_gamma_ro"));
               gammaButton.setPressedIcon(createIcon("mathimages/s_gamma_press"));
               
               
              orButton = createButton(orButton,"Or Dyadic Image"); 
              orButton.setIcon(createIcon("mathimages/s_or"));
              orButton.setRolloverIcon(createIcon("mathimages/s_or_ro"));
              orButton.setPressedIcon(createIcon("mathimages/s_or_press"));
               
              andButton = createButton(andButton,"And Dyadic Image");
              andButton.setIcon(createIcon("mathimages/s_and"));
              andButton.setRolloverIcon(createIcon("mathimages/s_and_ro"));
              andButton.setPressedIcon(createIcon("mathimages/s_and_press"));
               
              xorButton = createButton(xorButton,"Xor Image");
              xorButton.setIcon(createIcon("mathimages/s_xor"));
              xorButton.setRolloverIcon(createIcon("mathimages/s_xor_ro"));
              xorButton.setPressedIcon(createIcon("mathimages/s_xor_press"));
              
              // --- main image calculator
              calculButton = createButton(calculButton,"Image Calculator");
              // The calculator icons sit one folder deeper, under mathimages/process.
              calculButton.setIcon(createIcon("mathimages/process/s_calcul"));
              calculButton.setRolloverIcon(createIcon("mathimages/process/s_calcul_ro"));
              calculButton.setPressedIcon(createIcon("mathimages/process/s_calcul_press"));
				
               
               ///  ---------- Generic Stuff
               
		draggedButton = createButton(draggedButton,"Move Button"); 
	 	// These three buttons get listeners and icons, and mouseMoved has status text for them,
	 	// but createControlBar does not place them in the panel.
	 	draggedButton.setIcon(createIcon("newplayer/player_a_08"));
		draggedButton.setPressedIcon(createIcon("newplayer/player_a_08_press"));
		draggedButton.setRolloverIcon(createIcon("newplayer/player_a_08_rolover"));
			
		closeButton = createButton(closeButton,"Decorated Button"); 
	 	closeButton.setIcon(createIcon("newplayer/player_a_09"));
		closeButton.setPressedIcon(createIcon("newplayer/player_a_09_press"));
		closeButton.setRolloverIcon(createIcon("newplayer/player_a_09_rolover"));
			
		undecoratedButton = createButton(undecoratedButton,"Undecorated Button"); 
	 	undecoratedButton.setIcon(createIcon("newplayer/player_a_10"));
		undecoratedButton.setPressedIcon(createIcon("newplayer/player_a_10_press"));
		undecoratedButton.setRolloverIcon(createIcon("newplayer/player_a_10_rolover"));
						
		 

		// Placement order sets the left-to-right order of the twelve buttons: calculator first,
		// then arithmetic, logic, min and max, gamma, and the info button last.
		panel.add(calculButton);
		panel.add(addButton);
		panel.add(subButton);
		panel.add(mulButton);
		panel.add(divButton);
		panel.add(andButton);
		panel.add(orButton);
		panel.add(xorButton);
		panel.add(minButton);
		panel.add(maxButton);
		panel.add(gammaButton);
		
		
		panel.add(infoButton);
		
		
		
		return panel;
	}

            /**
             * The action argument is overwritten at once, so callers may pass null and must keep
             * the returned button; registering this panel three times routes clicks, presses and
             * hovers to the handlers below.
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
     * Builds the resource path as icon directory plus key plus .gif, where the directory comes
     * from the ImageJ preference icondir and defaults to /icons/; key s_info gives
     * /icons/s_info.gif. The leading slash makes getResource search from the classpath root.
     * Returns null when the resource is absent, and a null icon leaves that button state blank.
     */
    private Icon createIcon(final String key) {
                    
                final String dir = Prefs.getString("icondir", "/icons/");
                final String fileName = key + ".gif";
                final String path = dir + fileName;
                final URL url = getClass().getResource(path);

                if (url != null) {
                return new ImageIcon(url);
                }
                return null;
    }
                
    /**
     * Sets all three size hints of a button in one call; FlowLayout sizes each button from its
     * preferred size, so preDim is the one that decides the size in this bar.
     */
    void setButtonDim(JButton action, Dimension maxDim, Dimension preDim, Dimension minDim) {
                    action.setMaximumSize(maxDim);
                    action.setPreferredSize(preDim);
                    action.setMinimumSize(minDim);
                }
    
    
                 /**
                  * Strips margin, border, background fill and focus outline so only the icon is
                  * drawn; the rollover and pressed icons are then the sole visual feedback.
                  */
                 void setBorderlessButton (JButton button) {
                        button.setMargin(new Insets (0, 0, 0, 0));
                        button.setBorderPainted(false);
                        button.setContentAreaFilled (false);
                        button.setFocusPainted (false);
                   
    }

    public  void setMoviePanel(boolean isMoviepanel) {

	}

               public  void setButtonPanel(boolean isButtonpanel) {

	} 
                           
      /**
       * Records the pressed button in action; actionPerformed sets it again from its own event
       * source, so a button activated from the keyboard runs its own command. The cast assumes
       * the listener is attached only to JButtons, as createButton does.
       */
      public void mousePressed(MouseEvent e) {

		action = (JButton)e.getSource();
		boolean isDbl = System.currentTimeMillis() - mouseDownTime <= DOUBLE_CLICK_THRESHOLD;
		mouseDownTime = System.currentTimeMillis();
			  
             }
      public void mouseReleased(MouseEvent e) {
      		
      }
     public void mouseExited(MouseEvent e) {
           

      }
      public void mouseClicked(MouseEvent e) {

      }
      public void mouseEntered(MouseEvent e) {

      }
      public void mouseDragged(MouseEvent e) {}   
     
      
      public void mouseMoved (MouseEvent e) {

		// The cast relies on this listener being attached only to buttons, which createButton
		// ensures.
		JButton but = (JButton)e.getSource();

		boolean isDbl = System.currentTimeMillis() - mouseDownTime <= DOUBLE_CLICK_THRESHOLD;
		// Moving the mouse also resets mouseDownTime, so every motion event over a button restarts
		// the interval that mousePressed measures.
		mouseDownTime = System.currentTimeMillis();		
                        // The status text is chosen by identity; a source matching none of the
                        // fields leaves the status bar unchanged.
                        if (but == this.infoButton) {            
            			IJ.showStatus("Command: Show Info...");
            			
                        } else if (but == this.addButton) {
                        IJ.showStatus("Command: Add...");  
                               
			} else if (but == this.subButton) {
                        IJ.showStatus("Command: Sub...");

			} else if (but == this.mulButton) {
                        IJ.showStatus("Command: Mul...");         

			} else if (but == this.divButton) {
                        IJ.showStatus("Command: Div...");          
                        
			} else if (but == this.andButton) {
                        IJ.showStatus("Command: And...T");

			} else if (but == this.orButton) {
                        IJ.showStatus("Command: Or...");

			} else if (but == this.xorButton) {
                        IJ.showStatus("Command: Xor...");

			} else if (but == this.minButton) {
                        IJ.showStatus("Command: Min...");

			} else if (but == this.maxButton) {
                        IJ.showStatus("Command: Max...");      
                        
			} else if (but == draggedButton) {
                       IJ.showStatus("Move...");

                       
                } else if (but == this.closeButton) {			
                       IJ.showStatus("Decorated Frame");
			 
                } else if(but == this.undecoratedButton){               	                                       						
			IJ.showStatus("Undecorated Frame");

                        
                     } else if (but == this.gammaButton) {
                        IJ.showStatus("Command: Gamma...");
                        
                      } else if (but == this.calculButton) {
                        IJ.showStatus("Command: ImageCalculator...");
                        
                } 
        
                
      }
     
     // ------------------  implementation of the actionListener interface

     			public void actionPerformed(ActionEvent e)  {
            
                        // Exceptions from the cast or from any command land in the empty catch
                        // below and are dropped without a message.
                        try {
                        action = (JButton)e.getSource();
                        if (action == this.infoButton) {
                        IJ.doCommand("Show Info...");
                        
                        
                        } else if (action == this.addButton) {
                        // ImageMath receives the operation name as its argument, so add, sub, mul,
                        // div, and, or, xor, min, max and gamma all call the same plugin class
                        // with a different name.
                        IJ.runPlugIn("ij.plugin.filter.ImageMath", "add");
                        
                        } else if (action == this.subButton) {
                        IJ.runPlugIn("ij.plugin.filter.ImageMath", "sub");
                  	
                        } else if (action == this.mulButton) {
                        IJ.runPlugIn("ij.plugin.filter.ImageMath", "mul");
                         	 		                                         					
                        } else if (action == this.divButton) {
                        IJ.runPlugIn("ij.plugin.filter.ImageMath", "div");
                        
                        } else if (action == this.andButton) {
                        IJ.runPlugIn("ij.plugin.filter.ImageMath", "and");
                        
                        } else if (action == this.orButton) {
                        IJ.runPlugIn("ij.plugin.filter.ImageMath", "or");
                        
                        } else if (action == this.xorButton) {
                        IJ.runPlugIn("ij.plugin.filter.ImageMath", "xor");
                         	 		                                         					
                        } else if (action == this.minButton) {
                        IJ.runPlugIn("ij.plugin.filter.ImageMath", "min");
                         	 		                                         					
                        } else if (action == this.maxButton) {
                        IJ.runPlugIn("ij.plugin.filter.ImageMath", "max");
                        
                        } else if (action == this.gammaButton) {
                        IJ.runPlugIn("ij.plugin.filter.ImageMath", "gamma");
    			
    			} else if (action== this.calculButton) {
                        // Unlike the other operations, this one runs a separate plugin class with
                        // an empty argument.
                        IJ.runPlugIn("ij.plugin.ImageCalculator", "");                                         					
    			} 
    						               		        
                        
                        } catch (Exception ex) {
                     
                            }
                    
    					                            
                    
             }
   
                           
}

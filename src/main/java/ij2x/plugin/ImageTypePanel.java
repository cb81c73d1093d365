/*
 * Builds a row of image-type controls for ImageJ. Each of five types (8, 16 and 32-bit gray, 8-bit
 * color and RGB) gets a check box paired with an icon button, and one more button runs Show Info.
 * run places the row from createControlBar in a PlugInFrame. Clicking a button or its check box
 * runs ij.plugin.Converter on the current image, and hovering writes the command name to the
 * status line. The static check boxes share one ButtonGroup, and updateState resyncs them from the
 * Menus items after each action, so createControlBar must run before updateState.
 */
package ij2x.plugin;

import ij.IJ;
import ij.ImageJ;
import ij.ImagePlus;
import ij.Prefs;
import ij.WindowManager;
import ij.plugin.PlugIn;
import ij.plugin.frame.PlugInFrame;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.net.URL;

import javax.swing.AbstractButton;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The panel is its own listener for every control it creates, so all events arrive at the handlers
 * below, which tell controls apart by comparing the event source with these fields.
 */
public class ImageTypePanel extends JPanel implements PlugIn, ActionListener, ChangeListener, MouseListener, MouseMotionListener
	, PropertyChangeListener {
	protected ImagePlus imp;
	protected ImageJ imageJ;

	public JButton infoButton;
	public JButton draggedButton, closeButton, undecoratedButton;

	protected JButton gray8Button, gray16Button, rgb8Button, gray32Button, rgbButton;
	/**
	 * These are static, so they are shared by all instances: each createControlBar call replaces
	 * them, and the static updateState reads whichever set was made last.
	 */
	public static JCheckBox g8CheckBox, g16CheckBox, rgb8CheckBox, g32CheckBox, rgbCheckBox;
	private AbstractButton action;
	private BevelBorder bevelBorder;
	/**
	 * Left null, so every setBorder call that uses it clears the border instead of drawing one.
	 */
	private Border lightGrayBorder = null;

	private int actionCount = 0;
	private static int current;
	private long mouseDownTime;
	/**
	 * Milliseconds, compared with the gap between the current time and the time stored by the last
	 * mousePressed or mouseMoved call.
	 */
	public static final int DOUBLE_CLICK_THRESHOLD = 150;

	public JPanel controlBarPanel = new JPanel();
	public JPanel panel = new JPanel();

	private GridBagLayout gblayout = new GridBagLayout();
	/**
	 * Each Boxlayout lines up a check box and its button from left to right.
	 */
	private Boxlayout g8layout = new Boxlayout(), g16layout = new Boxlayout(), g32layout = new Boxlayout();
	private Boxlayout rgb8layout = new Boxlayout(), rgb32layout = new Boxlayout();
	private ButtonGroup group = new ButtonGroup();
	public static ImageTypePanel instance;

	public ImageTypePanel() {
		// The static field always refers to the most recently constructed panel.
		instance = this;
	}

	public void run(String arg) {

		imageJ = IJ.getInstance();

		// The row is built before the frame, and pack then sizes the frame to the preferred sizes
		// of the buttons and check boxes.
		controlBarPanel = createControlBar();

		PlugInFrame frame = new PlugInFrame("Image Type Panel");
		frame.add(controlBarPanel);
		frame.pack();
		frame.setVisible(true);

	}

	public JPanel createControlBar() {

		// The current image is read once here; actionPerformed reads it again on every click, so
		// this value only decides whether the check boxes are synced at build time.
		imp = WindowManager.getCurrentImage();
		FlowLayout flayout = new FlowLayout(FlowLayout.LEFT);
		flayout.setHgap(0);
		flayout.setVgap(0);
		panel.setLayout(flayout);
		panel.setBorder(lightGrayBorder);
		/*
		 * Create button for 8-bit gray color
		 */
		gray8Button = createButton(gray8Button, "Gray 8 Bit");
		// For example, "type/s_gray8" resolves to "/icons/type/s_gray8.gif" with the default icon
		// directory; the rollover and pressed variants follow the same pattern.
		gray8Button.setIcon(createIcon("type/s_gray8"));
		gray8Button.setRolloverIcon(createIcon("type/s_gray8_ro"));
		gray8Button.setPressedIcon(createIcon("type/s_gray8_press"));
		g8CheckBox = createCheckBox(g8CheckBox, "Gray 8 Bit CheckBox");
		// Seeds the tick from the matching Menus item, so the panel opens showing the type that
		// menu reports.
		g8CheckBox.setSelected(Menus.gray8Item.getState());
		g8layout.add(g8CheckBox);
		g8layout.add(gray8Button);
		g8layout.setBorder(lightGrayBorder);
		/*
		 * Create button for 16-bit gray color
		 */
		gray16Button = createButton(gray16Button, "Gray 16 Bit");
		gray16Button.setIcon(createIcon("type/s_gray16"));
		gray16Button.setRolloverIcon(createIcon("type/s_gray16_ro"));
		gray16Button.setPressedIcon(createIcon("type/s_gray16_press"));
		// createCheckBox replaces its argument with a new JCheckBox, so the field passed in has no
		// effect on the result.
		g16CheckBox = createCheckBox(g8CheckBox, "Gray 16 Bit CheckBox");
		g16CheckBox.setSelected(Menus.gray16Item.getState());
		g16layout.add(g16CheckBox);
		g16layout.add(gray16Button);
		g16layout.setBorder(lightGrayBorder);
		/*
		 * Create button for 32-bit gray color
		 */
		gray32Button = createButton(gray32Button, "Gray 32 Bit");
		gray32Button.setIcon(createIcon("type/s_gray32"));
		gray32Button.setRolloverIcon(createIcon("type/s_gray32_ro"));
		gray32Button.setPressedIcon(createIcon("type/s_gray32_press"));
		g32CheckBox = createCheckBox(g8CheckBox, "Gray 32 Bit CheckBox");
		g32CheckBox.setSelected(Menus.gray32Item.getState());
		g32layout.add(g32CheckBox);
		g32layout.add(gray32Button);
		g32layout.setBorder(lightGrayBorder);

		/*
		 * Create button for 8-bit RGB color
		 */
		rgb8Button = createButton(rgb8Button, "RGB 8-Bit Color");
		rgb8Button.setIcon(createIcon("type/s_rgb8"));
		rgb8Button.setRolloverIcon(createIcon("type/s_rgb8_ro"));
		rgb8Button.setPressedIcon(createIcon("type/s_rgb8_press"));
		rgb8CheckBox = createCheckBox(g8CheckBox, "RGB 8-Bit Color CheckBox");
		rgb8CheckBox.setSelected(Menus.color256Item.getState());
		rgb8layout.add(rgb8CheckBox);
		rgb8layout.add(rgb8Button);
		rgb8layout.setBorder(lightGrayBorder);
		/*
		 * Create button for RGB color
		 */
		rgbButton = createButton(rgbButton, "RGB Color");
		rgbButton.setIcon(createIcon("type/s_rgb32"));
		rgbButton.setRolloverIcon(createIcon("type/s_rgb32_ro"));
		rgbButton.setPressedIcon(createIcon("type/s_rgb32_press"));
		rgbCheckBox = createCheckBox(g8CheckBox, "RGB Color CheckBox");
		rgbCheckBox.setSelected(Menus.colorRGBItem.getState());
		rgb32layout.add(rgbCheckBox);
		rgb32layout.add(rgbButton);
		rgb32layout.setBorder(lightGrayBorder);

		/*
		 * Create Show Info button
		 */
		infoButton = createButton(infoButton, "Show Info ...");
		infoButton.setIcon(createIcon("s_info"));
		infoButton.setRolloverIcon(createIcon("s_info_ro"));
		infoButton.setPressedIcon(createIcon("s_info_press"));

		// Inside the ButtonGroup, selecting one check box clears the others, so at most one type
		// is ticked at a time.
		group.add(g8CheckBox);
		group.add(g16CheckBox);
		group.add(g32CheckBox);
		group.add(rgb8CheckBox);
		group.add(rgbCheckBox);

		// An AWT component has only one parent, so adding each control here moves it out of the
		// Boxlayout it joined earlier. The left-aligned FlowLayout then shows check box and button
		// pairs in type order.
		panel.add(g8CheckBox);
		panel.add(gray8Button);
		panel.add(g16CheckBox);
		panel.add(gray16Button);
		panel.add(g32CheckBox);
		panel.add(gray32Button);
		panel.add(rgb8CheckBox);
		panel.add(rgb8Button);
		panel.add(rgbCheckBox);
		panel.add(rgbButton);

		panel.add(infoButton);

		// With no image open, IJ.noImage reports it and the row is returned without syncing the
		// check boxes to the Menus items.
		if (imp == null) {
			IJ.noImage();
			return panel;
		}

		updateState();
		return panel;
	}

	private JButton createButton(JButton action, String tooltip) {
		// The passed-in reference is only overwritten; callers must use the returned button.
		action = new JButton();
		action.setToolTipText(tooltip);
		action.addActionListener(this);
		action.addMouseListener(this);
		action.addMouseMotionListener(this);
		setBorderlessButton(action);
		return action;
	}

	private JCheckBox createCheckBox(JCheckBox action, String tooltip) {
		action = new JCheckBox();
		action.setToolTipText(tooltip);
		action.addActionListener(this);
		action.addMouseListener(this);
		action.addMouseMotionListener(this);
		// Turning rollover off keeps the check box from changing its look under the mouse, unlike
		// the buttons, which swap to their rollover icons.
		action.setRolloverEnabled(false);
		return action;
	}

	private Icon createIcon(String key) {
		Icon icon = null;
		// A leading slash makes getResource search from the classpath root rather than this
		// class's package. A missing file yields a null icon, and the button then shows neither
		// icon nor text.
		String dir = Prefs.getString("icondir", "/icons/");
		String fileName = key + ".gif";
		String path = dir + fileName;
		URL url = getClass().getResource(path);
		if (url != null)
			icon = new ImageIcon(url);
		return icon;
	}

	/**
	 * 设置按钮的最大、首选和最小尺寸
	 */
	void setButtonDim(JButton action, Dimension maxDim, Dimension preDim, Dimension minDim) {
		action.setMaximumSize(maxDim);
		action.setPreferredSize(preDim);
		action.setMinimumSize(minDim);
	}

	/**
	 * 设置按钮的最大、首选和最小尺寸
	 */
	void setButtonDim(JButton action, Dimension[] allDim) {
		// The array is read as maximum, preferred, minimum in that order and must hold at least
		// three entries.
		action.setMaximumSize(allDim[0]);
		action.setPreferredSize(allDim[1]);
		action.setMinimumSize(allDim[2]);
	}

	/**
	 * 不带边框的按钮
	 */
	void setBorderlessButton(JButton button) {
		// Zero margins make each button as large as its icon.
		button.setMargin(new Insets(0, 0, 0, 0));
		button.setBorderPainted(false);// 按钮没有边框
		button.setContentAreaFilled(false);// 内容区不被绘制
		button.setFocusPainted(false);
	}

	public void setMoviePanel(boolean isMoviepanel) {
	}

	public void setButtonPanel(boolean isButtonpanel) {
	}

	/**
	 * These handlers come with the implemented listener interfaces and do nothing.
	 */
	public void propertyChange(PropertyChangeEvent e) {
	}

	public void stateChanged(ChangeEvent e) {
	}

	public void mousePressed(MouseEvent e) {
		Object source = e.getSource();
		if (source instanceof JButton) {
			// Stores the pressed control in the shared action field, which actionPerformed later
			// overwrites with the event source.
			action = (JButton) source;
		}
		if (source instanceof JCheckBox) {
			action = (JCheckBox) source;
		}
		// This press time is stored so the next call can measure the gap against
		// DOUBLE_CLICK_THRESHOLD; mouseMoved also updates it, so movement resets the gap.
		boolean doubleClick = (System.currentTimeMillis() - mouseDownTime) <= DOUBLE_CLICK_THRESHOLD;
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

	public void mouseDragged(MouseEvent e) {
	}

	public void mouseMoved(MouseEvent e) {
		// A local variable here, so hovering does not change the field that mousePressed and
		// actionPerformed set.
		AbstractButton action = null;
		Object source = e.getSource();
		if (source instanceof JButton) {
			action = (JButton) source;
		}
		if (source instanceof JCheckBox) {
			action = (JCheckBox) source;
		}
		boolean doubleClick = (System.currentTimeMillis() - mouseDownTime) <= DOUBLE_CLICK_THRESHOLD;
		mouseDownTime = System.currentTimeMillis();

		// A button and its check box share one status text. For example, moving over g16CheckBox
		// shows "Command: 16-bit".
		if (action == gray8Button || action == g8CheckBox) {
			IJ.showStatus("Command: 8-bit");
		} else if (action == gray16Button || action == g16CheckBox) {
			IJ.showStatus("Command: 16-bit");
		} else if (action == gray32Button || action == g32CheckBox) {
			IJ.showStatus("Command: 32-bit");
		} else if (action == rgb8Button || action == rgb8CheckBox) {
			IJ.showStatus("Command: 8-bit Color");
		} else if (action == rgbButton || action == rgbCheckBox) {
			IJ.showStatus("Command: RGB Color");
		} else if (action == infoButton) {
			IJ.showStatus("Command: Show Info...");
		} else if (action == draggedButton) {
			IJ.showStatus("Move...");
		} else if (action == closeButton) {
			IJ.showStatus("Decorated Frame");
		} else if (action == undecoratedButton) {
			IJ.showStatus("Undecorated Frame");
		}
	}

	public void actionPerformed(ActionEvent e) {
		imp = WindowManager.getCurrentImage();
		// With no image there is nothing to convert, so the check boxes are only resynced from the
		// Menus items.
		if (imp == null) {
			updateState();
			return;
		}
		try {

			// The branch is chosen from the event source, so a control activated from the keyboard
			// converts as a click on it does.
			action = (AbstractButton) e.getSource();
			if (action == gray8Button || action == g8CheckBox) {
				IJ.runPlugIn("ij.plugin.Converter", "8-bit");
				// Ticking the box clears the others through the ButtonGroup; updateState at the
				// end then replaces this tick with whatever the Menus items report.
				g8CheckBox.setSelected(true);
			} else if (action == gray16Button || action == g16CheckBox) {
				IJ.runPlugIn("ij.plugin.Converter", "16-bit");
				g16CheckBox.setSelected(true);
			} else if (action == gray32Button || action == g32CheckBox) {
				IJ.runPlugIn("ij.plugin.Converter", "32-bit");
				g32CheckBox.setSelected(true);
			} else if (action == rgb8Button || action == rgb8CheckBox) {
				IJ.runPlugIn("ij.plugin.Converter", "8-bit Color");
				rgb8CheckBox.setSelected(true);
			} else if (action == rgbButton || action == rgbCheckBox) {
				IJ.runPlugIn("ij.plugin.Converter", "RGB Color");
				rgbCheckBox.setSelected(true);
			} else if (action == infoButton) {
				IJ.doCommand("Show Info...");
			}
		} catch (Exception ex) {
		}

		updateState();
	}

	static public void updateState() {
		// Copies each Menus item's state onto its check box. It reads the static fields, which are
		// null until createControlBar has run once.
		g8CheckBox.setSelected(Menus.gray8Item.getState());
		g16CheckBox.setSelected(Menus.gray16Item.getState());
		g32CheckBox.setSelected(Menus.gray32Item.getState());
		rgb8CheckBox.setSelected(Menus.color256Item.getState());
		rgbCheckBox.setSelected(Menus.colorRGBItem.getState());
	}
	
	public class Boxlayout extends JComponent {

		public Boxlayout() {
			setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
		}

		/**
		 * update goes straight to paint, and paint only calls the JComponent version, so these
		 * containers draw like a plain JComponent.
		 */
		public void update(Graphics g) {
			paint(g);
		}

		public void paint(Graphics g) {
			super.paint(g);
		}

	}
}

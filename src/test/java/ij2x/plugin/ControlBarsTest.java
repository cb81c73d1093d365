/*
 * Checks the three control bars from outside. The first test runs each command listed in the
 * plugins.config resource the way ImageJ's menu would, then counts the buttons and check boxes in
 * the window it opens. The second hovers one button per bar and reads the status bar text. Both
 * open an 8-bit image first, so the bars have a current image.
 */
package ij2x.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import ij.IJ;
import ij.ImageJ;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;

import org.junit.Test;

public class ControlBarsTest extends ImageJTestCase {

	/** Runs each command of plugins.config as ImageJ does and finds its window with the bar. */
	@Test
	public void eachCommandShowsItsBarWithEveryIcon() throws Exception {
		show("gray", 8, 1, 10);
		BufferedReader config = new BufferedReader(new InputStreamReader(
			ImageTypePanel.class.getResourceAsStream("/plugins.config"), "UTF-8"));
		List<String> commands = new ArrayList<String>();
		// Every line not starting with # must be a comma-separated entry: the menu path, then the
		// quoted command name (also the window's title), then the plugin class.
		for (String line; (line = config.readLine()) != null;) {
			if (line.startsWith("#"))
				continue;
			String[] parts = line.split(",");
			assertEquals("Plugins>Control Bars", parts[0]);
			String command = parts[1].trim().replace("\"", "");
			commands.add(command);
			IJ.runPlugIn(parts[2].trim(), "");

			Window frame = window(command);
			assertNotNull(command, frame);
			int buttons = 0, boxes = 0;
			for (AbstractButton b : buttons(frame, new ArrayList<AbstractButton>())) {
				if (b instanceof JCheckBox)
					boxes++;
				else {
					buttons++;
					// Only plain buttons must carry a 24-pixel-high icon; check boxes are counted
					// without looking at their icons.
					assertEquals(24, b.getIcon().getIconHeight());
				}
			}
			assertEquals(command, command.equals("Math Panel") ? 12 : 6, buttons);
			assertEquals(command, command.equals("Image Type Panel") ? 5 : 0, boxes);
		}
		// Exactly three uncommented entries, one per bar.
		assertEquals(3, commands.size());
	}

	@Test
	public void hoveringAButtonNamesItsCommand() {
		show("gray", 8, 1, 10);
		ImageTypePanel typeBar = (ImageTypePanel) IJ.runPlugIn(ImageTypePanel.class.getName(), "");
		MathPanel mathBar = (MathPanel) IJ.runPlugIn(MathPanel.class.getName(), "");
		MovieControllerPanel movieBar = (MovieControllerPanel) IJ.runPlugIn(MovieControllerPanel.class.getName(), "");

		send(typeBar.gray32Button, MouseEvent.MOUSE_MOVED);
		assertEquals("Command: 32-bit", ImageJ.getStatusBarText());
		send(mathBar.gammaButton, MouseEvent.MOUSE_MOVED);
		assertEquals("Command: Gamma...", ImageJ.getStatusBarText());
		send(movieBar.speedButton, MouseEvent.MOUSE_MOVED);
		// The speed button's status text has no "Command: " prefix, unlike the other two.
		assertEquals("Animation Options...", ImageJ.getStatusBarText());
	}

	/**
	 * Collects into the passed list and returns that same list; the children of a button or check
	 * box are not searched further.
	 */
	private static List<AbstractButton> buttons(Container c, List<AbstractButton> found) {
		for (Component child : c.getComponents()) {
			if (child instanceof JButton || child instanceof JCheckBox)
				found.add((AbstractButton) child);
			else if (child instanceof Container)
				buttons((Container) child, found);
		}
		return found;
	}
}

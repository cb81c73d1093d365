/*
 * Clicks the movie controller's buttons on a five-slice stack and checks the slice, animation
 * state or dialog that each click changes.
 */
package ij2x.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import ij.IJ;
import ij.ImagePlus;
import ij.gui.StackWindow;

import java.awt.Window;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;

import org.junit.Test;

public class MovieControllerPanelTest extends ImageJTestCase {

	@Test
	public void buttonsStepThroughTheStack() {
		ImagePlus imp = show("stack", 8, 5, 10);
		MovieControllerPanel bar = (MovieControllerPanel) IJ.runPlugIn(MovieControllerPanel.class.getName(), "");

		click(bar.toendButton);
		// Jumps to the last or first slice are asserted right after the click, while each single
		// step back or forward is awaited before checking.
		assertEquals(5, imp.getCurrentSlice());
		click(bar.revButton);
		waitFor(() -> imp.getCurrentSlice() == 4);
		assertEquals(4, imp.getCurrentSlice());
		click(bar.fwdButton);
		waitFor(() -> imp.getCurrentSlice() == 5);
		assertEquals(5, imp.getCurrentSlice());
		click(bar.tobeginnButton);
		assertEquals(1, imp.getCurrentSlice());
	}

	@Test
	public void startButtonStartsThenStopsTheAnimation() {
		ImagePlus imp = show("stack", 8, 5, 10);
		StackWindow window = (StackWindow) imp.getWindow();
		MovieControllerPanel bar = (MovieControllerPanel) IJ.runPlugIn(MovieControllerPanel.class.getName(), "");

		click(bar.startButton);
		// The animation starts apart from the click, so the test polls getAnimate before
		// asserting.
		waitFor(window::getAnimate);
		assertTrue(window.getAnimate());
		// While animating, startStop is false, flipflop is true and the button shows the
		// player_a_02 icon; the second click restores true, false and player_a_01.
		assertFalse(bar.startStop);
		assertTrue(bar.flipflop);
		assertTrue(((ImageIcon) bar.startButton.getIcon()).getDescription().endsWith("player_a_02.gif"));

		click(bar.startButton);
		waitFor(() -> !window.getAnimate());
		assertFalse(window.getAnimate());
		assertTrue(bar.startStop);
		assertFalse(bar.flipflop);
		assertTrue(((ImageIcon) bar.startButton.getIcon()).getDescription().endsWith("player_a_01.gif"));
	}

	@Test
	public void speedButtonOpensAnimationOptions() {
		show("stack", 8, 5, 10);
		MovieControllerPanel bar = (MovieControllerPanel) IJ.runPlugIn(MovieControllerPanel.class.getName(), "");

		click(bar.speedButton);
		waitFor(() -> window("Animation Options") != null);
		Window options = window("Animation Options");
		assertNotNull(options);
		// A WINDOW_CLOSING event ends the options dialog as its close box would, so it is not left
		// open for the teardown.
		options.dispatchEvent(new WindowEvent(options, WindowEvent.WINDOW_CLOSING));
	}
}

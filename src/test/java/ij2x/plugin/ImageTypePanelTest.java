/*
 * Drives the Image Type Panel against one 8-bit image. It checks both the image's type and the
 * static check boxes the bar shares, which follow the conversion: the new type's box becomes
 * selected and the old one is cleared.
 */
package ij2x.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ij.IJ;
import ij.ImagePlus;

import java.awt.event.KeyEvent;

import org.junit.Test;

public class ImageTypePanelTest extends ImageJTestCase {

	@Test
	public void sixteenBitButtonConvertsAndLeavesItsBoxSelected() {
		ImagePlus imp = show("gray", 8, 1, 10);
		ImageTypePanel bar = (ImageTypePanel) IJ.runPlugIn(ImageTypePanel.class.getName(), "");
		// The 8-bit box is already selected on opening, matching the 8-bit image shown.
		assertTrue(ImageTypePanel.g8CheckBox.isSelected());

		click(bar.gray16Button);

		assertEquals(ImagePlus.GRAY16, imp.getType());
		assertTrue(ImageTypePanel.g16CheckBox.isSelected());
		assertFalse(ImageTypePanel.g8CheckBox.isSelected());
	}

	@Test
	public void rgbColorBoxConvertsToRgb() {
		ImagePlus imp = show("gray", 8, 1, 10);
		IJ.runPlugIn(ImageTypePanel.class.getName(), "");

		click(ImageTypePanel.rgbCheckBox);

		assertEquals(ImagePlus.COLOR_RGB, imp.getType());
		assertTrue(ImageTypePanel.rgbCheckBox.isSelected());
	}

	@Test
	public void aButtonActivatedWithTheSpaceKeyRunsItsOwnConversion() {
		ImagePlus imp = show("gray", 8, 1, 10);
		ImageTypePanel bar = (ImageTypePanel) IJ.runPlugIn(ImageTypePanel.class.getName(), "");
		click(bar.gray16Button);

		// Swing buttons fire their action on a space press and release. After the earlier 16-bit
		// click, this shows the 32-bit button runs the 32-bit conversion rather than repeating the
		// last one.
		for (int id : new int[] {KeyEvent.KEY_PRESSED, KeyEvent.KEY_RELEASED})
			bar.gray32Button.dispatchEvent(new KeyEvent(bar.gray32Button, id, System.currentTimeMillis(), 0,
				KeyEvent.VK_SPACE, ' '));

		assertEquals(ImagePlus.GRAY32, imp.getType());
		assertTrue(ImageTypePanel.g32CheckBox.isSelected());
	}

	@Test
	public void withNoImageOpenAClickConvertsNothing() {
		ImagePlus imp = show("gray", 8, 1, 10);
		ImageTypePanel bar = (ImageTypePanel) IJ.runPlugIn(ImageTypePanel.class.getName(), "");
		imp.changes = false;
		imp.close();
		// Errors are recorded for IJ.getErrorMessage instead of being shown in a dialog, so the
		// null check below shows the click reported no error.
		IJ.redirectErrorMessages();

		click(bar.gray32Button);

		// imp still refers to the closed 8-bit image, so an unchanged type shows the click
		// converted nothing.
		assertEquals(ImagePlus.GRAY8, imp.getType());
		assertNull(IJ.getErrorMessage());
		assertFalse(ImageTypePanel.g32CheckBox.isSelected());
	}

	@Test
	public void infoButtonsOpenTheInfoWindow() {
		show("shown", 8, 1, 10);
		ImageTypePanel typeBar = (ImageTypePanel) IJ.runPlugIn(ImageTypePanel.class.getName(), "");
		MathPanel mathBar = (MathPanel) IJ.runPlugIn(MathPanel.class.getName(), "");

		click(typeBar.infoButton);
		waitFor(() -> window("Info for shown") != null);
		assertNotNull(window("Info for shown"));
		// Disposing the first info window makes the second wait depend on the math bar's button
		// opening a new one.
		window("Info for shown").dispose();

		click(mathBar.infoButton);
		waitFor(() -> window("Info for shown") != null);
		assertNotNull(window("Info for shown"));
	}
}

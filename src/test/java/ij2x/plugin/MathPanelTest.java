/*
 * Presets dialog answers with Macro.setOptions, which ImageJ reads on the named test thread
 * instead of showing the dialog. Add with 25 on a 10-filled image gives 35, and subtracting a (10)
 * from b (20) creates "Result of b" filled with 10.
 */
package ij2x.plugin;

import static org.junit.Assert.assertEquals;

import ij.IJ;
import ij.ImagePlus;
import ij.Macro;
import ij.WindowManager;

import org.junit.Test;

public class MathPanelTest extends ImageJTestCase {

	@Test
	public void addWithValue25RaisesThePixels() {
		ImagePlus imp = show("gray", 8, 1, 10);
		MathPanel bar = (MathPanel) IJ.runPlugIn(MathPanel.class.getName(), "");
		Macro.setOptions("value=25");

		click(bar.addButton);

		assertEquals(35, imp.getProcessor().get(5, 5));
	}

	@Test
	public void imageCalculatorMakesTheResultImage() {
		show("a", 8, 1, 10);
		show("b", 8, 1, 20);
		MathPanel bar = (MathPanel) IJ.runPlugIn(MathPanel.class.getName(), "");
		Macro.setOptions("image1=b operation=Subtract image2=a create");

		click(bar.calculButton);

		ImagePlus result = WindowManager.getImage("Result of b");
		assertEquals(10, result.getProcessor().get(5, 5));
	}
}

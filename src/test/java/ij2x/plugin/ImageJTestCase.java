package ij2x.plugin;

import ij.IJ;
import ij.ImageJ;
import ij.ImagePlus;
import ij.Macro;
import ij.WindowManager;
import ij.gui.NewImage;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.rules.Timeout;

/**
 * Runs the tests inside one ImageJ instance, on a thread that ImageJ's dialogs read macro options
 * from, and clicks the bars' buttons with the mouse events that a user's click sends.
 */
public abstract class ImageJTestCase {

	@Rule
	public Timeout timeout = Timeout.seconds(60);

	@BeforeClass
	public static void startImageJ() {
		if (IJ.getInstance() == null)
			new ImageJ(ImageJ.NO_SHOW);
	}

	@Before
	public void nameThread() {
		Thread.currentThread().setName("Run$_test");
	}

	@After
	public void closeWindows() {
		Macro.setOptions(null);
		for (int id : WindowManager.getIDList() == null ? new int[0] : WindowManager.getIDList()) {
			ImagePlus imp = WindowManager.getImage(id);
			imp.changes = false;
			imp.close();
		}
		for (Window w : Window.getWindows())
			if (w != IJ.getInstance()) {
				w.dispose();
				WindowManager.removeWindow(w);
			}
		IJ.getErrorMessage();
	}

	/** Shows a new image of the given type, filled with value on every slice, as the current image. */
	static ImagePlus show(String title, int bitDepth, int slices, int value) {
		ImagePlus imp = NewImage.createImage(title, 20, 20, slices, bitDepth, NewImage.FILL_BLACK);
		for (int i = 1; i <= slices; i++)
			imp.getStack().getProcessor(i).add(value);
		imp.show();
		waitFor(() -> WindowManager.getCurrentImage() == imp);
		return imp;
	}

	/** The showing window (a frame or a dialog) with this title. */
	static Window window(String title) {
		for (Window w : Window.getWindows())
			if (w.isShowing() && title.equals(w instanceof Frame ? ((Frame) w).getTitle()
				: w instanceof Dialog ? ((Dialog) w).getTitle() : null))
				return w;
		return null;
	}

	/** A press and a release on the component, as a click of the mouse dispatches them. */
	static void click(Component c) {
		send(c, MouseEvent.MOUSE_PRESSED);
		send(c, MouseEvent.MOUSE_RELEASED);
	}

	static void send(Component c, int id) {
		boolean press = id == MouseEvent.MOUSE_PRESSED, move = id == MouseEvent.MOUSE_MOVED;
		c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), press ? MouseEvent.BUTTON1_DOWN_MASK : 0,
			2, 2, move ? 0 : 1, false, move ? MouseEvent.NOBUTTON : MouseEvent.BUTTON1));
	}

	static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end)
			IJ.wait(20);
	}
}

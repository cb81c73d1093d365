package ij2x.plugin;

import java.awt.CheckboxMenuItem;
import java.awt.Menu;

/**
 * The check items of ImageJ's Image>Type menu, which ImageJ keeps in step with the current image.
 */
public class Menus {

	public static CheckboxMenuItem gray8Item = item("8-bit"), gray16Item = item("16-bit"),
		gray32Item = item("32-bit"), color256Item = item("8-bit Color"), colorRGBItem = item("RGB Color");

	private static CheckboxMenuItem item(String label) {
		Menu type = ij.Menus.getImageJMenu("Image>Type");
		for (int i = 0; i < type.getItemCount(); i++)
			if (type.getItem(i).getLabel().equals(label))
				return (CheckboxMenuItem) type.getItem(i);
		return null;
	}
}

package lib.popup.menu;

import android.graphics.drawable.Drawable;

/**
 * Stand-in for a popup-menu library's item, one copy per package the app imports it from: an id,
 * a title and an icon.
 */
public class PopupMenuItem {

	final int id;

	final String title;

	private final Drawable icon;

	public PopupMenuItem(int id, String title, Drawable icon) {
		this.id = id;
		this.title = title;
		this.icon = icon;
	}
}

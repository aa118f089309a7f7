package ui.popup.menu;

/**
 * Stand-in for a popup-menu library's listener, one copy per package the app imports it from: an
 * item was chosen, or the menu was closed without a choice.
 */
public interface PopupMenuListener {

	void onPopupItemSelected(ActionPopupMenu menu, int id);

	void doNothing();
}

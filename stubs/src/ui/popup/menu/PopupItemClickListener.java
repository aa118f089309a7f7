package ui.popup.menu;

/**
 * Stand-in for a popup-menu library's second listener: the menu was closed without a choice, so
 * the item it was opened for is no longer selected.
 */
public interface PopupItemClickListener {

	void clearSelectedPhoto();
}

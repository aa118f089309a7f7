package cn.zaltavo.callback;

/**
 * Joins the listeners of the three popup menus; every method does nothing unless overridden, so
 * each implementer overrides only what it uses.
 */
public interface CompositeListener extends lib.popup.menu.PopupMenuListener,
        ui.popup.menu.PopupMenuListener, ui.popup.menu.PopupItemClickListener,
        widget.popup.menu.PopupMenuListener {

    @Override
    default void onPopupItemSelected(lib.popup.menu.ActionPopupMenu menu, int id) {
    }

    @Override
    default void onPopupItemSelected(ui.popup.menu.ActionPopupMenu menu, int id) {
    }

    @Override
    default void onPopupItemSelected(widget.popup.menu.ActionPopupMenu menu, int id) {
    }

    @Override
    default void onEmptied() {
    }

    @Override
    default void doNothing() {
    }

    @Override
    default void clearSelectedPhoto() {
    }

}

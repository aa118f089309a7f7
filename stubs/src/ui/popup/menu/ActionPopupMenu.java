package ui.popup.menu;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for a popup-menu library's menu, one copy per package the app imports it from. show()
 * opens an AlertDialog listing the item titles; choosing one reports its id, and closing the
 * dialog without a choice reports that instead.
 */
public class ActionPopupMenu {

	private final Context context;

	private final List<PopupMenuItem> items = new ArrayList<PopupMenuItem>();

	private PopupMenuListener listener;

	private PopupItemClickListener itemClickListener;

	private boolean chosen;

	public ActionPopupMenu(Context context) {
		this.context = context;
	}

	public void addItem(PopupMenuItem item) {
		items.add(item);
	}

	public void setListener(PopupMenuListener listener) {
		this.listener = listener;
	}

	public void setItemClickListener(PopupItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	/**
	 * The dialog is not placed at the anchor.
	 */
	public void show(View anchor) {
		String[] titles = new String[items.size()];
		for (int i = 0; i < titles.length; i++) {
			titles[i] = items.get(i).title;
		}
		chosen = false;
		new AlertDialog.Builder(context).setItems(titles, (dialog, which) -> {
			chosen = true;
			listener.onPopupItemSelected(this, items.get(which).id);
		}).setOnDismissListener(dialog -> {
			if (!chosen) {
				listener.doNothing();
				if (itemClickListener != null) {
					itemClickListener.clearSelectedPhoto();
				}
			}
		}).show();
	}
}

package cn.zaltavo.callback;

import android.widget.AdapterView;

/**
 * Hears clicks on list and grid items.
 */
public interface ListItemClickListener extends AdapterView.OnItemClickListener {
}

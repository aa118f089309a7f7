package cn.zaltavo.callback;

import android.widget.AdapterView;

/**
 * Hears item selection of spinners.
 */
public interface ListItemSelectedListener extends AdapterView.OnItemSelectedListener {
}

package cn.zaltavo.callback;

import android.view.View;

/**
 * Hears clicks on tag views.
 */
public interface ClickListener extends View.OnClickListener {
}

package cn.zaltavo.callback;

import android.view.View;

/**
 * Hears both view clicks and dialog clicks.
 */
public interface ClickDialogListener extends DialogClickListener, View.OnClickListener {
}

package cn.zaltavo.callback;

import android.content.DialogInterface;

/**
 * Hears the buttons and items of the dialogs DialogHelper builds.
 */
public interface DialogClickListener extends DialogInterface.OnClickListener {
}

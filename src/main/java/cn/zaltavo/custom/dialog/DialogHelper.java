/*
 * Static builders for AlertDialogs that send every button and item click to one
 * DialogClickListener. Each method creates the dialog but never calls show(), so callers must show
 * the returned dialog themselves.
 */
package cn.zaltavo.custom.dialog;

import android.content.Context;

import cn.zaltavo.callback.DialogClickListener;

public final class DialogHelper {

    public static android.app.AlertDialog showConfirmDialog(Context context, CharSequence title, CharSequence message, DialogClickListener listener) {
        // Supplies the default confirm and cancel labels as the two button texts.
        return showCustomDialog(context, title, message, new String[]{"确定", "取消"}, listener);
    }

    /**
     * buttonTexts needs at least two entries: index 0 labels the positive button and index 1 the
     * negative one, and a shorter array throws.
     */
    public static android.app.AlertDialog showCustomDialog(Context context, CharSequence title, CharSequence message, String[] buttonTexts, DialogClickListener listener) {
        android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(buttonTexts[0], listener).setNegativeButton(buttonTexts[1], listener).create();
        return dialog;
    }

    public static android.app.AlertDialog showSingleChoiceDialog(Context context, CharSequence title, CharSequence[] items, int checkedItem, DialogClickListener listener) {
        String[] buttons = {"确定", "取消"};
        // The one listener gets item selections with the chosen index, which is 0 or more, and
        // button presses with negative button constants, so it can tell them apart by the value it
        // is given.
        android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(context).setTitle(title).setSingleChoiceItems(items, checkedItem, listener)
                .setPositiveButton(buttons[0], listener).setNegativeButton(buttons[1], listener).create();
        return dialog;
    }

    public static android.app.AlertDialog showListDialog(Context context, CharSequence title, CharSequence[] items, DialogClickListener listener) {
        // A plain item list with no buttons; tapping an item reports its index and closes the
        // dialog.
        android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(context).setTitle(title).setItems(items, listener).create();
        return dialog;
    }
}

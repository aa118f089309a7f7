/*
 * Builds a toast with Toast.makeText and shows it immediately, with the long or short duration
 * depending on the method.
 */
package cn.zaltavo.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows toasts at once.
 */
public final class ToastUtil {

	public static void showLongMessage(final Context context, final CharSequence text) {
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}

	public static void showShortToast(final Context context, final CharSequence text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}

/*
 * Mutable box with one public Bitmap field, null until assigned.
 */
package cn.zaltavo.middle.nearby.holder;

import android.graphics.Bitmap;

public final class BitmapHolder {
	
	public Bitmap bitmap;

}

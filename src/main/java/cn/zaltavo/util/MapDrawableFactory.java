package cn.zaltavo.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import cn.zaltavo.R;
import cn.zaltavo.overlay.BalloonKind;

/**
 * Markers for the maps. Balloon colours: WANT red, HAVE blue, SPEAK green.
 */
public final class MapDrawableFactory {

	/**
	 * The bundle marker, loaded once and kept here by BalloonOverlay.
	 */
	public static Drawable bundleMarker;

	/**
	 * Indexed by BalloonKind ordinal: 1 for SPEAK, 2 for WANT, 3 for HAVE, 0 for BUNDLE.
	 */
	public static int[] getBalloonKindOrdinals() {
		final int[] result = new int[BalloonKind.values().length];
		result[BalloonKind.SPEAK.ordinal()] = 1;
		result[BalloonKind.WANT.ordinal()] = 2;
		result[BalloonKind.HAVE.ordinal()] = 3;
		return result;
	}

	public static Drawable getRedBalloon() {
		return ViewUtil.getDrawableById(R.drawable.balloon_red_map);
	}

	public static Drawable getBlueBalloon() {
		return ViewUtil.getDrawableById(R.drawable.balloon_blue_map);
	}

	public static Drawable getGreenBalloon() {
		return ViewUtil.getDrawableById(R.drawable.balloon_green_map);
	}

	/**
	 * The marker with the count in a red dot at its top right corner.
	 */
	public static Drawable createCountBadge(final Context context, final Bitmap marker, final int count) {
		final Bitmap result = marker.copy(Bitmap.Config.ARGB_8888, true);
		final Canvas canvas = new Canvas(result);
		final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		final float radius = result.getWidth() / 5f;
		paint.setColor(Color.RED);
		canvas.drawCircle(result.getWidth() - radius, radius, radius, paint);
		paint.setColor(Color.WHITE);
		paint.setTextSize(radius * 1.4f);
		paint.setTextAlign(Paint.Align.CENTER);
		canvas.drawText(String.valueOf(count), result.getWidth() - radius, radius * 1.5f, paint);
		return new BitmapDrawable(context.getResources(), result);
	}

	/**
	 * The user's photo at the size of the map_user marker, or that marker itself when there is no
	 * photo. Always a BitmapDrawable.
	 */
	public static Drawable createUserOverlay(final Context context, final Bitmap photo) {
		final BitmapDrawable marker = (BitmapDrawable) context.getResources().getDrawable(R.drawable.map_user);
		if (photo == null) {
			return marker;
		}
		final Bitmap frame = marker.getBitmap();
		return new BitmapDrawable(context.getResources(), Bitmap.createScaledBitmap(photo, frame.getWidth(), frame.getHeight(), true));
	}
}

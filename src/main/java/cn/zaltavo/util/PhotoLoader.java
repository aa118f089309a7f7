package cn.zaltavo.util;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import cn.zaltavo.common.datatype.PhotoType;
import cn.zaltavo.middle.photo.request.PhotoRequest;

import com.view.ViewHelper;

/**
 * Shows photos in the view selected on a ViewHelper. Photos given by path load off the main
 * thread; a resource id is shown at once. A null path leaves the view as it is, and so does a
 * photo that cannot be loaded.
 */
public final class PhotoLoader {

	public static void loadUserPhoto(final ViewHelper target, final String userIdOrName) {
		loadPhoto(target, PhotoType.USER, userIdOrName, false);
	}

	/**
	 * item is a photo path (String) or a drawable resource id (Integer).
	 */
	public static void loadPhoto(final ViewHelper target, final PhotoType type, final Object item, final boolean crop) {
		if (item instanceof Integer) {
			((ImageView) target.getView()).setImageResource((Integer) item);
		} else if (item != null) {
			final PhotoRequest request = new PhotoRequest();
			request.path = (String) item;
			request.type = type;
			request.crop = crop;
			new LoadTask(target, target.getView()).execute(request);
		}
	}

	/**
	 * Keeps the view selected at the call, since the helper may select another before the
	 * photo arrives.
	 */
	private static final class LoadTask extends AsyncTask<PhotoRequest, Void, Bitmap> {

		private final ViewHelper target;

		private final View view;

		LoadTask(final ViewHelper target, final View view) {
			this.target = target;
			this.view = view;
		}

		@Override
		protected Bitmap doInBackground(final PhotoRequest... requests) {
			try {
				return cn.zaltavo.middle.photo.loader.PhotoLoader.loadBitmap(requests[0]);
			} catch (Exception e) {
				return null;
			}
		}

		@Override
		protected void onPostExecute(final Bitmap bitmap) {
			if (bitmap != null) {
				target.a(view).a(bitmap);
			}
		}
	}
}

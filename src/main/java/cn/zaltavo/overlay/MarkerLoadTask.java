/*
 * Loads one user photo off the UI thread. Then, in onPostExecute on the UI thread, it builds the
 * item's marker, adds the item to the overlay and lowers the overlay's pendingCount. The overlay's
 * map is refreshed only when that count reaches zero.
 */
package cn.zaltavo.overlay;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;

import cn.zaltavo.common.datatype.PhotoType;
import cn.zaltavo.common.exception.AppException;
import cn.zaltavo.middle.photo.loader.PhotoLoader;
import cn.zaltavo.middle.photo.request.PhotoRequest;
import cn.zaltavo.util.MapDrawableFactory;

final class MarkerLoadTask extends AsyncTask<String, Object, Bitmap> {

    private final UserItem item;
    final UserOverlay overlay;

    MarkerLoadTask(UserOverlay overlay, UserItem item) {
        this.overlay = overlay;
        this.item = item;
    }

    @Override
    protected final Bitmap doInBackground(String... photo) {
        return loadBitmap(photo);
    }

    /**
     * Only the first argument, the photo path, is read. A load failure is swallowed and yields
     * null, which is still passed on to the marker factory.
     */
    private static Bitmap loadBitmap(String... params) {
        PhotoRequest request = new PhotoRequest();
        request.type = PhotoType.USER;
        request.path = params[0];
        Bitmap userPhoto = null;
        try {
            userPhoto = PhotoLoader.loadBitmap(request);
        } catch (AppException ignored) {
        }
        return userPhoto;
    }

    @Override
    protected final void onPostExecute(Bitmap result) {
        super.onPostExecute(result);
        // The table maps SINGLE to 1 and BUNDLE to 2. A kind with no entry gets 0 and falls to
        // default, which adds the item with no new marker.
        switch (getKindOrdinals()[item.getKind().ordinal()]) {
            case 1:
                item.setMarker(MapDrawableFactory.createUserOverlay(overlay.mapView.getContext(), result));
                item.setAnchor((float) 0.4923077, (float) 1.0);
                break;
            case 2:
                // Bundles wrap the user marker in a count badge showing the number of merged user
                // ids.
                item.setMarker(
                        MapDrawableFactory.createCountBadge(
                                overlay.mapView.getContext(),
                                ((BitmapDrawable) MapDrawableFactory.createUserOverlay(overlay.mapView.getContext(), result)).getBitmap(),
                                item.getTags().size()
                        )
                );
                item.setAnchor((float) 0.4923077, (float) 1.0);
                break;
            default:
                break;
        }
        overlay.addItem(item);
        // pendingCount is shared with UserOverlay, which raises it once for each task it starts.
        overlay.pendingCount -= 1;
        // Refresh the map once every pending marker has been loaded
        if (overlay.pendingCount == 0) {
            overlay.mapView.refresh();
        }
    }

    private static int[] kindOrdinals;

    /**
     * Built once and cached in a static field; a NoSuchFieldError from a missing constant leaves
     * that slot at 0.
     */
    private static int[] getKindOrdinals() {
        int[] ret = kindOrdinals;
        if (ret == null) {
            ret = new int[UserItemKind.values().length];
            try {
                ret[UserItemKind.BUNDLE.ordinal()] = 2;
            } catch (NoSuchFieldError noFieldError) {
            }
            try {
                ret[UserItemKind.SINGLE.ordinal()] = 1;
            } catch (NoSuchFieldError noFieldError) {
            }
            kindOrdinals = ret;
        }
        return ret;
    }
}

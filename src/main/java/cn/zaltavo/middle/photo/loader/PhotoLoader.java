/*
 * Copies a PhotoRequest into the backend PhotoInfo, loads the bitmap through the backend loader,
 * and optionally scales it to a square measured in density-independent pixels.
 */
package cn.zaltavo.middle.photo.loader;

import android.graphics.Bitmap;

import cn.zaltavo.backend.info.PhotoInfo;
import cn.zaltavo.common.config.AppConfig;
import cn.zaltavo.common.exception.AppException;
import cn.zaltavo.middle.photo.request.PhotoRequest;

public final class PhotoLoader {
    /**
     * Loads through the backend loader, then optionally scales the result to a square. Download
     * failures arrive as AppException.
     */
    public static Bitmap loadBitmap(PhotoRequest request) throws AppException {
        PhotoInfo photoInfo = new PhotoInfo();
        photoInfo.path = request.path;
        photoInfo.type = request.type;
        // The request's crop flag is passed on as the isTele field.
        photoInfo.isTele = request.crop;
        Bitmap bitmap = cn.zaltavo.backend.info.PhotoLoader.loadPhoto(photoInfo);
        // A size of zero or below returns the loaded bitmap unscaled. Otherwise the size is
        // multiplied by the display density: at density 2.0, a request of 48 yields a 96x96 bitmap
        // with filtering.
        if (request.size > 0) {
            int size = (int) (request.size * AppConfig.getContext().getResources().getDisplayMetrics().density);
            bitmap = Bitmap.createScaledBitmap(bitmap, size, size, true);
        }
        return bitmap;
    }
}

/*
 * Saves one photo to the public Pictures directory. doInBackground fetches the bitmap for the
 * given URL through PhotoLoader. onPostExecute, on the main thread, encodes it as JPEG, writes it
 * under a timestamped name and toasts the outcome on the owning activity. A failed load ends
 * quietly, with no file and no message.
 */
package cn.zaltavo.fragmentactivity.photo;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import cn.zaltavo.common.datatype.PhotoType;
import cn.zaltavo.common.exception.AppException;
import cn.zaltavo.middle.photo.loader.PhotoLoader;
import cn.zaltavo.middle.photo.request.PhotoRequest;
import cn.zaltavo.util.ToastUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

final class SavePhotoTask extends AsyncTask<String, Void, Bitmap> {

    final PhotoDetailActivity activity;

    SavePhotoTask(PhotoDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Only the first parameter is used, and an AppException from the loader becomes null.
     */
    private static Bitmap loadBitmap(String... params) {
        PhotoRequest photoRequest = new PhotoRequest();
        photoRequest.type = PhotoType.PHOTO;
        photoRequest.path = params[0];
        try {
            return PhotoLoader.loadBitmap(photoRequest);
        } catch (AppException e) {
            return null;
        }
    }

    @Override
    protected final Bitmap doInBackground(String... params) {
        return loadBitmap(params);
    }

    @Override
    protected final void onPostExecute(Bitmap result) {
        // A null bitmap means the load failed, so nothing is written or shown.
        if (result == null) {
            return;
        }
        File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!path.exists()) {
            path.mkdirs();
        }
        try {
            // The quoted leading slash makes the formatted name a child path of the directory: a
            // fixed prefix followed by year_month_day-hour_minute_second.jpg.
            SimpleDateFormat sdf = new SimpleDateFormat("'/ZaltaVo-'yyyy_MM_dd-HH_mm_ss'.jpg'", Locale.CHINA);
            File file = new File(path + sdf.format(Calendar.getInstance().getTime()));
            file.createNewFile();
            // The whole JPEG, at quality 100, is built in memory before the file is opened.
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            result.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
            FileOutputStream fo = new FileOutputStream(file);
            try {
                fo.write(bytes.toByteArray());
            } catch (IOException e) {
                // A failed write closes the stream and removes the partial file, then rethrows to
                // the outer handler.
                fo.close();
                file.delete();
                throw e;
            }
            fo.close();
            // The success toast comes once the file is written; an IOException is logged and told.
            ToastUtil.showShortToast(activity, "文件已保存到相册");
        } catch (IOException e) {
            Log.e("SavePhotoTask", "Saving photo failed", e);
            ToastUtil.showShortToast(activity, "保存失败");
        }
    }

}

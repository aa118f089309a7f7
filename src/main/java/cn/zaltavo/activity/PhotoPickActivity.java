/*
 * Picks an image in two steps and hands the cropped result to subclasses. launchPhotoSource either
 * sends the camera into a new file under the external cache or opens a content chooser, with one
 * request code for both. onActivityResult turns the result into a file and starts CropImage, which
 * writes a 640×640 square PNG into a temporary file. A successful crop passes that path to
 * onImagePicked. photoFile and cropFile carry the state between steps and are saved in instance
 * state, so the flow continues if the activity is recreated while another screen is in front.
 */
package cn.zaltavo.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import cn.zaltavo.util.ToastUtil;

import com.droid4you.util.cropimage.CropImage;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public abstract class PhotoPickActivity extends BaseActivity {

    /**
     * Non-null only while a camera shot is pending, or briefly after an album result has been
     * resolved. When a result arrives, a null value means it came from the album.
     */
    private File photoFile = null;
    private File cropFile = null;

    protected final void launchPhotoSource(PhotoSource photoSource) {
        switch (photoSource) {
            case CAMERA:
                try {
                    // mkdirs' result is not checked; a directory that cannot be made shows up as
                    // an IOException from createNewFile below.
                    File childDir = new File(this.getExternalCacheDir() + "/Pictures/");

                    if (!childDir.exists()) {
                        childDir.mkdirs();
                    }

                    // Named ZaltaVo_ plus a yyyyMMdd_HHmmss timestamp inside the external cache's
                    // Pictures directory.
                    File photoFile = new File(childDir + "/ZaltaVo_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date()) + ".jpg");

                    // The empty file is created first so the camera has an existing path to write
                    // into.
                    photoFile.createNewFile();

                    this.photoFile = photoFile;

                    this.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(this.photoFile)), 2130706433);
                } catch (IOException e) {
                    // Reset so that a later album result is not mistaken for a camera shot.
                    this.photoFile = null;

                    ToastUtil.showLongMessage(this, "无法完成拍照操作，请检查存储卡是否安装或空间已满。");
                }
                break;
            case ALBUM:

                // photoFile is left null here, which onActivityResult reads as an album pick.
                this.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE), 2130706433);
                break;
        }
    }

    protected abstract void onImagePicked(String path);

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (this.photoFile != null) {
            // Read back under the same keys in onRestoreInstanceState.
            outState.putString("photoFile", this.photoFile.getPath());
        }
        if (this.cropFile != null) {
            outState.putString("cropFile", this.cropFile.getPath());
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        String photoPath = savedInstanceState.getString("photoFile");
        if (photoPath != null) {
            this.photoFile = new File(photoPath);
        }
        String cropPath = savedInstanceState.getString("cropFile");
        if (cropPath != null) {
            this.cropFile = new File(cropPath);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        switch (requestCode) {
            // 拍照或相册选图返回
            case 2130706433:
                if (resultCode == RESULT_OK) {
                    if (this.photoFile == null) {
                        // 从相册选择照片
                        Uri uri = result.getData();
                        String scheme = uri.getScheme();
                        // A file URI gives the path directly, a content URI is resolved through
                        // its DATA column, and any other scheme leaves photoFile null, which leads
                        // to the toast below.
                        if (scheme.equals("file")) {
                            this.photoFile = new File(uri.getPath());
                        } else if (scheme.equals("content")) {
                            Cursor cursor = this.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                            if (cursor != null) {
                                try {
                                    int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                                    // A missing column or an empty cursor leaves photoFile null.
                                    if (columnIndex >= 0 && cursor.moveToFirst()) {
                                        String path = cursor.getString(columnIndex);
                                        this.photoFile = path != null ? new File(path) : null;
                                    }
                                } finally {
                                    cursor.close();
                                }
                            }
                        } else {
                            this.photoFile = null;
                        }
                    }
                    if (this.photoFile == null) {
                        ToastUtil.showLongMessage(this, "无法读取所选图片。");
                        break;
                    }
                    try {
                        File photoFile = this.photoFile;
                        // The temp file gets the prefix and, because the suffix is null, the
                        // ".tmp" ending in the default temp directory. It is stored in cropFile so
                        // the crop result can find it after recreation.
                        File croppedPhoto = this.cropFile = File.createTempFile("ZaltaVo_", null);
                        this.startActivityForResult(new Intent(this, CropImage.class)
                                .putExtra("output", croppedPhoto.getPath())
                                .putExtra("image-path", photoFile.getPath())
                                .putExtra("aspectX", 1).putExtra("aspectY", 1)
                                .putExtra("outputX", 640)
                                .putExtra("outputY", 640)
                                .putExtra("outputFormat", "PNG")
                                , 2130706434);
                    } catch (IOException e) {
                        this.cropFile = null;

                        ToastUtil.showLongMessage(this, "无法完成截图操作，请检查存储卡是否安装或空间已满。");
                    }
                    // Cleared whether or not the crop launch worked, so the next result starts
                    // from the album branch unless the camera is launched again.
                    this.photoFile = null;
                } else {
                    this.photoFile = null;
                }
                break;
            // 截图返回
            case 2130706434:
                if (resultCode == RESULT_OK) {
                    // cropFile is cleared before the callback, so onImagePicked can start another
                    // pick without stale state.
                    String finalPath = this.cropFile.getPath();
                    this.cropFile = null;
                    this.onImagePicked(finalPath);
                } else {
                    if (this.cropFile != null) {
                        // A cancelled or failed crop deletes its temp file.
                        this.cropFile.delete();
                    }

                    this.cropFile = null;
                }
            default:
                break;
        }
    }
}

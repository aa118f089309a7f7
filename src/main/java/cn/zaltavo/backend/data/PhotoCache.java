/*
 * Caches photos as PNG files in one app folder on external storage. Whether that storage is
 * mounted is checked once, when the class loads its single instance; if it is not mounted, writes,
 * directory creation and clearing do nothing. load does not check this. save writes the photo and,
 * for full-size photos of a non-USER type, also a square thumbnail. The file names are derived
 * from the photo's path.
 */
package cn.zaltavo.backend.data;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import cn.zaltavo.common.datatype.PhotoType;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class PhotoCache {
	private static final String cacheDir = Environment.getExternalStorageDirectory() + "/Android/data/cn.zaltavo/cache/";
	
	private static PhotoCache instance = new PhotoCache();
	
	private final boolean mounted;
	
	private PhotoCache() {
		// Checked only at this point, so storage that is mounted or removed later is not noticed.
		mounted = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		if (mounted)
			ensureDir();
	}
	
	public static void clear() {
		if (instance.mounted)
			instance.deleteRecursively(new File(cacheDir));
	}
	
	/**
	 * Removes the folder's contents depth-first while keeping the folder itself; ensureDir then
	 * recreates anything that was deleted.
	 */
	private void deleteRecursively(File cacheDir) {
		for (File file : cacheDir.listFiles()) {
			if (file.isDirectory()) {
				deleteRecursively(file);
			}
			file.delete();
		}
		ensureDir();
	}
	
	public static Bitmap load(String photoPath, boolean small) {
		// BitmapFactory.decodeFile returns null when the file is absent or cannot be decoded, so
		// null means a cache miss.
		return BitmapFactory.decodeFile(cacheDir + fileName(photoPath, small));
	}
	
	public static void save(String photoPath, Bitmap photo, boolean small) {
		PhotoType photoType = PhotoType.fromPath(photoPath);
		ByteArrayOutputStream bytesStream = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value of 0 does not reduce the image.
		if (photo.compress(Bitmap.CompressFormat.PNG, 0, bytesStream)) {
			instance.writeFile(fileName(photoPath, small), bytesStream.toByteArray());
		}
		// The stream is emptied here so that the thumbnail bytes do not follow the full image's
		// bytes.
		bytesStream.reset();
		// also cache a scaled thumbnail for full-size photos other than user photos
		if (!small && photoType != PhotoType.USER) {
			// The thumbnail is square, with photoType.value as both its width and height, and is
			// scaled without filtering.
			Bitmap thumb = Bitmap.createScaledBitmap(photo, photoType.value, photoType.value, false);
			if (thumb.compress(Bitmap.CompressFormat.PNG, 0, bytesStream))
				instance.writeFile(fileName(photoPath, true), bytesStream.toByteArray());
		}
		try {
			bytesStream.close();
		} catch (IOException ignored) {}
	}
	
	/**
	 * The method does nothing when storage was not mounted at startup. Any IOException deletes the
	 * file, so a partial write never stays on disk.
	 */
	private void writeFile(String fileName, byte[] bytes) {
		if (mounted) {
			File file = new File(cacheDir + fileName);
			try {
				file.createNewFile();
				FileOutputStream fileStream = new FileOutputStream(file);
				try {
					fileStream.write(bytes);
				} finally {
					fileStream.close();
				}
				// drop incompletely written files
				if (file.length() != bytes.length)
					file.delete();
			} catch (IOException e) {
				file.delete();
			}
		}
	}
	
	/**
	 * The path must contain a '.' after its last '/', or substring throws. For example,
	 * a/b/photo.jpg gives photo.png, or photo_thumb.png when small is true.
	 */
	private static String fileName(String photoPath, boolean small) {
		StringBuffer fileBuf = new StringBuffer();
		int beginIdx = photoPath.lastIndexOf("/") + 1;
		int endIdx = photoPath.lastIndexOf('.');
		fileBuf.append(photoPath.substring(beginIdx, endIdx));
		if (small)
			fileBuf.append("_thumb");
		fileBuf.append(".png");
		return fileBuf.toString().replace("/tele", "/");
	}
	
	/**
	 * mkdirs also creates any missing parent folders; its result is ignored.
	 */
	private void ensureDir() {
		if (mounted)
			new File(cacheDir).mkdirs();
	}
}

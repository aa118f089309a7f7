/*
 * Downloads an installer package into the app's cache directory while a progress dialog shows the
 * byte count, then hands the file to the system installer. downloadApk reads the expected size
 * from the PushMessage's level field and builds the file name from its title. Any IO or URL error
 * turns the result into null, and onPostExecute then finishes with UpgradeTaskStatus.FAILED
 * instead of starting the installer.
 */
package cn.zaltavo.task.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import cn.zaltavo.backend.data.HttpUtil;
import cn.zaltavo.middle.system.bean.PushMessage;
import cn.zaltavo.task.ProgressTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class UpgradeTask extends ProgressTask {

	public UpgradeTask(Object handler, Context context) {
		super(handler, context, "版本升级", "正在下载安装文件", 1);
	}

	@Override
	protected final void onRetry() {
	}

	@Override
	protected final void onAbort() {
	}

	@Override
	protected Object doInBackground(Object... params) {
		return downloadApk((PushMessage[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		File resultFile = (File) result;
		super.onPostExecute(resultFile);
		if (resultFile == null) {
			finish(UpgradeTaskStatus.FAILED);
		} else {
			// open the system package installer for the downloaded file
			Intent intent = new Intent();
			// Starting an activity from a context that is not an activity requires this flag.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(resultFile), "application/vnd.android.package-archive");
			context.startActivity(intent);
		}
	}

	private File downloadApk(PushMessage... params) {
		// level becomes the dialog's maximum, so it is expected to be the file size in bytes to
		// match the running byte total published below.
		int fileSize = params[0].level;
		this.progressDialog.setMax(fileSize);
		File dir = null;
		File resultFile;
		String fileName = "zaltavo-v" + params[0].title + ".apk";
		String state = Environment.getExternalStorageState();
		// The external cache is used only when external storage is mounted; otherwise the internal
		// cache directory is used.
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			dir = context.getExternalCacheDir();
		} else {
			dir = context.getCacheDir();
		}
		if (!dir.exists()) {
			dir.mkdirs();
		}
		resultFile = new File(dir + "/" + fileName);
		try {
			URL url = new URL(HttpUtil.serverUrl("http://download.app.example/app.apk"));
			try {
				URLConnection uc = url.openConnection();
				InputStream is = null;
				FileOutputStream os = null;
				try {
					is = uc.getInputStream();
					os = new FileOutputStream(resultFile);
					byte[] buffer = new byte[64 * 1024];
					int len = 0;
					int length = 0;
					uc.connect();
					// Each read returns at most 64 KB, and length is the running total; with full
					// reads a 150 KB file publishes 65536, 131072, then 153600.
					while ((len = is.read(buffer)) > 0) {
						os.write(buffer, 0, len);
						length += len;
						super.publishProgress(length);
					}
				} finally {
					// Nested finally blocks close the input stream even if closing the output
					// stream throws.
					try {
						if (os != null) os.close();
					} finally {
						if (is != null) is.close();
					}
				}
			} catch (IOException e) {
				resultFile = null;
			}
		} catch (MalformedURLException e) {
			resultFile = null;
		}
		return resultFile;
	}
}

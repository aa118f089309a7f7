/*
 * Asks the server for the Android version info, classifies the installed build as needing a
 * required update, an optional one or none, and lets the user decide through a dialog.
 * fetchLatestVersion runs in the background and packs the policy and version details into a
 * PushMessage; onPostExecute stores it in updateInfo and either finishes OK at once or shows
 * updateDialog with this task as click listener. onClick then finishes with OK and the info, QUIT,
 * or ABORT depending on button and policy.
 */
package cn.zaltavo.task.system;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import cn.zaltavo.backend.system.api.SystemApi;
import cn.zaltavo.backend.system.response.VersionInfoResponse;
import cn.zaltavo.backend.system.request.GetLatestVersionRemoteRequest;
import cn.zaltavo.callback.DialogClickListener;
import cn.zaltavo.common.datatype.PlatformType;
import cn.zaltavo.common.datatype.UpdatePolicy;
import cn.zaltavo.common.exception.AppException;
import cn.zaltavo.common.exception.ServiceException;
import cn.zaltavo.custom.dialog.DialogHelper;
import cn.zaltavo.middle.util.GeoUtil;
import cn.zaltavo.middle.system.bean.PushMessage;
import cn.zaltavo.middle.system.result.FetchResult;
import cn.zaltavo.middle.system.result.FetchStatus;
import cn.zaltavo.task.BaseTask;
import cn.zaltavo.util.FileSizeUtil;

public class CheckUpdateTask extends BaseTask implements DialogClickListener {

	/**
	 * Set in onPostExecute before the dialog is shown, so onClick can read it.
	 */
	private PushMessage updateInfo;
	/**
	 * Null until an update is offered; onClick ignores clicks from any other dialog.
	 */
	private AlertDialog updateDialog;

	public CheckUpdateTask(Object caller, Context context) {
		super(caller, context);
	}

	private FetchResult fetchLatestVersion() {
		FetchResult result = null;
		try {
			GetLatestVersionRemoteRequest remoteRequest = new GetLatestVersionRemoteRequest();
			remoteRequest.setPlatform(PlatformType.ANDROID);
			VersionInfoResponse response = SystemApi.getVersionInfo(remoteRequest);
			// Only the low 16 bits count: a code of 0x10000 masks to 0 and passes, while 5 throws
			// with the server description.
			if ((response.code & 0xFFFF) != 0) {
				throw new ServiceException(response.description);
			}

			// below the minimal version an update is required, below the latest one it is optional
			UpdatePolicy policy;
			if (GeoUtil.isVersionOlder(response.minimalVersion)){
				policy = UpdatePolicy.REQUIRED;
			} else if (GeoUtil.isVersionOlder(response.latestVersion)){
				policy = UpdatePolicy.OPTIONAL;
			} else {
				policy = UpdatePolicy.LATEST;
			}
			PushMessage pushMessage = new PushMessage(policy, response.latestVersion, response.size, response.description2);
			result = new FetchResult(FetchStatus.SUCCESS, pushMessage);
		} catch (AppException e) {
			exception = e;
		}
		return result;
	}

	@Override
	protected final void onRetry() {
		finish(CheckUpdateTaskAction.RETRY);
	}

	@Override
	protected final void onAbort() {
		finish(CheckUpdateTaskAction.ABORT);
	}

	@Override
	protected Object doInBackground(Object... params) {
		return fetchLatestVersion();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (dialog == updateDialog) {
			if (which == DialogInterface.BUTTON_POSITIVE) {
				// The positive button passes updateInfo along so the caller gets the version
				// details.
				finish(CheckUpdateTaskAction.OK, updateInfo);
			} else if (which == DialogInterface.BUTTON_NEGATIVE) {
				// Declining a required update quits; declining an optional one only aborts.
				if(updateInfo.category == UpdatePolicy.REQUIRED){
					finish(CheckUpdateTaskAction.QUIT);
				} else {
					finish(CheckUpdateTaskAction.ABORT);
				}
			}
		}
	}

	@Override
	protected void onPostExecute(Object result) {
		FetchResult fetchResult = (FetchResult) result;
		super.onPostExecute(fetchResult);
		if (fetchResult == null) {
			fail();
		} else if (fetchResult.status == FetchStatus.SUCCESS) {
			updateInfo = fetchResult.data;
			UpdatePolicy policy = updateInfo.category;
			// Already current: finish OK without data and show no dialog.
			if(policy == UpdatePolicy.LATEST){
				finish(CheckUpdateTaskAction.OK);
			} else {
				StringBuilder body = new StringBuilder();
				// Body lines: the version with a v prefix, the level field formatted as a file
				// size, then the update notes.
				body.append("最新版本：").append("v").append(updateInfo.title).append("\n");
				body.append("下载大小：").append(FileSizeUtil.formatFileSize(updateInfo.level)).append("\n");
				body.append("更新内容：").append("\n").append(updateInfo.body);
				if(policy == UpdatePolicy.OPTIONAL){
					updateDialog = DialogHelper.showCustomDialog(context, "提示", body.toString(), new String[]{"立即更新", "暂不更新"}, this);
					updateDialog.show();
				} else if (policy == UpdatePolicy.REQUIRED){
					updateDialog = DialogHelper.showCustomDialog(context, "提示", body.toString(), new String[]{"立即更新", "退出应用"}, this);
					updateDialog.show();
				}
			}
		}

	}
	
}

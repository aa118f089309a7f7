/*
 * Runs the push flow by broadcast action. A RECEIVE broadcast yields the push user id and
 * START_PUSH marks login; once both are known, registration starts, and a successful registration
 * leads to a settings fetch. A MESSAGE broadcast shows a notification and rebroadcasts
 * NEW_MESSAGE, while SETTINGS toggles sound and vibration. Static fields keep this state across
 * receiver instances.
 */
package cn.zaltavo.receiver.push;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import cn.zaltavo.R;
import cn.zaltavo.fragmentactivity.main.MainActivity;
import cn.zaltavo.middle.account.bean.AccountSettings;
import cn.zaltavo.task.account.GetSettingsTask;
import cn.zaltavo.task.account.SimpleTaskResult;
import cn.zaltavo.task.system.RegisterPushTask;
import cn.zaltavo.task.system.RegisterPushTaskAction;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送Receiver
 * 
 */
public class PushReceiver extends BroadcastReceiver {

	// 用户ID
	private static String userId;

	// 已收到START_PUSH（登录后）
	private static boolean started;

	// 通知管理器
	private static NotificationManager notificationMgr;

	// 通知构造器
	private static NotificationCompat.Builder builder;

	/**
	 * Set first in every onReceive; registerPush and the settings task depend on it.
	 */
	private Context context;

	/**
	 * 注册推送服务
	 */
	private void registerPush() {
		new RegisterPushTask(this, context).execute(userId);
	}

	private void getSettingsCallback(SimpleTaskResult result) {
		getSettingsCallback(result, null);
	}

	private void getSettingsCallback(SimpleTaskResult result, AccountSettings settings) {
		switch (result) {
		case OK:
			break;
		}
	}

	/**
	 * Each RETRY result starts another registration with the same userId, and OK goes on to fetch
	 * settings.
	 */
	private void registerPushCallback(RegisterPushTaskAction result) {
		switch (result) {
		case RETRY:
			registerPush();
			break;
		case OK:
			// 获取设置
			new GetSettingsTask(this, context).execute();
			break;
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;
		final String action = intent.getAction();
		// Created once; the local builder is configured fully before it is stored in the static
		// field.
		if (builder == null) {
			notificationMgr = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
			NotificationCompat.Builder builder = new NotificationCompat.Builder(this.context);
			builder.setSmallIcon(R.drawable.icon);
			builder.setContentTitle("\u5708\u5708\u732b");
			// A tap reopens MainActivity, clearing activities above it, on the tab named by the
			// third entry of tabClasses. FLAG_UPDATE_CURRENT refreshes the extras of the existing
			// pending intent.
			builder.setContentIntent(PendingIntent.getActivity(
					this.context,
					0,
					new Intent(this.context, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
							.putExtra("EXTRA_TAG", MainActivity.tabClasses[2].getSimpleName())
							.putExtra("EXTRA_NEW_MESSAGE", true)
							.putExtra("EXTRA_FROM_NOTIFICATION", true), PendingIntent.FLAG_UPDATE_CURRENT));
			PushReceiver.builder = builder;
		}
		if (action.equals("com.baidu.android.pushservice.action.RECEIVE")) {
			// Only the first parsed id is kept, and a JSONException leaves it null so a later
			// RECEIVE can retry. Whichever of this branch and START_PUSH arrives second calls
			// registerPush.
			if (userId == null)
				try {
					userId = new JSONObject(new String(intent.getByteArrayExtra("content"))).getJSONObject(
							"response_params").getString("user_id");
					// 绑定晚于START_PUSH时，在此注册
					if (started)
						registerPush();
				} catch (JSONException e) {
				}
		}
		if (action.equals("com.baidu.android.pushservice.action.MESSAGE")) {
			if (builder == null)
				return;
			builder.setContentText(new String(intent.getStringExtra("message_string")));
			// Reusing id 0 makes each message replace the previous notification.
			notificationMgr.notify(0, builder.build());
			// 广播新消息
			this.context.sendBroadcast(new Intent("cn.zaltavo.receivers.NEW_MESSAGE").putExtra("EXTRA_NEW_MESSAGE", true));
		}
		if (action.equals("cn.zaltavo.receiver.SETTINGS")) {
			// Bit flags, with 0 when the extra is missing: 3 turns on both effects, 2 the ringtone
			// only and 1 vibration only.
			final int settings = intent.getIntExtra("EXTRA_SETTINGS", 0);
			// 第2位：铃声
			builder.setSound((settings & 2) == 2 ? Uri.parse("android.resource://cn.zaltavo/" + R.raw.sr) : null);
			long[] patterns = { 0, 200, 100, 200, 100, 400 }; // 有节奏地震动
			// 第1位：震动
			builder.setVibrate((settings & 1) == 1 ? patterns : null);
		}
		if (action.equals("cn.zaltavo.receiver.START_PUSH")) {
			started = true;
			if (userId != null)
				registerPush();
		}
	}

}

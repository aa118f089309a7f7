package cn.zaltavo.service;

import android.app.IntentService;
import android.content.Intent;

import cn.zaltavo.activity.misc.NotificationActivity;
import cn.zaltavo.middle.system.bean.NotificationBundle;
import cn.zaltavo.task.system.NotificationsTaskAction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Timer;

/**
 * 拉取新通知服务
 * 
 */
public class PullNotificationsService extends IntentService {

	int pendingCount = 0;

	public PullNotificationsService() {
		super("PULL_NOTIFICATION_SERVICE");
	}

	private void getNotificationsCallback(NotificationsTaskAction result) {
		getNotificationsCallback(result, null);
	}

	private void getNotificationsCallback(NotificationsTaskAction result, NotificationBundle bundle) {
		switch (result) {
		case OK:
			if (bundle.items.length > 0) {
				Intent intent = new Intent(this, NotificationActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
						.putExtra("NOTIFICATIONS", new ArrayList(Arrays.asList(bundle.items)));
				startActivity(intent);
			}
			break;
		}
		pendingCount--;
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		new Timer().schedule(new PullTask(this), 0, 5000L);
	}

}

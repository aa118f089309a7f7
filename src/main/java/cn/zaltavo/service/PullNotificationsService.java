/*
 * Each start replaces the static pull timer with one that runs PullTask at once and then every
 * 5000 ms. The fetch callback opens NotificationActivity when items arrive and then releases the
 * pending slot that PullTask checks.
 */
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

	/**
	 * Number of fetches in flight. It is decremented for every result, so a failed fetch does not
	 * block later ticks.
	 */
	int pendingCount = 0;

	// 唯一的拉取定时器，每次启动（每次登录）替换旧的
	private static Timer timer;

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
				// NEW_TASK is needed to start an activity from a service context.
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
		if (timer != null)
			timer.cancel();
		timer = new Timer();
		timer.schedule(new PullTask(this), 0, 5000L);
	}

}

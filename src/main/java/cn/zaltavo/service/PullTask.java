/*
 * Timer job that starts a notification fetch on a tick only when no fetch is pending, the
 * application is initialized and a token is cached. It increments the pending count first, so
 * later ticks skip until the callback releases it.
 */
package cn.zaltavo.service;

import java.util.TimerTask;

import cn.zaltavo.application.ZaltaVoApplication;
import cn.zaltavo.common.config.AppConfig;
import cn.zaltavo.task.system.GetNotificationsTask;

/**
 * 定时拉取定时任务
 * 
 */
final class PullTask extends TimerTask {

	final PullNotificationsService service;

	PullTask(PullNotificationsService service) {
		this.service = service;
	}

	@Override
	public void run() {
		if (service.pendingCount == 0)
			if (ZaltaVoApplication.isInitialized() && AppConfig.cache.get("token") != null) {
				service.pendingCount++;
				new GetNotificationsTask(service, service).execute();
			}
	}

}

/*
 * Runs on the Timer's own thread and posts a RefreshRunnable to the activity's main thread.
 */
package cn.zaltavo.activity.message.message;

import java.util.TimerTask;

final class RefreshTimerTask extends TimerTask {
	final MessageActivity activity;

	RefreshTimerTask(MessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.runOnUiThread(new RefreshRunnable(this));
	}
}

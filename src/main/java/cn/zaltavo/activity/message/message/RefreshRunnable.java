/*
 * Reloads the owning activity's messages. RefreshTimerTask posts it to the main thread.
 */
package cn.zaltavo.activity.message.message;

final class RefreshRunnable implements Runnable {
	final RefreshTimerTask task;

	RefreshRunnable(RefreshTimerTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		task.activity.loadMessages();
	}
}

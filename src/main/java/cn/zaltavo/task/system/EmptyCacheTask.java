/*
 * Clears the cache by calling SystemApi.initialize in a ProgressTask given a title and a wait
 * message, and always finishes OK.
 */
package cn.zaltavo.task.system;

import android.content.Context;

import cn.zaltavo.backend.system.api.SystemApi;
import cn.zaltavo.middle.system.result.ListResult;
import cn.zaltavo.middle.system.result.ListStatus;
import cn.zaltavo.task.ProgressTask;

public class EmptyCacheTask extends ProgressTask {

	public EmptyCacheTask(Object caller, Context context) {
		super(caller, context, "清空缓存", "请稍候");
	}

	/**
	 * Both hooks do nothing.
	 */
	@Override
	protected final void onRetry() {
	}

	@Override
	protected final void onAbort() {
	}

	@Override
	protected Object doInBackground(Object... params) {
		// No exception is caught here, so the result is always SUCCESS when initialize returns.
		SystemApi.initialize();
		return new ListResult(ListStatus.SUCCESS);
	}

	@Override
	protected void onPostExecute(Object result) {
		ListResult listResult = (ListResult) result;
		super.onPostExecute(listResult);
		switch (listResult.status) {
		case SUCCESS:
			finish(EmptyCacheTaskAction.OK);
			break;
		}
	}

}

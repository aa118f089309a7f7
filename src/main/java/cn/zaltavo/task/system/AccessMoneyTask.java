/*
 * Writes a money access through SystemApi.putAccess in the background and finishes with a
 * MoneyTaskAction. onRetry and onAbort map to RETRY and ABORT; onPostExecute maps a MoneyRequest
 * to OK and a null result to fail().
 */
package cn.zaltavo.task.system;

import android.content.Context;

import cn.zaltavo.common.exception.AppException;
import cn.zaltavo.middle.model.AccessItem;
import cn.zaltavo.middle.model.ExtraResult;
import cn.zaltavo.middle.remote.SystemApi;
import cn.zaltavo.middle.system.message.MoneyMessage;
import cn.zaltavo.middle.system.result.MoneyRequest;
import cn.zaltavo.task.BaseTask;

public class AccessMoneyTask extends BaseTask {

	public AccessMoneyTask(Object caller, Context context) {
		super(caller, context);
	}

	/**
	 * Returns null after storing any AppException in exception, which is what sends onPostExecute
	 * to fail().
	 */
	private MoneyRequest accessMoney(String... params) {
		MoneyRequest request = null;
		AccessItem money = new MoneyMessage();
		money.title = params[0];
		try {
			SystemApi.putAccess(money.title, money.access);
			request = new MoneyRequest(ExtraResult.SUCCESS);
		} catch (AppException e) {
			exception = e;
		}
		return request;
	}

	@Override
	protected final void onRetry() {
		finish(MoneyTaskAction.RETRY);
	}

	@Override
	protected final void onAbort() {
		finish(MoneyTaskAction.ABORT);
	}

	@Override
	protected Object doInBackground(Object... params) {
		return accessMoney((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		MoneyRequest request = (MoneyRequest) result;
		super.onPostExecute(request);
		if (request == null) {
			fail();
		} else {
			// accessMoney only creates SUCCESS, so this case covers every non-null result.
			switch (request.result) {
			case SUCCESS:
				finish(MoneyTaskAction.OK);
				break;
			}
		}
	}

}

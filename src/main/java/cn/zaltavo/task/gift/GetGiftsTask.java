/*
 * Builds a sorted list of all gift catalog entries in the background and reports it through
 * finish(), with fail() reserved for a null result.
 */
package cn.zaltavo.task.gift;

import android.content.Context;

import cn.zaltavo.backend.gift.service.GiftService;
import cn.zaltavo.backend.gift.Gift;
import cn.zaltavo.middle.gift.bean.GiftItemBean;
import cn.zaltavo.middle.gift.result.GiftListResult;
import cn.zaltavo.middle.gift.result.GiftListStatus;
import cn.zaltavo.task.BaseTask;

import java.util.Set;
import java.util.TreeSet;

/**
 * Lists every gift from getGiftData, sorted by GiftItemBean's natural ordering.
 */
public class GetGiftsTask extends BaseTask {

	public GetGiftsTask(Object listener, Context ctx) {
		super(listener, ctx);
	}

	/**
	 * Unlike the other gift tasks, this makes no status-code check and catches nothing, so
	 * whenever it returns, the status is SUCCESS, even when the map is empty.
	 */
	private GiftListResult getGifts() {
		GiftListResult result = null;
		Gift[] infos = GiftService
				.getGiftData().values()
				.toArray(new Gift[0]);

		// Beans that compare equal in the TreeSet collapse to one, so the array can be shorter
		// than the map.
		Set<GiftItemBean> set = new TreeSet<GiftItemBean>();

		for (Gift info : infos) {
			set.add(new GiftItemBean(info));
		}

		GiftItemBean[] gifts = set.toArray(new GiftItemBean[set
				.size()]);

		result = new GiftListResult(GiftListStatus.SUCCESS, gifts);
		return result;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return getGifts();
	}

	@Override
	protected void onPostExecute(Object obj) {
		GiftListResult fo = (GiftListResult) obj;
		super.onPostExecute(fo);
		if (fo == null) {
			fail();
		} else {
			switch (fo.status) {
			case SUCCESS: {
				finish(GiftSendResult.OK, fo.gifts);
			}
				break;
			default: {
			}
				break;
			}
		}
	}

	@Override
	protected final void onRetry() {
		finish(GiftSendResult.RETRY);
	}

	@Override
	protected final void onAbort() {
		finish(GiftSendResult.ABORT);
	}

}

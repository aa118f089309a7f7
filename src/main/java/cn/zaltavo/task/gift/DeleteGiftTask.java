/*
 * Deletes one gift by ID in the background. deleteGift sends a DeleteGiftRemoteRequest through
 * GiftService and turns a zero status code into a SUCCESS GiftSendResult; any other code throws.
 * onPostExecute then reports OK through finish(), or calls fail() when a stored AppException left
 * the result null.
 */
package cn.zaltavo.task.gift;

import android.content.Context;

import cn.zaltavo.backend._header.RemoteResponse;
import cn.zaltavo.backend.gift.service.GiftService;
import cn.zaltavo.backend.gift.request.DeleteGiftRemoteRequest;
import cn.zaltavo.common.exception.AppException;
import cn.zaltavo.common.exception.ServiceException;
import cn.zaltavo.middle.gift.request.GiftRequestDraft;
import cn.zaltavo.middle.gift.result.GiftSendResult;
import cn.zaltavo.middle.gift.result.GiftSendStatus;
import cn.zaltavo.task.BaseTask;

public class DeleteGiftTask extends BaseTask {

	public DeleteGiftTask(Object listener, Context ctx) {
		super(listener, ctx);
	}

	private GiftSendResult deleteGift(String... params) {
		GiftRequestDraft draft = new GiftRequestDraft();
		draft.text = params[0];
		GiftSendResult result = null;
		try {
			String giftId = draft.text;
			DeleteGiftRemoteRequest request = new DeleteGiftRemoteRequest();
			request.setId(giftId);
			RemoteResponse response = GiftService
					.deleteGift(request);
			// The mask keeps the low 16 bits, so 0x20000 counts as success while 0x20001 throws
			// with the response's description.
			switch (response.code & 0XFFFF) {
			case 0: {
				result = new GiftSendResult(GiftSendStatus.SUCCESS);
			}
				break;
			default: {
				throw new ServiceException(response.description);
			}
			}
		} catch (AppException e) {
			exception = e;
		}
		return result;
	}

	@Override
	protected Object doInBackground(Object... params) {
		// The cast needs the varargs array itself to be a String[]; an Object[] holding strings
		// would throw ClassCastException.
		return deleteGift((String[]) params);
	}

	@Override
	protected void onPostExecute(Object obj) {
		// A null result goes to fail(). SUCCESS is the only status built above, so the default
		// branch finishes nothing.
		GiftSendResult fo = (GiftSendResult) obj;
		super.onPostExecute(fo);
		if (fo == null) {
			fail();
		} else {
			switch (fo.status) {
			case SUCCESS: {
				finish(DeleteGiftResult.OK);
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
		finish(DeleteGiftResult.RETRY);
	}

	@Override
	protected final void onAbort() {
		finish(DeleteGiftResult.ABORT);
	}

}

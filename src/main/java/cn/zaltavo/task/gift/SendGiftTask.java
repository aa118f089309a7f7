/*
 * Sends a gift to another user in the background. sendGift copies the first SendGiftRequest into a
 * PutGiftRemoteRequest, posts it through GiftService and maps the reply code to a purchase status.
 * onPostExecute reports that status through finish(), or calls fail() when the result is null.
 */
package cn.zaltavo.task.gift;

import android.content.Context;

import cn.zaltavo.backend._header.RemoteResponse;
import cn.zaltavo.backend.gift.service.GiftService;
import cn.zaltavo.backend.gift.request.PutGiftRemoteRequest;
import cn.zaltavo.common.datatype.GiftType;
import cn.zaltavo.common.exception.AppException;
import cn.zaltavo.common.exception.ServiceException;
import cn.zaltavo.middle.gift.request.SendGiftRequest;
import cn.zaltavo.middle.gift.result.GiftPurchaseResult;
import cn.zaltavo.middle.gift.result.GiftPurchaseStatus;
import cn.zaltavo.task.BaseTask;

public class SendGiftTask extends BaseTask {

	public SendGiftTask(Object listener, Context ctx) {
		super(listener, ctx);
	}

	private GiftPurchaseResult sendGift(SendGiftRequest... params) {
		GiftPurchaseResult result = null;
		SendGiftRequest request = params[0];
		try {
			String giftId = request.getGiftId();
			String recipientId = request.getRecipientId();
			String message = request.getMessage();
			GiftType giftType = request.getGiftType();
			boolean isAnonymous = request.isAnonymous();
			PutGiftRemoteRequest r = new PutGiftRemoteRequest();
			r.setId(giftId);
			r.setUserId(recipientId);
			r.setComment(message);
			r.setType(giftType);
			r.setSecret(isAnonymous);
			RemoteResponse response = GiftService.putGift(r);
			GiftPurchaseStatus status = null;
			// Codes are compared on their low 16 bits. 0 and 1 both count as SUCCESS, and 513, for
			// example from 0x10201, becomes INSUFFICIENT_MONEY. Any other code throws
			// ServiceException, so status is never null when the result is built.
			switch (response.code & 0XFFFF) {
			case 0: {
				status = GiftPurchaseStatus.SUCCESS;
			}
				break;
			case 1: {
				status = GiftPurchaseStatus.SUCCESS;
			}
				break;
			case 513: {
				status = GiftPurchaseStatus.INSUFFICIENT_MONEY;
			}
				break;
			default: {
				throw new ServiceException(response.description);
			}
			}
			result = new GiftPurchaseResult(status);
		} catch (AppException e) {
			exception = e;
		}
		return result;
	}

	@Override
	protected Object doInBackground(Object... params) {
		// The cast requires a SendGiftRequest[] array; only its first element is used, and an
		// empty array throws ArrayIndexOutOfBoundsException.
		return sendGift((SendGiftRequest[]) params);
	}

	@Override
	protected void onPostExecute(Object obj) {
		// INSUFFICIENT_MONEY is its own outcome. fail() handles only a null result.
		GiftPurchaseResult fo = (GiftPurchaseResult) obj;
		super.onPostExecute(fo);
		if (fo == null) {
			fail();
		} else {
			switch (fo.status) {
			case SUCCESS: {
				finish(cn.zaltavo.task.gift.GiftPurchaseResult.OK);
			}
				break;
			case INSUFFICIENT_MONEY: {
				finish(cn.zaltavo.task.gift.GiftPurchaseResult.INSUFFICIENT_MONEY);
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
		finish(cn.zaltavo.task.gift.GiftPurchaseResult.RETRY);
	}

	@Override
	protected final void onAbort() {
		finish(cn.zaltavo.task.gift.GiftPurchaseResult.ABORT);
	}

}

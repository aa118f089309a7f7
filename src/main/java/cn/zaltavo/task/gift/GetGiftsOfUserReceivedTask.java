/*
 * Loads the gifts a user has received and joins each one with its catalog data, its read state and
 * user records. getReceivedGifts fetches gift IDs for params[0] and params[1] in the RECEIVE
 * direction. It then runs batched lookups before building sorted item beans. onPostExecute reports
 * OK or EMPTY with the array, or calls fail() when an AppException left the result null.
 */
package cn.zaltavo.task.gift;

import android.content.Context;

import cn.zaltavo.backend.gift.service.GiftService;
import cn.zaltavo.backend.gift.request.GetGiftsExtrasRemoteRequest;
import cn.zaltavo.backend.gift.response.GiftListResponse;
import cn.zaltavo.backend.model.Gift;
import cn.zaltavo.backend.model.ReadState;
import cn.zaltavo.backend.model.Tag;
import cn.zaltavo.backend.model.UserProfile;
import cn.zaltavo.backend.user.api.UserApi;
import cn.zaltavo.common.config.AppConfig;
import cn.zaltavo.common.datatype.Direction;
import cn.zaltavo.common.exception.AppException;
import cn.zaltavo.common.exception.ServiceException;
import cn.zaltavo.middle.data.ids.IdExtractor;
import cn.zaltavo.middle.remote.GiftApi;
import cn.zaltavo.middle.gift.bean.GiftsOfUserReceivedItemBean;
import cn.zaltavo.middle.gift.request.GiftRequest;
import cn.zaltavo.middle.gift.result.GiftsReceivedResult;
import cn.zaltavo.middle.gift.result.GiftsReceivedStatus;
import cn.zaltavo.task.ProgressTask;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class GetGiftsOfUserReceivedTask extends ProgressTask {

	public GetGiftsOfUserReceivedTask(Object listener, Context ctx) {
		super(listener, ctx, "查询用户收到的礼物", "请稍候");
	}

	private GiftsReceivedResult getReceivedGifts(
			String... params) {
		GiftRequest req = new GiftRequest();
		req.giftId = params[0];
		req.message = params[1];
		GiftsReceivedResult result = null;
		try {
			String[] giftIds = GiftApi.getGiftIdsByUserId(
					req.giftId, req.message, Direction.RECEIVE);

			// No IDs short-circuits to EMPTY with a zero-length array, so none of the batch
			// lookups below run.
			if (giftIds.length == 0) {
				result = new GiftsReceivedResult(GiftsReceivedStatus.EMPTY,
						new GiftsOfUserReceivedItemBean[0]);

			} else {

				GiftsOfUserReceivedItemBean[] gifts = null;

				if (giftIds == null || giftIds.length == 0) {
					gifts = new GiftsOfUserReceivedItemBean[0];
				} else {
					Map<String, Gift> infoMap = GiftService
							.getGifts(giftIds);

					Map<String, ReadState> readerStates = null;
					// Only the receiver of the first gift is checked. If AppConfig.isUser accepts
					// it, read states are fetched for all IDs; otherwise an empty map makes every
					// read-state lookup below return null.
					if (AppConfig
							.isUser(infoMap.get(giftIds[0]).getReceiver())) {
						if (giftIds == null || giftIds.length == 0) {
							readerStates = Collections.emptyMap();
						} else {
							GetGiftsExtrasRemoteRequest r = new GetGiftsExtrasRemoteRequest();
							r.setIds(giftIds);
							GiftListResponse response = GiftService
									.getGiftsExtras(r);
							// A nonzero low 16-bit code throws ServiceException before any bean is
							// built, so the method returns no list.
							if ((response.code & 0XFFFF) != 0) {
								throw new ServiceException(response.description);
							}
							readerStates = response.extras;
						}
					} else {
						readerStates = new HashMap<String, ReadState>(0);
					}

					// Catalog entries are keyed by each record's getGiftId value, not by the IDs
					// in giftIds, which is why the loop looks them up through info.getGiftId().
					Map<String, cn.zaltavo.backend.gift.Gift> giftInfos = GiftService
							.getGiftData(IdExtractor.getGiftIds(infoMap.values()
									.toArray(new Gift[infoMap.size()])));

					// One ID list taken from the gift records feeds both getUsers and
					// getUserExtras.
					String[] ids = IdExtractor.getGiftUserIds(infoMap.values()
							.toArray(new Gift[infoMap.size()]));

					Map<String, Tag> users = UserApi.getUsers(ids);
					Map<String, UserProfile> profiles = cn.zaltavo.middle.remote.UserApi
							.getUserExtras(1073741825, ids);

					// The TreeSet orders beans by their natural ordering and keeps only one of any
					// beans that compare equal, so the output order does not follow giftIds.
					Set<GiftsOfUserReceivedItemBean> set = new TreeSet<GiftsOfUserReceivedItemBean>();

					for (String id : giftIds) {
						Gift info = infoMap.get(id);
						ReadState r = readerStates.get(id);
						cn.zaltavo.backend.gift.Gift giftInfo = giftInfos.get(info
								.getGiftId());
						Tag receiver = users.get(info.getReceiver());
						Tag sender = users.get(info.getSender());
						UserProfile senderInfo = profiles.get(info.getSender());

						// Gifts with no catalog entry are dropped, while a null read state, user
						// or profile is passed on as is. If every entry is missing, the result is
						// SUCCESS with an empty array rather than EMPTY.
						if (giftInfo != null) {
							set.add(new GiftsOfUserReceivedItemBean(info, giftInfo,
									r, receiver, sender, senderInfo));
						}
					}

					gifts = set.toArray(new GiftsOfUserReceivedItemBean[set
							.size()]);
				}

				result = new GiftsReceivedResult(GiftsReceivedStatus.SUCCESS,
						gifts);
			}
		} catch (AppException e) {
			exception = e;
		}
		return result;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return getReceivedGifts((String[]) params);
	}

	@Override
	protected void onPostExecute(Object obj) {
		// A null result means a stored AppException and goes to fail(). Both OK and EMPTY pass
		// the array on.
		GiftsReceivedResult fo = (GiftsReceivedResult) obj;
		super.onPostExecute(fo);
		if (fo == null) {
			fail();
		} else {
			switch (fo.status) {
			case SUCCESS: {
				finish(GetGiftsOfUserReceivedResult.OK, fo.gifts);
			}
				break;
			case EMPTY: {
				finish(GetGiftsOfUserReceivedResult.EMPTY, fo.gifts);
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
		finish(GetGiftsOfUserReceivedResult.RETRY);
	}

	@Override
	protected final void onAbort() {
		finish(GetGiftsOfUserReceivedResult.ABORT);
	}

}

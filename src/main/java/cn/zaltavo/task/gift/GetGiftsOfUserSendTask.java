/*
 * Loads the gifts a user has sent and joins each one with its catalog data and the sender's and
 * receiver's user records. getSentGifts fetches gift IDs for params[0] and params[1] in the SEND
 * direction. It batches lookups of records, catalog entries, users and profiles, then builds
 * sorted item beans. onPostExecute reports OK or EMPTY with the array, or calls fail() on a null
 * result.
 */
package cn.zaltavo.task.gift;

import android.content.Context;

import cn.zaltavo.backend.gift.service.GiftService;
import cn.zaltavo.backend.model.Gift;
import cn.zaltavo.backend.model.Tag;
import cn.zaltavo.backend.model.UserProfile;
import cn.zaltavo.backend.user.api.UserApi;
import cn.zaltavo.common.datatype.Direction;
import cn.zaltavo.common.exception.AppException;
import cn.zaltavo.middle.data.ids.IdExtractor;
import cn.zaltavo.middle.remote.GiftApi;
import cn.zaltavo.middle.gift.bean.GiftsOfUserSendItemBean;
import cn.zaltavo.middle.gift.request.GiftRequestBase;
import cn.zaltavo.middle.gift.result.GiftsSentResult;
import cn.zaltavo.middle.gift.result.GiftsSentStatus;
import cn.zaltavo.task.ProgressTask;

import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class GetGiftsOfUserSendTask extends ProgressTask {

	public GetGiftsOfUserSendTask(Object listener, Context ctx) {
		super(listener, ctx, "查询用户送出的礼物", "请稍候");
	}

	private GiftsSentResult getSentGifts(String... params) {
		GiftRequestBase req = new GiftRequestBase();
		req.giftId = params[0];
		req.message = params[1];
		GiftsSentResult result = null;
		try {
			String[] giftIds = GiftApi.getGiftIdsByUserId(
					req.giftId, req.message, Direction.SEND);

			// No IDs returns EMPTY with a zero-length array before any batch lookup runs.
			if (giftIds.length == 0) {
				result = new GiftsSentResult(GiftsSentStatus.EMPTY,
						new GiftsOfUserSendItemBean[0]);
			} else {

				GiftsOfUserSendItemBean[] gifts = null;

				if (giftIds == null || giftIds.length == 0) {
					gifts = new GiftsOfUserSendItemBean[0];
				} else {
					Map<String, Gift> infoMap = GiftService
							.getGifts(giftIds);

					// Catalog entries are keyed by each record's getGiftId value, which the loop
					// uses for lookup instead of the entry in giftIds.
					Map<String, cn.zaltavo.backend.gift.Gift> giftInfos = GiftService
							.getGiftData(IdExtractor.getGiftIds(infoMap.values()
									.toArray(new Gift[infoMap.size()])));

					String[] ids = IdExtractor.getGiftUserIds(infoMap.values()
							.toArray(new Gift[infoMap.size()]));

					Map<String, Tag> users = UserApi.getUsers(ids);
					Map<String, UserProfile> profiles = cn.zaltavo.middle.remote.UserApi
							.getUserExtras(1073741825, ids);

					// The TreeSet sorts beans by natural ordering and keeps one of any that
					// compare equal; unlike the received list, no read state is fetched or passed.
					Set<GiftsOfUserSendItemBean> set = new TreeSet<GiftsOfUserSendItemBean>();

					for (String id : giftIds) {
						Gift info = infoMap.get(id);
						cn.zaltavo.backend.gift.Gift giftInfo = giftInfos.get(info
								.getGiftId());
						Tag receiver = users.get(info.getReceiver());
						Tag sender = users.get(info.getSender());
						UserProfile senderInfo = profiles.get(info.getSender());

						// A gift without catalog data is skipped, so a load where all are missing
						// still reports SUCCESS with an empty array.
						if (giftInfo != null) {
							set.add(new GiftsOfUserSendItemBean(info, giftInfo,
									receiver, sender, senderInfo));
						}
					}

					gifts = set.toArray(new GiftsOfUserSendItemBean[set
							.size()]);
				}

				result = new GiftsSentResult(GiftsSentStatus.SUCCESS, gifts);
			}
		} catch (AppException e) {
			exception = e;
		}
		return result;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return getSentGifts((String[]) params);
	}

	@Override
	protected void onPostExecute(Object obj) {
		// A null result goes to fail(). Both OK and EMPTY pass the array on.
		GiftsSentResult fo = (GiftsSentResult) obj;
		super.onPostExecute(fo);
		if (fo == null) {
			fail();
		} else {
			switch (fo.status) {
			case SUCCESS: {
				finish(GiftLoadResult.OK, fo.gifts);
			}
				break;
			case EMPTY: {
				finish(GiftLoadResult.EMPTY, fo.gifts);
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
		finish(GiftLoadResult.RETRY);
	}

	@Override
	protected final void onAbort() {
		finish(GiftLoadResult.ABORT);
	}

}

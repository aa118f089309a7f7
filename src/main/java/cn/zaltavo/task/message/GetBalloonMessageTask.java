/*
 * Loads one page of balloon notifications as a ProgressTask and enriches each notification with
 * its user, user profile, balloon and balloon attributes. getBalloonMessages fetches the list and
 * calls detailAll for the batch lookups. The result is a FriendListReply, or null after the
 * AppException is stored in the inherited exception field. onPostExecute maps null to fail(),
 * SUCCESS to finish(OK) and EMPTY to finish(EMPTY), passing the detail array in both cases.
 */
package cn.zaltavo.task.message;

import android.content.Context;

import cn.zaltavo.backend.balloon.api.BalloonApi;
import cn.zaltavo.backend.model.Balloon;
import cn.zaltavo.backend.model.BalloonAttributes;
import cn.zaltavo.backend.model.BalloonNotification;
import cn.zaltavo.backend.model.Tag;
import cn.zaltavo.backend.model.UserProfile;
import cn.zaltavo.backend.message.facade.MessageApi;
import cn.zaltavo.backend.message.request.GetMessageBalloonsRemoteRequest;
import cn.zaltavo.backend.message.response.GetMessageBalloonsResponse;
import cn.zaltavo.backend.user.api.UserApi;
import cn.zaltavo.common.exception.AppException;
import cn.zaltavo.common.exception.ServiceException;
import cn.zaltavo.middle.data.ids.IdExtractor;
import cn.zaltavo.middle.balloon.detail.BalloonDetail;
import cn.zaltavo.middle.balloon.item.BalloonTime;
import cn.zaltavo.middle.friend.reply.FriendListReply;
import cn.zaltavo.middle.friend.reply.FriendListStatus;
import cn.zaltavo.task.ProgressTask;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

//获取气球提醒
public class GetBalloonMessageTask extends ProgressTask {

	public GetBalloonMessageTask(Object task, Context context) {
		super(task, context, "获取气球提醒消息列表", "请稍候");
	}

	/**
	 * params[0] is an optional boundary: a null or empty value sends the request without one.
	 */
	private FriendListReply getBalloonMessages(String... params) {
		BalloonTime balloonTime = new BalloonTime();
		balloonTime.timestamp = params[0];
		try {
			String timestamp = balloonTime.timestamp;
			GetMessageBalloonsRemoteRequest request = new GetMessageBalloonsRemoteRequest();
			if (timestamp != null && timestamp.length() != 0) {
				request.setBoundary(timestamp);
			}
			GetMessageBalloonsResponse response = MessageApi.getMessageBalloons(request);
			// Only the low 16 bits decide the outcome. Code 0 takes the map's values, 1 means no
			// data and gives an empty array, and any other code, such as 2, throws with the server
			// description.
			int code = response.code & 0xffff;
			BalloonNotification[] friends;
			if (code == 0) {
				friends = response.balloons.values().toArray(new BalloonNotification[0]);
			} else {
				// 状态码 1 表示没有数据
				if (code != 1) {
					throw new ServiceException(response.description);
				}
				friends = new BalloonNotification[0];
			}
			// 没有消息
			if (friends.length == 0) {
				return new FriendListReply(FriendListStatus.EMPTY, new BalloonDetail[0]);
			}
			return new FriendListReply(FriendListStatus.SUCCESS, detailAll(friends));
		} catch (AppException e) {
			exception = e;
		}
		return null;
	}

	/**
	 * Makes four remote calls, one each for users, user profiles, balloons and balloon attributes,
	 * then pairs each notification with its entries. An id missing from a map gives a null lookup
	 * that is passed into BalloonDetail as is. Null or empty input returns an empty array without
	 * any calls.
	 */
	private BalloonDetail[] detailAll(BalloonNotification[] notifications) throws AppException {
		BalloonDetail[] details = null;
		if (notifications != null && notifications.length != 0) {
			String[] userIds = IdExtractor.getUserIds(notifications);
			Map<String, Tag> users = UserApi.getUsers(userIds);
			Map<String, UserProfile> profiles = cn.zaltavo.middle.remote.UserApi.getUserExtras(1073741825, userIds);
			// Balloon ids are deduplicated before the lookups, so three notifications on two
			// balloons send only two ids.
			HashSet<String> balloonIdSet = new HashSet<String>(notifications.length);
			for (BalloonNotification notification : notifications) {
				balloonIdSet.add(notification.getBalloonId());
			}
			String[] balloonIds = balloonIdSet.toArray(new String[balloonIdSet.size()]);
			Map<String, Balloon> balloons = BalloonApi.getBalloons(balloonIds);
			Map<String, BalloonAttributes> attributes = cn.zaltavo.middle.remote.BalloonApi.getBalloonExtras(16, balloonIds);

			// The TreeSet orders details by BalloonDetail's compareTo and drops any that compare
			// equal, so the array can be shorter than the input.
			Set<BalloonDetail> detailSet = new TreeSet<BalloonDetail>();
			for (BalloonNotification notification : notifications) {
				Tag user = users.get(notification.getUserId());
				UserProfile profile = profiles.get(notification.getUserId());
				Balloon balloon = balloons.get(notification.getBalloonId());
				BalloonAttributes attribute = attributes.get(notification.getBalloonId());
				detailSet.add(new BalloonDetail(notification, user, profile, balloon, attribute));
			}
			details = detailSet.toArray(new BalloonDetail[detailSet.size()]);
		} else {
			details = new BalloonDetail[0];
		}
		return details;
	}

	@Override
	protected final void onRetry() {
		finish(EmptyableTaskResult.RETRY);
	}

	@Override
	protected final void onAbort() {
		finish(EmptyableTaskResult.ABORT);
	}

	@Override
	protected Object doInBackground(Object... params) {
		return getBalloonMessages((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		FriendListReply reply = (FriendListReply) result;
		super.onPostExecute(reply);
		if (reply == null) {
			fail();
		} else {
			switch (reply.status) {
			case SUCCESS:
				// Both branches pass the array, which is empty but never null for EMPTY.
				finish(EmptyableTaskResult.OK, reply.friends);
				break;
			case EMPTY:
				finish(EmptyableTaskResult.EMPTY, reply.friends);
				break;
			default:
				break;
			}
		}
	}
}

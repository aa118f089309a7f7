/*
 * Loads one page of friend messages as a ProgressTask and pairs each message with its user and
 * user profile. getFriendMessages fetches the list, and detailAll does the two batch lookups. The
 * result is a BalloonListReply, or null after an AppException is stored in the inherited exception
 * field. onPostExecute maps null to fail(), SUCCESS to finish(OK) and EMPTY to finish(EMPTY), both
 * with the entry array.
 */
package cn.zaltavo.task.message;

import android.content.Context;

import cn.zaltavo.backend.model.Message;
import cn.zaltavo.backend.model.Tag;
import cn.zaltavo.backend.model.UserProfile;
import cn.zaltavo.backend.message.facade.MessageApi;
import cn.zaltavo.backend.message.request.GetMessageFriendsRemoteRequest;
import cn.zaltavo.backend.message.response.GetMessageFriendsResponse;
import cn.zaltavo.backend.user.api.UserApi;
import cn.zaltavo.common.exception.AppException;
import cn.zaltavo.common.exception.ServiceException;
import cn.zaltavo.middle.data.ids.IdExtractor;
import cn.zaltavo.middle.balloon.detail.BalloonEntry;
import cn.zaltavo.middle.balloon.item.BalloonPlace;
import cn.zaltavo.middle.friend.reply.BalloonListReply;
import cn.zaltavo.middle.friend.reply.BalloonListStatus;
import cn.zaltavo.task.ProgressTask;

import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

//获取好友请求
public class GetFriendMessageTask extends ProgressTask {

	public GetFriendMessageTask(Object task, Context context) {
		super(task, context, "获取好友请求消息列表", "请稍候");
	}

	private BalloonListReply getFriendMessages(Object... params) {
		BalloonPlace balloonPlace = new BalloonPlace();
		// params[0] must be a String or null; anything else throws ClassCastException outside the
		// try block. A null or empty value leaves the boundary unset.
		balloonPlace.place = (String) params[0];
		try {
			String place = balloonPlace.place;
			GetMessageFriendsRemoteRequest request = new GetMessageFriendsRemoteRequest();
			if (place != null && place.length() != 0) {
				request.setBoundary(place);
			}
			GetMessageFriendsResponse response = MessageApi.getMessageFriends(request);
			// The code is masked to 16 bits: 0 reads the map's values, 1 means no data and yields
			// an empty array, and any other code throws with the server description.
			int code = response.code & 0xffff;
			Message[] friends;
			if (code == 0) {
				friends = response.friends.values().toArray(new Message[0]);
			} else {
				// 状态码 1 表示没有数据
				if (code != 1) {
					throw new ServiceException(response.description);
				}
				friends = new Message[0];
			}
			// 没有消息
			if (friends.length == 0) {
				return new BalloonListReply(BalloonListStatus.EMPTY, new BalloonEntry[0]);
			}
			return new BalloonListReply(BalloonListStatus.SUCCESS, detailAll(friends));
		} catch (AppException e) {
			exception = e;
		}
		return null;
	}

	/**
	 * Two remote calls cover all users at once. A user id absent from either map gives null to
	 * BalloonEntry. Entries pass through a TreeSet, so they come out in compareTo order with equal
	 * ones merged. Null or empty input returns an empty array without calls.
	 */
	private BalloonEntry[] detailAll(Message[] friends) throws AppException {
		BalloonEntry[] details = null;
		if (friends != null && friends.length != 0) {
			String[] userIds = IdExtractor.getUserIds(friends);
			Map<String, Tag> users = UserApi.getUsers(userIds);
			Map<String, UserProfile> profiles = cn.zaltavo.middle.remote.UserApi.getUserExtras(1073741825, userIds);
			Set<BalloonEntry> detailSet = new TreeSet<BalloonEntry>();
			for (Message friend : friends) {
				Tag user = users.get(friend.getUserId());
				UserProfile profile = profiles.get(friend.getUserId());
				detailSet.add(new BalloonEntry(friend, user, profile));
			}
			details = detailSet.toArray(new BalloonEntry[detailSet.size()]);
		} else {
			details = new BalloonEntry[0];
		}
		return details;
	}

	@Override
	protected final void onRetry() {
		finish(ListTaskResult.RETRY);
	}

	@Override
	protected final void onAbort() {
		finish(ListTaskResult.ABORT);
	}

	@Override
	protected Object doInBackground(Object... params) {
		return getFriendMessages((Object[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		BalloonListReply reply = (BalloonListReply) result;
		super.onPostExecute(reply);
		if (reply == null) {
			fail();
		} else {
			switch (reply.status) {
			case SUCCESS:
				finish(ListTaskResult.OK, reply.balloons);
				break;
			case EMPTY:
				finish(ListTaskResult.EMPTY, reply.balloons);
				break;
			default:
				break;
			}
		}
	}
}

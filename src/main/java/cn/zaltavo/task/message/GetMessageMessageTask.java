/*
 * Loads one page of private conversations as a ProgressTask and pairs each conversation with its
 * user and user profile. getPrivateMessages fetches the list and calls detailAll for the batch
 * lookups. The result is a PhotoListReply, or null after the AppException is stored in the
 * inherited exception field. onPostExecute maps null to fail(), SUCCESS to finish(OK) and EMPTY to
 * finish(EMPTY), passing the notice array each time.
 */
package cn.zaltavo.task.message;

import android.content.Context;

import cn.zaltavo.backend.model.Conversation;
import cn.zaltavo.backend.model.Tag;
import cn.zaltavo.backend.model.UserProfile;
import cn.zaltavo.backend.message.facade.MessageApi;
import cn.zaltavo.backend.message.request.GetMessageMessagesRemoteRequest;
import cn.zaltavo.backend.message.response.GetMessageMessagesResponse;
import cn.zaltavo.backend.user.api.UserApi;
import cn.zaltavo.common.exception.AppException;
import cn.zaltavo.common.exception.ServiceException;
import cn.zaltavo.middle.data.ids.IdExtractor;
import cn.zaltavo.middle.balloon.detail.BalloonNotice;
import cn.zaltavo.middle.balloon.item.BalloonOwner;
import cn.zaltavo.middle.friend.reply.PhotoListReply;
import cn.zaltavo.middle.friend.reply.PhotoListStatus;
import cn.zaltavo.task.ProgressTask;

import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

//获取私信
public class GetMessageMessageTask extends ProgressTask {

	public GetMessageMessageTask(Object task, Context context) {
		super(task, context, "获取私信消息列表", "请稍候");
	}

	/**
	 * params[0] is an optional boundary: a null or empty value sends no boundary, while an empty
	 * argument array throws outside the try block.
	 */
	private PhotoListReply getPrivateMessages(String... params) {
		BalloonOwner balloonOwner = new BalloonOwner();
		balloonOwner.owner = params[0];
		try {
			String owner = balloonOwner.owner;
			GetMessageMessagesRemoteRequest request = new GetMessageMessagesRemoteRequest();
			if (owner != null && owner.length() != 0) {
				request.setBoundary(owner);
			}
			GetMessageMessagesResponse response = MessageApi.getMessageMessages(request);
			// Only the low 16 bits count: 0 takes the map's values, 1 means no data and gives an
			// empty array, and any other code, for example 3, throws a ServiceException.
			int code = response.code & 0xffff;
			Conversation[] conversations;
			if (code == 0) {
				conversations = response.messages.values().toArray(new Conversation[0]);
			} else {
				// 状态码 1 表示没有数据
				if (code != 1) {
					throw new ServiceException(response.description);
				}
				conversations = new Conversation[0];
			}
			// 没有消息
			if (conversations.length == 0) {
				return new PhotoListReply(PhotoListStatus.EMPTY, new BalloonNotice[0]);
			}
			return new PhotoListReply(PhotoListStatus.SUCCESS, detailAll(conversations));
		} catch (AppException e) {
			exception = e;
		}
		return null;
	}

	/**
	 * Fetches users and user profiles for all conversations in two calls. Each conversation whose
	 * user is missing from a map gets null for that part. The TreeSet sorts notices by compareTo
	 * and keeps one of any that compare equal.
	 */
	private BalloonNotice[] detailAll(Conversation[] conversations) throws AppException {
		BalloonNotice[] details = null;
		if (conversations != null && conversations.length != 0) {
			String[] userIds = IdExtractor.getUserIds(conversations);
			Map<String, Tag> users = UserApi.getUsers(userIds);
			Map<String, UserProfile> profiles = cn.zaltavo.middle.remote.UserApi.getUserExtras(1073741825, userIds);
			Set<BalloonNotice> detailSet = new TreeSet<BalloonNotice>();
			for (Conversation conversation : conversations) {
				Tag user = users.get(conversation.getUserId());
				UserProfile profile = profiles.get(conversation.getUserId());
				detailSet.add(new BalloonNotice(conversation, user, profile));
			}
			details = detailSet.toArray(new BalloonNotice[detailSet.size()]);
		} else {
			details = new BalloonNotice[0];
		}
		return details;
	}

	@Override
	protected final void onRetry() {
		finish(RecordTaskResult.RETRY);
	}

	@Override
	protected final void onAbort() {
		finish(RecordTaskResult.ABORT);
	}

	@Override
	protected Object doInBackground(Object... params) {
		return getPrivateMessages((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		PhotoListReply reply = (PhotoListReply) result;
		super.onPostExecute(reply);
		if (reply == null) {
			fail();
		} else {
			switch (reply.status) {
			case SUCCESS:
				// The photos array is non-null in both branches, and empty for EMPTY.
				finish(RecordTaskResult.OK, reply.photos);
				break;
			case EMPTY:
				finish(RecordTaskResult.EMPTY, reply.photos);
				break;
			default:
				break;
			}
		}
	}
}

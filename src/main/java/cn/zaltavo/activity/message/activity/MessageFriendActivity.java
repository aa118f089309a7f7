/*
 * Lists friend requests; tapping one opens a popup to accept, refuse or view the requester's
 * profile, using the item's title as the user id. Accept and refuse record that id in friendId and
 * start a task. Their callbacks resend on RETRY and otherwise clear friendId and reload from the
 * start. Loading and paging follow the same keyword flow as the other message lists.
 */
package cn.zaltavo.activity.message.activity;

import ui.popup.menu.ActionPopupMenu;
import ui.popup.menu.PopupMenuItem;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.zaltavo.R;
import cn.zaltavo.activity.message.BaseMessageActivity;
import cn.zaltavo.callback.CompositeListener;
import cn.zaltavo.fragmentactivity.user.UserProfileActivity;
import cn.zaltavo.message.adapter.MessageFriendAdapter;
import cn.zaltavo.middle.balloon.detail.BalloonEntry;
import cn.zaltavo.task.friend.AcceptFriendTask;
import cn.zaltavo.task.friend.AddFriendResult;
import cn.zaltavo.task.friend.RefuseFriendResult;
import cn.zaltavo.task.friend.RefuseFriendTask;
import cn.zaltavo.task.message.GetFriendMessageTask;
import cn.zaltavo.task.message.ListTaskResult;
import cn.zaltavo.util.ViewUtil;

public class MessageFriendActivity extends BaseMessageActivity<BalloonEntry>
		implements CompositeListener {
	/**
	 * Id of the request being accepted or refused; it is kept so that a RETRY resends to the same
	 * user.
	 */
	private String friendId;

	private void acceptFriendCallback(AddFriendResult rtr) {
		switch (rtr) {
		case RETRY:
			acceptFriend();
			return;

		// A failed accept is handled like success: the pending id is dropped and the list reloads.
		case FAILED:
		case OK:
			friendId = null;
			setKeyword(null);
		}
	}

	private void getFriendMessageCallback(ListTaskResult btr) {
		getFriendMessageCallback(btr, null);
	}

	/**
	 * RETRY reloads with the current keyword; EMPTY clears the list only on a fresh load; OK
	 * replaces the list or, when paging, appends the returned requests. The empty view and refresh
	 * stamp are reset after every branch.
	 */
	private void getFriendMessageCallback(ListTaskResult btr,
			BalloonEntry[] requests) {
		switch (btr) {
		case RETRY:
			loadList();
			break;

		case EMPTY:
			if (!filtering) {
				adapter.clear();
			}
			break;

		case OK:
			if (!filtering) {
				adapter.clear();
			}
			for (BalloonEntry request : requests) {
				adapter.add(request);
			}
		}
		listView.setEmptyView(ViewUtil.inflateLayout(this,
				R.layout.layout_emply_list));
		refreshComplete();
	}

	@Override
	protected final void initHandler() {
		clickHandler.setTitle("好友请求");
		clickHandler.showBackButton();
		clickHandler.setRightView(R.id.header_right);
	}

	private void loadList() {
		new GetFriendMessageTask(this, this).execute(keyword);
	}

	private void acceptFriend() {
		new AcceptFriendTask(this, this).execute(friendId);
	}

	private void refuseFriend() {
		new RefuseFriendTask(this, this).execute(friendId);
	}

	@Override
	public final void onPopupItemSelected(ActionPopupMenu menu, int id) {
		// The title, not the id, is what the accept, refuse and profile actions receive.
		String userId = selectedItem.getTitle();
		selectedItem = null;
		switch (id) {
		case 1:
			friendId = userId;
			acceptFriend();
			break;

		case 2:
			friendId = userId;
			refuseFriend();
			break;

		case 3:
			startActivity(new Intent(this, UserProfileActivity.class)
					.putExtra("USER_ID", userId));
		}
	}

	@Override
	public final void setKeyword(String keyword) {
		super.setKeyword(keyword);
		loadList();
	}

	@Override
	public final void initViews() {
		super.initViews();
		listView.setAdapter(adapter = new MessageFriendAdapter(this));
	}

	@Override
	public final void doNothing() {
	}

	@Override
	public final void loadOlder() {
		// Paging cursor: the last loaded request's id, or null for a full reload when nothing is
		// loaded yet.
		String lastId = null;
		if (!adapter.isEmpty()) {
			lastId = adapter.getItem(adapter.getCount() - 1).getId();
		}
		setKeyword(lastId);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pageName = "好友请求";
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		if (parent == listView.getRefreshableView()) {
			// Position 1 maps to adapter item 0, as the click position is offset by one from the
			// adapter.
			selectedItem = adapter.getItem(position - 1);
			ActionPopupMenu mi = new ActionPopupMenu(this);
			mi.addItem(new PopupMenuItem(1, "接受", ViewUtil
					.getDrawableById(R.drawable.popup_confirm)));
			mi.addItem(new PopupMenuItem(2, "拒绝", ViewUtil
					.getDrawableById(R.drawable.popup_deny)));
			mi.addItem(new PopupMenuItem(3, "查看", ViewUtil
					.getDrawableById(R.drawable.popup_view)));
			mi.setListener(this);
			mi.show(v);
		}
	}

	/**
	 * Mirrors acceptFriendCallback: RETRY resends the refusal, while FAILED and OK both clear
	 * friendId and reload.
	 */
	private void refuseFriendCallback(RefuseFriendResult rtr) {
		switch (rtr) {
		case RETRY:
			refuseFriend();
			return;

		case FAILED:
		case OK:
			friendId = null;
			setKeyword(null);
		}
	}
}

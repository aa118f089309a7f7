/*
 * Lists private messages; a tap shows a popup that either opens the conversation screen with the
 * message id or deletes the message. Deleting stores the id in selectedId and starts a delete
 * task, whose callback reloads from the start on success and resends on RETRY. Loads go through
 * setKeyword, and their callback replaces the list on a fresh load and appends when a paging
 * keyword is set.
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
import cn.zaltavo.activity.message.message.MessageActivity;
import cn.zaltavo.callback.CompositeListener;
import cn.zaltavo.message.adapter.MessageMessageAdapter;
import cn.zaltavo.middle.balloon.detail.BalloonNotice;
import cn.zaltavo.task.message.DeleteMessageMessageTask;
import cn.zaltavo.task.message.GetMessageMessageTask;
import cn.zaltavo.task.message.RecordTaskResult;
import cn.zaltavo.task.message.SimpleTaskResult;
import cn.zaltavo.util.ViewUtil;

public class MessageMessageActivity extends BaseMessageActivity<BalloonNotice> implements CompositeListener {
	/**
	 * Other results leave selectedId set and do not reload.
	 */
	private void deleteMessageMessageCallback(SimpleTaskResult btr) {
		switch (btr) {
		case OK:
			selectedId = null;
			setKeyword(null);
			return;

		case RETRY:
			deleteSelected();
		}
	}

	/**
	 * Carries no messages; only the RETRY and EMPTY branches of the two-argument form avoid
	 * reading the array.
	 */
	private void getMessageMessageCallback(RecordTaskResult btr) {
		getMessageMessageCallback(btr, null);
	}

	private void getMessageMessageCallback(RecordTaskResult btr, BalloonNotice[] requests) {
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
			for (BalloonNotice request : requests) {
				adapter.add(request);
			}
		}
		// Reset after each branch, so RETRY also ends the refresh animation before the new load
		// returns.
		listView.setEmptyView(ViewUtil.inflateLayout(this, R.layout.layout_emply_list));
		refreshComplete();
	}

	@Override
	protected final void initHandler() {
		clickHandler.setTitle("私信");
		clickHandler.showBackButton();
		clickHandler.setRightView(R.id.header_right);
	}

	private void loadList() {
		new GetMessageMessageTask(this, this).execute(keyword);
	}

	private void deleteSelected() {
		new DeleteMessageMessageTask(this, this).execute(selectedId);
	}

	@Override
	public final void onPopupItemSelected(ActionPopupMenu menu, int id) {
		// Read before selectedItem is cleared; both actions use this id.
		String postId = selectedItem.getId();
		selectedItem = null;
		switch (id) {
		case 1:
			startActivity(new Intent(this, MessageActivity.class).putExtra("ID", postId));
			break;

		case 2:
			selectedId = postId;
			deleteSelected();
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
		listView.setAdapter(adapter = new MessageMessageAdapter(this));
	}

	@Override
	public final void doNothing() {
	}

	@Override
	public final void loadOlder() {
		// For example, with ten messages loaded, the tenth's id is sent as the keyword and the
		// next page is appended; with none loaded, null reloads everything.
		String lastId = null;
		if (!adapter.isEmpty()) {
			lastId = adapter.getItem(adapter.getCount() - 1).getId();
		}
		setKeyword(lastId);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pageName = "私信";
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		if (parent == listView.getRefreshableView()) {
			// Subtracts one because position 1 is the first adapter item.
			selectedItem = adapter.getItem(position - 1);
			ActionPopupMenu mi = new ActionPopupMenu(this);
			mi.addItem(new PopupMenuItem(1, "查看", ViewUtil.getDrawableById(R.drawable.popup_view)));
			mi.addItem(new PopupMenuItem(2, "删除", ViewUtil.getDrawableById(R.drawable.popup_delete)));
			mi.setListener(this);
			mi.show(v);
		}
	}
}

/*
 * Lists balloon reminders and lets the user view or delete one, or bulk-delete read or all
 * reminders from the header menu. A tap stores the item in selectedItem and shows a popup; its
 * choice either opens the balloon detail screen or records selectedId and starts a delete task. On
 * success the task callbacks reset state and reload via setKeyword(null), and on RETRY they resend
 * the same request from the kept fields.
 */
package cn.zaltavo.activity.message.activity;

import ui.popup.menu.ActionPopupMenu;
import ui.popup.menu.PopupMenuItem;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.zaltavo.R;
import cn.zaltavo.activity.balloon.BalloonDetailActivity;
import cn.zaltavo.activity.message.BaseMessageActivity;
import cn.zaltavo.callback.CompositeListener;
import cn.zaltavo.common.datatype.ReadFilter;
import cn.zaltavo.message.adapter.MessageBalloonAdapter;
import cn.zaltavo.middle.balloon.detail.BalloonDetail;
import cn.zaltavo.task.message.BasicTaskResult;
import cn.zaltavo.task.message.DeleteBalloonMessageTask;
import cn.zaltavo.task.message.DeleteBalloonMessagesTask;
import cn.zaltavo.task.message.EmptyableTaskResult;
import cn.zaltavo.task.message.GetBalloonMessageTask;
import cn.zaltavo.task.message.PlainTaskResult;
import cn.zaltavo.util.ViewUtil;

public class MessageBalloonActivity extends BaseMessageActivity<BalloonDetail> implements
		CompositeListener {
	/**
	 * READ or ALL, chosen in onClick; it is kept until a successful bulk delete so that a RETRY
	 * resends the same filter.
	 */
	private ReadFilter deleteMode;

	private void deleteBalloonMessageCallback(PlainTaskResult ptr) {
		switch (ptr) {
		case OK:
			selectedId = null;
			setKeyword(null);
			return;

		case RETRY:
			deleteSelected();
		}
	}

	private void deleteBalloonMessagesCallback(BasicTaskResult btr) {
		switch (btr) {
		case OK:
			deleteMode = null;
			setKeyword(null);
			return;

		case RETRY:
			deleteAll();
		}
	}

	/**
	 * Passes no items; only the RETRY and EMPTY branches of the two-argument form run without
	 * reading the array.
	 */
	private void getBalloonMessageCallback(EmptyableTaskResult btr) {
		getBalloonMessageCallback(btr, null);
	}

	private void getBalloonMessageCallback(EmptyableTaskResult btr,
			BalloonDetail[] balloons) {
		switch (btr) {
		case RETRY:
			loadList();
			break;

		case EMPTY:
			// When paging (keyword set), an empty page keeps the loaded items; a fresh load with
			// no results clears them.
			if (!filtering) {
				adapter.clear();
			}
			break;

		case OK:
			if (!filtering) {
				adapter.clear();
			}
			for (BalloonDetail balloon : balloons) {
				adapter.add(balloon);
			}
		}
		// Runs after every branch, including RETRY, so the refresh indicator stops while the
		// retried load is still pending.
		listView.setEmptyView(ViewUtil.inflateLayout(this,
				R.layout.layout_emply_list));
		refreshComplete();
	}

	@Override
	protected final void initHandler() {
		clickHandler.setTitle("气球提醒");
		clickHandler.showBackButton();
		clickHandler.setMenuItems(new String[] { "删除已读", "删除全部" }, false);
	}

	private void loadList() {
		new GetBalloonMessageTask(this, this).execute(keyword);
	}

	private void deleteSelected() {
		new DeleteBalloonMessageTask(this, this).execute(selectedId);
	}

	private void deleteAll() {
		new DeleteBalloonMessagesTask(this, this).execute(deleteMode);
	}

	@Override
	public final void onPopupItemSelected(ActionPopupMenu menu, int id) {
		// Copies the needed fields before clearing selectedItem, because the switch uses these
		// copies.
		String postId = selectedItem.getId();
		String balloonId = selectedItem.getBalloonId();
		boolean isMine = selectedItem.isFlagged();
		selectedItem = null;
		switch (id) {
		case 1:
			startActivity(new Intent(this, BalloonDetailActivity.class)
					.putExtra("BALLOON_ID", balloonId).putExtra("IS_MINE", isMine));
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
		listView.setAdapter(adapter = new MessageBalloonAdapter(this));
	}

	@Override
	public final void doNothing() {
	}

	@Override
	public final void loadOlder() {
		// With items A, B, C loaded, C's id becomes the keyword, filtering turns on and the
		// returned page is appended after C; an empty adapter falls back to a full reload.
		String lastId = null;
		if (!adapter.isEmpty()) {
			lastId = adapter.getItem(adapter.getCount() - 1).getId();
		}
		setKeyword(lastId);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		super.onClick(dialog, which);
		// Index 0 and 1 match the order of the two header menu entries set in initHandler, so they
		// map to READ and ALL.
		if (dialog == clickHandler.dialog) {
			if (which == 0) {
				deleteMode = ReadFilter.READ;
				deleteAll();
			} else if (which == 1) {
				deleteMode = ReadFilter.ALL;
				deleteAll();
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pageName = "气球提醒";
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		if (parent == listView.getRefreshableView()) {
			// The click position is one higher than the adapter index, so position 1 selects item
			// 0.
			selectedItem = adapter.getItem(position - 1);
			ActionPopupMenu mi = new ActionPopupMenu(this);
			mi.addItem(new PopupMenuItem(1, "查看", ViewUtil
					.getDrawableById(R.drawable.popup_view)));
			mi.addItem(new PopupMenuItem(2, "删除", ViewUtil
					.getDrawableById(R.drawable.popup_delete)));
			mi.setListener(this);
			mi.show(v);
		}
	}
}

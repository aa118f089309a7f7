/*
 * Shows system notices in the pull-to-refresh list, read-only, with no delete or popup. Loading
 * and paging follow the base keyword flow: setKeyword starts GetSystemMessageTask, and the
 * callback replaces the list on a fresh load or appends when paging. Tapping a notice opens a
 * profile, balloon detail or gift list screen picked from its kind, passing the title as the id.
 */
package cn.zaltavo.activity.message.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.zaltavo.R;
import cn.zaltavo.activity.balloon.BalloonDetailActivity;
import cn.zaltavo.activity.message.BaseMessageActivity;
import cn.zaltavo.fragmentactivity.gift.GiftListActivity;
import cn.zaltavo.fragmentactivity.user.UserProfileActivity;
import cn.zaltavo.message.adapter.SystemMessageAdapter;
import cn.zaltavo.middle.balloon.detail.BalloonSummary;
import cn.zaltavo.task.message.GetSystemMessageTask;
import cn.zaltavo.task.message.SystemMessageTaskResult;
import cn.zaltavo.util.ViewUtil;

public class MessageSystemActivity extends
		BaseMessageActivity<BalloonSummary> {
	private void loadList() {
		new GetSystemMessageTask(this, this).execute(keyword);
	}

	/**
	 * Forwards with no notices; only RETRY and EMPTY leave the array unread.
	 */
	private void getSystemMessageCallback(SystemMessageTaskResult btr) {
		getSystemMessageCallback(btr, null);
	}

	private void getSystemMessageCallback(SystemMessageTaskResult btr,
			BalloonSummary[] notices) {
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
			for (BalloonSummary notice : notices) {
				adapter.add(notice);
			}
		}
		listView.setEmptyView(ViewUtil.inflateLayout(this,
				R.layout.layout_emply_list));
		refreshComplete();
	}

	@Override
	protected final void initHandler() {
		clickHandler.setTitle("系统通知");
		clickHandler.showBackButton();
		clickHandler.setRightView(R.id.header_right);
	}

	@Override
	public final void setKeyword(String keyword) {
		super.setKeyword(keyword);
		loadList();
	}

	@Override
	public final void initViews() {
		super.initViews();
		listView.setAdapter(adapter = new SystemMessageAdapter(this));
	}

	@Override
	public final void loadOlder() {
		// The last notice's id is the cursor for the next page; an empty list reloads from the
		// start.
		String lastId = null;
		if (!adapter.isEmpty()) {
			lastId = adapter.getItem(adapter.getCount() - 1).getId();
		}
		setKeyword(lastId);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pageName = "系统通知";
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		if (parent == listView.getRefreshableView()) {
			// Position 1 is adapter item 0.
			BalloonSummary item = adapter.getItem(position - 1);
			String string = item.getTitle();
			// the high nibble of the kind selects the screen to open
			switch (item.getKind().value & 0xF0) {
			// For example, kind value 0x12 masks to 0x10, i.e. 16, and opens balloon detail; 0x05
			// masks to 0 and opens the profile. High nibbles other than 0, 16 and 32 open nothing.
			case 0:
				startActivity(new Intent(this, UserProfileActivity.class)
						.putExtra("USER_ID", string));
				break;

			case 16:
				startActivity(new Intent(this, BalloonDetailActivity.class)
						.putExtra("BALLOON_ID", string));
				break;

			case 32:
				startActivity(new Intent(this, GiftListActivity.class));
			}
		}
	}
}

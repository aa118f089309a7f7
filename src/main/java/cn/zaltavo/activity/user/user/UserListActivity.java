/*
 * Shows a list of users in one of three modes chosen by intent extras: the blacklist when
 * BLACKLIST is true, the friends of USER_ID when it is given, or the viewer's own friends when
 * USER_ID is absent. initData starts the matching task, and each result callback replaces the
 * adapter's rows. In own-friends mode a search box also fills the list through the same callback
 * pattern. Tapping a row opens UserProfileActivity.
 */
package cn.zaltavo.activity.user.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.zaltavo.R;
import cn.zaltavo.activity.BaseActivity;
import cn.zaltavo.balloon.adapter.UserListAdapter;
import cn.zaltavo.callback.ListItemClickListener;
import cn.zaltavo.fragmentactivity.user.UserProfileActivity;
import cn.zaltavo.middle.circle.detail.CircleItem;
import cn.zaltavo.middle.circle.detail.CircleItemFirst;
import cn.zaltavo.middle.circle.detail.CircleItemSecond;
import cn.zaltavo.task.friend.GetBlacklistTask;
import cn.zaltavo.task.friend.GetFriendListResult;
import cn.zaltavo.task.friend.GetFriendRequestsResult;
import cn.zaltavo.task.friend.GetFriendsTask;
import cn.zaltavo.task.friend.SearchFriendResult;
import cn.zaltavo.task.friend.SearchFriendTask;
import cn.zaltavo.util.ToastUtil;
import cn.zaltavo.util.ViewUtil;

public class UserListActivity extends BaseActivity implements
        ListItemClickListener {
	/**
	 * 参数
	 */
	private String userId;
	/**
	 * Read from the BLACKLIST extra, default false. It overrides userId both for the title and for
	 * which list is loaded.
	 */
	private boolean blacklistMode;

	/**
	 * 列表
	 */
	private LinearLayout searchLayout;
	private EditText searchEdit;

	private ListView listView;
	private UserListAdapter adapter;
	private View emptyView;

	private void loadFriends() {
		new GetFriendsTask(this, this).execute(userId);
	}

	private void getBlacklistCallback(GetFriendRequestsResult result) {
		getBlacklistCallback(result, null);
	}

	/**
	 * OK rebuilds the rows from beans, EMPTY only clears them, and RETRY runs GetBlacklistTask
	 * again without touching the current rows.
	 */
	private void getBlacklistCallback(GetFriendRequestsResult result,
	                                  CircleItemFirst[] beans) {
		switch (result) {
		case OK:
			adapter.clear();
			for (CircleItemFirst bean : beans)
				adapter.add(bean);
			break;
		case EMPTY:
			adapter.clear();
			break;
		case RETRY:
			new GetBlacklistTask(this, this).execute();
			break;
		default:
			break;
		}
		// Setting the empty view after every outcome lets the ListView show the placeholder
		// whenever the adapter ends with no rows.
		listView.setEmptyView(emptyView);
    }

	private void getFriendsCallback(GetFriendListResult result) {
		getFriendsCallback(result, null);
	}

	/**
	 * Follows the blacklist callback, except that RETRY reloads friends for the same userId.
	 */
	private void getFriendsCallback(GetFriendListResult result,
			CircleItem[] circleItems) {
		switch (result) {
		case OK:
			adapter.clear();
			for (CircleItem item : circleItems)
				adapter.add(item);
			break;
		case EMPTY:
			adapter.clear();
			break;
		case RETRY:
			loadFriends();
			break;
		default:
			break;
		}
		listView.setEmptyView(emptyView);
	}

	private void searchFriendCallback(SearchFriendResult result) {
		searchFriendCallback(result, null);
	}

	/**
	 * An empty search also shows a toast. Results other than OK and EMPTY leave the list as it was
	 * and are not retried.
	 */
	private void searchFriendCallback(SearchFriendResult result,
			CircleItemSecond[] relationshipBeans) {
		switch (result) {
		case OK:
			adapter.clear();
			for (CircleItemSecond item : relationshipBeans)
				adapter.add(item);
			break;
		case EMPTY:
			adapter.clear();
			ToastUtil.showShortToast(this, "没有搜索到好友");
			break;
		default:
			break;
		}
		listView.setEmptyView(emptyView);
	}

	@Override
	protected final void initHandler() {
		// Blacklist mode takes priority; otherwise a null userId selects the own-friends title, so
		// an intent with no extras gets that title.
		clickHandler.setTitle(blacklistMode ? "黑名单" : (userId == null ? "我的好友"
				: "TA的好友"));
		clickHandler.showBackButton();
		clickHandler.hideView(R.id.header_right);
	}

	@Override
	protected final void initViews() {
		searchLayout = (LinearLayout) findViewById(R.id.user_list_search_layout);
		searchEdit = (EditText) findViewById(R.id.user_list_search_edit);
		ViewUtil.findAndBindClick(this, R.id.user_list_search_button, this);

		listView = (ListView) findViewById(R.id.user_list_list_list);
		listView.setOnItemClickListener(this);
		adapter = new UserListAdapter(this);
		listView.setAdapter(adapter);

		emptyView = ViewUtil
				.inflateLayout(this, R.layout.layout_emply_list);
		// The placeholder is added over the whole content area; the callbacks later give it to the
		// ListView as its empty view.
		addContentView(emptyView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
	}

	@Override
	protected final void initData() {
		super.initData();

		// 搜索条
		if (userId != null || blacklistMode) {
			searchLayout.setVisibility(View.GONE);
		}

		if (!blacklistMode) {
			loadFriends();
		} else {
			new GetBlacklistTask(this, this).execute();
		}
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.user_list_search_button:
			// Trimming means " tom " searches for "tom".
			String content = searchEdit.getText().toString().trim();
			new SearchFriendTask(this, this).execute(content);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		userId = getIntent().getStringExtra("USER_ID");
		blacklistMode = getIntent().getBooleanExtra("BLACKLIST", false);

		pageName = "圈圈窝-我的好友/黑名单";
		setContentView(R.layout.user_user_list);
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {
		// The clicked item's title is passed as the USER_ID extra for the profile screen.
		startActivity(new Intent(UserListActivity.this,
				UserProfileActivity.class).putExtra("USER_ID", adapter
				.getItem(position).getTitle()));
	}
}

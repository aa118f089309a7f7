/*
 * Shared base for the message list screens: it owns the pull-to-refresh list, its adapter and the
 * paging state that subclasses fill. Subclasses override setKeyword to start their load task, so
 * onResume and onRefresh here trigger a fetch through dynamic dispatch. Their result callbacks
 * read filtering to choose between replacing and appending.
 */
package cn.zaltavo.activity.message;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.zaltavo.R;
import cn.zaltavo.activity.BaseActivity;
import cn.zaltavo.callback.ListItemClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public abstract class BaseMessageActivity<T> extends BaseActivity implements ListItemClickListener,
		OnRefreshListener2<ListView> {
	/**
	 * Null loads from the start; otherwise it is the paging cursor handed to the load task.
	 */
	protected String keyword;
	protected boolean filtering;
	protected PullToRefreshListView listView;
	protected ArrayAdapter<T> adapter;
	protected T selectedItem;
	protected String selectedId;

	protected final void refreshComplete() {
		// Stamps the current time with no zero padding on the hour, e.g. 9:05, before hiding the
		// refresh indicator.
		listView.getLoadingLayoutProxy().setLastUpdatedLabel(
				new SimpleDateFormat("H:mm", Locale.CHINA).format(new Date()));
		listView.onRefreshComplete();
	}

	@Override
	public final void onRefresh() {
		setKeyword(null);
	}

	// a non-null keyword appends to the loaded items instead of replacing them
	public void setKeyword(String keyword) {
		this.keyword = keyword;
		filtering = keyword != null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.check_message_request_message_list);
	}

	@Override
	protected void onResume() {
		super.onResume();
		setKeyword(null);
	}

	@Override
	public void initViews() {
		listView = (PullToRefreshListView) findViewById(R.id.request_message_list_list);
		listView.setMode(Mode.BOTH);
		listView.setOnItemClickListener(this);
		listView.setOnRefreshListener(this);
	}
}

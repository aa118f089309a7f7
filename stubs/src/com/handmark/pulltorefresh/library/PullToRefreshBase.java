package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

/**
 * Stand-in for the pull-to-refresh library's base view: a vertical LinearLayout around a real list
 * or grid, with a "last updated" label. There are no pull gestures: pullDown() and pullUp() are
 * how a test pulls the list, and they call the refresh listener.
 */
public abstract class PullToRefreshBase<T extends AbsListView> extends LinearLayout {

	public enum Mode {
		BOTH
	}

	final TextView label;

	private final T refreshableView;

	private m<T> listener;

	private View emptyView;

	PullToRefreshBase(Context context, AttributeSet attrs, T refreshableView) {
		super(context, attrs);
		setOrientation(VERTICAL);
		label = new TextView(context);
		this.refreshableView = refreshableView;
		addView(refreshableView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	public final T getRefreshableView() {
		return refreshableView;
	}

	/**
	 * BOTH is the only mode, so both pulls are always on.
	 */
	public final void setMode(Mode mode) {
	}

	public final void setOnRefreshListener(m<T> listener) {
		this.listener = listener;
	}

	public final PullToRefreshBase<T> getLoadingLayoutProxy() {
		return this;
	}

	public final void setLastUpdatedLabel(CharSequence text) {
		label.setText(text);
	}

	/**
	 * Nothing is shown while loading, so there is nothing to hide.
	 */
	public final void onRefreshComplete() {
	}

	public final void setAdapter(ListAdapter adapter) {
		refreshableView.setAdapter(adapter);
	}

	public final void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		refreshableView.setOnItemClickListener(listener);
	}

	/**
	 * The empty view (none for null) replaces the previous one below the list; the list hides it
	 * while it has items.
	 */
	public final void setEmptyView(View emptyView) {
		removeView(this.emptyView);
		if ((this.emptyView = emptyView) != null) {
			addView(emptyView);
		}
		refreshableView.setEmptyView(emptyView);
	}

	public final void pullDown() {
		listener.onRefresh();
	}

	public final void pullUp() {
		listener.loadOlder();
	}
}

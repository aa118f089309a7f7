package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

/**
 * Stand-in for the pull-to-refresh library's base view: a vertical LinearLayout around a real list
 * or grid, with a "last updated" label. A drag down that starts with the list at its top refreshes
 * it; a drag up that starts with the list at its end loads more.
 */
public abstract class PullToRefreshBase<T extends AbsListView> extends LinearLayout {

	public enum Mode {
		BOTH
	}

	/**
	 * The two-way refresh listener.
	 */
	public interface OnRefreshListener2<V extends View> {

		/**
		 * The list was pulled down: load it again from the first page.
		 */
		void onRefresh();

		/**
		 * The list was pulled up: load the next, older page.
		 */
		void loadOlder();
	}

	final TextView label;

	private final T refreshableView;

	private OnRefreshListener2<T> listener;

	private View emptyView;

	private float downY;

	private boolean atTop, atEnd;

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

	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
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

	/**
	 * A drag counts once it is longer than 48dp; the list scrolls as usual in any case.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		float pull = event.getY() - downY, least = 48 * getResources().getDisplayMetrics().density;
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = event.getY();
			atTop = !refreshableView.canScrollVertically(-1);
			atEnd = !refreshableView.canScrollVertically(1);
		} else if (event.getActionMasked() == MotionEvent.ACTION_UP && listener != null) {
			if (pull > least && atTop) {
				listener.onRefresh();
			} else if (pull < -least && atEnd) {
				listener.loadOlder();
			}
		}
		return super.dispatchTouchEvent(event);
	}
}

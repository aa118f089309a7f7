package com.handmark.pulltorefresh.library;

import android.view.View;

/**
 * Stand-in for the pull-to-refresh library's two-way refresh listener, under the obfuscated name
 * the app uses.
 */
public interface m<V extends View> {

	/**
	 * The list was pulled down: load it again from the first page.
	 */
	void onRefresh();

	/**
	 * The list was pulled up: load the next, older page.
	 */
	void loadOlder();
}

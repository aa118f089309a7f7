package com.handmark.pulltorefresh.library;

/**
 * Stand-in for the pull-to-refresh library's Mode, under the obfuscated name the app uses; its
 * one constant is PullToRefreshBase.Mode.BOTH.
 */
public final class i {

	public static final PullToRefreshBase.Mode BOTH = PullToRefreshBase.Mode.BOTH;
}

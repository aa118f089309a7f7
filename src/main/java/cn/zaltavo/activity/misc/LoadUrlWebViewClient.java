/*
 * Loads each clicked link in the same WebView and returns true, so navigation stays on this
 * screen.
 */
package cn.zaltavo.activity.misc;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class LoadUrlWebViewClient extends WebViewClient {
	final WebBrowserActivity activity;

	LoadUrlWebViewClient(WebBrowserActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}

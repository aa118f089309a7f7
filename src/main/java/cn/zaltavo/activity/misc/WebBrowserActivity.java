/*
 * Opens a page given in the intent in a WebView with JavaScript enabled. The header shows the
 * given title and a back button, and its right view is hidden.
 */
package cn.zaltavo.activity.misc;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.zaltavo.R;
import cn.zaltavo.activity.BaseActivity;

@SuppressLint("SetJavaScriptEnabled")
public class WebBrowserActivity extends BaseActivity {
	private String title;
	private String url;

	@Override
	protected final void initHandler() {
		clickHandler.setTitle(title);
		clickHandler.showBackButton();
		clickHandler.hideView(R.id.header_right);
	}

	@Override
	protected final void initViews() {
		WebView webView = (WebView) findViewById(R.id.relation_my_gold_coin_web_view);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// Keeps link clicks inside this WebView.
		webView.setWebViewClient(new LoadUrlWebViewClient(this));
		webView.loadUrl(url);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		title = getIntent().getStringExtra("TITLE");
		// Both extras are stored for initHandler and initViews, which set the header title and
		// load the page.
		url = getIntent().getStringExtra("URL");
		setContentView(R.layout.browser);
	}
}

/*
 * Lays out the gift shop as three tabs, each a GiftShopListFragment. Every tab gets the launching
 * intent's REQUEST and USERNAME extras plus its own "TAB" number.
 */
package cn.zaltavo.fragmentactivity.gift;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.TextView;

import cn.zaltavo.R;
import cn.zaltavo.fragment.gift.GiftShopListFragment;
import cn.zaltavo.fragmentactivity.BaseFragmentActivity;
import cn.zaltavo.util.ViewUtil;

public class GiftShopActivity extends BaseFragmentActivity {

	/**
	 * Tab labels use text_light while selected and text_primary otherwise.
	 */
	private View createTabIndicator(final String title) {
		final TextView result = (TextView) ViewUtil.inflateLayout(this, R.layout.tab_indicator);
		result.setText(title);
		result.setTextColor(new ColorStateList(
				new int[][] {new int[] {android.R.attr.state_selected}, new int[] {-android.R.attr.state_selected}}, 
				new int[] {getResources().getColor(R.color.text_light), getResources().getColor(R.color.text_primary)}));
		return result;
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pageName = "礼品商城";
		setContentView(R.layout.tab);

		final FragmentTabHost tabHost = (FragmentTabHost)findViewById(android.R.id.tabhost);
		tabHost.setup(this, getSupportFragmentManager(), R.id.tab_content);

		// Each tab needs its own Bundle because the tab host keeps each one as that fragment's
		// arguments.
		final Bundle friendGiftBundle = new Bundle();
		friendGiftBundle.putParcelable("REQUEST", getIntent().getParcelableExtra("REQUEST"));
		friendGiftBundle.putString("USERNAME", getIntent().getStringExtra("USERNAME"));
		// Tab order on screen is friend, free, holiday, carrying TAB 3, 4 and 2, so position and
		// TAB number differ.
		friendGiftBundle.putInt("TAB", 3);
		tabHost.addTab(tabHost.newTabSpec("TAB1").setIndicator(createTabIndicator("朋友礼物")), GiftShopListFragment.class, friendGiftBundle);

		final Bundle freeGiftBundle = new Bundle();
		freeGiftBundle.putParcelable("REQUEST", getIntent().getParcelableExtra("REQUEST"));
		freeGiftBundle.putString("USERNAME", getIntent().getStringExtra("USERNAME"));
		freeGiftBundle.putInt("TAB", 4);
		tabHost.addTab(tabHost.newTabSpec("TAB2").setIndicator(createTabIndicator("免费礼物")), GiftShopListFragment.class, freeGiftBundle);

		// A missing REQUEST or USERNAME extra is stored as null, and all three tabs see the same
		// values.
		final Bundle holidayGiftBundle = new Bundle();
		holidayGiftBundle.putParcelable("REQUEST", getIntent().getParcelableExtra("REQUEST"));
		holidayGiftBundle.putString("USERNAME", getIntent().getStringExtra("USERNAME"));
		holidayGiftBundle.putInt("TAB", 2);
		tabHost.addTab(tabHost.newTabSpec("TAB3").setIndicator(createTabIndicator("节日礼物")), GiftShopListFragment.class, holidayGiftBundle);
	}

}

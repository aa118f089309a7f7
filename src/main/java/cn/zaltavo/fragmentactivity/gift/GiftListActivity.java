/*
 * Shows gift lists in tabs, each tab being a UserGiftListFragment told which list to load through
 * a "TAB" argument. With no USER_ID extra it shows two tabs for the current user; with one it
 * shows a single tab for that user.
 */
package cn.zaltavo.fragmentactivity.gift;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.TextView;

import cn.zaltavo.R;
import cn.zaltavo.fragment.gift.UserGiftListFragment;
import cn.zaltavo.fragmentactivity.BaseFragmentActivity;
import cn.zaltavo.util.ViewUtil;

public class GiftListActivity extends BaseFragmentActivity {

	private String userId;

	/**
	 * Builds a tab label whose text uses text_light while its tab is selected and text_primary
	 * otherwise.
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
		// A missing extra gives null, which selects the current user's own layout below.
		userId = getIntent().getStringExtra("USER_ID");
		pageName = "我的礼物/TA的礼物";
		setContentView(R.layout.tab);
		
		final FragmentTabHost tabHost = (FragmentTabHost)findViewById(android.R.id.tabhost);
		tabHost.setup(this, getSupportFragmentManager(), R.id.tab_content);

		// Own gifts: tags TAB1 and TAB2 carry TAB 0 (received) and TAB 1 (sent), with no USER_ID
		// argument.
		if (userId == null) {
			final Bundle userGiftListBundle1 = new Bundle();
			userGiftListBundle1.putInt("TAB", 0);
			tabHost.addTab(tabHost.newTabSpec("TAB1").setIndicator(createTabIndicator("我收到的礼物")),
					UserGiftListFragment.class, userGiftListBundle1);
			final Bundle userGiftListBundle2 = new Bundle();
			userGiftListBundle2.putInt("TAB", 1);
			tabHost.addTab(tabHost.newTabSpec("TAB2").setIndicator(createTabIndicator("我送出的礼物")),
					UserGiftListFragment.class, userGiftListBundle2);
		} else {
			// Another user's gifts: one tab, TAB 0, with the USER_ID passed through so the
			// fragment can tell whose list to load.
			final Bundle anotherUserGiftListBundle = new Bundle();
			anotherUserGiftListBundle.putString("USER_ID", userId);
			anotherUserGiftListBundle.putInt("TAB", 0);
			tabHost.addTab(tabHost.newTabSpec("TAB1").setIndicator(createTabIndicator("TA收到的礼物")),
					UserGiftListFragment.class, anotherUserGiftListBundle);
		}
	}

}

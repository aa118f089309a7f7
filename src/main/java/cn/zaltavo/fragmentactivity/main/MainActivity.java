/*
 * Hosts the main four-tab screen and forwards new-message broadcasts to MessageReceiver, which
 * changes the message tab's icon. Intents can pick a tab through EXTRA_TAG and clear
 * notifications. A LOGOUT intent skips all of this and goes to LandingActivity instead.
 */
package cn.zaltavo.fragmentactivity.main;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.widget.TabHost;
import android.widget.TextView;

import cn.zaltavo.R;
import cn.zaltavo.activity.login.LandingActivity;
import cn.zaltavo.profile.LookAroundFragment;
import cn.zaltavo.profile.MessageFragment;
import cn.zaltavo.profile.PostBalloonFragment;
import cn.zaltavo.profile.UserProfileFragment;
import cn.zaltavo.fragmentactivity.BaseFragmentActivity;
import cn.zaltavo.util.ViewUtil;

public class MainActivity extends BaseFragmentActivity {
	
	/**
	 * tabClasses, tabTitles and tabIconIds are parallel arrays, so index i describes one tab.
	 * MessageReceiver relies on index 2 being the message tab.
	 */
	public static final Class<?> tabClasses[] = {LookAroundFragment.class, PostBalloonFragment.class, MessageFragment.class, UserProfileFragment.class};
	private final String tabTitles[] = {"看热闹", "发气球", "查消息", "圈圈窝"};
	/**
	 * Package-private so MessageReceiver can restore the normal message icon from index 2.
	 */
	final int tabIconIds[] = {R.drawable.state_tab_look_around, R.drawable.state_tab_balloon, R.drawable.state_tab_message, R.drawable.state_tab_home};
	
	private BroadcastReceiver messageReceiver;
	
	/**
	 * Stays null on the LOGOUT path, where onNewIntent is not called from onCreate.
	 */
	FragmentTabHost tabHost;
	
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Logout finishes this activity without building tabs or registering the receiver.
		if (getIntent().getBooleanExtra("LOGOUT", false)) {
			startActivity(new Intent(this, LandingActivity.class));
			finish();
		} else {
			pageName = "主框架";
			setContentView(R.layout.tab);

			tabHost = (FragmentTabHost)findViewById(android.R.id.tabhost);
			tabHost.setup(this, getSupportFragmentManager(), R.id.tab_content);
			for (int i = 0; i < tabTitles.length; i++) {
				final FragmentTabHost host = tabHost;
				// Each tab's tag is its fragment's simple class name, so EXTRA_TAG must carry that
				// name, e.g. "MessageFragment".
				final TabHost.TabSpec tabSpecNode = tabHost.newTabSpec(tabClasses[i].getSimpleName());
				final TextView node = (TextView) ViewUtil.inflateLayout(this, R.layout.tab_indicator);
				node.setText(tabTitles[i]);
				node.setCompoundDrawablesWithIntrinsicBounds(0, tabIconIds[i], 0, 0);
				node.setTextColor(new ColorStateList(
						new int[][] {new int[] {android.R.attr.state_selected}, new int[] {-android.R.attr.state_selected}}, 
						new int[] {getResources().getColor(R.color.text_light), getResources().getColor(R.color.text_primary)}));
				// Passing null arguments creates each fragment with no Bundle.
				host.addTab(tabSpecNode.setIndicator(node), tabClasses[i], null);
			}
			
			messageReceiver = new MessageReceiver(this);
			registerReceiver(messageReceiver, new IntentFilter("cn.zaltavo.receivers.NEW_MESSAGE"));
			
			// The launching intent is run through the same tag and notification handling as later
			// intents.
			onNewIntent(getIntent());
		}
	}
	
	@Override
	protected void onDestroy() {
		// The null check covers the LOGOUT path, where no receiver was registered.
		if (messageReceiver != null) {
			unregisterReceiver(messageReceiver);
		}
		super.onDestroy();
	}
	
	@Override
	protected void onNewIntent(final Intent intent) {
		final String extraTag = intent.getStringExtra("EXTRA_TAG");
		// An unknown tag leaves the current tab unchanged.
		if (extraTag != null) {
			tabHost.setCurrentTabByTag(extraTag);
		}
		if (intent.getBooleanExtra("EXTRA_FROM_NOTIFICATION", false)) {
			final NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			// cancelAll removes every notification this app has posted, not just the one that was
			// tapped.
			manager.cancelAll();
		}
		super.onNewIntent(intent);
	}
	
}

package cn.zaltavo.fragmentactivity.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import cn.zaltavo.R;

final class MessageReceiver extends BroadcastReceiver {
	
	/**
	 * Lives only between registration in MainActivity.onCreate and unregistration in onDestroy.
	 */
	final MainActivity activity;
	
	MessageReceiver(final MainActivity activity) {
		this.activity = activity;
	}

	// Swaps the icon of the message tab (index 2) depending on whether there are new messages
	@Override
	public final void onReceive(final Context context, final Intent intent) {
		((TextView)activity.tabHost.getTabWidget().getChildTabViewAt(2)).setCompoundDrawablesWithIntrinsicBounds(0, (intent.getBooleanExtra("EXTRA_NEW_MESSAGE", false) ? R.drawable.state_tab_message_new: activity.tabIconIds[2]), 0, 0);
	}

}

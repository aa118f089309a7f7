/*
 * Shows earned badges and coin rewards one at a time, from a queue passed in the intent. Tapping
 * the card sends an access task for the item on screen. OK moves to the next item and RETRY
 * resends the request. The screen closes once the queue is empty.
 */
package cn.zaltavo.activity.misc;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zaltavo.R;
import cn.zaltavo.activity.BaseActivity;
import cn.zaltavo.application.ZaltaVoApplication;
import cn.zaltavo.middle.system.bean.NotificationItemBean;
import cn.zaltavo.task.system.AccessBadgeTask;
import cn.zaltavo.task.system.AccessMoneyTask;
import cn.zaltavo.task.system.BadgeTaskAction;
import cn.zaltavo.task.system.MoneyTaskAction;
import cn.zaltavo.util.ViewUtil;

import java.util.ArrayList;
import java.util.LinkedList;

public class NotificationActivity extends BaseActivity {
	private TextView titleText;
	private ImageView badgeImage;

	private LinkedList<NotificationItemBean> pendingNotifications;
	private NotificationItemBean currentNotification;
	private boolean isBadge;

	private void accessBadgeCallback(BadgeTaskAction action) {
		switch (action) {
			case OK:
				showNext();
				break;
			case RETRY:
				accessBadge();
				break;
		}
	}

	private void accessMoneyCallback(MoneyTaskAction action) {
		switch (action) {
			case OK:
				showNext();
				break;
			case RETRY:
				accessMoney();
				break;
		}
	}

	private void showNext() {
		currentNotification = pendingNotifications.poll();
		if (currentNotification == null) {
			finish();
		} else {
			// A count of zero marks a badge, and any other count is a coin amount. For example, a
			// count of 20 shows the coin text with 20.
			isBadge = currentNotification.getCount() == 0;
			titleText.setText(isBadge ? "恭喜您荣获\n“" + currentNotification.getIconUrl() + "”徽章" : currentNotification
					.getIconUrl() + "\n恭喜您获得 " + currentNotification.getCount() + " 圈币");
			// The drawable is looked up by the name returned by getType. getIdentifier gives 0
			// when no such drawable exists.
			int resId = getResources().getIdentifier(currentNotification.getType(), "drawable", "cn.zaltavo");
			badgeImage.setImageResource(resId);
		}
	}

	private void accessBadge() {
		// Sends the title of the item on screen. A RETRY repeats the same item because
		// currentNotification changes only in showNext.
		new AccessBadgeTask(this, this).execute(currentNotification.getTitle());
	}

	private void accessMoney() {
		new AccessMoneyTask(this, this).execute(currentNotification.getTitle());
	}

	@Override
	protected final void initHandler() {
		// Do nothing.
	}

	@Override
	protected final void initViews() {
		ViewUtil.findAndBindClick(this, R.id.badge_badge_layout, this);
		titleText = (TextView) findViewById(R.id.badge_badge_text);
		badgeImage = (ImageView) findViewById(R.id.badge_badge_image);
	}

	@Override
	protected final void initData() {
		super.initData();
		// Shows the first queued item, or closes at once if the queue is empty.
		showNext();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.badge_badge_layout:
				if (isBadge) {
					accessBadge();
				} else {
					accessMoney();
				}
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ArrayList<NotificationItemBean> items = getIntent().getParcelableArrayListExtra("NOTIFICATIONS");
		// The intent must carry this list. Copying it into a queue lets showNext consume it with
		// poll.
		pendingNotifications = new LinkedList<NotificationItemBean>(items);
		pageName = "获得徽章/金币";
		setContentView(R.layout.notification);
	}

	@Override
	protected void onResume() {
		super.onResume();
		ZaltaVoApplication.clearInitialized();
	}
}

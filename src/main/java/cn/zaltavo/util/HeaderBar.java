package cn.zaltavo.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zaltavo.R;
import cn.zaltavo.activity.setting.SettingActivity;
import cn.zaltavo.callback.ClickDialogListener;
import cn.zaltavo.custom.dialog.DialogHelper;

/**
 * Fills the screen's header: the logo or back button in header_left, the title between the two
 * containers, and the confirm button, menu icon or settings button in header_right. The header is
 * looked up in the owner fragment's view first, then in the activity. Header clicks reach the
 * owner, which passes them to onHeaderClick; the confirm button (id Integer.MIN_VALUE + 3) is
 * left to the owner.
 */
public final class HeaderBar {

	public final ClickDialogListener owner;

	public final Activity activity;

	/**
	 * The confirm button, set by setConfirmText.
	 */
	public TextView rightButton;

	/**
	 * The menu dialog last shown; owners compare the dialog of an item click with it.
	 */
	public AlertDialog dialog;

	private TextView titleView;

	private View menuView;

	private String[] menuItems;

	public HeaderBar(final ClickDialogListener owner, final Activity activity) {
		this.owner = owner;
		this.activity = activity;
	}

	private View findView(final int id) {
		final View root = owner instanceof Fragment ? ((Fragment) owner).getView() : null;
		final View result = root == null ? null : root.findViewById(id);
		return result != null ? result : activity.findViewById(id);
	}

	/**
	 * Shows the app icon in header_left unless that already holds a view.
	 */
	public void addLogo() {
		final ViewGroup left = (ViewGroup) findView(R.id.header_left);
		if (left.getChildCount() == 0) {
			final ImageView logo = new ImageView(activity);
			logo.setImageResource(R.drawable.icon);
			left.addView(logo);
		}
	}

	public void setTitle(final String title) {
		if (titleView == null) {
			final View left = findView(R.id.header_left);
			final ViewGroup bar = (ViewGroup) left.getParent();
			titleView = new TextView(activity);
			titleView.setGravity(Gravity.CENTER);
			titleView.setSingleLine(true);
			titleView.setTextColor(Color.WHITE);
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
			bar.addView(titleView, bar.indexOfChild(left) + 1, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
		}
		titleView.setText(title);
	}

	public void showBackButton() {
		setBackText("返回");
	}

	/**
	 * A click on the back button calls the activity's onBackPressed.
	 */
	public void setBackText(final String text) {
		getCleanLayout(R.id.header_left).addView(ViewFactory.createHeaderButton(owner, activity, text));
	}

	public void setConfirmText(final String text) {
		setConfirmText(text, true);
	}

	public void setConfirmText(final String text, final boolean enabled) {
		rightButton = ViewFactory.createTextButton(owner, activity, Integer.MIN_VALUE + 3, text, false);
		rightButton.setEnabled(enabled);
		getCleanLayout(R.id.header_right).addView(rightButton);
	}

	public void hideView(final int id) {
		findView(id).setVisibility(View.GONE);
	}

	public void setRightView(final int id) {
		findView(id).setVisibility(View.VISIBLE);
	}

	/**
	 * Empties the container and returns it.
	 */
	public ViewGroup getCleanLayout(final int id) {
		final ViewGroup result = (ViewGroup) findView(id);
		result.removeAllViews();
		return result;
	}

	/**
	 * Puts the menu icon in header_right, after emptying it if clean is set; a tap on the icon
	 * shows the items as a list dialog, stored in dialog, whose clicks go to the owner.
	 */
	public void setMenuItems(final String[] items, final boolean clean) {
		menuItems = items;
		final ViewGroup right = clean ? getCleanLayout(R.id.header_right) : (ViewGroup) findView(R.id.header_right);
		if (menuView == null) {
			menuView = ViewFactory.createHeaderMoreView(owner, activity);
		}
		if (menuView.getParent() == null) {
			right.addView(menuView);
		}
	}

	/**
	 * Puts a button in header_right whose tap opens the settings.
	 */
	public void addSettingButton() {
		((ViewGroup) findView(R.id.header_right)).addView(ViewFactory.createTextButton(owner, activity, Integer.MIN_VALUE + 5, "设置", false));
	}

	/**
	 * Handles the back button, the menu icon and the settings button; returns false for any other
	 * view.
	 */
	public boolean onHeaderClick(final View view) {
		switch (view.getId()) {
			case Integer.MIN_VALUE + 1 :
				activity.onBackPressed();
				return true;
			case Integer.MIN_VALUE + 4 :
				dialog = DialogHelper.showListDialog(activity, null, menuItems, owner);
				dialog.show();
				return true;
			case Integer.MIN_VALUE + 5 :
				activity.startActivity(new Intent(activity, SettingActivity.class));
				return true;
			default :
				return false;
		}
	}

	/**
	 * Item clicks of the menu dialog are the owner's to handle; returns whether the click came
	 * from it.
	 */
	public boolean onDialogItemClick(final DialogInterface clicked, final int which) {
		return clicked == dialog;
	}
}

/*
 * Builds header widgets in code: image and text buttons with fixed ids, backgrounds and the given
 * click listener. It also fills in the balloon flag views of an activity. The header helpers pass
 * fixed ids and backgrounds to the general createImageView and createTextButton methods.
 */
package cn.zaltavo.util;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zaltavo.R;
import cn.zaltavo.callback.ClickDialogListener;
import cn.zaltavo.common.datatype.BalloonType;

public final class ViewFactory {

	public static View createHeaderMoreView(final ClickDialogListener listener, final Activity activity) {
		return createHeaderIcon(listener, activity, -2147483644, R.drawable.header_more);
	}

	static View createHeaderIcon(final ClickDialogListener listener, final Activity activity, final int id, final int iconResId) {
		// Header icons always use the normal header-button background.
		return createImageView(listener, activity, id, iconResId, R.drawable.state_button_header_normal);
	}

	public static View createImageView(final ClickDialogListener listener, final Activity activity, final int id, final int iconResId, final int backgroundResId) {
		final ImageView result = new ImageView(activity);
		result.setId(id);
		result.setImageResource(iconResId);
		result.setBackgroundResource(backgroundResId);
		result.setOnClickListener(listener);
		return result;
	}
	
	public static View createHeaderButton(final ClickDialogListener listener, final Activity activity, final String text) {
		return createTextButton(listener, activity, -2147483647, text, true);
	}
	
	/**
	 * isHeader selects the back-button background; otherwise the normal header background is used.
	 */
	public static TextView createTextButton(final ClickDialogListener listener, final Activity activity, final int id, final String text, final boolean isHeader) {
		final Button result = new Button(activity);
		result.setId(id);
		result.setBackgroundResource(isHeader ? R.drawable.state_button_header_back : R.drawable.state_button_header_normal);
		result.setText(text);
		// Text is white while enabled and gray while disabled.
		result.setTextColor(new ColorStateList(
				new int[][] {new int[] {android.R.attr.state_enabled}, new int[] {-android.R.attr.state_enabled}}, 
				new int[] {Color.WHITE, Color.GRAY}));
		// Size is set in sp, so it follows the user's font scale.
		result.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
		result.setOnClickListener(listener);
		return result;
	}
	
	public static void showBalloonFlag(final FlagHost context, final BalloonType type) {
		// The argument must be an Activity whose layout contains flag_flag_image and
		// flag_flag_text, or the cast or the view calls fail.
		final ImageView flagImageView = (ImageView) ((Activity)context).findViewById(R.id.flag_flag_image);
		final TextView flagTextView = (TextView) ((Activity)context).findViewById(R.id.flag_flag_text);
		// Each listed type sets a flag image and a one-character label; a type not listed leaves
		// both views as they were, and a null type throws on the switch.
		switch (type) {
			case SPEAK :
				flagImageView.setImageResource(R.drawable.flag_green);
				flagTextView.setText("说");
				break;
			case WANT :
				flagImageView.setImageResource(R.drawable.flag_red);
				flagTextView.setText("要");
				break;
			case HAVE :
				flagImageView.setImageResource(R.drawable.flag_blue);
				flagTextView.setText("有");
				break;
		}
	}

}

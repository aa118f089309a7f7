package cn.zaltavo.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;

import cn.zaltavo.common.config.AppConfig;

/**
 * Finds views, wires their clicks and inflates layouts without a parent.
 */
public final class ViewUtil {

	public static View findAndBindClick(final Activity activity, final int id, final View.OnClickListener listener) {
		final View result = activity.findViewById(id);
		result.setOnClickListener(listener);
		return result;
	}

	/**
	 * The fragment's view must exist, so call this from onActivityCreated or later.
	 */
	public static View findFragmentView(final Fragment fragment, final int id) {
		return fragment.getView().findViewById(id);
	}

	public static View findFragmentClickView(final Fragment fragment, final int id, final View.OnClickListener listener) {
		return findChildClickView(fragment.getView(), id, listener);
	}

	/**
	 * A null listener takes the click handling off the view.
	 */
	public static View findChildClickView(final View parent, final int id, final View.OnClickListener listener) {
		final View result = parent.findViewById(id);
		result.setOnClickListener(listener);
		return result;
	}

	public static View inflateLayout(final Context context, final int layoutId) {
		return LayoutInflater.from(context).inflate(layoutId, null);
	}

	public static View inflateAdapterLayout(final ArrayAdapter<?> adapter, final int layoutId) {
		return inflateLayout(adapter.getContext(), layoutId);
	}

	public static View inflateFragmentLayout(final Fragment fragment, final int layoutId) {
		return inflateLayout(fragment.getActivity(), layoutId);
	}

	/**
	 * Needs the application context stored in AppConfig.
	 */
	public static Drawable getDrawableById(final int id) {
		return AppConfig.getContext().getResources().getDrawable(id);
	}
}

package com.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

/**
 * Stand-in for a small view-query helper the app uses under this name: it selects one view, found
 * by id in its root or given directly, and can put a bitmap into it.
 */
public class ViewHelper {

	private final Activity activity;

	private final View root;

	private View view;

	public ViewHelper(Activity activity) {
		this(activity, null);
	}

	public ViewHelper(View root) {
		this(null, root);
	}

	public ViewHelper(Activity activity, View root) {
		this.activity = activity;
		this.root = root;
	}

	/**
	 * Selects the view.
	 */
	public ViewHelper a(View view) {
		this.view = view;
		return this;
	}

	/**
	 * Selects the view with the id, looked up in the root view, else in the activity.
	 */
	public ViewHelper findView(int id) {
		return a(root != null ? root.findViewById(id) : activity.findViewById(id));
	}

	/**
	 * Shows the bitmap in the selected ImageView.
	 */
	public ViewHelper a(Bitmap bitmap) {
		((ImageView) view).setImageBitmap(bitmap);
		return this;
	}

	public View getView() {
		return view;
	}
}

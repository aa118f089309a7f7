package com.a;

import android.app.Activity;
import android.view.View;

import com.view.ViewHelper;

/**
 * Stand-in for the view-query helper under the obfuscated name the app uses; it is the ViewHelper
 * stand-in.
 */
public class a_2 extends ViewHelper {

	public a_2(Activity activity) {
		super(activity);
	}

	public a_2(View root) {
		super(root);
	}
}

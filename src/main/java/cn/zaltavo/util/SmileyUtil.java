package cn.zaltavo.util;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import cn.zaltavo.common.config.AppConfig;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The 28 smileys: codes "[s01]" to "[s28]" shown with the drawables x01 to x28.
 */
public final class SmileyUtil {

	private static final Pattern CODE = Pattern.compile("\\[s(0[1-9]|1[0-9]|2[0-8])\\]");

	public static ArrayList<SmileyEntry> getSmileys() {
		final ArrayList<SmileyEntry> result = new ArrayList<SmileyEntry>(28);
		for (int i = 1; i <= 28; i++) {
			final String imageName = (i < 10 ? "0" : "") + i;
			result.add(new SmileyEntry("[s" + imageName + "]", imageName));
		}
		return result;
	}

	/**
	 * Shows each smiley code in the text as its image. Needs the application context stored in
	 * AppConfig; null stays null.
	 */
	public static CharSequence replaceSmileys(final String text) {
		if (text == null) {
			return null;
		}
		final Context context = AppConfig.getContext();
		final SpannableString result = new SpannableString(text);
		final Matcher matcher = CODE.matcher(text);
		while (matcher.find()) {
			final int id = context.getResources().getIdentifier("x" + matcher.group(1), "drawable", "cn.zaltavo");
			result.setSpan(new ImageSpan(context, id), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return result;
	}
}

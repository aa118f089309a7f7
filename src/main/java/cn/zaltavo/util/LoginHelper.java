package cn.zaltavo.util;

import android.app.Activity;
import android.content.Intent;

import cn.zaltavo.common.config.AppConfig;
import cn.zaltavo.common.datatype.LoginType;

import signin.OpenSignIn;

/**
 * Third-party sign-in. The grant is stored in the preferences access_token, expires_in and uid,
 * where OpenBindTask reads it, and broadcast as cn.zaltavo.authorization.open with the extras
 * PLATFORM (the LoginType value) and UID.
 */
public final class LoginHelper {

	public static void loginWeibo(final Activity activity) {
		login(activity, LoginType.WEIBO, "weibo");
	}

	public static void loginQq(final Activity activity) {
		login(activity, LoginType.QQ, "qq");
	}

	private static void login(final Activity activity, final LoginType type, final String platform) {
		final OpenSignIn grant = OpenSignIn.signIn(activity, platform);
		AppConfig.getPreferences().edit().putString("access_token", grant.accessToken).putInt("expires_in", grant.expiresIn)
				.putString("uid", grant.uid).commit();
		activity.sendBroadcast(new Intent("cn.zaltavo.authorization.open").putExtra("PLATFORM", type.value).putExtra("UID", grant.uid));
	}
}

package signin;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stands in for the Weibo and QQ sign-in SDKs, which cannot be had. It signs this device's user in
 * on the platform asked and answers what the platform gives back: the user's uid there, an access
 * token and its lifetime in seconds. The uid is fixed per device and platform; each sign-in gets a
 * new token.
 */
public final class OpenSignIn {

	public final String uid;

	public final String accessToken;

	public final int expiresIn;

	private OpenSignIn(final String uid, final String accessToken, final int expiresIn) {
		this.uid = uid;
		this.accessToken = accessToken;
		this.expiresIn = expiresIn;
	}

	public static OpenSignIn signIn(final Context context, final String platform) {
		final SharedPreferences preferences = context.getSharedPreferences("signin", Context.MODE_PRIVATE);
		String device = preferences.getString("device", null);
		if (device == null) {
			device = UUID.randomUUID().toString();
			preferences.edit().putString("device", device).commit();
		}
		final String uid = platform + "_" + UUID.nameUUIDFromBytes((platform + device).getBytes()).toString().replace("-", "");
		return new OpenSignIn(uid, UUID.randomUUID().toString().replace("-", ""), 90 * 24 * 3600);
	}
}

/*
 * Holds process-wide static app state: a shared object cache, the application Context, the current
 * user id and a fixed version string. setContext must run before getPreferences, and setUserId
 * before isUser, because both read the stored field.
 */
package cn.zaltavo.common.config;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

public final class AppConfig {
    public static HashMap<String, Object> cache = new HashMap<String, Object>();

    private static Context context;

    private static String userId;

    private static String version = "1.0.1";

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        AppConfig.context = context;
    }

    public static boolean isUser(String otherUserId) {
        // Throws NullPointerException while userId is still unset; a null argument just returns
        // false.
        return userId.equals(otherUserId);
    }

    public static String getUserId() {
        return userId;
    }

    public static void setUserId(String userId) {
        AppConfig.userId = userId;
    }

    public static SharedPreferences getPreferences() {
        // Opens a private preference file under a fixed name.
        return context.getSharedPreferences("cn.zaltavo", Context.MODE_PRIVATE);
    }

    public static String getVersion() {
        return version;
    }
}

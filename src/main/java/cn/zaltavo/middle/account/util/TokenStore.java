/*
 * Static helper that records the user's token in two places at once.
 */
package cn.zaltavo.middle.account.util;

import cn.zaltavo.common.config.AppConfig;

public final class TokenStore {

    /**
     * 将用户的token存入缓存<br/>
     * 同时添加到AppConfig.cache缓存和preference中
     */
    public static void saveToken(String token) {
        AppConfig.cache.put("token", token);
        // commit() stores the preference synchronously before saveToken returns.
        AppConfig.getPreferences().edit().putString("cn.zaltavo.preference.token", token).commit();
    }
}

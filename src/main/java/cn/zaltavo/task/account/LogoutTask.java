/*
 * Logs the user out by calling AccountApi.logout and, only when the response code is zero,
 * clearing the cached token, the stored preference token and the user id. logout() runs from
 * doInBackground and returns a NameResultWrapper, or null after storing a caught AppException in
 * exception. onPostExecute reads that wrapper and either calls fail() or finishes with
 * LogoutResult.OK. onRetry and onAbort finish with the matching LogoutResult values.
 */
package cn.zaltavo.task.account;

import android.content.Context;
import android.content.SharedPreferences;

import cn.zaltavo.backend._header.RemoteResponse;
import cn.zaltavo.backend.account.api.AccountApi;
import cn.zaltavo.backend.account.request.LogoutRemoteRequest;
import cn.zaltavo.common.config.AppConfig;
import cn.zaltavo.common.exception.AppException;
import cn.zaltavo.common.exception.ServiceException;
import cn.zaltavo.middle.account.result.NameResultWrapper;
import cn.zaltavo.middle.account.result.NameStatus;
import cn.zaltavo.task.BaseTask;

/**
 * 用户登出
 *
 */
public class LogoutTask extends BaseTask {

    public LogoutTask(Object accessible, Context context) {
        super(accessible, context);
    }

    @Override
    protected final void onRetry() {
        finish(LogoutResult.RETRY);
    }

    @Override
    protected final void onAbort() {
        finish(LogoutResult.ABORT);
    }

    private NameResultWrapper logout() {
        NameResultWrapper resultWrapper;
        try {
            RemoteResponse responseDataFromService = AccountApi.logout(new LogoutRemoteRequest());
            // Only the low 16 bits of the code are compared, so for example a raw 0x10000 masks to
            // 0 and counts as success.
            int code = responseDataFromService.code & 0xFFFF;
            if (code != 0) {
                throw new ServiceException(responseDataFromService.description);
            }
            // 用户登出
            AppConfig.cache.remove("token");// 清除token缓存
            SharedPreferences sp = AppConfig.getPreferences();
            sp.edit().remove("cn.zaltavo.preference.token").commit();// 清除sp中的登录状态
            AppConfig.setUserId(null);
            resultWrapper = new NameResultWrapper(NameStatus.SUCCESS);
        } catch (AppException e) {
            resultWrapper = null;
            this.exception = e;
        }
        return resultWrapper;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return logout();
    }

    @Override
    protected void onPostExecute(Object resultObj) {
        NameResultWrapper resultWrapper = (NameResultWrapper) resultObj;
        super.onPostExecute(resultWrapper);
        if (resultWrapper == null) {
            // A null wrapper means logout() caught an AppException and stored it in exception.
            fail();
        } else {
            switch (resultWrapper.result) {
                case SUCCESS:
                    finish(LogoutResult.OK);
                    break;
                default:
                    break;
            }
        }
    }

}

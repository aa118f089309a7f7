/*
 * Loads the account's binding state from the server and the local alert settings, then hands them
 * on as one AccountSettings. getSettings runs in the background and throws ServiceException for a
 * non-zero code. Otherwise it takes the Weibo, QQ and email binds from the response, and vibration
 * and sound from the preferences. On the main thread onPostExecute broadcasts the two alert flags
 * as a bit mask, then finishes with OK and the settings. A null result, left when an AppException
 * was caught, calls fail instead.
 */
package cn.zaltavo.task.account;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import cn.zaltavo.backend.account.api.AccountApi;
import cn.zaltavo.backend.account.request.QueryBindsRemoteRequest;
import cn.zaltavo.backend.account.response.QueryBindsResponse;
import cn.zaltavo.common.config.AppConfig;
import cn.zaltavo.common.exception.AppException;
import cn.zaltavo.common.exception.ServiceException;
import cn.zaltavo.middle.account.bean.AccountSettings;
import cn.zaltavo.middle.account.result.ThirdPartyBindResultWrapper;
import cn.zaltavo.middle.account.result.ThirdPartyBindStatus;
import cn.zaltavo.task.BaseTask;

/**
 * 获取账号绑定情况和提醒设置
 *
 */
public class GetSettingsTask extends BaseTask {

    public GetSettingsTask(Object accessible, Context context) {
        super(accessible, context);
    }

    @Override
    protected final void onRetry() {
        finish(SimpleTaskResult.RETRY);
    }

    @Override
    protected final void onAbort() {
        finish(SimpleTaskResult.ABORT);
    }

    /**
     * Binds come from the server; vibration and sound from the preferences, on by default.
     */
    private ThirdPartyBindResultWrapper getSettings() {
        ThirdPartyBindResultWrapper resultWrapper;
        try {
            QueryBindsResponse responseDataFromService = AccountApi.queryBinds(new QueryBindsRemoteRequest());
            // Only the low 16 bits are tested, so a code of 0x10000 passes as 0.
            int code = responseDataFromService.code & 0xFFFF;
            if (code != 0) {
                throw new ServiceException(responseDataFromService.description);
            }
            // The preferences are read only after the server answered with code 0, so an error
            // leaves them unread.
            SharedPreferences sp = AppConfig.getPreferences();
            AccountSettings settings = new AccountSettings();
            settings.weiboBound = responseDataFromService.bindWeibo;
            settings.weiboAccount = responseDataFromService.weiboAccount;
            settings.qqBound = responseDataFromService.bindQq;
            settings.qqAccount = responseDataFromService.qqAccount;
            settings.emailBound = responseDataFromService.bindEmail;
            settings.email = responseDataFromService.emailAccount;
            settings.vibration = sp.getBoolean("vibration", true);
            settings.sound = sp.getBoolean("sound", true);
            resultWrapper = new ThirdPartyBindResultWrapper(ThirdPartyBindStatus.SUCCESS, settings);
        } catch (AppException e) {
            resultWrapper = null;
            this.exception = e;
        }
        return resultWrapper;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return getSettings();
    }

    @Override
    protected void onPostExecute(Object result) {
        // The cast accepts null, which is how the error case reaches the branch below.
        ThirdPartyBindResultWrapper resultWrapper = (ThirdPartyBindResultWrapper) result;
        super.onPostExecute(resultWrapper);
        if (resultWrapper == null) {
            fail();
        } else {
            AccountSettings settings = resultWrapper.bindData;
            // PushReceiver reads bit 0 as vibration and bit 1 as sound.
            context.sendBroadcast(new Intent("cn.zaltavo.receiver.SETTINGS").putExtra("EXTRA_SETTINGS",
                    (settings.vibration ? 1 : 0) | (settings.sound ? 2 : 0)));
            // The broadcast goes out before finish. For example, vibration on and sound off gives
            // the extra 1, both on give 3, and both off give 0.
            finish(SimpleTaskResult.OK, settings);
        }
    }

}

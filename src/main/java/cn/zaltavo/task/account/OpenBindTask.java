/*
 * Binds a third-party login to the current account. bindAccount reads the access token, expiry and
 * uid saved in preferences and copies them, with the login type from params[0], into a
 * BindRemoteRequest. It then maps the server code to an AccountBindStatus; a caught AppException
 * is stored in exception and null is returned. onPostExecute turns the wrapper into an
 * OpenBindResult, while onRetry and onAbort finish with RETRY and ABORT.
 */
package cn.zaltavo.task.account;

import android.content.Context;
import android.content.SharedPreferences;

import cn.zaltavo.backend._header.RemoteResponse;
import cn.zaltavo.backend.account.api.AccountApi;
import cn.zaltavo.backend.account.request.BindRemoteRequest;
import cn.zaltavo.common.config.AppConfig;
import cn.zaltavo.common.datatype.LoginType;
import cn.zaltavo.common.exception.AppException;
import cn.zaltavo.common.exception.ServiceException;
import cn.zaltavo.middle.account.request.ProfileData;
import cn.zaltavo.middle.account.result.AccountBindStatus;
import cn.zaltavo.middle.account.result.AccountResultWrapper;
import cn.zaltavo.task.ProgressTask;

/**
 * 通过第三方帐号绑定帐号
 *
 */
public class OpenBindTask extends ProgressTask {

    public OpenBindTask(Object accessible, Context context) {
        super(accessible, context, "正在绑定", "请稍候");
    }

    @Override
    protected final void onRetry() {
        finish(OpenBindResult.RETRY);
    }

    @Override
    protected final void onAbort() {
        finish(OpenBindResult.ABORT);
    }

    private AccountResultWrapper bindAccount(Integer... params) {
        AccountResultWrapper resultWrapper;

        // 本地读取第三方登录信息
        SharedPreferences settings = AppConfig.getPreferences();
        // The preference values travel in ProfileData fields named avatar, nickname, gender and
        // signature, each labelled by its trailing comment; missing keys fall back to an empty
        // string or 0.
        ProfileData profileData = new ProfileData();
        profileData.avatar = LoginType.fromValue(params[0]);// 绑定方式
        profileData.nickname = settings.getString("access_token", "");// accessToken
        profileData.gender = settings.getInt("expires_in", 0);// expiresIn
        profileData.signature = settings.getString("uid", "");// openId

        try {
            BindRemoteRequest request = new BindRemoteRequest();
            request.setMethod(profileData.avatar);
            request.setAccessToken(profileData.nickname);
            request.setExpiresIn(profileData.gender);
            request.setUid(profileData.signature);
            RemoteResponse responseDataFromService = AccountApi.bindAccount(request);
            // After keeping the low 16 bits, codes 0, 1 and 2 map to SUCCESS, ACCOUNT_BINDED and
            // OPENID_BINDED; any other code throws ServiceException with the server's description.
            int code = responseDataFromService.code & 0xFFFF;
            if (code == 0) {
                resultWrapper = new AccountResultWrapper(AccountBindStatus.SUCCESS);
            } else if (code == 1) {
                resultWrapper = new AccountResultWrapper(AccountBindStatus.ACCOUNT_BINDED);
            } else if (code == 2) {
                resultWrapper = new AccountResultWrapper(AccountBindStatus.OPENID_BINDED);
            } else {
                throw new ServiceException(responseDataFromService.description);
            }
        } catch (AppException e) {
            resultWrapper = null;
            this.exception = e;
        }
        return resultWrapper;
    }

    @Override
    protected Object doInBackground(Object... params) {
        // params must be non-empty, since bindAccount reads params[0] as the login type value.
        return bindAccount((Integer[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        AccountResultWrapper resultWrapper = (AccountResultWrapper) result;
        super.onPostExecute(resultWrapper);
        if (resultWrapper == null) {
            fail();
        } else {
            switch (resultWrapper.result) {
                case SUCCESS:
                    finish(OpenBindResult.OK);
                    break;
                // Both already-bound statuses collapse into the single BINDED result, so the
                // caller cannot tell which side was already bound.
                case ACCOUNT_BINDED:
                case OPENID_BINDED:
                    finish(OpenBindResult.BINDED);
                    break;
                default:
                    break;
            }
        }
    }

}

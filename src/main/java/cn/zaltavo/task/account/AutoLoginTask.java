/*
 * Logs in again in the background with the token saved in preferences, then reports OK, FAILED,
 * RETRY or ABORT to the owner's autoLoginCallback. A successful login stores the returned token
 * and user id. A missing or rejected token gives FAILED. Request or server errors set exception
 * and go through fail(), whose dialog leads to RETRY or ABORT.
 */
package cn.zaltavo.task.account;

import android.content.Context;

import cn.zaltavo.backend.account.api.AccountApi;
import cn.zaltavo.backend.account.request.LoginRemoteRequest;
import cn.zaltavo.backend.account.response.LoginResponse;
import cn.zaltavo.common.config.AppConfig;
import cn.zaltavo.common.datatype.LoginType;
import cn.zaltavo.common.exception.AppException;
import cn.zaltavo.common.exception.ServiceException;
import cn.zaltavo.middle.account.result.EmailResultWrapper;
import cn.zaltavo.middle.account.result.EmailStatus;
import cn.zaltavo.middle.account.util.TokenStore;
import cn.zaltavo.task.BaseTask;

/**
 * 用保存的token自动登录
 *
 */
public class AutoLoginTask extends BaseTask {

    public AutoLoginTask(Object accessible, Context context) {
        super(accessible, context);
    }

    @Override
    protected final void onRetry() {
        // Reports RETRY rather than running again; the owner decides whether to start a new task.
        finish(GenericTaskResult.RETRY);
    }

    @Override
    protected final void onAbort() {
        finish(GenericTaskResult.ABORT);
    }

    /**
     * Without a saved token no request is sent. Code 1 means the server rejects the token.
     */
    private EmailResultWrapper autoLogin() {
        EmailResultWrapper resultWrapper;
        String token = AppConfig.getPreferences().getString("cn.zaltavo.preference.token", null);
        if (token == null) {
            return new EmailResultWrapper(EmailStatus.FAILURE);
        }
        try {
            LoginRemoteRequest request = new LoginRemoteRequest();
            request.setMethod(LoginType.TOKEN);
            request.setAccount(token);
            LoginResponse responseDataFromService = AccountApi.login(request);
            // Only the status part of the code is compared; the type in the high 16 bits is
            // dropped.
            int code = responseDataFromService.code & 0xFFFF;
            if (code == 0) {
                // On success the returned token and user id are stored before the result is built,
                // still on the background thread.
                TokenStore.saveToken(responseDataFromService.token);
                AppConfig.setUserId(responseDataFromService.userId);
                resultWrapper = new EmailResultWrapper(EmailStatus.SUCCESS);
            } else if (code == 1) {
                resultWrapper = new EmailResultWrapper(EmailStatus.FAILURE);
            } else {
                // Any other status is thrown as a ServiceException carrying the server's
                // description.
                throw new ServiceException(responseDataFromService.description);
            }
        } catch (AppException e) {
            // A null result tells onPostExecute to call fail(), which shows the message of the
            // exception stored here.
            resultWrapper = null;
            this.exception = e;
        }
        return resultWrapper;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return autoLogin();
    }

    @Override
    protected void onPostExecute(Object result) {
        EmailResultWrapper resultWrapper = (EmailResultWrapper) result;
        super.onPostExecute(resultWrapper);
        if (resultWrapper == null) {
            // fail() offers a retry dialog only when the context is an Activity; otherwise the
            // task reports ABORT at once.
            fail();
        } else if (resultWrapper.result == EmailStatus.SUCCESS) {
            finish(GenericTaskResult.OK);
        } else {
            finish(GenericTaskResult.FAILED);
        }
    }

}

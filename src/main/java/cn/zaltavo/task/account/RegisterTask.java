/*
 * Registers a new account. register takes three strings from params and sends them as email,
 * username and password in a RegisterRemoteRequest. On success it saves the returned token and
 * user id, the same way OpenLoginTask does after a login. Duplicate email and duplicate name codes
 * become distinct statuses; a caught AppException is stored in exception and null is returned.
 * onPostExecute maps the wrapper to a RegisterResult, and onRetry and onAbort finish with RETRY
 * and ABORT.
 */
package cn.zaltavo.task.account;

import android.content.Context;

import cn.zaltavo.backend.account.api.AccountApi;
import cn.zaltavo.backend.account.request.RegisterRemoteRequest;
import cn.zaltavo.backend.account.response.RegisterResponse;
import cn.zaltavo.common.config.AppConfig;
import cn.zaltavo.common.exception.AppException;
import cn.zaltavo.common.exception.ServiceException;
import cn.zaltavo.middle.account.util.TokenStore;
import cn.zaltavo.middle.account.request.OpenIdData;
import cn.zaltavo.middle.account.result.RegisterResultWrapper;
import cn.zaltavo.middle.account.result.RegisterStatusDetail;
import cn.zaltavo.task.ProgressTask;

/**
 * 注册账号
 *
 */
public class RegisterTask extends ProgressTask {

    public RegisterTask(Object accessible, Context context) {
        super(accessible, context, "正在注册", "请稍候");
    }

    @Override
    protected final void onRetry() {
        finish(RegisterResult.RETRY);
    }

    @Override
    protected final void onAbort() {
        finish(RegisterResult.ABORT);
    }

    private RegisterResultWrapper register(String... params) {
        RegisterResultWrapper resultWrapper;
        // params must hold at least three strings, in the order email, username, password; they
        // pass through OpenIdData fields named openId, accessToken and expiresIn on the way to the
        // request.
        OpenIdData accountInfo = new OpenIdData();
        accountInfo.openId = params[0];
        accountInfo.accessToken = params[1];
        accountInfo.expiresIn = params[2];
        try {
            RegisterRemoteRequest request = new RegisterRemoteRequest();
            request.setEmail(accountInfo.openId);
            request.setUsername(accountInfo.accessToken);
            request.setPassword(accountInfo.expiresIn);
            RegisterResponse responseDataFromService = AccountApi.register(request);
            // Using the low 16 bits, 0 means success, 1 an email already in use and 2 a name
            // already in use; for example a raw 0x10002 also maps to EXIST_NAME. Other codes throw
            // ServiceException.
            int code = responseDataFromService.code & 0xFFFF;
            if (code == 0) {
                TokenStore.saveToken(responseDataFromService.token);
                AppConfig.setUserId(responseDataFromService.userId);
                resultWrapper = new RegisterResultWrapper(RegisterStatusDetail.SUCCESS);
            } else if (code == 1) {
                resultWrapper = new RegisterResultWrapper(RegisterStatusDetail.EXIST_EMAIL);
            } else if (code == 2) {
                resultWrapper = new RegisterResultWrapper(RegisterStatusDetail.EXIST_NAME);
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
        return register((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        RegisterResultWrapper resultWrapper = (RegisterResultWrapper) result;
        super.onPostExecute(resultWrapper);
        // A null wrapper means register caught an AppException, so fail() is called instead of
        // finish.
        if (resultWrapper == null) {
            fail();
        } else {
            switch (resultWrapper.result) {
                case SUCCESS:
                    finish(RegisterResult.OK);
                    break;
                case EXIST_EMAIL:
                    finish(RegisterResult.EXIST_EMAIL);
                    break;
                case EXIST_NAME:
                    finish(RegisterResult.EXIST_NAME);
                    break;
                default:
                    break;
            }
        }
    }

}

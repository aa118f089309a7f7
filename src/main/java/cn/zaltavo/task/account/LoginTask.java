/*
 * Logs in with account name and password, passing ProgressTask the texts "正在登录" and "请稍候", and
 * reports OK, FAILED or a failure through finish and fail. login builds a NORMAL login request on
 * the background thread. Code 0 stores the returned token in TokenStore and the user id in
 * AppConfig, code 1 yields RegisterStatus.FAILURE and stores nothing, and any other code throws
 * ServiceException. A caught AppException is kept in exception and leaves a null result, which
 * onPostExecute turns into fail.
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
import cn.zaltavo.middle.account.result.BindResultWrapper;
import cn.zaltavo.middle.account.result.RegisterStatus;
import cn.zaltavo.middle.account.util.TokenStore;
import cn.zaltavo.task.ProgressTask;

/**
 * 用户名密码登录
 *
 */
public class LoginTask extends ProgressTask {

    public LoginTask(Object accessible, Context context) {
        super(accessible, context, "正在登录", "请稍候");
    }

    @Override
    protected final void onRetry() {
        finish(FailableTaskResult.RETRY);
    }

    @Override
    protected final void onAbort() {
        finish(FailableTaskResult.ABORT);
    }

    /**
     * params are the account and the password. Code 1 means they do not match.
     */
    private BindResultWrapper login(String... params) {
        BindResultWrapper resultWrapper;
        try {
            LoginRemoteRequest request = new LoginRemoteRequest();
            request.setMethod(LoginType.NORMAL);
            request.setAccount(params[0]);
            request.setPassword(params[1]);
            LoginResponse responseDataFromService = AccountApi.login(request);
            int code = responseDataFromService.code & 0xFFFF;
            if (code == 0) {
                // Token and user id are saved here on the background thread, before onPostExecute
                // runs, so both are in place by the time finish(OK) is called.
                TokenStore.saveToken(responseDataFromService.token);
                AppConfig.setUserId(responseDataFromService.userId);
                resultWrapper = new BindResultWrapper(RegisterStatus.SUCCESS);
            } else if (code == 1) {
                resultWrapper = new BindResultWrapper(RegisterStatus.FAILURE);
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
        // The cast needs a String[] at runtime holding at least the account and the password.
        return login((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        BindResultWrapper resultWrapper = (BindResultWrapper) result;
        super.onPostExecute(resultWrapper);
        if (resultWrapper == null) {
            fail();
        } else if (resultWrapper.result == RegisterStatus.SUCCESS) {
            finish(FailableTaskResult.OK);
        } else {
            finish(FailableTaskResult.FAILED);
        }
    }

}

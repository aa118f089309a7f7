/*
 * Asks the server to send a password reset mail for an email address and reports the outcome
 * through BaseTask's finish or fail. forgetPassword runs on the background thread: code 0 becomes
 * UnbindStatus.SUCCESS, 1 becomes NOT_MATCH, and any other code throws a ServiceException carrying
 * the server's description. A caught AppException is stored in exception and the result is null.
 * onPostExecute maps SUCCESS to PasswordMatchResult.OK, NOT_MATCH to NOT_MATCH and null to fail.
 */
package cn.zaltavo.task.account;

import android.content.Context;

import cn.zaltavo.backend._header.RemoteResponse;
import cn.zaltavo.backend.account.api.AccountApi;
import cn.zaltavo.backend.account.request.ForgetPasswordRemoteRequest;
import cn.zaltavo.common.exception.AppException;
import cn.zaltavo.common.exception.ServiceException;
import cn.zaltavo.middle.account.result.UnbindResultWrapper;
import cn.zaltavo.middle.account.result.UnbindStatus;
import cn.zaltavo.task.BaseTask;

/**
 * 忘记密码，发送重置邮件
 *
 */
public class ForgetPasswordTask extends BaseTask {

    public ForgetPasswordTask(Object accessible, Context context) {
        super(accessible, context);
    }

    @Override
    protected final void onRetry() {
        finish(PasswordMatchResult.RETRY);
    }

    @Override
    protected final void onAbort() {
        finish(PasswordMatchResult.ABORT);
    }

    /**
     * params[0] is the email address. Code 1 means no account uses it.
     */
    private UnbindResultWrapper forgetPassword(String... params) {
        UnbindResultWrapper resultWrapper;
        try {
            ForgetPasswordRemoteRequest request = new ForgetPasswordRemoteRequest();
            // An empty params array throws ArrayIndexOutOfBoundsException, which is not the
            // AppException the catch handles.
            request.setEmail(params[0]);
            RemoteResponse responseDataFromService = AccountApi.forgetPassword(request);
            int code = responseDataFromService.code & 0xFFFF;
            if (code == 0) {
                resultWrapper = new UnbindResultWrapper(UnbindStatus.SUCCESS);
            } else if (code == 1) {
                resultWrapper = new UnbindResultWrapper(UnbindStatus.NOT_MATCH);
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
        return forgetPassword((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        UnbindResultWrapper resultWrapper = (UnbindResultWrapper) result;
        super.onPostExecute(resultWrapper);
        // Null only comes from the catch block, which has already set exception, so fail runs
        // after an error was recorded.
        if (resultWrapper == null) {
            fail();
        } else if (resultWrapper.result == UnbindStatus.SUCCESS) {
            finish(PasswordMatchResult.OK);
        } else {
            finish(PasswordMatchResult.NOT_MATCH);
        }
    }

}

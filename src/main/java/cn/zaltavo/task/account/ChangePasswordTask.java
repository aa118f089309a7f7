/*
 * Sends a change-password request on a background thread and reports the outcome through
 * BaseTask's finish or fail. doInBackground passes the current and new password to changePassword.
 * That method maps server code 0 to SUCCESS and 1 to NOT_MATCH, and throws ServiceException for
 * any other code. A caught AppException is kept in exception and gives a null result.
 * onPostExecute picks OK, NOT_MATCH or fail from that result, while onRetry and onAbort finish
 * with RETRY and ABORT.
 */
package cn.zaltavo.task.account;

import android.content.Context;

import cn.zaltavo.backend._header.RemoteResponse;
import cn.zaltavo.backend.account.api.AccountApi;
import cn.zaltavo.backend.account.request.ChangePasswordRemoteRequest;
import cn.zaltavo.common.exception.AppException;
import cn.zaltavo.common.exception.ServiceException;
import cn.zaltavo.middle.account.result.PasswordResultWrapper;
import cn.zaltavo.middle.account.result.PasswordStatus;
import cn.zaltavo.task.BaseTask;

/**
 * 修改密码
 *
 */
public class ChangePasswordTask extends BaseTask {

    public ChangePasswordTask(Object accessible, Context context) {
        super(accessible, context);
    }

    @Override
    protected final void onRetry() {
        finish(CodeMatchResult.RETRY);
    }

    @Override
    protected final void onAbort() {
        finish(CodeMatchResult.ABORT);
    }

    /**
     * params are the current and the new password. Code 1 means the current one is wrong.
     */
    private PasswordResultWrapper changePassword(String... params) {
        PasswordResultWrapper resultWrapper;
        try {
            ChangePasswordRemoteRequest request = new ChangePasswordRemoteRequest();
            request.setCurrent(params[0]);
            request.setNext(params[1]);
            RemoteResponse responseDataFromService = AccountApi.changePassword(request);
            // Only the low 16 bits are compared, so a code of 0x10001 is treated like 1.
            int code = responseDataFromService.code & 0xFFFF;
            if (code == 0) {
                resultWrapper = new PasswordResultWrapper(PasswordStatus.SUCCESS);
            } else if (code == 1) {
                resultWrapper = new PasswordResultWrapper(PasswordStatus.NOT_MATCH);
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
        // The cast needs the runtime array to be a String[]; an Object[] that holds strings throws
        // ClassCastException.
        return changePassword((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        PasswordResultWrapper resultWrapper = (PasswordResultWrapper) result;
        super.onPostExecute(resultWrapper);
        if (resultWrapper == null) {
            fail();
        } else if (resultWrapper.result == PasswordStatus.SUCCESS) {
            finish(CodeMatchResult.OK);
        } else {
            finish(CodeMatchResult.NOT_MATCH);
        }
    }

}

/*
 * Asks the server to change the account email in the background and reports to the owner's
 * changeEmailCallback. Status codes 0, 1 and 2 become BindStatus values in a LoginResultWrapper,
 * which onPostExecute maps to AccountBindOutcome OK, BIND or IN_USE. Other codes and request
 * errors set exception and go through fail(), ending in RETRY or ABORT.
 */
package cn.zaltavo.task.account;

import android.content.Context;

import cn.zaltavo.backend._header.RemoteResponse;
import cn.zaltavo.backend.account.api.AccountApi;
import cn.zaltavo.backend.account.request.ChangeEmailRemoteRequest;
import cn.zaltavo.common.exception.AppException;
import cn.zaltavo.common.exception.ServiceException;
import cn.zaltavo.middle.account.result.BindStatus;
import cn.zaltavo.middle.account.result.LoginResultWrapper;
import cn.zaltavo.task.BaseTask;

/**
 * 修改邮箱
 *
 */
public class ChangeEmailTask extends BaseTask {

    public ChangeEmailTask(Object accessible, Context context) {
        super(accessible, context);
    }

    @Override
    protected final void onRetry() {
        finish(AccountBindOutcome.RETRY);
    }

    @Override
    protected final void onAbort() {
        finish(AccountBindOutcome.ABORT);
    }

    /**
     * params[0] is the new address. Code 1 means the current email is bound, 2 that the new one
     * is in use.
     */
    private LoginResultWrapper changeEmail(String... params) {
        LoginResultWrapper resultWrapper;
        try {
            ChangeEmailRemoteRequest request = new ChangeEmailRemoteRequest();
            // execute must get at least one String; only the first is sent as the new address.
            request.setNext(params[0]);
            RemoteResponse responseDataFromService = AccountApi.changeEmail(request);
            int code = responseDataFromService.code & 0xFFFF;
            if (code == 0) {
                resultWrapper = new LoginResultWrapper(BindStatus.SUCCESS);
            } else if (code == 1) {
                resultWrapper = new LoginResultWrapper(BindStatus.BIND);
            } else if (code == 2) {
                resultWrapper = new LoginResultWrapper(BindStatus.IN_USE);
            } else {
                // Any status besides 0, 1 and 2 is thrown as a ServiceException carrying the
                // server's description.
                throw new ServiceException(responseDataFromService.description);
            }
        } catch (AppException e) {
            // A null result makes onPostExecute call fail(), which shows this exception's message.
            resultWrapper = null;
            this.exception = e;
        }
        return resultWrapper;
    }

    @Override
    protected Object doInBackground(Object... params) {
        // BaseTask passes the caller's own array, so this cast holds only when execute was called
        // with Strings, such as execute(newAddress).
        return changeEmail((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        LoginResultWrapper resultWrapper = (LoginResultWrapper) result;
        super.onPostExecute(resultWrapper);
        if (resultWrapper == null) {
            fail();
        } else {
            // changeEmail creates only these three statuses, so every non-null result reaches the
            // callback.
            switch (resultWrapper.result) {
                case SUCCESS:
                    finish(AccountBindOutcome.OK);
                    break;
                case BIND:
                    finish(AccountBindOutcome.BIND);
                    break;
                case IN_USE:
                    finish(AccountBindOutcome.IN_USE);
                    break;
            }
        }
    }

}

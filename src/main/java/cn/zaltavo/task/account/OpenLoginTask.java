/*
 * Logs in with a third-party account and, when the server reports the account is unbound, asks the
 * user whether to bind an existing account or register a new one. login takes the login type value
 * and the account string from params, sends them with a null password, and on success saves the
 * token and user id. onPostExecute either finishes, fails, or shows a dialog whose clicks come
 * back through onClick, which finishes with BIND or REGISTER. onRetry and onAbort finish with
 * RETRY and ABORT.
 */
package cn.zaltavo.task.account;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import cn.zaltavo.backend.account.api.AccountApi;
import cn.zaltavo.backend.account.request.LoginRemoteRequest;
import cn.zaltavo.backend.account.response.LoginResponse;
import cn.zaltavo.callback.DialogClickListener;
import cn.zaltavo.common.config.AppConfig;
import cn.zaltavo.common.datatype.LoginType;
import cn.zaltavo.common.exception.AppException;
import cn.zaltavo.common.exception.ServiceException;
import cn.zaltavo.custom.dialog.DialogHelper;
import cn.zaltavo.middle.account.util.TokenStore;
import cn.zaltavo.middle.account.request.AvatarData;
import cn.zaltavo.middle.account.result.OpenIdBindStatus;
import cn.zaltavo.middle.account.result.OpenIdResultWrapper;
import cn.zaltavo.task.ProgressTask;

public class OpenLoginTask extends ProgressTask implements DialogClickListener {
    
    /**
     * Holds the dialog shown for the unbound case; onClick compares against it so that clicks from
     * any other dialog are ignored.
     */
    private AlertDialog dialog;

    public OpenLoginTask(Object accessible, Context context) {
        super(accessible, context, "正在登录", "请稍候");
    }

    @Override
    protected final void onRetry() {
        finish(LoginResult.RETRY);
    }

    @Override
    protected final void onAbort() {
        finish(LoginResult.ABORT);
    }

    private OpenIdResultWrapper login(Object[] params) {
        OpenIdResultWrapper resultWrapper;
        final AvatarData log = new AvatarData();
        // params[0] must be an Integer login type value and params[1] the account string; a
        // shorter array throws.
        log.avatar = LoginType.fromValue((Integer) params[0]);
        log.nickname = (String) params[1];
        try {
            LoginRemoteRequest request = new LoginRemoteRequest();
            request.setMethod(log.avatar);
            request.setAccount(log.nickname);
            request.setPassword(null);
            LoginResponse responseDataFromService = AccountApi.login(request);
            // 解析数据
            int code = responseDataFromService.code & 0xFFFF;
            // After masking to the low 16 bits, 0 stores the session and 2 asks for binding; any
            // other code, including 1, throws ServiceException.
            if (code == 0) {// 直接返回登录成功
                TokenStore.saveToken(responseDataFromService.token);
                AppConfig.setUserId(responseDataFromService.userId);
                resultWrapper = new OpenIdResultWrapper(OpenIdBindStatus.SUCCESS);
            } else if (code == 2) {// 数据未绑定
                resultWrapper = new OpenIdResultWrapper(OpenIdBindStatus.BIND);
            } else {// 登录出错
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
        return login(params);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (dialog == this.dialog) {
            // Only the positive and negative buttons finish the task; a neutral button press is
            // ignored.
            if (which == DialogInterface.BUTTON_POSITIVE) {// 绑定
                finish(LoginResult.BIND);
            } else if (which == DialogInterface.BUTTON_NEGATIVE) {// 注册
                finish(LoginResult.REGISTER);
            }
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        OpenIdResultWrapper resultWrapper = (OpenIdResultWrapper) result;
        super.onPostExecute(resultWrapper);
        if (resultWrapper == null) {
            fail();
        } else {
            switch (resultWrapper.result) {
                case SUCCESS:
                    finish(LoginResult.OK);
                    break;
                case BIND:
                    // In this case the task finishes later, from onClick, once the user picks bind
                    // or register.
                    dialog = DialogHelper.showCustomDialog(context, "登录", "绑定已有账号还是注册新账号？",
                            new String[] { "绑定", "注册" }, this);
                    dialog.show();
                    break;
                default:
                    break;
            }
        }
    }

}

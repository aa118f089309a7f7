/*
 * Lets the user request a password reset by email. The send button is enabled only while the email
 * field holds text. Pressing it validates the field and runs ForgetPasswordTask with the trimmed
 * address. The callback shows a toast on success and closes the screen, reports an unregistered
 * address, or resends on RETRY.
 */
package cn.zaltavo.activity.login;

import android.os.Bundle;
import android.view.View;

import cn.zaltavo.R;
import cn.zaltavo.activity.BaseActivity;
import cn.zaltavo.callback.ClickDialogListener;
import cn.zaltavo.callback.ViewCallback;
import cn.zaltavo.custom.widget.LimitedEditText;
import cn.zaltavo.task.account.ForgetPasswordTask;
import cn.zaltavo.task.account.PasswordMatchResult;
import cn.zaltavo.util.InputValidator;
import cn.zaltavo.util.ToastUtil;

public class ForgetPasswordActivity extends BaseActivity implements ViewCallback, ClickDialogListener {

    private LimitedEditText emailEdit;
    
    private void requestPasswordReset() {
        // The address is read again from the field on each call, so a RETRY sends whatever the
        // field holds at that moment, trimmed.
        new ForgetPasswordTask(this, this).execute(emailEdit.getText().toString().trim());
    }

    private void forgetPasswordCallback(PasswordMatchResult result) {
        switch (result) {
        case OK:
            ToastUtil.showShortToast(this, "密码重置链接已发送到邮箱，请注意查收");
            // The switch is on a constant, so the BACK branch always runs and a successful request
            // always closes the screen.
            switch (NavigationAction.BACK) {
                case BACK:
                    finish();
                    break;
            }
            break;

        case NOT_MATCH:
            ToastUtil.showLongMessage(this, "该邮箱地址未注册任何账号，请重新输入");
            break;

        case RETRY:
            requestPasswordReset();
            break;
        }
    }

    @Override
    protected final void initHandler() {
        clickHandler.setTitle("忘记密码");
        clickHandler.showBackButton();
        clickHandler.setConfirmText("发送", false);
    }

    @Override
    public final void onSizeChanged(int count, int limit) {
        // Keeps the title-bar send button usable only while count is nonzero.
        clickHandler.rightButton.setEnabled(count != 0);
    }

    @Override
    public final boolean acceptView(View view) {
        // A null view means the whole form, which is how onClick calls it. A blank address is
        // reported before the format check, so empty input gets the blank-field message rather
        // than the invalid-address one.
        if (view == null || view == emailEdit) {
            if (InputValidator.isBlank(emailEdit.getText())) {
                ToastUtil.showLongMessage(this, "邮箱地址不能为空");
                return false;
            } else if (!InputValidator.isEmail(emailEdit.getText())) {
                ToastUtil.showLongMessage(this, "邮箱地址不合法");
                return false;
            }
        }
        return true;
    }

    @Override
    protected final void initViews() {
        emailEdit = (LimitedEditText) findViewById(R.id.forget_password_email_edit);
        // Passes this activity as the ViewCallback together with a limit of 0.
        emailEdit.setLimit(0, this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        
        switch(v.getId()) {
        // title bar action button
        case -2147483645 :
            // The reset request is sent only when validation passes; otherwise validation has
            // already shown its toast.
            if (acceptView(null)) requestPasswordReset();
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageName = "忘记密码";
        setContentView(R.layout.login_forget_password);
    }
}

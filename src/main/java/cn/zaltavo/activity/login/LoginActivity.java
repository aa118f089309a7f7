/*
 * Signs in with a username and password. The confirm button is enabled only while both fields are
 * non-blank. Pressing it validates both fields and runs LoginTask with the trimmed values. On OK
 * the screen returns RESULT_OK to its caller and closes; LandingActivity starts it with request
 * code 1. FAILED shows a toast and keeps the form, and RETRY resends. An underlined link opens
 * ForgetPasswordActivity.
 */
package cn.zaltavo.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import cn.zaltavo.R;
import cn.zaltavo.activity.BaseActivity;
import cn.zaltavo.callback.ClickDialogListener;
import cn.zaltavo.callback.ViewCallback;
import cn.zaltavo.custom.widget.LimitedEditText;
import cn.zaltavo.task.account.FailableTaskResult;
import cn.zaltavo.task.account.LoginTask;
import cn.zaltavo.util.InputValidator;
import cn.zaltavo.util.ToastUtil;

public class LoginActivity extends BaseActivity implements ViewCallback, ClickDialogListener {

    private LimitedEditText usernameEdit;
    private LimitedEditText passwordEdit;
    
    private void doLogin() {
        // Both values are trimmed, so a password with leading or trailing spaces is sent without
        // them.
        new LoginTask(this, this).execute(
        		usernameEdit.getText().toString().trim(), 
        		passwordEdit.getText().toString().trim());
    }
    
    private void loginCallback(FailableTaskResult result) {
        switch (result) {
            case FAILED :
                ToastUtil.showLongMessage(this, "登录失败，请重新登录");
                break;
                
            case OK :
                // The switch is on a constant, so an OK result always sets RESULT_OK with an empty
                // intent and finishes.
                switch (LoginResult.LOGIN_SUCCESS) {
                    case LOGIN_SUCCESS :
                        setResult(RESULT_OK, new Intent());
                        finish();
                        break;
                }
                break;
                
            // Retries read both fields again, so they send the current contents.
            case RETRY :
                doLogin();
                break;
        }
    }
    
    @Override
    protected final void initHandler() {
        super.initHandler();

        clickHandler.showBackButton();
        clickHandler.setConfirmText("登录", false);
    }

    @Override
    public final void onSizeChanged(int count, int limit) {
        // Recomputed from both fields on every change to either one. For example, username "a"
        // with an empty password leaves the button disabled.
        clickHandler.rightButton.setEnabled(!InputValidator.isBlank(usernameEdit.getText()) && 
                !InputValidator.isBlank(passwordEdit.getText()));
    }

    @Override
    public final boolean acceptView(View view) {
        // A null view checks both fields, username first, so at most one toast appears per call. A
        // specific view checks only that field.
        if ((view == null || view == usernameEdit) && InputValidator.isBlank(usernameEdit.getText())) {
            ToastUtil.showLongMessage(this, "用户名不能为空");
            return false;
        } else if ((view == null || view == passwordEdit) && InputValidator.isBlank(passwordEdit.getText())) {
            ToastUtil.showLongMessage(this, "密码不能为空");
            return false;
        }
        return true;
    }

    @Override
    protected final void initViews() {
        usernameEdit = (LimitedEditText) findViewById(R.id.login_username_edit);
        usernameEdit.setLimit(0, this);
        passwordEdit = (LimitedEditText) findViewById(R.id.login_password_edit);
        passwordEdit.setLimit(0, this);
        
        TextView textLabel = (TextView) findViewById(R.id.login_forget_password_text);
        // Underlines the label through HTML markup so it reads as a link.
        textLabel.setText(Html.fromHtml("<u>忘记密码？</u>"));
        textLabel.setOnClickListener(this);
    }
    
    @Override
    public void onClick(View v) {
        super.onClick(v);
        
        switch (v.getId()) {
            // title bar action button
            case -2147483645 :
                // Login starts only after both fields pass validation.
                if (acceptView(null)) {
                    doLogin();
                }
                break;
                
            case R.id.login_forget_password_text :
                startActivity(new Intent(this, ForgetPasswordActivity.class));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageName = "登录";
        setContentView(R.layout.login_login);
    }
}

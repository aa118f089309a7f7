/*
 * Registration screen that collects an email, a username, a password and its confirmation in four
 * LimitedEditText fields, checks them, then starts a RegisterTask. initViews gives each field a
 * limit with this activity as its callback, so every size change re-runs onSizeChanged, which
 * enables the header's right button only while all four fields are non-blank. A click on the
 * register button validates every field through acceptView(null) and only then calls register.
 * registerCallback turns the task's outcome into a finished activity, a toast, or another attempt.
 */
package cn.zaltavo.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import cn.zaltavo.R;
import cn.zaltavo.activity.BaseActivity;
import cn.zaltavo.activity.misc.WebBrowserActivity;
import cn.zaltavo.callback.ClickDialogListener;
import cn.zaltavo.callback.ViewCallback;
import cn.zaltavo.custom.widget.LimitedEditText;
import cn.zaltavo.task.account.RegisterResult;
import cn.zaltavo.task.account.RegisterTask;
import cn.zaltavo.util.InputValidator;
import cn.zaltavo.util.ToastUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegistrationActivity extends BaseActivity implements ViewCallback, ClickDialogListener {

	/**
	 * Assigned in initViews; all four fields report their size changes back to onSizeChanged.
	 */
	private LimitedEditText emailEdit;
	private LimitedEditText usernameEdit;
	private LimitedEditText passwordEdit;
	private LimitedEditText passwordReviewEdit;

	@Override
	protected final void initHandler() {
		super.initHandler();
		clickHandler.showBackButton();
		clickHandler.setConfirmText("注册", false);
	}

	private void register() {
		// Fields go to the task trimmed, in the order email, username, password; the confirmation
		// is not sent because acceptView already required it to equal the password.
		RegisterTask task = new RegisterTask(this, this);
		task.execute(emailEdit.getText().toString().trim(), usernameEdit
				.getText().toString().trim(), passwordEdit.getText().toString()
				.trim());
	}

	/**
	 * OK hands RESULT_OK with an empty Intent back to the caller and closes the screen, the two
	 * EXIST cases keep the form open with a toast, and RETRY resubmits by re-reading the current
	 * field contents.
	 */
	private void registerCallback(RegisterResult registerResult) {
		switch (registerResult) {
		case OK: // Registration is ok
			RegistrationResult registrationResult = RegistrationResult.REGISTRATION_SUCCESS;
			switch (registrationResult) {
			case REGISTRATION_SUCCESS: // Return ok data to the caller
				setResult(Activity.RESULT_OK, new Intent());
				finish();
				break;
			}
			break;
		case EXIST_EMAIL:
			ToastUtil.showLongMessage(this, "该邮箱已被注册，请更换其他邮箱");
			break;
		case EXIST_NAME:
			ToastUtil.showLongMessage(this, "该用户名已被注册，请更换其他用户名");
			break;
		case RETRY: // Can I have another chance?
			register();
			break;
		default:
			break;
		}
	}

	@Override
	public final void onSizeChanged(int current, int limit) {
		// The button is on only when no field is blank, e.g. email and username filled but
		// password empty leaves it disabled.
		clickHandler.rightButton.setEnabled(!(InputValidator.isBlank(emailEdit.getText())
				|| InputValidator.isBlank(usernameEdit.getText())
				|| InputValidator.isBlank(passwordEdit.getText()) || InputValidator
					.isBlank(passwordReviewEdit.getText())));
	}

	@Override
	public final boolean acceptView(View v) {
		// With v null every field is checked in the order email, username, password, confirmation;
		// with a field passed only that field is checked. The first failure shows its toast and
		// returns false, and true means every check that ran passed.
		if (v == null || v == emailEdit) {
			if (InputValidator.isBlank(emailEdit.getText())) {
				ToastUtil.showLongMessage(this, "邮箱地址不能为空");
				return false;
			} else if (!InputValidator.isEmail(emailEdit.getText())) {
				ToastUtil.showLongMessage(this, "邮箱地址不合法");
				return false;
			}
		}
		if (v == null || v == usernameEdit) {
			if (InputValidator.isBlank(usernameEdit.getText())) {
				ToastUtil.showLongMessage(this, "用户名不能为空");
				return false;
			} else {
				String username = usernameEdit.getText().toString().trim();
				Pattern pattern = Pattern.compile("^["
						+ "a-zA-Z0-9\\u4e00-\\u9fa5" + "]+$");
				Matcher matcher = pattern.matcher(username);
				if (!matcher.find()) {
					ToastUtil.showLongMessage(this, "用户名只允许为中文、英文及数字");
					return false;
				}
			}
		}
		if (v == null || v == passwordEdit) {
			if (InputValidator.isBlank(passwordEdit.getText())) {
				ToastUtil.showLongMessage(this, "密码不能为空");
				return false;
			} else if (!InputValidator.isLengthAtLeast(passwordEdit.getText(),
					6)) {
				ToastUtil.showLongMessage(this, "密码不能少于6位");
				return false;
			} else if (!InputValidator.isBlank(passwordReviewEdit.getText())
					&& !passwordEdit.getText().toString().trim()
							.equals(passwordReviewEdit.getText().toString().trim())) {
				ToastUtil.showLongMessage(this, "密码和确认密码不相同");
				return false;
			}
		}
		if (v == null || v == passwordReviewEdit) {
			if (InputValidator.isBlank(passwordReviewEdit.getText())) {
				ToastUtil.showLongMessage(this, "确认密码不能为空");
				return false;
			} else if (!InputValidator.isLengthAtLeast(
					passwordReviewEdit.getText(),
					6)) {
				ToastUtil.showLongMessage(this, "确认密码不能少于6位");
				return false;
			} else if (!InputValidator.isBlank(passwordEdit.getText())
					&& !passwordReviewEdit.getText().toString().trim()
							.equals(passwordEdit.getText().toString().trim())) {
				ToastUtil.showLongMessage(this, "确认密码和密码不相同");
				return false;
			}
		}
		return true;
	}

	@Override
	protected final void initViews() {
		// Each setLimit call registers this activity as the field's size callback, which drives
		// onSizeChanged.
		emailEdit = (LimitedEditText) findViewById(R.id.registration_email_edit);
		emailEdit.setLimit(0, this);
		usernameEdit = (LimitedEditText) findViewById(R.id.registration_username_edit);
		usernameEdit.setLimit(10, this);
		usernameEdit.setChineseWidth(1);
		passwordEdit = (LimitedEditText) findViewById(R.id.registration_password_edit);
		passwordEdit.setLimit(12, this);
		passwordEdit.setChineseWidth(1);
		passwordReviewEdit = (LimitedEditText) findViewById(R.id.registration_password_review_edit);
		passwordReviewEdit.setLimit(12, this);
		passwordReviewEdit.setChineseWidth(1);
		TextView agreementText = (TextView) findViewById(R.id.registration_agreement);
		// Html.fromHtml renders the agreement line underlined; its clicks reach onClick through
		// this listener.
		agreementText.setText(Html.fromHtml("<u>同意圈圈猫用户协议并确认注册</u>"));
		agreementText.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case -2147483645: // register button
			// Passing null validates all four fields before anything is sent.
			if (acceptView(null)) {
				register();
			}
			break;
		case R.id.registration_agreement:
			// Opens the agreement page in WebBrowserActivity, passing the address as URL and the
			// heading as TITLE.
			Intent intent = new Intent(this, WebBrowserActivity.class);
			intent.putExtra("URL",
					"http://www.app.example/mobile/agreement.action");
			intent.putExtra("TITLE", "注册协议");
			startActivity(intent);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pageName = "注册";
		setContentView(R.layout.login_registration);
	}
}

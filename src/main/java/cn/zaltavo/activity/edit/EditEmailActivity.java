/*
 * Lets the user change the account email. The current address comes in as the "EMAIL" extra and
 * prefills the field. Confirm checks the format before handing the new address to ChangeEmailTask.
 * On OK a toast is shown and the screen closes, RETRY resends the stored address, and BIND or
 * IN_USE only show a message. The confirm button is enabled only while the field is non-empty.
 */
package cn.zaltavo.activity.edit;

import android.os.Bundle;
import android.view.View;

import cn.zaltavo.R;
import cn.zaltavo.activity.BaseActivity;
import cn.zaltavo.callback.ViewCallback;
import cn.zaltavo.custom.widget.LimitedEditText;
import cn.zaltavo.task.account.AccountBindOutcome;
import cn.zaltavo.task.account.ChangeEmailTask;
import cn.zaltavo.util.InputValidator;
import cn.zaltavo.util.ToastUtil;

public class EditEmailActivity extends BaseActivity implements ViewCallback {
	
	private String email;
	/**
	 * Address captured once validation passed; RETRY resends this value even if the field has
	 * changed since.
	 */
	private String newEmail;
	
	private LimitedEditText emailEdit;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		email = this.getIntent().getStringExtra("EMAIL");
		pageName = "修改邮箱";
		this.setContentView(R.layout.edit_email);
	}

	private void changeEmailCallback(AccountBindOutcome outcome) {
		switch (outcome) {
		case OK:
			ToastUtil.showShortToast(this, "发送邮件成功");
			finish();
			break;
		case RETRY:
			submitEmail();
			break;
		case BIND:
			ToastUtil.showLongMessage(this, "该邮箱已绑定，不能修改");
			break;
		case IN_USE:
			ToastUtil.showLongMessage(this, "邮箱正在使用中");
			break;
		}
	}


	private void submitEmail() {
		new ChangeEmailTask(this, this).execute(newEmail);
	}

	
	@Override
	protected final void initHandler() {
		clickHandler.setTitle("修改邮箱");
		clickHandler.showBackButton();
		clickHandler.setConfirmText("确定");
	}

	@Override
	public final void onSizeChanged(int aCurrentLength, int aMaxLength) {
		clickHandler.rightButton.setEnabled(aCurrentLength != 0);
	}

	@Override
	public final boolean acceptView(View aView) {
		boolean accept = true;
		if (!InputValidator.isEmail(emailEdit.getText())) {
			ToastUtil.showLongMessage(this, "邮箱格式不正确");
			accept = false;
		}
		return accept;
	}

	@Override
	protected final void initViews() {
		emailEdit = (LimitedEditText)this.findViewById(R.id.edit_email_email_edit);
		// Registers this activity as the length listener so onSizeChanged can toggle the confirm
		// button.
		emailEdit.setLimit(0, this);
	}

	@Override
	protected final void initData() {
		emailEdit.setText(email);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case -2147483645: //点击确定按钮
			// Null is passed as the view so the email-format check runs and shows its toast on
			// failure.
			if (acceptView(null)) {
				newEmail = emailEdit.getText().toString();
				submitEmail();
			}
			break;
		}
	}
}

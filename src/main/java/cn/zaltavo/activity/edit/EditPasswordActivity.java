/*
 * Changes the account password in two steps. Confirm first checks that the new and repeated
 * passwords match and pass a 6 to 12 width check. It then shows a dialog warning that every device
 * will need to log in again. Only that dialog's positive button sends the old and new passwords to
 * ChangePasswordTask. On OK the activity sets RESULT_OK and finishes; NOT_MATCH reports a wrong
 * old password and RETRY does nothing.
 */
package cn.zaltavo.activity.edit;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import cn.zaltavo.R;
import cn.zaltavo.activity.BaseActivity;
import cn.zaltavo.callback.ViewCallback;
import cn.zaltavo.custom.dialog.DialogHelper;
import cn.zaltavo.custom.widget.LimitedEditText;
import cn.zaltavo.task.account.ChangePasswordTask;
import cn.zaltavo.task.account.CodeMatchResult;
import cn.zaltavo.util.InputValidator;
import cn.zaltavo.util.ToastUtil;

public class EditPasswordActivity extends BaseActivity implements ViewCallback {
	
	/**
	 * Kept so the dialog click handler can tell this dialog from any other dialog routed to the
	 * same onClick.
	 */
	private AlertDialog confirmDialog;
	
	private LimitedEditText oldPasswordEdit;
	private LimitedEditText newPasswordEdit;
	private LimitedEditText confirmPasswordEdit;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pageName = "修改密码";
		this.setContentView(R.layout.edit_password);
	}

	private void changePasswordCallback(CodeMatchResult outcome) {
		switch (outcome) {
		case OK:
			ToastUtil.showShortToast(this, "修改密码成功");
			setResult(RESULT_OK);
			this.finish();
			break;
		case RETRY:
			break;
		case NOT_MATCH:
			ToastUtil.showLongMessage(this, "原密码不正确");
			break;
		}
	}

	@Override
	protected final void initHandler() {
		clickHandler.setTitle("修改密码");
		clickHandler.showBackButton();
		clickHandler.setConfirmText("确定");
	}

	@Override
	public final void onSizeChanged(int aCurrentLength, int aMaxLength) {
		// Disabled only when both the new and repeated fields are blank; one filled field is
		// enough to enable confirm, and the old-password field plays no part.
		if (InputValidator.isBlank(newPasswordEdit.getText()) && InputValidator.isBlank(confirmPasswordEdit.getText())) {
			clickHandler.rightButton.setEnabled(false);
		} else {
			clickHandler.rightButton.setEnabled(true);
		}
	}

	@Override
	public final boolean acceptView(View aView) {
		boolean accept = true;
		// Null from confirm, or either new-password field, triggers the checks; any other view,
		// such as the old-password field, is accepted as is.
		if (aView == null || aView == newPasswordEdit || aView == confirmPasswordEdit) {
			// Mismatch is tested first, so mismatched inputs only ever show the mismatch message,
			// never the length one.
			if (!newPasswordEdit.getText().toString().equals(confirmPasswordEdit.getText().toString())) {
				ToastUtil.showLongMessage(this, "两次输入密码不一致");
				accept = false;
			} else if (!InputValidator.isWidthInRange(newPasswordEdit.getText(), 6, 12, newPasswordEdit.getChineseWidth())) {
				ToastUtil.showLongMessage(this, "密码长度应该在6到12个字符之间");
				accept = false;
			} else {
				accept = true;
			}
		}
		return accept;
	}

	@Override
	protected final void initViews() {
		oldPasswordEdit = (LimitedEditText)this.findViewById(R.id.edit_password_old_password_edit);
		oldPasswordEdit.setLimit(0, this);
		// Each password field gets Chinese width 1 and this activity as its length listener.
		oldPasswordEdit.setChineseWidth(1);
		newPasswordEdit = (LimitedEditText)this.findViewById(R.id.edit_password_new_password_edit);
		newPasswordEdit.setLimit(0, this);
		newPasswordEdit.setChineseWidth(1);
		confirmPasswordEdit = (LimitedEditText)this.findViewById(R.id.edit_password_confirm_password_edit);
		confirmPasswordEdit.setLimit(0, this);
		confirmPasswordEdit.setChineseWidth(1);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		super.onClick(dialog, which);
		// The task runs only for the positive button of the dialog created by the confirm click.
		if (dialog == confirmDialog && which == DialogInterface.BUTTON_POSITIVE) {
			String oldPassword = oldPasswordEdit.getText().toString();
			String newPassword = newPasswordEdit.getText().toString();
			new ChangePasswordTask(this, this).execute(oldPassword, newPassword);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case -2147483645: //点击确定按钮
			if (acceptView(null)) {
				confirmDialog = DialogHelper.showConfirmDialog(this, "提示", "修改密码成功后，所有设备上都将需要重新登录。是否继续修改？", this);
				confirmDialog.show();
			}
			break;
		}
	}
}

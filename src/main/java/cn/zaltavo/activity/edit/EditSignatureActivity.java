/*
 * Screen for editing the user's signature. onCreate takes the current signature from the
 * "SIGNATURE" extra, initViews caps the edit field at 30 characters with a live counter, and
 * initData fills the field in. The header confirm button copies the text into signatureText and
 * runs SetUserSignatureTask, whose outcome either closes the screen or resubmits.
 */
package cn.zaltavo.activity.edit;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.zaltavo.R;
import cn.zaltavo.activity.BaseActivity;
import cn.zaltavo.callback.ViewCallback;
import cn.zaltavo.custom.widget.LimitedEditText;
import cn.zaltavo.task.user.SetUserSignatureTask;
import cn.zaltavo.task.user.SignatureTaskOutcome;

public class EditSignatureActivity extends BaseActivity implements ViewCallback {

	/**
	 * Must be set in onCreate before initData runs, since initData copies it into the edit field.
	 */
	private String signature;
	private LimitedEditText editText;
	private TextView counterText;
	private String signatureText;

	@Override
	protected final void initHandler() {
		clickHandler.setTitle("签名");
		clickHandler.setBackText("我的资料");
		clickHandler.setConfirmText("确定");
	}

	@Override
	public final void onSizeChanged(int current, int max) {
		// Receives the new length and the limit; for example, 12 characters of 30 shows "12/30".
		counterText.setText(new StringBuilder().append(current).append("/").append(max).toString());
	}

	@Override
	public final boolean acceptView(View view) {
		// No validation is done, so an empty signature is submitted as is.
		return true;
	}

	@Override
	protected final void initViews() {
		editText = (LimitedEditText) findViewById(R.id.edit_profile_field_field_edit);
		editText.setLimit(30, this);
		counterText = (TextView) findViewById(R.id.edit_profile_field_counter_text);
		counterText.setText("0/30");
	}

	@Override
	protected final void initData() {
		super.initData();
		editText.setText(signature);
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		// header right button
		case -2147483645:
			// Kept in a field so that a RETRY outcome resends this same text even if the field has
			// changed since.
			signatureText = editText.getText().toString();
			submitSignature();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		signature = getIntent().getStringExtra("SIGNATURE");
		pageName = "签名";
		setContentView(R.layout.edit_profile_field);
	}

	private void submitSignature() {
		new SetUserSignatureTask(this, this).execute(signatureText);
	}

	private void setUserSignatureCallback(SignatureTaskOutcome outcome) {
		// Only OK and RETRY are handled; any other outcome leaves the screen open with no message.
		switch (outcome) {
		case OK:
			finish();
			break;
		case RETRY:
			submitSignature();
			break;
		}
	}
}

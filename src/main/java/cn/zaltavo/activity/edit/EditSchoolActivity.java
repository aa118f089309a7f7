/*
 * Edits the user's school in one text field capped at 20 characters, prefilled from the "SCHOOL"
 * intent extra. On the handled click id the text is stored in schoolText and sent with
 * SetUserSchoolTask. The outcome callback finishes on OK and resends the stored text on RETRY,
 * ignoring other outcomes.
 */
package cn.zaltavo.activity.edit;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.zaltavo.R;
import cn.zaltavo.activity.BaseActivity;
import cn.zaltavo.callback.ViewCallback;
import cn.zaltavo.custom.widget.LimitedEditText;
import cn.zaltavo.task.user.SchoolTaskOutcome;
import cn.zaltavo.task.user.SetUserSchoolTask;

public class EditSchoolActivity extends BaseActivity implements ViewCallback {
	private LimitedEditText fieldEdit;
	private TextView counterText;

	private String initialSchool;

	private String schoolText;

	@Override
	protected final void initHandler() {
		clickHandler.setTitle("学校");
		clickHandler.setBackText("我的资料");
		clickHandler.setConfirmText("确定");
	}

	@Override
	public final void onSizeChanged(int size, int limit) {
		// For example, 12 characters against the cap of 20 shows "12/20".
		counterText.setText(size + "/" + limit);
	}

	@Override
	public final boolean acceptView(View view) {
		return true;
	}

	@Override
	protected final void initViews() {
		fieldEdit = (LimitedEditText) findViewById(R.id.edit_profile_field_field_edit);
		fieldEdit.setLimit(20, this);
		counterText = (TextView) findViewById(R.id.edit_profile_field_counter_text);
		counterText.setText("0/20");
	}

	@Override
	protected final void initData() {
		super.initData();
		fieldEdit.setText(initialSchool);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {
		case -2147483645:
			// Kept in a field so that a RETRY resubmits exactly the text captured at this click,
			// not whatever the field holds later.
			schoolText = fieldEdit.getText().toString();
			submitSchool();
			break;
		}
	}

	private void submitSchool() {
		new SetUserSchoolTask(this, this).execute(schoolText);
	}

	private void setUserSchoolCallback(SchoolTaskOutcome outcome) {
		switch (outcome) {
		case OK:
			finish();
			break;
		case RETRY:
			submitSchool();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Null when the caller sends no extra; initData then passes null to setText, which leaves
		// the field empty.
		initialSchool = getIntent().getStringExtra("SCHOOL");

		pageName = "学校";

		setContentView(R.layout.edit_profile_field);
	}
}

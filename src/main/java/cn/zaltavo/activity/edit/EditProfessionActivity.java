/*
 * Edits the user's profession in a single text field capped at 20 characters, prefilled from the
 * "PROFESSION" intent extra. When the handled click id arrives, the text is wrapped in a
 * TextHolder and sent with SetUserProfessionTask. Its outcome callback closes the screen on OK or
 * resends the same holder on RETRY.
 */
package cn.zaltavo.activity.edit;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.zaltavo.R;
import cn.zaltavo.activity.BaseActivity;
import cn.zaltavo.callback.ViewCallback;
import cn.zaltavo.common.datatype.TextHolder;
import cn.zaltavo.custom.widget.LimitedEditText;
import cn.zaltavo.task.user.ProfessionTaskOutcome;
import cn.zaltavo.task.user.SetUserProfessionTask;

public class EditProfessionActivity extends BaseActivity implements ViewCallback {
	private LimitedEditText fieldEdit;
	private TextView counterText;

	private String initialProfession;

	private TextHolder professionData;

	@Override
	protected final void initHandler() {
		clickHandler.setTitle("职业");
		clickHandler.setBackText("我的资料");
		clickHandler.setConfirmText("确定");
	}

	@Override
	public final void onSizeChanged(int size, int limit) {
		// Shows the live count against the cap; for example, 7 characters with a limit of 20 reads
		// "7/20".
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
		// Matches the limit passed to setLimit above, so the counter reads correctly before any
		// size change is reported.
		counterText.setText("0/20");
	}

	@Override
	protected final void initData() {
		super.initData();
		// Depends on fieldEdit already being bound in initViews. initialProfession is null when
		// the caller sent no extra, which EditProfileActivity does when the profile has no
		// profession.
		fieldEdit.setText(initialProfession);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {
		case -2147483645:
			// Each click builds a fresh holder, and a RETRY outcome resubmits this same holder
			// rather than re-reading the field.
			professionData = new TextHolder();
			professionData.text = fieldEdit.getText().toString();
			submitProfession();
			break;
		}
	}

	private void submitProfession() {
		new SetUserProfessionTask(this, this).execute(professionData);
	}

	private void setUserProfessionCallback(ProfessionTaskOutcome outcome) {
		// Outcomes other than OK and RETRY leave the screen open with nothing resent.
		switch (outcome) {
		case OK:
			finish();
			break;
		case RETRY:
			submitProfession();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initialProfession = getIntent().getStringExtra("PROFESSION");

		pageName = "职业";

		setContentView(R.layout.edit_profile_field);
	}
}

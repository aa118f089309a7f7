/*
 * Lets the user edit a list of ability tags. Existing tags arrive as the "ABILITY" string-array
 * extra and are shown in a TagView. New tags are added from a text field, and a tapped tag is
 * moved back into the field for editing. Confirm copies the current tags into a field and hands
 * them to SetUserAbilityTask. The outcome handler finishes on OK and resubmits the same tags on
 * RETRY. The add button is enabled only while the field holds non-blank text.
 */
package cn.zaltavo.activity.edit;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.zaltavo.R;
import cn.zaltavo.activity.BaseActivity;
import cn.zaltavo.callback.ClickListener;
import cn.zaltavo.callback.ViewCallback;
import cn.zaltavo.custom.widget.LimitedEditText;
import cn.zaltavo.custom.widget.TagView;
import cn.zaltavo.task.user.SaveTaskOutcome;
import cn.zaltavo.task.user.SetUserAbilityTask;
import cn.zaltavo.util.InputValidator;
import cn.zaltavo.util.ToastUtil;
import cn.zaltavo.util.ViewUtil;

public class EditAbilityActivity extends BaseActivity implements ViewCallback, ClickListener {
	
	private String[] abilities;

	/**
	 * Snapshot of the tags taken at confirm time; a RETRY resubmits this array, not whatever the
	 * TagView holds by then.
	 */
	private String[] tags;
	
	private LimitedEditText fieldEdit;
	
	private Button addButton;
	
	private TagView tagView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		abilities = this.getIntent().getStringArrayExtra("ABILITY");
		pageName = "技能";
		this.setContentView(R.layout.edit_profile_fields);
	}
	
	private void submitAbility() {
		// The array is wrapped as the single element of a String[][] so the varargs execute
		// receives the whole tag list as one parameter instead of spreading it.
		new SetUserAbilityTask(this, this).execute(new String[][] { tags });
	}
	
	private void setUserAbilityCallback(SaveTaskOutcome outcome) {
		switch (outcome) {
		case OK:
			finish();
			break;
		case RETRY:
			submitAbility();
			break;
		}
	}
	
	@Override
	protected final void initHandler() {
		clickHandler.setTitle("技能");
		clickHandler.setBackText("我的资料");
		clickHandler.setConfirmText("确定");
	}

	@Override
	public final void onSizeChanged(int aCurrentLength, int aMaxLength) {
		addButton.setEnabled(!InputValidator.isBlank(fieldEdit.getText()));
	}

	@Override
	public final boolean acceptView(View aView) {
		return true;
	}

	@Override
	protected final void initViews() {
		fieldEdit = (LimitedEditText)this.findViewById(R.id.edit_profile_fields_field_edit);
		// Passes 10 as the limit and registers this activity as the listener, so every length
		// change reaches onSizeChanged and updates the add button.
		fieldEdit.setLimit(10, this);
		addButton = (Button) ViewUtil.findAndBindClick(this, R.id.edit_profile_fields_add_button, this);
		tagView = (TagView)this.findViewById(R.id.edit_profile_fields_fields_flow_layout);
		tagView.setOnTagClickListener(this);
	}

	@Override
	protected final void initData() {
		super.initData();
		tagView.setTags(abilities);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.edit_profile_fields_add_button:
			// Adding stops exactly at 10 tags; at that count a toast saying at most 10 tags are
			// allowed is shown instead.
			if (tagView.getTags().length != 10) {
				tagView.addTag(fieldEdit.getText().toString());
				fieldEdit.setText(null);
			} else {
				ToastUtil.showLongMessage(this, "您最多添加10个标签");
			}
			break;
		case -2147483391: //编辑标签
			// Removing the tapped tag and copying its text into the field lets the user change it
			// and add it again.
			tagView.removeTag((TextView) v);
			fieldEdit.setText(((TextView) v).getText());
			break;
		case -2147483645: //点击确定按钮
			tags = tagView.getTags();
			submitAbility();
			break;
		}
	}
}

/*
 * Lets the user edit a list of hobby tags. The "HOBBY" string-array extra is loaded into a
 * TagView. Tags are added from a text field, and tapping a tag puts it back into the field.
 * Confirm snapshots the tags and sends them to SetUserHobbyTask, whose outcome either closes the
 * screen on OK or resubmits the same snapshot on RETRY. The add button is enabled only while the
 * field is not blank.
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
import cn.zaltavo.task.user.SetUserHobbyTask;
import cn.zaltavo.task.user.UpdateTaskOutcome;
import cn.zaltavo.util.InputValidator;
import cn.zaltavo.util.ToastUtil;
import cn.zaltavo.util.ViewUtil;

public class EditHobbyActivity extends BaseActivity implements ViewCallback, ClickListener {
	
	private String[] hobbies;

	/**
	 * Tags copied at confirm; RETRY sends this copy, not the current TagView contents.
	 */
	private String[] tags;
	
	private LimitedEditText hobbyEdit;
	
	private Button addButton;
	
	private TagView tagView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hobbies = this.getIntent().getStringArrayExtra("HOBBY");
		pageName = "爱好";
		this.setContentView(R.layout.edit_profile_fields);
	}
	
	private void submitHobby() {
		// Wrapping the array in a String[][] makes the varargs execute treat the whole list as one
		// argument.
		new SetUserHobbyTask(this, this).execute(new String[][] { tags });
	}
	
	private void setUserHobbyCallback(UpdateTaskOutcome outcome) {
		switch (outcome) {
		case OK:
			finish();
			break;
		case RETRY:
			submitHobby();
			break;
		}
	}
	
	@Override
	protected final void initHandler() {
		clickHandler.setTitle("爱好");
		clickHandler.setBackText("我的资料");
		clickHandler.setConfirmText("确定");
	}

	@Override
	public final void onSizeChanged(int aCurrentLength, int aMaxLength) {
		addButton.setEnabled(!InputValidator.isBlank(hobbyEdit.getText()));
	}

	@Override
	public final boolean acceptView(View aView) {
		return true;
	}

	@Override
	protected final void initViews() {
		hobbyEdit = (LimitedEditText)this.findViewById(R.id.edit_profile_fields_field_edit);
		// Limit of 10 with this activity as listener, so typing drives onSizeChanged and the add
		// button.
		hobbyEdit.setLimit(10, this);
		addButton = (Button) ViewUtil.findAndBindClick(this, R.id.edit_profile_fields_add_button, this);
		tagView = (TagView)this.findViewById(R.id.edit_profile_fields_fields_flow_layout);
		tagView.setOnTagClickListener(this);
	}

	@Override
	protected final void initData() {
		super.initData();
		tagView.setTags(hobbies);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.edit_profile_fields_add_button:
			// At exactly 10 tags adding is refused with a toast saying at most 10 tags are
			// allowed.
			if (tagView.getTags().length != 10) {
				tagView.addTag(hobbyEdit.getText().toString());
				hobbyEdit.setText(null);
			} else {
				ToastUtil.showLongMessage(this, "您最多添加10个标签");
			}
			break;
		case -2147483391: //编辑标签
			// The tapped tag is taken out of the list and its text placed in the field, so it can
			// be edited and re-added.
			tagView.removeTag((TextView) v);
			hobbyEdit.setText(((TextView) v).getText());
			break;
		case -2147483645: //点击确定按钮
			tags = tagView.getTags();
			submitHobby();
			break;
		}
	}
}

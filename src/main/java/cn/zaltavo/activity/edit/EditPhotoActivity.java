/*
 * Edits either a new photo from a file path (the "PHOTO" extra) or an existing one (the
 * "PHOTO_ITEM" parcelable), with a description and a permission spinner. For a path, confirm
 * decodes the file and runs UploadPhotoTask. For an item, confirm sends the photo id, description
 * and permission to ModifyPhotoTask. Spinner position and permit value map as 2 minus each other
 * in both directions. OK from either task closes the screen through onBack, and an upload RETRY
 * uploads again.
 */
package cn.zaltavo.activity.edit;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import cn.zaltavo.R;
import cn.zaltavo.activity.BaseActivity;
import cn.zaltavo.callback.ViewCallback;
import cn.zaltavo.common.datatype.PhotoPermit;
import cn.zaltavo.common.datatype.PhotoType;
import cn.zaltavo.custom.widget.LimitedEditText;
import cn.zaltavo.middle.photo.bean.PhotoItemBean;
import cn.zaltavo.task.photo.ModifyPhotoAction;
import cn.zaltavo.task.photo.ModifyPhotoTask;
import cn.zaltavo.task.photo.UploadPhotoAction;
import cn.zaltavo.task.photo.UploadPhotoTask;
import cn.zaltavo.util.PhotoLoader;

public class EditPhotoActivity extends BaseActivity implements ViewCallback {
	
	/**
	 * Local file of a new photo; when non-null, initData shows it and confirm uploads it.
	 */
	private String photoPath;
	
	/**
	 * Existing photo to modify; when non-null, confirm sends an update, and if the path is also
	 * set both tasks run.
	 */
	private PhotoItemBean photoItem;
	
	private ImageView photoView;
	
	private LimitedEditText descriptionEdit;
	
	private TextView counterView;
	
	private Spinner permissionSpinner;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		photoPath = this.getIntent().getStringExtra("PHOTO");
		photoItem = this.getIntent().getParcelableExtra("PHOTO_ITEM");
		pageName = "相片";
		this.setContentView(R.layout.edit_photo);
	}
	
	private void onBack(HeaderBackAction action) {
		switch (action) {
		case BACK:
			finish();
			break;
		}
	}
	
	private void uploadPhoto() {
		// Position 0 becomes permit value 2, 1 becomes 1 and 2 becomes 0; the file is decoded here
		// each time, so a RETRY reads it from disk again.
		new UploadPhotoTask(this, this).execute(descriptionEdit.getText().toString(), 
				PhotoPermit.fromValue(2 - permissionSpinner.getSelectedItemPosition()), BitmapFactory.decodeFile(photoPath));
	}
	
	private void modifyPhotoCallback(ModifyPhotoAction outcome) {
		switch (outcome) {
		case OK:
			onBack(HeaderBackAction.BACK);
			break;
		}
	}
	
	private void uploadPhotoCallback(UploadPhotoAction outcome) {
		switch (outcome) {
		case OK:
			onBack(HeaderBackAction.BACK);
			break;
		case RETRY:
			uploadPhoto();
			break;
		}
	}

	@Override
	protected final void initHandler() {
		clickHandler.setTitle("相片");
		clickHandler.showBackButton();
		clickHandler.setConfirmText("确定");
	}

	@Override
	public final void onSizeChanged(int aCurrentLength, int aMaxLength) {
		// Shows length over limit, e.g. "37/100" after 37 characters with the limit of 100 set in
		// initViews.
		counterView.setText(aCurrentLength+"/"+aMaxLength);
	}

	@Override
	public final boolean acceptView(View aView) {
		return true;
	}

	@Override
	protected final void initViews() {
		photoView = (ImageView)this.findViewById(R.id.edit_photo_photo_image);
		descriptionEdit = (LimitedEditText)this.findViewById(R.id.edit_photo_description_edit);
		descriptionEdit.setLimit(100, this);
		permissionSpinner = (Spinner)this.findViewById(R.id.edit_photo_permission_spinner);
		counterView = (TextView)this.findViewById(R.id.edit_photo_text_counter_text);
		// Starts at "0/100" because no size change has been reported yet.
		counterView.setText("0/100");
	}

	@Override
	protected final void initData() {
		super.initData();
		if (photoPath != null) {
			helper.a(photoView).a(BitmapFactory.decodeFile(photoPath));
		}
		if (photoItem != null) {
			// Loads the remote photo and prefills the description and spinner; a permit value of 2
			// selects position 0, the inverse of the mapping used when sending.
			PhotoLoader.loadPhoto(helper.a(photoView), PhotoType.PHOTO, photoItem.getPhotoUrl(), true);
			descriptionEdit.setText(photoItem.getDescription());
			permissionSpinner.setSelection(2 - photoItem.getPermit().value);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case -2147483645: //点击确定按钮
			if (photoPath != null) {
				uploadPhoto();
			}
			// This is a separate if rather than else, so when both extras are present the upload
			// and the modify both start.
			if (photoItem != null) {
				new ModifyPhotoTask(this, this).execute(photoItem.getPhotoId(), descriptionEdit.getText().toString(), 
						PhotoPermit.fromValue(2 - permissionSpinner.getSelectedItemPosition()));
			}
			break;
		}
	}
}

/*
 * Shows the signed-in user's profile, reloaded with GetUserDetailTask on every resume, and lets
 * the user change avatar, sex, relationship status, birthday and gallery photos in place, or open
 * the single-field editors for signature, hometown, school, profession, hobbies and abilities.
 * Each change is held in a pending field (sexData, relationshipData, birthday, selectedPhoto) and
 * sent by a task. The matching callback clears that field and reloads the profile on OK, or
 * resends the same value on RETRY. pickingAvatar is set before a photo-source popup opens and read
 * later in onImagePicked, which decides whether the picked image becomes the avatar or goes to the
 * photo editor.
 */
package cn.zaltavo.activity.edit;

import ui.popup.menu.ActionPopupMenu;
import ui.popup.menu.PopupItemClickListener;
import ui.popup.menu.PopupMenuItem;
import ui.popup.menu.PopupMenuListener;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zaltavo.R;
import cn.zaltavo.activity.PhotoPickActivity;
import cn.zaltavo.activity.PhotoSource;
import cn.zaltavo.callback.CompositeListener;
import cn.zaltavo.callback.ListItemClickListener;
import cn.zaltavo.common.datatype.Gender;
import cn.zaltavo.common.datatype.MaritalStatus;
import cn.zaltavo.common.datatype.PhotoType;
import cn.zaltavo.common.datatype.TextHolder;
import cn.zaltavo.custom.dialog.DialogHelper;
import cn.zaltavo.custom.widget.TagView;
import cn.zaltavo.middle.nearby.bean.NearbyPhoto;
import cn.zaltavo.middle.photo.bean.PhotoItemBean;
import cn.zaltavo.photo.adapter.PhotoGridAdapter;
import cn.zaltavo.task.photo.DeletePhotoAction;
import cn.zaltavo.task.photo.DeletePhotoTask;
import cn.zaltavo.task.user.DeleteTaskOutcome;
import cn.zaltavo.task.user.GetUserDetailTask;
import cn.zaltavo.task.user.PhotoTaskOutcome;
import cn.zaltavo.task.user.RelationshipTaskOutcome;
import cn.zaltavo.task.user.SetUserBirthdayTask;
import cn.zaltavo.task.user.SetUserPhotoTask;
import cn.zaltavo.task.user.SetUserRelationshipTask;
import cn.zaltavo.task.user.SetUserSexTask;
import cn.zaltavo.task.user.SexTaskOutcome;
import cn.zaltavo.task.user.UploadPhotoTaskOutcome;
import cn.zaltavo.task.user.UploadUserPhotoTask;
import cn.zaltavo.task.user.UserTaskOutcome;
import cn.zaltavo.util.InputValidator;
import cn.zaltavo.util.PhotoLoader;
import cn.zaltavo.util.ToastUtil;
import cn.zaltavo.util.ViewUtil;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class EditProfileActivity extends PhotoPickActivity implements
		DatePickerDialog.OnDateSetListener, ListItemClickListener, CompositeListener {
	private ImageView photoImage;
	private TextView signatureText;
	private TextView sexText;
	private TextView relationshipText;
	private TextView ageText;
	private GridView photoGrid;
	private PhotoGridAdapter photoAdapter;
	private TextView hometownText;
	private TextView schoolText;
	private TextView professionText;
	private TagView hobbyTags;
	private TagView abilityTags;

	private AlertDialog sexDialog;
	private AlertDialog relationshipDialog;
	private ActionPopupMenu photoSourcePopup;
	private ActionPopupMenu photoActionPopup;
	private ActionPopupMenu addPhotoPopup;

	/**
	 * Path of the last picked image, kept so onActivityResult can delete the file once the photo
	 * editor returns.
	 */
	private String photoPath;
	/**
	 * True after tapping the avatar row and false after tapping the add-photo grid cell. Both open
	 * the same camera/album choices, so this flag is the only thing that tells onImagePicked which
	 * flow is running.
	 */
	private boolean pickingAvatar;

	/**
	 * Grid photo that the action popup operates on; submitPhoto and deletePhoto dereference it, so
	 * it must be set before either runs.
	 */
	private PhotoItemBean selectedPhoto;
	/**
	 * Null until the first SELF load finishes; the row click handlers and onItemClick dereference
	 * it.
	 */
	private NearbyPhoto userDetail;
	private Gender sexData;
	private MaritalStatus relationshipData;
	private Date birthday;

	@Override
	protected final void initHandler() {
		super.initHandler();
		clickHandler.hideView(R.id.header_left);
		clickHandler.setRightView(R.id.header_right);
	}

	@Override
	public final void onPopupItemSelected(ActionPopupMenu source, int cmd) {
		// The cmd values are the ids given to PopupMenuItem when each popup was built: 1 camera
		// and 2 album for the source menus; 1 edit, 2 set as avatar and 3 delete for the photo
		// action menu.
		if (source == photoSourcePopup || source == addPhotoPopup) {
			switch (cmd) {
			case 1:
				launchPhotoSource(PhotoSource.CAMERA);
				break;
			case 2:
				launchPhotoSource(PhotoSource.ALBUM);
				break;
			}
		} else if (source == photoActionPopup)
			switch (cmd) {
			case 1:
				startActivity(new Intent(EditProfileActivity.this,
						EditPhotoActivity.class).putExtra("PHOTO_ITEM",
						selectedPhoto));
				// The photo has already been placed in the intent, so the selection can be dropped
				// right away.
				selectedPhoto = null;
				break;
			case 2:
				submitPhoto();
				break;
			case 3:
				deletePhoto();
				break;
			}
	}

	@Override
	protected final void onImagePicked(String photoPath) {
		this.photoPath = photoPath;
		if (pickingAvatar) {
			// Avatar flow: the file is decoded to a bitmap and uploaded directly, with no editing
			// step.
			new UploadUserPhotoTask(EditProfileActivity.this,
					EditProfileActivity.this)
					.execute(BitmapFactory.decodeFile(this.photoPath));
		} else {
			// Gallery flow: opens the photo editor with request code 1, so the temporary file can
			// be removed when it returns.
			startActivityForResult(new Intent(EditProfileActivity.this,
					EditPhotoActivity.class).putExtra("PHOTO", this.photoPath),
					1);
		}
	}

	@Override
	protected final void initViews() {
		ViewUtil.findAndBindClick(this, R.id.edit_profile_photo_layout, this);
		photoImage = (ImageView) findViewById(R.id.edit_profile_photo_image);

		ViewUtil.findAndBindClick(this, R.id.edit_profile_signature_layout, this);
		signatureText = (TextView) findViewById(R.id.edit_profile_signature_text);

		ViewUtil.findAndBindClick(this, R.id.edit_profile_sex_layout, this);
		sexText = (TextView) findViewById(R.id.edit_profile_sex_text);

		ViewUtil.findAndBindClick(this, R.id.edit_profile_relationship_layout, this);
		relationshipText = (TextView) findViewById(R.id.edit_profile_relationship_text);

		ViewUtil.findAndBindClick(this, R.id.edit_profile_age_layout, this);
		ageText = (TextView) findViewById(R.id.edit_profile_age_text);

		photoGrid = (GridView) findViewById(R.id.edit_profile_photo_grid);
		photoGrid.setAdapter(photoAdapter = new PhotoGridAdapter(this,
				PhotoType.PHOTO));
		photoGrid.setOnItemClickListener(this);

		ViewUtil.findAndBindClick(this, R.id.edit_profile_hometown_layout, this);
		hometownText = (TextView) findViewById(R.id.edit_profile_hometown_text);

		ViewUtil.findAndBindClick(this, R.id.edit_profile_school_layout, this);
		schoolText = (TextView) findViewById(R.id.edit_profile_school_text);

		ViewUtil.findAndBindClick(this, R.id.edit_profile_profession_layout, this);
		professionText = (TextView) findViewById(R.id.edit_profile_profession_text);

		ViewUtil.findAndBindClick(this, R.id.edit_profile_hobby_layout, this);
		hobbyTags = (TagView) findViewById(R.id.edit_profile_hobby_flow_layout);

		ViewUtil.findAndBindClick(this, R.id.edit_profile_ability_layout, this);
		abilityTags = (TagView) findViewById(R.id.edit_profile_ability_flow_layout);
	}

	@Override
	public final void clearSelectedPhoto() {
		selectedPhoto = null;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			// Runs for any result code, so the picked file is deleted whether the editor saved or
			// was cancelled.
			new File(photoPath).delete();
			break;
		}
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		super.onClick(dialog, which);
		if (dialog == sexDialog) {
			// Values of 0 and above are list indexes, and negative values are button constants.
			// The index goes straight to fromValue, so the label order must follow the enum
			// values. Confirming with no pending choice keeps the current value.
			if (which >= 0) {
				sexData = Gender.fromValue(which);
			} else if (which == AlertDialog.BUTTON_POSITIVE && sexData != null) {
				submitSex();
			} else if (which == AlertDialog.BUTTON_NEGATIVE) {
				sexData = null;
			}
		} else if (dialog == relationshipDialog) {
			if (which >= 0) {
				relationshipData = MaritalStatus.fromValue(which);
			} else if (which == AlertDialog.BUTTON_POSITIVE && relationshipData != null) {
				submitRelationship();
			} else if (which == AlertDialog.BUTTON_NEGATIVE) {
				relationshipData = null;
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.edit_profile_photo_layout:
			pickingAvatar = true;
			photoSourcePopup = new ActionPopupMenu(this);
			photoSourcePopup.addItem(new PopupMenuItem(1, "相机", ViewUtil
					.getDrawableById(R.drawable.popup_camera)));
			photoSourcePopup.addItem(new PopupMenuItem(2, "相册", ViewUtil
					.getDrawableById(R.drawable.popup_album)));
			photoSourcePopup.setListener((PopupMenuListener) this);
			photoSourcePopup.show(v);
			break;
		case R.id.edit_profile_signature_layout:
			startActivity(new Intent(this, EditSignatureActivity.class)
					.putExtra("SIGNATURE", userDetail.signature));
			break;
		case R.id.edit_profile_sex_layout:
			sexDialog = DialogHelper.showSingleChoiceDialog(this, "请选择性别",
					new String[] { "男", "女" }, userDetail.sex.value, this);
			sexDialog.show();
			break;
		case R.id.edit_profile_relationship_layout:
			relationshipDialog = DialogHelper.showSingleChoiceDialog(this,
					"请选择状态", new String[] { "保密", "单身", "恋爱", "已婚" },
					userDetail.relationship != null ? userDetail.relationship.value
							: (relationshipData = MaritalStatus.SECRET).value,
					this);
			relationshipDialog.show();
			break;
		case R.id.edit_profile_age_layout: {
			// Defaults to today when no birthday is stored. Calendar months are zero-based like
			// the picker's, so they are passed through unchanged.
			Calendar c = Calendar.getInstance();
			if (userDetail.birthday != null) {
				c.setTime(userDetail.birthday);
			}
			new DatePickerDialog(this, this, c.get(Calendar.YEAR),
					c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
			break;
		}
		case R.id.edit_profile_hometown_layout:
			startActivity(new Intent(this, EditHometownActivity.class));
			break;
		case R.id.edit_profile_school_layout:
			startActivity(new Intent(this, EditSchoolActivity.class).putExtra(
					"SCHOOL", userDetail.school));
			break;
		case R.id.edit_profile_profession_layout: {
			Intent intent = new Intent(this, EditProfessionActivity.class);
			if (userDetail.profession != null) {
				intent.putExtra("PROFESSION", userDetail.profession.text);
			}
			startActivity(intent);
			break;
		}
		case R.id.edit_profile_hobby_layout:
			startActivity(new Intent(this, EditHobbyActivity.class).putExtra(
					"HOBBY", userDetail.hobbies));
			break;
		case R.id.edit_profile_ability_layout:
			startActivity(new Intent(this, EditAbilityActivity.class)
					.putExtra("ABILITY", userDetail.abilities));
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		pageName = "编辑";

		setContentView(R.layout.edit_profile);
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		// GregorianCalendar also counts months from zero; picking 5 March 1990 arrives as (1990,
		// 2, 5) and becomes midnight of that day.
		birthday = new GregorianCalendar(year, monthOfYear, dayOfMonth)
				.getTime();
		submitBirthday();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (parent == photoGrid) {
			// The adapter lists one cell per photo, then an add cell only when there are fewer
			// than 8 photos. With 3 photos, positions 0 to 2 are photos and position 3 is the add
			// cell.
			if (position != userDetail.photoItems.length) {
				selectedPhoto = userDetail.photoItems[position];
				photoActionPopup = new ActionPopupMenu(this);
				photoActionPopup.addItem(new PopupMenuItem(1, "编辑", ViewUtil
						.getDrawableById(R.drawable.popup_edit)));
				photoActionPopup.addItem(new PopupMenuItem(2, "头像", ViewUtil
						.getDrawableById(R.drawable.popup_photo)));
				photoActionPopup.addItem(new PopupMenuItem(3, "删除", ViewUtil
						.getDrawableById(R.drawable.popup_delete)));
				photoActionPopup.setListener((PopupMenuListener) this);
				photoActionPopup.setItemClickListener((PopupItemClickListener) this);
				photoActionPopup.show(view);
			} else {
				// the trailing grid cell adds a gallery photo, not the avatar
				pickingAvatar = false;
				addPhotoPopup = new ActionPopupMenu(this);
				addPhotoPopup = new ActionPopupMenu(this);
				addPhotoPopup.addItem(new PopupMenuItem(1, "相机", ViewUtil
						.getDrawableById(R.drawable.popup_camera)));
				addPhotoPopup.addItem(new PopupMenuItem(2, "相册", ViewUtil
						.getDrawableById(R.drawable.popup_album)));
				addPhotoPopup.setListener((PopupMenuListener) this);
				addPhotoPopup.show(view);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloading on every resume picks up changes saved in the child editor activities when the
		// user returns here.
		loadUserDetail();
	}

	private void handleAction(RefreshAction action) {
		// REFRESH is the only action handled; it reloads the whole profile.
		switch (action) {
		case REFRESH:
			loadUserDetail();
			break;
		}
	}

	private void getUserDetailCallback(UserTaskOutcome outcome) {
		// Forwards outcomes that carry no profile, with a null detail.
		getUserDetailCallback(outcome, null);
	}

	private void getUserDetailCallback(UserTaskOutcome outcome,
			NearbyPhoto userDetail) {
		switch (outcome) {
		case SELF:
			this.userDetail = userDetail;

			// The header title shows userDetail.photoId.
			clickHandler.setTitle(this.userDetail.photoId);

			PhotoLoader.loadUserPhoto(helper.a(photoImage), this.userDetail.userId);

			signatureText.setText(this.userDetail.signature);
			sexText.setText(this.userDetail.sex.label);
			MaritalStatus relationship = this.userDetail.relationship;
			if (relationship != null) {
				relationshipText.setText(relationship.label);
			}
			// An age of -1 clears the text; any other age is shown with the 岁 suffix.
			ageText.setText(this.userDetail.age == -1 ? null
					: (this.userDetail.age + "岁"));

			PhotoItemBean[] photos = this.userDetail.photoItems;
			// Clearing first keeps the grid in step with photoItems, which onItemClick indexes by
			// position.
			photoAdapter.clear();
			for (PhotoItemBean i : photos) {
				photoAdapter.add(i.getPhotoUrl());
			}
			// The add cell is appended only below 8 photos, matching the check in onItemClick.
			if (photos.length < 8) {
				photoAdapter.add(R.drawable.state_button_photo_add);
			}

			String hometown = this.userDetail.hometown;
			// A blank hometown, school or profession is shown as "(无)" instead of an empty row.
			hometownText.setText(InputValidator.isBlank(hometown) ? "(无)"
					: hometown);
			String school = this.userDetail.school;
			schoolText.setText(InputValidator.isBlank(school) ? "(无)" : school);
			TextHolder profession = this.userDetail.profession;
			String professionName = profession != null ? profession.text : null;
			professionText
					.setText(InputValidator.isBlank(professionName) ? "(无)"
							: professionName);

			hobbyTags.setTags(this.userDetail.hobbies);
			abilityTags.setTags(this.userDetail.abilities);
			break;
		// RETRY reloads again; any other outcome leaves the views as they were.
		case RETRY:
			loadUserDetail();
			break;
		}
	}

	private void loadUserDetail() {
		new GetUserDetailTask(this, this).execute((String) null);
	}

	private void deletePhotoCallback(DeletePhotoAction outcome) {
		switch (outcome) {
		case OK:
			// The deleted photo no longer exists, so the selection is dropped before the grid
			// reloads.
			selectedPhoto = null;
			ToastUtil.showShortToast(this, "删除成功");
			handleAction(RefreshAction.REFRESH);
			break;
		case RETRY:
			// Resends the delete for the same selectedPhoto, which is still set.
			deletePhoto();
			break;
		}
	}

	private void submitSex() {
		new SetUserSexTask(this, this).execute(sexData);
	}

	private void submitRelationship() {
		new SetUserRelationshipTask(this, this).execute(relationshipData);
	}

	private void setUserSexCallback(SexTaskOutcome outcome) {
		switch (outcome) {
		case OK:
			// Clearing the pending value means a later confirm press without a new list choice
			// sends nothing, because the dialog handler checks sexData for null.
			sexData = null;
			handleAction(RefreshAction.REFRESH);
			break;
		case RETRY:
			submitSex();
			break;
		}
	}

	private void uploadUserPhotoCallback(UploadPhotoTaskOutcome outcome) {
		switch (outcome) {
		// Only OK is handled; there is no resend on other outcomes.
		case OK:
			handleAction(RefreshAction.REFRESH);
			break;
		}
	}

	private void setUserRelationshipCallback(RelationshipTaskOutcome outcome) {
		switch (outcome) {
		case OK:
			// Cleared for the same reason as sexData, so the next dialog starts with no pending
			// choice.
			relationshipData = null;
			handleAction(RefreshAction.REFRESH);
			break;
		case RETRY:
			submitRelationship();
			break;
		}
	}

	private void deletePhoto() {
		new DeletePhotoTask(this, this).execute(selectedPhoto.getPhotoId());
	}

	private void setUserBirthdayCallback(DeleteTaskOutcome outcome) {
		switch (outcome) {
		case OK:
			// The pending date is kept until OK so that RETRY can resend it.
			birthday = null;
			handleAction(RefreshAction.REFRESH);
			break;
		case RETRY:
			submitBirthday();
			break;
		}
	}

	private void setUserPhotoCallback(PhotoTaskOutcome outcome) {
		switch (outcome) {
		case OK:
			// The avatar has been set, so the selection is dropped; the reload then refreshes the
			// avatar image and the grid.
			selectedPhoto = null;
			ToastUtil.showShortToast(this, "设置头像成功");
			handleAction(RefreshAction.REFRESH);
			break;
		case RETRY:
			submitPhoto();
			break;
		}
	}

	private void submitBirthday() {
		new SetUserBirthdayTask(this, this).execute(birthday);
	}

	private void submitPhoto() {
		new SetUserPhotoTask(this, this).execute(selectedPhoto.getPhotoId());
	}
}

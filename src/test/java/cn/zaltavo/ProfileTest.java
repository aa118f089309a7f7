/*
 * Robolectric tests for viewing profiles, the coin rules page, editing the own profile, and
 * managing photos, all run against the stub backend. Screens that must be revisited are kept as
 * `ActivityController`s. `back()` replays the lifecycle of returning to a screen, which lets it
 * show data changed elsewhere. `nextScreen()` waits for a started intent and builds the activity
 * from it. `pickImage()` answers the album and crop requests in turn. `choose()` drives whichever
 * list dialog is showing. Edits are checked twice: in the backend's stored user and in the
 * profile's rendered text.
 */
package cn.zaltavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import cn.zaltavo.activity.edit.EditAbilityActivity;
import cn.zaltavo.activity.edit.EditHobbyActivity;
import cn.zaltavo.activity.edit.EditHometownActivity;
import cn.zaltavo.activity.edit.EditPhotoActivity;
import cn.zaltavo.activity.edit.EditProfessionActivity;
import cn.zaltavo.activity.edit.EditProfileActivity;
import cn.zaltavo.activity.edit.EditSchoolActivity;
import cn.zaltavo.activity.edit.EditSignatureActivity;
import cn.zaltavo.activity.misc.WebBrowserActivity;
import cn.zaltavo.common.config.AppConfig;
import cn.zaltavo.fragmentactivity.main.MainActivity;
import cn.zaltavo.fragmentactivity.user.UserProfileActivity;
import cn.zaltavo.profile.UserProfileFragment;

import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.droid4you.util.cropimage.CropImage;

import java.io.File;
import java.io.FileOutputStream;
import java.util.GregorianCalendar;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Backend;

/** Viewing profiles, the coin rules page, editing the profile and its photos. */
public class ProfileTest extends AppTest {

	/**
	 * Passed to `click` in place of a view id to confirm a child edit screen.
	 */
	private static final int CONFIRM = Integer.MIN_VALUE + 3;

	/** MainActivity started on its profile tab (圈圈窝). */
	private static ActivityController<MainActivity> profileTab() {
		// The controller is returned, not the activity, so `back()` can later cycle it.
		return Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
				.putExtra("EXTRA_TAG", UserProfileFragment.class.getSimpleName())).setup();
	}

	/** Like next(), but keeps the controller so the screen can be returned to later. */
	private static <T extends Activity> ActivityController<T> nextScreen(Class<T> type) {
		Intent[] started = new Intent[1];
		// Unlike `MessageTest.started()`, this returns at the first match; intents already drained
		// before it are lost. Intents without a component are skipped.
		idleUntil(type.getSimpleName(), () -> {
			Intent intent;
			while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null)
				if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName()))
					return (started[0] = intent) != null;
			return false;
		});
		// The activity is built and set up from the exact intent the app started, extras included.
		return Robolectric.buildActivity(type, started[0]).setup();
	}

	/** The user comes back to a screen after a child screen closed. */
	private static void back(ActivityController<?> screen) {
		// These are the lifecycle calls a stopped activity receives when it returns to the
		// foreground.
		screen.pause().stop().restart().start().resume();
	}

	/** Opens a child edit screen by a row, types into its field and confirms; waits for it to close. */
	private static void editField(Activity parent, int row, Class<? extends Activity> type, int field, String text) {
		parent.findViewById(row).performClick();
		Activity child = nextScreen(type).get();
		type(child, field, text);
		click(child, CONFIRM);
		// The child finishing shows that the confirm was accepted and the value saved.
		idleUntil(type.getSimpleName() + " closed", child::isFinishing);
	}

	/** Picks an image from the album through the popup and the crop screen, as PhotoPickActivity asks. */
	private static void pickImage(Activity activity) throws Exception {
		// Item 1 of the photo popup is the album; item 0 is the camera, as the camera test uses.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		// A real 200×100 PNG file is written so the crop screen has an image it can load.
		File file = File.createTempFile("pick", ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		ShadowActivity shadow = shadowOf(activity);
		// The first request, the album pick, is answered with the file's URI; handling it starts
		// the crop request read next, so the order matters.
		shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(file)));
		Intent crop = shadow.getNextStartedActivityForResult().intent;
		CropImage cropped = Robolectric.buildActivity(CropImage.class, crop).setup().get();
		// The crop screen's own result code and intent are passed back to the requesting screen
		// unchanged.
		shadow.receiveResult(crop, shadowOf(cropped).getResultCode(), shadowOf(cropped).getResultIntent());
	}

	/** Picks an item (none: -1) of the showing choice dialog and confirms (a reload's progress dialog may show after it). */
	private static void choose(int item) {
		AlertDialog[] shown = new AlertDialog[1];
		// Of all shown dialogs, the last one still showing that is an `AlertDialog` with a list
		// view is taken; progress dialogs are skipped this way.
		idleUntil("choice dialog", () -> (shown[0] = (AlertDialog) ShadowDialog.getShownDialogs().stream()
				.filter(d -> d.isShowing() && d instanceof AlertDialog && ((AlertDialog) d).getListView() != null)
				.reduce((a, b) -> b).orElse(null)) != null);
		AlertDialog dialog = shown[0];
		// With -1 no item is clicked, so only the current selection is confirmed.
		if (item >= 0) shadowOf(dialog).clickOnItem(item);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	private static String screen(Activity activity) {
		// All text in the window, used for "contains" checks.
		return text(activity.getWindow().getDecorView());
	}

	@Test
	public void viewsOwnProfileCoinRulesAndAnotherUsersByFriendState() throws Exception {
		String otherName = newName();
		String other = register(otherName);
		// The token is read before the second registration replaces it in the cache.
		String otherToken = (String) AppConfig.cache.get("token");
		// The other user gets a signature, which his profile must then show.
		server.call("post_user_extras", otherToken, new JSONObject("{\"bits\":256,\"extras\":[{\"signature\":\"hello there\"}]}"));
		String myName = newName();
		String me = register(myName);

		MainActivity main = profileTab().get();
		idleUntil("own profile", () -> screen(main).contains(myName));
		// The gift button text only appears on another user's profile.
		assertFalse(screen(main).contains("赠送礼物"));
		main.findViewById(R.id.user_profile_money_button).performClick();
		WebBrowserActivity web = next(WebBrowserActivity.class);
		WebView webView = (WebView) web.findViewById(R.id.relation_my_gold_coin_web_view);
		assertEquals("http://www.app.example/mobile/quanbi.action?strId=" + me, shadowOf(webView).getLastLoadedUrl());

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserProfileActivity.class).putExtra("USER_ID", other);
		ActivityController<UserProfileActivity> profileScreen = Robolectric.buildActivity(UserProfileActivity.class, intent).setup();
		UserProfileActivity profile = profileScreen.get();
		idleUntil("other profile", () -> screen(profile).contains(otherName));
		String shown = screen(profile);
		assertTrue(shown, shown.contains("hello there") && shown.contains("加为好友") && shown.contains("赠送礼物"));
		assertFalse(shown.contains("删除好友"));
		// Without a photo of his own he shows the placeholder, and no error.
		ImageView photo = (ImageView) profile.findViewById(R.id.user_profile_photo_image);
		idleUntil("placeholder photo", () -> photo.getDrawable() instanceof BitmapDrawable);
		// A missing photo must not raise an error dialog.
		assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
		// Viewing another profile records an access from viewer to viewed on the server.
		idleUntil("access stored", () -> server.accesses().values().stream().anyMatch(a -> me.equals(a.userId) && other.equals(a.target)));

		// The buttons follow the friend state: a request sent, then accepted.
		String myToken = (String) AppConfig.cache.get("token");
		server.call("put_friend", myToken, new JSONObject().put("id", other));
		// The profile only reflects the server-side friend change after a return to the screen.
		back(profileScreen);
		idleUntil("waiting", () -> screen(profile).contains("等待同意") && !screen(profile).contains("加为好友"));
		// Once the other user has sent his own request to `me` as well, the profile shows the
		// friend-only buttons.
		server.call("put_friend", otherToken, new JSONObject().put("id", me));
		back(profileScreen);
		idleUntil("friends", () -> screen(profile).contains("发送私信") && screen(profile).contains("删除好友"));
	}

	@Test
	public void editsTheProfileAndTheProfileShowsIt() throws Exception {
		String myName = newName();
		String me = register(myName);
		ActivityController<MainActivity> mainScreen = profileTab();
		MainActivity main = mainScreen.get();
		idleUntil("own profile", () -> screen(main).contains(myName));
		click(main, 2); // 编辑
		ActivityController<EditProfileActivity> editScreen = nextScreen(EditProfileActivity.class);
		EditProfileActivity edit = editScreen.get();
		idleUntil("edit screen", () -> screen(edit).contains(myName));

		click(edit, R.id.edit_profile_sex_layout);
		// Item 1 stores sex 1, which the profile later shows with the female icon.
		choose(1);
		idleUntil("sex", () -> server.users().get(me).sex == 1);
		click(edit, R.id.edit_profile_sex_layout);
		// Nothing is clicked, so the selection stays at 1 and no further change is expected.
		choose(-1); // confirming the current choice changes nothing
		click(edit, R.id.edit_profile_relationship_layout);
		choose(2);
		idleUntil("relationship", () -> server.users().get(me).relationship == 2);
		click(edit, R.id.edit_profile_age_layout);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getShownDialogs().stream()
				.filter(d -> d instanceof DatePickerDialog).reduce((a, b) -> b).get();
		// Months are zero-based, so this is March 15, matching the calendar built the same way
		// below.
		picker.updateDate(1990, 2, 15);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idleUntil("birthday", () -> server.users().get(me).birthday != null);
		assertEquals(new GregorianCalendar(1990, 2, 15).getTime(), server.users().get(me).birthday);

		editField(edit, R.id.edit_profile_signature_layout, EditSignatureActivity.class, R.id.edit_profile_field_field_edit, "gone fishing");
		editField(edit, R.id.edit_profile_school_layout, EditSchoolActivity.class, R.id.edit_profile_field_field_edit, "North School");
		editField(edit, R.id.edit_profile_profession_layout, EditProfessionActivity.class, R.id.edit_profile_field_field_edit, "baker");
		click(edit, R.id.edit_profile_ability_layout);
		EditAbilityActivity ability = nextScreen(EditAbilityActivity.class).get();
		type(ability, R.id.edit_profile_fields_field_edit, "juggling");
		// The typed tag only counts once added, before confirming.
		click(ability, R.id.edit_profile_fields_add_button);
		click(ability, CONFIRM);
		idleUntil("abilities", ability::isFinishing);

		// Hobbies: ten tags at most.
		click(edit, R.id.edit_profile_hobby_layout);
		EditHobbyActivity hobby = nextScreen(EditHobbyActivity.class).get();
		// Eleven tags are tried (i = 0 to 10); the eleventh is refused with a toast, so ten are
		// stored.
		for (int i = 0; i <= 10; i++) {
			type(hobby, R.id.edit_profile_fields_field_edit, "hobby" + i);
			click(hobby, R.id.edit_profile_fields_add_button);
		}
		awaitToast("您最多添加10个标签");
		click(hobby, CONFIRM);
		idleUntil("hobbies", () -> server.users().get(me).hobby.length == 10);

		// Hometown: refused until a point is marked on the map.
		click(edit, R.id.edit_profile_hometown_layout);
		EditHometownActivity hometown = nextScreen(EditHometownActivity.class).get();
		// Confirming before a map point is marked is refused with a toast.
		click(hometown, CONFIRM);
		awaitToast("请在地图上标注家乡");
		// Coordinates are in millionths of a degree: 31230400 / 1e6 = 31.2304, and 121473700 / 1e6
		// = 121.4737, as the profile text shows below.
		hometown.onMapClick(new GeoPoint(31230400, 121473700)); // a tap on the map
		click(hometown, CONFIRM);
		idleUntil("hometown", () -> server.users().get(me).hometown != null);
		assertEquals(31.2304, server.users().get(me).hometown[0], 1e-4);

		click(edit, R.id.edit_profile_photo_layout);
		pickImage(edit);
		idleUntil("avatar", () -> server.users().get(me).avatar != null);

		// The edit screen and then the profile must each be resumed to reload the edits.
		back(editScreen);
		idleUntil("edit screen shows the edits", () -> screen(edit).contains("gone fishing"));
		back(mainScreen);
		idleUntil("profile shows the edits", () -> screen(main).contains("gone fishing"));
		String shown = screen(main);
		for (String value : new String[] {"恋爱", "North School", "baker", "juggling", "hobby9", "31.2304,121.4737", "岁"})
			assertTrue(value + " in " + shown, shown.contains(value));
		ImageView avatar = (ImageView) main.findViewById(R.id.user_profile_photo_image);
		idleUntil("avatar shown", () -> avatar.getDrawable() instanceof BitmapDrawable);
		ImageView sex = (ImageView) main.findViewById(R.id.user_profile_sex_image);
		assertEquals(View.VISIBLE, sex.getVisibility());
		// Sex 1 from above is shown with the female drawable.
		assertEquals(R.drawable.sex_female, shadowOf(sex.getDrawable()).getCreatedFromResId());
	}

	/** The camera's shot goes on to the crop screen, though the edit screen was recreated while the camera was open. */
	@Test
	public void cameraShotAfterTheScreenWasRecreated() throws Exception {
		register(newName());
		ActivityController<EditProfileActivity> editScreen = Robolectric.buildActivity(EditProfileActivity.class).setup();
		click(editScreen.get(), R.id.edit_profile_photo_layout);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent camera = shadowOf(editScreen.get()).getNextStartedActivityForResult().intent;
		Uri shot = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// Recreating the screen while the camera is open replaces the activity, so the result goes
		// to a new instance.
		editScreen.recreate();
		// The camera result carries no data; the image is only at the output URI.
		shadowOf(editScreen.get()).receiveResult(camera, Activity.RESULT_OK, null);
		Intent crop = shadowOf(editScreen.get()).getNextStartedActivityForResult().intent;
		// The crop gets the path chosen before recreation, so that path must survive it.
		assertEquals(shot.getPath(), crop.getStringExtra("image-path"));
	}

	@Test
	public void addsEditsSetsAsAvatarAndDeletesAPhoto() throws Exception {
		String me = register(newName());
		ActivityController<EditProfileActivity> editScreen = Robolectric.buildActivity(EditProfileActivity.class).setup();
		EditProfileActivity edit = editScreen.get();
		GridView grid = (GridView) edit.findViewById(R.id.edit_profile_photo_grid);
		// A grid with only one cell holds just the add cell.
		idleUntil("add cell", () -> grid.getAdapter().getCount() == 1);
		// Position 0 is the add cell while there are no photos; once a photo exists it is that
		// photo.
		grid.performItemClick(null, 0, 0);
		pickImage(edit);
		EditPhotoActivity add = nextScreen(EditPhotoActivity.class).get();
		// Typed at the cursor, as the keyboard does.
		EditText description = (EditText) add.findViewById(R.id.edit_photo_description_edit);
		// 101 'a' characters, one over the 100-character limit, are inserted at the cursor to
		// trigger the warning.
		description.getText().insert(0, new String(new char[101]).replace('\0', 'a'));
		awaitToast("输入字数超过100字，请返回修改。");
		// Typing replaces the over-long text with a valid description.
		type(add, R.id.edit_photo_description_edit, "at the lake");
		((Spinner) add.findViewById(R.id.edit_photo_permission_spinner)).setSelection(1);
		click(add, CONFIRM);
		idleUntil("uploaded", add::isFinishing);
		// The backend keeps this object, so later changes to the photo can be read from it
		// directly.
		Backend.Photo photo = server.photos().values().stream().filter(p -> me.equals(p.userId)).findFirst().get();
		assertEquals("at the lake", photo.description);
		assertEquals(1, photo.permit);

		back(editScreen);
		idleUntil("photo shown", () -> grid.getAdapter().getCount() == 2);
		grid.performItemClick(null, 0, 0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // 编辑
		EditPhotoActivity modify = nextScreen(EditPhotoActivity.class).get();
		assertEquals("at the lake", ((TextView) modify.findViewById(R.id.edit_photo_description_edit)).getText().toString());
		type(modify, R.id.edit_photo_description_edit, "by the lake");
		click(modify, CONFIRM);
		idleUntil("modified", () -> "by the lake".equals(photo.description));

		grid.performItemClick(null, 0, 0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // 头像
		awaitToast("设置头像成功");
		// Setting a photo as avatar stores that photo's image as the user's avatar.
		assertEquals(photo.image, server.users().get(me).avatar);

		grid.performItemClick(null, 0, 0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2); // 删除
		awaitToast("删除成功");
		assertTrue(photo.deleted);
		// After deletion only the add cell is left.
		idleUntil("photo gone", () -> grid.getAdapter().getCount() == 1);
	}
}

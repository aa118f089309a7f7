/*
 * Drives the friend, blacklist, circle and badge screens in Robolectric against the test server.
 * Helpers set up state directly through server.call under a user's token, such as befriending or
 * creating circles. A test then opens a screen, waits with idleUntil for its asynchronous load,
 * taps views, and checks both the UI and the server's records. Because register logs the app in as
 * the last user registered, each test registers the user it acts as last. Screens started by a tap
 * are taken with next or nextScreen from the application's queue of started activities.
 */
package cn.zaltavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import cn.zaltavo.activity.setting.SettingActivity;
import cn.zaltavo.activity.user.badges.BadgeListActivity;
import cn.zaltavo.activity.user.circle.CircleNamingActivity;
import cn.zaltavo.activity.user.circle.CircleSummaryActivity;
import cn.zaltavo.activity.user.circle.CircleTargetActivity;
import cn.zaltavo.activity.user.friend.AddFriendActivity;
import cn.zaltavo.activity.user.user.UserListActivity;
import cn.zaltavo.common.config.AppConfig;
import cn.zaltavo.fragmentactivity.main.MainActivity;
import cn.zaltavo.fragmentactivity.user.UserProfileActivity;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.Backend;

/** Friends, blacklist, circles and badges, from the profile screens. */
public class FriendCircleTest extends AppTest {

	/** Registers a user and returns {id, token}; the app is logged in as the last one registered. */
	private static String[] user(String name) throws Exception {
		// The token is read from AppConfig.cache right after register, so it is this user's; the
		// next register replaces it in the cache.
		String id = register(name);
		return new String[] { id, (String) AppConfig.cache.get("token") };
	}

	/**
	 * The request goes out under a's token and the answer under b's, in that order, with action 1
	 * on the answer.
	 */
	private static void befriend(String[] a, String[] b) throws Exception {
		server.call("put_friend", a[1], new JSONObject().put("id", b[0]));
		server.call("post_friend", b[1], new JSONObject().put("id", a[0]).put("action", 1));
	}

	/**
	 * Every circle made here has the same centre, 31.2 and 121.4, and radius 800; type is stored
	 * as the circle's type, which the summary spinner's position later mirrors.
	 */
	private static void circle(String[] owner, String name, int type) throws Exception {
		server.call("put_circle", owner[1], new JSONObject().put("name", name).put("type", type).put("radius", 800)
				.put("center", new JSONObject().put("latitude", 31.2).put("longitude", 121.4)));
	}

	/** Like next(Type), keeping the controller for the screen's later pause and resume. */
	private static <T extends Activity> ActivityController<T> nextScreen(Class<T> type) {
		// Takes the queued intents in order, skipping other activities, until one targets the
		// type; if the queue runs out first, the null intent throws a NullPointerException.
		// setup() then runs create, start and resume.
		Intent intent;
		do intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		while (!intent.getComponent().getClassName().equals(type.getName()));
		return Robolectric.buildActivity(type, intent).setup();
	}

	/**
	 * Returns the first server circle with that owner and name, or null; circles flagged deleted
	 * are still found, which changeTypeThenDeleteACircle relies on to read the flag.
	 */
	private static Backend.Circle circleNamed(String[] owner, String name) {
		for (Backend.Circle c : server.circles().values())
			if (c.userId.equals(owner[0]) && c.name.equals(name)) return c;
		return null;
	}

	/** The title shown in the screen's header. */
	private static String title(Activity activity) {
		// Reads the whole parent of header_left, so the result can hold more than the title and
		// callers test it with contains.
		return text((View) activity.findViewById(R.id.header_left).getParent());
	}

	/** The own profile, as the 圈圈窝 tab shows it, once its counters have loaded. */
	private static MainActivity ownProfile() {
		// The EXTRA_TAG extra opens MainActivity on UserProfileFragment; a non-empty name text is
		// taken as the sign that the profile, and so its counters, has loaded.
		MainActivity main = launch(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
				.putExtra("EXTRA_TAG", "UserProfileFragment"));
		idleUntil("own profile", () -> text(main.findViewById(R.id.user_profile_name_text)).length() > 0);
		return main;
	}

	/** Another user's profile, once its header menu is built. */
	private static UserProfileActivity profileOf(String userId) {
		UserProfileActivity profile = launch(UserProfileActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				UserProfileActivity.class).putExtra("USER_ID", userId));
		// The view with id Integer.MIN_VALUE + 4 is present only once the header menu is built, so
		// its presence marks the profile as ready.
		idleUntil("profile menu", () -> profile.findViewById(Integer.MIN_VALUE + 4) != null);
		return profile;
	}

	/** Picks an item of the profile's header menu. */
	private static void menu(Activity activity, String item) {
		// Only the menu's first item is checked and clicked, so item must be what the menu lists
		// first; the assertion fails at once if it offers something else.
		click(activity, Integer.MIN_VALUE + 4);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(item, dialog.getListView().getAdapter().getItem(0).toString());
		shadowOf(dialog).clickOnItem(0);
	}

	private static String label(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Builds each row's view from the adapter with no convert view and joins their texts one row
	 * per line, so a check can search all rows at once.
	 */
	private static String rows(ListView list) {
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			out.append(text(list.getAdapter().getView(i, null, list))).append('\n');
		return out.toString();
	}

	@Test
	public void friendListAndSearch() throws Exception {
		String friendName = newName(), otherName = newName();
		String[] friend = user(friendName);
		user(otherName);
		String[] me = user(newName());
		befriend(me, friend);
		MainActivity main = ownProfile();
		// The counter reads 1: the second user was registered but never befriended.
		assertEquals("1", label(main, R.id.user_profile_friend_button));
		click(main, R.id.user_profile_friend_button);
		UserListActivity list = next(UserListActivity.class);
		ListView rows = (ListView) list.findViewById(R.id.user_list_list_list);
		idleUntil("friend row", () -> rows(rows).contains(friendName));
		// Equal indexOf and lastIndexOf means 共同圈子 appears at most once across all rows; both are
		// -1 if it never appears.
		assertEquals(rows(rows).indexOf("共同圈子"), rows(rows).lastIndexOf("共同圈子")); // labelled once
		// Only friends are listed, so the unfriended user is absent until searched for.
		assertFalse(rows(rows).contains(otherName));
		shadowOf(rows).performItemClick(0);
		UserProfileActivity profile = next(UserProfileActivity.class);
		idleUntil("friend's profile", () -> friendName.equals(label(profile, R.id.user_profile_name_text)));
		// The name is padded with spaces, and the search still has to find that user.
		type(list, R.id.user_list_search_edit, " " + otherName + " ");
		click(list, R.id.user_list_search_button);
		idleUntil("search row", () -> rows(rows).contains(otherName));
		// A name starting with nobody plus a fresh random part matches no user, which shows the
		// toast and empties the list.
		type(list, R.id.user_list_search_edit, "nobody" + newName());
		click(list, R.id.user_list_search_button);
		awaitToast("没有搜索到好友");
		assertEquals(0, rows.getAdapter().getCount());
	}

	@Test
	public void addFriendReachesTheOtherAccount() throws Exception {
		String[] other = user(newName());
		String[] me = user(newName());
		UserProfileActivity profile = profileOf(other[0]);
		// The bottom button with id 6 must read 加为好友 before it is tapped.
		assertTrue(text(profile.findViewById(6)).contains("加为好友"));
		click(profile, 6);
		AddFriendActivity add = next(AddFriendActivity.class);
		type(add, R.id.add_friend_content_edit, "你好，我们认识");
		click(add, Integer.MIN_VALUE + 3);
		awaitToast("请求发送成功，等待回复");
		assertTrue(add.isFinishing());
		// The request is checked from the receiving side: the other user's token fetches its
		// friend messages, which must hold both the sender's id and the typed text.
		JSONObject requests = server.call("get_message_friends", other[1], new JSONObject());
		assertTrue(requests.toString(), requests.toString().contains(me[0]) && requests.toString().contains("你好，我们认识"));
	}

	@Test
	public void deleteFriend() throws Exception {
		String[] friend = user(newName());
		String[] me = user(newName());
		befriend(me, friend);
		UserProfileActivity profile = profileOf(friend[0]);
		// View id 5 opens a confirmation; the dialog's positive button performs the deletion,
		// after which neither user lists the other.
		click(profile, 5);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		awaitToast("好友删除成功");
		assertFalse(server.users().get(me[0]).friends.contains(friend[0]));
		assertFalse(server.users().get(friend[0]).friends.contains(me[0]));
	}

	@Test
	public void blacklistAddViewRetryRemove() throws Exception {
		String otherName = newName();
		String[] other = user(otherName);
		String[] me = user(newName());
		UserProfileActivity profile = profileOf(other[0]);
		menu(profile, "加入黑名单");
		awaitToast("加入黑名单成功");
		assertTrue(server.users().get(me[0]).blacklist.contains(other[0]));
		View buttons = profile.findViewById(R.id.user_profile_bottom_buttons_custom);
		// Once the user is blacklisted the profile's bottom buttons are emptied; the wait polls
		// until their text is empty.
		idleUntil("no buttons for a blacklisted user", () -> text(buttons).isEmpty());
		// Settings → 黑名单; a first load that fails is retried from the error dialog.
		MainActivity main = ownProfile();
		click(main, Integer.MIN_VALUE + 5);
		SettingActivity settings = next(SettingActivity.class);
		// The settings are loaded first, so only the blacklist's load meets the expired token.
		idleUntil("settings", () -> label(settings, R.id.setting_email_account_text).contains("@"));
		// An invalid token makes the blacklist load fail, which brings up the error dialog whose
		// positive button reads 重试.
		AppConfig.cache.put("token", "expired");
		click(settings, R.id.setting_blacklist_layout);
		UserListActivity list = next(UserListActivity.class);
		idleUntil("error dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& "重试".equals(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).getText().toString()));
		// The real token is restored before 重试 is pressed, so the retried load succeeds and the
		// row appears.
		AppConfig.cache.put("token", me[1]);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ListView rows = (ListView) list.findViewById(R.id.user_list_list_list);
		idleUntil("blacklist row", () -> rows(rows).contains(otherName));
		// Back on the profile, the menu now offers the removal.
		profile = profileOf(other[0]);
		menu(profile, "移除黑名单");
		awaitToast("移出黑名单成功");
		assertFalse(server.users().get(me[0]).blacklist.contains(other[0]));
	}

	@Test
	public void viewMyCirclesAndAnotherUsers() throws Exception {
		String[] other = user(newName());
		// The other user's circle is created before this user registers, since circle() acts under
		// the token it is given; each user ends up with one circle.
		circle(other, "球场", 1);
		String[] me = user(newName());
		circle(me, "公司", 2);
		MainActivity main = ownProfile();
		// The counter shows only this user's own circle, not the other user's.
		assertEquals("1", label(main, R.id.user_profile_circle_button));
		click(main, R.id.user_profile_circle_button);
		CircleSummaryActivity mine = next(CircleSummaryActivity.class);
		View row = mine.findViewById(R.id.circle_summary_my_circle_1_layout);
		idleUntil("my circle", () -> text(row).contains("公司"));
		// The spinner's position equals the stored circle type, 2 here.
		assertEquals(2, ((Spinner) row.findViewById(R.id.circle_summary_my_circle_list_type_spinner)).getSelectedItemPosition());
		// With a single circle the second slot is INVISIBLE, not GONE.
		assertEquals(View.INVISIBLE, mine.findViewById(R.id.circle_summary_my_circle_2_layout).getVisibility());
		assertTrue(title(mine).contains("公司"));
		UserProfileActivity profile = profileOf(other[0]);
		click(profile, R.id.user_profile_circle_button);
		CircleSummaryActivity theirs = next(CircleSummaryActivity.class);
		View other1 = theirs.findViewById(R.id.circle_summary_others_circle_1_layout);
		// Another user's circle row is checked by its prefix, not by the circle's name.
		idleUntil("their circle", () -> text(other1).startsWith("工作 在 "));
		assertTrue(title(theirs).contains("TA的圈子"));
		assertEquals(View.GONE, theirs.findViewById(R.id.circle_summary_create_circle_button).getVisibility());
	}

	@Test
	public void createTheThirdCircle() throws Exception {
		// Two circles already exist, so the summary's button reads 继续创建 for a third.
		String[] me = user(newName());
		circle(me, "公司", 1);
		circle(me, "家", 3);
		MainActivity main = ownProfile();
		click(main, R.id.user_profile_circle_button);
		// The controller is kept so the summary can be paused while naming and target run, and
		// resumed after their results are delivered.
		ActivityController<CircleSummaryActivity> screen = nextScreen(CircleSummaryActivity.class);
		CircleSummaryActivity summary = screen.get();
		TextView create = (TextView) summary.findViewById(R.id.circle_summary_create_circle_button);
		idleUntil("继续创建", () -> "继续创建".equals(create.getText().toString()) && create.isEnabled());
		create.performClick();
		screen.pause();
		CircleNamingActivity naming = next(CircleNamingActivity.class);
		// A name of only spaces is refused like an empty one.
		type(naming, R.id.circle_naming_name_edit, "  ");
		click(naming, Integer.MIN_VALUE + 3);
		awaitToast("圈子名称不能为空");
		type(naming, R.id.circle_naming_name_edit, "学校");
		((Spinner) naming.findViewById(R.id.circle_naming_type_spinner)).setSelection(2);
		click(naming, Integer.MIN_VALUE + 3);
		CircleTargetActivity target = next(CircleTargetActivity.class);
		// The looper is idled before the tap is delivered.
		shadowOf(Looper.getMainLooper()).idle(); // the map reports itself loaded
		target.onMapClick(new GeoPoint(30500000, 114300000)); // a tap on the map
		((SeekBar) target.findViewById(R.id.circle_target_radius_seek)).setProgress(400);
		click(target, Integer.MIN_VALUE + 3);
		idleUntil("target closes", target::isFinishing);
		// Results are handed back by hand, innermost first: target's to naming, which finishes on
		// it, then naming's to the summary.
		shadowOf(naming).receiveResult(target.getIntent(), shadowOf(target).getResultCode(), null);
		assertTrue(naming.isFinishing());
		shadowOf(summary).receiveResult(naming.getIntent(), shadowOf(naming).getResultCode(), null);
		// Resuming after the result makes the summary show 学校 in its title.
		screen.resume();
		idleUntil("third circle", () -> title(summary).contains("学校"));
		assertTrue(text(summary.findViewById(R.id.circle_summary_my_circle_3_layout)).contains("学校"));
		// With three circles the create button is disabled.
		assertFalse(create.isEnabled());
		Backend.Circle made = circleNamed(me, "学校");
		assertEquals(2, made.type);
		assertEquals(500, made.radius);
		// The tapped point 30500000, 114300000 in millionths of a degree is stored as 30.5 and
		// 114.3 degrees.
		assertEquals(30.5, made.center[0], 1e-4);
		assertEquals(114.3, made.center[1], 1e-4);
	}

	@Test
	public void changeTypeThenDeleteACircle() throws Exception {
		String[] me = user(newName());
		circle(me, "公司", 1);
		circle(me, "家", 3);
		MainActivity main = ownProfile();
		click(main, R.id.user_profile_circle_button);
		CircleSummaryActivity summary = next(CircleSummaryActivity.class);
		View first = summary.findViewById(R.id.circle_summary_my_circle_1_layout);
		idleUntil("my circles", () -> text(first).contains("公司"));
		((Spinner) first.findViewById(R.id.circle_summary_my_circle_list_type_spinner)).setSelection(4);
		awaitToast("修改圈子成功");
		assertEquals(4, circleNamed(me, "公司").type);
		// The delete button found on the summary belongs to the first row, so the confirmation
		// names 公司.
		click(summary, R.id.circle_summary_my_circle_list_delete_button);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(confirm).getMessage().toString().contains("公司"));
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		awaitToast("删除圈子成功");
		// The server keeps the circle flagged deleted instead of removing it, so circleNamed still
		// finds it.
		assertTrue(circleNamed(me, "公司").deleted);
		// After the deletion 家 moves up into the first slot and the second slot is hidden.
		idleUntil("one circle left", () -> text(first).contains("家")
				&& summary.findViewById(R.id.circle_summary_my_circle_2_layout).getVisibility() == View.INVISIBLE);
	}

	@Test
	public void badgeList() throws Exception {
		String[] me = user(newName());
		circle(me, "公司", 1);
		MainActivity main = ownProfile();
		// With one circle created, the badge counter reads 1 and the list holds only the 圈子达人 row.
		assertEquals("1", label(main, R.id.user_profile_badge_button));
		click(main, R.id.user_profile_badge_button);
		BadgeListActivity badges = next(BadgeListActivity.class);
		ListView rows = (ListView) badges.findViewById(R.id.badge_list_list_list);
		idleUntil("badge row", () -> rows(rows).contains("圈子达人"));
		assertEquals(1, rows.getAdapter().getCount());
	}
}

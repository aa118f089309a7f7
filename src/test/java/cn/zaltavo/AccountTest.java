/*
 * Drives the account screens as a user would, starting each flow from a freshly launched landing
 * screen. Each flow then checks the app's own state (the AppConfig user id, stored preferences,
 * the local database) and the records on the shared server. Accounts are created either straight
 * on the server with serverUser, which leaves the app logged out, or through the app's API with
 * register, which also saves the token. When a child screen finishes with a result, deliver hands
 * that result back to its parent, and next then picks up whatever activity the parent starts.
 */
package cn.zaltavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.webkit.WebView;
import android.widget.TabHost;
import android.widget.TextView;

import cn.zaltavo.activity.edit.EditEmailActivity;
import cn.zaltavo.activity.edit.EditPasswordActivity;
import cn.zaltavo.activity.login.ForgetPasswordActivity;
import cn.zaltavo.activity.login.LandingActivity;
import cn.zaltavo.activity.login.LoginActivity;
import cn.zaltavo.activity.login.RegistrationActivity;
import cn.zaltavo.activity.misc.WebBrowserActivity;
import cn.zaltavo.activity.setting.SettingActivity;
import cn.zaltavo.backend.database.DatabaseHelper;
import cn.zaltavo.common.config.AppConfig;
import cn.zaltavo.fragmentactivity.main.MainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Logging in, registering, open-platform sign-in and the settings screen. */
public class AccountTest extends AppTest {
	/**
	 * CONFIRM is the id the tests click to submit each form; BalloonTest clicks the same value.
	 * YES is the positive button of an alert dialog.
	 */
	private static final int CONFIRM = Integer.MIN_VALUE + 3, YES = AlertDialog.BUTTON_POSITIVE;
	/**
	 * TOKEN is the preference key the saved login token is read back from. MAIL is appended to a
	 * user name to form that user's email, the same suffix AppTest.register uses.
	 */
	private static final String TOKEN = "cn.zaltavo.preference.token", MAIL = "@mail.example";
	/**
	 * press compares this text with the dialog's message using equals, so it must match exactly.
	 */
	private static final String WARNING = "修改密码成功后，所有设备上都将需要重新登录。是否继续修改？";
	/**
	 * fromLanding sets this on each launch and backOnLanding reads it, so a child's result goes
	 * back to the landing screen that started the child.
	 */
	private LandingActivity landing;

	/** Name and password (trimmed) lead from the landing screen to the main screen. */
	@Test
	public void loginOpensMain() throws Exception {
		// The account exists only on the server, so the app has no token and the login form is the
		// only way in.
		String name = newName(), userId = serverUser(name);
		LoginActivity login = fromLanding(R.id.landing_login_button, LoginActivity.class);
		// The leading space here and the trailing space in the password check that the login trims
		// both fields; untrimmed, the server would see another name and password.
		type(login, R.id.login_username_edit, " " + name);
		type(login, R.id.login_password_edit, "secret1 ");
		click(login, CONFIRM);
		// The login screen's result must reach the landing activity before MainActivity is
		// started.
		MainActivity main = backOnLanding(login);
		assertEquals(userId, AppConfig.getUserId());
		// After a plain login the main screen opens on this tab, while a registration opens it on
		// the profile tab.
		assertEquals("LookAroundFragment", tab(main));
	}

	/** A blank field keeps the button off; a wrong password is refused. */
	@Test
	public void loginRefusesBlankFieldAndWrongPassword() throws Exception {
		String name = newName();
		serverUser(name);
		LoginActivity login = fromLanding(R.id.landing_login_button, LoginActivity.class);
		type(login, R.id.login_username_edit, name);
		// A password made only of spaces counts as blank, so the button is disabled without any
		// click.
		type(login, R.id.login_password_edit, "  ");
		assertFalse(login.findViewById(CONFIRM).isEnabled());
		type(login, R.id.login_password_edit, "wrong1");
		click(login, CONFIRM);
		awaitToast("登录失败，请重新登录");
		// The refused login leaves no user id behind.
		assertNull(AppConfig.getUserId());
	}

	/** A registration opens the main screen on the user's own profile. */
	@Test
	public void registerOpensProfileTab() {
		String name = newName();
		RegistrationActivity form = fromLanding(R.id.landing_register_button, RegistrationActivity.class);
		fill(form, name, "secret1");
		MainActivity main = backOnLanding(form);
		// The server stores the password exactly as typed; it is looked up by the id the app saved
		// after registering.
		assertEquals("secret1", server.users().get(AppConfig.getUserId()).password);
		assertEquals("UserProfileFragment", tab(main));
		showsProfile(main, name);
	}

	/** A password shorter than 6, an email already taken, and a name already taken. */
	@Test
	public void registrationRefusesShortPasswordAndTakenEmailOrName() throws Exception {
		String taken = newName();
		serverUser(taken);
		RegistrationActivity form = fromLanding(R.id.landing_register_button, RegistrationActivity.class);
		// The length check runs before any request, so the toast is read at once instead of being
		// waited for.
		fill(form, taken, "12345");
		assertEquals("密码不能少于6位", ShadowToast.getTextOfLatestToast());
		// fill types an email only into an empty field, so this call reuses the taken user's
		// address from the first call, and the server refuses the email.
		fill(form, newName(), "secret1");
		awaitToast("该邮箱已被注册，请更换其他邮箱");
		// A fresh address typed first is kept by fill, so the only thing left to refuse is the
		// taken name.
		type(form, R.id.registration_email_edit, "x" + taken + MAIL);
		fill(form, taken, "secret1");
		awaitToast("该用户名已被注册，请更换其他用户名");
		// None of the three refusals closes the form.
		assertFalse(form.isFinishing());
	}

	/** The agreement link opens the agreement page. */
	@Test
	public void agreementLinkOpensPage() {
		click(fromLanding(R.id.landing_register_button, RegistrationActivity.class), R.id.registration_agreement);
		assertEquals("http://www.app.example/mobile/agreement.action", loadedUrl());
	}

	/** A malformed address is not sent; an unknown email is refused; a known one gets the reset link and the screen closes. */
	@Test
	public void forgottenPassword() throws Exception {
		String name = newName();
		serverUser(name);
		click(fromLanding(R.id.landing_login_button, LoginActivity.class), R.id.login_forget_password_text);
		ForgetPasswordActivity forget = next(ForgetPasswordActivity.class);
		// Text without an address shape fails the app's format check before any request is made.
		type(forget, R.id.forget_password_email_edit, "no address");
		click(forget, CONFIRM);
		awaitToast("邮箱地址不合法");
		// A well-formed address that no account uses, so the server itself refuses it.
		type(forget, R.id.forget_password_email_edit, "x" + name + MAIL);
		click(forget, CONFIRM);
		awaitToast("该邮箱地址未注册任何账号，请重新输入");
		type(forget, R.id.forget_password_email_edit, name + MAIL);
		click(forget, CONFIRM);
		awaitToast("密码重置链接已发送到邮箱，请注意查收");
		assertTrue(forget.isFinishing());
	}

	/** An unbound Weibo sign-in chooses to register; the new account is bound. */
	@Test
	public void weiboSignInRegistersAndBinds() {
		String name = newName();
		// With a null type, fromLanding waits for no activity, because this button shows a dialog
		// first.
		fromLanding(R.id.landing_weibo_login_button, null);
		press("绑定已有账号还是注册新账号？", AlertDialog.BUTTON_NEGATIVE);
		RegistrationActivity form = next(RegistrationActivity.class);
		fill(form, name, "secret1");
		showsProfile(backOnLanding(form), name);
		// The new account is bound to Weibo when the uid saved in preferences equals the weibo
		// field the server stored for that account.
		String uid = AppConfig.getPreferences().getString("uid", null);
		assertNotNull(uid);
		assertEquals(uid, server.users().get(AppConfig.getUserId()).weibo);
	}

	/** QQ bound from the settings row, then a QQ sign-in alone logs in. */
	@Test
	public void qqBoundInSettingsSignsIn() throws Exception {
		SettingActivity settings = settingsScreen(newName());
		String userId = AppConfig.getUserId();
		click(settings, R.id.setting_qq_layout);
		awaitToast("绑定成功");
		// The status row changes only after the bind completes, so its text is polled rather than
		// read once after the toast.
		idleUntil("bound row", () -> "腾讯已绑定".equals(text(settings, R.id.setting_qq_status_text)));
		assertEquals(server.users().get(userId).qq, text(settings, R.id.setting_qq_account_text));
		// A bound row keeps no click listener, so the same bind cannot be started from it again.
		assertFalse(settings.findViewById(R.id.setting_qq_layout).hasOnClickListeners());
		// A new start without the saved token.
		AppConfig.getPreferences().edit().clear().commit();
		// AppTest.startServer resets these same statics, so nothing of the bound session is left.
		AppConfig.cache.clear();
		AppConfig.setUserId(null);
		// The QQ button alone reaches MainActivity because the server finds the account through
		// the binding made above.
		fromLanding(R.id.landing_qq_login_button, MainActivity.class);
		assertEquals(userId, AppConfig.getUserId());
	}

	/** Exit, confirmed, ends on the landing screen; the token is gone here and on the server. */
	@Test
	public void logoutEndsOnLanding() throws Exception {
		SettingActivity settings = settingsScreen(newName());
		// The token is read before logging out so that the server can be asked about it
		// afterwards.
		String token = AppConfig.getPreferences().getString(TOKEN, null);
		click(settings, R.id.setting_exit_layout);
		press("是否要退出程序？", YES);
		loggedOut();
		assertNull(AppConfig.getPreferences().getString(TOKEN, null));
		// The old token is sent to query_binds, and the low 16 bits of the returned code must all
		// be set; for example, a code of -1 masks to 0xFFFF.
		assertEquals(0xFFFF, server.call("query_binds", token, null).getInt("code") & 0xFFFF);
	}

	/** The email row; a malformed address is refused, a new one is stored. */
	@Test
	public void changeEmail() throws Exception {
		String name = newName();
		click(settingsScreen(name), R.id.setting_email_layout);
		EditEmailActivity edit = next(EditEmailActivity.class);
		// The editor opens prefilled with the address register gave the account.
		assertEquals(name + MAIL, text(edit, R.id.edit_email_email_edit));
		// Without the mail suffix the address fails the app's own check, so the toast is read
		// straight away.
		type(edit, R.id.edit_email_email_edit, "new" + name);
		click(edit, CONFIRM);
		assertEquals("邮箱格式不正确", ShadowToast.getTextOfLatestToast());
		type(edit, R.id.edit_email_email_edit, "new" + name + MAIL);
		click(edit, CONFIRM);
		awaitToast("发送邮件成功");
		assertTrue(edit.isFinishing());
		assertEquals("new" + name + MAIL, server.users().get(AppConfig.getUserId()).email);
	}

	/** A wrong current password is refused; a change logs out, here and on another device. */
	@Test
	public void changePasswordLogsOut() throws Exception {
		String name = newName();
		SettingActivity settings = settingsScreen(name);
		JSONObject login = new JSONObject().put("account", name).put("password", "secret1");
		// A second login with the same credentials gives a second token that stands for another
		// device; the app keeps the first.
		String other = server.call("login", null, login).getJSONObject("body").getString("token");
		click(settings, R.id.setting_change_password_layout);
		EditPasswordActivity edit = next(EditPasswordActivity.class);
		type(edit, R.id.edit_password_old_password_edit, "wrong1");
		type(edit, R.id.edit_password_new_password_edit, "secret2");
		type(edit, R.id.edit_password_confirm_password_edit, "secret2");
		click(edit, CONFIRM);
		// The warning is shown before the old password is checked, so even the wrong attempt has
		// to be confirmed.
		press(WARNING, YES);
		awaitToast("原密码不正确");
		// Only the old password is retyped; the new and confirm fields still hold secret2.
		type(edit, R.id.edit_password_old_password_edit, "secret1");
		click(edit, CONFIRM);
		press(WARNING, YES);
		awaitToast("修改密码成功");
		assertEquals("secret2", server.users().get(AppConfig.getUserId()).password);
		// The other device's token, sent as login method 3, must now give a code whose low 16 bits
		// equal 1.
		assertEquals(1, server.call("login", null, new JSONObject().put("method", 3).put("password", other)).getInt("code") & 0xffff);
		// The editor's result goes to the settings screen that started it.
		deliver(settings, edit);
		((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation().callActivityOnResume(settings); // back on top
		// loggedOut waits for the logout toast, then expects MainActivity and then LandingActivity
		// to be started.
		loggedOut();
		assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
	}

	/** From the profile tab, emptying the cache drops the stored records. */
	@Test
	public void emptyCache() throws Exception {
		String name = newName();
		register(name);
		// The EXTRA_TAG extra opens the main screen straight on the profile tab, and loading that
		// tab fills the local user table.
		MainActivity main = launch(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("EXTRA_TAG", "UserProfileFragment"));
		showsProfile(main, name);
		// Rows exist before emptying, so the zero afterwards shows that the cache clear deleted
		// them.
		assertTrue(rows("user") > 0);
		click(settingsScreen(main, name), R.id.setting_empty_cache_layout);
		awaitToast("清除缓存成功");
		assertEquals(0, rows("user"));
	}

	/** The about and help rows open their pages. */
	@Test
	public void aboutAndHelpPages() throws Exception {
		SettingActivity settings = settingsScreen(newName());
		click(settings, R.id.setting_about_layout);
		assertEquals("http://www.appsite.example/mobile/aboutUs.action", loadedUrl());
		click(settings, R.id.setting_help_layout);
		assertEquals("http://www.appsite.example/mobile/help.action", loadedUrl());
	}

	/**
	 * Creates the account directly on the server with password secret1, so the app saves no token,
	 * and returns the server's user id.
	 */
	private static String serverUser(String name) throws Exception {
		JSONObject params = new JSONObject().put("email", name + MAIL).put("username", name).put("password", "secret1");
		return server.call("register", null, params).getJSONObject("body").getString("user_id");
	}

	/**
	 * Each call launches a new landing screen and keeps it for backOnLanding. A null type returns
	 * null for flows that show a dialog instead of starting an activity.
	 */
	private <T extends Activity> T fromLanding(int button, Class<T> type) {
		click(landing = launch(LandingActivity.class), button);
		return type == null ? null : next(type);
	}

	/** The child's result reaches the landing screen, which locates and opens the main screen. */
	private MainActivity backOnLanding(Activity child) {
		// The child finishes only after its request completes, so the looper is run until then,
		// before its result is read.
		idleUntil("result", child::isFinishing);
		deliver(landing, child);
		return next(MainActivity.class);
	}

	/**
	 * Passes the child's result code and data to the parent, keyed to the intent that started the
	 * child.
	 */
	private static void deliver(Activity parent, Activity child) {
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}

	/**
	 * Ends on LandingActivity with no user id, after MainActivity has been started on the way.
	 */
	private static void loggedOut() {
		awaitToast("登出成功");
		next(MainActivity.class);
		next(LandingActivity.class);
		assertNull(AppConfig.getUserId());
	}

	/**
	 * Registers through the app's API, then opens the main screen and, from it, the settings.
	 */
	private static SettingActivity settingsScreen(String name) throws Exception {
		register(name);
		return settingsScreen(launch(MainActivity.class), name);
	}

	/** Taps the header's settings button and waits for the settings (of a new user) to load. */
	private static SettingActivity settingsScreen(MainActivity main, String name) {
		click(main, Integer.MIN_VALUE + 5);
		SettingActivity settings = next(SettingActivity.class);
		// The email row is filled only once the settings have loaded from the server, so waiting
		// on it means later clicks act on loaded rows; name must be the account's own.
		idleUntil("settings", () -> (name + MAIL).equals(text(settings, R.id.setting_email_account_text)));
		return settings;
	}

	/** Fills the registration form and taps 注册. */
	private static void fill(Activity form, String name, String password) {
		// A caller can type another address first, and repeated calls keep the first one.
		if (text(form, R.id.registration_email_edit).isEmpty()) type(form, R.id.registration_email_edit, name + MAIL);
		type(form, R.id.registration_username_edit, name);
		type(form, R.id.registration_password_edit, password);
		type(form, R.id.registration_password_review_edit, password);
		click(form, CONFIRM);
	}

	/**
	 * Matching the message as well as isShowing avoids pressing an older dialog that is still the
	 * latest one.
	 */
	private static void press(String message, int button) {
		idleUntil(message, () -> {
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			// String.valueOf turns a missing message into "null", which never matches.
			return d != null && d.isShowing() && message.equals(String.valueOf(shadowOf(d).getMessage()));
		});
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
	}

	private static void showsProfile(MainActivity main, String name) {
		// The name may appear anywhere in the visible text of the window.
		idleUntil("profile of " + name, () -> text(main.getWindow().getDecorView()).contains(name));
	}

	private static int rows(String table) {
		// The table name is concatenated into the SQL, so callers pass a fixed table name.
		try (Cursor cursor = DatabaseHelper.getInstance().getReadableDatabase().rawQuery("SELECT COUNT(*) FROM " + table, null)) {
			cursor.moveToFirst();
			// COUNT(*) always yields exactly one row, so column 0 is the count, which is 0 for an
			// empty table.
			return cursor.getInt(0);
		}
	}

	private static String tab(MainActivity main) {
		// The current tab's tag is the fragment name the assertions compare with, for example
		// LookAroundFragment.
		return ((TabHost) main.findViewById(android.R.id.tabhost)).getCurrentTabTag();
	}

	private static String text(Activity activity, int id) {
		return String.valueOf(((TextView) activity.findViewById(id)).getText());
	}

	private static String loadedUrl() {
		// Waits for the browser screen the click starts, then returns the last URL loaded by its
		// web view.
		return shadowOf((WebView) next(WebBrowserActivity.class).findViewById(R.id.relation_my_gold_coin_web_view)).getLastLoadedUrl();
	}
}

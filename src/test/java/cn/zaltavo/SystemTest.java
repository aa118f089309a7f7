/*
 * Drives the app against the in-memory server through update checks, APK download, place
 * reporting, push binding, push notifications, polling for awards, and the notification switches
 * in settings. Each test starts from a fresh install: PushReceiver's static fields are cleared
 * before it runs. After each test, the server's version is reset and the polling service's static
 * timer is cancelled. Broadcasts are checked through sent(), which finds the last intent with a
 * given action. Dialogs and toasts are awaited by idling the main looper until they appear.
 */
package cn.zaltavo;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.TextView;

import cn.zaltavo.R;
import cn.zaltavo.activity.loading.LoadingActivity;
import cn.zaltavo.activity.login.LandingActivity;
import cn.zaltavo.activity.misc.NotificationActivity;
import cn.zaltavo.activity.setting.SettingActivity;
import cn.zaltavo.common.config.AppConfig;
import cn.zaltavo.fragmentactivity.main.MainActivity;
import cn.zaltavo.profile.MessageFragment;
import cn.zaltavo.receiver.push.PushReceiver;
import cn.zaltavo.service.PullNotificationsService;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Timer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Update check and download, place, push and its switches, polling, awards. */
public class SystemTest extends AppTest {
	/**
	 * RECEIVE and MESSAGE are the actions the push service's broadcasts carry into the app. The
	 * other three are actions of broadcasts the app sends itself, which sent() looks for.
	 */
	private static final String RECEIVE = "com.baidu.android.pushservice.action.RECEIVE";
	private static final String MESSAGE = "com.baidu.android.pushservice.action.MESSAGE";
	private static final String START_PUSH = "cn.zaltavo.receiver.START_PUSH";
	private static final String SETTINGS = "cn.zaltavo.receiver.SETTINGS";
	private static final String NEW_MESSAGE = "cn.zaltavo.receivers.NEW_MESSAGE";

	/**
	 * PushReceiver keeps its state in static fields, and these outlive one test's application.
	 * Resetting each field by reflection gives every test the receiver of a new install.
	 */
	@Before
	public void newInstall() throws Exception {
		for (String name : new String[] {"userId", "notificationMgr", "builder", "started"}) {
			Field field = PushReceiver.class.getDeclaredField(name);
			field.setAccessible(true);
			// A boolean field gets false, because setting null on a primitive field throws
			// IllegalArgumentException.
			field.set(null, field.getType() == boolean.class ? (Object) false : null);
		}
	}

	/**
	 * Restores equal minimal and latest versions so later tests see no update. It also cancels the
	 * polling service's static Timer, whose thread would otherwise keep running into later tests.
	 */
	@After
	public void stopPollingAndResetVersion() throws Exception {
		server.setVersion("1.0.1", "1.0.1", "");
		Field field = PullNotificationsService.class.getDeclaredField("timer");
		field.setAccessible(true);
		if (field.get(null) != null) ((Timer) field.get(null)).cancel();
		field.set(null, null);
	}

	@Test
	public void updateCheckOffersANewerVersionAtStartAndSettingsFindsNone() throws Exception {
		// Only the latest version is raised, so the update is optional and the dialog's negative
		// button skips it. The next test raises the minimal version too, and the same button quits
		// instead.
		server.setVersion("1.0.1", "1.2", "新地图");
		launch(LoadingActivity.class);
		AlertDialog dialog = awaitDialog();
		String body = shadowOf(dialog).getMessage().toString();
		// The download size line depends on the APK's length, so only the start and end are
		// matched. The body is passed as the failure message so it shows if the match fails.
		assertTrue(body, body.startsWith("最新版本：v1.2\n下载大小：") && body.endsWith("更新内容：\n新地图"));
		assertEquals("暂不更新", dialog.getButton(BUTTON_NEGATIVE).getText().toString());
		dialog.getButton(BUTTON_NEGATIVE).performClick();
		next(LandingActivity.class);

		// With no newer version, the manual check in settings reports the installed one as
		// current, shown as a toast.
		server.setVersion("1.0.1", "1.0.1", "");
		register(newName());
		click(launch(SettingActivity.class), R.id.setting_check_update_layout);
		awaitToast("当前是最新版本");
	}

	@Test
	public void decliningARequiredUpdateQuits() {
		server.setVersion("1.1", "1.2", "");
		LoadingActivity loading = launch(LoadingActivity.class);
		AlertDialog dialog = awaitDialog();
		assertEquals("退出应用", dialog.getButton(BUTTON_NEGATIVE).getText().toString());
		dialog.getButton(BUTTON_NEGATIVE).performClick();
		// Idling runs the finish, and the empty queue of started activities shows the app quit
		// rather than going on to the landing screen.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(loading.isFinishing());
		assertNull(shadowOf(app()).getNextStartedActivity());
	}

	@Test
	public void acceptedUpdateDownloadsTheApkAndOpensTheInstaller() throws Exception {
		server.setVersion("1.0.1", "1.2", "");
		launch(LoadingActivity.class);
		awaitDialog().getButton(BUTTON_POSITIVE).performClick();
		// A one-element array lets the lambda keep the intent it polled. getNextStartedActivity
		// removes the intent from the queue, so it can't be read a second time.
		Intent[] view = new Intent[1];
		idleUntil("installer", () -> (view[0] = shadowOf(app()).getNextStartedActivity()) != null);
		assertEquals(Intent.ACTION_VIEW, view[0].getAction());
		assertEquals("application/vnd.android.package-archive", view[0].getType());
		File apk = new File(view[0].getData().getPath());
		assertEquals("zaltavo-v1.2.apk", apk.getName());
		// The file the installer is pointed at must match, byte for byte, what the server serves
		// at /app.apk.
		try (InputStream served = new URL("http://" + server.address() + "/app.apk").openStream()) {
			assertArrayEquals(served.readAllBytes(), Files.readAllBytes(apk.toPath()));
		}
	}

	@Test
	public void placeAfterLoginStartsPollingAndPushRegistersAtTheBind() throws Exception {
		String userId = register(newName());
		// The value is a latitude,longitude pair. Index 1 of the place the server then stores for
		// the user is its longitude.
		System.setProperty("zaltavo.location", "31.2304,121.4737");
		launch(LoadingActivity.class);
		next(MainActivity.class);
		assertEquals(121.4737, server.places().get(userId)[1], 1e-4);
		// The service started after the main screen is the polling one.
		assertEquals(PullNotificationsService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
		// START_PUSH came before the push service's bind, so nothing is registered yet.
		assertTrue(sent(START_PUSH) != null);
		assertNull(server.users().get(userId).push);
		// Imitates the push service's bind result: the content is the UTF-8 bytes of a JSON reply.
		// Its user_id is what the server must end up holding as the user's push token.
		app().sendBroadcast(new Intent(RECEIVE).putExtra("method", "method_bind").putExtra("content",
				"{\"response_params\":{\"user_id\":\"8123\",\"channel_id\":\"46\"}}".getBytes(StandardCharsets.UTF_8)));
		idleUntil("push token", () -> "8123".equals(server.users().get(userId).push));
		// Then the settings reach the notification builder.
		idleUntil("settings", () -> sent(SETTINGS) != null);
		// Delivers the SETTINGS broadcast, and anything queued with it, before the test ends.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void pushMessageNotifiesAndTheTapOpensTheMessageTab() throws Exception {
		register(newName());
		// A message with no main screen open should yield one notification and a NEW_MESSAGE
		// broadcast flagged as new.
		app().sendBroadcast(new Intent(MESSAGE).putExtra("message_string", "您有一条新私信"));
		shadowOf(Looper.getMainLooper()).idle();
		NotificationManager manager = app().getSystemService(NotificationManager.class);
		List<Notification> shown = shadowOf(manager).getAllNotifications();
		assertEquals(1, shown.size());
		assertEquals("您有一条新私信", shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertTrue(sent(NEW_MESSAGE).getBooleanExtra("EXTRA_NEW_MESSAGE", false));
		// Firing the notification's PendingIntent should open the main screen on its message tab
		// and clear the notification.
		shown.get(0).contentIntent.send();
		MainActivity main = next(MainActivity.class);
		FragmentTabHost tabs = (FragmentTabHost) main.findViewById(android.R.id.tabhost);
		assertEquals(MessageFragment.class.getSimpleName(), tabs.getCurrentTabTag());
		assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
		// Another message while the main screen is open marks its tab.
		app().sendBroadcast(new Intent(MESSAGE).putExtra("message_string", "您有一条新私信"));
		shadowOf(Looper.getMainLooper()).idle();
		TextView tab = (TextView) tabs.getTabWidget().getChildTabViewAt(2);
		// Index 1 of getCompoundDrawables is the top drawable. Tab 2 is the message tab, as the
		// tab check above shows.
		assertEquals(R.drawable.state_tab_message_new, shadowOf(tab.getCompoundDrawables()[1]).getCreatedFromResId());
	}

	@Test
	public void pollingInFrontBroadcastsNewMessagesAndShowsTheAwards() throws Exception {
		register(newName());
		// register replaces the cached token, so the first user's token is taken before the second
		// user registers.
		String other = (String) AppConfig.cache.get("token");
		String me = register(newName());
		String token = (String) AppConfig.cache.get("token");
		// A pending friend request to me counts as an unread message in the server's
		// get_notifications, which should lead to the NEW_MESSAGE broadcast.
		server.call("put_friend", other, new JSONObject().put("id", me).put("message", "hi"));
		// Posting a balloon awards BALLOON_COINS (5) coins first. It then awards badge 1 if the
		// app's badge file lists that badge, so the coin award has the smaller id and is shown
		// first.
		server.call("put_balloon", token, new JSONObject().put("content", "up")
				.put("place", new JSONObject().put("latitude", 22.54).put("longitude", 114.06)));
		launch(SettingActivity.class);
		// Runs one start of the polling service directly instead of waiting for its timer.
		Robolectric.buildService(PullNotificationsService.class).create().startCommand(0, 1);
		NotificationActivity awards = next(NotificationActivity.class);
		assertTrue(sent(NEW_MESSAGE).getBooleanExtra("EXTRA_NEW_MESSAGE", false));
		// The balloon's coins, then its badge; each tap acknowledges the award shown.
		TextView title = (TextView) awards.findViewById(R.id.badge_badge_text);
		assertEquals("发布气球\n恭喜您获得 5 圈币", title.getText().toString());
		// Each tap acknowledges the award shown, which leads the server to mark it acked. After
		// the last award the screen finishes.
		click(awards, R.id.badge_badge_layout);
		idleUntil("badge", () -> title.getText().toString().equals("恭喜您荣获\n“初来乍到”徽章"));
		click(awards, R.id.badge_badge_layout);
		idleUntil("last award acknowledged", awards::isFinishing);
		// Every award of this user, coins and badges alike, must now be acknowledged on the
		// server.
		assertTrue(server.awards().values().stream().filter(w -> w.userId.equals(me)).allMatch(w -> w.acked));
	}

	@Test
	public void settingsSwitchesGivePushNotificationsVibrationAndSound() throws Exception {
		register(newName());
		SettingActivity settings = launch(SettingActivity.class);
		idleUntil("settings", () -> sent(SETTINGS) != null);
		// With both switches on by default, the notification carries this vibration pattern and
		// the raw sound resource sr.
		Notification both = push("有人回复了你");
		assertArrayEquals(new long[] {0, 200, 100, 200, 100, 400}, both.vibrate);
		assertEquals(Uri.parse("android.resource://cn.zaltavo/" + R.raw.sr), both.sound);
		click(settings, R.id.setting_vibration_button);
		awaitSwitch(settings, R.id.setting_vibration_button, R.drawable.switch_off);
		click(settings, R.id.setting_sound_button);
		awaitSwitch(settings, R.id.setting_sound_button, R.drawable.switch_off);
		Notification neither = push("又有人回复了你");
		assertNull(neither.vibrate);
		assertNull(neither.sound);
		// Each row toggles as its button does.
		click(settings, R.id.setting_vibrate_layout);
		awaitSwitch(settings, R.id.setting_vibration_button, R.drawable.switch_on);
		click(settings, R.id.setting_sound_layout);
		awaitSwitch(settings, R.id.setting_sound_button, R.drawable.switch_on);
	}

	/**
	 * Waits until the button's background was created from the given drawable resource, which is
	 * how the switch shows its state.
	 */
	private static void awaitSwitch(SettingActivity settings, int id, int drawable) {
		View button = settings.findViewById(id);
		idleUntil("switch drawn", () -> shadowOf(button.getBackground()).getCreatedFromResId() == drawable);
	}

	/** Delivers the broadcasts sent so far, then a push message; gives the notification it shows. */
	private static Notification push(String text) {
		// The first idle delivers broadcasts already sent, such as SETTINGS, so the switches reach
		// the notification builder before the message arrives.
		shadowOf(Looper.getMainLooper()).idle();
		app().sendBroadcast(new Intent(MESSAGE).putExtra("message_string", text));
		shadowOf(Looper.getMainLooper()).idle();
		List<Notification> shown = shadowOf(app().getSystemService(NotificationManager.class)).getAllNotifications();
		// Both calls in one test expect exactly one notification, so each push replaces the one
		// shown before.
		assertEquals(1, shown.size());
		return shown.get(0);
	}

	private static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	private static AlertDialog awaitDialog() {
		// Checks that the dialog is showing as well as created, so a dialog already dismissed
		// doesn't end the wait.
		idleUntil("dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** The last broadcast the app sent with this action, or null. */
	private static Intent sent(String action) {
		// Walks every broadcast the app has sent, keeping the last one whose action matches. It
		// gives null when none match.
		Intent last = null;
		for (Intent intent : shadowOf(app()).getBroadcastIntents())
			if (action.equals(intent.getAction())) last = intent;
		return last;
	}
}

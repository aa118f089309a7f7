/*
 * Tests the look-around tab of MainActivity and the map location screen in Robolectric. It covers
 * nearby balloons and users as lists and on the map, filters, paging, jumps to circles, city
 * search and reverse geocoding. Each test seeds the server with other users, places, balloons and
 * circles through server.call, registers the viewing user last, sets the zaltavo.location property
 * and opens the screen. Helpers wait until the fragment under look_around_content has the expected
 * type and no dialog is showing, then read list rows or map overlays. Two tests hold AsyncTask
 * work back with ShadowPausedAsyncTask.overrideExecutor to decide when answers arrive.
 */
package cn.zaltavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TabWidget;
import android.widget.TextView;

import cn.zaltavo.activity.balloon.BalloonDetailActivity;
import cn.zaltavo.activity.edit.EditHometownActivity;
import cn.zaltavo.activity.lookaround.activity.BalloonGridActivity;
import cn.zaltavo.activity.lookaround.activity.UserGridActivity;
import cn.zaltavo.activity.user.circle.CircleSummaryActivity;
import cn.zaltavo.common.config.AppConfig;
import cn.zaltavo.fragmentactivity.main.MainActivity;
import cn.zaltavo.fragmentactivity.user.UserProfileActivity;
import cn.zaltavo.map.nearby.content.NearbyBalloonListFragment;
import cn.zaltavo.map.nearby.content.NearbyBalloonMapFragment;
import cn.zaltavo.map.nearby.content.NearbyUserListFragment;
import cn.zaltavo.map.nearby.content.NearbyUserMapFragment;
import cn.zaltavo.overlay.BalloonOverlay;
import cn.zaltavo.overlay.UserOverlay;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Overlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import stubserver.ZaltaVoServer;

/** Looking around (balloons, users; list, map) and the map helpers. */
public class LookAroundTest extends AppTest {

	/** Registers another user placed at the point, who makes the calls that follow. */
	private static void other(String name, double lat, double lon) throws Exception {
		// register makes this user the one whose cached token the following calls use, so the
		// place and any later balloons are this user's.
		register(name);
		call("put_place", new JSONObject().put("place", geo(lat, lon)));
	}

	private static JSONObject geo(double lat, double lon) throws Exception {
		return new JSONObject().put("latitude", lat).put("longitude", lon);
	}

	private static void call(String action, JSONObject params, byte[]... images) throws Exception {
		// Acts as whoever registered last, sending any images along with the call; the low 16 bits
		// of the reply's code must be zero, and the reply's text becomes the failure message.
		JSONObject reply = server.call(action, (String) AppConfig.cache.get("token"), params, images);
		assertEquals(reply.toString(), 0, reply.getInt("code") & 0xffff);
	}

	private static void balloon(int type, String text, double lat, double lon) throws Exception {
		call("put_balloon", new JSONObject().put("type", type).put("content", text).put("place", geo(lat, lon)));
	}

	/** Another user at the point with the sex (0 male, 1 female) and a red avatar; returns the id. */
	private static String person(String name, int sex, double lat, double lon) throws Exception {
		other(name, lat, lon);
		JSONArray extras = new JSONArray().put(new JSONObject().put("sex", sex));
		call("post_user_extras", new JSONObject().put("bits", 4).put("extras", extras));
		// A 40 by 40 bitmap filled red and encoded as PNG becomes the avatar, which lets
		// nearbyUsersOnTheMap see a BitmapDrawable marker.
		Bitmap avatar = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		avatar.eraseColor(Color.RED);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		avatar.compress(Bitmap.CompressFormat.PNG, 100, png);
		call("post_user_photo", new JSONObject(), png.toByteArray());
		// The id is that of the user other just registered.
		return AppConfig.getUserId();
	}

	/** The first tab, opened at the point, with its balloon list. */
	private static MainActivity open(String point) {
		// The location property is set before launch, so the screen locates at this point.
		System.setProperty("zaltavo.location", point);
		MainActivity main = launch(MainActivity.class);
		awaitContent(main, NearbyBalloonListFragment.class);
		return main;
	}

	/** Waits for the content of the type, loaded (its progress dialog, blocking taps, gone). */
	private static void awaitContent(MainActivity main, Class<?> type) {
		// Three conditions: the fragment is of the type, its view exists, and the latest dialog is
		// not showing; getLatestDialog() is dereferenced, so a dialog must already have been
		// shown.
		idleUntil(type.getSimpleName(), () -> type.isInstance(content(main)) && content(main).getView() != null
				&& !ShadowDialog.getLatestDialog().isShowing());
	}

	private static Fragment content(MainActivity main) {
		return main.getSupportFragmentManager().findFragmentById(R.id.look_around_content);
	}

	private static PullToRefreshListView list(MainActivity main) {
		return (PullToRefreshListView) content(main).getView().findViewById(R.id.look_around_list_list_list);
	}

	private static List<String> rows(MainActivity main) {
		ListView list = list(main).getRefreshableView();
		List<String> rows = new ArrayList<>();
		// Starts after the header views, so index 0 of the result is the first data row.
		for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++)
			rows.add(text(list.getAdapter().getView(i, null, list)));
		return rows;
	}

	private static void awaitFirstRow(MainActivity main, String text) {
		// The emptiness check comes first so get(0) is never called on an empty list.
		idleUntil(text, () -> !rows(main).isEmpty() && rows(main).get(0).contains(text));
	}

	private static void awaitSees(Activity screen, String... texts) {
		// Passes once every text appears somewhere in the window's decor view, in any order.
		idleUntil(String.join(",", texts), () -> {
			String seen = text(screen.getWindow().getDecorView());
			for (String text : texts) if (!seen.contains(text)) return false;
			return true;
		});
	}

	private static void filter(MainActivity main, int position) {
		((Spinner) main.findViewById(R.id.look_around_filter_spinner)).setSelection(position);
	}

	/** Taps the header circle button, then the item (none: -1) of its list; gives the items. */
	private static CharSequence[] jump(MainActivity main, int item) {
		// The items are read from the latest dialog before anything is clicked; an item of -1 only
		// looks.
		main.findViewById(Integer.MIN_VALUE + 2).performClick();
		CharSequence[] items = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems();
		if (item >= 0) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		return items;
	}

	private static void circle(String name, double lat, double lon) throws Exception {
		call("put_circle", new JSONObject().put("name", name).put("center", geo(lat, lon)).put("radius", 500));
	}

	@Test
	public void circlesLoadThenLocating() throws Exception {
		register(newName());
		// Three circles at one point; with this many the jump list ends without 创建圈子, unlike the
		// one-circle list in jumpToACircleOrToMyPosition.
		for (String name : new String[] {"湖畔", "桥头", "山顶"}) circle(name, 30.1, 114.1);
		MainActivity main = open("30.1,114.1");
		// The content's text begins with 纬度30°经度114° and then the point to four decimals.
		assertTrue(text(content(main).getView()).startsWith("纬度30°经度114°30.1000,114.1000"));
		// With three circles the list has no 创建圈子.
		assertEquals("[当前位置, 湖畔（圈子）, 桥头（圈子）, 山顶（圈子）]", Arrays.toString(jump(main, -1)));
	}

	/** The app is left while it locates, before the fix: back in it, no locating dialog is left showing. */
	@Test
	public void leavingTheAppWhileLocating() throws Exception {
		register(newName());
		System.setProperty("zaltavo.location", "30.4,114.4");
		List<Runnable> held = new ArrayList<>();
		// All AsyncTask work started during setup is held in the list instead of run, so setup and
		// the first idle finish before any request does.
		ShadowPausedAsyncTask.overrideExecutor(held::add);
		ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		// The executor is restored first, then the held tasks run on this thread in order.
		ShadowPausedAsyncTask.overrideExecutor(null);
		held.forEach(Runnable::run);
		// The circles' answer opens the locating dialog; its fix is still queued when the app is left.
		for (int i = 0; !locating(); i++) {
			assertTrue(i < 50);
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
		// Pausing and resuming stands for leaving the app and coming back; afterwards no dialog
		// shown so far may still be showing.
		screen.pause().resume();
		awaitContent(screen.get(), NearbyBalloonListFragment.class);
		idleUntil("no dialog showing", () -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
	}

	private static boolean locating() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Identifies the locating dialog by its title; the cast assumes the latest dialog is an
		// AlertDialog.
		return dialog != null && dialog.isShowing() && "定位当前位置".equals(String.valueOf(shadowOf((AlertDialog) dialog).getTitle()));
	}

	@Test
	public void nearbyBalloonsAsAList() throws Exception {
		other(newName(), 30.2, 114.2);
		// A page holds 20 balloons; the 21st, farthest, has another type.
		for (int i = 0; i < 20; i++) balloon(2, "说" + i, 30.2 + i * 1e-4, 114.2);
		balloon(1, "有个灯笼", 30.21, 114.2);
		register(newName());
		MainActivity main = open("30.2,114.2");
		awaitFirstRow(main, "说0");
		assertEquals(20, rows(main).size());
		// pull with false adds the next page, holding the 21st balloon; pull with true reloads
		// back to one page of 20.
		pull(list(main), false);
		idleUntil("page 2", () -> rows(main).size() > 20);
		assertTrue(rows(main).get(20).contains("有个灯笼"));
		pull(list(main), true);
		idleUntil("page 1", () -> rows(main).size() == 20);
		// Position 3 keeps 有个灯笼 first and drops 说0.
		filter(main, 3); // 有
		awaitFirstRow(main, "有个灯笼");
		assertTrue(!String.join("", rows(main)).contains("说0"));
		// Back from the users, the balloons keep their filter, and the spinner shows it.
		click(main, R.id.look_around_user_switch);
		awaitContent(main, NearbyUserListFragment.class);
		click(main, R.id.look_around_balloon_switch);
		awaitContent(main, NearbyBalloonListFragment.class);
		awaitFirstRow(main, "有个灯笼");
		assertEquals(3, ((Spinner) main.findViewById(R.id.look_around_filter_spinner)).getSelectedItemPosition());
	}

	@Test
	public void leavingBeforeTheListArrives() throws Exception {
		// A server of its own: no balloon and no one else anywhere, so the lists come back empty.
		ZaltaVoServer empty = ZaltaVoServer.start();
		// A second server with nothing seeded is started and the app pointed at it, so both lists
		// load empty; it is stopped at the end.
		System.setProperty("zaltavo.server", empty.address());
		register(newName());
		MainActivity main = open("31.5,115.5");
		TabWidget tabs = ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).getTabWidget();
		// The same leave-and-return runs for the balloon list, then for the user list.
		for (Class<?> type : Arrays.asList(NearbyBalloonListFragment.class, NearbyUserListFragment.class)) {
			if (type == NearbyUserListFragment.class) {
				click(main, R.id.look_around_user_switch);
				awaitContent(main, type);
			}
			// The reload's empty answer comes after 看热闹 is left for 圈圈窝.
			List<Runnable> held = new ArrayList<>();
			// While tasks are held, the pull starts its reload and the tab switch to index 1
			// leaves the tab, so the reload cannot answer before the tab is left.
			ShadowPausedAsyncTask.overrideExecutor(held::add);
			pull(list(main), true);
			tabs.getChildTabViewAt(1).performClick();
			ShadowPausedAsyncTask.overrideExecutor(null);
			// The held tasks then run on the thread pool, and awaitTasks waits for them, so the
			// empty answer reaches a fragment that is not shown.
			held.forEach(AsyncTask.THREAD_POOL_EXECUTOR::execute);
			awaitTasks();
			// Returning to tab 0 has to show the content with 暂无内容 for the empty list.
			tabs.getChildTabViewAt(0).performClick();
			awaitContent(main, type);
			idleUntil("empty list", () -> text(content(main).getView()).contains("暂无内容"));
		}
		// Remaining tasks are awaited before stopping the server, so no request is left running
		// against it.
		awaitTasks();
		empty.stop();
	}

	private static MapView map(MainActivity main) {
		return (MapView) content(main).getView().findViewById(R.id.map_map);
	}

	@SuppressWarnings("unchecked")
	private static <T extends Overlay> T overlay(MainActivity main, Class<T> type) {
		// Returns the first overlay of the type on the map, or null if none has been added yet.
		for (Overlay overlay : map(main).getOverlays())
			if (type.isInstance(overlay)) return (T) overlay;
		return null;
	}

	/** A tap on the overlay's item at the index, as the map passes it to the overlay. */
	private static void tap(ItemizedOverlay<?> overlay, int index) throws Exception {
		// onTap(int) is protected in ItemizedOverlay, so it is called by reflection with the
		// item's index.
		Method onTap = ItemizedOverlay.class.getDeclaredMethod("onTap", int.class);
		onTap.setAccessible(true);
		onTap.invoke(overlay, index);
	}

	private static MainActivity openMap(String point, boolean users) {
		MainActivity main = open(point);
		// The user list is opened first so the map switch shows users rather than balloons.
		if (users) {
			click(main, R.id.look_around_user_switch);
			awaitContent(main, NearbyUserListFragment.class);
		}
		click(main, R.id.look_around_map_switch);
		awaitContent(main, users ? NearbyUserMapFragment.class : NearbyBalloonMapFragment.class);
		return main;
	}

	@Test
	public void balloonsOnTheMap() throws Exception {
		String name = newName();
		other(name, 30.3, 114.3);
		balloon(0, "要一把伞", 30.3, 114.3);
		// The second balloon is placed at 30.6 while the map opens at 30.3, so only two markers
		// appear.
		balloon(2, "远", 30.6, 114.3); // out of the map's range
		register(newName());
		// Registering before this balloon makes it the viewer's own.
		balloon(2, "东边晴天", 30.3, 114.31); // mine
		MainActivity main = openMap("30.3,114.3", false);
		idleUntil("markers", () -> overlay(main, BalloonOverlay.class).size() == 2);
		BalloonOverlay markers = overlay(main, BalloonOverlay.class);
		// The marker order is not fixed, so the umbrella's index is found by snippet and the other
		// marker is 1 - umbrella.
		int umbrella = "要一把伞".equals(markers.getItem(0).getSnippet()) ? 0 : 1;
		// A marker's title is its author's name and its snippet the balloon's text.
		assertEquals(name, markers.getItem(umbrella).getTitle());
		assertEquals("东边晴天", markers.getItem(1 - umbrella).getSnippet());
		tap(markers, 1 - umbrella);
		assertTrue(text(map(main).getChildAt(0)).contains("东边晴天")); // the popup
		// Clicking the popup, the map's first child, opens the balloon detail, which is checked
		// only after the map has moved.
		map(main).getChildAt(0).performClick();
		// Moved where no balloon is, the map clears its markers.
		map(main).getController().animateTo(new GeoPoint(20000000, 100000000));
		idleUntil("no markers", () -> markers.size() == 0);
		awaitSees(next(BalloonDetailActivity.class), "东边晴天", "我的气球");
	}

	@Test
	public void balloonBundleGrid() throws Exception {
		// Two balloons at the same point share one marker, and tapping it opens a grid listing
		// both.
		other(newName(), 30.4, 114.4);
		balloon(0, "甲处", 30.4, 114.4);
		balloon(1, "乙处", 30.4, 114.4);
		register(newName());
		MainActivity main = openMap("30.4,114.4", false);
		idleUntil("bundle", () -> overlay(main, BalloonOverlay.class).size() == 1);
		tap(overlay(main, BalloonOverlay.class), 0);
		awaitSees(next(BalloonGridActivity.class), "甲处", "乙处");
	}

	@Test
	public void nearbyUsersAsAList() throws Exception {
		// The declarations run left to right, so he is set before person uses it.
		String he = newName(), she = newName(), hisId = person(he, 0, 30.5, 114.5);
		// She stands 0.0001 degrees north of him, so she lists second.
		person(she, 1, 30.5001, 114.5);
		register(newName());
		MainActivity main = open("30.5,114.5");
		click(main, R.id.look_around_user_switch);
		awaitContent(main, NearbyUserListFragment.class);
		idleUntil("users", () -> rows(main).size() > 1 && rows(main).get(1).contains(she));
		assertTrue(rows(main).get(0).contains(he));
		// Filter position 1 keeps him and drops her.
		filter(main, 1); // 男
		idleUntil("men", () -> !String.join("", rows(main)).contains(she));
		assertTrue(rows(main).get(0).contains(he));
		// Position 1 counts the list's header, so it is his row.
		list(main).getRefreshableView().performItemClick(null, 1, 0);
		assertEquals(hisId, next(UserProfileActivity.class).getIntent().getStringExtra("USER_ID"));
	}

	private static int marker(MainActivity main, int longitudeE6) {
		// Finds a user marker by its exact longitude in millionths of a degree, giving -1 until
		// one matches.
		UserOverlay overlay = overlay(main, UserOverlay.class);
		for (int i = 0; i < overlay.size(); i++)
			if (overlay.getItem(i).getPoint().getLongitudeE6() == longitudeE6) return i;
		return -1;
	}

	@Test
	public void nearbyUsersOnTheMap() throws Exception {
		String id = person(newName(), 0, 30.6, 114.6);
		person(newName(), 1, 30.6, 114.61);
		register(newName());
		MainActivity main = openMap("30.6,114.6", true);
		// Each load of the map adds markers as avatars arrive: find them by point.
		idleUntil("avatars", () -> marker(main, 114600000) >= 0 && marker(main, 114610000) >= 0);
		UserOverlay avatars = overlay(main, UserOverlay.class);
		int his = marker(main, 114600000);
		// A loaded avatar gives the marker a BitmapDrawable.
		assertTrue(avatars.getItem(his).getMarker() instanceof BitmapDrawable);
		tap(avatars, his);
		assertEquals(id, next(UserProfileActivity.class).getIntent().getStringExtra("USER_ID"));
	}

	@Test
	public void userBundleGrid() throws Exception {
		String he = newName(), she = newName();
		// Both users stand at the same point, so they share one marker, and tapping it opens a
		// grid of both names.
		person(he, 0, 30.7, 114.7);
		person(she, 1, 30.7, 114.7);
		register(newName());
		MainActivity main = openMap("30.7,114.7", true);
		idleUntil("bundle", () -> marker(main, 114700000) >= 0);
		tap(overlay(main, UserOverlay.class), marker(main, 114700000));
		awaitSees(next(UserGridActivity.class), he, she);
	}

	@Test
	public void jumpToACircleOrToMyPosition() throws Exception {
		other(newName(), 30.8, 114.8);
		balloon(2, "我身边", 30.8, 114.8);
		balloon(2, "圈子里", 30.9, 114.9);
		register(newName());
		circle("江边", 30.9, 114.9);
		MainActivity main = open("30.8,114.8");
		awaitFirstRow(main, "我身边");
		// With one circle, the list is the current position, the circle, then 创建圈子; item 1 moves
		// the view to the circle.
		assertEquals("[当前位置, 江边（圈子）, 创建圈子]", Arrays.toString(jump(main, 1)));
		awaitFirstRow(main, "圈子里");
		// At the circle the text starts with the point itself, with no 纬度/经度 prefix before it.
		assertTrue(text(content(main).getView()).startsWith("30.9000,114.9000"));
		// Item 0 goes back to the located position, and item 2 opens the circle summary.
		jump(main, 0);
		awaitFirstRow(main, "我身边");
		jump(main, 2);
		next(CircleSummaryActivity.class);
	}

	/** A map screen, located and geocoded at the point. */
	private static EditHometownActivity mapScreen(String point) throws Exception {
		register(newName());
		System.setProperty("zaltavo.location", point);
		EditHometownActivity screen = launch(EditHometownActivity.class);
		// The screen is returned only after the located point has been geocoded to this address.
		awaitAddress(screen, "纬度30°经度114°武汉市");
		return screen;
	}

	private static void awaitAddress(Activity screen, String address) {
		// The whole address text must be equal, not just contain the expected string.
		idleUntil(address, () -> address.equals(field(screen, R.id.map_location_address_text)));
	}

	private static String field(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static MapView map(Activity screen) {
		return (MapView) screen.findViewById(R.id.map_location_map_map);
	}

	@Test
	public void citySearchOnTheMap() throws Exception {
		EditHometownActivity screen = mapScreen("30.95,114.95");
		click(screen, R.id.map_location_search_image);
		type(screen, R.id.map_location_search_city_edit, "上海市");
		click(screen, R.id.map_location_search_button);
		awaitAddress(screen, "纬度31°经度121°上海市"); // the label of the city's point
		type(screen, R.id.map_location_search_city_edit, "无名城");
		click(screen, R.id.map_location_search_button);
		// The unknown city gives a not-found toast, and the place search that follows still uses
		// that city and fails for it.
		awaitToast("没有找到“无名城”城市");
		type(screen, R.id.map_location_search_place_edit, "外滩");
		click(screen, R.id.map_location_search_button);
		awaitToast("没有在“无名城”城市中搜索到“外滩”");
		// With 上海市 as the city, the search for 外滩 centres the map on 31.24, 121.49.
		type(screen, R.id.map_location_search_city_edit, "上海市");
		click(screen, R.id.map_location_search_button);
		idleUntil("at the Bund", () -> new GeoPoint(31240000, 121490000).equals(map(screen).getMapCenter()));
		click(screen, Integer.MIN_VALUE + 3); // 确定: the found place is the hometown
		// The hometown reaches the server asynchronously, so the test waits for it before reading
		// its longitude, hometown[1].
		idleUntil("hometown", () -> server.users().get(AppConfig.getUserId()).hometown != null);
		assertEquals(121.49, server.users().get(AppConfig.getUserId()).hometown[1], 1e-4);
	}

	@Test
	public void reverseGeocodeAndLocate() throws Exception {
		EditHometownActivity screen = mapScreen("30.95,114.95");
		// Locating also fills the city field with the geocoded city.
		assertEquals("武汉市", field(screen, R.id.map_location_search_city_edit));
		screen.onMapClick(new GeoPoint(40500000, 110200000)); // a tap on the map
		awaitAddress(screen, "纬度40°经度110°呼和浩特市");
		// The map is moved away first, so the locate button can be seen to bring the centre back
		// to latitude 30.95, or 30950000 in millionths.
		map(screen).getController().animateTo(new GeoPoint(35000000, 100000000));
		click(screen, R.id.map_location_location_button);
		idleUntil("located", () -> map(screen).getMapCenter().getLatitudeE6() == 30950000);
	}
}

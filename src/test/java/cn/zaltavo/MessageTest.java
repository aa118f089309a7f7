/*
 * Robolectric tests of the message tab and its four screens (friend requests, balloon notices,
 * private conversations, system notices) against the stub backend held in `server`. Each test
 * registers two or three accounts with `user()`. The last one registered is the account the app is
 * logged in as. The other accounts act on the backend directly through `call()`, and the test then
 * opens a screen with `open()`. Row helpers read and tap the `ListView` behind the pull-to-refresh
 * list. The assertions check both the rendered rows and the backend's stored state. `started()`
 * drains the application's queue of started intents, so a later call only sees intents started
 * after the previous one.
 */
package cn.zaltavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.zaltavo.activity.balloon.BalloonDetailActivity;
import cn.zaltavo.activity.message.activity.MessageBalloonActivity;
import cn.zaltavo.activity.message.activity.MessageFriendActivity;
import cn.zaltavo.activity.message.activity.MessageMessageActivity;
import cn.zaltavo.activity.message.activity.MessageSystemActivity;
import cn.zaltavo.activity.message.message.MessageActivity;
import cn.zaltavo.common.config.AppConfig;
import cn.zaltavo.fragmentactivity.gift.GiftListActivity;
import cn.zaltavo.fragmentactivity.main.MainActivity;
import cn.zaltavo.fragmentactivity.user.UserProfileActivity;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Backend;

/** The message tab, with messages another account sent. */
public class MessageTest extends AppTest {

	/** Registers a user and returns {id, token, name}; the app is logged in as the last one. */
	private static String[] user() throws Exception {
		// Registering makes the new account the logged-in one, so the token read from the cache
		// right after belongs to this user.
		String name = newName();
		String id = register(name);
		return new String[] { id, (String) AppConfig.cache.get("token"), name };
	}

	/** Runs an action as that user; the server must accept it. */
	private static JSONObject call(String[] as, String action, Object... pairs) throws Exception {
		JSONObject params = new JSONObject();
		// `pairs` alternates key and value; an odd count would read past the end.
		for (int i = 0; i < pairs.length; i += 2) params.put((String) pairs[i], pairs[i + 1]);
		JSONObject reply = server.call(action, as[1], params);
		// Only the low 16 bits of the reply's code are compared with zero, and the whole reply is
		// the failure message.
		assertEquals(reply.toString(), 0, reply.getInt("code") & 0xFFFF);
		return reply;
	}

	/** Posts a balloon of that user's and returns its id. */
	private static String balloon(String[] as, String content) throws Exception {
		// Every test balloon is placed at the same fixed point, with type 0.
		call(as, "put_balloon", "type", 0, "content", content, "place", new JSONObject().put("latitude", 30.1).put("longitude", 120.1));
		String id = null;
		// The id is found by matching content, so each balloon in a test needs its own text; with
		// duplicates the last match wins, and with none the result is null.
		for (Backend.Balloon b : server.balloons().values()) if (content.equals(b.content)) id = b.id;
		return id;
	}

	private static void befriend(String[] a, String[] b) throws Exception {
		call(a, "put_friend", "id", b[0]);
		call(b, "post_friend", "id", a[0], "action", 1);
	}

	/** The 查消息 tab, once the counters have loaded. */
	private static MainActivity messageTab() {
		MainActivity main = launch(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
				.putExtra("EXTRA_TAG", "MessageFragment"));
		// The tab counts as loaded once no dialog exists or the latest one has been dismissed.
		idleUntil("counters", () -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
		return main;
	}

	/** Taps a row of the message tab and waits for its screen. */
	private static <T extends Activity> T open(int row, Class<T> type) {
		click(messageTab(), row);
		return next(type);
	}

	private static ListView list(Activity activity) {
		return ((PullToRefreshListView) activity.findViewById(R.id.request_message_list_list)).getRefreshableView();
	}

	private static String rows(ListView list) {
		StringBuilder out = new StringBuilder();
		ListAdapter adapter = list.getAdapter();
		// Header rows are skipped, but positions stay adapter positions, so they can be passed to
		// `performItemClick` unchanged.
		for (int i = list.getHeaderViewsCount(); i < adapter.getCount(); i++)
			out.append(text(adapter.getView(i, null, list))).append('\n');
		return out.toString();
	}

	/** Taps the row showing this text and returns the popup menu it opens. */
	private static AlertDialog tap(ListView list, String text) {
		ListAdapter adapter = list.getAdapter();
		for (int i = list.getHeaderViewsCount(); i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, list);
			if (text(row).contains(text)) {
				// A fresh view from `getView` is clicked, which still reaches the list's
				// item-click listener with the right position and id.
				list.performItemClick(row, i, adapter.getItemId(i));
				return ShadowAlertDialog.getLatestAlertDialog();
			}
		}
		// The failure message lists every row so a missing text is easy to spot.
		throw new AssertionError("no row " + text + " in " + rows(list));
	}

	/** Chooses an item of a list dialog. */
	private static void choose(AlertDialog dialog, int item) {
		shadowOf(dialog).clickOnItem(item);
		// Idling the main looper lets the handler for the chosen item run before the test
		// continues.
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	/** Opens the header menu (the more icon) and returns its dialog. */
	private static AlertDialog headerMenu(Activity activity) {
		click(activity, Integer.MIN_VALUE + 4);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Waits until the app starts an activity of this type and returns its intent, unstarted. */
	private static Intent started(Class<?> type) {
		// A one-element array lets the lambda hand the intent back.
		Intent[] found = new Intent[1];
		idleUntil(type.getSimpleName(), () -> {
			Intent intent;
			// Every queued intent is consumed; the last one of the wanted class is kept and the
			// others are dropped, so they can't be found later.
			while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null)
				if (intent.getComponent().getClassName().equals(type.getName())) found[0] = intent;
			return found[0] != null;
		});
		return found[0];
	}

	/** Unread replies of the user's notice on this balloon, -1 when there is none. */
	private static int unread(String[] user, String balloonId) {
		// The first notice for this user and balloon wins; a deleted notice shows up as -1.
		for (Backend.Notice n : server.notices().values())
			if (n.userId.equals(user[0]) && n.balloonId.equals(balloonId)) return n.unread;
		return -1;
	}

	@Test
	public void countersShowWhatAnotherUserSent() throws Exception {
		// The last account registered, `me`, is the logged-in one.
		String[] other = user(), me = user();
		String ball = balloon(me, "count me");
		// A reply, a letter, a friend request and a gift each add one item to a different counter.
		call(other, "put_reply", "balloon_id", ball, "content", "a reply");
		call(other, "put_message", "user_id", me[0], "balloon_id", ball, "message", "a letter");
		call(other, "put_friend", "id", me[0], "message", "be my friend");
		call(other, "put_gift", "id", "4", "user_id", me[0], "type", 0, "comment", "smile");
		MainActivity main = messageTab();
		int[] badges = { R.id.message_friend_number_text, R.id.message_balloon_number_text,
				R.id.message_message_number_text, R.id.message_system_number_text };
		// The test waits for the system badge and only then checks that all four badges read "1".
		idleUntil("badges", () -> main.findViewById(badges[3]).getVisibility() == View.VISIBLE);
		for (int badge : badges) assertEquals("1", ((TextView) main.findViewById(badge)).getText().toString());
	}

	@Test
	public void friendRequestsViewAcceptRefuse() throws Exception {
		String[] first = user(), second = user(), me = user();
		call(first, "put_friend", "id", me[0], "message", "hello from first");
		call(second, "put_friend", "id", me[0], "message", "hello from second");
		MessageFriendActivity screen = open(R.id.message_friend_layout, MessageFriendActivity.class);
		ListView list = list(screen);
		// Both requesters are shown by name, which `user()` stores at index 2.
		idleUntil("requests", () -> rows(list).contains(first[2]) && rows(list).contains(second[2]));
		assertTrue(rows(list).contains("hello from first"));
		// Pulling up past the last request loads nothing more, without an error.
		pull((PullToRefreshListView) screen.findViewById(R.id.request_message_list_list), false);
		// The pull shows a progress dialog; its dismissal marks the end of the load.
		idleUntil("older page", () -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount());
		// Each tap opens a menu: item 2 opens the requester's profile, item 0 accepts and item 1
		// refuses.
		choose(tap(list, first[2]), 2);
		assertEquals(first[0], started(UserProfileActivity.class).getStringExtra("USER_ID"));
		choose(tap(list, first[2]), 0);
		idleUntil("accepted", () -> !rows(list).contains(first[2]));
		assertTrue(server.users().get(me[0]).friends.contains(first[0]));
		choose(tap(list, second[2]), 1);
		idleUntil("refused", () -> rows(list).isEmpty());
		assertFalse(server.users().get(me[0]).friends.contains(second[0]));
		for (Backend.Request r : server.friendRequests().values())
			if (r.from.equals(second[0])) assertEquals(2, r.state);
	}

	@Test
	public void balloonNoticesViewDeleteOneDeleteReadDeleteAll() throws Exception {
		String[] other = user(), me = user();
		String[] ids = { balloon(me, "first ball"), balloon(me, "second ball"), balloon(me, "third ball"), balloon(me, "fourth ball") };
		for (String id : ids) call(other, "put_reply", "balloon_id", id, "content", "re");
		MessageBalloonActivity screen = open(R.id.message_balloon_layout, MessageBalloonActivity.class);
		ListView list = list(screen);
		idleUntil("notices", () -> rows(list).contains("fourth ball"));
		// Each row names who replied, not me.
		idleUntil("repliers", () -> rows(list).split(other[2]).length == 5);
		assertFalse(rows(list).contains(me[2]));
		// Item 0 opens the balloon as the viewer's own, which marks its notice read (unread 0).
		choose(tap(list, "second ball"), 0);
		BalloonDetailActivity detail = next(BalloonDetailActivity.class);
		assertEquals(ids[1], detail.getIntent().getStringExtra("BALLOON_ID"));
		assertTrue(detail.getIntent().getBooleanExtra("IS_MINE", false));
		idleUntil("notice read", () -> unread(me, ids[1]) == 0);
		// Item 1 deletes this notice on the server, so it is no longer found (-1).
		choose(tap(list, "first ball"), 1);
		idleUntil("one deleted", () -> !rows(list).contains("first ball"));
		assertEquals(-1, unread(me, ids[0]));
		// Header item 0 removes only read notices, and just "second ball" was read above; header
		// item 1 then removes the rest.
		choose(headerMenu(screen), 0);
		idleUntil("read deleted", () -> !rows(list).contains("second ball"));
		assertTrue(rows(list).contains("third ball") && rows(list).contains("fourth ball"));
		choose(headerMenu(screen), 1);
		idleUntil("all deleted", () -> rows(list).isEmpty());
		for (String id : ids) assertEquals(-1, unread(me, id));
	}

	@Test
	public void privateMessageListShowsAndDeletesConversations() throws Exception {
		String[] other = user(), me = user();
		// Friendship makes the conversation row carry the friend label checked below.
		befriend(other, me);
		call(other, "put_message", "user_id", me[0], "message", "the newest word");
		MessageMessageActivity screen = open(R.id.message_message_layout, MessageMessageActivity.class);
		ListView list = list(screen);
		idleUntil("conversation", () -> rows(list).contains("the newest word"));
		assertTrue(rows(list).contains(other[2]) && rows(list).contains("来自好友"));
		// Deleting a conversation hides the other user's letters for the viewer, rather than
		// removing them.
		choose(tap(list, other[2]), 1);
		idleUntil("deleted", () -> rows(list).isEmpty());
		for (Backend.Letter l : server.letters().values())
			if (l.from.equals(other[0])) assertTrue(l.hidden.contains(me[0]));
	}

	@Test
	public void conversationReadSendCopyDeleteClear() throws Exception {
		String[] other = user(), me = user();
		befriend(other, me);
		call(other, "put_message", "user_id", me[0], "message", "first from other");
		MessageMessageActivity conversations = open(R.id.message_message_layout, MessageMessageActivity.class);
		idleUntil("conversation", () -> rows(list(conversations)).contains(other[2]));
		choose(tap(list(conversations), other[2]), 0);
		// `started()` returns the intent unlaunched, so the conversation screen is built from it
		// here and destroyed in `finally`.
		ActivityController<MessageActivity> controller = Robolectric.buildActivity(MessageActivity.class, started(MessageActivity.class)).setup();
		try {
			MessageActivity screen = controller.get();
			ListView list = (ListView) screen.findViewById(R.id.message_list_list);
			idleUntil("read", () -> list.getAdapter() != null && rows(list).contains("first from other"));
			click(screen, R.id.message_send_button);
			// An empty send is refused with a toast and never reaches the server.
			awaitToast("私信内容不能为空");
			type(screen, R.id.message_message_edit, "answer from me");
			click(screen, R.id.message_send_button);
			// A cleared input box signals that the send finished.
			idleUntil("sent", () -> text(screen.findViewById(R.id.message_message_edit)).isEmpty());
			JSONObject read = call(other, "get_messages", "user_id", me[0]);
			assertTrue(read.toString().contains("answer from me"));
			idleUntil("shown", () -> rows(list).contains("answer from me"));
			// In a message's menu, item 0 copies its text and item 1 deletes it.
			choose(tap(list, "first from other"), 0);
			awaitToast("该消息内容已复制到剪贴板中");
			ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
			assertEquals("first from other", clipboard.getText().toString());
			choose(tap(list, "first from other"), 1);
			idleUntil("deleted one", () -> !rows(list).contains("first from other"));
			choose(tap(list, "answer from me"), 1);
			idleUntil("deleted the last", () -> rows(list).isEmpty());
			choose(headerMenu(screen), 0);
			// Clearing asks for confirmation; the positive button confirms, and the screen then
			// closes.
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			idleUntil("cleared", screen::isFinishing);
			for (Backend.Letter l : server.letters().values())
				if (l.from.equals(me[0]) || l.to.equals(me[0])) assertTrue(l.hidden.contains(me[0]));
			// Clearing hides letters only for the viewer, so the other user still sees the first
			// message.
			assertTrue(call(other, "get_messages", "user_id", me[0]).toString().contains("first from other"));
		} finally {
			controller.destroy();
		}
	}

	@Test
	public void systemNoticesRouteToProfileBalloonAndGiftWall() throws Exception {
		String[] other = user(), me = user();
		// `me` sends the request and `other` accepts it, which produces the acceptance notice; as
		// friends, `me` is also told of `other`'s new balloon.
		befriend(me, other);
		String ball = balloon(other, "news of a friend");
		call(other, "put_gift", "id", "4", "user_id", me[0], "type", 0, "comment", "smile");
		MessageSystemActivity screen = open(R.id.message_system_layout, MessageSystemActivity.class);
		ListView list = list(screen);
		idleUntil("notices", () -> rows(list).contains("收到礼物"));
		assertTrue(rows(list).contains("“" + other[2] + "”已同意你的请求"));
		// System rows open their screen straight away without a menu, so the returned dialog is
		// ignored.
		tap(list, "添加好友成功");
		assertEquals(other[0], started(UserProfileActivity.class).getStringExtra("USER_ID"));
		tap(list, "新气球发布");
		assertEquals(ball, started(BalloonDetailActivity.class).getStringExtra("BALLOON_ID"));
		tap(list, "收到礼物");
		started(GiftListActivity.class);
	}
}

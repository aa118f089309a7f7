/*
 * Tests the gift screens in Robolectric against the test server: picking a gift in the shop and
 * sending it from a profile, the gift wall's received and sent tabs, the detail screen's reply and
 * delete buttons, and how private, anonymous gifts are shown. Gifts and coins are set up through
 * server.call under a user's token. Results are checked both on screen and in the server's gift
 * records. The app acts as whichever user registered last, unless a test swaps the token and user
 * id itself.
 */
package cn.zaltavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import cn.zaltavo.activity.gift.GiftDetailActivity;
import cn.zaltavo.activity.gift.GiftSendActivity;
import cn.zaltavo.common.config.AppConfig;
import cn.zaltavo.fragmentactivity.gift.GiftListActivity;
import cn.zaltavo.fragmentactivity.gift.GiftShopActivity;
import cn.zaltavo.fragmentactivity.user.UserProfileActivity;
import cn.zaltavo.middle.account.util.TokenStore;
import cn.zaltavo.middle.gift.bean.GiftItemBean;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stubserver.Backend;

/** The gift shop, sending, the gift wall and detail. */
public class GiftTest extends AppTest {

	@Test
	public void sendAGiftFromAProfile() throws Exception {
		String friendName = newName();
		// The friend registers first so that the app ends up logged in as the sender.
		String friend = register(friendName);
		String me = register(newName());
		UserProfileActivity profile = launch(UserProfileActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), UserProfileActivity.class).putExtra("USER_ID", friend));
		idleUntil("profile buttons", () -> text(profile.getWindow().getDecorView()).contains("赠送礼物"));
		click(profile, 3);
		GiftShopActivity shop = next(GiftShopActivity.class);
		// 朋友礼物 lists classification 3 by price: 咖啡 5, 玫瑰 10, 小熊 20.
		idleUntil("friend gifts", () -> names(shop).equals("咖啡 玫瑰 小熊"));
		GiftSendActivity send = pick(shop, "咖啡");
		// texts joins the four fields with " | "; the comment field starts filled with the gift's
		// default text.
		assertEquals("送给" + friendName + "的礼物： | 咖啡 | 5 | 请你喝杯咖啡", texts(send, R.id.gift_send_receiver_text,
				R.id.gift_send_gift_name_text, R.id.gift_send_gift_price_text, R.id.gift_send_comment_edit));
		// An emptied comment is refused before coins are checked.
		type(send, R.id.gift_send_comment_edit, "");
		click(send, Integer.MIN_VALUE + 3);
		awaitToast("赠言不能为空");
		type(send, R.id.gift_send_comment_edit, "hello");
		click(send, Integer.MIN_VALUE + 3);
		// A new user has no coins, so this send fails and the server holds no gift from this user.
		awaitToast("金币不足,无法购买礼品");
		assertTrue(server.gifts().values().stream().noneMatch(g -> g.sender.equals(me)));
		// One balloon earns 5 coins by the server's rules, enough for the coffee.
		earn(token());
		click(send, Integer.MIN_VALUE + 3);
		awaitToast("礼物赠送成功");
		// The coffee's catalogue id is 2, and its price of 5 takes the balance from 5 to 0.
		Backend.Gift gift = server.gifts().values().stream().filter(g -> g.sender.equals(me)).findFirst().get();
		assertEquals(friend, gift.receiver);
		assertEquals("2", gift.giftId);
		assertEquals("hello", gift.comment);
		assertEquals(0, server.users().get(me).coins);
	}

	@Test
	public void giftWallListsReceivedAndSentGifts() throws Exception {
		String friendName = newName();
		String friend = register(friendName);
		// token() is read before the next register replaces the cached token, so this token
		// belongs to the friend.
		String friendToken = token();
		String me = register(newName());
		// The friend sends gift 4 to this user and this user sends gift 5 back, so the wall has
		// one received gift, 笑脸, and one sent, 拥抱.
		give(friendToken, me, "4", "smile");
		give(token(), friend, "5", "hug");
		// Own profile, 礼物 counter.
		UserProfileActivity profile = launch(UserProfileActivity.class);
		// The gift counter shows 1, the single received gift.
		idleUntil("profile", () -> "1".equals(((TextView) profile.findViewById(R.id.user_profile_gift_button)).getText().toString()));
		click(profile, R.id.user_profile_gift_button);
		GiftListActivity wall = next(GiftListActivity.class);
		View tabs = wall.findViewById(R.id.tab_content);
		idleUntil("received gifts", () -> text(tabs).contains("笑脸"));
		assertTrue(!text(tabs).contains("拥抱"));
		((FragmentTabHost) wall.findViewById(android.R.id.tabhost)).setCurrentTabByTag("TAB2");
		idleUntil("sent gifts", () -> text(tabs).contains("拥抱") && !text(tabs).contains("笑脸"));
	}

	@Test
	public void openAGiftSendOneBackAndDeleteIt() throws Exception {
		String friendName = newName();
		String friend = register(friendName);
		String friendToken = token();
		String me = register(newName());
		give(friendToken, me, "4", "smile");
		Backend.Gift received = server.gifts().values().stream().filter(g -> g.receiver.equals(me)).findFirst().get();
		// The received record is kept, and its read and deleted flags are polled later, so the
		// test relies on the server updating that object in place.
		GiftDetailActivity detail = openFirstGift(new Intent(RuntimeEnvironment.getApplication(), GiftListActivity.class), "笑脸");
		// The gift's own name, its price, the sender's comment and the sender.
		assertEquals("笑脸 | 0 |     smile | " + friendName, texts(detail, R.id.gift_detail_name_text,
				R.id.gift_detail_price_text, R.id.gift_detail_comment_text, R.id.gift_detail_sender_text));
		// Opening the detail marks the gift read on the server.
		idleUntil("gift read", () -> received.read);
		// 回赠礼物: the shop, addressed to the sender.
		click(detail, 1);
		// The detail's button 1 opens the shop addressed to the sender; its TAB2 lists these three
		// gifts in this order.
		GiftShopActivity shop = next(GiftShopActivity.class);
		((FragmentTabHost) shop.findViewById(android.R.id.tabhost)).setCurrentTabByTag("TAB2");
		idleUntil("free gifts", () -> names(shop).equals("笑脸 拥抱 点赞"));
		GiftSendActivity send = pick(shop, "拥抱");
		assertEquals("送给" + friendName + "的礼物：", texts(send, R.id.gift_send_receiver_text));
		// No comment is typed, so the default text 给你一个拥抱 is sent as the comment, as the server
		// check shows.
		click(send, Integer.MIN_VALUE + 3);
		awaitToast("礼物赠送成功");
		assertTrue(server.gifts().values().stream().anyMatch(g -> g.sender.equals(me) && g.receiver.equals(friend)
				&& g.giftId.equals("5") && g.comment.equals("给你一个拥抱")));
		// 删除礼物
		click(detail, 2);
		awaitToast("删除成功");
		// Deleting finishes the detail screen and flags the received gift deleted on the server.
		assertTrue(detail.isFinishing());
		assertTrue(received.deleted);
	}

	@Test
	public void privateAndAnonymousGiftsHideDetailsAndSender() throws Exception {
		String friend = register(newName());
		String friendToken = token();
		// This second user sends the gift, which carries type 1 and secret 1.
		register(newName());
		// A private, anonymous gift from this user to the friend.
		assertEquals(0, server.call("put_gift", token(), new JSONObject().put("id", "4").put("user_id", friend)
				.put("comment", "guess").put("type", 1).put("secret", 1)).getInt("code") & 0xFFFF);
		// A third user, neither sender nor receiver, becomes the app's user.
		register(newName());
		// A third user sees a mystery gift on the friend's wall.
		GiftDetailActivity detail = openFirstGift(new Intent(RuntimeEnvironment.getApplication(), GiftListActivity.class)
				.putExtra("USER_ID", friend), "神秘礼物");
		// To a third user the gift shows only 神秘礼物, the price ??? and an anonymous sender.
		assertEquals("神秘礼物 | ??? | 一个神秘人", texts(detail, R.id.gift_detail_name_text, R.id.gift_detail_price_text,
				R.id.gift_detail_sender_text));
		// The friend sees the gift, not its sender, and can't send one back.
		TokenStore.saveToken(friendToken);
		// Switching user means saving the friend's token and setting the friend's id together; the
		// wall intent without USER_ID then opens the friend's own wall.
		AppConfig.setUserId(friend);
		detail = openFirstGift(new Intent(RuntimeEnvironment.getApplication(), GiftListActivity.class), "笑脸");
		assertEquals("笑脸 | 0 | 一个神秘人", texts(detail, R.id.gift_detail_name_text, R.id.gift_detail_price_text,
				R.id.gift_detail_sender_text));
		// The bottom buttons hold only 删除礼物, so the receiver of an anonymous gift has no reply
		// button.
		assertEquals("删除礼物", text(detail.findViewById(R.id.gift_detail_bottom_buttons_custom)).replace(" |", ""));
	}

	/** Opens the gift wall, waits for one gift of that label and taps it. */
	private static GiftDetailActivity openFirstGift(Intent wallIntent, String label) {
		GiftListActivity wall = launch(GiftListActivity.class, wallIntent);
		idleUntil("gift " + label, () -> text(wall.findViewById(R.id.tab_content)).contains(label));
		((PullToRefreshGridView) wall.findViewById(R.id.user_gift_list_list_grid)).getRefreshableView().performItemClick(null, 0, 0);
		return next(GiftDetailActivity.class);
	}

	private static String texts(Activity activity, int... ids) {
		StringBuilder out = new StringBuilder();
		for (int id : ids)
			out.append(out.length() > 0 ? " | " : "").append(((TextView) activity.findViewById(id)).getText());
		return out.toString();
	}

	private static String token() {
		return (String) AppConfig.cache.get("token");
	}

	/** Sends a catalogue gift as the token's user, through the server. */
	private static void give(String token, String to, String giftId, String comment) throws Exception {
		// The mask keeps the low 16 bits of the reply's code; the call passes only when they are
		// all zero.
		assertEquals(0, server.call("put_gift", token, new JSONObject().put("id", giftId).put("user_id", to)
				.put("comment", comment)).getInt("code") & 0xFFFF);
	}

	/** Posts a balloon as the token's user: the server's rules award 5 coins for it. */
	private static void earn(String token) throws Exception {
		JSONObject place = new JSONObject().put("latitude", 10.5).put("longitude", 20.5);
		assertEquals(0, server.call("put_balloon", token, new JSONObject().put("content", "hi").put("place", place)).getInt("code") & 0xFFFF);
	}

	private static GridView grid(Activity shop) {
		return (GridView) shop.findViewById(R.id.gift_shop_list_list_grid);
	}

	/** The names of the gifts in the shop's current tab, in grid order. */
	private static String names(Activity shop) {
		StringBuilder out = new StringBuilder();
		ListAdapter adapter = grid(shop).getAdapter();
		// Each adapter item is cast to GiftItemBean, so the shop grid must hold those.
		for (int i = 0; i < adapter.getCount(); i++)
			out.append(i > 0 ? " " : "").append(((GiftItemBean) adapter.getItem(i)).getName());
		return out.toString();
	}

	/** Taps the gift of that name in the shop's current tab. */
	private static GiftSendActivity pick(GiftShopActivity shop, String name) {
		GridView grid = grid(shop);
		ListAdapter adapter = grid.getAdapter();
		// Every item of that name is clicked; if none matches, nothing is clicked before next is
		// called.
		for (int i = 0; i < adapter.getCount(); i++)
			if (((GiftItemBean) adapter.getItem(i)).getName().equals(name))
				grid.performItemClick(null, i, i);
		return next(GiftSendActivity.class);
	}
}

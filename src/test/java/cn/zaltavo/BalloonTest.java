/*
 * Exercises the balloon screens end to end against the shared server. The tests cover posting with
 * cropped photos and a map position, the detail screen with its replies, likes, reports, closing
 * and deleting, the full-size photo viewer and the user's own lists. Most tests seed data with
 * theirs: one user posts a balloon with two PNG photos and adds replies through server calls, then
 * a second user is registered into me to do the viewing, placed near the balloon by the location
 * property. Screens are read through their visible text with seen and assertSees, and finished
 * children pass results upward with deliver.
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
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.zaltavo.activity.balloon.BalloonDetailActivity;
import cn.zaltavo.activity.balloon.BalloonEditActivity;
import cn.zaltavo.activity.balloon.BalloonPlaceActivity;
import cn.zaltavo.activity.balloon.BalloonTargetActivity;
import cn.zaltavo.common.config.AppConfig;
import cn.zaltavo.fragmentactivity.main.MainActivity;
import cn.zaltavo.fragmentactivity.photo.PhotoDetailActivity;
import cn.zaltavo.fragmentactivity.user.BalloonListActivity;
import cn.zaltavo.middle.balloon.bean.BalloonSortableBean;
import cn.zaltavo.middle.reply.bean.ReplyItemBean;

import com.baidu.mapapi.map.MapView;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.droid4you.util.cropimage.CropImage;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;
import java.util.stream.IntStream;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.Backend;

/** Balloons posted, viewed, replied to, liked, reported, closed, deleted, their photos. */
@Config(qualifiers = "w360dp-h720dp") // a phone's screen, tall enough to show reply rows
public class BalloonTest extends AppTest {
	private static final int CONFIRM = Integer.MIN_VALUE + 3; // the header's confirm button
	/**
	 * The id of the user acting in the app; it is compared with the user ids the server stores for
	 * replies, likes, reports and accesses.
	 */
	private String me;

	@Test
	public void postHaveBalloonWithCroppedPhotos() throws Exception {
		me = register(newName());
		// The controller is kept rather than the activity so the test can pause and resume main
		// around the child screens.
		var tabs = Robolectric.buildActivity(MainActivity.class,
				intent(MainActivity.class).putExtra("EXTRA_TAG", "PostBalloonFragment")).setup();
		click(tabs.get(), R.id.post_balloon_have_image);
		tabs.pause();
		BalloonEditActivity edit = next(BalloonEditActivity.class);
		type(edit, R.id.edit_balloon_content_edit, "送单车");
		assertFalse("'have' needs a photo", edit.findViewById(CONFIRM).isEnabled());
		// The 300x200 PNG comes back from the crop as a 640x640 square.
		Bitmap square = BitmapFactory.decodeFile(pickPhoto(edit));
		assertEquals("640x640", square.getWidth() + "x" + square.getHeight());
		// With three photos picked, the next tap on the picture button is refused with a toast.
		pickPhoto(edit);
		pickPhoto(edit);
		click(edit, R.id.edit_balloon_picture_image);
		awaitToast("您最多上传三张照片");
		// Content made only of spaces is refused on confirm, before the editor is left.
		type(edit, R.id.edit_balloon_content_edit, "  ");
		click(edit, CONFIRM);
		awaitToast("气球内容不能为空");
		type(edit, R.id.edit_balloon_content_edit, "送单车");
		click(edit, CONFIRM);
		BalloonTargetActivity target = next(BalloonTargetActivity.class);
		click(target, CONFIRM);
		awaitToast("还没有确定气球位置");
		// GeoPoint takes micro-degrees, so these values are 23.11 and 113.31, the place later
		// checked on the server.
		target.onMapClick(new GeoPoint(23110000, 113310000)); // a tap on the map
		click(target, CONFIRM);
		// Results travel in order, from target to editor and then from editor to main, each going
		// to the parent that started the child.
		idleUntil("posted", target::isFinishing);
		deliver(edit, target);
		deliver(tabs.get(), edit);
		tabs.resume();
		assertSees(tabs.get(), "送单车");
		Backend.Balloon posted = last(server.balloons());
		// A post from the 'have' button is stored as type 1 with all three photos, and the first
		// photo's image is present on the server.
		assertEquals(me + " 送单车 1 23.11,113.31 3 true", posted.userId + " " + posted.content + " " + posted.type + " "
				+ posted.place[0] + "," + posted.place[1] + " " + posted.photos.length + " " + server.images().containsKey(posted.photos[0]));
	}

	@Test
	public void viewAnotherUsersBalloonAndItsPlace() throws Exception {
		String id = theirs("爬山", "有人吗")[0];
		// The circle is centred on the balloon's own place, so the detail names it as the
		// balloon's area.
		server.call("put_circle", token(), new JSONObject().put("name", "学校").put("radius", 1000).put("center", near()));
		BalloonDetailActivity detail = detail(id, false);
		// The viewer at 23.1,113.3 is about 111 m south and 102 m west of the balloon at
		// 23.101,113.301, roughly 150 m in all.
		assertSees(detail, "TA的气球", "爬山", "学校", "150米", "回复(1)", "有人吗", "私信", "举报");
		// The grid has one cell for each of the two photos theirs posted.
		assertEquals(2, ((GridView) detail.findViewById(R.id.balloon_detail_photo_grid)).getAdapter().getCount());
		// The server records the viewer's access on its own schedule, so the test waits for it.
		idleUntil("balloon access", () -> accessed(id));
		click(detail, R.id.balloon_detail_location_button); // its place on the map
		BalloonPlaceActivity place = next(BalloonPlaceActivity.class);
		// The coordinates are shown to four decimals, so 23.101 appears as 23.1010.
		assertSees(place, "TA的气球", "爬山", "23.1010,113.3010");
		MapView map = (MapView) place.findViewById(R.id.balloon_place_map_map);
		// 23.101 degrees in micro-degrees is 23101000.
		assertEquals(23101000, map.getMapCenter().getLatitudeE6());
		click(place, R.id.balloon_place_location_button);
		// The location button moves the map to the viewer, 23.1 degrees, which is 23100000.
		idleUntil("moved to me", () -> map.getMapCenter().getLatitudeE6() == 23100000);
	}

	@Test
	public void pullForMoreRepliesAndRefresh() throws Exception {
		String id = theirs("接龙", IntStream.range(0, 23).mapToObj(i -> "第" + i + "楼").toArray(String[]::new))[0];
		PullToRefreshListView list = (PullToRefreshListView) detail(id, false).findViewById(R.id.balloon_detail_replies_list);
		ListView rows = list.getRefreshableView();
		// One header row plus a first page of 20 of the 23 replies.
		assertEquals(1 + 20, rows.getCount());
		pull(list, false);
		// Pulling up at the end loads the remaining 3, giving 1 + 23 rows.
		idleUntil("more replies", () -> rows.getCount() == 1 + 23);
		// 23 distinct contents across rows 1 to 23 show that no reply repeats between pages.
		assertEquals(23, IntStream.range(1, 24).mapToObj(i -> ((ReplyItemBean) rows.getItemAtPosition(i)).getContent()).distinct().count());
		pull(list, false);
		awaitToast("没有更多回复");
		pull(list, true);
		// Pulling down reloads only the first page, so the list returns to 1 + 20 rows.
		idleUntil("refreshed", () -> rows.getCount() == 1 + 20);
	}

	@Test
	public void replyToBalloonAndToAReply() throws Exception {
		String[] ids = theirs("求餐厅", "顶");
		BalloonDetailActivity detail = detail(ids[0], false);
		View box = detail.findViewById(R.id.balloon_detail_reply);
		click(detail, 1);
		// Posting with empty content is refused before any request is sent.
		click(detail, R.id.balloon_datail_reply_post_button);
		awaitToast("回复内容不能为空");
		type(detail, R.id.balloon_detail_reply_content_edit, "楼下");
		click(detail, R.id.balloon_datail_reply_post_button);
		// After a successful post the box hides, and the new reply then shows in the list.
		idleUntil("reply box closed", () -> box.getVisibility() == View.GONE);
		idleUntil("reply shown", () -> seen(detail).contains("楼下"));
		// A reply to the balloon itself carries a null replyId.
		assertEquals(me + " null", last(server.replies()).userId + " " + last(server.replies()).replyId);
		// Item 0 answers the tapped reply, so the next post carries that reply's id.
		tapReply(detail, "顶", 0);
		type(detail, R.id.balloon_detail_reply_content_edit, "同意");
		click(detail, R.id.balloon_datail_reply_post_button);
		idleUntil("second reply", () -> box.getVisibility() == View.GONE);
		assertEquals("同意 " + ids[1], last(server.replies()).content + " " + last(server.replies()).replyId);
	}

	@Test
	public void likeOnceThenAlready() throws Exception {
		String id = theirs("喜欢")[0];
		// Both screens load before any like is made, so the second still offers liking after the
		// first has used it.
		BalloonDetailActivity detail = detail(id, false), again = detail(id, false);
		TextView like = (TextView) detail.findViewById(R.id.balloon_detail_like_text);
		assertEquals("(0)", like.getText().toString());
		click(detail, R.id.balloon_detail_like_text);
		awaitToast("喜欢成功");
		// The count in brackets goes up from 0 to 1 without reopening the screen.
		assertEquals("(1)", like.getText().toString());
		assertTrue(server.balloons().get(id).likes.contains(me));
		click(again, R.id.balloon_detail_like_text); // the same balloon, opened twice
		// The server refuses a second like by the same user, even from a screen that never saw the
		// first.
		awaitToast("您已经喜欢过该气球");
	}

	@Test
	public void reportBalloonAndReply() throws Exception {
		String[] ids = theirs("广告", "垃圾");
		BalloonDetailActivity detail = detail(ids[0], false);
		click(detail, 5);
		confirm("确认举报气球？");
		awaitToast("举报成功");
		assertEquals(null, detail.findViewById(5)); // no second report
		assertTrue(server.balloons().get(ids[0]).reports.contains(me));
		// No confirmation is pressed for the reply report; the test waits until the server has
		// recorded it, then for the toast.
		tapReply(detail, "垃圾", 2);
		idleUntil("reply reported", () -> server.replies().get(ids[1]).reports.contains(me));
		awaitToast("举报成功");
	}

	@Test
	public void viewCloseThenDeleteMyBalloon() throws Exception {
		register(newName());
		String id = balloon(token(), 2, "看球");
		// IS_MINE set to true makes detail wait for the owner's view with id 3.
		BalloonDetailActivity detail = detail(id, true);
		assertSees(detail, "我的气球", "看球", "回复(0)", "回复气球", "关闭气球", "删除气球");
		click(detail, 2);
		confirm("关闭气球？");
		awaitToast("关闭成功");
		assertTrue(detail.isFinishing());
		// The server marks a closed balloon with status 1 and a deleted one with status 2.
		assertEquals(1, server.balloons().get(id).status);
		BalloonDetailActivity closed = detail(id, true);
		// A closed balloon can still be deleted from its reopened screen.
		assertSees(closed, "已关闭", "删除气球");
		click(closed, 3);
		confirm("删除气球？");
		awaitToast("删除成功");
		assertTrue(closed.isFinishing());
		assertEquals(2, server.balloons().get(id).status);
	}

	@Test
	public void photoFullSizeAndSaved() throws Exception {
		String id = theirs("两张图")[0];
		((GridView) detail(id, false).findViewById(R.id.balloon_detail_photo_grid)).performItemClick(null, 1, 1);
		PhotoDetailActivity photos = next(PhotoDetailActivity.class);
		// Collected text joins the views with " | ", so page 2 of 2 reads this way.
		assertSees(photos, "2 |  /  | 2");
		idleUntil("photo access", () -> accessed(server.balloons().get(id).photos[1]));
		click(photos, R.id.photo_detail_more_button);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // 保存
		awaitToast("文件已保存到相册");
		// The saved file lands in the public Pictures directory of the storage card that AppTest
		// sets up.
		File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
		assertTrue(saved[0].getName().startsWith("ZaltaVo-"));
		Bitmap picture = BitmapFactory.decodeFile(saved[0].getPath());
		// The photo is saved at the size png made, 300x200.
		assertEquals(300, picture.getWidth());
		assertEquals(200, picture.getHeight());
		int pixel = picture.getPixel(150, 100); // a JPEG: nearly the photo's blue
		// The loose bounds allow JPEG compression to move the colour off pure blue, which is
		// 0,0,255.
		assertTrue(Color.blue(pixel) > 240 && Color.red(pixel) < 16 && Color.green(pixel) < 16);
	}

	@Test
	public void myPostedAndRepliedBalloons() throws Exception {
		// After theirs, the app holds the token of me, so the balloon and the reply below are
		// mine.
		String theirs = theirs("别人的")[0], token = token();
		balloon(token, 2, "自己的");
		reply(token, theirs, "路过");
		Intent list = intent(BalloonListActivity.class); // as my profile opens it
		BalloonListActivity posted = launch(BalloonListActivity.class, list.putExtra("TYPE", 0));
		idleUntil("posted list", () -> seen(posted).contains("自己的"));
		assertFalse(assertSees(posted, "我的气球").contains("别人的"));
		BalloonListActivity replied = launch(BalloonListActivity.class, list.putExtra("TYPE", 1));
		idleUntil("replied list", () -> seen(replied).contains("别人的"));
		((PullToRefreshListView) replied.findViewById(R.id.user_balloon_list_list_list)).getRefreshableView().performItemClick(null, 1, 1);
		// Row 1 is the first item after the header, and it opens that balloon's detail by its id.
		assertEquals(theirs, next(BalloonDetailActivity.class).getIntent().getStringExtra("BALLOON_ID"));
		// Replied to in another order than they were posted, the list pages through each once.
		String[] more = new String[21];
		for (int i = 0; i < more.length; i++) more[i] = balloon(token, 2, "第" + i + "个");
		// Replies go in rotated order: i=0 answers more[10], i=10 answers more[20] and i=11
		// answers more[0], so the reply order differs from the post order.
		for (int i = 0; i < more.length; i++) reply(token, more[(i + 10) % more.length], "顶");
		// The reused intent still has TYPE 1, the replied list.
		PullToRefreshListView rows = (PullToRefreshListView) launch(BalloonListActivity.class, list).findViewById(R.id.user_balloon_list_list_list);
		// 22 replied balloons in all, theirs plus 21 of mine, so the first page shows 20.
		idleUntil("first page", () -> rows.getRefreshableView().getCount() == 1 + 20);
		pull(rows, false);
		// The second page adds the remaining 2, and the distinct count below checks that no
		// balloon appears twice.
		idleUntil("second page", () -> rows.getRefreshableView().getCount() == 1 + 22);
		assertEquals(22, IntStream.range(1, 23).mapToObj(i -> ((BalloonSortableBean) rows.getRefreshableView().getItemAtPosition(i)).getId()).distinct().count());
	}

	private static String seen(Activity activity) {
		// Advances the looper clock by 50 ms so that delayed UI posts run before the text is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		return text(activity.getWindow().getDecorView());
	}

	private static String assertSees(Activity activity, String... parts) {
		String seen = seen(activity);
		for (String part : parts)
			assertTrue(part + " in " + seen, seen.contains(part));
		return seen;
	}

	private static Intent intent(Class<?> type) {
		return new Intent(RuntimeEnvironment.getApplication(), type);
	}

	private static <T> T last(Map<String, T> stored) {
		// Takes the last value in the map's iteration order; get throws NoSuchElementException
		// when the map is empty.
		return stored.values().stream().reduce((a, b) -> b).get();
	}

	/** Another user's balloon near me with two photos and that user's replies; then I register. */
	private String[] theirs(String content, String... replies) throws Exception {
		register(newName());
		String token = token();
		String[] ids = new String[replies.length + 1];
		// The first user's token posts the balloon and replies, so none of them belongs to me.
		ids[0] = balloon(token, 2, content, png(), png());
		for (int i = 0; i < replies.length; i++)
			ids[i + 1] = reply(token, ids[0], replies[i]);
		me = register(newName());
		// Places the viewer at 23.1,113.3, about 150 m from near().
		System.setProperty("zaltavo.location", "23.1,113.3");
		return ids;
	}

	private boolean accessed(String target) {
		// Only an access by me to exactly this target counts.
		return server.accesses().values().stream().anyMatch(a -> a.userId.equals(me) && a.target.equals(target));
	}

	private static String token() {
		return (String) AppConfig.cache.get("token");
	}

	private static JSONObject near() throws Exception {
		return new JSONObject().put("latitude", 23.101).put("longitude", 113.301);
	}

	private static String balloon(String token, int type, String content, byte[]... photos) throws Exception {
		// Photos travel as extra payloads after the JSON, and the new balloon is taken as the last
		// one stored.
		server.call("put_balloon", token, new JSONObject().put("type", type).put("content", content).put("place", near()), photos);
		return last(server.balloons()).id;
	}

	private static String reply(String token, String balloonId, String content) throws Exception {
		server.call("put_reply", token, new JSONObject().put("balloon_id", balloonId).put("content", content));
		return last(server.replies()).id;
	}

	private static byte[] png() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// A 300x200 solid blue bitmap; its size and colour are what photoFullSizeAndSaved checks
		// after the save.
		Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.BLUE);
		photo.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	/** Opens a balloon as the lists, map and messages do. */
	private static BalloonDetailActivity detail(String id, boolean mine) {
		// IS_MINE chooses which view the loaded screen adds, the one waited for below.
		BalloonDetailActivity detail = launch(BalloonDetailActivity.class, intent(BalloonDetailActivity.class).putExtra("BALLOON_ID", id).putExtra("IS_MINE", mine));
		idleUntil("detail", () -> detail.findViewById(mine ? 3 : 4) != null); // 删除气球 or 私信
		return detail;
	}

	/** Taps the reply row with this text and picks an item of its menu (回复, 私信, 举报, 查看). */
	private static void tapReply(BalloonDetailActivity detail, String content, int item) {
		ListView list = ((PullToRefreshListView) detail.findViewById(R.id.balloon_detail_replies_list)).getRefreshableView();
		// Position 0 is the header, so the search starts at the first reply row.
		int position = 1;
		while (!content.equals(((ReplyItemBean) list.getItemAtPosition(position)).getContent()))
			position++;
		list.performItemClick(null, position, position);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
	}

	private static void confirm(String question) {
		// The dialog is read without waiting, so it must already be showing after the click.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(question, shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	/** As Android delivers a finished child's result. */
	private static void deliver(Activity parent, Activity child) {
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}

	/** Picks a PNG from the album, then the crop screen cuts it; gives the crop. */
	private static String pickPhoto(BalloonEditActivity edit) throws Exception {
		// The nanoTime suffix gives each of the three picks its own file.
		File png = new File(edit.getFilesDir(), "pick" + System.nanoTime() + ".png");
		Files.write(png.toPath(), png());
		click(edit, R.id.edit_balloon_picture_image);
		// Item 1 of the photo menu is the album, which starts an activity for a result.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent album = shadowOf(edit).getNextStartedActivityForResult().intent; // ACTION_GET_CONTENT
		// The album answers with the file's URI, as a picker would.
		shadowOf(edit).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
		CropImage crop = next(CropImage.class);
		// The crop screen's result goes straight back to the editor, and the crop intent's output
		// extra is the path returned.
		deliver(edit, crop);
		return crop.getIntent().getStringExtra("output");
	}
}

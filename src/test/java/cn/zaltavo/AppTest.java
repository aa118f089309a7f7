package cn.zaltavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import cn.zaltavo.backend.account.api.AccountApi;
import cn.zaltavo.backend.account.request.RegisterRemoteRequest;
import cn.zaltavo.backend.account.response.RegisterResponse;
import cn.zaltavo.backend.database.DatabaseHelper;
import cn.zaltavo.common.config.AppConfig;
import cn.zaltavo.middle.account.util.TokenStore;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.ZaltaVoServer;

/**
 * Base of the app's tests: one replacement server for the whole run, the app started as Android
 * starts it, and helpers that act as a user and wait for the app's tasks.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected static ZaltaVoServer server;
	private static final AtomicInteger names = new AtomicInteger();
	private static Path card;
	/** What ended a background thread of the app; on a device that ends the app. */
	private static final List<Throwable> crashes = new CopyOnWriteArrayList<>();

	@Before
	public void startServer() throws Exception {
		if (server == null) {
			server = ZaltaVoServer.start();
			card = Files.createTempDirectory("card");
		}
		System.setProperty("zaltavo.server", server.address());
		System.clearProperty("zaltavo.location");
		// As on a device, a file that isn't there decodes to nothing rather than to a blank bitmap,
		// and the storage card that keeps the photo cache stays in place from test to test.
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		ShadowEnvironment.setExternalStorageDirectory(card);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The app keeps these in statics; a new test is a new install.
		AppConfig.cache.clear();
		AppConfig.setUserId(null);
		crashes.clear();
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
		Field instance = DatabaseHelper.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	/** The app's tasks end with their test, so none posts into the next one, and none crashed. */
	@After
	public void awaitTasks() {
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		idleUntil("the app's tasks", () -> pool.getActiveCount() == 0);
		assertEquals(Collections.emptyList(), crashes);
	}

	/** A user name not used before in this run. */
	protected static String newName() {
		return "u" + System.nanoTime() % 100000 + names.incrementAndGet();
	}


	/** Registers an account through the app's own api; the token is saved as RegisterTask saves it. */
	protected static String register(String name) throws Exception {
		RegisterRemoteRequest request = new RegisterRemoteRequest();
		request.setEmail(name + "@mail.example");
		request.setUsername(name);
		request.setPassword("secret1");
		RegisterResponse response = AccountApi.register(request);
		TokenStore.saveToken(response.token);
		AppConfig.setUserId(response.userId);
		return response.userId;
	}

	/** Runs the main looper until the condition holds; background tasks finish there. */
	protected static void idleUntil(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) return;
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				break;
			}
		}
		fail("timed out waiting for " + what);
	}

	protected static <T extends Activity> T launch(Class<T> type) {
		return launch(type, new Intent(RuntimeEnvironment.getApplication(), type));
	}

	protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Waits until the app starts an activity of this type, then starts it as Android would. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T next(Class<T> type) {
		Intent[] started = new Intent[1];
		idleUntil(type.getSimpleName(), () -> {
			Intent intent;
			while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null)
				if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
					started[0] = intent;
					return true;
				}
			return false;
		});
		return launch(type, started[0]);
	}

	protected static void awaitToast(String text) {
		idleUntil("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	protected static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		assertNotNull("view " + id, view);
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	/** Scrolls a pull-to-refresh list to its top or end, then drags it on: down refreshes, up loads more. */
	protected static void pull(PullToRefreshBase<?> view, boolean down) {
		AbsListView list = view.getRefreshableView();
		while (list.canScrollVertically(down ? -1 : 1)) list.scrollListBy((down ? -1 : 1) * list.getHeight());
		float x = view.getWidth() / 2f, from = view.getHeight() * (down ? 1 : 2) / 3f, to = view.getHeight() * (down ? 2 : 1) / 3f;
		long time = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, from, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, x, (from + to) / 2, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, x, to, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The visible text of a view tree, as a user reads it. */
	public static String text(View view) {
		StringBuilder out = new StringBuilder();
		collect(view, out);
		return out.toString().trim();
	}

	private static void collect(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE) return;
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (text != null && text.length() > 0) out.append(text).append(" | ");
		}
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collect(((ViewGroup) view).getChildAt(i), out);
	}
}

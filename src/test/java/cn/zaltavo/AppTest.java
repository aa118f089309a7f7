package cn.zaltavo;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zaltavo.backend.account.api.AccountApi;
import cn.zaltavo.backend.account.request.RegisterRemoteRequest;
import cn.zaltavo.backend.account.response.RegisterResponse;
import cn.zaltavo.backend.database.DatabaseHelper;
import cn.zaltavo.common.config.AppConfig;
import cn.zaltavo.middle.account.util.TokenStore;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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

	@Before
	public void startServer() throws Exception {
		if (server == null) server = ZaltaVoServer.start();
		System.setProperty("zaltavo.server", server.address());
		System.clearProperty("zaltavo.location");
		// The app keeps these in statics; a new test is a new install.
		AppConfig.cache.clear();
		AppConfig.setUserId(null);
		Field instance = DatabaseHelper.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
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

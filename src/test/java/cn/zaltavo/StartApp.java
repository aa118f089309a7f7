package cn.zaltavo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import cn.zaltavo.activity.loading.LoadingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start: the replacement server, then the app as Android starts it (Application,
 * then the launcher activity), following each screen it opens and printing its visible text.
 * Not part of the test run; run with -Dtest=StartApp.
 */
public class StartApp extends AppTest {
	@Test
	public void start() throws Exception {
		System.out.println("server at " + server.address());
		Activity screen = launch(LoadingActivity.class);
		print(screen);
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (intent != null && intent.getComponent() != null) {
				screen = Robolectric.buildActivity(
						Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
				print(screen);
				end = System.currentTimeMillis() + 5000;
			}
			Thread.sleep(20);
		}
	}

	private static void print(Activity screen) {
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("== " + screen.getClass().getSimpleName() + ": "
				+ text(screen.getWindow().getDecorView()));
	}
}

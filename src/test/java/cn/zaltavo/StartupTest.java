package cn.zaltavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;

import cn.zaltavo.activity.loading.LoadingActivity;
import cn.zaltavo.activity.login.LandingActivity;
import cn.zaltavo.common.config.AppConfig;
import cn.zaltavo.fragmentactivity.main.MainActivity;
import cn.zaltavo.profile.LookAroundFragment;
import cn.zaltavo.profile.MessageFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The startup chain, from the launcher to the landing or the main screen. */
public class StartupTest extends AppTest {

	@Test
	public void firstStartEndsOnLanding() {
		launch(LoadingActivity.class);
		LandingActivity landing = next(LandingActivity.class);
		assertTrue(text(landing.getWindow().getDecorView()).contains("注册"));
	}

	@Test
	public void savedTokenLogsInPostsThePlaceAndOpensTheTabs() throws Exception {
		String userId = register(newName());
		// A new start: only the saved preference remains.
		AppConfig.cache.clear();
		AppConfig.setUserId(null);
		launch(LoadingActivity.class);
		idleUntil("main screen", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		// The tabs' tasks wait, so no fix comes before 看热闹 is left.
		List<Runnable> held = new ArrayList<>();
		ShadowPausedAsyncTask.overrideExecutor(held::add);
		MainActivity main = next(MainActivity.class);
		FragmentTabHost tabs = (FragmentTabHost) main.findViewById(android.R.id.tabhost);
		assertEquals(LookAroundFragment.class.getSimpleName(), tabs.getCurrentTabTag());
		assertEquals(4, tabs.getTabWidget().getTabCount());
		// Before the circles arrive, the circle button offers the current position and a new circle.
		click(main, Integer.MIN_VALUE + 2);
		assertEquals(2, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems().length);
		tabs.getTabWidget().getChildTabViewAt(2).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(MessageFragment.class.getSimpleName(), tabs.getCurrentTabTag());
		ShadowPausedAsyncTask.overrideExecutor(null);
		held.forEach(AsyncTask.THREAD_POOL_EXECUTOR::execute);
		assertEquals(userId, AppConfig.getUserId());
		double[] place = server.places().get(userId);
		assertEquals(39.9087, place[0], 1e-4);
		assertEquals(116.3975, place[1], 1e-4);
	}
}

/*
 * Static helpers shared by the tests, all built on one pattern: work posted to the main looper
 * only runs when a test idles it. until therefore alternates idling with short sleeps while other
 * threads answer. started, shown, drag and login build on this to read which activity the app
 * launched, find on-screen views, feed touch gestures and fill the login form.
 */
package com.ellaza.zrdb.app;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/**
 * Test helpers: idling the main looper until a reply from the stand-in server has landed, finding
 * the shown view of an id, and logging in through the login screen.
 */
public final class Robo {

	public static void until(BooleanSupplier done) {
		// A ten-second limit, after which the test fails instead of hanging.
		long end = System.currentTimeMillis() + 10000;
		// Idling once before the first check runs any work already posted, so a condition that is
		// already met returns at once.
		shadowOf(Looper.getMainLooper()).idle();
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				// fail throws AssertionError, which ends the loop.
				fail("timed out waiting");
			}
			try {
				// The sleep gives other threads, such as the server's, time to answer before the
				// next idle.
				Thread.sleep(10);
			} catch (InterruptedException e) {
				// An interrupt ends the wait as a test failure.
				throw new AssertionError(e);
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Waits for the next activity the app starts, and takes it. */
	public static Intent started() {
		// peek waits without taking the intent. The get below then removes it, so the next call
		// waits for a later start.
		until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** The view with this id that is shown (tabs hold views under the same ids). */
	@SuppressWarnings("unchecked")
	public static <T extends View> T shown(Activity activity, int id) {
		// Searches the whole window, including the decor, not only the content view.
		T view = find(activity.getWindow().getDecorView(), id);
		if (view == null) {
			fail("no shown view " + activity.getResources().getResourceEntryName(id));
		}
		return view;
	}

	@SuppressWarnings("unchecked")
	private static <T extends View> T find(View view, int id) {
		// Skipping hidden subtrees is what tells the shown view apart from copies under the same
		// id in other tabs. The first match in child order wins.
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (view.getId() == id) {
			// This cast is unchecked, so a wrong T fails with ClassCastException at the caller.
			return (T) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), id);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Pulls the list down by 400 px and lets go, as a user refreshes it. */
	public static void pullDown(ListView list) {
		drag(list, 400);
	}

	/** Drags a finger from near the list's bottom by dy px (down when positive) and lets go. */
	public static void drag(ListView list, float dy) {
		// Starts 20 px above the list's bottom. With dy 400, the moves go to 40, 80 and so on up
		// to 400 px below that point.
		float y = list.getHeight() - 20;
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
		for (int i = 1; i <= 10; i++) {
			// Ten equal steps, a millisecond apart, give XListView a run of moves instead of one
			// jump.
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, 50, y + i * dy / 10, 0));
		}
		// The release lands at the final point, so the list handles the end of the gesture as its
		// own UP.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 11, MotionEvent.ACTION_UP, 50, y + dy, 0));
	}

	/** Logs in through LoginActivity, as a user does. */
	public static LoginActivity login(String mobile, String password) {
		// Returns right after the click. Callers wait for the reply themselves, as with
		// until(login::isFinishing).
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.login_phone)).setText(mobile);
		((EditText) login.findViewById(R.id.login_password)).setText(password);
		login.findViewById(R.id.login_btn).performClick();
		return login;
	}
}

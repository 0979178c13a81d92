/*
 * Runs as a JUnit test, so Robolectric can host the whole app on a 360×640 dp xhdpi device with
 * native graphics, which lets the decor view draw real pixels. The single test finds the launcher
 * activity through the package manager instead of naming it, and builds it through its lifecycle.
 * It then alternates short sleeps with idling the main looper, so ShopServer's replies are
 * delivered before the screen is read. printTexts walks the view tree for the console listing.
 */
package com.ellaza.zrdb.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import shopserver.ShopServer;

/**
 * The start: brings up the shop server stand-in, then starts the app under Robolectric as Android
 * does (the manifest's application, then its launcher activity), idles until the first screen's
 * reply has landed, prints the screen's texts and draws it to target/start-screen.png.
 * Run with: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

	@Test
	public void start() throws Exception {
		ShopServer.start();
		// This matches what a launcher sends: MAIN plus LAUNCHER, limited to this app's package.
		// get(0) throws if the manifest declares no launcher activity.
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(launch, 0).get(0);
		// setup() runs create, start and resume and makes the window visible, so the views are
		// laid out and have sizes before they are drawn.
		Activity activity = Robolectric.buildActivity(
				Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), launch).setup().get();
		// The first screen shows its loading dialog until the server's reply lands.
		for (int i = 0; i < 500 && (i < 5 || ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().isShowing()); i++) {
			// At least five rounds, about 100 ms, run even before any dialog appears. After that
			// the loop stops once no dialog is showing, or after 500 rounds, about 10 s.
			Thread.sleep(20);
			// Idling runs every task posted to the main thread, including replies that background
			// threads hand to it.
			shadowOf(Looper.getMainLooper()).idle();
		}
		View screen = activity.getWindow().getDecorView();
		System.out.println("== Texts on the first screen (" + launcher.activityInfo.name + "):");
		printTexts(screen);
		// The bitmap is sized from the laid-out decor view. A zero width or height would make
		// createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		File png = new File("target/start-screen.png");
		try (OutputStream out = new FileOutputStream(png)) {
			// PNG is lossless, so the quality value of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("== Screen drawn to " + png.getAbsolutePath());
	}

	private static void printTexts(View view) {
		// A view that is not visible hides its whole subtree, so the walk stops there.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// getGlobalVisibleRect is false for views clipped wholly out of sight, so only text
		// actually on screen is printed.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0
				&& view.getGlobalVisibleRect(new Rect())) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}

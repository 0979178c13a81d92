/*
 * Checks DefaultAsyncCallback's failure path: a request the server answers with 404 must dismiss
 * the LoadingDialog passed to the callback and toast a network error, without reaching onSuccess.
 */
package com.ellaza.zrdb.app.net;

import static com.ellaza.zrdb.app.Robo.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.ellaza.zrdb.app.dialog.LoadingDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class DefaultAsyncCallbackTest {

	@Test
	public void aFailedRequestDismissesTheDialogAndToasts() throws Exception {
		ShopServer.start();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		LoadingDialog dialog = new LoadingDialog(activity);
		dialog.show();
		// The one-slot array lets the anonymous callback record a body, since a local captured by
		// it must be effectively final.
		final String[] body = { null };
		// The stand-in serves no mobile/find, so this request fails with 404.
		AsyncHttpClientUtil.getInstance(activity).loadFind(new DefaultAsyncCallback(activity, dialog) {
			@Override
			public void onSuccess(String t) {
				body[0] = t;
			}
		});
		until(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("网络连接失败，请稍后重试", ShadowToast.getTextOfLatestToast());
		assertFalse(dialog.isShowing());
		// onSuccess must not run on failure, so the slot keeps its null.
		assertEquals(null, body[0]);
	}
}

/*
 * Stand-in for the ShareSDK framework, which cannot be had here. Only the member the app calls is
 * written; the share panel (OnekeyShare) opens Android's own share sheet, which needs no platform
 * keys, so initialising only keeps the application context.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

	private static Context context;

	public static void initSDK(Context context) {
		ShareSDK.context = context.getApplicationContext();
	}
}

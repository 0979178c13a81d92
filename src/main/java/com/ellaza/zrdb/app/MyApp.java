/*
 * Application object. On start it restores uid and code from preferences, where null means no one
 * is logged in, and sets up the image loader that the list adapters rely on. The static fields are
 * shared by every screen, and LoginActivity overwrites them after a successful login.
 */
package com.ellaza.zrdb.app;

import android.app.Application;
import android.content.pm.PackageManager.NameNotFoundException;

import com.ellaza.zrdb.app.util.SharedPreferencesUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class MyApp extends Application {

	// 登录用户，未登录时为 null
	public static String uid;
	public static String code;
	public static MyApp instance;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// 恢复保存的登录信息
		uid = SharedPreferencesUtil.read(this, "UID");
		code = SharedPreferencesUtil.read(this, "CODE");
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	/**
	 * 软件版本号（清单里的 versionName）
	 */
	public String getVersionCode() throws NameNotFoundException {
		// Returns the manifest versionName of this package and throws if the package cannot be
		// found.
		return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
	}
}

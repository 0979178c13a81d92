/*
 * Builds the Intent for each screen. Screens referred to by class literal are checked at compile
 * time; the rest go through named, which joins a package prefix and a relative class name into a
 * string. Callers add any extras and start the intent themselves, because none are set here.
 */
package com.ellaza.zrdb.app.constants;

import android.content.Context;
import android.content.Intent;

import com.ellaza.zrdb.app.InnerWebActivity;
import com.ellaza.zrdb.app.LoginActivity;
import com.ellaza.zrdb.app.MainActivity;
import com.ellaza.zrdb.app.activity.user.SetItemActivity;

/**
 * 各页面的 Intent
 */
public class AppIntent {

	/**
	 * MainActivity reads KEY_ACTION from this intent. Callers set it, for example 4 to open the
	 * third tab; leaving it out opens the first tab.
	 */
	public static Intent getMainActivity(Context context) {
		return new Intent(context, MainActivity.class);
	}

	public static Intent getSetItemActivity(Context context) {
		return new Intent(context, SetItemActivity.class);
	}

	public static Intent getLoginActivity(Context context) {
		return new Intent(context, LoginActivity.class);
	}

	/**
	 * InnerWebActivity reads KEY_TITLE and KEY_URL, so both should be put on this intent before it
	 * is started.
	 */
	public static Intent getInnerWebActivity(Context context) {
		return new Intent(context, InnerWebActivity.class);
	}

	public static Intent getSearchActivity(Context context) {
		return named(context, "activity.home.SearchActivity");
	}

	public static Intent getClassifyListActivity(Context context) {
		return named(context, "activity.home.ClassifyListActivity");
	}

	public static Intent getBaskDetailsActivity(Context context) {
		return named(context, "activity.bask.BaskDetailsActivity");
	}

	public static Intent getBaskCommentActivity(Context context) {
		return named(context, "activity.bask.BaskCommentActivity");
	}

	public static Intent getPersonalInfoActivity(Context context) {
		return named(context, "activity.user.PersonalInfoActivity");
	}

	public static Intent getRechargeActivity(Context context) {
		return named(context, "activity.user.RechargeActivity");
	}

	public static Intent getMyScoreActivity(Context context) {
		return named(context, "activity.user.MyScoreActivity");
	}

	public static Intent getIndianaRecordActivity(Context context) {
		return named(context, "activity.user.IndianaRecordActivity");
	}

	public static Intent getMyRedPacketActivity(Context context) {
		return named(context, "activity.user.MyRedPacketActivity");
	}

	public static Intent getWinningRecordActivity(Context context) {
		return named(context, "activity.user.WinningRecordActivity");
	}

	public static Intent getMyBaskListActivity(Context context) {
		return named(context, "activity.user.MyBaskListActivity");
	}

	public static Intent getGeneralizeActivity(Context context) {
		return named(context, "activity.user.GeneralizeActivity");
	}

	public static Intent getAddressManagerActivity(Context context) {
		return named(context, "activity.user.AddressManagerActivity");
	}

	public static Intent getGiveSuggestionActivity(Context context) {
		return named(context, "activity.user.GiveSuggestionActivity");
	}

	/**
	 * 不在本工程里的页面：Intent 只写明类名
	 */
	private static Intent named(Context context, String className) {
		// For example, "activity.user.RechargeActivity" becomes
		// com.ellaza.zrdb.app.activity.user.RechargeActivity. The name is resolved only when the
		// intent is started, so a mistyped name fails then rather than at build time.
		return new Intent().setClassName(context, "com.ellaza.zrdb.app." + className);
	}
}

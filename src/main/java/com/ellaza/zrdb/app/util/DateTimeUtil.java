/*
 * Formats the current moment in the device's time zone. A new formatter is made on each call, so
 * none is shared between threads.
 */
package com.ellaza.zrdb.app.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtil {

	/**
	 * 当前时间，如 2016-05-20 13:14:00
	 */
	public static String getCurrentTime() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
	}
}

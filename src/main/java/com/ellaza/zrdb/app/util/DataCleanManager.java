/*
 * Measures and empties the app's internal and external cache directories. getFolderSize adds up
 * file lengths recursively, and getFormatSize turns the byte count into one decimal place in the
 * largest unit the value reaches. clearAllCache deletes everything inside both directories.
 */
package com.ellaza.zrdb.app.util;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 应用缓存（内部与外部缓存目录）的大小与清除
 */
public class DataCleanManager {

	public static String getTotalCacheSize(Context context) {
		long size = getFolderSize(context.getCacheDir())
				+ getFolderSize(context.getExternalCacheDir());
		return getFormatSize(size);
	}

	public static void clearAllCache(Context context) {
		deleteContents(context.getCacheDir());
		deleteContents(context.getExternalCacheDir());
	}

	private static long getFolderSize(File file) {
		// A null directory, which getExternalCacheDir can return, counts as zero bytes.
		if (file == null || !file.exists()) {
			return 0;
		}
		if (!file.isDirectory()) {
			return file.length();
		}
		long size = 0;
		for (File child : file.listFiles()) {
			size += getFolderSize(child);
		}
		return size;
	}

	private static void deleteContents(File dir) {
		if (dir == null || !dir.isDirectory()) {
			return;
		}
		for (File child : dir.listFiles()) {
			deleteContents(child);
			// Each child is emptied before it is deleted because a non-empty directory is not
			// removed. The cache directories themselves are kept.
			child.delete();
		}
	}

	/**
	 * 如 512B、3.5KB、1.2MB、2.0GB
	 */
	private static String getFormatSize(long size) {
		// For example, 3584 bytes gives 3.5 and so "3.5KB", while 1000 bytes gives under 1 and
		// stays "1000B".
		double kb = size / 1024.0;
		if (kb < 1) {
			return size + "B";
		}
		double mb = kb / 1024;
		if (mb < 1) {
			return scale(kb) + "KB";
		}
		double gb = mb / 1024;
		if (gb < 1) {
			return scale(mb) + "MB";
		}
		return scale(gb) + "GB";
	}

	private static String scale(double value) {
		return new BigDecimal(value).setScale(1, RoundingMode.HALF_UP).toPlainString();
	}
}

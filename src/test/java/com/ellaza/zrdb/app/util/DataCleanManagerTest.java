/*
 * Checks that DataCleanManager's size text counts both the internal and the external cache,
 * including nested folders. The files are made at exact sizes so the formatting can be checked
 * against known totals, and clearing is expected to bring the text back to 0B.
 */
package com.ellaza.zrdb.app.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.RandomAccessFile;

@RunWith(RobolectricTestRunner.class)
public class DataCleanManagerTest {

	private static void file(File dir, String name, long size) throws Exception {
		dir.mkdirs();
		try (RandomAccessFile file = new RandomAccessFile(new File(dir, name), "rw")) {
			// setLength gives the file exactly this many bytes without writing any content.
			file.setLength(size);
		}
	}

	@Test
	public void sizeTextCountsBothCachesAndNestedFolders() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// Clearing first removes files that earlier tests or runs left in the cache.
		DataCleanManager.clearAllCache(context);
		assertEquals("0B", DataCleanManager.getTotalCacheSize(context));
		file(context.getCacheDir(), "a", 1000);
		assertEquals("1000B", DataCleanManager.getTotalCacheSize(context));
		file(new File(context.getCacheDir(), "img/small"), "b", 536);
		// 1000 + 536 = 1536 bytes, and 1536 / 1024 = 1.5, so the nested file must be counted for
		// the text to move from bytes to 1.5KB.
		assertEquals("1.5KB", DataCleanManager.getTotalCacheSize(context));
		file(context.getExternalCacheDir(), "c", 1258291);
		// 1536 + 1258291 = 1259827 bytes, and 1259827 / 1048576 is about 1.2015, shown as 1.2MB.
		// This only holds if the external cache is added to the internal one.
		assertEquals("1.2MB", DataCleanManager.getTotalCacheSize(context));
		DataCleanManager.clearAllCache(context);
		assertEquals("0B", DataCleanManager.getTotalCacheSize(context));
	}
}

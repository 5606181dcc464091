/*
 * Sums file sizes under the app's internal cache directory, plus the external one when storage is
 * mounted, and formats the total. Clearing walks the same directories and deletes what they
 * contain.
 */
package com.norrilor.fjob517.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * 计算和清除应用的缓存（内部缓存目录，sd卡存在时还有外部缓存目录）
 */
public class DataCleanManager {

	/**
	 * 缓存大小，例如"0B"、"12.35KB"
	 */
	public static String getTotalCacheSize(Context context) {
		long cacheSize = getFolderSize(context.getCacheDir());
		if (isMounted()) {
			cacheSize += getFolderSize(context.getExternalCacheDir());
		}
		return getFormatSize(cacheSize);
	}

	/**
	 * 清空缓存目录
	 */
	public static void clearAllCache(Context context) {
		deleteContents(context.getCacheDir());
		if (isMounted()) {
			deleteContents(context.getExternalCacheDir());
		}
	}

	private static boolean isMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	private static void deleteContents(File dir) {
		// The cache directories themselves stay. A null directory or a plain file has nothing to
		// list.
		File[] children = dir == null ? null : dir.listFiles();
		if (children == null) {
			return;
		}
		for (File child : children) {
			// Children are emptied first because File.delete fails on a directory that still has
			// entries.
			deleteContents(child);
			child.delete();
		}
	}

	private static long getFolderSize(File file) {
		if (file == null) {
			return 0;
		}
		File[] children = file.listFiles();
		if (children == null) {
			// A null listing means a plain file, counted by its length; directories add only their
			// contents.
			return file.length();
		}
		long size = 0;
		for (File child : children) {
			size += getFolderSize(child);
		}
		return size;
	}

	private static String getFormatSize(double size) {
		String[] units = { "B", "KB", "MB", "GB" };
		int unit = 0;
		// Divides by 1024 until the value is below 1024 or the unit is GB: 2048 becomes 2 and
		// prints "2KB", and 12643 becomes 12.3466, which rounds half-up to "12.35KB".
		while (size >= 1024 && unit < units.length - 1) {
			size /= 1024;
			unit++;
		}
		return new BigDecimal(size).setScale(2, BigDecimal.ROUND_HALF_UP)
				.stripTrailingZeros().toPlainString() + units[unit];
	}
}

/*
 * Reads and writes string values in one private SharedPreferences file named by FILE_NAME. Every
 * call looks the file up again through the given Context, so no instance is kept between calls.
 */
package cn.com.solsato.smarthometv.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 读写应用的 SharedPreferences（一个文件）
 */
public class SPFUtil {
	private static final String FILE_NAME = "smarthometv";

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}

	public static String getString(Context context, String key, String defValue) {
		return getPreferences(context).getString(key, defValue);
	}

	public static void putString(Context context, String key, String value) {
		// apply() updates the in-memory values at once and writes to disk in the background, so a
		// getString right after this call already sees the new value.
		getPreferences(context).edit().putString(key, value).apply();
	}
}

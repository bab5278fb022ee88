/*
 * Stores and reads text values in one private preferences file, "share_data". Every value goes in
 * as text, and reads return that text or the given default.
 */
package com.teltelix.cardv.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Text values in the app's shared preferences (e.g. the unsent post text "send_content").
 */
public class SPUtil {
    private static final String FILE_NAME = "share_data";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void putAndApply(Context context, String key, Object value) {
        // String.valueOf turns any value into text, so a number saved here comes back as a String.
        prefs(context).edit().putString(key, String.valueOf(value)).apply();
    }

    public static Object get(Context context, String key, Object defaultValue) {
        // defaultValue must be a String or null, or the cast throws ClassCastException.
        return prefs(context).getString(key, (String) defaultValue);
    }
}

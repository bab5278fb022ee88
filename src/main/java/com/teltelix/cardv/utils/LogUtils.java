package com.teltelix.cardv.utils;

import android.util.Log;

/**
 * Debug log under one tag.
 */
public class LogUtils {
    private static final String TAG = "CarDv";

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}

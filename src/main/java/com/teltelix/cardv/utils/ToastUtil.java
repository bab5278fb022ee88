package com.teltelix.cardv.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts; a null message (e.g. an exception without one) shows nothing.
 */
public class ToastUtil {

    public static void show(Context context, String msg) {
        if (msg != null) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }
}

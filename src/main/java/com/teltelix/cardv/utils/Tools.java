package com.teltelix.cardv.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;

import com.teltelix.cardv.application.CarDvApplication;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

/**
 * Screen metrics, file copy, stream closing, app version and the cloud request signature.
 */
public class Tools {

    /** Closes a stream that may be null; a failure to close is only logged. */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /** Copies src to dst, creating dst's directory. Returns false on any failure. */
    public static boolean copyFile(String src, String dst) {
        File target = new File(dst);
        if (target.getParentFile() != null) {
            target.getParentFile().mkdirs();
        }
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8 * 1024];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static DisplayMetrics getOutMetrice() {
        return CarDvApplication.instance.getResources().getDisplayMetrics();
    }

    public static int getScreenWidth() {
        return getOutMetrice().widthPixels;
    }

    public static int getScreenWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return getOutMetrice().heightPixels;
    }

    public static float screenDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /** Cell height of the head-unit build's grids: a 16:9 thumbnail in one of four columns. */
    public static int getGirdItemHeigh() {
        return getScreenWidth() / 4 * 9 / 16;
    }

    /** The screen width in dp, passed to the cloud's web pages. */
    public static int webViewUrlwidth() {
        return (int) (getScreenWidth() / getOutMetrice().density);
    }

    public static String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * MD5 (lower-case hex) of the params sorted by name as "k1=v1&k2=v2", followed by key, encoded
     * in charset.
     */
    public static String makeApiSign(String key, Map<String, String> params, String charset) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<String, String>(params).entrySet()) {
            if (text.length() > 0) {
                text.append('&');
            }
            text.append(entry.getKey()).append('=').append(entry.getValue());
        }
        text.append(key);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(charset));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** Writes bitmap as dir + fileName in PNG, creating dir. Failures are only logged. */
    public static void saveWithPng(Bitmap bitmap, String dir, String fileName) {
        new File(dir).mkdirs();
        try (OutputStream out = new FileOutputStream(dir + fileName)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

/*
 * Handles a QR decode the same way as the fallback listener. Non-empty text is stored as
 * deviceName and getGridView is called; empty text and failures each show their own toast.
 */
package com.teltelix.cardv.activity;

import android.graphics.Bitmap;
import android.widget.Toast;

import com.teltelix.cardv4g.R;

class ScanQrCodeListener implements com.uuzuche.lib_zxing.activity.CodeUtils.AnalyzeCallback {
    final ScanCustomActivity activity;

    ScanQrCodeListener(ScanCustomActivity scancustomactivity) {
        activity = scancustomactivity;
    }

    public void onAnalyzeSuccess(Bitmap bitmap, String s) {
        // The decoded bitmap is not used; only the text decides the outcome.
        if (s == null || s.length() == 0) {
            Toast.makeText(activity, activity.getResources().getString(R.string.scan_qrcode_empty), Toast.LENGTH_LONG).show();
        }
        else {
            activity.deviceName = s;
            activity.getGridView();
        }
    }

    public void onAnalyzeFailed() {
        Toast.makeText(activity, activity.getResources().getString(R.string.scan_qrcode_failed), Toast.LENGTH_LONG).show();
    }
}

/*
 * Handles a QR decode on the scan screen. Non-empty decoded text becomes deviceName and triggers
 * getGridView; an empty result or a decode failure only shows a toast.
 */
package com.teltelix.cardv.activity;

import android.graphics.Bitmap;
import android.widget.Toast;

import com.teltelix.cardv4g.R;

class ScanQrCodeFallbackListener implements com.uuzuche.lib_zxing.activity.CodeUtils.AnalyzeCallback {
    final ScanCustomActivity activity;

    public void onAnalyzeSuccess(Bitmap bitmap, String s) {
        if (s == null || s.length() == 0) {
            Toast.makeText(activity, activity.getResources().getString(R.string.scan_qrcode_empty), Toast.LENGTH_LONG).show();
        }
        else {
            activity.deviceName = s;
            activity.getGridView();
        }
    }

    /**
     * A failure leaves deviceName unchanged.
     */
    public void onAnalyzeFailed() {
        Toast.makeText(activity, activity.getResources().getString(R.string.scan_qrcode_failed), Toast.LENGTH_LONG).show();
    }

    ScanQrCodeFallbackListener(ScanCustomActivity scancustomactivity) {
        activity = scancustomactivity;
    }
}

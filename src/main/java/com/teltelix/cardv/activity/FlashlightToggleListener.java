package com.teltelix.cardv.activity;

import android.view.View;

class FlashlightToggleListener implements android.view.View.OnClickListener {
    final ScanCustomActivity activity;

    /**
     * isScanning is static, so one value is shared by all instances. Each click flips it and
     * passes the new value to CodeUtils.isLightEnable.
     */
    public void onClick(View view) {
        if (!ScanCustomActivity.isScanning) {
            com.uuzuche.lib_zxing.activity.CodeUtils.isLightEnable(true);
            ScanCustomActivity.isScanning = true;
            return;
        } else {
            com.uuzuche.lib_zxing.activity.CodeUtils.isLightEnable(false);
            ScanCustomActivity.isScanning = false;
            return;
        }
    }

    FlashlightToggleListener(ScanCustomActivity scancustomactivity) {
        activity = scancustomactivity;
    }
}

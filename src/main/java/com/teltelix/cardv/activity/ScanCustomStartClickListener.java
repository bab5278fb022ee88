/*
 * Handles a click on the scan screen by calling restartPreview on the activity.
 */
package com.teltelix.cardv.activity;

import android.view.View;

class ScanCustomStartClickListener implements android.view.View.OnClickListener {
    final ScanCustomActivity activity;

    public void onClick(View view) {
        activity.restartPreview();
    }

    ScanCustomStartClickListener(ScanCustomActivity scancustomactivity) {
        activity = scancustomactivity;
    }
}

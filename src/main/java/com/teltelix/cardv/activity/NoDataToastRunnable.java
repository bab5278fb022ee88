/*
 * Posted to the main handler when the GPS download throws an IOException; it dismisses the
 * progress HUD and shows a long toast saying no usable data was found.
 */
package com.teltelix.cardv.activity;

import android.widget.Toast;

class NoDataToastRunnable implements Runnable {
    final DrivingRecordActivity activity;

    NoDataToastRunnable(DrivingRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.progressHud.dismiss();
        Toast.makeText(activity, "未找到可用数据", Toast.LENGTH_LONG).show();
    }
}

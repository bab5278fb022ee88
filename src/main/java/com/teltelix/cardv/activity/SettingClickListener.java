/*
 * Click listener whose only action is calling the setting activity's stopRecordingAndRefresh.
 */
package com.teltelix.cardv.activity;

import android.view.View;

class SettingClickListener implements View.OnClickListener {
    final SettingActivity activity;

    SettingClickListener(SettingActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.stopRecordingAndRefresh();
    }
}

/*
 * Handles a click on the settings screen by calling resetRegistration on the activity each time.
 */
package com.teltelix.cardv.activity;

import android.view.View;

class SettingRefreshClickListener implements android.view.View.OnClickListener {
    final SettingActivity activity;

    public void onClick(View view) {
        activity.resetRegistration();
    }

    SettingRefreshClickListener(SettingActivity settingactivity) {
        activity = settingactivity;
    }
}

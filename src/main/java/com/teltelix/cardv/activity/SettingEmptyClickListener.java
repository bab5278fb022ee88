/*
 * Handles a click on the settings screen; the click runs no code.
 */
package com.teltelix.cardv.activity;

import android.view.View;

class SettingEmptyClickListener implements android.view.View.OnClickListener {
    final SettingActivity activity;

    public void onClick(View view) {
    }

    SettingEmptyClickListener(SettingActivity settingactivity) {
        activity = settingactivity;
    }
}

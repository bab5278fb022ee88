/*
 * Mirrors the big-file switch into the default shared preferences. Switching on sets the
 * activity's download switch to state 4 and stores true under "download_big_file"; switching off
 * sets state 1 and stores false.
 */
package com.teltelix.cardv.activity;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.teltelix.cardv.view.SwitchView;

class BigFileSwitchListener implements SwitchView.SwitchListener {
    final SettingActivity activity;

    BigFileSwitchListener(SettingActivity a) {
        activity = a;
    }

    @Override
    public void onSwitchOn(View v) {
        activity.downloadSwitch.setState(4);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("download_big_file", true);
        // commit saves synchronously before returning, so a later read of "download_big_file" sees
        // the new value.
        editor.commit();
    }

    @Override
    public void onSwitchOff(View v) {
        activity.downloadSwitch.setState(1);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("download_big_file", false);
        editor.commit();
    }
}
